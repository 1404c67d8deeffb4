/*
 * Holds a single int flag named silent, which reads 0 until set.
 */
package com.syvero.toon.business.oauth.bean;

public class IntoCardListToonAgreementJsonBean {

    public int getSilent() {
        return silent;
    }

    public void setSilent(int silent) {
        this.silent = silent;
    }

    private int silent ;

}
