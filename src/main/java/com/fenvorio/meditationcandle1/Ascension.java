/*
 * Runs a timed session screen that streams and loops a video, animates glowing overlays, and lets
 * the user toggle one of two looping binaural tracks. onCreate builds everything in one pass: the
 * exit interstitial ad, the exit and resume dialogs, the click SoundPool, the animations, the
 * ExoPlayer, the button listeners and a countdown that ends the session. MP_Binaural is the one
 * shared audio player: every toggle releases it through RelMP_Binaural before possibly creating a
 * new one, and the onOf_Sound flags record which track is on. Exit, the countdown and onDestroy
 * all release both players. onRestart shows a covering dialog, loads a second interstitial and
 * runs two short timers that try that ad and then close the dialog.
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
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Several fields are static (sp, advertisement, the animations, sound IDs), so their values are
 * shared by every instance of this screen and outlive it; onCreate reassigns them each time.
 */
public class Ascension extends Activity {
    SimpleExoPlayerView exoPlayerView;
    SimpleExoPlayer exoPlayer;
    /**
     * Streamed progressively by the ExoPlayer built in onCreate and looped with REPEAT_MODE_ONE.
     */
    String videoURL = "https://media.example/video/ascension.sd.mp4";
    public Dialog dialog;
    public Animation ros;
    ImageView back,backBlack,
            ivStop, Info, Minus, Plus,
            siyanie1, siyanie2, siyanie3, siyanie4, siyanie5, siyanie6, siyanie7;
    /**
     * One Animation object is started on more than one view in onCreate (s_pot4 on siyanie2 and
     * siyanie3, s_pot5 on siyanie4 and siyanie6), so those views pulse on a shared timeline.
     */
    public static Animation
            s_pot3,
            s_pot4,
            s_pot5,
            s_pot6,
            s_pot7;
    public static Animation pbAnim;
    public ProgressBar pb;
    public MediaPlayer MP_Binaural;
    /**
     * onOf_Sound1 is 1 while the Minus track (mid_beta_20) plays and onOf_Sound2 while the Plus
     * track (mid_alpha_10) plays; turning one on sets the other to 0, so at most one is 1.
     */
    public int onOf_Sound1 = 0, onOf_Sound2 = 0;
    private static InterstitialAd advertisement;
    private static InterstitialAd advertisementRestart;
    public Animation backIn, backOut;

    public AudioManager audio;
    public static int vol = 14;
    public static SoundPool sp;
    public static int soundIDclick,
            soundIDclickGong;
    /**
     * Set to 1 only by the Exit button; being static, the value remains after this instance
     * finishes.
     */
    public static  int backToMainActivity = 0 ;
    /**
     * ResumeAdDode becomes 1 when the resume interstitial loads and is set back to 0 by
     * dispAdsResume.
     */
    public int ResumeAdDode = 0,
            i=0;
    public float volume = 1;
    public Dialog dialogResume;


    /**
     * Таймеры
     * таймер выхода
     * schotchikShowAd
     * шоу реклама
     * schotchikOnResume
     * таймер отображения ресюме диалога
     */
    public CountDownTimer shutDownTimer,
            schotchikOnResume,
            schotchikShowAd;
    /**
     * Millisecond lengths cast to long in onRestart: the ad attempt at 7000 ms fires one second
     * before the resume dialog closes at 8000 ms.
     */
    public double schotchikOnResumeSetTo = 8000,
            schotchikShowAdSetTo = 7000;
    public static SharedPreferences sPrefConsent;

    public Animation r, f, ent, ro,
            stolbInAnim, stolbOutAnim,
            bowlAnim,
            f_out, rosp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ascension);

        // The default preferences hold the consent ints read here and again in onRestart.
        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
        /**
         * Значения флагов звуков зануляются
         */
        onOf_Sound1 = 0;
        onOf_Sound2 = 0;
        /**
         * Рекламируемся)
         */
        advertisement = new InterstitialAd(Ascension.this);
        advertisement.setAdUnitId("YOUR_AD_UNIT_ID");
        // Personalized == 1 gives a request with rating T; otherwise NonPersonalized == 1 gives a
        // request with npa=1. If neither is 1, no ad is requested, isLoaded stays false and
        // displayInterstitial shows nothing.
        if(sPrefConsent.getInt("Personalized",0) == 1) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");


            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            advertisement.loadAd(request);
        } else if(sPrefConsent.getInt("NonPersonalized",0) == 1){
            Bundle extras2 = new Bundle();
            extras2.putString("npa", "1");
            // extras3 starts as a copy of extras2, so it carries npa=1 as well as the rating.
            Bundle extras3 = new Bundle(extras2);
            extras3.putString("max_ad_content_rating", "T");
            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras3)
                    .build();

            advertisement.loadAd(request);
        }
        // The loaded callback does nothing; this ad is only shown through displayInterstitial when
        // the session ends.
        advertisement.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });

        /**
         *    Диалог выход
         */
        dialog = new Dialog(Ascension.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature has to come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.e);
        dialog.setCancelable(false);
        final Button exit = (Button) dialog.findViewById(R.id.button_Exit);
        final Button cancel = (Button) dialog.findViewById(R.id.button_Cancek);
        exit.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        cancel.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        // Teardown order: click sound, release the binaural player and the video player, set the
        // flag, try the ad, close the dialog, stop the countdown so its onFinish doesn't run the
        // teardown again, then finish.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arguments are left and right volume 0.3, priority 0, no loop (play once) and
                // normal rate 1.
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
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
            public void onClick(View views) {
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
                dialog.cancel();

            }
        });

        /**
         *    Диалог при сварачивании рекламы
         */
        dialogResume = new Dialog(Ascension.this);
        dialogResume.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogResume.setContentView(R.layout.resume_dialog);
        dialogResume.setCancelable(false);
        dialogResume.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);



        // sp is static and may still hold a pool from an earlier instance; it is released before
        // being replaced. With one stream allowed, only one click sounds at a time.
        if (sp != null) {
            sp.release();
        }
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(Ascension.this, R.raw.clickk, 1);

        backBlack = findViewById(R.id.imageViewBlackSpace);
        back = findViewById(R.id.imageView);
        exoPlayerView = findViewById(R.id.exo_player_view);
        backBlack = findViewById(R.id.imageViewBlackSpace);
        back = findViewById(R.id.imageView);
        ivStop = findViewById(R.id.imageView_PlayStop1);
        Info = findViewById(R.id.imageView_Info);
        Minus = findViewById(R.id.imageView_VolMinus);
        Plus = findViewById(R.id.imageView_VolPlus);

        siyanie1 = findViewById(R.id.imageViewSiyanie1);
        siyanie2 = findViewById(R.id.imageViewSiyanie2);
        siyanie3 = findViewById(R.id.imageViewSiyanie3);
        siyanie4 = findViewById(R.id.imageViewSiyanie4);
        siyanie5 = findViewById(R.id.imageViewSiyanie5);
        siyanie6 = findViewById(R.id.imageViewSiyanie6);
        siyanie7 = findViewById(R.id.imageViewSiyanie7);
        pb = findViewById(R.id.progressBar);

        /**
         * Анимация сияния
         */

        s_pot3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s3);
        s_pot4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s4);
        s_pot5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s5);
        s_pot6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s6);
        s_pot7 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s7);
        pbAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spiner_out);

        // Starting an animation that is already running on another view restarts its shared
        // timeline for both.
        siyanie1.startAnimation(s_pot3);
        siyanie2.startAnimation(s_pot4);
        siyanie3.startAnimation(s_pot4);
        siyanie4.startAnimation(s_pot5);
        siyanie5.startAnimation(s_pot6);
        siyanie6.startAnimation(s_pot5);
        siyanie7.startAnimation(s_pot7);
        pb.startAnimation(pbAnim);

        // The listener is attached after startAnimation but still gets the end event, which comes
        // later; once spiner_out ends, the progress bar stays hidden.
        pbAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                pb.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        backIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_in);
        backOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_out);
        backBlack.startAnimation(backIn);
        // backIn and backOut each start the other when they end, so backBlack cycles between them
        // for as long as the activity lives.
        backIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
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
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                backBlack.startAnimation(backIn);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Adaptive track selection driven by a bandwidth meter, an HTTP source with user agent
        // "exoplayer_video" and default extractors for the mp4; any exception is only logged under
        // tag ExoPlayer.
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(Ascension.this, trackSelector);
            Uri videoUri = Uri.parse(videoURL);
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(mediaSource);
            // Playback starts as soon as enough is buffered, and REPEAT_MODE_ONE restarts the same
            // video when it ends.
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        } catch (Exception e) {
            Log.e("ExoPlayer", " exoplayer error " + e.toString());
        }


        // This is an unprepared placeholder, so RelMP_Binaural has an object to act on before any
        // track is picked. An IllegalStateException from stopping it is caught there, and the
        // placeholder released.
        MP_Binaural = new MediaPlayer();
        MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Binaural.setLooping(true);

        // Toggles mid_beta_20. RelMP_Binaural always runs first, so whatever played is released.
        // Example: with Plus playing, flags 0/1; Minus releases alpha, sees onOf_Sound1 == 0,
        // starts beta, flags become 1/0. A second Minus releases beta and sets flags 0/0.
        Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
                RelMP_Binaural();
                if (onOf_Sound1 == 0) {
                    // The blue tint marks the active track's button; the other button is reset to
                    // white.
                    Minus.setColorFilter(Color.rgb(0, 100, 255)/* Определите фильтр используя метод rgb() */, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    // MediaPlayer.create returns an already prepared player, so start can follow
                    // directly.
                    MP_Binaural = MediaPlayer.create(Ascension.this, R.raw.mid_beta_20);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 1;
                    onOf_Sound2 = 0;
                } else if (onOf_Sound1 == 1) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    // A second release of an already released player is absorbed by
                    // RelMP_Binaural's catch.
                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 0;
                }
            }
        });
        
        // Left cancelable by default, so back or an outside touch closes it.
        final Dialog dialogInfo = new Dialog(Ascension.this);
        dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.info_asension);
        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
                dialogInfo.show();
            }
        });
        // Mirrors Minus with mid_alpha_10 and the roles of the two flags swapped.
        Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
                RelMP_Binaural();
                if (onOf_Sound2 == 0) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.rgb(0, 100, 255)/* Определите фильтр используя метод rgb() */, PorterDuff.Mode.MULTIPLY);
                    MP_Binaural = MediaPlayer.create(Ascension.this, R.raw.mid_alpha_10);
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

        // Opens the same exit dialog as the back key.
        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
                dialog.show();

            }
        });
        //таймер выхода
        shutDownTimer = new CountDownTimer(1000L * 60 * AsensionTimer.minutesAscension, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            // Same teardown as the Exit button, without the dialog.
            public void onFinish() {
                shutDownTimer.cancel();
                RelMP_Binaural();
                exoPlayer.release();
                displayInterstitial();
                finish();
            }
        }.start();
    }

    /**
     * Back does not leave the screen directly; it asks through the exit dialog.
     */
    @Override
    public void onBackPressed() {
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
     * Stop, reset and release are wrapped so the method can be called repeatedly on a player that
     * is idle or already released. The first IllegalStateException skips the remaining steps but
     * the release.
     */
    public void RelMP_Binaural(){
        try {
            MP_Binaural.stop();
            MP_Binaural.reset();
            MP_Binaural.release();

        } catch (IllegalStateException e) {
            MP_Binaural.release();
        }
    }

    /**
     * Static and reads the static ad; if the ad isn't loaded yet, nothing is shown and nothing
     * retries.
     */
    public static void displayInterstitial() {
        if (advertisement.isLoaded()) {
            advertisement.show();

        }
    }
/**
 * Called when schotchikShowAd finishes; shows the resume ad only if it loaded within that time.
 */
public void dispAdsResume(){
    if(ResumeAdDode == 1){
        ResumeAdDode = 0;
    }
    if (advertisementRestart.isLoaded()) {
        advertisementRestart.show();

    }
}

    /**
     * Each return from the stopped state shows the cover, replaces advertisementRestart with a new
     * ad, starts both timers and then requests the ad with the same consent branches as onCreate,
     * with rating G.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        dialogResume.show();
        advertisementRestart = new InterstitialAd(Ascension.this);
        advertisementRestart.setAdUnitId("YOUR_RESUME_AD_UNIT_ID");
        advertisementRestart.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ResumeAdDode = 1;
            }

            @Override
            public void onAdOpened() {
                // The binaural track is muted while the ad is open, but only if one is on.
                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    MP_Binaural.setVolume(0,0);
                }
            }

            @Override
            public void onAdClosed() {
                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    // Volume comes back at 1.0, not the 0.9 set when the track started.
                    MP_Binaural.setVolume(1,1);
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
        //таймер отображения ресюме диалога
        schotchikOnResume = new CountDownTimer((long) schotchikOnResumeSetTo, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Closing the dialog ends the resume sequence; its timer is cancelled inside
                // onFinish before that.
                schotchikOnResume.cancel();
                dialogResume.cancel();
            }
        }.start();
        //таймер раситанный на показ рекламки на ресюме
        schotchikShowAd = new CountDownTimer((long) schotchikShowAdSetTo, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                dispAdsResume();
                schotchikShowAd.cancel();
            }
        }.start();
        // Same consent rules as onCreate: no request is sent when neither flag is 1, so
        // dispAdsResume finds nothing loaded.
        if(sPrefConsent.getInt("Personalized",0) == 1) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            advertisementRestart.loadAd(request);
        } else if(sPrefConsent.getInt("NonPersonalized",0) == 1){
            Bundle extras2 = new Bundle();
            extras2.putString("npa", "1");
            Bundle extras3 = new Bundle(extras2);
            extras3.putString("max_ad_content_rating", "G");
            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras3)
                    .build();
            advertisementRestart.loadAd(request);
        }
    }
}
