/*
 * Turns a list of app records into setting rows, each with a title, an icon, a right arrow and a
 * divider. Elements may be either TNPGetListRegisterAppOutput or TNPToonAppOutput, and getView
 * reads the id, title and icon from whichever type each element is. An app id of -1 marks an "add"
 * row: it gets a fixed add icon and no arrow. The last row hides its divider. setPluginData swaps
 * in a new list and redraws.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.basicmodule.card.utils.ViewUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;

import java.util.List;

public class SettingAppOrLinkAdapter extends BaseAdapter {
    /**
     * Raw list whose elements are checked by type in getView; an element of any other type shows
     * an empty title with app id 0.
     */
    private List mTNPBizApp;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Shared display settings for app icons: a default image while loading and for an empty URI,
     * RGB_565 bitmaps, and caching in both memory and disk.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.default_app_iamge)
            .showImageForEmptyUri(R.drawable.default_app_iamge)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    public SettingAppOrLinkAdapter(Context context, List tnpBizApps) {
        mTNPBizApp = tnpBizApps;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for an item.
        return mTNPBizApp != null ? mTNPBizApp.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mTNPBizApp != null ? mTNPBizApp.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // Inflated without a parent; the row layout is taken as it stands, and recycled views
            // skip this step.
            convertView = mInflater.inflate(R.layout.item_event_edit_view_for_setting, null);
        }

        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_event_edit_item_name);
        ImageView icon = ViewHolder.get(convertView, R.id.tv_event_edit_item_icon);
        View vDivider = ViewHolder.get(convertView, R.id.tv_divider);
        ImageView ivArrow = ViewHolder.get(convertView, R.id.iv_arrow);

        ViewUtils.setTextViewCustomConfig(tvTitle, mContext.getString(R.string.text_4_color),
                mContext.getString(R.string.text_4_size), 15f, R.color.c12);
        ivArrow.setBackground(ToonConfigs.getInstance().getDrawable(mContext.getString(R.string.image_m1), R.drawable.common_arrow_right));

        // Defaults kept when the element matches neither type, or when a register-app entry is
        // null.
        String title = "";
        long appId = 0;
        String appIconImg = "";
        if (mTNPBizApp.get(position) instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) mTNPBizApp.get(position);
            if (tnpBizApp != null) {
                appId = tnpBizApp.getAppId();
                title = tnpBizApp.getSfTitle() != null ? tnpBizApp.getSfTitle() : "";
                appIconImg = tnpBizApp.getSfIcon();
            }
        } else if (mTNPBizApp.get(position) instanceof TNPToonAppOutput) {
            TNPToonAppOutput tnpToonAppOutput = (TNPToonAppOutput) mTNPBizApp.get(position);
            // A null boxed id becomes 0 here, so it can never match the -1 add marker.
            appId = tnpToonAppOutput.getAppId() == null ? 0 : tnpToonAppOutput.getAppId();
            title = tnpToonAppOutput.getAppName() == null ? "" : tnpToonAppOutput.getAppName();
            appIconImg = tnpToonAppOutput.getAppIcon() == null ? "" : tnpToonAppOutput.getAppIcon();
        }

        // appId is a long, so String.valueOf never gives an empty string and this test comes down
        // to appId == -1. For example, -1 becomes "-1" and takes this branch, while 0 becomes "0"
        // and takes the else branch.
        if (!TextUtils.isEmpty(String.valueOf(appId)) && TextUtils.equals(String.valueOf(appId), "-1")) {
            ToonImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_common_app_add, icon);
            ivArrow.setVisibility(View.GONE);
            // The configured drawable (falling back to the built-in add icon) is set directly on
            // the view after the loader request for the same icon.
            icon.setImageDrawable(ToonConfigs.getInstance()
                    .getDrawable(mContext.getString(R.string.image_m4), R.drawable.icon_common_app_add));
        } else {
            // Normal rows load the icon URL with the shared options. The arrow is shown again
            // because a recycled view may have had it hidden by an add row.
            ToonImageLoader.getInstance().displayImage(appIconImg, icon, options);
            ivArrow.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(title);
        // Both branches set visibility because rows are recycled. With three items, only position
        // 2 hides its divider.
        if (position == mTNPBizApp.size() - 1) {
            vDivider.setVisibility(View.GONE);
        } else {
            vDivider.setVisibility(View.VISIBLE);
        }
        vDivider.requestLayout();

        return convertView;

    }

    /**
     * Keeps the given list reference, not a copy, and calls notifyDataSetChanged so the list view
     * redraws with the new data.
     */
    public void setPluginData( List tnpPluginInstances) {
        mTNPBizApp = tnpPluginInstances;
        notifyDataSetChanged();
    }
}
