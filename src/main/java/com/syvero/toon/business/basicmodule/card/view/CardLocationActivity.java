/*
 * Lets the user choose how a card's location is shown: the real position, hidden, or a fixed one.
 * Taps on the three options go to CardLocationPresenter, which keeps the choice and answers with
 * showReal, showHide or showSpec, and only then does mark highlight the chosen option. The
 * presenter is seeded from the "lbsStatus" and "locationDetail" extras, and the save tap hands it
 * the "isSubmit" flag and "feedId" so it decides what saving means.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.CardLocationContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardLocationPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * 名片位置: show the real location, hide it, or show a fixed one.
 */
public class CardLocationActivity extends BaseTitleActivity implements CardLocationContract.View, View.OnClickListener {
    /**
     * Text colour of the selected option; COLOR_NORMAL is used for the other two.
     */
    private static final int COLOR_CHOSEN = Color.parseColor("#3B8DF0");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private CardLocationPresenter mPresenter;
    private TextView tvReal;
    private TextView tvHide;
    private TextView tvSpec;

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
        View view = View.inflate(this, R.layout.card_location, null);
        tvReal = (TextView) view.findViewById(R.id.tv_card_location_real);
        tvHide = (TextView) view.findViewById(R.id.tv_card_location_hide);
        tvSpec = (TextView) view.findViewById(R.id.tv_card_location_spec);
        tvReal.setOnClickListener(this);
        tvHide.setOnClickListener(this);
        tvSpec.setOnClickListener(this);
        view.findViewById(R.id.tv_card_location_save).setOnClickListener(this);
        // Built after the option views are bound, so the show callbacks it makes from loadData
        // find them set.
        mPresenter = new CardLocationPresenter(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData(getIntent().getStringExtra("lbsStatus"), getIntent().getStringExtra("locationDetail"));
    }

    /**
     * The option taps recolour nothing here; the highlight changes only when the presenter calls
     * back, so a change it refuses leaves the old option marked.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_card_location_real) {
            mPresenter.changeReal();
        } else if (v.getId() == R.id.tv_card_location_hide) {
            mPresenter.changeHide();
        } else if (v.getId() == R.id.tv_card_location_spec) {
            mPresenter.changeSpec();
        } else if (v.getId() == R.id.tv_card_location_save) {
            // "isSubmit" is false when the extra is absent; "feedId" may be null and is passed on
            // as is.
            mPresenter.saveData(getIntent().getBooleanExtra("isSubmit", false), getIntent().getStringExtra("feedId"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    /**
     * Sets all three colours in one pass so exactly one option is highlighted; passing any view
     * other than the three leaves every option in the normal colour.
     */
    private void mark(TextView chosen) {
        tvReal.setTextColor(chosen == tvReal ? COLOR_CHOSEN : COLOR_NORMAL);
        tvHide.setTextColor(chosen == tvHide ? COLOR_CHOSEN : COLOR_NORMAL);
        tvSpec.setTextColor(chosen == tvSpec ? COLOR_CHOSEN : COLOR_NORMAL);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showTextViewPrompt(content);
    }

    @Override
    public void showReal() {
        mark(tvReal);
    }

    @Override
    public void showHide() {
        mark(tvHide);
    }

    @Override
    public void showSpec() {
        mark(tvSpec);
    }

    @Override
    public void setPresenter(CardLocationContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
