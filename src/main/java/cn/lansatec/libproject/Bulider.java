/*
 * Keeps SDK settings in static fields that pages read directly, so a value set here lasts for the
 * whole process and is shared by every instance. setFaceVerify returns this so calls can be
 * chained. startActivity only starts the given page, without extras.
 */
package cn.lansatec.libproject;

import android.app.Activity;
import android.content.Intent;

import cn.lansatec.libproject.callback.DefineRecognizeCallBack;
import cn.lansatec.libproject.callback.IDCardResultCallBack;

/**
 * @Description SDK 配置：授权码、回调和界面颜色，供各页面读取
 */
public class Bulider {

    /** SDK 授权码，由接入方设置 */
    public static String licence;
    public static IDCardResultCallBack idCardResultCallBack;
    /**
     * LiveStartActivity reads this callback and calls it; when it is null, that page skips the
     * call.
     */
    public static DefineRecognizeCallBack dfvCallBack;

    /** -1 表示使用布局默认值 */
    public static int buttonBackgroundColor = -1;
    public static int buttonTextColor = -1;
    public static int actionBarBackgroundColor = -1;
    public static int actionBarTextColor = -1;

    public Bulider setFaceVerify(DefineRecognizeCallBack callBack) {
        dfvCallBack = callBack;
        return this;
    }

    public void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
