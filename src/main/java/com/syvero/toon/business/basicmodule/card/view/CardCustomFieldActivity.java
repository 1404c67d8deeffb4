/*
 * Edits one custom card field, a name label and a value, with commit and delete buttons. The
 * presenter is built from the type, isSubmit and position extras. getShowData then receives the
 * feedId and the serialized TNPCustomFieldListBean and fills the screen through showFieldName,
 * showFieldValue and showDeleteButton. Typing keeps the commit button enabled only while the value
 * is non-empty. Commit sends the label and the value. Delete goes through the presenter, which may
 * call showDeleteDialog to confirm.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.CardCustomFieldContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardCustomFieldPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;

/**
 * 自定义字段: a field name and value of my own; add, change or delete it.
 */
public class CardCustomFieldActivity extends BaseTitleActivity implements CardCustomFieldContract.View {
    private CardCustomFieldContract.Presenter mPresenter;
    private EditText etValue;
    private TextView tvName;
    private View tvCommit;
    private View tvDelete;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        header.setTitle(getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title") : "");
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.card_field_edit, null);
        tvName = (TextView) view.findViewById(R.id.tv_card_field_name);
        etValue = (EditText) view.findViewById(R.id.et_card_field_value);
        tvCommit = view.findViewById(R.id.tv_card_field_commit);
        tvDelete = view.findViewById(R.id.tv_card_field_delete);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read back from the label, so it is whatever showFieldName last put
                // there.
                mPresenter.commitData(tvName.getText().toString(), etValue.getText().toString());
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteCustomField();
            }
        });
        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText in showFieldValue also fires this watcher, so a value filled in by the
                // presenter enables commit, and an empty one disables it.
                updateCommitStatus(s.length() > 0);
            }
        });
        // Missing extras fall back to type 0, isSubmit false and position 0.
        mPresenter = new CardCustomFieldPresenter(this, getIntent().getIntExtra("type", 0),
                getIntent().getBooleanExtra("isSubmit", false), getIntent().getIntExtra("position", 0));
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The data extra is cast to TNPCustomFieldListBean; if it is absent, the presenter
        // receives null.
        mPresenter.getShowData(getIntent().getStringExtra("feedId"),
                (TNPCustomFieldListBean) getIntent().getSerializableExtra("data"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void showFieldValue(String fieldValue) {
        etValue.setText(fieldValue);
    }

    @Override
    public void showFieldName(String fieldName) {
        tvName.setText(fieldName);
    }

    @Override
    public void showDeleteButton(boolean isShow) {
        tvDelete.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateCommitStatus(boolean isNotEmpty) {
        tvCommit.setEnabled(isNotEmpty);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    @Override
    public void showDeleteDialog() {
        // The negative button only closes the dialog; the positive delete button hands over to the
        // presenter's onDialogCancelClick.
        new AlertDialog.Builder(this).setMessage(R.string.card_custom_field_delete)
                .setNegativeButton(R.string.card_cancel, null)
                .setPositiveButton(R.string.card_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.onDialogCancelClick();
                    }
                }).show();
    }

    @Override
    public void setPresenter(CardCustomFieldContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
