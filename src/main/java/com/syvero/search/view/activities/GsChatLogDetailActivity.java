/*
 * Displays a list whose adapter comes from the presenter, opened with a title, talker id, own feed
 * id and search key as intent extras. The presenter reads these extras in initDataFromFront and
 * supplies both the header title and the RecyclerView adapter. Pull-to-refresh and load-more are
 * both switched off. Loading and failure callbacks show no views of their own, and a failure only
 * dismisses the loading dialog.
 */
package com.syvero.search.view.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.mvp.view.IView;
import com.syvero.search.mvp.view.impl.BaseActivity;
import com.syvero.search.presenter.GsChatLogDetailPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;

public class GsChatLogDetailActivity extends BaseActivity<GsChatLogDetailPresenter> implements IView {
    private PullToRefreshRecyclerView pullToRefresh;
    RecyclerView rv;
    private View view;
    private TextView tipsMsgTv;

    private ViewStub erroVStub;


    /**
     * @param searchKey 搜索框内容
     */
    public static void startToGroupChatDetailActivity(Context activity, String title, String talkerId,
                                                      String myFeedId, String searchKey) {
        // Unlike the bbs result launcher, this one works with any Context, because it applies no
        // cast and no transition.
        Intent intent = new Intent(activity, GsChatLogDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("talkerId", talkerId);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("searchKey", searchKey);
        activity.startActivity(intent);

    }


    @Override
    public void initDataFromFront() {
        // Calls the base implementation first, then hands the launch intent to the presenter.
        super.initDataFromFront();
        getPresenter().getIntentData(getIntent());
    }

    @Override
    public View getView() {
        // Views are bound only on first inflation, but initDatas runs on every call, setting the
        // layout manager and adapter again each time.
        if (view == null) {
            view = View.inflate(this, R.layout.activity_grou_chat_detail, null);
            tipsMsgTv = (TextView) view.findViewById(R.id.tipsMsg);
            pullToRefresh = (PullToRefreshRecyclerView) view.findViewById(R.id.pullToRefresh);
            erroVStub = (ViewStub) view.findViewById(R.id.erroVStub);
        }
        initDatas();

        return view;
    }

    public void initDatas() {
        initRecyclerView();
    }

    public void setTipMsg(String tipsMsgStr) {
        tipsMsgTv.setText(tipsMsgStr);
    }

    private void initRecyclerView() {

        // Both pull gestures are disabled, so the wrapper serves only as a container for its
        // RecyclerView.
        pullToRefresh.setPullRefreshEnabled(false);
        pullToRefresh.setPullLoadEnabled(false);
        rv = pullToRefresh.getRefreshableView();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(getPresenter().getGsAdapter());
    }

    @Override
    public GsChatLogDetailPresenter bindPresenter() {
        return new GsChatLogDetailPresenter(this);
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
        // A null or empty presenter title becomes an empty string, so the header never receives
        // null.
        builder.setTitle(TextUtils.isEmpty(getPresenter().getTitle()) ? "" : getPresenter().getTitle());
        return builder.build();
    }

    /**
     * As a String overload, calls made with a String resolve here instead of to
     * Activity.setTitle(CharSequence), sending the text to the header rather than the window
     * title.
     */
    public void setTitle(String title) {
        getHeader().setTitle(title);
    }


    @Override
    public void onShowLoading(int type) {

    }

    @Override
    public void onRefreshDatas() {
    }

    @Override
    public void showLoadingDialog(boolean isCancelable) {
        super.showLoadingDialog(isCancelable);
    }

    @Override
    public void onFail(int failType, String msg) {
        // Neither failType nor msg is used; the only effect is that the loading dialog is
        // dismissed.
        dismissLoadingDialog();
    }


}
