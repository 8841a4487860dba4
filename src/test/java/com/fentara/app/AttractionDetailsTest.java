/*
 * End-to-end checks of the attraction details screen against the test server: what it shows, the
 * visit and time-spent counters it records on the server, and how it reacts to beacons of other
 * attractions. Each test reaches the screen by the dashboard-to-list path in AppTestBase, so a
 * failure may come from any earlier step.
 */
package com.fentara.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentara.app.activities.dashboard.attraction.InstituteAttractionDetailsActivity;
import com.fentara.app.entity.dashboard.InstituteAttractionResponse;
import com.fentara.app.entity.dashboard.InstituteResponse;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class AttractionDetailsTest extends AppTestBase {
    private static long kept(String map, String id) {
        // Reads one counter map that the server keeps, such as counts or time_spent, and returns
        // the value for an attraction id, or 0 if that id was never recorded.
        JsonObject m = server.kept().getAsJsonObject(map);
        return m.has(id) ? m.get(id).getAsLong() : 0;
    }

    private static int scans() {
        // Number of LE scans currently registered; the list screen and the details screen can each
        // hold one.
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().size();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    // Job 14: title, info, visit counted, files + video with dots, description panel, seconds spent uploaded on leaving.
    @Test
    public void showsAttractionCountsVisitAndUploadsTimeSpent() throws Exception {
        // The counters are read first because they persist across tests on the shared server, so
        // the assertions compare differences.
        long visits = kept("counts", "11"), spent = kept("time_spent", "11");
        Intent intent = detailsIntent("Harbour Lantern Museum", 100, 1);
        // before and after bracket the activity's setup, so the time it can have counted has known
        // bounds.
        long before = System.currentTimeMillis();
        ActivityController<InstituteAttractionDetailsActivity> c = Robolectric.buildActivity(InstituteAttractionDetailsActivity.class, intent).setup();
        long after = System.currentTimeMillis();
        InstituteAttractionDetailsActivity details = c.get();
        View root = details.getWindow().getDecorView();
        assertEquals("The Brass Lamp", text(root, R.id.textAttractionTitle));
        assertEquals("A lamp that never lit a real ship.", text(root, R.id.textAttractionDetail));
        waitFor(() -> kept("counts", "11") == visits + 1);
        RecyclerView strip = details.findViewById(R.id.attractionsListView);
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals(3, ((LinearLayout) details.findViewById(R.id.layoutDots)).getChildCount());
        View panel = details.findViewById(R.id.layoutDescriptionView);
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        waitFor(() -> strip.getChildCount() > 0);
        strip.getChildAt(0).findViewById(R.id.imageView).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        Thread.sleep(Math.max(0, after + 1000 - System.currentTimeMillis())); // the app counts wall-clock seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Leaving the screen is what triggers the time-spent upload that the next wait observes.
        c.pause().stop().destroy();
        // most is the upper bound in whole seconds: if 1.8 s passed since before, most is 1, and
        // the uploaded increase may not exceed it.
        long most = (System.currentTimeMillis() - before) / 1000;
        waitFor(() -> kept("time_spent", "11") > spent);
        assertTrue(kept("time_spent", "11") - spent <= most);
    }

    // Job 16: another attraction's beacon stops the scan and offers it for 6 s; Cancel keeps this one and scans again;
    // at zero its details replace this screen; the shown attraction's own beacon is ignored.
    @Test
    public void beaconOfAnotherAttractionOffersItsDetails() throws Exception {
        InstituteAttractionDetailsActivity details = open(detailsIntent("Harbour Lantern Museum", 100, 1));
        // the list screen keeps its own scan: 2 while this one scans too
        waitFor(() -> scans() == 2);
        // This is the shown attraction's own beacon, so no dialog appears and both scans keep
        // running.
        rangeBeacon(BEACON_UUID, 100, 1);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, scans());
        rangeBeacon(BEACON_UUID, 100, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View popup = dialog.getWindow().getDecorView();
        assertEquals("Fog Bell Room", text(popup, R.id.textBeaconName));
        // The countdown may already have ticked once by the time the text is read, so both 5 and 6
        // are accepted.
        assertTrue(text(popup, R.id.textTimer).matches("[56]"));
        // Showing the offer stops this screen's scan and leaves only the list screen's scan.
        assertEquals(1, scans());
        popup.findViewById(R.id.buttonCancel).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> scans() == 2);
        // Seven seconds is past the six-second countdown, so a leftover timer would already have
        // started something.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(details.isFinishing());
        rangeBeacon(BEACON_UUID, 100, 3);
        assertEquals("Keeper's Logbook", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textBeaconName));
        // After 5 of the 6 seconds nothing has started; the sixth second starts attraction 13 and
        // finishes this screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(details).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = nextStarted(details);
        assertEquals(InstituteAttractionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13", next.<InstituteAttractionResponse>getParcelableExtra("ATTRACTION").getId());
        assertEquals("Harbour Lantern Museum", next.<InstituteResponse>getParcelableExtra("INSTITUTE").getInstituteName());
        assertTrue(details.isFinishing());
    }

    // Jobs 14, 16: leaving before the attractions answer, or while the beacon popup counts down, ends there.
    @Test
    public void leavingEndsPendingFetchAndCountdown() throws Exception {
        Intent intent = detailsIntent("Harbour Lantern Museum", 100, 1);
        // The screen is torn down right after resume, before the attractions answer can arrive.
        Robolectric.buildActivity(InstituteAttractionDetailsActivity.class, intent).create().start().resume().pause().stop().destroy();
        Thread.sleep(1000); // the attractions answer reaches the screen that is gone
        // This delivers the late answer; the test fails if handling it on the destroyed screen
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<InstituteAttractionDetailsActivity> c = Robolectric.buildActivity(InstituteAttractionDetailsActivity.class, intent).setup();
        waitFor(() -> scans() == 2);
        rangeBeacon(BEACON_UUID, 100, 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        c.pause().stop().destroy();
        // Idling past the countdown on a destroyed screen must start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
