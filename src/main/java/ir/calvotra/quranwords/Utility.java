package ir.calvotra.quranwords;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import market.MarketPayment;

public class Utility {
    /** The market this build is published on; it picks the exit dialog's links and review. */
    public static String market = "zarrinpal";
    /** The market's product id of the full version. */
    public static final String FULL_VERSION_SKU = "quranwords_full";

    /** Whether the market reports a paid purchase of the full version. */
    public static boolean AyaKherides(Context context) {
        return MarketPayment.isPurchased(context, FULL_VERSION_SKU);
    }

    /** That column's value in the cursor's current row, as text. */
    public static String GetColumnValue(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The channel "channelID" that the reminders are posted to. */
    public static void CreateNotificationChannel(Context context) {
        NotificationChannel channel = new NotificationChannel("channelID",
                context.getString(R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    public static String Get_android_id(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Lists the words in the ListView; tapping one opens its details. */
    public static void ShowWords(final Activity activity, ListView lv, final List<Integer> ids, List<String> words) {
        lv.setAdapter(new ArrayAdapter<String>(activity, R.layout.list_surah, R.id.txt_row, words));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((GlobalClass) activity.getApplicationContext()).wordId = ids.get(position);
                activity.startActivity(new Intent(activity, WordDetailsActivity.class));
            }
        });
    }
}
