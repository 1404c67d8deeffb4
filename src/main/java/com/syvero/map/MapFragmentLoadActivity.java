/*
 * The MapView follows this activity's lifecycle: onCreate while the content view is built, then
 * onResume, onPause and onDestroy. Two things move the map: the location util calls mapLocation
 * with the phone's position, and the user drags. Each time the camera stops, onCameraChangeFinish
 * puts the marker at the centre and stores that point in mTarget, with its coordinates as text.
 * sendLocation turns mTarget back into GPS coordinates and returns it with that text.
 */
package com.syvero.map;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * Picks a location: the map starts at the phone's position and the point under the centre marker
 * is the pick. "Send" returns it to the caller as the "mapLocationBean" extra (GPS coordinates)
 * with result code 1500, which the chat and posts expect; enter type 3 (common positions) gets a
 * TNPUserCommonPosition as the "commonLocation" extra instead, its coordinate "lat,lng".
 */
public class MapFragmentLoadActivity extends BaseTitleActivity implements AMap.OnCameraChangeListener, LocationChangeListener {

    public static final int RESULT_LOCATION = 1500;
    /**
     * The zoom level is set once when the map is created; later centre moves keep the current
     * zoom.
     */
    private static final float ZOOM = 16;

    private String title;
    private int enterType;
    /**
     * Transition resources applied in finish; 0, the default when the extra is absent, means none
     * is set.
     */
    private int enterAnim;
    private int exitAnim;
    private MapView mMapView;
    private AMap aMap;
    private Marker mMarker;
    private TextView mLocationText;
    private ToonLocationUtil mLocationUtil;
    /**
     * Centre of the map in map coordinates, null until the camera first stops; sending does
     * nothing while it is null.
     */
    private LatLng mTarget;

    @Override
    public void initDataFromFront() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            // A missing enterType reads as 0, which takes the mapLocationBean branch of
            // sendLocation.
            enterType = getIntent().getIntExtra("enterType", 0);
            enterAnim = getIntent().getIntExtra("enterAnim", 0);
            exitAnim = getIntent().getIntExtra("exitAnim", 0);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // An empty or absent title falls back to the map_show string.
        builder.setTitle(TextUtils.isEmpty(title) ? getString(R.string.map_show) : title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.map_send_location, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLocation();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_map_location_pick, null);
        mMapView = (MapView) view.findViewById(R.id.mapview_location_pick);
        mLocationText = (TextView) view.findViewById(R.id.tv_location_pick);
        // The MapView gets the saved state here, before getMap, as the first of the lifecycle
        // calls it is sent.
        mMapView.onCreate(getSavedInstanceState());
        aMap = mMapView.getMap();
        // Anchor 0.5, 0.5 centres the icon on its point, so it sits on the camera target it is
        // moved to later.
        mMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.common_point_red_map)));
        aMap.setOnCameraChangeListener(this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM));
        mLocationUtil = new ToonLocationUtil(this, this, 0);
        return view;
    }

    /**
     * The phone's position (GPS) is turned into map coordinates and the map moves there; without
     * a position the map stays where it is.
     */
    @Override
    public void mapLocation(GpsBean bean, int errorCode) {
        // A missing bean, or a map not yet built, skips the move.
        if (bean == null || aMap == null) {
            return;
        }
        DPoint point;
        try {
            // Positions arrive as GPS coordinates and are converted before the map uses them; a
            // failed conversion leaves the map where it is.
            point = new CoordinateConverter(this).from(CoordinateConverter.CoordType.GPS)
                    .coord(new DPoint(bean.getLatitude(), bean.getLongitude())).convert();
        } catch (Exception e) {
            return;
        }
        // Only the centre moves here; the marker and the text are updated in onCameraChangeFinish.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(point.getLatitude(), point.getLongitude())));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        mTarget = cameraPosition.target;
        mMarker.setPosition(mTarget);
        // The text shows the coordinates formatted with map_location_format, and this same text is
        // sent as the location's description.
        mLocationText.setText(getString(R.string.map_location_format, mTarget.latitude, mTarget.longitude));
    }

    private void sendLocation() {
        if (mTarget == null) {
            return;
        }
        // mTarget is in map coordinates, so it goes through gcjToGps84 to match the GPS form that
        // mapLocation received.
        GpsBean gps = ToonLocationUtil.gcjToGps84(mTarget.latitude, mTarget.longitude);
        if (enterType == 3) {
            TNPUserCommonPosition position = new TNPUserCommonPosition();
            position.setLocationDetail(mLocationText.getText().toString());
            // For example, latitude 30.5 and longitude 114.3 are stored as "30.5,114.3".
            position.setLocationCoordinate(gps.getLatitude() + "," + gps.getLongitude());
            setResult(RESULT_LOCATION, new Intent().putExtra("commonLocation", position));
            finish();
            return;
        }
        PluginMapLocationBean bean = new PluginMapLocationBean();
        bean.setLatitude(gps.getLatitude());
        bean.setLongitude(gps.getLongitude());
        bean.setContent(mLocationText.getText().toString());
        bean.setLocation(mLocationText.getText().toString());
        setResult(RESULT_LOCATION, new Intent().putExtra("mapLocationBean", bean));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition follows super.finish so it applies to this closing; with both
        // ids 0 the default transition is kept.
        if (enterAnim != 0 || exitAnim != 0) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location util is stopped before the MapView is destroyed, and both happen before
        // super.onDestroy.
        mLocationUtil.stopLocation();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
