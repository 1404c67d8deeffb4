/*
 * Builds the default right-hand menu entries for notices, and saves or loads a menu JSON string in
 * shared preferences under "noticeRightMenu". The title, icon, type and visibility arrays are read
 * by the same index, so they must stay in the same order, and none may be shorter than titleArr.
 */
package com.syvero.toon.message.notification.utils;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.moudle.bean.ExtensibleNoticeRightMenuBean;
import com.solvotec.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 扩展通知弹框菜单列表工具类
 */

public class NoticeRightMenuUtils {

    public static final String COMMUNICATE_STATUS_CANNOT = "0";

    /**
     * 获取扩展通知弹框菜单默认数据列表
     * @return
     */
    public static List<ExtensibleNoticeRightMenuBean> getDefaultMenuDataList(String mCurFeedId,Context mContext) {

        //菜单名
        String[] titleArr = {mContext.getString(R.string.chat_single_begin_group),
                 mContext.getString(R.string.message_right_menu_add_friend),
                mContext.getString(R.string.scan), mContext.getString(R.string.message_right_menu_open)};

        //菜单图标名
        String[] iconArr = {"notice_create_chatgroup_icon", "notice_add_friend",
                "notify_scan_icon", "notify_unlock_icon"};

        //菜单类型，会传给跳转页面：按顺序依次为：发起群聊，加好友，扫描，开门
        String[] typeArr = {"GROUP_CHAT", "ADD_FRIEND", "SCAN", "OPEN"};

        String enableTnpStatus = MessageModel.getInstance().getOrgCommunicateStatus(mCurFeedId);
        //控制菜单是否规范可见
        boolean visibleTnpArr[] = new boolean[4];
        // Only the group chat entry is conditional. It is hidden when the status for the feed
        // equals "0", and any other value, null included, shows it.
        visibleTnpArr[0] = !COMMUNICATE_STATUS_CANNOT.equals(enableTnpStatus);
        visibleTnpArr[1] = true;
        visibleTnpArr[2] = true;
        visibleTnpArr[3] = true;

        int length = titleArr.length;
        List<ExtensibleNoticeRightMenuBean> dataList = new ArrayList<>();
        // Hidden entries are skipped, so the list can hold three or four beans in the array order.
        for (int i = 0; i < length; i++) {
            if (visibleTnpArr[i]) {
                ExtensibleNoticeRightMenuBean bean = new ExtensibleNoticeRightMenuBean();
                bean.setTitle(titleArr[i]);
                bean.setIcon(iconArr[i]);
                bean.setType(typeArr[i]);
                dataList.add(bean);
            }
        }

        return dataList;
    }

    /**
     * 把菜单列表数据存储到sharePreference
     * @param rightMenusJson
     */
    public static void putRightMenuDataListToSp(String rightMenusJson) {
        // The string is stored as given, without checking that it is valid JSON.
        SharedPreferencesUtil.getInstance().setObject("noticeRightMenu", rightMenusJson);
    }

    /**
     * 从sharePreference中取出菜单列表数据
     */
    public static String getRightMenuDataListFromSp() {
        // Returns exactly what putRightMenuDataListToSp last stored under this key.
        return SharedPreferencesUtil.getInstance().getObject("noticeRightMenu", String.class);
    }
}
