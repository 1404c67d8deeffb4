/*
 * Wraps the dialog services behind the router host. Each method packs its arguments into a new map
 * under fixed key names and opens one of two paths. The five message-dialog builders all share
 * /dialogUtils, so the receiving side can tell them apart only by which keys are present, while
 * /dialogOperate serves the operation list. Methods that return CPromise leave running it to the
 * caller, and the void ones run it at once.
 */
package com.syvero.user.common.router;

import android.content.Context;

import com.syvero.toon.common.utils.OperateDialogConfig;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用弹窗router (toon://viewProvider)
 */
public class DialogUtilRouter {

    private static final String scheme = "toon";

    private static final String host = "viewProvider";

    //弹出自定义的alertDialog
    private static final String path_dialogUtils = "/dialogUtils";

    //弹出操作列表
    private static final String path_dialogOperate = "/dialogOperate";

    /**
     * 带标题的单按钮提示框, 只展示
     */
    public void showDialogOneBtn(Context context, String title, String message) {
        // Runs the promise with no Resolve, so this caller receives no click result. Use
        // showDialogOneBtnHaveGetValues directly to get one.
        showDialogOneBtnHaveGetValues(context, title, message).call();
    }

    /**
     * 带标题的单按钮提示框, 点击结果通过CPromise返回
     */
    public CPromise showDialogOneBtnHaveGetValues(Context context, String title, String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        // Nothing happens until the returned CPromise is called. Among the /dialogUtils calls,
        // this map differs only in carrying no button, hint or cancel keys.
        return AndroidRouter.open(scheme, host, path_dialogUtils, params);
    }

    /**
     * 双按钮提示框, 结果为点击的按钮
     */
    public CPromise showDialogTwoBtn(Context context, String title, String message, String btnLeftContent, String btnRightContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        params.put("btnLeftContent", btnLeftContent);
        params.put("btnRightContent", btnRightContent);
        // Same path as the one-button form; only the added btnLeftContent and btnRightContent keys
        // set it apart.
        return AndroidRouter.open(scheme, host, path_dialogUtils, params);
    }

    /**
     * 双按钮提示框, 右按钮文字颜色可设
     */
    public CPromise showDialogTwoBtn(Context context, String title, String message, String btnLeftContent,
                                     String btnRightContent, int btnRightTextColor) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        params.put("btnLeftContent", btnLeftContent);
        params.put("btnRightContent", btnRightContent);
        // The int colour is boxed to Integer in the map. The overload without it puts no
        // btnRightTextColor key at all, not a default value.
        params.put("btnRightTextColor", btnRightTextColor);
        return AndroidRouter.open(scheme, host, path_dialogUtils, params);
    }

    /**
     * 带输入框的双按钮提示框, 结果为输入内容
     */
    public CPromise showDialogExistEtText(Context context, String title, String message, String hintContent,
                                          String btnLeftContent, String btnRightContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        // hintContent is the only key unique to this form among the /dialogUtils calls.
        params.put("hintContent", hintContent);
        params.put("btnLeftContent", btnLeftContent);
        params.put("btnRightContent", btnRightContent);
        return AndroidRouter.open(scheme, host, path_dialogUtils, params);
    }

    /**
     * 安全验证超时提示框, 不可取消
     */
    public CPromise showSafeTimeOutDialog(Context context, String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("message", message);
        // The flag is stored as Boolean true, and no title or button keys are sent with it.
        params.put("isNotCancel", true);
        return AndroidRouter.open(scheme, host, path_dialogUtils, params);
    }

    /**
     * 操作列表弹窗, 结果为点击的位置
     */
    public void dialogOperate(Context context, List<String> list, List<Integer> colors, int clickPosition,
                              boolean isNotHaveCancel, Resolve resolve) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        // The item texts go under the key mDetailsTitle. The colors list and clickPosition travel
        // beside them unchecked, so matching their lengths and range is up to the caller.
        params.put("mDetailsTitle", list);
        params.put("colors", colors);
        params.put("clickPosition", clickPosition);
        params.put("isNotHaveCancel", isNotHaveCancel);
        // The Resolve is passed straight to call, so the result reaches the caller only through
        // it.
        AndroidRouter.open(scheme, host, path_dialogOperate, params).call(resolve);
    }

    /**
     * 操作列表弹窗, 可带每项的说明和样式, 结果为点击的位置
     */
    public void dialogOperate(Context context, List<String> list, List<Integer> colors, int clickPosition,
                              boolean isNotHaveCancel, Map<Integer, String> decMap, OperateDialogConfig operateConfig,
                              Resolve resolve) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("mDetailsTitle", list);
        params.put("colors", colors);
        params.put("clickPosition", clickPosition);
        params.put("isNotHaveCancel", isNotHaveCancel);
        // decMap and operateConfig are added as given, null included, since HashMap accepts null
        // values. Apart from these two keys, the map equals the shorter overload's.
        params.put("decMap", decMap);
        params.put("operateConfig", operateConfig);
        AndroidRouter.open(scheme, host, path_dialogOperate, params).call(resolve);
    }
}
