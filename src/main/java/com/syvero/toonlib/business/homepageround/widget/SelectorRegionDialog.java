/*
 * A dialog for choosing a region from a three-column grid, or for returning to the whole-city
 * state by tapping the city label. The saved region from HomePreferencesUtil sets the header, the
 * highlighted district and the label state when the dialog is built. Either choice first saves the
 * new value, then tells the listener with NORMAL_TYPE, then dismisses.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.SelectorRegionItemAdapter;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;

import java.util.List;

public class SelectorRegionDialog extends Dialog implements View.OnClickListener {
    public static final int GL_TYPE = 1;
    public static final int NORMAL_TYPE = 2;

    private TextView headerName;
    private ImageView close;
    private TextView cityName;
    private RecyclerView selectorRV;
    private SelectorRegionItemAdapter adapter;
    /**
     * This is read once during construction and is not refreshed if the saved region changes
     * afterwards.
     */
    private RegionBean mRegion;

    private OnDialogListener mlistener;

    public SelectorRegionDialog(Context context) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.view_selector_region_dialog);

        // initClick attaches listeners to views that initView looks up, so initView must run
        // first.
        initView();
        initClick();
    }

    private void initClick() {
        close.setOnClickListener(this);
        cityName.setOnClickListener(this);
    }

    private void initView() {
        headerName = findViewById(R.id.selector_header_name);
        close = findViewById(R.id.dialog_close);
        cityName = findViewById(R.id.selector_city_name);
        selectorRV = findViewById(R.id.selector_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        selectorRV.setLayoutManager(layoutManager);
        // The bean is saved before the listener runs, so a listener that reads HomePreferencesUtil
        // already sees the new region.
        adapter = new SelectorRegionItemAdapter(getContext(), new SelectorRegionItemAdapter.OnSpecialChooseClickListener() {
            @Override
            public void onClick(RegionBean bean) {
                HomePreferencesUtil.getInstance().setSelectorRegion(bean);
                headerName.setText(bean.getTitle());
                cityName.setSelected(false);
                if (mlistener != null) {
                    mlistener.onDialogClick(bean, NORMAL_TYPE);
                }
                dismiss();
            }
        });
        selectorRV.setAdapter(adapter);

        mRegion = HomePreferencesUtil.getInstance().getSelectorRegion();
        // When no region is saved, the city label is marked as selected and the header keeps the
        // text from the layout. Otherwise the grid marks the saved region's district.
        if (mRegion != null) {
            cityName.setSelected(false);
            headerName.setText(mRegion.getTitle());
            adapter.setDistrict(mRegion.getDistrict());
        } else {
            cityName.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_close) {
            dismiss();
        } else if (id == R.id.selector_city_name) {
            // The region is cleared only while the network is reachable. When offline, the tap
            // does nothing and the dialog stays open.
            if (CommonUtils.getNetStatus(getContext())) {
                HomePreferencesUtil.getInstance().setSelectorRegion(null);
                setNormalState();
                if (mlistener != null) {
                    mlistener.onDialogClick(null, NORMAL_TYPE);
                }
                dismiss();
            }
        }
    }

    /**
     * A null or empty list hides the grid. A non-empty list is handed to the adapter, and the grid
     * is shown again.
     */
    public void setDate(List<RegionBean> regionList) {
        if (regionList == null || regionList.size() == 0) {
            selectorRV.setVisibility(View.GONE);
        } else {
            selectorRV.setVisibility(View.VISIBLE);
            adapter.setList(regionList);
        }
    }

    /**
     * Resets the dialog to the whole-city state: the default city header text, no district marked
     * in the grid, and the city label selected.
     */
    public void setNormalState() {
        headerName.setText(getContext().getResources().getString(R.string.city_name));
        adapter.setDistrict(null);
        cityName.setSelected(true);
    }

    public void setOnDialogListener(OnDialogListener dialogListener) {
        this.mlistener = dialogListener;
    }

    public interface OnDialogListener {
        void onDialogClick(RegionBean bean, int type);
    }
}
