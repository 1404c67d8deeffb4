/*
 * Contract between the app display screen and its presenter. The view passes activity results and
 * receiver registration to the presenter. The presenter pushes results back into the loaded page
 * as named events through sendParamsToHtml, and it checks isWeiBoShared before handling one result
 * branch.
 */
package com.syvero.toon.apps.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.Map;

public interface AppDisplayContract {

    interface Presenter extends IBasePresenter<View> {
        void onActivityResult(int selectFileListCode, int resultCode, Intent data);
        void registerToonPayBroadcastReceiver();
        void loadData(OpenAppInfo appInfo);
    }

    interface View extends IBaseExtraView<Presenter> {
        boolean isWeiBoShared();
        void setWeiBoShared(boolean weiBoShared);
        /**
         * Lets the view supply the event name for some results, while other results use fixed
         * names.
         */
        String getEventName(String key);
        /**
         * The string overload carries ready JSON text; the map overload carries key-value pairs.
         */
        void sendParamsToHtml(String eventName, String params);
        void sendParamsToHtml(String eventName, Map<String, String> paramsMap);
        void loadUrlAndSendParams(String url, Map<String, Object> paramsMap);
    }
}
