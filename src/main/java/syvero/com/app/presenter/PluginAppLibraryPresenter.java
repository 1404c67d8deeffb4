/*
 * Presenter that loads the app library for a feed, shows the list or hides it when it is empty,
 * and starts the add screen for a clicked app. getIntentData must run before setAppLibraryList or
 * a click, because both read the feedId and comId it stores. Load results arrive by callback and
 * are dropped once onDestroyPresenter has nulled the view.
 */
package syvero.com.app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import syvero.com.app.appManager.view.ToongineOAuthActivity;
import syvero.com.app.bean.TNPGetNewAppLibInput;
import syvero.com.app.bean.TNPGetNewAppLibOutput;
import syvero.com.app.contract.PluginAppLibraryContract;
import syvero.com.app.model.AppModel;

/**
 * 应用库：列出可安装到名片的应用，点击一个应用进入添加应用页（结果码 1114 时刷新）
 */
public class PluginAppLibraryPresenter implements PluginAppLibraryContract.Presenter {

    /**
     * The library screen refreshes its card when the add screen returns with this request code.
     */
    public static final int REQUEST_CODE_ADD_APP = 1114;
    /**
     * Key under which the clicked library entry travels in OpenAppInfo's custom mapping to the add
     * screen.
     */
    private static final String EXTRA_APPLIB_INFO = "extraApplibInfo";

    private PluginAppLibraryContract.View mView;
    private PluginAppLibraryContract.Model mModel;
    private String title;
    private String backTitle;
    private String feedId;
    private String cardFeedId;
    private String source;
    private String comId;
    private String adminAccount;

    public PluginAppLibraryPresenter(PluginAppLibraryContract.View view) {
        mView = view;
        mModel = new AppModel();
    }

    /**
     * The screen passes title, backTitle, feedId, cardFeedId, source, comId and adminAccount, in
     * that order.
     */
    @Override
    public void getIntentData(String title, String backTitle, String feedId, String cardFeedId, String source,
                              String comId, String adminAccount) {
        this.title = title;
        this.backTitle = backTitle;
        this.feedId = feedId;
        this.cardFeedId = cardFeedId;
        this.source = source;
        this.comId = comId;
        this.adminAccount = adminAccount;
    }

    @Override
    public void setAppLibraryList() {
        TNPGetNewAppLibInput input = new TNPGetNewAppLibInput();
        // Only feedId is sent, and a null feedId is passed to the service unchanged.
        input.setFeedId(feedId);
        mView.showLoadingDialog(true);
        mModel.getListAppNew(input, new ToonModelListener<List<TNPGetNewAppLibOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetNewAppLibOutput> data) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();
                showList(data);
            }

            @Override
            public void onFail(int code) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();
                // A failed load is shown like an empty one: the list view is hidden and no error
                // is displayed.
                showList(null);
            }
        });
    }

    @Override
    public void setSecondAppLibraryList(TNPGetNewAppLibOutput appLibOutput) {
        // Shows one given entry; a null entry yields an empty list and so hides the list view.
        List<TNPGetNewAppLibOutput> list = new ArrayList<>();
        if (appLibOutput != null) {
            list.add(appLibOutput);
        }
        showList(list);
    }

    private void showList(List<TNPGetNewAppLibOutput> data) {
        // Null and empty both hide the list; otherwise the list is shown and the whole list is
        // handed to the view.
        if (data == null || data.isEmpty()) {
            mView.setListViewVisibility(View.GONE);
            return;
        }
        mView.setListViewVisibility(View.VISIBLE);
        mView.showAddData(data);
    }

    /**
     * Opens the add screen for the app clicked, to install it on feedId (or on the company comId).
     */
    @Override
    public void onAppLibraryItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Anything at the position that is not a library entry, including null, is ignored, as is
        // a click that arrives after destroy.
        if (!(item instanceof TNPGetNewAppLibOutput) || mView == null) {
            return;
        }
        TNPGetNewAppLibOutput app = (TNPGetNewAppLibOutput) item;
        OpenAppInfo info = new OpenAppInfo();
        info.appId = app.getAppId();
        info.feedId = feedId;
        info.companyId = comId;
        // A fresh map is made on each click, so entries from an earlier click never carry over
        // into this one.
        info.setCustomMapping(new HashMap<String, Object>());
        info.getCustomMapping().put(EXTRA_APPLIB_INFO, app);
        Activity activity = (Activity) mView.getContext();
        Intent intent = new Intent(activity, ToongineOAuthActivity.class);
        intent.putExtra(ToongineOAuthActivity.EXTRA_OPEN_APP_INFO, info);
        activity.startActivityForResult(intent, REQUEST_CODE_ADD_APP);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
    }
}
