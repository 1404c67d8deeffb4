/*
 * A vertical header block that inflates its own layout into itself and is filled through setData
 * with the topic's banner items, title and introduction. setShow hides the whole block with GONE,
 * so it then takes no space in the list.
 */
package com.syvero.interact.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.bean.TopicDetailSubjectContentOutput;

import java.util.List;

/**
 * 话题详情头部: the topic's banner with its title, and its introduction below.
 */
public class TopicDetailView extends LinearLayout {

    private BannerView bannerView;
    private TextView tvIntroduce;
    private Activity mActivity;

    public TopicDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's views inside this LinearLayout, so findViewById
        // below finds them.
        LayoutInflater.from(context).inflate(R.layout.interact_view_topic_detail, this, true);
        bannerView = (BannerView) findViewById(R.id.topic_banner);
        tvIntroduce = (TextView) findViewById(R.id.topic_introduce);
    }

    public void setData(List<TopicDetailSubjectContentOutput.SubjectsBannerInput> bannerList, String title, String introduce) {
        bannerView.bindData(bannerList, title);
        tvIntroduce.setText(introduce);
        // The introduction is hidden when it is null or empty, so no blank gap shows under the
        // banner.
        tvIntroduce.setVisibility(TextUtils.isEmpty(introduce) ? View.GONE : View.VISIBLE);
    }

    /**
     * The banner opens its links in the activity that builds it; a recycled row keeps the
     * activity it is shown in now.
     */
    public void upDateActivity(Activity activity) {
        mActivity = activity;
    }

    public void setShow(boolean isShow) {
        setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
