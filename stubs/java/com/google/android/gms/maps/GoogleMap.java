// Stand-in for Google Maps' GoogleMap: keeps its markers and shows each as a tappable icon, placed
// around the camera target by a plain degrees-to-pixels projection (no map tiles). A tap goes to the
// OnMarkerClickListener and, unless that returns true, opens the marker's info window.
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleMap {
    private final FrameLayout view;
    private final Map<Marker, View> markers = new LinkedHashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private View infoWindow;
    private Marker infoMarker;

    GoogleMap(FrameLayout view) {
        this.view = view;
    }

    /**
     * Without an icon in the options this throws, where the real map shows its default marker.
     */
    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        ImageView icon = new ImageView(view.getContext());
        icon.setImageResource(options.getIcon().getResourceId());
        icon.setContentDescription(marker.getTitle());
        icon.setOnClickListener(v -> onMarkerTapped(marker));
        markers.put(marker, icon);
        view.addView(icon, centred());
        place(icon, marker, 0);
        return marker;
    }

    public void clear() {
        for (View icon : markers.values()) {
            view.removeView(icon);
        }
        markers.clear();
        removeInfoWindow();
    }

    /**
     * The camera moves at once here, not animated as on the real map, and each marker and any open
     * info window is placed again.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        for (Map.Entry<Marker, View> e : markers.entrySet()) {
            place(e.getValue(), e.getKey(), 0);
        }
        if (infoWindow != null) {
            place(infoWindow, infoMarker, markers.get(infoMarker).getHeight());
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    private void onMarkerTapped(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        // This fallback shows only the title, and adapter contents are shown bare; the real
        // default window also shows the snippet and puts contents in a bubble frame.
        if (window == null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getTitle());
            window = text;
        }
        removeInfoWindow();
        infoWindow = window;
        infoMarker = marker;
        view.addView(window, centred());
        place(window, marker, markers.get(marker).getHeight());
    }

    private void removeInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow);
            infoWindow = null;
            infoMarker = null;
        }
    }

    private static FrameLayout.LayoutParams centred() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    // Offsets v from the centre of the map by the marker's distance from the camera target
    // (256 pixels per 360 degrees at zoom 0, doubling with each zoom level), raised by `up` pixels.
    private void place(View v, Marker marker, int up) {
        // This is a flat projection with latitude spaced evenly, unlike the Web Mercator
        // projection of the real map, so markers far from the target land elsewhere.
        double scale = 256 * Math.pow(2, camera.zoom) / 360;
        v.setTranslationX((float) ((marker.getPosition().longitude - camera.target.longitude) * scale));
        v.setTranslationY((float) ((camera.target.latitude - marker.getPosition().latitude) * scale) - up);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
