/*
 * Runs a timed meditation screen: a streamed video loops behind layered looping glow and
 * background animations, the user can toggle one of two looping binaural tracks, and the screen
 * closes itself when a countdown set from AcrossTheSkyTimer.minutesAcrossTheSky ends. onCreate
 * builds everything in one pass: an interstitial loaded according to consent flags in the default
 * SharedPreferences, the exit and resume dialogs, the click SoundPool, the animations, the
 * ExoPlayer and the shutdown timer. The two track buttons share one MediaPlayer field and two
 * on/off flags, and each press releases the current player through RelMP_Binaural before deciding
 * whether to start another. Leaving through the exit dialog or the timer releases both players,
 * tries to show the interstitial and finishes. onRestart shows a full-screen resume dialog for
 * eight seconds and loads a second interstitial that is tried after seven.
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
import android.view.Window;
import android.view.WindowManager;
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
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Several fields are static, so the SoundPool, click id, both interstitials, the consent
 * preferences and the animations s_pot3 to s_pot7 and pbAnim are shared by every instance and
 * replaced each time onCreate or onRestart runs.
 */
public class AcrossTheSky extends Activity
{

    ImageView galaxy;
    ImageView back;
    ImageView backBlack;
    SimpleExoPlayerView exoPlayerView;
    ImageView ivStop;
    ImageView Info;
    ImageView Minus;
    ImageView Plus;
    /**
     * Seven overlay images that onCreate tints and animates: the first three purple, the other
     * four blue.
     */
    ImageView siyanie1;
    ImageView siyanie2;
    ImageView siyanie3;
    ImageView siyanie4;
    ImageView siyanie5;
    ImageView siyanie6;
    ImageView siyanie7;

    public ProgressBar pb;
    /**
     * Fade-out played once on the progress bar; its end listener hides the bar.
     */
    public static Animation pbAnim;

    /**
     * Assigned only in onRestart, where it is created and loaded anew each time, and shown by
     * dispAdsResume.
     */
    private static InterstitialAd advertisementRestart;

    public  Animation galaxyIn;
    public  Animation galaxyOut;

    public static Animation s_pot3;
    public static Animation s_pot4;
    public static Animation s_pot5;
    public static Animation s_pot6;
    public static Animation s_pot7;

    public  Animation backIn;
    public  Animation backOut;

    /**
     * Player for the selected binaural track; each track press replaces it with a new
     * MediaPlayer.create result, and RelMP_Binaural releases it.
     */
    public MediaPlayer MP_Binaural;
    /**
     * Click-sound pool with room for one stream; being static, it may outlive the instance that
     * made it.
     */
    public static SoundPool sp;

    static public  SharedPreferences sPrefConsent;
    /**
     * Static flag set to 1 when the user leaves through the Exit button; nothing here resets it.
     */
    static public int backToMainActivity=0;



    /**
     * Exit confirmation, opened by the stop button and the back key.
     */
    public Dialog dialog;
    /**
     * Full-screen dialog shown for the first eight seconds after onRestart.
     */
    public Dialog dialogResume;

    public AudioManager audio;

    public  Animation f_out;
    public  Animation ent;
    public  Animation bowlAnim;
    public  Animation stolbInAnim;
    public  Animation stolbOutAnim;
    public  Animation f;
    public  Animation rosp;
    public  Animation r;
    public  Animation ro;
    public  Animation ros;

    /**
     * Track state for the Minus and Plus buttons: at most one of the two is 1, marking which track
     * plays; both 0 means silence.
     */
    public int onOf_Sound1=0;
    public int onOf_Sound2=0;

    /**
     * Set to 1 when the restart interstitial loads and cleared by dispAdsResume; whether that ad
     * shows depends only on isLoaded().
     */
    public int ResumeAdDode=0;

    /**
     * Interstitial loaded in onCreate and shown by displayInterstitial when the activity closes.
     */
    private static InterstitialAd advertisement;

    public int i = 0;

    public float volume = 1.0f;

    public static int vol = 14;

    /**
     * schotchikOnResume and schotchikShowAd are recreated on each onRestart; shutDownTimer is
     * started once in onCreate and ends the session.
     */
    public CountDownTimer schotchikOnResume;
    public CountDownTimer schotchikShowAd;
    public CountDownTimer shutDownTimer;

    /**
     * Delays in milliseconds for the two onRestart timers: 8*1000 = 8000 ms before the resume
     * dialog closes and 7000 ms before the restart ad is tried, so the ad comes one second before
     * the dialog goes.
     */
    public double schotchikOnResumeSetTo=8*1000;
    public double schotchikShowAdSetTo=7*1000;

    SimpleExoPlayer exoPlayer;
    /**
     * Progressive MP4 address that the ExoPlayer built in onCreate streams and loops.
     */
    String videoURL = "https://player.vimeo.com/external/VIDEO_ID.sd.mp4?s=VIDEO_SIGNATURE&profile_id=165";



    /**
     * Sample id from sp.load; SoundPool loads asynchronously, so the id exists at once but a click
     * pressed before loading ends is silent.
     */
    public static int soundIDclick;


    /**
     * The ExoPlayer, dialogs and shutDownTimer built here are what the click handlers,
     * onBackPressed and onDestroy later use, so those rely on this method having run to the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.across_the_sky);

        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);


        onOf_Sound1 = 0;
        onOf_Sound2 = 0;

        advertisement = new InterstitialAd(this);
        advertisement.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Personalized is checked before NonPersonalized; with neither set to 1 no ad is requested
        // and displayInterstitial later shows nothing. The content rating asked for here is "T".
        if (sPrefConsent.getInt("Personalized", 0)==1) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            advertisement.loadAd(adRequest);
        }
        else if (sPrefConsent.getInt("NonPersonalized", 0)==1) {
            Bundle extrasNonPersonalized = new Bundle();
            // "npa" = "1" asks AdMob for non-personalized ads. Both extras bundles are attached
            // under the same adapter class, so the later one, which replaces the first, copies it.
            extrasNonPersonalized.putString("npa", "1");
            Bundle extras = new Bundle(extrasNonPersonalized);
            extras.putString("max_ad_content_rating", "T");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extrasNonPersonalized)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            advertisement.loadAd(adRequest);
        }
        // Nothing happens on load; showing is left to displayInterstitial, which checks
        // isLoaded().
        advertisement.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
            }
        });




        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.e);
        // Not cancelable, so the back key and outside taps don't dismiss it; only its two buttons
        // close it.
        dialog.setCancelable(false);
        Button ok = (Button) dialog.findViewById(R.id.button_Exit);
        Button No = (Button) dialog.findViewById(R.id.button_Cancek);

        ok.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        No.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);

        // Stops the binaural track and the video, marks backToMainActivity, tries the interstitial
        // and cancels the shutdown timer so its onFinish can't run after the activity has closed,
        // then finishes.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left and right volume 0.3, priority 0, loop 0 (play once), rate 1 (normal
                // speed); the other buttons use the same call.
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                RelMP_Binaural();
                exoPlayer.release();
                backToMainActivity=1;
                displayInterstitial();
                dialog.cancel();
                shutDownTimer.cancel();
                displayInterstitial();
                finish();
            }
        });
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                dialog.cancel();
            }
        });

        dialogResume = new Dialog(this);
        dialogResume.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogResume.setContentView(R.layout.resume_dialog);
        dialogResume.setCancelable(false);
        Window window = dialogResume.getWindow();
        // MATCH_PARENT in both directions makes the resume dialog cover the whole screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        // A pool left by an earlier instance is released before the static field is replaced, so
        // it is not left behind.
        if (sp != null) {
            sp.release();
        }
        // At most one stream: a new click stops the previous click if it is still sounding.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(this, R.raw.clickk, 1);



        galaxy =  findViewById(R.id.imageViewGalaxy);
        backBlack =  findViewById(R.id.imageViewBlackSpace);
        back =(ImageView) findViewById(R.id.imageView);
        exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exo_player_view);

        galaxy =  findViewById(R.id.imageViewGalaxy);
        backBlack =  findViewById(R.id.imageViewBlackSpace);
        back =(ImageView) findViewById(R.id.imageView);

        ivStop =(ImageView) findViewById(R.id.imageView_PlayStop1);
        Info =(ImageView) findViewById(R.id.imageView_Info);
        Minus =(ImageView) findViewById(R.id.imageView_VolMinus);
        Plus =(ImageView) findViewById(R.id.imageView_VolPlus);
        siyanie1 =(ImageView) findViewById(R.id.imageViewSiyanie1);
        siyanie2 =(ImageView) findViewById(R.id.imageViewSiyanie2);
        siyanie3 =(ImageView) findViewById(R.id.imageViewSiyanie3);
        siyanie4 =(ImageView) findViewById(R.id.imageViewSiyanie4);
        siyanie5 =(ImageView) findViewById(R.id.imageViewSiyanie5);
        siyanie6 =(ImageView) findViewById(R.id.imageViewSiyanie6);
        siyanie7 =(ImageView) findViewById(R.id.imageViewSiyanie7);
        pb =(ProgressBar) findViewById(R.id.progressBar);


        // MULTIPLY tints the glow images: rgb(140,80,255) turns the first three purple and
        // rgb(0,80,255) the other four blue.
        siyanie1.setColorFilter(Color.rgb(140,80,255), PorterDuff.Mode.MULTIPLY);
        siyanie2.setColorFilter(Color.rgb(140,80,255), PorterDuff.Mode.MULTIPLY);
        siyanie3.setColorFilter(Color.rgb(140,80,255), PorterDuff.Mode.MULTIPLY);

        siyanie4.setColorFilter(Color.rgb(0,80,255), PorterDuff.Mode.MULTIPLY);
        siyanie5.setColorFilter(Color.rgb(0,80,255), PorterDuff.Mode.MULTIPLY);
        siyanie6.setColorFilter(Color.rgb(0,80,255), PorterDuff.Mode.MULTIPLY);
        siyanie7.setColorFilter(Color.rgb(0,80,255), PorterDuff.Mode.MULTIPLY);

        s_pot3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.s3);
        s_pot4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.s4);
        s_pot5 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.s5);
        s_pot6 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.s6);
        s_pot7 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.s7);

        pbAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.spiner_out);

        // s_pot4 and s_pot5 are each started on two views, so each of those pairs shares one
        // Animation object and runs in step.
        siyanie1.startAnimation(s_pot3);
        siyanie2.startAnimation(s_pot4);
        siyanie3.startAnimation(s_pot4);
        siyanie4.startAnimation(s_pot5);
        siyanie5.startAnimation(s_pot6);
        siyanie6.startAnimation(s_pot5);
        siyanie7.startAnimation(s_pot7);

        pb.startAnimation(pbAnim);
        pbAnim.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation a) {pb.setVisibility(View.INVISIBLE);}
            public void onAnimationRepeat(Animation a) {}
            public void onAnimationStart(Animation a) {}
        });


        galaxyIn = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.galaxy_in);
        galaxyOut = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.galaxy_out);
        backIn = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.back_in);
        backOut = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.back_out);

        galaxy.startAnimation(galaxyIn);
        backBlack.startAnimation(backIn);

        // Each in/out animation starts its partner when it ends, so the galaxy and the black
        // background pulse endlessly with no repeat settings.
        galaxyIn.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation a) { galaxy.startAnimation(galaxyOut);}
            public void onAnimationRepeat(Animation a) {}
            public void onAnimationStart(Animation a) {}
        });

        galaxyOut.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation a) { galaxy.startAnimation(galaxyIn);}
            public void onAnimationRepeat(Animation a) {}
            public void onAnimationStart(Animation a) {}
        });

        backIn.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation a) {backBlack.startAnimation(backOut);}
            public void onAnimationRepeat(Animation a) {}
            public void onAnimationStart(Animation a) {}
        });

        backOut.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation a) { backBlack.startAnimation(backIn);}
            public void onAnimationRepeat(Animation a) {}
            public void onAnimationStart(Animation a) {}
        });

        audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);


try {
        // Adaptive track selection picks the stream, and the HTTP source sends "exoplayer_video"
        // as its user agent. An exception anywhere in this block is only logged, and the screen
        // then opens without video.
        TrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter()));
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        Uri videoUri = Uri.parse(videoURL);
        DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaSource mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
        exoPlayerView.setPlayer(exoPlayer);
        exoPlayer.prepare(mediaSource);
        // Playback starts as soon as enough is buffered, and REPEAT_MODE_ONE loops the single
        // clip.
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
    }
catch (Exception e)
     {

         Log.e("ExoPlayer", " exoplayer error "+e.toString());
     }

   // A blank, unprepared player, so RelMP_Binaural has an object to act on before any track is
   // chosen.
   MP_Binaural= new MediaPlayer();
   MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
   MP_Binaural.setLooping(true);


        // Each press first releases whatever track plays. Trace: with Plus's track on the flags
        // are (0,1); Minus starts mid_beta_20 and sets (1,0); a second Minus takes the else branch
        // and ends at (0,0).
        Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                RelMP_Binaural();
                if (onOf_Sound1 == 0) {
                    // The active button gets a blue tint; multiplying by WHITE clears the tint
                    // from the other.
                    Minus.setColorFilter(Color.rgb(0,100,255), PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    // MediaPlayer.create returns a player that is already prepared, so start() can
                    // follow directly.
                    MP_Binaural = MediaPlayer.create(AcrossTheSky.this, R.raw.mid_beta_20);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 1;
                    onOf_Sound2 = 0;

                } //иначе если был включен
                else if (onOf_Sound1 == 1) {

                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 0;
                }
            }
        });




        // Final local so the Info listener can capture it; unlike the other two dialogs it keeps
        // the default cancelable behaviour.
        final Dialog dialogInfo = new Dialog(this);
        dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.info_across_the_sky);

        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                dialogInfo.show();
            }
        });


        // Mirrors Minus with mid_alpha_10 and onOf_Sound2; pressing it while Minus's track plays
        // switches tracks in one press.
        Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                RelMP_Binaural();
                if (onOf_Sound2 == 0) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.rgb(0,100,255), PorterDuff.Mode.MULTIPLY);

                    MP_Binaural = MediaPlayer.create(AcrossTheSky.this, R.raw.mid_alpha_10);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 1;
                } //иначе если был включен
                else if (onOf_Sound2 == 1) {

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
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                dialog.show();
            }
        });

        //для выключения
        shutDownTimer = new CountDownTimer(1000L * 60L * AcrossTheSkyTimer.minutesAcrossTheSky, 1000)
        {
            // 1000L * 60L keeps the product in long arithmetic: 15 minutes gives 900000 ms. The
            // one-second ticks do nothing; only onFinish acts.
            public void onTick(long millisUntilFinished)
            {

            }

            // When the session time runs out, closes like Exit but with no click sound and without
            // setting backToMainActivity.
            public void onFinish()
            {
                shutDownTimer.cancel();
                RelMP_Binaural();

                exoPlayer.release();
                displayInterstitial();
                finish();
            }
        }.start();

    }


    /**
     * The back key never finishes the activity directly; it only opens the exit confirmation.
     */
    public void onBackPressed()
    {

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
     * Stops, resets and releases the current binaural player. A player that is already released
     * throws IllegalStateException from stop(), as does an idle one; the player is then released
     * and the exception goes no further. This makes the method callable any number of times,
     * including when no track is playing.
     */
    public void RelMP_Binaural()
    {
        try
        {
            MP_Binaural.stop();
            MP_Binaural.reset();
            MP_Binaural.release();
        }
        catch(IllegalStateException e)
        {
            MP_Binaural.release();
        }
    }

    /**
     * Static, so it uses whichever interstitial the latest onCreate made; nothing is shown if that
     * ad has not loaded, failed to load or was never requested.
     */
    public  static void displayInterstitial()
    {
        if (advertisement.isLoaded())
        {advertisement.show();
        }
    }


    /**
     * Called by schotchikShowAd seven seconds into onRestart, after advertisementRestart has been
     * created there.
     */
    public void dispAdsResume()
    {
        if (ResumeAdDode==1)
        {
            ResumeAdDode=0;
        }
        if (advertisementRestart.isLoaded())
        {

            advertisementRestart.show();
        }
    }


    /**
     * Shows the resume dialog, builds a fresh restart interstitial and starts both timers before
     * requesting the ad, so an ad not ready at seven seconds is not shown for this restart.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();

        dialogResume.show();

        advertisementRestart = new InterstitialAd(this);
        advertisementRestart.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
        advertisementRestart.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                ResumeAdDode=1;
            }

            // Mutes the binaural track while the ad is on screen, but only when the flags say a
            // track is on.
            @Override
            public void onAdOpened() {
                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    MP_Binaural.setVolume(0,0);
                }
            }

            @Override
            public void onAdClosed()
            {
                // Restores volume to 1, the full level, not the 0.9 set when the track started.
                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    MP_Binaural.setVolume(1,1);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure ResumeAdDode is left as it was and isLoaded() stays false, so
                // dispAdsResume shows nothing.
                super.onAdFailedToLoad(errorCode);

            }

            @Override
            public void onAdLeftApplication() {}
        });

        schotchikOnResume = new CountDownTimer((long) schotchikOnResumeSetTo, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
            }

            // Closes the resume dialog after 8000 ms.
            public void onFinish()
            {
                schotchikOnResume.cancel();
                dialogResume.cancel();
            }
        }.start();

        schotchikShowAd = new CountDownTimer((long) schotchikShowAdSetTo, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
            }

            public void onFinish()
            {
                dispAdsResume();
                schotchikShowAd.cancel();
            }
        }.start();

        // Same consent logic as onCreate, but the content rating asked for is "G".
        if (sPrefConsent.getInt("Personalized", 0)==1) {

            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            advertisementRestart.loadAd(adRequest);
        }
        else if (sPrefConsent.getInt("NonPersonalized", 0)==1) {
            Bundle extrasNonPersonalized = new Bundle();
            extrasNonPersonalized.putString("npa", "1");
            Bundle extras = new Bundle(extrasNonPersonalized);
            extras.putString("max_ad_content_rating", "G");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extrasNonPersonalized)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            advertisementRestart.loadAd(adRequest);
        }


    }




}
