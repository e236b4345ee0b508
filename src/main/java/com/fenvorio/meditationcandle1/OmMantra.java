/*
 * Runs a timed meditation screen with a local looping video in a VideoView, a remote video
 * streamed by ExoPlayer on repeat, cycling glow and background animations, and an optional
 * binaural loop picked with two toggle buttons. onCreate wires all of this and starts a countdown
 * of OmMantraTimer.minutesOmMantra minutes. When the countdown ends, or the user confirms Exit in
 * the dialog opened by Back or the stop icon, the players are released, an interstitial is shown
 * if one has loaded, and the activity finishes. Ad requests follow consent flags read from default
 * SharedPreferences. Each return through onRestart shows a full-screen resume dialog and loads a
 * second interstitial, which one timer shows at 7 s before another closes the dialog at 8 s.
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
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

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

public class OmMantra extends Activity {

    /**
     * Static and shared across instances: onCreate releases any pool left by an earlier instance
     * before building its own, and every button tap plays soundIDclick through it.
     */
    public static SoundPool sp;
    public static int soundIDclick, soundIDclickGong;

    /**
     * advertisement is built and loaded in onCreate and shown by the static displayInterstitial;
     * advertisementRestart is rebuilt on every onRestart and shown by dispAdsResume.
     */
    private static InterstitialAd advertisement, advertisementRestart;
    public VideoView mVideoView;
    private MediaController mControl;
    /**
     * Position in milliseconds that the local video seeks to once prepared; at 0 the prepared
     * listener starts it without setting looping or volume.
     */
    private int pos = 0;

    public CountDownTimer shutDownTimer;
    public MediaPlayer MP_Binaural;

    /**
     * Toggle flags for the two binaural loops, 0 off and 1 on. The button handlers only ever leave
     * them at (0,0), (1,0) or (0,1), so the ad listener can test either one to know whether a loop
     * is playing.
     */
    public int onOf_Sound1 = 0;
    public int onOf_Sound2 = 0;

    public AudioManager audio;

    public Dialog dialogResume, dialog;
    /**
     * Set to 1 when the restart interstitial finishes loading, and cleared back to 0 in
     * dispAdsResume.
     */
    public int ResumeAdDode = 0;
    public int i = 0;

    public Animation f_out, rosp, bowlAnim, ent, r, f,
    ro, ros, stolbInAnim, stolbOutAnim;

    public static Animation s_pot3, s_pot4, s_pot5, s_pot6, s_pot7, pbAnim;
    public Animation galaxyIn, galaxyOut, backIn, backOut;

    SimpleExoPlayerView exoPlayerView;
    SimpleExoPlayer exoPlayer;

    /**
     * Static flag that the Exit button sets to 1 just before the activity finishes.
     */
    public static int backToMainActivity;
    public CountDownTimer schotchikOnResume, schotchikShowAd;

    /**
     * Delays in milliseconds for the onRestart timers, cast to long there: the restart ad is shown
     * at 7000 ms, 1000 ms before the resume dialog closes at 8000 ms.
     */
    public double schotchikOnResumeSetTo = 8000, schotchikShowAdSetTo = 7000;

    public static SharedPreferences sPrefConsent;

    public static int vol = 14;

    ImageView galaxy, backBlack, back, Minus, Plus, Info, siyanie1, siyanie2, siyanie3, siyanie4, siyanie5,
            siyanie6, siyanie7, ivStop;

    public ProgressBar pb;

    /**
     * Remote MP4 stream handed to ExoPlayer in onCreate and looped with REPEAT_MODE_ONE.
     */
    String videoURL = "https://player.vimeo.com/external/342267348.sd.mp4?s=YOUR_VIDEO_SIGNATURE&profile_id=165";

    public float volume = 1.0f;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_om_mantra);

        // Default preferences hold the ad consent flags; a missing key reads as 0 and counts as no
        // consent of that kind.
        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
        onOf_Sound1 = 0;
        onOf_Sound2 = 0;

        advertisement = new InterstitialAd(this);
        advertisement.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Personalized consent sends only the T content-rating cap. If neither flag is 1, no
        // request is made, isLoaded stays false, and displayInterstitial shows nothing.
        if(sPrefConsent.getInt("Personalized", 0) == 1){

            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");

            AdRequest adRequest = new AdRequest
                    .Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            advertisement.loadAd(adRequest);


        }else if(sPrefConsent.getInt("NonPersonalized", 0) == 1){

            Bundle extras = new Bundle();
            // npa set to 1 asks AdMob for non-personalized ads.
            extras.putString("npa", "1");

            // extras2 copies extras, so it carries npa and the T rating together.
            Bundle extras2 = new Bundle(extras);
            extras2.putString("max_ad_content_rating", "T");

            AdRequest adRequest = new AdRequest
                    .Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                    .build();

            advertisement.loadAd(adRequest);
        }

        advertisement.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
            } // end onAdLoaded
        });

        // Exit confirmation shared by the Back key and the stop icon; it is not cancelable, so
        // only its two buttons close it.
        dialog = new Dialog(OmMantra.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature has to come before setContentView, because Window rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.e);
        dialog.setCancelable(false);
        Button b_exit = (Button) dialog.findViewById(R.id.button_Exit);
        Button b_cansel = (Button) dialog.findViewById(R.id.button_Cancek);
        // MULTIPLY tints the buttons' background drawables yellow while keeping their light and
        // dark shading.
        b_exit.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        b_cansel.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        b_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left and right volume 0.3, priority 0, no loop, normal playback rate.
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
                // Teardown order is binaural loop, then local video, then the stream, before the
                // ad shows and the activity finishes. The shutdown timer is cancelled so its
                // onFinish cannot run the same teardown again later.
                RelMP_Binaural();
                mVideoView.stopPlayback();
                exoPlayer.release();
                backToMainActivity = 1;
                displayInterstitial();
                dialog.cancel();
                shutDownTimer.cancel();
                displayInterstitial();
                finish();
            }
        });
        b_cansel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
                dialog.cancel();
            }
        });


        dialogResume = new Dialog(OmMantra.this);
        dialogResume.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogResume.setContentView(R.layout.resume_dialog);
        dialogResume.setCancelable(false);
        // Stretches the resume dialog over the whole screen; the transparent background lets only
        // the layout's own drawing show.
        dialogResume.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        if (sp != null) {
            sp.release();
        }
        // One stream at most, on the music stream, so a new click stops one that is still
        // sounding.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(this, R.raw.clickk, 1);

        galaxy = (ImageView) findViewById(R.id.imageViewGalaxy);
        backBlack = (ImageView) findViewById(R.id.imageViewBlackSpace);
        back = (ImageView) findViewById(R.id.imageView);
        mVideoView = (VideoView) findViewById(R.id.videoView);
        exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exo_player_view);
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


        // MULTIPLY with cyan zeroes red and keeps green and blue, so each glow keeps its shape but
        // turns blue-green; the last three use a slightly less green rgb(0, 200, 255).
        siyanie1.setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);
        siyanie2.setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);
        siyanie3.setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);
        siyanie4.setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);
        siyanie5.setColorFilter(Color.rgb(0, 200, 255), PorterDuff.Mode.MULTIPLY);
        siyanie6.setColorFilter(Color.rgb(0, 200, 255), PorterDuff.Mode.MULTIPLY);
        siyanie7.setColorFilter(Color.rgb(0, 200, 255), PorterDuff.Mode.MULTIPLY);

        s_pot3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s3);
        s_pot4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s4);
        s_pot5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s5);
        s_pot6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s6);
        s_pot7 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s7);
        pbAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spiner_out);

        // siyanie2 and siyanie3 share s_pot4, and siyanie4 and siyanie6 share s_pot5. One
        // Animation instance drives both of its views from the same start time, so each pair moves
        // in step.
        siyanie1.startAnimation(s_pot3);
        siyanie2.startAnimation(s_pot4);
        siyanie3.startAnimation(s_pot4);
        siyanie4.startAnimation(s_pot5);
        siyanie5.startAnimation(s_pot6);
        siyanie6.startAnimation(s_pot5);
        siyanie7.startAnimation(s_pot7);
        pb.startAnimation(pbAnim);
        // The spinner hides itself once its fade-out animation ends.
        pbAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the spinner's space in the layout, unlike GONE.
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

        // Each in/out pair below forms a ping-pong loop: the end of one animation starts the
        // other, so galaxy and backBlack keep cycling for the life of the screen. Attaching the
        // listeners after the start still works, because the animations only advance on later
        // frames.
        galaxy.startAnimation(galaxyIn);
        backBlack.startAnimation(backIn);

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

        if (mControl == null) {
            mControl = new MediaController(this);
        }
        // The controller is attached but hidden, so the video shows no playback controls.
        mControl.setVisibility(View.GONE);
        try{
            mVideoView.setMediaController(mControl);
            // An android.resource URI naming the raw resource omm inside this app's package.
            mVideoView.setVideoURI(Uri.parse("android.resource://"+ getPackageName()+"/"+R.raw.omm));
            mVideoView.stopPlayback();
        }
        catch (Exception e) {
            Log.e("oshibka", e.getMessage());
            e.printStackTrace();
        }
        mVideoView.requestFocus();

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Resumes from pos. When pos is not 0, the player is also set to loop at full
                // volume before starting.
                mVideoView.seekTo(pos);
                if(pos==0){
                    mVideoView.start();
                }
                else{
                    mp.setLooping(true);
                    mp.setVolume(1f,1f);
                    mVideoView.start();
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // VideoView.resume reopens the same URI, which prepares the video again and fires
                // onPrepared, so the video restarts from pos.
                mVideoView.resume();
            }
        });
        try{
            // An adaptive track selector fed by a bandwidth meter picks the quality, and the HTTP
            // source sends exoplayer_video as its user agent. The two nulls leave the media source
            // with no event handler or listener.
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackFactory);

            exoPlayer = ExoPlayerFactory.newSimpleInstance(this,trackSelector);
            Uri videoURI = Uri.parse(videoURL);
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource mediaSource = new ExtractorMediaSource(videoURI,dataSourceFactory,extractorsFactory, null, null);
            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(mediaSource);
            // Playback starts as soon as enough is buffered, and the single item repeats forever.
            // Any exception during setup is only logged.
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);

        }catch (Exception e){
            Log.e("ExoPlayer"," exoplayer error "+ e.toString());
        }

        // A blank player, so RelMP_Binaural and the ad listeners have an object to work on before
        // either sound button is pressed.
        MP_Binaural = new MediaPlayer();
        MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Binaural.setLooping(true);

        // Minus toggles the mid_beta_20 loop, releasing the current player first in both branches.
        // Example: with alpha on at (0,1), one tap releases alpha, starts beta, tints Minus blue
        // and ends at (1,0); a second tap releases beta and ends at (0,0).
        Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
                RelMP_Binaural();
                if (onOf_Sound1 == 0) {
                    Minus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    // MediaPlayer.create returns a player that is already prepared, so start can
                    // follow at once.
                    MP_Binaural = MediaPlayer.create(OmMantra.this, R.raw.mid_beta_20);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 1;
                    onOf_Sound2 = 0;
                } else if(onOf_Sound1 == 1){
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 0;
                }
            }
        });
        // Built once and reused on every tap. Unlike the other dialogs it stays cancelable, so
        // Back closes it.
        final Dialog dialogInfo = new Dialog(OmMantra.this); //создаем диалоговое окно
        dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // скрытие фона
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.info_om_mantra); //вывод содержимого диалогового окна из разметки
        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
                dialogInfo.show();//вызываем диалоговое окно на экран
            }
        });
        // Mirror of the Minus handler for the mid_alpha_10 loop, with the tints swapped. A tap
        // while beta plays releases beta and starts alpha, ending at (0,1).
        Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
                RelMP_Binaural();
                if (onOf_Sound2 == 0) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Binaural = MediaPlayer.create(OmMantra.this, R.raw.mid_alpha_10);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 1;
                } else if(onOf_Sound2 == 1){
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 0;
                }

            }
        });

        // The stop icon opens the same exit confirmation as Back.
        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
                dialog.show();
            }
        });

        // Runs for OmMantraTimer.minutesOmMantra minutes, with one-second ticks that do nothing.
        // The 1000L literal keeps the arithmetic in long, so 30 minutes gives 1,800,000 ms.
        shutDownTimer = new CountDownTimer(1000L * 60 * OmMantraTimer.minutesOmMantra, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Same teardown as the Exit button, but without the click sound or setting
                // backToMainActivity.
                shutDownTimer.cancel();
                RelMP_Binaural();
                mVideoView.stopPlayback();
                exoPlayer.release();
                displayInterstitial();
                finish();
            }

        };
        shutDownTimer.start();
    }


    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it only opens the exit confirmation.
        dialog.show();
    }//onBackPressed

    @Override
    protected void onDestroy() {
        // Closed without Exit (on a rotation, say): the players are released, the timer stopped.
        RelMP_Binaural();
        exoPlayer.release();
        shutDownTimer.cancel();
        super.onDestroy();
    }


    /**
     * Stops, resets and releases the current binaural player in that order. An
     * IllegalStateException is caught and the player released, so calling this on a player that
     * never started, or one already released, leaves the screen running. Every start path calls this first, so at most
     * one binaural loop plays at a time.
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
     * Static so the timer and the dialog can reach it. It uses the ad built by the most recent
     * onCreate and does nothing while that ad is unloaded, including when consent meant no request
     * was made.
     */
    public static void displayInterstitial() {

        if (advertisement.isLoaded()) {
            advertisement.show();
        }
    }

    /**
     * Runs from schotchikShowAd 7000 ms after onRestart. It clears ResumeAdDode, then shows the
     * restart ad only if it has finished loading.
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
     * On each return from the stopped state, the resume dialog covers the screen, a fresh restart
     * ad is built, and two timers start. At 7000 ms dispAdsResume shows the ad if it has loaded;
     * at 8000 ms the dialog closes. The ad request follows the same consent rules as onCreate but
     * caps the rating at G.
     */
    @Override
    protected void onRestart() {

        super.onRestart();
        dialogResume.show();
        advertisementRestart = new InterstitialAd(this);
        advertisementRestart.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");

            // While the ad is open, a playing binaural loop is muted; on close both channels go to
            // 1.0, while the buttons start loops at 0.9. The flags are checked so the player is
            // touched only while a loop is on.
            advertisementRestart.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    ResumeAdDode = 1;
                } // end onAdLoaded
                @Override
                public void onAdOpened(){
                    if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                        MP_Binaural.setVolume(0.0f, 0.0f);
                    }
                }
                @Override
                public void onAdClosed(){
                    if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                        MP_Binaural.setVolume(1.0f, 1.0f);
                    }
                } //end onAdClosed

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                }
            });

        schotchikOnResume = new CountDownTimer((long)schotchikOnResumeSetTo, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                // The resume dialog is not cancelable, so this timer is the only thing that closes
                // it.
                schotchikOnResume.cancel();
                dialogResume.cancel();
            }
        };
        schotchikOnResume.start();

            schotchikShowAd = new CountDownTimer((long)schotchikShowAdSetTo, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    dispAdsResume();
                    schotchikShowAd.cancel();

                }
            };
            schotchikShowAd.start();

        if(sPrefConsent.getInt("Personalized", 0) == 1){

            Bundle extras2 = new Bundle();
            extras2.putString("max_ad_content_rating", "G");

            AdRequest adRequest = new AdRequest
                    .Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                    .build();

            advertisementRestart.loadAd(adRequest);


        }else if(sPrefConsent.getInt("NonPersonalized", 0) == 1){

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            // Same pairing as in onCreate: extras2 copies npa and adds the G rating.
            Bundle extras2 = new Bundle(extras);
            extras2.putString("max_ad_content_rating", "G");

            AdRequest adRequest = new AdRequest
                    .Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                    .build();

            advertisementRestart.loadAd(adRequest);
        }
    }
}
