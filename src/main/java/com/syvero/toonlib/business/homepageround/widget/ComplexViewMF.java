package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.ScrollContentBean;

/**
 * 滚动内容的跑马灯：每条显示一个标题
 */
public class ComplexViewMF extends MarqueeFactory<RelativeLayout, ScrollContentBean> {

    private final LayoutInflater inflater;

    public ComplexViewMF(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RelativeLayout generateMarqueeItemView(ScrollContentBean data) {
        RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.adapter_item_scroll_content_view, null);
        TextView title = (TextView) mView.findViewById(R.id.tv_scroll_title);
        title.setText(data.getTitle() != null ? data.getTitle() : "");
        return mView;
    }
}
