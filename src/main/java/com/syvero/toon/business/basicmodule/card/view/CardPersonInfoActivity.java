/*
 * Shows my card as others see it: name, card number, subtitle, card age, level and a list of field
 * names with values. The presenter is created in initDataFromFront with the "feedId" extra, the
 * content view comes from the overridable initView, and initDataForActivity then asks the
 * presenter to load, which answers through the show methods. Both the header back button and the
 * system back key go to dealBackButton, and tapping the level row asks the presenter to open the
 * level page.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.syvero.toon.business.basicmodule.card.contract.CardPersonInfoContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardPersonInfoPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片预览: my card as others see it, with its level and the fields of its scene.
 */
public class CardPersonInfoActivity extends BaseTitleActivity implements CardPersonInfoContract.View {
    /**
     * Protected, like rlCardLevel and mLevelView, so a subclass can reuse them; it is set in
     * initDataFromFront and used by every forwarded callback.
     */
    protected CardPersonInfoContract.Present mPresenter;
    protected View rlCardLevel;
    protected View mLevelView;
    private TextView tvName;
    private TextView tvCardNo;
    private TextView tvSubTitle;
    private TextView tvCardAge;
    private ListView lvInfo;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The feed id is handed over once here, and loadData later works from it without any
        // argument.
        mPresenter = new CardPersonInfoPresenter(this);
        mPresenter.setFeedId(getIntent().getStringExtra("feedId"));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        header.setTitle("");
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.dealBackButton();
            }
        });
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    /**
     * Protected so a subclass can inflate its own layout; an override must still assign
     * rlCardLevel and mLevelView, since the click listener goes on rlCardLevel and showCardLevel
     * writes to both.
     */
    protected View initView() {
        View view = View.inflate(this, R.layout.card_person_info, null);
        tvName = (TextView) view.findViewById(R.id.tv_card_person_name);
        tvCardNo = (TextView) view.findViewById(R.id.tv_card_person_no);
        tvSubTitle = (TextView) view.findViewById(R.id.tv_card_person_subtitle);
        tvCardAge = (TextView) view.findViewById(R.id.tv_card_person_age);
        rlCardLevel = view.findViewById(R.id.tv_card_person_level);
        mLevelView = view.findViewById(R.id.tv_card_person_level_title);
        lvInfo = (ListView) view.findViewById(R.id.lv_card_person_info);
        rlCardLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openCardLevel();
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    /**
     * super.onBackPressed is not called, so leaving the screen depends entirely on what
     * dealBackButton does.
     */
    @Override
    public void onBackPressed() {
        mPresenter.dealBackButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void showName(String name) {
        tvName.setText(name);
    }

    @Override
    public void addFootView() {
    }

    @Override
    public void showAvatar(String avatarUrl) {
    }

    @Override
    public void showCardNo(String cardNo) {
        tvCardNo.setText(cardNo);
    }

    @Override
    public void showSubTitle(String subtitle) {
        tvSubTitle.setText(subtitle);
    }

    @Override
    public void showCardAge(String cardAge) {
        tvCardAge.setText(cardAge);
    }

    @Override
    public void showTagList(int cardId, String tagImage, int myLevel) {
    }

    @Override
    public void showBackground(String backgroundImageUrl) {
    }

    /**
     * Both level views are cast to TextView, so the layout must use TextViews for those ids or
     * this throws ClassCastException.
     */
    @Override
    public void showCardLevel(String level, String levelTitle) {
        ((TextView) rlCardLevel).setText(level);
        ((TextView) mLevelView).setText(levelTitle);
    }

    /**
     * One row per field as name, two spaces, value, with a null value shown as empty: a field
     * named "Phone" with no value becomes "Phone  ". A null list clears the rows.
     */
    @Override
    public void showPersonInfo(List<TNPGetVCardInfo> getVCardInfoList) {
        List<String> rows = new ArrayList<>();
        if (getVCardInfoList != null) {
            for (TNPGetVCardInfo info : getVCardInfoList) {
                rows.add(info.getFieldName() + "  " + (info.getFieldValue() == null ? "" : info.getFieldValue()));
            }
        }
        lvInfo.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void showWaterMarkView(String waterMarkUrl) {
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
