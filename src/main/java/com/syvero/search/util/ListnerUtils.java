/*
 * Groups the callback interfaces that the search box calls. The interfaces share no state, so a
 * listener implements only the ones it needs.
 */
package com.syvero.search.util;

/**
 * The callbacks of the search box: search, back, cancel, clear and voice.
 */
public class ListnerUtils {

    /**
     * 搜索
     */
    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    /**
     * 返回图标点击
     */
    public interface BackIvClickListner {
        void onBackIvClick();
    }

    /**
     * 取消按钮点击
     */
    public interface CancelBtnClickListner {
        void onCancleBtnClick();
    }

    /**
     * 清空关键字按钮点击
     */
    public interface ClearWordBtnClickListner {
        void onClearWordBtnClick();
    }

    /**
     * 语音识别结果
     */
    public interface OnVoiceResultListner {
        void doBeforeVoice();

        void onGetVoice(String voiceTxt);

        void onVoiceWindowDismiss();
    }
}
