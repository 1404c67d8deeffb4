/*
 * Every constructor runs init() to build the views before any text is set, then fills in the texts
 * it was given. Empty or null texts leave the layout's own text in place. The callback object is
 * optional; with none set, the buttons only close the dialog.
 */
package com.syvero.toon.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.image.R;

/**
 * Question dialog: a title with a confirm button and, for two-button dialogs, a cancel button.
 * Texts given to the constructor are, in order, the title, the confirm text and the cancel text.
 * Either button closes the dialog before its callback runs.
 */
public class DialogViewsTypeAsk extends Dialog {

    private DialogViews_ask mAction_ask;
    private TextView mTitle;
    private TextView mConfirm;
    private TextView mCancel;

    public DialogViewsTypeAsk(Context context, boolean isTwoButton, DialogViews_ask ask, String... texts) {
        super(context);
        init(isTwoButton, ask);
        // A null array or fewer than three texts is allowed, and missing texts keep the layout
        // defaults; for example, two texts set only the title and the confirm text.
        if (texts != null) {
            if (texts.length > 0) {
                setTitleText(texts[0]);
            }
            if (texts.length > 1) {
                setConfirm(texts[1]);
            }
            if (texts.length > 2) {
                setCancel(texts[2]);
            }
        }
    }

    public DialogViewsTypeAsk(Context context, int titleRes, boolean isTwoButton, boolean cancelable, DialogViews_ask ask) {
        super(context);
        init(isTwoButton, ask);
        // This constructor also sets whether a back press or an outside tap closes the dialog; the
        // first constructor leaves the Dialog defaults.
        setTitleText(context.getString(titleRes));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    private void init(boolean isTwoButton, DialogViews_ask ask) {
        // Must come before the findViewById calls, which look up views in this layout.
        setContentView(R.layout.dialog_views_type_ask);
        mAction_ask = ask;
        mTitle = (TextView) findViewById(R.id.tv_dialog_ask_title);
        mConfirm = (TextView) findViewById(R.id.btn_dialog_ask_ok);
        mCancel = (TextView) findViewById(R.id.btn_dialog_ask_cancel);
        // With one button the cancel view is GONE, so only confirm reaches the callback; a back
        // press never calls doCancel.
        mCancel.setVisibility(isTwoButton ? View.VISIBLE : View.GONE);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is already closing when doOk runs.
                dismiss();
                if (mAction_ask != null) {
                    mAction_ask.doOk();
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mAction_ask != null) {
                    mAction_ask.doCancel();
                }
            }
        });
    }

    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    public void setConfirm(String text) {
        if (!TextUtils.isEmpty(text)) {
            mConfirm.setText(text);
        }
    }

    public void setCancel(String text) {
        if (!TextUtils.isEmpty(text)) {
            mCancel.setText(text);
        }
    }

    public void setCancelTextColor(int color) {
        mCancel.setTextColor(color);
    }

    public interface DialogViews_ask {
        void doOk();

        void doCancel();
    }
}
