/*
 * Shows the record for one id from the "quran" database: the vajeh, tarjomeh, risheh, mesal and
 * mesaltarjomeh columns, plus a location line built from page, name and ayahnumber. onCreate
 * chooses the id from GlobalClass, or from preferences when that holds -1, reads the row through
 * TestAdapter and decodes some columns with ApiCrypter. It then wires every view: tapping a text
 * cycles its font, the zoom icons change stored pixel sizes, the speaker icons send text to the
 * speech engine, and a button switches reminders on or off. The favourite state is read once at
 * creation, picks the star icon whenever the options menu is built, and is flipped by inserting
 * into or deleting from the "fav" database. Fonts, text sizes, the reminder flag and the help flag
 * all persist in the default SharedPreferences.
 */
package ir.calvotra.quranwords;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.Random;

import org.ispeech.SpeechSynthesis;
import org.ispeech.SpeechSynthesisEvent;
import org.ispeech.error.BusyException;
import org.ispeech.error.InvalidApiKeyException;
import org.ispeech.error.NoNetworkException;

public class WordDetailsActivity extends AppCompatActivity {
	/**
	 * True when the shown id has at least one row in the "fav" database. It is set in onCreate,
	 * flipped by the star item, and read each time the menu is built to choose the star icon.
	 */
	boolean is_fav = false;
	/** The word this screen shows, which the favourite star adds or removes. */
	int SelectedWord;
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Action bar title, applied in restoreActionBar. Only onSectionAttached assigns it, and only
	 * for sections 1 to 3.
	 */
	private CharSequence mTitle;
	/**
	 * Holds this activity for the speech click handlers and for the invalid-key toast in
	 * prepareTTSEngine.
	 */
	Context _context;
	/**
	 * The Font_ fields hold font file names under assets/fonts, one per text view; they are loaded
	 * from preferences in onCreate and advanced by the tap listeners. Vajeh and Mesal hold the
	 * texts handed to the speech engine.
	 */
	String Font_Vajeh = "", Vajeh = "", Mesal = "", Font_Tarj = "", Font_Rishe = "", Font_Mesal = "", Font_Address = "", Font_Mesal_Tarj = "";
	/**
	 * Shared by both speaker buttons. Its callbacks, attached in prepareTTSEngine, clear tv_status
	 * or show an error dialog.
	 */
	SpeechSynthesis synthesis;
	private static final String TAG = "iSpeech SDK Sample";
	/**
	 * Status line that the speaker handlers fill while audio is requested and that
	 * onPlaySuccessful empties again.
	 */
	static TextView tv_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_details);

		// When the activity is recreated, the fragment manager restores the fragment itself, so
		// adding it only on a fresh start keeps a single copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}

		// _context has to be set before prepareTTSEngine, because the invalid-key toast there uses
		// it.
		_context = this; 
		prepareTTSEngine();
		// These settings go after prepareTTSEngine, because synthesis is only assigned inside it,
		// and not at all when the API key is refused.
		if (synthesis != null) {
			synthesis.setStreamType(AudioManager.STREAM_MUSIC);
			synthesis.setVoiceType("arabicmale");
			synthesis.addOptionalCommand("speed", "-2");
		}
		

		tv_status = (TextView) findViewById(R.id.tv_status);
		
		ImageView speech_vajeh=(ImageView)findViewById(R.id.imageButton1);
		ImageView speech_mesal=(ImageView)findViewById(R.id.imageButton2); 
		
		// createDatabase runs before open on the "quran" adapter. The cursor taken from it stays
		// open until every text field below has been read, and only then is the adapter closed.
		TestAdapter db = new TestAdapter(this, "quran");
		db.createDatabase();
		db.open();
		SelectedWord = ((GlobalClass) this.getApplicationContext()).wordId;

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// A wordId of -1 means no word was passed in through GlobalClass, as when a reminder
		// (which sets it back to -1) opens this screen. In that case the word comes from the
		// "wordID" preference, which defaults to 10. finish() only schedules this
		// activity to close, so the rest of onCreate still runs after the purchase screen is
		// started.
		if (SelectedWord == -1) {
			// The purchase screen opens only when the stored "notNum" count is above 10 and
			// Utility.AyaKherides returns false. With "notNum" at 11 and no purchase it opens;
			// with "notNum" at 10 it does not.
			if ((settings.getInt("notNum", 0) > 10) && (!Utility.AyaKherides(getApplicationContext()))) {
				Intent myIntent = new Intent(getApplicationContext(), BuyQuranFarsiActivity.class);
				startActivity(myIntent);
				finish();
			}
			SelectedWord = settings.getInt("wordID", 10);
		}
		// Every text field below comes from this one cursor, read column by column through
		// Utility.GetColumnValue.
		Cursor c = db.getWordDetails(SelectedWord);

		
		TextView tv_vajeh = (TextView) findViewById(R.id.tv_vajeh);
		TextView tv_mesal = (TextView) findViewById(R.id.tv_mesal);
		TextView tv_mesal_tarjomeh = (TextView) findViewById(R.id.tv_mesal_tarjomeh);
		TextView tv_mesal_title = (TextView) findViewById(R.id.tv_mesal_title);
		TextView tv_risheh = (TextView) findViewById(R.id.tv_risheh);
		TextView tv_risheh_title = (TextView) findViewById(R.id.tv_risheh_title);
		TextView tv_tarjomeh = (TextView) findViewById(R.id.tv_tarjomeh);
		TextView tv_address = (TextView) findViewById(R.id.tv_address);
		
		Button btn_yadavari = (Button) findViewById(R.id.btn_yadavari);

		// One animation instance is started on all seven views, so they fade in together.
		Animation myFadeInAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade);

		tv_vajeh.startAnimation(myFadeInAnimation);
		tv_mesal.startAnimation(myFadeInAnimation);
		tv_mesal_tarjomeh.startAnimation(myFadeInAnimation);
		tv_risheh.startAnimation(myFadeInAnimation);
		tv_tarjomeh.startAnimation(myFadeInAnimation);
		tv_address.startAnimation(myFadeInAnimation);
		btn_yadavari.startAnimation(myFadeInAnimation);
		
		// BZar is fixed for the status line and the reminder button and is not part of the
		// tap-to-change cycle.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BZar.ttf");
		tv_status.setTypeface(font);		
		btn_yadavari.setTypeface(font);
		
		SharedPreferences prefesteghlal = PreferenceManager.getDefaultSharedPreferences(this);
		// A "yasavarikon" value that was never stored counts as on, so by default the label offers
		// to turn reminders off.
		boolean remindersOn = prefesteghlal.getBoolean("yasavarikon", true);
		
		if (remindersOn) {			
			// لغو فعالیت
			btn_yadavari.setText("یادآوری هوشمند کلمات را غیر فعال کن");									
		} else{			
			btn_yadavari.setText("یادآوری هوشمند کلمات را فعال کن");						
		}
		
		// Each click reads the flag again instead of using the value from onCreate, so repeated
		// taps alternate. With true stored, the alarm is removed, the label offers enabling and
		// false is committed; the next tap registers the alarm and commits true.
		btn_yadavari.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences prefesteghlal = PreferenceManager
						.getDefaultSharedPreferences(WordDetailsActivity.this);
				boolean remindersOn = prefesteghlal.getBoolean("yasavarikon", true);
				
				if (remindersOn) {													
					TodayWord.AlarmRemove(getApplicationContext());
					btn_yadavari.setText("یادآوری هوشمند کلمات را فعال کن");
					Toast.makeText(getApplicationContext(), "یادآوری هوشمند غیر فعال شد", Toast.LENGTH_LONG).show();
					remindersOn = false;
				} else {
					TodayWord.AlarmRegister(getApplicationContext());
					btn_yadavari.setText("یادآوری هوشمند کلمات را غیر فعال کن");
					Toast.makeText(getApplicationContext(), "یادآوری هوشمند فعال شد", Toast.LENGTH_LONG).show();
					remindersOn = true;
				}
				prefesteghlal.edit().putBoolean("yasavarikon", remindersOn).commit();
			}
		});
		
		// Each key holds a file name under assets/fonts; the second argument is the font used
		// until the user has tapped that view.
		Font_Vajeh = settings.getString("Font_Vajeh", "me_quran.ttf");
		Font_Tarj = settings.getString("Font_Tarj", "mitra.ttf");
		Font_Rishe = settings.getString("Font_Rishe", "SKOODKBD.TTF");
		Font_Mesal = settings.getString("Font_Mesal", "me_quran.ttf");
		Font_Mesal_Tarj = settings.getString("Font_Mesal_Tarj", "mitra.ttf");
		Font_Address = settings.getString("Font_Address", "mitra.ttf");
		
		// The root and example titles always use SKOODKBD. Only the other six views take their
		// fonts from the stored settings.
		Typeface typeSKOOD = Typeface.createFromAsset(getAssets(), "fonts/SKOODKBD.TTF");
		Typeface typeRISHEH = Typeface.createFromAsset(getAssets(), "fonts/" + Font_Rishe);
		Typeface typeTARJ = Typeface.createFromAsset(getAssets(), "fonts/" + Font_Tarj);
		Typeface VAJEH = Typeface.createFromAsset(getAssets(), "fonts/" + Font_Vajeh);
		Typeface MESAL = Typeface.createFromAsset(getAssets(), "fonts/" + Font_Mesal);
		Typeface MESALTARJ = Typeface.createFromAsset(getAssets(), "fonts/" + Font_Mesal_Tarj);
		Typeface ADDRESS = Typeface.createFromAsset(getAssets(), "fonts/" + Font_Address);

		tv_vajeh.setTypeface(VAJEH);
		tv_tarjomeh.setTypeface(typeTARJ);
		tv_risheh_title.setTypeface(typeSKOOD);
		tv_risheh.setTypeface(typeRISHEH);
		tv_mesal_title.setTypeface(typeSKOOD);
		tv_mesal.setTypeface(MESAL);
		tv_mesal_tarjomeh.setTypeface(MESALTARJ);
		tv_address.setTypeface(ADDRESS);

		// Each tap moves to the next font in the cycle me_quran, mitra, SKOODKBD, BZar and back to
		// me_quran, commits it, and reloads the typeface from the new name. A stored name outside
		// these four matches no branch, so the font stays the same.
		tv_vajeh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Font_Vajeh.equals("me_quran.ttf")) {
					settings.edit().putString("Font_Vajeh", "mitra.ttf").commit();
					Font_Vajeh = "mitra.ttf";
				} else if (Font_Vajeh.equals("mitra.ttf")) {
					settings.edit().putString("Font_Vajeh", "SKOODKBD.TTF")
							.commit();
					Font_Vajeh = "SKOODKBD.TTF";
				} else if (Font_Vajeh.equals("SKOODKBD.TTF")) {
					settings.edit().putString("Font_Vajeh", "BZar.ttf").commit();
					Font_Vajeh = "BZar.ttf";
				} else if (Font_Vajeh.equals("BZar.ttf")) {
					settings.edit().putString("Font_Vajeh", "me_quran.ttf")
							.commit();
					Font_Vajeh = "me_quran.ttf";
				}

				Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/" + Font_Vajeh);
				tv_vajeh.setTypeface(myFont);

			}
		});

		// Same four-font cycle as the word view, stored under Font_Tarj.
		tv_tarjomeh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Font_Tarj.equals("me_quran.ttf")) {
					settings.edit().putString("Font_Tarj", "mitra.ttf").commit();
					Font_Tarj = "mitra.ttf";
				} else if (Font_Tarj.equals("mitra.ttf")) {
					settings.edit().putString("Font_Tarj", "SKOODKBD.TTF").commit();
					Font_Tarj = "SKOODKBD.TTF";
				} else if (Font_Tarj.equals("SKOODKBD.TTF")) {
					settings.edit().putString("Font_Tarj", "BZar.ttf").commit();
					Font_Tarj = "BZar.ttf";
				} else if (Font_Tarj.equals("BZar.ttf")) {
					settings.edit().putString("Font_Tarj", "me_quran.ttf").commit();
					Font_Tarj = "me_quran.ttf";
				}

				Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/" + Font_Tarj);
				tv_tarjomeh.setTypeface(myFont);

			}
		});

		// Same four-font cycle, stored under Font_Rishe. Its default is SKOODKBD, so the first tap
		// moves it to BZar.
		tv_risheh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Font_Rishe.equals("me_quran.ttf")) {
					settings.edit().putString("Font_Rishe", "mitra.ttf")
							.commit();
					Font_Rishe = "mitra.ttf";
				} else if (Font_Rishe.equals("mitra.ttf")) {
					settings.edit()
							.putString("Font_Rishe", "SKOODKBD.TTF").commit();
					Font_Rishe = "SKOODKBD.TTF";
				} else if (Font_Rishe.equals("SKOODKBD.TTF")) {
					settings.edit().putString("Font_Rishe", "BZar.ttf")
							.commit();
					Font_Rishe = "BZar.ttf";
				} else if (Font_Rishe.equals("BZar.ttf")) {
					settings.edit().putString("Font_Rishe", "me_quran.ttf")
							.commit();
					Font_Rishe = "me_quran.ttf";
				}

				Typeface myFont = Typeface.createFromAsset(getAssets(),
						"fonts/" + Font_Rishe);
				tv_risheh.setTypeface(myFont);

			}
		});

		// Same four-font cycle for the example verse, stored under Font_Mesal.
		tv_mesal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Font_Mesal.equals("me_quran.ttf")) {
					settings.edit().putString("Font_Mesal", "mitra.ttf")
							.commit();
					Font_Mesal = "mitra.ttf";
				} else if (Font_Mesal.equals("mitra.ttf")) {
					settings.edit()
							.putString("Font_Mesal", "SKOODKBD.TTF").commit();
					Font_Mesal = "SKOODKBD.TTF";
				} else if (Font_Mesal.equals("SKOODKBD.TTF")) {
					settings.edit().putString("Font_Mesal", "BZar.ttf")
							.commit();
					Font_Mesal = "BZar.ttf";
				} else if (Font_Mesal.equals("BZar.ttf")) {
					settings.edit().putString("Font_Mesal", "me_quran.ttf")
							.commit();
					Font_Mesal = "me_quran.ttf";
				}

				Typeface myFont = Typeface.createFromAsset(getAssets(),
						"fonts/" + Font_Mesal);
				tv_mesal.setTypeface(myFont);

			}
		});

		// Same four-font cycle for the example translation, stored under Font_Mesal_Tarj.
		tv_mesal_tarjomeh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Font_Mesal_Tarj.equals("me_quran.ttf")) {
					settings.edit()
							.putString("Font_Mesal_Tarj", "mitra.ttf")
							.commit();
					Font_Mesal_Tarj = "mitra.ttf";
				} else if (Font_Mesal_Tarj.equals("mitra.ttf")) {
					settings.edit()
							.putString("Font_Mesal_Tarj", "SKOODKBD.TTF")
							.commit();
					Font_Mesal_Tarj = "SKOODKBD.TTF";
				} else if (Font_Mesal_Tarj.equals("SKOODKBD.TTF")) {
					settings.edit()
							.putString("Font_Mesal_Tarj", "BZar.ttf").commit();
					Font_Mesal_Tarj = "BZar.ttf";
				} else if (Font_Mesal_Tarj.equals("BZar.ttf")) {
					settings.edit()
							.putString("Font_Mesal_Tarj", "me_quran.ttf")
							.commit();
					Font_Mesal_Tarj = "me_quran.ttf";
				}

				Typeface myFont = Typeface.createFromAsset(getAssets(),
						"fonts/" + Font_Mesal_Tarj);
				tv_mesal_tarjomeh.setTypeface(myFont);

			}
		});

		// Same four-font cycle for the location line, stored under Font_Address.
		tv_address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Font_Address.equals("me_quran.ttf")) {
					settings.edit().putString("Font_Address", "mitra.ttf")
							.commit();
					Font_Address = "mitra.ttf";
				} else if (Font_Address.equals("mitra.ttf")) {
					settings.edit()
							.putString("Font_Address", "SKOODKBD.TTF").commit();
					Font_Address = "SKOODKBD.TTF";
				} else if (Font_Address.equals("SKOODKBD.TTF")) {
					settings.edit().putString("Font_Address", "BZar.ttf")
							.commit();
					Font_Address = "BZar.ttf";
				} else if (Font_Address.equals("BZar.ttf")) {
					settings.edit().putString("Font_Address", "me_quran.ttf")
							.commit();
					Font_Address = "me_quran.ttf";
				}

				Typeface myFont = Typeface.createFromAsset(getAssets(),
						"fonts/" + Font_Address);
				tv_address.setTypeface(myFont);

			}
		});

		// vajeh, risheh and tarjomeh pass through ApiCrypter.GetNormalText before display, while
		// mesal and mesaltarjomeh are shown exactly as read.
		ApiCrypter api = new ApiCrypter();

		tv_vajeh.setText(api.GetNormalText(Utility.GetColumnValue(c, "vajeh")));
		// Kept for speech_vajeh, so the speech engine receives the same decoded text that tv_vajeh
		// shows.
		Vajeh = api.GetNormalText(Utility.GetColumnValue(c, "vajeh")); // for speech

		tv_mesal.setText(Utility.GetColumnValue(c, "mesal"));
		Mesal = Utility.GetColumnValue(c, "mesal"); // for speech

		tv_mesal_tarjomeh.setText(Utility.GetColumnValue(c, "mesaltarjomeh"));
		String risheh=api.GetNormalText(Utility.GetColumnValue(c,"risheh"));
		// A root shorter than two characters, an empty one included, hides both the root and its
		// title. The text is still set on the hidden view below.
		if (risheh.length()<2) {
			tv_risheh.setVisibility(View.GONE);
			tv_risheh_title.setVisibility(View.GONE);
		}
		tv_risheh.setText(api.GetNormalText(Utility.GetColumnValue(c, "risheh")));
		tv_tarjomeh.setText(api.GetNormalText(Utility.GetColumnValue(c,"tarjomeh")));

		// Builds one parenthesised line from three columns. With page 5 and ayahnumber 7 it reads,
		// in Persian, (page 5, surah name, verse 7), with Persian commas between the parts.
		String addressText = "(صفحه " + Utility.GetColumnValue(c, "page");
		addressText += "، سوره " + Utility.GetColumnValue(c, "name");
		addressText = addressText + "، آیه " + Utility.GetColumnValue(c, "ayahnumber")+ ")";
		tv_address.setText(addressText);

		// is_fav
		TestAdapter db_fav = new TestAdapter(this, "fav");
		db_fav.createDatabase();
		db_fav.open();

		// Any matching row counts as favourite, so one row and several rows give the same result.
		Cursor check_cr = db_fav.checkIsFav(SelectedWord);
		if (check_cr.getCount() > 0) {
			is_fav = true;
		}

		// Every value has been copied into views or fields by now, so both cursors and both
		// adapters can be closed.
		c.close();
		db.close();
		db_fav.close();
		check_cr.close();
		
		 // On the very first show, the layout's own sizes are saved in pixels under each view's
		 // name. Every later launch applies the saved sizes instead, so zoom changes survive
		 // restarts. The location line is not included and always keeps its layout size.
		 SharedPreferences settings_size = PreferenceManager
         .getDefaultSharedPreferences(this); boolean
         settingsShowed=settings_size.getBoolean (
         "WordDetailsFirstShowed", false); if (!settingsShowed) {
         settings_size.edit
         ().putFloat("tv_vajeh",tv_vajeh.getTextSize()).commit();
         settings_size.edit().putFloat("tv_tarjomeh",
         tv_tarjomeh.getTextSize()).commit();
         settings_size.edit().putFloat("tv_risheh",
         tv_risheh.getTextSize()).commit();
         settings_size.edit().putFloat("tv_mesal",
         tv_mesal.getTextSize()).commit();
         settings_size.edit().putFloat("tv_mesal_tarjomeh",
         tv_mesal_tarjomeh.getTextSize()).commit();
        
         // Setting the flag sends every later launch into the else branch, which reads the sizes
         // saved here.
         settings_size.edit
         ().putBoolean("WordDetailsFirstShowed",true).commit(); }
         else { tv_vajeh.setTextSize(TypedValue.
         COMPLEX_UNIT_PX,settings_size.getFloat("tv_vajeh",1));
         tv_tarjomeh.setTextSize
         (TypedValue.COMPLEX_UNIT_PX,settings_size.getFloat( "tv_tarjomeh",1));
         tv_risheh.setTextSize(TypedValue.COMPLEX_UNIT_PX,
         settings_size.getFloat("tv_risheh",1)); tv_mesal.setTextSize
         (TypedValue
         .COMPLEX_UNIT_PX,settings_size.getFloat("tv_mesal",1));
         tv_mesal_tarjomeh.
         setTextSize(TypedValue.COMPLEX_UNIT_PX,
         settings_size.getFloat("tv_mesal_tarjomeh",1)); } ImageView
         button_Zoomin=(ImageView)findViewById(R.id.imageViewZoomIn);
         ImageView
         button_Zoomout=(ImageView)findViewById(R.id.imageViewZoomOut);
        
         // Zoom in adds 4 px to the word and its translation and 2 px to the root, example and
         // example translation, commits the new values, then applies all five. For example, a word
         // at 40 px and an example at 30 px become 44 px and 32 px.
         button_Zoomin.setOnClickListener(new OnClickListener() {
        
         @Override public void onClick(View v) {
        
         settings_size.edit().putFloat("tv_vajeh",
         settings_size.getFloat("tv_vajeh", 1) + 4).commit();
         settings_size.edit
         ().putFloat("tv_tarjomeh",
         settings_size.getFloat("tv_tarjomeh", 1) + 4).commit();
         settings_size
         .edit().putFloat("tv_risheh",
         settings_size.getFloat("tv_risheh", 1) + 2).commit();
         settings_size
         .edit().putFloat("tv_mesal",
         settings_size.getFloat("tv_mesal", 1) + 2).commit();
         settings_size.edit().putFloat( "tv_mesal_tarjomeh",
         settings_size.getFloat("tv_mesal_tarjomeh", 1) + 2).commit();
        
         tv_vajeh.setTextSize
         (TypedValue.COMPLEX_UNIT_PX,settings_size.getFloat("tv_vajeh", 1));
         tv_tarjomeh.setTextSize(TypedValue.COMPLEX_UNIT_PX,
         settings_size.getFloat("tv_tarjomeh", 1));
         tv_risheh.setTextSize
         (TypedValue.COMPLEX_UNIT_PX,settings_size.getFloat("tv_risheh", 1));
         tv_mesal
         .setTextSize(TypedValue.COMPLEX_UNIT_PX,
         settings_size.getFloat("tv_mesal", 1));
         tv_mesal_tarjomeh.setTextSize
         (TypedValue.COMPLEX_UNIT_PX,
         settings_size.getFloat("tv_mesal_tarjomeh", 1));
        
         }
         });
        
         // Zoom out uses the same steps in reverse: 4 px less for the word and its translation, 2
         // px less for the other three. The values are committed first and then read back to set
         // each view.
         button_Zoomout
         .setOnClickListener(new OnClickListener() {
        
         @Override
         public void onClick(View v) {
         settings_size.edit().putFloat("tv_vajeh",
         settings_size.getFloat("tv_vajeh", 1) - 4).commit(); settings_size
         .edit( ).putFloat("tv_tarjomeh",
         settings_size.getFloat("tv_tarjomeh", 1) - 4).commit(); settings_size
         .edit().putFloat("tv_risheh",
         settings_size.getFloat("tv_risheh", 1) - 2).commit();
         settings_size.edit
         ().putFloat("tv_mesal", settings_size.getFloat ("tv_mesal", 1) -
         2).commit(); settings_size.
         edit().putFloat("tv_mesal_tarjomeh",
         settings_size.getFloat("tv_mesal_tarjomeh", 1) - 2).commit();
            
         tv_vajeh.setTextSize (TypedValue.COMPLEX_UNIT_PX,
         settings_size .getFloat("tv_vajeh", 1));
         tv_tarjomeh.setTextSize
         (TypedValue.COMPLEX_UNIT_PX,settings_size.getFloat("tv_tarjomeh", 1));
         tv_risheh
         .setTextSize(TypedValue.COMPLEX_UNIT_PX,
         settings_size.getFloat("tv_risheh", 1)); tv_mesal.setTextSize
         (TypedValue
         .COMPLEX_UNIT_PX,settings_size.getFloat("tv_mesal",1));
         tv_mesal_tarjomeh
         .setTextSize(TypedValue.COMPLEX_UNIT_PX,
         settings_size.getFloat("tv_mesal_tarjomeh", 1)); }
         });

		
		
		// onClick already runs on the UI thread, so runOnUiThread runs the body at once. The
		// status text is set before speak, and onPlaySuccessful clears it once playback completes.
		speech_vajeh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() {

					@SuppressWarnings("unused")
					@Override
					public void run() {
						try {
							// Without a network only a toast appears and speak is never called. A
							// NoNetworkException thrown by speak shows the same toast, a
							// BusyException is only printed, and any other exception is dropped.
							if(Utility.isNetworkAvailable(_context)){
								tv_status.setText("در حال دریافت صوت تلفظ...");
								
								synthesis.speak(Vajeh);
								
							}else{
								Toast.makeText(_context, "عدم اتصال به اینترنت", Toast.LENGTH_LONG).show();
							}
						} catch (BusyException ex) {
							ex.printStackTrace();
						} catch (NoNetworkException e){
							Toast.makeText(_context, "عدم اتصال به اینترنت", Toast.LENGTH_LONG).show();
							e.printStackTrace();
						} catch (Exception ex) {
							
						}
					}
				});
				
			} 
		});
		
		// Same flow as the word's speaker, but for the example text, and the status text is set
		// after speak returns.
		speech_mesal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() {

					@SuppressWarnings("unused")
					@Override
					public void run() {
						try {
							if (Utility.isNetworkAvailable(_context)) {
								
								
								synthesis.speak(Mesal);
								
								tv_status.setText("در حال دریافت صوت تلفظ...");
							} else {
								Toast.makeText(_context, "عدم اتصال به اینترنت",Toast.LENGTH_LONG).show();
							}
						} catch (BusyException ex) {
							ex.printStackTrace();
						} catch (NoNetworkException ee) {
							Toast.makeText(_context, "عدم اتصال به اینترنت",Toast.LENGTH_LONG).show();
							ee.printStackTrace();
						} catch (Exception ex) {
						}
					}
				});
				
			} 
		});
        
		
		
	}

	
	/**
	 * Gets the engine instance and attaches the playback callbacks. Only onPlaySuccessful and
	 * onPlayFailed touch the UI; the other callbacks just log.
	 */
	private void prepareTTSEngine() {
        try {
                synthesis = SpeechSynthesis.getInstance(this);
                synthesis.setSpeechSynthesisEvent(new SpeechSynthesisEvent() {
                        public void onPlaySuccessful() {
                                Log.i(TAG, "onPlaySuccessful");
                                
                                
                                tv_status.setText("");
                        }
                        public void onPlayStopped() {
                                Log.i(TAG, "onPlayStopped");
                        }
                        public void onPlayFailed(Exception e) {
                                Log.e(TAG, "onPlayFailed");
                                
                                // The dialog cannot be dismissed by back or by a tap outside. Its
                                // OK button has an empty handler, so pressing it simply closes the
                                // dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(WordDetailsActivity.this);
                                builder.setMessage("Error[TTSActivity]: " + e.toString())
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                                AlertDialog alert = builder.create();
                                alert.show();
                        }
                        public void onPlayStart() {
                                Log.i(TAG, "onPlayStart");
                        }
                        public void onPlayCanceled() {
                                Log.i(TAG, "onPlayCanceled");
                        }
                });
        } catch (InvalidApiKeyException e) {
                // getInstance threw, so synthesis keeps its previous value and the failure is
                // reported only through a log line and a toast.
                Log.e(TAG, "Invalid API key\n" + e.getStackTrace());
                Toast toast = Toast.makeText(_context, "ERROR: Invalid API key", Toast.LENGTH_LONG);
                toast.show();
        }
}
	
	
	/**
	 * Any number other than 1, 2 or 3 leaves mTitle as it was.
	 */
	public void onSectionAttached(int number) {
		switch (number) {
		case 1:
			mTitle = getString(R.string.title_section1);
			break;
		case 2:
			mTitle = getString(R.string.title_section2);
			break;
		case 3:
			mTitle = getString(R.string.title_section3);
			break;
		}
	}

	/**
	 * This is called from onCreateOptionsMenu, so it runs again after every
	 * supportInvalidateOptionsMenu. The "WordDetailsFirstHelpShowed" flag keeps the help popup to
	 * the first time only. Popup_Help_Show catches its own exceptions, and the flag is set only
	 * once the popup has shown.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		// Standard navigation mode, with the title turned on so that mTitle shows.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
		SharedPreferences prefesteghlal = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean showed = prefesteghlal.getBoolean(
				"WordDetailsFirstHelpShowed", false);
		// Because && short-circuits, Popup_Help_Show is not even called once the flag is true.
		if (!showed && Popup_Help_Show()) {
			prefesteghlal.edit()
					.putBoolean("WordDetailsFirstHelpShowed", true).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.word_details, menu);

		// Both branches give the help item the same icon; only the star depends on is_fav.
		MenuItem item = menu.findItem(R.id.action_favourite);
		MenuItem item_help = menu.findItem(R.id.action_help);
		if (is_fav) {
			item.setIcon(R.drawable.ic_menu_star_green);
			item_help.setIcon(R.drawable.ic_dropdown_help);
		} else {
			item.setIcon(R.drawable.ic_menu_star);
			item_help.setIcon(R.drawable.ic_dropdown_help);
		}

		// Runs on every menu build, including the rebuild that follows each favourite toggle.
		restoreActionBar();
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		// The settings and help items only show their popup and then fall through to the
		// superclass call; only the star item returns true here.
		if (id == R.id.action_tanzim) {
			//Popop Tanzim
			Popup_Tanzim_Show();
			
		}
		if (id == R.id.action_help) {
			// Popup Help
			Popup_Help_Show();
			
		}

		// The star inserts or deletes the id in the "fav" database and flips is_fav.
		// supportInvalidateOptionsMenu then rebuilds the menu, so the icon matches the new state.
		if (id == R.id.action_favourite) {
			if (!is_fav) {
				// insert into fav
				TestAdapter db_fav = new TestAdapter(this, "fav");
				db_fav.createDatabase();
				db_fav.open();
				db_fav.InsertToFavList(SelectedWord);

				db_fav.close();
				is_fav = true;
				supportInvalidateOptionsMenu();
				Toast.makeText(this, "به فهرست برگزیده ها افزوده شد",Toast.LENGTH_SHORT).show();
			} else {
				// delete from fav
				TestAdapter db_fav = new TestAdapter(this, "fav");
				db_fav.createDatabase();
				db_fav.open();
				db_fav.DeleteFromFavList(SelectedWord);
				db_fav.close();
				is_fav = false;
				supportInvalidateOptionsMenu();
				Toast.makeText(this, "از فهرست برگزیده ها حذف شد",Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Being focusable and touchable outside lets a tap outside close the popup. Any exception is
	 * swallowed, so the help simply does not appear, and false is returned.
	 */
	private boolean Popup_Help_Show() {
		try {
			// Uses the shared popup_content layout, whose caption is set in BZar with the help
			// text.
			PopupWindow popup = new PopupWindow(this);
			View layout = getLayoutInflater().inflate(R.layout.popup_content,	null);
			popup.setContentView(layout);

			Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/BZar.ttf");
			TextView tv_Caption = (TextView) popup.getContentView().findViewById(R.id.tvCaption);
			tv_Caption.setTypeface(font);
			tv_Caption.setText("با استفاده از ستاره در بالا، می توانید یک کلمه را به فهرست برگزیده ی خود اضافه کنید. این به شما کمک می کند کلمات دشوار را در دفعات بعدی راحت تر مرور کنید. علاوه بر آن، کلماتی را که به فهرست برگزیده اضافه کنید، به طور خودکار و هوشمند توسط نوار اعلان به شما یادآوری خواهد شد."
					+ " برای تغییر سایز فونت از علامت ذره بین در پایین صفحه استفاده کنید.");

			// The popup fills the full width, wraps its content in height, and is centred on the
			// screen.
			popup.setHeight(LayoutParams.WRAP_CONTENT);
			popup.setWidth(LayoutParams.MATCH_PARENT);
			popup.setOutsideTouchable(true);
			popup.setFocusable(true);
			popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Shows a dialog whose WebView loads the speech page for Vajeh, with a close button. Any
	 * exception is caught and dropped, so a failure shows nothing.
	 */
	private void Popup_Speech2() {
		try {			
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle("بارگذاری تلفظ");

			WebView wv = new WebView(this);			
				
			wv.getSettings().setJavaScriptEnabled(true);
		    wv.getSettings().setLoadsImagesAutomatically(true);            
		    wv.getSettings().setJavaScriptEnabled(true);
		    wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		    // This MyBrowser client is replaced by the setWebViewClient call further down, which
		    // also loads every followed link in the same view.
		    wv.setWebViewClient(new MyBrowser());
    		Random random = new Random();
    		// Each call puts a fresh random int, possibly negative, into the rnd query value, so
    		// requests for the same word still carry differing queries.
    		int rnd = random.nextInt();		    	
		    wv.loadUrl("http://speech.example/quranwords/speech.php?key_word=YOUR_KEY_WORD&rnd="+String.valueOf(rnd)+"&ar_str="+ Vajeh);

			wv.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView wv, String url) {
					wv.loadUrl(url);

					return true;
				}

			});

			alertDialogBuilder.setView(wv);
			alertDialogBuilder.setNegativeButton("بستن",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();

		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Keeps link navigation inside the WebView by loading the URL itself and returning true.
	 */
	private class MyBrowser extends WebViewClient {
        
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);        
	            return true;
	    }    
	}
	
	/**
	 * Loads the speech page for Vajeh into the WebView of popup_webview and shows it filling the
	 * screen, closable by a tap outside. Exceptions are caught and dropped.
	 */
	private void Popup_Speech() {
		try {

			PopupWindow popup = new PopupWindow(this);
			View layout = getLayoutInflater().inflate(R.layout.popup_webview,null);

			popup.setContentView(layout);

			WebView wvSpeech = (WebView) popup.getContentView().findViewById(R.id.webView1);
			Random random = new Random();
			wvSpeech.getSettings().setJavaScriptEnabled(true);
		    wvSpeech.getSettings().setLoadsImagesAutomatically(true);            
		    wvSpeech.getSettings().setJavaScriptEnabled(true);
		    wvSpeech.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		    // MyBrowser keeps any followed link inside this popup's WebView.
		    wvSpeech.setWebViewClient(new MyBrowser());
		    
    		int rnd = random.nextInt();
		    
		    wvSpeech.loadUrl("http://speech.example/quranwords/speech3.php?key_word=YOUR_KEY_WORD&rnd="+ String.valueOf(rnd)+"&ar_str="+Vajeh);		    

			popup.setHeight(LayoutParams.MATCH_PARENT);
			popup.setWidth(LayoutParams.MATCH_PARENT);
			popup.setOutsideTouchable(true);
			popup.setFocusable(true);
			popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Shows, in the shared popup_content layout, a note that tapping texts changes their font and
	 * that the magnifier icons change sizes. Any exception is ignored, so a failure shows nothing.
	 */
	private void Popup_Tanzim_Show() {
		try {
			PopupWindow popup = new PopupWindow(this);
			View layout = getLayoutInflater().inflate(R.layout.popup_content, null);

			popup.setContentView(layout);

			Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/BZar.ttf");
			TextView tv_Caption = (TextView) popup.getContentView().findViewById(R.id.tvCaption);
			tv_Caption.setTypeface(font);
			tv_Caption.setText("برای تغییر فونت، بر روی کلمات در قسمت های مختلف صفحه ضربه بزنید.\r\nبرای تغییر سایز از ذره بین های پایین صفحه استفاده کنید.");

			popup.setHeight(LayoutParams.WRAP_CONTENT);
			popup.setWidth(LayoutParams.MATCH_PARENT);
			popup.setOutsideTouchable(true);
			popup.setFocusable(true);
			popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		/**
		 * Empty public constructor so the framework can recreate the fragment by reflection.
		 */
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_word_details,
					container, false);
			return rootView;
		}
	}

}
