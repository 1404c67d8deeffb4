/*
 * Confirmation screen for stopping a collection bill, shown without a header and without
 * transition animations. The bill id comes from the intent. Tapping the stop text sends the id to
 * the presenter, and tapping cancel closes the screen. onFinish closes it with RESULT_OK so the
 * opening screen can tell the bill was stopped, while cancel leaves the default canceled result.
 */
package com.syvero.toonpay.gathering.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.gathering.contract.GatheringStopContract;
import com.syvero.toonpay.gathering.contract.IGatheringStopListener;
import com.syvero.toonpay.gathering.presenter.GatheringStopPresenter;

/**
 * 停止收款: asks before a collection bill is stopped.
 */
public class GatheringStopActivity extends BaseTitleActivity implements GatheringStopContract.View, IGatheringStopListener {

    private GatheringStopContract.Presenter mPresenter;
    private String billId;
    private TextView stopTv;
    private TextView cancelTv;

    @Override
    public Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // A header is still built in onCreateHeader but is hidden here, so only the two text
        // options show.
        setHeaderVisibility(View.GONE);
        View rootView = View.inflate(this, R.layout.activity_gathering_stop, null);
        stopTv = (TextView) rootView.findViewById(R.id.tv_gathering_stop);
        cancelTv = (TextView) rootView.findViewById(R.id.tv_cancel);
        // A missing extra yields the string "0".
        billId = String.valueOf(getIntent().getLongExtra("billId", 0));
        mPresenter = new GatheringStopPresenter(this);
        return rootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        stopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStop();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
    }

    @Override
    public void onStop() {
        // Sends the bill id read in onCreateContentView to the presenter.
        mPresenter.stopGroupPayBill(billId);
    }

    @Override
    public void onCancel() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED; passing 0, 0 removes
        // the exit animation.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onFinish() {
        // RESULT_OK must be set before finish for the caller to receive it.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(GatheringStopContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
