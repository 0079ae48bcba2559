/*
 * Checks the reminders end to end. The lessons screen's alarm starts MyService, and its loop posts
 * one notification naming the first unreminded favourite, or a random word when none is left. The
 * clock is placed through the time zone so that the loop's look falls in a reminder hour. A fake
 * http handler records what NotifyActivity sends when a stored notice is opened.
 */
package ir.calvotra.quranwords;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RemindersTest extends AppTest {
    /**
     * Holds the default zone from load time; it is put back after each test because remind()
     * changes it.
     */
    private static final TimeZone zone = TimeZone.getDefault();
    /** What NotifyActivity posted over http, as address?data. */
    private static final StringBuilder posted = new StringBuilder();

    static {
        // The JVM accepts a stream handler factory only once, so it is installed in a static
        // block; returning null for other protocols leaves their usual handlers in place.
        URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                return new URLConnection(url) {
                    public void connect() {
                    }

                    public OutputStream getOutputStream() {
                        return out;
                    }

                    public InputStream getInputStream() {
                        // The request is recorded when the response is read, as the address, '?',
                        // then the written body; the response itself is empty.
                        posted.append(url).append('?').append(out);
                        return new ByteArrayInputStream(new byte[0]);
                    }
                };
            }
        });
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    /** Starts MyService as the alarm does, with the clock set so that its first look falls at 15:00. */
    private static Notification remind(Intent alarmIntent) throws InterruptedException {
        // local is 15:00:20 into a day, in ms (54,020,000); firstLook is six seconds from now.
        long local = 15 * 3600_000L + 20_000L, firstLook = System.currentTimeMillis() + 6000;
        // local minus firstLook is wrapped into [-12 h, +12 h). For example, if firstLook falls at
        // 02:00 UTC, the difference is 13:00:20; adding 12 h gives 25:00:20, mod 24 h gives
        // 1:00:20, and subtracting 12 h gives -10:59:40, a zone that reads 15:00:20 at that
        // instant.
        long offset = Math.floorMod(local - firstLook + 12 * 3600_000L, 24 * 3600_000L) - 12 * 3600_000L;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "reminder hour"));
        Robolectric.buildService(MyService.class, alarmIntent).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf(app().getSystemService(NotificationManager.class));
        // The loop runs on its own thread, so this polls every 100 ms for up to 150 tries, about
        // 15 s.
        for (int i = 0; i < 150 && notifications.getAllNotifications().isEmpty(); i++)
            Thread.sleep(100);
        List<Notification> posted = notifications.getAllNotifications();
        // One reminder must give exactly one notification and a notNum of 1.
        assertEquals(1, posted.size());
        assertEquals(1, prefs().getInt("notNum", 0));
        return posted.get(0);
    }

    private static TestAdapter fav() {
        return new TestAdapter(app(), "fav").createDatabase().open();
    }

    @Test
    public void lessonsScreenSchedulesRemindersThatNameAStarredWordFirst() throws Exception {
        PagesOfJozActivity lessons = start(PagesOfJozActivity.class);
        // Starting the screen scheduled the alarm, and its saved intent is the one handed to the
        // service here.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(lessons.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        Intent alarmIntent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyService.class.getName(), alarmIntent.getComponent().getClassName());
        fav().InsertToFavList(2);
        // The starred word 2, not this picked word, must be the one named.
        app().wordId = 5; // a word picked from a list before the reminder

        Notification notification = remind(alarmIntent);
        assertEquals("channelID", notification.getChannelId());
        assertNotNull(app().getSystemService(NotificationManager.class).getNotificationChannel("channelID"));
        // Word 2 is named, stored as wordID and marked reminded, which leaves no unreminded
        // favourite.
        assertEquals("معنای کلمه ی «رَبِّ» را به خاطر دارید؟", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2, prefs().getInt("wordID", 0));
        assertEquals(0, fav().GetNotRemdWordOfFavs().getCount());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification's tap intent opens the details of that same word.
        WordDetailsActivity details = Robolectric.buildActivity(WordDetailsActivity.class, open).setup().get();
        assertEquals("رَبِّ", ((TextView) details.findViewById(R.id.tv_vajeh)).getText().toString());
    }

    @Test
    public void withEveryFavouriteRemindedARandomWordIsNamed() throws Exception {
        TestAdapter fav = fav();
        fav.InsertToFavList(2);
        // The only favourite is already reminded, so the loop falls back to a random word.
        fav.SetFavWordAsRemd(2);
        Notification notification = remind(new Intent(app(), MyService.class));
        TestAdapter quran = new TestAdapter(app(), "quran").createDatabase().open();
        Cursor word = quran.getWordDetails(prefs().getInt("wordID", 0));
        assertEquals(1, word.getCount());
        // The stored wordID must be a real word, and the text must quote its vajeh between « and
        // ».
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).contains("«" + Utility.GetColumnValue(word, "vajeh") + "»"));
    }

    @Test
    public void aFavouriteWhoseWordIsGoneSaysWhyAndTheRemindersGoOn() throws Exception {
        // Word 9999 has no row in the quran database.
        fav().InsertToFavList(9999);
        remind(new Intent(app(), MyService.class));
        shadowOf(Looper.getMainLooper()).idle();
        // A toast posted to the main thread says why, and remind() has still seen one
        // notification.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondStartOrASecondLookInTheSameMinuteRemindsNoMore() throws Exception {
        TestAdapter fav = fav();
        fav.InsertToFavList(2);
        fav.InsertToFavList(3);
        fav.InsertToFavList(4);
        Robolectric.buildService(MyService.class).create().startCommand(0, 1); // as on an earlier launch
        remind(new Intent(app(), MyService.class));
        app().reminder.interrupt(); // the loop looks again at once, within the same minute
        Thread.sleep(1000);
        // A second start and a second look in the same minute add nothing: one notification, and
        // two of the three favourites are still unreminded.
        assertEquals(1, prefs().getInt("notNum", 0));
        assertEquals(2, fav.GetNotRemdWordOfFavs().getCount());
    }

    @Test
    public void aStoredNoticeOpensItsLinkAndReportsTheClick() {
        // AsyncTasks run inline, so the click report is sent before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The stored notice holds a title, text, icon, link and notice id, as the asserts read
        // them.
        prefs().edit().putString("infoquranwords", "titlezqatextzqaiconzqahttps://example.org/noticezqa42").commit();
        // Clears what earlier tests posted through the shared handler.
        posted.setLength(0);
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        assertEquals("https://example.org/notice", shadowOf(notify).getNextStartedActivity().getDataString());
        assertTrue(notify.isFinishing());
        // The click is reported by one request carrying the device id, notice id 42 and the app
        // number.
        assertEquals("http://notify-server.example/notifyServer/notifClicked.php?imei=a1b2c3&noteID=42&app_num=3", posted.toString());
    }

    @Test
    public void withNoNoticeNothingOpens() {
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        // With no stored notice, the activity starts nothing.
        assertNull(shadowOf(notify).getNextStartedActivity());
    }
}
