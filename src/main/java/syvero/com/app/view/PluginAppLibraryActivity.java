/*
 * Shows an app library list, either the full library or the apps of one module when an app bean is
 * passed in. initDataFromFront copies the launch extras into fields, and onCreateContentView
 * creates the presenter and gives it those fields before inflating the views. initDataForActivity
 * picks which list the presenter loads, and the presenter pushes rows back through showAddData and
 * setListViewVisibility. When a request with code 1114 returns, a refresh is posted on RxBus: a
 * group-frame refresh intent when source is "2", otherwise a RefreshWorkBenchEvent. onDestroy
 * releases the presenter and clears the fields.
 */
package syvero.com.app.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;

import java.util.List;

import syvero.com.app.R;
import syvero.com.app.adapter.AppLibraryAdapter;
import syvero.com.app.bean.TNPGetNewAppLibOutput;
import syvero.com.app.configs.AppConfigs;
import syvero.com.app.contract.PluginAppLibraryContract;
import syvero.com.app.presenter.PluginAppLibraryPresenter;

public class PluginAppLibraryActivity extends BaseTitleActivity implements PluginAppLibraryContract.View, AdapterView.OnItemClickListener {

    private PluginAppLibraryContract.Presenter mPresenter;


    /**
     * This default only survives when the intent has no extras. With extras, getStringExtra
     * returns null for a missing "title" key and overwrites it.
     */
    private String title = "设置";
    private String backTitle = "";
    private String comId;
    private String feedId, cardFeedId, source,adminAccount;
    private TNPGetNewAppLibOutput appBean;
    //  用LinearLayout来包裹右侧单个的模块app GridView
    private LinearLayout llApp;
    private NoScrollListView mListViewForScrollViewAdd;

    @Override
    public void initDataFromFront() {

        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra("title");
            backTitle = getIntent().getStringExtra("backTitle");
            cardFeedId = getIntent().getStringExtra("cardFeedId");
            feedId = getIntent().getStringExtra("feedId");
            source = getIntent().getStringExtra("source");
            comId = getIntent().getStringExtra("comId");
            // adminAccount is read from the "company_name" extra.
            adminAccount = getIntent().getStringExtra("company_name");
            // A non-null appBean selects single-module mode for both the header title and the data
            // load.
            appBean = (TNPGetNewAppLibOutput) getIntent().getExtras().getSerializable(AppConfigs.APP_BEAN);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout rlHeaderView) {
        Header.Builder builder = new Header.Builder(this, rlHeaderView);
        //标题
        if (appBean == null) {
            builder.setTitle(R.string.app_library);
        } else {
            builder.setTitle(appBean.getAppName());
        }
        //返回事件
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new PluginAppLibraryPresenter(this);
        //把数据给Presenter
        mPresenter.getIntentData(title, backTitle, feedId, cardFeedId, source,comId,adminAccount);
        return initView();
    }


    private View initView() {
        View mView = View.inflate(this, R.layout.activity_added_plugin_app_item, null);
        //  用LinearLayout来包裹右侧单个的模块app GridView
        llApp = (LinearLayout) mView.findViewById(R.id.ll_added_plugin_app_core);
        mListViewForScrollViewAdd = (NoScrollListView) mView.findViewById(R.id.lvs_added_plugin_app_list);
        //去除边缘阴影
        mListViewForScrollViewAdd.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return mView;
    }

    @Override
    public void setViewListener() {
        // 设置点击事件的监听
        mListViewForScrollViewAdd.setOnItemClickListener(this);

    }

    @Override
    public void initDataForActivity() {
        //判断走公司的那个
        if (appBean != null) {
            //单个模块的应用
            mPresenter.setSecondAppLibraryList(appBean);
        } else {
            // 设置右侧的数据
            mPresenter.setAppLibraryList();
        }

    }


    @Override
    public void setPresenter(PluginAppLibraryContract.Presenter presenter) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1114 triggers a refresh, and the result code is not checked.
        if (1114 == requestCode) {
            // For source "2", a group-frame refresh intent is broadcast carrying feedId and
            // cardFeedId.
            if (TextUtils.equals(source, "2")) {
                RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date")
                        .putExtra("visitFeedId", feedId)
                        .putExtra("beVisitFeedId", cardFeedId)
                        .putExtra("beVisitFeedId", cardFeedId)
                        .putExtra("refresh_group_frame_date", true));
            } else {
                // For any other source, including null, a workbench refresh event is sent with
                // feedId as both the visit and be-visit feed id.
                RefreshWorkBenchEvent rwe = new RefreshWorkBenchEvent();
                rwe.setBeVisitFeedId(feedId);
                rwe.setVisitFeedId(feedId);
                rwe.setRefreshType(0);
                RxBus.getInstance().send(rwe);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setListViewVisibility(int visibility) {
        // The visibility value, for example View.GONE, is applied to the wrapping LinearLayout
        // rather than to the list itself.
        llApp.setVisibility(visibility);
    }

    @Override
    public void showAddData(List<TNPGetNewAppLibOutput> outputs) {
        // Each call builds a new adapter and replaces the list's previous one.
        AppLibraryAdapter addAdapter = new AppLibraryAdapter(this, outputs);
        mListViewForScrollViewAdd.setAdapter(addAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 发送点击事件
        mPresenter.onAppLibraryItemClick(parent, view, position, id);
    }


    @Override
    protected void onDestroy() {
        // mPresenter is null if onCreateContentView never ran.
        if (mPresenter != null)
            mPresenter.onDestroyPresenter();
        feedId = null;
        backTitle = null;
        source = null;
        mPresenter = null;
        llApp = null;
        mListViewForScrollViewAdd = null;
        comId = null;
        adminAccount = null;
        cardFeedId = null;
        // The fields are cleared before the base class teardown runs.
        super.onDestroy();


    }
}
