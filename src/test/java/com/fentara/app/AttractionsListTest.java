/*
 * Checks the attractions list screen: which ranged beacons become rows, that a row opens the
 * details screen with the attraction and the institute as extras, and that a failed request shows
 * a toast.
 */
package com.fentara.app;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.fentara.app.activities.dashboard.attraction.InstituteAttractionDetailsActivity;
import com.fentara.app.entity.dashboard.InstituteAttractionResponse;
import com.fentara.app.entity.dashboard.InstituteResponse;

import org.junit.Test;


public class AttractionsListTest extends AppTestBase {
    // Job 13: title = institute; only attractions matching a ranged beacon (UUID, major, minor), once each; a row opens details.
    @Test
    public void listsRangedAttractionsOnceAndOpensDetails() throws Exception {
        Activity list = open(attractionsIntent("Harbour Lantern Museum"));
        assertEquals("Harbour Lantern Museum", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle());
        waitFor(() -> scanning());
        // Of these five advertisements, only 100/2 under BEACON_UUID ends up listed. The other
        // UUID, minor 9 and major 200 add nothing, and the repeat of 100/2 adds no second row.
        rangeBeacon("a1b2c3d4-0000-4000-8000-000000000000", 100, 1);
        rangeBeacon(BEACON_UUID, 100, 9);
        rangeBeacon(BEACON_UUID, 200, 4);
        rangeBeacon(BEACON_UUID, 100, 2);
        rangeBeacon(BEACON_UUID, 100, 2);
        RecyclerView rows = list.findViewById(R.id.attractionsListView);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Fog Bell Room", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent next = nextStarted(list);
        assertEquals(InstituteAttractionDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The row click passes the attraction and the institute as Parcelable extras named
        // ATTRACTION and INSTITUTE.
        assertEquals("12", next.<InstituteAttractionResponse>getParcelableExtra("ATTRACTION").getId());
        assertEquals("Harbour Lantern Museum", next.<InstituteResponse>getParcelableExtra("INSTITUTE").getInstituteName());
    }

    // Job 13: the attractions request fails (its route to the server is down): toast.
    @Test
    public void failedFetchShowsToast() throws Exception {
        Intent intent = attractionsIntent("Paper Kite House");
        // Opening the screen and waiting for the toast both run inside unreachable, so the dead
        // route stays in place until the failure has been shown. The navigation that produced the
        // intent above still reached the server normally.
        unreachable("get_attractions.php", () -> {
            open(intent);
            waitForToast("Failed to fetch attractions");
            return null;
        });
    }
}
