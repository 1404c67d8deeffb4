/*
 * Edits a single card field whose title, value, hint and length limit come from the intent.
 * loadData receives the content and hint and shows them through showFieldValue and showFieldHint.
 * The commit button hands the value, position, feedId, enter type and interest tags to saveData.
 * The presenter shows any messages through showToast. The delete button of the shared layout is
 * always hidden here.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.CardFieldEditContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardFieldEditPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;

/**
 * 编辑一个名片字段: one value with its length limit; saving hands it back to the caller.
 */
public class CardFieldEditActivity extends BaseTitleActivity implements CardFieldEditContract.View {
    private CardFieldEditPresenter mPresenter;
    private EditText etValue;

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
        ((TextView) view.findViewById(R.id.tv_card_field_name)).setText(getIntent().getStringExtra("title"));
        etValue = (EditText) view.findViewById(R.id.et_card_field_value);
        // A limit of 0 or less, including a missing extra, leaves the length unlimited; with 20,
        // typing stops at 20 characters.
        int limit = getIntent().getIntExtra("limit", 0);
        if (limit > 0) {
            etValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        // The layout is shared with the custom-field screen, but this screen never deletes a
        // field.
        view.findViewById(R.id.tv_card_field_delete).setVisibility(View.GONE);
        view.findViewById(R.id.tv_card_field_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading position as Object lets an int or a String extra both reach the
                // presenter as a String; when it is absent, null is passed.
                Object position = getIntent().getExtras().get("position");
                // A missing enter type becomes 0, and missing interest tags arrive as null.
                mPresenter.saveData(position != null ? String.valueOf(position) : null, etValue.getText().toString(),
                        getIntent().getStringExtra("feedId"), getIntent().getIntExtra(CommonConfig.ENTER_TYPE, 0),
                        getIntent().getStringArrayListExtra("interest_tag"));
            }
        });
        mPresenter = new CardFieldEditPresenter(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Both strings may be null when the caller did not supply them.
        mPresenter.loadData(getIntent().getStringExtra("content"), getIntent().getStringExtra("hint"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    @Override
    public void showFieldHint(String hint) {
        etValue.setHint(hint);
    }

    @Override
    public void showFieldValue(String fieldValue) {
        etValue.setText(fieldValue);
    }

    @Override
    public void setPresenter(CardFieldEditContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
