/*
 * Robolectric tests of the onboarding chain from the language screen through Intro to Welcome, and
 * of Welcome's two sign-up buttons. welcomeIntent walks that chain once and hands back Welcome's
 * intent, so each test starts Welcome the way the app reaches it.
 */
package com.fentara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fentara.app.activities.SelectLanguageActivity;
import com.fentara.app.activities.SignUpActivity;
import com.fentara.app.activities.SignUpSocialMediaActivity;
import com.fentara.app.activities.WelcomeActivity;
import com.fentara.app.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class IntroWelcomeTest extends AppTestBase {
    // Job 3: Intro (from the language screen's Next): Continue marks the intro seen and opens Welcome.
    @Test
    public void introContinueMarksSeenAndOpensWelcome() throws Exception {
        // The Intro checks live in welcomeIntent; this test only adds that Continue leads to
        // Welcome.
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent().getComponent().getClassName());
    }

    // Jobs 4 and 19: Welcome opens the social sign-up screen (showing its text) and SignUpActivity.
    @Test
    public void welcomeOpensSocialSignUpAndSignUp() throws Exception {
        Activity welcome = open(welcomeIntent());
        click(welcome, R.id.buttonSignUpSocialMedia);
        Intent social = nextStarted(welcome);
        assertEquals(SignUpSocialMediaActivity.class.getName(), social.getComponent().getClassName());
        ArrayList<View> found = new ArrayList<>();
        // The social screen must show its heading text in exactly one visible view.
        open(social).getWindow().getDecorView().findViewsWithText(found, "Sign up with social media", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertTrue(found.get(0).isShown());
        // Welcome stays usable after starting the social screen; its second button is tapped on
        // the same instance.
        click(welcome, R.id.buttonSignUp);
        assertEquals(SignUpActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    private static Intent welcomeIntent() throws Exception {
        Activity lang = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        // A language is stored first because Next without one only toasts.
        AppPreferences.setAppLanguage(lang, "1");
        click(lang, R.id.buttonNext);
        Activity intro = open(nextStarted(lang));
        // The intro flag is false before Continue and true after it, so Continue is what sets it.
        assertFalse(AppPreferences.getIntroScreenPopup(intro));
        click(intro, R.id.buttonContinue);
        assertTrue(AppPreferences.getIntroScreenPopup(intro));
        return nextStarted(intro);
    }
}
