/*
 * Drives the word details screen against the bundled database: field texts, hiding the root rows,
 * font cycling and zoom kept in preferences, the favourite star, speech with and without a
 * network, reminder alarms and the purchase redirect after many reminders. Each test opens the
 * screen with details(n), taps or picks menu items, then reads preferences, the fav database or
 * Robolectric shadows (toasts, connectivity, alarms) to see the effect. details(-1) opens the word
 * named by the wordID preference, as a reminder would.
 */
package ir.calvotra.quranwords;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WordDetailsTest extends AppTest {

    /**
     * Converts to String so that assertEquals can compare against literals; a CharSequence holding
     * spans would not equal a String.
     */
    static String text(WordDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWordsFieldsAndWhereItStands() {
        WordDetailsActivity details = details(1);
        assertEquals("الْحَمْدُ", text(details, R.id.tv_vajeh));
        assertEquals("ستایش", text(details, R.id.tv_tarjomeh));
        assertEquals("حمد", text(details, R.id.tv_risheh));
        assertEquals("الْحَمْدُ لِلَّهِ رَبِّ الْعَالَمِينَ", text(details, R.id.tv_mesal));
        assertEquals("ستایش ویژه ی خداوند، پروردگار جهانیان است", text(details, R.id.tv_mesal_tarjomeh));
        assertEquals("(صفحه 1، سوره فاتحه، آیه 2)", text(details, R.id.tv_address));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_risheh_title).getVisibility());
    }

    @Test
    public void aRootShorterThanTwoLettersHidesBothRootRows() {
        // Unlike word 1, where the root title stays VISIBLE, both the root value and its title row
        // must be GONE here.
        WordDetailsActivity details = details(7);
        assertEquals(View.GONE, details.findViewById(R.id.tv_risheh).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_risheh_title).getVisibility());
    }

    @Test
    public void tappingATextCyclesItsFontAndReopeningKeepsIt() {
        WordDetailsActivity details = details(1);
        // The first tap already moves to mitra.ttf, and the fifth wraps back to it after four
        // fonts, so five taps trace one full round, each stored under Font_Vajeh.
        String[] cycle = {"mitra.ttf", "SKOODKBD.TTF", "BZar.ttf", "me_quran.ttf", "mitra.ttf"};
        for (String font : cycle) {
            tap(details, R.id.tv_vajeh);
            assertEquals(font, prefs().getString("Font_Vajeh", null));
        }
        // One tap on the example stores mitra.ttf, and Font_Tarj stays absent because the
        // translation was never tapped.
        tap(details, R.id.tv_mesal);
        assertEquals("mitra.ttf", prefs().getString("Font_Mesal", null));
        assertNull(prefs().getString("Font_Tarj", null));
        // A new screen reads the fonts back: the two stored ones and Font_Tarj, which was never
        // stored, all come out as mitra.ttf.
        WordDetailsActivity again = details(1);
        assertEquals("mitra.ttf", again.Font_Vajeh);
        assertEquals("mitra.ttf", again.Font_Mesal);
        assertEquals("mitra.ttf", again.Font_Tarj);
    }

    @Test
    public void zoomInGrowsTheTextsAndZoomOutReturnsThem() {
        WordDetailsActivity details = details(1);
        TextView vajeh = details.findViewById(R.id.tv_vajeh);
        TextView mesal = details.findViewById(R.id.tv_mesal);
        float vajehSize = vajeh.getTextSize(), mesalSize = mesal.getTextSize();
        // One zoom-in step adds 4 px to the word and 2 px to the example; a 30 px word, say,
        // becomes 34 px.
        tap(details, R.id.imageViewZoomIn);
        assertEquals(vajehSize + 4, vajeh.getTextSize(), 0.01);
        assertEquals(mesalSize + 2, mesal.getTextSize(), 0.01);
        // A freshly opened screen starts at the grown size, so the zoom outlives the screen it was
        // set on.
        assertEquals(vajehSize + 4, ((TextView) details(1).findViewById(R.id.tv_vajeh)).getTextSize(), 0.01);
        tap(details, R.id.imageViewZoomOut);
        assertEquals(vajehSize, vajeh.getTextSize(), 0.01);
        assertEquals(mesalSize, mesal.getTextSize(), 0.01);
    }

    /**
     * Checks the fav database directly rather than the screen's is_fav field, and closes it after
     * each check.
     */
    static boolean isFav(int wordId) {
        TestAdapter fav = new TestAdapter(app(), "fav").createDatabase().open();
        boolean found = fav.checkIsFav(wordId).getCount() > 0;
        fav.close();
        return found;
    }

    @Test
    public void starAddsAndRemovesTheShownWordEvenFromAReminder() {
        // With wordID 3, details(-1) shows word 3, so the star must act on id 3, not on -1.
        prefs().edit().putInt("wordID", 3).commit();
        WordDetailsActivity details = details(-1);
        assertEquals("الْعَالَمِينَ", text(details, R.id.tv_vajeh));
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_favourite));
        assertTrue(isFav(3));
        assertTrue(details.is_fav);
        // A new screen for word 3 must read the favourite state back from the database.
        assertTrue(details(3).is_fav);
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_favourite));
        assertFalse(isFav(3));
        assertFalse(details(3).is_fav);
    }

    @Test
    public void speakingSaysSoWithoutANetworkAndPlaysWithOne() {
        WordDetailsActivity details = details(1);
        // With the default network the speech stub reports start and success at once, leaving no
        // toast and an empty status.
        tap(details, R.id.imageButton1);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", text(details, R.id.tv_status));
        // Clearing the active network makes the second speech button raise the offline toast
        // instead of speaking.
        shadowOf((ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(details, R.id.imageButton2);
        assertEquals("عدم اتصال به اینترنت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reminderButtonTurnsRemindersOffAndOn() {
        WordDetailsActivity details = details(1);
        ShadowAlarmManager alarms = shadowOf(details.getSystemService(android.app.AlarmManager.class));
        // Reminders begin on, so the first tap turns them off, stores false and leaves no alarm
        // scheduled.
        tap(details, R.id.btn_yadavari);
        assertFalse(prefs().getBoolean("yasavarikon", true));
        assertEquals("یادآوری هوشمند کلمات را فعال کن", text(details, R.id.btn_yadavari));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        tap(details, R.id.btn_yadavari);
        assertTrue(prefs().getBoolean("yasavarikon", false));
        // Turning reminders back on schedules an alarm whose PendingIntent starts MyService; the
        // third tap cancels it again.
        assertEquals(MyService.class.getName(),
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        tap(details, R.id.btn_yadavari);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aReminderPastTheTenthSendsAnUnpaidUserToThePurchase() {
        // With notNum at 11 a reminder-opened screen starts the purchase and finishes; at 10 it
        // starts nothing, so the limit is above 10. The payment stub answers unpaid unless a test
        // enables payments.
        prefs().edit().putInt("notNum", 11).commit();
        WordDetailsActivity details = details(-1);
        assertEquals(BuyQuranFarsiActivity.class.getName(), started(details));
        assertTrue(details.isFinishing());
        prefs().edit().putInt("notNum", 10).commit();
        assertNull(started(details(-1)));
    }
}
