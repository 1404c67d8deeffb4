/*
 * Lists feedback question types as single-choice rows, each with a name, a check mark for the
 * selected one and a bottom divider. Selection state lives in the FeedBackQuestionBean objects of
 * the list the caller passed in. setItemData moves that state to the chosen type and redraws the
 * list.
 */
package com.syvero.user.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.user.common.configs.UserCustomConfigs;
import com.syvero.user.setting.bean.FeedBackQuestionBean;

import java.util.List;

import syvero.com.user.R;

public class FeedBackAdapter extends BaseAdapter {

    private Context mContext;
    private List<FeedBackQuestionBean> mList;

    public FeedBackAdapter(Context context, List<FeedBackQuestionBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns an empty string rather than null when no list was given. getCount is 0 in that
        // case, so rows are not requested.
        return mList == null ? "" : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered. Every field below is reset
            // on each call, so a reused view shows the new item.
            convertView = View.inflate(mContext, R.layout.item_feed_back_view, null);
        }

        TextView tvName = (TextView) convertView.findViewById(R.id.tv_item_name);
        ImageView ivSelect = (ImageView) convertView.findViewById(R.id.iv_item_image);
        View vDivider = convertView.findViewById(R.id.v_feedback_divider);
        FeedBackQuestionBean item = mList.get(position);
        tvName.setText(item.getName());
        ivSelect.setImageResource(R.drawable.common_selected_blue);
        // The check mark image is fixed; only its visibility follows isSelect.
        ivSelect.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);

        // A new full-width, 0.3 dp high params object anchored to the parent's bottom is built for
        // each row. The last row's line starts at the left edge, and the others are inset 15 dp.
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (position == getCount() - 1) {
            dividerParams.leftMargin = 0;
        } else {
            dividerParams.leftMargin = ScreenUtil.dp2px(15);
        }
        // Name size and colour come from ToonConfigs on every bind, with 16 and c12 passed as
        // defaults.
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_71_0_TITLE_FONT, 16));
        tvName.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_71_0_TITLE_COLOR, R.color.c12));

        vDivider.setLayoutParams(dividerParams);

        return convertView;
    }

    /**
     * Clears every selected bean, then selects each bean whose type equals the given item's type.
     * TextUtils.equals treats two null types as equal, and if several beans share the type they
     * all end up selected. The caller's bean objects are changed directly.
     */
    public void setItemData(FeedBackQuestionBean item) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            FeedBackQuestionBean bean = mList.get(i);
            if (bean.isSelect()) {
                bean.setSelect(false);
            }
            if (TextUtils.equals(item.getType(), bean.getType())) {
                bean.setSelect(true);
            }
        }
        notifyDataSetChanged();
    }
}
