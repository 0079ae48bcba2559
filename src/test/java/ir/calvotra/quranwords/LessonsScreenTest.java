/*
 * Checks the lessons screen: its 160-row list, the drawer's four entries, the exit dialog that
 * back opens and that dialog's buttons. It also checks the help popup and the version-changes
 * popup shown on successive starts.
 */
package ir.calvotra.quranwords;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LessonsScreenTest extends AppTest {

    @Test
    public void lists160LessonsAndOpensTheTappedOneMarkingItRead() {
        PagesOfJozActivity lessons = start(PagesOfJozActivity.class);
        ListView list = lessons.findViewById(R.id.listViewPagesOfJoz);
        assertEquals(160, list.getCount());
        // Labels are 1-based: position 0 is lesson 1 and position 159 is lesson 160.
        assertEquals("درس  ١", list.getItemAtPosition(0));
        assertEquals("درس  ١٦٠", list.getItemAtPosition(159));

        // Tapping position 11 stores page 12 and opens the words list.
        tapRow(lessons, R.id.listViewPagesOfJoz, 11);
        assertEquals(12, app().pageSelected);
        assertEquals(WordsListActivity.class.getName(), started(lessons));
        // The tapped row is drawn red and an untouched row stays black; row() builds fresh views,
        // so this reads the adapter's current state.
        assertEquals(Color.RED, ((TextView) row(lessons, R.id.listViewPagesOfJoz, 11).findViewById(R.id.txt_row)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) row(lessons, R.id.listViewPagesOfJoz, 0).findViewById(R.id.txt_row)).getCurrentTextColor());
    }

    @Test
    public void drawerOpensTheScreenPickedAndNothingWhileCreated() {
        PagesOfJozActivity lessons = start(PagesOfJozActivity.class);
        // Creating the screen starts no other screen.
        assertNull(started(lessons));
        DrawerLayout drawer = lessons.findViewById(R.id.drawer_layout);
        View items = lessons.findViewById(R.id.navigation_drawer);
        // Position 0 is the lessons screen itself, so tapping it starts nothing.
        Class<?>[] screens = {null, FavListActivity.class, SearchActivity.class, AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Passing false opens the drawer without animation.
            drawer.openDrawer(items, false);
            tapRow(lessons, R.id.navigation_drawer, i);
            assertEquals(screens[i] == null ? null : screens[i].getName(), started(lessons));
            // No drawer choice finishes the lessons screen.
            assertFalse(lessons.isFinishing());
        }
    }

    private static Dialog exitDialog(PagesOfJozActivity lessons) {
        // Back shows the dialog instead of finishing the screen.
        lessons.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsAct() {
        PagesOfJozActivity lessons = start(PagesOfJozActivity.class);
        Dialog dialog = exitDialog(lessons);
        // With no purchase, the upgrade button shows and ButtonSarf is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.ButtonSarf).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_upgrade).getVisibility());

        dialog.findViewById(R.id.btn_comment).performClick();
        assertEquals("نظر با موفقیت ثبت شده", ShadowToast.getTextOfLatestToast());
        // The comment button records nazarDadVersion1, shows a toast and dismisses the dialog.
        assertTrue(prefs().getBoolean("nazarDadVersion1", false));
        assertFalse(dialog.isShowing());

        exitDialog(lessons).findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(lessons).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the zarrinpal one, matching Utility.market.
        assertEquals(lessons.getString(R.string.txt_share_zarrinpal), share.getStringExtra(Intent.EXTRA_TEXT));

        exitDialog(lessons).findViewById(R.id.btn_upgrade).performClick();
        // Upgrade opens the buy screen.
        assertEquals(BuyQuranFarsiActivity.class.getName(), started(lessons));

        exitDialog(lessons).findViewById(R.id.ButtonHoda).performClick();
        // ButtonHoda opens a store page by its link.
        assertEquals("https://play.google.com/store/apps/details?id=ir.sampledev.quranpen",
                shadowOf(lessons).getNextStartedActivity().getDataString());

        assertFalse(lessons.isFinishing());
        exitDialog(lessons).findViewById(R.id.btn_exit).performClick();
        // Of the dialog's buttons, only exit finishes the screen.
        assertTrue(lessons.isFinishing());
    }

    private static PopupWindow popupAfterStart() {
        start(PagesOfJozActivity.class);
        // Idling the main looper runs the posted work that shows the popup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void firstStartShowsTheHelpOnceThenTheVersionChangesOnce() {
        // AsyncTasks run inline on the calling thread, so their results are in place when start
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PopupWindow help = popupAfterStart();
        assertTrue(((TextView) help.getContentView().findViewById(R.id.tvCaption)).getText().toString().startsWith("راهنما"));
        // All starts in one test share its preferences, so the second start finds the help already
        // shown and shows the version changes instead.
        PopupWindow changes = popupAfterStart();
        assertEquals(app().getString(R.string.version_changes_title),
                ((TextView) changes.getContentView().findViewById(R.id.tvhelp0)).getText().toString());
        // A third start shows no new popup, so the latest popup is still the changes one.
        assertSame(changes, popupAfterStart());
    }
}
