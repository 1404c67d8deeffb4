/*
 * Binds rows of recommended hot groups. Each row shows the name, bracketed category, level and
 * member count, hides empty fields, drops the divider margin on the last row, and forwards item
 * clicks to an optional callback.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.databinding.rv.ViewHolder;
import com.syvero.search.adapter.rv.CommonAdapter;
import com.syvero.search.bean.HotBbsBean;

import java.util.List;

public class HotBbsRecommenAdapter extends CommonAdapter<HotBbsBean.HotGroupdataBean> {

    /**
     * The same list object given to the base class, kept here so a row can find its index.
     */
    List<HotBbsBean.HotGroupdataBean> hotBbsList;
    OnHotBbsItemClickCallBack onHotBbsItemClickCallBack;

    public HotBbsRecommenAdapter(Context context, List<HotBbsBean.HotGroupdataBean> datas, int layoutId, OnHotBbsItemClickCallBack onHotBbsItemClickCallBack) {
        super(context, datas, layoutId);
        this.hotBbsList = datas;
        this.onHotBbsItemClickCallBack = onHotBbsItemClickCallBack;
    }

    @Override
    public void convert(ViewHolder holder, final HotBbsBean.HotGroupdataBean bean) {

        View itemView = holder.itemView;
        TextView nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        TextView classTv = (TextView) itemView.findViewById(R.id.classTv);
        TextView levelTv = (TextView) itemView.findViewById(R.id.levelTv);
        TextView memberTv = (TextView) itemView.findViewById(R.id.memberTv);
        TextView lineBottom = (TextView) itemView.findViewById(R.id.lineBottom);

        //数据准备
        String type = bean.getType();
        String groupName = bean.getGroupName();
        String level = bean.getLevel();
        int groupMemberCount = bean.getGroupMemberCount();

        // The text is set even for an empty type; the visibility check further down hides it, and
        // TextUtils.isEmpty also treats null as empty.
        classTv.setText("【" + type + "】");
        nameTv.setText(groupName);
        levelTv.setText(level);
        // A count of 0 hides the field. A count of 25 shows "25" followed by the netBbs_member
        // string.
        if (groupMemberCount == 0) {
            memberTv.setVisibility(View.GONE);
        } else {
            memberTv.setVisibility(View.VISIBLE);
            memberTv.setText(groupMemberCount + mContext.getString(R.string.netBbs_member));
        }
        classTv.setVisibility(TextUtils.isEmpty(type) ? View.GONE : View.VISIBLE);
        levelTv.setVisibility(TextUtils.isEmpty(level) ? View.GONE : View.VISIBLE);

        //如果是最后一条，分割线不留边距
        int indexOf = hotBbsList.indexOf(bean);
        // Only the row whose index is size - 1 gets its divider margins set to zero.
        if (indexOf == hotBbsList.size() - 1) {
            // This cast requires the divider's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineBottom.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
            lineBottom.setLayoutParams(layoutParams);
        }

        // The listener is set again on every bind and captures the final bean, so a recycled view
        // reports the row it is showing now. A null callback makes clicks do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHotBbsItemClickCallBack != null) {
                    onHotBbsItemClickCallBack.onHotBbsItemclick(bean);
                }
            }
        });

    }

    public interface OnHotBbsItemClickCallBack {
        void onHotBbsItemclick(HotBbsBean.HotGroupdataBean hotGroupdataBean);
    }


}
