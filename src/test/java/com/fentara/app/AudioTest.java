/*
 * Robolectric tests of the attraction details screen's audio controls and of the media strip's
 * audio rows. Each test registers a stream with ShadowMediaPlayer before opening the screen, so
 * preparing that URL succeeds. It then reads the private mediaPlayer by reflection and drives the
 * UI through the AppTestBase helpers. Time moves only when the main looper is idled, so every
 * seek, progress update and scheduled error is checked after an explicit idle.
 */
package com.fentara.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentara.app.activities.dashboard.attraction.InstituteAttractionDetailsActivity;
import com.fentara.app.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class AudioTest extends AppTestBase {
    // Job 15: play streams the attraction's audio; pause, seek bar, 5 s forward/back, mute, unmute; a player error.
    @Test
    public void audioControlsDriveThePlayer() throws Exception {
        DataSource source = DataSource.toDataSource(Constants.IMAGE_URL_FOR_ATTRACTION + "guide.mp3");
        // A 60000 ms stream that prepares with no delay; the seek and skip arithmetic below rests
        // on that length.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        ShadowMediaPlayer.addMediaInfo(source, info);
        InstituteAttractionDetailsActivity a = open(detailsIntent("Harbour Lantern Museum", 100, 1));
        // The activity's own player, read by reflection, so the test can check playback state that
        // the views don't show.
        MediaPlayer player = ReflectionHelpers.getField(a, "mediaPlayer");
        click(a, R.id.buttonPlay);
        waitFor(player::isPlaying);
        assertEquals(source, shadowOf(player).getDataSource());
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonPause).getVisibility());
        click(a, R.id.buttonPause);
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonPlay).getVisibility());
        SeekBar bar = a.findViewById(R.id.audioSeekbar);
        // setProgress alone does not go through the touch callbacks, so the end of the drag is
        // called by hand and the looper idled to let the seek run. 50 on a bar whose 100 spans the
        // 60000 ms stream lands at 30000.
        bar.setProgress(50);
        a.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, player.getCurrentPosition());
        // Forward adds 5000 (30000 to 35000); two steps back take 10000 off, giving 25000.
        click(a, R.id.buttonFastForward);
        assertEquals(35000, player.getCurrentPosition());
        click(a, R.id.buttonFastPrevious);
        click(a, R.id.buttonFastPrevious);
        assertEquals(25000, player.getCurrentPosition());
        // Mute and unmute are checked on the system music stream state rather than on the player.
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        click(a, R.id.buttonMute);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        click(a, R.id.buttonUnmute);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        info.scheduleErrorAtOffset(26000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0); // 1 s after where play resumes
        click(a, R.id.buttonPlay);
        waitFor(player::isPlaying);
        // Idling 2 s carries playback from 25000 past the 26000 error; the screen must then toast
        // and show play again with pause hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(a.getString(R.string.errorPlayingSong), toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonPlay).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.buttonPause).getVisibility());
    }

    // Job 15: no audio file and another extension show their toasts instead of playing.
    @Test
    public void unplayableAudioShowsToasts() throws Exception {
        // Attraction 2 has no audio file and attraction 3 one with another extension; each refuses
        // to play with its own toast.
        Activity bell = open(detailsIntent("Harbour Lantern Museum", 100, 2));
        click(bell, R.id.buttonPlay);
        assertEquals(bell.getString(R.string.noAudioFile), toast());
        Activity log = open(detailsIntent("Harbour Lantern Museum", 100, 3));
        click(log, R.id.buttonPlay);
        assertEquals(log.getString(R.string.fileExtensionNotMatched), toast());
        // The player must stay idle when the extension check fails.
        assertFalse(((MediaPlayer) ReflectionHelpers.getField(log, "mediaPlayer")).isPlaying());
    }

    // Job 15: the time labels and seek bar follow playback; play after pause resumes where it was; after leaving and
    // coming back only play shows, and it plays again.
    @Test
    public void progressRunsPauseResumesAndLeavingResetsButtons() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.IMAGE_URL_FOR_ATTRACTION + "guide.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A controller, rather than open, keeps hold of the lifecycle so the test can later leave
        // and return to the same instance.
        ActivityController<InstituteAttractionDetailsActivity> c = Robolectric.buildActivity(InstituteAttractionDetailsActivity.class,
                detailsIntent("Harbour Lantern Museum", 100, 1)).setup();
        InstituteAttractionDetailsActivity a = c.get();
        MediaPlayer player = ReflectionHelpers.getField(a, "mediaPlayer");
        click(a, R.id.buttonPlay);
        waitFor(player::isPlaying);
        // About 2.5 s into the 60 s stream the label rounds down to 0:02, and the bar reads 2500 ×
        // 100 / 60000 ≈ 4.17, shown as 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // the screen's own labels and bar (the media strip's rows hold views with the same ids)
        assertEquals("0:02 / ", ReflectionHelpers.<TextView>getField(a, "textCurrentTime").getText().toString());
        assertEquals("1:00", ReflectionHelpers.<TextView>getField(a, "textTotalTime").getText().toString());
        assertEquals(4, ReflectionHelpers.<SeekBar>getField(a, "audioSeekbar").getProgress());
        click(a, R.id.buttonPause);
        // Resuming must continue from the paused position rather than restart at 0, so the new
        // position may not be below it.
        int at = player.getCurrentPosition();
        click(a, R.id.buttonPlay);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= at);
        // Walks the activity through leaving and coming back; the buttons must reset to play only,
        // and play must still work.
        c.pause().stop().restart().start().resume();
        assertEquals(View.GONE, a.findViewById(R.id.buttonPause).getVisibility());
        click(a, R.id.buttonPlay);
        waitFor(player::isPlaying);
    }

    // Job 15: an audio file of the media strip shows its play button, which plays it.
    @Test
    public void audioFileOfTheStripPlays() throws Exception {
        // Strip files live under IMAGE_URL, not the attraction audio path, so the stream is
        // registered there.
        String url = Constants.IMAGE_URL + "guide.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity kite = open(detailsIntent("Paper Kite House", 200, 4));
        RecyclerView strip = kite.findViewById(R.id.attractionsListView);
        // Row 1 may be off screen; scrolling and waiting for its holder makes its views exist
        // before they are searched.
        strip.scrollToPosition(1);
        waitFor(() -> strip.findViewHolderForAdapterPosition(1) != null);
        View play = strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.buttonPlayPauseVideo);
        assertTrue(play.isShown());
        play.performClick();
        // The strip's adapter holds its own player, separate from the activity's.
        MediaPlayer player = ReflectionHelpers.getField(strip.getAdapter(), "mediaPlayer");
        waitFor(player::isPlaying);
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
    }
}
