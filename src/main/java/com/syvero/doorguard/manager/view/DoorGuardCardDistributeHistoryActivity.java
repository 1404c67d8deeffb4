/*
 * Shows an administrator's card dispatch history in a pull-to-refresh list with a search box, and
 * lets a long-pressed entry be retaken or resent. The view asks a presenter to load, page or
 * filter the history. The presenter answers through showListData, setSearchResult, removeItem and
 * onRefreshComplete, and the first three rewrite the shared subDatas list behind the adapter. The
 * isPull flag, read by the presenter through getLoadState, marks whether a request is a full
 * reload or a next page. Retake goes to the presenter; resend opens
 * DoorGuardCardApplyDisposeActivity and reloads the list when that screen returns RESULT_OK.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardDispatchCardHistoryOutput;
import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.doorguard.manager.adapter.DoorGuardDispatchCardHistoryAdapter;
import com.syvero.doorguard.manager.contract.DoorGuardDispatchCardHistoryActivityContract;
import com.syvero.doorguard.manager.presenter.DoorGuardDispatchCardHistoryActivityPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;

import java.util.ArrayList;
import java.util.List;

public class DoorGuardCardDistributeHistoryActivity extends BaseTitleActivity implements DoorGuardDispatchCardHistoryActivityContract.View {

    /**
     * Request code for the resend screen; onActivityResult reloads the history only when a result
     * arrives under this code with RESULT_OK.
     */
    private static final int RESEND = 10011;

    private PullToRefreshListView mPullToRefreshListView;
    private DoorGuardDispatchCardHistoryAdapter mAdapter;
    /**
     * Backing list handed to the adapter once; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<TNPDoorGuardDispatchCardHistoryOutput> subDatas = new ArrayList<>();
    private DoorGuardDispatchCardHistoryActivityContract.Presenter mPresenter;
    private String communityId;
    private String communityFeedId;
    private String communityName;
    private String administratorFeedId;
    private String attendance;
    /**
     * True for a full reload (first load, pull down, return from resend) and false for a pull-up
     * page request.
     */
    private boolean isPull = false;
    private CustomSearchView customSearchView = null;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.dispatch_card_history);
        builder.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        // The new presenter is not stored here; mPresenter is only assigned in setPresenter, so
        // that method must already have been called back when mPresenter is used a few lines
        // below.
        new DoorGuardDispatchCardHistoryActivityPresenter(this);
        Intent intent = getIntent();
        communityId = intent.getStringExtra("community_id");
        communityFeedId = intent.getStringExtra("community_feed_id");
        communityName = intent.getStringExtra("community_name");
        administratorFeedId=intent.getStringExtra("administrator_feed_id");
        attendance=intent.getStringExtra("administrator_is_attendance");
        mPresenter.setCommunityId(communityId);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_door_guard_dispatch_card_history, null);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_unlock_list);
        // BOTH enables pull down to reload and pull up to load more; the two directions are
        // handled in setViewListener.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        customSearchView = new CustomSearchView<TNPDoorGuardDispatchCardHistoryOutput>(this, view);
        customSearchView.addEvenListener();
        customSearchView.setCallBackListener(new CustomSearchView.OnSearchListener<TNPDoorGuardDispatchCardHistoryOutput>() {
            @Override
            public void onFocus(boolean hasFocus) {

            }

            @Override
            public void onEditTextChange(String change) {
                // Every text change is passed to the presenter, which answers through
                // setSearchResult.
                mPresenter.onSearch(change);
            }

            @Override
            public String getSearchSource(TNPDoorGuardDispatchCardHistoryOutput source) {
                // Builds the text the search matches against as name, underscore, tactic name: a
                // record named Li with tactic A yields Li_A, and a null record yields a single
                // space.
                if (source != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(source.getName());
                    stringBuffer.append("_");
                    stringBuffer.append(source.getTacticName());
                    return stringBuffer.toString();
                } else {
                    return " ";
                }
            }

        });
        mAdapter = new DoorGuardDispatchCardHistoryAdapter(this, subDatas);
        mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
        // The first load counts as a full reload.
        isPull = true;
        mPresenter.obtainHistory();
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mPullToRefreshListView.setOnItemLongClickListener(mOnItemLongClickListener);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPull = true;
                // Pulling down clears the search box and then requests the whole history again.
                customSearchView.resetView();
                mPresenter.obtainHistory();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up asks for the next page, marked by isPull being false.
                isPull = false;
                mPresenter.obtainMoreHistory();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mAdapter = null;
        super.onDestroy();
    }


    /**
     * Long-press handler attached in setViewListener; it opens the retake or resend dialog for the
     * pressed record.
     */
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                       long id) {
            // Only positions inside the adapter's count open the dialog; the long press is
            // consumed by returning true either way, so no ordinary click follows it.
            if (position < mAdapter.getCount()) {
                TNPDoorGuardDispatchCardHistoryOutput historyInfo = mAdapter
                        .getItem(position);
                showDeleteDialog(historyInfo, position);
            }
            return true;
        }
    };

    private void showDeleteDialog(final TNPDoorGuardDispatchCardHistoryOutput historyInfo, final int historyPosition) {
        if (historyInfo != null) {
            final MultiVerticLineDialog dialog = new MultiVerticLineDialog(this);
            List<String> datalist = new ArrayList<String>();
            // The state is captured when the dialog opens, and the click handler decides by that
            // captured value.
            final int cardStatus = historyInfo.getState();
            // state 4 offers retake, state 2 offers resend
            if (cardStatus == 4) {
                datalist.add(getContext().getResources().getString(R.string.dg_card_history_dialog_retake));
            } else if (cardStatus == 2) {
                datalist.add(getContext().getResources().getString(R.string.dg_card_history_dialog_resend));
            }
            // The dialog lists retake and cancel for state 4, resend and cancel for state 2, and
            // only cancel for any other state.
            datalist.add(getContext().getResources().getString(R.string.dg_card_history_dialog_cancel));
            dialog.setItemData(datalist, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    dialog.dismiss();
                    if (historyInfo != null) {
                        // Position 0 is the action item only for state 4 or 2; for any other state
                        // it is cancel, and the inner checks make it do nothing beyond dismissing.
                        if (position == 0) {
                            if (cardStatus == 4) {
                                // Retake is carried out by the presenter, which also receives the
                                // row position along with the customer, community and
                                // administrator IDs.
                                mPresenter.retakeCard(historyInfo.getCustomerId(),
                                        historyInfo.getCommunityId(), administratorFeedId, historyPosition);
                            } else if (cardStatus == 2) {
                                resendCard(historyInfo.getFeedId(), historyInfo.getUserId(),historyInfo.getCustomerId());
                            }
                        }
                    }
                }
            });
            dialog.show();
        }
    }

    private void resendCard(String feedId,String userId,String customerId) {
        Intent intent = new Intent(this, DoorGuardCardApplyDisposeActivity.class);
        // Opens the apply-dispose screen with entrance type 6, the community details and the
        // selected record's IDs; its result returns under RESEND.
        intent.putExtra("entrance_type", 6);
        intent.putExtra("community_id", communityId);
        intent.putExtra("community_name", communityName);
        intent.putExtra("community_feed_id", communityFeedId);
        intent.putExtra("administrator_is_attendance",attendance);
        intent.putExtra("feed_id", feedId);
        intent.putExtra("user_id", userId);
        intent.putExtra("customer_id",customerId);
        startActivityForResult(intent, RESEND);
    }

    @Override
    public void setPresenter(DoorGuardDispatchCardHistoryActivityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void setSearchResult(List<TNPDoorGuardDispatchCardHistoryOutput> results) {
        // Replaces the shown rows with the search results and scrolls to the top only when there
        // is at least one result.
        subDatas.clear();
        subDatas.addAll(results);
        mAdapter.notifyDataSetChanged();
        if (results != null && results.size() > 0) {
            mPullToRefreshListView.getRefreshableView().smoothScrollToPosition(0);
        }
    }

    @Override
    public boolean getLoadState() {
        return isPull;
    }

    @Override
    public void showListData(List<TNPDoorGuardDispatchCardHistoryOutput> data, boolean reload) {
        // The reload flag is not used; the rows are always replaced with data, so data must
        // already hold every row that should be displayed.
        subDatas.clear();
        subDatas.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeItem(int position) {
        // The row is not removed: its state is set to 2 and it stays in place, so a later long
        // press on it offers resend instead of retake.
        subDatas.get(position).setState(2);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getCommunityId() {
        return communityId;
    }

    @Override
    public CustomSearchView getSearchView() {
        return customSearchView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results leave the list unchanged.
        if (resultCode == RESULT_OK && requestCode == RESEND) {
            isPull = true;
            mPresenter.obtainHistory();
        }
    }
}
