/*
 * Checks how the splash routes: with none of the checked preferences set it goes to language
 * selection, and setting the language, the intro flag and the logged-in flag one at a time sends
 * it to intro, welcome and then the dashboard. Each step builds a new splash and requires at least
 * 1.5 s to pass before the next activity starts.
 */
package com.fentara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fentara.app.activities.IntroActivity;
import com.fentara.app.activities.SelectLanguageActivity;
import com.fentara.app.activities.SplashActivity;
import com.fentara.app.activities.WelcomeActivity;
import com.fentara.app.activities.dashboard.DashboardActivity;
import com.fentara.app.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {
    // Job 1: Ekho app; after 1.5 s the splash opens language, intro, welcome or dashboard by the saved state.
    @Test
    public void splashRoutesByLanguageIntroAndLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Confirms Robolectric built the app's own Application subclass.
        assertEquals(Ekho.class, app.getClass());
        assertEquals(SelectLanguageActivity.class.getName(), route());
        // The preferences pile up, so each later route depends on the earlier settings staying in
        // place; reordering these steps changes what is expected.
        AppPreferences.setAppLanguage(app, "1");
        assertEquals(IntroActivity.class.getName(), route());
        AppPreferences.setIntroScreenPopup(app, true);
        assertEquals(WelcomeActivity.class.getName(), route());
        AppPreferences.setIsUserLoggedIn(app, true);
        assertEquals(DashboardActivity.class.getName(), route());
    }

    private static String route() throws Exception {
        long start = System.nanoTime();
        // The time measured includes setup() and the wait inside nextStarted, so the check only
        // gives a lower bound.
        String next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()).getComponent().getClassName();
        // 1_500_000_000 ns is 1.5 s.
        assertTrue(System.nanoTime() - start >= 1_500_000_000L);
        return next;
    }
}
