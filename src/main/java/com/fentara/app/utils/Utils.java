/*
 * Helpers for building API URLs and loading bundled fonts.
 */
package com.fentara.app.utils;

import android.content.Context;
import android.graphics.Typeface;

public class Utils {

    public static String getUrlForPage(String urlEndpoint)
    {
        String baseUrl = Constants.URL;
        // Joins with exactly one slash: "register.php" becomes Constants.URL + "/register.php".
        String url = String.format("%s/%s", baseUrl, urlEndpoint);
        return url;
    }

    /**
     * Each call decodes the font from assets again; nothing is cached.
     */
    public static Typeface getFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/graphiklight.otf");
    }

    public static Typeface getRegularQuicksandFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/quicksand_regular.ttf");
    }
}
