/*
 * Acts as a pass-through screen. On creation it reads a saved record, opens the record's target
 * address in whatever app handles it, reports the click to a server in the background, and closes.
 * The report is a form-encoded POST sent from an AsyncTask that holds a partial wake lock while it
 * runs. The static file helpers are separate from that flow.
 */
package ir.calvotra.quranwords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class NotifyActivity extends Activity {
    // *define Section
    private String CurrentAppName = "quranwords";
    private String CurrentAppNum = "3";

    private static final int notifyid = -1;
    private String noteId = "";
    private String url_app;
    private String url_target;
    private String url_ico;
    private String url_banner;
    private int small_icon = R.drawable.email;
    private String[] infoArray;
    private String imei = "";

    private String fullFileInfo;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = PreferenceManager.getDefaultSharedPreferences(this);


        ReadDownloadedInfo();

    }

    /**
     * The record is split on a fixed separator: field 3 is the address to open and field 4 the
     * note id sent in the report. The default value has no separator, so when nothing is saved the
     * split gives one element, nothing is opened and the activity stays open.
     */
    public void ReadDownloadedInfo() {
        try {
            fullFileInfo = sp.getString("info" + CurrentAppName, "pooch");
        } catch (Exception e) {
            e.printStackTrace();
        }

        infoArray = fullFileInfo.split("zqa");
        if (infoArray.length > 1) {
            noteId = infoArray[4];
            boolean notAllowed = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notify" + noteId, false);
            url_target = infoArray[3];

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url_target)));
            // The task gets the application context, so it can keep running after finish closes
            // this activity.
            new DownloadTaskSend(getApplicationContext()).execute("http://notify-server.example/notify/");
            finish();
        }

    }

    //-------------------------------------------------------------------

    public class DownloadTaskSend extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTaskSend(Context context) {
            this.context = context;
        }


        /**
         * The params are not read. The request and its errors are handled inside SendSuccessClk,
         * and the method returns null.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                SendSuccessClk();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // keep the CPU awake while the request runs
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial lock keeps the CPU running with the screen off. It is tagged with this
            // class name and released in onPostExecute on the main thread.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();


            return;

        }
    }

    /**
     * Builds key=value pairs joined by &, each key and value UTF-8 percent-encoded, for example
     * imei=abc&noteID=7&app_num=3.
     */
    public void SendSuccessClk() throws UnsupportedEncodingException {
        String data = "";
        imei = Utility.Get_android_id(getApplicationContext());

        data += URLEncoder.encode("imei", "UTF-8") + "="
                + URLEncoder.encode(imei, "UTF-8");
        data += "&" + URLEncoder.encode("noteID", "UTF-8")
                + "="
                + URLEncoder.encode(noteId, "UTF-8");
        data += "&" + URLEncoder.encode("app_num", "UTF-8")
                + "="
                + URLEncoder.encode(CurrentAppNum, "UTF-8");


        BufferedReader reader = null;
        // Send data
        try {
            // Defined URL  where to send data
            URL url = new URL("http://notify-server.example/notifyServer/notifClicked.php");
            // Send POST data request
            URLConnection conn = url.openConnection();
            // Enabling output makes the HTTP connection send a POST carrying the body written
            // next.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();

            // Get the server response
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // The response is read to its end. Any error is printed and not passed to the caller.
            StringBuilder sb = new StringBuilder();
            String line = null;

            // Read Server Response
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line + "\n");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (Exception ex) {
            }
        }
    }


    /**
     * Deletes the children depth-first and then the path itself, returning only whether that last
     * delete succeeded. A child left undeleted keeps the directory non-empty, so the result is
     * false. A plain file, where listFiles is null, returns true without being deleted.
     */
    public static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }


    public static String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);

        fin.close();

        return ret;

    }

    /**
     * Decodes with the platform default charset and ends every line with \n, so "a\r\nb" becomes
     * "a\nb\n". The stream is closed when reading is done.
     */
    public static String convertStreamToString(InputStream is) throws Exception {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        StringBuilder sb = new StringBuilder();
        String line = null;

        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }

        reader.close();
        return sb.toString();

    }
}
