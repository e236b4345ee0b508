/*
 * Robolectric tests drive the launcher's Splash screen and the Ad promo screen through their
 * shadows. Each Splash test sets a network country or stored preferences, then launches Splash
 * from the package's launch intent. It then reads the consent keys Splash stored in default
 * SharedPreferences, the dialog it showed, and the extras of the interstitial request it keeps in
 * a static field. Idling the main looper delivers that request's failure, after which
 * assertMovedOn checks the two activities Splash started and that it finished. The last two tests
 * build Ad alone and check where its taps lead.
 */
package com.fenvorio.meditationcandle1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Splash (consent, interstitial request, menu and promo) and the Ad promo screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Every MediaPlayer data source reports a 1000 ms duration and no preparation delay, so
        // any screen that prepares sound can do so under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Sets what the shadow TelephonyManager reports as the network country; tests that never call
     * this see the empty string.
     */
    private void country(String iso) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso(iso);
    }

    private ActivityController<Splash> launchSplash() {
        // Launching from the manifest's launch intent also proves Splash is the launcher activity;
        // setup() then takes it through create, start and resume and makes it visible.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Splash.class, launch).setup();
    }

    /**
     * Runs the tasks already queued on the paused main looper; tests call it to let the
     * interstitial request report back.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The extras that the splash's last interstitial request holds for AdMob's adapter. */
    private static Bundle extras() throws Exception {
        // Splash.advertise is a private static field, hence get(null), and adRequest is a private
        // field of that InterstitialAd; if either is null or renamed the call throws, so the tests
        // also prove a request was made.
        Field ad = Splash.class.getDeclaredField("advertise");
        Field request = InterstitialAd.class.getDeclaredField("adRequest");
        ad.setAccessible(true);
        request.setAccessible(true);
        return ((AdRequest) request.get(ad.get(null))).getNetworkExtrasBundle(AdMobAdapter.class);
    }

    /** Asserts the splash started the menu, then the Ad screen (no interstitial), and finished. */
    private void assertMovedOn(Splash splash) {
        // getNextStartedActivity pops the most recently started intent, so the Ad intent comes off
        // before the menu intent, and this order proves the menu was started first.
        Intent promo = shadowOf(app).getNextStartedActivity();
        Intent menu = shadowOf(app).getNextStartedActivity();
        assertEquals(Ad.class.getName(), promo.getComponent().getClassName());
        assertEquals(MeditationSelection.class.getName(), menu.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building both targets from the captured intents checks that each screen can start with
        // what Splash passed it.
        Robolectric.buildActivity(MeditationSelection.class, menu).setup();
        Robolectric.buildActivity(Ad.class, promo).setup();
    }

    @Test
    public void outsideTheListAgreesByItselfAndOpensMenuAndPromo() {
        ActivityController<Splash> splash = launchSplash(); // network country "" (not listed)
        // No dialog was shown, yet Splash has already stored agreement and personalized ads on its
        // own.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, prefs.getInt("Agreement", 0));
        assertEquals(1, prefs.getInt("Personalized", 0));
        idle(); // the interstitial request fails
        assertMovedOn(splash.get());
    }

    @Test
    public void listedCountryWaitsForTheChoiceAndStoresIt() throws Exception {
        // {country, button pressed, preference that choice stores}; "lt" was missing from the list
        // and Greece was listed as "el", a code no network reports.
        Object[][] cases = {
                {"de", R.id.buttonYes, "Personalized"},
                {"lt", R.id.buttonNo, "NonPersonalized"},
                {"gr", R.id.buttonYes, "Personalized"},
        };
        // All cases share one application, so preferences and started activities are cleared
        // first; a previous case's stored Agreement would otherwise skip the dialog.
        for (Object[] c : cases) {
            String msg = c[0] + "/" + c[2];
            prefs.edit().clear().commit();
            shadowOf(app).clearNextStartedActivities();
            country((String) c[0]);
            ActivityController<Splash> controller = launchSplash();
            Splash splash = controller.get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(msg, dialog != null && dialog.isShowing());

            // Pay and Learn only open a market link and a web page; the checks below show neither
            // closes the dialog or stores consent.
            dialog.findViewById(R.id.buttonPay).performClick();
            assertEquals(msg, Uri.parse("market://details?id=com.fenvorio.meditationcandle1pro"),
                    shadowOf(splash).getNextStartedActivity().getData());
            dialog.findViewById(R.id.textViewLearn).performClick();
            assertEquals(msg, Uri.parse("https://support.google.com/admob/answer/6128543?hl=en"),
                    shadowOf(splash).getNextStartedActivity().getData());
            // Neither Back nor twelve seconds of idle time dismisses the dialog, starts anything,
            // finishes Splash or stores Agreement, so only a button choice can end the wait.
            splash.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
            assertNull(msg, shadowOf(app).getNextStartedActivity());
            assertFalse(msg, splash.isFinishing());
            assertTrue(msg, dialog.isShowing());
            assertEquals(msg, 0, prefs.getInt("Agreement", 0));

            // Yes or No closes the dialog and stores Agreement plus the chosen key; the last
            // interstitial request carries npa "1" only for a refusal and the "T" content rating
            // either way.
            dialog.findViewById((Integer) c[1]).performClick();
            assertFalse(msg, dialog.isShowing());
            assertEquals(msg, 1, prefs.getInt("Agreement", 0));
            assertEquals(msg, 1, prefs.getInt((String) c[2], 0));
            assertEquals(msg, c[2].equals("NonPersonalized") ? "1" : null, extras().getString("npa"));
            assertEquals(msg, "T", extras().getString("max_ad_content_rating"));
            idle(); // the interstitial request fails: moves on at once
            assertMovedOn(splash);
            // The splash is destroyed before the next case launches another one.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void storedConsentSkipsTheDialogOnTheNextLaunch() {
        country("de");
        ActivityController<Splash> first = launchSplash();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Refusing on the first launch stores Agreement, so the second launch in the same country
        // must go straight on without asking.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonNo).performClick();
        idle();
        // The first splash is torn down, and dialog and started-activity records are reset, so the
        // second launch's checks see only its own effects.
        first.pause().stop().destroy();
        ShadowDialog.reset();
        shadowOf(app).clearNextStartedActivities();

        ActivityController<Splash> second = launchSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        idle();
        assertMovedOn(second.get());
    }

    @Test
    public void storedRefusalIsKeptAndAskedForWhenNoNetworkCountryIsReported() throws Exception {
        // A refusal is stored before launch; with an unlisted country Splash must keep it rather
        // than agree to personalized ads by itself.
        prefs.edit().putInt("Agreement", 1).putInt("NonPersonalized", 1).commit();
        ActivityController<Splash> splash = launchSplash(); // network country ""
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, prefs.getInt("Personalized", 0));
        assertEquals("1", extras().getString("npa"));
        assertEquals("T", extras().getString("max_ad_content_rating"));
        idle();
        assertMovedOn(splash.get());
        // A second pair of starts here would mean the interstitial's result was handled twice.
        assertNull("one request, one move on", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void promoXClosesAndTapOpensTheStoreListing() {
        Ad ad = Robolectric.buildActivity(Ad.class).setup().get();
        // A tap on the promo layout opens the market listing but leaves Ad open; only the X
        // finishes it.
        ad.findViewById(R.id.amazonAdLayout).performClick();
        assertEquals(Uri.parse("market://details?id=com.app.solfeggiomedi"),
                shadowOf(ad).getNextStartedActivity().getData());
        assertFalse(ad.isFinishing());
        ad.findViewById(R.id.imageViewX).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void promoFallsBackToTheWebListingWhenNoAppTakesTheMarketLink() {
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.app.solfeggiomedi");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // The fake browser resolves only the http listing, and checkActivities(true) makes
        // startActivity throw for intents nothing resolves, so the market link fails and Ad has to
        // open the web listing instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(app).checkActivities(true);

        Ad ad = Robolectric.buildActivity(Ad.class).setup().get();
        ad.findViewById(R.id.amazonAdLayout).performClick();
        assertEquals(web, shadowOf(ad).getNextStartedActivity().getData());
    }
}
