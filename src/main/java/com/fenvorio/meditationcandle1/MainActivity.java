/*
 * Runs one screen where tapping one of seven candle images tints a central image, spins that
 * candle and replaces the one shared MediaPlayer with a raw track. The track is chosen by the
 * candle number and the current mode. Two mode buttons switch the seven info buttons between two
 * image sets and restart the selected candle's track from the other set. A loop button decides
 * whether tracks created afterwards loop, and a stop button frees the player and clears the
 * selection. The fields chaInt, mode and loopOnOff carry this state between the click handlers,
 * all wired once in onCreate. Each handler that starts a track calls ReMP first, so the old player
 * is stopped and released before the next one starts.
 */
package com.fenvorio.meditationcandle1;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.IOException;

public class MainActivity extends Activity{
	/**
	 * Static, so the player reference outlives this activity instance and can be reached from the
	 * static ReMP. Each handler reassigns it only after ReMP has released it and set it to null.
	 */
	public static MediaPlayer MediaP;
	public static AudioManager audio;
	/**
	 * Static countdown; onFinish cancels it and puts schotchikSetTo back to the value it starts
	 * with here.
	 */
	public static CountDownTimer schotchik;
	public static double schotchikSetTo=40000000;
	/**
	 * Static pool, so it can survive a recreated activity; onCreate releases any earlier pool
	 * before making a new one.
	 */
	public static SoundPool sp;
	public static int soundClick,zvukOnOf1,zvukOnOf2,zvukOnOf3,zvukOnOf4,zvukOnOf5,zvukOnOf6;
	/**
	 * chaInt holds the selected candle, 1 to 7, or 0 when none is selected, as at start and after
	 * the stop button. mode is 0 for the t images with music tracks and 1 for the hz images with s
	 * tracks. loopOnOff is 1 while new tracks should loop.
	 */
	public int schotchikOn=0,adDone=0,showbtns=0,co=1,mode=0,chaInt=0,omPlay=0,loopOnOff=0;
	/**
	 * Position handed to the video when it is prepared; nothing here assigns it another value, so
	 * the prepared listener takes its pos==0 branch.
	 */
	private int pos=0;
	/**
	 * iv_c1 to iv_c7 are the tappable candles, i1 to i7 the info buttons that open the dialogs,
	 * and can is the image tinted to the selected candle's color.
	 */
	ImageView iv_c1,iv_c2,iv_c3,iv_c4,iv_c5,iv_c6,iv_c7,can,ivLoop,stp,i1,i2,i3,i4,i5,i6,i7,btnInfo,btnSol,btnTib;	
	/**
	 * krutis spins the tapped candle. buttonsIn and hideButtonsAnim are each one object shared by
	 * all seven info buttons, and each has a single end listener that changes all seven.
	 */
	public Animation krutis,buttonsIn,f,f_out,flick,hideButtonsAnim;
	
	private VideoView mVideoView;
	private MediaController mControl;
	
	/**
	 * Each info button has two dialogs, one per mode, with the sol dialogs used in mode 1; all
	 * fourteen are built once in onCreate and only shown later.
	 */
	public Dialog dialog1,dialog2,dialog3,dialog4,dialog5,dialog6,dialog7,
	dialog1sol,dialog2sol,dialog3sol,dialog4sol,dialog5sol,dialog6sol,dialog7sol;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){	    
	    super.onCreate(savedInstanceState);	 
	    
	    // The layout must be set before any findViewById below, or the lookups find no views.
	    setContentView(R.layout.activity_main);
	    
	    // setNavigationBarColor exists only from API 21, hence the version check.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    getWindow().setNavigationBarColor(getResources().getColor(R.color.black));}
	      
		can=(ImageView)findViewById(R.id.imageViewCan);
		        
		mVideoView= (VideoView)findViewById(R.id.videoView1);		         
		        
		iv_c1=(ImageView)findViewById(R.id.imageViewC1);
		iv_c2=(ImageView)findViewById(R.id.imageViewC2);
		iv_c3=(ImageView)findViewById(R.id.imageViewC3);
		iv_c4=(ImageView)findViewById(R.id.imageViewC4);
		iv_c5=(ImageView)findViewById(R.id.imageViewC5);
		iv_c6=(ImageView)findViewById(R.id.imageViewC6);
		iv_c7=(ImageView)findViewById(R.id.imageViewC7);

		ivLoop=(ImageView)findViewById(R.id.imageViewLoop);
		stp=(ImageView)findViewById(R.id.imageViewStp);
		
		i1=(ImageView)findViewById(R.id.imageView1);
		i2=(ImageView)findViewById(R.id.imageView2);
		i3=(ImageView)findViewById(R.id.imageView3);
		i4=(ImageView)findViewById(R.id.imageView4);
		i5=(ImageView)findViewById(R.id.imageView5);
		i6=(ImageView)findViewById(R.id.imageView6);
		i7=(ImageView)findViewById(R.id.imageView7);

		btnInfo=(ImageView)findViewById(R.id.imageViewInfo);
		btnSol=(ImageView)findViewById(R.id.imageViewSolMode);
		btnTib=(ImageView)findViewById(R.id.imageViewTibMode);
		// The Tib button starts highlighted because mode starts at 0; the two mode handlers move
		// this highlight between Tib and Sol.
		btnTib.setColorFilter(Color.rgb(255,216, 0), android.graphics.PorterDuff.Mode.MULTIPLY);

		krutis=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.krutis);
		buttonsIn=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.f_f_in);
		hideButtonsAnim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.f_f_out_buttons);

		// When buttonsIn ends on any view, the listener makes all seven info buttons visible and
		// enabled, not only the view it ran on.
		buttonsIn.setAnimationListener(new AnimationListener(){
		 	public void onAnimationEnd(Animation animation) {
		 		
		 		i1.setVisibility(View.VISIBLE);
		 		i2.setVisibility(View.VISIBLE);
		 		i3.setVisibility(View.VISIBLE);
		 		i4.setVisibility(View.VISIBLE);
		 		i5.setVisibility(View.VISIBLE);
		 		i6.setVisibility(View.VISIBLE);
		 		i7.setVisibility(View.VISIBLE);

		 		i1.setEnabled(true);
		 		i2.setEnabled(true);
		 		i3.setEnabled(true);
		 		i4.setEnabled(true);
		 		i5.setEnabled(true);
		 		i6.setEnabled(true);
		 		i7.setEnabled(true);

		 		       }public void onAnimationRepeat(Animation animation) {}
		 	public void onAnimationStart(Animation animation) {}});

		 	// Ends by hiding all seven info buttons, whichever view the animation ran on.
		 	hideButtonsAnim.setAnimationListener(new AnimationListener(){
		 	public void onAnimationEnd(Animation animation) {
		 		
		 		i1.setVisibility(View.INVISIBLE);
		 		i2.setVisibility(View.INVISIBLE);
		 		i3.setVisibility(View.INVISIBLE);
		 		i4.setVisibility(View.INVISIBLE);
		 		i5.setVisibility(View.INVISIBLE);
		 		i6.setVisibility(View.INVISIBLE);
		 		i7.setVisibility(View.INVISIBLE);

		 		i1.setEnabled(true);
		 		i2.setEnabled(true);
		 		i3.setEnabled(true);
		 		i4.setEnabled(true);
		 		i5.setEnabled(true);
		 		i6.setEnabled(true);
		 		i7.setEnabled(true);

		 		       }public void onAnimationRepeat(Animation animation) {}
		 	public void onAnimationStart(Animation animation) {}});

		// Start with no candle selected and looping off. A mode button picks a new track only
		// after a candle has set chaInt.
		chaInt=0;
	    loopOnOff=0;
		
	    // The pool is released before it is replaced. The new pool plays one stream at a time on
	    // the music stream, and the id of the loaded click sound is kept in soundClick.
	    if (sp != null) {
	    	sp.release();
	    }
	    sp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
	    soundClick=sp.load(this, R.raw.clickk,1);
	  	
		 if(mControl==null){
			   mControl=new MediaController(this);
			  }
			  
	   // The controller is attached but hidden, so the video view shows no playback controls.
	   mControl.setVisibility(View.GONE);
	   
	   // The welcome clip is addressed through an android.resource URI built from this package and
	   // the raw resource id. Any failure here is only logged, and setup goes on.
	   try{
	   mVideoView.setMediaController(mControl);  
	   mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.wellcome));  
	   mVideoView.stopPlayback(); 
	   }catch (Exception e) {  
		   Log.e("oshibka", e.getMessage());  
		   e.printStackTrace();  
		  }
	   
	   mVideoView.requestFocus(); 
		 
		 // On prepare the video seeks to pos. With pos 0 it plays once from the start; with any
		 // other value it loops.
		 mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){    
		  public void onPrepared(MediaPlayer mp){    
		  mVideoView.seekTo(pos);    
		  if(pos==0){         
			  mVideoView.start();    
		  }else{      
			  mp.setLooping(true);//cycle play    
			  mVideoView.start();    
		  }    
		  }     
		 });
		 
		 mVideoView.setOnCompletionListener( new MediaPlayer.OnCompletionListener(){
		  @Override    
		   public void onCompletion(MediaPlayer mp) {    
		   //cycle play 
		   mVideoView.resume();
		   }   
		 });  
		 
		  mVideoView.setOnCompletionListener( new MediaPlayer.OnCompletionListener(){
			   @Override    
			   public void onCompletion(MediaPlayer player) {
			    //cycle play 
			    mVideoView.resume();
			    }   
			  });     
			        
			  audio = (AudioManager) getSystemService(AUDIO_SERVICE);
			
		 // Toggles loopOnOff between 0 and 1 and tints the loop icon red while it is on. The flag
		 // is read only when a track is created, so toggling does not change a track already
		 // playing.
		 ivLoop.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				if(loopOnOff==0){
					loopOnOff=1;
					ivLoop.setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);
					   }else{
						   if(loopOnOff==1){
						loopOnOff=0;
								ivLoop.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY); 
					   }
				}
			}});

		// Replays the fade-in on all seven info buttons; its end listener then leaves them visible
		// and enabled.
		btnInfo.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				i1.startAnimation(buttonsIn);
				i2.startAnimation(buttonsIn);
				i3.startAnimation(buttonsIn);
				i4.startAnimation(buttonsIn);
				i5.startAnimation(buttonsIn);
				i6.startAnimation(buttonsIn);
				i7.startAnimation(buttonsIn);
									}});

		// The highlight swap always runs. Images, animation and track change only when mode was 0,
		// so a second tap while already in mode 1 changes nothing else.
		btnSol.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				btnTib.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
				btnSol.setColorFilter(Color.rgb(255,216, 0), android.graphics.PorterDuff.Mode.MULTIPLY);
				if(mode==0){
					mode=1;
					i1.setImageResource(R.drawable.hz1);
					i2.setImageResource(R.drawable.hz2);
					i3.setImageResource(R.drawable.hz3);
					i4.setImageResource(R.drawable.hz4);
					i5.setImageResource(R.drawable.hz5);
					i6.setImageResource(R.drawable.hz6);
					i7.setImageResource(R.drawable.hz7);
					i1.startAnimation(buttonsIn);
					i2.startAnimation(buttonsIn);
					i3.startAnimation(buttonsIn);
					i4.startAnimation(buttonsIn);
					i5.startAnimation(buttonsIn);
					i6.startAnimation(buttonsIn);
					i7.startAnimation(buttonsIn);

					// The old track is freed first. The chaInt branches then pick the s track of
					// the selected candle; for example, chaInt 3 gives s528.
					ReMP();
		    		MediaP=new MediaPlayer();
		    		try {
						if(chaInt==1){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s396);
			    			MediaP.setVolume(1,1);}
			    		if(chaInt==2){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s417);
			    			MediaP.setVolume(1,1);}
			    		if(chaInt==3){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s528);
			    			MediaP.setVolume(1,1);}
			    		if(chaInt==4){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s639);
			    			MediaP.setVolume(1,1);}
			    		if(chaInt==5){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s741);
			    			MediaP.setVolume(1,1);}
			    		if(chaInt==6){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s852);
			    			MediaP.setVolume(1,1);}
			    		if(chaInt==7){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s963);
			    			MediaP.setVolume(1,1);}
			    		
			    		// Looping is set on the player that create() returned, before it starts,
			    		// and only while the loop button is on.
			    		if(loopOnOff==1){
							MediaP.setLooping(true);//cycle play   
							 }
			    		// MediaPlayer.create returns a player that is already prepared. prepare()
			    		// on it throws IllegalStateException, which is caught and printed below,
			    		// and start() then plays the created player.
			    		MediaP.prepare();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		    		// Placed after the try, so it runs even when one of the exceptions above was
		    		// caught.
		    		MediaP.start();

				}
			}});


	    // Mirror of the Sol handler. It acts only when leaving mode 1, swaps in the t images and
	    // restarts the selected candle's track from music1 to music7.
	    btnTib.setOnClickListener(new OnClickListener(){
	    	@Override
	    	public void onClick(View v){
	    		btnTib.setColorFilter(Color.rgb(255,216, 0), android.graphics.PorterDuff.Mode.MULTIPLY);
				btnSol.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
	    		if(mode==1){
	    			mode=0;
	    			i1.setImageResource(R.drawable.t1);
	    			i2.setImageResource(R.drawable.t2);
	    			i3.setImageResource(R.drawable.t3);
	    			i4.setImageResource(R.drawable.t4);
	    			i5.setImageResource(R.drawable.t5);
	    			i6.setImageResource(R.drawable.t6);
	    			i7.setImageResource(R.drawable.t7);
	    			
					i1.startAnimation(buttonsIn);
					i2.startAnimation(buttonsIn);
					i3.startAnimation(buttonsIn);
					i4.startAnimation(buttonsIn);
					i5.startAnimation(buttonsIn);
					i6.startAnimation(buttonsIn);
					i7.startAnimation(buttonsIn);
					
	    			// Same order as in the Sol handler: free the old player, pick the music track
	    			// for chaInt, set looping if it is on, then start.
	    			ReMP();
		    		MediaP=new MediaPlayer();
		    		try {
						if(chaInt==1){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music1);
			    			MediaP.setVolume(1,1);}
			    		if(chaInt==2){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music2);
			    			MediaP.setVolume(1,1);}
			    		if(chaInt==3){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music3);
			    			MediaP.setVolume(1,1);}
			    		if(chaInt==4){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music4);
			    			MediaP.setVolume(1,1);}
			    		if(chaInt==5){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music5);
			    			MediaP.setVolume(1,1);}
			    		if(chaInt==6){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music6);
			    			MediaP.setVolume(1,1);}
			    		if(chaInt==7){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music7);
			    			MediaP.setVolume(1,1);}
			    		
			    		if(loopOnOff==1){
							MediaP.setLooping(true);//cycle play   
							 }
			    		MediaP.prepare();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		    		MediaP.start();

	    		}
	    	}});

	    // Stops the sound and leaves a fresh idle player in MediaP. It resets chaInt to 0, puts
	    // the central image back to white, stops every candle spin and shows all seven info
	    // buttons.
	    stp.setOnClickListener(new OnClickListener(){
	    	@Override
	    	public void onClick(View v){
	    		ReMP();
	    		MediaP=new MediaPlayer();
	    		// The stream type is set on the idle player while it is still unprepared, which
	    		// the player requires.
	    		MediaP.setAudioStreamType(AudioManager.STREAM_MUSIC); 
	    		chaInt=0;
	    		omPlay=0;
	    		can.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
	    		iv_c1.clearAnimation();
				iv_c2.clearAnimation();
				iv_c3.clearAnimation();
				iv_c4.clearAnimation();
				iv_c5.clearAnimation();
				iv_c6.clearAnimation();
				iv_c7.clearAnimation();
				i1.startAnimation(buttonsIn);
				i2.startAnimation(buttonsIn);
				i3.startAnimation(buttonsIn);
				i4.startAnimation(buttonsIn);
				i5.startAnimation(buttonsIn);
				i6.startAnimation(buttonsIn);
				i7.startAnimation(buttonsIn);
	    	}});
	    
	    // Gives MediaP an idle player before any click. loopOnOff was just set to 0, so the
	    // looping branch below does not run at this point.
	    MediaP=new MediaPlayer();
	    MediaP.setAudioStreamType(AudioManager.STREAM_MUSIC); 
	    
	    if(loopOnOff==1){
				MediaP.setLooping(true);//cycle play   
				 }
										
	    // Candle 1 handler: select it, tint the central image, spin only this candle, show only
	    // info button 1, then replace the track. The other six candle handlers repeat these steps
	    // with their own number, tint and tracks.
	    iv_c1.setOnClickListener(new OnClickListener(){
	    	@Override
	    	public void onClick(View v){		
	    		chaInt=1;
	    		can.setColorFilter(Color.rgb(255, 0, 0), android.graphics.PorterDuff.Mode.MULTIPLY);
		    	// Other spins are cleared so only the tapped candle turns.
		    	iv_c1.startAnimation(krutis);
				iv_c2.clearAnimation();
				iv_c3.clearAnimation();
				iv_c4.clearAnimation();
				iv_c5.clearAnimation();
				iv_c6.clearAnimation();
				iv_c7.clearAnimation();
				// The shared fade-in runs on this candle's info button and the fade-out on the
				// other six.
				i1.startAnimation(buttonsIn);
				i2.startAnimation(hideButtonsAnim);
				i3.startAnimation(hideButtonsAnim);
				i4.startAnimation(hideButtonsAnim);
				i5.startAnimation(hideButtonsAnim);
				i6.startAnimation(hideButtonsAnim);
				i7.startAnimation(hideButtonsAnim);
				
				// Frees the old track before the new one is created.
				ReMP();
	    		MediaP=new MediaPlayer();
	    		MediaP.setAudioStreamType(AudioManager.STREAM_MUSIC); 

	    		if(loopOnOff==1){
					MediaP.setLooping(true);//cycle play   
					 }
	    		// create() below returns a different player, which replaces the one just made. For
	    		// that reason looping is set again after the choice.
	    		try {
		    		// mode 0 plays music1 and mode 1 plays s396. mode is only ever 0 or 1, so
		    		// exactly one branch runs.
		    		if(mode==0){
		    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music1);
		    			MediaP.setVolume(1,1);}
		    		else{if(mode==1){
		    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s396);
		    			MediaP.setVolume(1,1);}}

					if(loopOnOff==1){
						MediaP.setLooping(true);//cycle play   
						 }
		    		// Same as in the mode handlers: after create() this throws
		    		// IllegalStateException, which is caught, and start() still plays the track.
		    		MediaP.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    		MediaP.start();
	    	}});
	    
	    // Candle 2: chaInt 2, music2 in mode 0 or s417 in mode 1, and only info button 2 fades in.
	    iv_c2.setOnClickListener(new OnClickListener(){
	    	@Override
	    	public void onClick(View v){
	    		chaInt=2;
	    		
	    		can.setColorFilter(Color.rgb(255,120, 0), android.graphics.PorterDuff.Mode.MULTIPLY);
		    	iv_c2.startAnimation(krutis);
				iv_c1.clearAnimation();
				iv_c3.clearAnimation();
				iv_c4.clearAnimation();
				iv_c5.clearAnimation();
				iv_c6.clearAnimation();
				iv_c7.clearAnimation();
				i1.startAnimation(hideButtonsAnim);
				i2.startAnimation(buttonsIn);
				i3.startAnimation(hideButtonsAnim);
				i4.startAnimation(hideButtonsAnim);
				i5.startAnimation(hideButtonsAnim);
				i6.startAnimation(hideButtonsAnim);
				i7.startAnimation(hideButtonsAnim);
		    		
		    		// Old track freed before the replacement is created.
		    		ReMP();
		    		MediaP=new MediaPlayer();
		    		MediaP.setAudioStreamType(AudioManager.STREAM_MUSIC); 
		    		
		    		if(loopOnOff==1){
						MediaP.setLooping(true);//cycle play   
						 }
		    		 try {
		    			if(mode==0){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music2);
			    			MediaP.setVolume(1,1);}
			    		else{if(mode==1){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s417);
			    			MediaP.setVolume(1,1);}}
		    			if(loopOnOff==1){
							MediaP.setLooping(true);//cycle play   
							 }
					     MediaP.prepare();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		    		 MediaP.start();
	    	}});
	    
	    // Candle 3: chaInt 3, music3 or s528, and only info button 3 fades in.
	    iv_c3.setOnClickListener(new OnClickListener(){
	    	@Override
	    	public void onClick(View v){
	    		chaInt=3;
	    		can.setColorFilter(Color.rgb(225,216, 0), android.graphics.PorterDuff.Mode.MULTIPLY);
		    	iv_c3.startAnimation(krutis);
				iv_c2.clearAnimation();
				iv_c1.clearAnimation();
				iv_c4.clearAnimation();
				iv_c5.clearAnimation();
				iv_c6.clearAnimation();
				iv_c7.clearAnimation();
				i1.startAnimation(hideButtonsAnim);
				i2.startAnimation(hideButtonsAnim);
				i3.startAnimation(buttonsIn);
				i4.startAnimation(hideButtonsAnim);
				i5.startAnimation(hideButtonsAnim);
				i6.startAnimation(hideButtonsAnim);
				i7.startAnimation(hideButtonsAnim);
		    		ReMP();
		    		MediaP=new MediaPlayer();
		    		MediaP.setAudioStreamType(AudioManager.STREAM_MUSIC); 
		    		if(loopOnOff==1){
						MediaP.setLooping(true);//cycle play   
						 }
		    		 try {
		    			if(mode==0){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music3);
			    			MediaP.setVolume(1,1);}
			    		else{if(mode==1){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s528);
			    			MediaP.setVolume(1,1);}}
		    			if(loopOnOff==1){
							MediaP.setLooping(true);//cycle play   
							 }
					     MediaP.prepare();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		    		 MediaP.start();
	    	}});
	    
	    // Candle 4: chaInt 4, music4 or s639. ReMP runs before the animations here; the new player
	    // is still made only afterwards, so the order does not change what plays.
	    iv_c4.setOnClickListener(new OnClickListener(){
	    	@Override
	    	public void onClick(View v){
	    		chaInt=4;
	    		can.setColorFilter(Color.rgb(0,229, 26), android.graphics.PorterDuff.Mode.MULTIPLY);
	    		ReMP();
		    	iv_c4.startAnimation(krutis);
				iv_c2.clearAnimation();
				iv_c3.clearAnimation();
				iv_c1.clearAnimation();
				iv_c5.clearAnimation();
				iv_c6.clearAnimation();
				iv_c7.clearAnimation();
				i1.startAnimation(hideButtonsAnim);
				i2.startAnimation(hideButtonsAnim);
				i3.startAnimation(hideButtonsAnim);
				i4.startAnimation(buttonsIn);
				i5.startAnimation(hideButtonsAnim);
				i6.startAnimation(hideButtonsAnim);
				i7.startAnimation(hideButtonsAnim);

	    		MediaP=new MediaPlayer();
	    		MediaP.setAudioStreamType(AudioManager.STREAM_MUSIC); 
	    		if(loopOnOff==1){
					MediaP.setLooping(true);//cycle play   
					 }
	    		try {
	    			if(mode==0){
		    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music4);
		    			MediaP.setVolume(1,1);}
		    		else{if(mode==1){
		    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s639);
		    			MediaP.setVolume(1,1);}}
	    			if(loopOnOff==1){
						MediaP.setLooping(true);//cycle play   
						 }
	    			MediaP.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    		MediaP.start();
	    	}});
	    
	    // Candle 5: chaInt 5, music5 or s741, and only info button 5 fades in.
	    iv_c5.setOnClickListener(new OnClickListener(){
	    	@Override
	    	public void onClick(View v){
	    		chaInt=5;
	    		can.setColorFilter(Color.rgb(0,180, 255), android.graphics.PorterDuff.Mode.MULTIPLY);
	    		ReMP();
		    	iv_c5.startAnimation(krutis);
				iv_c2.clearAnimation();
				iv_c3.clearAnimation();
				iv_c4.clearAnimation();
				iv_c1.clearAnimation();
				iv_c6.clearAnimation();
				iv_c7.clearAnimation();
				i1.startAnimation(hideButtonsAnim);
				i2.startAnimation(hideButtonsAnim);
				i3.startAnimation(hideButtonsAnim);
				i4.startAnimation(hideButtonsAnim);
				i5.startAnimation(buttonsIn);
				i6.startAnimation(hideButtonsAnim);
				i7.startAnimation(hideButtonsAnim);

	    		MediaP=new MediaPlayer();
	    		MediaP.setAudioStreamType(AudioManager.STREAM_MUSIC); 
	    		if(loopOnOff==1){
					MediaP.setLooping(true);//cycle play   
					 }
	    		try {
	    			if(mode==0){
		    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music5);
		    			MediaP.setVolume(1,1);}
		    		else{if(mode==1){
		    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s741);
		    			MediaP.setVolume(1,1);}}
	    			if(loopOnOff==1){
						MediaP.setLooping(true);//cycle play   
						 }
	    			MediaP.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    		MediaP.start();
	    	}});
	    
	    // Candle 6: chaInt 6, music6 or s852, and only info button 6 fades in.
	    iv_c6.setOnClickListener(new OnClickListener(){
	    	@Override
	    	public void onClick(View v){
	    		chaInt=6;
	    		can.setColorFilter(Color.rgb(180,0, 255), android.graphics.PorterDuff.Mode.MULTIPLY);
	    		ReMP();
		    	iv_c6.startAnimation(krutis);
				iv_c2.clearAnimation();
				iv_c3.clearAnimation();
				iv_c4.clearAnimation();
				iv_c5.clearAnimation();
				iv_c1.clearAnimation();
				iv_c7.clearAnimation();
				i1.startAnimation(hideButtonsAnim);
				i2.startAnimation(hideButtonsAnim);
				i3.startAnimation(hideButtonsAnim);
				i4.startAnimation(hideButtonsAnim);
				i5.startAnimation(hideButtonsAnim);
				i6.startAnimation(buttonsIn);
				i7.startAnimation(hideButtonsAnim);

		    		MediaP=new MediaPlayer();
		    		MediaP.setAudioStreamType(AudioManager.STREAM_MUSIC); 
		    		if(loopOnOff==1){
						MediaP.setLooping(true);//cycle play   
						 }
		    		try {
		    			if(mode==0){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music6);
			    			MediaP.setVolume(1,1);}
			    		else{if(mode==1){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s852);
			    			MediaP.setVolume(1,1);}}
		    			if(loopOnOff==1){
							MediaP.setLooping(true);//cycle play   
							 }
		    			MediaP.prepare();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		    		MediaP.start();
	    	}});
	    
	    // Candle 7: chaInt 7, music7 or s963, and only info button 7 fades in.
	    iv_c7.setOnClickListener(new OnClickListener(){
	    	@Override
	    	public void onClick(View v){
	    		chaInt=7;
	    		can.setColorFilter(Color.rgb(240,190, 255), android.graphics.PorterDuff.Mode.MULTIPLY);
		    	iv_c7.startAnimation(krutis);
				iv_c2.clearAnimation();
				iv_c3.clearAnimation();
				iv_c4.clearAnimation();
				iv_c5.clearAnimation();
				iv_c6.clearAnimation();
				iv_c1.clearAnimation();
				i1.startAnimation(hideButtonsAnim);
				i2.startAnimation(hideButtonsAnim);
				i3.startAnimation(hideButtonsAnim);
				i4.startAnimation(hideButtonsAnim);
				i5.startAnimation(hideButtonsAnim);
				i6.startAnimation(hideButtonsAnim);
				i7.startAnimation(buttonsIn);
		    	ReMP();
		    		MediaP=new MediaPlayer();
		    		MediaP.setAudioStreamType(AudioManager.STREAM_MUSIC); 
		    		if(loopOnOff==1){
						MediaP.setLooping(true);//cycle play   
						 }
		    		try {
		    			if(mode==0){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.music7);
			    			MediaP.setVolume(1,1);}
			    		else{if(mode==1){
			    			MediaP=MediaPlayer.create(MainActivity.this, R.raw.s963);
			    			MediaP.setVolume(1,1);}}
		    			if(loopOnOff==1){
							MediaP.setLooping(true);//cycle play   
							 }
		    			MediaP.prepare();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		    		MediaP.start();	
	    	}});

	    	// Each dialog gets a transparent window and no title. requestWindowFeature must come
	    	// before setContentView, because window features must be requested before content is
	    	// added.
	    	dialog1 = new Dialog(this);
			dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog1.setContentView(R.layout.info1);

		    dialog1sol = new Dialog(this);
			dialog1sol.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog1sol.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog1sol.setContentView(R.layout.info_1);

		// Opens the dialog for the current mode. mode is only ever 0 or 1, so exactly one of the
		// two shows.
		i1.setOnClickListener(new OnClickListener(){
		@Override
    	public void onClick(View v){
				if(mode==0){
		    dialog1.show();
				}
				if(mode==1){
					dialog1sol.show();
				}

		}});

		// Info 2 pair: info2 for mode 0 and info_2 for mode 1, built the same way as the first
		// pair.
		dialog2 = new Dialog(this);
		dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.info2);

		dialog2sol = new Dialog(this);
		dialog2sol.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog2sol.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2sol.setContentView(R.layout.info_2);

		i2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				if(mode==0){
					dialog2.show();
				}
				if(mode==1){
					dialog2sol.show();
				}

			}});

		// Info 3 pair, built as above, with layouts info3 and info_3.
		dialog3 = new Dialog(this);
		dialog3.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog3.setContentView(R.layout.info3);

		dialog3sol = new Dialog(this);
		dialog3sol.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog3sol.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog3sol.setContentView(R.layout.info_3);

		i3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				if(mode==0){
					dialog3.show();
				}
				if(mode==1){
					dialog3sol.show();
				}

			}});

		// Info 4 pair, built as above, with layouts info4 and info_4.
		dialog4 = new Dialog(this);
		dialog4.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog4.setContentView(R.layout.info4);

		dialog4sol = new Dialog(this);
		dialog4sol.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog4sol.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog4sol.setContentView(R.layout.info_4);

		i4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				if(mode==0){
					dialog4.show();
				}
				if(mode==1){
					dialog4sol.show();
				}

			}});

		// Info 5 pair, built as above, with layouts info5 and info_5.
		dialog5 = new Dialog(this);
		dialog5.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog5.setContentView(R.layout.info5);

		dialog5sol = new Dialog(this);
		dialog5sol.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog5sol.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog5sol.setContentView(R.layout.info_5);

		i5.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				if(mode==0){
					dialog5.show();
				}
				if(mode==1){
					dialog5sol.show();
				}

			}});

		// Info 6 pair, built as above, with layouts info6 and info_6.
		dialog6 = new Dialog(this);
		dialog6.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog6.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog6.setContentView(R.layout.info6);

		dialog6sol = new Dialog(this);
		dialog6sol.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog6sol.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog6sol.setContentView(R.layout.info_6);

		i6.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				if(mode==0){
					dialog6.show();
				}
				if(mode==1){
					dialog6sol.show();
				}

			}});

		// Info 7 pair, built as above, with layouts info7 and info_7.
		dialog7 = new Dialog(this);
		dialog7.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog7.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog7.setContentView(R.layout.info7);

		dialog7sol = new Dialog(this);
		dialog7sol.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog7sol.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog7sol.setContentView(R.layout.info_7);

		i7.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				if(mode==0){
					dialog7.show();
				}
				if(mode==1){
					dialog7sol.show();
				}

			}});
	    
	   }    
	/**
	 * Stops the shared player if it is playing and frees it, whether it is playing, idle or
	 * finished, so callers can overwrite the reference. An IllegalStateException from isPlaying()
	 * or stop() is ignored, so a player already in a bad state never stops the caller.
	 */
	public static void ReMP(){ 
		  try{ 
		   if (MediaP != null) {  
		    if (MediaP.isPlaying()) MediaP.stop();   
		    // reset() returns the player to idle before release(), whatever state it was in.
		    MediaP.reset();   
		    MediaP.release();   
		    // Nulling the field makes a second call a no-op. This matters because back press and
		    // onDestroy can both call ReMP for the same screen.
		    MediaP = null;  
		    }  
		 }catch(IllegalStateException e){  }
		 
		 } 
	@Override
	public void onBackPressed() { 
		// The track is freed before finish(), so sound stops at once instead of waiting for
		// onDestroy, which then finds MediaP null.
		ReMP();
		finish();
	}

	/**
	 * A screen closed otherwise, as on a rotation, frees its track too: the next onCreate puts a
	 * new player in the static field.
	 */
	@Override
	protected void onDestroy() {
		ReMP();
		super.onDestroy();
	}
	
	/**
	 * Cancels the shared countdown, restores schotchikSetTo to its starting value and closes the
	 * screen.
	 */
	public void onFinish() { 
		schotchik.cancel();
		schotchikSetTo=40000000;
		 finish(); 
	}
	
}
