/*
 * Drives the settings page: three checkboxes restored from and saved to the activity's private
 * preferences, a rate button, and two share links. Checkbox changes are not applied here; each is
 * posted to the handler as a SettingChangeTask, which reads this panel's package-visible stats
 * model, stats controller, quiz controller and context. A share click sends an analytics event
 * before opening a view intent. Rating tries the store app first, then the store web page, then
 * shows a toast.
 */
package app.quiz;

import analytics.AnalyticsApp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralsanex.smartmath.R;
import com.ralsanex.smartmath.StatsModel;

public class SettingsPanel implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    StatsModel statsModel;
    StatsController statsController;
    QuizController quizController;
    private View root;
    Context context;
    private Handler handler;
    private Tracker analytics;
    private CheckBox include12Box;
    private CheckBox spaceBackgroundBox;
    private CheckBox fastSpeedBox;

    public SettingsPanel(StatsModel statsModel, StatsController statsController, 
	    QuizController quizController, View settingsView, Context context, Handler settingsHandler) {
	this.statsModel = statsModel;
	this.statsController = statsController;
	this.quizController = quizController;
	root = settingsView;
	this.context = context;
	this.handler = settingsHandler;
	final AnalyticsApp application = (AnalyticsApp) ((Activity) context).getApplication();
	analytics = application.getTracker();
	
	Button buttonRate = (Button) root.findViewById(R.id.buttonRate);
	buttonRate.setOnClickListener(this);

	TextView twitterView = (TextView) root.findViewById(R.id.TextViewTwitter);
	twitterView.setOnClickListener(this);

	TextView facebookView = (TextView) root.findViewById(R.id.textViewFacebook);
	facebookView.setOnClickListener(this);

	include12Box = (CheckBox) root.findViewById(R.id.checkBoxNumTo12);
	boolean checkBoxState = loadPreference("isCheckedInclude12");
	include12Box.setChecked(checkBoxState);
	// The listener is attached after setChecked, so restoring the saved state doesn't post a
	// change and rewrite the preference.
	include12Box.setOnCheckedChangeListener(this);

	spaceBackgroundBox = (CheckBox) root.findViewById(R.id.checkBoxBackg);
	// Stored inverted: an absent key reads as true, so the box starts unchecked.
	checkBoxState = !loadPreference("notCheckedSpaceBackg");
	spaceBackgroundBox.setChecked(checkBoxState);
	spaceBackgroundBox.setOnCheckedChangeListener(this);

	fastSpeedBox = (CheckBox) root.findViewById(R.id.CheckBoxFastQuestions);
	checkBoxState = !loadPreference("notCheckedFastSpeed");
	fastSpeedBox.setChecked(checkBoxState);
	fastSpeedBox.setOnCheckedChangeListener(this);
    }

    /**
     * Returns false instead of throwing when no activity can handle the intent.
     */
    private boolean tryStart(Intent in) {
	boolean launched = false;
	try {
	    context.startActivity(in);
	    launched = true;
	} catch (ActivityNotFoundException e) {
	    launched = false;
	}
	return launched;
    }

    /**
     * Logs a UIAction analytics event, then opens a tweet link carrying the app title and its
     * store address.
     */
    private void shareOnTwitter() {
	Uri.Builder builder = Uri.parse(
		"https://play.google.com/store/apps/details?id=com.example.smartmath").buildUpon();
	String url = builder.build().toString();
	analytics.send(new HitBuilders.EventBuilder().setCategory("UIAction").setAction("ShareOnTwitter").setLabel("ShareOnTwitter").build());
	final Uri tweetUri = Uri.parse("https://twitter.com/intent/tweet?text=Adaptive Mental Math&url=" + url);
	context.startActivity(new Intent(Intent.ACTION_VIEW, tweetUri));
    }

    /**
     * Logs a UIAction analytics event, then opens a share link carrying the store address and the
     * app title.
     */
    private void shareOnFacebook() {
	Uri.Builder builder = Uri.parse(
		"https://play.google.com/store/apps/details?id=com.example.smartmath").buildUpon();
	String url = builder.build().toString();
	analytics.send(new HitBuilders.EventBuilder().setCategory("UIAction").setAction("ShareOnFacebook").setLabel("ShareOnFacebook").build());
	final Uri shareUri = Uri.parse("http://www.facebook.com/sharer/sharer.php?u=" + url + "&title=Adaptive Mental Math");
	context.startActivity(new Intent(Intent.ACTION_VIEW, shareUri));
    }
    
    /**
     * Reuses one intent and only swaps its data, so the web fallback keeps the ACTION_VIEW action.
     */
    public void rateApp() {
	Intent in = new Intent(Intent.ACTION_VIEW);
	in.setData(Uri.parse("market://details?id=com.example.smartmath"));
	boolean launched = tryStart(in);
	if (!launched) {
	    in.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.smartmath"));
	    launched = tryStart(in);
	    if (!launched) {
		Toast.makeText(context, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
	    }
	}
    }

    /**
     * commit writes the value synchronously before returning.
     */
    public void savePreference(boolean value, String preferenceName) {
	SharedPreferences.Editor editPrefs = ((Activity) context).getPreferences(Context.MODE_PRIVATE).edit();
	editPrefs.putBoolean(preferenceName, value);
	editPrefs.commit();
    }

    /**
     * Only "isCheckedInclude12" defaults to false; every other key defaults to true, which for the
     * inverted keys means unchecked.
     */
    public boolean loadPreference(String preferenceName) {
	SharedPreferences savedPreferences = ((Activity) context)
		.getPreferences(Context.MODE_PRIVATE);
	boolean defaultReturn;

	if (preferenceName.equals("isCheckedInclude12")) {
	    defaultReturn = false;
	} else {
	    defaultReturn = true;
	}

	return savedPreferences.getBoolean(preferenceName, defaultReturn);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	// Even with a zero delay, the change runs only after the current callback returns.
	handler.postDelayed(
		new SettingChangeTask(this, buttonView, isChecked),
		0);
    }

    @Override
    public void onClick(View v) {

	// Clicks from any other view are ignored.
	if (v.getId() == R.id.TextViewTwitter) {
	    shareOnTwitter();
	} else if (v.getId() == R.id.textViewFacebook) {
	    shareOnFacebook();
	} else if (v.getId() == R.id.buttonRate) {
	    rateApp();
	}
    }
}
