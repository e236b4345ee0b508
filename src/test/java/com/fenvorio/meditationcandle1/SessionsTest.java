/*
 * Robolectric tests that loop over each row of SESSIONS, the eleven timed sessions, opening every
 * session through its timer screen's length button. They check the stream player and animations,
 * the bundled background clip, the info dialog and the minus and plus binaural tracks. They also
 * check the exit dialog, the self-closing timer, the resume dialog with its consent-based ad
 * requests, and the release of every player when a session closes. Session state is read through
 * field(), which reaches private and static fields by reflection, so those field names are part of
 * what the tests depend on. setUp pauses the choreographer so frames run only as idle() moves the
 * clock, and every timer's static minutes field is set back to 1000 before each open and after
 * each test.
 */
package com.fenvorio.meditationcandle1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Each assertion is labelled with the session's class name, so a failing row names its session.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionsTest {
    // Timer screen, its minutes field, the button tapped (15, or ChakrasMusic's only length 61),
    // the session, its info title, its bundled background clip (0 = none).
    private static final Object[][] SESSIONS = {
        {AcrossTheSkyTimer.class, "minutesAcrossTheSky", R.id.imageViewM15, AcrossTheSky.class, R.string.across_the_sky, 0},
        {AsensionTimer.class, "minutesAscension", R.id.imageViewM15, Ascension.class, R.string.ascension, 0},
        {AstralConnectionTimer.class, "minutesAstralConnection", R.id.imageViewM15, AstralConnection.class, R.string.astral_connection, 0},
        {ChakrasMusicTimer.class, "minutesChakrasMusic", R.id.imageViewM60, ChakrasMusic.class, R.string.chakras_music, R.raw.bkg},
        {DeepBeneathTheDreamingTimer.class, "minutesDeepBeneathTheDreaming", R.id.imageViewM15, DeepBeneathTheDreaming.class, R.string.deep_beneath_the_dreaming, 0},
        {EthereaTimer.class, "minutesEtherea", R.id.imageViewM15, Etherea.class, R.string.etherea, 0},
        {InTheWakeOfDreamTimer.class, "minutesInTheWakeOfDream", R.id.imageViewM15, InTheWakeOfDream.class, R.string.in_the_wake_of_a_dream, 0},
        {LightBreathingTimer.class, "minutesLightBreathing", R.id.imageViewM15, LightBreathing.class, R.string.light_breathing, 0},
        {LovingAngelRelaxationTimer.class, "minutesLovingAngel", R.id.imageViewM15, LovingAngelRelaxation.class, R.string.loving_angel, 0},
        {OmMantraTimer.class, "minutesOmMantra", R.id.imageViewM15, OmMantra.class, R.string.om_mantra, R.raw.omm},
        {VisionQuestTimer.class, "minutesVisionQuest", R.id.imageViewM15, VisionQuest.class, R.string.vision_quest, 0},
    };

    // Each of these views that a session's layout holds is animated from the start.
    private static final int[] ANIMATED = {R.id.progressBar, R.id.imageViewBlackSpace, R.id.imageViewGalaxy,
        R.id.imageViewSiyanie, R.id.imageViewSiyanie1, R.id.imageViewSiyanie2, R.id.imageViewSiyanie3,
        R.id.imageViewSiyanie4, R.id.imageViewSiyanie5, R.id.imageViewSiyanie6, R.id.imageViewSiyanie7};

    /**
     * The choreographer's paused flag is static, so its earlier value is saved here and restored
     * in tearDown.
     */
    private boolean choreographerPaused;

    @Before
    public void setUp() throws Exception {
        // Frames only as the clock moves: by default each frame moves the clock itself, so the
        // screens' endless fade loops would never let the looper go idle.
        choreographerPaused = ShadowChoreographer.isPaused();
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        resetMinutes();
    }

    @After
    public void tearDown() throws Exception {
        ShadowChoreographer.setPaused(choreographerPaused);
        resetMinutes();
    }

    /**
     * getField finds only public fields, so each row's minutes field must be a public static int
     * for this reset to work.
     */
    private static void resetMinutes() throws Exception {
        for (Object[] row : SESSIONS) {
            ((Class<?>) row[0]).getField((String) row[1]).setInt(null, 1000);
        }
    }

    /** Taps the row's length button on its timer screen and builds the session it starts. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Object[] row) throws Exception {
        // The reset before each open keeps a length set by a previous row's tap from reaching this
        // session.
        resetMinutes();
        Activity timer = Robolectric.buildActivity((Class<Activity>) row[0]).setup().get();
        timer.findViewById((Integer) row[2]).performClick();
        // The timer's tap must start an intent for the row's session class, which is then used to
        // build that session.
        Intent intent = shadowOf(timer).getNextStartedActivity();
        assertEquals(((Class<?>) row[3]).getName(), intent.getComponent().getClassName());
        // The controller is returned rather than the activity so tests can drive the session's
        // lifecycle through pause, stop, restart and destroy.
        return Robolectric.buildActivity((Class<Activity>) row[3], intent).setup();
    }

    /** The session's own field (a static one when owner is a Class), private ones included. */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the named class, not its superclasses; a Class owner
        // reads a static field through a null receiver.
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner instanceof Class ? null : owner);
    }

    private static void idle(long millis) {
        // With the choreographer paused, idleFor runs every callback and frame due within the
        // span, then stops with the clock at its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Tinted: a colour filter other than the plain white one the buttons return to. */
    private static boolean tinted(View button) {
        Object filter = ((ImageView) button).getColorFilter();
        // No filter and a white MULTIPLY filter both count as untinted.
        return filter != null && !filter.equals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
    }

    /** Starts the bundled clip the way the framework does once the VideoView has prepared it. */
    private static ShadowVideoView startClip(Activity a) {
        ShadowVideoView clip = shadowOf((VideoView) a.findViewById(R.id.videoView));
        // The screen's own prepared listener is called directly with a fresh player; the clip
        // state checked later is what that listener set.
        clip.getOnPreparedListener().onPrepared(new MediaPlayer());
        return clip;
    }

    @Test
    public void eachSessionOpensFromItsTimerWithStreamAnimationsClipAndInfo() throws Exception {
        for (Object[] row : SESSIONS) {
            Activity a = open(row).get();
            String name = a.getClass().getSimpleName();
            SimpleExoPlayer exo = field(a, "exoPlayer");
            // The player shown by the view must be the session's exoPlayer field itself.
            assertSame(name, exo, ((SimpleExoPlayerView) a.findViewById(R.id.exo_player_view)).getPlayer());
            // The stream's URI must be the one parsed from the session's videoURL field.
            assertEquals(name, Uri.parse(field(a, "videoURL")), ((ExtractorMediaSource) exo.getMediaSource()).getUri());
            assertTrue(name, exo.getPlayWhenReady());
            // Repeat-one mode keeps the stream playing as long as the session runs.
            assertEquals(name, Player.REPEAT_MODE_ONE, exo.getRepeatMode());
            for (int id : ANIMATED) {
                View v = a.findViewById(id);
                // A view missing from this session's layout is skipped; each one present must have
                // an animation.
                assertTrue(name + " " + id, v == null || v.getAnimation() != null);
            }
            // The progress bar's animation must be the pbAnim instance the session holds.
            assertSame(name, field(a, "pbAnim"), a.findViewById(R.id.progressBar).getAnimation());
            // Only the two sessions with a bundled clip are checked for its URI and start.
            if ((Integer) row[5] != 0) {
                ShadowVideoView clip = startClip(a);
                assertEquals(name, "android.resource://" + a.getPackageName() + "/" + row[5], clip.getVideoURIString());
                assertEquals(name, ShadowVideoView.START, clip.getCurrentVideoState());
            }
            a.findViewById(R.id.imageView_Info).performClick();
            Dialog info = ShadowDialog.getLatestDialog();
            assertTrue(name, info.isShowing());
            // The dialog's first text, the title, must match the row's info string.
            assertEquals(name, a.getString((Integer) row[4]), text(info.getWindow().getDecorView()));
        }
    }

    /** The text of the first TextView under the view: the info dialog's title. */
    private static String text(View v) {
        // Depth-first search that returns the first TextView's text, or null when the tree holds
        // none.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            String t = text(((ViewGroup) v).getChildAt(k));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Taps the button and returns the track the session then holds. */
    private static MediaPlayer tap(Activity a, View button) throws Exception {
        // The returned player is whatever MP_Binaural holds after the click: a new track, or a
        // stopped one when the tap turned sound off.
        button.performClick();
        return field(a, "MP_Binaural");
    }

    @Test
    public void minusAndPlusToggleAndSwitchSoAtMostOneTrackPlays() throws Exception {
        for (Object[] row : SESSIONS) {
            Activity a = open(row).get();
            String name = a.getClass().getSimpleName();
            View minus = a.findViewById(R.id.imageView_VolMinus);
            View plus = a.findViewById(R.id.imageView_VolPlus);

            // Minus plays the looping beta track and tints only itself.
            MediaPlayer beta = tap(a, minus);
            assertEquals(name, R.raw.mid_beta_20, shadowOf(beta).getSourceResId());
            assertTrue(name, beta.isPlaying() && beta.isLooping());
            assertTrue(name, tinted(minus) && !tinted(plus));

            // Plus stops the beta track and switches to the looping alpha track, moving the tint
            // across.
            MediaPlayer alpha = tap(a, plus);
            assertEquals(name, R.raw.mid_alpha_10, shadowOf(alpha).getSourceResId());
            assertTrue(name, alpha.isPlaying() && alpha.isLooping());
            assertFalse(name, beta.isPlaying());
            assertTrue(name, tinted(plus) && !tinted(minus));

            // A second plus tap turns sound off: the held player is stopped and neither button
            // stays tinted.
            assertFalse(name, tap(a, plus).isPlaying());
            assertFalse(name, alpha.isPlaying());
            assertFalse(name, tinted(plus) || tinted(minus));

            // Minus toggles the same way, so at most one track plays at any time.
            beta = tap(a, minus);
            assertTrue(name, beta.isPlaying());
            assertFalse(name, tap(a, minus).isPlaying());
            assertFalse(name, beta.isPlaying());
            assertFalse(name, tinted(plus) || tinted(minus));
        }
    }

    @Test
    public void exitDialogCancelKeepsTheSessionExitReleasesPlayersAndCloses() throws Exception {
        for (Object[] row : SESSIONS) {
            Activity a = open(row).get();
            String name = a.getClass().getSimpleName();
            // The clip is started before exit so its stop can be checked afterwards.
            ShadowVideoView clip = (Integer) row[5] != 0 ? startClip(a) : null;
            a.findViewById(R.id.imageView_VolPlus).performClick();
            MediaPlayer track = field(a, "MP_Binaural");
            Dialog exit = field(a, "dialog");

            // The stop button opens the same exit dialog that back does; Cancel must leave the
            // track playing and the session open.
            a.findViewById(R.id.imageView_PlayStop1).performClick();
            assertTrue(name, exit.isShowing());
            exit.findViewById(R.id.button_Cancek).performClick();
            assertFalse(name, exit.isShowing());
            assertFalse(name, a.isFinishing());
            assertTrue(name, track.isPlaying());

            a.onBackPressed();
            assertTrue(name, exit.isShowing());
            exit.findViewById(R.id.button_Exit).performClick();
            assertFalse(name, exit.isShowing());
            assertTrue(name, a.isFinishing());
            // Exit must release the stream player, take the track to END and stop any clip.
            assertTrue(name, ((SimpleExoPlayer) field(a, "exoPlayer")).isReleased());
            assertEquals(name, ShadowMediaPlayer.State.END, shadowOf(track).getState());
            if (clip != null) {
                assertEquals(name, ShadowVideoView.STOP, clip.getCurrentVideoState());
            }
            // Eight ten-minute idles move the clock on 80 minutes, well past every session timer,
            // so any callback still posted runs now and must not fail.
            for (int i = 0; i < 8; i++) {
                idle(600_000); // nothing the closed session left running fails later
            }
        }
    }

    @Test
    public void sessionClosesItselfAfterTheMinutesChosenOnItsTimerNeverBefore() throws Exception {
        for (Object[] row : SESSIONS) {
            if (row[3] == ChakrasMusic.class) {
                // ChakrasMusic is skipped because its seven stages end it and not the minutes
                // field.
                continue; // it reads no minutes: its seven stages end it (last test)
            }
            Activity a = open(row).get();
            String name = a.getClass().getSimpleName();
            a.findViewById(R.id.imageView_VolMinus).performClick();
            MediaPlayer track = field(a, "MP_Binaural");
            // The tapped button sets 15 minutes: at 899,000 ms the session must still be open, and
            // after 2 s more, 901,000 ms, it must be finishing.
            idle(15 * 60_000L - 1000);
            assertFalse(name, a.isFinishing());
            idle(2000);
            assertTrue(name, a.isFinishing());
            assertTrue(name, ((SimpleExoPlayer) field(a, "exoPlayer")).isReleased());
            // Closing by timer must release the stream player and stop the track, as Exit does.
            assertFalse(name, track.isPlaying());
        }
    }

    /** The extras that the ad's last request holds for AdMob's adapter. */
    private static Bundle extras(InterstitialAd ad) throws Exception {
        // Reads the private adRequest field of the ad; the extras bundle registered for
        // AdMobAdapter holds the npa and max_ad_content_rating keys checked below.
        return ((AdRequest) field(ad, "adRequest")).getNetworkExtrasBundle(AdMobAdapter.class);
    }

    @Test
    public void returningShowsResumeDialogForEightSecondsAndAsksForAdPerConsent() throws Exception {
        // Three cases are tried: no consent stored, Personalized and NonPersonalized.
        String[][] consents = {{}, {"Personalized"}, {"NonPersonalized"}};
        for (Object[] row : SESSIONS) {
            // The first request uses a NonPersonalized consent stored before opening: npa must be
            // "1" and the rating "T".
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .clear().putInt("NonPersonalized", 1).commit();
            ActivityController<Activity> c = open(row);
            Activity a = c.get();
            String name = a.getClass().getSimpleName();
            Bundle opening = extras(field(a.getClass(), "advertisement"));
            assertEquals(name, "1", opening.getString("npa"));
            assertEquals(name, "T", opening.getString("max_ad_content_rating"));
            Dialog resume = field(a, "dialogResume");
            for (String[] consent : consents) {
                // Preferences are rewritten for this case before the lifecycle round trip, so the
                // return reads this consent.
                PreferenceManager.getDefaultSharedPreferences(a).edit().clear().commit();
                for (String key : consent) {
                    PreferenceManager.getDefaultSharedPreferences(a).edit().putInt(key, 1).commit();
                }
                c.pause().stop().restart().resume();
                // The return through restart and resume must show the resume dialog.
                assertTrue(name, resume.isShowing());
                boolean[] asked = {false};
                InterstitialAd ad = field(a.getClass(), "advertisementRestart");
                // An ad request for the return is expected only when one consent key is stored:
                // npa "1" for NonPersonalized, none for Personalized, and rating "G" either way.
                if (consent.length == 1) {
                    Bundle extras = extras(ad);
                    assertEquals(name + " " + consent[0], consent[0].equals("NonPersonalized") ? "1" : null,
                            extras.getString("npa"));
                    assertEquals(name, "G", extras.getString("max_ad_content_rating"));
                }
                // The test relies on Robolectric's ad load failing, so onAdFailedToLoad marks
                // whether an ad was requested at all.
                ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        asked[0] = true;
                    }
                });
                // After 7 s, with no consent stored, nothing was requested and the dialog still
                // shows; the next second closes it, so it lasts eight seconds.
                idle(7000);
                assertEquals(name + " " + consent.length, consent.length == 1, asked[0]);
                assertTrue(name, resume.isShowing());
                idle(1000);
                assertFalse(name, resume.isShowing());
            }
        }
    }

    @Test
    public void resumeAdMutesAPlayingTrackAndLeavesATrackTurnedOffAlone() throws Exception {
        for (Object[] row : SESSIONS) {
            ActivityController<Activity> c = open(row);
            Activity a = c.get();
            String name = a.getClass().getSimpleName();
            View plus = a.findViewById(R.id.imageView_VolPlus);
            // Plus starts a track so the ad callbacks have a playing player to mute.
            plus.performClick();
            MediaPlayer track = field(a, "MP_Binaural");
            c.pause().stop().restart().resume();
            // The listener is read from the static advertisementRestart after the return, because
            // that is the instance the resume sets up.
            AdListener listener = field(field(a.getClass(), "advertisementRestart"), "adListener");
            listener.onAdOpened();
            // Opening the ad sets the track's volume to 0 and closing it sets the volume back to
            // 1.
            assertEquals(name, 0f, shadowOf(track).getLeftVolume(), 0f);
            listener.onAdClosed();
            assertEquals(name, 1f, shadowOf(track).getLeftVolume(), 0f);

            // With sound off, the ad callbacks and the 8 s idle must leave the released player
            // alone.
            plus.performClick(); // off again: the track is released
            // As on a device, a released player throws on use.
            shadowOf((MediaPlayer) field(a, "MP_Binaural"))
                    .setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            c.pause().stop().restart().resume();
            listener = field(field(a.getClass(), "advertisementRestart"), "adListener");
            listener.onAdOpened();
            listener.onAdClosed();
            idle(8000);
        }
    }

    @Test
    public void sessionClosedWithoutExitReleasesItsPlayersAndStopsItsTimers() throws Exception {
        for (Object[] row : SESSIONS) {
            ActivityController<Activity> c = open(row);
            Activity a = c.get();
            String name = a.getClass().getSimpleName();
            a.findViewById(R.id.imageView_VolMinus).performClick();
            MediaPlayer track = field(a, "MP_Binaural");
            // Destroy without finish, so the session's teardown alone must release its players.
            c.pause().stop().destroy(); // as on a rotation, or by the system
            assertTrue(name, ((SimpleExoPlayer) field(a, "exoPlayer")).isReleased());
            assertEquals(name, ShadowMediaPlayer.State.END, shadowOf(track).getState());
            // Eighty minutes of clock run out every timer and stage; because a timer must never
            // finish a destroyed session, isFinishing stays false.
            for (int i = 0; i < 8; i++) {
                idle(600_000); // past the 15 minutes and the chakra stages
            }
            assertFalse(name, a.isFinishing());
        }
    }

    @Test
    public void chakrasStagesSwitchBackgroundAndTitleThenEndTheSession() throws Exception {
        // SESSIONS[3] is ChakrasMusic, the only session with stages.
        Activity a = open(SESSIONS[3]).get();
        ImageView back = a.findViewById(R.id.imageView);
        ImageView title = a.findViewById(R.id.imageView_Cha1Title);
        // Stage lengths in seconds, stages 1 to 7, totalling 3622 s; the session must end exactly
        // then.
        int[] seconds = {528, 552, 493, 475, 569, 525, 480};
        int[] backs = {R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5, R.drawable.b6, R.drawable.b7};
        int[] titles = {R.drawable.t2, R.drawable.t3, R.drawable.t4, R.drawable.t5, R.drawable.t6, R.drawable.t7};
        // One idle per stage: an idle jumps the clock, so a stage started within it would start late.
        idle(seconds[0] * 1000L - 1000);
        // At 527 s the first title is still shown; one more second starts stage 2.
        assertEquals(R.drawable.t1, shadowOf(title.getDrawable()).getCreatedFromResId());
        idle(1000);
        for (int i = 0; i < 6; i++) {
            // Stage i + 2 shows background b(i+2) and title t(i+2).
            assertEquals("stage " + (i + 2), backs[i], shadowOf(back.getDrawable()).getCreatedFromResId());
            assertEquals("stage " + (i + 2), titles[i], shadowOf(title.getDrawable()).getCreatedFromResId());
            // Each idle spans the next stage's full length, so the next loop pass sees the
            // following stage; the last, 480 s, is cut short by 1 s so the session is checked open
            // at 3621 s.
            idle(seconds[i + 1] * 1000L - (i == 5 ? 1000 : 0));
        }
        assertFalse(a.isFinishing());
        // The final second reaches 3622 s and must close the session and release its stream
        // player.
        idle(1000);
        assertTrue(a.isFinishing());
        assertTrue(((SimpleExoPlayer) field(a, "exoPlayer")).isReleased());
    }
}
