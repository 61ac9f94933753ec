// Stand-in for the Play services GoogleMap: markers become text rows in the fragment's list; a tap
// on a row is an info window click. Camera, map type and my-location calls only store state.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private LinearLayout rows;
    private OnInfoWindowClickListener infoWindowClickListener;
    CameraUpdate camera;
    int mapType;
    boolean myLocationEnabled;

    /** Called by SupportMapFragment once its view exists; shows the markers added so far. */
    void setRows(LinearLayout rows) {
        this.rows = rows;
        for (Marker marker : markers) {
            addRow(marker);
        }
    }

    private void addRow(final Marker marker) {
        TextView row = new TextView(rows.getContext());
        row.setText(marker.getTitle() + "\n" + marker.getSnippet());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        rows.addView(row);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        if (rows != null) {
            addRow(marker);
        }
        return marker;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
