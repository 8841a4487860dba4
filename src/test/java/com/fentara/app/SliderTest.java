/*
 * Robolectric check of the attraction details screen, fed with real server data: it fetches the
 * attractions of institute 2 over HTTP, passes the first one in as the ATTRACTION extra and checks
 * the title, the info text and a two-item picker. It then plays the second item's audio and checks
 * that pausing the activity stops it. The audio length is registered with ShadowMediaPlayer before
 * the activity exists, and the player is read from the adapter by reflection.
 */
package com.fentara.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentara.app.activities.dashboard.attraction.AttractionDetailsActivity;
import com.fentara.app.entity.dashboard.InstituteAttractionResponse;
import com.fentara.app.utils.Constants;
import com.fentara.app.utils.Utils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.URL;

public class SliderTest extends AppTestBase {
    // Job 18: the slider shows title, info and the files (images from the media folder); its audio plays and stops on leaving.
    @Test
    public void sliderShowsAttractionAndStopsAudioOnLeaving() throws Exception {
        // The shadow player refuses setDataSource for a source with no registered media info, so
        // this must happen before the activity can play; 60000 ms keeps the audio running through
        // the checks, and 0 is the preparation delay.
        DataSource source = DataSource.toDataSource(Constants.IMAGE_URL_FOR_ATTRACTION + "guide.mp3");
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Only element [0] of the returned array is kept, so the expected title and text below
        // depend on the order of the server's list.
        InstituteAttractionResponse kite = new Gson().fromJson(new InputStreamReader(new URL(
                Utils.getUrlForPage("get_attractions.php?institute_id=2")).openStream()), InstituteAttractionResponse[].class)[0];
        // setup() runs create, start, resume and visible, so the views are laid out before
        // anything is read.
        ActivityController<AttractionDetailsActivity> c = Robolectric.buildActivity(AttractionDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttractionDetailsActivity.class).putExtra("ATTRACTION", kite)).setup();
        AttractionDetailsActivity a = c.get();
        assertEquals("The Dragon Kite", a.getSupportActionBar().getTitle());
        assertEquals("Forty metres of painted paper.", ((TextView) a.findViewById(R.id.textInfo)).getText().toString());
        RecyclerView picker = a.findViewById(R.id.picker);
        // Item 0 is expected to show an image and item 1 the audio button.
        assertEquals(2, picker.getAdapter().getItemCount());
        ImageView image = picker.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageSlide);
        waitForImage(image);
        // Position 1 has no view holder until the list scrolls and lays it out, hence the wait
        // before clicking.
        picker.scrollToPosition(1);
        waitFor(() -> picker.findViewHolderForAdapterPosition(1) != null);
        picker.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.buttonPlayAudio).performClick();
        // The adapter's private mediaPlayer field is read by reflection, so renaming that field
        // breaks this check.
        MediaPlayer player = ReflectionHelpers.getField(picker.getAdapter(), "mediaPlayer");
        waitFor(player::isPlaying);
        // Equal to the source registered above, so the player was given the media address followed
        // by guide.mp3.
        assertEquals(source, shadowOf(player).getDataSource());
        // Only onPause runs here, not stop or destroy, so the audio has to stop by onPause at the
        // latest.
        c.pause();
        assertFalse(player.isPlaying());
    }
}
