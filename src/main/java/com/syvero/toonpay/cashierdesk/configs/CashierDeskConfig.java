/*
 * Holds constants for the cashier desk: the Intent extra key for a pay result, and an enum of
 * local pay outcomes, each with a display message. The messages come from the application
 * context's string resources.
 */
package com.syvero.toonpay.cashierdesk.configs;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toonpay.R;

public class CashierDeskConfig {
    public interface IntentKeys {
        String KEY_CASHIER_PAY_RESULT = "cashierPayResult";
    }

    public enum LocalCashPayResult {
        /**
         * SUCCESS is the only outcome with an empty message.
         */
        SUCCESS(""),
        /**
         * Each message is read once, when the enum class is first initialised. AppContextUtils
         * must already have a context by then, and a later change of language does not update the
         * messages.
         */
        DATA_ERROR(AppContextUtils.getAppContext().getString(R.string.wallet_pay_result_fail)),
        NETWORK_ERROR(AppContextUtils.getAppContext().getString(R.string.wallet_pay_result_network_error)),
        ACCOUNT_FREEZED(AppContextUtils.getAppContext().getString(R.string.wallet_pay_result_account_freezed)),
        WX_FAILED(AppContextUtils.getAppContext().getString(R.string.wallet_pay_result_wx_failed)), //支付失败
        ALI_FAILED(AppContextUtils.getAppContext().getString(R.string.wallet_pay_result_ali_failed)); //支付失败

        private String errMsg;

        LocalCashPayResult(String errMsg) {
            this.errMsg = errMsg;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
