/*
 * Builds single-line marquee items from HomepageRollBean data, each showing one title with a tag
 * beside it. generateMarqueeItemView inflates a fresh layout for every item, and setView fills it
 * from the bean's topline or notice, chosen by its data type. No click listener is set on the item
 * view. Instead, one factory-level listener, registered in the constructor, receives the tapped
 * holder and reports its topline or notice to the OnItemClickAPP callback.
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

public class ComplexViewMFHeadlineSingleLine extends MarqueeFactory<RelativeLayout, HomepageRollBean> {
    protected Context context;
    protected OnItemClickAPP mApponclick;
    /**
     * Values other than 0 and 1 match no case in setView, so the tag keeps the visibility set by
     * the layout.
     */
    protected int tagState;//0:显示    1:不显示
    private LayoutInflater inflater;

    public ComplexViewMFHeadlineSingleLine(Context mContext, LayoutInflater inflater, int tagState, OnItemClickAPP mApponclick) {
        super(mContext);
        this.context = mContext;
        this.tagState = tagState;
        this.inflater = inflater;
        this.mApponclick = mApponclick;
        // onItemClickListener is an instance field initializer, so it already exists when this
        // line runs. It reads mApponclick only when a tap arrives, by which time the constructor
        // has assigned it.
        setOnItemClickListener(onItemClickListener);

    }

    @Override
    public RelativeLayout generateMarqueeItemView(HomepageRollBean data) {
        // Each call inflates a new, unattached view, so no text or tag styling from an earlier
        // item can leak into this one.
        RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.adapter_item_typei_complex_singleline_view, null);
        TextView topTv = (TextView) mView.findViewById(R.id.title_top);
        TextView tvTag = (TextView) mView.findViewById(R.id.tv_tag);
        //topline 上面的文字
        setView(data, topTv, tvTag);
        return mView;
    }


    /**
     * Routes a tap from the bean held by the tapped item: data type 0 sends the topline, and any
     * other value sends the notice. The part is passed on exactly as the getter returns it, and a
     * null bean produces no callback at all.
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
     * Fills the tag and title of one item with no click wiring, since the factory listener handles
     * taps. A null bean, topline or notice leaves the item as inflated, apart from tag visibility,
     * which is applied first.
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
                    // The tag type picks label, colour and background together; for example, type
                    // 2 gets the hot string, colour FEA715 and the hot background. Any type other
                    // than 0, 1 or 2 keeps the tag as inflated.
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
                    // An empty or null notice tag keeps the inflated tag text, while the red
                    // colour and background are applied either way.
                    if (!TextUtils.isEmpty(notice.getTag())) {
                        tvTag.setText(notice.getTag());
                    }
                    tvTag.setTextColor(context.getResources().getColor(R.color.color_DF3031));
                    tvTag.setBackgroundResource(R.drawable.topline_typei_new_tag_bg);
                    tv.setText(notice.getTitle() != null ? notice.getTitle() : "");
                }
            }
        }
    }

}
