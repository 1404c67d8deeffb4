/*
 * Binds generic setting rows whose look is carried by each TNPUserCommonSettingItem: row height,
 * name text with optional colour and size, optional right-side text, a right icon, and whether a
 * title band goes with the row. The item with id 1 also shows an unread dot when
 * SharedPreferencesUtil reports a new version. Divider visibility depends on the row's position
 * and on whether the next item shows a title, so binding one row reads its neighbour too.
 */
package com.syvero.user.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

import syvero.com.user.R;

/** 通用设置item */

public class CommonSettingItemAdapter extends BaseRecyclerAdapter<TNPUserCommonSettingItem> {

    public CommonSettingItemAdapter(Context mContext, List<TNPUserCommonSettingItem> list) {
        super(mContext, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_common_setting;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TNPUserCommonSettingItem item = getItem(position);
        RelativeLayout rlContent = holder.get(R.id.rl_content);
        ViewGroup.LayoutParams params = rlContent.getLayoutParams();
        params.height = ScreenUtil.dp2px(item.getItemHeight());
        rlContent.setLayoutParams(params);
        TextView tvName = holder.get(R.id.tv_name);
        TextView rightText = holder.get(R.id.tv_right_text);
        ImageView unUpdateNew = holder.get(R.id.iv_unread);
        ImageView ivIconRight = holder.get(R.id.iv_icon_right);
        View vTitleStart = holder.get(R.id.v_title_start);
        View vTitleEnd = holder.get(R.id.v_title_end);
        View vShort = holder.get(R.id.v_short);
        View vLong = holder.get(R.id.v_long);
        // Only the row with id 1 can show the unread dot. Every other row hides it, which also
        // clears a dot left on a recycled view.
        if (item.getId() == 1) {
            unUpdateNew.setVisibility(SharedPreferencesUtil.getInstance().isNewVersion() ? View.VISIBLE : View.GONE);
        } else {
            unUpdateNew.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getName())) {
            tvName.setText(item.getName());
            // A colour of 0 counts as unset, so the c12 resource colour is used instead.
            if (item.getNameColor() != 0) {
                tvName.setTextColor(item.getNameColor());
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.c12));
            }
        }
        // Sizes of 0 or less fall back to 16 dip.
        if (item.getNameSize() > 0) {
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getNameSize());
        } else {
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        // The right text appears only when non-empty. An unset colour (0) falls back to c9, and a
        // size of 0 or less falls back to 16 dip.
        if (!TextUtils.isEmpty(item.getRightText())) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(item.getRightText());
            if (item.getRightTextColor() != 0) {
                rightText.setTextColor(item.getRightTextColor());
            } else {
                rightText.setTextColor(mContext.getResources().getColor(R.color.c9));
            }
            if (item.getRightSize() > 0) {
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getRightSize());
            } else {
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        } else {
            rightText.setVisibility(View.GONE);
        }
        // An icon of 0 leaves the view's current background in place. Visibility is decided
        // separately by isShowRightIcon.
        if (item.getIcon() != 0) {
            ivIconRight.setBackgroundResource(item.getIcon());
        }
        ivIconRight.setVisibility(item.isShowRightIcon() ?
                View.VISIBLE : View.GONE);
        // This runs first and sets the short line from the position alone. The next-item check
        // further down may then hide it again, so the order matters.
        isShowLine(vShort, vLong, position);
        // A titled item shows vTitleEnd. An untitled one hides both title views.
        if (item.isShow()) {
            vTitleEnd.setVisibility(View.VISIBLE);

        } else {
            vTitleStart.setVisibility(View.GONE);
            vTitleEnd.setVisibility(View.GONE);
        }
        // The last row skips this lookup because it has no next item. For example, if row 2 is
        // untitled and row 3 shows a title, row 2's short line is hidden even though isShowLine
        // turned it on.
        if (position != getItemCount() - 1) {
            // 下一个item显示标题时隐藏短分隔线
            if (getItem(position + 1).isShow()) {
                vShort.setVisibility(View.GONE);
            } else {
                vShort.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setData(List<TNPUserCommonSettingItem> list) {
        super.replaceList(list);
    }

    private void isShowLine(View vShort, View vLong, int position) {
        if (position == getItemCount() - 1) {
            vShort.setVisibility(View.GONE);
        } else {
            vShort.setVisibility(View.VISIBLE);
            vLong.setVisibility(View.GONE);
        }
    }

}
