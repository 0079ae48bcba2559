/*
 * Lists the starred words. Each id read from the fav database in rowid order is looked up in the
 * quran database for its text, and the id and text pairs go to Utility.ShowWords, so a tap opens
 * that word's details.
 */
package ir.calvotra.quranwords;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/** The favourite words: ids from the "fav" database, their text from "quran". */
public class FavListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_list);
        ListView lv = (ListView) findViewById(R.id.listViewFav);
        lv.setEmptyView(findViewById(R.id.tv_fav_empty));
    }

    @Override
    public void onResume() {
        // The list is rebuilt on every resume, so a word starred or unstarred on the details
        // screen shows up on return.
        super.onResume();
        List<Integer> ids = new ArrayList<>();
        List<String> words = new ArrayList<>();
        TestAdapter fav = new TestAdapter(this, "fav").createDatabase().open();
        TestAdapter quran = new TestAdapter(this, "quran").createDatabase().open();
        ApiCrypter ac = new ApiCrypter();
        Cursor favs = fav.getFavList();
        // With no favourites the cursor is already after its last row, so no rows are added and
        // the empty-list text shows.
        for (; !favs.isAfterLast(); favs.moveToNext()) {
            int id = Integer.valueOf(Utility.GetColumnValue(favs, "fav_id"));
            Cursor word = quran.getWordDetails(id);
            ids.add(id);
            words.add(ac.GetNormalText(Utility.GetColumnValue(word, "vajeh")));
            word.close();
        }
        favs.close();
        fav.close();
        quran.close();
        Utility.ShowWords(this, (ListView) findViewById(R.id.listViewFav), ids, words);
    }
}
