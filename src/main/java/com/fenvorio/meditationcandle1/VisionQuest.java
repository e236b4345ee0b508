/*
 * Runs a timed meditation screen: onCreate requests an interstitial ad, builds the exit and resume
 * dialogs, starts looping glow, galaxy and background animations, streams a repeating video
 * through ExoPlayer and arms a countdown that ends the session. The Minus and Plus buttons switch
 * between two looping binaural tracks held in the one MP_Binaural field, and the onOf_Sound flags
 * record which is active for the button handlers and the restart ad listener. The session ends
 * through the exit dialog, reached by the stop button or Back, or when shutDownTimer finishes;
 * both paths release the players, try to show the interstitial and call finish. Each onRestart
 * shows a resume dialog, requests a second interstitial, shows it after 7 s and closes the dialog
 * after 8 s.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class VisionQuest extends Activity {

    public Animation   bowlAnim, stolbInAnim, stolbOutAnim,
            ent, f,    f_out,  r, ro,
            galaxyIn,galaxyOut, backIn, backOut, ros, rosp  ;

    /**
     * Static, so these instances are shared by every VisionQuest instance; s_pot4 and s_pot5 are
     * each started on two views, so those view pairs run in step on one Animation object.
     */
    public static Animation  pbAnim , s_pot3 ,s_pot4 ,s_pot5 , s_pot6 , s_pot7 ;

    /**
     * Set to 1 only by the exit button, just before finish; being static, the value outlives this
     * activity instance.
     */
    public static int   backToMainActivity ;

    /**
     * Replaced by a new MediaPlayer on every track start, so any reference held elsewhere can
     * point to an already released player.
     */
    public MediaPlayer  MP_Binaural;

    ImageView galaxy, backBlack, back, ivStop, Minus, Plus, Info, siyanie1, siyanie2, siyanie3, siyanie4, siyanie5, siyanie6, siyanie7 ;


    public AudioManager audio;

    public ProgressBar pb;

    /**
     * Toggle flags for the Minus track (Sound1) and Plus track (Sound2); every handler sets them
     * as a pair, so at most one is ever 1, and 0/0 means no track is playing.
     */
    public int  onOf_Sound1 = 0 ;
    public int  onOf_Sound2 = 0 ;
    /**
     * ResumeAdDode becomes 1 when the restart ad finishes loading and is cleared again by
     * dispAdsResume.
     */
    public int  ResumeAdDode = 0 , i =   0  ;

    /**
     * Static so the static displayInterstitial can reach it; the first is created in onCreate, the
     * second is recreated on every onRestart.
     */
    private static InterstitialAd advertisement;
    private static InterstitialAd advertisementRestart;

    String videoURL = "https://player.vimeo.com/external/VIDEO_ID.sd.mp4?s=VIDEO_SIGNATURE&profile_id=164";

    SimpleExoPlayer exoPlayer;
    SimpleExoPlayerView exoPlayerView;
    public Dialog dialog, dialogResume;

    public static int soundIDclick;
    public static int soundIDclickGong;

    public static SoundPool sp;

    public static SharedPreferences sPrefConsent;

    public float volume = 1;

    public   CountDownTimer schotchikShowAd, schotchikOnResume , shutDownTimer ;

    /**
     * Durations in milliseconds, cast to long when the timers are built; the ad timer (7000) ends
     * 1 s before the resume dialog timer (8000), so the ad opens while the dialog is still up.
     */
    public double schotchikShowAdSetTo =  7000 ;
    public double  schotchikOnResumeSetTo =8000 ;

    public static int vol =  14;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision_quest);

        // Consent flags stored as ints under "Personalized" and "NonPersonalized" decide which ad
        // request, if any, is sent here and in onRestart.
        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(VisionQuest.this);

        // Both tracks start off, matching the untinted Minus and Plus icons.
        onOf_Sound1 = 0;
        onOf_Sound2 = 0;


        // Loaded right away so the ad may be ready by the time the exit button or shutDownTimer
        // calls displayInterstitial.
        advertisement = new InterstitialAd(this);
        advertisement.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");     // РеалAD


        // Personalized is checked first, so if both flags are 1 the personalized request wins; if
        // neither is 1 no request is sent and displayInterstitial never shows this ad.
        if (sPrefConsent.getInt("Personalized", 0) == 1)
        {
            Bundle extras = new Bundle();
            // This request asks for rating "T", while the restart ad in onRestart asks for "G".
            extras.putString("max_ad_content_rating", "T");

            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            advertisement.loadAd(request);

        }else if(sPrefConsent.getInt("NonPersonalized", 0) == 1){

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            // extras2 is a copy of extras, so it carries "npa" as well as the rating added next.
            Bundle extras2 = new Bundle(extras);
            extras2.putString("max_ad_content_rating", "T");

            AdRequest requestNPA = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                    .build();
            advertisement.loadAd(requestNPA);
        }

        advertisement.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });


        // Exit confirmation dialog; non-cancelable, so outside taps and Back leave it open and
        // only its two buttons close it.
        dialog = new Dialog(VisionQuest.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.e);
        dialog.setCancelable(false);
        Button button_Exit = (Button) dialog.findViewById(R.id.button_Exit);
        Button button_Cancek = (Button) dialog.findViewById(R.id.button_Cancek);

        button_Exit.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        button_Cancek.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);


        // Tears the session down in the same order as shutDownTimer.onFinish, and cancelling
        // shutDownTimer keeps its onFinish from releasing and finishing a second time later.
        button_Exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);

                RelMP_Binaural();
                exoPlayer.release();

                backToMainActivity =  1 ;

                VisionQuest.displayInterstitial();

                dialog.cancel();
                shutDownTimer.cancel(); // остановили шатдаун таймер на выход
                VisionQuest.displayInterstitial();
                finish();
            }
        });

        // Closing the dialog leaves audio, video and the countdown running.
        button_Cancek.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
                dialog.cancel();
            }
        });


        // Full-screen resume dialog shown on every onRestart and closed by schotchikOnResume after
        // 8 s.
        dialogResume = new Dialog(VisionQuest.this);
        dialogResume.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogResume.setContentView(R.layout.resume_dialog);
        dialogResume.setCancelable(false);

        dialogResume.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

/////////////////////////// звук кнопки
        // SoundPool
        if (sp != null) {
            sp.release();
        }
        // One stream only, so a new click sound takes the place of one still playing; a play
        // before the load completes produces no sound.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(this, R.raw.clickk, 1);

        /////// НАЙДЕМ КНОПКИ


        galaxy = (ImageView)  findViewById(R.id.imageViewGalaxy);
        backBlack = (ImageView)  findViewById(R.id.imageViewBlackSpace);
        back = (ImageView)  findViewById(R.id.imageView);

        exoPlayerView = (SimpleExoPlayerView)  findViewById(R.id.exo_player_view);

        galaxy = (ImageView)  findViewById(R.id.imageViewGalaxy);
        backBlack = (ImageView)  findViewById(R.id.imageViewBlackSpace);
        back = (ImageView)  findViewById(R.id.imageView);
        ivStop = (ImageView)  findViewById(R.id.imageView_PlayStop1);
        Info = (ImageView)  findViewById(R.id.imageView_Info);
        Minus = (ImageView)  findViewById(R.id.imageView_VolMinus);
        Plus = (ImageView)  findViewById(R.id.imageView_VolPlus);

        siyanie1 = (ImageView)  findViewById(R.id.imageViewSiyanie1);
        siyanie2 = (ImageView)  findViewById(R.id.imageViewSiyanie2);
        siyanie3 = (ImageView)  findViewById(R.id.imageViewSiyanie3);
        siyanie4 = (ImageView)  findViewById(R.id.imageViewSiyanie4);
        siyanie5 = (ImageView)  findViewById(R.id.imageViewSiyanie5);
        siyanie6 = (ImageView)  findViewById(R.id.imageViewSiyanie6);
        siyanie7 = (ImageView)  findViewById(R.id.imageViewSiyanie7);

        pb = (ProgressBar)  findViewById(R.id.progressBar);


        // Multiplying by opaque black zeroes every colour channel, so each glow image is drawn as
        // a black shape keeping only its own alpha.
        siyanie1.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        siyanie2.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        siyanie3.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        siyanie4.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        siyanie5.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        siyanie6.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        siyanie7.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        ////// ЭТО АНИМАЦИЯ

        s_pot3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s6);
        s_pot4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s4);
        s_pot5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s7);
        s_pot6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s3);
        s_pot7 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s5);

        pbAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spiner_out);

        // siyanie2 and siyanie3 share s_pot4, and siyanie4 and siyanie6 share s_pot5, so each pair
        // pulses together.
        siyanie1.startAnimation(s_pot3);
        siyanie2.startAnimation(s_pot4);
        siyanie3.startAnimation(s_pot4);
        siyanie4.startAnimation(s_pot5);
        siyanie5.startAnimation(s_pot6);
        siyanie6.startAnimation(s_pot5);
        siyanie7.startAnimation(s_pot7);

        pb.startAnimation(pbAnim);


        // Attached after startAnimation but before any frame is drawn, so the end callback still
        // fires and hides the spinner once its fade-out finishes.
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

        galaxyIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.galaxy_in);
        galaxyOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.galaxy_out);
        backIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_in);
        backOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_out);


        // Each pair forms an endless ping-pong: the end of galaxyIn starts galaxyOut, whose end
        // starts galaxyIn again, and backIn/backOut do the same on backBlack.
        galaxy.startAnimation(galaxyIn);
        backBlack.startAnimation(backIn);

        ///// Анимация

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



////////////////////////////            AudioManager           ////////////////////////////

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        ///////////////// РОЛИК


        try {
            // 1. create bandwidthMeter
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // 2. create trackSelection
            TrackSelection.Factory videoTrackSelection = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            // 3. create trackSelector
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelection);
            // 4. create exoplayer
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            // 5. Pass the path to our video
            Uri videoURI = Uri.parse(videoURL);
            // 6. Select datasource
            DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            // 7. pass dataSource to extractorsFactory
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // 8.create our videoSource
            ExtractorMediaSource videoSource = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);

            // 9. to be able to hide controller we pas our player
            exoPlayerView.setPlayer(exoPlayer);
            // 10. finally Prepares media to play (happens on background thread) and triggers {@code onPlayerStateChanged} callback with
            // {@link #STATE_BUFFERING}
            exoPlayer.prepare(videoSource);

            // 11. when ready, start playing
            exoPlayer.setPlayWhenReady(true);
            // REPEAT_MODE_ONE replays the single video source endlessly, so the video runs for the
            // whole session.
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);

        }catch (Exception ex){
            // A setup failure is only logged; onCreate carries on, so the buttons and countdown
            // are still wired.
            Log.e("ExoPlayer", " exoplayer error "+ ex.toString());
        }

        // A placeholder player, so the first Minus or Plus tap has a player for RelMP_Binaural to
        // release before it creates the real one.
        MP_Binaural = new MediaPlayer();
        MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Binaural.setLooping(true);

        /////////// КНОПКИ ЗВУКА

        Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);

                // Releases whatever track is playing before the flag check, so tapping Minus while
                // the Plus track plays switches straight to the Minus track: Sound1 is 0, so
                // mid_beta_20 starts and Sound2 is cleared.
                RelMP_Binaural();

                    // With Sound1 at 0 the tap starts mid_beta_20 at 0.9 volume and tints Minus
                    // blue; with Sound1 at 1 the same tap turns both icons white and leaves
                    // nothing playing.
                    if (onOf_Sound1 == 0)

                    {

                        Minus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
                        Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        // MediaPlayer.create returns an already prepared player, so start can be
                        // called directly.
                        MP_Binaural = MediaPlayer.create(VisionQuest.this, R.raw.mid_beta_20);
                        MP_Binaural.setVolume((float) 0.9, (float) 0.9);
                        MP_Binaural.setLooping(true);
                        MP_Binaural.start();

                        onOf_Sound1 = 1;
                        onOf_Sound2 = 0;

                    }
                    else
                        if (onOf_Sound1 == 1)

                    {

                        Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        RelMP_Binaural();
                        onOf_Sound1 = 0;
                        onOf_Sound2 = 0;

                    }
            }
        });

//////// ИНФА

        final Dialog dialogInfo = new Dialog(VisionQuest.this);
        dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.info_vision_quest);

        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);

                dialogInfo.show();
            }
        });




        // Mirror of the Minus handler for the mid_alpha_10 track: first tap starts it and tints
        // Plus blue, second tap stops it, and a tap while the Minus track plays switches over.
        Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);

                RelMP_Binaural();

                if (onOf_Sound2 == 0)

                {

                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Binaural = MediaPlayer.create(VisionQuest.this, R.raw.mid_alpha_10);
                    MP_Binaural.setVolume((float) 0.9, (float) 0.9);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();

                    onOf_Sound1 = 0;
                    onOf_Sound2 = 1;
                }
                else
                if (onOf_Sound2 == 1)

                {

                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 0;

                }
            }
        });

        // The stop icon opens the same exit confirmation as Back, so the session only ends after
        // Exit is pressed.
        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);

               dialog.show();

            }
        });


///////////////////////////////////////////        ТАЙМЕР: по окончании времени закрывает экран
        shutDownTimer = new CountDownTimer(  VisionQuestTimer.minutesVisionQuest * 1000L * 60L ,  1000) {
            @Override
            public void onTick(long millisUntilFinished) {


            }
            @Override
            public void onFinish() {

                // Same teardown order as the Exit button: the binaural track and video are
                // released before the ad is shown and the activity finishes.
                shutDownTimer.cancel();


                RelMP_Binaural();


                exoPlayer.release();
                VisionQuest.displayInterstitial();

                finish();


            }
        };
        shutDownTimer.start();

    }

    /**
     * Back does not close the screen directly; it opens the exit confirmation instead.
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
     * Stops, resets and releases the binaural player. Stop throws IllegalStateException when the
     * player is in a state that does not allow it. The catch then skips reset but still releases,
     * and no error reaches the caller. It is called before every new MediaPlayer.create, so at most one
     * looping track plays at a time.
     */
    public void RelMP_Binaural(){

        try{
            MP_Binaural.stop();
            MP_Binaural.reset();
            MP_Binaural.release();

        } catch (IllegalStateException e) {
            MP_Binaural.release();
        }

    }


    /**
     * Static and non-blocking: shows the first interstitial only if it has finished loading, and
     * otherwise returns without showing anything.
     */
    public static  void displayInterstitial() {
        if (advertisement.isLoaded()) {
            advertisement.show();
        }
    }



    /**
     * Called by schotchikShowAd 7 s after onRestart; if the restart ad has not loaded by then, it
     * is not shown for this restart.
     */
    public void dispAdsResume() {

        if(ResumeAdDode == 1){
            ResumeAdDode = 0;
        }

        if (advertisementRestart.isLoaded()) {
            advertisementRestart.show();
        }
    }


    /**
     * Runs each time the stopped activity returns to the foreground, so every return creates a
     * fresh restart ad, a fresh resume dialog display and two fresh timers.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        dialogResume.show();


        advertisementRestart = new InterstitialAd(this);
        advertisementRestart.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");     // РеалAD

        advertisementRestart.setAdListener(new AdListener() {

            // Restores the active track to full volume 1 after the ad closes, which is louder than
            // the 0.9 it started at; with no track on, nothing changes.
            @Override
            public void onAdClosed() {

                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    MP_Binaural.setVolume(1, 1);
                }

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);

            }

            // Only marks the ad as loaded; showing waits for schotchikShowAd.
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                ResumeAdDode = 1;

            }

            // Mutes the active track while the ad is on screen; paired with onAdClosed above.
            @Override
            public void onAdOpened() {

                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    MP_Binaural.setVolume(0, 0);
                }

            }
        });



        // таймер закрытия окна возобновления

        schotchikOnResume = new CountDownTimer((long) schotchikOnResumeSetTo,  1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                schotchikOnResume.cancel();

                dialogResume.cancel();



            }
        };
        schotchikOnResume.start();



        // таймер показа рекламы

        schotchikShowAd = new CountDownTimer((long) schotchikShowAdSetTo,  1000) {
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

        // Same consent branching as onCreate, but sent after both timers start, so the 7 s window
        // includes the load time; neither flag set means no request and no ad on resume.
        if (sPrefConsent.getInt("Personalized", 0) == 1) {

            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");

            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            advertisementRestart.loadAd(request);

        } else if (sPrefConsent.getInt("NonPersonalized", 0) == 1) {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            Bundle extras2 = new Bundle(extras);
            extras2.putString("max_ad_content_rating", "G");

            AdRequest requestNPA = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                    .build();
            advertisementRestart.loadAd(requestNPA);

        }

    }

}
