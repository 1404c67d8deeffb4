/*
 * Screen for entering a birthday as a security answer. The Finish button sends the trimmed text
 * and the successSecret from the intent to the presenter. The birthdayStatus extra chooses between
 * setting a new birthday and resetting an existing one.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.user.setting.contract.SetBirthdayContract;
import com.syvero.user.setting.presenter.SetBirthdayPresenter;

import syvero.com.user.R;

/**
 * 设置生日(安全验证): birthdayStatus "1" 为已设置, 修改走重置
 */
public class SetBirthdayActivity extends BaseTitleActivity implements SetBirthdayContract.View {

    private SetBirthdayContract.Presenter mPresenter;
    private EditText etBirthday;
    private String successSecret;
    private String birthdayStatus;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Both extras may be absent, in which case they stay null and are passed on unchanged.
        successSecret = getIntent().getStringExtra("successSecret");
        birthdayStatus = getIntent().getStringExtra("birthdayStatus");
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(R.string.set_birthday_title);
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed but not checked here; any empty input is passed to the
                // presenter.
                String birthday = etBirthday.getText().toString().trim();
                // Only the exact string "1" selects reset. A null or any other status takes the
                // set branch.
                if (TextUtils.equals(birthdayStatus, "1")) {
                    mPresenter.resetBirthday(birthday, successSecret);
                } else {
                    mPresenter.setBirthday(birthday, successSecret);
                }
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter must exist before the Finish button can be tapped, and it is created while
        // the content view is built.
        mPresenter = new SetBirthdayPresenter(this);
        View view = View.inflate(this, R.layout.activity_set_birthday, null);
        etBirthday = (EditText) view.findViewById(R.id.et_birthday);
        return view;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    @Override
    public void setPresenter(SetBirthdayContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This guards against a second release if onDestroy runs again.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
