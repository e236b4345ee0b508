/*
 * Lets the user pick a light-breathing session length of 15, 30 or 60 minutes, or the default
 * through the play button, then opens LightBreathing, but only while a network connection is
 * active. onCreate builds a one-stream SoundPool for click feedback, starts loading an
 * interstitial and a banner ad, and wires the click listeners. Each session button checks
 * connectivity again before acting and stores the chosen length in the public static
 * minutesLightBreathing instead of in the Intent. The interstitial listener sets the FAN_Error and
 * FAN_Loaded flags, which the menu button reads before showing the ad. onDestroy releases both ad
 * objects.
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

public class LightBreathingTimer extends Activity {
    public int internet = 0;

    public ImageView btnPlay, menuBtn, btn15, btn30, btn60, btnBuy;
    public static SoundPool sp;
    /**
     * Being static, these exist once per process and keep their values across instances of this
     * screen. minutesLightBreathing starts at 1000, the same value the play button writes.
     */
    public static int soundIDclick, minutesLightBreathing = 1000;
    public ConnectivityManager ConnectionManager;
    public NetworkInfo networkInfo;

    private AdView adView;

    private final String TAG = LightBreathingTimer.class.getSimpleName();

    private InterstitialAd FANinternstitialAd;

    /**
     * These are 0/1 flags set only by the interstitial listener and never reset, so one failed
     * load stops this instance from ever showing the ad.
     */
    public int FAN_Error = 0, FAN_Loaded = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_breathing_timer);

        // The pool is static and outlives the previous instance of this screen, so the old one is
        // released before it is replaced; otherwise each recreation would leave a pool holding its
        // resources.
        if (sp != null) {
            sp.release();
        }
        // maxStreams of 1 means only one click sound plays at a time, so a rapid second tap takes
        // over the stream.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous, so a tap that arrives before the sample is ready plays nothing.
        soundIDclick = sp.load(this, R.raw.clickk, 1);


        btnPlay = (ImageView) findViewById(R.id.imageViewPlay);
        menuBtn = (ImageView) findViewById(R.id.imageViewMenu);
        btn15 = (ImageView) findViewById(R.id.imageViewM15);
        btn30 = (ImageView) findViewById(R.id.imageViewM30);
        btn60 = (ImageView) findViewById(R.id.imageViewM60);
        btnBuy = (ImageView) findViewById(R.id.imageViewPurchase);
        // The purchase button is hidden when MeditationSelection.unlocked2 equals 1.
        if (MeditationSelection.unlocked2 == 1)
            btnBuy.setVisibility(View.INVISIBLE);


        // The Audience Network SDK is initialized before either ad object is created.
        AudienceNetworkAds.initialize(this);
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
                // Marks the failure so the menu button never calls show() on an ad that did not
                // load.
                FAN_Error = 1;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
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

        // Returns at once; success or failure arrives later through onAdLoaded or onError.
        FANinternstitialAd.loadAd();


        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // This check only shows a warning at startup. The buttons query connectivity again on each
        // tap, because the state can change while the screen is open.
        networkInfo = ConnectionManager.getActiveNetworkInfo();

        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this, "Network Not Available", Toast.LENGTH_LONG).show();
        }

        // Instantiate a AdView object.
        adView = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);

        // Find the Ad Container
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);


        // The banner loads asynchronously into the container it was just added to.
        adView.loadAd();


        btn15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays at volume 0.3 on both channels, priority 0, loop 0 (no repeat) and rate 1
                // (normal speed).
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected()) {
                    // For example, tapping this button while connected sets minutesLightBreathing
                    // to 15 before LightBreathing starts. The Intent carries no extras, so the
                    // static field is the only channel for the length.
                    minutesLightBreathing = 15;
                    // A MULTIPLY filter with RED tints the chosen button, while WHITE multiplies
                    // every channel by 1 and so clears any earlier highlight on the other two
                    // buttons.
                    btn15.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Intent i = new Intent(getApplicationContext(), LightBreathing.class);
                    startActivity(i);

                } else
                    Toast.makeText(LightBreathingTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
            }
        });
        btn30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);


                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected()) {
                    // Same flow as the 15-minute button, with 30 and this button highlighted.
                    minutesLightBreathing = 30;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Intent i = new Intent(getApplicationContext(), LightBreathing.class);
                    startActivity(i);

                } else
                    Toast.makeText(LightBreathingTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
            }
        });
        btn60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected()) {
                    // Same flow as the 15-minute button, with 60 and this button highlighted.
                    minutesLightBreathing = 60;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    Intent i = new Intent(getApplicationContext(), LightBreathing.class);
                    startActivity(i);

                } else
                    Toast.makeText(LightBreathingTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected()) {
                    // The play button restores the default of 1000 and clears all three
                    // highlights, so none of the timed lengths stays selected.
                    minutesLightBreathing = 1000;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Intent i = new Intent(getApplicationContext(), LightBreathing.class);
                    startActivity(i);

                } else
                    Toast.makeText(LightBreathingTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
            }
        });
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // The ad is shown only after a successful load with no error. finish() runs in
                // either case, so the screen closes whether or not the ad appears.
                if (FAN_Error == 0 && FAN_Loaded == 1)
                    FANinternstitialAd.show();

                finish();
            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // This button only plays the click and closes the screen; it starts no purchase
                // flow here.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back closes the screen like the menu button, but without the interstitial.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both ad objects are destroyed before super.onDestroy. The null checks cover the case
        // where onCreate ended before creating them.
        if (adView != null) {
            adView.destroy();
        }
        if (FANinternstitialAd != null) {
            FANinternstitialAd.destroy();
        }
        super.onDestroy();
    }
}
