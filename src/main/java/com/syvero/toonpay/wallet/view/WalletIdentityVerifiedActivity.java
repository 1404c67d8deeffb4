/*
 * Shows the user's real-name verification state. Both result panels start hidden. Creating the
 * presenter makes it register itself through setPresenter, and it is then asked for the account
 * info. The view offers showEmpty, showData and initAccountInfo for the presenter to fill the
 * page. The verify button hands the stored account info back to the presenter. setViewListener
 * registers the presenter's refresh receiver, and onDestroy releases the presenter.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.contract.WalletIdentityVerifiedContract;
import com.syvero.toonpay.wallet.presenter.WalletIdentityVerifiedPresenter;

/**
 * wallet identity verified activity
 */
public class WalletIdentityVerifiedActivity extends BaseTitleActivity implements WalletIdentityVerifiedContract.View {
    private WalletIdentityVerifiedContract.Presenter mPresenter;
    private LinearLayout llEmpty;
    private LinearLayout llNotEmpty;
    private TextView mName;
    private TextView mIdentity;
    private Button gotoVerified;
    private Button back;

    @Override
    public Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        // The back button only finishes this activity.
        builder.setTitle(R.string.wallet_indentity_verify);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletIdentityVerifiedActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = initView();
        // the presenter registers itself through setPresenter
        new WalletIdentityVerifiedPresenter(this);
        // Depends on the constructor above having set mPresenter through setPresenter; without
        // that this call throws NullPointerException.
        mPresenter.getAccountInfo();
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_identity_verified, null);
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        llNotEmpty = (LinearLayout) view.findViewById(R.id.ll_not_empty);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mIdentity = (TextView) view.findViewById(R.id.tv_identity_num);
        gotoVerified = (Button) view.findViewById(R.id.bt_verified);
        back = (Button) view.findViewById(R.id.bt_back);
        // Both panels stay hidden until showEmpty or showData picks one, so nothing shows before
        // the data arrives.
        llEmpty.setVisibility(View.GONE);
        llNotEmpty.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        //注册广播
        mPresenter.setRefreshReceiver();
        gotoVerified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // accountInfo is still null if the button is tapped before initAccountInfo has
                // been called.
                mPresenter.gotoVerified(accountInfo);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Has no null check; it relies on setPresenter having run during onCreateContentView.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletIdentityVerifiedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showEmpty() {
        // The two panels are exclusive: exactly one is visible after either show method.
        llEmpty.setVisibility(View.VISIBLE);
        llNotEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showData(String bindCardName, String bindCardIdNo) {
        llEmpty.setVisibility(View.GONE);
        llNotEmpty.setVisibility(View.VISIBLE);
        // The name and ID number are shown exactly as given, with no masking or formatting here.
        mName.setText(bindCardName);
        mIdentity.setText(bindCardIdNo);
    }

    /**
     * Set only through initAccountInfo and read when the verify button is tapped.
     */
    private TNPGetAccountInfoOutput accountInfo;

    @Override
    public void initAccountInfo(TNPGetAccountInfoOutput model) {
        accountInfo = model;
    }
}
