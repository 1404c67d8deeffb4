/*
 * Lets the user pick how others may exchange cards with this one: open, apply or private. The
 * presenter receives the current joinMethod extra and calls one of the show*ModeView methods. Each
 * of these recolours the three options through mark. The three option views and the save button
 * share one onClick, which dispatches on view id. Save passes the feedId extra to
 * saveExchangeMode.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.CardExchangeModeContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardExchangeModePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * 交换方式: open, apply or private; the chosen one is marked and saved on the card.
 */
public class CardExchangeModeActivity extends BaseTitleActivity implements CardExchangeModeContract.View, View.OnClickListener {
    /**
     * The chosen option is blue and the others grey; both colours are parsed once for the class.
     */
    private static final int COLOR_CHOSEN = Color.parseColor("#3B8DF0");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private CardExchangeModePresenter mPresenter;
    private TextView tvOpen;
    private TextView tvApply;
    private TextView tvPrivacy;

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
        View view = View.inflate(this, R.layout.card_exchange_mode, null);
        tvOpen = (TextView) view.findViewById(R.id.tv_card_mode_open);
        tvApply = (TextView) view.findViewById(R.id.tv_card_mode_apply);
        tvPrivacy = (TextView) view.findViewById(R.id.tv_card_mode_privacy);
        tvOpen.setOnClickListener(this);
        tvApply.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        view.findViewById(R.id.tv_card_mode_save).setOnClickListener(this);
        mPresenter = new CardExchangeModePresenter(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The joinMethod extra may be null if the caller did not set it.
        mPresenter.getData(getIntent().getStringExtra("joinMethod"));
    }

    @Override
    public void onClick(View v) {
        // Views with other ids that reach this listener are ignored.
        if (v.getId() == R.id.tv_card_mode_open) {
            mPresenter.updateOpenMode();
        } else if (v.getId() == R.id.tv_card_mode_apply) {
            mPresenter.updateApplyMode();
        } else if (v.getId() == R.id.tv_card_mode_privacy) {
            mPresenter.updatePrivacyMode();
        } else if (v.getId() == R.id.tv_card_mode_save) {
            mPresenter.saveExchangeMode(getIntent().getStringExtra("feedId"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    /**
     * Exactly one option is coloured as chosen; passing null makes all three normal. Example:
     * mark(tvApply) turns apply blue and open and privacy grey.
     */
    private void mark(TextView chosen) {
        tvOpen.setTextColor(chosen == tvOpen ? COLOR_CHOSEN : COLOR_NORMAL);
        tvApply.setTextColor(chosen == tvApply ? COLOR_CHOSEN : COLOR_NORMAL);
        tvPrivacy.setTextColor(chosen == tvPrivacy ? COLOR_CHOSEN : COLOR_NORMAL);
    }

    @Override
    public void showOpenModeView() {
        mark(tvOpen);
    }

    @Override
    public void showApplyModeView() {
        mark(tvApply);
    }

    @Override
    public void showPrivacyModeView() {
        mark(tvPrivacy);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showTextViewPrompt(content);
    }

    @Override
    public void setPresenter(CardExchangeModeContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
