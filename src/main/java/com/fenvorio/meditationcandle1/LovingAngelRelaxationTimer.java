/*
 * Shows a duration-picker screen. Each of three duration buttons, or the play button, stores a
 * minute value in a shared static field, tints the chosen button red and opens
 * LovingAngelRelaxation, but only if a connected network is found at click time. On creation it
 * rebuilds a one-stream SoundPool for click sounds, starts loading a banner and an interstitial
 * ad, and hides the purchase button when MeditationSelection.unlocked5 is 1. The interstitial
 * listener sets flags that decide whether the menu button shows the ad before it closes the
 * screen, and onDestroy releases both ads.
 */
package com.fenvorio.meditationcandle1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;

public class LovingAngelRelaxationTimer extends Activity {

    /**
     * Static, so the value outlives this activity and the last value written stays readable from
     * any class in the app. It starts at 1000, the same value the play button writes.
     */
    public static int minutesLovingAngel = 1000;
    public ImageView btn15, btn30, btn60, btnPlay, menuBtn, btnBuy;
    public ConnectivityManager ConnectionManager;
    public NetworkInfo networkInfo;
    public int internet = 0;
    //banner
    private AdView adView;
    /**
     * Created and loaded in onCreate, shown only by the menu button, and destroyed in onDestroy.
     */
    private com.facebook.ads.InterstitialAd FANinternstitialAd;
    private final String TAG = LovingAngelRelaxationTimer.class.getSimpleName();
    /**
     * The listener callbacks set these to 1 and nothing here resets them to 0. The menu button
     * shows the interstitial only when FAN_Error is 0 and FAN_Loaded is 1.
     */
    public int FAN_Error = 0, FAN_Loaded = 0;

    //Sound
    public static SoundPool sp;
    /**
     * Sample ID returned by load in onCreate. Every click listener plays it at volume 0.3 on both
     * channels, priority 0, no loop, rate 1.
     */
    public static int soundIDclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loving_angel_relaxation_timer);

        //Sound
        if (sp != null) {
            // Because sp is static, a pool from an earlier instance of this screen can still exist
            // here. Releasing it before replacing it frees that pool's native resources.
            sp.release();
        }
        // maxStreams is 1, so at most one click sound plays at a time.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(this, R.raw.clickk, 1);

        btnPlay = (ImageView) findViewById(R.id.imageViewPlay);
        menuBtn = (ImageView) findViewById(R.id.imageViewMenu);
        btn15 = (ImageView) findViewById(R.id.imageViewM15);
        btn30 = (ImageView) findViewById(R.id.imageViewM30);
        btn60 = (ImageView) findViewById(R.id.imageViewM60);
        btnBuy = (ImageView) findViewById(R.id.imageViewPurchase);

        // Only the exact value 1 hides the button, and any other value leaves it visible.
        // INVISIBLE keeps the button's space in the layout.
        if (MeditationSelection.unlocked5 == 1)
            btnBuy.setVisibility(View.INVISIBLE);

        /////////////////////  FACEBOOK ADS /////////////////////
        AudienceNetworkAds.initialize(this);
        // The listener is attached before loadAd below, so the load result can reach the FAN_Error
        // and FAN_Loaded flags.
        FANinternstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        FANinternstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial ad dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Once this is 1 it stays 1 for the life of this activity, so the menu button will
                // not show the interstitial even if the other flag is 1.
                FAN_Error = 1;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Set only on a successful load. Until then the menu button closes the screen with
                // no ad.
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
        /////////// STOP FACEBOOK ADS//////////////

        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // This startup check only shows a warning and blocks nothing. Each button queries the
        // network again when it is clicked.
        networkInfo = ConnectionManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no active network, so a null result and
        // a disconnected result both lead to the toast.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(LovingAngelRelaxationTimer.this, "Network Not Available", Toast.LENGTH_LONG).show();
        }

        // A banner of the 250-high rectangle size, added to banner_container before its load
        // starts.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
        // Find the Ad Container
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        btn15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //        Sound
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // The network is queried again here rather than reusing the onCreate result,
                // because connectivity can change while the screen is open.
                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected()) {

                    minutesLovingAngel = 15;
                    // With MULTIPLY, a white filter leaves the image unchanged and a red one keeps
                    // only its red channel. So exactly one duration button, the chosen one, looks
                    // red.
                    btn15.setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);

                    Intent intent = new Intent(getApplicationContext(), LovingAngelRelaxation.class);
                    // A plain startActivity with no finish, so this screen remains beneath the new
                    // one.
                    startActivity(intent);

                } else {
                    // With no connection, neither minutesLovingAngel nor the tints change.
                    Toast.makeText(LovingAngelRelaxationTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn30.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //        Sound
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected()) {

                    minutesLovingAngel = 30;
                    btn15.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);

                    Intent intent = new Intent(getApplicationContext(), LovingAngelRelaxation.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(LovingAngelRelaxationTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn60.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //        Sound
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected()) {

                    // This button stores 63, not 60.
                    minutesLovingAngel = 63;
                    btn15.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);

                    Intent intent = new Intent(getApplicationContext(), LovingAngelRelaxation.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(LovingAngelRelaxationTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });


        btnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //        Sound
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected()) {

                    // Play restores the starting value of 1000 and sets all three tints to white,
                    // clearing the highlight.
                    minutesLovingAngel = 1000;
                    btn15.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);

                    Intent intent = new Intent(getApplicationContext(), LovingAngelRelaxation.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(LovingAngelRelaxationTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });


        menuBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //        Sound
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                //////////////FACEBOOK ADS/////////////////////////////////
                if (FAN_Error == 0 && FAN_Loaded == 1) {
                    // finish() runs right after this whether or not the ad was shown.
                    FANinternstitialAd.show();
                }
                /////////////STOP FACEBOOK ADS////////////////////////////

                finish();
            }
        });

        btnBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //        Sound
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // Apart from the click sound, this button only closes the screen.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The screen is closed by calling finish directly instead of super.onBackPressed.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a destroy that happens before onCreate has created the ads.
        if (adView != null) {
            adView.destroy();
        }
        if (FANinternstitialAd != null) {
            FANinternstitialAd.destroy();
        }
        // Both ads are released before the superclass finishes tearing the activity down.
        super.onDestroy();
    }
}
