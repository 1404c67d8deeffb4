/*
 * Host activity for opening a received red packet: its window is made fully transparent and kept
 * awake, so only a full-screen popup anchored at the bottom is visible. initDataFromFront reads
 * the serialized input from the intent, creates the presenter and hands it the data; the presenter
 * then calls showPopupView, showPopupNothing and onFinish. Button callbacks from the popup go
 * through openListener back to the presenter. Dismissing the popup always finishes the activity
 * without animation, and LuckyMoneyConfig.isForeground is true from initDataFromFront until
 * onDestroy.
 */
package com.syvero.toonpay.luckymoney.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.luckymoney.bean.TNPLuckyMoneyInput;
import com.syvero.toonpay.luckymoney.configs.LuckyMoneyConfig;
import com.syvero.toonpay.luckymoney.contract.LuckyMoneyStayOpenContract;
import com.syvero.toonpay.luckymoney.interfaces.ILuckyStayOpenListener;
import com.syvero.toonpay.luckymoney.presenter.LuckyMoneyStayOpenPresenter;

public class LuckyMoneyStayOpenActivity extends BaseTitleActivity implements LuckyMoneyStayOpenContract.View {

    private LuckyMoneyStayOpenContract.Presenter mPresenter;
    private View rootView;
    private TNPLuckyMoneyInput luckyMoneyInput;
    private LuckyMoneyStayOpenPopupView popupView;

    @Override
    public Header onCreateHeader(RelativeLayout rlContainer) {
        Header.Builder builder = new Header.Builder(this, rlContainer);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_luckmoney_stay_open, null);
        setHeaderVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        //设置手机已经处于红包页面的状态
        LuckyMoneyConfig.isForeground = true;

        // Used both for the popup and for the presenter's open and look-up calls; the cast expects
        // a TNPLuckyMoneyInput under this key.
        luckyMoneyInput = (TNPLuckyMoneyInput) getIntent().getSerializableExtra("luckyMoneyInput");
        mPresenter = new LuckyMoneyStayOpenPresenter(this);
        mPresenter.initData(luckyMoneyInput);
    }


    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        //保持屏幕常亮且窗口透明
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Assigning flags replaces any existing window flags with keep-screen-on only; alpha 0
        // hides the activity window so only the popup shows.
        wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        wl.alpha = 0.0f;
        window.setAttributes(wl);
    }

    @Override
    public void showPopupView(TNPLuckyMoneyInput luckyMoneyInput) {
        popupView = new LuckyMoneyStayOpenPopupView(this, luckyMoneyInput, openListener);
        popupView.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Every dismissal path, including close and lookLuck, ends here, so the activity finishes
        // once the popup goes away.
        popupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //显示完全透明
                Window window = getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                wl.alpha = 0.0f;
                window.setAttributes(wl);
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onFinish() {
        // When the popup is showing, dismissing it lets the dismiss listener finish the activity;
        // finishing directly happens only when no popup is up.
        if (popupView != null && popupView.isShowing()) {
            popupView.dismiss();
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void showPopupNothing() {
        // Has an effect only while the popup is on screen; otherwise the call is dropped.
        if (popupView != null && popupView.isShowing()) {
            popupView.showLuckyNothing();
        }
    }

    private ILuckyStayOpenListener openListener = new ILuckyStayOpenListener() {
        @Override
        public void close() {
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
        }

        @Override
        public void openLuck() {
            mPresenter.openRedPacket(luckyMoneyInput);
        }

        @Override
        public void lookLuck() {
            // Dismissing first finishes this activity through the dismiss listener before the
            // presenter opens the receive list.
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
            mPresenter.openLuckyMoneyReceiveCrowdActivity(luckyMoneyInput);
        }
    };

    @Override
    public void setPresenter(LuckyMoneyStayOpenContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            // Cleared after destroying so later calls in this class see null and skip it.
            mPresenter = null;
        }

        //设置手机已经离开红包页面的状态
        LuckyMoneyConfig.isForeground = false;
    }
}
