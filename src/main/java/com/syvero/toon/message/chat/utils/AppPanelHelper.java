/*
 * Builds the app panel of the chat input area and launches the app the user picks.
 * getListInputPanelApp asks MessageModel for the panel groups of a chat mode and adds one tag view
 * per group to the given layout. It then selects the first tag and hands the listener one flat
 * list of all apps, each marked with its group. openInputPanelApp dispatches one app entry by its
 * action type: it opens a web page or an app display screen, or it fires a GET request that
 * carries the sender and receiver feed ids as URL-encoded JSON. A single lazily created instance
 * is shared through getInstance.
 */
package com.syvero.toon.message.chat.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.syvero.network.network.TNPService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.customviews.AppTagChooser;
import com.syvero.toon.message.chat.itembean.ItemApp;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetInputPanelAppInput;
import com.syvero.toon.router.provider.app.TNPGetInputPanelAppOutForm;
import com.syvero.toon.router.provider.app.TNPGetInputPanelAppOutput;
import com.solvotec.im.utils.log.IMLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class AppPanelHelper {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private volatile static AppPanelHelper mInstance;
    private final static int ACTION_TYPE_NATIVE = 0;// 0 原生
    private final static int ACTION_TYPE_REMOTE = 1;// 1 远程
    private final static int ACTION_TYPE_DOWNLOAD = 5;//  5 下载卡片类型
    private final static int ACTION_TYPE_APP = 6;// 6表示内置APP类型
    private final static int ACTION_TYPE_POST = 9;// 9表示服务号外链Post类型

    private AppPanelHelper() {
        // Once mInstance is set, any further construction throws.
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    public static AppPanelHelper getInstance() {
        // Copies the volatile field into a local, so the already-initialized path costs a single
        // volatile read.
        AppPanelHelper singleton = mInstance;
        if (singleton == null) {
            synchronized (AppPanelHelper.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and taking the lock.
                singleton = mInstance;
                if (singleton == null) {
                    singleton = new AppPanelHelper();
                    mInstance = singleton;
                }
            }
        }
        return singleton;
    }

    public void getListInputPanelApp(String mode,
                                     final AppTagChooser mAppTagChooser,
                                     final ViewGroup appPanelLayout,
                                     final AppTagChooser.OnTagListener listener) {
        TNPGetInputPanelAppInput appInput = new TNPGetInputPanelAppInput();
        appInput.setChatMode(mode);
        // The result arrives asynchronously through the listener. A null or empty result leaves
        // both the layout and the listener untouched.
        MessageModel.getInstance().getListInputPanelApp(appInput, new ToonModelListener<List<TNPGetInputPanelAppOutForm>>() {
            @Override
            public void onSuccess(MetaBean metaBean, List<TNPGetInputPanelAppOutForm> entity) {
                if (entity != null && entity.size() != 0) {
                    List<ItemApp> apps = new ArrayList<>();
                    TNPGetInputPanelAppOutForm outBean;
                    for (int i = 0, size = entity.size(); i < size; i++) {
                        outBean = entity.get(i);
                        // Groups without an id are skipped entirely: they get no apps and no tag.
                        if (outBean == null || outBean.getGroupId() == null) {
                            continue;
                        }
                        List<TNPGetInputPanelAppOutput> tempList = outBean.getAppList();
                        if (tempList != null) {
                            for (int j = 0; j < tempList.size(); j++) {
                                ItemApp app = new ItemApp();
                                // Each app carries its group id and name so that apps of different
                                // groups can be told apart in the flat list. For example, two
                                // groups with 3 and 2 apps yield 5 items and 2 tags.
                                app.setGroupId(String.valueOf(outBean.getGroupId()));
                                app.setGroupName(outBean.getGroupName());
                                app.setEntity(tempList.get(j));
                                apps.add(app);
                            }
                        }
                        //创建默认显示的tag
                        View view = mAppTagChooser.createTag(String.valueOf(outBean.getGroupId()), outBean.getGroupName());
                        // A tag is added even when the group's app list is null, and tags are
                        // appended to whatever the layout already holds.
                        appPanelLayout.addView(view);
                    }
                    //默认选中并触发tabchanged事件
                    if (appPanelLayout.getChildCount() > 0 && appPanelLayout.getChildAt(0) != null) {
                        // Only the first child's selected state is set, and no click or tag event
                        // is fired by this.
                        appPanelLayout.getChildAt(0).setSelected(true);
                    }
                    if (listener != null) {
                        // The listener receives the apps of every group, not just those of the
                        // first tag.
                        listener.onTagChanged(apps);
                    }
                }
            }

            @Override
            public void onFail(int errorCode) {
                // Only error code -1 shows the network-error toast, and every other failure is
                // silent.
                if (errorCode == -1) {
                    ToastUtil.showTextViewPrompt("网络异常");
                }
            }
        });
    }

    public void openInputPanelApp(final Activity activity,
                                  TNPGetInputPanelAppOutput appOutput, String fromFeedId, String toFeedId) {
        if (appOutput == null) {
            return;
        }
        int type = appOutput.getActionType();
        // The feed ids are written into appOutput itself, so the object handed to the display
        // screens below carries them.
        appOutput.setFromFeedId(fromFeedId);
        appOutput.setToFeedId(toFeedId);
        switch (type) {
            case ACTION_TYPE_NATIVE:// 原生
                // Native actions do nothing here, and neither do unknown types in the default
                // branch.
                break;
            case ACTION_TYPE_REMOTE:// 远程H5
                // Opens the uri in the common web screen on behalf of fromFeedId, with the empty
                // strings and -1 filling the remaining parameters.
                MessageModel.getInstance().openCommonWebActivity(activity, appOutput.getUri(), fromFeedId, "", "", -1);
                break;
            case ACTION_TYPE_DOWNLOAD:// 下载卡片类型
                // The download card passes an empty feed id plus true and zero. The built-in app
                // case below passes fromFeedId, false and no trailing number.
                OpenAppInfo infoDownload = new OpenAppInfo("", "", "",
                        appOutput.getAppNamespace(), appOutput.getUri(), appOutput, "", true, NumberUtils.INTEGER_ZERO);
                MessageModel.getInstance().openAppDisplayActivity(activity, infoDownload);
                break;
            case ACTION_TYPE_APP:// APP内置类型
                OpenAppInfo appInfo = new OpenAppInfo(fromFeedId, "", appOutput.getAppNamespace(), appOutput.getUri(), appOutput, "", false);

                MessageModel.getInstance().openAppDisplayActivity(activity, appInfo);
                break;
            case ACTION_TYPE_POST:// 服务号外链Post类型
                // generateJson returns null when both ids are empty, and firePostForApp then logs
                // and sends nothing.
                firePostForApp(appOutput.getUri(), generateJson(fromFeedId, toFeedId));
                break;
            default:
                break;
        }
    }

    private void firePostForApp(String url, String json) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(json)) {
            IMLog.log_i(AppPanelHelper.class.getSimpleName(), "firePostForApp url or json is null, return");
            return;
        }
        try {
            // The JSON is URL-encoded as UTF-8 so that it survives as a query value. For example,
            // {"from":"a","to":"b"} becomes %7B%22from%22%3A%22a%22%2C%22to%22%3A%22b%22%7D.
            String jsonEncode = URLEncoder.encode(json, "UTF-8");
            String args = "?args=";
            String urlExt = url + args + jsonEncode;
            // The request is sent with a null callback, so its response is ignored.
            TNPService.getInstance().addGetStringRequest(urlExt, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private String generateJson(String formFeedId, String toFeedId) {
        // It gives up only when both ids are empty. If one id is null, Gson omits that field by
        // default; if it is an empty string, it is serialized as "".
        if (TextUtils.isEmpty(formFeedId) && TextUtils.isEmpty(toFeedId)) {
            IMLog.log_i(AppPanelHelper.class.getSimpleName(), "generateJson formFeedId and toFeedId Lis null, return");
            return null;
        }
        Gson gson = new Gson();
        PostEntity entity = new PostEntity(formFeedId, toFeedId);
        return gson.toJson(entity);
    }

    /**
     * The field names from and to become the JSON keys, so renaming them changes the request
     * payload.
     */
    private class PostEntity {
        public String from;
        public String to;

        PostEntity(String from, String to) {
            this.from = from;
            this.to = to;
        }
    }

}
