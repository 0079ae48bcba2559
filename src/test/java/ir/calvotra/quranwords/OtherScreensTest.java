/*
 * Checks the favourites, search and about screens through their lists, toasts and texts.
 */
package ir.calvotra.quranwords;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OtherScreensTest extends AppTest {

    @Test
    public void favouritesListTheStarredWordsAndOpenThem() {
        // Starring words 2 and 8 from their details screens adds them to the fav database in that
        // order.
        details(2).onOptionsItemSelected(new RoboMenuItem(R.id.action_favourite));
        details(8).onOptionsItemSelected(new RoboMenuItem(R.id.action_favourite));
        FavListActivity favs = start(FavListActivity.class);
        ListView list = favs.findViewById(R.id.listViewFav);
        assertEquals(2, list.getCount());
        assertEquals("رَبِّ", list.getItemAtPosition(0));
        assertEquals("نَعْبُدُ", list.getItemAtPosition(1));
        // Position 1 holds word 8, so the tap stores 8 as the picked word.
        tapRow(favs, R.id.listViewFav, 1);
        assertEquals(8, app().wordId);
        assertEquals(WordDetailsActivity.class.getName(), started(favs));
    }

    @Test
    public void favouritesWithNoneSayTheListIsEmpty() {
        FavListActivity favs = start(FavListActivity.class);
        assertEquals(0, ((ListView) favs.findViewById(R.id.listViewFav)).getCount());
        // With no favourites there are zero rows, and the empty-list text shows.
        assertEquals(View.VISIBLE, favs.findViewById(R.id.tv_fav_empty).getVisibility());
    }

    @Test
    public void searchFindsWordsByRootOrWordAndRefusesAnEmptyField() {
        SearchActivity search = start(SearchActivity.class);
        tap(search, R.id.btn_search);
        // An empty field only brings up a toast; no list is set.
        assertEquals("کلمه یا ریشه ای برای جستجو بنویسید", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("رحم");
        // The typed text here is a root; it matches one word, id 4.
        tap(search, R.id.btn_search);
        ListView list = search.findViewById(R.id.listViewSearch);
        assertEquals(1, list.getCount());
        tapRow(search, R.id.listViewSearch, 0);
        assertEquals(4, app().wordId);
        assertEquals(WordDetailsActivity.class.getName(), started(search));

        ((EditText) search.findViewById(R.id.et_search)).setText("الْغَيْبِ");
        // Now the text is a word itself; the same ListView gets a new adapter whose one row starts
        // with that word, followed by " : " and the translation.
        tap(search, R.id.btn_search);
        assertEquals(1, list.getCount());
        assertTrue(((String) list.getItemAtPosition(0)).startsWith("الْغَيْبِ"));
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        AboutActivity about = start(AboutActivity.class);
        // The version line is about_version filled with the build's versionName.
        assertEquals("نسخه ی 3.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }
}
