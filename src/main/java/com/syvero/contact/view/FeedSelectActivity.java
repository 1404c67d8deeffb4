/*
 * Picks people as a FeedSelectConfig says and returns the pick. In single mode a tap on the list
 * finishes at once. In multi mode taps go to FeedSelectPresenter, and each refresh of the list
 * reports the chosen people back through onSelectionChanged into mSelected. The header's confirm
 * button then checks the minimum count. finishWith either opens the config's route or sets the
 * activity result.
 */
package com.syvero.contact.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.solbeto.router.AndroidRouter;
import com.syvero.contact.R;
import com.syvero.contact.contract.FeedSelectContract;
import com.syvero.contact.presenter.FeedSelectPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks people as its FeedSelectConfig says. The pick goes to the config's router path (as
 * "feed": one feed when single, else the list, with "activity"), or back to the caller as the
 * extra "feed".
 */
public class FeedSelectActivity extends FeedSelectListActivity implements FeedSelectContract.View {
    private FeedSelectContract.Presenter mPresenter;
    private FeedSelectConfig mConfig;
    /**
     * Starts empty, so a confirm tap before the first list refresh sees zero chosen people.
     */
    private List<TNPFeed> mSelected = new ArrayList<>();

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mConfig = (FeedSelectConfig) getIntent().getSerializableExtra("feed_select_config");
        if (mConfig == null) {
            // A missing config falls back to a new FeedSelectConfig with its own defaults, so
            // mConfig is never null after this.
            mConfig = new FeedSelectConfig();
        }
        mPresenter = new FeedSelectPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        if (TextUtils.isEmpty(mConfig.getTitle())) {
            builder.setTitle(R.string.title_choose_people);
        } else {
            builder.setTitle(mConfig.getTitle());
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Single mode gets no confirm button, because a tap on a row already picks.
        if (!mConfig.isSingle()) {
            View.OnClickListener confirm = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping below the minimum does nothing. For example, with a minimum of 2 and
                    // one person chosen the tap is ignored.
                    if (mSelected.size() >= mConfig.getMinSelectCount()) {
                        finishWith(new ArrayList<>(mSelected));
                    }
                }
            };
            if (TextUtils.isEmpty(mConfig.getRightText())) {
                builder.setRightButton(R.string.ok, confirm);
            } else {
                builder.setRightButton(mConfig.getRightText(), confirm);
            }
        }
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        showLoadingDialog(true);
        mPresenter.loadData(mConfig);
    }

    @Override
    protected boolean isSingleSelect() {
        return mConfig.isSingle();
    }

    @Override
    protected void onMainItemClick(boolean isSearch, int position, TNPFeed feed) {
        if (mConfig.isSingle()) {
            // In single mode the tap skips the presenter and returns that one feed.
            finishWith(feed);
        } else {
            mPresenter.onItemClickMainList(isSearch, position, feed);
        }
    }

    @Override
    protected void onHeadItemClick(TNPFeed feed) {
        mPresenter.onItemClickSelectList(feed);
    }

    @Override
    protected void onSearch(String keyword) {
        mPresenter.searchFeedList(keyword);
    }

    @Override
    protected void onSelectionChanged(List<TNPFeed> selectedFeedList) {
        // Keeps the list it is given rather than a copy, and null becomes an empty list.
        mSelected = selectedFeedList == null ? new ArrayList<TNPFeed>() : selectedFeedList;
    }

    /**
     * Hands the pick on; the route decides whether the screen closes.
     */
    private void finishWith(Object feed) {
        if (feed == null) {
            return;
        }
        // With a router path the activity and the pick are sent along the route, and the screen is
        // not finished here.
        if (!TextUtils.isEmpty(mConfig.getRouterPath())) {
            Map<String, Object> params = new HashMap<>();
            params.put("activity", this);
            params.put("feed", feed);
            AndroidRouter.open(mConfig.getRouterScheme(), mConfig.getRouterHost(), mConfig.getRouterPath(), params).call();
            return;
        }
        ArrayList<TNPFeed> result = new ArrayList<>();
        // A single TNPFeed becomes a list of one. For any other argument the list is built from
        // mSelected, not from the argument.
        if (feed instanceof TNPFeed) {
            result.add((TNPFeed) feed);
        } else {
            result.addAll(mSelected);
        }
        Intent intent = new Intent();
        // The extra "feed" is always an ArrayList of TNPFeed, even for a single pick.
        intent.putExtra("feed", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showExceedMaxDialog(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(FeedSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
