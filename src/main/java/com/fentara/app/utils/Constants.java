/*
 * Holds the server base addresses and endpoint file names that request and image URLs are built
 * from.
 */
package com.fentara.app.utils;

public class Constants {

    /**
     * The ekho.server system property overrides the built-in fallback; it is read once, when the
     * class loads, and every URL below depends on it.
     */
    public static final String SERVER = System.getProperty("ekho.server", "http://203.0.113.10");
    public static final String URL = SERVER + "/api";
    public static final String IMAGE_URL = SERVER + "/admin/uploads/images/client_images/";
    public static final String IMAGE_URL_FOR_ATTRACTION = SERVER + "/user/uploads/media/attractions_media/";
    public static final String REGISTER = "register.php";
    public static final String VISITORS_COUNT = "visitors_count.php";
    public static final String GET_DETIALS = "get_details.php";
    public static final String GET_INSTITUTES = "get_institutes.php";
    /**
     * Ends in a query parameter, so callers append the institute id; for example, id 7 gives
     * get_attractions.php?institute_id=7.
     */
    public static final String GET_ATTRACTION = "get_attractions.php?institute_id=";
    public static final String UPDATE_ATTRACTION_COUNT = "update_attraction_count.php";
    public static final String RATE_ATTRACTION = "rate_experience.php";
}
