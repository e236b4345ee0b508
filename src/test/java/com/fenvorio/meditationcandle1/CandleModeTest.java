/*
 * Robolectric tests for the candle screen (MainActivity) that drive it only through view clicks
 * and check four things: the static MediaP player, the candle's colour filter, the candles' spin
 * animation and the seven info icons. setUp gives every media file a ten-minute length and clears
 * MediaP before each test. A new player must then be created by the screen before assertPlaying
 * can read one. The private helpers do the lookups the tests share. They map track names to raw
 * resource URIs, move the main looper's clock past the fades, sample icon alpha through running
 * animations and find a dialog's first text.
 */
package com.fenvorio.meditationcandle1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Candle mode: MainActivity, opened from the menu's candle button. */
@RunWith(RobolectricTestRunner.class)
public class CandleModeTest {
    /**
     * Index n-1 of each array is candle n's raw track in that mode; assertPlaying matches the
     * current player's data source against every name in both arrays.
     */
    private static final String[] SOLFEGGIO = {"s396", "s417", "s528", "s639", "s741", "s852", "s963"};
    private static final String[] TIBETAN = {"music1", "music2", "music3", "music4", "music5", "music6", "music7"};
    /**
     * The tests compare these with assertEquals against getColorFilter, so they rely on
     * PorterDuffColorFilter being equal by colour and mode: WHITE is the untinted state, MARKED
     * the selected mode button and RED the loop button while on.
     */
    private static final PorterDuffColorFilter WHITE = tint(255, 255, 255);
    private static final PorterDuffColorFilter MARKED = tint(255, 216, 0);
    private static final PorterDuffColorFilter RED = tint(255, 0, 0);

    @Before
    public void setUp() {
        // Tracks of ten minutes: idling the looper runs the candle's spin frames, which move the clock on by seconds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // MediaP is static and outlives each activity, so without this a player from the previous
        // test could satisfy or break this test's checks.
        MainActivity.MediaP = null;
    }

    @Test
    public void menuCandleButtonOpensCandleModeWhereACandlePlaysItsTrack() {
        // This test goes through the menu instead of open(), so the candle screen is built from
        // the very intent the menu's button started.
        MeditationSelection menu = Robolectric.buildActivity(MeditationSelection.class).setup().get();
        menu.findViewById(R.id.imageHumanChakras).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity candles = Robolectric.buildActivity(MainActivity.class, started).setup().get();

        // The screen opens in Tibetan mode, so candle 1 plays the first Tibetan track.
        candles.findViewById(R.id.imageViewC1).performClick();

        assertPlaying("music1");
    }

    @Test
    public void eachCandleTintsSpinsShowsOnlyItsInfoIconAndPlaysItsTrackInEitherMode() {
        MainActivity a = open();
        ImageView[] candles = candles(a);
        List<PorterDuffColorFilter> tints = new ArrayList<>();
        // Tibetan runs first because the screen opens in that mode; its pass records each candle's
        // tint so the solfeggio pass can check candle n keeps the same colour.
        for (String[] tracks : new String[][] {TIBETAN, SOLFEGGIO}) {
            if (tracks == SOLFEGGIO) {
                // The mode switch happens once, before the seven solfeggio taps.
                a.btnSol.performClick();
            }
            for (int n = 1; n <= 7; n++) {
                // The player held before the tap must have stopped once the new candle's track
                // starts.
                MediaPlayer before = MainActivity.MediaP;
                candles[n - 1].performClick();
                // The fades must finish before the icons' visibility and alpha are checked.
                idlePastFades();

                String c = "candle " + n + (tracks == SOLFEGGIO ? " solfeggio" : " tibetan");
                assertPlaying(tracks[n - 1]);
                assertFalse(c + ": track before it stopped", before.isPlaying());
                PorterDuffColorFilter tint = (PorterDuffColorFilter) a.can.getColorFilter();
                if (tracks == TIBETAN) {
                    // In Tibetan mode each tint must be non-white and differ from every earlier
                    // candle's, which makes seven distinct colours.
                    assertNotEquals(c + ": tinted", WHITE, tint);
                    assertFalse(c + ": own colour", tints.contains(tint));
                    tints.add(tint);
                } else {
                    // tints.get(n - 1) is the colour recorded for this same candle in the Tibetan
                    // pass.
                    assertEquals(c + ": same colour in both modes", tints.get(n - 1), tint);
                }
                for (int k = 1; k <= 7; k++) {
                    // Only the tapped candle carries an animation, and it must be the screen's
                    // krutis instance itself (assertSame); every other candle must have none.
                    assertSame(c + ": spin of candle " + k, k == n ? a.krutis : null, candles[k - 1].getAnimation());
                }
                // After a candle tap only that candle's info icon may show.
                assertInfoIconsShown(a, n);
            }
        }
    }

    @Test
    public void modeButtonsMarkTheModeSwapIconImagesAndSwitchThePlayingCandlesTrack() {
        MainActivity a = open();
        candles(a)[0].performClick();
        MediaPlayer playing = MainActivity.MediaP;
        // Tibetan is already active when the screen opens, so this tap must keep the same player
        // object and track.
        a.btnTib.performClick(); // the active mode: nothing changes
        assertSame(playing, MainActivity.MediaP);
        assertPlaying("music1");
        assertEquals(MARKED, a.btnTib.getColorFilter());

        // For each candle the test taps it, switches to solfeggio, checks the Tibetan player
        // stopped and the matching solfeggio track plays, then switches back; button tints, icon
        // images and a repeated tap are checked on the first pass only.
        for (int n = 1; n <= 7; n++) {
            candles(a)[n - 1].performClick();
            MediaPlayer tibetan = MainActivity.MediaP;
            a.btnSol.performClick();
            assertFalse("candle " + n + ": tibetan track stopped", tibetan.isPlaying());
            assertPlaying(SOLFEGGIO[n - 1]);
            if (n == 1) {
                assertEquals(MARKED, a.btnSol.getColorFilter());
                assertEquals(WHITE, a.btnTib.getColorFilter());
                // Solfeggio mode shows drawables hz1..hz7 on the info icons and Tibetan mode
                // t1..t7.
                assertIconImages(a, "hz");
                idlePastFades();
                // Once a mode switch's fades finish, all seven info icons show again, even though
                // candle 1 is still playing.
                assertInfoIconsShown(a, 0);
                playing = MainActivity.MediaP;
                a.btnSol.performClick(); // the active mode: nothing changes
                assertSame(playing, MainActivity.MediaP);
                assertPlaying(SOLFEGGIO[0]);
                assertIconImages(a, "hz");
            }
            MediaPlayer solfeggio = MainActivity.MediaP;
            a.btnTib.performClick();
            assertFalse("candle " + n + ": solfeggio track stopped", solfeggio.isPlaying());
            assertPlaying(TIBETAN[n - 1]);
            if (n == 1) {
                assertEquals(MARKED, a.btnTib.getColorFilter());
                assertEquals(WHITE, a.btnSol.getColorFilter());
                assertIconImages(a, "t");
            }
        }
    }

    @Test
    public void loopTurnsRedAndLoopsTheNextTracksUntilTappedAgain() {
        MainActivity a = open();
        a.iv_c1.performClick();
        MediaPlayer current = MainActivity.MediaP;

        // Loop mode only affects players created after this tap, so the track already playing must
        // not start looping.
        a.ivLoop.performClick();
        assertEquals(RED, a.ivLoop.getColorFilter());
        assertFalse("the playing track is left as it is", current.isLooping());
        for (int n = 1; n <= 7; n++) {
            candles(a)[n - 1].performClick();
            assertTrue("candle " + n + ": next track loops", MainActivity.MediaP.isLooping());
        }
        // Candle 7 was tapped last, so the switch plays its seventh solfeggio track, s963, and
        // switching back plays music7; both new players must loop.
        a.btnSol.performClick();
        assertPlaying("s963");
        assertTrue("track after a switch to solfeggio loops", MainActivity.MediaP.isLooping());
        a.btnTib.performClick();
        assertPlaying("music7");
        assertTrue("track after a switch to tibetan loops", MainActivity.MediaP.isLooping());

        // A second tap turns loop off, the button turns white again and the next track plays once.
        a.ivLoop.performClick();
        assertEquals(WHITE, a.ivLoop.getColorFilter());
        a.iv_c3.performClick();
        assertPlaying("music3");
        assertFalse("loop off again", MainActivity.MediaP.isLooping());
    }

    @Test
    public void infoIconOpensTheChakraDialogOfTheCurrentMode() {
        MainActivity a = open();
        ImageView[] icons = icons(a);
        // The mode name is part of the string resource name, so icon 3 in solfeggio mode must show
        // chakra3_solfeggio.
        for (String mode : new String[] {"tibetan", "solfeggio"}) {
            if (mode.equals("solfeggio")) {
                a.iv_c1.performClick(); // a mode switch with no candle chosen fails in Robolectric's player
                a.btnSol.performClick();
                idlePastFades();
            }
            for (int n = 1; n <= 7; n++) {
                icons[n - 1].performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                // firstText returns the dialog's first TextView in depth-first order; the expected
                // string is looked up by name through id().
                assertEquals("info " + n, a.getString(id("string", "chakra" + n + "_" + mode)), firstText(dialog.getWindow().getDecorView()));
                dialog.dismiss();
            }
        }
    }

    @Test
    public void stopClearsTheChosenCandleAndBackStopsAndCloses() {
        MainActivity a = open();
        a.iv_c5.performClick();
        idlePastFades();
        MediaPlayer track = MainActivity.MediaP;

        // Stop keeps a non-null MediaP that is not playing, resets chaInt to 0, turns the candle
        // white, removes every spin and shows all icons again.
        a.stp.performClick();
        idlePastFades();
        assertFalse(track.isPlaying());
        assertFalse(MainActivity.MediaP.isPlaying());
        assertEquals("no candle chosen", 0, a.chaInt);
        assertEquals(WHITE, a.can.getColorFilter());
        for (ImageView candle : candles(a)) {
            assertNull(candle.getAnimation());
        }
        assertInfoIconsShown(a, 0);

        a.iv_c6.performClick();
        track = MainActivity.MediaP;
        // Back must stop the current track as well as finishing the screen.
        a.onBackPressed();
        assertFalse(track.isPlaying());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFinishedTrackIsFreedOnTheNextTapAndAClosedScreenFreesThePlayingOne() {
        // One-second tracks let this test reach the end of playback within two looper idles.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // one-second tracks
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().iv_c1.performClick();
        MediaPlayer finished = MainActivity.MediaP;
        // The first one-second idle ends exactly at the track's length; the second carries the
        // clock past it so the shadow player reaches PLAYBACK_COMPLETED.
        idlePastFades();
        idlePastFades();
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(finished).getState());
        // Tapping another candle must release the completed player, which moves its shadow to END.
        c.get().iv_c2.performClick();
        assertEquals("finished track freed", ShadowMediaPlayer.State.END, shadowOf(finished).getState());

        MediaPlayer playing = MainActivity.MediaP;
        // recreate destroys the screen, and that destroy must release the player still playing.
        c.recreate(); // a rotation
        assertEquals("playing track freed", ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Index n-1 is candle n, the same order as the track arrays and icons().
     */
    private static ImageView[] candles(MainActivity a) {
        return new ImageView[] {a.iv_c1, a.iv_c2, a.iv_c3, a.iv_c4, a.iv_c5, a.iv_c6, a.iv_c7};
    }

    private static ImageView[] icons(MainActivity a) {
        return new ImageView[] {a.i1, a.i2, a.i3, a.i4, a.i5, a.i6, a.i7};
    }

    private static PorterDuffColorFilter tint(int r, int g, int b) {
        // The mode must be MULTIPLY as well as the colour, since filter equality checks both.
        return new PorterDuffColorFilter(Color.rgb(r, g, b), PorterDuff.Mode.MULTIPLY);
    }

    /** Past f_f_out_buttons (500 ms) and f_f_in (700 ms). */
    private static void idlePastFades() {
        // idleFor runs every posted callback and animation frame due within one second of the
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int id(String type, String name) {
        // getIdentifier returns 0 when no resource has that name, so a wrong name would make
        // assertIconImages expect resource id 0.
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, type, RuntimeEnvironment.getApplication().getPackageName());
    }

    private static DataSource source(String track) {
        // Builds the android.resource URI form the screen is expected to pass to its player: the
        // package name followed by the raw resource's numeric id.
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + id("raw", track));
    }

    private static void assertPlaying(String track) {
        DataSource playing = shadowOf(MainActivity.MediaP).getDataSource();
        // The default is the data source's string form, so a failed assertEquals shows the
        // unmatched source; each loop replaces it only when a known track's URI equals it.
        String name = String.valueOf(playing);
        for (String each : SOLFEGGIO) {
            name = source(each).equals(playing) ? each : name;
        }
        for (String each : TIBETAN) {
            name = source(each).equals(playing) ? each : name;
        }
        assertEquals(track, name);
        // A matching source alone is not enough: the player must also be in its playing state.
        assertTrue(track + " playing", MainActivity.MediaP.isPlaying());
    }

    /** Only icon {@code only} shows (0: all seven); the others are invisible or kept at alpha 0 by their fade. */
    private static void assertInfoIconsShown(MainActivity a, int only) {
        ImageView[] icons = icons(a);
        for (int k = 1; k <= 7; k++) {
            View icon = icons[k - 1];
            float alpha = icon.getAlpha();
            Animation fade = icon.getAnimation();
            // A fade can leave the view's own alpha at 1 while drawing it transparent, so the
            // animation's alpha at the current uptime is multiplied in; a finished fade-out held
            // at 0 gives 1 × 0 = 0.
            if (fade != null) {
                Transformation kept = new Transformation();
                fade.getTransformation(SystemClock.uptimeMillis(), kept);
                alpha *= kept.getAlpha();
            }
            // An alpha strictly between 0 and 1, such as 0.5 mid-fade, counts as neither shown nor
            // hidden, so the assertion fails for it either way.
            boolean shown = icon.getVisibility() == View.VISIBLE && alpha == 1f;
            boolean hidden = icon.getVisibility() != View.VISIBLE || alpha == 0f;
            assertTrue("info icon " + k, (only == 0 || only == k) ? shown : hidden);
        }
    }

    private static void assertIconImages(MainActivity a, String prefix) {
        ImageView[] icons = icons(a);
        for (int k = 1; k <= 7; k++) {
            // The shadow drawable reports the resource it was loaded from; for prefix "hz" and k =
            // 3 the icon must come from drawable hz3.
            assertEquals("icon " + k, id("drawable", prefix + k), shadowOf(icons[k - 1].getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Depth-first search that returns the first TextView's text, or null when the tree holds no
     * TextView.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
