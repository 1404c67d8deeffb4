/*
 * Holds a single TELEPHONE string for TNPConfigsOutput, null until set. The field is declared
 * after its accessors.
 */
package com.syvero.user.common.tnp;

public class TNPConfigsCustomerOutput{

    public String getTELEPHONE() {
        return TELEPHONE;
    }

    public void setTELEPHONE(String TELEPHONE) {
        this.TELEPHONE = TELEPHONE;
    }

    private String TELEPHONE;
}
