/*
 * Runs a timed relaxation session screen: onCreate requests an interstitial ad according to stored
 * consent flags, builds the exit and resume dialogs, starts looping glow and background
 * animations, streams a looping video into an ExoPlayer view, and wires the buttons. Minus and
 * Plus toggle one of two looping binaural tracks through the shared MP_Binaural field, with
 * onOf_Sound1 and onOf_Sound2 recording which one is playing. The Exit button and the shutdown
 * timer both release the binaural and video players, try to show the loaded ad and finish the
 * activity. Each onRestart shows a resume dialog and loads a second ad; one timer closes that
 * dialog after 8 s and another tries to show the ad after 7 s.
 */
package com.fenvorio.meditationcandle1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Several fields are static (sp, sPrefConsent, both ads, some animations), so a newly created
 * instance overwrites what an earlier one left in them.
 */
public class LovingAngelRelaxation extends Activity{

    SimpleExoPlayerView exoPlayerView;
    SimpleExoPlayer exoPlayer;
    /**
     * Streamed over HTTP by the ExoPlayer built in onCreate.
     */
    String videoURL = "https://player.vimeo.com/external/VIDEO_ID.sd.mp4?s=VIDEO_SIGNATURE&profile_id=165";

    /**
     * A single SoundPool shared by every click handler; it is created with one stream, so only one
     * click plays at a time.
     */
    public static SoundPool sp;
    public static int soundIDclick;
    public static int soundIDclickGong;
    public int i;

    ImageView Info;
    ImageView ivStop;
    ImageView Minus;
    ImageView Plus;
    ImageView backBlack;
    ImageView back;
    ImageView siyanie1;
    ImageView siyanie2;
    ImageView siyanie3;
    ImageView siyanie4;
    ImageView siyanie5;
    ImageView siyanie6;
    ImageView siyanie7;

    public CountDownTimer schotchikOnResume;
    public CountDownTimer schotchikShowAd;
    /**
     * Toggle flags for the two binaural tracks, where 1 means that track is playing from
     * MP_Binaural. Minus and Plus keep at most one of them at 1, and the restart ad listener reads
     * them to mute and unmute.
     */
    public int onOf_Sound1 = 0;
    public int onOf_Sound2 = 0;

    /**
     * Default shared preferences. The integer keys Personalized and NonPersonalized (default 0)
     * decide which ad request is built, and when neither is 1 no ad is requested.
     */
    public static SharedPreferences sPrefConsent;

    public static int vol = 14;

    /**
     * Delays in milliseconds for the two timers made in onRestart, cast to long there. With 8000
     * and 7000, the ad attempt comes one second before the resume dialog closes.
     */
    public double schotchikOnResumeSetTo = 8000;
    public double schotchikShowAdSetTo = 7000;

    public CountDownTimer shutDownTimer;
    /**
     * Set to 1 by the restart ad's onAdLoaded and cleared in dispAdsResume; whether the ad is
     * shown depends on isLoaded, not on this flag.
     */
    public int ResumeAdDode = 0;

    public ProgressBar pb;

    public static Animation s_pot3;
    public static Animation s_pot4;
    public static Animation s_pot5;
    public static Animation s_pot6;
    public static Animation s_pot7;
    public Animation r;
    public Animation ro;
    public Animation ros;
    public Animation rosp;
    public Animation stolbInAnim;
    public Animation stolbOutAnim;
    public Animation bowlAnim;
    public Animation f_out;
    public Animation f;
    public Animation backIn;
    public Animation backOut;
    public Animation ent;
    public static Animation pbAnim;

    public float volume = 1f;
    public AudioManager audio;

    public Dialog dialog;
    public Dialog dialogResume;
    /**
     * Replaced by a new MediaPlayer.create instance each time a track starts, so the previous
     * instance has to go through RelMP_Binaural first.
     */
    public MediaPlayer MP_Binaural;

    /**
     * Static flag set to 1 only by the Exit button; the timer path leaves it as it was.
     */
    public static int backToMainActivity;

    /**
     * advertisement is created and requested in onCreate and shown at exit; advertisementRestart
     * is created anew on every onRestart.
     */
    private static InterstitialAd advertisement;
    private static InterstitialAd advertisementRestart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loving_angel_relaxation);

        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);

        onOf_Sound1 = 0;
        onOf_Sound2 = 0;

        advertisement = new InterstitialAd(this);
        advertisement.setAdUnitId("ca-app-pub-0000000000000000/0000000001");

        // Personalized is checked first, so when both flags are 1 only this branch runs.
        if(LovingAngelRelaxation.sPrefConsent.getInt("Personalized", 0) == 1){
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            // Loading is asynchronous; displayInterstitial later shows the ad only if it has
            // finished loading by then.
            advertisement.loadAd(adRequest);

        }else if(LovingAngelRelaxation.sPrefConsent.getInt("NonPersonalized", 0) == 1){
            Bundle extras = new Bundle();
            // "npa" = "1" asks AdMob for non-personalized ads; the content rating travels in a
            // second extras bundle for the same adapter, which replaces the first and so copies it.
            extras.putString("npa", "1");

            Bundle extras_2 = new Bundle(extras);
            extras_2.putString("max_ad_content_rating", "T");

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras_2)
                    .build();

            advertisement.loadAd(adRequest);
        }

        // onAdLoaded does nothing here; readiness is checked later through isLoaded instead.
        advertisement.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){ }
        });

        // The exit confirmation is not cancelable, so Back or a tap outside cannot dismiss it and
        // only its two buttons close it. Both onBackPressed and the stop button show it.
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.e);
        dialog.setCancelable(false);
        Button button1 = (Button) dialog.findViewById(R.id.button_Exit);
        Button button2 = (Button) dialog.findViewById(R.id.button_Cancek);
        button1.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        button2.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        // The binaural player, the video player and the shutdown timer are all stopped before
        // finish, so no sound or timer outlives the screen. displayInterstitial is called before
        // finish.
        button1.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                sp.play(LovingAngelRelaxation.soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                RelMP_Binaural();
                exoPlayer.release();
                backToMainActivity = 1;
                displayInterstitial();
                dialog.cancel();
                shutDownTimer.cancel();
                displayInterstitial();
                finish();
            }
        });
        button2.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                sp.play(LovingAngelRelaxation.soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                dialog.cancel();
            }
        });

        dialogResume = new Dialog(this);
        dialogResume.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogResume.setContentView(R.layout.resume_dialog);
        dialogResume.setCancelable(false);
        dialogResume.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // sp is static and may still hold a pool from an earlier instance, so that pool is
        // released before a new one replaces it.
        if (sp != null) {
            sp.release();
        }
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The returned ID is what every click handler passes to sp.play.
        soundIDclick = sp.load(this, R.raw.clickk, 1);

        backBlack = (ImageView) findViewById(R.id.imageViewBlackSpace);
        back = (ImageView) findViewById(R.id.imageView);
        exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exo_player_view);

        backBlack = (ImageView) findViewById(R.id.imageViewBlackSpace);
        back = (ImageView) findViewById(R.id.imageView);
        ivStop = (ImageView) findViewById(R.id.imageView_PlayStop1);
        Info = (ImageView) findViewById(R.id.imageView_Info);
        Minus = (ImageView) findViewById(R.id.imageView_VolMinus);
        Plus = (ImageView) findViewById(R.id.imageView_VolPlus);
        siyanie1 = (ImageView) findViewById(R.id.imageViewSiyanie1);
        siyanie2  = (ImageView) findViewById(R.id.imageViewSiyanie2);
        siyanie3  = (ImageView) findViewById(R.id.imageViewSiyanie3);
        siyanie4  = (ImageView) findViewById(R.id.imageViewSiyanie4);
        siyanie5  = (ImageView) findViewById(R.id.imageViewSiyanie5);
        siyanie6  = (ImageView) findViewById(R.id.imageViewSiyanie6);
        siyanie7  = (ImageView) findViewById(R.id.imageViewSiyanie7);

        pb  = (ProgressBar) findViewById(R.id.progressBar);

        s_pot3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s3);
        s_pot4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s4);
        s_pot5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s5);
        s_pot6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s6);
        s_pot7 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s7);
        pbAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spiner_out);

        // siyanie2 and siyanie3 share s_pot4, and siyanie4 and siyanie6 share s_pot5, so each pair
        // runs the same Animation instance in step.
        siyanie1.startAnimation(s_pot3);
        siyanie2.startAnimation(s_pot4);
        siyanie3.startAnimation(s_pot4);
        siyanie4.startAnimation(s_pot5);
        siyanie5.startAnimation(s_pot6);
        siyanie6.startAnimation(s_pot5);
        siyanie7.startAnimation(s_pot7);

        // The spinner plays spiner_out once and is hidden when it ends, so it stays out of view
        // after the animation finishes.
        pb.startAnimation(pbAnim);
        pbAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        backIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_in);
        backOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_out);

        // The background fades in and out endlessly, each animation starting the other.
        backBlack.startAnimation(backIn);
        backIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backBlack.startAnimation(backOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        backOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backBlack.startAnimation(backIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        // Any failure while building or preparing the player is logged, and the rest of onCreate
        // carries on without video.
        try {
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            Uri videouri = Uri.parse(videoURL);
            // The string passed is the HTTP user agent for the video requests.
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // The two null arguments are the event handler and listener, so load errors are not
            // reported back to this class.
            MediaSource mediaSource = new ExtractorMediaSource(videouri, dataSourceFactory, extractorsFactory, null, null);

            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(mediaSource);
            exoPlayer.setPlayWhenReady(true);
            // REPEAT_MODE_ONE restarts the same video whenever it ends, so it loops for the whole
            // session.
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);

        }catch(Exception e){
            Log.e("ExoPlayer"," exoplayer error "+ e.toString());
        }

        // This idle player has no data source. It gives RelMP_Binaural an object to act on before
        // any track has been chosen.
        MP_Binaural = new MediaPlayer();
        MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Binaural.setLooping(true);

        Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(LovingAngelRelaxation.soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // The current track is released first. Example: with the Plus track on
                // (onOf_Sound1 = 0, onOf_Sound2 = 1), pressing Minus releases it, takes the first
                // branch, starts mid_beta_20 and sets the flags to 1 and 0. Pressing Minus again
                // finds onOf_Sound1 = 1 and only resets the tints and flags.
                RelMP_Binaural();
                if (onOf_Sound1 == 0){
                    // The blue tint marks the active button; MULTIPLY with white leaves an icon's
                    // own colours unchanged.
                    Minus.setColorFilter(Color.rgb(0,100,255), PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    MP_Binaural = MediaPlayer.create(LovingAngelRelaxation.this, R.raw.mid_beta_20);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 1;
                    onOf_Sound2 = 0;

                }else if(onOf_Sound1 == 1) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 0;

                }
            }
        });

        // This dialog keeps Dialog's default cancelable setting, unlike the exit and resume
        // dialogs, so Back or a tap outside closes it.
        final Dialog dialogInfo = new Dialog(this);
        dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.info_loving_angel);


        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(LovingAngelRelaxation.soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                dialogInfo.show();
            }
        });

        Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(LovingAngelRelaxation.soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                RelMP_Binaural();
                // Mirrors Minus with mid_alpha_10 and the flags swapped, so switching between the
                // two buttons never leaves both flags at 1.
                if (onOf_Sound2 == 0){
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.rgb(0,100,255), PorterDuff.Mode.MULTIPLY);
                    MP_Binaural = MediaPlayer.create(LovingAngelRelaxation.this, R.raw.mid_alpha_10);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 1;

                }else if(onOf_Sound2 == 1) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 0;

                }
            }
        });

        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(LovingAngelRelaxation.soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                dialog.show();
            }
        });

        // Ends the session once the chosen number of minutes has passed.
        shutDownTimer = new CountDownTimer(LovingAngelRelaxationTimer.minutesLovingAngel * 1000L * 60L, 1000L) {
            // Example: with minutesLovingAngel at 20, the duration is 20 × 1000 × 60 = 1,200,000
            // ms. The long literals make the product long, so large minute counts do not overflow
            // int. onTick is empty, and only onFinish acts.
            public void onTick(long millisUntilFinished) { }

            // Performs the same teardown as the Exit button, except that backToMainActivity is
            // left unchanged.
            public void onFinish() {
                shutDownTimer.cancel();
                RelMP_Binaural();
                exoPlayer.release();
                displayInterstitial();
                finish();
            }

        }.start();

    }

    @Override
    public void onBackPressed(){
        // Back never closes the screen directly; it opens the exit dialog, and that dialog's Exit
        // button is the way out.
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Closed without Exit (on a rotation, say): the players are released, the timer stopped.
        RelMP_Binaural();
        exoPlayer.release();
        shutDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Stops and frees the current binaural player; every button calls it before starting a new
     * track so two tracks never play at once. A player that is already released or not prepared
     * throws IllegalStateException, which is caught and the player released, so calling it twice
     * in a row is harmless.
     */
    public void RelMP_Binaural(){
        try {
            MP_Binaural.stop();
            MP_Binaural.reset();
            MP_Binaural.release();

        }catch(IllegalStateException ignored) {
            MP_Binaural.release();
        }

    }

    /**
     * Static, so it acts on the static advertisement set by the most recently created instance. If
     * the ad has not loaded, it does nothing and no retry follows.
     */
    public static void displayInterstitial() {
        if (advertisement.isLoaded()){
            advertisement.show();
        }
    }

    /**
     * Called by the 7 s timer from onRestart. It clears ResumeAdDode and shows the restart ad only
     * if loading finished within those seconds; otherwise nothing is shown.
     */
    public void dispAdsResume(){

        if (ResumeAdDode == 1){
            ResumeAdDode = 0;
        }
        if (advertisementRestart.isLoaded()){
            advertisementRestart.show();
        }

    }

    @Override
    protected void onRestart(){
        super.onRestart();
        // Each return from the background shows the resume dialog again and replaces the previous
        // restart ad object with a fresh request.
        dialogResume.show();
        advertisementRestart = new InterstitialAd(this);
        advertisementRestart.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        // While the ad is on screen, an active binaural track is muted; on close it is set to
        // volume 1, which is louder than the 0.9 used when a track starts.
        advertisementRestart.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                ResumeAdDode = 1;
            }
            @Override
            public void onAdOpened(){
                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    MP_Binaural.setVolume(0f, 0f);
                }
            }
            @Override
            public void onAdClosed(){
                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    MP_Binaural.setVolume(1f, 1f);
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
            @Override
            public void onAdLeftApplication(){ }
        });

        // Closes the resume dialog after 8000 ms; the 1000 ms tick interval has no effect because
        // onTick is empty.
        schotchikOnResume = new CountDownTimer((long)schotchikOnResumeSetTo, 1000) {
            public void onTick(long millisUntilFinished) { }
            public void onFinish() {
                schotchikOnResume.cancel();
                dialogResume.cancel();
            }

        }.start();

        // Tries the ad after 7000 ms, one second before the resume dialog closes.
        schotchikShowAd = new CountDownTimer((long)schotchikShowAdSetTo, 1000) {
            public void onTick(long millisUntilFinished) { }
            public void onFinish() {
                dispAdsResume();
                schotchikShowAd.cancel();
            }

        }.start();

        // Uses the same flag precedence as onCreate, but with content rating G where onCreate used
        // T; when neither flag is 1, no request is made and the ad never loads.
        if(LovingAngelRelaxation.sPrefConsent.getInt("Personalized", 0) == 1){
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");


            AdRequest adRequestRestart = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            advertisementRestart.loadAd(adRequestRestart);

        }else if(LovingAngelRelaxation.sPrefConsent.getInt("NonPersonalized", 0) == 1){
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            Bundle extras_2 = new Bundle(extras);
            extras_2.putString("max_ad_content_rating", "G");

            AdRequest adRequestRestart = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras_2)
                    .build();

            advertisementRestart.loadAd(adRequestRestart);
        }
        
    }

}
