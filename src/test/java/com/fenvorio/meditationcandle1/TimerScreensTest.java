/*
 * Robolectric tests open each session-length screen in SCREENS and press its buttons. They use
 * reflection on static fields to see what a press stores, and shadows to see what it starts, tints
 * or toasts. Those fields are static and outlive any one activity, so resetStatics sets every
 * unlock flag to 0 and every minutes field to 1000 before and after each test. open() idles the
 * main looper after setup so the interstitial's failure is handled before any button is pressed.
 * The three tests cover pressing online, pressing offline, and the Buy button on paid screens.
 */
package com.fenvorio.meditationcandle1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The eleven session-length screens. */
@RunWith(RobolectricTestRunner.class)
public class TimerScreensTest {
    /**
     * The filter a pressed time button is expected to carry: red multiplied over the image.
     */
    private static final PorterDuffColorFilter RED = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
    /**
     * PLAY is listed among the time buttons, so its pair is clicked and checked like theirs; the
     * 1000 it stores is also the value resetStatics writes.
     */
    private static final int M15 = R.id.imageViewM15, M30 = R.id.imageViewM30, M60 = R.id.imageViewM60,
            PLAY = R.id.imageViewPlay;

    /** Screen, its minutes field, its session, its unlock flag (0 = free), then button id / minutes pairs. */
    private static final Object[][] SCREENS = {
        {AcrossTheSkyTimer.class, "minutesAcrossTheSky", AcrossTheSky.class, 0, M15, 15, M30, 30, M60, 60, PLAY, 1000},
        {AsensionTimer.class, "minutesAscension", Ascension.class, 0, M15, 15, M30, 30, M60, 60, PLAY, 1000},
        {AstralConnectionTimer.class, "minutesAstralConnection", AstralConnection.class, 1, M15, 15, M30, 30, M60, 61, PLAY, 1000},
        {ChakrasMusicTimer.class, "minutesChakrasMusic", ChakrasMusic.class, 0, M60, 61, PLAY, 1000},
        {DeepBeneathTheDreamingTimer.class, "minutesDeepBeneathTheDreaming", DeepBeneathTheDreaming.class, 3, M15, 15, M30, 30, M60, 66, PLAY, 1000},
        {EthereaTimer.class, "minutesEtherea", Etherea.class, 0, M15, 15, M30, 30, M60, 63, PLAY, 1000},
        {InTheWakeOfDreamTimer.class, "minutesInTheWakeOfDream", InTheWakeOfDream.class, 4, M15, 15, M30, 30, M60, 60, PLAY, 1000},
        {LightBreathingTimer.class, "minutesLightBreathing", LightBreathing.class, 2, M15, 15, M30, 30, M60, 60, PLAY, 1000},
        {LovingAngelRelaxationTimer.class, "minutesLovingAngel", LovingAngelRelaxation.class, 5, M15, 15, M30, 30, M60, 63, PLAY, 1000},
        {OmMantraTimer.class, "minutesOmMantra", OmMantra.class, 0, M15, 15, M30, 30, M60, 60, PLAY, 1000},
        {VisionQuestTimer.class, "minutesVisionQuest", VisionQuest.class, 6, M15, 15, M30, 30, M60, 60, PLAY, 1000},
    };

    @Before
    public void setUp() throws Exception {
        // Each media source reports a 1000 ms duration and no preparation delay, so sessions that
        // prepare sound can do so here.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        resetStatics();
    }

    @After
    public void tearDown() throws Exception {
        resetStatics();
    }

    private static void resetStatics() throws Exception {
        // Flags unlocked1 to unlocked6 go to 0, every minutes field goes to 1000, and tests that
        // change them cannot affect later tests.
        for (int n = 1; n <= 6; n++) setUnlocked(n, 0);
        for (Object[] s : SCREENS) minutes(s).setInt(null, 1000);
    }

    private static void setUnlocked(int n, int value) throws Exception {
        // The unlock flags are static ints on MeditationSelection, so null takes the place of an
        // instance.
        MeditationSelection.class.getDeclaredField("unlocked" + n).setInt(null, value);
    }

    private static Field minutes(Object[] screen) throws Exception {
        // getField finds only public fields, so each named minutes field must be public, and
        // setInt(null, …) needs it static.
        return ((Class<?>) screen[0]).getField((String) screen[1]);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Object[] screen) {
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the interstitial's failure arrives
        return activity;
    }

    @Test
    public void eachButtonStoresItsMinutesTintsItselfAndOpensItsSession_menuAndBackClose() throws Exception {
        for (Object[] s : SCREENS) {
            String name = ((Class<?>) s[0]).getSimpleName();
            Activity timer = open(s);
            // Pairs start at index 4 and step by 2, with s[i] a button id and s[i + 1] the value
            // it must store; ChakrasMusicTimer's row has two pairs, M60 with 61 and PLAY with
            // 1000.
            for (int i = 4; i < s.length; i += 2) {
                int button = (Integer) s[i];
                String what = name + " button " + s[i + 1];
                // The -1 sentinel means any value read back was written by this click.
                minutes(s).setInt(null, -1);
                timer.findViewById(button).performClick();

                assertEquals(what, s[i + 1], minutes(s).getInt(null));
                Intent started = shadowOf(timer).getNextStartedActivity();
                assertEquals(what, ((Class<?>) s[2]).getName(), started.getComponent().getClassName());
                // Exactly one activity may start per click.
                assertNull(what, shadowOf(timer).getNextStartedActivity());
                // A screen without a given time button returns null and skips it; the pressed
                // button must be red and the others not, so each press also clears earlier tints,
                // and a PLAY press leaves all three untinted.
                for (int id : new int[] {M15, M30, M60}) {
                    ImageView view = timer.findViewById(id);
                    if (view == null) continue;
                    if (id == button) {
                        assertEquals(what, RED, view.getColorFilter());
                    } else {
                        assertNotEquals(what + " tints " + timer.getResources().getResourceEntryName(id),
                                RED, view.getColorFilter());
                    }
                }
            }
            assertTrue(name, !timer.isFinishing());
            // The menu icon finishes the timer screen and starts nothing.
            timer.findViewById(R.id.imageViewMenu).performClick();
            assertTrue(name + " menu", timer.isFinishing());
            assertNull(name + " menu", shadowOf(timer).getNextStartedActivity());

            // A fresh screen is opened to check that Back alone also finishes it.
            Activity again = open(s);
            again.onBackPressed();
            assertTrue(name + " back", again.isFinishing());
        }
    }

    @Test
    public void offlineButtonsOpenNothingAndAskToConnect() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network every button must refuse.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Object[] s : SCREENS) {
            Activity timer = open(s);
            for (int i = 4; i < s.length; i += 2) {
                String what = ((Class<?>) s[0]).getSimpleName() + " button " + s[i + 1];
                minutes(s).setInt(null, -1);
                int toasts = ShadowToast.shownToastCount();
                timer.findViewById((Integer) s[i]).performClick();
                assertNull(what, shadowOf(timer).getNextStartedActivity());
                // Each refused press shows exactly one toast with that text, keeps the -1 sentinel
                // and leaves the button untinted.
                assertEquals(what, toasts + 1, ShadowToast.shownToastCount());
                assertEquals(what, "Connect To Internet !", ShadowToast.getTextOfLatestToast());
                assertEquals(what, -1, minutes(s).getInt(null));
                assertNotEquals(what, RED, ((ImageView) timer.findViewById((Integer) s[i])).getColorFilter());
            }
        }
    }

    @Test
    public void paidScreensHideBuyOnlyWhenTheirOwnSessionIsUnlocked_buyCloses() throws Exception {
        for (Object[] s : SCREENS) {
            int own = (Integer) s[3];
            // Free screens, marked 0, have no Buy check.
            if (own == 0) continue;
            String name = ((Class<?>) s[0]).getSimpleName();
            // Every other session unlocked, this one not: Buy shows and closes the screen.
            for (int n = 1; n <= 6; n++) setUnlocked(n, n == own ? 0 : 1);
            // Every other flag is unlocked, which proves Buy looks only at this screen's own flag;
            // pressing it finishes the screen without starting anything.
            Activity locked = open(s);
            View buy = locked.findViewById(R.id.imageViewPurchase);
            assertEquals(name + " locked", View.VISIBLE, buy.getVisibility());
            buy.performClick();
            assertTrue(name + " buy", locked.isFinishing());
            assertNull(name + " buy", shadowOf(locked).getNextStartedActivity());

            // Only this one unlocked: Buy is hidden.
            for (int n = 1; n <= 6; n++) setUnlocked(n, n == own ? 1 : 0);
            Activity unlocked = open(s);
            // Its own flag alone hides Buy, as INVISIBLE rather than GONE.
            assertEquals(name + " unlocked", View.INVISIBLE,
                    unlocked.findViewById(R.id.imageViewPurchase).getVisibility());
        }
    }
}
