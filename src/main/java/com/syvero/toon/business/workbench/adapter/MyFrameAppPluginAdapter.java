/*
 * Grid or list adapter for workbench apps and plugins that holds a raw list mixing
 * LocalPluginOrAppBean, TNPToonAppOutput and TNPGetListRegisterAppOutput items and draws each by
 * its type. initParams, from the full constructor or called directly after the empty one, sets the
 * context, list, aspect and icon loading options; notifyData swaps the contents, and clear
 * releases everything. When aspect is 3 and isChange is set, rows are drawn in a compact style.
 */
package com.syvero.toon.business.workbench.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.toon.business.workbench.bean.LocalPluginOrAppBean;
import com.syvero.toon.business.workbench.config.WorkBenchConfig;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;
import com.syvero.workbench.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFrameAppPluginAdapter extends BaseAdapter {

    private Context context;
    private ToonDisplayImageConfig option;
    /**
     * Starts as an empty list so getCount returns 0 before initParams; initParams replaces it with
     * the caller's list object itself.
     */
    private List dataList = new ArrayList();
    private boolean isChange;
    private int aspect;

    public MyFrameAppPluginAdapter() {
    }

    /**
     * bubbleList is accepted but not stored by initParams.
     */
    public MyFrameAppPluginAdapter(Context context, List<?> dataList, HashMap<Long, BubbleDetail> bubbleList,
                                   int aspect, boolean isChange) {
        initParams(context, dataList, bubbleList, aspect, isChange);
    }

    public void initParams(Context context, List<?> dataList, HashMap<Long, BubbleDetail> bubbleList,
                           int aspect, boolean isChange) {
        this.context = context;
        this.dataList = dataList;
        this.aspect = aspect;
        this.isChange = isChange;

        // Every state of a remote icon (no URI, loading, failed) falls back to the same default
        // app image, with memory and disk caching on.
        option = new ToonDisplayImageConfig.Builder().showImageForEmptyUri(R.drawable.default_app_iamge)
                .showImageOnLoading(R.drawable.default_app_iamge)
                .showImageOnFail(R.drawable.default_app_iamge)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    public void notifyData(List<?> apps) {
        // When apps is the very list already held, clearing would also empty the new data, so the
        // list is only refreshed; a null apps empties the adapter.
        if (dataList != null && dataList != apps) {
            dataList.clear();
        }

        if (apps != null && dataList != null && dataList != apps) {
            dataList.addAll(apps);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so IDs change when items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_plugins_list_new, null);
        }
        ShapeImageView ivIcon = ViewHolder.get(convertView, R.id.iv_plugins_icon_name);
        ImageView shade = ViewHolder.get(convertView, R.id.iv_shade);
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_plugins_name);
        TextView view = ViewHolder.get(convertView, R.id.tv_lv_mark);

        RelativeLayout rl_root = ViewHolder.get(convertView, R.id.rl_root);
        View workbench_div_bottom = ViewHolder.get(convertView, R.id.workbench_div_bottom);

        // Compact style: 24dp icon, transparent background and text size 10 (scaled pixels by
        // TextView default). aspect and isChange are fixed per adapter, so every row gets the same
        // style and no reset is needed.
        if (aspect == 3 && isChange) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
            linearParams.width = ScreenUtil.dp2px(24);
            linearParams.height = ScreenUtil.dp2px(24);
            ivIcon.setLayoutParams(linearParams);

            rl_root.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            tvTitle.setTextSize(10);
        }

        if (dataList.get(position) instanceof LocalPluginOrAppBean) {
            LocalPluginOrAppBean localPlugin = (LocalPluginOrAppBean) dataList.get(position);
            ivIcon.changeShapeType(2);
            ivIcon.setImageResource(localPlugin.getIcon());
            tvTitle.setText(localPlugin.getTitle());
        } else if (dataList.get(position) instanceof TNPToonAppOutput) {
            TNPToonAppOutput localPlugin = (TNPToonAppOutput) dataList.get(position);
            ivIcon.changeShapeType(2);
            ToonImageLoader.getInstance().displayImage(localPlugin.getAppIcon(), ivIcon);
            tvTitle.setText(localPlugin.getAppName());
        } else if (dataList.get(position) instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput registerAppOutput = (TNPGetListRegisterAppOutput) dataList.get(position);

            // The register-app entry whose id equals WorkBenchConfig.APP_ADD_ID is the add tile,
            // drawn from a local icon with the add label instead of loading a remote icon.
            if (registerAppOutput.getAppId() == WorkBenchConfig.APP_ADD_ID.longValue()) {
                ivIcon.changeShapeType(2);
                ivIcon.setImageResource(R.drawable.workbench_app_add_icon);
                tvTitle.setText(context.getResources().getString(R.string.add));
            } else {
                // Only this branch passes the default-image options and hides the shade view.
                ToonImageLoader.getInstance().displayImage(registerAppOutput.getSfIcon(),
                        ivIcon, option);
                shade.setVisibility(View.GONE);
                tvTitle.setText(registerAppOutput.getSfTitle());
            }
        }

        workbench_div_bottom.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Because dataList is the list passed in initParams, clearing it here also empties the
     * caller's list; afterwards getCount returns 0.
     */
    public void clear() {
        this.context = null;
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        option = null;
    }
}
