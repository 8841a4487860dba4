/*
 * Shows an attraction's files as slides and picks the display for each file. A name with an image
 * extension loads its picture, a file typed audio shows a play button, and any other file shows an
 * empty slide. All audio goes through one MediaPlayer held by the adapter, so only one file plays
 * at a time. stopAudioIfPlaying releases that player, and the next playAudio builds a fresh one,
 * so the owning screen can stop audio when it leaves and still play again later.
 */
package com.fentara.app.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;
import com.fentara.app.entity.dashboard.AttractionFile;
import com.fentara.app.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Slides of an attraction's files: images through Picasso, audio files as a play button.
 */
public class AttractionSliderAdapter extends RecyclerView.Adapter<AttractionSliderAdapter.ViewHolder> {

    private final Context context;
    /**
     * Read by position on every bind; its order is the slide order.
     */
    private final List<AttractionFile> attractionFiles;
    /**
     * One player for every slide, so starting one audio file replaces the one playing.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    public AttractionSliderAdapter(Context context, List<AttractionFile> attractionFiles) {
        this.context = context;
        this.attractionFiles = attractionFiles;
    }

    @Override
    public AttractionSliderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_attraction_slider_item, parent, false);
        return new AttractionSliderAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttractionSliderAdapter.ViewHolder holder, int position) {
        final AttractionFile file = attractionFiles.get(position);
        String fileName = file.getFileName();
        // Holders are recycled, so the image and the button are reset on every bind.
        holder.imageSlide.setImageDrawable(null);
        holder.buttonPlayAudio.setVisibility(View.GONE);
        // The extension test is a case-sensitive substring match. "tower.jpg" loads as an image,
        // while "TOWER.JPG" falls through to the audio check.
        if (fileName != null && (fileName.contains(".jpg") || fileName.contains(".jpeg") || fileName.contains(".png"))) {
            // Picasso cancels any earlier load into the same view, so a recycled holder does not
            // receive a late picture meant for its old position.
            Picasso.with(context).load(Constants.IMAGE_URL_FOR_ATTRACTION + fileName)
                    .into(holder.imageSlide);
        } else if ("audio".equalsIgnoreCase(file.getFileType())) {
            // Reached only for names that are not images, and decided by the file type, not the
            // name; a null name typed audio still shows the button.
            holder.buttonPlayAudio.setVisibility(View.VISIBLE);
            // The listener captures this slide's file. An image slide reusing this holder keeps
            // the old listener, but the button stays hidden there.
            holder.buttonPlayAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAudio(file);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return attractionFiles.size();
    }

    /** Releases the player when its screen is left; playAudio makes a new one. */
    public void stopAudioIfPlaying() {
        // A second call does nothing, because the first one leaves the field null.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Streams the file's audio name from the media prefix through the shared player and starts it
     * once it is prepared.
     */
    private void playAudio(AttractionFile file) {
        try {
            // Builds a new player after stopAudioIfPlaying has released the old one.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset() makes the shared player idle again, which setDataSource requires.
            mediaPlayer.reset();
            // The URI uses getAudioFile, not the file name that decided the slide type.
            mediaPlayer.setDataSource(context, Uri.parse(Constants.IMAGE_URL_FOR_ATTRACTION + file.getAudioFile()));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Returning true marks the error as handled, so the player does not also report
            // completion.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Toast.makeText(context, context.getString(R.string.errorPlayingSong), Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
            // Preparation runs asynchronously so the main thread is not blocked while the stream
            // buffers; start comes from the prepared listener above.
            mediaPlayer.prepareAsync();
        } catch (Exception ex) {
            // Any exception during setup, such as a bad data source, shows the same toast as a
            // playback error. The next playAudio resets the player before using it.
            Toast.makeText(context, context.getString(R.string.errorPlayingSong), Toast.LENGTH_SHORT).show();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageSlide)
        ImageView imageSlide;
        @BindView(R.id.buttonPlayAudio)
        ImageButton buttonPlayAudio;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
