package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Stand-in for the AMap SDK's MapView (AMap maps are not served): holds one AMap and draws, on a
 * plain ground without map tiles, its markers and the device's position where they lie from the
 * camera (Web Mercator, 256 pixels per tile as the SDK uses).
 */
public class MapView extends FrameLayout {

    private static final int GROUND = Color.rgb(0xEE, 0xEA, 0xE2);
    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * The saved state is ignored here, and onCreate only makes the AMap, whereas the SDK's MapView
     * uses this call to create its map and restore saved state.
     */
    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(getContext(), new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        }
        return map;
    }

    /**
     * onResume and onPause do nothing here, whereas the SDK's MapView needs them to resume and
     * pause its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Here onDestroy only drops the AMap, so a later getMap builds a new one with no markers,
     * whereas the SDK's onDestroy releases the map's resources.
     */
    public void onDestroy() {
        map = null;
    }

    /** Takes the room it is given, as the SDK's map surface does (it has no size of its own). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(GROUND);
        if (map == null) {
            return;
        }
        for (Marker marker : map.getMarkers()) {
            LatLng at = marker.getPosition();
            if (at == null || marker.getOptions().getIcon() == null) {
                continue;
            }
            Drawable icon = getResources().getDrawable(marker.getOptions().getIcon().getResId());
            float[] xy = toScreen(at.latitude, at.longitude);
            int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 24;
            int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 24;
            int left = (int) (xy[0] - w * marker.getOptions().getAnchorU());
            int top = (int) (xy[1] - h * marker.getOptions().getAnchorV());
            icon.setBounds(left, top, left + w, top + h);
            icon.draw(canvas);
        }
        Location me = map.getShownLocation();
        if (me != null) {
            float[] xy = toScreen(me.getLatitude(), me.getLongitude());
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(xy[0], xy[1], 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    /** Where a point lies on the view, with the camera's target at the centre. */
    private float[] toScreen(double latitude, double longitude) {
        double scale = 256 * Math.pow(2, map.getCameraPosition().zoom);
        LatLng target = map.getCameraPosition().target;
        double dx = (mercatorX(longitude) - mercatorX(target.longitude)) * scale;
        double dy = (mercatorY(latitude) - mercatorY(target.latitude)) * scale;
        return new float[]{(float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 + dy)};
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
