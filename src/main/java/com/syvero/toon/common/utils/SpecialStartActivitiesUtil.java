/*
 * Starts activities and creates objects through reflection after swapping each target class for a
 * variant named with a stored prefix. The prefix is read from SharedPreferencesUtil into the
 * static PREFIX on first use and cached once non-empty. getCurrentVersionClass and
 * specialStartActivity build the variant name from it and fall back to the given class when no
 * such class exists. All startActivity overloads funnel into specialStartActivity, which assembles
 * the Intent, copies flags and animations from the arguments, starts the activity, and optionally
 * finishes the caller.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.toon.common.base.IBaseView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 描述:专门负责启动Activity[参数传递, 动画]
 * <p>本类使用方法, 直接调用startActivity or startActivityForResult, 传递Activity当前的context,传递Bundle对象,目标Activity
 * <p/>
 */
public class SpecialStartActivitiesUtil {
    private static final int START_NONE = 0, START_FOR_RESULT = 1;
    //没有使用requestcode时，传递NONE
    private static final int NONE_REQUEST_CODE = -1;
    /**
     * Double-checked locking; volatile makes a fully built instance visible to other threads once
     * assigned.
     */
    private static volatile SpecialStartActivitiesUtil mSpecialStartActivities;
    /**
     * Cache of the class-name prefix; empty means not yet loaded or none stored.
     */
    public static String PREFIX = "";
    public static final String PREFIX_PROMPT = "prefix";
    //是否finish当前页面 key
    public static final String IS_FINISH = "isFinish";
    public static final String ENTER_ANIM = "enterAnim";
    public static final String EXIT_ANIM = "exitAnim";

    /**
     * 获取单例
     */
    public static SpecialStartActivitiesUtil getInstance() {
        if (mSpecialStartActivities == null) {
            synchronized (SpecialStartActivitiesUtil.class) {
                if (mSpecialStartActivities == null) {
                    mSpecialStartActivities = new SpecialStartActivitiesUtil();
                }
            }
        }
        return mSpecialStartActivities;
    }

    /**
     * 初始化要获取的activity的前缀
     *
     * @param prefix :比如要获取的类名为WalletHomeActivity,前缀为Alliance时,获取的类为同包下的AllianceWalletHomeActivity
     *               该方法的意思就是传Alliance
     */
    public void initSpecialName(String prefix) {
        // Only the stored value changes; PREFIX is reread from preferences only while it is empty,
        // so a prefix already cached stays in effect for this process.
        SharedPreferencesUtil.getInstance().setObject(PREFIX_PROMPT, prefix);
    }


    /**
     * 启动目标Activity，无差一些参数
     *
     * @param activity    context
     * @param targetClass 目标Activity
     */
    public void startActivity(Activity activity, Class targetClass) {
        specialStartActivity(activity, null, targetClass,
                null, START_NONE, NONE_REQUEST_CODE, null);
    }

    /**
     * 启动目标Activity，无差一些参数
     *
     * @param activity    context
     * @param targetClass 目标Activity
     */
    public void startActivity(Activity activity, Uri data, Class targetClass) {
        specialStartActivity(activity, null, targetClass,
                data, START_NONE, NONE_REQUEST_CODE, null);
    }

    /**
     * 启动目标Activity，有差一些参数
     *
     * @param activity    context
     * @param bundle      参数
     * @param targetClass 目标Activity
     */
    public void startActivity(Activity activity, Bundle bundle, Class targetClass) {
        specialStartActivity(activity, bundle, targetClass, null,
                START_NONE, NONE_REQUEST_CODE, null);
    }

    /**
     * 启动目标Activity,无传递参数
     */
    public void startActivityForResult(Activity activity, Class targetClass, int requestCode) {
        specialStartActivity(activity, null, targetClass,
                null, START_FOR_RESULT, requestCode, null);
    }

    /**
     * 启动目标Activity,有传递参数
     */
    public void startActivityForResult(Activity activity, Bundle bundle, Class targetClass, int requestCode) {
        specialStartActivity(activity, bundle, targetClass,
                null, START_FOR_RESULT, requestCode, null);
    }

    /**
     * 启动Activity
     *
     * @param activity      当前activity
     * @param targetClass   目标Activity
     * @param bundle        携带的参数
     * @param uri           数据
     * @param startType     跳转的方式  0：startActivity， 1：startActivityForResult
     * @param requestCode   请求码
     * @param animationType 动画 长度为2时为{进入动画, 退出动画}，长度为4时再加上传给目标页面的{进入动画, 退出动画}
     */
    public void specialStartActivity(Activity activity, Bundle bundle, Class targetClass, Uri uri, int startType,
                                     int requestCode, int[] animationType) {
        Class changeClass = null;
        try {
            // With prefix Pro and target com.x.HomeActivity the lookup is com.x.ProHomeActivity;
            // an empty prefix looks up the target's own name.
            String currentChangedName = targetClass.getPackage().getName() + "." + getCurrentVersionClassName() +
                    targetClass.getSimpleName();
            changeClass = Class.forName(currentChangedName);
            if (changeClass != null) {
                targetClass = changeClass;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }

        int enterAnim = 0;
        int exitAnim = 0;
        int customEnterAnim = 0;
        int customExitAnim = 0;

        // Arrays of any other length are ignored and no animation is applied.
        if (animationType != null) {
            if (animationType.length == 2) {
                enterAnim = animationType[0];
                exitAnim = animationType[1];
            } else if (animationType.length == 4) {
                enterAnim = animationType[0];
                exitAnim = animationType[1];
                customEnterAnim = animationType[2];
                customExitAnim = animationType[3];
            }
        }
        // The Intent names the resolved variant, so the variant must be declared as an activity
        // for the start to succeed.
        Intent intent = new Intent(activity, targetClass);
        if (uri != null) {
            intent.setData(uri);
        }
        boolean isFinish = false;
        // 携带参数及启动flag
        if (bundle != null) {
            // The IS_FINISH flag travels in the bundle; it is read here and the whole bundle,
            // including that key, is also copied into the intent's extras.
            isFinish = bundle.getBoolean(IS_FINISH);
            // 默认不finish当前页面，true，才finis当前页面
            intent.putExtras(bundle);
            // Each flag is stored under its own name holding the flag's value, e.g. the key
            // FLAG_ACTIVITY_NEW_TASK holding Intent.FLAG_ACTIVITY_NEW_TASK, and that value is
            // OR-ed into the intent as given.
            int flagClearTop = bundle.getInt("FLAG_ACTIVITY_CLEAR_TOP", 0);
            if (flagClearTop != 0) {
                intent.addFlags(flagClearTop);
            }
            int flagClearTask = bundle.getInt("FLAG_ACTIVITY_CLEAR_TASK", 0);
            if (flagClearTask != 0) {
                intent.addFlags(flagClearTask);
            }
            int flagNewTask = bundle.getInt("FLAG_ACTIVITY_NEW_TASK", 0);
            if (flagNewTask != 0) {
                intent.addFlags(flagNewTask);
            }
        }
        // The second pair is only forwarded as extras under ENTER_ANIM and EXIT_ANIM for the
        // target to apply; this method does not use it.
        if (customEnterAnim != 0 || customExitAnim != 0) {
            intent.putExtra(ENTER_ANIM, customEnterAnim);
            intent.putExtra(EXIT_ANIM, customExitAnim);
        }
        //判断跳转方式  0：startActivity， 1：startActivityForResult
        if (startType == START_NONE) {
            activity.startActivity(intent);
        } else if (startType == START_FOR_RESULT) {
            activity.startActivityForResult(intent, requestCode);
        }
        if (isFinish) {
            activity.finish();
        }
        // 动画
        if (enterAnim != 0 || exitAnim != 0) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * 获取到新版本的targetClass
     *
     * @param targetClass
     * @return
     */
    public Class getCurrentVersionClass(Class targetClass) {
        Class changeClass;
        try {
            String currentChangedName = targetClass.getPackage().getName() + "." + getCurrentVersionClassName() +
                    targetClass.getSimpleName();
            changeClass = Class.forName(currentChangedName);
            targetClass = changeClass != null ? changeClass : targetClass;
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return targetClass;
    }

    /**
     * 获取到T类型的对象
     *
     * @param targetClass
     * @return
     */
    public Object getCurrentVersionObj(Class targetClass) {
        return getCurrentVersionObj(targetClass, null);
    }

    /**
     * 重载这个方法 解决实例化view时传入context的情况(需要目标类，有且只有一个含有Context.class的构造器)
     *
     * @param targetClass
     * @param context
     * @return
     */
    public Object getCurrentVersionView(Class targetClass, Context context) {
        Class curClass = getCurrentVersionClass(targetClass);
        try {
            // Only a public constructor taking exactly one Context is matched; any reflection
            // failure is printed and null is returned.
            Constructor constructor = curClass.getConstructor(Context.class);
            return constructor.newInstance(context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Object getCurrentVersionObjForParams(Class targetClass, Object... objects) {
        Class changeClass = getCurrentVersionClass(targetClass);
        try {
            if (objects != null) {
                Class[] classes = new Class[objects.length];
                for (int i = 0; i < objects.length; i++) {
                    // Parameter types come from the arguments' runtime classes and must match a
                    // public constructor exactly, so a constructor declared with int or with a
                    // supertype is not found and null is returned; a null argument fails the same
                    // way.
                    classes[i] = objects[i].getClass();
                }
                return changeClass.getConstructor(classes).newInstance(objects);
            } else {
                return changeClass.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取到T类型的对象
     *
     * @param targetClass
     * @return
     */
    public Object getCurrentVersionObj(Class targetClass, IBaseView view) {
        Object objects = null;
        Class changeClass = null;

        try {
            if (view != null) {
                // With a view, the variant must have a public constructor taking exactly
                // IBaseView; without one, its public no-argument constructor is used.
                changeClass = getCurrentVersionClass(targetClass);
                if (changeClass != null) {
                    objects = changeClass.getConstructor(IBaseView.class).newInstance(view);
                }
            } else {
                objects = getCurrentVersionClass(targetClass).newInstance();
            }
        } catch (NoSuchMethodException e) {
            e.getStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Null when construction fails.
        return objects;
    }

    /**
     * 获取到新版本类的前缀
     */
    private String getCurrentVersionClassName() {
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = SharedPreferencesUtil.getInstance().getObject(PREFIX_PROMPT, String.class);
        }
        // A null from preferences becomes the empty string; without this, concatenation would put
        // the text null into the class name.
        if (TextUtils.isEmpty(PREFIX)) {
            //说明拿不到前缀
            PREFIX = "";
        }
        return PREFIX;
    }
}
