/*
 * Drives the recommended-apps screen. The constructor pairs itself with the view and an AppModel,
 * loadInitData stores the starting list with the feed, card and source identifiers, and
 * loadDataNew refreshes the list from the model. openInstallAppView turns a chosen app into an
 * OpenAppInfo and opens it through AppModuleRouter. After onDestroyPresenter clears the view,
 * model callbacks return early instead of touching it.
 */
package syvero.com.app.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetAppInfoInput;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;

import java.util.List;

import syvero.com.app.contract.AppRecommendContract;
import syvero.com.app.model.AppModel;
import syvero.com.app.router.AppModuleRouter;

public class AppRecommendPresenter implements AppRecommendContract.Presenter{
    private AppRecommendContract.View mView;
    private AppRecommendContract.Model mModel;
    private List<TNPGetAppInfoOutput> mRecommentApps;
    private String feedId;
    private String lookcardId;
    private String source;

    public AppRecommendPresenter(AppRecommendContract.View view) {
        mView = view;
        mModel = new AppModel();
        // Hands this presenter to the view during construction, so the view holds it from the
        // start.
        mView.setPresenter(this);
    }

    @Override
    public void loadInitData(List<TNPGetAppInfoOutput> recommentApps, String rangeOfApps, String feedId, String lookcardId, String source) {
        // openInstallAppView reads these values later when building OpenAppInfo, so calling it
        // before loadInitData leaves them null.
        this.mRecommentApps = recommentApps;
        this.feedId = feedId;
        this.lookcardId = lookcardId;
        this.source = source;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }

    @Override
    public void loadDataNew(final String rangeOfApps) {
        TNPGetAppInfoInput inputForm = new TNPGetAppInfoInput();
        inputForm.setDeploymentType(rangeOfApps);
        mModel.getRecommendListApp(inputForm, new ToonModelListener<List<TNPGetAppInfoOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetAppInfoOutput> data) {
                if (mView == null) return;
                // A null or empty result leaves the previous list and the view unchanged, so the
                // screen keeps whatever apps it already shows.
                if (data != null && data.size() > 0) {
                    mRecommentApps = data;
                    mView.showRecommendAppGV(mRecommentApps);
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (mView == null) return;
                mView.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
            }
        });
    }

    @Override
    public void openInstallAppView(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be TNPGetAppInfoOutput instances, otherwise this cast throws.
        TNPGetAppInfoOutput tnpBizApp = (TNPGetAppInfoOutput) parent.getItemAtPosition(position);
        openInstallAppView(tnpBizApp);
    }

    @Override
    public void openInstallAppView(TNPGetAppInfoOutput tnpBizApp) {
        if (tnpBizApp != null) {
                OpenAppInfo info = new OpenAppInfo
                        (feedId, lookcardId, source, tnpBizApp.getAppNamespace(), tnpBizApp.getAppUrl(), tnpBizApp, null
                                , tnpBizApp.getVisitType(), 1, true, 1112);
                info.aspect = "3";
                info.appId = tnpBizApp.getAppId() + "";
                // The key is appended only when both url and appId are non-empty, and isAddApp is
                // set only in that case.
                if (!TextUtils.isEmpty(info.url) && !TextUtils.isEmpty(info.appId)) {
                    // The separator depends on the existing query: page becomes page?key=...,
                    // while page?a=1 becomes page?a=1&key=....
                    if (info.url.contains("?")) {
                        info.url += "&key=";
                    } else {
                        info.url += "?key=";
                    }
                    // The key encodes the MD5 of appId together with the text
                    // feedId,currentMillis, so each open produces a different key.
                    info.url += EncryptUtil.encode(EncryptUtil.getMD5Str(info.appId), (info.feedId + "," + System.currentTimeMillis()));
                    info.isAddApp = true;
                }
                // mView must still be set and its context must be an Activity, since both are used
                // without checks.
                AppModuleRouter.openAppDisplayForApp((Activity) mView.getContext(), info);

        }
    }
}
