/*
 * Lets an admin hand the admin role to another account: shows the current account, reads the new
 * account and a country phone code, and sends them through ManagerChangePresenter. The presenter
 * is built from the intent in initDataFromFront and loads data in initDataForActivity, filling the
 * old account through setOldAccount. The header's finish button feeds an RxJava stream throttled
 * to one event per 3 seconds, which calls finishChangeManager with the trimmed new account.
 * Tapping the phone code opens a picker through the presenter; its result updates the code label
 * and the input hint. The presenter also triggers the not-registered, error and accept dialogs,
 * which are built with ViewRouter.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.business.companymanage.contract.ManagerChangeContract;
import com.syvero.toon.business.companymanage.presenter.ManagerChangePresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 修改管理员账号页面
 */

public class ManagerChangeActivity extends BaseTitleActivity implements ManagerChangeContract.View, View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Extra key under which the picker returns the chosen phone code in onActivityResult.
     */
    public static final String SELECT_COUNTRY_CODE = "select_country_code";//选择国家的电话区号
    private TextView mOldManagerAccountTextView;
    private EditText mNewManagerAccountEt;
    private ManagerChangePresenter mPresenter;
    private TextView mPhoneCodeTextView;
    private ViewRouter mViewRouter;

    @Override
    public void initDataFromFront() {
        mPresenter = new ManagerChangePresenter(this);
        mPresenter.getIntentData(getIntent());
        // Used here only to build the one-button dialogs.
        mViewRouter = new ViewRouter();
    }

    @Override
    public void initDataForActivity() {
        mPresenter.loadData();
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.company_assign_manager);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SysUtils.dismissKeyBoard(ManagerChangeActivity.this);
                finish();
            }
        });
        final Header.Builder finalBuilder = builder;
        // Subscribing runs call at once, so the right button is installed before builder.build();
        // each tap emits the view id. throttleFirst passes the first tap and drops the rest for 3
        // seconds. For example, taps at 0s, 1s and 3.5s let through 0s and 3.5s, so a double tap
        // cannot submit twice.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                finalBuilder.setRightButton(R.string.finish, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        subscriber.onNext(view.getId());
                    }
                });
            }
        }).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // The account is read when the tap is emitted, not when the stream was created.
                mPresenter.finishChangeManager(mNewManagerAccountEt.getText().toString().trim());
            }
        });
        return builder.build();
    }


    @Override
    public View onCreateContentView() {
        View contentView = CompanyManageUtil.getView(this, R.layout.activity_company_manager_change);
        mOldManagerAccountTextView = (TextView) contentView.findViewById(R.id.oldManagerAccountTv);
        mNewManagerAccountEt = (EditText) contentView.findViewById(R.id.newManagerAccountEt);
        mPhoneCodeTextView = (TextView) contentView.findViewById(R.id.tv_phone_code);
        mPhoneCodeTextView.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void showToast(String string) {
        toastTest(string);
    }

    @Override
    public void showDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showNotToonUserDialog() {
        mViewRouter.dialogExistTitleOneBtn(this,
                getString(R.string.company_no_toon_acount),
                getString(R.string.company_remind_register_account),
                getString(R.string.company_confirm),
                new DialogViewListener.DialogViewListenerImpl());
    }

    @Override
    public void showErrorDialog(String title, String content) {
        mViewRouter.dialogExistTitleOneBtn(this,
                title,
                content,
                getString(R.string.company_confirm),
                new DialogViewListener.DialogViewListenerImpl());
    }

    @Override
    public void showAcceptDialog() {
        // Confirming closes this page; cancelling leaves it open.
        mViewRouter.dialogExistTitleOneBtnHaveCallBack(this,
                getString(R.string.prompt),
                getString(R.string.company_accept_account_card),
                new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        finish();
                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
    }

    @Override
    public void setOldAccount(String account) {
        mOldManagerAccountTextView.setText(account);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getPhoneCode() {
        // The label text goes through disposeTeleCode, the same conversion onActivityResult uses
        // to pick the hint, so the presenter and the hint see the same code form.
        CompanyManageUtil companyManageUtil = new CompanyManageUtil();
        String code = mPhoneCodeTextView.getText().toString();
        return companyManageUtil.disposeTeleCode(code);
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // The phone code label is the only view registered with this listener, so no id check is
        // needed.
        mPresenter.openSelectPhoneCodeView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 404 is matched for the picker; other request codes are ignored.
            case 404:
                if (data != null) {
                    if (data.getStringExtra(SELECT_COUNTRY_CODE) != null) {
                        String code = data.getStringExtra(SELECT_COUNTRY_CODE);
                        // The label changes only when the extra is present and the result code is
                        // 100; otherwise the previous code stays.
                        if (resultCode == 100) {
                            mPhoneCodeTextView.setText(code);
                            // A converted code of "0000" selects the second hint; any other code
                            // selects the first.
                            if (new CompanyManageUtil().disposeTeleCode(code).equals("0000")) {
                                mNewManagerAccountEt.setHint(R.string.company_change_manager_account_input2);
                            } else {
                                mNewManagerAccountEt.setHint(R.string.company_change_manager_account_input1);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropped on destroy together with the presenter, which is told to release its work first.
        mViewRouter = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
