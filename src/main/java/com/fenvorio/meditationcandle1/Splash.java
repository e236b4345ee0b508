/*
 * Shows an animated splash screen, asks for ad consent when the network country is in a fixed
 * list, loads an AdMob interstitial, and then moves to MeditationSelection with the ad shown over
 * it when ready. Consent lives in default shared preferences under Agreement, Personalized and
 * NonPersonalized; once Agreement is 1 an ad request is made, with npa set for the
 * non-personalized choice. Navigation is raced between the ad listener, on load or failure, and an
 * 11-second delayed fallback. The opened and onPauseDone flags, set by the listener and by
 * onPause/onResume, stop these paths from acting after the ad opens or while the screen is paused.
 */
package com.fenvorio.meditationcandle1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Splash extends Activity {
    /**
     * Delay in milliseconds (11000, that is 11 s) before a fallback runnable moves on if no ad
     * callback has done so first.
     */
    private static int SPLASH_TIME = 11000;
    private static int SPLASH_TIME2 = 11000;
    public Animation fade;
    public ImageView NightSky;
    public Animation sunAnim;
    public ImageView ivSun;
    public Animation moonAnim;
    public ImageView ivMoon;
    public Dialog consentDialog;
    /**
     * 1 when the network country is in the consent list; the dialog is shown only when this is 1
     * and no Agreement is stored.
     */
    public  int EURO;
    public String countryCodeValue;
    private static InterstitialAd advertise;
    public static SharedPreferences.Editor ed;
    public static SharedPreferences sPrefConsent;
    public static int consentInfo;
    public static int Personalized=1;
    public static int NonPersonalized;
    /**
     * 1 between onPause and onResume; while set, the listener and timers neither start
     * MeditationSelection nor show the ad, and a timer only finishes this screen.
     */
    public int onPauseDone = 0;
    SharedPreferences sPref;
    /**
     * Set to 1 once the interstitial opens; each delayed fallback checks it and then does nothing,
     * so the timer does not navigate a second time.
     */
    public int opened=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        opened =0;
        MobileAds.initialize(this, "\n" +
                "YOUR_ADMOB_APP_ID");

        advertise = new InterstitialAd(this);
        advertise.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        advertise.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // A loaded ad moves on at once, without waiting for the timer, but only with
                // stored consent and the screen in front; displayInterstitial runs after
                // startActivity, so the ad appears over MeditationSelection.
                if (sPrefConsent.getInt("Agreement", 0)==1 && onPauseDone==0) {
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);
                    displayInterstitial();
                    finish();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load moves on without checking Agreement; displayInterstitial then
                // finds no loaded ad and, unless an ad was opened, starts Ad instead.
                if (onPauseDone==0) {
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);
                    displayInterstitial();
                    finish();
                }

            }

            @Override
            public void onAdOpened() {
                opened=1;
            }

            @Override
            public void onAdClicked(){
                // Clicking the ad resets the paused flag to 0, so later checks see the screen as
                // active.
                onPauseDone=0;
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });

        hideSystemUI();

        // ed is static so the dialog handlers reach the same editor as Splash.ed.
        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sPrefConsent.edit();

        // Consent is only asked in EU network countries; elsewhere personalized ads are agreed by default.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        // The country comes from the registered mobile network, not from the SIM or the locale.
        countryCodeValue = telephonyManager.getNetworkCountryIso();
        if (countryCodeValue.equalsIgnoreCase("be") || countryCodeValue.equalsIgnoreCase("bg") ||
                countryCodeValue.equalsIgnoreCase("cz") || countryCodeValue.equalsIgnoreCase("dk") ||
                countryCodeValue.equalsIgnoreCase("de") || countryCodeValue.equalsIgnoreCase("ee") || countryCodeValue.equalsIgnoreCase("ie") ||
                countryCodeValue.equalsIgnoreCase("gr") || countryCodeValue.equalsIgnoreCase("es") || countryCodeValue.equalsIgnoreCase("fr") ||
                countryCodeValue.equalsIgnoreCase("hr") || countryCodeValue.equals("it") || countryCodeValue.equalsIgnoreCase("cy") ||
                countryCodeValue.equalsIgnoreCase("lv") || countryCodeValue.equalsIgnoreCase("lt") ||
                countryCodeValue.equalsIgnoreCase("lu") || countryCodeValue.equalsIgnoreCase("hu") ||
                countryCodeValue.equalsIgnoreCase("mt") || countryCodeValue.equalsIgnoreCase("nl") ||
                countryCodeValue.equalsIgnoreCase("at") || countryCodeValue.equalsIgnoreCase("pl") ||
                countryCodeValue.equalsIgnoreCase("pt") || countryCodeValue.equalsIgnoreCase("ro") ||
                countryCodeValue.equalsIgnoreCase("si") || countryCodeValue.equalsIgnoreCase("sk") ||
                countryCodeValue.equalsIgnoreCase("fi") || countryCodeValue.equalsIgnoreCase("se") ||
                countryCodeValue.equalsIgnoreCase("gb")) {

            EURO=1;
        }else if (sPrefConsent.getInt("Agreement", 0)==0){
            // Outside the listed countries, agreement and personalized ads are saved without
            // showing the dialog when no choice is stored yet, so the branch at the end of
            // onCreate loads an ad straight away; a stored choice is kept.
            Splash.ed.putInt("Agreement", 1);
            Splash.ed.putInt("Personalized", 1);
            Splash.ed.commit();
        }

        // The dialog is built on every launch but shown only by the check near the end of
        // onCreate; setCancelable(false) leaves its buttons as the only way to close it.
        consentDialog = new Dialog(this);
        consentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        consentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        consentDialog.setContentView(R.layout.user_consent_dialog);
        consentDialog.setCancelable(false);

        Button buttonYes = (Button) consentDialog.findViewById(R.id.buttonYes);
        Button buttonPay = (Button) consentDialog.findViewById(R.id.buttonPay);
        Button buttonNo = (Button) consentDialog.findViewById(R.id.buttonNo);
        TextView tvLearn = (TextView)consentDialog.findViewById(R.id.textViewLearn);

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // commit() writes the choice synchronously before the request, so later launches
                // skip the dialog and take the stored-consent path.
                Splash.ed.putInt("Agreement", 1);
                Splash.ed.putInt("Personalized", 1);
                Splash.ed.commit();

                Bundle extras = new Bundle();
                // "T" caps ad content at the teen rating; every request in this class carries this
                // extra.
                extras.putString("max_ad_content_rating", "T");
                AdRequest request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                advertise.loadAd(request);

                Handler handler = new Handler();
                // Fallback after SPLASH_TIME: if no ad has opened, move on, or just finish while
                // paused; an IllegalStateException from navigating is caught and dropped.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (opened==0) {
                            if(onPauseDone==0){
                                try {
                                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                                    startActivity(intent);
                                    displayInterstitial();
                                    finish();
                                }catch (IllegalStateException e){}
                            }
                            else{
                                finish();

                            }
                        }
                    }
                },SPLASH_TIME);

                // The animations started at the end of onCreate are run again from the start once
                // consent is given, in step with the new timer.
                NightSky.startAnimation(fade);
                ivSun.startAnimation(sunAnim);
                ivMoon.startAnimation(moonAnim);
                // cancel() closes the dialog even though it cannot be cancelled by the user.
                consentDialog.cancel();
            }
        });
        buttonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme needs a store app; without one, ActivityNotFoundException
                    // falls back to the web page for the same package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenvorio.meditationcandle1pro")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.fenvorio.meditationcandle1pro")));
                }
            }
        });


        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NonPersonalized is saved instead of Personalized, which selects the npa request
                // on later launches.
                Splash.ed.putInt("Agreement", 1);
                Splash.ed.putInt("NonPersonalized", 1);
                Splash.ed.commit();

                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", "T");
                Bundle extras2 = new Bundle(extras);
                // "npa" = "1" asks AdMob for non-personalized ads only, matching the choice saved
                // just above. This bundle, which holds the rating too, is added last, since a later
                // bundle for the same adapter replaces an earlier one.
                extras2.putString("npa", "1");

                AdRequest request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                        .build();
                advertise.loadAd(request);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (opened==0) {
                            if(onPauseDone==0){
                                try {
                                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                                    startActivity(intent);
                                    displayInterstitial();
                                    finish();
                                }catch (IllegalStateException e){}
                            }
                            else{
                                finish();

                            }
                        }
                    }
                },SPLASH_TIME);

                NightSky.startAnimation(fade);
                ivSun.startAnimation(sunAnim);
                ivMoon.startAnimation(moonAnim);
                consentDialog.cancel();
            }
        });

        tvLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens an AdMob help page about ad consent from the dialog's learn link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/admob/answer/6128543?hl=en")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/admob/answer/6128543?hl=en")));
                }
            }
        });

        // The dialog appears only for listed countries with no stored agreement; outside the list
        // the else-if branch has already stored agreement, so the block below runs instead.
        if (sPrefConsent.getInt("Agreement", 0)==0 && EURO==1) {
            consentDialog.show();
        }

        // With stored consent the dialog is skipped: the request matches the saved choice, and the
        // same fallback timer as the dialog buttons is posted.
        if (sPrefConsent.getInt("Agreement", 0)==1){

        if(sPrefConsent.getInt("Personalized",0)==1){
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            advertise.loadAd(request);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (opened==0) {
                        if(onPauseDone==0){
                            try {
                                Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                                startActivity(intent);
                                displayInterstitial();
                                finish();
                            }catch (IllegalStateException e){}
                        }
                        else{
                            finish();
                        }
                    }
                }
            },SPLASH_TIME);
        }

        // Same as the Personalized path but with npa set, as the No button does.
        if(sPrefConsent.getInt("NonPersonalized",0)==1){
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            Bundle extras2 = new Bundle(extras);
            extras2.putString("npa", "1");

            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                    .build();
            advertise.loadAd(request);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (opened==0) {
                        if(onPauseDone==0){
        try {
            Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
            startActivity(intent);
            displayInterstitial();
            finish();
        }catch (IllegalStateException e){
        }
                        }
                        else{
           finish();

        }
                    }
                }
            },SPLASH_TIME);
        }
        }

        // Views and animations are looked up after the listeners and timers that use them; this
        // holds because those run only after onCreate returns.
        NightSky = (ImageView) findViewById(R.id.imageViewNightSky);
        ivSun = (ImageView) findViewById(R.id.imageViewSun);
        ivMoon = (ImageView) findViewById(R.id.imageViewMoon);
        fade = AnimationUtils.loadAnimation(this, R.anim.splash_fade);
        sunAnim = AnimationUtils.loadAnimation(this, R.anim.splash_sun);
        moonAnim = AnimationUtils.loadAnimation(this, R.anim.splash_moon);
        ivSun.startAnimation(sunAnim);
        ivMoon.startAnimation(moonAnim);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NightSky.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        NightSky.startAnimation(fade);
    }
    /**
     * Called right after MeditationSelection is started, so whatever it opens sits on top of that
     * screen; with no loaded ad it starts Ad, unless an interstitial has already opened.
     */
    public void displayInterstitial() {
        if (advertise.isLoaded()) {
            if(onPauseDone==0) {
                advertise.show();
            }
        } else{
            if (opened==0) {
                startActivity(new Intent(getApplicationContext(),Ad.class));
            }
        }
    }
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each later callback and timer reads this as the screen being in the background.
        onPauseDone=1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared when the screen returns, so a pending timer can navigate again.
        onPauseDone=0;
    }


    /**
     * Immersive full screen: the bars are hidden, and the layout flags lay content out as if they
     * were absent, so it does not shift when they reappear.
     */
    private void hideSystemUI(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
}
