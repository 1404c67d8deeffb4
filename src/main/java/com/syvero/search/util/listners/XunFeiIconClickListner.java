/*
 * Starts voice input when the icon is clicked and passes recognised words back through the result
 * callback. The order is fixed: the doBeforeVoice hook runs first, then the soft keyboard is set
 * to stay hidden, then a speech dialog starts. The dialog's callbacks later deliver the words and
 * report when it is dismissed.
 */
package com.syvero.search.util.listners;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.syvero.search.util.ListnerUtils;
import com.syvero.search.view.views.UiSpeechUtil;
import com.solvotec.logger.log.ToonLog;

/**
 * 语音转换为文字的点击事件<br/>
 */
public class XunFeiIconClickListner implements View.OnClickListener {

    private ListnerUtils.OnVoiceResultListner onVoiceResultListner;
    /**
     * Must be an Activity, because onClick casts it to reach the window; any other Context throws
     * ClassCastException.
     */
    private Context mContext;

    public XunFeiIconClickListner(Context context, ListnerUtils
            .OnVoiceResultListner onVoiceResultListner) {
        this.mContext = context;
        this.onVoiceResultListner = onVoiceResultListner;
    }

    @Override
    public void onClick(View v) {

        // Runs before the keyboard is hidden and the speech dialog opens, so the caller can
        // prepare its UI first.
        if (onVoiceResultListner != null) {
            onVoiceResultListner.doBeforeVoice();
        }

        // 语音输入期间隐藏软键盘
        ((Activity) mContext).getWindow().setSoftInputMode(WindowManager
                .LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 把语音转化成功的文字交给回调处理
        UiSpeechUtil uiSpeechUtil = new UiSpeechUtil(mContext);

        uiSpeechUtil.startSpeech(new UiSpeechUtil.SpeechCallBackListner() {
            @Override
            public void getWords(String words) {

                if (onVoiceResultListner != null) {
                    onVoiceResultListner.onGetVoice(words);
                }

                // Logging happens after the callback, so the words are logged whether or not a
                // listener is set.
                ToonLog.log_d("点击讯飞语音搜索===",
                        "拿到关键字：\n" +
                                words);

            }

            //  当前 语音弹出框已经消失
            @Override
            public void windowDismiss() {

                // Fires only when the dialog closes, separately from getWords, so callers may get
                // dismissal with or without words.
                if (onVoiceResultListner != null) {
                    onVoiceResultListner.onVoiceWindowDismiss();
                }
            }
        });
    }
}
