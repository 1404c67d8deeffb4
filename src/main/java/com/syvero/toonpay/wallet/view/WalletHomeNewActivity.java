/*
 * The wallet home screen. onCreateContentView creates the presenter, binds the views, calls
 * initWhenShow and then applies the configured value color. The presenter fills the page through
 * showWalletBalance, showWalletBankCard, showItems and initInfoOutPut. The fixed buttons and the
 * grid items both lead to the same presenter navigation methods. onResume rescales the label,
 * value and icon sizes with the DX1 font and DX2 image scale keys. onDestroy releases the
 * presenter and drops the reference.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.adapter.WalletHomeItemsAdapter;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.bean.TNPHomeItemsOutput;
import com.syvero.toonpay.wallet.contract.WalletHomeNewContract;
import com.syvero.toonpay.wallet.presenter.WalletHomeNewPresenter;

import java.util.ArrayList;
import java.util.List;

public class WalletHomeNewActivity extends BaseTitleActivity implements View.OnClickListener, WalletHomeNewContract.View{

    /**
     * Assigned in onCreateContentView, can be replaced through setPresenter, and set to null in
     * onDestroy after onDestroyPresenter.
     */
    private WalletHomeNewContract.Presenter mPresenter;

    /**
     * Needs walletBalance and walletBankCard to be bound first, so it runs at the end of
     * onCreateContentView; both value texts get the color read under the config key, with
     * R.color.c1 passed as the second argument.
     */
    private void staticInitCustom() {
        //可配色：65_0_button_text_color
        int drawAllColor = ToonConfigs.getInstance().getColor("65_0_button_text_color",R.color.c1);
        walletBalance.setTextColor(drawAllColor);
        walletBankCard.setTextColor(drawAllColor);
    }

    @Override
    public Header onCreateHeader(RelativeLayout root) {
        // The header has the wallet title and a back button that only finishes this activity.
        Header.Builder builder = new Header.Builder(this, root);
        builder.setTitle(getResources().getString(R.string.wallet_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    private View rootView;
    private TextView walletBalance, walletBalanceLabel, walletBankCard, walletBankCardLabel;
    private ImageView ivWalletBalance, ivWalletBankCard;
    private GridView gvItems;
    /**
     * The same list instance is handed to the adapter below, so showItems refills it in place and
     * never replaces it.
     */
    private List<TNPHomeItemsOutput> datas = new ArrayList<>();
    /**
     * Created at construction with this activity as context, before any views exist;
     * resetScaleSize still checks it for null.
     */
    private WalletHomeItemsAdapter adapter = new WalletHomeItemsAdapter(this, datas);

    @Override
    public View onCreateContentView() {
        // The presenter is built before the views, but initWhenShow is called only after every
        // view below is looked up.
        mPresenter = new WalletHomeNewPresenter(this);
        rootView = View.inflate(this, R.layout.activity_wallet_home, null);
        walletBalance = (TextView) rootView.findViewById(R.id.wallet_balance);
        walletBalanceLabel = (TextView) rootView.findViewById(R.id.wallet_home_balance_label);
        ivWalletBalance = (ImageView) rootView.findViewById(R.id.wallet_home_balance_icon);
        ivWalletBankCard = (ImageView) rootView.findViewById(R.id.wallet_home_bank_card_icon);
        walletBankCard = (TextView) rootView.findViewById(R.id.wallet_bank_card);
        walletBankCardLabel = (TextView) rootView.findViewById(R.id.wallet_bank_card_label);
        gvItems = (GridView) rootView.findViewById(R.id.wallet_items_gv);

        mPresenter.initWhenShow();
        //个性化处理
        staticInitCustom();
        return rootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Each tappable area routes to onClick, which picks the presenter method by view id.
        rootView.findViewById(R.id.wallet_pay).setOnClickListener(this);
        rootView.findViewById(R.id.wallet_withdraw).setOnClickListener(this);
        rootView.findViewById(R.id.wallet_trading_record).setOnClickListener(this);
        rootView.findViewById(R.id.wallet_certification).setOnClickListener(this);
        rootView.findViewById(R.id.wallet_ipayment).setOnClickListener(this);
        rootView.findViewById(R.id.wallet_red_envelope).setOnClickListener(this);
        rootView.findViewById(R.id.wallet_recharging).setOnClickListener(this);

        // 代付
        rootView.findViewById(R.id.wallet_group_gathering).setOnClickListener(this);

        //我的钱包
        rootView.findViewById(R.id.ll_wallet_balance).setOnClickListener(this);
        //我的银行卡
        rootView.findViewById(R.id.ll_wallet_bank_card).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids with no matching branch do nothing; each branch opens the same screen as the grid
        // code with the same meaning in showItems.
        if (v.getId() == R.id.wallet_pay) {
            // 扫码支付
            mPresenter.openWalletPayActivity();

        } else if (v.getId() == R.id.wallet_withdraw) {
            // 提现
            mPresenter.openWalletWithdrawActivity();

        } else if (v.getId() == R.id.wallet_trading_record) {
            // 交易记录
            mPresenter.openWalletTradingListActivity();

        } else if (v.getId() == R.id.wallet_certification) {
            // 实名认证
            mPresenter.openWalletIdentityVerifiedActivity();

        } else if (v.getId() == R.id.wallet_ipayment) {
            // i钱包支付管理
            mPresenter.openWalletPaymentManagementActivity();

        } else if(v.getId() == R.id.wallet_red_envelope) {
            // 现金红包
            mPresenter.openLuckMoneyReceiveAndSendListActivity();

        } else if (v.getId() == R.id.wallet_recharging) {
            // 水电煤 预缴费
            mPresenter.openWalletRechargingActivity();
        }else if (v.getId() == R.id.wallet_group_gathering) {
            // 代付
            mPresenter.openWalletGatheringActivity();
        }else if (v.getId() == R.id.ll_wallet_bank_card) {
            // 我的银行卡列表
            mPresenter.openWalletMyBankCardListActivity();
        }
    }

    @Override
    public void showWalletBalance(String balance) {
        // A null or empty balance leaves the previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(balance)) {
            walletBalance.setText(balance);
        }
    }

    @Override
    public void showWalletBankCard(String count) {
        // Same rule as the balance: null or empty input keeps the current text.
        if (!TextUtils.isEmpty(count)) {
            walletBankCard.setText(count);
        }
    }

    @Override
    protected void onResume() {
        // The sizes are recomputed on each return to the foreground, not only at creation.
        super.onResume();
        //个性化处理
        resetScaleSize();
    }

    /**
     * Labels use base size 14 and values 22, both scaled with the DX1 key and set in dip units;
     * both icons use base 24, scaled with the DX2 key and turned into pixels by ScreenUtil.dp2px.
     */
    private void resetScaleSize() {
        walletBalanceLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getConvertValueDx1(14));
        walletBankCardLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getConvertValueDx1(14));
        walletBalance.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getConvertValueDx1(22));
        walletBankCard.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getConvertValueDx1(22));
        if(adapter!=null) {
            // Makes the grid redraw its items along with the resized header texts.
            adapter.notifyDataSetChanged();
        }
        // The cast assumes each icon's parent is a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivWalletBalance.getLayoutParams();
        params.width = ScreenUtil.dp2px(getConvertValueDx2(24));
        params.height = ScreenUtil.dp2px(getConvertValueDx2(24));
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) ivWalletBankCard.getLayoutParams();
        params1.width = ScreenUtil.dp2px(getConvertValueDx2(24));
        params1.height = ScreenUtil.dp2px(getConvertValueDx2(24));
    }

    /**
     * Passes the DX1 font scale key and the base size to FontConvertUtil.getRealIntValue and
     * returns its int result.
     */
    private int getConvertValueDx1(int ori){
        return FontConvertUtil.getRealIntValue(CUR_PAGE_FONT_SCALE_VALUE,ori);
    }

    /**
     * Same as getConvertValueDx1, but with the DX2 image scale key, used for icon sizes.
     */
    private int getConvertValueDx2(int ori){
        return FontConvertUtil.getRealIntValue(CUR_PAGE_IMG_SCALE_VALUE,ori);
    }

    @Override
    public void showItems(final List<TNPHomeItemsOutput> datas) {
        // Clearing before addAll swaps out the old items, so repeated calls do not stack up
        // duplicates.
        this.datas.clear();
        this.datas.addAll(datas);
        // Setting the adapter again on each call makes the grid rebind to the refilled list.
        gvItems.setAdapter(adapter);
        gvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TNPHomeItemsOutput data = datas.get(position);
                int type = data.getAppType();
                // Only appType 0 is handled; every other type falls to default and the tap does
                // nothing.
                switch (type) {
                    case 0:
                        String appUrl = data.getAppUrl();
                        if (!TextUtils.isEmpty(appUrl)) {

                            // appUrl holds a code string rather than a link; for example "3" opens
                            // the trading list, the same as tapping wallet_trading_record. Codes
                            // other than "1" to "8" do nothing.
                            if ("1".equalsIgnoreCase(appUrl)) {
                                //开通i支付
                                mPresenter.openWalletPayActivity();

                            } else if ("2".equalsIgnoreCase(appUrl)) {
                                //提现入口
                                mPresenter.openWalletWithdrawActivity();

                            } else if ("8".equalsIgnoreCase(appUrl)) {
                                //群收款
                                mPresenter.openWalletGatheringActivity();

                            } else if ("3".equalsIgnoreCase(appUrl)) {
                                //交易记录
                                mPresenter.openWalletTradingListActivity();

                            } else if ("4".equalsIgnoreCase(appUrl)) {
                                //支付管理
                                mPresenter.openWalletPaymentManagementActivity();

                            } else if ("7".equalsIgnoreCase(appUrl)) {
                                //水电煤预缴费
                                mPresenter.openWalletRechargingActivity();

                            } else if ("6".equalsIgnoreCase(appUrl)) {
                                //现金红包
                                mPresenter.openLuckMoneyReceiveAndSendListActivity();

                            } else if ("5".equalsIgnoreCase(appUrl)) {
                                //实名认证
                                mPresenter.openWalletIdentityVerifiedActivity();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Null until the presenter calls initInfoOutPut; getInfoOutPut returns whatever was last
     * stored.
     */
    private TNPGetAccountInfoOutput infoOutput;

    @Override
    public void initInfoOutPut(TNPGetAccountInfoOutput infoOutput) {
        this.infoOutput = infoOutput;
    }

    @Override
    public TNPGetAccountInfoOutput getInfoOutPut() {
        return this.infoOutput;
    }

    @Override
    public void setPresenter(WalletHomeNewContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset mean the presenter is released at most once through this
        // path.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
    public static final String RESULTCODE = "resultCode";

    /**
     * The keys select which stored scale FontConvertUtil applies: DX1 for text sizes, DX2 for
     * image sizes.
     */
    private static final String CUR_PAGE_FONT_SCALE_VALUE = "DX1";    // 字体缩放参数
    private static final String CUR_PAGE_IMG_SCALE_VALUE = "DX2";     // 图片缩放参数
}
