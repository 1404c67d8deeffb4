/*
 * Shows one- or two-button dialogs by routing a parameter map to "/dialogUtils" on the
 * "viewProvider" host. Each public method is a preset that fills in the title, the button texts
 * and the cancel flag, then delegates to dialogUtils. dialogUtils builds the map and turns the
 * integer result back into a listener call.
 */
package com.syvero.toon.business.company.router;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ViewRouter extends BaseRouter {

    private final String HOST = "viewProvider";
    /**
     * Result codes the routed dialog resolves with: 2 for the left button and 1 for the right, as
     * compared in the switch below.
     */
    private final int leftBtnClick = 2;
    private final int RightBtnClick = 1;

    /**
     * 带有标题的两个按钮的弹框，有监听回调
     */
    public void dialogExistTitleTwoBtnHaveCallBack(Context context, String title,
                                                   String message, String btnLeftContent, String btnRightContent,
                                                   DialogViewListener listener) {
        dialogUtils(context, title, message, btnLeftContent, btnRightContent, false, null, -1, -1, listener);
    }

    public void dialogNoTitleTwoBtnHaveCallBack(Context context,
                                                String message, String btnLeftContent, String btnRightContent,
                                                DialogViewListener listener) {
        dialogUtils(context, null, message, btnLeftContent, btnRightContent, false, null, -1, -1, listener);
    }

    public void dialogNoTitleTwoBtnHaveCallBackNoCancel(Context context,
                                                String message, String btnLeftContent, String btnRightContent,
                                                DialogViewListener listener) {
        // Same as dialogNoTitleTwoBtnHaveCallBack, except that isNotCancel is true.
        dialogUtils(context, null, message, btnLeftContent, btnRightContent, true, null, -1, -1, listener);
    }


    /**
     * 带有标题的一个按钮的弹框
     */
    public void dialogExistTitleOneBtn(Context context, String title,
                                       String message, String leftButton, DialogViewListener listener) {
        dialogUtils(context, title, message, leftButton, null, false, null, -1, -1, listener);
    }

    /**
     * 带有标题的一个按钮的弹框，有监听回调
     */
    public void dialogExistTitleOneBtnHaveCallBack(Context context, String title,
                                       String message, DialogViewListener listener) {
        // Both button texts are null, so no button-content keys are sent.
        dialogUtils(context, title, message,null, null, false, null, -1, -1, listener);
    }

    /**
     * Builds the router input, in which context and isNotCancel are always present. Every preset
     * in this class passes null for hintCon and -1 for both colors.
     */
    private void dialogUtils(Context context,
                             String title,
                             String message,
                             String btnLeftCon,
                             String btnRightCon,
                             boolean isNotCancel,
                             String hintCon,
                             int btnRightTextColor,
                             int btnLeftTextColor,
                             DialogViewListener listener) {

        Map<String, Object> input = new HashMap<>();
        input.put("context", context);
        input.put("isNotCancel", isNotCancel);

        // Empty or null strings are left out of the map rather than sent as empty values, so a
        // title of "" means the "title" key is absent.
        if (!TextUtils.isEmpty(title)) input.put("title", title);
        if (!TextUtils.isEmpty(message)) input.put("message", message);
        if (!TextUtils.isEmpty(btnLeftCon)) input.put("btnLeftContent", btnLeftCon);
        if (!TextUtils.isEmpty(btnRightCon)) input.put("btnRightContent", btnRightCon);
        if (!TextUtils.isEmpty(hintCon)) input.put("hintContent", hintCon);
        // -1 means no color; any other value, including 0, is passed through.
        if (btnRightTextColor != -1) input.put("btnRightTextColor", btnRightTextColor);
        if (btnLeftTextColor != -1) input.put("btnLeftTextColor", btnLeftTextColor);

        CPromise promise = AndroidRouter.open("toon", HOST, "/dialogUtils", input);
        promise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {

                // Any result other than 1 or 2 calls neither listener method, and a null listener
                // makes both clicks no-ops.
                switch (result) {
                    case leftBtnClick:
                        if (listener != null)
                            listener.btnLeftCancel();
                        break;
                    case RightBtnClick:
                        if (listener != null)
                            listener.btnRightConfirm();
                        break;
                }
            }
        });
    }
}
