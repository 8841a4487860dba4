/*
 * Supplies the Google Maps info window for a marker: getInfoWindow returns null, so the map keeps
 * its own frame and then asks getInfoContents, which inflates map_info_window and puts the
 * marker's title in it.
 */
package com.fentara.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fentara.app.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window of a map marker: the default frame with the marker's title inside.
 */
public class MapInfoAdapter implements GoogleMap.InfoWindowAdapter {

    private final Context context;

    public MapInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // null keeps the default window frame and asks getInfoContents for its content.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A fresh view is inflated on every call with no parent, so nothing carries over from one
        // marker to the next.
        View view = LayoutInflater.from(context).inflate(R.layout.map_info_window, null);
        TextView textMarkerTitle = view.findViewById(R.id.textMarkerTitle);
        textMarkerTitle.setText(marker.getTitle());
        return view;
    }
}
