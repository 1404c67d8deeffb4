/*
 * Inflates the location picker layout and keeps references to its current-location row,
 * other-location row and address RecyclerView, which DiscoveryLocationFilter wires up. The getters
 * return null until createContentView has run. Each call inflates a new view and replaces the
 * stored references.
 */
package com.syvero.round.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.round.R;

/**
 * @Description: (常用地址view)
 */

public class DiscoveryLocationView {

    private Context mContext;
    private RecyclerView mListView;
    private RelativeLayout mOthLocation, mCurLocation;

    public DiscoveryLocationView(Context context) {
        this.mContext = context;
    }

    public View createContentView() {
        View mView = View.inflate(this.mContext, R.layout.vicinity_location_view, null);
        mCurLocation = (RelativeLayout) mView.findViewById(R.id.rl_current_location);
        mOthLocation = (RelativeLayout) mView.findViewById(R.id.rl_other_location);
        mListView = (RecyclerView) mView.findViewById(R.id.lv_location_view);
        // A linear layout manager stacks the saved addresses as a vertical list.
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        return mView;
    }


    public RecyclerView getmListView() {
        return mListView;
    }

    public RelativeLayout getmCurLocation() {
        return mCurLocation;
    }

    public RelativeLayout getmOthLocation() {
        return mOthLocation;
    }
}
