/*
 * Lists the user's bound bank cards and lets them open a card's details or add a card.
 * onCreateContentView builds the list and its footer, creates the presenter, gives it the
 * launching Intent and asks it to load the cards. The presenter answers through showBankCardList
 * or showEmptyBindBankCard. The footer row and the empty-state button both lead to gotoAddCard,
 * and tapping a card leads to openBackDetail. When a details screen returns RESULT_OK for request
 * 10005, the returned card and the list last shown are handed to processCards.
 */
package com.syvero.toonpay.wallet.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.RecyclerViewUtils;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.adapter.WalletMyBankCardListAdapter;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.contract.WalletMyBankCardListContract;
import com.syvero.toonpay.wallet.presenter.WalletMyBankCardListPresenter;

import java.util.List;

public class WalletMyBankCardListActivity extends BaseTitleActivity implements WalletMyBankCardListContract.View {
    private WalletMyBankCardListContract.Presenter mPresenter;
    private WalletMyBankCardListAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAdapter;
    private RecyclerView mRecyclerView;
    /**
     * List last passed to showBankCardList; null until the first call, and handed back to the
     * presenter in onActivityResult.
     */
    private List<TNPGetListBindBankCardOutput> listBindBankCard;
    /**
     * Footer inflated once and attached to the list again on each showBankCardList; it holds the
     * add-card row mAdd and its label.
     */
    private View mFooterView;
    private LinearLayout mAdd;
    private LinearLayout mEmpty;
    private TextView btnAddOther;
    private ImageView ivEmpty;
    private Button mGoAdd;


    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.wallet_my_bank_card);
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
        View mShowView = initView();
        // The footer and its views are looked up before loadBankList because showBankCardList uses
        // mFooterView and mAdd.
        mFooterView = View.inflate(this, R.layout.activity_wallet_my_bank_card_list_footer, null);
        mAdd = (LinearLayout) mFooterView.findViewById(R.id.ll_add_bank_card);
        btnAddOther = (TextView) mFooterView.findViewById(R.id.tv_add_other);
        new WalletMyBankCardListPresenter(this);
        mPresenter.setIntentData(getIntent());
        mPresenter.loadBankList();
        // Runs last because it styles views from initView (ivEmpty, mGoAdd) and from the footer
        // (mAdd, btnAddOther).
        initCustom();
        return mShowView;
    }

    private void initCustom() {
        // Each ToonConfigs call pairs a string key with a local resource id; the empty-state image
        // and the button colors and shapes come from these pairs.
        Drawable empty = ToonConfigs.getInstance().getDrawable("m115",R.drawable.icon_wallet_not_bank_list);
        ivEmpty.setImageDrawable(empty);
        TCShape shapePurch = new TCShape();
        // Empty-state button: stroke width 1 and corner radius 23, with the same color resource
        // for the normal and pressed states.
        shapePurch.setStrokeWidth("",1).setStrokeColor("63_0_button_border_color",R.color.c3).setCornersRadius("",23);
        Drawable bg = ToonConfigs.getInstance().getSelectorFromColor(shapePurch,"63_0_button_color_normal",R.color.c20, "63_0_button_color_press",R.color.c20);
        int textColor = ToonConfigs.getInstance().getColor("63_0_button_text_color",R.color.c1);
        mGoAdd.setTextColor(textColor);
        mGoAdd.setBackground(bg);

        TCShape shapeAdd = new TCShape();
        // Footer add row: stroke width 1, corner radius 2 and transparent fill in both states,
        // built with getEnablerFromColor instead of the selector used above.
        shapeAdd.setStrokeWidth("",1).setStrokeColor("25_2_button_border_color",R.color.c23).setCornersRadius("",2);
        int textColorAdd = ToonConfigs.getInstance().getColor("25_2_text_color",R.color.c1);
        Drawable bgAdd = ToonConfigs.getInstance().getEnablerFromColor(shapeAdd,"25_2_button_color_normal",R.color.transparent, "25_2_button_color_press",R.color.transparent);
        btnAddOther.setTextColor(textColorAdd);
        mAdd.setBackground(bgAdd);
    }

    private View initView() {
        View mView = View.inflate(this, R.layout.activity_wallet_my_bank_card_list, null);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.lv_bank_card_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmpty = (LinearLayout) mView.findViewById(R.id.ll_empty);
        ivEmpty = (ImageView) mView.findViewById(R.id.empty_iv);
        mGoAdd = (Button) mView.findViewById(R.id.bt_go_add);
        return mView;
    }

    /**
     * Uses mPresenter and mAdd, so it depends on onCreateContentView having run first.
     */
    @Override
    public void setViewListener() {
        super.setViewListener();
        mPresenter.setRefreshReceiver();
        mAdd.setOnClickListener(clickListener);
        mGoAdd.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both ways to add a card: the footer row and the empty-state
            // button.
            if (v.getId() == R.id.ll_add_bank_card || v.getId() == R.id.bt_go_add) {
                // 跳转到添加银行卡
                mPresenter.gotoAddCard();
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletMyBankCardListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showBankCardList(List<TNPGetListBindBankCardOutput> list, boolean isHideFooter) {
        listBindBankCard = list;
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        // The card adapter is created once and refilled afterwards, and the header/footer wrapper
        // around it is also created once, so repeated loads reuse the same adapters.
        if (mAdapter == null) {
            mAdapter = new WalletMyBankCardListAdapter(this, list);
        } else {
            mAdapter.replaceList(list);
        }
        if (mHeaderAdapter == null) {
            mHeaderAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        }
        mRecyclerView.setAdapter(mHeaderAdapter);
        // The footer is set again on every call. isHideFooter only hides the add row inside it;
        // the footer view itself stays attached.
        RecyclerViewUtils.setFooterView(mRecyclerView, mFooterView);
        if (isHideFooter) {
            mAdd.setVisibility(View.GONE);
        } else {
            mAdd.setVisibility(View.VISIBLE);
        }
        // The item listener is installed again after each refresh on the same adapter instance.
        setAdapterListener();
    }

    @Override
    public void showEmptyBindBankCard() {
        // Only swaps visibility; listBindBankCard and the adapters keep whatever they held before.
        mRecyclerView.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    private void setAdapterListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is looked up in the adapter's own list, not in listBindBankCard.
                TNPGetListBindBankCardOutput BankCard = mAdapter.getList().get(position);
                mPresenter.openBackDetail(BankCard);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK for request 10005 that carries data is handled; other codes, a
            // cancellation or a null Intent leave the list untouched.
            if (requestCode == 10005) {
                if (data != null) {
                    // The card comes back as a Serializable extra under "bankCardDetails".
                    TNPGetListBindBankCardOutput bankCard = (TNPGetListBindBankCardOutput) data.getSerializableExtra("bankCardDetails");
                    mPresenter.processCards(listBindBankCard, bankCard);
                }
            }
        }

    }
}
