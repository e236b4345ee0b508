/*
 * Runs a timed meditation screen with a looping streamed video, pulsing glow animations and
 * optional looping binaural tones. On creation it loads an interstitial ad according to stored
 * consent flags and arms a shutdown timer sized by EthereaTimer.minutesEtherea. Two buttons switch
 * between two tones that cannot play together, all through the single MP_Binaural field; every
 * switch first goes through RelMP_Binaural. Leaving through the exit dialog or letting the timer
 * run out releases both players, shows the interstitial if it has loaded, and finishes. After a
 * restart a full-screen resume dialog appears, a second ad loads, and two countdowns try to show
 * that ad at 7 s and close the dialog at 8 s.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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

public class Etherea extends Activity 
{

	public AudioManager audio;
	public static int vol = 14;
	/**
	 * Tone state flags, each 0 or 1: onOf_Sound1 marks the Minus tone playing, onOf_Sound2 the
	 * Plus tone; the click handlers never leave both at 1.
	 */
	public int onOf_Sound1 = 0;
	public int onOf_Sound2 = 0;
	/**
	 * Set to 1 when the restart ad finishes loading and cleared again in dispAdsResume.
	 */
	public int ResumeAdDode = 0;
	/**
	 * Static, so displayInterstitial can be static too; it relies on onCreate having created this
	 * ad before any call.
	 */
	private static InterstitialAd advertisement;
	private static InterstitialAd advertisementRestart;


public int i = 0;
public float  volume = 1;
	public Dialog dialog;
	public Dialog dialogResume;
	public ProgressBar  pb;
	public static Animation s_pot3;
	public static Animation s_pot4;
	public static Animation s_pot5;
	public static Animation s_pot6;
	public static Animation s_pot7;
	public static Animation pbAnim;
	ImageView siyanie1, siyanie2, siyanie3, siyanie4, siyanie5, siyanie6, siyanie7;

	
	
public CountDownTimer shutDownTimer;
public CountDownTimer schotchikOnResume;
/**
 * 8 * 1000 = 8000 ms; cast to long when the resume countdown is built.
 */
public double schotchikOnResumeSetTo = 8 *1000;
public CountDownTimer schotchikShowAd;
/**
 * 7000 ms, so the restart ad is tried one second before the resume dialog closes at 8000 ms.
 */
public double schotchikShowAdSetTo = 7 *1000;

/**
 * Static, so it outlives this activity instance; set to 1 only when the user leaves through Exit.
 */
public static int backToMainActivity;



public Animation bowlAnim;
public Animation ent;
public Animation f;
public Animation f_out;

ImageView back;
ImageView ivStop;
ImageView backBlack ;
ImageView Info;
public Animation backIn;
public Animation backOut;


public MediaPlayer MP_Binaural;
ImageView Minus;
ImageView  Plus;
public Animation stolbInAnim;
public Animation stolbOutAnim;
public Animation rosp;
public Animation ro;
public Animation ros;
public Animation r;

public static int soundIDclick;
public static int soundIDclickGong;
/**
 * Static and shared across instances; onCreate releases any earlier pool before building a new
 * one.
 */
public static SoundPool sp; 



public static SharedPreferences sPrefConsent;

SimpleExoPlayer exoPlayer;
SimpleExoPlayerView exoPlayerView;
/**
 * Streamed over HTTP by the player built in onCreate and played on repeat.
 */
String videoURL =
		"https://player.vimeo.com/external/000000000.sd.mp4?s=YOUR_VIDEO_SIGNATURE&profile_id=165";





	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_etherea);


		sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
		onOf_Sound1 = 0 ; onOf_Sound2 = 0 ;

		advertisement = new InterstitialAd(Etherea.this);
		advertisement.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Personalized is checked first; if neither consent flag is 1, no request is made,
		// isLoaded stays false and displayInterstitial shows nothing.
		if (sPrefConsent.getInt("Personalized", 0) == 1)
		{
			Bundle extras = new Bundle();
			extras.putString("max_ad_content_rating", "T");
			AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			advertisement.loadAd(request);
		}
		else if (sPrefConsent.getInt("NonPersonalized", 0) == 1)
		{

			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			// The Bundle copy constructor copies the npa entry, so extras1 carries both npa and
			// the rating.
			Bundle extras1 = new Bundle(extras);
			extras1.putString("max_ad_content_rating", "T");

			AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).addNetworkExtrasBundle(AdMobAdapter.class, extras1).build();
			advertisement.loadAd(request);
		}

		advertisement.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}


		});

// Пауза

		dialog = new Dialog(this);
		// A transparent window background lets the layout's own shape show; with
		// setCancelable(false) only the two buttons close this dialog.
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.e);
		dialog.setCancelable(false);

		Button Button_Exit = (Button) dialog.findViewById(R.id.button_Exit);
		Button Button_Cancek = (Button) dialog.findViewById(R.id.button_Cancek);

		Button_Exit.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
		Button_Cancek.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);

	Button_Exit.setOnClickListener(new View.OnClickListener()
	{

	@Override

	public void onClick(View v)
	{
	// Click sound at 0.3 volume on both channels, priority 0, no loop, normal rate.
	sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
	// Audio and video are released before finishing.
	RelMP_Binaural();
	exoPlayer.release();
	backToMainActivity = 1;
	displayInterstitial();
	dialog.cancel();
	// Stops the countdown so its onFinish cannot run after this exit and release and finish a
	// second time.
	shutDownTimer.cancel();
	displayInterstitial();
	finish();
	}

	});

	Button_Cancek.setOnClickListener(new View.OnClickListener()

	{
	@Override
	public void onClick(View v)
	{
		sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

	// Only closes the dialog; playback and the shutdown countdown go on untouched.
	dialog.cancel();

	}
	});

// Пауза Resume

		dialogResume = new Dialog(this);
		dialogResume.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogResume.setContentView(R.layout.resume_dialog);
		dialogResume.setCancelable(false);
		// MATCH_PARENT on both axes makes the resume dialog cover the whole screen.
		dialogResume.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);



//SOUND
		if (sp != null) {
			sp.release();
		}
		// One stream at most, on the music stream; quality argument 0.
		sp = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0);
		// Loading is asynchronous, so a click right after creation may play nothing.
		soundIDclick = sp.load(this, R.raw.clickk, 1);

		backBlack  = (ImageView) findViewById(R.id.imageViewBlackSpace);
		back  = (ImageView) findViewById(R.id.imageView);

		exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exo_player_view);

		backBlack  = (ImageView) findViewById(R.id.imageViewBlackSpace);
		back  = (ImageView) findViewById(R.id.imageView);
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


		// MULTIPLY tints each glow image yellow or orange by scaling its colour channels.
		siyanie1.setColorFilter(Color.rgb(255, 216, 0), PorterDuff.Mode.MULTIPLY);
		siyanie2.setColorFilter(Color.rgb(255, 216, 0), PorterDuff.Mode.MULTIPLY);
		siyanie3.setColorFilter(Color.rgb(255, 216, 0), PorterDuff.Mode.MULTIPLY);
		siyanie4.setColorFilter(Color.rgb(255, 170, 0), PorterDuff.Mode.MULTIPLY);
		siyanie5.setColorFilter(Color.rgb(255, 170, 0), PorterDuff.Mode.MULTIPLY);
		siyanie6.setColorFilter(Color.rgb(255, 170, 0), PorterDuff.Mode.MULTIPLY);
		siyanie7.setColorFilter(Color.rgb(255, 200, 0), PorterDuff.Mode.MULTIPLY);



		s_pot3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s3);
		s_pot4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s4);
		s_pot5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s5);
		s_pot6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s6);
		s_pot7 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s7);
		pbAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spiner_out);



		// s_pot4 drives both siyanie2 and siyanie3, and s_pot5 drives siyanie4 and siyanie6, so
		// each pair runs in step.
		siyanie1.startAnimation(s_pot3);
		siyanie2.startAnimation(s_pot4);
		siyanie3.startAnimation(s_pot4);
		siyanie4.startAnimation(s_pot5);
		siyanie5.startAnimation(s_pot6);
		siyanie6.startAnimation(s_pot5);
		siyanie7.startAnimation(s_pot7);

		pb.startAnimation(pbAnim);

		// Once the spinner's fade-out ends the bar is hidden, so it does not reappear after the
		// animation.
		pbAnim.setAnimationListener(new AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				pb.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}
		});




		backIn =  AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_in);
		backOut =  AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_out);

		backBlack.startAnimation(backIn);

		// The end of backIn starts backOut, and the end of backOut restarts backIn, so the black
		// overlay pulses without end; the listeners are set before the first run can end.
		backIn.setAnimationListener(new AnimationListener()  {
			@Override
			public void onAnimationEnd(Animation animation) {
				backBlack.startAnimation(backOut);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});

		backOut.setAnimationListener(new AnimationListener()  {
			@Override
			public void onAnimationEnd(Animation animation) {
				backBlack.startAnimation(backIn);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});




		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);



		// Adaptive track selection uses the bandwidth meter; the HTTP source sends
		// "exoplayer_video" as its user agent. Any exception during setup is only logged, and
		// creation goes on.
		try {
			BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
			TrackSelection.Factory videoTrackSelectionFactory =
					new AdaptiveTrackSelection.Factory(bandwidthMeter);
			TrackSelector trackSelector =
					new DefaultTrackSelector(videoTrackSelectionFactory);
			exoPlayer = ExoPlayerFactory.newSimpleInstance(Etherea.this, trackSelector);
			Uri videoURI = Uri.parse(videoURL);
			DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
			ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
			MediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);
			exoPlayerView.setPlayer(exoPlayer);
			exoPlayer.prepare(mediaSource);
			exoPlayer.setPlayWhenReady(true);
			// REPEAT_MODE_ONE loops the one video.
			exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
		} catch (Exception e) {
			Log.e("ExoPlayer", " exoplayer error " + e.toString());
		}

		// Gives the first toggle a player object to pass to RelMP_Binaural before
		// MediaPlayer.create replaces it.
		MP_Binaural = new MediaPlayer();
		MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);


		MP_Binaural.setLooping(true);
		// Pressing Minus first releases whatever is playing. Example: with the Plus tone on (flags
		// 0,1), pressing Minus stops it, sees onOf_Sound1 == 0, starts mid_beta_20 and leaves the
		// flags at 1,0 with Plus tinted white again.
		Minus.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view) {
				sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				RelMP_Binaural();
				if (onOf_Sound1 == 0) {
					Minus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
					Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
					// MediaPlayer.create returns an already prepared player, so start can follow
					// at once.
					MP_Binaural = MediaPlayer.create(Etherea.this, R.raw.mid_beta_20);
					MP_Binaural.setVolume(0.9f, 0.9f); // value is between 0 to 1
					MP_Binaural.setLooping(true);
					MP_Binaural.start();
					onOf_Sound1 = 1;
					onOf_Sound2 = 0;
				} else if (onOf_Sound1 == 1) {
					Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
					Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
					RelMP_Binaural();
					onOf_Sound1 = 0;
					onOf_Sound2 = 0;
				}
			}
		});
		// Final so the Info listener can capture it; it keeps the default cancelable behaviour,
		// unlike the exit dialog.
		final Dialog dialogInfo = new Dialog(this);
		dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogInfo.setContentView(R.layout.info_etherea);

		Info.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view) {
				sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				dialogInfo.show();
			}
		});


		// Mirror of Minus for mid_alpha_10: the first press starts it (flags 0,1), a second press
		// stops it (flags 0,0).
		Plus.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view) {
				sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);				RelMP_Binaural();
				if (onOf_Sound2 == 0) {
					Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
					Plus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
					MP_Binaural = MediaPlayer.create(Etherea.this, R.raw.mid_alpha_10);
					MP_Binaural.setVolume(0.9f, 0.9f); // value is between 0 to 1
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
// Stop clicked
		ivStop.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				// Opens the same exit dialog as the Back key.
				dialog.show();
			}
		});




		// Long arithmetic builds the length in ms, e.g. 20 minutes gives 20 * 1000 * 60 =
		// 1,200,000 ms; minutesEtherea is read only once, here. Ticks every second do nothing.
		shutDownTimer = new CountDownTimer(EthereaTimer.minutesEtherea * 1000L * 60L, 1000) {

			@Override
			public void onTick(long millisUntilFinished)
			{
			}

			@Override
			public void onFinish()
			{
				shutDownTimer.cancel();
				RelMP_Binaural();
				// Same shutdown order as Exit: audio, then video, then the ad, then finish.
				exoPlayer.release();
				displayInterstitial();
				finish();
			}

		};
		shutDownTimer.start();


	}// on Create Closed
	@Override
	public void onBackPressed() {
		// super is not called, so Back never ends the activity directly; it only asks through the
		// dialog.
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
	 * Every toggle calls this on a player that may already be released; the second stop() then
	 * throws IllegalStateException, which is caught and the player released, so calling it twice
	 * is tolerated.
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
	 * Shows the ad only once it has loaded; otherwise the call does nothing.
	 */
	public static void displayInterstitial() {
		if (advertisement.isLoaded()) {
			advertisement.show();
		}
	}
	/**
	 * Reads advertisementRestart, which exists only after onRestart; its one caller is the
	 * countdown started there.
	 */
	public void dispAdsResume()
	{
		if(ResumeAdDode == 1)
		{
			ResumeAdDode =0;

		}
		if (advertisementRestart.isLoaded())
		{
			advertisementRestart.show();

		}
	}
	@Override
	protected void onRestart()
	{
		// onRestart runs only when the activity comes back from being stopped, not on first
		// launch, so this resume flow follows a return to the screen.
		super.onRestart();
		dialogResume.show();
		// A new ad object on every restart replaces the one before.
		advertisementRestart = new InterstitialAd(Etherea.this);
		advertisementRestart.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

		advertisementRestart.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				ResumeAdDode = 1;
			}

			@Override
			public void onAdOpened() {
				// Code to be executed when the ad is displayed.
				if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
					MP_Binaural.setVolume(0f, 0f);
				}
			}

			@Override
			public void onAdClosed() {
				// Code to be executed when when the interstitial ad is closed.
				if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
					// Restored to full volume 1, not to the 0.9 set when the tone started.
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
		// 8000 ms countdown; the empty ticks come every second and only onFinish acts, closing the
		// resume dialog.
		schotchikOnResume = new CountDownTimer((long) schotchikOnResumeSetTo, 1000) {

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

		// Fires at 7000 ms and tries once to show the restart ad.
		schotchikShowAd = new CountDownTimer((long) schotchikShowAdSetTo, 1000) {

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

		// Same consent branches as onCreate but with rating "G". The load starts after both
		// countdowns, so an ad that takes more than 7 s to load is never shown.
		if (sPrefConsent.getInt("Personalized", 0) == 1) {
			Bundle extras = new Bundle();
			extras.putString("max_ad_content_rating", "G");
			AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			advertisementRestart.loadAd(request);
		} else if (sPrefConsent.getInt("NonPersonalized", 0) == 1) {

			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			Bundle extras1 = new Bundle(extras);
			extras1.putString("max_ad_content_rating", "G");

			AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).addNetworkExtrasBundle(AdMobAdapter.class, extras1).build();
			advertisementRestart.loadAd(request);
		}
	}

}
