/*
 * Runs a timed chakra meditation screen. When the screen opens, a chain of seven countdown timers
 * starts; each timer swaps the background and title images, and the last one closes the screen
 * after about an hour. A looping local video, a streamed ExoPlayer video and looping animations
 * play underneath. Two buttons switch between two looping audio tracks. Both tracks share one
 * player field, and RelMP_Binaural is called before each new track is created. Exit, chosen in a
 * confirmation dialog, releases the players, stops the stages, shows a preloaded interstitial if
 * one is ready, then finishes. Coming back from the background shows an 8 s resume overlay and
 * tries a second interstitial at 7 s.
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
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The screen ends in one of two ways: the seventh stage timer's onFinish or the Exit button calls
 * finish(). Back and the stop icon only open the exit dialog.
 */
public class ChakrasMusic  extends Activity {

    public Animation ros,r,ro,rosp,ent,f,f_out,stolbInAnim,stolbOutAnim,pbAnim,bowlAnim,galaxyIn,galaxyOut,
            backIn,backOut;

    public ProgressBar pb;
    ImageView back,galaxy,backBlack,HzTitle,ivStop,Info,Minus,Plus;
    /**
     * onOf_Sound1 and onOf_Sound2 hold 0 or 1 and mark which audio track is on. Each toggle clears
     * the other flag, so at most one is 1. ResumeAdDode becomes 1 when the restart interstitial
     * loads, and dispAdsResume clears it.
     */
    public int animCounter=1, onOf_Sound1=0,onOf_Sound2=0,ResumeAdDode=0, i=0;

    /**
     * Read in onCreate and again in onRestart to choose how ads are requested. The keys
     * "Personalized" and "NonPersonalized" default to 0 when absent.
     */
    public static SharedPreferences sPrefConsent;

    public RelativeLayout layoutChakra1;
    public Dialog dialog,dialogResume;
    /**
     * soundIDclick is the id that SoundPool.load returns, and every button plays it as its click.
     * backToMainActivity is static, so the 1 that Exit writes outlives this activity instance.
     */
    public static int backToMainActivity=0,soundIDclick,soundIDclickGong;
    /**
     * The single audio track player. MediaPlayer.create replaces it when a button turns a track
     * on, and RelMP_Binaural sets it to null after releasing it.
     */
    public MediaPlayer MP_Binaural;
    public float volume=1;
    SimpleExoPlayerView exoPlayerView;
    SimpleExoPlayer exoPlayer;
    String videoURL = "https://media.example/chakras_video.mp4";
    /**
     * Static, so one pool is shared across activity instances. onCreate releases any previous pool
     * before creating its own.
     */
    public static SoundPool sp;
    public AudioManager audio;
    public static int vol=14;
    /**
     * advertisement is loaded in onCreate and shown by displayInterstitial on Exit.
     * advertisementRestart is built anew on each onRestart and shown by dispAdsResume.
     */
    private static InterstitialAd advertisement,advertisementRestart;
    private MediaController mControl;
    /**
     * The seven stage timers run one after another. schotchikOnResume and schotchikShowAd are
     * created only in onRestart.
     */
    public CountDownTimer schotchikSwitchChakra1,schotchikSwitchChakra2,schotchikSwitchChakra3,schotchikSwitchChakra4,schotchikSwitchChakra5,schotchikSwitchChakra6,schotchikSwitchChakra7,
            schotchikOnResume,schotchikShowAd,shutDownTimer;
    /**
     * Durations in milliseconds, cast to long when the restart timers are built. The ad fires at
     * 7000, so it is tried 1 s before the 8000 overlay closes.
     */
    public double   schotchikOnResumeSetTo=8000,schotchikShowAdSetTo=7000;
    /**
     * Seek position used in onPrepared. A value of 0 starts the video plainly; any other value
     * starts it looping and muted.
     */
    private int pos = 0;
    public VideoView mVideoView;
    public Dialog rateUsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature must run before setContentView, because Android rejects window features
        // once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chakras_music);

        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
        onOf_Sound1=0;
        onOf_Sound2=0;

        advertisement= new InterstitialAd(this);
        advertisement.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
        // If both consent flags are 1, Personalized wins. If neither is 1, no ad is requested,
        // isLoaded stays false and displayInterstitial shows nothing.
        if(sPrefConsent.getInt("Personalized",0)==1){
            Bundle extras = new Bundle();
            // Ads on this path are capped at content rating "T"; the restart ad uses "G".
            extras.putString("max_ad_content_rating","T");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)

                    .build();
            advertisement.loadAd(adRequest);
        }
        else
        if(sPrefConsent.getInt("NonPersonalized",0)==1){
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            // extras2 is copied from extras, so it carries both "npa"="1" and the rating cap.
            Bundle extras2 = new Bundle(extras);
            extras2.putString("max_ad_content_rating","T");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                    .build();
            advertisement.loadAd(adRequest);
        }

        // The listener does nothing on load; the ad is shown only when displayInterstitial finds
        // it loaded.
        advertisement.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {

            }
        });

        dialog=new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.e);
        // Not cancelable, so Back or a tap outside cannot dismiss it; only the Exit or Cancel
        // button closes it.
        dialog.setCancelable(false);


        Button btnExit = (Button) dialog.findViewById(R.id.button_Exit);
        Button btnCancel = (Button) dialog.findViewById(R.id.button_Cancek);

        btnExit.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        btnCancel.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);

        btnExit.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Plays the click at 0.3 on the left and right channels, priority 0, loop 0 (play
                // once) and normal rate 1.0.
                sp.play(soundIDclick, 0.3F, 0.3F, 0, 0, 1.0F);
                // The audio track is stopped first, so it does not keep playing under the
                // interstitial.
                RelMP_Binaural();
                mVideoView.stopPlayback();
                exoPlayer.release();
                backToMainActivity=1;
                // Shown before finish(), and only if the ad has already loaded. Otherwise the
                // screen just closes.
                displayInterstitial();
                dialog.cancel();
                // Cancelling every stage keeps a pending onFinish from swapping images or calling
                // finish() again after Exit.
                schotchikSwitchChakra1.cancel(); schotchikSwitchChakra2.cancel(); schotchikSwitchChakra3.cancel(); schotchikSwitchChakra4.cancel(); schotchikSwitchChakra5.cancel(); schotchikSwitchChakra6.cancel(); schotchikSwitchChakra7.cancel();
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                sp.play(soundIDclick, 0.3F, 0.3F, 0, 0, 1.0F);
                dialog.cancel();
            }
        });

        dialogResume=new Dialog(this);
        dialogResume.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogResume.setContentView(R.layout.resume_dialog);
        dialogResume.setCancelable(false);
        // MATCH_PARENT in both directions makes the resume overlay cover the whole screen while
        // onRestart waits for its timers.
        dialogResume.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        if (sp != null) {
            // A pool left by an earlier instance of this screen is released before the static
            // field is overwritten.
            sp.release();
        }
        // At most 1 stream plays at once, on the music stream, with source quality 0.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(this, R.raw.clickk, 1);

        exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exo_player_view);
        layoutChakra1=(RelativeLayout)findViewById(R.id.RelativeLayoutChakra1);
        layoutChakra1.setVisibility(View.VISIBLE);

        mVideoView = (VideoView) findViewById(R.id.videoView);
        galaxy=(ImageView) findViewById(R.id.imageViewGalaxy);
        backBlack=(ImageView) findViewById(R.id.imageViewBlackSpace);
        back=(ImageView) findViewById(R.id.imageView);
        HzTitle=(ImageView) findViewById(R.id.imageView_Cha1Title);
        ivStop=(ImageView) findViewById(R.id.imageView_PlayStop1);
        Info=(ImageView) findViewById(R.id.imageView_Info);
        Minus=(ImageView) findViewById(R.id.imageView_VolMinus);
        Plus=(ImageView) findViewById(R.id.imageView_VolPlus);//binaural

        pb=(ProgressBar) findViewById(R.id.progressBar);
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        ros = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot);
        r = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot_in);
        ro = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot_out);
        rosp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot_s);
        ent = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.e_n_title);
        f = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.f_f);
        f_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.f_f_out);
        stolbInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stolb_in);
        stolbOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stolb_out);
        pbAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spiner_out);
        // Once spiner_out ends, the bar is set INVISIBLE so it stays hidden after the animation.
        pb.startAnimation(pbAnim);

        pbAnim.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation animation) {
                pb.setVisibility(ProgressBar.INVISIBLE);
            }
            public void onAnimationRepeat(Animation animation) {};
            public void onAnimationStart(Animation animation) {
            }
        });

        galaxyIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.galaxy_in);
        galaxyOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.galaxy_out);
        backIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_in);
        backOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_out);

        galaxy.startAnimation(galaxyIn);
        backBlack.startAnimation(backIn);

        // galaxyIn and galaxyOut start each other when they end, forming an endless in/out cycle
        // until the screen goes away.
        galaxyIn.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation animation) {
                galaxy.startAnimation(galaxyOut);
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {
            }
        });

        galaxyOut.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation animation) {
                galaxy.startAnimation(galaxyIn);
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {
            }
        });

        // The same ping-pong cycle as the galaxy, here on the black space image.
        backIn.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation animation) {
                backBlack.startAnimation(backOut);
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {
            }
        });

        backOut.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation animation) {
                backBlack.startAnimation(backIn);
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {
            }
        });



        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // A controller is attached but kept GONE, so the video view shows no playback controls.
        if (mControl == null) {
            mControl = new MediaController(this);
        }
        mControl.setVisibility(View.GONE);

        try {
            mVideoView.setMediaController(mControl);
            // An android.resource URI with the numeric raw id points the view at the bkg video
            // packaged in this app.
            mVideoView.setVideoURI( Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.bkg));
            mVideoView.stopPlayback();

        } catch (Exception e) {
            Log.e("oshibka", e.getMessage());
            e.printStackTrace();
        }

        mVideoView.requestFocus();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            // Runs whenever the video becomes ready. It seeks to pos first, then starts either
            // plainly or looping and muted, depending on pos.
            public void onPrepared(MediaPlayer mediaPlayer) {
                mVideoView.seekTo(pos);
                if (pos == 0) {
                    mVideoView.start();
                } else {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(0, 0);
                    mVideoView.start();
                }

            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {

                // On completion the view is asked to resume, so the background plays again instead
                // of stopping.
                mVideoView.resume();
            }
        });

        try {
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);

            exoPlayer =
                    ExoPlayerFactory.newSimpleInstance(
                            this,
                            new DefaultTrackSelector(videoTrackSelectionFactory));

            Uri videoURI = Uri.parse(videoURL);

            // Media is fetched over HTTP with "exoplayer_video" as the user agent.
            DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // The handler and listener are null, so this source reports no load events.
            MediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);
            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(mediaSource);
            // playWhenReady starts playback as soon as enough is buffered. REPEAT_MODE_ONE loops
            // the single item.
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        }
        catch (Exception e){
            // Any setup failure is logged, and the screen continues without the streamed video.
            Log.e("ExoPlayer"," exoplayer error "+ e.toString());
        }
        // This first player has no data source; it sits idle until a button replaces it with a
        // created track.
        MP_Binaural = new MediaPlayer();
        MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Binaural.setLooping(true);

        // Trace of the flags (Minus, Plus): from (0,0), a press starts mid_beta_20 and gives
        // (1,0); pressing again gives (0,0). From (0,1), the first RelMP_Binaural stops the alpha
        // track, then beta starts and gives (1,0).
        Minus.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                sp.play(soundIDclick, 0.3F, 0.3F, 0, 0, 1.0F);
                RelMP_Binaural();
                if (onOf_Sound1==0){

                    // Red marks the button whose track is playing, and white marks the idle one.
                    Minus.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    MP_Binaural = new MediaPlayer();
                    // MediaPlayer.create returns an already prepared player, so start() can follow
                    // directly.
                    MP_Binaural = MediaPlayer.create(ChakrasMusic.this, R.raw.mid_beta_20);
                    // Tracks play at 0.9 on both channels; onAdClosed later sets 1.0.
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1=1;
                    onOf_Sound2=0;
                }
                else
                if (onOf_Sound1==1){

                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    MP_Binaural = new MediaPlayer();
                    RelMP_Binaural();
                    onOf_Sound1=0;
                    onOf_Sound2=0;
                }
            }
        });

        // Local and final so the click listener can reach it. Unlike the exit dialog, it keeps the
        // default cancelable behaviour.
        final Dialog dialogInfo=new Dialog(this);
        dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.info_chakras_singing);

        Info.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                sp.play(soundIDclick, 0.3F, 0.3F, 0, 0, 1.0F);
                dialogInfo.show();
            }
        });

        Plus.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                sp.play(soundIDclick, 0.3F, 0.3F, 0, 0, 1.0F);
                RelMP_Binaural();
                // Mirror of Minus for mid_alpha_10: from (0,0) or (1,0) a press gives (0,1), and a
                // second press gives (0,0).
                if (onOf_Sound2==0){

                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

                    MP_Binaural = new MediaPlayer();
                    MP_Binaural = MediaPlayer.create(ChakrasMusic.this,R.raw.mid_alpha_10);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();

                    onOf_Sound1=0;
                    onOf_Sound2=1;
                }
                else
                if (onOf_Sound2==1){

                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    MP_Binaural = new MediaPlayer();
                    RelMP_Binaural();
                    onOf_Sound1=0;
                    onOf_Sound2=0;
                }
            }
        });

        ivStop.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                sp.play(soundIDclick, 0.3F, 0.3F, 0, 0, 1.0F);
                // The stop icon opens the same exit confirmation as Back.
                dialog.show();
            }
        });

        // Each timer shows the next chakra's background and title, then starts the next one;
        // the last one ends the session.
        schotchikSwitchChakra1 = new CountDownTimer(528000, 1000) {
            // Ticks arrive every 1000 ms but do nothing; only onFinish matters. Stage 1 lasts
            // 528000 ms, which is 8 min 48 s.
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                schotchikSwitchChakra1.cancel();
                back.setImageResource(R.drawable.b2);
                HzTitle.setImageResource(R.drawable.t2);
                schotchikSwitchChakra2.start();
            }
        }.start();

        // Stage lengths from 2 to 7 are 552000, 493000, 475000, 569000, 525000 and 480000 ms. With
        // stage 1, the total is 3622000 ms, about 60 min 22 s.
        schotchikSwitchChakra2 = new CountDownTimer(552000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                schotchikSwitchChakra2.cancel();
                back.setImageResource(R.drawable.b3);
                HzTitle.setImageResource(R.drawable.t3);
                schotchikSwitchChakra3.start();
            }
        };
        schotchikSwitchChakra3 = new CountDownTimer(493000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                schotchikSwitchChakra3.cancel();
                back.setImageResource(R.drawable.b4);
                HzTitle.setImageResource(R.drawable.t4);
                schotchikSwitchChakra4.start();
            }
        };
        schotchikSwitchChakra4 = new CountDownTimer(475000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                schotchikSwitchChakra4.cancel();
                back.setImageResource(R.drawable.b5);
                HzTitle.setImageResource(R.drawable.t5);
                schotchikSwitchChakra5.start();
            }
        };
        schotchikSwitchChakra5 = new CountDownTimer(569000, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                schotchikSwitchChakra5.cancel();
                back.setImageResource(R.drawable.b6);
                HzTitle.setImageResource(R.drawable.t6);
                schotchikSwitchChakra6.start();
            }
        };
        schotchikSwitchChakra6 = new CountDownTimer(525000, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                schotchikSwitchChakra6.cancel();
                back.setImageResource(R.drawable.b7);
                HzTitle.setImageResource(R.drawable.t7);
                schotchikSwitchChakra7.start();
            }
        };
        schotchikSwitchChakra7 = new CountDownTimer(480000, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            // The last stage stops the video, releases both players and finishes. Unlike Exit, it
            // shows no interstitial and leaves backToMainActivity unchanged.
            public void onFinish() {
                schotchikSwitchChakra7.cancel();

                mVideoView.stopPlayback();
                exoPlayer.release();
                RelMP_Binaural();
                finish();

            }
        };

    }
    /**
     * super is not called, so Back never closes the screen directly; it only opens the
     * confirmation dialog.
     */
    @Override
    public void onBackPressed()
    {
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Closed without Exit (on a rotation, say): the players are released, the stages stopped.
        // Exit and the last stage may have released the track already and left null in its place.
        if (MP_Binaural != null) {
            RelMP_Binaural();
        }
        exoPlayer.release();
        schotchikSwitchChakra1.cancel(); schotchikSwitchChakra2.cancel(); schotchikSwitchChakra3.cancel(); schotchikSwitchChakra4.cancel(); schotchikSwitchChakra5.cancel(); schotchikSwitchChakra6.cancel(); schotchikSwitchChakra7.cancel();
        super.onDestroy();
    }

    /**
     * Stops, resets and releases the track, then nulls the field. This happens only when the track
     * is playing; a player that is not playing is left untouched.
     */
    public void RelMP_Binaural()
    {
        try {
        if (MP_Binaural.isPlaying())
        {
            MP_Binaural.stop();
            MP_Binaural.reset();
            MP_Binaural.release();
            MP_Binaural = null;
        }
        }catch (IllegalStateException e){

        }
    }
    /**
     * Static because it reads only the static advertisement field.
     */
    public static void displayInterstitial()
    {
        if (advertisement.isLoaded())
        {
            advertisement.show();
        }
    }
    public void dispAdsResume()
    {
        // When a restart ad is ready, the content is hidden first; onAdOpened and onAdClosed later
        // make it visible again.
        if(ResumeAdDode==1){
            layoutChakra1.setVisibility(View.INVISIBLE);
            ResumeAdDode=0;
        }
        if (advertisementRestart.isLoaded())
        {
            advertisementRestart.show();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        layoutChakra1.setVisibility(View.INVISIBLE);
        dialogResume.show();

        // A new ad object on every restart replaces the static reference, so each return requests
        // a fresh ad.
        advertisementRestart= new InterstitialAd(this);
        advertisementRestart.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/RESTART_AD_UNIT_ID");

        advertisementRestart.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                    // The flag tells dispAdsResume that the ad will really show, so it should hide
                    // the content first.
                    ResumeAdDode=1;
            }

            @Override
            public void onAdLeftApplication() {

                layoutChakra1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                // The track is muted while the ad is on screen.
                MP_Binaural.setVolume(0f, 0f);
                layoutChakra1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                // Volume returns as 1.0, not the 0.9 the tracks started with.
                MP_Binaural.setVolume(1f, 1f);
                layoutChakra1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // If loading fails, the content is shown again without waiting for the 8 s timer.
                layoutChakra1.setVisibility(View.VISIBLE);
            }

        });

        schotchikOnResume = new CountDownTimer((long) schotchikOnResumeSetTo, 1000) {
            public void onTick(long millisUntilFinished) {


            }
            public void onFinish() {
                // Closing the overlay and restoring the content marks the end of the resume wait.
                schotchikOnResume.cancel();
                dialogResume.cancel();
                layoutChakra1.setVisibility(View.VISIBLE);
            }
        };
        schotchikOnResume.start();
        schotchikShowAd = new CountDownTimer((long) schotchikShowAdSetTo, 1000) {
            public void onTick(long millisUntilFinished) {


            }
            public void onFinish() {
                dispAdsResume();
                schotchikShowAd.cancel();
            }
        };
        schotchikShowAd.start();

        // The same consent choice as in onCreate; if neither flag is 1, no restart ad loads and
        // dispAdsResume shows nothing.
        if(sPrefConsent.getInt("Personalized",0)==1){
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating","G");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)

                    .build();
            advertisementRestart.loadAd(adRequest);
        }
        else
        if(sPrefConsent.getInt("NonPersonalized",0)==1){
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Bundle extras2 = new Bundle(extras);
            extras2.putString("max_ad_content_rating","G");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                    .build();
            advertisementRestart.loadAd(adRequest);
        }
    }
}
