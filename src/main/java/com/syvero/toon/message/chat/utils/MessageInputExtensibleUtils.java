/*
 * Builds the entries for the chat input panel's function grid and caches serialized panel data.
 * getDefaultFunctionDataList pairs three parallel arrays by index and resolves each icon by
 * drawable name through getResource. buildSelectorDrawable resolves its pressed and normal images
 * the same way. Separate keys keep single-chat and group-chat data apart in SharedPreferences.
 */
package com.syvero.toon.message.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.ipanel.ExtensibleMessageInputBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面面板中功能模块所需数据
 */
public class MessageInputExtensibleUtils {

    public static final String SINGLE_EXTENSIBLE_MESSAGE_INPUT_FUNCTION_KEY = "singleMessageInputFunction";
    public static final String GROUP_EXTENSIBLE_MESSAGE_INPUT_FUNCTION_KEY = "groupMessageInputFunction";


    public static List<ExtensibleMessageInputBean> getDefaultFunctionDataList(Context context) {
        List<ExtensibleMessageInputBean> functionBeanList = new ArrayList<>();
        // The three arrays are read with the same index and bounded by the length of expandTitles.
        // An entry added to one array must be added to the others at the same position.
        String[] expandTitles = {"视频通话", "推荐", "位置", "文件", "红包", "收藏", "常用信息", "常用地址"};
        String[] selectorIcons = {"panel_video_call_selector", "panel_card_selector", "panel_local_selector", "panel_file_selector", "panel_red_package_selector", "panel_collect_selector",
                "panel_consult_selector", "panel_address_selector"};
        String[] typeNames = {"视频通话", "名片", "位置", "文件", "红包", "收藏", "常用信息", "常用地址"};
        int expandLength = expandTitles.length;
        for (int i = 0; i < expandLength; i++) {
            ExtensibleMessageInputBean functionBean = new ExtensibleMessageInputBean();
            functionBean.setTitle(expandTitles[i]);
            // getIdentifier returns 0 for an unknown name, and getDrawable then throws
            // Resources.NotFoundException.
            functionBean.setSelectorDrawable(context.getResources().getDrawable(getResource(context, selectorIcons[i])));
            functionBean.setTypeName(typeNames[i]);
            functionBeanList.add(functionBean);
        }
        return functionBeanList;
    }


    /**
     * 构建state_list Drawable
     *
     * @param pressedBgId 按下状态的图片名称
     * @param normalBgId  未按下状态的图片名称
     */
    public static Drawable buildSelectorDrawable(String pressedBgId, String normalBgId) {
        // Uses the application context, so no Activity is needed.
        Context context = AppContextUtils.getAppContext();
        // 初始化StateListDrawable对象
        StateListDrawable drawable = new StateListDrawable();
        // 初始化两个Drawable对象
        Drawable pressed = context.getResources().getDrawable(getResource(context, pressedBgId));
        Drawable normal = context.getResources().getDrawable(getResource(context, normalBgId));
        // 添加按下的状态
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        //添加未按下的状态
        drawable.addState(new int[]{-android.R.attr.state_pressed}, normal);
        return drawable;
    }


    /**
     * 根据图片的名称得到该图片资源文件的ID
     *
     * @param c    Context实例
     * @param name 图片名称
     * @return 该图片所在资源文件的ID
     */
    private static int getResource(Context c, String name) {
        return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }


    /**
     * 从本地获取缓存数据
     * @param isGroup 是否为群聊
     */
    public static String getExtensibleMessageInputDataListFromSp(boolean isGroup) {
        String extensibleMessageInputKey = SINGLE_EXTENSIBLE_MESSAGE_INPUT_FUNCTION_KEY;
        if (isGroup) {
            extensibleMessageInputKey = GROUP_EXTENSIBLE_MESSAGE_INPUT_FUNCTION_KEY;
        }
        String data = null;
        // Any exception from the read is swallowed, and the method then returns null.
        try {
            data = SharedPreferencesUtil.getInstance().getObject(extensibleMessageInputKey,String.class);
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * 将缓存数据保存在本地
     * @param isGroup 是否为群聊
     * @param data    要缓存的数据
     */
    public static void putExtensibleMessageInputDataListFromSp(boolean isGroup, String data) {
        // Picks the key the same way as the getter, so data saved here is what
        // getExtensibleMessageInputDataListFromSp reads back.
        String extensibleMessageInputKey = isGroup ? GROUP_EXTENSIBLE_MESSAGE_INPUT_FUNCTION_KEY : SINGLE_EXTENSIBLE_MESSAGE_INPUT_FUNCTION_KEY;
        SharedPreferencesUtil.getInstance().setObject(extensibleMessageInputKey,data);
    }

}
