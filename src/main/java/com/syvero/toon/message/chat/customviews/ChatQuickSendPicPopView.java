/*
 * Offers the newest picture on the device as a small popup that the user can tap to send. showPop
 * loads the recent-picture path off the main thread. Only when that path differs from the one
 * stored in SharedPreferences does it display the thumbnail, show the popup above the anchor view
 * and store the new path. A tap on the popup dismisses it and hands the path to the
 * OnQuickSendPopListener, and a timer dismisses it after three seconds either way.
 */
package com.syvero.toon.message.chat.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.model.ChatDocFileModel;
import com.solvotec.im.R;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatQuickSendPicPopView extends PopupWindow {
    private Context mContext;
    private ImageView mPic;
    private ToonDisplayImageConfig mConfig;
    private String mImgPath;
    private OnQuickSendPopListener mListener;
    /**
     * Preference key that holds the path of the last offered picture, so the same picture is not
     * offered again by a later popup.
     */
    private final String QUICK_SEND_PIC_PATH = "quick_send_pic_path";

    public ChatQuickSendPicPopView(Context context) {
        super(context);
        mContext = context;
        // Thumbnails are cached in memory and on disk and show colour c8 while loading, for an
        // empty path or on failure. They are decoded as RGB_565, which takes two bytes per pixel
        // instead of four.
        mConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.color.c8)
                .showImageForEmptyUri(R.color.c8)
                .showImageOnFail(R.color.c8)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        initView();
    }

    public void setListener(OnQuickSendPopListener listener) {
        mListener = listener;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        View view = View.inflate(mContext, R.layout.chat_quick_send_pic_pop, null);
        mPic = (ImageView) view.findViewById(R.id.iv_quick_send_pic);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopupAnimationAlpha);
        setInputMethodMode(INPUT_METHOD_NEEDED);// 设置要求输入法可用
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 设置为键盘让出空间

        // The whole content view is the tap target. Dismissing before calling the listener closes
        // the popup whatever the listener does, and mImgPath holds the path set by the last shown
        // result.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onQuickSendPic(mImgPath);
                }
            }
        });
        setContentView(view);
    }

    public void showPop(final View view) {
        // getRecentPic is given the context and 30, runs on the computation scheduler and delivers
        // on the main thread, where the ImageView and popup may be touched. Errors and completion
        // are ignored, so a failed lookup simply shows nothing.
        new ChatDocFileModel().getRecentPic(mContext, 30).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        String path = SharedPreferencesUtil.getInstance().getObject(QUICK_SEND_PIC_PATH, String.class);
                        // An empty result or the same path as last time leaves the popup hidden.
                        // The path is saved only after showing, so each new picture is offered
                        // once.
                        if (!TextUtils.isEmpty(s) && !TextUtils.equals(path, s)) {
                            mImgPath = s;
                            ToonImageLoader.getInstance().displayImage("file://" + s, mPic, mConfig);
                            show(view);
                            SharedPreferencesUtil.getInstance().setObject(QUICK_SEND_PIC_PATH, mImgPath);
                        }
                    }
                });
    }

    private void show(View view) {
        // Anchored to the bottom end of the window holding view, 8dp in from the end edge and
        // raised by 12dp plus the anchor's own height.
        showAtLocation(view, Gravity.END | Gravity.BOTTOM, ScreenUtil.dp2px(8), ScreenUtil.dp2px(12) + view.getHeight());

        // The Timer fires on its own background thread, so the dismissal is posted back through
        // the Activity's UI thread. This requires the constructor's context to be an Activity, and
        // the popup closes 3000 ms after each show whether or not it was tapped.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        }, 3000);
    }

    /**
     * Callback that receives the file path of the picture the user tapped.
     */
    public interface OnQuickSendPopListener {
        void onQuickSendPic(String path);
    }
}
