/*
 * Backs a ListView of pending applicants, where each row shows an avatar, a name, a formatted
 * apply date and an agree button. Clicks on the agree button go to the AuditingListCallBack with
 * the member and the row position. The adapter keeps its own copy of the member list, so
 * refreshData is the way to change what is shown. One bordered drawable is built once in the
 * constructor from the customization config and shared by every row's button.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.forum.R;
import com.syvero.forum.bean.TNPApplicationGroupMember;
import com.syvero.forum.listener.AuditingListCallBack;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AuditingListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Private copy of the items: the constructor and refreshData clear it and add all items from
     * the passed list, so later changes to the caller's list are not seen.
     */
    private List<TNPApplicationGroupMember> data = new ArrayList<>();
    private AuditingListCallBack callBack;
    private final ForumFeedModuleRouter feedModuleRouter;

    private Drawable mAgeDrawable;


    public AuditingListAdapter(Context mContext, List<TNPApplicationGroupMember> data,AuditingListCallBack callBack) {
        this.mContext = mContext;
        this.callBack=callBack;
        this.data.clear();
        this.data.addAll(data);
        this.feedModuleRouter = new ForumFeedModuleRouter();

        // Builds the agree-button background once, with corner radius 2.0, a c20 fill and a 0.3
        // stroke whose color can be overridden by the 9_0_button_border_color config key.
        TCShape tcShape = new TCShape();
        tcShape.setCornersRadius("", 2.0f).
                setSolid("", R.color.c20)
                .setStrokeWidth("", 0.3f).setStrokeColor("9_0_button_border_color", R.color.c1);
        mAgeDrawable = tcShape.createDrawable();
    }
    /**
     * The list must be non-null, since ArrayList.addAll throws on null; the replacement takes
     * effect through notifyDataSetChanged.
     */
    public void refreshData(List<TNPApplicationGroupMember> list) {
        this.data.clear();
        this.data.addAll(list);
        this.notifyDataSetChanged();
    }

    public List getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public TNPApplicationGroupMember getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_forum_auditing_view, null);
        }
        final ShapeImageView ivHead = ViewHolder.get(convertView, R.id.iv_head);
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);
        TextView tvApplyTime = ViewHolder.get(convertView, R.id.tv_apply_time);
        TextView tvAgree = ViewHolder.get(convertView, R.id.tv_agree);
        View vDriverButtom = ViewHolder.get(convertView, R.id.v_driver_buttom);
        // Text color and background are set on every bind, so recycled rows always get the
        // configured button style.
        tvAgree.setTextColor(ToonConfigs.getInstance().getColor("9_0_button_text_color",R.color.c1));
        tvAgree.setBackground(mAgeDrawable);
        final TNPApplicationGroupMember auditingListBean = getItem(position);
        feedModuleRouter.showAvatar(auditingListBean.getCardId(), auditingListBean.getAvatarUrl(), ivHead);
        if (auditingListBean != null) {
            tvTitle.setText(auditingListBean.getName());
            tvApplyTime.setText(convertApplyTime(auditingListBean.getApplyTime()));

            // A fresh listener is set on each bind so a recycled row reports the member and
            // position it currently shows.
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack!=null){
                      callBack.onClick(v,auditingListBean,position);
                    }

                }
            });
        }
        if (vDriverButtom != null) {
            // Hides the bottom divider only on the last row, so with 3 members position 2 gets
            // GONE and positions 0 and 1 get VISIBLE. Both branches are needed because rows are
            // recycled.
            if (data != null && position == data.size() - 1) {
                vDriverButtom.setVisibility(View.GONE);
            } else {
                vDriverButtom.setVisibility(View.VISIBLE);
            }
        }


        return convertView;
    }

    /**
     * Treats applyTime as a decimal string of epoch milliseconds; on empty or unparsable input the
     * date part stays empty and only the label is returned.
     */
    private String convertApplyTime(String applyTime) {
        String time = "";
        if (!TextUtils.isEmpty(applyTime)) {
            try {
                // A new formatter is made per call and uses the device's default time zone and
                // locale.
                time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(applyTime)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The localized label is always prefixed, even when the date could not be formatted.
        return mContext.getString(R.string.forum_apply_time) + time;
    }


}
