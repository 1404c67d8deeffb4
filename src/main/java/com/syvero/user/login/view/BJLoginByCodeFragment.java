/*
 * Code-login fragment variant that clears stored virtual card data on each creation and restyles
 * the agreement text and the login-way label.
 */
package com.syvero.user.login.view;

import android.os.Bundle;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;

public class BJLoginByCodeFragment extends LoginByCodeFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BJSharedPreferencesUtil.getInstance().removeVirtualCardData();

    }
    @Override
    protected void setLoginWayColor() {
        tvAgreementProtocol.setText(getString(R.string.register_toon_protocol));
        tvLoginWay.setTextColor(getResources().getColor(com.syvero.db.R.color.c12));
    }

}
