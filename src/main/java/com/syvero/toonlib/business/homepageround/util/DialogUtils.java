/*
 * Builds and shows CommonDialogView alerts in four layouts: titled with one button, untitled with
 * two buttons, titled with two buttons, and untitled with one button. Each callback variant sends
 * ok to btnRightConfirm and cancel to btnLeftCancel on the optional DialogViewListener. Dismissal
 * is never reported. Button labels are set after the view is built and before it is shown, so they
 * override whatever the view set up. getInstance returns a shared instance that is created lazily.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.content.Context;

import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.dialog.view.CommonDialogView;
import com.syvero.toonlib.R;

public class DialogUtils {
    /**
     * The field is public and not volatile. getInstance creates it once under the class lock, but
     * other code can also assign it directly.
     */
    public static DialogUtils instance = null;

    /**
     * The lock is taken on every call, not only the first.
     */
    public static DialogUtils getInstance() {
        synchronized (DialogUtils.class) {
            if (instance == null) {
                instance = new DialogUtils();
            }
        }
        return instance;
    }

    /**
     * 有标题，一个按钮，不处理点击
     *
     * @param title       标题
     * @param contentText 显示的内容
     */
    public void dialogExistTitleOneBtn(final Context context, final String title, final String contentText) {
        // A null context shows nothing. All three callbacks are empty, so pressing the button
        // triggers nothing beyond what CommonDialogView itself does.
        if (context != null) {
            // The same c25 colour resource is passed for both colour arguments.
            CommonDialogView commonDialogView = new CommonDialogView(context, false, title, contentText, R.color.c25, R.color.c25,
                    new CommonDialogView.DialogViews_ask() {
                        @Override
                        public void doOk() {

                        }

                        @Override
                        public void doCancel() {

                        }

                        @Override
                        public void doDismiss() {

                        }
                    });
            // The confirm label always comes from R.string.ok; no caller text is used.
            commonDialogView.confirm.setText(context.getResources().getString(R.string.ok));
            commonDialogView.show();
        }
    }

    /**
     * 返回左右两种点击状态. 无标题
     *
     * @param context         上下文
     * @param btnLeftContent  取消按钮内容
     * @param btnRightContent 确定按钮内容
     */
    public void dialogNoTitletTwoBtnHaveCallBack(Context context, final String contentText, final String btnLeftContent, final String btnRightContent,
                                                 final DialogViewListener dialogViewListener) {
        // The listener may be null; each callback checks it before forwarding.
        CommonDialogView commonDialogView = new CommonDialogView(context, true, contentText, R.color.c25, R.color.c25,
                new CommonDialogView.DialogViews_ask() {

                    @Override
                    public void doOk() {
                        if (dialogViewListener != null) {
                            dialogViewListener.btnRightConfirm();
                        }
                    }

                    @Override
                    public void doCancel() {

                        if (dialogViewListener != null) {
                            dialogViewListener.btnLeftCancel();
                        }

                    }

                    @Override
                    public void doDismiss() {

                    }
                });
        // confirm is the right button and cancel the left, matching the listener methods they
        // trigger.
        commonDialogView.confirm.setText(btnRightContent);
        commonDialogView.cancel.setText(btnLeftContent);
        commonDialogView.show();
    }

    /**
     * 返回左右两种点击状态. 有标题
     *
     * @param context         上下文
     * @param title           标题
     * @param contentText     显示的内容
     * @param btnLeftContent  取消按钮内容
     * @param btnRightContent 确定按钮内容
     */
    public void dialogHasTitletTwoBtnHaveCallBack(Context context, boolean isLeftTvVisibel, final String standstitle, final String title, final String contentText, final String btnLeftContent, final String btnRightContent,
                                                  final DialogViewListener dialogViewListener) {
        // Only title and contentText reach the view; the labels and listener are wired the same
        // way as in the untitled variant.
        CommonDialogView commonDialogView = new CommonDialogView(context, true, title, contentText, R.color.c25, R.color.c25,
                new CommonDialogView.DialogViews_ask() {
                    @Override
                    public void doOk() {
                        if (dialogViewListener != null) {
                            dialogViewListener.btnRightConfirm();
                        }
                    }

                    @Override
                    public void doCancel() {

                        if (dialogViewListener != null) {
                            dialogViewListener.btnLeftCancel();
                        }
                    }

                    @Override
                    public void doDismiss() {

                    }
                });
        // The caller's labels replace the view's defaults before show, so they must be set here
        // and not afterwards.
        commonDialogView.confirm.setText(btnRightContent);
        commonDialogView.cancel.setText(btnLeftContent);
        commonDialogView.show();
    }


    /**
     * 无title的情况下，一个alert。可以做点击回调
     *
     * @param context     上下文
     * @param contentText 显示的内容
     */
    public void dialogNoTitleOneBtnHaveCallBacks(Context context, final String contentText,
                                                 final DialogViewListener dialogViewListener) {
        // Only confirm gets a label (R.string.close). A cancel raised by the view is still
        // forwarded to the listener.
        CommonDialogView commonDialogView = new CommonDialogView(context, false,
                contentText, R.color.c25, R.color.c25,
                new CommonDialogView.DialogViews_ask() {

                    @Override
                    public void doOk() {
                        if (dialogViewListener != null) {
                            dialogViewListener.btnRightConfirm();
                        }
                    }

                    @Override
                    public void doCancel() {
                        if (dialogViewListener != null) {
                            dialogViewListener.btnLeftCancel();
                        }
                    }

                    @Override
                    public void doDismiss() {

                    }
                });
        commonDialogView.confirm.setText(context.getString(R.string.close));
        commonDialogView.show();
    }

}
