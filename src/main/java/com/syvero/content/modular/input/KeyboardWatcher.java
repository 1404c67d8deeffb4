/*
 * Turns measure passes of a host view into keyboard-change notifications for one registered
 * listener, skipping the first pass.
 */
package com.syvero.content.modular.input;

/**
 * 键盘状态监听，根据键盘状态作出相应的处理
 */
public final class KeyboardWatcher {

    // 是否已完成第一次测量
    private boolean mIsMeasured;
    // 键盘变化监听
    private KeyboardListener mListener;


    /**
     * Fires only once onAfterMeasured has run, so the first measure pass never reaches the
     * listener.
     */
    void onBeforeMeasure() {
        if (mIsMeasured) {
            // 防止首次启动软键盘标识符被修改，导致第一次的测量被视为虚拟键盘的测量
            notifyKeyboardEvent();
        }
    }

    void onAfterMeasured() {
        mIsMeasured = true;
    }


    private void notifyKeyboardEvent() {
        if (mListener != null) {
            mListener.onKeyboardChanged();
        }
    }

    /**
     * 注册通知 {@link KeyboardListener}
     *
     * @param listener 通知监听接口对象
     */
    public void setKeyboardListener(KeyboardListener listener) {
        // Replaces any earlier listener; null silences notifications.
        this.mListener = listener;
    }

    /**
     * 键盘变化{@link KeyboardListener}
     */
    public interface KeyboardListener {

        /**
         * 键盘变化，伴随软键盘弹出或者收起相应的回调
         */
        void onKeyboardChanged();

    }

}
