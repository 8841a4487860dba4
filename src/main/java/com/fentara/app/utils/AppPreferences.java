/*
 * Stores small app settings and session values as static get/set pairs over one private
 * SharedPreferences file. Each setter writes one key with apply(), which updates the in-memory
 * copy at once and saves to disk in the background, so a getter called right after sees the new
 * value. Getters return false, 0 or an empty string when a key was never written. Every call looks
 * the file up again by name from whatever Context the caller passes.
 */
package com.fentara.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    /**
     * All keys share this file; renaming it makes every stored value read as unset.
     */
    private static final String FILE_NAME = "ekho.shapref";
    /**
     * These key strings are what is stored on disk; changing one loses the value saved under the
     * old name.
     */
    private static final String IS_USER_LOGGED_IN = "isUserLoggedIn";
    private static final String INTRO_SCREEN_POPUP = "introScreenPopUp";
    private static final String GENDER_SELECTED = "selectedGender";
    private static final String APP_LANGUAGE = "langaugeApp";
    private static final String USER_ID = "userId";
    private static final String FACEBOOK_ACCESS_TOKEN = "facebookAccessToken";

    public static void setIsUserLoggedIn(Context context,boolean newStatus){

        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(IS_USER_LOGGED_IN,newStatus).apply();
    }

    public static boolean getIsUserLoggedIn(Context context){

        SharedPreferences preferences =  context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_USER_LOGGED_IN,false);
    }

    public static void setIntroScreenPopup(Context context,boolean newStatus){

        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(INTRO_SCREEN_POPUP,newStatus).apply();
    }

    public static boolean getIntroScreenPopup(Context context){

        SharedPreferences preferences =  context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        return preferences.getBoolean(INTRO_SCREEN_POPUP,false);
    }

    /**
     * Stored as a raw int with no meaning given here; an unset value reads as 0.
     */
    public static void setGenderSelected(Context context,int newStatus){

        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putInt(GENDER_SELECTED,newStatus).apply();
    }

    public static int getGenderSelected(Context context){

        SharedPreferences preferences =  context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        return preferences.getInt(GENDER_SELECTED,0);
    }

    /**
     * As with the other String setters, passing null removes the key, so the getter then returns
     * an empty string.
     */
    public static void setAppLanguage(Context context,String newStatus){

        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(APP_LANGUAGE,newStatus).apply();
    }

    public static String getAppLanguage(Context context){

        SharedPreferences preferences =  context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        return preferences.getString(APP_LANGUAGE,"");
    }

    public static void setUserId(Context context,String newStatus){

        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(USER_ID,newStatus).apply();
    }

    public static String getUserId(Context context){

        SharedPreferences preferences =  context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        return preferences.getString(USER_ID,"");
    }

    public static void setFacebookAccessToken(Context context,String newStatus){

        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(FACEBOOK_ACCESS_TOKEN,newStatus).apply();
    }

    public static String getFacebookAccessToken(Context context){

        SharedPreferences preferences =  context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        return preferences.getString(FACEBOOK_ACCESS_TOKEN,"");
    }
}
