/*
 * Wraps an AMap MapView that shows one red marker and hides the location dot, location button and
 * zoom controls. Only the one-argument constructor inflates the layout and finds the MapView.
 * setSavedInstanceState must then run before showMap, because it creates the map, the marker and
 * the camera listener. showMap centres the camera and places the marker on the first call only.
 * When a camera move finishes, the listener records the new zoom and passes the target through
 * showMap, so lat and lon follow the camera while the marker stays put.
 */
package com.syvero.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class MapShowView extends FrameLayout {

    private MapView mMapView;
    private AMap aMap;
    //设置放大层级
    private float zoom = 18;
    private OnChangeScreenListener mOnChangeScreenListener;
    private Marker marker;
    /**
     * Cleared by the first showMap, so later calls move only the camera and never the marker.
     */
    private boolean isMove = true;

    private Double lat;
    private Double lon;

    public MapShowView(Context context) {
        super(context);
        initView(context);
    }

    public MapShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView(Context context) {
        View mapView = View.inflate(context, R.layout.activity_plugin_location_gd_map_show, this);
        mMapView = (MapView) mapView.findViewById(R.id.mapview_activity_plugin_location_gd_map_show);
        mOnChangeScreenListener = new OnChangeScreenListener();
    }

    public void setSavedInstanceState(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // Anchored at its centre so the middle of the icon sits on the coordinate.
        marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.common_point_red_map))
                .period(50));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        aMap.setOnCameraChangeListener(mOnChangeScreenListener);
        //设置一些amap的属性
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(false);//设置不显示蓝点
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 开启定位
    }

    public void showMap(double latitude, double longitude) {
        lat = latitude;
        lon = longitude;
        LatLng latLng = new LatLng(lat, lon);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        if (isMove) {
            marker.setPosition(new LatLng(lat, lon));
            isMove = false;
        }
    }

    public void onMapResume() {
        mMapView.onResume();
    }

    public void onMapPause() {
        mMapView.onPause();
    }

    public void onMapDestroy() {
        mMapView.onDestroy();
    }

    private class OnChangeScreenListener implements AMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Both coordinates must differ from the stored ones; a move that leaves exactly one of
            // them unchanged is not recorded. The Double fields are unboxed for the comparison, so
            // lat and lon must already have been set by showMap.
            if (lat != cameraPosition.target.latitude && lon != cameraPosition.target.longitude) {
                zoom = cameraPosition.zoom;
                showMap(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        }
    }
}
