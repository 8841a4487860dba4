/*
 * Plays one attraction video full-screen. onCreate reads the AttractionFile extra, attaches
 * playback controls anchored to the video view and points the view at the media address joined
 * with the file's video name. Playback starts only once the player reports that it is prepared.
 */
package com.fentara.app.activities.dashboard.attraction;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;
import com.fentara.app.entity.dashboard.AttractionFile;
import com.fentara.app.utils.Constants;

/**
 * Plays the video of the AttractionFile passed under "VIDEO" from the attraction media address.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    @BindView(R.id.videoView)
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        // The extra is required, because the URI built below dereferences it.
        AttractionFile file = getIntent().getParcelableExtra("VIDEO");
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(this.videoView);
        this.videoView.setMediaController(mediaController);
        // The address is plain string concatenation, so a video name of clip.mp4 is appended right
        // after the prefix and no separator is added.
        this.videoView.setVideoURI(Uri.parse(Constants.IMAGE_URL_FOR_ATTRACTION + file.getVideoFile()));
        // Playback begins by itself as soon as the stream is prepared, with no tap needed.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
    }
}
