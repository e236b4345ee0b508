/*
 * Robolectric tests for the menu screen MeditationSelection, launched through Splash the way the
 * launcher starts the app. They cover the screens and click sound of each menu button, the exit
 * dialog and its store links with a web fallback, and the offline toast. They also cover the free
 * try and the purchase flow of the six paid sessions. Index i of the parallel arrays PAID, LOCK,
 * LABEL, SKU and TIMER names one paid session's button, lock image, label, product id and timer
 * screen. Ownership comes from BillingClient's test hooks and the menu's static unlocked1..6
 * fields, both cleared before and after every test, while free-try use is stored in default shared
 * preferences under each product id.
 */
package com.fenvorio.meditationcandle1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** The menu and its free first try and purchases, on MeditationSelection. */
@RunWith(RobolectricTestRunner.class)
public class MeditationSelectionTest {
    // The six paid sessions, in the order of unlocked1..6.
    private static final int[] PAID = {R.id.imageAstralVoices, R.id.imageBreathingLight, R.id.imageDeepBeneathDreaming,
            R.id.imageInTheWakeOfAdream, R.id.imageLovingAngel, R.id.imageVisionQuest};
    /**
     * These arrays follow PAID's order, so LOCK[i], LABEL[i], SKU[i] and TIMER[i] all belong to
     * the session whose button is PAID[i].
     */
    private static final int[] LOCK = {R.id.imageLock1, R.id.imageLock2, R.id.imageLock3, R.id.imageLock4,
            R.id.imageLock5, R.id.imageLock6};
    private static final int[] LABEL = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4,
            R.id.textView5, R.id.textView6};
    private static final String[] SKU = {"astral_connection_meditation_id", "light_breathing_relax_id",
            "singing_bowls_healing_sound_id", "sleep_with_music_id", "loving_angel_relaxation_id", "deep_meditation_id"};
    private static final Class<?>[] TIMER = {AstralConnectionTimer.class, LightBreathingTimer.class,
            DeepBeneathTheDreamingTimer.class, InTheWakeOfDreamTimer.class, LovingAngelRelaxationTimer.class,
            VisionQuestTimer.class};
    /**
     * A store link is expected as MARKET plus the app id; WEB plus the same id is expected only
     * when nothing handles the MARKET link.
     */
    private static final String MARKET = "market://details?id=";
    private static final String WEB = "http://play.google.com/store/apps/details?id=";

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Any raw file gets a one-second length, so media players built from raw resources during
        // these tests have a length.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Running forgetPurchases before each test as well keeps purchases and static unlock flags
        // from an earlier test out of this one.
        forgetPurchases();
    }

    @After
    public void forgetPurchases() {
        BillingClient.clearOwnedPurchasesForTest();
        // The unlock flags are static and survive across activities, so they must be reset by
        // hand.
        MeditationSelection.unlocked1 = MeditationSelection.unlocked2 = MeditationSelection.unlocked3 = 0;
        MeditationSelection.unlocked4 = MeditationSelection.unlocked5 = MeditationSelection.unlocked6 = 0;
    }

    /** Starts the app as the launcher does (Splash) and opens the menu Splash starts. */
    private MeditationSelection launch() {
        Robolectric.buildActivity(Splash.class).setup();
        // Idling runs what Splash posted, so every screen it starts has been requested before the
        // intents are drained.
        shadowOf(Looper.getMainLooper()).idle();
        Intent menu = null;
        // Every started intent is drained and the last one aimed at the menu is kept, which leaves
        // nothing queued for later tap() calls.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (MeditationSelection.class.getName().equals(next.getComponent().getClassName())) menu = next;
        }
        return Robolectric.buildActivity(MeditationSelection.class, menu).setup().get();
    }

    /** A later start of the menu in the same process. */
    private MeditationSelection reopen() {
        // No Splash run here, so preferences written by the first launch stay as they are.
        return Robolectric.buildActivity(MeditationSelection.class).setup().get();
    }

    private Intent tap(View view) {
        view.performClick();
        // The result is null when the click started no screen, as when it only starts a purchase
        // flow.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screen(Intent started) {
        // Returns null for a null intent, so tests can assert that nothing was started.
        return started == null ? null : started.getComponent().getClassName();
    }

    private static String label(Activity menu, int i) {
        return ((TextView) menu.findViewById(LABEL[i])).getText().toString();
    }

    @Test
    public void menuButtonsOpenTheirScreensWithAClick() {
        MeditationSelection menu = launch();
        int[] free = {R.id.imageHumanChakras, R.id.imageAcrossTheSky, R.id.imageAscension, R.id.imageOmMantra,
                R.id.imageEherea, R.id.imageMusicChakra};
        Class<?>[] freeScreens = {MainActivity.class, AcrossTheSkyTimer.class, AsensionTimer.class,
                OmMantraTimer.class, EthereaTimer.class, ChakrasMusicTimer.class};
        // sp is the menu's static SoundPool; clearing it before each tap makes wasResourcePlayed
        // check only that tap's sound.
        ShadowSoundPool sound = shadowOf(MeditationSelection.sp);
        // Taps 0–5 are the free buttons and 6–11 the paid ones, which open their timers because
        // each free try is still unused in fresh preferences.
        for (int i = 0; i < 12; i++) {
            Class<?> expected = i < 6 ? freeScreens[i] : TIMER[i - 6];
            sound.clearPlayed();
            Intent started = tap(menu.findViewById(i < 6 ? free[i] : PAID[i - 6]));
            assertEquals(expected.getName(), screen(started));
            assertTrue(expected.getSimpleName(), sound.wasResourcePlayed(R.raw.clickk));
            // The started screen is built from the menu's intent so its own setup runs as well.
            Robolectric.buildActivity(expected.asSubclass(Activity.class), started).setup();
        }
        sound.clearPlayed();
        // The download button starts a plain view intent with a store URI and no component.
        assertEquals(MARKET + "com.fenvorio.mylavalamp", tap(menu.btnDownload).getDataString());
        assertTrue(sound.wasResourcePlayed(R.raw.clickk));
    }

    @Test
    public void backOpensExitDialogWithStoreLinksCancelAndExit() {
        MeditationSelection menu = launch();
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(MARKET + "com.fenvorio.meditationcandle1pro", tap(dialog.findViewById(R.id.button_Ads)).getDataString());
        assertEquals(MARKET + "com.fenvorio.meditationcandle1", tap(dialog.findViewById(R.id.button_Rate)).getDataString());
        assertEquals("https://privacy-policy.example/", tap(dialog.findViewById(R.id.textPrivacy)).getDataString());

        // Cancel closes the dialog without finishing the menu; a second back press then reopens it
        // for Exit.
        dialog.findViewById(R.id.button_Cancek).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_Exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void storeLinksFallBackToTheWebLinkWithoutAStoreApp() {
        MeditationSelection menu = launch();
        // With checkActivities on, starting an intent that no activity resolves fails; only the
        // web URIs get a resolver, so the store intent fails and the menu must fall back to the
        // web link.
        shadowOf(app).checkActivities(true);
        String[] apps = {"com.fenvorio.mylavalamp", "com.fenvorio.meditationcandle1pro", "com.fenvorio.meditationcandle1"};
        for (String id : apps) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "browser.Main";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(WEB + id)), browser);
        }
        assertEquals(WEB + apps[0], tap(menu.btnDownload).getDataString());
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(WEB + apps[1], tap(dialog.findViewById(R.id.button_Ads)).getDataString());
        assertEquals(WEB + apps[2], tap(dialog.findViewById(R.id.button_Rate)).getDataString());
    }

    @Test
    public void noNetworkToastOnlyWhenOffline() {
        // The first launch runs with Robolectric's default connectivity and shows no toast; after
        // the active network is cleared, the menu's next creation must show it.
        launch();
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        reopen();
        assertEquals("Network Not Available !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidSessionsFreeTryThenPurchaseFlow() {
        MeditationSelection menu = launch();
        for (int i = 0; i < 6; i++) {
            // Before the free try each label reads "Free try"; the first tap opens the timer,
            // writes 1 under the product id and starts no billing flow.
            assertEquals("Free try", label(menu, i));
            assertEquals(TIMER[i].getName(), screen(tap(menu.findViewById(PAID[i]))));
            assertEquals(SKU[i], 1, prefs.getInt(SKU[i], 0));
            assertNull(BillingClient.lastFlowSkuForTest());

            // With the free try used, a second tap opens no screen but starts a billing flow for
            // this session's product.
            assertNull(SKU[i], screen(tap(menu.findViewById(PAID[i]))));
            assertEquals(SKU[i], BillingClient.lastFlowSkuForTest());
            // The flow is cleared so the next session's check sees only its own purchase attempt.
            BillingClient.clearOwnedPurchasesForTest();
        }
        // A new menu rebuilds each row from preferences: with every free try used and nothing
        // owned, each label reads "Buy" and each lock shows.
        menu = reopen();
        for (int i = 0; i < 6; i++) {
            assertEquals(SKU[i], "Buy", label(menu, i));
            assertEquals(View.VISIBLE, menu.findViewById(LOCK[i]).getVisibility());
        }
        // Buy all starts no screen, only a flow for the unlock-all product.
        assertNull(tap(menu.tvBuyAll));
        assertEquals("unlock_all_id", BillingClient.lastFlowSkuForTest());
    }

    @Test
    public void ownedProductUnlocksItsSessionOnlyAndUnlockAllUnlocksEvery() {
        launch();
        // With every free try marked as used, a paid session can only open through a purchase.
        for (String sku : SKU) prefs.edit().putInt(sku, 1).commit(); // every free try used
        // Values 0–5 of owned mean that single product is owned; 6 means the unlock-all product is
        // owned.
        for (int owned = 0; owned <= 6; owned++) {
            forgetPurchases();
            BillingClient.addOwnedPurchaseForTest(owned < 6 ? SKU[owned] : "unlock_all_id");
            MeditationSelection menu = reopen();
            // The menu reads ownership while it is created; clearing right after means any later
            // unlock must come from the menu's own state, and lastFlowSkuForTest records only the
            // taps.
            BillingClient.clearOwnedPurchasesForTest();
            for (int i = 0; i < 6; i++) {
                // With owned = 2, only row 2 is unlocked; with owned = 6, every row is.
                boolean unlocked = owned == 6 || owned == i;
                String row = (owned < 6 ? SKU[owned] : "unlock_all_id") + " owned, " + SKU[i];
                assertEquals(row, unlocked ? View.INVISIBLE : View.VISIBLE, menu.findViewById(LOCK[i]).getVisibility());
                assertEquals(row, unlocked ? "Unlocked" : "Buy", label(menu, i));
                Intent started = tap(menu.findViewById(PAID[i]));
                // An unlocked row opens its timer with no flow; a locked row opens nothing and
                // starts a flow for its own product id.
                assertEquals(row, unlocked ? TIMER[i].getName() : null, screen(started));
                assertEquals(row, unlocked ? null : SKU[i], BillingClient.lastFlowSkuForTest());
                BillingClient.clearOwnedPurchasesForTest();
            }
        }
    }

    @Test
    public void dataResetsConsentAndReturnsToSplash() {
        MeditationSelection menu = launch();
        // NonPersonalized is set by hand, while Agreement was already stored as 1 by the launch
        // through Splash.
        prefs.edit().putInt("NonPersonalized", 1).commit();
        assertEquals(1, prefs.getInt("Agreement", 0));
        menu.onBackPressed();
        // The data link in the exit dialog must restart Splash and finish the menu.
        Intent started = tap(ShadowDialog.getLatestDialog().findViewById(R.id.textViewData));
        assertEquals(Splash.class.getName(), screen(started));
        assertTrue(menu.isFinishing());
        for (String key : new String[] {"Agreement", "Personalized", "NonPersonalized"}) {
            // Default -1 tells a stored 0 from a missing key, so each consent key must be written
            // as 0 rather than removed.
            assertEquals(key, 0, prefs.getInt(key, -1));
        }
    }
}
