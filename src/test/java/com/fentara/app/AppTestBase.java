/*
 * Base for the app's Robolectric tests. It starts one ApiServer for the whole run, points the app
 * at it through the ekho.server system property, and offers helpers that drive the real screens.
 * The navigation helpers build on each other: dashboard, then reminderIntent, discoverIntent,
 * attractionsIntent and detailsIntent, each opening the previous intent and clicking through to
 * the next. waitFor is the shared loop that lets main-looper messages and background threads
 * finish, and rangeBeacon feeds synthetic advertisements to the shadow BLE scanner.
 */
package com.fentara.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fentara.app.activities.dashboard.DashboardActivity;

import apiserver.ApiServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.ArrayList;
import java.util.UUID;

import java.util.concurrent.Callable;

/** Starts the stand-in server once and points the app at it; helpers to let the app run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server field is static, so later test classes in the same JVM reuse the first server
        // instead of starting another one. Port 0 lets the OS pick a free port, which port() then
        // reports.
        if (server == null) {
            server = ApiServer.start(0, "stubs/data.json");
            System.setProperty("ekho.server", "http://127.0.0.1:" + server.port());
        }
    }

    /** Runs the main looper until the condition holds (background work included), at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper so that posts from background threads, such as
        // Connection's Handler, get delivered. It then checks the condition and sleeps 20 ms to
        // let those threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Picasso hands its result over on a delayed message: the clock runs while waiting. */
    protected static void waitForImage(final ImageView image) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null;
        });
    }

    /** Runs the call while requests to the endpoint go to a closed port (the server stays up). */
    protected static void unreachable(final String endpoint, Callable<?> call) throws Exception {
        // Binding to port 0 and closing the socket at once yields a port number that nothing
        // listens on, so connections through the proxy below are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        final Proxy dead = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed.getLocalPort()));
        ProxySelector normal = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only URIs whose path ends with the endpoint go to the closed port; everything
                // else connects directly, so other requests still reach the server.
                return Collections.singletonList(uri.getPath().endsWith(endpoint) ? dead : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            call.call();
        } finally {
            // The selector is restored in finally, so a failing call does not leave later tests
            // with the dead route.
            ProxySelector.setDefault(normal);
        }
    }

    protected static Intent nextStarted(final Activity activity) throws Exception {
        // A one-element array carries the value out of the lambda, because the locals a lambda
        // captures must be effectively final.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        // The class is loaded by the name in the intent's component, so the intent must name its
        // target explicitly; the cast to T is unchecked.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Idling after the click runs whatever the click handler posted to the main looper before
        // the caller checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's part: both location permissions, GPS on with a fix, Bluetooth on. */
    protected static void deviceReady() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.37);
        fix.setLongitude(4.89);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    protected static View markerView(Activity dashboard, String title) {
        ArrayList<View> found = new ArrayList<>();
        // This returns the first view whose content description contains the title, ignoring case,
        // or null if there is none.
        dashboard.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The dashboard once its map shows the institutes fetched from the server. */
    protected static DashboardActivity dashboard() throws Exception {
        deviceReady();
        final DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // It returns only once this marker view exists, which means the institutes request has
        // completed and the map is populated.
        waitFor(() -> markerView(dashboard, "Harbour Lantern Museum") != null);
        return dashboard;
    }

    /** Dashboard: the institute's marker, then Discover; the intent that opens ReminderActivity. */
    protected static Intent reminderIntent(String institute) throws Exception {
        DashboardActivity dashboard = dashboard();
        markerView(dashboard, institute).performClick();
        click(dashboard, R.id.buttonDiscoverAttraction);
        return nextStarted(dashboard);
    }

    protected static Intent discoverIntent(String institute) throws Exception {
        Activity reminder = open(reminderIntent(institute));
        click(reminder, R.id.buttonGotIt);
        return nextStarted(reminder);
    }

    protected static Intent attractionsIntent(String institute) throws Exception {
        Activity discover = open(discoverIntent(institute));
        click(discover, R.id.buttonViewAttractions);
        return nextStarted(discover);
    }

    /** Delivers one iBeacon advertisement to every running BLE scan. */
    protected static void rangeBeacon(String uuid, int major, int minor) throws Exception {
        UUID id = UUID.fromString(uuid);
        // The buffer is exactly 30 bytes: 9 fixed header bytes, 16 for the UUID as two longs, 2
        // each for major and minor, and 1 final byte. The cast to short keeps the low 16 bits, so
        // 100 is written as 0x00 0x64.
        ByteBuffer adv = ByteBuffer.allocate(30).put(new byte[]{2, 1, 6, 26, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15})
                .putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits())
                .putShort((short) major).putShort((short) minor).put((byte) -59);
        // parseFromBytes is reached through reflection and turns the raw bytes into a ScanRecord.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, adv.array()));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), record, -65, 0);
        // The loop runs over a copy, because a callback may stop its scan while handling the
        // result, and that removes it from the shadow's list.
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettings_ALL_MATCHES, result);
        }
        // Idling lets the work the callbacks posted to the main looper, such as list updates or
        // dialogs, run before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final int ScanSettings_ALL_MATCHES = 1;

    protected static boolean scanning() {
        return !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty();
    }

    /** Attractions list: a ranged beacon lists its attraction; tapping the row opens its details. */
    protected static Intent detailsIntent(String institute, int major, int minor) throws Exception {
        final Activity list = open(attractionsIntent(institute));
        // The beacon is sent only after a scan is registered, because rangeBeacon reaches only the
        // callbacks that already exist.
        waitFor(() -> scanning());
        rangeBeacon(BEACON_UUID, major, minor);
        final RecyclerView rows = list.findViewById(R.id.attractionsListView);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        return nextStarted(list);
    }

    protected static final String BEACON_UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";
}
