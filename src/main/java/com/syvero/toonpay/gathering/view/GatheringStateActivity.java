/*
 * Shows one collection bill and lets the user act on it. onCreateContentView reads billId and
 * myFeedId from the intent and builds the presenter, and initDataForActivity asks it for the bill.
 * The presenter answers through the View callbacks below: avatar, name, money, state, the paid and
 * unpaid payer lists, and which buttons to show. showRightButton both shows the header's stop
 * button and sets isPayee, which decides whether the bottom button reminds payers or pays. Every
 * action goes through mPresenter, which is released in onDestroy.
 */
package com.syvero.toonpay.gathering.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonpay.R;
import com.syvero.toonpay.gathering.adapter.GatheringStateAdapter;
import com.syvero.toonpay.gathering.bean.PayerOrderOut;
import com.syvero.toonpay.gathering.contract.GatheringStateContract;
import com.syvero.toonpay.gathering.presenter.GatheringStatePresenter;
import com.syvero.toonpay.router.ToonPayRouter;

import java.util.List;

/**
 * 收款详情: one collection bill with the payers who paid and those who did not; the payee can
 * remind or stop it, a payer can pay.
 */
public class GatheringStateActivity extends BaseTitleActivity implements GatheringStateContract.View {

    private GatheringStateContract.Presenter mPresenter;
    private String billId;
    private String myFeedId;
    private Header mHeader;
    private ShapeImageView avatarSiv;
    private TextView nameTv;
    private TextView moneyTv;
    private TextView stateTv;
    private ListView doneLv;
    private ListView outstandingLv;
    private Button sendPayBtn;
    private GatheringStateAdapter doneAdapter;
    private GatheringStateAdapter outstandingAdapter;
    /** 收款人看到提醒，付款人看到支付 */
    private boolean isPayee;

    @Override
    public Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        builder.setTitle(R.string.gathering_state_title);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GatheringStateActivity.this.finish();
            }
        });
        // The stop button is always built but stays hidden until showRightButton(true) runs. The
        // click reads mPresenter and billId when it happens, so both only need to be set before
        // the first tap.
        builder.setRightButton(getString(R.string.gathering_stop), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.stopGroupPayBill(billId);
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View rootView = View.inflate(this, R.layout.activity_gathering_state, null);
        avatarSiv = (ShapeImageView) rootView.findViewById(R.id.siv_avatar);
        nameTv = (TextView) rootView.findViewById(R.id.tv_gathering_name);
        moneyTv = (TextView) rootView.findViewById(R.id.tv_gathering_money);
        stateTv = (TextView) rootView.findViewById(R.id.tv_gathering_state);
        doneLv = (ListView) rootView.findViewById(R.id.lv_gathering_done);
        outstandingLv = (ListView) rootView.findViewById(R.id.lv_gathering_outstanding);
        sendPayBtn = (Button) rootView.findViewById(R.id.btn_gathering_send_pay);
        doneAdapter = new GatheringStateAdapter(this, null);
        outstandingAdapter = new GatheringStateAdapter(this, null);
        doneLv.setAdapter(doneAdapter);
        outstandingLv.setAdapter(outstandingAdapter);
        // A missing extra gives the default 0, so billId becomes the string "0" rather than null.
        billId = String.valueOf(getIntent().getLongExtra("billId", 0));
        myFeedId = getIntent().getStringExtra("myFeedId");
        // setPresenter can replace this instance later; whichever presenter was set last receives
        // all following calls.
        mPresenter = new GatheringStatePresenter(this);
        return rootView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The only load shown here; everything the screen displays arrives afterwards through the
        // View callbacks.
        mPresenter.getGroupPayBillInfo(billId, myFeedId);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        sendPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPayee stays false until showRightButton runs, so a tap before the bill info
                // arrives takes the pay branch.
                if (isPayee) {
                    mPresenter.remindGroupPayBill(billId);
                } else {
                    mPresenter.toPay(billId);
                }
            }
        });
    }

    @Override
    public void setAvatarSiv(TNPFeed avatar) {
        // A null feed leaves the avatar view as it was.
        if (avatar != null) {
            ToonPayRouter.getInstance().showAvatar(avatar.getFeedId(), null, avatar.getAvatarId(), avatarSiv);
        }
    }

    @Override
    public void setGatheringName(String name) {
        nameTv.setText(name);
    }

    @Override
    public void setGatheringMoney(String money) {
        moneyTv.setText(money);
    }

    @Override
    public void updateListView(List<PayerOrderOut> donePayBills, List<PayerOrderOut> outstandingBills) {
        // Both adapters were created with null data in onCreateContentView; each call passes them
        // the new paid and unpaid lists.
        doneAdapter.setNotifyData(donePayBills);
        outstandingAdapter.setNotifyData(outstandingBills);
    }

    @Override
    public void hideUIWhenFail() {
        // The header, avatar, name and money stay visible; only the state text, the bottom button
        // and both lists are hidden.
        stateTv.setVisibility(View.GONE);
        sendPayBtn.setVisibility(View.GONE);
        doneLv.setVisibility(View.GONE);
        outstandingLv.setVisibility(View.GONE);
    }

    @Override
    public void showRightButton(boolean isStop) {
        // One flag drives two things. True shows the stop button and makes the bottom button
        // remind; false hides the stop button and makes the bottom button pay.
        isPayee = isStop;
        // mHeader is null only if onCreateHeader has not run yet; the flag is still stored in that
        // case.
        if (mHeader != null) {
            mHeader.setRightButtonVisibility(isStop ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showSendPay(boolean isSend) {
        sendPayBtn.setVisibility(isSend ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGatheringState(String gatheringState, boolean isAllDone) {
        stateTv.setText(gatheringState);
        // Hiding here is one-way: false leaves the button's visibility to whatever showSendPay
        // last set.
        if (isAllDone) {
            sendPayBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(GatheringStateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
