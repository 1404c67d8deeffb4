/*
 * A dialog that offers offline and online payment for a card application and reports the choice
 * through an IPayWay callback. The constructor inflates the layout, binds the views and then
 * attaches click listeners. Each button first closes the dialog and then calls the matching
 * callback method, if a callback was given.
 */
package com.syvero.doorguard.manager.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.doorguard.R;

/**
 * 申请卡支付方式对话框
 */
public class DoorGuardApplyPayWayDialog extends Dialog {
    private TextView title;
    public TextView outLine;
    public TextView onLine;

    public IPayWay mAction_ask;
    private Context mContext;

    private void initView() {
        title = findViewById(R.id.tv_dialog_title);
        outLine = findViewById(R.id.tv_outLine);
        onLine = findViewById(R.id.tv_onLine);
    }

    /**
     * setContentView must come before initView, because findViewById needs the inflated layout.
     */
    public DoorGuardApplyPayWayDialog(Context context, IPayWay action_ask) {
        super(context, R.style.dialog_normal);
        mContext = context;
        setContentView(R.layout.dialog_door_guard_card_apply_pay_way);
        this.mAction_ask = action_ask;
        initView();
        setDataAndListener();
    }

    private void setDataAndListener() {
        outLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (null != mAction_ask) {
                    mAction_ask.doOutLinePay();
                }
            }
        });
        onLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (null != mAction_ask) {
                    mAction_ask.doOnLinePay();
                }
            }
        });
    }

    public void close() {
        // The context must be an Activity for this cast, and a finishing activity is skipped.
        // runOnUiThread lets close be called from any thread, and isShowing prevents a second
        // dismiss.
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    }

    public interface IPayWay {
        public void doOutLinePay();

        public void doOnLinePay();
    }
}
