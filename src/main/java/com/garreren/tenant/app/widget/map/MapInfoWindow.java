/*
 * Gives every marker the same custom info window: a padded text view whose text must be set
 * beforehand through setText, since the text is held here, not per marker.
 */
package com.garreren.tenant.app.widget.map;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.garreren.tenant.app.base.App;

/**
 * Info window of a map marker showing one line of text (the place's name).
 */
public class MapInfoWindow implements AMap.InfoWindowAdapter {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is built on each request, using the application context from App.
        TextView tv = new TextView(App.getInstance());
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setBackgroundColor(Color.WHITE);
        // Padding is in raw pixels and does not scale with density.
        tv.setPadding(20, 10, 20, 10);
        return tv;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow always supplies a view, so no separate contents view is given.
        return null;
    }
}
