/*
 * Runs a background loop that, while the reminder preference is on, posts a notification asking
 * whether the user remembers a word's meaning, four times an hour in the afternoon and evening.
 * onStartCommand starts one thread and keeps it in the application object, so later starts find it
 * and reuse it. Each due tick calls GetRemWord, which picks a word, saves its id to preferences
 * and returns its text.
 */
package ir.calvotra.quranwords;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyService extends Service {

    /**
     * Every reminder uses this same id, so each new notification replaces the previous one instead
     * of stacking.
     */
    private static int notifyid = 1;

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered, so the service runs only through start requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GlobalClass app = (GlobalClass) getApplicationContext();
        // Each launch of the app starts this service again; the loop already running goes on alone.
        if (app.reminder != null && app.reminder.isAlive()) {
            return START_STICKY;
        }
        Thread thread = new Thread() {
            public void run() {
                String word = "";
                // The first check comes 6 seconds after start. After that the loop waits 30
                // seconds, so each clock minute is checked about twice.
                long sleeps = 6000;
                // Holds the epoch minute of the last reminder, and is -1 until one is sent. It
                // stops the two checks that fall in the same minute from both notifying.
                long remindedMinute = -1;
                while (true) {
                    try {
                        sleep(sleeps);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // This runs in finally, so an interrupted sleep still leads to a check.
                        // The preference is read on every pass, so switching it off takes effect
                        // without restarting the thread.
                        if (PreferenceManager.getDefaultSharedPreferences(MyService.this).
                                getBoolean("yasavarikon", true)) {
                            String CurrentTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
                            // Hour and minute are cut from fixed positions of the formatted text,
                            // so "14:30:07" gives clock 14 and min 30.
                            int clock = Integer.valueOf((String) CurrentTime.subSequence(0, 2));
                            int min = Integer.valueOf((String) CurrentTime.subSequence(3, 5));
                            long minute = System.currentTimeMillis() / 60000;

                            // Remind only between 14:00 and 22:00, every quarter hour, once in that minute
                            if (clock >= 14 & clock < 22 & (min == 15 || min == 30 || min == 45 || min == 0) & minute != remindedMinute) {
                                // At 14:15:10 and again at 14:15:40 both checks match minute 15,
                                // but the second one sees minute equal to remindedMinute and
                                // skips. Hour 22 is never reached, because clock must be below 22.
                                remindedMinute = minute;

                                try {
                                    // If the lookup throws, word keeps its previous value, which
                                    // is empty before the first success, and the notification
                                    // below is still posted with it.
                                    word = GetRemWord();
                                } catch (final Exception ex) {
                                    // A Toast needs a looper, which only the main thread has here.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            Toast.makeText(MyService.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }

                                String ticker = "«" + word + "» یعنی چه؟";

                                long when = System.currentTimeMillis();
                                String contentTitle = "یادآوری (٥٠٤ قرآنی)";
                                String contentText = "معنای کلمه ی " + "«" + word + "» را به خاطر دارید؟";
                                Intent notificationIntent = new Intent(MyService.this, WordDetailsActivity.class);

                                // Tapping opens WordDetailsActivity with no extras; the chosen id
                                // is only saved to preferences by GetRemWord.
                                PendingIntent contentIntent = PendingIntent.getActivity(MyService.this, 0, notificationIntent, 0);

                                Notification.Builder builder = new Notification.Builder(MyService.this, "channelID");
                                builder.setAutoCancel(true);
                                builder.setTicker(ticker);
                                builder.setContentTitle(contentTitle);
                                builder.setContentText(contentText);
                                builder.setSmallIcon(R.drawable.quranwords);
                                builder.setContentIntent(contentIntent);
                                builder.setOngoing(true);
                                builder.setNumber(100);

                                Notification notification = builder.build();
                                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                notificationManager.notify(notifyid, notification);


                                // Increment notification Num
                                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyService.this);
                                int notNum = sp.getInt("notNum", 0);
                                sp.edit().putInt("notNum", ++notNum).commit();

                            }
                        }
                    }
                    sleeps = 30000;
                }
            }
        };
        // The thread is stored before it starts, so a later onStartCommand finds it alive and
        // returns without starting another.
        app.reminder = thread;
        thread.start();

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    /**
     * Both databases are created if needed and opened first, and the favourites one is closed
     * before the quran lookup in either branch. If a favourite is returned, its fav_id is marked
     * and then used to fetch the text; otherwise a random quran word is used. The id is stored
     * under wordID, and the application's wordId is reset to -1.
     */
    private String GetRemWord() {
        ApiCrypter apic = new ApiCrypter();
        int wordID = 0;
        TestAdapter fav = new TestAdapter(this, "fav");
        fav.createDatabase();
        fav.open();
        Cursor cfav = fav.GetNotRemdWordOfFavs();
        TestAdapter quran = new TestAdapter(this, "quran");
        quran.createDatabase();
        quran.open();
        String word;
        if (cfav.getCount() > 0) {
            wordID = Integer.valueOf(Utility.GetColumnValue(cfav, "fav_id"));
            fav.SetFavWordAsRemd(wordID);
            cfav.close();
            fav.close();
            Cursor cqu = quran.getWordDetails(wordID);
            word = apic.GetNormalText(Utility.GetColumnValue(cqu, "vajeh"));
            cqu.close();
            quran.close();
        } else {
            cfav.close();
            fav.close();
            Cursor c = quran.getOneRandomWord();
            wordID = Integer.valueOf(Utility.GetColumnValue(c, "id"));
            word = apic.GetNormalText(Utility.GetColumnValue(c, "vajeh"));
            c.close();
            quran.close();
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wordID", wordID).commit();
        ((GlobalClass) getApplicationContext()).wordId = -1;

        return word;
    }

    /**
     * Converts days to hours and hands off, so 2 days becomes 48 hours.
     */
    private void SleepForDays(int days) {
        int hrs = days * 24;
        SleepForHours(hrs);
    }

    /**
     * The waiting happens on a new thread, so the caller returns at once. Each hour is thirty
     * 2-minute sleeps, so hrs = 24 gives 720 sleeps, which is about a day.
     */
    private void SleepForHours(final int hrs) {
        new Thread() {
            public void run() {
                for (int i = 0; i < hrs; i++) {
                    for (int j = 0; j < 30; j++) {
                        try {
                            sleep(1000 * 60 * 2);   // 2 min
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

}
