/*
 * Plays a looping streamed video behind pulsing glow images and two endlessly alternating
 * background animations, while the user can switch between two looping audio tracks from raw
 * resources, or turn them off. A countdown sized from
 * DeepBeneathTheDreamingTimer.minutesDeepBeneathTheDreaming ends the session. When it fires it
 * frees both players, offers an interstitial ad and finishes the activity, and the exit dialog's
 * Exit button takes the same path early. Consent flags in the default shared preferences decide
 * whether and how interstitials are requested, both in onCreate and again on every restart, when a
 * resume dialog and a delayed ad are also scheduled. RelMP_Binaural is the single teardown point
 * for the audio player and runs before any new track is created.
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
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Full-screen session activity that owns every player, dialog, timer and animation it creates, and
 * releases them itself on exit, on timeout and in onDestroy.
 */
public class DeepBeneathTheDreaming extends Activity {

    //shared preferences
    public static SharedPreferences sPrefConsent;
    // Admob
    private static InterstitialAd advertisement;
    /**
     * Assigned only in onRestart, before the timer that calls dispAdsResume is created there.
     */
    private static InterstitialAd advertisementRestart;

    //глобальный объект AudioManager
    public AudioManager audio;

    //Dialog
    public Dialog dialog;
    /**
     * Set to 1 when the user leaves through Exit; being static, the value stays on the class after
     * this instance finishes.
     */
    public static int backToMainActivity;
    public Dialog dialogResume;
    //плеер видео
    SimpleExoPlayer exoPlayer;
    SimpleExoPlayerView exoPlayerView;
    public static int vol = 14;
    ImageView galaxy;
    ImageView backBlack;
    ImageView back;
    ImageView ivStop;
    ImageView Minus;
    ImageView Plus;
    ImageView Info;
    ImageView siyanie1, siyanie2, siyanie3, siyanie4, siyanie5, siyanie6, siyanie7;
    public static Animation s_pot3, s_pot4, s_pot5, s_pot6, s_pot7, pbAnim;
    public MediaPlayer MP_Binaural;
    /**
     * Toggle state for the two tracks: onOf_Sound1 is 1 while the Minus track plays and
     * onOf_Sound2 is 1 while the Plus track plays. Each handler writes both, so at most one is
     * ever 1, and both at 0 means silence.
     */
    public int onOf_Sound1, onOf_Sound2;
    public Animation ent, f, f_out, r, ro, ros, rosp;
    public Animation backIn, backOut, galaxyIn, galaxyOut;
    public ProgressBar pb;
    public Animation bowlAnim;
    //Sound Pool
    public static SoundPool sp;
    public static int soundIDclick, soundIDclickGong;
    /**
     * Set to 1 when the restart ad loads. dispAdsResume clears it, but whether the ad is shown is
     * decided by isLoaded.
     */
    public int ResumeAdDode = 0;
    /**
     * Streamed over HTTP by the ExoPlayer media source built in onCreate.
     */
    String videoURL = "https://player.vimeo.com/external/342567152.sd.mp4?s=6f5ecb3e0cef5bab00a52abf4a81d054f8ca3741&profile_id=164";
    public int i = 0;
    public float volume = 1.f;

    //CountDownTimers
    public CountDownTimer schotchikOnResume;
    public CountDownTimer schotchikShowAd;
    /**
     * Stored in milliseconds and cast to long when the timers are built in onRestart. The resume
     * dialog closes at 8000 ms and the ad is tried at 7000 ms, so the ad comes up one second
     * before the dialog closes.
     */
    public double schotchikOnResumeSetTo = 8000;
    public double schotchikShowAdSetTo = 7000;

    /**
     * Runs for minutesDeepBeneathTheDreaming × 60 000 ms; for 20 minutes that is 20 × 1000 × 60 =
     * 1 200 000 ms. The L suffixes keep the product in long arithmetic.
     */
    public CountDownTimer shutDownTimer;

    public Animation stolbInAnim, stolbOutAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_beneath_the_dreaming);

        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);

        // Both toggles start off, so the first tap on either icon starts its track.
        onOf_Sound1 = 0;
        onOf_Sound2 = 0;

        // Static so the static displayInterstitial can reach it. Each new instance replaces the ad
        // created by the previous one.
        advertisement = new InterstitialAd(this);
        advertisement.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Personalized is checked first, so it wins if both flags are 1. If neither is set,
        // nothing loads and displayInterstitial later finds isLoaded false and shows nothing. The
        // rating used here is "T", while onRestart asks for "G".
        if (sPrefConsent.getInt("Personalized", 0) == 1) {
            final Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            advertisement.loadAd(adRequest);
        } else if (sPrefConsent.getInt("NonPersonalized", 0) == 1) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            // extras2 is a copy of extras, so it carries "npa" as well as the rating.
            final Bundle extras2 = new Bundle(extras);
            extras2.putString("max_ad_content_rating", "T");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                    .build();
            advertisement.loadAd(adRequest);
        }

        advertisement.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

        });

        // Exit-confirmation dialog shared by the back key and the stop icon. Because it is not
        // cancelable, only its two buttons dismiss it.
        dialog = new Dialog(DeepBeneathTheDreaming.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.e);
        dialog.setCancelable(false);

        Button exit = (Button) dialog.findViewById(R.id.button_Exit);
        Button cancel = (Button) dialog.findViewById(R.id.button_Cancek);
        // Multiplying by yellow (0xFFFFFF00) removes the blue channel, tinting the buttons yellow.
        exit.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        cancel.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click sound at 0.3 volume on both channels, priority 0, no loop, normal rate.
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // Both players are freed before finish(). shutDownTimer is cancelled as well, so
                // its onFinish cannot run the same teardown again after the activity has gone.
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
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                dialog.cancel();
            }
        });

        // Full-screen dialog shown on every restart and closed only by schotchikOnResume, since it
        // is not cancelable.
        dialogResume = new Dialog(DeepBeneathTheDreaming.this);
        dialogResume.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogResume.setContentView(R.layout.resume_dialog);
        dialogResume.setCancelable(false);
        dialogResume.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //Sound Pool
        if (sp != null) {
            sp.release();
        }
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(DeepBeneathTheDreaming.this, R.raw.clickk, 1);

        galaxy = (ImageView) findViewById(R.id.imageViewGalaxy);
        backBlack = (ImageView) findViewById(R.id.imageViewBlackSpace);
        back = (ImageView) findViewById(R.id.imageView);
        exoPlayerView = findViewById(R.id.exo_player_view);
        galaxy = (ImageView) findViewById(R.id.imageViewGalaxy);
        backBlack = (ImageView) findViewById(R.id.imageViewBlackSpace);
        back = (ImageView) findViewById(R.id.imageView);
        ivStop = (ImageView) findViewById(R.id.imageView_PlayStop1);
        Info = (ImageView) findViewById(R.id.imageView_Info);
        Minus = (ImageView) findViewById(R.id.imageView_VolMinus);
        Plus = (ImageView) findViewById(R.id.imageView_VolPlus);
        siyanie1 = (ImageView) findViewById(R.id.imageViewSiyanie1);
        siyanie2 = (ImageView) findViewById(R.id.imageViewSiyanie2);
        siyanie3 = (ImageView) findViewById(R.id.imageViewSiyanie3);
        siyanie4 = (ImageView) findViewById(R.id.imageViewSiyanie4);
        siyanie5 = (ImageView) findViewById(R.id.imageViewSiyanie5);
        siyanie6 = (ImageView) findViewById(R.id.imageViewSiyanie6);
        siyanie7 = (ImageView) findViewById(R.id.imageViewSiyanie7);
        pb = (ProgressBar) findViewById(R.id.progressBar);

        // Multiplying by a colour with full red and zero blue tints each glow orange. The green
        // value of 100 to 130 varies the shade from one glow to the next.
        siyanie1.setColorFilter(Color.rgb(255, 120, 0), PorterDuff.Mode.MULTIPLY);
        siyanie2.setColorFilter(Color.rgb(255, 100, 0), PorterDuff.Mode.MULTIPLY);
        siyanie3.setColorFilter(Color.rgb(255, 120, 0), PorterDuff.Mode.MULTIPLY);
        siyanie4.setColorFilter(Color.rgb(255, 130, 0), PorterDuff.Mode.MULTIPLY);
        siyanie5.setColorFilter(Color.rgb(255, 130, 0), PorterDuff.Mode.MULTIPLY);
        siyanie6.setColorFilter(Color.rgb(255, 120, 0), PorterDuff.Mode.MULTIPLY);
        siyanie7.setColorFilter(Color.rgb(255, 100, 0), PorterDuff.Mode.MULTIPLY);

        s_pot3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s7);
        s_pot4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s4);
        s_pot5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s6);
        s_pot6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s5);
        s_pot7 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s3);
        pbAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spiner_out);

        // One Animation object drives siyanie2 and siyanie3 (s_pot4), and another drives siyanie4
        // and siyanie6 (s_pot5), so each pair pulses in step.
        siyanie1.startAnimation(s_pot3);
        siyanie2.startAnimation(s_pot4);
        siyanie3.startAnimation(s_pot4);
        siyanie4.startAnimation(s_pot5);
        siyanie5.startAnimation(s_pot6);
        siyanie6.startAnimation(s_pot5);
        siyanie7.startAnimation(s_pot7);
        pb.startAnimation(pbAnim);
        pbAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE, so the spinner keeps its layout space once its
                // fade-out ends.
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        galaxyIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.galaxy_in);
        galaxyOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.galaxy_out);
        backIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_in);
        backOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_out);

        galaxy.startAnimation(galaxyIn);
        backBlack.startAnimation(backIn);

        // galaxyIn and galaxyOut start each other from onAnimationEnd, making an endless in/out
        // loop; backIn and backOut below do the same for the black background. The listeners are
        // attached right after startAnimation, before the first end can fire.
        galaxyIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                galaxy.startAnimation(galaxyOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        galaxyOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                galaxy.startAnimation(galaxyIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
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

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A failure while building or preparing the video player is only logged, and the rest of
        // the screen still sets up.
        try {
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(DeepBeneathTheDreaming.this, trackSelector);

            Uri videoURI = Uri.parse(videoURL);
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // The null handler and listener mean no load events are reported back to this
            // activity.
            MediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);
            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(mediaSource);
            // Playback begins as soon as enough is buffered, and REPEAT_MODE_ONE loops the single
            // clip for the whole session.
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        } catch (Exception e) {
            Log.e("ExoPlayer", " exoplayer error " + e.toString());
        }

        // Gives RelMP_Binaural a player to free even before any track has been chosen.
        MP_Binaural = new MediaPlayer();
        MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Binaural.setLooping(true);

        Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // Each tap frees the current track first, and the toggle state then decides
                // whether a new one starts. For example, with the Plus track on (onOf_Sound2 = 1),
                // tapping Minus finds onOf_Sound1 = 0. It starts the beta track and clears
                // onOf_Sound2, so the tracks switch in a single tap.
                RelMP_Binaural();
                if (onOf_Sound1 == 0) {
                    Minus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    // MediaPlayer.create returns an already prepared player, so start() can follow
                    // at once.
                    MP_Binaural = MediaPlayer.create(DeepBeneathTheDreaming.this, R.raw.mid_beta_20);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 1;
                    onOf_Sound2 = 0;
                } else if (onOf_Sound1 == 1) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    // The player was already freed above, so this second call ends in the
                    // caught exception.
                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 0;


                }
            }
        });

        // Info dialog keeps the default cancelable setting, so the back key or an outside touch
        // closes it.
        final Dialog dialogInfo = new Dialog(DeepBeneathTheDreaming.this);
        dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.info_deep_beneath_dreaming);

        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                dialogInfo.show();
            }
        });

        Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                RelMP_Binaural();
                // Mirror of the Minus handler for the alpha track. A second tap on the lit icon
                // leaves both toggles at 0.
                if (onOf_Sound2 == 0) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Binaural = MediaPlayer.create(DeepBeneathTheDreaming.this, R.raw.mid_alpha_10);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 1;
                } else if (onOf_Sound2 == 1) {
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
                // Stopping asks for confirmation through the same dialog as the back key.
                dialog.show();
            }
        });

        shutDownTimer = new CountDownTimer(DeepBeneathTheDreamingTimer.minutesDeepBeneathTheDreaming * 1000L * 60L, 1000) {

            // The one-second ticks are ignored; only onFinish matters.
            public void onTick(long millisUntilFinished) {


            }

            // Same teardown as the Exit button, apart from the backToMainActivity flag.
            public void onFinish() {

                shutDownTimer.cancel();
                RelMP_Binaural();
                exoPlayer.release();
                displayInterstitial();
                finish();
            }
        };
        shutDownTimer.start();
    }

    @Override
    public void onBackPressed() {

        // Back never leaves directly; it only opens the exit confirmation.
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
     * Stops and frees the current binaural player. A player that was already released, or is in a
     * state where stop is not allowed, throws IllegalStateException, which is caught and the
     * player released, so callers can call this without checking.
     */
    public void RelMP_Binaural() {
        try {
            MP_Binaural.stop();
            MP_Binaural.reset();
            MP_Binaural.release();
        } catch (IllegalStateException e) {
            MP_Binaural.release();
        }

    }

    /**
     * Uses the most recently created static ad. If it has not finished loading, the call does
     * nothing.
     */
    public static void displayInterstitial() {
        if (advertisement.isLoaded()) {
            advertisement.show();
        }
    }

    /**
     * Called when schotchikShowAd finishes. If the restart ad has not loaded within those 7000 ms,
     * nothing is shown.
     */
    public void dispAdsResume() {
        if (ResumeAdDode == 1) {
            ResumeAdDode = 0;
        }
        if (advertisementRestart.isLoaded()) {
            advertisementRestart.show();

        }
    }

    /**
     * Runs each time the stopped activity comes back to the foreground. Every run shows the resume
     * dialog and replaces the restart ad and both timers with fresh ones. The ad request is sent
     * only after the timers start, so the ad has about 7 s to load.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        dialogResume.show();
        advertisementRestart = new InterstitialAd(this);
        advertisementRestart.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        advertisementRestart.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ResumeAdDode = 1;
            }

            @Override
            public void onAdOpened() {
                // Mutes the track while the ad is on screen. The flags are checked because with
                // both at 0 the player has already been released by RelMP_Binaural.
                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    MP_Binaural.setVolume(0.f, 0.f);
                }
            }

            @Override
            public void onAdClosed() {
                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    // Restores full volume (1.0) once the ad is dismissed, again only while a
                    // track is on.
                    MP_Binaural.setVolume(1.f, 1.f);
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

        schotchikOnResume = new CountDownTimer((long) schotchikOnResumeSetTo, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // At 8000 ms the resume dialog is dismissed, which is the only way it closes.
                schotchikOnResume.cancel();
                dialogResume.cancel();
            }
        };
        schotchikOnResume.start();

        schotchikShowAd = new CountDownTimer((long) schotchikShowAdSetTo, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // At 7000 ms, one second before the resume dialog closes, the restart ad is
                // attempted.
                dispAdsResume();
                schotchikShowAd.cancel();
            }
        };
        schotchikShowAd.start();

        // Same consent rules as in onCreate: Personalized wins, and with neither flag set no
        // request is made. This request asks for rating "G".
        if (sPrefConsent.getInt("Personalized", 0) == 1) {
            final Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            advertisementRestart.loadAd(adRequest);
        } else if (sPrefConsent.getInt("NonPersonalized", 0) == 1) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            final Bundle extras2 = new Bundle(extras);
            extras2.putString("max_ad_content_rating", "G");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                    .build();
            advertisementRestart.loadAd(adRequest);
        }
    }
}
