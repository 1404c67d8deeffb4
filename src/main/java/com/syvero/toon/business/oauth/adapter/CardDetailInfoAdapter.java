/*
 * Binds a mixed list into one row layout with an icon, a name and three dividers.
 * EcardMattersListBean rows get a fixed drawable chosen by exact name match. AppListBean rows load
 * their icon from a URL through ToonImageLoader. Any other item type only has its dividers set,
 * and setData swaps the list through the base adapter.
 */
package com.syvero.toon.business.oauth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.bjt.biz.virtualcard.bean.EcardMattersListBean;
import com.syvero.toon.R;
import com.syvero.toon.business.oauth.bean.AppListBean;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 *
 *         卡详情基本信息适配器
 */

public class CardDetailInfoAdapter extends BaseRecyclerAdapter<Object> {

    public CardDetailInfoAdapter(Context mContext, List<Object> infoBeanList) {
        super(mContext, infoBeanList);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_card_detail_info;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Object item = getItem(position);
        ImageView icon = (ImageView) holder.get(R.id.iv_icon);
        TextView appName = (TextView) holder.get(R.id.tv_app_name);
        View dividerLongTop = holder.get(R.id.divider_long_top);
        View dividerShort = holder.get(R.id.divider_short);
        View dividerLongBottom = holder.get(R.id.divider_long_bottom);

        if (item instanceof EcardMattersListBean) {
            EcardMattersListBean mattersListBean = (EcardMattersListBean) item;
            if (!TextUtils.isEmpty(mattersListBean.getAppName())) {
                appName.setText(mattersListBean.getAppName());
                // Names other than these three leave the icon's existing background untouched,
                // which on a recycled row may come from a different item.
                if (mattersListBean.getAppName().equals("客服电话")) {
                    icon.setBackgroundResource(R.drawable.card_detail_tel);
                } else if (mattersListBean.getAppName().equals("卡权益")) {
                    icon.setBackgroundResource(R.drawable.card_detail_equity);
                } else if (mattersListBean.getAppName().equals("办理流程")) {
                    icon.setBackgroundResource(R.drawable.card_detail_flow);
                }
            }
        } else if (item instanceof AppListBean) {
            AppListBean appListBean = (AppListBean) item;
            if (!TextUtils.isEmpty(appListBean.getAppName())) {
                appName.setText(appListBean.getAppName());
            }
            if (!TextUtils.isEmpty(appListBean.getAppIconUrl())) {
                ToonImageLoader.getInstance().displayImage(appListBean.getAppIconUrl(), icon);
            }
        }
        // The divider rule depends on getItemCount, so it reads the current list size at bind
        // time.
        commonDividerLine(position, dividerLongTop, dividerShort, dividerLongBottom);
    }

    /**
     * Parameter names are swapped relative to the call: the first parameter receives
     * divider_long_top and the last receives divider_long_bottom. By view id, divider_long_bottom
     * is shown on every row, divider_short is hidden only on row 0, and divider_long_top is shown
     * only on the last row. For example, with 3 items, row 0 shows only divider_long_bottom, and
     * row 2 shows all three.
     */
    private void commonDividerLine(int position, View dividerLongBottom, View dividerShort, View dividerLongTop) {
        if (position == 0) {
            dividerLongTop.setVisibility(View.VISIBLE);
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerLongTop.setVisibility(View.VISIBLE);
            dividerShort.setVisibility(View.VISIBLE);
        }
        if (position == getItemCount() - 1) {
            dividerLongBottom.setVisibility(View.VISIBLE);
        } else {
            dividerLongBottom.setVisibility(View.GONE);
        }
    }

    public void setData(List<Object> list){
        super.replaceList(list);
    }

}
