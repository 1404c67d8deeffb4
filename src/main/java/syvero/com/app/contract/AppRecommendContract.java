/*
 * MVP contract for the recommended-apps list. The Presenter loads TNPGetAppInfoOutput items, and
 * the View shows them or shows prompt text. The Model delivers results through a ToonModelListener
 * callback rather than an Observable. This View extends IBaseView, not IBaseExtraView.
 */
package syvero.com.app.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.TNPGetAppInfoInput;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;

import java.util.List;

public interface AppRecommendContract {
    interface Model {
        void getRecommendListApp(TNPGetAppInfoInput tnpGetAppInfoInput, ToonModelListener<List<TNPGetAppInfoOutput>> callBack);
    }

    interface View extends IBaseView<Presenter> {

        //没有数据时显示的提示信息
        void showTextViewPrompt(String alreadyInstallDirecAppsWhenNull);

        void showRecommendAppGV(List<TNPGetAppInfoOutput> tnpGetAppInfoOutputList);

    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * Paging values arrive as Strings, the same type as AppConfigs.PAGE_SIZE.
         */
        void loadInitData(List<TNPGetAppInfoOutput> tnpGetRegisteredAppsOutputs, String pageNum, String pageSize, String sceneId, String myFeedType);

        void openInstallAppView(TNPGetAppInfoOutput item);

        void loadDataNew(String myFeedType);

        /**
         * This overload takes the raw list-click arguments, while the overload above takes the
         * entry itself.
         */
        void openInstallAppView(AdapterView<?> adapterView, android.view.View view, int position, long id);
    }

}
