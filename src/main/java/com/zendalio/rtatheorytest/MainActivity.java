/*
 * Runs a three-option multiple-choice quiz. onCreate picks a locale from the APP_LOCALE intent
 * extra, loads that locale's message bundle and question XML from assets, then shows the questions
 * one at a time. The shared index qid drives the flow: setQuestionView fills the views from
 * currentQ and advances qid, and checkNextQuestion shows either the next question or a result
 * dialog once qid reaches the list size. score counts correct answers and is reset together with
 * qid when the user starts again. A banner ad and an interstitial ad are requested at creation,
 * and the interstitial is shown or reloaded at fixed qid values.
 */
package com.zendalio.rtatheorytest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainActivity extends AppCompatActivity {

	private Question currentQ;
	private RadioGroup radionGroup;
	private ImageView signImageView;
	private TextView txtQuestion;
	private RadioButton rda;
	private RadioButton rdb;
	private RadioButton rdc;
	private Button butNext;
	private int score=0;
	/**
	 * Index of the next question to load. Right after setQuestionView it equals the 1-based number
	 * of the question on screen, so it is 1 while the first question is shown.
	 */
	private int qid=0;
	private List<Question> questionList;
	private InterstitialAd interstitial;
	private AdView mAdView;

	/**
	 * Keys into the loaded properties bundle. The values for QUESTION, IDENTIFY_SIGN and
	 * YOUR_SCORE are used as templates whose @ marker, and # for YOUR_SCORE, are replaced with
	 * numbers.
	 */
	private static String QUESTION = "question";
	private static String IDENTIFY_SIGN = "identifyTheSign";
	private static String NEXT_QUESTION = "nextQuestion";
	private static String CORRECT_ANS = "correctAnswerIs";
	private static String OK = "ok";
	private static String TEST_RESULT = "testResult";
	private static String YOUR_SCORE = "yourScore";
	private static String START_AGAIN = "startAgain";
	/**
	 * Besides the bundle, this also decides which question file loadAllQuestions opens, so it must
	 * be set before that call.
	 */
	private AppLocale locale = AppLocale.EN;
	private ResourceBundle resourceBundle;
	private String reqParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		/*
		 * Check the Arabic, Urdu Languages
		 */
		if(reqParam == null || reqParam.isEmpty()) {
			// The extra is compared case-insensitively; a missing value or any value other than ar
			// or ur falls back to English.
			reqParam = this.getIntent().getStringExtra("APP_LOCALE");
		}
		try {
			if(reqParam != null && reqParam.equalsIgnoreCase("ar")) {
				locale = AppLocale.AR;
				InputStream messages = this.getApplicationContext().getAssets().open("Messages_ar.properties");
				resourceBundle = new PropertyResourceBundle(messages);
				messages.close();

				// Arabic and Urdu also switch the root layout to right-to-left.
				LinearLayout rLayout = (LinearLayout) findViewById(R.id.linearLayout);
				rLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);


			} else if(reqParam != null && reqParam.equalsIgnoreCase("ur")) {
				locale = AppLocale.UR;
				InputStream messages = this.getApplicationContext().getAssets().open("Messages_ur.properties");
				resourceBundle = new PropertyResourceBundle(messages);
				messages.close();

				LinearLayout rLayout = (LinearLayout) findViewById(R.id.linearLayout);
				rLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);


			} else {
				locale = AppLocale.EN;
				InputStream messages = this.getApplicationContext().getAssets().open("Messages_en.properties");
				resourceBundle = new PropertyResourceBundle(messages);
				messages.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs after the locale branch because the question file is chosen from locale.
		loadAllQuestions();
		radionGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		signImageView = (ImageView) findViewById(R.id.trafficSign);
		txtQuestion = (TextView) findViewById(R.id.textView1);
		rda = (RadioButton) findViewById(R.id.radio0);
		rdb = (RadioButton) findViewById(R.id.radio1);
		rdc = (RadioButton) findViewById(R.id.radio2);
		butNext = (Button) findViewById(R.id.button1);

		butNext.setText(resourceBundle.getString(NEXT_QUESTION));

		// qid is 0 here, so the first parsed question is shown and setQuestionView moves qid to 1.
		currentQ = getNextQuestion(qid);
		setQuestionView();

		butNext.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				RadioGroup grp = (RadioGroup) findViewById(R.id.radioGroup1);
				// With no option checked the id is View.NO_ID, findViewById returns null, and the
				// question is skipped with no change to the score.
				RadioButton answer = (RadioButton) findViewById(grp.getCheckedRadioButtonId());

				if(answer==null){
					checkNextQuestion();
				}else{

					// An answer counts as correct only when the checked button's label matches the
					// answer text exactly, so each answer element must repeat one option's text.
					if(currentQ.getAnswer().equals(answer.getText())){
						score++;
						checkNextQuestion();
					}else{

					// On a wrong answer the dialog shows the correct one, and the quiz advances
					// only when OK is pressed.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
					alertDialogBuilder.setTitle( resourceBundle.getString(CORRECT_ANS));
					alertDialogBuilder.setMessage(currentQ.getAnswer());
					alertDialogBuilder.setPositiveButton(resourceBundle.getString(OK),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.cancel();
							checkNextQuestion();
						}
					});

					alertDialogBuilder.setIcon(R.drawable.ic_launcher);
					alertDialogBuilder.show();
			
					}
				}
			}
		});
		
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The interstitial is created here and its first load is requested, so it may be ready by
		// the time the first display point is reached.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.full_screen_ad_unit_id));
		loadFullScreenAd();
	}

	/**
	 * Each call builds a fresh request; it runs at start and again at qid 30 to refill the
	 * interstitial.
	 */
	private void loadFullScreenAd(){
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	private void checkNextQuestion() {
		// A size greater than qid means unshown questions remain. For example, with 60 questions
		// qid is 60 after the last one is shown, so the next click opens the result dialog.
		if(questionList.size() > qid) {
		currentQ = getNextQuestion(qid);
		setQuestionView();
	}else{
		AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
		alertDialog.setTitle(resourceBundle.getString(TEST_RESULT));
		// @ becomes the score and # becomes qid, which at this point equals the number of
		// questions shown.
		alertDialog.setMessage(resourceBundle.getString(YOUR_SCORE).replace("@", score+"").replace("#", qid+""));

		alertDialog.setButton(resourceBundle.getString(START_AGAIN), new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both counters reset before the first question is shown again.
				score=0;
				qid=0;
				currentQ = getNextQuestion(qid);
				setQuestionView();
			}
		});

		alertDialog.setIcon(R.drawable.ic_launcher);
		alertDialog.show();
	}
	}

	/**
	 * Plain index lookup; checkNextQuestion compares qid with the list size before calling it.
	 */
	private Question getNextQuestion(int count) {
		return questionList.get(count);
	}

	/**
	 * Exceptions from opening or parsing the file are only printed, leaving questionList as far as
	 * parsing got.
	 */
	private void loadAllQuestions() {
		try {
			XmlPullParser parser = 
					XmlPullParserFactory.newInstance().newPullParser();

			InputStream theInputStream = null;
			if(locale == AppLocale.AR) {
				theInputStream = this.getApplicationContext().getAssets().open("questions_ar.xml");
			} else if(locale == AppLocale.UR) {
				theInputStream = this.getApplicationContext().getAssets().open("questions_ur.xml");
			} else {
				theInputStream = this.getApplicationContext().getAssets().open("questions.xml");
			}
			
			// With namespace processing off, getName returns the tag names exactly as written in
			// the file.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(theInputStream, null);
			parseXML(parser);
			theInputStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void parseXML(XmlPullParser parser)
			throws XmlPullParserException,IOException
			{
		int eventType = parser.getEventType();
		Question currentQuestion = null;

		// The list is created again on START_DOCUMENT, so every parse starts from an empty list.
		questionList = null;

		while (eventType != XmlPullParser.END_DOCUMENT){
			String name = null;
			switch (eventType){
			case XmlPullParser.START_DOCUMENT:
				questionList = new ArrayList<Question>();
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				if (name.equalsIgnoreCase("question")){
					currentQuestion = new Question();
				} else if (currentQuestion != null){
					if (name.equalsIgnoreCase("ques")){
						currentQuestion.setQuestion(parser.nextText());
					} else if (name.equalsIgnoreCase("opta")){
						currentQuestion.setOpta(parser.nextText());
					} else if (name.equalsIgnoreCase("optb")){
						currentQuestion.setOptb(parser.nextText());
					} else if (name.equalsIgnoreCase("optc")){
						currentQuestion.setOptc(parser.nextText());
					} else if (name.equalsIgnoreCase("answer")){
						currentQuestion.setAnswer(parser.nextText());
					}
				} 
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();
				// A question is added only when its closing tag is reached; unknown child tags are
				// skipped silently.
				if (name.equalsIgnoreCase("question")
						&& currentQuestion != null){
					questionList.add(currentQuestion);
				} 
			}
			eventType = parser.next();
		}

	}

	private void setQuestionView()
	{
		radionGroup.clearCheck();
		// Text containing a space is shown as a written question. A single word is instead used as
		// a drawable name, e.g. the value is looked up as drawable/<value> and shown under the
		// identify-the-sign heading.
		if(currentQ.getQuestion().contains(" ")) {
			txtQuestion.setText(resourceBundle.getString(QUESTION).replace("@", (qid+1)+"") + " " + currentQ.getQuestion());
			signImageView.setVisibility(View.GONE);
		} else {
			signImageView.setVisibility(View.VISIBLE);
			txtQuestion.setText(resourceBundle.getString(IDENTIFY_SIGN).replace("@", (qid+1)+""));

			/**
			 * Set Image
			 */
			int id = this.getResources().getIdentifier("drawable/" + 
                                currentQ.getQuestion(), null, this.getPackageName()); 
 			Drawable drawable = getResources().getDrawable(id);
			signImageView.setImageDrawable(drawable); 

		}
		// qid is still the zero-based index of the shown question here, so an interstitial is
		// attempted as the 26th and 56th questions appear. A new one is requested at the 31st.
		if(qid == 25 || qid == 55) {
			displayInterstitial();
		}
		if(qid == 30) {
			loadFullScreenAd();
		}
		rda.setText(currentQ.getOpta());
		rdb.setText(currentQ.getOptb());
		rdc.setText(currentQ.getOptc());
		// Incrementing last keeps the (qid+1) numbering above in step with the question on screen.
		qid++;
	}

	private void adClickAction(String appPackageName) {
		// Only launches an app that is already installed; if no launch intent exists or starting
		// it fails, nothing happens.
		Intent gotoMarket = getPackageManager().getLaunchIntentForPackage(appPackageName);
        if(gotoMarket != null){
           try{
                startActivity(gotoMarket);
            } catch (android.content.ActivityNotFoundException anfe) {
            }
         }
	}
	
	private void changeAd313(boolean mAdFreeStatus) {
	}
	
	/**
	 * Selects both the properties bundle and the question XML file.
	 */
	private enum AppLocale {
		EN, UR, AR
	}
	

	public void displayInterstitial() {
		// If no ad has finished loading, this does nothing and the quiz simply continues.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

}
