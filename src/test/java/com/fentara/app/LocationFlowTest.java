/*
 * Robolectric tests of what follows a successful sign-up: the location permission dialog, the
 * request for location settings when no provider is on, Bluetooth, and the start of the dashboard.
 * signedUp sets the providers, registers a new email and taps allow access; grant then answers the
 * permission request as granted. dashboard drains the started-activity queue, so each call sees
 * only starts since the previous one.
 */
package com.fentara.app;

import static android.Manifest.permission.*;
import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.fentara.app.activities.SignUpActivity;
import com.fentara.app.activities.dashboard.DashboardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;

public class LocationFlowTest extends AppTestBase {
    /**
     * Order matters: requests are compared with assertArrayEquals against this array.
     */
    private static final String[] PERMS = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
    /**
     * The application's location manager, whose shadow sets providers and sends fixes.
     */
    private final LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);

    /** "allow access": both permissions asked with code 45. */
    private static void allowAccess(SignUpActivity a) {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonAllowAccess).performClick();
        var r = shadowOf(a).getLastRequestedPermission();
        assertEquals(45, r.requestCode);
        assertArrayEquals(PERMS, r.requestedPermissions);
    }

    private SignUpActivity signedUp(boolean gps) throws Exception {
        // Only GPS follows the flag and network is always off, so false leaves no provider
        // enabled.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SignUpActivity a = SignUpTest.signUpScreen();
        SignUpTest.signUp(a, SignUpTest.email());
        waitForToast("Registered Successfully");
        allowAccess(a);
        return a;
    }

    private static void grant(SignUpActivity a) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // Grants in the shadow first, then calls the callback by hand with code 45; 0 is
        // PERMISSION_GRANTED for both entries.
        a.onRequestPermissionsResult(45, PERMS, new int[]{0, 0});
    }

    /** Dashboard started since the last look. */
    private static boolean dashboard(SignUpActivity a) {
        // Stops at the first dashboard start; any intents started after it stay queued.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (new ComponentName(a, DashboardActivity.class).equals(i.getComponent())) return true;
        return false;
    }

    // Job 7: refused: the dialog again; granted, GPS on: location fetched, Bluetooth on, dashboard.
    @Test
    public void refusedAsksAgainGrantedOpensDashboard() throws Exception {
        SignUpActivity a = signedUp(true);
        // -1 is PERMISSION_DENIED; a refusal must bring back the dialog and a new request.
        a.onRequestPermissionsResult(45, PERMS, new int[]{-1, -1});
        allowAccess(a);
        assertFalse(dashboard(a));
        // Bluetooth starts off, so the assertion after the grant shows the flow switched it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        grant(a);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.37);
        // The fix's latitude must reach the application object unchanged, hence the 0 delta.
        shadowOf(lm).simulateLocation(fix);
        waitFor(() -> dashboard(a));
        assertEquals(52.37, ((Ekho) a.getApplication()).getLocationObject().getLatitude(), 0);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    private static Intent settingsAsked(SignUpActivity a) throws Exception {
        // A one-slot array lets the lambda keep the intent it polled. Each poll takes an intent
        // off the queue, and only one with request code 3 ends the wait.
        var r = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (r[0] = shadowOf(a).getNextStartedActivityForResult()) != null && r[0].requestCode == 3);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, r[0].intent.getAction());
        return r[0].intent;
    }

    // Job 7: all providers off: location settings; cancel asks again; OK opens the dashboard.
    @Test
    public void providersOffAskForLocationSettings() throws Exception {
        SignUpActivity a = signedUp(false);
        grant(a);
        // Cancelling the settings screen must start the same request again, not the dashboard.
        shadowOf(a).receiveResult(settingsAsked(a), RESULT_CANCELED, null);
        Intent again = settingsAsked(a);
        assertFalse(dashboard(a));
        shadowOf(a).receiveResult(again, RESULT_OK, null);
        waitFor(() -> dashboard(a));
    }

    // Jobs 7, 8, 13 on a device without Bluetooth: the grant goes on to the dashboard; it and the attractions list open.
    @Test
    public void withoutBluetoothHardwareScreensStillOpen() throws Exception {
        Intent list = attractionsIntent("Harbour Lantern Museum");
        // Denied up front so sign-up stops at the permission dialog rather than going straight on.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMS);
        SignUpActivity a = signedUp(true);
        // Declared unsupported, so there is no default adapter; the grant and both screens must
        // still open without it.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        grant(a);
        waitFor(() -> dashboard(a));
        open(new Intent(a, DashboardActivity.class));
        open(list);
    }
}
