/*
 * Shows each attraction file in a recycler row as a picture, an inline video or an audio item, and
 * starts playback from the row's play button. Binding picks the mode from the file name and the
 * video file extension. The play button either opens VideoPlayerActivity with the whole item or
 * streams audio through one MediaPlayer shared by all rows. That player, the handler and the time
 * formatter live as long as the adapter, and stopAudioIfPlaying has to be the last call on the
 * player because it releases it. The listener hears picture taps and the moment audio starts.
 */
package com.fentara.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;
import com.fentara.app.activities.dashboard.attraction.VideoPlayerActivity;
import com.fentara.app.entity.dashboard.AttractionFile;
import com.fentara.app.utils.Constants;
import com.fentara.app.utils.TimeHandler;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AttractionDetailsAdapter extends RecyclerView.Adapter<AttractionDetailsAdapter.ViewHolder> {

    /**
     * Used for Picasso, new activities, toasts and string lookups, so it must outlive the rows.
     */
    private final Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up at the next
     * bind and in getItemCount.
     */
    private final List<AttractionFile> attractionFiles;
    /**
     * One player serves every audio row, so starting audio in a second row resets it and ends the
     * first row's sound.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private TimeHandler timeHandler = new TimeHandler();
    /**
     * Created on the thread that builds the adapter, so the delayed label update runs on that
     * thread's looper.
     */
    private Handler mHandler = new Handler();
    /**
     * May be null, and every call on it is guarded.
     */
    private OnAttractionClickListener listener;

    public AttractionDetailsAdapter(Context context, List<AttractionFile> attractionFiles, OnAttractionClickListener listener) {
        this.context = context;
        this.attractionFiles = attractionFiles;
        this.listener = listener;
    }

    @Override
    public AttractionDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_attraction_details_slider_item, parent, false);
        return new AttractionDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AttractionDetailsAdapter.ViewHolder holder, final int position) {

        /**
         * setting up files in adapter of recycler view
         * */
        AttractionFile file = attractionFiles.get(position);

        // Uses contains rather than an ending check, so a name like "view.png" takes the picture
        // branch. A null name skips straight to the video test.
        if (file.getFileName() != null && (file.getFileName().contains(".jpg") || file.getFileName().contains(".jpeg") || file.getFileName().contains(".png"))) {
            String url = Constants.IMAGE_URL_FOR_ATTRACTION + file.getFileName();
            Picasso.with(context).load(url)
                    .into(holder.imageView);
            holder.videoLayout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
        } else if (file.getVideoFile().contains(".mp4") || file.getVideoFile().contains(".flv") || file.getVideoFile().contains(".3gp")) {
            // Reached only when the file name is missing or has none of the picture extensions.
            // The video file name then decides, so for example "tour.mp4" lands here.
            holder.imageView.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.VISIBLE);
            setUpVideoPlayer(attractionFiles.get(position), holder);
        } else {
            // Audio and other files show the play button and time labels, without a video.
            holder.imageView.setVisibility(View.GONE);
            // Every branch sets both layouts' visibility, since a recycled row keeps whatever an
            // earlier item left.
            holder.videoLayout.setVisibility(View.VISIBLE);
        }

        // Set on every bind, even when the picture is hidden. The listener always receives true.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (listener != null){
                   listener.onAttractionClicked(true);
               }
            }
        });

        holder.buttonPlayPauseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks getVideoFile, as the bind step does when it chooses the video layout.
                if (attractionFiles.get(position).getVideoFile().contains(".mp4")||
                        attractionFiles.get(position).getVideoFile().contains(".flv") ||
                        attractionFiles.get(position).getVideoFile().contains(".3gp")) {
                    // Videos are not played in the row from this button; they open
                    // VideoPlayerActivity instead. Because putExtra accepts the item,
                    // AttractionFile must be Serializable or Parcelable.
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    // The item travels under the key "VIDEO".
                    intent.putExtra("VIDEO", attractionFiles.get(position));
                    context.startActivity(intent);
                } else if(attractionFiles.get(position).getFileType().equalsIgnoreCase("audio")) {
                    // Only items whose file type is "audio", in any letter case, reach here; for
                    // other items the button does nothing. The pause icon is shown before the
                    // stream is ready.
                    holder.buttonPlayPauseVideo.setImageResource(R.drawable.pause_48_dp);
                    playAudio(attractionFiles.get(position), holder);
                }
            }
        });
    }


    /**
     * setting up video for each file part of adapter
     *
     * putting the controller on top of video file
     * */

    private void setUpVideoPlayer(AttractionFile file, final ViewHolder holder) {
        // A null item leaves the video view unconfigured.
        if (file != null) {
            MediaController mediacontroller = new MediaController(context);
            mediacontroller.setAnchorView(holder.videoView);
            // The address joins the attraction base URL and the video file name, for example base
            // plus "tour.mp4".
            Uri video = Uri.parse(Constants.IMAGE_URL_FOR_ATTRACTION + file.getVideoFile());
            holder.videoView.setMediaController(mediacontroller);
            holder.videoView.setVideoURI(video);

            // The parameter shadows the adapter field, so this starts the VideoView's own player.
            // Each video row therefore begins playing as soon as it is prepared, without a tap.
            holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return attractionFiles.size();
    }

    public void stopAudioIfPlaying() {
        // The field is set at construction, and nothing here ever reassigns it. The screen calls
        // this when it is destroyed, so the player is released too.
        if (mediaPlayer != null) {
            // After release the shared player cannot be used again, so no audio row may be played
            // after this call.
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    private void playAudio(final AttractionFile file, final ViewHolder holder) {

            try {
                // reset returns the shared player to idle, whatever it was doing, so that a new
                // data source can be set.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Audio comes from IMAGE_URL, not from the attraction URL used for pictures and
                // video.
                mediaPlayer.setDataSource(context, Uri.parse(Constants.IMAGE_URL + file.getAudioFile()));
                // prepareAsync returns at once; playback begins only in the prepared callback
                // below.
                mediaPlayer.prepareAsync();

                // The listeners are replaced on each call, so only the row played last gets icon
                // updates and error handling.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                        if (listener != null) {
                            listener.onSongPlayingStarted(file);
                        }
                        // Runs once, 100 ms after start. The labels show the position at that
                        // moment and the total length, but they do not keep counting.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("TimeStrating", timeHandler.milliSecondsToTimer(mediaPlayer.getDuration()));
                                holder.textCurrentTime.setText(timeHandler.milliSecondsToTimer(mediaPlayer.getCurrentPosition()));
                                holder.textTotalTime.setText(timeHandler.milliSecondsToTimer(mediaPlayer.getDuration()));
                            }
                        }, 100);
                        holder.buttonPlayPauseVideo.setImageResource(R.drawable.pause_48_dp);
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        holder.buttonPlayPauseVideo.setImageResource(R.drawable.play_48_dp);

                    }
                });

                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.d("Error", "Error playing song");
                        holder.buttonPlayPauseVideo.setImageResource(R.drawable.play_48_dp);
                        Toast.makeText(context, context.getString(R.string.errorPlayingSong), Toast.LENGTH_SHORT).show();
                        // Returning false makes MediaPlayer also call the completion listener,
                        // which sets the play icon again.
                        return false;
                    }
                });

            } catch (Exception ex) {
                // Exceptions from the setup steps, such as setDataSource, land here. The icon goes
                // back to play and the user sees the same toast as for playback errors.
                ex.printStackTrace();
                mediaPlayer.stop();
                holder.buttonPlayPauseVideo.setImageResource(R.drawable.play_48_dp);
                Toast.makeText(context, context.getString(R.string.errorPlayingSong), Toast.LENGTH_SHORT).show();
            }

    }

    /**
     * The fields stay package-private so the binding class can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.playButtonLayout)
        RelativeLayout playButtonLayout;
        @BindView(R.id.buttonPlayPauseVideo)
        ImageButton buttonPlayPauseVideo;
        @BindView(R.id.videoView)
        VideoView videoView;
        @BindView(R.id.videoLayout)
        RelativeLayout videoLayout;
        @BindView(R.id.audioSeekbar)
        SeekBar audioSeekbar;
        @BindView(R.id.textCurrentTime)
        TextView textCurrentTime;
        @BindView(R.id.textTotalTime)
        TextView textTotalTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields through AttractionDetailsAdapter$ViewHolder_ViewBinding, so a view
            // missing from the layout fails here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onAttractionClicked comes from picture taps, always with true. onSongPlayingStarted comes
     * once audio is prepared and started.
     */
    public interface OnAttractionClickListener{
        void onAttractionClicked(boolean isClicked);
        void onSongPlayingStarted(AttractionFile file);

    }
}
