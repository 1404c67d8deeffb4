/*
 * Shows a list of app or link outputs, one row each with name, icon and arrow. Icons load through
 * ImageRouter, and an optional custom style reads color, size and arrow drawable from ToonConfigs.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;

import java.util.List;

public class ToonAppOrLinkDisplayAdapter extends BaseAdapter<TNPToonAppOutput> {
    private ImageRouter mImageRouter;
    private boolean customStyle = false;

    public ToonAppOrLinkDisplayAdapter(Context context, List list) {
        super(context, list, R.layout.item_app_or_link_view);
        mImageRouter = new ImageRouter();
    }

    @Override
    public int getCount() {
        return mDatas != null && mDatas.size() > 0 ? mDatas.size() : 0;
    }

    @Override
    public TNPToonAppOutput getItem(int position) {
        // Returns null for an empty list or a position at or past the end instead of throwing.
        return mDatas != null && mDatas.size() > 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public void setCustomStyle(boolean customStyle) {
        this.customStyle = customStyle;
    }

    @Override
    public void onBind(ItemHolder holder, TNPToonAppOutput o, int viewType, int position) {
        TextView title = holder.getView(R.id.tv_event_edit_item_name);
        ImageView icon = holder.getView(R.id.tv_event_edit_item_icon);
        View divider = holder.getView(R.id.tv_divider);
        ImageView arrow = holder.getView(R.id.iv_arrow);
        // The divider is made visible on every bind, so a reused row never keeps a hidden divider.
        divider.setVisibility(View.VISIBLE);
        title.setText(o.getAppName());
        // The custom style is only applied, never reverted, on rows bound while customStyle is
        // true.
        if (customStyle) appleItemCustomStyle(title, arrow);
        // The default app image is passed for both drawable arguments.
        mImageRouter.displayImageWithLoadCache(icon, o.getAppIcon(), R.drawable.default_app_iamge,
                R.drawable.default_app_iamge, true);
    }

    private void appleItemCustomStyle(TextView title, ImageView arrow) {
        // Each lookup passes a fallback, R.color.c12 or R.drawable.common_arrow_right, used when
        // the config has no value for the key.
        title.setTextColor(ToonConfigs.getInstance().getColor("4_0_text_color", R.color.c12));
        // The size is applied in dip units, falling back to 16.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("4_0_text_font", 16));
        arrow.setBackground(ToonConfigs.getInstance().getDrawable("m1", R.drawable.common_arrow_right));
    }
}
