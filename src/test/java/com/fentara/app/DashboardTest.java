/*
 * Robolectric tests of the dashboard's map: markers for the user and for each institute fetched
 * from the test server, the info panel that a marker fills and its arrows, and the Discover button
 * that hands the chosen institute to the reminder screen. text and shown read a view's text and
 * whether it is VISIBLE. markerView, dashboard, toast and unreachable come from AppTestBase.
 */
package com.fentara.app;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentara.app.activities.ReminderActivity;
import com.fentara.app.activities.dashboard.DashboardActivity;
import com.fentara.app.entity.dashboard.InstituteResponse;

import org.junit.Test;
import org.robolectric.Robolectric;


public class DashboardTest extends AppTestBase {
    private static String text(DashboardActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(DashboardActivity d, int id) {
        return d.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // Job 8: my position marker, then one marker per institute; a failed fetch shows its toast.
    @Test
    public void mapShowsOwnAndInstituteMarkersOrFetchFailure() throws Exception {
        DashboardActivity d = dashboard();
        String me = d.getString(R.string.myPosition);
        assertNotNull(markerView(d, me));
        assertNotNull(markerView(d, "Paper Kite House"));
        ViewGroup map = (ViewGroup) d.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals(3, map.getChildCount());
        // While get_institutes.php cannot be reached, a fresh dashboard must still place the own
        // marker, toast the failure and place no institute marker. The block returns null only
        // because it has to return a value.
        unreachable("get_institutes.php", () -> {
            final DashboardActivity failed = Robolectric.buildActivity(DashboardActivity.class).setup().get();
            waitForToast("Failed to get institutes");
            assertNotNull(markerView(failed, me));
            assertNull(markerView(failed, "Harbour Lantern Museum"));
            return null;
        });
    }

    // Job 9: an institute marker fills name, info, photo and its info window; own marker; arrows.
    @Test
    public void markerFillsPanelAndArrowsToggleIt() throws Exception {
        final DashboardActivity d = dashboard();
        // The own marker answers with a toast; institute markers fill the panel instead.
        markerView(d, d.getString(R.string.myPosition)).performClick();
        assertEquals(d.getString(R.string.yourLocation), toast());
        markerView(d, "Harbour Lantern Museum").performClick();
        assertEquals("Harbour Lantern Museum", text(d, R.id.editDiscover));
        assertEquals("Harbour Lantern Museum", text(d, R.id.textInstituteName));
        assertEquals("Lamps, bells and logbooks from an imaginary coast.", text(d, R.id.textInfo));
        assertEquals("Harbour Lantern Museum", text(d, R.id.textMarkerTitle));
        final ImageView photo = d.findViewById(R.id.instituteInfoImage);
        // The test waits for the photo before comparing its top-left pixel with the image file
        // served for that institute.
        waitForImage(photo);
        Bitmap file = BitmapFactory.decodeFile("stubs/media/admin/uploads/images/client_images/lantern_museum.png");
        assertEquals(file.getPixel(0, 0), ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
        // The panel starts closed even after a marker is chosen; the up arrow opens it and the two
        // arrows swap visibility.
        assertFalse(shown(d, R.id.layoutInfo));
        click(d, R.id.upArrow);
        assertTrue(shown(d, R.id.layoutInfo) && shown(d, R.id.downArrow) && !shown(d, R.id.upArrow));
        click(d, R.id.downArrow);
        assertTrue(!shown(d, R.id.layoutInfo) && shown(d, R.id.upArrow));
        ((TextView) d.findViewById(R.id.editDiscover)).setText("");
        click(d, R.id.upArrow);
        assertEquals(d.getString(R.string.selectInstituteFirst), toast());
        assertFalse(shown(d, R.id.layoutInfo));
    }

    // Job 10: Discover needs a name, then a chosen marker; it opens the reminder with that institute.
    @Test
    public void discoverButtonNeedsChosenInstitute() throws Exception {
        DashboardActivity d = dashboard();
        // Three states in order: no name, a typed name with no marker chosen, then a chosen
        // marker, which alone starts the reminder.
        click(d, R.id.buttonDiscoverAttraction);
        assertEquals(d.getString(R.string.selectInstituteFirst), toast());
        ((TextView) d.findViewById(R.id.editDiscover)).setText("Paper Kite House");
        click(d, R.id.buttonDiscoverAttraction);
        assertEquals(d.getString(R.string.selectInstitute), toast());
        markerView(d, "Paper Kite House").performClick();
        click(d, R.id.buttonDiscoverAttraction);
        Intent next = nextStarted(d);
        assertEquals(ReminderActivity.class.getName(), next.getComponent().getClassName());
        // The institute travels as a Parcelable extra under the key INSTITUTE.
        assertEquals("Paper Kite House", next.<InstituteResponse>getParcelableExtra("INSTITUTE").getInstituteName());
    }
}
