/*
 * Lets the user pick a session length and then opens AstralConnection, while showing Facebook
 * Audience Network ads. onCreate loads a click sound into a class-wide SoundPool, starts loading
 * an interstitial and a rectangle banner, and warns once if no network is active. It then wires
 * the buttons. Each duration button checks connectivity again on tap, stores its value in the
 * static minutesAstralConnection, tints its own image red and the others white, and starts
 * AstralConnection; with no connection it only shows a toast. The interstitial listener sets
 * FAN_Error and FAN_Loaded, and the menu button reads them to decide whether to show the ad before
 * finishing.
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
import com.facebook.ads.AudienceNetworkAds;

public class AstralConnectionTimer extends Activity {

    public ConnectivityManager ConnectionManager ;
    public NetworkInfo networkInfo;
    public int internet = 0;
    /**
     * Static, so the chosen value stays readable through the class name after this screen starts
     * the next one; 1000 is both the starting value and what the play button stores. soundIDclick
     * holds the id from SoundPool.load and is passed to every play call.
     */
    public static int minutesAstralConnection = 1000, soundIDclick;
    /**
     * Shared by every instance of this class; onCreate releases any earlier pool before creating a
     * new one, so this field holds at most one pool.
     */
    public static SoundPool sp;
    public ImageView btnPlay, menuBtn, btn15, btn30, btn60, btnBuy;
    private com.facebook.ads.InterstitialAd FANinternstitialAd;
    private com.facebook.ads.AdView adView;
    private final String TAG = AstralConnectionTimer.class.getSimpleName();
    /**
     * Written only by the interstitial listener callbacks and read only by the menu button; 0
     * means the event has not happened yet, 1 means it has.
     */
    public int FAN_Error = 0, FAN_Loaded = 0;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astral_connection_timer);
        //Loading Click Sound
        if (sp != null) {
            sp.release();
        }
        // One stream on the music stream type. load runs asynchronously, so a tap that comes
        // before it finishes may play no sound.
        sp= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick =sp.load(this,R.raw.clickk, 1);
        //Connect assets
        btnPlay = (ImageView) findViewById(R.id.imageViewPlay);
        menuBtn = (ImageView) findViewById(R.id.imageViewMenu);
        btn15 = (ImageView) findViewById(R.id.imageViewM15);
        btn30 = (ImageView) findViewById(R.id.imageViewM30);
        btn60 = (ImageView) findViewById(R.id.imageViewM60);
        btnBuy = (ImageView) findViewById(R.id.imageViewPurchase);

        // INVISIBLE hides the purchase button but keeps its space in the layout.
        if(MeditationSelection.unlocked1 == 1){
            btnBuy.setVisibility(View.INVISIBLE);
        }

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
                // Never reset, so after one failed load the menu button skips the interstitial for
                // the rest of this activity's life.
                FAN_Error = 1;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // This is the only place that sets the flag, and the menu button requires it to be
                // 1 before calling show.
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
        // Loading is asynchronous; the result arrives later through onAdLoaded or onError above.
        FANinternstitialAd.loadAd();

        // Check Network Available

        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = ConnectionManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // first to avoid calling isConnected on null. This only warns; every button repeats the
        // check when tapped.
        if(networkInfo == null || !networkInfo.isConnected() ){
            Toast.makeText(this, "Network Not Available", Toast.LENGTH_LONG).show();
        }

        //Big Banner
        adView = new com.facebook.ads.AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
        // The banner is attached to the container first and then loaded, so it fills in place once
        // the ad arrives.
        adContainer.addView(adView);
        adView.loadAd();

        //Button Handle______________________________________________________________
        btn15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                // Left and right volume 0.3, priority 0, loop 0 (play once), rate 1 (normal
                // speed).
                sp.play(soundIDclick,(float)0.3,(float)0.3,0 , 0, 1);
                // Connectivity is read again on each tap because it may have changed since
                // onCreate.
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnected() ){
                    // For example, tapping this button while connected leaves
                    // minutesAstralConnection at 15 when AstralConnection starts.
                    minutesAstralConnection = 15;
                    // MULTIPLY with WHITE leaves an image's colours unchanged and RED tints it, so
                    // only the tapped button of the three appears selected.
                    btn15.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    // The duration is passed through the static field, not as an intent extra.
                    Intent intent1 = new Intent(getApplicationContext(), AstralConnection.class);
                    startActivity(intent1);
                }else{
                    Toast.makeText(AstralConnectionTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                sp.play(soundIDclick,(float)0.3,(float)0.3,0 , 0, 1);
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnected() ){
                    minutesAstralConnection = 30;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Intent intent1 = new Intent(getApplicationContext(), AstralConnection.class);
                    startActivity(intent1);
                }else{
                    Toast.makeText(AstralConnectionTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                sp.play(soundIDclick,(float)0.3,(float)0.3,0 , 0, 1);
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnected() ){
                    minutesAstralConnection = 61;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    Intent intent1 = new Intent(getApplicationContext(), AstralConnection.class);
                    startActivity(intent1);
                }else{
                    Toast.makeText(AstralConnectionTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                sp.play(soundIDclick,(float)0.3,(float)0.3,0 , 0, 1);
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnected() ){
                    // Play stores the starting value 1000 and clears all three tints before
                    // starting the session.
                    minutesAstralConnection = 1000;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Intent intent1 = new Intent(getApplicationContext(), AstralConnection.class);
                    startActivity(intent1);
                }else{
                    Toast.makeText(AstralConnectionTimer.this, "Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });

        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                sp.play(soundIDclick,(float)0.3,(float)0.3,0 , 0, 1);
                //Facebook
                if(FAN_Error == 0 && FAN_Loaded == 1) {
                    FANinternstitialAd.show();
                }
                // Runs whether or not the ad was shown, so this screen always closes.
                finish();
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                sp.play(soundIDclick,(float)0.3,(float)0.3,0 , 0, 1);
                // Plays the click and closes this screen; nothing else is started from here.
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

        // Both ad objects are destroyed before super.onDestroy. The null checks cover a destroy
        // that happens before onCreate assigned them.
        if (adView != null) {
            adView.destroy();
        }
        if (FANinternstitialAd != null) {
            FANinternstitialAd.destroy();
        }
        super.onDestroy();
    }
}
