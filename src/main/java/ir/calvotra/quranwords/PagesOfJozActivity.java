/*
 * Lists 160 numbered lessons for the user to pick from, and hosts the navigation drawer, the
 * options menu, the first-run popups and the exit dialog. onCreate sets up the drawer,
 * notifications, the daily reminder and an asynchronous review-info request, then builds the list.
 * onResume rebuilds the list each time the screen comes back. Tapping a row stores the chosen
 * lesson in the shared application object and the row index in default preferences, then opens the
 * word list. After a one-second delay, the help popup or the version-changes popup is shown once,
 * each tracked by a preference flag. Back opens a dialog that adapts to the market the app was
 * built for.
 */
package ir.calvotra.quranwords;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.pushpole.sdk.PushPole;

public class PagesOfJozActivity extends AppCompatActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Looked up from the layout in onCreate; it is also queried by onCreateOptionsMenu, so the
     * menu must not be built before onCreate has run.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private CharSequence mTitle;
    /**
     * Rebuilt from scratch by every RefreshList call, so it always holds exactly 160 labels after
     * the first call.
     */
    public String[] pages = null;
    /**
     * Row to scroll to when the list is rebuilt; it is loaded from preferences in onCreate and
     * overwritten with the first visible row whenever a lesson is tapped.
     */
    private int scrPos;
    /**
     * Offset that turns a zero-based row into a one-based lesson number, so row 0 becomes lesson
     * 1.
     */
    private int startPage;
    private ListView pagesListView;
    private ArrayAdapter<String> listAdapter ;
    //--------------------------------------------------------------------
    ReviewManager reviewManager;
    /**
     * Stays null until requestReviewFlow completes successfully; startReviewFlow checks it to
     * decide whether the in-app review can be launched.
     */
    ReviewInfo reviewInfo = null;
    //--------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages_of_joz);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Saved so restoreActionBar can put the activity title back after the drawer has changed
        // the action bar.
        mTitle = getTitle();

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
        //---------------------------------------------------------------------------------------
        PushPole.initialize(this, false);
        // The application context is used so the channel and alarm setup do not hold on to this
        // activity.
        Utility.CreateNotificationChannel(getApplicationContext());
        TodayWord.AlarmRegister(getApplicationContext());
        //----------------------------------------------------
        getReviewInfo();
        //----------------------------------------------------
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        int AppsNotifierShowed = sp.getInt("AppsNotifierShowed", 0);
        //----------
        RefreshList();
        // Read after RefreshList, so the first build scrolls to row 0; the stored row takes effect
        // when onResume, which follows onCreate, rebuilds the list.
        scrPos = sp.getInt("lastReadPageNum", 0);
        // Defers the help and version popups by one second instead of showing them straight from
        // onCreate.
        new DelayForShowLastChanges().execute("");
    }
    /**
     * Starts the asynchronous review-info request early, so the result is usually ready by the
     * time the user asks to rate from the exit dialog.
     */
    private void getReviewInfo() {
        reviewManager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // On success the ReviewInfo is kept for later; on failure a long toast is shown
                // and reviewInfo stays null.
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                } else {
                    Toast.makeText(getApplicationContext(),"مشکلی پیش آمده و فعلاً امکان ثبت نظر وجود ندارد", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Only works after getReviewInfo has succeeded. If the user taps rate before the request
     * finishes, or after it failed, the failure toast is shown instead.
     */
    public void startReviewFlow()
    {                if (reviewInfo != null)
    {
        Task<Void> flow = reviewManager.launchReviewFlow(PagesOfJozActivity.this, reviewInfo);
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Runs whenever the launched flow completes; the task's result is not inspected
                // before the message is shown.
                Toast.makeText(getApplicationContext(),"نظر با موفقیت ثبت شده",Toast.LENGTH_LONG).show();
            }
        });
    }
    else
        Toast.makeText(getApplicationContext(),"ثبت نظر ناموفق بود",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume()
    {
        // Rebuilding here restores the list scroll position each time the user returns from the
        // word list.
        super.onResume();
        RefreshList();
    }
    /**
     * Creates a new adapter and a new click listener on every call, rebuilding the whole list
     * rather than updating the existing one.
     */
    public void RefreshList()
    {
        pagesListView =  (ListView) findViewById(R.id.listViewPagesOfJoz);

        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        // The lesson count is fixed at 160; the loop below gives each row a label made of a prefix
        // and its one-based number.
        pages = new String[160];

        startPage = 1;

        int p = 1;
        // p runs one ahead of i; for example, i = 11 gives p = 12, which EnglishToArabic turns
        // into "١٢".
        for(int i=0;i< pages.length;i++,p++)
            pages[i] = "درس  "+ EnglishToArabic(String.valueOf(p));

        //--------------------------------------------
        Integer[] pagesImageId = new Integer[pages.length];

        for(int i=0;i< pages.length;i++)
            pagesImageId[i] = R.drawable.item_tahzib2;

        // Every row shares the same drawable, so pagesImageId holds 160 copies of one resource id.
        final PagesCustomList adapter = new  PagesCustomList(this, pages,pagesImageId,R.layout.list_surah);
        pagesListView.setAdapter(adapter);
        pagesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The selected lesson is handed to WordsListActivity through the application
                // object rather than through an Intent extra; row 4, for example, becomes lesson
                // 5.
                globalVariable.pageSelected = startPage + position;

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(PagesOfJozActivity.this);
                // Stores the zero-based row, not the lesson number; onCreate reads it back into
                // scrPos on the next launch. commit writes synchronously before the next activity
                // starts.
                sp.edit().putInt("lastReadPageNum", position).commit();
                //---------

                Intent intent = new Intent(getApplicationContext(),WordsListActivity.class);

                // Captured before leaving so that onResume's RefreshList scrolls back to where the
                // user was looking.
                scrPos = pagesListView.getFirstVisiblePosition();

                startActivity(intent);
                String selectedFromList = (String) pagesListView.getItemAtPosition(position);
            }
        });
        // Uses whatever scrPos holds when the list is built: 0 on the first call in onCreate, then
        // the stored or captured row.
        pagesListView.setSelection(scrPos);
    }
    //---------------------------

    private boolean displayPopupVersionChanges() {
        // Returns true only when the popup was actually shown; any exception, including one from a
        // window that is not ready yet, yields false so the caller leaves its flag unset.
        try
        {
            final PopupWindow popupWindow = new PopupWindow(this);
            View layout = getLayoutInflater().inflate(R.layout.popup_last_version_changes, null);
            popupWindow.setContentView(layout);

            Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/BZar.ttf");
            TextView t = (TextView) popupWindow.getContentView().findViewById(R.id.tvhelp0);
            t.setTypeface(font);
            t = (TextView) popupWindow.getContentView().findViewById(R.id.tvhelp1);
            t.setTypeface(font);
            //--------------------------------------------------------
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
            return true;
        }
        catch  (Exception e){ return false; }
    }
    /**
     * Maps each ASCII digit to its Arabic-Indic counterpart with ten replace passes. The two digit
     * sets do not overlap, so a later pass never alters an earlier result; "160" becomes "١٦٠".
     */
    private String EnglishToArabic(String str)
    {
        final String[] engdigits = {"0","1","2","3","4","5","6","7","8","9"};
        final String[] arabdigits = {"٠","١","٢","٣","٤","٥","٦","٧","٨","٩"};

        for(int i=0;i<10;i++)
        {
            str =str.replace(engdigits[i],arabdigits[i]);
        }
        return str;
    }
//--------------------------------------------------------------------------------------------------
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Row 0 opens nothing. Rows 1 to 3 open the favourites, search and about screens. Any
        // other row only swaps the fragment below.
        if(position!=0) {

            if(position==1) {
                Intent intent = new Intent(getApplicationContext(), FavListActivity.class);
                startActivity(intent);
            }
            else
            if(position==2) {
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(intent);
            }
            else
                if(position==3) {
                    Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
                    startActivity(intent);
                }
        }
        // Runs for every position, including 0, and replaces the container with a placeholder
        // tagged with the one-based section number.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, PlaceholderFragment.newInstance(position+1))
                .commit();
    }

    /**
     * Called from PlaceholderFragment.onAttach with the section number; its body is empty, so
     * attaching a fragment has no effect here.
     */
    public void onSectionAttached(int number) {
    }

    /**
     * Called from onCreateOptionsMenu only while the drawer is closed, to restore the standard
     * mode and the saved title.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the drawer is open, the menu is not inflated and the superclass decides what to
        // show.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.pages_of_joz, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);

    }
    //-----------------------------------------------------------------------------------------
    private boolean Popup_Help_Show() {
        // Same pattern as displayPopupVersionChanges, but full-width and with fixed help text; the
        // boolean result tells the caller whether to record that help was shown.
        try
        {
            final PopupWindow popupWindow = new PopupWindow(this);
            View layout = getLayoutInflater().inflate(R.layout.popup_content, null);
            popupWindow.setContentView(layout);


            Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/BZar.ttf");

            TextView t = (TextView) popupWindow.getContentView().findViewById(R.id.tvCaption);
            t.setTypeface(font);

            t.setText(
                    "راهنما: " +
                            "این برنامه شامل بیش از 3000 واژه است. در هر قسمت از راهنما کمک بگیرید. " +
                            "در بالای این صفحه از دکمه ی جستجو برای یافتن کلمه یا ریشه ی مورد نظر استفاده کنید. " +
                            "از منوی سمت چپ این صفحه به قسمت های دیگر همچون کلمات برگزیده ای که خودتان انتخاب خواهید کرد دسترسی خواهید داشت. " +
                            "این برنامه حتی در زمانی که برنامه بسته است، کلمات را به شما از طریق نوار اعلان گوشی در زمان های خاصی از روز یادآوری خواهد کرد " +
                            "که حتماً از آن لذت خواهید برد."

            );
            //------------------------------------------------------------------------------------------
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
            return true;
        }
        catch  (Exception e){ return false; }
    }

    //-------------------------------------------------------------------------------------------
    public class DelayForShowLastChanges extends AsyncTask<String, Void, String>
    {
        @Override
        protected  String doInBackground(String... urls) {

            try {
                // Runs off the UI thread so the one-second wait does not block the screen;
                // onPostExecute then runs on the UI thread, where the popups can be shown.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The help popup has priority. Until PagesFirstHelpShowed is set, the version-changes
            // popup is never considered, so on the very first launch only help appears.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(PagesOfJozActivity.this);
            boolean isFirstBoot = sp.getBoolean("PagesFirstHelpShowed", false);

            // The flag is set only when the popup was shown, so a failed attempt is retried on the
            // next launch.
            if (!isFirstBoot) {
                if (Popup_Help_Show())
                    sp.edit().putBoolean("PagesFirstHelpShowed", true).commit();
            }
            else
            {
                   sp = PreferenceManager.getDefaultSharedPreferences(PagesOfJozActivity.this);
                   boolean lastVersionChangesShowed = sp.getBoolean("lastVesrionChangesShowed3.0", false);

                   // The version popup is shown at most once per preference key; the show call is
                   // skipped entirely once the flag is true, because && short-circuits.
                   if (!lastVersionChangesShowed && displayPopupVersionChanges()) {
                       sp.edit().putBoolean("lastVesrionChangesShowed3.0", true).commit();
                   }
            }
        }
    }

    //================================================================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is consumed here with no action; help and search fall through to the
            // superclass call below after doing their work.
            return true;
        }
        else
            if (id == R.id.action_help) {
             Popup_Help_Show();
            }
        else
            if (id == R.id.action_search) {
                    Intent intent = new Intent(getApplicationContext(),SearchActivity.class);
                    startActivity(intent);
            }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Static so the framework can recreate it without an enclosing activity. Its only host is
     * expected to be PagesOfJozActivity, because onAttach casts to it.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The section number travels in the arguments Bundle so it survives recreation; this is
         * read back in onAttach.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_pages_of_joz, container, false);
            TextView textView = (TextView) rootView.findViewById(R.id.section_label);
            return rootView;
        }

        /**
         * Throws ClassCastException if attached to any other activity, and NullPointerException if
         * it was built without newInstance and so has no arguments.
         */
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            ((PagesOfJozActivity) activity).onSectionAttached(
                    getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    /**
     * Exit dialog opened by onBackPressed. Its buttons finish the activity, open a rating page or
     * the in-app review, share the app, open the upgrade screen, or open two other app pages, and
     * every click also dismisses it.
     */
    public class CustomDialogClass extends Dialog implements View.OnClickListener {

        public Activity c;
        public Button yes, no, share, upgrade;
        public Dialog d;
        public ImageView imgSarf;
        public ImageView imgBoshra;
        LinearLayout hodaLayout;
        LinearLayout sarfLayout;

        String url_comment = "";
        String url_hoda_download= "";
        String urlSarf= "";
        String str_share = "";

        /**
         * The activity passed in is kept as c so the exit button can finish it.
         */
        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before setContentView, otherwise the window feature can no longer be
            // requested.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.exit_dialog);
            yes = (Button) findViewById(R.id.btn_exit);
            no = (Button) findViewById(R.id.btn_comment);
            share = (Button) findViewById(R.id.btn_share);
            upgrade = (Button) findViewById(R.id.btn_upgrade);
            imgSarf = findViewById(R.id.imageViewSarf);
            imgBoshra = findViewById(R.id.imageViewBoshra);
            hodaLayout = findViewById(R.id.ButtonHoda);
            sarfLayout = findViewById(R.id.ButtonSarf);



            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            share.setOnClickListener(this);
            upgrade.setOnClickListener(this);
            hodaLayout.setOnClickListener(this);
            sarfLayout.setOnClickListener(this);




            // Picks the share text, the visibility of the sarf row and the target URIs by checking
            // Utility.market for substrings, in order. If no branch matches, the URL fields keep
            // their initial values and the sarf row keeps its layout default.
            if (Utility.market.contains("myket")) {
                str_share = getString(R.string.txt_share_myket);
                sarfLayout.setVisibility(View.GONE);
                url_comment = "myket://comment?id=ir.sampledev.quranwords";
                url_hoda_download = "myket://download/ir.sampledev.quranpen";
            }
            else
                if (Utility.market.contains("bazaar")) {
                    urlSarf = "bazaar://details?id=ir.sampledev.sarf";
                    str_share = getString(R.string.txt_share_bazaar);
                    sarfLayout.setVisibility(View.VISIBLE);
                    url_comment = "http://cafebazaar.ir/app/?id=ir.sampledev.quranwords";
                    url_hoda_download = "http://cafebazaar.ir/app/?id=ir.sampledev.quranpen";
                }
            else
                    if (Utility.market.contains("iranapps")) {
                        urlSarf = "https://iranapps.ir/app/com.mhd.sarf";
                        str_share = getString(R.string.txt_share_iranapps);
                        sarfLayout.setVisibility(View.VISIBLE);
                        url_comment = "http://iranapps.ir/app/ir.sampledev.quranwords?a=comment&r=5";
                        url_hoda_download = "https://iranapps.ir/app/ir.sampledev.quranpen";
                    }
                else
                        if (Utility.market.contains("zarrinpal")) {
                            urlSarf = "https://play.google.com/store/apps/details?id=ir.sampledev.sarf";
                            str_share = getString(R.string.txt_share_zarrinpal);
                            sarfLayout.setVisibility(View.GONE);
                            url_comment = "https://play.google.com/store/apps/details?id=ir.sampledev.quranwords";
                            url_hoda_download = "https://play.google.com/store/apps/details?id=ir.sampledev.quranpen";
                        }


            // Loaded from assets on each onCreate; the same font is used by both popups in the
            // activity.
            Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/BZar.ttf");
            TextView tx = (TextView)findViewById(R.id.txt_dia);
            TextView tx2 = (TextView)findViewById(R.id.txt_dia2);
            tx.setTypeface(typeface);tx2.setTypeface(typeface);
            yes.setTypeface(typeface);
            no.setTypeface(typeface);
            share.setTypeface(typeface);
            upgrade.setTypeface(typeface);


            /// Hide the upgrade button if already purchased.
            if (Utility.AyaKherides(getApplicationContext()))
                upgrade.setVisibility(View.GONE);
            else
                upgrade.setVisibility(View.VISIBLE);
        }



        @Override
        public void onClick(View v) {
            // Every case falls through to the dismiss call below, so the dialog always closes
            // after a tap, even when an activity is started.
            switch (v.getId()) {
                case R.id.btn_exit:
                    // Finishing the activity is the only exit path, because onBackPressed never
                    // calls the superclass.
                    c.finish();
                    break;
                case R.id.btn_comment:
                    Intent intent = new Intent(Intent.ACTION_EDIT);

                    // Three cases: one market gets a view intent restricted to its store package;
                    // the branch matching "zarrin" uses the in-app review flow; every other market
                    // opens url_comment with an edit intent.
                    if (Utility.market.contains("iranapps")) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage("ir.tgbs.android.iranapp");
                    }
                    else
                        if (Utility.market.contains("zarrin")) {
                            startReviewFlow();
                        }
                    else
                    {
                        // Only this branch calls startActivity for the comment intent.
                        intent.setData(Uri.parse(url_comment));
                        startActivity(intent);
                    }

                    // Recorded whichever branch ran, so the flag means the rate button was
                    // pressed, not that a review was written.
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(PagesOfJozActivity.this);
                    sp.edit().putBoolean("nazarDadVersion1", true).commit();
                break;

                case R.id.btn_upgrade:
                    Intent intent2 = new Intent(getApplicationContext(), BuyQuranFarsiActivity.class);
                    startActivity(intent2);
                    break;

                case R.id.ButtonHoda:
                {
                    Intent intent4 = new Intent(Intent.ACTION_VIEW);
                    intent4.setData(Uri.parse(url_hoda_download));
                    startActivity(intent4);
                }
                break;

                case R.id.ButtonSarf:
                {
                    Intent intent3 = new Intent(Intent.ACTION_VIEW);
                    intent3.setData(Uri.parse(urlSarf));
                    startActivity(intent3);
                }
                break;

                case R.id.btn_share:
                    // The share body comes from str_share, chosen in onCreate for the current
                    // market; the chooser lets the user pick any app that accepts plain text.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = str_share;
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "معرفی 504 قرآنی به دوستان");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "معرفی از طریق:"));
                break;


                default:
                    break;
            }
            dismiss();
        }
    }

    @Override
    public void onBackPressed()
    {
        // The flag is read, but the dialog is shown whatever its value.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isNazarDad = sp.getBoolean("nazarDadVersion1", false);

        // A new dialog is created on every back press, and the superclass is never called, so back
        // never closes the activity directly.
        CustomDialogClass cdd = new CustomDialogClass(this);
        cdd.show();
}
}
