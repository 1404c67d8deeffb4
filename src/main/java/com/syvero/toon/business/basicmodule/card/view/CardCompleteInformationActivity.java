/*
 * Collects the inputs a new card needs for its scene and submits them. initDataForActivity asks
 * the presenter for the fields of the scene_id and sex extras; the presenter answers through
 * addView, which builds one EditText per CardCreateInfoBean. Each EditText writes its text
 * straight back into its bean. The commit button disables itself and passes the intent extras to
 * checkInputInformation. Only setBtnStatus enables the button again. mPresenter is assigned only
 * in onCreateContentView, and initDataForActivity, onDestroy and the click handler all use it.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.bean.local.CardCreateInfoBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.syvero.toon.business.basicmodule.card.contract.CardCompleteInformationContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardCompleteInformationPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

/**
 * 完善名片信息: the fields a new card's scene asks for, one input each, then create the card.
 */
public class CardCompleteInformationActivity extends BaseTitleActivity implements CardCompleteInformationContract.View {
    private CardCompleteInformationContract.Presenter mPresenter;
    private LinearLayout llFields;
    private View tvCommit;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        // A missing title extra gives an empty header instead of null.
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
        View view = View.inflate(this, R.layout.card_complete_info, null);
        llFields = (LinearLayout) view.findViewById(R.id.ll_card_complete_fields);
        tvCommit = view.findViewById(R.id.tv_card_complete_commit);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling before the check means a second tap cannot start another submission
                // until setBtnStatus(true) is called.
                setBtnStatus(false);
                // The extras are passed unchanged; any that are missing arrive as null.
                mPresenter.checkInputInformation(getIntent().getStringExtra("scene_id"), getIntent().getStringExtra("avatarId"),
                        getIntent().getStringExtra("sex"), getIntent().getStringExtra("title"),
                        getIntent().getStringExtra("content"), getIntent().getStringExtra("bigImage"));
            }
        });
        mPresenter = new CardCompleteInformationPresenter(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getInformation(getIntent().getStringExtra("scene_id"), getIntent().getStringExtra("sex"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class has done its own teardown.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void addView(List<TNPGetVCardInfo> vCardStaticList, List<CardCreateInfoBean> inputInfoBean) {
        // Clearing first means a repeated addView replaces the field list instead of appending to
        // it.
        llFields.removeAllViews();
        for (final CardCreateInfoBean bean : inputInfoBean) {
            EditText editText = new EditText(this);
            editText.setHint(bean.getFieldName());
            // A bean that already has a value shows it as text; otherwise only the hint, the field
            // name, is visible.
            editText.setText(bean.getFieldValue());
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The bean passed in is updated in place on every edit, so anyone holding
                    // these beans sees the typed text without reading the views.
                    bean.setFieldValue(s.toString());
                }
            });
            llFields.addView(editText);
        }
    }

    @Override
    public void setBtnStatus(boolean isHaveNull) {
        // The enabled state simply follows the argument.
        tvCommit.setEnabled(isHaveNull);
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
