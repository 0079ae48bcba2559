/*
 * Shows the words of the selected Quran page as a list, with one extra final row that opens the
 * whole page. RefreshList reads the page's rows through TestAdapter, passes each word and
 * translation through ApiCrypter.GetNormalText, and rebuilds the arrays, the CustomListDouble
 * adapter and the click handler. It runs on create, on every resume and when the translation
 * toggle changes. Clicks open the whole page, open the buy screen for rows past the fifth when not
 * bought, or store the word and open its details. The static Show_trans flag and the bought field
 * are read by the adapter when it draws rows.
 */
package ir.calvotra.quranwords;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class WordsListActivity extends AppCompatActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks {
	/**
	 * The first visible row, saved just before word details opens. The RefreshList run from
	 * onResume passes it to setSelection, so the list comes back at the same scroll position.
	 */
	public int scrPos = 0 ;
	public String []words = null;
	public String []words_tr = null;
	public int []words_Ids = null;
	/**
	 * Index of the whole-page row, equal to the number of words on the page. It is compared first
	 * in the click handler.
	 */
	public int fullPagePosition ;
	/**
	 * Static, so the translation toggle holds for the life of the process across instances of this
	 * activity, and the inner adapter reads it directly.
	 */
	public static boolean Show_trans = false ;
	/**
	 * Purchase state read at each RefreshList; getView uses it to hide translations past the fifth
	 * row.
	 */
	public boolean bought;
	private ListView lv;
	private ArrayAdapter<String> listAdapter ;


	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_words_list);
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));
		RefreshList();
		
		
	}

	/**
	 * Rebuilds everything from the database each time it runs. The database is opened, the cursor
	 * is copied into arrays, and both are closed after the adapter is set. On first start it runs
	 * twice, once from onCreate and once from onResume.
	 */
	public void RefreshList(){
		 lv = (ListView) findViewById(R.id.listViewWords);
		bought = Utility.AyaKherides(getApplicationContext());
		
		TestAdapter testAdapter = new TestAdapter(WordsListActivity.this, "quran");
		testAdapter.createDatabase();
		testAdapter.open();
		GlobalClass globalVariable = (GlobalClass) getApplicationContext();
		Cursor pageword_cursor = testAdapter.getWordsOfPage(globalVariable.pageSelected);
		int Count = pageword_cursor.getCount();
	 // The word and translation arrays get one slot more than the page has words; that slot
	 // becomes the "read the whole page" row. words_Ids has no such slot, so 7 words give words of
	 // length 8, fullPagePosition 7 and words_Ids of length 7.
	 words = new String[Count +1]; 
	 words_tr = new String[Count +1]; 
	 words_Ids = new int[Count]; 
	 
	 ApiCrypter ac = new ApiCrypter();
	 
	// With no rows, each array keeps a single empty slot and fullPagePosition keeps its earlier
	// value.
	if(Count>0) {
		
		for( int i = 0 ; i < Count ; i++){
	
		  words[i] = ac.GetNormalText(Utility.GetColumnValue(pageword_cursor, "vajeh"));
		   words_tr[i] = ac.GetNormalText(Utility.GetColumnValue(pageword_cursor, "tarjomeh"));		
		   words_Ids[i] =  Integer.valueOf(Utility.GetColumnValue(pageword_cursor, "id"));
		    
		    pageword_cursor.moveToNext();
		}
		// the extra last entry opens the whole page
		fullPagePosition = words.length -1;
		words[fullPagePosition] = "مطالعه ی کلّ صفحه";
		words_tr[fullPagePosition] = "" ;
		
	}
		
		// One icon per row, the whole-page row included, all using the same drawable.
		Integer[] wordsImageId = new Integer[words.length];
		
		for(int i= 0 ; i< words.length;i++){
			wordsImageId[i] = R.drawable.item_tahzib2;
		}
		CustomListDouble adapter = new CustomListDouble(WordsListActivity.this,words,words_tr, wordsImageId, R.layout.list_words_new);
		adapter.WordsList = true;
		adapter.CurrentPage = globalVariable.pageSelected;
		lv.setAdapter(adapter);

		// The adapter reads only the arrays, so the cursor and database can be closed once the
		// loop has copied the rows.
		pageword_cursor.close();
		testAdapter.close();

		// A new listener replaces the old one on every refresh. It reads the arrays and
		// fullPagePosition as they stand at click time.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent myIntent;
				GlobalClass globalVariable = (GlobalClass) getApplicationContext();

					// This check comes before the purchase check, so the whole-page row opens even
					// when nothing is bought.
					if (position == fullPagePosition) {
						myIntent = new Intent(getApplicationContext(), QuranPageActivity.class);
						startActivity(myIntent);
					} else if (!Boolean.valueOf(Utility.AyaKherides(getApplicationContext())) && position > 4) {
						myIntent = new Intent(getApplicationContext(),BuyQuranFarsiActivity.class);
						startActivity(myIntent);
					} else {
						// The word id goes into the application-wide GlobalClass before
						// WordDetailsActivity starts. lastReadWord is saved so that getView colors
						// this row red on the next refresh.
						globalVariable.wordId = words_Ids[position];
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WordsListActivity.this);
						prefs.edit().putString("lastReadWord", words[position]).commit();

						myIntent = new Intent(getApplicationContext(), WordDetailsActivity.class);
						scrPos = lv.getFirstVisiblePosition();
						startActivity(myIntent);
					}

				String selectedFromList = (String) lv.getItemAtPosition(position);

}
			
 });
		lv.setSelection(scrPos);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding here picks up a purchase or a new lastReadWord made on another screen. It
		// also applies the saved scrPos.
		RefreshList();
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		Intent myIntent ;
		// Only the first item finishes this activity; the others leave it on the back stack. The
		// fragment replace below runs for every position, with section number position + 1.
		if (position == 0) {
			myIntent = new Intent(getApplicationContext(), PagesOfJozActivity.class);
			startActivity(myIntent);
			finish();
		}else if (position == 1) {
			myIntent = new Intent(getApplicationContext(), FavListActivity.class);
			startActivity(myIntent);
		}else if (position == 2) {
			myIntent = new Intent(getApplicationContext(), SearchActivity.class);
			startActivity(myIntent);
		}else if (position == 3) {
			myIntent = new Intent(getApplicationContext(), AboutActivity.class);
			startActivity(myIntent);
		}
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
				.commit();
	}

	public void onSectionAttached(int number) {
	}

	/**
	 * Puts back the title captured in onCreate; onCreateOptionsMenu calls it while the drawer is
	 * closed.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			// The section number travels in the fragment arguments, which onAttach reads back.
			// Arguments survive fragment recreation, unlike constructor parameters.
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
			View rootView = inflater.inflate(R.layout.fragment_words_list,
					container, false);
			TextView textView = (TextView) rootView
					.findViewById(R.id.section_label);
			return rootView;
		}

		@Override
		public void onAttach(Activity activity) {
			// The cast means this fragment may only be attached to a WordsListActivity; any other
			// host throws ClassCastException.
			super.onAttach(activity);
			((WordsListActivity) activity).onSectionAttached(getArguments()
					.getInt(ARG_SECTION_NUMBER));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// While the drawer is open, the menu is left to the superclass.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// inflate the menu; this adds items to the action bar if it is
			// present.
			getMenuInflater().inflate(R.menu.words_list, menu);
			restoreActionBar();

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			boolean isItFirstHelpShowed = prefs.getBoolean("WordsListFirstHelpShowed", false);
			// The help appears only once. The flag is written once it has shown, and commit writes
			// it before returning.
			if(!isItFirstHelpShowed && Popup_Help_Show()) {
				prefs.edit().putBoolean("WordsListFirstHelpShowed",true).commit();
			}
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}
		if (id == R.id.action_help) {
			Popup_Help_Show();
		}
		// Flips the shared flag and rebuilds the list so that every row is redrawn with
		// translations shown or hidden.
		if(id==R.id.action_show_trans){
			if (Show_trans) {
				Show_trans = false;
			}else {
				Show_trans = true;
			}

			RefreshList();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns true only when the popup was shown without an exception. A false result leaves
	 * WordsListFirstHelpShowed unset, so the first-time help is tried again on the next menu
	 * creation.
	 */
	private boolean Popup_Help_Show() {
		try {
			PopupWindow popupWindow = new PopupWindow(this);

			View layout = getLayoutInflater().inflate(R.layout.popup_content, null);

			popupWindow.setContentView(layout);

			Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/BZar.ttf");
			TextView tv = (TextView) popupWindow.getContentView().findViewById(R.id.tvCaption);
			tv.setTypeface(tf);
			tv.setText("از منوی بالا می توانید گزینه ی ترجمه را فعال یا غیر فعال کنید\r\n" +
					"همچنین آخرین گزینه ی این فهرست را حتما امتحان کنید که توسط آن به متن و ترجمه ی این صفحه از قرآن دسترسی خواهید داشت." +
					" این گزینه را پس از یادگیری تمام لغات صفحه انتخاب کنید و میزان یادگیری خودتان را امتحان کنید." +
					" بهتر است در هر روز فقط کلمات یک صفحه را مرور کنید و تا زمانی که آن ها را یاد نگرفته اید به سراغ صفحات بعدی نروید.");

			popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);

			// Any failure here or in the font or view lookups is caught below and reported as
			// false.
			popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * A non-static inner class, so getView can read the activity's bought field. Both fonts are
	 * loaded from assets each time RefreshList builds a new adapter.
	 */
	public class CustomListDouble extends ArrayAdapter<String> {

		public boolean  PagesOfJoz = true , WordsList = false ;
		public int CurrentPage = -1 ;
		Typeface tf=null;
		Typeface tf_tr=null;
		
		private final Activity context;
		private final String[] web;
		private final String[] web_tr;
		private final Integer[] imageId;
		private final int listRowId ;

		public CustomListDouble(Activity context, String[] web,String[] web_tr,
				Integer[] imageId,int listRowId) {
			super(context, listRowId, web);
			this.context = context;
			this.web = web;
			this.web_tr = web_tr;
			this.imageId = imageId;
			this.listRowId = listRowId;

			tf = Typeface.createFromAsset(context.getAssets(),"fonts/uthman.ttf");
			tf_tr = Typeface.createFromAsset(context.getAssets(),"fonts/mitra.ttf");
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			// A fresh row is inflated on every call and the recycled view is ignored.
			View rowView = inflater.inflate(listRowId, null, true);
			TextView txtTitle = (TextView) rowView.findViewById(R.id.txt_row_ar);
			TextView extratxts = (TextView) rowView.findViewById(R.id.txt_row_tr);
			try{
			
			String extras = web_tr[position];
			if (extras == null)
				extras = "";
			
			// Long translations are cut to 15 characters plus "...". A 20-character translation
			// becomes 18 characters.
			if (extras.length() > 15) {
				extras = extras.substring(0, 15) + "...";
			}
			
			txtTitle.setText(web[position]);
			extratxts.setText(extras);

				if (Show_trans) {
					// Uses the same five-row limit as the click handler, against bought as
					// read when the list was last rebuilt.
					if (!bought && position > 4) {
						extratxts.setVisibility(View.GONE);
					} else
						extratxts.setVisibility(View.VISIBLE);
				} else
					extratxts.setVisibility(View.GONE);
			
			txtTitle.setTypeface(tf);
			extratxts.setTypeface(tf_tr);
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

			String value = prefs.getString("lastReadPage", "null");

			// If this row is the last-read page it is colored red, otherwise black.
			if (value.equals(web[position]))
			{
				txtTitle.setTextColor(Color.RED);
				extratxts.setTextColor(Color.RED);
			}
			else	{txtTitle.setTextColor(Color.BLACK);		extratxts.setTextColor(Color.BLACK);}

				// Both branches below set both colors, so the result of this comparison is the
				// color the row ends up with. The word last opened from this list, saved at click
				// time, shows red.
				String value_w = prefs.getString("lastReadWord", "null");

				if (value_w.equals(web[position]))
				{
					txtTitle.setTextColor(Color.RED);
					extratxts.setTextColor(Color.RED);
				}
				else
				{
					txtTitle.setTextColor(Color.BLACK);		extratxts.setTextColor(Color.BLACK);
				}

				// Set after the red or black choice, so the whole-page row is always dark gray.
				if(position == web.length-1)
					txtTitle.setTextColor(Color.DKGRAY);

			}catch(Exception ste){
				ste.printStackTrace();
			}
			return rowView;
		}
	}
}
