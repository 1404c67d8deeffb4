/*
 * Groups a TNPConfigsCustomerOutput and a TNPConfigsAccountOutput. Both are null until set, so a
 * chain such as getCUSTOMER().getTELEPHONE() needs a null check on the first call.
 */
package com.syvero.user.common.tnp;

public class TNPConfigsOutput {

    /***客服***/
    private TNPConfigsCustomerOutput CUSTOMER;

    public TNPConfigsCustomerOutput getCUSTOMER() {
        return CUSTOMER;
    }

    public void setCUSTOMER(TNPConfigsCustomerOutput CUSTOMER) {
        this.CUSTOMER = CUSTOMER;
    }

    /*** 账户 ***/
    private TNPConfigsAccountOutput ACCOUNT;

    public TNPConfigsAccountOutput getACCOUNT() {
        return ACCOUNT;
    }

    public void setACCOUNT(TNPConfigsAccountOutput ACCOUNT) {
        this.ACCOUNT = ACCOUNT;
    }

}
