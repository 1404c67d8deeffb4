/*
 * Builds each item of a headline marquee as a two-row view, where one ToplineTwoBean supplies an
 * upper and a lower HomepageRollBean. generateMarqueeItemView inflates a fresh layout for every
 * item and passes each row's title view, tag view and container to setView. setView fills the row
 * from either a topline or a notice, chosen by the roll bean's data type. Clicks are wired on each
 * row's own container and reported to the shared OnItemClickAPP callback, so a tap on either row
 * reports that row's bean. The tag visibility flag fixed at construction applies to both rows of
 * every item.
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
import com.syvero.toonlib.business.homepageround.bean.ToplineTwoBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

public class ComplexViewMFHeadline extends MarqueeFactory<RelativeLayout, ToplineTwoBean> {
    protected Context context;
    protected OnItemClickAPP mApponclick;
    /**
     * Any value other than 0 or 1 matches neither switch case in setView, so the tag keeps the
     * visibility given by the inflated layout.
     */
    private int tagState;//0:显示    1:不显示
    private LayoutInflater inflater;

    public ComplexViewMFHeadline(Context mContext, LayoutInflater inflater, int tagState, OnItemClickAPP mApponclick) {
        super(mContext);
        this.context = mContext;
        this.tagState = tagState;
        this.inflater = inflater;
        this.mApponclick = mApponclick;

    }

    @Override
    public RelativeLayout generateMarqueeItemView(ToplineTwoBean data) {
        // A new, unattached view is inflated for every data item, so nothing from an earlier item
        // carries over, and the marquee places the returned view itself.
        RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.adapter_item_typei_complex_view, null);
        TextView topTv = (TextView) mView.findViewById(R.id.title_top);
        TextView topTagTop = (TextView) mView.findViewById(R.id.tv_tag_top);
        RelativeLayout rl_top = (RelativeLayout) mView.findViewById(R.id.rl_top);
        TextView bottomTv = (TextView) mView.findViewById(R.id.title_bottom);
        TextView topTagBottom = (TextView) mView.findViewById(R.id.tv_tag_bottom);
        RelativeLayout rl_bottom = (RelativeLayout) mView.findViewById(R.id.rl_bottom);
        //topline 上面的文字
        HomepageRollBean topRoll = data.getToplineTop();
        // Both rows follow the same rules; a null bean from either getter leaves that row exactly
        // as inflated, with no title, no tag change and no click listener.
        setView(topRoll, topTv, topTagTop, rl_top);
        HomepageRollBean topRollBottom = data.getToplineBotoom();
        setView(topRollBottom, bottomTv, topTagBottom, rl_bottom);
        return mView;
    }


    /**
     * Fills one row. Data type 0 is read as a topline and any other value as a notice. A null
     * topline or notice leaves the row untouched, but by then the tag visibility has already been
     * applied.
     */
    private void setView(final HomepageRollBean topRoll, TextView tv, TextView tvTag, RelativeLayout rl) {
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
                    // Tag type picks the label, text colour and background together; for example,
                    // type 1 gets the special string, colour 3395FF and the special background.
                    // Any type other than 0, 1 or 2 keeps the tag as inflated.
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

                    // The listener captures this row's topline, so the same callback can serve
                    // both rows and still learn which one was tapped; mApponclick is read only
                    // when the tap happens.
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mApponclick.onToplineClick(topline);
                        }
                    });
                    tv.setText(topline.getTitle() != null ? topline.getTitle() : "");
                }
            } else {
                final NoticeItem notice = topRoll.getNotice();
                if (notice != null) {
                    // An empty or null notice tag keeps whatever text the inflated tag view has,
                    // while colour and background are always set to the same red style as topline
                    // tag type 0.
                    if (!TextUtils.isEmpty(notice.getTag())) {
                        tvTag.setText(notice.getTag());
                    }
                    tvTag.setTextColor(context.getResources().getColor(R.color.color_DF3031));
                    tvTag.setBackgroundResource(R.drawable.topline_typei_new_tag_bg);
                    tv.setText(notice.getTitle() != null ? notice.getTitle() : "");
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mApponclick.onNoticeClick(notice);
                        }
                    });
                }
            }
        }
    }

}
