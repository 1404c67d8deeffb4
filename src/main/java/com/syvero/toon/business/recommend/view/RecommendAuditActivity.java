/*
 * Shows two lists, the cards and the groups a card can be recommended with, each backed by its own
 * NewRecommendAuditAdapter. Every tap, activity result and teardown is handed to the presenter,
 * which is built in onCreateContentView and is then asked to read the launching intent in
 * initDataForActivity. The presenter pushes the lists back through setCardData and setGroupData
 * and marks the chosen row through setSelectFeedId. Both adapters receive the intent's
 * "fromFeedId" extra.
 */
package com.syvero.toon.business.recommend.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.adapter.NewRecommendAuditAdapter;
import com.syvero.toon.business.recommend.contract.RecommendAuditContract;
import com.syvero.toon.business.recommend.presenter.RecommendAuditPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 推荐: the cards and groups to recommend a card with; a pick opens the recommendation.
 */
public class RecommendAuditActivity extends BaseTitleActivity implements RecommendAuditContract.View {
    /**
     * Assigned in onCreateContentView; setPresenter can replace it later. The click listeners,
     * initDataForActivity, onActivityResult and onDestroy all dereference it.
     */
    private RecommendAuditContract.Presenter mPresenter;
    private ListView lvCards;
    private ListView lvGroups;
    /**
     * Null until the presenter first calls setCardData, which is why setSelectFeedId checks for
     * null.
     */
    private NewRecommendAuditAdapter mCardAdapter;
    /**
     * Null until the presenter first calls setGroupData.
     */
    private NewRecommendAuditAdapter mGroupAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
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
        View view = View.inflate(this, R.layout.recommend_audit, null);
        lvCards = (ListView) view.findViewById(R.id.lv_recommend_audit_cards);
        lvGroups = (ListView) view.findViewById(R.id.lv_recommend_audit_groups);
        lvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object comes from whatever adapter the list holds at tap time, so it is
                // always the one currently shown. The presenter gets that object and its position,
                // not a feed id.
                mPresenter.onCardItemClick(parent.getAdapter().getItem(position), position);
            }
        });
        lvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as for cards, but routed to the presenter's group handler so it can tell
                // the two lists apart.
                mPresenter.onGroupItemClick(parent.getAdapter().getItem(position), position);
            }
        });
        // Created after the listeners are attached, which is fine because they only read
        // mPresenter when a row is tapped. It must exist before initDataForActivity runs.
        mPresenter = new RecommendAuditPresenter(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.initData(getIntent());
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

    @Override
    public void setCardData(List<TNPFeed> data) {
        // Each call builds a fresh adapter and replaces the old one, so any state held by the
        // previous card adapter, such as a selection, is dropped.
        mCardAdapter = new NewRecommendAuditAdapter(this, data, getIntent().getStringExtra("fromFeedId"));
        lvCards.setAdapter(mCardAdapter);
    }

    @Override
    public void setGroupData(List<TNPFeed> data) {
        // Same as setCardData but for the group list; the card adapter is left untouched.
        mGroupAdapter = new NewRecommendAuditAdapter(this, data, getIntent().getStringExtra("fromFeedId"));
        lvGroups.setAdapter(mGroupAdapter);
    }

    /**
     * itemType 0 marks a card, any other a group.
     */
    @Override
    public void setSelectFeedId(int itemType, String position) {
        // The String named position is passed as it stands to the adapter's setSelectFeedId. For
        // example, itemType 1 targets the group adapter.
        NewRecommendAuditAdapter adapter = itemType == 0 ? mCardAdapter : mGroupAdapter;
        // A call that arrives before the matching list has data is silently ignored.
        if (adapter != null) {
            adapter.setSelectFeedId(position);
        }
    }

    @Override
    public void setPresenter(RecommendAuditContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // The activity itself is the Context handed to the presenter and adapters.
        return this;
    }
}
