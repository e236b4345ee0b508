/*
 * Lets the user pick a session length and then opens OmMantra, while also running a banner and an
 * interstitial from the Audience Network library. onCreate rebuilds the shared click sound, starts
 * loading both ads, warns once if there is no network, and attaches a listener to each button. The
 * four length buttons share one pattern: play the click, re-check connectivity, and, only when
 * online, store the chosen minutes in the static minutesOmMantra, tint the chosen button red and
 * start OmMantra. The menu button shows the interstitial only if its listener reported a load and
 * no error, then closes the screen.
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

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class OmMantraTimer extends Activity {
    private AdView adView;
    public ImageView btnPlay;
    public ImageView menuBtn;
    public ImageView btn15;
    public ImageView btn30;
    public ImageView btn60;
    public ConnectivityManager ConnectionManager;
    public NetworkInfo networkInfo;
    public int internet = 0;
    private InterstitialAd FANinternstitialAd;
    private final String TAG = OmMantraTimer.class.getSimpleName();
    /**
     * Set to 1 by the interstitial listener's onError, and together with FAN_Loaded it gates the
     * show() call in the menu handler; neither flag is set back to 0 in this class.
     */
    public int FAN_Error = 0;
    public int FAN_Loaded = 0;
    /**
     * Static, so one pool is shared by every instance of this activity and outlives each one;
     * onCreate releases any earlier pool before building a new one.
     */
    public static SoundPool sp;
    public static int soundIDclick;
    /**
     * The chosen session length, static so it keeps its value after this activity starts OmMantra;
     * the buttons set 15, 30 or 60, and Play sets 1000, which is also the starting value.
     */
    public static int minutesOmMantra=1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_om_mantra_timer);

        // Releasing the previous pool first keeps repeated visits from piling up SoundPool
        // instances, each holding native audio resources.
        if (sp != null) {
            sp.release();
        }
        // One stream at a time on the music stream; SoundPool loads the click asynchronously, so a
        // play() before loading ends may make no sound.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(this, R.raw.clickk, 1);

        menuBtn = (ImageView) findViewById(R.id.imageViewMenu);
        btn15 = (ImageView) findViewById(R.id.imageViewM15);
        btn30 = (ImageView) findViewById(R.id.imageViewM30);
        btn60 = (ImageView) findViewById(R.id.imageViewM60);
        btnPlay = (ImageView) findViewById(R.id.imageViewPlay);

        // The SDK is initialized before either ad object is created and loaded.
        AudienceNetworkAds.initialize(this);
        FANinternstitialAd = new InterstitialAd(this, "YOUR_FAN_INTERSTITIAL_PLACEMENT_ID");
        // Every callback only logs, except onError and onAdLoaded, which set the flags read by the
        // menu button.
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                FAN_Error = 1;
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                FAN_Loaded = 1;
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        FANinternstitialAd.setAdListener(adListener);
        FANinternstitialAd.loadAd();

        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // This check only shows a toast; each button reads the active network again, because
        // connectivity can change while the screen is open.
        networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this, "Network Not Available", Toast.LENGTH_LONG).show();
        }

        adView = new AdView(this, "YOUR_FAN_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        btn15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Volume 0.3 on both channels, priority 0, no loop and normal rate; every button
                // plays the click this way.
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                // A null result means there is no active network; in that case, or when not
                // connected, only the toast is shown and the minutes and tints stay as they were.
                if (networkInfo != null && networkInfo.isConnected()) {
                    minutesOmMantra =15;
                    // MULTIPLY with WHITE leaves an image as it is, so only the chosen button
                    // looks red, and the other two lose any tint left from an earlier choice.
                    btn15.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    // The minutes reach the next screen through the static field, not as an Intent
                    // extra.
                    Intent intent = new Intent(getApplicationContext(), OmMantra.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(OmMantraTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    minutesOmMantra = 30;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Intent intent = new Intent(getApplicationContext(), OmMantra.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(OmMantraTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    minutesOmMantra = 60;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    Intent intent = new Intent(getApplicationContext(), OmMantra.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(OmMantraTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    // Play stores 1000, the same value the field starts with, and clears all three
                    // tints.
                    minutesOmMantra = 1000;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Intent intent = new Intent(getApplicationContext(), OmMantra.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(OmMantraTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // The ad is shown only after onAdLoaded with no onError; finish() runs either way,
                // so the menu button always closes this screen.
                if (FAN_Error == 0 && FAN_Loaded == 1) {
                    FANinternstitialAd.show();
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null checks guard the case where onCreate never reached the creation of these ad
        // objects.
        if (adView != null) {
            adView.destroy();
        }
        if (FANinternstitialAd != null) {
            FANinternstitialAd.destroy();
        }
        super.onDestroy();
    }
}
