/*
 * Turns a failed call's Throwable into a toast when it is an RxError with a recognised error code,
 * and tells the caller whether the error was fully handled. Three codes show the error's own
 * message and return true. Five others show a fixed resource string but still return false, as do
 * null and any Throwable that is not an RxError.
 */
package com.syvero.forum.utils;

import com.syvero.forum.content.R;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;

public class TrendsDelToast {
    public static boolean trendsDelToast(Throwable e) {
        if(e != null && e instanceof RxError ){
            int errorCode = ((RxError) e).errorCode;
            // Returns at once, so none of the later checks run for these three codes.
            if(errorCode == 500001 || errorCode == 120006 || errorCode == 120009){
                ToastUtil.showVerboseToast(((RxError) e).getMessage());
                return true;
            }
            // The later checks run one after another, and a code can match only one of them.
            // 128205, 120010, 128213 and 128214 all show the same string.
            if(e instanceof RxError && 120003==((RxError) e).errorCode) {
                ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.format_content_details_has_del));
            }
            if(e instanceof RxError && 128205 == ((RxError) e).errorCode){
                ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_del_show_error_toast));
            }
            if(e instanceof RxError && 120010==((RxError) e).errorCode) {
                ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_del_show_error_toast));
            }
            if(e instanceof RxError && 128213==((RxError) e).errorCode) {
                ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_del_show_error_toast));
            }
            if(e instanceof RxError && 128214==((RxError) e).errorCode) {
                ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_del_show_error_toast));
            }
        }
        return false;
    }
}
