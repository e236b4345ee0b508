/*
 * Shows a menu of meditation sessions as image tiles; each tap plays a click sound and opens that
 * session's timer screen. Six tiles allow one free launch and after that require an in-app
 * purchase. Free-launch use is stored per product key in the default shared preferences. Owned
 * purchases are read once the billing connection reports OK, copied into the static unlocked flags
 * and shown by hiding lock icons and relabelling their text views; a successful purchase restarts
 * this screen so that query runs again. The screen also loads a banner and an interstitial from
 * the Audience Network, plays a bundled video clip and replaces back navigation with an exit
 * dialog.
 */
package com.fenvorio.meditationcandle1;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeditationSelection extends Activity  {
    /**
     * One flag per paid meditation, numbered in the same order as mSkuId1 to mSkuId6. A flag
     * becomes 1 when the purchase query finds that product or the unlock-all product. Being
     * static, a value set by one instance of this screen is still seen by the next instance in the
     * same process, and nothing in this class sets a flag back to 0.
     */
    public
    static int unlocked1 = 0;
    public static int unlocked2 = 0;
    public static int unlocked3 = 0;
    public static int unlocked4 = 0;
    public static int unlocked5 = 0;
    public static int unlocked6 = 0;
    /**
     * Click-sound pool shared through static fields. Every click handler here, including those in
     * the exit dialog, plays soundIDclick from it.
     */
    public static SoundPool sp;
    public static int soundIDclick;
    public int internet = 0;
    public VideoView mVideoView;
    public ImageView b_breathing_light, b_astral_voices, b_deep_beneath_the_dreaming, b_ascension,
            b_across_the_sky, b_etherea, b_chakraMusic,
            b_offlineMode, b_om_mantra, b_loving_angel,
            b_in_the_wake_of_dreams, b_vision_quest,
            lock1, lock2, lock3, lock4, lock5, lock6;
    public ConnectivityManager ConnectionManager;
    public NetworkInfo networkInfo;
    public TextView tvLock1, tvLock2, tvLock3, tvLock4, tvLock5, tvLock6, tvBuyAll;
    public Button btnDownload;
    /**
     * Static default preferences and their editor. Each of the six product keys reads as 0 by
     * default and holds 1 once that meditation's free launch has been used.
     */
    public static SharedPreferences sPrefPurchased;
    public static SharedPreferences.Editor edPurchased;
    private BillingClient mBillingClient;
    private Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();

//Product IDs
    private String mSkuId1 = "astral_connection_meditation_id";
    private String mSkuId2 = "light_breathing_relax_id";
    private String mSkuId3 = "singing_bowls_healing_sound_id";
    private String mSkuId4 = "sleep_with_music_id";
    private String mSkuId5 = "loving_angel_relaxation_id";
    private String mSkuId6 = "deep_meditation_id";
    /**
     * When the purchase query finds this product, all six unlocked flags are set to 1 and all six
     * locks are cleared at once.
     */
    private String mSkuId7 = "unlock_all_id";
    private String mSkuIdTest = "android.test.purchased";
    /**
     * Code returned by the latest launchBillingFlow call. The purchase outcome itself arrives
     * later in onPurchasesUpdated, whose parameter of the same name hides this field inside that
     * callback.
     */
    public int responseCode = 0;
//FAN
    private AdView adViewSmall, adView;
    private InterstitialAd FANinternstitialAd;
    private final String TAG = AcrossTheSkyTimer.class.getSimpleName();
    /**
     * FAN_Loaded becomes 1 when the interstitial loads. FAN_Error becomes 1 when loading fails or
     * after the ad has been shown. A tile shows the ad only while FAN_Error is 0 and FAN_Loaded is
     * 1. Because nothing in this class resets FAN_Error to 0, each instance of this screen shows
     * the ad at most once, and never after a failed load.
     */
    public int FAN_Error = 0, FAN_Loaded = 0;
    private MediaController mControl;
    /**
     * Position handed to onPrepared. A value of 0 starts the clip normally with its sound; any
     * other value makes it loop silently from that point.
     */
    private int pos = 0;
//FAN
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meditation_selection);
//FAN
        AudienceNetworkAds.initialize(this);
        // The interstitial is requested as soon as the screen is created so it may be ready before
        // a tile is tapped. The listener below only logs events and sets the two flags.
        FANinternstitialAd = new InterstitialAd(this, "FAN_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        FANinternstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Setting this to 1 stops every later show call in this screen instance.
                FAN_Error = 1;
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                FAN_Loaded = 1;
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        FANinternstitialAd.loadAd();
//FAN
        if (sp != null) {
            // Frees the pool left by an earlier instance of this screen before the static field is
            // overwritten, so its loaded sound is not kept alive.
            sp.release();
        }
        // One stream on the music channel is enough, since only the click sound is loaded into it.
        // SoundPool.load is asynchronous, so a tap made before loading finishes plays nothing.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(this, R.raw.clickk, 1);
        mVideoView = (VideoView) findViewById( R.id.videoViewAd );
        btnDownload = (Button) findViewById(R.id.buttonDownload);
//////
        b_breathing_light = (ImageView) findViewById(R.id.imageBreathingLight);
        b_loving_angel = (ImageView) findViewById(R.id.imageLovingAngel);
        b_astral_voices = (ImageView) findViewById(R.id.imageAstralVoices);
        b_offlineMode = (ImageView) findViewById(R.id.imageHumanChakras);
        b_across_the_sky = (ImageView) findViewById(R.id.imageAcrossTheSky);
        b_ascension = (ImageView) findViewById(R.id.imageAscension);
        b_om_mantra = (ImageView) findViewById(R.id.imageOmMantra);
        b_etherea = (ImageView) findViewById(R.id.imageEherea);
        b_chakraMusic = (ImageView) findViewById(R.id.imageMusicChakra);
        b_deep_beneath_the_dreaming = (ImageView) findViewById(R.id.imageDeepBeneathDreaming);
        b_in_the_wake_of_dreams = (ImageView) findViewById(R.id.imageInTheWakeOfAdream);
        b_vision_quest = (ImageView) findViewById(R.id.imageVisionQuest);

        // Each lockN and tvLockN pair belongs to the Nth paid meditation. They follow the same
        // order as mSkuId1 to mSkuId6 and unlocked1 to unlocked6.
        lock1 = (ImageView) findViewById(R.id.imageLock1);
        tvLock1 = (TextView) findViewById(R.id.textView1);
        lock2 = (ImageView) findViewById(R.id.imageLock2);
        tvLock2 = (TextView) findViewById(R.id.textView2);
        lock3 = (ImageView) findViewById(R.id.imageLock3);
        tvLock3 = (TextView) findViewById(R.id.textView3);
        lock3 = (ImageView) findViewById(R.id.imageLock3);
        tvLock3 = (TextView) findViewById(R.id.textView3);
        lock4 = (ImageView) findViewById(R.id.imageLock4);
        tvLock4 = (TextView) findViewById(R.id.textView4);
        lock5 = (ImageView) findViewById(R.id.imageLock5);
        tvLock5 = (TextView) findViewById(R.id.textView5);
        lock6 = (ImageView) findViewById(R.id.imageLock6);
        tvLock6 = (TextView) findViewById(R.id.textView6);
        tvBuyAll = (TextView) findViewById(R.id.textViewBuyAll);

        sPrefPurchased = PreferenceManager.getDefaultSharedPreferences(this);
        edPurchased= sPrefPurchased.edit();

        // the free trial of a meditation has already been used
        if (sPrefPurchased.getInt("astral_connection_meditation_id", 0) ==1){tvLock1.setText("Buy");}
        // Every line in this block follows the same rule. Example: after the free launch of the
        // second meditation, its key holds 1, so on the next creation of this screen tvLock2 reads
        // Buy. If the purchase query later finds that product, the billing callback overwrites the
        // label with Unlocked.
        if (sPrefPurchased.getInt("light_breathing_relax_id", 0) ==1){tvLock2.setText("Buy");}
        if (sPrefPurchased.getInt("singing_bowls_healing_sound_id", 0) ==1){tvLock3.setText("Buy");}
        if (sPrefPurchased.getInt("sleep_with_music_id", 0) ==1){tvLock4.setText("Buy");}
        if (sPrefPurchased.getInt("loving_angel_relaxation_id", 0) ==1){tvLock5.setText("Buy");}
        if (sPrefPurchased.getInt("deep_meditation_id", 0) ==1){tvLock6.setText("Buy");}


        // A rectangle banner 250 dp high is added to the layout's banner container and requested
        // at once; onDestroy destroys it.
        adView = new AdView(this, "FAN_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
        // Find the Ad Container
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();



        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = ConnectionManager.getActiveNetworkInfo();
        // Connectivity is sampled only once, at creation. With no active connected network,
        // internet is set to 0 and a long toast warns the user; otherwise it is set to 1.
        if (networkInfo != null && networkInfo.isConnected())
        { internet = 1;}
        else
        { internet = 0; Toast.makeText( this, "Network Not Available !", Toast.LENGTH_LONG).show(); }


        // Each free tile plays the click, starts its timer screen and then shows the interstitial
        // if it has loaded and has not yet been shown in this instance.
        b_offlineMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                Intent i = new Intent( getApplicationContext(), MainActivity.class);
                startActivity(i);

                // Clearing FAN_Loaded and setting FAN_Error right after show keeps any other tile
                // from showing the same ad again.
                if (FAN_Error ==0 &&  FAN_Loaded == 1){  FANinternstitialAd.show();FAN_Error = 1; FAN_Loaded = 0; }


            }
        });


        b_across_the_sky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                Intent i = new Intent( getApplicationContext(), AcrossTheSkyTimer.class);
                startActivity(i);
                if (FAN_Error ==0 &&  FAN_Loaded == 1){  FANinternstitialAd.show();FAN_Error = 1; FAN_Loaded = 0; }
            }
        });


        b_ascension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                Intent i = new Intent( getApplicationContext(), AsensionTimer.class);
                startActivity(i);
                if (FAN_Error ==0 &&  FAN_Loaded == 1){  FANinternstitialAd.show();FAN_Error = 1; FAN_Loaded = 0; }
            }
        });


        b_om_mantra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                Intent i = new Intent( getApplicationContext(), OmMantraTimer.class);
                startActivity(i);
                if (FAN_Error ==0 &&  FAN_Loaded == 1){  FANinternstitialAd.show();FAN_Error = 1; FAN_Loaded = 0; }
            }
        });


        b_etherea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                Intent i = new Intent( getApplicationContext(), EthereaTimer.class);
                startActivity(i);
                if (FAN_Error ==0 &&  FAN_Loaded == 1){  FANinternstitialAd.show();FAN_Error = 1; FAN_Loaded = 0; }
            }
        });


        b_chakraMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                Intent i = new Intent( getApplicationContext(), ChakrasMusicTimer.class);
                startActivity(i);
                if (FAN_Error ==0 &&  FAN_Loaded == 1){  FANinternstitialAd.show();FAN_Error = 1; FAN_Loaded = 0; }
            }
        });

        b_in_the_wake_of_dreams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                Intent i = new Intent( getApplicationContext(), InTheWakeOfDreamTimer.class);
                startActivity(i);
                if (FAN_Error ==0 &&  FAN_Loaded == 1){  FANinternstitialAd.show();FAN_Error = 1; FAN_Loaded = 0; }
            }
        });


/////////
        mBillingClient = BillingClient.newBuilder(MeditationSelection.this)
                .setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                    // reopen the screen so the new purchases are picked up
                    Intent i = new Intent( getApplicationContext(), MeditationSelection.class);
                    startActivity(i);
                    finish();
                }
            }
        })
                .build();

        // Setup is asynchronous. Until it reports OK, the unlocked flags hold only values set
        // earlier in this process. Purchases are read right after querySkuDetails is started,
        // without waiting for that query's answer.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                // The billing client is ready. You can query purchases here.
                    querySkuDetails();
                    List<Purchase> purchasesList = queryPurchases();

                    // Each owned purchase's product id is compared with all seven ids. Matches
                    // only ever set flags to 1, so the order of purchases does not matter. Owning
                    // a single product together with the unlock-all product gives the same state
                    // as owning the unlock-all product alone.
                    for (int i = 0; i < purchasesList.size(); i++) {
                        String purchaseId = purchasesList.get(i).getSku();

                        if(TextUtils.equals(mSkuId1, purchaseId)) {
                            unlocked1 = 1;lock1.setVisibility(View.INVISIBLE); tvLock1.setText("Unlocked");
                        }
                        if(TextUtils.equals(mSkuId2, purchaseId)) {
                            unlocked2 = 1;lock2.setVisibility(View.INVISIBLE); tvLock2.setText("Unlocked");
                        }
                        if(TextUtils.equals(mSkuId3, purchaseId)) {
                            unlocked3 = 1;lock3.setVisibility(View.INVISIBLE); tvLock3.setText("Unlocked");
                        }
                        if(TextUtils.equals(mSkuId4, purchaseId)) {
                            unlocked4 = 1;lock4.setVisibility(View.INVISIBLE); tvLock4.setText("Unlocked");
                        }
                        if(TextUtils.equals(mSkuId5, purchaseId)) {
                            unlocked5 = 1;lock5.setVisibility(View.INVISIBLE); tvLock5.setText("Unlocked");
                        }
                        if(TextUtils.equals(mSkuId6, purchaseId)) {
                            unlocked6 = 1;lock6.setVisibility(View.INVISIBLE); tvLock6.setText("Unlocked");
                        }
                        if(TextUtils.equals(mSkuId7, purchaseId)) {
                            unlocked1 = 1; unlocked2 = 1; unlocked3 = 1; unlocked4 = 1; unlocked5 = 1; unlocked6 = 1;
                            lock1.setVisibility(View.INVISIBLE); tvLock1.setText("Unlocked");
                            lock2.setVisibility(View.INVISIBLE); tvLock2.setText("Unlocked");
                            lock3.setVisibility(View.INVISIBLE); tvLock3.setText("Unlocked");
                            lock4.setVisibility(View.INVISIBLE); tvLock4.setText("Unlocked");
                            lock5.setVisibility(View.INVISIBLE); tvLock5.setText("Unlocked");
                            lock6.setVisibility(View.INVISIBLE); tvLock6.setText("Unlocked");
                        }

                    }

                }
            }


            // A lost connection is ignored and no reconnect is attempted. Unlock state stays as
            // last applied until this screen is created again.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });


        // The first tap, while the preference key is 0, opens the timer for free and stores 1.
        // Later taps start billing while unlocked1 is 0 and open the timer only when it is 1.
        // Example: a second tap with no purchase finds the key at 1 and the flag at 0, so it
        // launches billing. It does not also open the session in the same tap, because
        // launchBilling never changes the flag.
        b_astral_voices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // first launch is free, afterwards the meditation has to be bought
                if (sPrefPurchased.getInt("astral_connection_meditation_id", 0) ==0) {
                    Intent i1 = new Intent(getApplicationContext(), AstralConnectionTimer.class);
                    startActivity(i1);
                    // commit writes the value before returning, so the free launch is recorded
                    // even if the app is closed right after the session opens.
                    edPurchased.putInt("astral_connection_meditation_id", 1);edPurchased.commit();
                }
                else
                {
                    if(unlocked1  == 0) {launchBilling(mSkuId1);}
                    if (unlocked1  == 1) {
                        Intent i1 = new Intent(getApplicationContext(), AstralConnectionTimer.class);
                        startActivity(i1);
                    }

                }

            }
        });

        b_breathing_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // Same free-launch-then-purchase rule as the tile above, applied to the second
                // product key and unlocked2.
                if (sPrefPurchased.getInt("light_breathing_relax_id", 0) ==0) {
                    Intent i2 = new Intent( getApplicationContext(), LightBreathingTimer.class );
                    startActivity(i2);
                    edPurchased.putInt("light_breathing_relax_id", 1);edPurchased.commit();
                }
                else
                {
                    if(unlocked2  == 0) {launchBilling(mSkuId2);}
                    if (unlocked2  == 1) {
                        Intent i2 = new Intent( getApplicationContext(), LightBreathingTimer.class );
                        startActivity(i2);
                    }


                }
            }
        });



        // This tile is tied to the third product key, mSkuId3 and unlocked3. Tiles and products
        // are paired only by this numbering, not by matching names.
        b_deep_beneath_the_dreaming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                if (sPrefPurchased.getInt("singing_bowls_healing_sound_id", 0) ==0) {
                    Intent i3 = new Intent( getApplicationContext(), DeepBeneathTheDreamingTimer.class );
                    startActivity(i3);
                    edPurchased.putInt("singing_bowls_healing_sound_id", 1);edPurchased.commit();
                }
                else
                {
                    if(unlocked3  == 0) {launchBilling(mSkuId3);}
                    if (unlocked3  == 1) {
                        Intent i3 = new Intent( getApplicationContext(), DeepBeneathTheDreamingTimer.class );
                        startActivity(i3);
                    }

                }
                }
        });


        b_in_the_wake_of_dreams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // Uses the fourth product key, mSkuId4 and unlocked4, and opens the same timer as
                // the free listener set on this view earlier.
                if (sPrefPurchased.getInt("sleep_with_music_id", 0) ==0) {
                    Intent i4 = new Intent( getApplicationContext(), InTheWakeOfDreamTimer.class );
                    startActivity(i4);
                    edPurchased.putInt("sleep_with_music_id", 1);edPurchased.commit();
                }
                else
                {
                    if(unlocked4  == 0) {launchBilling(mSkuId4);}
                    if (unlocked4  == 1) {
                        Intent i4 = new Intent( getApplicationContext(), InTheWakeOfDreamTimer.class );
                        startActivity(i4);
                    }

                }
                }
        });


        b_loving_angel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // Uses the fifth product key, mSkuId5 and unlocked5.
                if (sPrefPurchased.getInt("loving_angel_relaxation_id", 0) ==0) {
                    Intent i5 = new Intent( getApplicationContext(), LovingAngelRelaxationTimer.class );
                    startActivity(i5);
                    edPurchased.putInt("loving_angel_relaxation_id", 1);edPurchased.commit();
                }
                else
                {
                    if(unlocked5  == 0) {launchBilling(mSkuId5);}
                    if (unlocked5  == 1) {
                        Intent i5 = new Intent( getApplicationContext(), LovingAngelRelaxationTimer.class );
                        startActivity(i5);
                    }

                }
            }
        });


        b_vision_quest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // This tile is tied to the sixth product key, mSkuId6 and unlocked6.
                if (sPrefPurchased.getInt("deep_meditation_id", 0) ==0) {
                    Intent i6 = new Intent( getApplicationContext(), VisionQuestTimer.class );
                    startActivity(i6);
                    edPurchased.putInt("deep_meditation_id", 1);edPurchased.commit();
                }
                else
                {
                    if(unlocked6  == 0) {launchBilling(mSkuId6);}
                    if (unlocked6  == 1) {
                        Intent i6 = new Intent( getApplicationContext(), VisionQuestTimer.class );
                        startActivity(i6);
                    }

                }
            }
        });


        tvBuyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // Starts the purchase of the unlock-all product directly, with no free launch
                // step.
                launchBilling(mSkuId7);
            }
        });



        // Control the Media
        if( mControl == null )
        {  mControl = new MediaController( this ); }
        // The controller is created but hidden, so it serves only as the video view's anchor and
        // shows no playback controls.
        mControl.setVisibility(View.GONE);
        // Set the videoView that acts as the anchor for the MediaController.
        try {
            mVideoView.setMediaController( mControl );
            // The clip is addressed as a raw resource through an android.resource URI built from
            // the package name and resource id. Any exception in this setup is logged and the
            // screen carries on without the video.
            mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.earth_ad));
            mVideoView.stopPlayback();
        }
        catch ( Exception e ) { Log.e("oshibka", e.getMessage() ); e.printStackTrace(); }
        mVideoView.requestFocus();

        mVideoView.setOnPreparedListener( new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Seeking first means a non-zero pos resumes from that point in both branches.
                mVideoView.seekTo(pos);
                if (pos == 0) {
                    mVideoView.start ();
                } else { // если пауза - то запускаем снова без звука и зацикливаем
                    // A paused clip restarts muted and set to loop, so it repeats by itself
                    // without the completion listener.
                    mediaPlayer.setLooping( true );
                    mediaPlayer.setVolume(0.0f,0.0f);
                    mVideoView.start();
                }
            }
        } );

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When the clip ends, resume reopens the video, which prepares it again and calls
                // onPrepared, so the clip restarts from pos.
                mVideoView.resume(); }
        });


        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // Tries the store app through the market scheme first. ActivityNotFoundException
                // is thrown when nothing handles that scheme, and the catch then opens the same
                // page over the web.
                try{ startActivity(  new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.fenvorio.mylavalamp") ) );    }
                catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.fenvorio.mylavalamp")));
                }
            } });


    } // on create

    /**
     * Back does not close the screen directly. It opens a dialog with store, rate, exit, cancel,
     * privacy and consent-reset actions. Since setCancelable is false, only these buttons close
     * the dialog.
     */
    @Override
    public void onBackPressed() { // подтверждение выхода из приложения
        final Dialog vihoda_dialog = new Dialog(this);
        vihoda_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature must run before setContentView; Android throws if content has
        // already been set.
        vihoda_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        vihoda_dialog.setContentView(R.layout.dialog_vihoda);
        vihoda_dialog.setCancelable(false);
        Button buttonAds = (Button) vihoda_dialog.findViewById(R.id.button_Ads);
        Button buttonRate = (Button) vihoda_dialog.findViewById(R.id.button_Rate);
        Button buttonExit = (Button) vihoda_dialog.findViewById(R.id.button_Exit);
        Button buttonCancel = (Button) vihoda_dialog.findViewById(R.id.button_Cancek);
        final TextView textPrivacy = (TextView) vihoda_dialog.findViewById(R.id.textPrivacy);
        TextView textViewData = (TextView) vihoda_dialog.findViewById(R.id.textViewData);
        // The MULTIPLY filter blends yellow into the existing background of the rate button
        // instead of replacing it.
        buttonRate.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        // переход на плей маркет к версии pro
        buttonAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                try{
                    startActivity(  new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.fenvorio.meditationcandle1pro") ) );    }
                catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.fenvorio.meditationcandle1pro"))); }
            }
        });
        // Переход на плей маркет для оценки приложения
        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                try{
                    startActivity(  new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.fenvorio.meditationcandle1") ) );    }
                catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.fenvorio.meditationcandle1"))); }
            }
        });

        //Кнопка выхода
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // The dialog is cancelled before finish so its window is not left attached to a
                // finishing activity.
                vihoda_dialog.cancel();
                finish();


            }
        });
        // Отмена вывода диалогового окна подтверждения выхода
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // Closes only the dialog; the screen stays open.
                vihoda_dialog.cancel(); } });
        // для Политики
        textPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                try{
                    startActivity(  new Intent(Intent.ACTION_VIEW,Uri.parse("https://privacy-policy.example/") ) );    }
                catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"))); }
            }
        });

        // reset the consent choices and go back to the splash screen
        textViewData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                // Opens the splash screen, writes 0 to the three consent keys through Splash.ed,
                // commits them synchronously and then finishes this screen.
                Intent i = new Intent( getApplicationContext(), Splash.class );
                startActivity(i);
                Splash.ed.putInt("Agreement", 0); // соглашение да/нет
                Splash.ed.putInt("Personalized", 0);
                Splash.ed.putInt("NonPersonalized", 0);
                Splash.ed.commit();
                finish();
            }
        });

        vihoda_dialog.show();
    } // /onBack

    @Override
    protected void onDestroy() {

        // Both ad objects are destroyed before super.onDestroy; the null checks skip any object
        // that was never created.
        if (adView != null) { adView.destroy(); }
        if (FANinternstitialAd != null) {FANinternstitialAd.destroy(); }
        super.onDestroy();
    }

    /**
     * Builds a request whose product list holds only mSkuId1, typed as an in-app product. When the
     * asynchronous answer is OK, it stores each returned SkuDetails in mSkuDetailsMap keyed by
     * product id, replacing any earlier entry for that id.
     */
    private void querySkuDetails() {
        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add(mSkuId1);
        skuDetailsParamsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        if (responseCode == BillingClient.BillingResponse.OK) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                            }

                        }
                    }

                }
        );

    }


    /**
     * Asks the billing client for owned in-app purchases synchronously and returns the result's
     * list as is, without checking the response code.
     */
    private List<Purchase> queryPurchases() {
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        return purchasesResult.getPurchasesList();
    }
    /**
     * Launches the purchase flow for skuId from this activity, with only the product id and the
     * in-app type set. The immediate code is stored in responseCode; the purchase itself is
     * reported to the listener built in onCreate.
     */
    public void launchBilling(String skuId) {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setSku(skuId).setType(BillingClient.SkuType.INAPP);
        responseCode = mBillingClient.launchBillingFlow(MeditationSelection.this, builder.build());

    }
}
