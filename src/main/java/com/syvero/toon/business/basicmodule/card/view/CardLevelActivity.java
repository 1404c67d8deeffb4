/*
 * Shows a card's level, its title and points, and a list of point records, as a passive view
 * driven by CardLevelPresenter. The content view builds the presenter, then initDataForActivity
 * asks it to load data for the "feedId" intent extra, and the presenter pushes the results back
 * through the show methods. Back presses, activity results and destruction are all forwarded to
 * the presenter, so it owns closing the screen and ending its work.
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
import com.syvero.toon.business.basicmodule.card.bean.net.TNPIntegralListBean;
import com.syvero.toon.business.basicmodule.card.contract.CardLevelContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardLevelPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片等级: the card's level, points and the record of points earned.
 */
public class CardLevelActivity extends BaseTitleActivity implements CardLevelContract.View {
    /**
     * Created in onCreateContentView, so it is null until the content view exists; every forwarded
     * callback relies on it.
     */
    private CardLevelPresenter mPresenter;
    private TextView tvTitle;
    private TextView tvLevel;
    private TextView tvPoints;
    private ListView lvRecord;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        // A missing "title" extra gives an empty title rather than passing null to the header.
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
        View view = View.inflate(this, R.layout.card_level, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_card_level_title);
        tvLevel = (TextView) view.findViewById(R.id.tv_card_level_level);
        tvPoints = (TextView) view.findViewById(R.id.tv_card_level_points);
        lvRecord = (ListView) view.findViewById(R.id.lv_card_level_record);
        // Built after the views are bound, so any show call the presenter makes can already reach
        // them.
        mPresenter = new CardLevelPresenter(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData(getIntent().getStringExtra("feedId"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    /**
     * super.onBackPressed is not called, so whether and how the screen finishes is left to
     * closeActivity; the header back button also comes through here.
     */
    @Override
    public void onBackPressed() {
        mPresenter.closeActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void showTitle(String levelTitle) {
        tvTitle.setText(levelTitle);
    }

    @Override
    public void showLevel(String level) {
        tvLevel.setText(level);
    }

    @Override
    public void showPoints(String points) {
        tvPoints.setText(points);
    }

    @Override
    public void showProgressForHView(double pencent, double click) {
    }

    /**
     * Each record becomes one text row of date, operation type and points with a plus sign: date
     * X, type "share" and integral 10 give "X  share  +10". A null list sets an empty adapter, so
     * earlier rows are cleared rather than kept.
     */
    @Override
    public void showRecord(List<TNPIntegralListBean> record) {
        List<String> rows = new ArrayList<>();
        if (record != null) {
            for (TNPIntegralListBean bean : record) {
                rows.add(bean.getStatDate() + "  " + bean.getOperationType() + "  +" + bean.getIntegral());
            }
        }
        lvRecord.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void showAvatarUrl(String avatarUrl) {
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
