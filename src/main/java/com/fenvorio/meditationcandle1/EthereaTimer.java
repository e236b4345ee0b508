/*
 * Shows a screen where the user picks a session length and then opens the Etherea activity, while
 * a rectangle banner and an interstitial ad load from Facebook Audience Network. onCreate sets
 * everything up: it rebuilds the shared click SoundPool, starts both ad loads, warns when offline
 * and attaches the button listeners. Each duration button plays the click and rechecks
 * connectivity. Only when online does it write the static minutesEtherea, tint its own icon red
 * and the others white, and start Etherea. The interstitial listener sets the flags FAN_Error and
 * FAN_Loaded, which decide whether the menu button shows that ad before finishing; onDestroy
 * releases both ads.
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

public class EthereaTimer extends Activity {

    public ImageView btn15;
    public ImageView btn30;
    public ImageView btn60;
    public int internet=0;
    /**
     * Static, so the chosen value outlives this activity and any class in the app can read it; it
     * starts at 1000, the same value the play button writes.
     */
    public static int minutesEtherea =1000;
    public ConnectivityManager ConnectionManager;
    public NetworkInfo networkInfo;
    /**
     * Shared by every instance of this screen; onCreate releases any earlier pool before creating
     * a new one, so recreating the screen does not leave the old pool's native resources held.
     */
    public static SoundPool sp;
    public static int soundIDclick;
    public ImageView menuBtn;
    private AdView adView;
    private InterstitialAd FANinternstitialAd;
    private final String TAG = EthereaTimer.class.getSimpleName();
    public ImageView btnPlay;
    /**
     * Both flags use 0 or 1 and are set to 1 only by the interstitial listener; nothing here
     * resets them, so one reported error blocks the interstitial for the rest of this activity's
     * life.
     */
    public int FAN_Error = 0;
    public int FAN_Loaded = 0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etherea_timer);

        if (sp != null) {
            sp.release();
        }
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(this, R.raw.clickk, 1);

        menuBtn = (ImageView) findViewById(R.id.imageViewMenu);
        btn15 =(ImageView) findViewById(R.id.imageViewM15);
        btn30 =(ImageView) findViewById(R.id.imageViewM30);
        btn60 =(ImageView) findViewById(R.id.imageViewM60);
        btnPlay=(ImageView) findViewById(R.id.imageViewPlay);

        // The SDK is initialized before any ad object in this activity is created or loaded.
        AudienceNetworkAds.initialize(this);
        // Instantiate the interstitial ad and load the ad.
        FANinternstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Set the Interstitial Ads Listener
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
        // Loading is asynchronous, so the interstitial only counts as ready once onAdLoaded has
        // set FAN_Loaded.
        FANinternstitialAd.loadAd();

        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo can return null when no network is active, which is why null is
        // tested before isConnected. Being offline only shows a toast; setup carries on and both
        // ads are still requested.
        networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this,"Network Not Available",Toast.LENGTH_LONG).show();
        }
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
        // Find the Ad Container
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
// Add the ad view to your activity layout
        adContainer.addView(adView);
// Request an ad
        adView.loadAd();



        btn15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the click at 30% volume on both channels, priority 0, no loop, normal
                // rate. It plays before the network check, so offline taps still click.
                sp.play(soundIDclick, 0.3F, 0.3F, 0, 0, 1);
                // Connectivity is queried again on every tap instead of reusing the result from
                // onCreate, because the network may have changed since the screen opened.
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    // Written only on the online path, so an offline tap leaves the earlier value
                    // in place.
                    minutesEtherea = 15;
                    Intent intent = new Intent(getApplicationContext(), Etherea.class);
                    // MULTIPLY with red keeps only the red channel of this icon, which marks it as
                    // selected. MULTIPLY with white leaves the other icons' colors as they are,
                    // which clears any earlier highlight.
                    btn15.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    startActivity(intent);

                } else {
                    Toast.makeText(EthereaTimer.this,"Connect To Internet !",Toast.LENGTH_LONG).show();
                }

            }
        });
        btn30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3F, 0.3F, 0, 0, 1);
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    minutesEtherea = 30;
                    Intent intent = new Intent(getApplicationContext(), Etherea.class);
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    startActivity(intent);
                } else {
                    Toast.makeText(EthereaTimer.this,"Connect To Internet !",Toast.LENGTH_LONG).show();
                }

            }
        });
        btn60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3F, 0.3F, 0, 0, 1);
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    // This button stores 63.
                    minutesEtherea = 63;
                    Intent intent = new Intent(getApplicationContext(), Etherea.class);
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    startActivity(intent);
                } else {
                    Toast.makeText(EthereaTimer.this,"Connect To Internet !",Toast.LENGTH_LONG).show();
                }

            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3F, 0.3F, 0, 0, 1);
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    // Play stores 1000, the same as the initial value, and clears all three
                    // duration highlights, so none of them looks selected.
                    minutesEtherea = 1000;
                    Intent intent = new Intent(getApplicationContext(), Etherea.class);
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    startActivity(intent);
                } else {
                    Toast.makeText(EthereaTimer.this,"Connect To Internet !",Toast.LENGTH_LONG).show();
                }

            }
        });
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3F, 0.3F, 0, 0, 1);
                // The interstitial is shown only if it has loaded and no error was reported.
                // finish() then runs right away whether or not the ad was shown.
                if(FAN_Error==0 && FAN_Loaded==1){
                    FANinternstitialAd.show();}
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {

        // Back closes the screen directly, with no interstitial check, unlike the menu button.
        finish();

    }
    @Override
    protected void onDestroy() {
        // Both ad objects hold SDK resources, so they are destroyed before super.onDestroy. The
        // null checks only matter if onCreate stopped before assigning them.
        if (adView != null) {
            adView.destroy();
        }
        if (FANinternstitialAd!=null) {
            FANinternstitialAd.destroy();
        }
        super.onDestroy();
    }

}
