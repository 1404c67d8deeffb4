/*
 * Setup screen that swaps its presenter for BJSetUpPresenter. Once the base content view is built,
 * setPresenter is called, and it discards its argument and installs a new BJSetUpPresenter.
 */
package com.syvero.user.setting.view;

import android.view.View;

import com.syvero.user.setting.contract.SetUpContract;
import com.syvero.user.setting.presenter.BJSetUpPresenter;

public class BJSetUpActivity extends SetUpActivity {
    @Override
    public View onCreateContentView() {
        View mView = super.onCreateContentView();
        setPresenter(null);
        return mView;
    }
    @Override
    public void setPresenter(SetUpContract.Presenter presenter) {
        presenter = new BJSetUpPresenter(this);
        super.setPresenter(presenter);
    }

}
