/*
 * Runs a flash-card quiz over colon-separated vocabulary entries loaded from an asset file in the
 * background. onCreate sets up three read-only text boxes, shows a non-cancelable loading dialog
 * and starts the load. onPostExecute then removes the dialog, shuffles the entries, enables the
 * buttons and shows the first prompt. After that, the forward and back buttons step a shared state
 * string and index through the entries, revealing one field per press and speaking the first field
 * through text-to-speech.
 */
package com.welbelio.learnkoreanyoutube.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.welbelio.learnkoreanyoutube.AnalyticsApplication;
import com.welbelio.learnkoreanyoutube.AssetFileReader;
import com.welbelio.learnkoreanyoutube.MyUtil;
import com.welbelio.learnkoreanyoutube.R;
import com.welbelio.learnkoreanyoutube.dlg.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

public class VocaActivity extends FragmentActivity {

	ListView lv;
	Tracker mTracker;
	TextToSpeech tts;
	EditText ed_up;
	EditText ed_down;
	EditText ed_middle;
	ImageButton backBtn;
	ImageButton goBtn;
	/**
	 * Position in quizs of the entry on screen; the buttons wrap it around both ends of the list.
	 */
	Integer cur_index = 0;
	/**
	 * Which fields are showing: "kor" shows only the first field, "read" adds the third, and "jap"
	 * adds the second. "question" holds only until loading finishes, and neither button handles
	 * it.
	 */
	String quizState = "question";
	/**
	 * Stays null until the background load completes, which is why both click handlers check it
	 * first.
	 */
	List<String> quizs = null;
	private FragmentManager fm;
	private LoadingDialog loadingDlg;
	LinearLayout adLayout;
	private AdView adView;
	/**
	 * Kept so onDestroy can cancel a load that is still running.
	 */
	private AsyncTask<Void, Void, List<AssetFileReader.FileObject>> loadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voca_activity);

		//makes fullscreen (hides the status bar)
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		
		// Analytics screen hits are sent only outside test builds.
		if(!MyUtil.TESTING) {
			// Get the tracker for the activity
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

			analytics.newTracker("UA-00000000-0");

			if (mTracker == null) {
				AnalyticsApplication application = (AnalyticsApplication) getApplication();
				mTracker = application.getTracker(
						AnalyticsApplication.TrackerName.APP_TRACKER);

				mTracker.setScreenName("VocaActivity");
				mTracker.send(new HitBuilders.AppViewBuilder().build());
			}
		}
		
		// Initialization is asynchronous, so the Korean locale is applied in the callback and only
		// when status is not ERROR.
		tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
			
			@Override
			public void onInit(int status) {
				if(status != TextToSpeech.ERROR) {
					tts.setLanguage(Locale.KOREAN);
				}				
			}
		});
		
		ed_up = findViewById(R.id.edit_up);
		ed_up.setTextSize(40);
		// Display-only: not focusable or clickable, so no keyboard opens and the quiz text cannot
		// be edited.
		ed_up.setFocusable(false);
		ed_up.setClickable(false);
		ed_up.setGravity(Gravity.CENTER_HORIZONTAL);
		
		ed_down = findViewById(R.id.edit_down);
		ed_down.setTextSize(40);
		ed_down.setGravity(Gravity.CENTER_HORIZONTAL);
		ed_down.setFocusable(false);
		ed_down.setClickable(false);
		
		ed_middle = findViewById(R.id.edit_middle);
		ed_middle.setTextSize(40);
		ed_middle.setGravity(Gravity.CENTER_HORIZONTAL);
		ed_middle.setFocusable(false);
		ed_middle.setClickable(false);
		
		// show loading dialog
		fm = getSupportFragmentManager();
		loadingDlg = new LoadingDialog();
		loadingDlg.setMsg("loading...");
		// Non-cancelable and without an OK button, so only onPostExecute removes it.
		loadingDlg.setCancelable(false);
		loadingDlg.setNoBtn(true);
		loadingDlg.show(fm, null);	
		
		retrieveContent();
		
		backBtn = findViewById(R.id.backbtn);
		// Disabled until onPostExecute enables both buttons once the entries are loaded.
		backBtn.setEnabled(false);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(quizs != null) {
					// Back from the first-field-only state moves to the previous entry and shows
					// it fully revealed, wrapping from 0 to the last index. For example, index 0
					// of 5 entries becomes index 4 in state "jap".
					if(quizState.equals("kor")) {
						if(cur_index > 0) {
							cur_index--;
						} else {
							cur_index = quizs.size()-1;
						}
						String sentence = quizs.get(cur_index);
						// Each entry splits on ':' into first, second and third tokens.
						// StringTokenizer skips empty fields, so an entry with fewer than three
						// non-empty tokens makes nextToken throw NoSuchElementException.
						StringTokenizer tok = new StringTokenizer(sentence,":");
						String kor = tok.nextToken();
						String jap = tok.nextToken();
						String read = tok.nextToken();
						ed_up.setText(kor);
						ed_middle.setText(read);
						ed_down.setText(jap);
						quizState = "jap";
					} else if(quizState.equals("read")) {
						String sentence = quizs.get(cur_index);
						StringTokenizer tok = new StringTokenizer(sentence,":");
						String kor = tok.nextToken();
						tok.nextToken();
						tok.nextToken();
						ed_up.setText(kor);
						ed_middle.setText("");
						ed_down.setText("");
						quizState = "kor";
					} else if(quizState.equals("jap")) {
						String sentence = quizs.get(cur_index);
						StringTokenizer tok = new StringTokenizer(sentence,":");
						String kor = tok.nextToken();
						tok.nextToken();
						String read = tok.nextToken();
						ed_up.setText(kor);
						ed_middle.setText(read);
						ed_down.setText("");
						quizState = "read";
					}					
				}			
			}			
		});
		
		goBtn = findViewById(R.id.gobtn);
		goBtn.setEnabled(false);
		goBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(quizs != null) {
					// Forward cycle per entry: "kor" to "read" reveals the third field and speaks
					// the first, "read" to "jap" reveals the second, and "jap" advances to the
					// next entry showing only its first field.
					if(quizState.equals("kor")) {
						String sentence = quizs.get(cur_index);
						StringTokenizer tok = new StringTokenizer(sentence,":");
						String kor = tok.nextToken();
						tok.nextToken();
						String read = tok.nextToken();
						ed_up.setText(kor);
						ed_middle.setText(read);
						ed_down.setText("");
						// QUEUE_FLUSH drops any speech still playing, so fast presses do not pile
						// up.
						tts.speak(kor, TextToSpeech.QUEUE_FLUSH, null);
						quizState = "read";
					} else if(quizState.equals("read")) {
						String sentence = quizs.get(cur_index);
						StringTokenizer tok = new StringTokenizer(sentence,":");
						String kor = tok.nextToken();
						String jap = tok.nextToken();
						String read = tok.nextToken();
						ed_up.setText(kor);
						ed_middle.setText(read);
						ed_down.setText(jap);
						quizState = "jap";
					} else if(quizState.equals("jap")) {
						// Wraps from the last entry back to index 0; with 5 entries, index 4
						// becomes 0.
						if(cur_index < quizs.size()-1) {
							cur_index++;
						} else {
							cur_index = 0;
						}
						String sentence = quizs.get(cur_index);
						StringTokenizer tok = new StringTokenizer(sentence,":");
						String kor = tok.nextToken();
						tok.nextToken();
						tok.nextToken();
						ed_up.setText(kor);
						ed_middle.setText("");
						ed_down.setText("");
						quizState = "kor";
					}					
				}			
			}			
		});
		showAd();
	}
	
	private void retrieveContent() {
		loadTask = new AsyncTask<Void, Void, List<AssetFileReader.FileObject>>() {
			@Override
			protected List<AssetFileReader.FileObject> doInBackground(Void... params) {
				// Runs off the UI thread; the loaded list is handed to onPostExecute on the UI
				// thread.
				return AssetFileReader.getFileObjects(getApplicationContext(), "voca.txt", 1);
			}
			
			@Override
			protected void onPostExecute(List<AssetFileReader.FileObject> result) {
				// commitAllowingStateLoss lets the dialog be removed even after the activity state
				// has been saved, where a plain commit would throw IllegalStateException.
				fm.beginTransaction().remove(loadingDlg).commitAllowingStateLoss();
				cur_index = 0;
				quizs = new ArrayList<String>();
				for(AssetFileReader.FileObject obj: result) {
					// Only the first string of each file object is kept as the quiz entry.
					quizs.add(obj.getStr(0));
				}
				// Seeding with the current time gives a different order on each load.
				Collections.shuffle(quizs, new Random(System.currentTimeMillis()));
				goBtn.setEnabled(true);
				backBtn.setEnabled(true);
				// prompt user
				String sentence = quizs.get(cur_index);
				// The list must hold at least one entry, or the get above throws
				// IndexOutOfBoundsException.
				StringTokenizer tok = new StringTokenizer(sentence,":");
				String kor = tok.nextToken();
				tok.nextToken();
				tok.nextToken();
				ed_up.setText(kor);
				ed_middle.setText("");
				ed_down.setText("");
				quizState = "kor";
			}			
		}.execute(null, null, null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}	
	
	@Override
	protected void onDestroy() {
		// cancel(false) does not interrupt the read, but it keeps onPostExecute from running
		// against the views of a destroyed activity.
		loadTask.cancel(false);
		super.onDestroy();
	}
	private void showAd() {
    	adView = new AdView(this);
    	// SMART_BANNER sizes the ad to the screen width; the view goes into the adSpace layout
    	// before loading.
    	adView.setAdSize(AdSize.SMART_BANNER);
    	adView.setAdUnitId(MyUtil.AD_UNIT_ID);
    	
    	adLayout= findViewById(R.id.adSpace);
    	adLayout.addView(adView);
    	// Test builds register the emulator and a test device, so those devices are served test
    	// ads.
    	if(MyUtil.TESTING) {
			AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(MyUtil.testDeviceId)
				.build();
			adView.loadAd(adRequest);
		} else {
			AdRequest adRequest = new AdRequest.Builder()
				.build();
			adView.loadAd(adRequest);
		}
		
    }
}
