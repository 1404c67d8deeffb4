/*
 * Screen that asks for a birthday as a verification answer: tapping the answer field opens a date
 * wheel popup, the picked value is written into the field, and the header's next button hands the
 * trimmed field text to the presenter, which checks whether it is empty. The presenter is built
 * here with this activity as its view and is released in onDestroy.
 */
package com.syvero.user.login.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.user.common.interfaces.IWheelDataChangeCallback;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.view.DateWidgetPopupWindow;
import com.syvero.user.login.contract.VerifyBirthdayContract;
import com.syvero.user.login.presenter.VerifyBirthdayPresenter;

import syvero.com.user.R;

public class VerifyBirthdayActivity extends BaseTitleActivity
        implements View.OnClickListener, VerifyBirthdayContract.View {

    private EditText answer;
    private DateWidgetPopupWindow dateCheckListener;
    private VerifyBirthdayContract.Presenter mPresenter;
    /**
     * Last value picked from the date wheel; the next button sends the field text, not this field.
     */
    private String birthday;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.verify_problem);
        builder.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        builder.setRightButton(R.string.next, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reads the field at click time, so answer and mPresenter must already be set by
                // onCreateContentView; if no date was picked, an empty string is sent.
                mPresenter.checkBirthdayIsEmpty(answer.getText().toString().trim());
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new VerifyBirthdayPresenter(this);
        View mView = View.inflate(this, R.layout.activity_verify_birthday, null);
        answer = (EditText) mView.findViewById(R.id.et_answer);
        answer.setOnClickListener(this);
        dateCheckListener = new DateWidgetPopupWindow(this);
        // TYPE_NULL keeps the soft keyboard from opening, so the field is filled only by the popup
        // callback below.
        answer.setInputType(InputType.TYPE_NULL);
        return mView;
    }

    /* 点击返回键返回*/
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void showOneButtonNoticeDialog(String oneButton, String message) {
        new DialogUtilRouter().showDialogOneBtn(this, oneButton, message);
    }

    private void showDatePopWindow(View view) {
        dateCheckListener.handleRegionCheck(view, answer,
                new IWheelDataChangeCallback() {

                    @Override
                    public void wheelDataChangeCallback(String wheelData) {
                        // Each wheel change overwrites both the stored birthday and the visible
                        // field text.
                        birthday = wheelData;
                        answer.setText(birthday);
                    }
                });
    }

    @Override
    public void setPresenter(VerifyBirthdayContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the answer field is registered with this listener, so this is the only click
        // handled.
        if (id == R.id.et_answer) {
            showDatePopWindow(v);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded against a presenter that was never created or was already released; nulling it
        // drops the activity's reference.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
