/*
 * Walks the app from the splash screen as far as it moves on its own. For each screen it prints
 * the visible texts, saves a PNG of the window under target/, then idles the main looper for up to
 * 3 seconds looking for the next started activity and opens it. The walk ends at the first screen
 * that starts nothing in that time. The native graphics mode and the fixed 360x640 dp xhdpi
 * qualifiers let the drawn screenshots hold real pixels at a fixed size.
 */
package com.fentara.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentara.app.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start: launches the launcher activity and follows the app screen by screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // n numbers the screens from 1 for the printed lines and the file names.
        for (int n = 1; screen != null; n++) {
            StringBuilder texts = new StringBuilder();
            collect(screen.getWindow().getDecorView(), texts);
            System.out.println("Screen " + n + ": " + screen.getClass().getSimpleName() + texts);
            View root = screen.getWindow().getDecorView();
            // Relies on the decor view having been laid out; a width or height of 0 makes
            // createBitmap throw.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/screen-" + n + "-" + screen.getClass().getSimpleName() + ".png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Intent next = null;
            // Polls every 50 ms for at most 3000 ms; each pass lets queued main-looper work run
            // and then asks whether the screen started an activity.
            for (long end = System.currentTimeMillis() + 3000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity removes the intent it returns, so each start is seen only
                // once.
                next = shadowOf(screen).getNextStartedActivity();
            }
            screen = next == null ? null : open(next);
        }
    }

    /**
     * Depth-first walk that appends each visible, non-empty TextView's text after " | "; buttons
     * count too, being TextViews, and a hidden group's whole subtree is skipped because its
     * children are never visited.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append(" | ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
