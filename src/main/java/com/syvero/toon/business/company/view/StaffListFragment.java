/*
 * Shows one tab of the staff list as a pull-to-refresh list with a staff-count footer and a side
 * letter bar. initPresenter builds a StaffListFPresenter around this view, and setPresenter stores
 * the presenter that the other methods call. The presenter pushes results back through
 * showStaffData, setStaffEmpty, setStaffSize and RefreshListViewForData, while the adapter calls
 * onAfterAdapterDataLoaded. The adapter's title map, keyed by list position with section letters
 * as values, drives both the header/row view types and letter-bar jumps. The first visible
 * position saved on an item click is restored after the next data refresh.
 */
package com.syvero.toon.business.company.view;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.IMulItemViewType;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.company.adapter.StaffListAdapter;
import com.syvero.toon.business.company.contract.StaffListFContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComFragmentView;
import com.syvero.toon.business.company.presenter.StaffListFPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.MyLetterListView;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class StaffListFragment extends BaseComFragmentView<StaffListFContract.Presenter> implements StaffListFContract.View,
        AdapterView.OnItemClickListener, MyLetterListView.OnTouchingLetterChangedListener, PullToRefreshBase.OnRefreshListener<ListView>, StaffListAdapter.onAdapterDataProcessListener {
    private StaffListAdapter mStaffFeedAdapter;
    private LinearLayout mCompanyStaffEmpty;
    private ImageView mStaffEmptyIV;
    private TextView mStaffEmptyTextView;

    private PullToRefreshListView mStaffListLV;
    private MyLetterListView mSideLetterBar;
    private TextView mStaffNumTextView;
    /**
     * Written by initialize and read by isInitalize; the hosting activity sets it to true only for
     * the in-use tab.
     */
    private boolean mInitialized = false;
    private ListView mContentLV;

    /**
     * Saved in onItemClick and restored 100 ms after each RefreshListViewForData, so returning
     * from a detail view keeps the scroll place.
     */
    private int mFirstVisibleItemPosition = 0;
    /**
     * Tab index, compared with StaffListManageActivity's INDEX_ constants and its current tab; it
     * stays 0 unless setFragmentIndex is called.
     */
    private int mFragmentIndex;
    /**
     * Starts as "A", so touching "A" before any other letter is ignored by the equality guard in
     * onTouchingLetterChanged.
     */
    private String mCurrentLetter = "A";

    public void setFragmentIndex(int fragmentIndex) {
        this.mFragmentIndex = fragmentIndex;
    }

    @Override
    protected void initPresenter() {
        new StaffListFPresenter(this);
    }

    @Override
    protected void initView(View rootView) {
        mStaffListLV = rootView.findViewById(R.id.lv_org_address);
        mSideLetterBar = rootView.findViewById(R.id.lv_side_bar);
        mContentLV = mStaffListLV.getRefreshableView();
        mContentLV.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_staff_count_footer, null);
        mStaffNumTextView = view.findViewById(R.id.tv_staff_list_size);//员工数

        mContentLV.addFooterView(view);
        mContentLV.setDivider(null);
        mContentLV.setDividerHeight(0);
        mContentLV.setFooterDividersEnabled(false);
        mContentLV.setHeaderDividersEnabled(false);
        mContentLV.setVerticalScrollBarEnabled(false);
        mCompanyStaffEmpty = rootView.findViewById(R.id.company_staff_empty);
        mStaffEmptyIV = rootView.findViewById(R.id.iv_staff_empty);
        mStaffEmptyTextView = rootView.findViewById(R.id.tv_staff_empty);
    }

    @Override
    protected void initListener() {
        mStaffListLV.getRefreshableView().setOnItemClickListener(this);
        mSideLetterBar.setOnTouchingLetterChangedListener(this);
        mStaffListLV.setOnRefreshListener(this);
    }

    @Override
    protected void initAdapter() {
        // Starts with no data; MulItemViewType chooses between section-title and staff-row layouts
        // per position.
        mStaffFeedAdapter = new StaffListAdapter(context, null, new MulItemViewType());
        mStaffFeedAdapter.setListView(mStaffListLV.getRefreshableView());
        mStaffFeedAdapter.setFragment(this);
        mStaffFeedAdapter.setProcessListener(this);
        ListView staffListView = mStaffListLV.getRefreshableView();
        if (staffListView != null) {
            staffListView.setAdapter(mStaffFeedAdapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_staff_list;
    }

    @Override
    protected Header onCreateHeader(RelativeLayout headerContainer) {
        headerContainer.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void onTabClick() {
        super.onTabClick();
        // Clears the bar's highlighted letter with -1 and redraws it before asking the presenter
        // to reload.
        mSideLetterBar.setSelectPosition(-1);
        mSideLetterBar.invalidate();
        presenter.loadData();
    }

    @Override
    public void setPresenter(StaffListFContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Recorded before opening the detail view so RefreshListViewForData can scroll back here.
        mFirstVisibleItemPosition = mStaffListLV.getRefreshableView().getFirstVisiblePosition();
        presenter.openDetailStaffInfoView(parent, position, id);
    }

    @Override
    public void onTouchingLetterChanged(String s, int touchIndex) {
        // Skips the jump when the view is not built, the letter is empty, or it repeats the last
        // handled letter.
        if (mStaffListLV == null || TextUtils.isEmpty(s) || s.equals(mCurrentLetter)) {
            return;
        }
        this.mCurrentLetter = s;
        SparseArray<String> title = mStaffFeedAdapter.getTitleMap();
        // The bar letter is upper-cased to match the section letters stored in the title map.
        String letter = s.toUpperCase();
        int index = -1;
        // Linear scan over the map's values; the first match wins. Example: map {0:"A", 5:"B",
        // 12:"D"} and touch "d" gives index 2, keyAt(2) = 12, so the list is scrolled to position
        // 12.
        for (int i = 0; i < title.size(); i++) {
            if (letter.equals(title.valueAt(i))) {
                index = i;
                break;
            }
        }

        // When no section has the letter, nothing scrolls, but mCurrentLetter is still updated and
        // the bar is still redrawn.
        if (index != -1) {
            final int position = title.keyAt(index);
            if (position != -1) {
                final ListView listView = mStaffListLV.getRefreshableView();
                // Selection is posted with a 100 ms delay rather than applied at once.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(position);
                    }
                }, 100);
            }
        }
        mSideLetterBar.invalidate();
    }

    @Override
    public String getFragmentIndex() {
        // Maps the tab to a status string: in-use tab gives "1", dispatching tab gives "2", and
        // any other index gives "0,3".
        return mFragmentIndex == StaffListManageActivity.INDEX_UESD_STAFF ?
                "1" : (StaffListManageActivity.INDEX_DISPATCHING_STAFF == mFragmentIndex ? "2" : "0,3");
    }

    @Override
    public void showStaffData(List<StaffDetailEntity> list) {
        mCompanyStaffEmpty.setVisibility(View.GONE);
        // Entities are copied into a List<Object> because the adapter is fed untyped items.
        List<Object> temp = new ArrayList<Object>();
        for (StaffDetailEntity entity : list) {
            temp.add(entity);
        }
        mStaffFeedAdapter.notifyDataSetChanged(temp, true);
    }

    @Override
    public void pullRefreshComplete() {
        // Completion is signalled only while pull-to-refresh is enabled.
        if (mStaffListLV.isPullRefreshEnabled()) {
            mStaffListLV.onPullDownRefreshComplete();
        }
    }

    @Override
    public void setStaffEmpty(int intRes, String stringRes) {
        mCompanyStaffEmpty.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's layout space; RefreshListViewForData makes it VISIBLE again.
        mContentLV.setVisibility(View.INVISIBLE);
        mStaffEmptyIV.setBackgroundResource(intRes);
        mStaffEmptyTextView.setText(stringRes);
    }

    @Override
    public void setLetterViewVisible(boolean isVisible) {
        if (isVisible) {
            mSideLetterBar.setVisibility(View.VISIBLE);
        } else {
            mSideLetterBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyDataChange() {
        dismissNoDataView();
        mStaffFeedAdapter.notifyDataSetChanged();
    }

    @Override
    public void setStaffSize(String content) {
        mStaffNumTextView.setText(content);
    }

    @Override
    public boolean isResumeFragment() {
        // True only when hosted by StaffListManageActivity and its current tab equals this
        // fragment's index.
        if (context instanceof StaffListManageActivity) {
            StaffListManageActivity activity = (StaffListManageActivity) context;
            if (activity.getCurrentTabIndex() == mFragmentIndex) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down asks the presenter to refresh the staff list; a pull-up does nothing.
        presenter.updateStaffInfoLv();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onAfterAdapterDataLoaded() {
        RefreshListViewForData();
    }

    @Override
    public void RefreshListViewForData() {
        mCompanyStaffEmpty.setVisibility(View.GONE);
        mContentLV.setVisibility(View.VISIBLE);

        final ListView listView = mStaffListLV.getRefreshableView();
        // Attaches the adapter if the list has none yet, otherwise just notifies it of the new
        // data.
        if (listView.getAdapter() == null) {
            listView.setAdapter(mStaffFeedAdapter);
        } else {
            mStaffFeedAdapter.notifyDataSetChanged();
        }
        showLoadingNoData(false);
        pullRefreshComplete();
        // Restores the position saved in onItemClick after a 100 ms delay; before any click it is
        // 0, the top.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(mFirstVisibleItemPosition);
            }
        }, 100);
    }

    @Override
    public void initialize(boolean refreshed) {
        this.mInitialized = refreshed;
    }

    @Override
    public boolean isInitalize() {
        return mInitialized;
    }

    public void clearStaffDataInCache() {
        // Presenter may still be null if called before initPresenter, so the call is skipped then.
        if (presenter != null) {
            presenter.clearStaffDataInCache();
        }
    }

    /**
     * Two view types: 0 when the title map has an entry at the position (section title), 1 for a
     * staff row.
     */
    private class MulItemViewType implements IMulItemViewType<Object> {
        @Override
        public int getItemTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position, Object o) {
            return (mStaffFeedAdapter.getTitleMap() != null && mStaffFeedAdapter.getTitleMap().get(position) != null) ? 0 : 1;
        }

        @Override
        public int getLayoutId(int type) {
            // Stays -1 for any type other than 0 or 1.
            int resId = -1;
            switch (type) {
                case 0:
                    resId = R.layout.company_staff_title;
                    break;

                case 1:
                    resId = R.layout.item_org_staff;
                    break;

                default:
                    break;
            }

            return resId;
        }

    }
}
