// Stand-in for Google Maps' Circle: only a field type in this app.
package com.google.android.gms.maps.model;

/**
 * This is empty here; the real Circle has methods.
 */
public final class Circle {
}
