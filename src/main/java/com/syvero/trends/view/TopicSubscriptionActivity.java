/*
 * Hosts a two-page ViewPager, with the topics available to subscribe on page 0 and the subscribed
 * topics on page 1. It also serves as the presenter's view and relays each presenter callback to
 * the fragment that owns that page. onCreate reads feedId, creates the presenter, then runs
 * initView, which builds both fragments around that presenter and feedId, and initData, which puts
 * them into the pager. Page changes from swipes or tab taps update the static position field and
 * which indicator line shows. onResume refreshes the subscription list and recolors the header to
 * match the current theme.
 */
package com.syvero.trends.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.util.CustomizationUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.trends.R;
import com.syvero.trends.adapter.TopicSubViewPagerAdapter;
import com.syvero.search.bean.ClickSubscriptionOrCancelOutput;
import com.syvero.trends.bean.GetSubscriptionTopicOutput;
import com.syvero.trends.bean.TopicsBean;
import com.syvero.trends.contract.TopicSubscriptionContract;
import com.syvero.trends.presenter.TopicSubscriptionPresenter;

import java.util.ArrayList;
import java.util.List;

public class TopicSubscriptionActivity extends BaseTitleActivity implements TopicSubscriptionContract.View, View.OnClickListener {

    /**
     * Static, so the last selected page index is shared by every instance of the activity and
     * outlives any one of them. onPageSelected is the only place that writes it after its initial
     * 0.
     */
    public static int position = 0;// viewpage的位置
    private ViewPager vp_topicSub;
    private ImageView iv_topicSub_back;
    private TextView tv_subscription, tv_subscribed;
    private View line_subscription;
    private View line_subscribed;
    private SubscriptionFragment subscriptionFragment;
    private SubscribedFragment subscribedFragment;
    private String feedId;
    private RelativeLayout rl_trendsTopicSubBack;
    private TopicSubscriptionPresenter presenter;
    private View mHeaderBackRightLine;
    private RelativeLayout mTopicHeaderRlt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_subscription);
        // feedId is null if the intent carries no such extra; it is handed unchanged to both
        // fragments.
        feedId = getIntent().getStringExtra("feedId");
        // The presenter has to exist before initView, because both fragments are constructed with
        // it.
        presenter = new TopicSubscriptionPresenter(this);
        initView();
        initData();
    }

    /**
     * Returns null, as onCreateContentView does; the layout is set directly with setContentView in
     * onCreate.
     */
    @Override
    public Header onCreateHeader(RelativeLayout titleLayout) {
        return null;
    }

    @Override
    public View onCreateContentView() {
        return null;
    }

    /**
     * 初始化view
     */
    private void initView() {
        vp_topicSub = (ViewPager) findViewById(R.id.vp_trendsTopicSub);
        iv_topicSub_back = (ImageView) findViewById(R.id.iv_trendsTopicSubBack);
        tv_subscription = (TextView) findViewById(R.id.tv_trendsSubscription);
        tv_subscription.setOnClickListener(this);

        tv_subscribed = (TextView) findViewById(R.id.tv_trendsSubscribed);
        tv_subscribed.setOnClickListener(this);
        line_subscription = findViewById(R.id.line_trendsSubscription);
        // The indicator lines also use this listener, but onClick matches none of their ids, so
        // tapping a line does nothing.
        line_subscription.setOnClickListener(this);
        line_subscribed = findViewById(R.id.line_trendsSubscribed);
        line_subscribed.setOnClickListener(this);
        rl_trendsTopicSubBack = (RelativeLayout) findViewById(R.id.rl_trendsTopicSubBack);
        mHeaderBackRightLine = findViewById(R.id.topic_header_back_right_line);
        mTopicHeaderRlt = (RelativeLayout) findViewById(R.id.rl_topic_header);
        rl_trendsTopicSubBack.setOnClickListener(this);
        subscriptionFragment = new SubscriptionFragment(presenter, feedId);
        subscribedFragment = new SubscribedFragment(presenter, feedId);

        //定制化
        CustomizationUtils.customizationFontSizeAndColor(tv_subscription, "73_0_text_normal_font",0, "73_0_text_normal_color",0);
        CustomizationUtils.customizationFontSizeAndColor(tv_subscribed, "73_0_text_normal_font",0, "73_0_text_normal_color",0);
        // setHeaderColorFollowTheme, called from onResume after onCreate, sets the tab text and
        // indicator colors again with plain color calls.
        CustomizationUtils.customizationBackgroundColor(line_subscription, "73_0_selected_indicator_color",0);
        CustomizationUtils.customizationBackgroundColor(line_subscribed, "73_0_selected_indicator_color",0);
    }

    private void initData() {
        // The order of this list fixes the page indices: 0 is subscription, 1 is subscribed.
        // onPageSelected, onClick and closeRefreshView all rely on these indices.
        List<Fragment> viewFragment = new ArrayList<>();
        viewFragment.add(subscriptionFragment);
        viewFragment.add(subscribedFragment);
        TopicSubViewPagerAdapter topicSubViewPagerAdapter = new TopicSubViewPagerAdapter(getSupportFragmentManager(), viewFragment);

        vp_topicSub.setAdapter(topicSubViewPagerAdapter);
        vp_topicSub.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int postion) {
                // Writes the static field, so other code reading position sees the page the user
                // last selected.
                position = postion;
                if (postion == 0) {
                    line_subscription.setVisibility(View.VISIBLE);
                    line_subscribed.setVisibility(View.GONE);
                    // Redraws the subscription rows each time page 0 becomes the selected page.
                    subscriptionFragment.getAdapter().notifyDataSetChanged();// 刷新订阅列表
                } else {
                    line_subscribed.setVisibility(View.VISIBLE);
                    line_subscription.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The tab labels switch pages. The back area finishes the activity.
        if (id == R.id.tv_trendsSubscription) {
            vp_topicSub.setCurrentItem(0);
            // ViewPager reports no selection when the page is already current, so tapping the
            // subscription tab while on page 0 refreshes the list only through this call.
            subscriptionFragment.getAdapter().notifyDataSetChanged();
        } else if (id == R.id.tv_trendsSubscribed) {
            vp_topicSub.setCurrentItem(1);
        } else if (id == R.id.rl_trendsTopicSubBack) {
            finish();
        }
    }

    /**
     * 页面数据加载
     *
     * @param list topic页面数据
     */
    @Override
    public void loadSubscriptionData(List<List<TopicsBean>> list) {
        subscriptionFragment.loadSubscriptionData(list);
    }

    /**
     * 关闭刷新
     *
     * @param integer 0 订阅页面，1已经订阅页面
     */
    @Override
    public void closeRefreshView(int integer) {
        // 0 closes the subscription page's refresh view; any other value closes the subscribed
        // page's.
        if (integer == 0) {
            subscriptionFragment.closeRefreshView();
        } else {
            subscribedFragment.closeRefreshView();

        }
    }

    /**
     * 分页加载
     */
    @Override
    public void loadNextPageSubscriptionData(List<List<TopicsBean>> list) {
        subscriptionFragment.loadNextPageSubscriptionData(list);
    }

    /**
     * 加载已经订阅页面数据
     */
    @Override
    public void loadSubscribed(GetSubscriptionTopicOutput output) {
        subscribedFragment.loadData(output);
    }

    /**
     * 分页加载，更多数据
     */
    @Override
    public void loadNextPageSubscribedData(GetSubscriptionTopicOutput output) {
        subscribedFragment.loadNextPageData(output);
    }

    /**
     * topic点击订阅，修改ui
     */
    @Override
    public void clickedSubscriptionPageButton(int type, RecyclerView.ViewHolder holder, ClickSubscriptionOrCancelOutput output, String topicId) {
        // Only type, holder and output reach the subscription fragment; topicId is not passed on.
        subscriptionFragment.clickSubscriptionButton(type, holder, output);
    }

    /**
     * 点击已订阅按钮，
     */
    @Override
    public void clickedSubscribedPageButton(RecyclerView.ViewHolder holder, ClickSubscriptionOrCancelOutput output, int position, String topicId) {

        subscribedFragment.clickSubscribedButton(holder, output, position, topicId);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked because the fragment's adapter may not exist yet when the activity first
        // resumes.
        if (subscriptionFragment.getAdapter() != null) {
            subscriptionFragment.getAdapter().notifyDataSetChanged();// 刷新订阅列表
        }
        setHeaderColorFollowTheme();
    }

    /**
     * 设置颜色跟随主题变化
     */
    private void setHeaderColorFollowTheme() {

        if (iv_topicSub_back != null) {
            iv_topicSub_back.setImageDrawable(ThemeUtil.getDrawableWithColor("common_back_new",
                    "title_bar_left_icon_color"));
        }
        if (mTopicHeaderRlt != null) {
            mTopicHeaderRlt.setBackgroundColor(ThemeUtil.getTitleBgColor());
        }

        // A title bar whose color equals c4 counts as the white theme.
        boolean isWhiteTheme = ThemeUtil.getTitleBgColor() == getResources().getColor(R.color.c4);
        // With the white theme, the indicator becomes line_blue, the tab text c12 and the back
        // divider c35. With any other title color, all three become c4.
        int indicatorColor = getColorFollowTheme(isWhiteTheme, R.color.line_blue);
        int textColor = getColorFollowTheme(isWhiteTheme, R.color.c12);
        int backRightLineColor = getColorFollowTheme(isWhiteTheme, R.color.c35);
        if (mHeaderBackRightLine != null) {
            mHeaderBackRightLine.setBackgroundColor(backRightLineColor);
        }
        if (line_subscription != null) {
            line_subscription.setBackgroundColor(indicatorColor);
        }
        if (line_subscribed != null) {
            line_subscribed.setBackgroundColor(indicatorColor);
        }
        if (tv_subscription != null) {
            tv_subscription.setTextColor(textColor);
        }
        if (tv_subscribed != null) {
            tv_subscribed.setTextColor(textColor);
        }
    }

    /**
     * Returns the given color resource for the white theme and c4 for any other theme.
     */
    private int getColorFollowTheme(boolean isWhiteTheme, int colorFollowTheme) {
        return isWhiteTheme ? getResources().getColor(colorFollowTheme) : getResources().getColor(R.color.c4);
    }
}
