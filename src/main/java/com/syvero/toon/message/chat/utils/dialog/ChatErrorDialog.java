/*
 * Error dialog that shows a title and a message with one confirm button that closes it.
 * newInstance stores both strings in the fragment arguments. onCreateDialogView binds the views
 * and fills them from those arguments. onStart then sizes the window. showDialog only shows the
 * dialog when the given activity is still alive and is the current foreground activity.
 */
package com.syvero.toon.message.chat.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.ScreenUtil;
import com.solvotec.im.R;

/**
 * 通用错误提示框
 * 1.标题
 * 2.内容
 * 3。确定
 */
public class ChatErrorDialog extends BaseDialog
{

    private TextView mDialogTitle;
    private TextView mDialogMsg;
    private TextView mDialogConfirm;

    /**
     * The bundle keys here must match the keys initData reads back. Arguments survive fragment
     * recreation, unlike constructor fields.
     */
    public static ChatErrorDialog newInstance(String dTitle, String dMsg) {
        ChatErrorDialog dialog = new ChatErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", dTitle);
        bundle.putString("dialog_message", dMsg);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View onCreateDialogView() {
        View view = View.inflate(getActivity(), R.layout.dialog_chat_error, null);
        mDialogTitle = (TextView) view.findViewById(R.id.chat_error_code);
        mDialogMsg = (TextView) view.findViewById(R.id.chat_error_msg);
        mDialogConfirm = (TextView) view.findViewById(R.id.chat_error_confirm);
        // Must run after the three views are bound, since initData writes into them.
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Width is 80% of ScreenUtil.widthPixels and height is a fixed 230dp. For example, a
            // 1080 px wide screen gives an 864 px wide window. getDialog() can be null, hence the
            // guard.
            dialog.getWindow().setLayout((int) (ScreenUtil.widthPixels * 0.8), ScreenUtil.dp2px(230));
        }
    }

    private void initData() {
        // Assumes the dialog was built through newInstance; otherwise getArguments() returns null
        // here.
        String title = getArguments().getString("dialog_title");
        String msg = getArguments().getString("dialog_message");
        mDialogTitle.setText(title);
        mDialogMsg.setText(msg);

        mDialogConfirm.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                dismiss();
            }
        });
    }

    /**
     * 展示告警提示弹窗
     */
    public void showDialog(Activity activity) {
        // If the activity is finishing, or its local class name differs from
        // AppContextUtils.getCurrentActivity(), nothing is shown and no error is reported.
        if (!activity.isFinishing()) {
            if (TextUtils.equals(AppContextUtils.getCurrentActivity().getLocalClassName(), activity
                    .getLocalClassName())) {
                show(activity.getFragmentManager(), "ChatErrorDialog");
            }
        }
    }
}
