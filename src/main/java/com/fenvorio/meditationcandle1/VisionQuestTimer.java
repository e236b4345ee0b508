/*
 * Shows a session-length picker screen with a banner ad, an interstitial ad, a click sound and a
 * network check. onCreate rebuilds the shared click SoundPool, starts loading both ads and wires
 * the buttons. The 15, 30 and 60 buttons and the play button each query connectivity again on
 * every tap. When connected, they store a minute value in the static minutesVisionQuest, tint the
 * buttons and start VisionQuest; otherwise they show a toast. The interstitial callbacks set two
 * flags that the menu button reads before it shows the ad and closes the screen, and onDestroy
 * destroys both ads.
 */
package com.fenvorio.meditationcandle1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class VisionQuestTimer extends Activity {

	/**
	 * Static, so one SoundPool is shared by every instance of this screen; soundIDclick is only
	 * meaningful for the pool that loaded it.
	 */
	public static SoundPool sp;
	public static int soundIDclick = 0;

	public ImageView btn15, btn30, btn60, menuBtn, btnPlay, btnBuy;

	private AdView adView;
	public ConnectivityManager ConnectionManager;
	public NetworkInfo networkInfo;
	public int internet = 0;

	/**
	 * Static value read after leaving this screen; each successful tap overwrites it with 15, 30,
	 * 60 or 1000, and it starts at 1000.
	 */
	public static int minutesVisionQuest = 1000;

	private InterstitialAd FANinternstitialAd;

	private final String TAG = VisionQuestTimer.class.getSimpleName();

	/**
	 * Both flags start at 0, are only ever set to 1 by the ad callbacks and are never reset while
	 * this instance lives.
	 */
	public int FAN_Error = 0;
	public int FAN_Loaded = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vision_quest_timer);

		// A previous instance may have left a pool in the static field, so it is released before
		// being replaced, and the click sound is reloaded into the new pool.
		if (sp != null) {
			sp.release();
		}
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundIDclick = sp.load(this, R.raw.clickk, 1);

		btnPlay = (ImageView) findViewById(R.id.imageViewPlay);
		menuBtn = (ImageView) findViewById(R.id.imageViewMenu);

		btn15 = (ImageView) findViewById(R.id.imageViewM15);
		btn30 = (ImageView) findViewById(R.id.imageViewM30);
		btn60 = (ImageView) findViewById(R.id.imageViewM60);

		btnBuy = (ImageView) findViewById(R.id.imageViewPurchase);
		// Hides the buy button when MeditationSelection.unlocked6 equals 1; any other value leaves
		// it visible.
		if (MeditationSelection.unlocked6 == 1) {
			btnBuy.setVisibility(View.INVISIBLE);
		}


		//FULL SCREEN AD
		AudienceNetworkAds.initialize(this);
		FANinternstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

		// The listener must be set before loadAd so that the load result reaches the flags below.
		FANinternstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				Log.e(TAG, "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				Log.e(TAG, "Interstitial ad dismissed.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
				// Once set, this blocks the menu button from showing the interstitial even if
				// onAdLoaded also fired.
				FAN_Error = 1;
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
				// Set asynchronously, so a menu tap before the load finishes skips the ad.
				FAN_Loaded = 1;
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.d(TAG, "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d(TAG, "Interstitial ad impression logged!");
			}
		});

		FANinternstitialAd.loadAd();

		//CONNECTION
		ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = ConnectionManager.getActiveNetworkInfo();

		// Only warns the user here; the ads are still created and loaded either way.
		if (networkInfo == null || !networkInfo.isConnected()) {  // no connection
			Toast.makeText(this, "Network Not Available", Toast.LENGTH_LONG).show();
		}

		// The banner is added to banner_container before loadAd, so it fills that layout slot once
		// it arrives.
		adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);

		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);

		adContainer.addView(adView);

		adView.loadAd();

		//15min button
		btn15.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

				// Checks again on each tap instead of reusing the result from onCreate, because
				// the network may have changed since the screen opened.
				networkInfo = ConnectionManager.getActiveNetworkInfo();

				if (networkInfo != null && networkInfo.isConnected()) { //connection exists

					// The chosen button is tinted red and the other two white by multiplying their
					// colors, so the last choice stays marked when the user returns.
					minutesVisionQuest = 15;

					btn15.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
					btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
					btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

					Intent i = new Intent(getApplicationContext(), VisionQuest.class);
					startActivity(i);

				} else {
					Toast.makeText(VisionQuestTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
				}
			}
		});

		//30min button
		btn30.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

				networkInfo = ConnectionManager.getActiveNetworkInfo();

				if (networkInfo != null && networkInfo.isConnected()) { //connection exists

					minutesVisionQuest = 30;

					btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
					btn30.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
					btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

					Intent i = new Intent(getApplicationContext(), VisionQuest.class);
					startActivity(i);

				} else {
					Toast.makeText(VisionQuestTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
				}
			}
		});

		//60min button
		btn60.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

				networkInfo = ConnectionManager.getActiveNetworkInfo();

				if (networkInfo != null && networkInfo.isConnected()) { //connection exists

					minutesVisionQuest = 60;

					btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
					btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
					btn60.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

					Intent i = new Intent(getApplicationContext(), VisionQuest.class);
					startActivity(i);

				} else {
					Toast.makeText(VisionQuestTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
				}
			}
		});

		//play button
		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

				networkInfo = ConnectionManager.getActiveNetworkInfo();

				if (networkInfo != null && networkInfo.isConnected()) { //connection exists

					// Stores the same 1000 as the field's initial value and clears all three
					// tints, so no length button appears selected.
					minutesVisionQuest = 1000;

					btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
					btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
					btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

					Intent i = new Intent(getApplicationContext(), VisionQuest.class);
					startActivity(i);
				} else {
					Toast.makeText(VisionQuestTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
				}
			}
		});

		//MENU BUTTON
		menuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

				// The interstitial is shown only if it loaded and no error was reported; otherwise
				// the tap just closes the screen.
				if (FAN_Error == 0 && FAN_Loaded == 1) {
					FANinternstitialAd.show();
				}

				// Runs whether or not the ad was shown.
				finish();
			}
		});

		//BUY BUTTON
		btnBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				// Only plays the click and closes this screen, with no purchase step in this
				// handler.
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Closes the screen directly, the same as the default back behavior for a single activity.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Both ads are destroyed before super.onDestroy; the null checks cover the case where
		// onCreate did not get far enough to create them.
		if (adView != null) {
			adView.destroy();
		}
		if (FANinternstitialAd != null) {
			FANinternstitialAd.destroy();
		}

		super.onDestroy();
	}
}
