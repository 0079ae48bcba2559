/*
 * Exercises the lesson's word list, its translation toggle, the navigation drawer and the
 * whole-page screen. Tests open lesson n with words(n), tap rows by position, and compare the
 * activity each tap starts, the app state and the preferences.
 */
package ir.calvotra.quranwords;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WordsScreenTest extends AppTest {

    @Test
    public void listsTheLessonsWordsThenTheWholePageRowAndOpensEach() {
        WordsListActivity words = words(1);
        ListView list = words.findViewById(R.id.listViewWords);
        // Lesson 1 gives 10 rows: words at positions 0 to 8, and the whole-page row last, at 9.
        assertEquals(10, list.getCount());
        assertEquals("الْحَمْدُ", list.getItemAtPosition(0));
        assertEquals("مطالعه ی کلّ صفحه", list.getItemAtPosition(9));

        // Row 1 sets wordId to 2, its position plus one in this lesson, and saves that word's text
        // as lastReadWord.
        tapRow(words, R.id.listViewWords, 1);
        assertEquals(2, app().wordId);
        assertEquals(WordDetailsActivity.class.getName(), started(words));
        assertEquals("رَبِّ", prefs().getString("lastReadWord", null));

        // While unpaid, rows 0 to 4 open details but row 5 opens the purchase, so five words are
        // free.
        tapRow(words, R.id.listViewWords, 4);
        assertEquals(WordDetailsActivity.class.getName(), started(words));
        tapRow(words, R.id.listViewWords, 5);
        assertEquals(BuyQuranFarsiActivity.class.getName(), started(words));
        tapRow(words, R.id.listViewWords, 9);
        assertEquals(QuranPageActivity.class.getName(), started(words));
    }

    static int translationVisibility(WordsListActivity words, int position) {
        return row(words, R.id.listViewWords, position).findViewById(R.id.txt_row_tr).getVisibility();
    }

    @Test
    public void translationToggleShowsTheFreeRowsOnlyWhileUnpaid() {
        WordsListActivity words = words(1);
        // Translations start hidden; the toggle shows them only on the free rows 0 to 4, and a
        // second toggle hides them again.
        assertEquals(View.GONE, translationVisibility(words, 0));
        words.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_trans));
        assertEquals(View.VISIBLE, translationVisibility(words, 0));
        assertEquals("ستایش", ((TextView) row(words, R.id.listViewWords, 0).findViewById(R.id.txt_row_tr)).getText().toString());
        assertEquals(View.VISIBLE, translationVisibility(words, 4));
        assertEquals(View.GONE, translationVisibility(words, 5));
        words.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_trans));
        assertEquals(View.GONE, translationVisibility(words, 0));
    }

    @Test
    public void longTranslationsAreShortenedInTheList() {
        WordsListActivity words = words(1);
        words.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_trans));
        // A long translation is kept to its first 15 characters, followed by "...".
        assertEquals("بخشنده (رحمت گس...",
                ((TextView) row(words, R.id.listViewWords, 3).findViewById(R.id.txt_row_tr)).getText().toString());
    }

    @Test
    public void drawerLessonsItemReturnsToTheLessonsAndClosesTheWords() {
        WordsListActivity words = words(2);
        ((DrawerLayout) words.findViewById(R.id.drawer_layout)).openDrawer(words.findViewById(R.id.navigation_drawer), false);
        // Drawer row 0 starts the lessons screen and finishes the word list, so Back does not
        // return to it.
        tapRow(words, R.id.navigation_drawer, 0);
        assertEquals(PagesOfJozActivity.class.getName(), started(words));
        assertTrue(words.isFinishing());
    }

    @Test
    public void wholePageShowsTheLessonsTextAndTranslation() {
        // The page is set on the app before start, as the page screen reads it from there.
        app().pageSelected = 1;
        QuranPageActivity page = start(QuranPageActivity.class);
        assertTrue(((TextView) page.findViewById(R.id.tv_page_matn)).getText().toString().contains("الْحَمْدُ لِلَّهِ رَبِّ الْعَالَمِينَ"));
        assertTrue(((TextView) page.findViewById(R.id.tv_page_tarjomeh)).getText().toString().contains("پروردگار جهانیان"));
    }
}
