/*
 * Base of the Robolectric tests. Its helpers set the GlobalClass fields a screen reads before
 * starting that screen, start screens fully, and tap or read views and list rows. Static process
 * state that outlives a test is put back after each one.
 */
package ir.calvotra.quranwords;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import market.MarketPayment;

import static org.robolectric.Shadows.shadowOf;

/** What the app's tests share: the app, its preferences, and starting and reading screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void resetProcessState() {
        // Refused payments and hidden translations are the state every test starts from.
        MarketPayment.setPaymentsAccepted(false);
        WordsListActivity.Show_trans = false;
    }

    static GlobalClass app() {
        return (GlobalClass) RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup() drives create, start and resume and makes the window visible, so both onCreate
        // and onResume have run.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static WordDetailsActivity details(int wordId) {
        // The field is set before the start because the screen reads it while it is being created.
        app().wordId = wordId;
        return start(WordDetailsActivity.class);
    }

    static WordsListActivity words(int page) {
        app().pageSelected = page;
        return start(WordsListActivity.class);
    }

    /** The screen that the activity started last, or null. */
    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // one, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void tapRow(Activity activity, int listId, int position) {
        shadowOf((ListView) activity.findViewById(listId)).performItemClick(position);
    }

    static View row(Activity activity, int listId, int position) {
        ListView lv = activity.findViewById(listId);
        return lv.getAdapter().getView(position, null, lv);
    }

    static void tap(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
    }
}
