/*
 * Plays a looping streamed video behind a timed meditation session, with two buttons that toggle
 * looping binaural audio tracks, endlessly pulsing glow and galaxy animations, and interstitial
 * ads. onCreate builds the dialogs, sounds, animations, video player and audio player, then starts
 * a countdown whose length comes from InTheWakeOfDreamTimer.minutesInTheWakeOfDream. Either that
 * countdown ending or Exit in the confirmation dialog (opened by Stop or Back) releases
 * MP_Binaural and exoPlayer, offers an interstitial and finishes the activity. MP_Binaural is
 * shared by the Minus and Plus handlers, which track the playing track in onOf_Sound1 and
 * onOf_Sound2 and call RelMP_Binaural before switching. Each onRestart covers the screen with a
 * resume dialog for 8 seconds while a second interstitial loads, and tries to show that ad after 7
 * seconds.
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
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InTheWakeOfDream extends Activity {
    /**
     * Static pool, so it can outlive one activity instance; onCreate releases any earlier pool
     * before building its own, which leaves only the newest pool live.
     */
    public static SoundPool sp;
    /**
     * Sample id returned by sp.load; every click handler plays it at 0.3 volume on both channels.
     */
    public static int soundIDclick;
    public static int soundIDclickGong;
    /**
     * Set to 1 only by the Exit button; the countdown finishing leaves it as it was.
     */
    public static int backToMainActivity;

    public int i = 0;
    SimpleExoPlayer exoPlayer;
    SimpleExoPlayerView exoPlayerView;
    /**
     * Streamed over HTTP by ExoPlayer and repeated endlessly as the background.
     */
    String videoURL = "https://player.vimeo.com/external/000000000.sd.mp4?s=YOUR_VIDEO_SIGNATURE&profile_id=165";

    ImageView galaxy;
    ImageView back;
    ImageView  ivStop;
    ImageView Info;
    ImageView Minus;
    ImageView Plus;

    public Dialog dialog;
    public Dialog dialogResume;


    public  Animation  pbAnim;
    public Animation f;
    public Animation f2;
    public Animation f_out;


    public Animation galaxyOut;
    public Animation galaxyIn;
    public Animation backOut;
    public Animation backIn;

    public ProgressBar pb;

    //==============================
    //player
    public int onOf_Sound1 = 0;
    /**
     * onOf_Sound1 is 1 while the Minus track plays and onOf_Sound2 is 1 while the Plus track
     * plays; each button zeroes the other flag, so at most one is 1, and the resume ad listener
     * reads them to decide whether to mute.
     */
    public int onOf_Sound2 = 0;
    //==============================

    private static InterstitialAd advertisement;
    /**
     * Rebuilt on every onRestart, so it only holds the ad requested on the latest return to the
     * screen.
     */
    private static InterstitialAd advertisementRestart;

    /**
     * Set to 1 when the restart ad loads and cleared by dispAdsResume.
     */
    public int ResumeAdDode = 0;

    public AudioManager audio;
    public static int vol = 14;


    public float volume = 1.0f;


    public MediaPlayer MP_Binaural;

    public Animation bowlAnim;

    /**
     * Default shared preferences; an int of 1 under "Personalized" or "NonPersonalized" chooses
     * the ad request type, and with neither set no ad is requested, so isLoaded stays false and no
     * interstitial ever shows.
     */
    public static SharedPreferences sPrefConsent;

    ImageView siyanie1;
    public Animation r;
    public Animation ro;

    public Animation ros;
    public Animation rosp;

    public Animation stolbInAnim;
    public Animation stolbOutAnim;

    /**
     * Session countdown; both the Exit button and onDestroy cancel it so onFinish does not run
     * after the screen is gone.
     */
    public CountDownTimer shutDownTimer;

    public CountDownTimer schotchikOnResume;
    /**
     * Milliseconds the resume dialog stays up after onRestart; cast to long when the timer is
     * built.
     */
    public double schotchikOnResumeSetTo = 8000;

    public CountDownTimer schotchikShowAd;
    /**
     * Milliseconds before the restart ad is offered, 7000 against the dialog's 8000, so the ad
     * attempt comes one second before the dialog is dismissed.
     */
    public double schotchikShowAdSetTo = 7000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_the_wake_of_dream);

        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(InTheWakeOfDream.this);


        // Starting with both flags at 0 means the first tap on either button starts its track.
        onOf_Sound1=0;
        onOf_Sound2=0;

//----------------------------------------------------------
        advertisement = new InterstitialAd(this);
        advertisement.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");


        // Personalized consent: a single extras bundle capping ad content at rating "T".
        if (sPrefConsent.getInt("Personalized", 0) == 1){
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            advertisement.loadAd(adRequest);
        }
        else if (sPrefConsent.getInt("NonPersonalized", 0) == 1){
            Bundle extras = new Bundle();
            // "npa" = "1" asks AdMob for non-personalised ads; the rating goes in a second extras
            // bundle under the same adapter class, which replaces the first and so copies it.
            extras.putString("npa", "1");
            Bundle extrasPlus = new Bundle(extras);
            extrasPlus.putString("max_ad_content_rating", "T");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extrasPlus)
                    .build();
            advertisement.loadAd(adRequest);
        }

        // The listener does nothing; displayInterstitial checks isLoaded itself when asked.
        advertisement.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }
        });

//----------------------------------------------------------
        //Диалог
        dialog = new Dialog(InTheWakeOfDream.this);
        // Transparent window with no title; not cancelable, so only Exit or Cancel can close it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.e);
        dialog.setCancelable(false);
        Button exit = dialog.findViewById(R.id.button_Exit);
        Button cancel = dialog.findViewById(R.id.button_Cancek);
        exit.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        cancel.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        // Releases the binaural player and the video, marks the exit, offers the ad, then cancels
        // the dialog and the countdown before finish so the countdown's onFinish cannot run the
        // same teardown a second time.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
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
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
                dialog.cancel();
            }
        });
//--------------------------------------------------------
        //Диалог ResumeDialog
        dialogResume = new Dialog(InTheWakeOfDream.this);
        dialogResume.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogResume.setContentView(R.layout.resume_dialog);
        dialogResume.setCancelable(false);
        dialogResume.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        //===========================================================
        if (sp != null) {
            sp.release();
        }
        // One stream only: a click that starts while another is still sounding takes over that
        // stream.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(this, R.raw.clickk, 1);



//======================================
        galaxy = findViewById(R.id.imageViewGalaxy);
        back = findViewById(R.id.imageView);
        exoPlayerView = findViewById(R.id.exo_player_view);
        galaxy = findViewById(R.id.imageViewGalaxy);
        back = findViewById(R.id.imageView);
        ivStop = findViewById(R.id.imageView_PlayStop1);
        Info = findViewById(R.id.imageView_Info);
        Minus = findViewById(R.id.imageView_VolMinus);
        Plus = findViewById(R.id.imageView_VolPlus);
        siyanie1 = findViewById(R.id.imageViewSiyanie);
        pb = findViewById(R.id.progressBar);

        // Multiplies the glow image by a warm yellow tint.
        siyanie1.setColorFilter(Color.rgb(240, 195, 65), PorterDuff.Mode.MULTIPLY);

        pbAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spiner_out);
        f = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ff);
        f2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ff2);

        // f and f2 restart each other so the glow pulses endlessly
        siyanie1.startAnimation(f);
        f.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                siyanie1.startAnimation(f2);
            }
        });
        f2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                siyanie1.startAnimation(f);
            }
        });

        // The spinner animation runs once; its end listener hides the progress bar for good.
        pb.startAnimation(pbAnim);

        pbAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                pb.setVisibility(View.INVISIBLE);
            }
        });

        //==============================================
        galaxyIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.galaxy_in);
        galaxyOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.galaxy_out);
        backIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_in);
        backOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_out);


        // galaxyIn and galaxyOut restart each other from their end listeners, so the galaxy fades
        // in and out without stopping.
        galaxy.startAnimation(galaxyIn);

        galaxyIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                galaxy.startAnimation(galaxyOut);
            }
        });
        galaxyOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                galaxy.startAnimation(galaxyIn);
            }
        });
        //==============================================

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        //==============================================

        //EXO_PLAYER
//====================================================================================
        try {
            // Any exception during player setup is only logged; the rest of onCreate still runs
            // without video.
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            // Adaptive track selection guided by a bandwidth meter picks the video track the
            // connection can carry.
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

            Uri videoURI = Uri.parse(videoURL);

            // Plain HTTP data source, sending "exoplayer_video" as its user agent.
            DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");

            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);
            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(mediaSource);
            exoPlayer.setPlayWhenReady(true);
            // REPEAT_MODE_ONE restarts the same clip at its end, and playWhenReady starts it as
            // soon as it is buffered.
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        } catch (Exception e) {
            Log.e("ExoPlayer", " exoplayer error " + e.toString());
        }
        //=======================================================================================
        MP_Binaural = new MediaPlayer();
        MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Binaural.setLooping(true);



        Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // The current player is released before any new one is created, so switching
                // tracks never leaves two loops playing.
                RelMP_Binaural();

                //-------------
                if (onOf_Sound1 == 0) {
                    Minus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    // MediaPlayer.create returns a player already prepared from the raw resource,
                    // so start can follow at once, at 0.9 volume.
                    MP_Binaural = MediaPlayer.create(InTheWakeOfDream.this, R.raw.mid_beta_20);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 1;
                    onOf_Sound2=0;

                        }
                //--------------
                else if (onOf_Sound1 == 1) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2=0;

                        }
                //---------------
            }
        });
        //------------------------------------------------
        final Dialog dialogInfo = new Dialog(this);
        dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.info_in_the_wake_of_dream);

        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                dialogInfo.show();
            }
        });

        //------------
        Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                RelMP_Binaural();

                if (onOf_Sound2 == 0) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Binaural = MediaPlayer.create(InTheWakeOfDream.this, R.raw.mid_alpha_10);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 1;
                }

                else if (onOf_Sound2 == 1) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2=0;
                }

            }
        });

        //------------------------------------------------
        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
                dialog.show();
            }
        });
//=================================================================

        shutDownTimer = new CountDownTimer((long)InTheWakeOfDreamTimer.minutesInTheWakeOfDream * 1000 * 60, 1000) {

            @Override
            public void onFinish() {
                // Same teardown as Exit, but backToMainActivity is left as it was.
                shutDownTimer.cancel();
                RelMP_Binaural();
                exoPlayer.release();

                displayInterstitial();
                finish();
            }
            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }
    //========================================================

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the user must confirm in the dialog.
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



    //------------
    public void RelMP_Binaural() {
        // stop, reset, release covers a playing or prepared player; in states where stop throws
        // IllegalStateException, such as idle or already released, only release is attempted.
        // Other exceptions propagate to the caller.
        try {
            this.MP_Binaural.stop();
            this.MP_Binaural.reset();
            this.MP_Binaural.release();
        }

        catch (IllegalStateException ex) {
            this.MP_Binaural.release();
        }
    }

    /**
     * Static, working on the static advertisement; when no ad has loaded yet it does nothing.
     */
    public static void displayInterstitial() {
        if (advertisement.isLoaded()) {
            advertisement.show();
        }
    }

    /**
     * Clears the loaded flag, then shows the restart ad if it has loaded by the time the 7-second
     * timer fires.
     */
    public void dispAdsResume() {
        if (ResumeAdDode == 1) {
            ResumeAdDode = 0;
        }
        if (advertisementRestart.isLoaded()) {
            advertisementRestart.show();
        }


    }

    @Override
    protected void onRestart() {
        // Runs when the stopped activity comes back, not on first launch; the full-screen,
        // non-cancelable resume dialog covers the screen until schotchikOnResume closes it.
        super.onRestart();
        dialogResume.show();
        //------------------------------
        advertisementRestart = new InterstitialAd(this);

        advertisementRestart.setAdUnitId("YOUR_RESUME_INTERSTITIAL_AD_UNIT_ID");

        advertisementRestart.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                ResumeAdDode = 1;
            }

            // While the ad is on screen the binaural track is muted, but only if one is playing.
            @Override
            public void onAdOpened() {
                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    MP_Binaural.setVolume(0f, 0f);
                }
            }

            @Override
            public void onAdClosed() {
                // On close the volume is set to full 1, not to the 0.9 the buttons start a track
                // with.
                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    MP_Binaural.setVolume(1f, 1f);
                }
            }


            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {

            }
        });

            //==========================================================

        schotchikOnResume = new CountDownTimer((long) schotchikOnResumeSetTo, 1000) {

                    @Override
                    public void onFinish() {
                        schotchikOnResume.cancel();
                        dialogResume.cancel();

                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                }.start();
        //----------------------------------------------------------
        schotchikShowAd = new CountDownTimer((long) schotchikShowAdSetTo, 1000) {

                    @Override
                    public void onFinish() {
                        dispAdsResume();
                        schotchikShowAd.cancel();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                }.start();

            //-----------------------------------------------------


        if (sPrefConsent.getInt("Personalized", 0) == 1){
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            advertisementRestart.loadAd(adRequest);
        }
        else if (sPrefConsent.getInt("NonPersonalized", 0) == 1){
            // As in onCreate, npa asks for non-personalised ads and the second bundle carries the
            // rating.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Bundle extrasPlus = new Bundle(extras);
            extrasPlus.putString("max_ad_content_rating", "G");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extrasPlus)
                    .build();
            advertisementRestart.loadAd(adRequest);
        }




    }

}
