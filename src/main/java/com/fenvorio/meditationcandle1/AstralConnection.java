/*
 * Runs a timed meditation screen: a looping streamed video, seven tinted glow images on repeating
 * animations, and optional looping tone tracks toggled by two buttons. onCreate builds everything
 * in turn: an interstitial ad request shaped by stored consent, the exit and resume dialogs, the
 * click SoundPool, the animations, the video player and a countdown that closes the screen. The
 * Exit button, the countdown and onDestroy all tear down through RelMP_Binaural and
 * exoPlayer.release(). On each return to the screen, onRestart shows a full-screen resume dialog
 * and loads a second interstitial, which a 7 s timer tries to show while an 8 s timer closes the
 * dialog.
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
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AstralConnection extends Activity {
    /**
     * Static, assigned in onCreate and read by the static displayInterstitial, so the ad shown is
     * always the one built by the most recently created instance.
     */
    private static InterstitialAd advertisement;
    /**
     * Assigned only in onRestart, each time with a new InterstitialAd; dispAdsResume is the one
     * method that shows it.
     */
    private static InterstitialAd advertisementRestart;
    /**
     * Set to 1 only by the Exit button; this class never sets it back to 0.
     */
    public static int backToMainActivity;
    SimpleExoPlayerView exoPlayerView;
    public AudioManager audio;
    SimpleExoPlayer exoPlayer;
    /**
     * Parsed into a Uri in onCreate and streamed over HTTP by exoPlayer on repeat.
     */
    String videoURL = "https://player.vimeo.com/external/342425520.sd.mp4?s=YOUR_VIMEO_SIGNATURE&profile_id=164";
    /**
     * Holds the current tone player; since RelMP_Binaural releases it, each tone start assigns a
     * freshly created MediaPlayer here.
     */
    public  MediaPlayer MP_Binaural;
    public Dialog dialog;
    public Dialog dialogResume;

    /**
     * Static, so it outlives the activity; onCreate releases any pool left by an earlier instance
     * before creating its own.
     */
    public static SoundPool sp;
    public static int soundIDclick;
    public static int soundIDclickGong;

    public static int vol = 14;

    public static  Animation s_pot3, s_pot4, s_pot5, s_pot6, s_pot7, pbAnim;
    public  Animation ent, f, f_out, stolbInAnim, stolbOutAnim, bowlAnim;
    public  Animation r, ro, ros, rosp;

    public ProgressBar pb;
    ImageView ivStop, Plus,  Minus, Info, back, backBlack, siyanie1, siyanie2, siyanie3, siyanie4, siyanie5, siyanie6, siyanie7;
    public Animation  backOut, backIn;

    public CountDownTimer schotchikOnResume;
    public CountDownTimer schotchikShowAd;

    /**
     * At most one of the two flags is 1 at any time: onOf_Sound1 = 1 means the Minus tone
     * (mid_beta_20) is playing, onOf_Sound2 = 1 means the Plus tone (mid_alpha_10) is playing,
     * both 0 means silence.
     */
    public int onOf_Sound1 = 0;
    public int onOf_Sound2 = 0;

    /**
     * Set to 1 when the restart ad finishes loading and cleared by dispAdsResume; both of that
     * method's branches show the ad if it is loaded.
     */
    public int ResumeAdDode = 0;
    public int i = 0;
    public float volume = 1f;

    /**
     * Delays in milliseconds for the onRestart timers, cast to long there: the ad is tried at 7000
     * ms, one second before the resume dialog is closed at 8000 ms.
     */
    public double schotchikOnResumeSetTo = 8000;
    public double schotchikShowAdSetTo = 7000;

    /**
     * Default SharedPreferences; only the integer keys "Personalized" and "NonPersonalized" are
     * read, each compared with 1.
     */
    public static SharedPreferences sPrefConsent;
    public CountDownTimer shutDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astral_connection);
        // Loaded before the ad request because the consent keys decide how the request is built.
        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);

        // A new screen starts with neither tone playing, so both toggle flags start cleared.
        onOf_Sound1 = 0;
        onOf_Sound2 = 0;

        advertisement = new InterstitialAd(this);
        advertisement.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // "Personalized" is checked first, so it wins if both keys are 1; if neither is 1, no ad
        // is loaded and displayInterstitial shows nothing.
        if(sPrefConsent.getInt("Personalized", 0) == 1) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            AdRequest adRequest = new AdRequest.Builder().
                    addNetworkExtrasBundle(AdMobAdapter.class, extras).
                    build();
            advertisement.loadAd(adRequest);

        }

        else if(sPrefConsent.getInt("NonPersonalized", 0) == 1) {
            // The "npa" extra marks the request as non-personalized. It is added in its own bundle,
            // and the content-rating bundle, which replaces it under the same adapter, copies it.
            Bundle nonPersonalizedAds = new Bundle();
            nonPersonalizedAds.putString("npa", "1");

            Bundle extras = new Bundle(nonPersonalizedAds);
            extras.putString("max_ad_content_rating", "T");
            AdRequest adRequest = new AdRequest.Builder().
                    addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedAds).
                    addNetworkExtrasBundle(AdMobAdapter.class, extras).
                    build();
            advertisement.loadAd(adRequest);
        }
        // The listener is attached after loadAd and its onAdLoaded is empty; displayInterstitial
        // asks isLoaded() itself instead of waiting for this callback.
        advertisement.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });

        // Exit confirmation; setCancelable(false) means only its two buttons close it, not back or
        // an outside tap.
        dialog = new Dialog(AstralConnection.this);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );//обработчик наложения окна
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//убирает заголовок окна
        dialog.setContentView(R.layout.e);
        dialog.setCancelable(false);

        Button button = (Button) dialog.findViewById(R.id.button_Exit);//обывление кнопки
        Button button1 = (Button) dialog.findViewById(R.id.button_Cancek);//обывление кнопки second
        button.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);//цвет кнопки
        button1.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);



        // Tears down in order: tone released, video released, flag set, ad tried, dialog closed,
        // countdown cancelled so its onFinish cannot run a second teardown, then finish().
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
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

        // Cancel only closes the dialog; the countdown, video and any tone keep running.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
                dialog.cancel();
            }
        });


        // Full-screen resume dialog, shown from onRestart; it cannot be dismissed by the user and
        // closes only when schotchikOnResume finishes.
        dialogResume = new Dialog(AstralConnection.this);
        dialogResume.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );//обработчик наложения окна
        dialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);//убирает заголовок окна
        dialogResume.setContentView(R.layout.resume_dialog);
        dialogResume.setCancelable(false);
        dialogResume.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        if (sp != null) {
            sp.release();
        }
        // One stream, so at most one click sound plays at a time.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // SoundPool loads asynchronously; a click before loading completes plays nothing.
        soundIDclick = sp.load(this, R.raw.clickk, 1);

        backBlack = (ImageView) findViewById(R.id.imageViewBlackSpace);
        back = (ImageView) findViewById(R.id.imageView);

        exoPlayerView =
                (SimpleExoPlayerView) findViewById(R.id.exo_player_view);


        backBlack = (ImageView) findViewById(R.id.imageViewBlackSpace);
        back = (ImageView) findViewById(R.id.imageView);


        ivStop = (ImageView)findViewById(R.id.imageView_PlayStop1);
        Info = (ImageView)findViewById(R.id.imageView_Info);

        Minus = (ImageView)findViewById(R.id.imageView_VolMinus);
        Plus = (ImageView)findViewById(R.id.imageView_VolPlus);

        siyanie1 = (ImageView)findViewById(R.id.imageViewSiyanie1);
        siyanie2 = (ImageView)findViewById(R.id.imageViewSiyanie2);
        siyanie3 = (ImageView)findViewById(R.id.imageViewSiyanie3);
        siyanie4 = (ImageView)findViewById(R.id.imageViewSiyanie4);
        siyanie5 = (ImageView)findViewById(R.id.imageViewSiyanie5);
        siyanie6 = (ImageView)findViewById(R.id.imageViewSiyanie6);
        siyanie7 = (ImageView)findViewById(R.id.imageViewSiyanie7);

        pb = (ProgressBar) this.findViewById(R.id.progressBar);

        // Odd-numbered glows get a purple tint and even-numbered glows a gold one, multiplied over
        // the image colors.
        siyanie1.setColorFilter(Color.rgb(208, 109, 255), PorterDuff.Mode.MULTIPLY);
        siyanie2.setColorFilter(Color.rgb(255, 216, 0), PorterDuff.Mode.MULTIPLY);
        siyanie3.setColorFilter(Color.rgb(208, 109, 255), PorterDuff.Mode.MULTIPLY);
        siyanie4.setColorFilter(Color.rgb(255, 216, 0), PorterDuff.Mode.MULTIPLY);
        siyanie5.setColorFilter(Color.rgb(208, 109, 255), PorterDuff.Mode.MULTIPLY);
        siyanie6.setColorFilter(Color.rgb(255, 216, 0), PorterDuff.Mode.MULTIPLY);
        siyanie7.setColorFilter(Color.rgb(208, 109, 255), PorterDuff.Mode.MULTIPLY);



        // The field number and the resource number differ (s_pot3 loads s6 and so on); the start
        // calls below refer to the fields.
        s_pot3 = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.s6);
        s_pot4 = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.s5);
        s_pot5 = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.s4);
        s_pot6 = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.s3);
        s_pot7 = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.s7);

        pbAnim = AnimationUtils.loadAnimation(this.getApplicationContext(),
                R.anim.spiner_out);


        siyanie1.startAnimation(s_pot3);
        siyanie2.startAnimation(s_pot4);
        // siyanie2 and siyanie3 share the one s_pot4 object, as siyanie4 and siyanie6 share
        // s_pot5, so each pair is driven by the same Animation.
        siyanie3.startAnimation(s_pot4);
        siyanie4.startAnimation(s_pot5);
        siyanie5.startAnimation(s_pot6);
        siyanie6.startAnimation(s_pot5);
        siyanie7.startAnimation(s_pot7);
        pb.startAnimation(pbAnim);

        // The listener is attached after startAnimation, which still works because the end event
        // comes later; after spiner_out ends the progress bar is hidden, and nothing here shows it
        // again.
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

        backIn = AnimationUtils.loadAnimation(this.getApplicationContext(),
                R.anim.back_in);
        backOut = AnimationUtils.loadAnimation(this.getApplicationContext(),
                R.anim.back_out);
        // backIn and backOut restart each other from their end callbacks, so backBlack alternates
        // between them with no end.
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


        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);




//--------- VIDEO  BEGIN ---------

        try {
            // The adaptive selector chooses video tracks based on the bandwidth the meter
            // measures.
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            Uri videoURI = Uri.parse(videoURL);
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // No event handler or listener is passed, so load errors from this source are not
            // reported to this class.
            MediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);
            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(mediaSource);
            // Playback starts once enough is buffered, and REPEAT_MODE_ONE loops the single video.
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        }
        catch (Exception e) {
            Log.e("ExoPlayer", " exoplayer error " + e.toString());
        }

//--------- VIDEO  END ---------

        MP_Binaural = new MediaPlayer();
        MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Binaural.setLooping(true);

        Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
                // The current tone is released before the toggle decision, whichever branch
                // follows. Example: Plus tone playing (flags 0,1); pressing Minus finds
                // onOf_Sound1 == 0, starts mid_beta_20, tints Minus blue and Plus white, and sets
                // the flags to 1,0.
                RelMP_Binaural();


                if(onOf_Sound1 == 0) {
                    Minus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    // MediaPlayer.create returns an already prepared player, so start() can follow
                    // at once.
                    MP_Binaural = MediaPlayer.create(AstralConnection.this, R.raw.mid_beta_20);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 1;
                    onOf_Sound2 = 0;
                }
                else if(onOf_Sound1 == 1) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 0;
                }

            }
        });

        // Unlike the exit dialog, this one keeps the default cancelable behavior and closes with
        // back or an outside tap.
        final Dialog dialogInfo = new Dialog(AstralConnection.this);
        dialogInfo.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );//обработчик наложения окна
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);//убирает заголовок окна
        dialogInfo.setContentView(R.layout.info_astral_connection);

        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
                dialogInfo.show();
            }
        });

        Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                RelMP_Binaural();

                // Mirror of the Minus handler: starts mid_alpha_10 and tints Plus blue, or turns
                // everything off if the Plus tone was already on.
                if(onOf_Sound2 == 0) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Binaural = MediaPlayer.create(AstralConnection.this, R.raw.mid_alpha_10);
                    MP_Binaural.setVolume(0.9f, 0.9f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 1;
                }
                else if(onOf_Sound2 == 1) {
                    Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 0;
                }

            }
        });

        // The stop image only asks for confirmation; the teardown runs from the dialog's Exit
        // button.
        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
                dialog.show();
            }
        });


//TIMER BGN
        shutDownTimer = new CountDownTimer(1000L * 60 * AstralConnectionTimer.minutesAstralConnection, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                // The same teardown as Exit, but backToMainActivity is not set and no dialog is
                // involved.
                shutDownTimer.cancel();
                RelMP_Binaural();

                exoPlayer.release();
                displayInterstitial();
                finish();
            }
        };
        shutDownTimer.start();
//TIMER END
    }


    /**
     * Back never closes the screen directly; it opens the same confirmation dialog as the stop
     * image.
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
     * Called before each new tone, when a tone is switched off, and on every exit path, so at most
     * one tone player is live.
     */
    public void RelMP_Binaural () {
        try {
            MP_Binaural.stop();
            // Release runs even when stop() throws on a player that was never prepared: the
            // IllegalStateException is caught below and the player released there. A released
            // player is not usable again, so each start path creates a new MediaPlayer rather than
            // reusing this one.
            MP_Binaural.reset();
            MP_Binaural.release();

        } catch (IllegalStateException e) {
            MP_Binaural.release();
        }
    }

    /**
     * Shows the ad only if it has finished loading and does nothing otherwise; no new load is
     * requested after it is shown.
     */
    public static void displayInterstitial() {
        if (advertisement.isLoaded()) {
            advertisement.show();
        }
    }


    /**
     * Both branches show the restart ad when loaded; the first also clears ResumeAdDode, so that
     * flag only records a load since the last call.
     */
    public void dispAdsResume() {
        if (ResumeAdDode == 1)
        {
            ResumeAdDode = 0;
            if (advertisementRestart.isLoaded()) {
                advertisementRestart.show();
            }
        }
        else {
            if (advertisementRestart.isLoaded()) {
                advertisementRestart.show();
            }
        }

    }



    /**
     * Runs on each return after the activity was stopped, and builds a new ad object, listener and
     * pair of timers every time. Example: returning at t = 0, the ad is tried at 7 s if it has
     * loaded, and the resume dialog closes at 8 s.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        dialogResume.show();
        advertisementRestart = new InterstitialAd(this);
        advertisementRestart.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        advertisementRestart.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ResumeAdDode = 1;
            }

            @Override
            public void onAdOpened() {
                // While the ad is open, an active tone is muted; the flags tell whether
                // MP_Binaural is currently playing.
                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    MP_Binaural.setVolume(0f, 0f);
                }
            }

            @Override
            public void onAdClosed() {
                if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
                    // Restores both channels to 1f when the ad closes, if a tone is still marked
                    // active.
                    MP_Binaural.setVolume(1f, 1f);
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



        // The ticks are ignored; only onFinish matters, and it closes the resume dialog.
        schotchikOnResume = new CountDownTimer((long)schotchikOnResumeSetTo, 1000) {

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

        schotchikShowAd = new CountDownTimer((long)schotchikShowAdSetTo, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            // Reaching here does not mean the ad has loaded; dispAdsResume checks isLoaded() and
            // shows nothing if loading is still in progress.
            @Override
            public void onFinish() {
                dispAdsResume();
                schotchikShowAd.cancel();

            }
        };
        schotchikShowAd.start();

        // Same consent branches as in onCreate, with "Personalized" checked first, but the content
        // rating here is "G" instead of "T".
        if(sPrefConsent.getInt("Personalized", 0) == 1) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            AdRequest adRequest = new AdRequest.Builder().
                    addNetworkExtrasBundle(AdMobAdapter.class, extras).
                    build();
            advertisementRestart.loadAd(adRequest);

        }

        else if(sPrefConsent.getInt("NonPersonalized", 0) == 1) {
            Bundle nonPersonalizedAds = new Bundle();
            nonPersonalizedAds.putString("npa", "1");

            Bundle extras = new Bundle(nonPersonalizedAds);
            extras.putString("max_ad_content_rating", "G");
            AdRequest adRequest = new AdRequest.Builder().
                    addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedAds).
                    addNetworkExtrasBundle(AdMobAdapter.class, extras).
                    build();
            advertisementRestart.loadAd(adRequest);
        }

    }
}
