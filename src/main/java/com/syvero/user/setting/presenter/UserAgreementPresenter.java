/*
 * Holds the view for the user-agreement screen; it has no other state or behaviour, and destroying
 * it releases nothing.
 */
package com.syvero.user.setting.presenter;

import com.syvero.user.setting.contract.UserAgreementContract;

public class UserAgreementPresenter implements UserAgreementContract.Presenter {

	private UserAgreementContract.View mView;

	public UserAgreementPresenter(UserAgreementContract.View view) {
		this.mView = view;
	}
	@Override
	public void onDestroyPresenter() {

	}

}
