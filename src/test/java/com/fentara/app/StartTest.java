package com.fentara.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fentara.app.activities.SelectLanguageActivity;
import com.fentara.app.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {
    @Test
    public void splashOpensLanguageSelectionWhenNoneIsSaved() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Ekho.class, RuntimeEnvironment.getApplication().getClass());
        Intent next = nextStarted(splash);
        assertEquals(SelectLanguageActivity.class.getName(), next.getComponent().getClassName());
    }
}
