/*
 * Lets the user pick a session length of 15, 30 or 60 minutes, or the Play default, and then opens
 * the Ascension activity, while a banner ad is shown and an interstitial ad is preloaded. onCreate
 * does all the setup: it rebuilds the shared click SoundPool, starts loading the interstitial,
 * checks the network once, attaches the banner and sets the click listeners. Each timer button
 * checks the network again before it writes the static minutesAscension and starts Ascension, so
 * the value is stored before the next activity starts. The interstitial listener sets FAN_Error
 * and FAN_Loaded, the menu button reads them, and onDestroy frees both ad objects.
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

public class AsensionTimer extends Activity {

    /**
     * Created in onCreate; its listener sets the two flags below, and menuBtn shows it only when
     * they report a load with no error.
     */
    private InterstitialAd FANinternstitialAd;
    private AdView adView;
public ImageView btn15 , btn30 ,btn60,btnPlay ,menuBtn;

    /**
     * Kept as fields so each click listener can ask for the current network, not the state from
     * when the activity was created.
     */
    public ConnectivityManager ConnectionManager;
    public NetworkInfo networkInfo;
    public int internet=0;

    /**
     * Static, so the pool outlives a single activity instance; onCreate releases the old pool
     * before it makes a new one.
     */
    public static SoundPool sp;
    /**
     * Sample id returned by load; it is 0 until onCreate has loaded the click sound.
     */
    public static int soundIDclick=0;

    /**
     * Session length set by the buttons: 15, 30 or 60, or 1000 for Play, which is also the
     * starting value. Because it is static, the last choice is kept across instances and other
     * classes can read it without a reference to this activity.
     */
    public static int minutesAscension =1000 ;


    private final String TAG=AsensionTimer.class.getSimpleName();
    /**
     * Set to 1 only in onError and never reset, so after one failed load this instance never shows
     * the interstitial.
     */
    public int FAN_Error=0;

    /**
     * Set to 1 in onAdLoaded; without it the menu button skips the ad.
     */
    public int FAN_Loaded=0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asension_timer);

        // Releases the pool from an earlier instance so its loaded sample is not leaked when the
        // static field is replaced.
        if (sp != null) {
            sp.release();
        }
        // Only one stream is allowed, so only one click sound plays at a time.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loading runs asynchronously, so a click before it finishes may play no sound.
        soundIDclick =  sp.load(this, R.raw.clickk, 1);


        menuBtn=(ImageView)findViewById(R.id.imageViewMenu);

        btn15=(ImageView)findViewById(R.id.imageViewM15);
        btn30=(ImageView)findViewById(R.id.imageViewM30);
        btn60=(ImageView)findViewById(R.id.imageViewM60);

        btnPlay=(ImageView)findViewById(R.id.imageViewPlay);




        // The ad SDK is initialized before any ad object is created.
        AudienceNetworkAds.initialize(this);
        FANinternstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        FANinternstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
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
                FAN_Error=1;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");


                FAN_Loaded=1;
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


        // The load runs asynchronously; the listener callbacks set the flags later.
        FANinternstitialAd.loadAd();


        ConnectionManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        networkInfo = ConnectionManager.getActiveNetworkInfo();


        // This startup check only shows a Toast; it does not block the ads or the buttons.
        if (networkInfo == null||!networkInfo.isConnected()) {

            Toast.makeText(this, "Network Not Available",  Toast.LENGTH_LONG).show();


        }


        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);

        // Find the Ad Container
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        btn15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Plays at 0.3 volume on each side, priority 0, no loop, normal rate.
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // check internet connection
                networkInfo = ConnectionManager.getActiveNetworkInfo();

                // The network is checked again on every click; when offline, nothing changes and
                // Ascension is not started.
                if (networkInfo == null||!networkInfo.isConnected()) {

                    Toast.makeText(AsensionTimer.this, "Connect To Internet !",  Toast.LENGTH_LONG).show();

                }else
                {

                    minutesAscension=15;
                    // A MULTIPLY tint with red marks the chosen button, and white leaves an
                    // image's colors as they are, so only one button looks selected.
                    btn15.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    // Ascension starts after minutesAscension is already set.
                    Intent i = new Intent(AsensionTimer.this.getApplicationContext(),Ascension.class);
                    startActivity(i);

                }}
        });


        btn30.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // check internet connection
                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo == null||!networkInfo.isConnected()) {

                    Toast.makeText(AsensionTimer.this, "Connect To Internet !",  Toast.LENGTH_LONG).show();

                }else
                {

                    minutesAscension=30;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    Intent i = new Intent(AsensionTimer.this.getApplicationContext(),Ascension.class);
                    startActivity(i);
                }




            }
        });


        btn60.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // check internet connection
                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo == null||!networkInfo.isConnected()) {

                    Toast.makeText(AsensionTimer.this, "Connect To Internet !",  Toast.LENGTH_LONG).show();

                }else
                {

                    minutesAscension=60;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    Intent i = new Intent(AsensionTimer.this.getApplicationContext(),Ascension.class);
                    startActivity(i);

                }
            }
        });


        btnPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // check internet connection
                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo == null||!networkInfo.isConnected()) {

                    Toast.makeText(AsensionTimer.this, "Connect To Internet !",  Toast.LENGTH_LONG).show();

                }else
                {

                    // Play sets the value back to 1000 and clears all three tints.
                    minutesAscension=1000;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Intent i = new Intent(AsensionTimer.this.getApplicationContext(),Ascension.class);
                    startActivity(i);
                }
            }
        });




        menuBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // Both flags are checked so the ad is shown only after a successful load and no
                // earlier error.
                if (FAN_Error==0&&FAN_Loaded==1) {
                    FANinternstitialAd.show();
                }

                // The activity finishes whether or not the ad was shown.
                finish();

            }
        });

    }

    @Override
    public void onBackPressed() {
        
        // Closes the activity like the menu button does, but with no click sound and no
        // interstitial.
        finish();
    }



    @Override
    protected void onDestroy() {

        // Both ads are destroyed before super.onDestroy so their resources are freed along with
        // the activity.
        if (adView != null) {
            adView.destroy();
        }


        if (FANinternstitialAd != null) {
            FANinternstitialAd.destroy();
        }


        super.onDestroy();
    }


}
