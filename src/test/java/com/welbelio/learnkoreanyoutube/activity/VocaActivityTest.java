/*
 * Robolectric tests that start the app's launcher activity with its AsyncTasks held on a paused
 * executor, so the loading state can be checked before load() lets the queued work finish. Helpers
 * read the three text fields as one "up|middle|down" string, and card() builds the expected string
 * from the activity's own quizs entries, so the tests hold whatever order the deck is shuffled
 * into. The ad and analytics tests check the lines that AdView and Tracker write to the log.
 */
package com.welbelio.learnkoreanyoutube.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.welbelio.learnkoreanyoutube.AnalyticsApplication;
import com.welbelio.learnkoreanyoutube.MyUtil;
import com.welbelio.learnkoreanyoutube.R;
import com.welbelio.learnkoreanyoutube.dlg.LoadingDialog;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class VocaActivityTest {
	PausedExecutorService executor = new PausedExecutorService();
	ActivityController<VocaActivity> controller;
	VocaActivity activity;

	@Before
	public void start() {
		// Must run before the activity is built so its AsyncTasks queue here instead of running at
		// once.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.welbelio.learnkoreanyoutube");
		// Checks that the manifest's launcher entry is VocaActivity, so the test starts the app
		// the way a launcher would.
		assertEquals(VocaActivity.class.getName(), launcher.getComponent().getClassName());
		activity = (controller = Robolectric.buildActivity(VocaActivity.class, launcher).setup()).get();
	}

	void load() {
		// Runs the queued background work first, then idles the main looper so the results it
		// posted reach the views.
		executor.runAll();
		shadowOf(getMainLooper()).idle();
	}

	String text(Dialog d, int id) {
		// A null dialog means reading from the activity's own views.
		return ((TextView) (d == null ? activity.findViewById(id) : d.findViewById(id))).getText().toString();
	}

	String fields() {
		return text(null, R.id.edit_up) + "|" + text(null, R.id.edit_middle) + "|" + text(null, R.id.edit_down);
	}

	String click(int id) {
		activity.findViewById(id).performClick();
		return fields();
	}

	// card i of the shuffled deck as the three fields show it with `shown` parts: word, reading, meaning
	String card(int i, int shown) {
		// The index wraps both ways: with 6 cards, i = -1 gives (-1 + 6) % 6 = 5 and i = 6 gives
		// 0.
		String[] c = activity.quizs.get((i + activity.quizs.size()) % activity.quizs.size()).split(":");
		return c[0] + "|" + (shown > 1 ? c[2] : "") + "|" + (shown > 2 ? c[1] : "");
	}

	@Test
	public void startShowsLoadingThenFirstWord() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("loading...", text(d, R.id.textView1));
		assertEquals(View.INVISIBLE, d.findViewById(R.id.button1).getVisibility());
		assertFalse(activity.findViewById(R.id.gobtn).isEnabled());
		load();
		assertFalse(d.isShowing());
		assertEquals(6, activity.quizs.size());
		assertEquals(card(0, 1), fields());
		assertTrue(activity.findViewById(R.id.gobtn).isEnabled());
		assertTrue(activity.findViewById(R.id.backbtn).isEnabled());
	}

	@Test
	public void loadingEndsAfterRotatingAndBackgrounding() {
		// Rotates and then backgrounds the activity while loading is still queued; the result must
		// still reach the recreated activity's fields.
		activity = controller.recreate().get();
		controller.pause().saveInstanceState(new android.os.Bundle()).stop();
		load();
		assertEquals(card(0, 1), fields());
	}

	@Test
	public void goWalksWordReadingMeaningThenNextCard() {
		load();
		ShadowTextToSpeech tts = shadowOf(activity.tts);
		// Fires the TTS init callback by hand; on success the activity is expected to pick Korean.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(Locale.KOREAN, tts.getCurrentLanguage());
		// Each card takes three go clicks: middle field plus spoken word, then the bottom field,
		// then the next card; at the last card i + 1 checks the wrap to card 0.
		for (int i = 0; i < activity.quizs.size(); i++) {
			assertEquals(card(i, 2), click(R.id.gobtn));
			assertEquals(activity.quizs.get(i).split(":")[0], tts.getLastSpokenText());
			assertEquals(card(i, 3), click(R.id.gobtn));
			assertEquals(card(i + 1, 1), click(R.id.gobtn));
		}
	}

	@Test
	public void backWalksTheOtherWay() {
		load();
		// Back from the first card goes to the last card fully shown, then hides one field per
		// click before stepping to the card before it.
		assertEquals(card(-1, 3), click(R.id.backbtn));
		assertEquals(card(-1, 2), click(R.id.backbtn));
		assertEquals(card(-1, 1), click(R.id.backbtn));
		assertEquals(card(-2, 3), click(R.id.backbtn));
	}

	@Test
	public void bannerAdIsLoadedInAdSpace() {
		assertTrue(((LinearLayout) activity.findViewById(R.id.adSpace)).getChildAt(0) instanceof AdView);
		// The first Ads log line must name the ad unit id with an empty test device list.
		assertEquals("loadAd " + MyUtil.AD_UNIT_ID + " []", ShadowLog.getLogsForTag("Ads").get(0).msg);
	}

	@Test
	public void screenViewIsSentToTheAppTracker() {
		// The activity must hold the Tracker cached by the application, not a new one.
		assertSame(((AnalyticsApplication) activity.getApplication()).getTracker(AnalyticsApplication.TrackerName.APP_TRACKER), activity.mTracker);
		assertEquals("UA-00000000-0 VocaActivity {&t=appview}", ShadowLog.getLogsForTag("Analytics").get(0).msg);
	}

	@Test
	public void loadingDialogWithOkShowsMessageAndCloses() {
		LoadingDialog dlg = new LoadingDialog();
		dlg.setMsg("saved");
		dlg.setNoBtn(false);
		dlg.show(activity.getSupportFragmentManager(), "info");
		// Lets the fragment transaction commit so the dialog exists before it is looked up.
		shadowOf(getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("saved", text(d, R.id.textView1));
		assertEquals("Ok", text(d, R.id.button1));
		d.findViewById(R.id.button1).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(d.isShowing());
	}
}
