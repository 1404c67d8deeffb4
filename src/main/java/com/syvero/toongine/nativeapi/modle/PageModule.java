/*
 * Exposes page-level operations to web scripts over the bridge. Each method gets the hosting
 * activity, a JSON string from the script and a callback, and replies with a CallbackObj whose
 * code is 0 on success and -1 on failure. Most methods first return silently when prepareCheck is
 * true or the callback is null, so the script gets no reply in that case. Parameters are read
 * through ApiUtils.genParamsMap, with a default for each absent key. Refresh and load-more calls
 * act on the activity's spring view; dialogs, toasts, pickers and sharing go to helper classes
 * whose listeners reply later.
 */
package com.syvero.toongine.nativeapi.modle;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.syvero.adapter.R;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.common.page.ActionSheetUtil;
import com.syvero.toongine.nativeapi.common.page.AlertUtil;
import com.syvero.toongine.nativeapi.common.page.PickUtil;
import com.syvero.toongine.nativeapi.common.page.ToastUtil;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.nativeapi.share.ShareUtil;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under the module name page; some Java names differ from their aliases, such as alert
 * being showModal and picker being showPicker.
 */
@JSMoudle(name = "page")
public class PageModule extends TNModule {
    private static final String TAG = PageModule.class.getSimpleName();

    @JSMethod(alias = "setShareInfo")
    public void setShareInfo(final ToongineActivity activity, final String params, final ICallBackFunction function) {
        // A true result from prepareCheck ends the call without any reply to the script.
        if (prepareCheck(activity)) {
            return;
        }
        // An empty parameter string or a missing callback also ends the call silently.
        if (TextUtils.isEmpty(params) || function == null) {
            return;
        }
        // The reply reflects only whether saveShareInfo reported that the share data was stored.
        if (ShareUtil.getInstance().saveShareInfo(activity, params)) {
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } else {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "openShare")
    public void openShare(final ToongineActivity activity, final String params, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (TextUtils.isEmpty(params) || function == null) {
            return;
        }
        // The listener for event 302 is registered before the share starts, so a result event
        // raised during doShare is not missed.
        GlobalEventBus.register(this, 302, new ICallback() {
            @Override
            public void call(Object o) {
                // The cast assumes the bus delivers a GlobalBean for this event; the reply is a
                // fixed success whatever data the event carries.
                GlobalBean globalBean = (GlobalBean) o;
                globalBean.getValue().getData();
                function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        });
        ShareUtil shareUtil = ShareUtil.getInstance();
        // Unlike setShareInfo, the result of saveShareInfo is not checked here, so doShare runs
        // either way.
        shareUtil.saveShareInfo(activity, params);
        shareUtil.doShare(activity);
    }

    @JSMethod(alias = "setNavigationBarTitle")
    public void setNavigationBarTitle(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        // This method makes no prepareCheck or null checks; any exception raised in the block,
        // such as malformed JSON or a missing view, is caught and answered as failure.
        try {
            JSONObject jsonObject = new JSONObject(dataFromJS);
            // getString throws JSONException when "title" is absent, so a missing title gives a
            // failure reply; {"title":"Home"} sets the title to Home.
            String title = jsonObject.getString("title");
            activity.getToongineView().getAeWebView().setOnTitleChange(title);
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "enableRefresh")
    public void enableRefresh(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }

        try {
            // Only this call and the reply are inside the try, so a failure here returns code -1
            // instead of propagating.
            activity.getSpringView().setEnableRefresh(true);
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "disableRefresh")
    public void disableRefresh(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }

        try {
            // Calls onFinishFreshAndLoad first, the same call dismissRefresh makes alone, so
            // disabling also does what dismissing does.
            activity.getSpringView().onFinishFreshAndLoad();
            activity.getSpringView().setEnableRefresh(false);
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "dismissRefresh")
    public void dismissRefresh(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }

        try {
            activity.getSpringView().onFinishFreshAndLoad();
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "enableLoadMore")
    public void enableLoadMore(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }

        // Unlike the refresh variants there is no try/catch, so an exception here propagates and
        // no failure reply is sent.
        activity.getSpringView().setEnableLoadMore(true);
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "disableLoadMore")
    public void disableLoadMore(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }

        // Same order as disableRefresh: onFinishFreshAndLoad runs before load-more is switched
        // off.
        activity.getSpringView().onFinishFreshAndLoad();
        activity.getSpringView().setEnableLoadMore(false);
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "dismissLoadMore")
    public void dismissLoadMore(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }

        activity.getSpringView().onFinishFreshAndLoad();
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "showModal")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void alert(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        // An empty parameter string also ends the call with no dialog and no reply.
        if (prepareCheck(activity) || null == function || TextUtils.isEmpty(dataFromJS)) {
            return;
        }

        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        String title = (String) enterParams.get("title");
        String content = (String) enterParams.get("content");
        String paramShowCancel = "showCancel";
        // showCancel defaults to true when the key is absent; a present key must hold a Boolean.
        Boolean showCancel = enterParams.containsKey(paramShowCancel) ? (Boolean) enterParams.get(paramShowCancel) : true;
        String paramCancelText = "cancelText";
        // The default label comes from the app's string resources.
        String cancelText = enterParams.containsKey(paramCancelText) ? (String) enterParams.get(paramCancelText) : activity.getString(R.string.cancel);
        String paramCancelColor = "cancelColor";
        String cancelColor = enterParams.containsKey(paramCancelColor) ? (String) enterParams.get(paramCancelColor) : "#000000";
        String paramConfirmText = "confirmText";
        String confirmText = enterParams.containsKey(paramConfirmText) ? (String) enterParams.get(paramConfirmText) : activity.getString(R.string.determine);
        // Label length is measured with FileHelper.getRealLength; either label above 8 by that
        // measure ends the call with no dialog and no reply.
        int maxLength = 8;
        if (FileHelper.getRealLength(cancelText) > maxLength || FileHelper.getRealLength(confirmText) > maxLength) {
            return;
        }

        String paramConfirmColor = "confirmColor";
        // The confirm color default differs from the cancel color default of #000000.
        String confirmColor = enterParams.containsKey(paramConfirmColor) ? (String) enterParams.get(paramConfirmColor) : "#3CC51F";

        AlertUtil alertUtil = new AlertUtil.Build().setTitle(title)
                .setContent(content).setCancelText(cancelText).setCancelColor(cancelColor).setConfirmText(confirmText)
                .setConfirmColor(confirmColor).setShowCancel(showCancel).build();

        // The callback is handed to showAlert, so the script's reply comes from the dialog, not
        // from this method.
        alertUtil.showAlert(activity, function);
    }

    @JSMethod(alias = "showToast")
    public void showToast(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        // Unlike showModal, an empty parameter string is not rejected before parsing.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        String title = (String) enterParams.get("title");

        String paramIcon = "icon";
        String defalutIcon = "none";
        // The icon defaults to "none" when the key is absent.
        String icon = enterParams.containsKey(paramIcon) ? (String) enterParams.get(paramIcon) : defalutIcon;

        String paramDuration = "duration";
        int defaultDuration = 1500;
        // The duration defaults to 1500; a present value must be an Integer for the int cast to
        // succeed.
        int duration = enterParams.containsKey(paramDuration) ? (int) enterParams.get(paramDuration) : defaultDuration;

        String paramMask = "mask";
        Boolean mask = enterParams.containsKey(paramMask) ? (Boolean) enterParams.get(paramMask) : false;

        // The callback is checked for null above but is not invoked by this method.
        ToastUtil.showToast(activity, title, icon, duration, mask);
    }

    @JSMethod(alias = "hideToast")
    public void hideToast(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }

        // The result of hideView is not used and no reply is sent; hideLoading makes the same call
        // and reports its result.
        ToastUtil.hideView();
    }

    @JSMethod(alias = "showLoading")
    public void showLoading(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        String title = (String) enterParams.get("title");
        String paramMask = "mask";
        Boolean mask = enterParams.containsKey(paramMask) ? (Boolean) enterParams.get(paramMask) : false;

        ToastUtil.showLoading(activity, title, mask);
    }

    @JSMethod(alias = "hideLoading")
    public void hideLoading(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }

        boolean hide = false;

        // hide mirrors hideView: true gives a code 0 reply, false gives code -1.
        if (ToastUtil.hideView()) {
            hide = true;
        }

        if (hide) {
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } else {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }

    }

    @JSMethod(alias = "showActionSheet")
    public void showActionSheet(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        // The "itemList" value must be a JSONArray.
        JSONArray itemList = (JSONArray) enterParams.get("itemList");
        // More than 6 items ends the call silently; for example 7 items shows no sheet and sends
        // no reply.
        int maxListSize = 6;
        if (itemList.length() > maxListSize) {
            return;
        }

        String paramItemColor = "itemColor";
        // The item color defaults to #000000 when absent.
        String itemColor = enterParams.containsKey(paramItemColor) ? (String) enterParams.get(paramItemColor) : "#000000";
        // The sheet is built non-cancelable but closable by a touch outside.
        final ActionSheetUtil pictureLayour = new ActionSheetUtil(activity, itemList, itemColor).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);

        pictureLayour.show();

        // One JSONObject is shared by every tap; each tap overwrites "tapIndex", so the reply is
        // {"tapIndex":which} for the latest tap.
        final JSONObject json = new JSONObject();
        // The item listener is attached after show(); it replies with the tapped index and then
        // dismisses the sheet.
        pictureLayour.setOnItemClickListener(new ActionSheetUtil.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                try {
                    json.put("tapIndex", which);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(new CallbackObj(0, "msg-default-success", json.toString()));
                pictureLayour.dismiss();
            }
        });

        // The cancel view sends a failure reply before dismissing, so the script can tell cancel
        // from a choice.
        pictureLayour.getCanvelView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                pictureLayour.dismiss();
            }
        });
    }

    @JSMethod(alias = "showPicker")
    public void picker(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        // Every error, including bad casts or a missing "jsonStr", is printed and the script
        // gets a failure reply.
        try {
            HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
            // The option data is read from the "jsonStr" key as a JSONArray.
            JSONArray jsonArray = (JSONArray) enterParams.get("jsonStr");

            String paramType = "type";
            // type defaults to 0; 0 selects showNoPick, and any other value selects
            // showPickerView.
            int type = enterParams.containsKey(paramType) ? (int) enterParams.get(paramType) : 0;

            String title = (String) enterParams.get("title");

            String paramCancelText = "cancelText";
            String cancelText = enterParams.containsKey(paramCancelText) ? (String) enterParams.get(paramCancelText) : activity.getString(R.string.cancel);

            String paramCancelColor = "cancelColor";
            // Both button colors share the default #2C7CF6.
            String defalutColor = "#2C7CF6";
            String cancelColor = enterParams.containsKey(paramCancelColor) ? (String) enterParams.get(paramCancelColor) : defalutColor;


            String paramConﬁrmText = "confirmText";
            String conﬁrmText = enterParams.containsKey(paramConﬁrmText) ? (String) enterParams.get(paramConﬁrmText) : activity.getString(R.string.determine);

            String paramConfirmColor = "confirmColor";
            String confirmColor = enterParams.containsKey(paramConfirmColor) ? (String) enterParams.get(paramConfirmColor) : defalutColor;

            final PickUtil pickUtil = new PickUtil(activity, title, cancelText, cancelColor, conﬁrmText, confirmColor);
            if (type == 0) {
                pickUtil.showNoPick(jsonArray);
            } else {
                pickUtil.showPickerView(jsonArray);
            }

            // type is copied into a final local so the anonymous listener can read it.
            final int i = type;
            pickUtil.setOnDoClickListener(new PickUtil.OnDoClickListener() {
                @Override
                public void onClick(int options1, int options2, int options3) {
                    JSONArray json = new JSONArray();
                    // Only type 1 reads the linked lists: the second list is indexed by the first
                    // choice and the third by the first two; every other type reads the three flat
                    // lists.
                    if (i == 1) {
                        json.put(pickUtil.getOptions1Items().get(options1));
                        json.put(pickUtil.getOptions2Items().get(options1).get(options2));
                        json.put(pickUtil.getOptions3Items().get(options1).get(options2).get(options3));
                    } else {
                        // A null list yields "" at that position, so the reply always holds three
                        // entries; with only list 1 set and "A" chosen it is ["A","",""].
                        json.put(pickUtil.getArrayList1() == null ? "" : String.valueOf(pickUtil.getArrayList1().get(options1)));
                        json.put(pickUtil.getArrayList2() == null ? "" : String.valueOf(pickUtil.getArrayList2().get(options2)));
                        json.put(pickUtil.getArrayList3() == null ? "" : String.valueOf(pickUtil.getArrayList3().get(options3)));
                    }
                    // The reply data is the JSON array text of the selected values.
                    function.onCallBack(new CallbackObj(0, "msg-default-success", json.toString()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }
}
