/*
 * Shows dialogs through the viewProvider route and turns its Integer reply into calls on a
 * DialogViewListener. The four public variants fill fixed slots of dialogUtils, which builds the
 * input map while leaving out empty strings and -1 colors. A reply of 1 reaches btnRightConfirm
 * and 2 reaches btnLeftCancel.
 */
package com.syvero.card.router;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

public class ViewModuleRouter extends BaseModuleRouter {
    private final String HOST = "viewProvider";
    private final String SCHEME = "toon";

    /**
     * The switch below uses these as case labels, which compiles only because they are final with
     * constant initializers; reply 2 stands for the left button, 1 for the right.
     */
    private final int leftBtnClick = 2;
    private final int RightBtnClick = 1;

    /**
     * 点击其他地方消失，没有标题，只有确定取消按钮
     */
    public void dialogNoTitletTwoBtnHaveCallBack(Context context, String message,
                                                 String leftButtonStr, String rightButtonStr, DialogViewListener dialogViewListener) {
        // Differs from the NoCancle variant only in passing isNotCancel false; the -1 colors keep
        // both color keys out of the map.
        dialogUtils(context, null, message, leftButtonStr, rightButtonStr, false, null, -1, -1, dialogViewListener);
    }

    /**
     * 点击其他地方不消失，没有标题，只有确定取消按钮
     */
    public void dialogNoTitletTwoBtnHaveCallBackNoCancle(Context context, String message,
                                                 String leftButtonStr, String rightButtonStr, DialogViewListener dialogViewListener) {
        dialogUtils(context, null, message, leftButtonStr, rightButtonStr, true, null, -1, -1, dialogViewListener);
    }


    /**
     * 点击其他地方消失，有标题，只有一个按钮
     */
    public void dialogExistTitleOneBtn(Context context, String title, String message,
                                                      String leftButtonStr, DialogViewListener dialogViewListener) {
        // The single button's text goes in the left slot, so a reply of 2 for it reaches
        // btnLeftCancel.
        dialogUtils(context, title, message, leftButtonStr, null, false, null, -1, -1, dialogViewListener);
    }

    /**
     * 点击其他地方消失，有标题，只有一个按钮，有点击回调，无用户回复输入框
     */
    public void dialogExistTitleOneBtnHaveCallBack(Context context, String title, String message,
                                                 DialogViewListener dialogViewListener) {
        // Both button texts are null, so neither btnLeftContent nor btnRightContent is sent.
        dialogUtils(context, title, message, null, null, false, null, -1, -1, dialogViewListener);
    }


    /**
     * hintCon and the two colors can only be set by calling this directly; every wrapper passes
     * null and -1.
     */
    public void dialogUtils(Context context, String title, String message,
                             String btnLeftCon, String btnRightCon, boolean isNotCancel, String hintCon,
                             int btnRightTextColor, int btnLeftTextColor, DialogViewListener dialogViewListener) {

        Map<String, Object> input = new HashMap<String, Object>();
        input.put("context", context);
        // This key is put on every call, even when false.
        input.put("isNotCancel", isNotCancel);//是否点击外部消失
        // Null or empty strings are skipped, so the map never holds an empty text value.
        if (!TextUtils.isEmpty(title)) {
            input.put("title", title);
        }
        if (!TextUtils.isEmpty(message)) {
            input.put("message", message);
        }
        if (!TextUtils.isEmpty(btnLeftCon)) {
            input.put("btnLeftContent", btnLeftCon);
        }
        if (!TextUtils.isEmpty(btnRightCon)) {
            input.put("btnRightContent", btnRightCon);
        }
        if (!TextUtils.isEmpty(hintCon)) {
            input.put("hintContent", hintCon);
        }
        // -1 is the sentinel for no color; as an ARGB int it equals 0xFFFFFFFF, so opaque white
        // cannot be requested through either color parameter.
        if (btnRightTextColor != -1) {
            input.put("btnRightTextColor", btnRightTextColor);
        }
        if (btnLeftTextColor != -1) {
            input.put("btnLeftTextColor", btnLeftTextColor);
        }
        AndroidRouter.open(SCHEME, HOST, "/dialogUtils", input)
                .call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer resultType) {
                        // The switch unboxes resultType, so the resolved value must be non-null;
                        // any value other than 1 or 2 runs no callback.
                        switch (resultType) {
                            case RightBtnClick:
                                // A null listener is allowed and simply gets no call.
                                if (dialogViewListener != null)
                                    dialogViewListener.btnRightConfirm();
                                break;
                            case leftBtnClick:
                                if (dialogViewListener != null)
                                    dialogViewListener.btnLeftCancel();
                                break;
                        }
                    }
                });
    }
}
