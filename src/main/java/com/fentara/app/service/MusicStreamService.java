/*
 * Bound service that streams one song at a time and answers progress queries over Messenger.
 * Clients bind to get the incoming messenger's binder, then send PLAY_SONG with a URI string in
 * obj, or GET_SONG_PROGRESS. Both replies go to the message's replyTo as SONG_STARTED, carrying
 * totalTime and currentDuration in milliseconds. A single MediaPlayer, created in the constructor
 * and released in onDestroy, is shared by every request, so each new PLAY_SONG resets whatever was
 * playing.
 */
package com.fentara.app.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.fentara.app.utils.TimeHandler;

import java.io.IOException;

public class MusicStreamService extends Service {


    /**
     * Message codes: PLAY_SONG and GET_SONG_PROGRESS arrive from clients, and SONG_STARTED is the
     * only code ever sent back.
     */
    public static final int PLAY_SONG = 12;
    public static final int SONG_STARTED = 13;
    public static final int GET_SONG_PROGRESS = 14;

    private MediaPlayer mediaPlayer;
    private TimeHandler timerHandler;
    /**
     * Reply target of the last request; every request overwrites it, so replies follow the most
     * recent sender.
     */
    private Messenger outgoingMessenger;

    public MusicStreamService() {
        mediaPlayer = new MediaPlayer();
        timerHandler = new TimeHandler();
    }

    /**
     * onBind hands its binder to clients, and every message sent through it lands in
     * IncomingHandler.handleMessage.
     */
    final Messenger incomingMessenger = new Messenger(new IncomingHandler());

    @Override
    public IBinder onBind(Intent intent) {
        return incomingMessenger.getBinder();
    }

    /**
     * This handler is used for receiving Messages from bound clients.
     * handleMessage(Message)--- This method is used for receiving Messages, It's used for playing songs
     * and also for getting the current song track duration
     */

    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            // Unknown codes fall through to the base Handler, whose handleMessage does nothing.
            switch (msg.what) {
                case PLAY_SONG:
                    playSong(msg);
                    break;
                case GET_SONG_PROGRESS:
                    getSongProgress(msg);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /********
     * This method is used for sending the total song length and the current playback position
     *
     * @param msg message whose replyTo receives the progress
     ********/


    private void getSongProgress(Message msg) {
        try {
            outgoingMessenger = msg.replyTo;
            // Plain progress queries also get SONG_STARTED, so a client can tell the two replies
            // apart only by what it last asked for.
            Message message = Message.obtain(null, SONG_STARTED);
            Bundle bundle = new Bundle();
            bundle.putLong("totalTime", mediaPlayer.getDuration());
            bundle.putLong("currentDuration", mediaPlayer.getCurrentPosition());
            Log.d("SONGINSERVICE", mediaPlayer.getDuration() + " & " + mediaPlayer.getCurrentPosition());
            message.setData(bundle);
            // If the client's messenger can't be reached, send throws RemoteException, which is
            // only printed, and no reply arrives.
            outgoingMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*************
     * This method is used for playing song
     *
     * @param msg message whose obj holds the song URI
     *************/
    private void playSong(final Message msg) {
        try {
            outgoingMessenger = msg.replyTo;
            // reset returns the shared player to idle, so a new data source can be set even while
            // a previous song plays or prepares.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // obj must hold the URI as a String; the cast fails on any other type.
            mediaPlayer.setDataSource(getApplicationContext(), Uri.parse((String) msg.obj));
            // msg is recycled once handled; the copy keeps replyTo for the reply in onPrepared.
            final Message request = Message.obtain(msg);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    // SONG_STARTED goes out once the song plays, with its length and position.
                    getSongProgress(request);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("Error", "Error playing song");
                    // Returning false means the player then calls its completion listener as well;
                    // none is set here.
                    return false;
                }
            });
            // Prepares off the main thread; onPrepared starts the song.
            mediaPlayer.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the player's native resources; nothing may use mediaPlayer after this.
        mediaPlayer.release();
        super.onDestroy();
    }

}
