/*
 * Robolectric tests of MusicStreamService through its Messenger interface, used the way a bound
 * client uses it. Before each test, bind starts the service and wraps its binder in a Messenger.
 * send posts a message whose replyTo collects the service's answers into replies on the main
 * looper. Streams are registered with ShadowMediaPlayer, and time moves only when the main looper
 * is idled.
 */
package com.fentara.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import com.fentara.app.service.MusicStreamService;
import com.fentara.app.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MusicServiceTest extends AppTestBase {
    private MusicStreamService service;
    private Messenger to;
    /**
     * Replies in arrival order; tests compare its size to count them.
     */
    private final List<Message> replies = new ArrayList<>();

    /** A client bound to the service, as the app binds it; its replies are kept. */
    @Before
    public void bind() {
        service = Robolectric.setupService(MusicStreamService.class);
        to = new Messenger(service.onBind(new Intent(service, MusicStreamService.class)));
    }

    private void send(int what, Object obj) throws Exception {
        Message message = Message.obtain(null, what, obj);
        // Message.obtain(m) copies the reply, because the looper recycles the original once the
        // handler returns.
        message.replyTo = new Messenger(new Handler(getMainLooper(), m -> replies.add(Message.obtain(m))));
        to.send(message);
    }

    // Job 20: a bound client's PLAY_SONG plays the URI and replies SONG_STARTED; GET_SONG_PROGRESS replies the times.
    @Test
    public void boundClientPlaysSongAndGetsProgress() throws Exception {
        String url = Constants.IMAGE_URL_FOR_ATTRACTION + "guide.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The URL travels as the message's obj.
        send(MusicStreamService.PLAY_SONG, url);
        waitFor(() -> replies.size() == 1);
        assertEquals(MusicStreamService.SONG_STARTED, replies.get(0).what);
        MediaPlayer player = ReflectionHelpers.getField(service, "mediaPlayer");
        waitFor(player::isPlaying);
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        send(MusicStreamService.GET_SONG_PROGRESS, null);
        waitFor(() -> replies.size() == 2);
        // Progress answers also use SONG_STARTED, with totalTime and currentDuration in the data
        // bundle.
        assertEquals(MusicStreamService.SONG_STARTED, replies.get(1).what);
        assertEquals(60000, replies.get(1).getData().getLong("totalTime"));
        assertEquals(player.getCurrentPosition(), replies.get(1).getData().getLong("currentDuration"));
        // Two seconds of idle must show at least 2000 ms played.
        assertTrue(player.getCurrentPosition() >= 2000);
    }

    // Job 20: the stream is prepared without holding the main thread; the client hears SONG_STARTED once it plays,
    // and not for a stream that fails.
    @Test
    public void songStartedOnlyOncePreparedAndPlaying() throws Exception {
        String url = Constants.IMAGE_URL_FOR_ATTRACTION + "notes.ogg";
        // This stream takes 1000 ms to prepare, which lets the test tell a prepare that holds the
        // thread from one the looper waits for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 1000));
        long before = SystemClock.uptimeMillis();
        send(MusicStreamService.PLAY_SONG, url);
        shadowOf(getMainLooper()).idle();
        // Handling PLAY_SONG must neither move the clock nor reply; the reply comes only once the
        // 1000 ms preparation has elapsed.
        assertEquals(before, SystemClock.uptimeMillis());
        assertTrue(replies.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, replies.size());
        assertEquals(60000, replies.get(0).getData().getLong("totalTime"));
        String broken = Constants.IMAGE_URL_FOR_ATTRACTION + "missing.mp3";
        // This stream's failure is raised by hand through the error listener; no further reply may
        // follow it, so the count stays at one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), new ShadowMediaPlayer.MediaInfo(0, -1));
        send(MusicStreamService.PLAY_SONG, broken);
        shadowOf(getMainLooper()).idle();
        MediaPlayer player = ReflectionHelpers.getField(service, "mediaPlayer");
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_IO, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, replies.size());
    }
}
