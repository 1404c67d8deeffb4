/*
 * Screen that confirms or cancels the login of another device from a scanned url. It reads
 * qrcodeUrl from the intent and wires the confirm and cancel buttons to a
 * ScanQRCodeToLoginPresenter. The presenter updates the screen through the contract methods below:
 * it shows the fail tip, changes the confirm text, hides cancel, and sets isLoginAgain, which
 * decides what the next confirm tap does. The presenter is made in onCreateContentView and
 * released in onDestroy.
 */
package com.syvero.toon.business.qrcode.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.ScanQRCodeToLoginContract;
import com.syvero.toon.business.qrcode.presenter.ScanQRCodeToLoginPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 扫码登录: confirms or cancels the login of another device whose QR code was scanned (extra
 * "qrcodeUrl"); after a failure the button scans again.
 */
public class ScanQRCodeToLoginActivity extends BaseTitleActivity implements ScanQRCodeToLoginContract.View {

    /**
     * Made in onCreateContentView; setPresenter ignores its argument, so this is the only
     * presenter the screen uses.
     */
    private ScanQRCodeToLoginContract.Presenter mPresenter;
    private TextView mFailTip;
    private TextView mLogin;
    private TextView mCancel;
    /**
     * false by default, so the first tap logs in; the presenter sets it through showIsLoginAgain.
     */
    private boolean isLoginAgain;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.scan_to_login_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the screen; unlike the cancel button, it does not call
                // dealLoginCancel.
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Passing this lets the presenter call back into the View methods below.
        mPresenter = new ScanQRCodeToLoginPresenter(this);
        // May be null when the extra is absent. It is final so both click listeners capture the
        // same url.
        final String qrcodeUrl = getIntent().getStringExtra("qrcodeUrl");
        View view = View.inflate(this, R.layout.activity_scan_to_login, null);
        mFailTip = (TextView) view.findViewById(R.id.tv_scan_login_fail_tip);
        mLogin = (TextView) view.findViewById(R.id.tv_scan_login_confirm);
        mCancel = (TextView) view.findViewById(R.id.tv_scan_login_cancel);
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the presenter has set isLoginAgain, a confirm tap starts over through
                // dealLoginAgain instead of reusing the old url.
                if (isLoginAgain) {
                    mPresenter.dealLoginAgain();
                } else {
                    mPresenter.dealLogin(qrcodeUrl);
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through the presenter with the scanned url, rather than only closing
                // the screen as back does.
                mPresenter.dealLoginCancel(qrcodeUrl);
            }
        });
        return view;
    }

    /**
     * Left empty: the presenter is made in onCreateContentView, so one passed here is ignored.
     */
    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void isShowLoginFailTip(boolean isShow) {
        // GONE hides the tip without keeping its space in the layout.
        mFailTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showIsLoginAgain(boolean isShow) {
        // Only stores the flag that the confirm listener reads; the button text changes separately
        // through showLoginText.
        isLoginAgain = isShow;
    }

    @Override
    public void showLoginText(int resId) {
        mLogin.setText(resId);
    }

    @Override
    public void isShowCancelLogin(boolean isShow) {
        mCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work once the screen is gone.
        mPresenter.onDestroyPresenter();
    }
}
