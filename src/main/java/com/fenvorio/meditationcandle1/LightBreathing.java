/*
 * Runs a timed breathing session screen where a looping streamed video plays behind animated glow
 * images, two buttons toggle one of two looping audio tracks, and a countdown sized by
 * LightBreathingTimer.minutesLightBreathing ends the session. onCreate builds everything in order:
 * the interstitial request chosen by stored consent flags, the exit and resume dialogs, the click
 * SoundPool, views and animations, the video player, and finally the shutdown timer. The exit
 * dialog and the timer both release the audio and video players, try to show the interstitial and
 * finish. onRestart shows a full-screen resume dialog, loads a second interstitial, and uses two
 * timers to show that ad and then close the dialog.
 */
package com.fenvorio.meditationcandle1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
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
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Everything is wired inside onCreate and onRestart; the fields below are the state shared between
 * those listeners and the timers.
 */
public class LightBreathing extends Activity {
	
	/**
	 * schotchikOnResume and schotchikShowAd are rebuilt on each onRestart; shutDownTimer is built
	 * once per onCreate.
	 */
	public CountDownTimer shutDownTimer, schotchikOnResume, schotchikShowAd;
	public static SharedPreferences sPrefConsent;
	/**
	 * Set to 1 only by the Exit button; being static, the value outlives this activity instance.
	 */
	public static int backToMainActivity;
	public static int soundIDclick;
	public static int soundIDclickGong;
	/**
	 * Static, so onCreate releases any pool left from an earlier instance before creating a new
	 * one.
	 */
	public static SoundPool sp;
	/**
	 * Replaced by MediaPlayer.create on each toggle-on and released through RelMP_Binaural before
	 * every replacement.
	 */
	public MediaPlayer MP_Binaural;
	public AudioManager audio;
	public ProgressBar pb;
	public static Animation pbAnim;
	public Animation r,ro,ros,rosp, bowlAnim,
	ent,f,f_out,backIn,backOut,stolbInAnim,stolbOutAnim;
	public static Animation s_pot3,s_pot4,s_pot5,s_pot6,s_pot7;
	public Dialog dialog,dialogResume;
	/**
	 * onOf_Sound1 and onOf_Sound2 record which track plays; the toggles keep at most one of them
	 * at 1, and 0/0 means silence. ResumeAdDode becomes 1 when the restart ad loads.
	 */
	public int onOf_Sound1=0,onOf_Sound2=0,ResumeAdDode=0,i=0;
	public static int vol=14;
	public float volume=1f;
	/**
	 * Milliseconds, held as doubles and cast to long when the timers are built: 8000 ms to close
	 * the resume dialog, 7000 ms before the restart ad is tried.
	 */
	public double schotchikOnResumeSetTo=8000;
	public double schotchikShowAdSetTo=7000;
	private static InterstitialAd advertisement;
	private static InterstitialAd advertisementRestart;
	ImageView ivStop,Info,Minus,Plus,back,backBlack,siyanie1,siyanie2,siyanie3,siyanie4,siyanie5,siyanie6,siyanie7;
	
	
	String videoURL =
		"https://player.vimeo.com/external/342433185.sd.mp4?s=8facd87a1f180e9cf02a454bb2ffbe851c9d5d5b&profile_id=164";
	
		SimpleExoPlayerView exoPlayerView;
		SimpleExoPlayer exoPlayer;
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_light_breathing);
		// Consent is read as int flags under "Personalized" and "NonPersonalized", where 1 means
		// chosen and a missing key reads as 0.
		sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
		onOf_Sound1=0;onOf_Sound2=0;
		
		 advertisement = new InterstitialAd(LightBreathing.this);
		advertisement.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Personalized wins if both flags are 1; if neither is 1 no ad is requested, so isLoaded
		// stays false and displayInterstitial shows nothing.
		if (sPrefConsent.getInt("Personalized",0)==1){
			Bundle extras = new Bundle();
			extras.putString("max_ad_content_rating", "T");			
			AdRequest ad = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
			advertisement.loadAd(ad);
		} else {
			if (sPrefConsent.getInt("NonPersonalized",0)==1){
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
				// extras2 is a copy of extras plus the rating, so it carries both "npa" and the
				// rating whichever bundle the builder keeps for the adapter class.
				Bundle extras2 = new Bundle(extras);
				extras2.putString("max_ad_content_rating", "T");
				AdRequest ad = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.addNetworkExtrasBundle(AdMobAdapter.class, extras2)
					.build();
				advertisement.loadAd(ad);
			}
		}
		
		advertisement.setAdListener(new AdListener() {
				public void onAdLoaded() {
				}
			});
		
		//диалог выхода в меню
		dialog = new Dialog(LightBreathing.this);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.e);
		
		// Not cancellable, so the back key or an outside tap cannot dismiss it; only its two
		// buttons close it.
		dialog.setCancelable(false);
		
		Button buttonExit = (Button) dialog.findViewById(R.id.button_Exit);
		Button buttonCancek = (Button) dialog.findViewById(R.id.button_Cancek);
		

		buttonExit.getBackground().setColorFilter(Color.YELLOW, Mode.MULTIPLY);
		buttonCancek.getBackground().setColorFilter(Color.YELLOW, Mode.MULTIPLY);
		
		
		
		
		// Exit path: click sound, release audio and video, mark the return flag, close the dialog,
		// stop the session timer so its onFinish cannot run its release-and-finish path again,
		// then finish.
		buttonExit.setOnClickListener(new View.OnClickListener() { 					        @Override
			
					public void onClick(View v) {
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
		
		
		buttonCancek.setOnClickListener(new View.OnClickListener() { 
			
					public void onClick(View v) {
				sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
						dialog.cancel();
					}
			});
		
		//диалог Рестарт (удержание рекламы)
		
		dialogResume = new Dialog(LightBreathing.this);
		dialogResume.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogResume.setContentView(R.layout.resume_dialog);
		dialogResume.setCancelable(false);
		// Full screen and not cancellable; only schotchikOnResume's onFinish closes it.
		dialogResume.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		
		//++++++ SoundPool
					if (sp != null) {
						sp.release();
					}
					// One stream at most, so a new click cuts off a click still sounding; load is
					// asynchronous, so a tap before it completes may play nothing.
					sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

 soundIDclick = sp.load(this, R.raw.clickk, 1);
	
		
		backBlack=(ImageView)findViewById(R.id.imageViewBlackSpace);
		back=(ImageView)findViewById(R.id.imageView);
		exoPlayerView=(SimpleExoPlayerView)findViewById(R.id.exo_player_view);
		backBlack=(ImageView)findViewById(R.id.imageViewBlackSpace);
		back=(ImageView)findViewById(R.id.imageView);
		ivStop=(ImageView)findViewById(R.id.imageView_PlayStop1);
		Info=(ImageView)findViewById(R.id.imageView_Info);
		Minus=(ImageView)findViewById(R.id.imageView_VolMinus);
		Plus=(ImageView)findViewById(R.id.imageView_VolPlus);
		siyanie1=(ImageView)findViewById(R.id.imageViewSiyanie1);
		siyanie2=(ImageView)findViewById(R.id.imageViewSiyanie2);
		siyanie3=(ImageView)findViewById(R.id.imageViewSiyanie3);
		siyanie4=(ImageView)findViewById(R.id.imageViewSiyanie4);
		siyanie5=(ImageView)findViewById(R.id.imageViewSiyanie5);
		siyanie6=(ImageView)findViewById(R.id.imageViewSiyanie6);
		siyanie7=(ImageView)findViewById(R.id.imageViewSiyanie7);
		pb=(ProgressBar)findViewById(R.id.progressBar);
		
		// MULTIPLY keeps only the image's green channel scaled by 190, 220 or 222, giving
		// alternating shades of green glow.
		siyanie1.setColorFilter(Color.rgb(0, 190, 20), PorterDuff.Mode.MULTIPLY);
		siyanie2.setColorFilter(Color.rgb(0, 220, 20), PorterDuff.Mode.MULTIPLY);
		siyanie3.setColorFilter(Color.rgb(0, 190, 20), PorterDuff.Mode.MULTIPLY);
		siyanie4.setColorFilter(Color.rgb(0, 220, 20), PorterDuff.Mode.MULTIPLY);
		siyanie5.setColorFilter(Color.rgb(0, 190, 20), PorterDuff.Mode.MULTIPLY);
		siyanie6.setColorFilter(Color.rgb(0, 222, 20), PorterDuff.Mode.MULTIPLY);
		siyanie7.setColorFilter(Color.rgb(0, 190, 20), PorterDuff.Mode.MULTIPLY);
		
		//anim
		s_pot3=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s6);
		// Five animations serve seven views; a view sharing an Animation object with another
		// (siyanie2 and siyanie3, siyanie4 and siyanie6) runs in step with it.
		s_pot4=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s4);
		s_pot5=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s5);
		s_pot6=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s7);
		s_pot7=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s3);
		pbAnim=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spiner_out);

		siyanie1.startAnimation(s_pot3);
		siyanie2.startAnimation(s_pot4);
		siyanie3.startAnimation(s_pot4);
		siyanie4.startAnimation(s_pot5);
		siyanie5.startAnimation(s_pot6);
		siyanie6.startAnimation(s_pot5);
		siyanie7.startAnimation(s_pot7);
		pb.startAnimation(pbAnim);
		
		pbAnim.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The spinner is hidden once its one-shot animation ends instead of being
					// removed from the layout.
					pb.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		
		//backAnimation
		backIn=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_in);
		backOut=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_out);
		backBlack.startAnimation(backIn);
		
		// backIn and backOut start each other when they end, so backBlack pulses in and out for as
		// long as the activity lives.
		backIn.setAnimationListener(new AnimationListener() {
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
		backOut.setAnimationListener(new AnimationListener() {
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
		
		
		audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);		
		
		
//exoplayer setting
		 try {
			//Создание экземпляра bandwidthMeter
			DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
			//Создание экземпляра трек селектора
			DefaultTrackSelector trackSelector = new DefaultTrackSelector(new 
				AdaptiveTrackSelection.Factory(bandwidthMeter));
			//Создание ExoPlayer через фабрику
			exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
			
			// создание экземпляра URI из адреса потокового видео
			Uri uri= Uri.parse(videoURL);
			//создание источника данных
			DataSource.Factory mediasourcedatafactory = new 
				DefaultHttpDataSourceFactory("exoplayer_video");
			//Создание экстрактора
			DefaultExtractorsFactory extractorsFactory =new DefaultExtractorsFactory();
			//Создание источника носителей из URI
			MediaSource mediaSource = new ExtractorMediaSource(uri,
				mediasourcedatafactory,extractorsFactory,null,null);
			
			// The view is bound before prepare; playWhenReady starts playback once buffered, and
			// REPEAT_MODE_ONE loops the single source. Any exception in this block is only logged,
			// and the rest of onCreate continues.
			exoPlayerView.setPlayer(exoPlayer);
			exoPlayer.prepare(mediaSource);
			exoPlayer.setPlayWhenReady(true);
			exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
			
		} catch (Exception e) {
			Log.e("ExoPlayer", " exoplayer error "+e.toString());
		}
		
		
		
		
		
// music
MP_Binaural=new MediaPlayer();
// Created without a data source, so the first toggle's RelMP_Binaural call has a non-null player
// to release.
MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
MP_Binaural.setLooping(true);


// Always releases the current track first. Example: with Plus playing (0,1), a tap creates the
// mid_beta_20 player and sets (1,0); a second tap sets (0,0) and leaves silence.
Minus.setOnClickListener(new ImageView.OnClickListener(){
					@Override
					public void onClick(View v) {
						sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
						RelMP_Binaural();
						if(onOf_Sound1==0){
							Minus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
							Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
							MP_Binaural=MediaPlayer.create(LightBreathing.this,R.raw.mid_beta_20);
							// Starts at 0.9 per channel; the restart ad's onAdClosed sets it back
							// to 1f, not 0.9.
							MP_Binaural.setVolume(0.9f,0.9f);
							MP_Binaural.setLooping(true);
							MP_Binaural.start();
							onOf_Sound1=1;onOf_Sound2=0;
						}else if(onOf_Sound1==1){
							Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
							Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
							RelMP_Binaural();
							onOf_Sound1=0;onOf_Sound2=0;
						}
					}
						
				});

		//диалог Info
				final Dialog dialogInfo = new Dialog(LightBreathing.this);
				dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogInfo.setContentView(R.layout.info_light_breathing);
				

		Info.setOnClickListener(new ImageView.OnClickListener(){
					@Override
					public void onClick(View v) {
						sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
						dialogInfo.show();
					}
				});
		


		// Mirror of Minus for the mid_alpha_10 track, with the same release-first order and the
		// state pair set to (0,1) or (0,0).
		Plus.setOnClickListener(new ImageView.OnClickListener(){
					@Override
					public void onClick(View v) {
						sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
						RelMP_Binaural();
						if(onOf_Sound2==0){
							Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
							Plus.setColorFilter(Color.rgb(0, 100, 255), PorterDuff.Mode.MULTIPLY);
							MP_Binaural=MediaPlayer.create(LightBreathing.this,R.raw.mid_alpha_10);
							MP_Binaural.setVolume(0.9f,0.9f);
							MP_Binaural.setLooping(true);
							MP_Binaural.start();
							onOf_Sound1=0;onOf_Sound2=1;
						}else if(onOf_Sound2==1){
							Minus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
							Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
							RelMP_Binaural();
							onOf_Sound1=0;onOf_Sound2=0;		
						}
					}
				});
//stop
		ivStop.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);
						dialog.show(); 
					}
				});

		//=============SHUT DOWN TIMER===================
		shutDownTimer = new CountDownTimer(60000L*LightBreathingTimer.minutesLightBreathing,1000) {
			public void onTick(long millisUntilFinished) {
			}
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
		// Back never finishes directly; it only opens the exit confirmation.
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
	 * May run on an idle or already released player; the IllegalStateException stop() throws there
	 * is caught, which skips reset; the player is still released.
	 */
	public void RelMP_Binaural() {
		// Every toggle and exit path goes through here, so a new track is only created after the
		// previous player is released.
		try {
			MP_Binaural.stop();
			MP_Binaural.reset();
			MP_Binaural.release();
		} catch (IllegalStateException e) {
			MP_Binaural.release();
		}
	
	}

	/**
	 * Shows the interstitial requested in onCreate only if it has finished loading; otherwise the
	 * call does nothing.
	 */
	public static void displayInterstitial() {
    if (advertisement.isLoaded()) {advertisement.show();}
}

/**
 * Runs when schotchikShowAd finishes; the restart ad shows only if it finished loading within
 * those 7000 ms.
 */
public void dispAdsResume(){
			if(ResumeAdDode==1){ResumeAdDode=0;}
			
			if (advertisementRestart.isLoaded()) {
				advertisementRestart.show();
			}
		}
		
		
		@Override
        protected void onRestart() {
		super.onRestart();
		// Each return from the stopped state shows the dialog first, then builds a new restart ad
		// and new timers, replacing the previous ones.
		dialogResume.show();
					advertisementRestart = new InterstitialAd(LightBreathing.this);
					advertisementRestart.setAdUnitId("ca-app-pub-0000000000000000/1111111111"); 
					advertisementRestart.setAdListener(new AdListener() {
							@Override
							public void onAdFailedToLoad(int errorCode) {
								super.onAdFailedToLoad(errorCode);// Код ошибки - int errorCode
								
							}

							@Override
							public void onAdOpened() {
								// При открытие рекламы (звук на паузу)
								if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
									// Volume 0 instead of pause, so the loop keeps its position
									// while the ad is on screen; nothing changes when no track is
									// on.
									MP_Binaural.setVolume(0,0);
								}
								
							}

							@Override
							public void onAdClosed() {
								
								if (onOf_Sound1 == 1 || onOf_Sound2 == 1) {
									// Restores full volume, 1f, which is louder than the 0.9 a
									// toggle starts at.
									MP_Binaural.setVolume(1f,1f);
								}
							}

							@Override
							public void onAdLoaded() {
								
								ResumeAdDode=1;
							}

							@Override
							public void onAdLeftApplication() {
							}
						});
					
					//таймер удержаня диалога...
					schotchikOnResume = new CountDownTimer((long)schotchikOnResumeSetTo,1000){
						public void onTick(long millisUntilFinished) { }
						// Closes the dialog at 8000 ms, one second after the ad was tried at 7000
						// ms, so the dialog stays behind an open ad.
						public void onFinish() {	
							schotchikOnResume.cancel();
							dialogResume.cancel();}
					}.start();
					
					//дилэй до показа рекламы в диалоге
					schotchikShowAd = new CountDownTimer((long)schotchikShowAdSetTo,1000){
						public void onTick(long millisUntilFinished) {}
						public void onFinish() {
							dispAdsResume();
							schotchikShowAd.cancel();
						}
					}.start();
					
					
					
					// Same consent choice as onCreate but with rating "G"; the load starts after
					// both timers, so the ad has about 7 seconds to load, and with no consent flag
					// set nothing loads and the dialog simply closes at 8000 ms.
					if (sPrefConsent.getInt("Personalized",0)==1){
						Bundle extras = new Bundle();
						extras.putString("max_ad_content_rating", "G");			
						AdRequest ad = new AdRequest.Builder()
							.addNetworkExtrasBundle(AdMobAdapter.class, extras)
							.build();
						advertisementRestart.loadAd(ad);
					} else {
						if (sPrefConsent.getInt("NonPersonalized",0)==1){
							Bundle extras = new Bundle();
							extras.putString("npa", "1");
							Bundle extras2 = new Bundle(extras);
							extras2.putString("max_ad_content_rating", "G");
							AdRequest ad = new AdRequest.Builder()
								.addNetworkExtrasBundle(AdMobAdapter.class, extras)
								.addNetworkExtrasBundle(AdMobAdapter.class, extras2)
								.build();
							advertisementRestart.loadAd(ad);
						}
						
					}
			
	}
}
