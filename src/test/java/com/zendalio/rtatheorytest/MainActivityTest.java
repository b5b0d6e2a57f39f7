/*
 * Drives MainActivity under Robolectric through a three-question test. Each case starts the
 * activity with an APP_LOCALE extra, checks a radio button, presses Next, then reads the text
 * views and the latest dialog. A wrong pick raises a dialog with the right answer, while Next with
 * nothing checked moves on silently. So the first dialog met while skipping is the score dialog.
 */
package com.zendalio.rtatheorytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * A null locale leaves the extra null, and the tests expect English text then. setup carries
	 * the activity through create, start and resume, so the views are filled before any read.
	 */
	private MainActivity start(String locale) {
		Intent intent = new Intent().putExtra("APP_LOCALE", locale);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * checked is a view id; 0 leaves every option unchecked before Next is pressed.
	 */
	private void next(MainActivity activity, int checked) {
		if (checked != 0) {
			((RadioButton) activity.findViewById(checked)).setChecked(true);
		}
		activity.findViewById(R.id.button1).performClick();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs anything the click posted to the main thread before the test
		// reads the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Skips to the end and returns the result dialog's message. */
	private String finish(MainActivity activity) {
		// Only a dialog ends this loop, so a dialog left from an earlier step would stop it at
		// once; callers reset ShadowAlertDialog first.
		while (ShadowAlertDialog.getLatestAlertDialog() == null) {
			next(activity, 0);
		}
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startsOnTheFirstQuestionInEnglish() {
		MainActivity activity = start(null);
		assertEquals("Question 1: What should you do when the traffic light turns amber?", text(activity, R.id.textView1));
		assertEquals("Speed up to pass", text(activity, R.id.radio0));
		assertEquals("Stop if it is safe to do so", text(activity, R.id.radio1));
		assertEquals("Sound the horn", text(activity, R.id.radio2));
		assertEquals("Next", text(activity, R.id.button1));
		assertEquals(View.GONE, activity.findViewById(R.id.trafficSign).getVisibility());
		// The stub ad classes log under the tag Ads; the banner line must come before the
		// interstitial's, whose unit id is test-interstitial.
		assertEquals("banner loaded", ShadowLog.getLogsForTag("Ads").get(0).msg);
		assertEquals("interstitial test-interstitial loaded", ShadowLog.getLogsForTag("Ads").get(1).msg);
	}

	@Test
	public void wrongAnswerShowsTheRightOneAndCountsNothing() {
		MainActivity activity = start(null);
		next(activity, R.id.radio0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("The correct answer is", shadowOf(dialog).getTitle().toString());
		assertEquals("Stop if it is safe to do so", shadowOf(dialog).getMessage().toString());
		// The wrong pick keeps question 1 shown until the dialog's positive button is pressed.
		assertTrue(text(activity, R.id.textView1).startsWith("Question 1:"));
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Question 2: Identify the sign.", text(activity, R.id.textView1));
		// Without this reset, finish would return the answer dialog's message at once.
		ShadowAlertDialog.reset();
		assertEquals("Your score is 0 out of 3.", finish(activity));
	}

	@Test
	public void nothingCheckedMovesOnWithoutAPoint() {
		MainActivity activity = start(null);
		next(activity, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Question 2: Identify the sign.", text(activity, R.id.textView1));
		assertEquals("Your score is 0 out of 3.", finish(activity));
	}

	@Test
	public void signQuestionShowsItsDrawable() {
		MainActivity activity = start(null);
		next(activity, 0);
		ImageView sign = (ImageView) activity.findViewById(R.id.trafficSign);
		assertEquals(View.VISIBLE, sign.getVisibility());
		assertEquals(R.drawable.sign_stop, shadowOf(sign.getDrawable()).getCreatedFromResId());
		assertEquals("Stop", text(activity, R.id.radio0));
	}

	@Test
	public void rightAnswersCountAndTheEndShowsTheScoreAndStartsAgain() {
		MainActivity activity = start(null);
		// The right answers are radio1, radio0 and radio2 for questions 1 to 3, and a right pick
		// raises no dialog.
		next(activity, R.id.radio1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		next(activity, R.id.radio0);
		next(activity, R.id.radio2);
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Test Result", shadowOf(result).getTitle().toString());
		assertEquals("Your score is 3 out of 3.", shadowOf(result).getMessage().toString());
		// Pressing the score dialog's positive button starts over at question 1 with the score
		// back at 0.
		click(result, AlertDialog.BUTTON_POSITIVE);
		assertTrue(text(activity, R.id.textView1).startsWith("Question 1:"));
		ShadowAlertDialog.reset();
		assertEquals("Your score is 0 out of 3.", finish(activity));
	}

	@Test
	public void arabicAndUrduReadRightToLeft() {
		// Each row holds a locale, the start of question 1's text, the Next label and the first
		// option's text.
		String[][] cases = {
				{"ar", "\u0627\u0644\u0633\u0624\u0627\u0644 1:", "\u0627\u0644\u062a\u0627\u0644\u064a",
						"\u062a\u0633\u0631\u0639 \u0644\u062a\u0639\u0628\u0631"},
				{"ur", "\u0633\u0648\u0627\u0644 1:", "\u0627\u06af\u0644\u0627",
						"\u062a\u06cc\u0632 \u0686\u0644\u0627 \u06a9\u0631 \u06af\u0632\u0631 \u062c\u0627\u0626\u06cc\u06ba"}};
		for (String[] c : cases) {
			MainActivity activity = start(c[0]);
			assertTrue(text(activity, R.id.textView1).startsWith(c[1] + " "));
			assertEquals(c[2], text(activity, R.id.button1));
			assertEquals(c[3], text(activity, R.id.radio0));
			assertEquals(View.LAYOUT_DIRECTION_RTL, activity.findViewById(R.id.linearLayout).getLayoutDirection());
		}
	}
}
