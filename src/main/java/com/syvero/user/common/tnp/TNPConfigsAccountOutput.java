/*
 * Carries two account-related text values, MSG_PHONE and ACCOUNT_DISABLE_MSG, as plain strings
 * nested in TNPConfigsOutput. Either one is null until set.
 */
package com.syvero.user.common.tnp;

public class TNPConfigsAccountOutput {

    private String MSG_PHONE;
    private String ACCOUNT_DISABLE_MSG;
    public String getMSG_PHONE() {
        return MSG_PHONE;
    }

    public void setMSG_PHONE(String MSG_PHONE) {
        this.MSG_PHONE = MSG_PHONE;
    }

    public String getACCOUNT_DISABLE_MSG() {
        return ACCOUNT_DISABLE_MSG;
    }

    public void setACCOUNT_DISABLE_MSG(String ACCOUNT_DISABLE_MSG) {
        this.ACCOUNT_DISABLE_MSG = ACCOUNT_DISABLE_MSG;
    }
}
