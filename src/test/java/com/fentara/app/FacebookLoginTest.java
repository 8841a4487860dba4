/*
 * Robolectric test of how the sign-up screen handles Facebook login results, for both login
 * buttons. The login helper fakes each round trip. It clicks a button, checks that
 * FacebookActivity was started, feeds back a result code with an access_token extra, and idles the
 * main looper so the result callbacks run before the assertions.
 */
package com.fentara.app;

import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.facebook.FacebookActivity;
import com.fentara.app.activities.SignUpActivity;
import com.fentara.app.activities.dashboard.DashboardActivity;
import com.fentara.app.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FacebookLoginTest extends AppTestBase {
    private static void login(SignUpActivity a, int button, int result, String token) {
        click(a, button);
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(a).receiveResult(login, result, new Intent().putExtra("access_token", token));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Job 6: both buttons; cancel, error; a token stored, then the permission dialog, or with a permission the dashboard.
    @Test
    public void facebookLoginHandlesEachResult() throws Exception {
        SignUpActivity a = SignUpTest.signUpScreen();
        login(a, R.id.buttonLoginWithFacebook, RESULT_CANCELED, null);
        assertEquals("Facebook login cancelled", toast());
        // RESULT_FIRST_USER is neither OK nor cancelled, and must give the error toast and open no
        // dialog.
        login(a, R.id.buttonLoginWithFacebookImage, RESULT_FIRST_USER, "t0");
        assertEquals("Error while login in facebook", toast());
        assertNull(ShadowDialog.getLatestDialog());
        // An OK result stores the token even while the location permission is missing; then only
        // the permission dialog appears and nothing is started.
        login(a, R.id.buttonLoginWithFacebookImage, RESULT_OK, "t1");
        assertEquals("t1", AppPreferences.getFacebookAccessToken(a));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the permission dialog
        assertNull(shadowOf(a).getNextStartedActivity());
        // Once fine location is granted, an OK result goes straight to the dashboard and replaces
        // the stored token.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        login(a, R.id.buttonLoginWithFacebook, RESULT_OK, "t2");
        assertEquals("Logged in with facebook", toast());
        assertEquals(DashboardActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("t2", AppPreferences.getFacebookAccessToken(a));
        assertTrue(AppPreferences.getIsUserLoggedIn(a));
    }
}
