/*
 * Stores a JSON list of custom session cells in shared preferences under one key, and splits the
 * parsed cells into static top and bottom lists. putCustomSessionData writes the JSON, optionally
 * blanking the stored value first. buildCustomSessionList reads it back, parses it with Gson and
 * sorts the cells by their index value. removeCustomSession drops a cell from the full list, saves
 * the rest and removes the cell from its side list. The three static lists are shared state, so a
 * build must run before removeCustomSession so that the lists exist.
 */
package com.syvero.toon.message.notification.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.notification.bean.TNNoticeCustomCell;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

public class CustomSessionUtils {

    private static final String TAG = CustomSessionUtils.class.getSimpleName();

    private static final String EXTENSIBLE_SESSION_KEY = "extensibleSessionKey";
    /**
     * A cell with index 1 goes to the top list and one with -1 to the bottom list; any other index
     * leaves the cell only in the full list.
     */
    private static final int TOP_INDEX = 1;
    private static final int BOTTOM_INDEX = -1;
    /**
     * Holds every parsed cell, including those whose index is neither 1 nor -1, and is replaced as
     * a whole on each successful parse.
     */
    public static List<TNNoticeCustomCell> mTotalCustomSessionList = null;
    //通知置顶会话列表
    public static List<TNNoticeCustomCell> mTopList = null;
    //通知底部会话列表
    public static List<TNNoticeCustomCell> mBottomList = null;

    /**
     * 把可扩充会话数据存储到sharePreference
     * @param json
     */
    public static void putCustomSessionData(String json, boolean isClearOriginal) {
        // The blank is written first, so if json is then empty the stored value stays blank
        // instead of keeping the old list.
        if (isClearOriginal){
            clearCustomSessionData();
        }
        if (!TextUtils.isEmpty(json)){
            SharedPreferencesUtil.getInstance().setObject(EXTENSIBLE_SESSION_KEY, json);
        }
    }

    /**
     * 从sharePreference中取出对应数据
     */
    public static void buildCustomSessionList() {
        String json = SharedPreferencesUtil.getInstance().getObject(EXTENSIBLE_SESSION_KEY, String.class);
        try {

            // Gson gives null for a null or empty string, which skips the block below and leaves
            // the side lists as they were. Malformed JSON throws before the assignment, so the
            // previous full list is kept.
            mTotalCustomSessionList = new Gson().fromJson(json, new TypeToken<List<TNNoticeCustomCell>>() {}.getType());
            if (mTotalCustomSessionList != null && !mTotalCustomSessionList.isEmpty()) {
                int size = mTotalCustomSessionList.size();
                // Top and bottom lists are emptied before refilling, so building again does not
                // duplicate cells.
                if (mTopList != null) {
                    mTopList.clear();
                }
                if (mBottomList != null) {
                    mBottomList.clear();
                }
                for (int i = 0; i < size; i++) {
                    TNNoticeCustomCell cell = mTotalCustomSessionList.get(i);
                    // Null entries in the JSON array are skipped.
                    if (cell != null){
                        if (cell.getIndex() == TOP_INDEX) {
                            //置顶集合数据
                            if (mTopList == null) {
                                mTopList = new ArrayList<>();
                            }
                            mTopList.add(cell);
                        } else if (cell.getIndex() == BOTTOM_INDEX) {
                            //非置顶集合数据
                            if (mBottomList == null) {
                                mBottomList = new ArrayList<>();
                            }
                            mBottomList.add(cell);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors are only logged; the lists keep whatever state they reached.
            IMLog.log_i(TAG,"getCustomSessionData.Exception---" + e.getMessage());
        }
    }

    public static void removeCustomSession(TNNoticeCustomCell cell){

        if (cell != null){
            //包含自己，需要去掉
            mTotalCustomSessionList.remove(cell);

            // The remaining list replaces the stored JSON; an emptied list is written as "[]", not
            // blank.
            putCustomSessionData(new Gson().toJson(mTotalCustomSessionList), true);

            if (cell.getIndex()== TOP_INDEX){
                mTopList.remove(cell);
            } else if (cell.getIndex() == BOTTOM_INDEX){
                mBottomList.remove(cell);
            }
        }
    }

    /**
     * 清空可扩充会话最后活跃信息数据
     */
    public static void clearCustomSessionData() {
        // Blanks the value under the key instead of removing the key.
        SharedPreferencesUtil.getInstance().setObject(EXTENSIBLE_SESSION_KEY, "");
    }

}
