/*
 * Binds a list of saved common addresses to rows that show a name, an address detail line, a
 * delete icon in edit mode and an optional right arrow. Two flags set from outside, isEdit and
 * isShowArrow, are read on every bind. Their setters call notifyDataSetChanged so all visible rows
 * are rebound. In edit mode a delete tap hands the row's item to the registered CallBack, and the
 * adapter itself does not remove it from its list.
 */
package com.syvero.user.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.user.common.configs.UserCustomConfigs;

import java.util.List;

import syvero.com.user.R;

/**
 * 常用地址
 */
public class CommonAddressAdapter extends BaseRecyclerAdapter<TNPUserCommonPosition> {
    /**
     * Receives delete taps. It must be set before edit mode is turned on, because the click
     * handler calls it without a check.
     */
    private CallBack mCallBack;
    private boolean isEdit;
    private boolean isShowArrow = true;
    /**
     * Reassigned on every bind, so it only ever refers to the arrow of the row bound most
     * recently.
     */
    private ImageView ivArrow;

    public CommonAddressAdapter(Context context, List<TNPUserCommonPosition> tnpUserCommonLocations) {
        super(context, tnpUserCommonLocations);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void delCallback(TNPUserCommonPosition tnpUserCommonLocations);//删除我的常用地址
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_common_address;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final TNPUserCommonPosition commonPosition = getItem(position);
        TextView tvCommonLocationName = holder.get(R.id.tv_common_location_name);
        TextView tvCommonLocationAddress = holder.get(R.id.tv_common_location_address);
        ImageView delIcon = holder.get(R.id.del_icon);
        ivArrow = holder.get(R.id.iv_common_address_arrow);
        View dividerLongTop = holder.get(R.id.divider_long_top);
        View dividerShort = holder.get(R.id.divider_short);
        View dividerLongBottom = holder.get(R.id.divider_long_bottom);
        // The arrow image is looked up through ToonConfigs, with common_arrow_right passed
        // alongside the M_1 key.
        ivArrow.setBackgroundDrawable(ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M_1, R.drawable.common_arrow_right));
        // Edit mode always hides the arrow, whatever isShowArrow says. Outside edit mode the
        // delete icon is hidden and isShowArrow alone decides the arrow.
        if (isEdit) {
            delIcon.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
            // A fresh listener is set on each bind so it captures this row's item, not one from an
            // earlier binding of the recycled view.
            delIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.delCallback(commonPosition);
                }
            });
        } else {
            delIcon.setVisibility(View.GONE);
            ivArrow.setVisibility(isShowArrow ? View.VISIBLE : View.GONE);
        }
        // With the arrow hidden, both the name and the address get a 15 dp right margin, written
        // into their existing RelativeLayout params. This also runs in edit mode.
        if (!isShowArrow) {
            //重置地址右边的距离
            RelativeLayout.LayoutParams addressParams = (RelativeLayout.LayoutParams) tvCommonLocationAddress.getLayoutParams();
            addressParams.rightMargin = ScreenUtil.dp2px(15);
            //重置名字右边的距离
            RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) tvCommonLocationName.getLayoutParams();
            nameParams.rightMargin = ScreenUtil.dp2px(15);
        }
        // A null name or address clears the text, so a recycled row does not keep the previous
        // item's text.
        if (commonPosition.getName() != null) {
            tvCommonLocationName.setText(commonPosition.getName());
        } else {
            tvCommonLocationName.setText("");
        }
        if (commonPosition.getLocationDetail() != null) {
            tvCommonLocationAddress.setText(commonPosition.getLocationDetail());
        } else {
            tvCommonLocationAddress.setText("");
        }
        commonDividerLine(position, dividerLongBottom, dividerShort, dividerLongTop);
    }

    /**
     * Replaces the list through the base class, then stores isEdit without a notify call of its
     * own, so the mode is applied when rows are next bound.
     */
    public void setData(List<TNPUserCommonPosition> bean, boolean isEdit) {
        super.replaceList(bean);
        this.isEdit = isEdit;
    }

    /**
     * 分割线处理
     *
     * @param position
     * @param dividerLongBottom
     * @param dividerShort
     * @param dividerLongTop
     */
    private void commonDividerLine(int position, View dividerLongBottom, View dividerShort, View dividerLongTop) {
        // Only the first row shows the long top line, and every later row shows the short one; the
        // last row also shows the long bottom line. With three items: row 0 has the long top line,
        // rows 1 and 2 have the short line, and row 2 also has the long bottom line. A single item
        // gets the long top and long bottom lines and no short line.
        if (position == 0) {
            dividerLongTop.setVisibility(View.VISIBLE);
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerLongTop.setVisibility(View.GONE);
            dividerShort.setVisibility(View.VISIBLE);
        }
        if (position == getItemCount() - 1) {
            dividerLongBottom.setVisibility(View.VISIBLE);
        } else {
            dividerLongBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示右箭头图标
     *
     * @param isShow true 显示，false 隐藏
     */
    public void isShowArrowIcon(boolean isShow) {
        // Rebinds all rows so the new arrow setting reaches every visible row, including those
        // already on screen.
        isShowArrow = isShow;
        notifyDataSetChanged();
    }
}
