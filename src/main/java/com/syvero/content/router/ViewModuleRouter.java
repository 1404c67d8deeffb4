package com.syvero.content.router;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.R;
import com.syvero.toon.bean.CardListPanelBackBean;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds parameter maps for the "viewProvider" dialog routes and passes the caller's Resolve
 * through, so button index results go straight back to the caller.
 */
public class ViewModuleRouter extends BaseModuleRouter {

	/**
	 * 弹出双按钮对话框
	 * @param context
	 * @param title
	 * @param message
	 * @param btnLeftContent
	 * @param btnRightContent
	 * @param resolve
	 */
	public void showDialog(@NonNull Activity context, String title, String message, String btnLeftContent, String btnRightContent,
						   Resolve<Integer> resolve) {
		Map<String, Object> params = new HashMap<>(7);
		params.put("context", context);
		// An empty title is left out of the map entirely rather than passed as an empty string.
		if (!TextUtils.isEmpty(title))
			params.put("title", title);
		params.put("message", message);
		params.put("btnLeftContent", btnLeftContent);
		params.put("btnRightContent", btnRightContent);
		// Button colours are read from the application context, not the passed Activity; left uses
		// c35 and right uses c12.
		params.put("btnLeftTextColor", AppContextUtils.getAppContext().getResources().getColor(R.color.c35));
		params.put("btnRightTextColor", AppContextUtils.getAppContext().getResources().getColor(R.color.c12));
		AndroidRouter.open("toon", "viewProvider", "/dialogUtils", params).call(resolve);
	}

	/**
	 * 不会被取消（按返回键、外部）
	 * @param context
	 * @param title
	 * @param message
	 * @param btnLeftContent
	 * @param btnRightContent
	 * @param resolve
	 */
	public void showDialogNotCancel(@NonNull Activity context, String title, String message, String btnLeftContent, String btnRightContent,
						   Resolve<Integer> resolve) {
		// Same keys as showDialog plus "isNotCancel", and here the title is always put, even when
		// empty or null.
		Map<String, Object> params = new HashMap<>(8);
		params.put("context", context);
		params.put("title", title);
		params.put("message", message);
		params.put("btnLeftContent", btnLeftContent);
		params.put("btnRightContent", btnRightContent);
		params.put("btnLeftTextColor", AppContextUtils.getAppContext().getResources().getColor(R.color.c35));
		params.put("btnRightTextColor", AppContextUtils.getAppContext().getResources().getColor(R.color.c12));
		// Makes the dialog ignore the back key and outside touches.
		params.put("isNotCancel", true);
		AndroidRouter.open("toon", "viewProvider", "/dialogUtils", params).call(resolve);
	}

    /**
     * open operate dialog with a list of items
     * @param activity host activity
     * @param title    item texts
     * @param colors   item text colors
     * @param position position
     * @param isCancel whether the dialog can not be cancelled
     * @param resolve  callback
     */
    public void showOperateDialog(@NonNull Activity activity, @NonNull List<String> title, List<Integer> colors,
                                  int position, boolean isCancel, Resolve<Integer> resolve) {
        // Delegates with a null "decMap", so that key is never sent from this overload.
        showOperateDialog(activity, title, colors, position, isCancel, null, resolve);
    }

    /**
     * open operate dialog with a list of items
     * @param activity host activity
     * @param title    item texts
     * @param colors   item text colors
     * @param position position
     * @param isCancel whether the dialog can not be cancelled
     * @param normalTextColor passed to the dialog as "decMap"
     * @param resolve  callback
     */
    public void showOperateDialog(@NonNull Activity activity, @NonNull List<String> title, List<Integer> colors,
                                  int position, boolean isCancel,
								  Map<Integer, String> normalTextColor, Resolve<Integer> resolve) {
        Map<String, Object> params = new HashMap<>(6);
        params.put("context", activity);
        params.put("list", title);
        // A null colours list leaves the "colors" key absent instead of mapping it to null.
        if (colors != null)
            params.put("colors", colors);
        params.put("position", position);
        // The flag is passed unchanged under "isNotCancel", so true means the dialog cannot be
        // cancelled.
        params.put("isNotCancel", isCancel);
        if (normalTextColor != null){
            params.put("decMap",normalTextColor);
        }
        AndroidRouter.open("toon", "viewProvider", "/dialogOperate", params).call(resolve);
    }

	/**
	 * 根据传入参数，决定标题和内容的显示与否,以及按钮的文字颜色
	 * @param context
	 * @param title
	 * @param message
	 * @param btnLeftContent
	 * @param btnRightContent
	 * @param resolve
	 */
	public void showDialogWithTwoButton(@NonNull Activity context, String title, String message, String btnLeftContent, int btnLeftTextColor, int btnRightTextColor,
										String btnRightContent, Resolve<Integer> resolve) {
		Map<String, Object> params = new HashMap<>(7);
		params.put("context", context);
		if (!TextUtils.isEmpty(title))
			params.put("title", title);
		// Title, message and left text are each put only when non-empty, letting the dialog hide
		// those parts; the right text is always put.
		if (!TextUtils.isEmpty(message))
			params.put("message", message);
		if (!TextUtils.isEmpty(btnLeftContent))
            params.put("btnLeftContent", btnLeftContent);
		// Zero means "use the default": 0 falls back to c35 for the left button, while any other
		// value, such as 0xFF000000, is used as given.
		params.put("btnLeftTextColor", btnLeftTextColor==0?AppContextUtils.getAppContext().getResources().getColor(R.color.c35):btnLeftTextColor);
		params.put("btnRightTextColor", btnRightTextColor==0?AppContextUtils.getAppContext().getResources().getColor(R.color.c12):btnRightTextColor);
		params.put("btnRightContent", btnRightContent);
		AndroidRouter.open("toon", "viewProvider", "/dialogUtils", params).call(resolve);
	}

	/**
	 * 打开name card选择面板
	 * @param activity
	 * @param param
	 */
	public void openCardListPanel(Activity activity, View midview, CardListPanelParamBean param, Resolve<CardListPanelBackBean> resolve, Reject reject) {
		Map<String, Object> params = new HashMap<>(3);
		params.put("activity", activity);
		params.put("view", midview);
		params.put("cardListPanelParamBean", param);
		// Unlike the other methods here, both callbacks come from the caller, so route failures
		// reach the caller's Reject.
		AndroidRouter.open("toon", "viewProvider", "/openCardDropListPanel", params).call(resolve, reject);
	}
}
