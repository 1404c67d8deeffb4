/*
 * Small helpers that classify draft sources and list items by numeric codes, plus a diagnostic
 * that logs when a method runs on the wrong thread for its declared run type.
 */
package com.syvero.trends.module.draft;

import android.os.Looper;
import android.text.TextUtils;

import com.syvero.content.util.ContentLog;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;

public class DraftUtil {

    private static final int RUN_TYPE_CAN_IN_UI = 1;//方法在UI线程运行和非UI线程都可以运行
    private static final int RUN_TYPE_CANT_NOT_IN_UI = 2;//方法不能    在UI线程运行
    private static final int RUN_TYPE_MUST_IN_UI = 3;//方法必须在UI线程运行


    /**
     * Only sources 0 and 2 are accepted. The draft event builder returns null for any other,
     * including the -1 it uses for unreadable sources.
     */
    static boolean isSupportSource(int source) {
        //source = 0表示广场的草稿，source = 2表示工作台的草稿
        return source == 0
                || source == 2;
    }


    /**
     * 是否是草稿 包括跟新草稿和增加草稿
     */
    public static boolean isDraft(TrendsHomePageListItem bean) {
        boolean isSpecialViewType = false;
        if (null != bean) {
            ToonTrends trends = bean.getTrends();
            // A null bean, null trends or null showType all count as not a draft; only showType -6
            // or -7 does.
            isSpecialViewType = null != trends && null != trends.getShowType()
                    && (trends.getShowType() == -6
                    || trends.getShowType() == -7
            );
        }
        return isSpecialViewType;
    }

    /**
     * 是否要消费点击事件
     */
    public static boolean getElementClickAble(TrendsHomePageListItem bean) {
        // Defaults to clickable, so a null bean returns true; only draft items are blocked.
        boolean isOpen = true;
        if (null != bean) {
            //草稿不能点击
            if (isDraft(bean)) {
                isOpen = false;
            }
        }
        return isOpen;
    }

    private static void canRunInUIThread(Class cla, String fun, int runType) {
        if (null != cla && !TextUtils.isEmpty(fun)) {
            ContentLog.log_d("canRunInUIThread", "class:" + cla.getSimpleName() + " fun:" + fun + " runType:" + runType + " thread:" + Thread.currentThread().getName());
            // The current thread is compared with the main looper's thread. Mismatches are only
            // logged, never thrown, and an unknown run type just logs a notice.
            boolean isInUIThread = Looper.getMainLooper().getThread() == Thread.currentThread();
            switch (runType) {
                case RUN_TYPE_CAN_IN_UI:
                    break;
                case RUN_TYPE_CANT_NOT_IN_UI:
                    if (isInUIThread) {
                        ContentLog.log_d("canRunInUIThreadERR", "不可在UI的方法在UI线程里运行了");
                    }
                    break;
                case RUN_TYPE_MUST_IN_UI:
                    if (!isInUIThread) {
                        ContentLog.log_d("canRunInUIThreadERR", "必须在UI的方法在非UI线程里运行了");
                    }
                    break;
                default:
                    ContentLog.log_d("canRunInUIThread", "无此判断");
                    break;
            }
        }
    }
}
