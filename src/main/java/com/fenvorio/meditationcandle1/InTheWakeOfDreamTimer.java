/*
 * Lets the user pick a session length: tapping 15, 30 or 60 stores that number in the static
 * minutesInTheWakeOfDream, tints the chosen button red and starts InTheWakeOfDream, while the play
 * button stores 1000 and clears every tint. Each tap plays a click from a static SoundPool rebuilt
 * in onCreate, and each start first checks connectivity again, showing a toast instead when
 * offline. onCreate also begins loading a banner and an interstitial ad; the interstitial's
 * listener sets two int flags that the menu button reads before showing the ad and closing the
 * screen. onDestroy destroys both ad objects.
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

public class InTheWakeOfDreamTimer extends Activity {


    public ImageView btnPlay;
    public ImageView menuBtn;
    public ImageView btn15;
    public ImageView btn30;
    public ImageView btn60;
    public ImageView btnBuy;
    /**
     * Static, so the last choice (15, 30, 60 or 1000) outlives this activity and is read without
     * an instance; it holds 1000 until a button changes it.
     */
    public static int minutesInTheWakeOfDream=1000;


    /**
     * Static and shared by every instance, which is why onCreate releases any earlier pool before
     * building a new one.
     */
    public static SoundPool sp;
    /**
     * Sample id issued by the pool that loaded it, so it is reassigned each time sp is replaced.
     */
    public static int soundIDclick;


    public NetworkInfo networkInfo;
    public ConnectivityManager ConnectionManager;
    public int internet=0;


    /////////////////// Facebook Ads

    private AdView adView;
    private InterstitialAd FANinternstitialAd;
    private final String TAG = InTheWakeOfDreamTimer.class.getSimpleName();
    /**
     * Within an instance these only change from 0 to 1; the menu button shows the interstitial
     * only when FAN_Loaded is 1 and FAN_Error is 0.
     */
    public int FAN_Error=0;
    public int FAN_Loaded=0;



    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_in_the_wake_of_dream_timer);



        // Without this release, a pool created by an earlier instance would stay allocated once
        // the static reference moves to the new one.
        if (sp != null) {
            sp.release();
        }
        // Caps playback at one stream at a time, on the music stream.
        sp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);

        // Loading is asynchronous; a play call made before it finishes produces no sound.
        soundIDclick = sp.load(this, R.raw.clickk ,1);


        btnPlay = (ImageView) findViewById(R.id.imageViewPlay);
        menuBtn = (ImageView) findViewById(R.id.imageViewMenu);
        btn15 = (ImageView) findViewById(R.id.imageViewM15);
        btn30 = (ImageView) findViewById(R.id.imageViewM30);
        btn60 = (ImageView) findViewById(R.id.imageViewM60);
        btnBuy = (ImageView) findViewById(R.id.imageViewPurchase);



        // The purchase button is hidden whenever the flag in MeditationSelection is 1.
        if (MeditationSelection.unlocked4==1){

            btnBuy.setVisibility(View.INVISIBLE);

        }


        /////////////////////// FAN ADS

        AudienceNetworkAds.initialize(this);

        FANinternstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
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
                // Once set, this blocks the menu button from showing the ad even if FAN_Loaded was
                // also set.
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

        // Returns at once; the listener callbacks above set the flags later on the ad library's
        // schedule.
        FANinternstitialAd.loadAd();



        ConnectionManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        networkInfo = ConnectionManager.getActiveNetworkInfo();

        // Only warns: the banner below is created and loaded whether or not a network is present.
        if(networkInfo == null || !networkInfo.isConnected()){

            Toast.makeText(this, "Network Not Available",Toast.LENGTH_LONG).show();

        }



            /////////////////////// FAN ADS

            adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);

            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);

            // The banner is attached to the layout before loadAd so it appears in place when the
            // load completes.
            adContainer.addView(adView);

            adView.loadAd();



        btn15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f,0,0,1);

                // Connectivity is queried again at tap time because the state seen in onCreate may
                // be stale; the field is overwritten for later taps too.
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnected()){

                    minutesInTheWakeOfDream = 15;

                    // MULTIPLY scales each colour channel by the filter's, so red keeps only the
                    // red channel, e.g. a pixel (200,150,100) becomes (200,0,0), while white
                    // multiplies by 1 and leaves (200,150,100) unchanged, which is how the other
                    // two buttons are reset.
                    btn15.setColorFilter(Color.RED,PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);

                    // This activity is not finished, so returning from the started screen comes
                    // back here with the chosen button still tinted.
                    Intent intent = new Intent(getApplicationContext(),InTheWakeOfDream.class);
                    startActivity(intent);

                }else{

                Toast.makeText(InTheWakeOfDreamTimer.this, "Connect To Internet !",Toast.LENGTH_LONG).show();

                }




            }
        });




        btn30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f,0,0,1);




                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnected()){

                    minutesInTheWakeOfDream = 30;

                    btn15.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.RED,PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);

                    Intent intent = new Intent(getApplicationContext(),InTheWakeOfDream.class);
                    startActivity(intent);

                }else{

                    Toast.makeText(InTheWakeOfDreamTimer.this, "Connect To Internet !",Toast.LENGTH_LONG).show();

                }



            }
        });


        btn60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f,0,0,1);


                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnected()){

                    minutesInTheWakeOfDream = 60;

                    btn15.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.RED,PorterDuff.Mode.MULTIPLY);

                    Intent intent = new Intent(getApplicationContext(),InTheWakeOfDream.class);
                    startActivity(intent);

                }else{

                    Toast.makeText(InTheWakeOfDreamTimer.this, "Connect To Internet !",Toast.LENGTH_LONG).show();

                }




            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f,0,0,1);

                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnected()){

                    // The play button stores 1000 rather than one of the listed durations and
                    // resets all three buttons to white so none appears selected.
                    minutesInTheWakeOfDream = 1000;

                    btn15.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);

                    Intent intent = new Intent(getApplicationContext(),InTheWakeOfDream.class);
                    startActivity(intent);

                }else{

                    Toast.makeText(InTheWakeOfDreamTimer.this, "Connect To Internet !",Toast.LENGTH_LONG).show();

                }


            }
        });

        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f,0,0,1);


                // An ad is shown only after a successful load with no error; finish runs next
                // whether or not it was shown.
                if (FAN_Error==0 && FAN_Loaded==1){
                    FANinternstitialAd.show();
                }

                finish();

            }
        });


        ////////////////////// buyer


        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f,0,0,1);

                // The purchase button only plays the click and closes this screen.
                finish();


            }
        });





    }



    @Override
    public void onBackPressed() {

        // Back closes the screen directly, skipping the interstitial check that the menu button
        // performs.
        finish();
    }

    @Override
    protected void onDestroy() {


        // Ad objects are released before the superclass call; the null checks cover an onCreate
        // that stopped before creating them.
        if (adView != null) {
            adView.destroy();
        }

        if (FANinternstitialAd != null) {
            FANinternstitialAd.destroy();
        }

        super.onDestroy();
    }

}
