/*
 * Builds marquee items from HomepageRollBean data using the
 * adapter_item_typei_complex_twoline_view layout, with one tag view and one title view per item.
 * generateMarqueeItemView inflates a fresh layout per item, and setView fills it from either the
 * bean's topline or its notice, chosen by the data type. Taps go through a single factory-level
 * listener registered in the constructor. That listener forwards the tapped item's topline or
 * notice to the OnItemClickAPP callback.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.HomepageRollBean;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

public class ComplexViewMFHeadlineTwoLine extends MarqueeFactory<RelativeLayout, HomepageRollBean> {
    protected Context context;
    protected OnItemClickAPP mApponclick;
    /**
     * Only 0 and 1 change the tag's visibility in setView; any other value leaves it as the layout
     * defines.
     */
    protected int tagState;//0:显示    1:不显示
    private LayoutInflater inflater;

    public ComplexViewMFHeadlineTwoLine(Context mContext, LayoutInflater inflater, int tagState, OnItemClickAPP mApponclick) {
        super(mContext);
        this.context = mContext;
        this.tagState = tagState;
        this.inflater = inflater;
        this.mApponclick = mApponclick;
        // The listener field is created by its initializer before this constructor body runs, and
        // it looks up mApponclick only at tap time, after the assignment above.
        setOnItemClickListener(onItemClickListener);

    }

    @Override
    public RelativeLayout generateMarqueeItemView(HomepageRollBean data) {
        // A new, unattached view is inflated per data item, so each item starts from the layout
        // defaults.
        RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.adapter_item_typei_complex_twoline_view, null);
        TextView topTv = (TextView) mView.findViewById(R.id.title_top);
        TextView tvTag = (TextView) mView.findViewById(R.id.tv_tag);
        //topline 上面的文字

        setView(data, topTv, tvTag);
        return mView;
    }



    /**
     * Chooses the callback from the tapped holder's bean: data type 0 reports the topline, and
     * every other value reports the notice. Each part is forwarded as the getter returns it, and a
     * null bean skips the callback.
     */
    MarqueeFactory.OnItemClickListener<RelativeLayout, HomepageRollBean> onItemClickListener = new MarqueeFactory.OnItemClickListener<RelativeLayout, HomepageRollBean>() {
        @Override
        public void onItemClickListener(MarqueeFactory.ViewHolder<RelativeLayout, HomepageRollBean> holder) {
            HomepageRollBean rollBean = holder.data;
            if (rollBean != null) {
                if (rollBean.getDataType() == 0) {
                    mApponclick.onToplineClick(rollBean.getTopline());
                } else {
                    mApponclick.onNoticeClick(rollBean.getNotice());
                }
            }
        }
    };

    /**
     * Fills one item's tag and title without setting click listeners. A null bean, topline or
     * notice leaves the views as inflated, except for tag visibility, which is applied before
     * those checks.
     */
    private void setView(final HomepageRollBean topRoll, TextView tv, TextView tvTag) {
        if (topRoll != null) {
            switch (tagState) {
                case 0:
                    tvTag.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvTag.setVisibility(View.GONE);
                    break;
            }
            if (topRoll.getDataType() == 0) {
                final ToplineBean topline = topRoll.getTopline();
                if (topline != null) {
                    // Label, colour and background come from the same tag type; for example, type
                    // 0 gives the newest string, colour DF3031 and the new background. Unknown tag
                    // types leave the tag as inflated.
                    switch (topline.getTagType()) {
                        case 0:
                            tvTag.setText(context.getResources().getString(R.string.newest));
                            tvTag.setTextColor(context.getResources().getColor(R.color.color_DF3031));
                            tvTag.setBackgroundResource(R.drawable.topline_typei_new_tag_bg);
                            break;
                        case 1:
                            tvTag.setText(context.getResources().getString(R.string.special));
                            tvTag.setTextColor(context.getResources().getColor(R.color.color_3395FF));
                            tvTag.setBackgroundResource(R.drawable.topline_typei_specail_tag_bg);
                            break;
                        case 2:
                            tvTag.setText(context.getResources().getString(R.string.hot));
                            tvTag.setTextColor(context.getResources().getColor(R.color.color_FEA715));
                            tvTag.setBackgroundResource(R.drawable.topline_typei_hot_tag_bg);
                            break;
                    }
                    tv.setText(topline.getTitle() != null ? topline.getTitle() : "");
                }
            } else {
                final NoticeItem notice = topRoll.getNotice();
                if (notice != null) {

                    // The red style is applied before the text check, so a notice with an empty or
                    // null tag still gets that colour and background around the tag view's
                    // inflated text.
                    tvTag.setTextColor(context.getResources().getColor(R.color.color_DF3031));
                    tvTag.setBackgroundResource(R.drawable.topline_typei_new_tag_bg);
                    if (!TextUtils.isEmpty(notice.getTag())) {
                        tvTag.setText(notice.getTag());
                    }
                    tv.setText(notice.getTitle() != null ? notice.getTitle() : "");
                }
            }
        }
    }

}
