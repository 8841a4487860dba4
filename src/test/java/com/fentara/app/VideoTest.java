/*
 * Opens an attraction's details, clicks the play button on the strip's second item, and checks
 * that the started intent targets the video player and carries tour.mp4 as the VIDEO extra. It
 * then opens that player and checks that its VideoView got the attraction media address followed
 * by the file name. The shadow VideoView plays nothing, so the check prepares its own MediaPlayer
 * and hands it to the view's OnPreparedListener, expecting that listener to start playback.
 */
package com.fentara.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.fentara.app.activities.dashboard.attraction.VideoPlayerActivity;
import com.fentara.app.entity.dashboard.AttractionFile;
import com.fentara.app.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VideoTest extends AppTestBase {
    // Job 17: the strip's last item (the video) plays through VideoPlayerActivity from the attraction media address.
    @Test
    public void videoItemOpensPlayerThatPlaysIt() throws Exception {
        Activity details = open(detailsIntent("Paper Kite House", 200, 5));
        RecyclerView strip = details.findViewById(R.id.attractionsListView);
        // Position 1 needs a scroll and a layout pass before it has a view holder to click.
        strip.scrollToPosition(1);
        waitFor(() -> strip.findViewHolderForAdapterPosition(1) != null);
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.buttonPlayPauseVideo).performClick();
        Intent intent = nextStarted(details);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The extra must hold the bare file name, not a full address.
        assertEquals("tour.mp4", intent.<AttractionFile>getParcelableExtra("VIDEO").getVideoFile());
        VideoView video = open(intent).findViewById(R.id.videoView);
        String url = Constants.IMAGE_URL_FOR_ATTRACTION + "tour.mp4";
        assertEquals(url, shadowOf(video).getVideoURIString());
        // Must come before setDataSource, which the shadow player refuses for an unregistered
        // source; 5000 ms is the length and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(url);
        player.prepare();
        // The activity's own prepared listener is called by hand with the prepared player.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        // Holds only if that listener calls start() on the player it receives.
        assertTrue(player.isPlaying());
    }
}
