/*
 * Fills the transaction-detail screen from a WalletDetailBean. The type selects the withdrawal or
 * the payment layout, and the status selects the success or failure text and icon. finish posts a
 * bank-list refresh intent over RxBus and then closes the host activity. The presenter holds only
 * the view, which onDestroyPresenter clears.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.WalletDetailBean;
import com.syvero.toonpay.wallet.contract.WalletPayDetailContract;
import com.syvero.toonpay.wallet.utils.WalletUtils;

public class WalletPayDetailPresenter implements WalletPayDetailContract.Presenter{
    private WalletPayDetailContract.View mView;
    public WalletPayDetailPresenter(WalletPayDetailContract.View view){
        this.mView=view;
    }
    @Override
    public void initData(WalletDetailBean detailBean) {
        // A null bean leaves the view untouched.
        if (detailBean == null) {
            return;
        }
        // Type "1" is a withdrawal; any other type, null included, takes the payment branch.
        if (TextUtils.equals("1", detailBean.getType())) {
            //提现
            mView.showTitle(mView.getContext().getResources().getString(R.string.wallet_withdraw_detail_title));
            // Status "1" is success and "0" is failure; any other withdrawal status sets only the
            // title.
            if (TextUtils.equals("1", detailBean.getStatus())) {
                //提现成功
                mView.initStatusIcon(true);
                mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_withdraw_detail_success));
                mView.showViewVisibility(false);
                mView.showBtnText(mView.getContext().getResources().getString(R.string.wallet_withdraw_detail_text));
                // The withdraw amount goes from string to integer through stringMoney2Integer,
                // back to a string, through countShowAmount, and then into the currency template.
                mView.showWithDraw(mView.getContext().getString(R.string.toonpay_currency_many_str,
                        WalletUtils.getIntance().countShowAmount(String.valueOf(WalletUtils.getIntance().stringMoney2Integer(detailBean.getWithdrawMoney())))));
            } else if (TextUtils.equals("0", detailBean.getStatus())) {
                //提现失败
                mView.initStatusIcon(false);
                mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_withdraw_detail_fail));
                mView.showBtnText(mView.getContext().getResources().getString(R.string.back));
            }
        } else {
            //支付
            mView.showViewVisibility(true);
            // Payments always get the button, bank and amount; a status other than "1" or "0"
            // leaves the icon and status text unset.
            if (TextUtils.equals("1", detailBean.getStatus())) {
                //交易成功
                mView.initStatusIcon(true);
                mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_pay_detail_success));
            } else if (TextUtils.equals("0", detailBean.getStatus())) {
                //交易失败
                mView.initStatusIcon(false);
                mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_pay_detail_fail));
            }
            mView.showBtnText(mView.getContext().getResources().getString(R.string.finish));
            mView.showBankContent(detailBean.getBankName());
            mView.showPayMoney(detailBean.getPayMoney());
        }
    }

    @Override
    public void finish(WalletDetailBean detailBean) {
        // The action matches the filter in WalletMyBankCardListPresenter.setRefreshReceiver, so an
        // open card list refetches; detailBean must be non-null, and the view's context must be an
        // Activity for the cast.
        RxBus.getInstance().send(new Intent().putExtra("txFlowNo",detailBean.getTxFlowNo())
                .setAction("broadcast_wallet_bank_list_refresh"));
        ((Activity)mView.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {
        mView=null;
    }
}
