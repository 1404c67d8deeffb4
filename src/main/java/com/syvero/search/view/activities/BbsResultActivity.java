/*
 * Shows search results for one bbs feed: getView builds the layout once and has the presenter read
 * the launch intent and start fetching results. Results arrive through setArguments, which wraps
 * them in an FBbsArgBean returned by getArgs and builds the tab strip and pager from the
 * presenter's tab and fragment lists. On failure, onFail swaps the content for an error panel that
 * is inflated lazily from a ViewStub. Each path shows either the content area or the error panel
 * and hides the other.
 */
package com.syvero.search.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.common.R;
import com.syvero.search.adapter.GreatSearchPagerAdapter;
import com.syvero.search.bean.BbsResultBean;
import com.syvero.search.bean.FBbsArgBean;
import com.syvero.search.bean.TabBean;
import com.syvero.search.model.Constant;
import com.syvero.search.mvp.view.IView;
import com.syvero.search.mvp.view.impl.BaseActivity;
import com.syvero.search.presenter.BbsResultPresenter;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

public class BbsResultActivity extends BaseActivity<BbsResultPresenter> implements IView {

    public static final String BBS_FEED_ID = "bbsFeedId";

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView tabLine;

    GreatSearchPagerAdapter vpAdapter;
    FBbsArgBean data;
    private View view;

    private ViewStub erroVStub;
    private LinearLayout erroLL;
    private ImageView erroImg;
    private TextView erroInfo;
    private LinearLayout contentFbl;

    /**
     * Launches this screen with the search key and feed id stored as intent extras. The context is
     * cast to Activity for the slide transition, so callers must pass an Activity; any other
     * Context raises ClassCastException after the activity has already been started.
     */
    public static void startToBbsResultActivity(Context context, String searchKey, String bbsFeedId) {
        Intent intent = new Intent(context, BbsResultActivity.class);
        intent.putExtra("searchKey", searchKey);
        intent.putExtra(BBS_FEED_ID, bbsFeedId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.out_left_in, R.anim.out_left_out);
    }

    @Override
    public View getView() {
        // Views are looked up only on first inflation and reused afterwards, but initDatas below
        // still runs on every call, so each call to getView starts a new fetch.
        if (view == null) {
            view = View.inflate(this, com.syvero.search.R.layout.activity_bbs_result, null);
            contentFbl = (LinearLayout) view.findViewById(com.syvero.search.R.id.contentFbl);
            tabLayout = (TabLayout) view.findViewById(com.syvero.search.R.id.tabLayout);
            tabLine = (TextView) view.findViewById(com.syvero.search.R.id.tabLine);
            viewPager = (ViewPager) view.findViewById(com.syvero.search.R.id.viewPager);
            erroVStub = (ViewStub) view.findViewById(com.syvero.search.R.id.erroVStub);
        }
        initDatas();
        return view;
    }

    public LinearLayout getErroLL() {
        // The error panel sits behind a ViewStub that can be inflated only once, so the null check
        // on erroLL guards the inflate. erroImg and erroInfo are also assigned only here, which is
        // why showFailView calls this before touching them. getView must have run first, because
        // erroVStub and view come from it.
        if (erroLL == null) {
            erroVStub.inflate();
            erroLL = (LinearLayout) view.findViewById(com.syvero.search.R.id.erroLL);
            erroImg = (ImageView) view.findViewById(com.syvero.search.R.id.erroImg);
            erroInfo = (TextView) view.findViewById(com.syvero.search.R.id.erroInfo);
        }
        return erroLL;
    }

    private void initDatas() {
        // The presenter receives the launch intent first, and only then is the result fetch
        // started.
        getPresenter().getIntentData(getIntent());
        getPresenter().getBbsResult();
    }

    //初始化tab及对应fragment
    private void initTabAndViewPager() {

        // Switches back from any earlier error state to the content area; getErroLL inflates the
        // stub if needed, so the hide call always has a view to act on.
        contentFbl.setVisibility(View.VISIBLE);
        getErroLL().setVisibility(View.GONE);

        final List<TabBean> tabList = getPresenter().getTabList();
        // Adds one tab per TabBean, labelled with its name; the same tab list is then paired with
        // the presenter's fragment list inside the adapter.
        final int size = tabList.size();
        for (int i = 0; i < size; i++) {
            TabBean tabBean = tabList.get(i);
            tabLayout.addTab(tabLayout.newTab().setText(tabBean.getName()));
        }

        vpAdapter = new GreatSearchPagerAdapter(getSupportFragmentManager(),
                tabList, getPresenter().getFragmentList());
        viewPager.setAdapter(vpAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public BbsResultPresenter bindPresenter() {
        return new BbsResultPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        layout.setVisibility(View.VISIBLE);
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setTitle(getString(com.syvero.search.R.string.search_result));
        return builder.build();
    }

    public void setArguments(BbsResultBean bbsResultItem, String searchKey, String bbsFeedId) {
        // Stores the result item with its search key and feed id so getArgs can return it, then
        // hides the tab strip and its divider before building the pager, so the result pages
        // appear without visible tabs.
        this.data = new FBbsArgBean(bbsResultItem,searchKey,bbsFeedId);
        hideTabLayout();
        initTabAndViewPager();
    }

    public FBbsArgBean getArgs() {
        return data;
    }

    /**
     * 隐藏tab
     */
    public void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
        tabLine.setVisibility(View.GONE);
    }

    @Override
    public void onShowLoading(int type) {
        // The type argument is ignored; every loading request shows a cancelable dialog.
        showLoadingDialog(true);
    }

    @Override
    public void onRefreshDatas() {

    }

    @Override
    public void onFail(int failType, String msg) {
        // Only failType chooses the error layout; msg is never displayed.
        showFailView(failType);
    }


    /**
     * 显示失败提示页面
     */
    private void showFailView(final int failType) {
        contentFbl.setVisibility(View.GONE);
        getErroLL().setVisibility(View.VISIBLE);
        
        // Type 0 shows the no-network image and a message whose trailing retry text is coloured
        // across its full length, and it makes the text clickable to run getBbsResult again. Every
        // other type shows the empty-result image and message. Drawables and colours are looked up
        // through Constant.toonConfigs by key, each paired with a bundled resource id.
        switch (failType) {
            case 0:
                erroImg.setImageDrawable(Constant.toonConfigs.getDrawable("m78",
                        com.syvero.search.R.drawable.icon_empty_non_net));
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(getString(com.syvero.search.R.string.great_search_activity_no_net));
                SpannableString ss = new SpannableString(getString(com.syvero.search.R.string.great_search_activity_no_net_try_again));
                ss.setSpan(new ForegroundColorSpan(Constant.toonConfigs
                        .getColor("67_12_button_text_color", com.syvero.search.R.color.c1)), 0, ss.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(ss);
                erroInfo.setText(ssb);
                erroInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().getBbsResult();
                    }
                });
                break;
            default:
                erroImg.setImageDrawable(Constant.toonConfigs.getDrawable("m82",
                        com.syvero.search.R.drawable.icon_empty_search));
                erroInfo.setText(com.syvero.search.R.string.great_search_activity_no_result);
                break;
        }
    }

}
