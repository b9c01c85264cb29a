package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Maps (play-services-maps), plain and fetching nothing: the map keeps its
 * markers and camera in memory and draws each marker's icon and title where it falls in the
 * camera's bounds, on no tiles. Taps, info windows and map types are not part of it.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    final View view;
    private final Map<Marker, BitmapDescriptor> markers = new LinkedHashMap<>();
    private CameraUpdate camera;

    GoogleMap(Context context) {
        view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawMarkers(canvas);
            }
        };
    }

    /**
     * Told when a marker is tapped; the plain map is not tapped.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Makes a marker's info window; the plain map opens none.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view);
        // A marker without an icon throws here when drawn; Google Maps shows its default marker.
        markers.put(marker, options.getIcon());
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once, unlike Google Maps, which animates.
        moveCamera(update);
    }

    /**
     * Ignored here; Google Maps switches its map type.
     */
    public void setMapType(int type) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    /**
     * The markers on the map now, for tests.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers.keySet());
    }

    /**
     * Fits the camera's bounds, less its padding, into the view at one scale for both axes, north
     * up (the bounds of one point put it in the middle), and draws each icon standing on its
     * marker's point with the title below.
     */
    private void drawMarkers(Canvas canvas) {
        if (camera == null) {
            return;
        }
        LatLngBounds bounds = camera.bounds;
        double scale = Math.min((view.getWidth() - 2 * camera.padding) / Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-9),
                (view.getHeight() - 2 * camera.padding) / Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-9));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * view.getResources().getDisplayMetrics().density);
        for (Map.Entry<Marker, BitmapDescriptor> entry : markers.entrySet()) {
            LatLng point = entry.getKey().getPosition();
            float x = (float) (view.getWidth() / 2.0 + (point.longitude - (bounds.southwest.longitude + bounds.northeast.longitude) / 2) * scale);
            float y = (float) (view.getHeight() / 2.0 - (point.latitude - (bounds.southwest.latitude + bounds.northeast.latitude) / 2) * scale);
            Bitmap icon = BitmapFactory.decodeResource(view.getResources(), entry.getValue().resourceId);
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            canvas.drawText(entry.getKey().getTitle(), x, y + paint.getTextSize(), paint);
        }
    }
}
