/*
 * Robolectric test of the language picker reached from the splash screen. It covers the five rows,
 * the toast for Next with nothing chosen, highlighting of a single row, and the stored language
 * id. labels reads the rows' texts and can filter them by text colour, which is how the test
 * detects the highlight.
 */
package com.fentara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fentara.app.activities.IntroActivity;
import com.fentara.app.activities.SplashActivity;
import com.fentara.app.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class LanguageTest extends AppTestBase {
    // Job 2 (a tall screen shows all rows): five languages; Next without one toasts; a tap highlights only it and saves its id; Next opens Intro.
    @Test @Config(qualifiers = "h640dp")
    public void tapHighlightsAndSavesLanguageThenNextOpensIntro() throws Exception {
        // The splash screen's next activity is the language picker.
        Activity lang = open(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        RecyclerView list = lang.findViewById(R.id.languageListView);
        // The tall h640dp screen lets the RecyclerView lay out all five rows as children, which
        // the child count and labels rely on.
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("English Español Ελληνικά Nederlands Deutsch", labels(list, -1));
        click(lang, R.id.buttonNext);
        assertEquals(lang.getString(R.string.selectAppLanguage), toast());
        assertNull(shadowOf(lang).getNextStartedActivity());
        // Child index 2 stores id "3" and index 3 stores "4"; after each tap only the tapped row
        // carries the highlight colour, so the earlier pick loses it.
        list.getChildAt(2).performClick();
        waitFor(() -> labels(list, lang.getColor(R.color.bright_background)).equals("Ελληνικά"));
        assertEquals("3", AppPreferences.getAppLanguage(lang));
        list.getChildAt(3).performClick();
        waitFor(() -> labels(list, lang.getColor(R.color.bright_background)).equals("Nederlands"));
        assertEquals("4", AppPreferences.getAppLanguage(lang));
        click(lang, R.id.buttonNext);
        assertEquals(IntroActivity.class.getName(), nextStarted(lang).getComponent().getClassName());
    }

    /** The rows' texts in order, only those in the given colour (-1: all). */
    private static String labels(RecyclerView list, int color) {
        // Texts are joined with single spaces. With -1 every row counts, giving e.g. "English
        // Español Ελληνικά Nederlands Deutsch", while a colour keeps only matching rows, e.g.
        // "Ελληνικά".
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            if (color == -1 || row.getCurrentTextColor() == color) s.append(s.length() > 0 ? " " : "").append(row.getText());
        }
        return s.toString();
    }
}
