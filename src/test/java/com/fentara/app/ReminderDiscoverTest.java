/*
 * Robolectric tests of the reminder and Discover screens, both opened with an institute passed as
 * the INSTITUTE extra. assertOpens checks the next screen's class and the institute it carries,
 * and title reads the heading both screens show. The rating check compares the server's kept
 * ratings before and after, so entries left by other tests don't matter.
 */
package com.fentara.app;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentara.app.activities.DiscoverActivity;
import com.fentara.app.activities.dashboard.InstituteAttractionsActivity;
import com.fentara.app.entity.dashboard.InstituteResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class ReminderDiscoverTest extends AppTestBase {
    private static void assertOpens(Class<?> screen, String institute, Intent next) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(institute, next.<InstituteResponse>getParcelableExtra("INSTITUTE").getInstituteName());
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.textTitle)).getText().toString();
    }

    // Job 11: the reminder shows the institute; back finishes; Got it opens Discover with it.
    @Test
    public void reminderShowsInstituteAndLeadsToDiscover() throws Exception {
        // The same intent opens two instances: back finishes the first, so Got it is tried on a
        // fresh one.
        Intent intent = reminderIntent("Paper Kite House");
        Activity back = open(intent);
        assertEquals("Paper Kite House", title(back));
        click(back, R.id.buttonGoBack);
        assertTrue(back.isFinishing());
        Activity reminder = open(intent);
        click(reminder, R.id.buttonGotIt);
        assertOpens(DiscoverActivity.class, "Paper Kite House", nextStarted(reminder));
    }

    // Job 12: Discover shows the institute; its rating reaches the server; it opens the attractions; back finishes.
    @Test
    public void discoverRatesInstituteAndOpensAttractions() throws Exception {
        final Activity discover = open(discoverIntent("Harbour Lantern Museum"));
        assertEquals("Harbour Lantern Museum", title(discover));
        final int before = server.kept().getAsJsonArray("ratings").size();
        ((RatingBar) discover.findViewById(R.id.ratingExperience)).setRating(4);
        click(discover, R.id.buttonRateYourExperience);
        // The test waits until the kept list grows and then requires exactly one new entry.
        waitFor(() -> server.kept().getAsJsonArray("ratings").size() > before);
        JsonArray ratings = server.kept().getAsJsonArray("ratings");
        assertEquals(before + 1, ratings.size());
        // The new entry sits at the old count. Ids and ratings are kept as strings, so Harbour
        // Lantern Museum reads back as "1" and the 4 stars as "4".
        JsonObject kept = ratings.get(before).getAsJsonObject();
        assertEquals("1", kept.get("institute_id").getAsString());
        assertEquals("4", kept.get("rating").getAsString());
        click(discover, R.id.buttonViewAttractions);
        assertOpens(InstituteAttractionsActivity.class, "Harbour Lantern Museum", nextStarted(discover));
        click(discover, R.id.buttonGoBack);
        assertTrue(discover.isFinishing());
    }
}
