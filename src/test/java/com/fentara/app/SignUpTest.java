/*
 * Robolectric tests of the e-mail sign-up form and its registration on the test server, plus
 * helpers that other tests reuse. signUpScreen reaches SignUpActivity from Welcome, pickAge opens
 * the age dialog and taps one of its five buckets, and signUp fills a valid form and submits it.
 * kept looks for the exact stored user record among the server's kept users.
 */
package com.fentara.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fentara.app.activities.SignUpActivity;
import com.fentara.app.activities.WelcomeActivity;
import com.fentara.app.activities.dashboard.DashboardActivity;
import com.fentara.app.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AppTestBase {
    /** What Welcome's buttonSignUp opens (also for FacebookLoginTest, LocationFlowTest). */
    static SignUpActivity signUpScreen() throws Exception {
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(w, R.id.buttonSignUp);
        return open(nextStarted(w));
    }

    /** The age dialog, bucket i tapped. */
    static Dialog pickAge(SignUpActivity a, int i) throws Exception {
        click(a, R.id.optionAgeSpinner);
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView ages = d.findViewById(R.id.recycleViewForGropuName);
        // The test waits for all five rows to exist before tapping one by index.
        waitFor(() -> ages.getChildCount() == 5);
        ages.getChildAt(i).performClick();
        return d;
    }

    /** A valid form (age "20-25"), then Sign Up. */
    static void signUp(SignUpActivity a, String email) throws Exception {
        ((EditText) a.findViewById(R.id.editName)).setText(email);
        // Bucket index 3 is the "20-25" that kept expects.
        pickAge(a, 3);
        click(a, R.id.buttonSignUp);
    }

    static String email() {
        // nanoTime makes each address new, since registering the same one twice fails.
        return "u" + System.nanoTime() + "@example.org";
    }

    private static boolean kept(String email, String gender) {
        // Matches the serialized record as text, so key order, the os value and the empty
        // fb_access_token must all match exactly.
        return server.kept().get("users").toString().contains("\"name\":\"" + email
                + "\",\"age\":\"20-25\",\"gender\":\"" + gender + "\",\"os\":\"android\",\"fb_access_token\":\"\"}");
    }

    // Job 5: form checks, gender, age dialog; the user kept, then the permission dialog; a repeat is refused.
    @Test
    public void signUpChecksFormRegistersAndAsksForLocation() throws Exception {
        SignUpActivity a = signUpScreen();
        EditText name = a.findViewById(R.id.editName);
        TextView age = a.findViewById(R.id.optionAgeSpinner);
        // Checks run in order: empty email, malformed email, then missing age; each blocks
        // registration with its own toast.
        click(a, R.id.buttonSignUp);
        assertEquals("Enter Email", toast());
        name.setText("ann@x");
        click(a, R.id.buttonSignUp);
        assertEquals("Email is not valid", toast());
        String email = email();
        name.setText(email);
        click(a, R.id.buttonSignUp);
        assertEquals("Select Age", toast());
        click(a, R.id.buttonFemale);
        // Female is stored as 2.
        assertEquals(2, AppPreferences.getGenderSelected(a));
        click(a, R.id.optionAgeSpinner);
        Dialog d = ShadowDialog.getLatestDialog();
        // Closing the dialog without a pick leaves the Age placeholder.
        d.findViewById(R.id.closeImageView).performClick();
        assertFalse(d.isShowing());
        assertEquals("Age", age.getText().toString());
        assertFalse(pickAge(a, 3).isShowing());
        assertEquals("20-25", age.getText().toString());
        click(a, R.id.buttonSignUp);
        waitForToast("Registered Successfully");
        assertTrue(kept(email, "Female"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buttonAllowAccess));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A second submit with the same email must fail without adding a user or starting
        // anything.
        int users = server.kept().getAsJsonArray("users").size();
        click(a, R.id.buttonSignUp);
        waitForToast("Failed to register");
        assertEquals(users, server.kept().getAsJsonArray("users").size());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // Job 5: with a location permission: "Success", logged in, dashboard; gender is Male by default.
    @Test
    public void signUpWithLocationPermissionOpensDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gender 2 is stored beforehand, yet the record says Male, so the screen starts on Male
        // whatever the stored value.
        AppPreferences.setGenderSelected(app, 2);
        // With coarse location already granted, success skips the dialog and goes straight to the
        // dashboard; "Success" is the latest toast after "Registered Successfully".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SignUpActivity a = signUpScreen();
        String email = email();
        signUp(a, email);
        assertEquals(DashboardActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("Success", toast());
        assertTrue(ShadowToast.showedToast("Registered Successfully"));
        assertTrue(AppPreferences.getIsUserLoggedIn(app));
        assertTrue(kept(email, "Male"));
    }
}
