/*
 * Shows a list of card feeds under a titled header, with pull-to-refresh turned off, and hands
 * data loading and item taps to QRCodeOfMinePresenter. The presenter is created along with the
 * content view, fetches on every onStart and calls showMyCardData back with the feeds; onDestroy
 * releases it before the base class tears down.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.adapter.CardListAdapter;
import com.syvero.toon.business.basicmodule.card.contract.QRCodeOfMineContract;
import com.syvero.toon.business.basicmodule.card.presenter.QRCodeOfMinePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class QRCodeOfMineActivity extends BaseTitleActivity implements QRCodeOfMineContract.View, AdapterView.OnItemClickListener {
    private QRCodeOfMinePresenter mPresenter;
    private PullToRefreshListView mListView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.my_scanner_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Created here rather than through setPresenter, whose argument is not used; it has to
        // exist before onStart calls getData.
        mPresenter = new QRCodeOfMinePresenter(this);
        View view = View.inflate(this, R.layout.activity_card_list, null);
        mListView = (PullToRefreshListView) view.findViewById(R.id.card_list);
        // With refresh gestures off, the list reloads only when the activity starts again.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.getData();
    }

    @Override
    public void showMyCardData(List<TNPFeed> tnpFeeds) {
        // A new adapter is built for each result rather than updating the old one.
        CardListAdapter cardListAdapter = new CardListAdapter(this, tnpFeeds);
        mListView.setAdapter(cardListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPresenter.myCardListClick(parent, view, position, id);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void setPresenter(QRCodeOfMineContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
