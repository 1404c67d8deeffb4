/*
 * Builds the app's confirm, input, list and send dialogs on CommonDialogView and reports the
 * user's choice through a VPromise. Each builder creates the dialog with a DialogViews_ask
 * callback, sets the button texts and the cancel rules, and then calls show(). Result codes are
 * shared by every promise-based method: 1 means confirm, 2 means cancel and -1 means dismiss. The
 * list dialog resolves the tapped index instead, and the input dialog resolves a map. The last
 * method takes no promise and gets no result back.
 */
package com.syvero.toon.common.dialog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.toon.bean.DialogUtilsSendBean;
import com.syvero.toon.common.dialog.view.CommonDialogView;
import com.syvero.toon.common.utils.OperateDialogConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.view.R;
import com.solbeto.router.VPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogUtils {
    /**
     * 无标题 一个按钮的对话框
     */
    public void dialogNoTitleOneBtnHaveCallBack(final Context context, String btnContent, final String btnRightContent, int btnRightTextColor, final boolean isVersionUpdate, final VPromise promise) {
        CommonDialogView dialog = new CommonDialogView(context, false,
                btnContent, btnRightTextColor, 0, new CommonDialogView.DialogViews_ask() {

            @Override
            public void doOk() {
                promise.resolve(1);
            }

            @Override
            public void doCancel() {
                promise.resolve(2);
            }

            @Override
            public void doDismiss() {
                promise.resolve(-1);
            }
        });
        // An empty or null btnRightContent falls back to the localized "ok" string, so the button
        // is never blank.
        if (!TextUtils.isEmpty(btnRightContent)) {
            dialog.confirm.setText(btnRightContent);
        } else {
            dialog.confirm.setText(context.getString(R.string.ok));
        }
        if (isVersionUpdate) {
            // The listener returns true for every key, so all key events are consumed while the
            // dialog is up; only back does anything.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // The promise gets 3 before the dismiss and finish calls. This
                            // requires context to be an Activity, because the cast on the
                            // following line throws otherwise.
                            promise.resolve(3);
                            dialog.dismiss();
                            ((Activity) context).finish();
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
            // Outside touches are blocked here, but setCancelable is not called on this path.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    /**
     * Works like the untitled one-button variant but passes a title, and isNotCancel replaces the
     * back-key handling: it blocks both outside touches and back cancellation, so the user must
     * press the button.
     */
    public void dialogExistTitleOneBtnHaveCallBack(final Context context, String title, String btnContent, final String btnRightContent, int btnRightTextColor, final boolean isNotCancel, final VPromise promise) {
        CommonDialogView dialog = new CommonDialogView(context, false,
                title, btnContent, btnRightTextColor, 0, new CommonDialogView.DialogViews_ask() {

            @Override
            public void doOk() {
                promise.resolve(1);
            }

            @Override
            public void doCancel() {
                promise.resolve(2);
            }

            @Override
            public void doDismiss() {
                promise.resolve(-1);
            }
        });
        if (!TextUtils.isEmpty(btnRightContent)) {
            dialog.confirm.setText(btnRightContent);
        } else {
            dialog.confirm.setText(context.getString(R.string.ok));
        }
        // Both calls are needed: setCanceledOnTouchOutside covers taps outside the dialog and
        // setCancelable covers the back key.
        if (isNotCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * 无标题 两个按钮的对话框
     */
    public void dialogNoTitletTwoBtnHaveCallBack(Context context, String btnContent, String btnLeftContent, String btnRightContent, int btnRightTextColor, int btnLeftTextColor, boolean isNotCancel, final VPromise promise) {
        // true selects the two-button layout; the right button maps to doOk (1) and the left to
        // doCancel (2).
        CommonDialogView dialog = new CommonDialogView(context, true,
                btnContent, btnRightTextColor, btnLeftTextColor,
                new CommonDialogView.DialogViews_ask() {

                    @Override
                    public void doOk() {
                        promise.resolve(1);
                    }

                    @Override
                    public void doCancel() {
                        promise.resolve(2);
                    }

                    @Override
                    public void doDismiss() {
                        promise.resolve(-1);
                    }
                });
        // Unlike the one-button variants, no default text is substituted, so the caller must
        // supply both labels.
        dialog.confirm.setText(btnRightContent);
        dialog.cancel.setText(btnLeftContent);
        if (isNotCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * 有标题 两个按钮的对话框
     */
    public void dialogExistTitleTwoBtnHaveCallBack(Context context, String title,
                                                   String btnContent, String btnLeftContent, String btnRightContent,
                                                   boolean isNotCancle, int btnRightTextColor, int btnLeftTextColor, final VPromise promise) {
        // Same codes and cancel rules as the untitled two-button dialog, with a title added; the
        // left label is set after the cancel flags, which does not change the result.
        CommonDialogView dialog = new CommonDialogView(context, true,
                title, btnContent, btnRightTextColor, btnLeftTextColor,
                new CommonDialogView.DialogViews_ask() {

                    @Override
                    public void doOk() {
                        promise.resolve(1);
                    }

                    @Override
                    public void doCancel() {
                        promise.resolve(2);
                    }

                    @Override
                    public void doDismiss() {
                        promise.resolve(-1);
                    }
                });
        dialog.confirm.setText(btnRightContent);
        if (isNotCancle) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.cancel.setText(btnLeftContent);
        dialog.show();
    }

    /**
     * 有标题 带输入框 两个按钮的对话框
     */
    public void dialogExistInputTowBtnHaveCallBack(Context context, String title, String curLevel, String hint, String btnLeftContent, String btnRightContent, int btnRightTextColor, int btnLeftTextColor, boolean isNotCancel, final VPromise promise) {
        // Uses the input-field constructor with curLevel and hint, and subclasses
        // DialogViews_askImpl so the confirm callback receives the typed text.
        CommonDialogView dialog = new CommonDialogView(context, true, true,
                title, curLevel, true, hint, btnRightTextColor, btnLeftTextColor,
                new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {

                    @Override
                    public void doOk(String content) {
                        // Confirm resolves a map rather than a bare code. For example, typing
                        // "abc" resolves {"values": 1, "text": "abc"}, while cancel and dismiss
                        // still resolve 2 and -1.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("values", 1);
                        map.put("text", content);
                        promise.resolve(map);
                    }

                    @Override
                    public void doCancel() {
                        promise.resolve(2);
                    }

                    @Override
                    public void doDismiss() {
                        promise.resolve(-1);
                    }
                });
        dialog.confirm.setText(btnRightContent);
        dialog.cancel.setText(btnLeftContent);
        if (isNotCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * 列表弹出框，isCenter 为 1 时显示在底部
     */
    public void dialogOperateHaveCallBack(Context context, List<String> btnNames, List<Integer> btnNameTextColorList, Map<Integer, String> btnNameDecModelsMap, int isCenter, boolean isNotCancel, OperateDialogConfig config, final VPromise promise) {
        // Shows a list of btnNames with per-item colors and descriptions; the promise resolves the
        // chosen position parsed from the callback's string content, or -1 on dismiss.
        CommonDialogView dialog;
        // Only isCenter == 1 selects the bottom-sheet style. Any other value, including 0 and
        // negatives, uses the other constructor and keeps the window's default placement.
        if (isCenter == 1) {
            dialog = new CommonDialogView(context,
                    btnNames, btnNameTextColorList, btnNameDecModelsMap, isCenter, true, config,
                    new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {

                        @Override
                        public void doOk(String content) {
                            try {
                                // For example, content "2" resolves 2. Non-numeric content is
                                // caught and ignored, so that tap resolves nothing through this
                                // callback.
                                int selectPosition = Integer.parseInt(content);
                                promise.resolve(selectPosition);
                            } catch (NumberFormatException e) {

                            }
                        }

                        @Override
                        public void doDismiss() {
                            promise.resolve(-1);
                        }

                    });
            // The window is reconfigured after construction: gravity is pinned to the bottom edge
            // and the width is stretched to the full screen so the list reads as a bottom sheet.
            // Its height wraps the items.
            Window windowDialog = dialog.getWindow();
            windowDialog.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = windowDialog.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowDialog.setAttributes(lp);
        } else {
            dialog = new CommonDialogView(context,
                    btnNames, btnNameTextColorList, btnNameDecModelsMap, isCenter, config,
                    new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {

                        @Override
                        public void doOk(String content) {
                            try {
                                int selectPosition = Integer.parseInt(content);
                                promise.resolve(selectPosition);
                            } catch (NumberFormatException e) {

                            }
                        }

                        @Override
                        public void doDismiss() {
                            promise.resolve(-1);
                        }
                    });
        }
        if (isNotCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * 发送确认对话框
     */
    public void dialogSendHaveCallCallBack(Context context, DialogUtilsSendBean obj, ToonDisplayImageConfig avatarConfig, ToonDisplayImageConfig pictureConfig, final VPromise promise) {
        // obj is passed to the constructor even when null, and avatarConfig and pictureConfig are
        // handed over for image loading. The codes match the other dialogs: 1, 2 and -1.
        CommonDialogView dialog = new CommonDialogView(context, obj, avatarConfig, pictureConfig, new CommonDialogView.DialogViews_ask() {
            @Override
            public void doOk() {
                promise.resolve(1);
            }

            @Override
            public void doCancel() {
                promise.resolve(2);
            }

            @Override
            public void doDismiss() {
                promise.resolve(-1);
            }
        });
        // The null check only guards reading isNotCancel; a null obj leaves the dialog cancelable.
        if (obj != null && obj.isNotCancel()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * Call-confirmation dialog built from title, body and number; it takes no promise, so the
     * caller gets no result back.
     */
    public void dialogMakeCall(Context context, String title, String btnRightContent, String btnContent, String number) {
        // This four-argument constructor receives no callback, so any action on confirm happens
        // inside CommonDialogView.
        CommonDialogView dialog = new CommonDialogView(context, title, btnContent, number);
        if (!TextUtils.isEmpty(btnRightContent)) {
            dialog.confirm.setText(btnRightContent);
        } else {
            dialog.confirm.setText(context.getString(R.string.ok));
        }
        dialog.show();
    }
}
