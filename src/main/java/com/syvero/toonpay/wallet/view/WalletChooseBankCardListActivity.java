/*
 * Lists the user's bound bank cards and marks the chosen one, starting from the card number passed
 * in the intent or, when none is passed, the first card in the list. The presenter loads the list
 * and answers through showBankCardList or showEmptyBindBankCard. Tapping a card stores its
 * position in shared preferences, moves the mark and hands the card to the presenter, which may
 * close the screen through finished. The add button on the empty state goes to the presenter's
 * gotoAddCard.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.adapter.WalletChooseBankCardListAdapter;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.contract.WalletChooseBankCardListContract;
import com.syvero.toonpay.wallet.presenter.WalletChooseBankCardListPresenter;

import java.util.List;

public class WalletChooseBankCardListActivity extends BaseTitleActivity implements WalletChooseBankCardListContract.View{

    private WalletChooseBankCardListContract.Presenter mPresenter;
    private WalletChooseBankCardListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmpty;
    private TextView mGoAdd;
    /**
     * cardNo is the raw intent extra; chooseCardNo is the number currently marked in the adapter
     * and is "" when nothing has been chosen yet.
     */
    private String cardNo;
    private String chooseCardNo;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bt_go_add){
                mPresenter.gotoAddCard();
            }
        }
    };
    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this,layout);
        builder.setTitle(R.string.wallet_choose_bank_card);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = initView();
        new WalletChooseBankCardListPresenter(this);
        setIntentData(getIntent());
        // mPresenter is assigned only in setPresenter, so it must already have been called by this
        // point; the intent is read first so that a passed-in card number is in place for
        // showBankCardList.
        mPresenter.loadBankList();
        return view;
    }

    public void setIntentData(Intent intent){
        if (intent != null && intent.getExtras() != null){
            cardNo = intent.getStringExtra("bankCardNumber");
        }
        // A missing or empty extra is stored as "", which later lets showBankCardList pick the
        // first card.
        setChooseCardNo(TextUtils.isEmpty(cardNo)?"":cardNo);
    }

    private View initView() {
        View view = View.inflate(this,R.layout.activity_wallet_my_bank_card_list,null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.lv_bank_card_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mGoAdd = (TextView) view.findViewById(R.id.bt_go_add);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mGoAdd.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletChooseBankCardListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showBankCardList(List<TNPGetListBindBankCardOutput> list) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        // The adapter is created once, and later loads only swap its list, so the marked card
        // number carries over between loads.
        if (mAdapter == null) {
            mAdapter = new WalletChooseBankCardListAdapter(this ,list);
        }else {
            mAdapter.replaceList(list);
        }
        // With no card chosen, the first card becomes the chosen one; this reads list.get(0) and
        // so needs a non-empty list.
        if (TextUtils.isEmpty(chooseCardNo)){
            chooseCardNo = list.get(0).getCardNo();
        }
        mAdapter.setCardNo(chooseCardNo);
        // The adapter is set again on every load and the item listener re-registered, so a reused
        // adapter keeps working after replaceList.
        mRecyclerView.setAdapter(mAdapter);
        setAdapterListener();

    }

    @Override
    public void showEmptyBindBankCard() {
        mRecyclerView.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void finished() {
        finish();
    }

    @Override
    public void setChooseCardNo(String s) {
        chooseCardNo = s;
    }

    private void setAdapterListener(){
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current list, which after a reload is the list
                // most recently passed to showBankCardList.
                TNPGetListBindBankCardOutput mBankCard = mAdapter.getList().get(position);
                //传回需要设置为默认的银行卡可以修改数组顺序或者特殊标记
                SharedPreferencesUtil.getInstance().putDefaultPosition(position);
                chooseCardNo = mBankCard.getCardNo();
                mAdapter.setCardNo(chooseCardNo);
                // The view updates the mark first and then tells the presenter, so the new choice
                // shows even if the presenter closes the screen.
                mPresenter.chooseItemBankCard(mBankCard);
            }
        });
    }
}
