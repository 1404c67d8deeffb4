/*
 * Handles the amount-entry step before the cashier: it writes the typed amount into the order form
 * and opens the real cashier screen, or reports a cancel to the caller on back.
 */
package com.syvero.toonpay.cashierdesk.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonpay.R;
import com.syvero.toonpay.cashierdesk.bean.TNPWalletCashiersOutput;
import com.syvero.toonpay.cashierdesk.bean.WalletCreatePayOrderInputForm;
import com.syvero.toonpay.cashierdesk.contract.WalletCashiersPriContract;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;
import com.syvero.toonpay.wallet.utils.WalletUtils;
import com.solvotec.logger.log.ToonLog;

/**
 * 收银台-输入金额-presenter
 */
public class WalletCashiersPriPresenter implements WalletCashiersPriContract.Presenter {
    private final String TAG = getClass().getSimpleName();
    private WalletCashiersPriContract.View mView;

    public WalletCashiersPriPresenter(WalletCashiersPriContract.View view) {
        mView = view;
    }
    /**
     * back按钮监听
     */
    @Override
    public void onBackClicked(WalletCreatePayOrderInputForm inputData) {
        // Returns state "3" with the order number in the buyResult extra and RESULT_OK, the same
        // as the cashier's own back handling.
        TNPWalletCashiersOutput cashiersOutput = new TNPWalletCashiersOutput();
        cashiersOutput.setResult("3");
        cashiersOutput.setOutOrderNo(inputData.getOutOrderNo());
        Intent intent = new Intent();
        intent.putExtra("buyResult", cashiersOutput);
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void next(String curInput,WalletCreatePayOrderInputForm oriInputData, int requestCode) {
        // stringMoney2Integer turns the typed text into an integer that is stored as a string,
        // replacing any amount the form carried; requestCode is passed through so the caller can
        // match the cashier's result.
        String amount = String.valueOf(WalletUtils.getIntance().stringMoney2Integer(curInput));
        oriInputData.setTxAmount(amount);
        OpenWalletAssist.getInstance().openRealWalletCashiersActivity((Activity) mView.getContext(),oriInputData,requestCode);
    }

    @Override
    public void onDestroyPresenter() {
        // Only drops the view reference, since this presenter holds no requests.
        mView = null;
    }

    /**
     * 缺省页显示
     */
    private void initNoDataView() {
        ToonLog.log_e(TAG, "pay input data null or parse error");
        mView.showNoDataView(R.drawable.icon_empty_non_net, "tnt_toon_no_connect", 707, 340);
    }

}
