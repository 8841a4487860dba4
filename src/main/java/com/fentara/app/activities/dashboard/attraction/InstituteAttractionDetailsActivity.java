/*
 * Shows one attraction passed in the ATTRACTION extra: its title and text, a horizontal carousel
 * of its files with page dots, and an audio player that streams its audio file with play, pause,
 * five-second seek, drag-to-seek and mute controls. Each resume fetches the attractions of the
 * INSTITUTE extra and then starts iBeacon scanning. When a beacon matches a different attraction
 * by major and minor number, scanning stops and a six-second countdown dialog offers to reopen
 * this screen for that attraction. A one-second handler loop counts the seconds spent here; a view
 * count is posted on create and the seconds on destroy. The MediaPlayer and the 100 ms progress
 * task on mHandler are shared by every audio control, each of which removes the pending task
 * before seeking or restarting.
 */
package com.fentara.app.activities.dashboard.attraction;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;
import com.fentara.app.adapter.AttractionDetailsAdapter;
import com.fentara.app.entity.dashboard.AttractionFile;
import com.fentara.app.entity.dashboard.Beacon;
import com.fentara.app.entity.dashboard.InstituteAttractionResponse;
import com.fentara.app.entity.dashboard.InstituteResponse;
import com.fentara.app.network.ArrayResponseCallback;
import com.fentara.app.network.Connection;
import com.fentara.app.network.ResponseCallback;
import com.fentara.app.service.MusicStreamService;
import com.fentara.app.utils.Constants;
import com.fentara.app.utils.TimeHandler;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.kontakt.sdk.android.ble.configuration.ActivityCheckConfiguration;
import com.kontakt.sdk.android.ble.configuration.ForceScanConfiguration;
import com.kontakt.sdk.android.ble.configuration.ScanMode;
import com.kontakt.sdk.android.ble.configuration.ScanPeriod;
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory;
import com.kontakt.sdk.android.ble.manager.listeners.EddystoneListener;
import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener;
import com.kontakt.sdk.android.ble.manager.listeners.simple.SimpleEddystoneListener;
import com.kontakt.sdk.android.ble.manager.listeners.simple.SimpleIBeaconListener;
import com.kontakt.sdk.android.ble.rssi.RssiCalculators;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.kontakt.sdk.android.common.profile.IEddystoneDevice;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, as the carousel adapter's callback and as the seek bar listener,
 * so every control event arrives at one of the methods below.
 */
public class InstituteAttractionDetailsActivity extends AppCompatActivity implements View.OnClickListener,
        AttractionDetailsAdapter.OnAttractionClickListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.attractionsListView)
    RecyclerView attractionsListView;
    @BindView(R.id.textScrollLayout)
    ScrollView textScrollLayout;
    @BindView(R.id.buttonGoBack)
    ImageButton buttonGoBack;
    @BindView(R.id.textAttractionTitle)
    TextView textAttractionTitle;
    @BindView(R.id.buttonFastPrevious)
    ImageButton buttonFastPrevious;
    @BindView(R.id.buttonFastForward)
    ImageButton buttonFastForward;
    @BindView(R.id.buttonPause)
    ImageButton buttonPause;
    @BindView(R.id.buttonPlay)
    ImageButton buttonPlay;
    @BindView(R.id.buttonMute)
    ImageView buttonMute;
    @BindView(R.id.buttonUnmute)
    ImageView buttonUnmute;
    @BindView(R.id.audioSeekbar)
    SeekBar audioSeekbar;
    @BindView(R.id.textCurrentTime)
    TextView textCurrentTime;
    @BindView(R.id.textTotalTime)
    TextView textTotalTime;
    @BindView(R.id.textAttractionDetail)
    TextView textAttractionDetail;
    @BindView(R.id.layoutDescriptionView)
    LinearLayout layoutDescriptionView;
    @BindView(R.id.layoutDots)
    LinearLayout layoutDots;

    private AttractionFile fileObject;
    /**
     * Created in onCreate, connected and started only after a successful attraction fetch, stopped
     * when a matching beacon is seen, and set to null in onDestroy so later fetch callbacks do not
     * restart it.
     */
    private ProximityManager proximityManager;
    /**
     * Created once and reused for every song through reset() in playSong; released only in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * True while the pause button has paused the song, so play resumes it instead of starting over.
     */
    private boolean paused;
    private String audioFileName;
    private TimeHandler timeHandler = new TimeHandler();
    /**
     * Messenger to the bound music service; null until mConnection reports a connection and again
     * after a disconnect.
     */
    private Messenger outgoingMessenger = null;
    /**
     * True between onServiceConnected and either onServiceDisconnected or the unbind in onStop, so
     * onStop unbinds at most once.
     */
    private boolean mBound;
    private AttractionDetailsAdapter attractionDetailsAdapter;
    private Handler mHandler = new Handler();
    /**
     * The institute's attractions from the latest fetch; checkNearbyBeacons matches detected
     * beacons against this list, so it is empty until the first fetch succeeds.
     */
    private List<InstituteAttractionResponse> attractionResponses = new ArrayList<>();
    private List<AttractionFile> attractionFiles = new ArrayList<>();
    /**
     * Rebuilt on every addBottomDots call, one dot per entry of attractionFiles.
     */
    private TextView[] dots;

    /**
     * Runs timerRunnable on the main thread; its callbacks are removed in onDestroy before the
     * time is uploaded.
     */
    Handler visitorCountTimeHandler = new Handler();
    /**
     * Wall-clock time in milliseconds when startTimer ran; the elapsed time is always measured
     * from here, not summed tick by tick.
     */
    long startTime = 0L;

    /**
     * Whole seconds on this screen, recomputed each tick and sent by uploadVisitorTimeSpent.
     */
    int timeSpentOnAttraction = 0;
    /**
     * Reposts itself every second, so the count can lag by up to a second; for example 2,999 ms
     * elapsed becomes 2 seconds through integer division.
     */
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            long millis = System.currentTimeMillis() - startTime;

            int seconds = (int) (millis / 1000);


            timeSpentOnAttraction = seconds;

            Log.d("TIMER", String.format("%02d", seconds));

            visitorCountTimeHandler.postDelayed(this, 1000);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute_attraction_details);
        ButterKnife.bind(this);

        // The beacon SDK is initialized before ProximityManagerFactory.create, which the next line
        // needs.
        KontaktSDK.initialize("YOUR_KONTAKT_API_KEY");

        // Only the listeners and configuration are set here; connecting and scanning wait for
        // fetchAttractions so there is a list to match beacons against.
        proximityManager = ProximityManagerFactory.create(this);

        // Configure proximity manager basic options
        proximityManager.setIBeaconListener(createIBeaconListener());
        proximityManager.setEddystoneListener(createEddystoneListener());

        // Low-latency ranging with monitoring on gives frequent device updates, each of which
        // reaches the iBeacon listener and so checkNearbyBeacons.
        proximityManager.configuration()
                .scanMode(ScanMode.LOW_LATENCY)
                .scanPeriod(ScanPeriod.RANGING)
                .activityCheckConfiguration(ActivityCheckConfiguration.MINIMAL)
                .forceScanConfiguration(ForceScanConfiguration.MINIMAL)
                .deviceUpdateCallbackInterval(100) // No of milliseconds to Update Beacon distance.
                .rssiCalculator(RssiCalculators.DEFAULT)//Filtering the RSSI value
                .monitoringEnabled(true)
                .monitoringSyncInterval(1);


        // The ATTRACTION extra is read again in several methods rather than kept in a field; each
        // read gives this screen's attraction.
        InstituteAttractionResponse attractionResponse = getIntent().getParcelableExtra("ATTRACTION");

        textAttractionTitle.setText(attractionResponse.getTitle());
        textAttractionDetail.setText(attractionResponse.getInfo());

        buttonGoBack.setOnClickListener(this);
        textAttractionDetail.setOnClickListener(this);
        audioSeekbar.setOnSeekBarChangeListener(this);

        buttonPlay.setOnClickListener(this);
        buttonPause.setOnClickListener(this);
        buttonMute.setOnClickListener(this);
        layoutDescriptionView.setOnClickListener(this);
        buttonUnmute.setOnClickListener(this);
        buttonFastPrevious.setOnClickListener(this);
        buttonFastForward.setOnClickListener(this);

        // Start in the stopped state: only the play button shows until a song starts.
        buttonPause.setVisibility(View.GONE);
        buttonPlay.setVisibility(View.VISIBLE);

        // The adapter is built before the timer and the count call; the beacon fetch happens later
        // in onResume.
        setUpAdapter();
        startTimer();
        increaseAttractionCounter();

    }

    /**
     * Posts this attraction's id once per onCreate so the server can count a visit; success is
     * ignored and failure only shows a toast.
     */
    private void increaseAttractionCounter() {
        InstituteAttractionResponse attractionResponse = getIntent().getParcelableExtra("ATTRACTION");

        Connection.with(this, "update_attraction_count.php")
                .addParameter("attraction_id", attractionResponse.getId())
                .performNetworkCall((new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(InstituteAttractionDetailsActivity.this, getString(R.string.failedToUpdateAttractionCount), Toast.LENGTH_SHORT).show();

                    }
                }), true);

    }

    /**
     * Marks the start time and runs timerRunnable at once, after which it repeats every second
     * until onDestroy removes it.
     */
    private void startTimer() {
        startTime = System.currentTimeMillis();
        visitorCountTimeHandler.postDelayed(timerRunnable, 0);
    }

    /**
     * Refetches on every resume, so returning to the screen refreshes the attraction list and
     * restarts scanning.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchAttractions();
    }

    /**
     * Eddystone devices are only logged; matching to attractions uses iBeacons alone.
     */
    private EddystoneListener createEddystoneListener() {
        return new SimpleEddystoneListener() {
            @Override
            public void onEddystoneDiscovered(IEddystoneDevice eddystone, IEddystoneNamespace namespace) {
                Log.i("Sample", "Eddystone discovered: " + eddystone.toString());
            }
        };
    }

    /**
     * connect() binds the SDK's scanning service asynchronously, so startScanning is called only
     * from onServiceReady once that service is ready.
     */
    private void startScanning() {
        proximityManager.connect(new OnServiceReadyListener() {
            @Override
            public void onServiceReady() {
                proximityManager.startScanning();
            }
        });
    }

    /**
     * Method to iBeacon devices found while scanning, distance calculations based on RSSI and TxPower value */

    private IBeaconListener createIBeaconListener() {
        // Each discovered iBeacon is turned into a Beacon and handed to checkNearbyBeacons; the
        // distance computed here goes only to the log.
        return new SimpleIBeaconListener() {
            @Override
            public void onIBeaconDiscovered(IBeaconDevice ibeacon, IBeaconRegion region) {


                Log.d("Sample", "Region discovered: " + ibeacon.toString());

                // Log-distance estimate with a path-loss factor of 2: exponent = (mTxPower - rssi)
                // / 20. For an RSSI of -79, exponent = (-69 + 79) / 20 = 0.5 and distance = 10^0.5
                // ≈ 3.16.
                int mTxPower = -69;
                double distance;
                double exponent = (mTxPower - ibeacon.getRssi()) / (10 * 2.0);
                Log.d("DistanceIII", "Value " + exponent);
                distance = Math.pow(10, exponent);
                Log.d("Distance", "Value " + exponent + " " + distance + " Rssi " + ibeacon.getRssi());

                // The fourth argument is passed as an empty string; matching below reads only the
                // major and minor numbers.
                Beacon beacon = new Beacon(ibeacon.getProximityUUID(), ibeacon.getMajor(), ibeacon.getMinor(), "", ibeacon.getUniqueId());
                checkNearbyBeacons(beacon);

            }
        };
    }

    /**
     * Decides whether a detected beacon points to a different attraction. The numbers are compared
     * as strings, case-insensitively, against the attraction's stored major and minor values.
     */
    private void checkNearbyBeacons(Beacon beacon) {
        InstituteAttractionResponse attractionResponse = getIntent().getParcelableExtra("ATTRACTION");


        // Skips the beacon belonging to the current attraction: with major 1 and minor 5 on both
        // sides the whole check is skipped. Differing in either number is enough to go on.
        if (!String.valueOf(beacon.getMajorNumber()).equalsIgnoreCase(attractionResponse.getMajorNumber())
                || !String.valueOf(beacon.getMinorNumber()).equalsIgnoreCase(attractionResponse.getMinorNumber())) {

            // Every attraction in the list whose major and minor both match stops scanning and
            // opens a dialog.
            for (InstituteAttractionResponse instituteAttractionResponse : attractionResponses) {

                Log.d("Beacon", beacon.getProximityUuid() + " " + instituteAttractionResponse.getBeaconId());

                if (String.valueOf(beacon.getMajorNumber()).equalsIgnoreCase(instituteAttractionResponse.getMajorNumber())
                        && String.valueOf(beacon.getMinorNumber()).equalsIgnoreCase(instituteAttractionResponse.getMinorNumber())) {
                    // Scanning is stopped before the dialog so further updates do not raise more
                    // dialogs while one is open; fetchAttractions restarts it.
                    if (proximityManager != null) {
                        proximityManager.stopScanning();
                    }
                    showDialogPopup(instituteAttractionResponse);

                }
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Fills attractionFiles from the extra, appends a video entry when there is a video file,
     * keeps the audio name for the player and sets up the carousel. Without an ATTRACTION extra
     * nothing is built and the adapter stays null.
     */
    private void setUpAdapter() {
        InstituteAttractionResponse attractionResponse = getIntent().getParcelableExtra("ATTRACTION");

        if (attractionResponse != null) {

            attractionFiles.addAll(attractionResponse.getFiles());

            // Null and empty names both skip the video entry.
            if (attractionResponse.getVideoFileName() != null && !attractionResponse.getVideoFileName().equalsIgnoreCase("")) {

                // The check is by substring, so a name such as "clip.mp4" passes, as does any name
                // that contains ".mp4" anywhere. The video entry always goes after the listed
                // files.
                if (attractionResponse.getVideoFileName().contains(".mp4") || attractionResponse.getVideoFileName().contains(".flv") ||
                        attractionResponse.getVideoFileName().contains(".3gp")) {
                    AttractionFile attractionFile = new AttractionFile();
                    attractionFile.setFileType("video");
                    attractionFile.setVideoFile(attractionResponse.getVideoFileName());
                    attractionFiles.add(attractionFile);
                }
            }

            // Checked later, when play is pressed, not here.
            audioFileName = attractionResponse.getAudioFileName();


            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

            attractionsListView.setLayoutManager(linearLayoutManager);
            attractionDetailsAdapter = new AttractionDetailsAdapter(this, attractionFiles, this);
            attractionsListView.setAdapter(attractionDetailsAdapter);

            // Dots are redrawn when the scroll state changes, using the first visible item as the
            // current page, so a page that is only partly scrolled into view counts as current.
            attractionsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    addBottomDots(linearLayoutManager.findFirstVisibleItemPosition());
                }
            });

            // With no files no dots are drawn, since addBottomDots would need an entry at index 0.
            if (attractionFiles.size() != 0)
                addBottomDots(0);
        }
    }

    /**
     * Replaces all dot views with one bullet per file, each coloured with
     * colorsInactive[currentPage], then colours the current page's dot with
     * colorsActive[currentPage]. Both arrays are indexed by the page position, so each needs an
     * entry for every page that can become current.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[attractionFiles.size()];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        // Old dots are removed first, so repeated scroll events do not pile up views.
        layoutDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);

            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setPadding(32, 0, 32, 0);
            dots[i].setTextColor(colorsInactive[currentPage]);
            layoutDots.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Routes all button and text taps by view id; ids not listed here do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonGoBack:
                finish();
                break;

            // Tapping the text or its container hides the description panel; onAttractionClicked
            // is what shows it again.
            case R.id.textAttractionDetail:
                layoutDescriptionView.setVisibility(View.GONE);

                break;
            case R.id.layoutDescriptionView:
                layoutDescriptionView.setVisibility(View.GONE);
                break;

            case R.id.buttonFastForward:
                onSeekForward();
                break;
            case R.id.buttonFastPrevious:
                onSeekPrevious();
                break;
            case R.id.buttonPlay:
                onButtonPlayPauseAudioClicked();
                break;
            case R.id.buttonPause:
                onButtonPauseClicked();
                break;
            case R.id.buttonMute:
                onButtonMuteClicked();
                break;
            case R.id.buttonUnmute:
                onButtonUnmuteClicked();
                break;
        }
    }

    /**
     * Removes the pending progress task before seeking so two copies never run, then restarts it.
     * From 3,000 ms this seeks to max(0, -2,000) = 0.
     */
    private void onSeekPrevious() {
        mHandler.removeCallbacks(mUpdateTimeTask);

        // rewind by 5 seconds, not before the start
        mediaPlayer.seekTo(Math.max(0, mediaPlayer.getCurrentPosition() - 5000));
        updateProgressBar();
    }

    /**
     * With a 60,000 ms duration at 58,000 ms, this seeks to min(60,000, 63,000) = 60,000.
     */
    private void onSeekForward() {
        mHandler.removeCallbacks(mUpdateTimeTask);

        // forward by 5 seconds, not past the end
        mediaPlayer.seekTo(Math.min(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition() + 5000));
        updateProgressBar();
    }

    /**
     * Swaps the buttons back to play. The progress task keeps running, so the display stays at the
     * paused position.
     */
    private void onButtonPauseClicked() {

        buttonPause.setVisibility(View.GONE);
        buttonPlay.setVisibility(View.VISIBLE);

        if (mediaPlayer != null) {
            // Records whether something was actually playing. If play was pressed but the player
            // was still preparing, paused stays false and the next play press loads the song again
            // through playSong.
            paused = mediaPlayer.isPlaying();
            mediaPlayer.pause();
        }

    }

    /**
     * Unmutes the same five streams that onButtonMuteClicked mutes and swaps the two buttons back.
     */
    private void onButtonUnmuteClicked() {
        buttonMute.setVisibility(View.VISIBLE);
        buttonUnmute.setVisibility(View.GONE);
        AudioManager amanager = (AudioManager) getSystemService(AUDIO_SERVICE);
        amanager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
        amanager.setStreamMute(AudioManager.STREAM_ALARM, false);
        amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        amanager.setStreamMute(AudioManager.STREAM_RING, false);
        amanager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
    }

    /**
     * Mutes device-wide streams through AudioManager, not just this player, and shows the unmute
     * button in place of mute.
     */
    private void onButtonMuteClicked() {
        buttonMute.setVisibility(View.GONE);
        buttonUnmute.setVisibility(View.VISIBLE);
        AudioManager amanager = (AudioManager) getSystemService(AUDIO_SERVICE);
        amanager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
        amanager.setStreamMute(AudioManager.STREAM_ALARM, true);
        amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        amanager.setStreamMute(AudioManager.STREAM_RING, true);
        amanager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
    }

    /**
     * Resumes in place after a pause; otherwise it checks the audio file name and loads the song
     * from the start. A missing or empty name, or one without ".mp3", ".flv" or ".wav" anywhere in
     * it, only shows a toast.
     */
    private void onButtonPlayPauseAudioClicked() {

        if (paused) {
            paused = false;
            mediaPlayer.start();
            buttonPause.setVisibility(View.VISIBLE);
            buttonPlay.setVisibility(View.GONE);
        } else {
            if (audioFileName != null && !audioFileName.equalsIgnoreCase("")) {

                // Pause shows straight away while the song is still preparing; onPrepared sets the
                // same state again once playback starts.
                if (audioFileName.contains(".mp3") || audioFileName.contains(".flv") || audioFileName.contains(".wav")) {
                    playSong();
                    buttonPause.setVisibility(View.VISIBLE);
                    buttonPlay.setVisibility(View.GONE);


                } else {
                    Toast.makeText(this, getString(R.string.fileExtensionNotMatched), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.noAudioFile), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Sends PLAY_SONG to the bound service with this activity's messenger as replyTo, so the
     * service's replies reach IncomingMessengerHandler; it needs outgoingMessenger to be set by
     * mConnection first.
     */
    private void sendPlaySongMessage() {
        try {
            Message msg = Message.obtain(null, MusicStreamService.PLAY_SONG, 0, 0);
            msg.obj = "http://203.0.113.14:3000/music/3.mp3";
            msg.replyTo = incomingMessenger;
            outgoingMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Stops playback and the update loop when the screen leaves the foreground. Playing again
        // goes through playSong and its reset, so only the play button shows.
        if (mediaPlayer != null)
            mediaPlayer.stop();
        paused = false;
        buttonPause.setVisibility(View.GONE);
        buttonPlay.setVisibility(View.VISIBLE);
        if (mHandler != null)
            mHandler.removeCallbacks(mUpdateTimeTask);

        super.onPause();
    }

    /**
     * Called by the carousel adapter to show or hide the description panel.
     */
    @Override
    public void onAttractionClicked(boolean isVisible) {
        if (isVisible)
            layoutDescriptionView.setVisibility(View.VISIBLE);
        else
            layoutDescriptionView.setVisibility(View.GONE);
    }

    @Override
    public void onSongPlayingStarted(AttractionFile file) {

    }

    /**
     * Loads the attraction's audio from Constants.IMAGE_URL_FOR_ATTRACTION plus the file name and
     * plays it once prepared. Setup exceptions are only printed, leaving the buttons as set by the
     * caller.
     */
    public void playSong() {

        try {
            // reset() returns the player to the idle state, so setDataSource is allowed whatever
            // state the player was in. This includes after stop() in onPause. The update loop of an
            // earlier song is removed first, since it must not read the player while it prepares.
            mHandler.removeCallbacks(mUpdateTimeTask);
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setDataSource(this, Uri.parse(
                    Constants.IMAGE_URL_FOR_ATTRACTION + audioFileName));

            // prepareAsync returns at once; playback and the progress loop begin only in
            // onPrepared.
            mediaPlayer.prepareAsync();
            audioSeekbar.setProgress(0);
            // Max 100 matches the percentage from getProgressPercentage that the progress task
            // writes into the bar.
            audioSeekbar.setMax(100);

            // Starts playback, begins the 100 ms progress loop and shows the pause button.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Media Player is ready

                    mediaPlayer.start();
                    updateProgressBar();
                    buttonPlay.setVisibility(View.GONE);
                    buttonPause.setVisibility(View.VISIBLE);
                }
            });

            // At the end only the buttons change, and paused is left false, so the next play press
            // reloads the song through playSong.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    buttonPlay.setVisibility(View.VISIBLE);
                    buttonPause.setVisibility(View.GONE);
                }
            });

            // Stops the progress loop and resets the player, so nothing reads a player in the
            // error state, then returns the controls to play.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("Error", "Error playing song");
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    if (mediaPlayer != null)
                        mediaPlayer.reset();

                    buttonPlay.setVisibility(View.VISIBLE);
                    buttonPause.setVisibility(View.GONE);

                    Toast.makeText(InstituteAttractionDetailsActivity.this, getString(R.string.errorPlayingSong), Toast.LENGTH_SHORT).show();
                    // Returning false tells MediaPlayer the error was not handled, so it also
                    // calls the completion listener above.
                    return false;
                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The first update runs after 100 ms; the task then keeps reposting itself.
     */
    private void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Reads the player's duration and position every 100 ms and shows them as times and a 0–100
     * bar position. It never stops itself; only removeCallbacks in the seek, pause-screen, seek
     * bar, error and playSong paths ends it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = mediaPlayer.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();

            // Displaying Total Duration time
            textTotalTime.setText(timeHandler.milliSecondsToTimer(totalDuration));
            // Displaying time completed playing
            textCurrentTime.setText(String.format("%s / ", timeHandler.milliSecondsToTimer(currentDuration)));

            // Updating progress bar
            int progress = timeHandler.getProgressPercentage(currentDuration, totalDuration);

            Log.d("DurationProgress", String.valueOf(progress));

            audioSeekbar.setProgress(progress);
            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };


    /**
     * Left empty: seeking happens when the drag ends, not on each change.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Stops the progress task while dragging so it does not move the thumb under the user's
     * finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);

    }

    /**
     * Maps the bar's 0–100 position back to milliseconds with timeHandler.progressToTimer, seeks
     * there and restarts the progress loop.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mediaPlayer.getDuration();
        int currentPosition = timeHandler.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        mediaPlayer.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }

    /**
     * Shows the beacon layout full screen with no countdown or buttons wired up.
     */
    private void showCustomDialog() {

        Dialog alertBuilder = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar);
        alertBuilder.setContentView(R.layout.custom_beacon_notifier_dialog);
        alertBuilder.show();

    }

    /**
     * Shows the matched attraction's title with a six-second countdown. Cancel closes the dialog
     * and refetches, which restarts scanning; if the countdown ends with the dialog still open,
     * this screen is replaced by one for that attraction.
     */
    private void showDialogPopup(final InstituteAttractionResponse instituteAttractionResponse) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the custom layout draw its own shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.custom_beacon_notifier_dialog);

        TextView textCounter = dialog.findViewById(R.id.textTimer);
        TextView textBeaconName = dialog.findViewById(R.id.textBeaconName);
        textBeaconName.setText(instituteAttractionResponse.getTitle());
        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                fetchAttractions();
            }
        });

        // Counts down 6,000 ms with a tick about every 1,000 ms.
        new CountDownTimer(6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left by integer division: 4,999 ms shows as " 4 ".
                textCounter.setText(String.format(" %s ", String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Cancel dismissed the dialog, or the screen is gone: stay on this attraction.
                if (!dialog.isShowing() || isDestroyed())
                    return;
                dialog.dismiss();
                // Opens a fresh instance for the new attraction and passes the same INSTITUTE
                // extra on, so the new screen can fetch the same list; this one finishes, and its
                // onDestroy uploads the time spent here.
                Intent intent = new Intent(InstituteAttractionDetailsActivity.this, InstituteAttractionDetailsActivity.class);
                intent.putExtra("ATTRACTION", instituteAttractionResponse);
                intent.putExtra("INSTITUTE", getIntent().<InstituteResponse>getParcelableExtra("INSTITUTE"));
                startActivity(intent);
                InstituteAttractionDetailsActivity.this.finish();

            }
        }.start();

        dialog.show();
    }

    /**
     * Loads the institute's attractions from the server, replaces attractionResponses with them
     * and then restarts beacon scanning. Failure only shows a toast and leaves the old list and
     * scan state unchanged.
     */
    private void fetchAttractions() {

        InstituteResponse instituteResponse = getIntent().getParcelableExtra("INSTITUTE");

        if (instituteResponse != null) {


            // The institute id goes into the query string of the path.
            Connection.with(this, "get_attractions.php?institute_id=" + instituteResponse.getId())
                    .performNetworkCallForArray(new ArrayResponseCallback() {
                        @Override
                        public void onSuccess(JsonArray jsonObject) {
                            if (jsonObject != null) {

                                // The list is cleared and refilled rather than appended to, so
                                // repeated resumes do not duplicate attractions.
                                attractionResponses.clear();
                                List<InstituteAttractionResponse> temp = new Gson().fromJson(jsonObject.toString(),
                                        new TypeToken<List<InstituteAttractionResponse>>() {
                                        }.getType());

                                attractionResponses.addAll(temp);
                                // Stops any running scan before reconnecting, so each fetch begins
                                // a single fresh scan against the new list. Without an INSTITUTE
                                // extra, nothing is fetched and scanning never starts; after
                                // onDestroy has dropped the manager, nothing starts either.
                                if (proximityManager != null) {
                                    proximityManager.stopScanning();
                                    startScanning();
                                }
                            }

                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(InstituteAttractionDetailsActivity.this, getString(R.string.failedToFetchAttraction), Toast.LENGTH_SHORT).show();
                        }
                    }, false);
        }
    }

    /**
     * Handed to the service as replyTo, so its replies run on IncomingMessengerHandler on the main
     * thread.
     */
    private Messenger incomingMessenger = new Messenger(new IncomingMessengerHandler());

    /**
     * Handles the service's replies: each SONG_STARTED message updates the time labels and bar,
     * and then asks for the next update, so the service's replies keep the loop going.
     */
    class IncomingMessengerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // progress update from the bound service
                case MusicStreamService.SONG_STARTED:
                    updateProgressBar(msg);
                    break;
            }
        }

        /**
         * Reads totalTime and currentDuration in milliseconds from the message bundle and shows
         * them the same way mUpdateTimeTask does. The send below needs outgoingMessenger to be
         * set.
         */
        private void updateProgressBar(Message msg) {
            try {

                Bundle bundle = msg.getData();
                long totalTime = bundle.getLong("totalTime");
                long currentTime = bundle.getLong("currentDuration");
                Log.d("SONG", totalTime + " converted " + timeHandler.milliSecondsToTimer(totalTime));
                Log.d("SONG", currentTime + " converted " + timeHandler.milliSecondsToTimer(currentTime));


                // Displaying Total Duration time
                textTotalTime.setText(timeHandler.milliSecondsToTimer(totalTime));
                // Displaying time completed playing
                textCurrentTime.setText(String.format("%s / ", timeHandler.milliSecondsToTimer(currentTime)));

                // Updating progress bar
                int progress = timeHandler.getProgressPercentage(currentTime, totalTime);

                audioSeekbar.setProgress(progress);


                // ask the bound service for the next progress update
                Message message = Message.obtain(null, MusicStreamService.GET_SONG_PROGRESS);
                message.replyTo = incomingMessenger;
                message.obj = "Get Progress";
                // A RemoteException here is only printed, which ends the request loop until
                // another SONG_STARTED arrives.
                outgoingMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unbinds from the music service when the screen is no longer visible; mBound keeps this from
     * unbinding twice.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
    }

    /**
     * default service connection handler method, to retrieve reference of bound service
     */

    private ServiceConnection mConnection = new ServiceConnection() {

        // Wraps the service's binder in a Messenger so messages can be sent to it.
        public void onServiceConnected(ComponentName className, IBinder service) {
            outgoingMessenger = new Messenger(service);
            mBound = true;

        }

        // Called if the service goes away unexpectedly; the messenger is dropped so it is no
        // longer used.
        public void onServiceDisconnected(ComponentName className) {
            outgoingMessenger = null;
            mBound = false;

        }
    };

    /**
     * Shuts down the scan, the player and the adapter's audio, stops the seconds loop so the count
     * is fixed, then uploads it.
     */
    @Override
    protected void onDestroy() {
        // Disconnecting ends scanning; nulling the field stops a fetch callback that arrives late
        // from scanning again.
        proximityManager.disconnect();//Stop beacon scanning
        proximityManager = null;
        mediaPlayer.release();
        // The adapter may be playing media of its own, separate from mediaPlayer.
        attractionDetailsAdapter.stopAudioIfPlaying();

        // Removing the timer first fixes timeSpentOnAttraction at its last tick before the upload
        // reads it.
        visitorCountTimeHandler.removeCallbacks(timerRunnable);
        Log.d("TImeWHILELEAVING", "" + timeSpentOnAttraction);

        uploadVisitorTimeSpent();

        super.onDestroy();

    }

    /**
     * Posts the attraction id and the whole seconds spent here. A "success" status calls finish();
     * any other status or a failure shows a toast.
     */
    private void uploadVisitorTimeSpent() {
        InstituteAttractionResponse attractionResponse = getIntent().getParcelableExtra("ATTRACTION");

        Connection.with(this, "visitors_count.php")
                .addParameter("attraction_id", attractionResponse.getId())
                .addParameter("time", String.valueOf(timeSpentOnAttraction))
                .performNetworkCall((new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {

                        // A null response does nothing; a response without a "status" field would
                        // throw at get(...).getAsString().
                        if (jsonObject != null)
                            if (jsonObject.get("status").getAsString().equalsIgnoreCase("success")) {

                                finish();
                            } else {
                                Toast.makeText(InstituteAttractionDetailsActivity.this, getString(R.string.failedToUploadTimeSpentOnAttraction), Toast.LENGTH_SHORT).show();
                            }
                    }

                    @Override
                    public void onFailure(String error) {

                        Toast.makeText(InstituteAttractionDetailsActivity.this, getString(R.string.failedToUploadTimeSpentOnAttraction), Toast.LENGTH_SHORT).show();

                    }
                }), true);

    }
}
