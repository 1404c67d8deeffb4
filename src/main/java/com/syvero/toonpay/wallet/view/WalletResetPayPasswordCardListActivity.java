/*
 * Lets the user choose one bound bank card before resetting the pay password. Cards come from the
 * "bindCards" extra when it holds at least one card, otherwise from the presenter's loadBankList,
 * which answers through showBankCardList. A tap stores the position and highlights the card by its
 * number. Finishing the ripple on the enter button opens the verification screen with authKey and
 * the chosen card. A result code of 10000 from that chain is passed back up and closes this
 * screen.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.adapter.WalletPayResetPasswordCardListAdapter;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.contract.WalletResetPayPasswordCardListContract;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;
import com.syvero.toonpay.wallet.presenter.WalletResetPayPasswordCardListPresenter;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 重置支付密码选择银行卡界面实现类
 */

public class WalletResetPayPasswordCardListActivity extends BaseTitleActivity implements RippleView.OnRippleCompleteListener, WalletResetPayPasswordCardListContract.View, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private String TAG = WalletResetPayPasswordCardListActivity.class.getSimpleName().toString();
    private RippleView rvEnter;
    private WalletResetPayPasswordCardListContract.Presenter mPresenter;
    private List<TNPGetListBindBankCardOutput> listBindBankCard;
    private WalletPayResetPasswordCardListAdapter mAdapter;
    private String authKey;
    /**
     * Index into the adapter's list used by the enter button; it starts at 0, so the first card is
     * used when nothing was tapped.
     */
    private int choosePos = 0;
    /**
     * Card number the adapter highlights; the first list shown fills it with the first card's
     * number.
     */
    private String chooseCardNo;


    @Override
    public Header onCreateHeader(RelativeLayout container) {

        Header.Builder builder = new Header.Builder(this, container);

        builder.setTitle(R.string.wallet_reset_pay_password_title);

        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletResetPayPasswordCardListActivity.this.finish();
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = initView();
        mPresenter = new WalletResetPayPasswordCardListPresenter(this);
        rvEnter = (RippleView) view.findViewById(R.id.rv_enter);
        rvEnter.setRippleColor(R.color.c12);
        rvEnter.setBackgroundResource(R.drawable.shape_wallet_reset_pay_password_btn_bg_blue);
        rvEnter.setRippleDuration(400);
        rvEnter.setOnRippleCompleteListener(this);

        //进入重置支付密码之前，即将显示的交易卡列表，如果从前置界面传入进来 .size>=1 则 直接显示，否则重新请求
        if (this.listBindBankCard == null || this.listBindBankCard.size() < 1) {
            ToonLog.log_d(TAG, "the data received is empty , fetching from server");
            mPresenter.loadBankList();
        } else {
            ToonLog.log_d(TAG, "the data received is NOT empty , showing directly");
            showBankCardList(this.listBindBankCard);
        }

        return view;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        authKey = getIntent().getStringExtra("authKey");
        // A missing extra leaves the list null, which makes onCreateContentView fetch from the
        // server.
        listBindBankCard = (ArrayList<TNPGetListBindBankCardOutput>) getIntent().getSerializableExtra("bindCards");
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_reset_pay_password_card_list, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.lv_bank_card_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        return view;

    }


    @Override
    public void setViewListener() {
        super.setViewListener();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released without a null check, so it relies on onCreateContentView
        // having created one.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletResetPayPasswordCardListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结束这个界面，直接把所有的重置界面关闭掉
        if (resultCode == 10000) {
            setResult(10000);
            finished();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Runs when the ripple animation ends rather than on the tap; with no adapter yet there is
        // no list to choose from, so nothing happens.
        if (rippleView.getId() == R.id.rv_enter && mAdapter != null) {
            //进入到下一界面
            TNPGetListBindBankCardOutput mBankCard = mAdapter.getList().get(choosePos);
            OpenWalletAssist.getInstance().openWalletCallBackPasswordInfoVerifyActivity(this, authKey, mBankCard);
        }
    }

    @Override
    public void showBankCardList(List<TNPGetListBindBankCardOutput> lists) {

        mRecyclerView.setVisibility(View.VISIBLE);
        if (mAdapter == null) {
            mAdapter = new WalletPayResetPasswordCardListAdapter(this, lists);
        } else {
            mAdapter.replaceList(lists);
        }
        if (TextUtils.isEmpty(chooseCardNo)) {
            chooseCardNo = lists.get(0).getCardNo();
        }
        mAdapter.setCardNo(chooseCardNo);
        mRecyclerView.setAdapter(mAdapter);
        setAdapterListener();
    }

    @Override
    public void finished() {
        this.finish();
    }

    private void setAdapterListener() {

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping index 2, for example, saves 2 in preferences, highlights that card's
                // number, and makes the enter button open verification with the card at index 2.
                TNPGetListBindBankCardOutput mBankCard = mAdapter.getList().get(position);
                SharedPreferencesUtil.getInstance().putDefaultPosition(position);
                chooseCardNo = mBankCard.getCardNo();
                mAdapter.setCardNo(chooseCardNo);
                choosePos = position;
            }
        });
    }
}
