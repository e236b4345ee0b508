/*
 * Lets the user start ChakrasMusic either with a 60 button or with a play button, while showing
 * Facebook Audience Network ads. onCreate recreates the class-wide click SoundPool, starts loading
 * an interstitial and a rectangle banner, and warns once if no network is active. Both session
 * buttons check connectivity again on tap, store a value in the static minutesChakrasMusic, set
 * the 60 button's tint, and start ChakrasMusic; without a connection they only show a toast. The
 * menu button shows the interstitial only if the listener has flagged it loaded without error,
 * then finishes.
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
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

public class ChakrasMusicTimer extends Activity {
    public ConnectivityManager ConnectionManager ;
    public NetworkInfo networkInfo;
    public int internet = 0;
    /**
     * Static, so the value stays readable through the class name after ChakrasMusic starts; it
     * starts at 1000, which is also what the play button stores.
     */
    public static int minutesChakrasMusic = 1000, soundIDclick;
    /**
     * Shared by every instance of this class, and released and rebuilt on each onCreate.
     */
    public static SoundPool sp;
    public ImageView btnPlay, menuBtn, btn60;
    private com.facebook.ads.InterstitialAd FANinternstitialAd;
    private AdView adView;
    private final String TAG = ChakrasMusicTimer.class.getSimpleName();
    /**
     * Set to 1 by onError and onAdLoaded respectively and never reset; both start at 0.
     */
    public int FAN_Error = 0, FAN_Loaded = 0;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chakras_music_timer);
        //Loading Click Sound
        if (sp != null) {
            sp.release();
        }
        // One stream on the music stream type. The sound loads asynchronously, so a very early tap
        // may be silent.
        sp= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick =sp.load(this,R.raw.clickk, 1);

        //Connect assets
        menuBtn = (ImageView) findViewById(R.id.imageViewMenu);
        btn60 = (ImageView) findViewById(R.id.imageViewM60);
        btnPlay = (ImageView) findViewById(R.id.imageViewPlay);
        //Facebook Audience Network
        AudienceNetworkAds.initialize(this);
        FANinternstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Once set, the menu button skips the interstitial for the rest of this activity's
                // life.
                FAN_Error = 1;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                FAN_Loaded = 1;
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        FANinternstitialAd.setAdListener(interstitialAdListener);
        // The outcome arrives asynchronously through onAdLoaded or onError.
        FANinternstitialAd.loadAd();

        // Check Network Available
        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = ConnectionManager.getActiveNetworkInfo();
        // getActiveNetworkInfo may return null, so it is tested before isConnected. This only
        // warns; the buttons check again on every tap.
        if(networkInfo == null || !networkInfo.isConnected() ){
            Toast.makeText(this, "Network Not Available", Toast.LENGTH_LONG).show();
        }

        //Big Banner
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // The banner is added to its container before loading, so it appears in place once filled.
        adView.loadAd();
        //Button Handle______________________________________________________________

        btn60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                sp.play(soundIDclick,(float)0.3,(float)0.3,0 , 0, 1);
                // Read again on each tap because the network state may have changed since
                // onCreate.
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnected() ){
                    // For example, a connected tap here leaves minutesChakrasMusic at 61 when
                    // ChakrasMusic starts.
                    minutesChakrasMusic = 61;
                    // MULTIPLY with RED tints the image to mark it selected, and the play button
                    // restores it with WHITE.
                    btn60.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    Intent intent1 = new Intent(getApplicationContext(), ChakrasMusic.class);
                    startActivity(intent1);
                }else{
                    Toast.makeText(ChakrasMusicTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                sp.play(soundIDclick,(float)0.3,(float)0.3,0 , 0, 1);
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnected() ){
                    // Resets the value to its starting 1000 and clears the 60 button's tint before
                    // starting the session.
                    minutesChakrasMusic = 1000;
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Intent intent1 = new Intent(getApplicationContext(), ChakrasMusic.class);
                    startActivity(intent1);
                }else{
                    Toast.makeText(ChakrasMusicTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                sp.play(soundIDclick,(float)0.3,(float)0.3,0 , 0, 1);
                //Facebook
                if(FAN_Error == 0 && FAN_Loaded == 1) {  FANinternstitialAd.show(); }

                // Closes the screen whether or not the ad was shown; the ad is shown first only
                // when FAN_Loaded is 1 and FAN_Error is 0.
                finish();
            }
        });
    }
    @Override
    public void onBackPressed(){
        finish();
    }
    @Override
    protected void onDestroy() {
        // Ads are destroyed before super.onDestroy, with null checks in case onCreate never
        // assigned them.
        if (adView != null) {
            adView.destroy();
        }
        if (FANinternstitialAd != null) {
            FANinternstitialAd.destroy();
        }
        super.onDestroy();
    }
}
