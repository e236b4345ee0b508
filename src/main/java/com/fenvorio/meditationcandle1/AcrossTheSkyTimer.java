/*
 * Lets the user pick a session length of 15, 30 or 60, or tap play, and then opens AcrossTheSky,
 * but only while a network connection is active. The choice is not put in the Intent; it is left
 * in the public static field minutesAcrossTheSky. onCreate also starts loading a banner ad and an
 * interstitial ad. The interstitial callbacks set the FAN_Error and FAN_Loaded flags, and the menu
 * button reads them to decide whether to show that ad before closing the screen. Every button
 * first plays a click through a static SoundPool that is rebuilt on each onCreate.
 */
package com.fenvorio.meditationcandle1;

import android.app.Activity;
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

public class AcrossTheSkyTimer extends Activity
{
    public int internet = 0;
    private final String TAG = AcrossTheSkyTimer.class.getSimpleName();
    /**
     * Both flags start at 0, and only the interstitial callbacks set them to 1; the menu button
     * shows the ad only when FAN_Loaded is 1 and FAN_Error is 0.
     */
    public int FAN_Error = 0;
    public int FAN_Loaded = 0;
    /**
     * Refreshed on each button click, so the check uses the connection state at the moment of the
     * tap, not the one seen in onCreate.
     */
    public NetworkInfo networkInfo;
    public ConnectivityManager ConnectionManager;

    private AdView adView;
    private InterstitialAd FANinternstitialAd;
    public ImageView btnPlay, menuBtn, btn15, btn30, btn60;
    /**
     * Static, so it outlives a single instance of this activity; onCreate releases any earlier
     * pool before replacing it.
     */
    public static SoundPool sp;
    /**
     * The ID is only valid for the pool that returned it, so it is reassigned together with sp.
     */
    public static int soundIDclick;
    /**
     * The selected duration, shared as static state; it starts at 1000, and the play button sets
     * it back to 1000.
     */
    public static int minutesAcrossTheSky = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.across_the_sky_timer);

        //sound
        if (sp != null) {
            // Without this, each recreation of the activity would leave the previous pool and its
            // loaded sound in memory.
            sp.release();
        }
        // With at most one stream, a new click takes over from a click that is still sounding
        // instead of layering on top of it.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous, so a tap that arrives before the load finishes may play
        // nothing.
        soundIDclick = sp.load(this, R.raw.clickk, 1);

        menuBtn = (ImageView) findViewById(R.id.imageViewMenu);
        btn15 = (ImageView) findViewById(R.id.imageViewM15);
        btn30 = (ImageView) findViewById(R.id.imageViewM30);
        btn60 = (ImageView) findViewById(R.id.imageViewM60);
        btnPlay = (ImageView) findViewById(R.id.imageViewPlay);
        //---------------------------FAN-----Interstitial---------------------------------------
        AudienceNetworkAds.initialize(this);
        // Instantiate an InterstitialAd object.
        FANinternstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        FANinternstitialAd.setAdListener(new InterstitialAdListener()
        {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Any load failure sets this, and the menu button then skips showing the ad.
                FAN_Error = 1;

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Marks the ad as ready; show() is only called after this has happened.
                FAN_Loaded = 1;
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
        // Returns at once; the result arrives later through onAdLoaded or onError above.
        FANinternstitialAd.loadAd();
        //---------------------------Check Network-----------------------------------------------
        //get Network connection
        ConnectionManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Used here only to warn on entry; the screen still loads its ads and listeners when
        // offline.
        networkInfo = ConnectionManager.getActiveNetworkInfo();

        // A null result means there is no active network at all.
        if (networkInfo == null || networkInfo.isConnected() == false)
        {
            Toast.makeText(this, "Network Not Available", Toast.LENGTH_LONG).show(); //not connected
        }
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);

        // Find the Ad Container
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
        // The banner is attached to its container before the load request, so it can appear in
        // place as soon as it arrives.
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        btn15.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Plays at 0.3 volume on both channels, priority 0, no loop, at normal rate.
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                //Internet connection
                networkInfo = ConnectionManager.getActiveNetworkInfo();

                // When offline, only the toast is shown; the duration and the highlight keep their
                // previous values.
                if (networkInfo != null && networkInfo.isConnected())
                {
                    minutesAcrossTheSky = 15;
                    // With MULTIPLY, red tints the chosen button and white leaves an image
                    // unchanged, so the other two lose any earlier highlight.
                    btn15.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    // This screen is not finished, so pressing back in AcrossTheSky returns here
                    // with the highlight still set.
                    Intent navigateIntent = new Intent(getApplicationContext(),AcrossTheSky.class);
                    startActivity(navigateIntent);
                }
                else
                {
                    Toast.makeText(AcrossTheSkyTimer.this,"Connect To Internet !", Toast.LENGTH_LONG).show();
                }


            }
        });
        btn30.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                //Internet connection
                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected())
                {
                    minutesAcrossTheSky = 30;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    Intent navigateIntent = new Intent(getApplicationContext(),AcrossTheSky.class);
                    startActivity(navigateIntent);
                }
                else
                {
                    Toast.makeText(AcrossTheSkyTimer.this,"Connect To Internet !", Toast.LENGTH_LONG).show();
                }


            }
        });
        btn60.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                //Internet connection
                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected())
                {
                    minutesAcrossTheSky = 60;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

                    Intent navigateIntent = new Intent(getApplicationContext(),AcrossTheSky.class);
                    startActivity(navigateIntent);
                }
                else
                {
                    Toast.makeText(AcrossTheSkyTimer.this,"Connect To Internet !", Toast.LENGTH_LONG).show();
                }


            }
        });

        btn60.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                //Internet connection
                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected())
                {
                    minutesAcrossTheSky = 60;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

                    Intent navigateIntent = new Intent(getApplicationContext(),AcrossTheSky.class);
                    startActivity(navigateIntent);
                }
                else
                {
                    Toast.makeText(AcrossTheSkyTimer.this,"Connect To Internet !", Toast.LENGTH_LONG).show();
                }


            }
        });

        btnPlay.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                //Internet connection
                networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected())
                {
                    // Play uses the same value as the initial default and clears all three
                    // highlights, so no length appears selected.
                    minutesAcrossTheSky = 1000;
                    btn15.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn30.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btn60.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    Intent navigateIntent = new Intent(getApplicationContext(),AcrossTheSky.class);
                    startActivity(navigateIntent);
                }
                else
                {
                    Toast.makeText(AcrossTheSkyTimer.this,"Connect To Internet !", Toast.LENGTH_LONG).show();
                }
            }
        });
        menuBtn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // Calling show() before the ad has loaded would have nothing to display, so both
                // flags are checked first.
                if (FAN_Error == 0 && FAN_Loaded == 1)
                {
                    FANinternstitialAd.show();
                }

                // The screen closes whether or not the ad was shown.
                finish();
            }
        });

    }
    @Override
    public void onBackPressed()
    {
        // Back closes the screen directly and never reaches the interstitial logic in the menu
        // button.
        finish();
    }
    @Override
    protected void onDestroy()
    {

        // Both ads are destroyed before super.onDestroy(); the null checks cover an onCreate that
        // stopped before creating them.
        if (adView != null) {
            adView.destroy();
        }

        if (FANinternstitialAd != null) {
            FANinternstitialAd.destroy();
        }
        super.onDestroy();
    }
}
