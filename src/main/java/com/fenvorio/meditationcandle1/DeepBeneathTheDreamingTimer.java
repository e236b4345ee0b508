/*
 * Lets the user pick a session length and then opens the DeepBeneathTheDreaming screen, but only
 * while a network connection is active. onCreate builds a one-sample click SoundPool, wires the
 * five buttons and loads a Facebook Audience Network banner and interstitial. The interstitial
 * listener records load success and failure in two int flags, which the menu button reads to
 * decide whether to show the ad as it leaves. The chosen minutes go into a public static field, so
 * the value stays set after this activity finishes, and onDestroy releases both ad objects.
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

public class DeepBeneathTheDreamingTimer extends Activity {

    /**
     * Static and shared by every instance of this activity; the click handlers read it when
     * clicked, so they always use the pool from the most recent onCreate.
     */
    public static SoundPool sp;
    /**
     * Sample id returned by load; SoundPool loads asynchronously, so a play issued before loading
     * completes produces no sound.
     */
    public static int soundIDclick;
    public ImageView btnPlay;
    public ImageView menuBtn;
    public ImageView btn15;
    public ImageView btn30;
    public ImageView btn60;
    public ImageView btnBuy;
    /**
     * Starts at 1000. Each selection button overwrites it before starting the next screen, and
     * being static it keeps the last value across instances until another click changes it.
     */
    public static int minutesDeepBeneathTheDreaming = 1000;
    public ConnectivityManager ConnectionManager;
    public NetworkInfo networkInfo;
    public int internet = 0;
    private AdView adView;
    private InterstitialAd FANinternstitialAd;
    private final String TAG = DeepBeneathTheDreamingTimer.class.getSimpleName();
    /**
     * Used as a boolean: 0 until onError sets it to 1, and nothing here resets it, so once an
     * error is reported the menu button never shows the interstitial for this instance.
     */
    public int FAN_Error = 0;

    /**
     * Used as a boolean: onAdLoaded sets it to 1, and the menu button needs it at 1 together with
     * FAN_Error at 0 before calling show.
     */
    public int FAN_Loaded = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_beneath_the_dreaming_timer);

        // A single stream is enough because the click sound is the only sample loaded. The pool is
        // static and is replaced, the old one released, each time this activity is created.
        if (sp != null) {
            sp.release();
        }
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC ,0);
        soundIDclick = sp.load(this, R.raw.clickk, 1);

        btnPlay = (ImageView) findViewById(R.id.imageViewPlay);
        menuBtn = (ImageView) findViewById(R.id.imageViewMenu);
        btn15 = (ImageView) findViewById(R.id.imageViewM15);
        btn30 = (ImageView) findViewById(R.id.imageViewM30);
        btn60 = (ImageView) findViewById(R.id.imageViewM60);
        btnBuy = (ImageView) findViewById(R.id.imageViewPurchase);

        // INVISIBLE rather than GONE keeps the button's space in the layout, so the surrounding
        // views don't move once the purchase is unlocked.
        if (MeditationSelection.unlocked3 == 1) {
            btnBuy.setVisibility(View.INVISIBLE);
        }

        // Facebook Interstitial
        AudienceNetworkAds.initialize(this);
        // The listener is attached before loadAd is called, so the error or loaded callback from
        // this load is sure to reach it and set the flags.
        FANinternstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        FANinternstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Runs on a failed load; it blocks the interstitial for the rest of this
                // activity's life.
                FAN_Error = 1;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Marks the ad as ready; until this runs, a menu click closes the screen without
                // an ad.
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

        // The connectivity manager is kept in a field because every selection button asks it again
        // when clicked.
        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = ConnectionManager.getActiveNetworkInfo();

        // This check at start only warns the user; it blocks nothing, because the connection may
        // return while the screen is open.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this , "Network Not Available" , Toast.LENGTH_LONG).show();

        }

        // Instantiate an AdView view
        adView = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
        // Find the Ad Container
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();


        // The click sound plays before the network check, so it plays even when the user is
        // offline and nothing else happens.
        btn15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                // The active network is fetched again rather than reusing the onCreate result,
                // since it may have changed since then.
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()){
                    minutesDeepBeneathTheDreaming = 15;
                    // MULTIPLY with white leaves the image's colours unchanged, so this marks only
                    // the 15-minute button red and clears any earlier mark on the other two.
                    btn15.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    // This activity is not finished, so it stays on the back stack beneath the
                    // started screen, with the tint still showing the last choice.
                    Intent i = new Intent(getApplicationContext(), DeepBeneathTheDreaming.class);
                    startActivity(i);
                }
                else{
                    Toast.makeText(DeepBeneathTheDreamingTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same steps as the 15-minute handler: it stores 30 and highlights btn30.
        btn30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()){
                    minutesDeepBeneathTheDreaming = 30;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Intent i = new Intent(getApplicationContext(), DeepBeneathTheDreaming.class);
                    startActivity(i);
                }
                else{
                    Toast.makeText(DeepBeneathTheDreamingTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same steps again: it stores 66 and highlights btn60.
        btn60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()){
                    minutesDeepBeneathTheDreaming = 66;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    Intent i = new Intent(getApplicationContext(), DeepBeneathTheDreaming.class);
                    startActivity(i);
                }
                else{
                    Toast.makeText(DeepBeneathTheDreamingTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Play stores the 1000 default and clears all three highlights before starting the screen,
        // so any earlier timed choice is dropped.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()){
                    minutesDeepBeneathTheDreaming = 1000;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Intent i = new Intent(getApplicationContext(), DeepBeneathTheDreaming.class);
                    startActivity(i);
                }
                else{
                    Toast.makeText(DeepBeneathTheDreamingTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
                // The ad is shown only when it loaded and no error was reported; in every other
                // case the screen just closes.
                if (FAN_Error == 0 && FAN_Loaded == 1) {
                    FANinternstitialAd.show();
                }
                // finish runs right after show in both cases; the interstitial opens in its own
                // screen, so closing this activity does not stop it.
                finish();
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
                // The purchase button only plays the click sound and closes this screen.
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, so, unlike the menu button, going back never shows the
        // interstitial.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover an onCreate that failed before the ad objects were created;
        // destroy frees the resources each ad holds.
        if (adView != null) {
            adView.destroy();
        }
        if (FANinternstitialAd != null) {
            FANinternstitialAd.destroy();
        }
        super.onDestroy();
    }
}
