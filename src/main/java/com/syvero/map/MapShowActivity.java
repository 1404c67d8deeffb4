/*
 * Shows a single point, taken from the lat and lon extras, under a header titled by the title
 * extra. initDataFromFront converts the point from GPS coordinates to the map's system.
 * onCreateContentView then builds a MapShowView and centres it on that point. The activity's
 * resume, pause and destroy callbacks are forwarded to that view.
 */
package com.syvero.map;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class MapShowActivity extends BaseTitleActivity {
    private MapShowView mMapShowView;
    private Double lat, lon;
    private String title;
    public static final String LAT = "lat";
    public static final String LON = "lon";

    @Override
    public void initDataFromFront() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Bundle.getDouble yields 0.0 for a missing key, so an absent lat or lon becomes 0.0
            // rather than null.
            lat = getIntent().getExtras().getDouble(LAT);
            lon = getIntent().getExtras().getDouble(LON);
            title = getIntent().getExtras().getString("title");
            CoordinateConverter converter = new CoordinateConverter(this);
            converter.from(CoordinateConverter.CoordType.GPS);
            DPoint desLatLng = new DPoint(lat, lon);
            // If conversion throws or returns null, the raw GPS values stay in lat and lon and are
            // shown unconverted.
            try {
                DPoint desNew = converter.coord(desLatLng).convert();
                if (desNew != null) {
                    lat = desNew.getLatitude();
                    lon = desNew.getLongitude();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public Header onCreateHeader(final RelativeLayout container) {
        // An empty or missing title extra falls back to the map_show string.
        com.syvero.toon.common.ui.view.Header.Builder builder = new Header.Builder(this, container);
        //设置标题
        builder.setTitle(TextUtils.isEmpty(title) ? getString(R.string.map_show) : title);
        //设置左边按钮
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mMapShowView = new MapShowView(this);
        // setSavedInstanceState creates the map and marker that showMap uses, so it has to be
        // called first.
        mMapShowView.setSavedInstanceState(getSavedInstanceState());
        mMapShowView.showMap(lat, lon);
        return mMapShowView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapShowView.onMapResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapShowView.onMapPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy, and the field is cleared afterwards.
        mMapShowView.onMapDestroy();
        mMapShowView = null;
        super.onDestroy();
    }
}
