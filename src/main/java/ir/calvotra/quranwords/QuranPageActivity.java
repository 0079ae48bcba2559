/*
 * Shows the selected lesson's page text in the Uthman font and its translation in the Mitra font,
 * reading the page number stored in GlobalClass.pageSelected.
 */
package ir.calvotra.quranwords;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The whole page of the selected lesson: its text and its translation. */
public class QuranPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran_page);
        TextView matn = (TextView) findViewById(R.id.tv_page_matn);
        TextView tarjomeh = (TextView) findViewById(R.id.tv_page_tarjomeh);
        matn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/uthman.ttf"));
        tarjomeh.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/mitra.ttf"));

        TestAdapter quran = new TestAdapter(this, "quran").createDatabase().open();
        Cursor c = quran.getPage(((GlobalClass) getApplicationContext()).pageSelected);
        // The cursor comes back on its first row; if the page has no row, both views keep their
        // layout text.
        if (c.getCount() > 0) {
            matn.setText(Utility.GetColumnValue(c, "matn"));
            tarjomeh.setText(Utility.GetColumnValue(c, "tarjomeh"));
        }
        c.close();
        quran.close();
    }
}
