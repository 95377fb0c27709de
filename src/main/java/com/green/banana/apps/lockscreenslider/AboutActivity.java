package com.green.banana.apps.lockscreenslider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutActivity extends Activity {

	private TextView versionView;
	private TextView projectNameView;
	AdView adView;
	RatingBar ratingBar;
	/**
	 * Set in onCreate before the rating listener is attached, so the store URIs built in that
	 * listener always include this app's package.
	 */
	String packageName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		packageName = getApplicationContext().getPackageName();

		// A failure in the privacy link setup is only printed, so the rest of the screen is still
		// built.
		try {
			TextView privacy_policy = (TextView) findViewById(R.id.btn_privacy_policy);
			privacy_policy.setText(getString(R.string.privacy_policy_text));
			privacy_policy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 String privacyPolicyURL = "https://privacy.example/policy";
					 Uri webpage = Uri.parse(privacyPolicyURL);
					 Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
					 // Starts the browser only when some activity can handle the URL, so a device
					 // with no browser does nothing instead of throwing ActivityNotFoundException.
					 if (intent.resolveActivity(getPackageManager()) != null) {
					     startActivity(intent);
					 }
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		projectNameView = (TextView) this.findViewById(R.id.project_name);
		projectNameView.setText(getResources().getString(R.string.app_name));
		
		// Set version
		versionView = (TextView) this.findViewById(R.id.version);
		// The label and version name are joined with a space, so a label of "Version" and a
		// versionName of "1.2" show "Version 1.2". If the lookup fails, only the label and a
		// trailing space appear.
		versionView.setText(getResources().getString(R.string.app_version)
				+ " " + getVersionName(this));
		
		TextView about_new_app = (TextView) findViewById(R.id.app_website);
		String str = getString(R.string.about_new_app);
		// create span
		SpannableString spannable = new SpannableString(str);
		// create underline span
		UnderlineSpan underlineSpan = new UnderlineSpan();
		// apply underline
		spannable.setSpan(underlineSpan, 0, spannable.length(), 0);

		StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

		// All three spans cover the whole string with no flags, so the text is underlined, bold
		// and italic together.
		spannable.setSpan(boldSpan, 0, spannable.length(), 0);

		StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
		spannable.setSpan(italicSpan, 0, spannable.length(), 0);

		about_new_app.setText(spannable);

		about_new_app.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tries the market: scheme first. If no store app handles it, the exception falls
				// back to the web URL, and that second start is not guarded.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://search?q=pub:Sample+Publisher")));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher")));
				}
			}
		});
		
		
		TextView copyrights_one =(TextView) findViewById(R.id.copyrights_one);
		copyrights_one.setText(getResources().getString(R.string.app_name)+", "+getResources().getString(R.string.app_copyright));
		
		TextView copyrights_two =(TextView) findViewById(R.id.copyrights_two);
		copyrights_two.setText(getResources().getString(R.string.app_copyright_year));
		
		//button rating
		ratingBar = (RatingBar) findViewById(R.id.rating_5_stars);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Only ratings above 4, such as 4.5 or 5, open the listing. The fromUser flag is
				// ignored, so a rating set from code triggers the listener too.
				if(rating > 4){
					try {
			    		startActivity(new Intent(Intent.ACTION_VIEW,
		                        Uri.parse("market://details?id=" +packageName)));
			    	} catch (android.content.ActivityNotFoundException anfe) {
			    		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
			    	}
				}
			}
		});
		
		try{
			adView = (AdView) findViewById(R.id.adView);
			// The view is hidden at first so no empty ad space shows; onAdLoaded makes it visible
			// only after an ad arrives.
			adView.setVisibility(View.GONE);
			adView.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					adView.setVisibility(View.VISIBLE);
					super.onAdLoaded();
				}

			});
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		// adView stays null if the layout lookup in onCreate found nothing, so the ad is only
		// paused when it exists.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	/**
	 * Reads versionName from this package's PackageInfo. Any exception is logged and the empty
	 * string is returned.
	 */
	private static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("log", e.getMessage());
		}
		return versionName;
	}

}
