/*
 * Screen for setting the safe email address. The Finish button sends the trimmed input to the
 * presenter. The field's hint shows the current address, taken from the intent or, failing that,
 * from the presenter. Dialogs and toasts are shown here on the presenter's request.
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
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.setting.contract.SetEmailContract;
import com.syvero.user.setting.presenter.SetEmailPresenter;

import syvero.com.user.R;

/**
 * 设置安全邮箱
 */
public class SetEmailActivity extends BaseTitleActivity implements SetEmailContract.View {

    private SetEmailContract.Presenter mPresenter;
    private EditText etEmail;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(R.string.safe_email);
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed but otherwise unchecked here, so empty text still reaches
                // the presenter.
                mPresenter.setEmail(etEmail.getText().toString().trim());
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new SetEmailPresenter(this);
        View view = View.inflate(this, R.layout.activity_set_email, null);
        etEmail = (EditText) view.findViewById(R.id.et_email);
        String email = getIntent().getStringExtra("showEmail");
        // The intent's "showEmail" wins. Only when it is missing or empty is the presenter asked
        // for its stored address.
        setEmailHint(TextUtils.isEmpty(email) ? mPresenter.getEmail() : email);
        return view;
    }

    @Override
    public void setEmailHint(String email) {
        // An empty address leaves the layout's own hint in place rather than clearing it.
        if (!TextUtils.isEmpty(email)) {
            etEmail.setHint(email);
        }
    }

    @Override
    public void showOneButtonNoticeDialog(String content, String buttonCount) {
        // Both strings go to the dialog helper as given, with this activity as the host.
        new DialogUtilRouter().showDialogOneBtn(this, content, buttonCount);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    @Override
    public void setPresenter(SetEmailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
