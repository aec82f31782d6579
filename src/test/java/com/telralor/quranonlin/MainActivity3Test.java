/*
 * Tests drive MainActivity3 through its own views under Robolectric. The setup makes every stream
 * prepare with no delay and keeps the newest MediaPlayer in `player`. Helpers tap a row or button
 * and then run the main looper without moving the fake clock, so delayed work runs only when a
 * test calls idleFor. The activity's seekBarThread is a real thread, so tests that depend on it
 * either sleep in real time or stop it first.
 */
package com.telralor.quranonlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

/**
 * Drives MainActivity3 through its own views. ShadowMediaPlayer media info stands in for the
 * stream server: every URL opens as a recitation of DURATION ms unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivity3Test {

    // Twice 1 h 2 min 5 s, so the middle of the bar reads "1:2:05".
    private static final int DURATION = 7_450_000;

    private ActivityController<MainActivity3> controller;
    private MainActivity3 activity;
    /**
     * Reassigned by the create listener each time the activity makes a player, so after a pick it
     * is the new player; tests that need the earlier one must save it first.
     */
    private MediaPlayer player;
    private ListView list;
    private SeekBar seekBar;
    private TextView time;

    @Before
    public void startScreen() {
        // The second MediaInfo argument is the preparation delay in ms: 0 lets prepareAsync finish
        // on the next looper idle. It is set before setup() because the activity already has a
        // player once it has started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(DURATION, 0));
        // Registered before setup() so the player made while the screen starts is captured too.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        // setup() runs create, start, resume and makes the window visible, so the list rows are
        // laid out for getChildAt.
        controller = Robolectric.buildActivity(MainActivity3.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.listView);
        seekBar = activity.findViewById(R.id.seekBar);
        time = activity.findViewById(R.id.time);
    }

    /** Taps a row; a stream with no preparation delay is then prepared and playing. */
    private void pick(int row) {
        // Calls the list's item-click listener for that row position, as a real tap would.
        shadowOf(list).performItemClick(row);
        settle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private void assertPlaying(int row) {
        // Compares data sources rather than raw strings, so the row's Path must convert exactly as
        // the activity's setDataSource call did.
        assertEquals(DataSource.toDataSource(activity.fullsongpath.get(row).Path),
                shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    private int playImage() {
        // Identifies the button image by the resource it was loaded from, so btn_play and
        // btn_pause can be told apart.
        return shadowOf(((ImageButton) activity.findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
    }

    /** Ends the seek bar thread, so no tick races the drag; presses the bar's middle, lets go. */
    private void dragToMiddle() throws InterruptedException {
        activity.seekBarThread.interrupt();
        activity.seekBarThread.join();
        settle();
        // The centre of the track inside the padding, which maps to half the maximum: DURATION / 2
        // = 3,725,000.
        float x = seekBar.getPaddingLeft()
                + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point with no move in between, so the bar jumps straight to that
        // spot.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        settle();
    }

    /** Runs what is due on the main looper, seeks among them, without moving the clock. */
    private void settle() {
        // Runs only tasks already due at the current fake time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(int millis) {
        // Advances the fake clock and runs every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startShowsEverySurahAndTheControls() {
        // One row per surah.
        assertEquals(114, list.getCount());
        assertEquals("الفاتحة", ((TextView) list.getChildAt(0).findViewById(R.id.textView)).getText());
        for (int id : new int[] {R.id.time, R.id.seekBar, R.id.play, R.id.next, R.id.buck,
                R.id.backward, R.id.naxtward, R.id.ads5}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void pickingARowStreamsItsUrlInANewPlayer() {
        MediaPlayer old = player;
        pick(2);
        // Each pick builds a fresh player, and the test expects the earlier one to have been
        // released.
        assertTrue(player != old);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
        assertPlaying(2);
        // The bar's maximum comes from the prepared stream's duration.
        assertEquals(DURATION, seekBar.getMax());
        idleFor(100);
        click(R.id.next);
        assertPlaying(3);
    }

    @Test
    public void aSlowStreamDoesNotHoldUpTheScreen() {
        // Replaces the setup's provider for players made from here on: preparing takes 3,000 ms of
        // fake time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(DURATION, 3_000));
        long start = SystemClock.uptimeMillis();
        pick(4);
        click(R.id.next);
        // settle() never moves the clock, so an unchanged clock shows neither tap waited for
        // preparation.
        assertEquals(start, SystemClock.uptimeMillis());
        assertFalse(player.isPlaying());
        // Only once the 3,000 ms pass does row 5 (row 4, then next) start.
        idleFor(3_000);
        assertPlaying(5);
        assertEquals(DURATION, seekBar.getMax());
    }

    @Test
    public void playButtonPausesAndResumes() {
        click(R.id.next);
        click(R.id.play);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.btn_play, playImage());
        click(R.id.play);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.btn_pause, playImage());
        idleFor(100);
    }

    @Test
    public void nextPlaysTheFollowingSurah() {
        pick(5);
        click(R.id.next);
        assertPlaying(6);
        assertEquals(R.drawable.btn_pause, playImage());
        idleFor(100);
    }

    @Test
    public void previousPlaysTheOneBefore() {
        pick(5);
        click(R.id.buck);
        assertPlaying(4);
        idleFor(100);
    }

    @Test
    public void nextAndPreviousGoRoundAtTheEnds() {
        // Row 113 is the last of the 114; next wraps to 0, and previous wraps back to 113.
        pick(113);
        click(R.id.next);
        assertPlaying(0);
        click(R.id.buck);
        assertPlaying(113);
    }

    @Test
    public void forwardJumpsFiveSeconds() {
        pick(0);
        player.seekTo(10_000);
        // Lets the shadow player finish the seek before the jump button reads the position.
        settle();
        click(R.id.naxtward);
        // 10,000 + 5,000.
        assertEquals(15_000, player.getCurrentPosition());
    }

    @Test
    public void backwardJumpsFiveSeconds() {
        pick(0);
        player.seekTo(10_000);
        settle();
        click(R.id.backward);
        assertEquals(5_000, player.getCurrentPosition());
    }

    @Test
    public void jumpsStopAtTheEnds() {
        pick(0);
        // 2,000 ms before the end, so a 5,000 ms jump would pass DURATION; the test expects it
        // held at DURATION, and 2,000 − 5,000 held at 0.
        player.seekTo(DURATION - 2_000);
        settle();
        click(R.id.naxtward);
        assertEquals(DURATION, player.getCurrentPosition());
        player.seekTo(2_000);
        settle();
        click(R.id.backward);
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void seekBarShowsThePositionAndSeeksOnRelease() throws InterruptedException {
        pick(0);
        dragToMiddle();
        assertEquals(DURATION / 2, seekBar.getProgress());
        // 3,725,000 ms is 3,725 s: 1 h, 2 min, 5 s, with minutes unpadded and seconds padded to
        // two digits.
        assertEquals("1:2:05", time.getText().toString());
        assertEquals(DURATION / 2, player.getCurrentPosition());
    }

    @Test
    public void timeLabelShowsHoursOnlyWhenThereAreSome() {
        pick(0);
        seekBar.setProgress(65_000);
        // 65,000 ms is 65 s, so no hour field: 1 min, 05 s.
        assertEquals("1:05", time.getText().toString());
        seekBar.setProgress(3_725_000);
        assertEquals("1:2:05", time.getText().toString());
    }

    @Test
    public void seekBarFollowsPlayback() throws InterruptedException {
        pick(0);
        idleFor(3_000);
        // The bar thread runs in real time, so this sleep gives it time to read the 3,000 ms
        // position and post an update; settle() then runs that update.
        Thread.sleep(2_500);
        settle();
        assertEquals(3_000, seekBar.getProgress());
        assertEquals("0:03", time.getText().toString());
    }

    @Test
    public void timeLabelCountsDownFromTheBar() throws InterruptedException {
        pick(0);
        click(R.id.play);
        // Paused first, so the position stays where the drag leaves it.
        dragToMiddle();
        click(R.id.time);
        idleFor(2_000);
        // Expects the bar's middle, 1:2:05, less the 2 s of fake time.
        assertEquals("1:2:03", time.getText().toString());
    }

    @Test
    public void aStreamThatCannotBeOpenedChangesNothing() {
        pick(3);
        // Makes setDataSource throw for row 7's stream.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity.fullsongpath.get(7).Path),
                new IOException("unreachable"));
        pick(7);
        // Row 3's duration remains, and next goes to row 4, so the failed pick left the current
        // row at 3.
        assertEquals(DURATION, seekBar.getMax());
        click(R.id.next);
        assertPlaying(4);
    }

    @Test
    public void backKeyPausesAndCloses() throws InterruptedException {
        pick(0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(player.isPlaying());
        assertTrue(activity.isFinishing());
        // Drives the rest of the lifecycle; the test expects the player released on destroy.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // The timeout keeps the test from hanging if the thread does not end.
        activity.seekBarThread.join(3_000);
        assertFalse(activity.seekBarThread.isAlive());
    }
}
