/*
 * Holds the status and type codes used for registered apps and links, filters lists of
 * registered-app records by those codes, and shows a bottom popup with two styled text buttons.
 * The filters build a fresh list and leave the input untouched. The popup is kept in one static
 * field. Each showDialog call replaces it, and the click listener reads it when a button is
 * pressed.
 */
package com.syvero.forum.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.syvero.forum.R;
import com.syvero.forum.interfaces.IDialogCallBack;
import com.syvero.forum.view.TextPopupWindow;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

public class AppLinkUtils {

    /**
     * 信任级别：0 只功能本人，1 公开，2 好友可用
     */
    public static final int APP_PUB_STATUS_UNCONCERN = -1;
    public static final int APP_PUB_STATUS_SELF = 0;
    public static final int APP_PUB_STATUS_ALL = 1;
    public static final int APP_PUB_STATUS_FRIEND = 2;

    /**
     * 注册类型：-1、全部 1、应用 2、链接 3、群聊链接
     */
    public static final int REGISTER_TYPE_ALL = -1;
    public static final int REGISTER_TYPE_APP = 1;
    public static final int REGISTER_TYPE_LINK = 2;
    public static final int REGISTER_TYPE_GROUPCHAT_LINK = 3;

    /**
     * 链接类型：1:动态;0:其他
     */
    public static final String LINK_TYPE_FEED = "1";
    public static final String LINK_TYPE_OTHER = "0";

    /**
     * 0 ,native打开平台内部页面;1 ,web打开外部地址
     */
    public static final int VISIT_TYPE_NATIVE = 0;
    public static final int VISIT_TYPE_WEB = 1;

    /**
     * 注册是否向外推荐: 0、否 1、是
     */
    public static final String REGISTER_RECOMMEND_TYPE_OPEN = "1";

    /*
     * 根据链接类型过滤数据
     */
    public static List<TNPGetListRegisterAppOutput> filterDtata(List<TNPGetListRegisterAppOutput> result, int linkType) {

        // The result is never null, since a null or empty input gives an empty list. Items are
        // compared by their int link type and must be non-null.
        List<TNPGetListRegisterAppOutput> mList = new ArrayList<>();
        if (result != null && result.size() > 0) {
            int size = result.size();
            for (int i = 0; i < size; i++) {
                if (result.get(i).getLinkType() == linkType) {
                    mList.add(result.get(i));
                }
            }
        }
        return mList;
    }

    /**
     * 根据注册信任级别和注册类型查找数据
     * */
    public static List<TNPGetListRegisterAppOutput> getRegisterAppOrLink(List<TNPGetListRegisterAppOutput> result, int relation, int registerType) {
        // Null input returns null, while an empty list returns an empty list.
        if (result == null) {
            return null;
        }
        // The relation is mapped to a publishing status: 2 means friend, 1 means public, and any
        // other value means the status is not checked.
        int pubStatus = -1;
        if (relation == 2) {
            pubStatus = AppLinkUtils.APP_PUB_STATUS_FRIEND;
        } else if (relation == 1) {
            pubStatus = AppLinkUtils.APP_PUB_STATUS_ALL;
        } else {
            pubStatus = AppLinkUtils.APP_PUB_STATUS_UNCONCERN;
        }
        List<TNPGetListRegisterAppOutput> registerData = new ArrayList<>();
        if (result != null && result.size() > 0) {
            for (TNPGetListRegisterAppOutput registerApp : result) {
                // REGISTER_TYPE_ALL (-1) keeps every register type; any other value keeps only
                // exact matches.
                if (registerType != REGISTER_TYPE_ALL && registerType != registerApp.getRegisterType()) {
                    continue;
                }
                // Once a status is set, a public item (status 1) still passes. Example: relation 2
                // keeps items with status 2 or 1 and drops status 0. Relation 1 keeps only status
                // 1, and relation 0 keeps everything.
                if (pubStatus != APP_PUB_STATUS_UNCONCERN && pubStatus != registerApp.getPubStatus() && registerApp.getPubStatus() != APP_PUB_STATUS_ALL) {
                    continue;
                }
                registerData.add(registerApp);
            }
        }
        return registerData;
    }

    /**
     * Last popup created by showDialog; each call overwrites it.
     */
    private static TextPopupWindow popupWindow;

    /**
     * 显示确认弹框
     */
    public static void showDialog(Activity context, View parent, String title, String content, String cancelText, String okText, IDialogCallBack callBack) {
        StringBuffer contentSB = new StringBuffer();
        StringBuffer infoSB = new StringBuffer();
        popupWindow = new TextPopupWindow(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback runs. The accept button id leads to
                // doCancel and the reject id to doOk, and a null callback only closes the popup.
                popupWindow.dismiss();
                if (v.getId() == R.id.accept) {
                    if (callBack == null)
                        return;
                    else
                        callBack.doCancel();
                } else if (v.getId() == R.id.reject) {
                    if (callBack == null)
                        return;
                    else
                        callBack.doOk();
                }
            }
        });
        // Both buttons get 14-unit text and 15dp by 10dp padding before their content is set. The
        // larger and smaller sizes inside the text come from the spans.
        popupWindow.getButton1().setTextSize(14);
        popupWindow.getButton1().setPadding(ScreenUtil.dp2px(15), ScreenUtil.dp2px(10), ScreenUtil.dp2px(15), ScreenUtil.dp2px(10));
        popupWindow.getButton2().setTextSize(14);
        popupWindow.getButton2().setPadding(ScreenUtil.dp2px(15), ScreenUtil.dp2px(10), ScreenUtil.dp2px(15), ScreenUtil.dp2px(10));
        // The first button carries the title above the content and is hidden when the title is
        // empty, so the content is never shown on its own.
        if (!TextUtils.isEmpty(title)) {
            popupWindow.getButton1().setBackgroundResource(R.drawable.rect);
            popupWindow.getButton1().setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            SpannableString msp1 = getSpannableString(context, title, content);
            popupWindow.getButton1().setText(msp1);
        } else {
            popupWindow.getButton1().setVisibility(View.GONE);
        }
        // The second button shows cancelText above okText and is hidden when cancelText is empty.
        if (!TextUtils.isEmpty(cancelText)) {
            popupWindow.getButton2().setBackgroundResource(R.drawable.rect);
            popupWindow.getButton2().setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            SpannableString msp2 = getSpannableString(context, cancelText, okText);
            popupWindow.getButton2().setText(msp2);
        } else {
            popupWindow.getButton2().setVisibility(View.GONE);
        }
        // Shown anchored to the bottom of the parent's window, centred horizontally.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private static SpannableString getSpannableString(Context context, String text, String subtext) {
        // Joins the two strings with a newline and styles each side: 17dip black for the first,
        // 14dip in colour c7 for the second. Example: "Hi" and "ok" give "Hi\nok" with spans 0–2
        // and 3–5, leaving the newline at index 2 unstyled.
        String spanText = text + "\n" + subtext;
        SpannableString msp = new SpannableString(spanText);
        msp.setSpan(new AbsoluteSizeSpan(17, true),
                0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.BLACK),
                0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        msp.setSpan(new AbsoluteSizeSpan(14, true),
                text.length() + 1, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c7)),
                text.length() + 1, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }
}
