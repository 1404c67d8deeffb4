package com.syvero.toon.common.provider;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.bean.DialogUtilsSendBean;
import com.syvero.toon.common.dialog.bean.BottomPopupListBean;
import com.syvero.toon.common.dialog.utils.DialogUtils;
import com.syvero.toon.common.dialog.view.BottomPopupWindow;
import com.syvero.toon.common.ui.view.CardsDropListPanel;
import com.syvero.toon.common.utils.OperateDialogConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;
import java.util.Map;

@RouterModule(host = "viewProvider", scheme = "toon")
public class ViewProvider implements IRouter{
    @RouterPath("/dialogUtils")
    public void dialogUtils(Context context, String title, String message,
                            String btnLeftContent, String btnRightContent, boolean isNotCancel,
                            String hintContent, int btnRightTextColor, int btnLeftTextColor, boolean isVersionUpdate, VPromise promise) {
        // A non-empty hint takes priority over all other fields: the input dialog is chosen even
        // when the title or button texts are empty.
        if (!TextUtils.isEmpty(hintContent)) {
            new DialogUtils().dialogExistInputTowBtnHaveCallBack(context, title, message, hintContent, btnLeftContent, btnRightContent, btnRightTextColor, btnLeftTextColor, isNotCancel, promise);
        } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(btnLeftContent) && !TextUtils.isEmpty(btnRightContent)) {
            // Reached only without a hint; all four texts present select the titled two-button
            // dialog.
            new DialogUtils().dialogExistTitleTwoBtnHaveCallBack(context, title, message, btnLeftContent, btnRightContent, isNotCancel, btnRightTextColor, btnLeftTextColor, promise);
        } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(btnLeftContent) && !TextUtils.isEmpty(btnRightContent)) {//无内容
            // Same dialog as above, reached with an empty message; for example, title "Delete?"
            // with buttons "No" and "Yes" and no message lands here.
            new DialogUtils().dialogExistTitleTwoBtnHaveCallBack(context, title, message, btnLeftContent, btnRightContent, isNotCancel, btnRightTextColor, btnLeftTextColor, promise);
        } else if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(btnLeftContent) && !TextUtils.isEmpty(btnRightContent)) {//无标题
            // No title, but a message and both button texts, select the untitled two-button
            // dialog.
            new DialogUtils().dialogNoTitletTwoBtnHaveCallBack(context, message, btnLeftContent, btnRightContent, btnRightTextColor, btnLeftTextColor, isNotCancel, promise);
        } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            // Title and message set but at least one button text empty; only btnRightContent and
            // btnRightTextColor are forwarded, so the left button settings are not used.
            new DialogUtils().dialogExistTitleOneBtnHaveCallBack(context, title, message, btnRightContent, btnRightTextColor, isNotCancel, promise);
        } else if (!TextUtils.isEmpty(message)) {
            // Only the message is set, and this is the single branch that receives
            // isVersionUpdate; if the message is also empty, no branch matches and no dialog is
            // built.
            new DialogUtils().dialogNoTitleOneBtnHaveCallBack(context, message, btnRightContent, btnRightTextColor, isVersionUpdate, promise);
        }
    }


    @RouterPath("/dialogOperate")
    public void dialogOperate(Context context, List<String> mDetailsTitle, List<Integer> colors,
                              int clickPosition, boolean isNotHaveCancel,
                              Map<Integer,String>  decMap, OperateDialogConfig operateConfig, VPromise promise) {
        // Arguments are passed straight through, but in a different order: decMap comes before
        // clickPosition in the DialogUtils call.
        new DialogUtils().dialogOperateHaveCallBack(context, mDetailsTitle, colors,
                decMap, clickPosition, isNotHaveCancel,operateConfig, promise);
    }

    @RouterPath("/dialogSend")
    public void dialogSend(Context context, DialogUtilsSendBean dialogUtilsSendBean,
                           ToonDisplayImageConfig options,ToonDisplayImageConfig optionsImage, VPromise promise) {
        // With a null bean no dialog is built and the promise is not passed anywhere.
        if (dialogUtilsSendBean != null) {
            new DialogUtils().dialogSendHaveCallCallBack(context, dialogUtilsSendBean,options,optionsImage, promise);
        }
    }

    @RouterPath("/bottomPopupMenu")
    public void bottomPopupMenu(Activity activity, View parentView, List<BottomPopupListBean> beanList) {
        BottomPopupWindow menu = new BottomPopupWindow(activity, beanList);

        // The popup is anchored below parentView with zero x and y offsets; this route takes no
        // promise, so the caller gets no result back.
        menu.showAsDropDown(activity, parentView, 0, 0);
    }

    @RouterPath("/dialogMakeCall")
    public void dialogMakeCall(Context context, @NonNull String title, String btnText, @NonNull String content,
                               @NonNull String phoneNumber) {
        // No promise is taken, so this route gives the caller no result.
        new DialogUtils().dialogMakeCall(context,title,btnText,content,phoneNumber);
    }
    @RouterPath("/openCardDropListPanel")
    public void openCardDropListPanel(Activity context, View view, CardListPanelParamBean param, VPromise promise){
        // The panel gets the promise at construction and is then anchored to view using the param
        // bean.
        new CardsDropListPanel(context,promise).showAsDropDown(view, param);
    }

}
