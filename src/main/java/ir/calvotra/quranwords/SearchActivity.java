/*
 * Searches the words by a typed fragment and lists each hit as the word and its translation joined
 * by " : ". The hits go through Utility.ShowWords, so a tap opens the word's details.
 */
package ir.calvotra.quranwords;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/** Finds the words whose word or root holds the text typed. */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces counts as empty.
                Search(((EditText) findViewById(R.id.et_search)).getText().toString().trim());
            }
        });
    }

    private void Search(String text) {
        // An empty query is refused before any database is opened.
        if (text.length() == 0) {
            Toast.makeText(this, "کلمه یا ریشه ای برای جستجو بنویسید", Toast.LENGTH_LONG).show();
            return;
        }
        List<Integer> ids = new ArrayList<>();
        List<String> words = new ArrayList<>();
        TestAdapter quran = new TestAdapter(this, "quran").createDatabase().open();
        ApiCrypter ac = new ApiCrypter();
        // searchWords wraps the text in % wildcards, so a fragment matches anywhere inside a word
        // or inside its root, with results in id order.
        Cursor c = quran.searchWords(text);
        for (; !c.isAfterLast(); c.moveToNext()) {
            ids.add(Integer.valueOf(Utility.GetColumnValue(c, "id")));
            words.add(ac.GetNormalText(Utility.GetColumnValue(c, "vajeh")) + " : "
                    + ac.GetNormalText(Utility.GetColumnValue(c, "tarjomeh")));
        }
        c.close();
        quran.close();
        // An empty result still goes to ShowWords, which replaces the previous search's rows with
        // none.
        if (ids.isEmpty())
            Toast.makeText(this, "واژه ای یافت نشد", Toast.LENGTH_LONG).show();
        Utility.ShowWords(this, (ListView) findViewById(R.id.listViewSearch), ids, words);
    }
}
