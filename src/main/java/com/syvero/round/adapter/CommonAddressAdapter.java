/*
 * Binds a list of common positions to rows showing a name and an address detail, with dividers
 * chosen by row position. In edit mode each row shows a delete icon that hands its item to the
 * registered CallBack; otherwise it shows an arrow. Edit mode can be set alone, or together with
 * new data through setData, which replaces the list.
 */
package com.syvero.round.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.round.R;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;

import java.util.List;

public class CommonAddressAdapter extends BaseRecyclerAdapter<TNPUserCommonPosition> {

    /**
     * -1 means no row selected; setSelectPosition stores a new value and redraws every row.
     */
    private int selectPosition = -1;
    private boolean isEdit;
    private CallBack mCallBack;

    public CommonAddressAdapter(Context context, List<TNPUserCommonPosition> tnpUserCommonLocations) {
        super(context, tnpUserCommonLocations);
    }

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; rows take it up when they are next bound, while setData sets it and
     * replaces the list in one call.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_common_address;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final TNPUserCommonPosition commonPosition = getItem(position);
        TextView tvCommonLocationName = holder.get(R.id.tv_common_location_name);
        TextView tvCommonLocationAddress = holder.get(R.id.tv_common_location_address);
        ImageView delIcon = holder.get(R.id.del_icon);
        ImageView arrow = holder.get(R.id.iv_common_address_arrow);
        View dividerLongTop = holder.get(R.id.divider_long_top);
        View dividerShort = holder.get(R.id.divider_short);
        View dividerLongBottom = holder.get(R.id.divider_long_bottom);
        if (isEdit) {
            delIcon.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.GONE);
            // The listener is set again on every bind and looks the item up by the bound position
            // when clicked.
            delIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.delCallback(getItem(position));
                }
            });
        } else {
            delIcon.setVisibility(View.GONE);
            arrow.setVisibility(View.VISIBLE);
        }

        // A null name or detail clears the text, so a recycled row does not keep the previous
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
     * The flag is set after replaceList; rows bound from then on use the new mode.
     */
    public void setData(List<TNPUserCommonPosition> bean, boolean isEdit) {
        super.replaceList(bean);
        this.isEdit = isEdit;
    }

    public interface CallBack {
        void delCallback(TNPUserCommonPosition position);
    }

    /**
     * Draws one frame around the list: the first row shows the long top line, later rows a short
     * separator, and only the last row the long bottom line. With 3 rows, row 0 gets the top line,
     * rows 1 and 2 the short line, and row 2 the bottom line; a single row gets both long lines
     * and no short one.
     */
    private void commonDividerLine(int position, View dividerLongBottom, View dividerShort, View dividerLongTop) {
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
}
