package com.syvero.interact.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

class ViewModule extends BaseModuleRouter {

    private final String scheme = "toon";
    private final String host = "viewProvider";

    /**
     * 显示提示框
     *
     * @param context    Activity context
     * @param title      标题 默认null 代表不显示
     * @param message    主要内容
     * @param leftStr    左侧按钮的内容
     * @param rightStr   右侧按钮的内容
     * @param exitLogic  点击空白处 true不可退出 false 可以退出
     * @param hint       提示内容
     * @param textColorRight 右侧按钮 文字颜色
     * @param textColorLeft  左侧按钮 文字颜色
     * @param resolve    结果回调
     */
    protected void showDialog(Context context, String title, String message,
                              String leftStr, String rightStr, boolean exitLogic,
                              String hint,int textColorRight,int textColorLeft, Resolve resolve) {
        String path = "/dialogUtils";
        Map<String, Object> param = new HashMap<>();
        param.put("context", context);
        param.put("isNotCancel", exitLogic);
        // Null strings are left out of the map instead of being put as null. A missing key
        // therefore lets the provider use its default, for example a null title means no title is
        // shown.
        if (title != null) {
            param.put("title", title);
        }

        if (message != null) {
            param.put("message", message);
        }

        if (leftStr != null) {
            param.put("btnLeftContent", leftStr);
        }

        if (rightStr != null) {
            param.put("btnRightContent", rightStr);
        }

        if (hint != null) {
            param.put("hintContent", hint);
        }

        // A color is sent only when it is not zero, so 0 leaves the provider's default color.
        // Packed ARGB values with a high alpha byte are negative as an int and are still sent.
        if (textColorRight != 0) {
            param.put("btnRightTextColor", textColorRight);
        }

        if (textColorLeft != 0) {
            param.put("btnLeftTextColor", textColorLeft);
        }

        // Unlike TrendsModule, this call has no try/catch, so an exception thrown while opening
        // the route reaches the caller.
        AndroidRouter.open(scheme, host, path, param)
                .call(resolve, new Reject() {
                    @Override
                    public void call(Exception exception) {
                        // The exception's message is logged, and it may be null.
                        printLog(scheme, host, path, exception.getMessage());
                    }
                });
    }


}
