/*
 * Every change to the camera, the markers or the location runs the onChange hook given by the
 * view, which must redraw; getMarkers and getShownLocation are the package-private reads for that
 * drawing.
 */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap SDK's AMap (AMap maps are not served): the state of one map, its camera,
 * its markers and the device's position, which it reads from Android's LocationManager. A camera
 * move is reported to the listener after it, on the main thread, as the SDK does once a move
 * ends; moves in a row are reported once, where the camera ends. The MapView stand-in draws it;
 * there are no map tiles.
 */
public class AMap {

    /** Told when the camera moves. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    /** The SDK's first camera: the centre of Beijing, zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private final List<Marker> markers = new ArrayList<>();
    private final Context context;
    private final Runnable onChange;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCameraChangeListener cameraListener;
    private boolean cameraMovePending;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private final UiSettings uiSettings = new UiSettings();
    private Location myLocation;

    AMap(Context context, Runnable onChange) {
        this.context = context;
        this.onChange = onChange;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, onChange);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        onChange.run();
        if (cameraMovePending) {
            return;
        }
        // moves made before the listener hears are one move, reported where it ends
        cameraMovePending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cameraMovePending = false;
                if (cameraListener != null) {
                    // Both callbacks fire together with the final camera, whereas the SDK also
                    // calls onCameraChange while a move is under way.
                    cameraListener.onCameraChange(camera);
                    cameraListener.onCameraChangeFinish(camera);
                }
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * With true, takes the device's last known position (GPS, else network) from the
     * LocationManager; without a provider or permission there is none.
     */
    public void setMyLocationEnabled(boolean enabled) {
        // Reads the position once, at this call; unlike the SDK's location layer, it never updates
        // as the device moves.
        myLocation = null;
        if (enabled) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    if (myLocation == null && manager != null && manager.isProviderEnabled(provider)) {
                        myLocation = manager.getLastKnownLocation(provider);
                    }
                }
            } catch (SecurityException e) {
                myLocation = null;
            }
        }
        onChange.run();
    }

    List<Marker> getMarkers() {
        return markers;
    }

    /** The device's position, when it is shown. */
    Location getShownLocation() {
        return myLocationStyle.isMyLocationShowing() ? myLocation : null;
    }
}
