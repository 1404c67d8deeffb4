/*
 * Shows the members of a group so the user can pick a new leader, with a search box and
 * page-by-page loading on pull-up. Two feed ids and an optional title come from the launching
 * intent. The presenter is built from those ids and asked for the first page, and it answers
 * through the View callbacks: setMemberData, the three show…View state switches, setNotifyTip and
 * onRefreshComplete. Picking a member goes from the adapter to listener, then to a confirmation
 * dialog, and on confirm to the presenter. The current search text decides whether paging and
 * reload work on the full member list or on search results.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumChangeLeaderAdapter;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.contract.ForumChangeLeaderContract;
import com.syvero.forum.listener.ForumChangeLeaderInterface;
import com.syvero.forum.presenter.ForumChangeLeaderPresenter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;

public class ForumChangeLeaderActivity extends BaseTitleActivity implements
        ForumChangeLeaderContract.View, PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

    /**
     * Filled from the intent extra "beVisitFeedId" (note the key spelling) and passed to the
     * presenter constructor; cleared in onDestroy.
     */
    private String beVisitedFeedId;
    private String visitFeedId;
    /**
     * Optional title from the "backTitle" extra; when non-empty it replaces the default header
     * title.
     */
    private String mBackTitle;
    /**
     * Built in initDataForActivity, replaceable through setPresenter, and set to null in
     * onDestroy.
     */
    private ForumChangeLeaderContract.Presenter mPresenter;
    //无网络
    private LinearLayout llNoNet;
    private TextView tvReload;

    /**
     * Wraps the search hint, input field and clear icon; only the no-network state hides it.
     */
    private View mSearchView;

    //查询
    private LinearLayout searchLayout;
    private LinearLayout searchEmptyView;
    private ImageView searchEmptyIcon;
    private TextView searchEmptyText;
    private EditText searchText;
    private ImageView ivSearchClear;
    private TextView tvSearch;

    /**
     * Member list; only pull-up loading is enabled, which triggers onPullUpToRefresh.
     */
    private PullToRefreshListView mPullToRefreshListView;          //下拉ListViews

    /**
     * Stays null until the first setMemberData call, so every method that touches it checks for
     * null first.
     */
    private ForumChangeLeaderAdapter memberAdapter;


    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Extras are read only when the intent carries a bundle; otherwise the ids stay null and
        // the presenter receives nulls.
        if (getIntent() != null && getIntent().getExtras() != null) {
            visitFeedId = getIntent().getStringExtra("visitFeedId");
            beVisitedFeedId = getIntent().getStringExtra("beVisitFeedId");
            mBackTitle = getIntent().getStringExtra("backTitle");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        // The default title is set first so that a non-empty mBackTitle can overwrite it on the
        // next line.
        builder.setTitle(getString(R.string.forum_change_Leader));
        if (!TextUtils.isEmpty(mBackTitle)) {
            builder.setTitle(mBackTitle);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the presenter, the same path as the hardware back key in
                // onKeyDown, instead of finishing here.
                mPresenter.onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();

        // The first page is requested right after the presenter is built; the members arrive later
        // through setMemberData.
        mPresenter = new ForumChangeLeaderPresenter(this, visitFeedId, beVisitedFeedId);
        //请求数据
        mPresenter.getGroupMemberData();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    /**
     * init view and view's data
     */
    private View initView() {
        View view = View.inflate(getContext(), R.layout.activity_forum_change_leader, null);
        // Search widgets are looked up inside mSearchView, while the empty-result and no-network
        // widgets are looked up from the root view.
        mSearchView = ViewHolder.get(view, R.id.participant_member_search_view);
        searchLayout = (LinearLayout) ViewHolder.get(mSearchView, R.id.search_hint_view);
        searchText = (EditText) ViewHolder.get(mSearchView, R.id.et_search);
        ivSearchClear = (ImageView) ViewHolder.get(mSearchView, R.id.iv_search_clear);
        tvSearch = (TextView) ViewHolder.get(mSearchView, R.id.tv_search);
        searchEmptyView = (LinearLayout) ViewHolder.get(view, R.id.layout_search_empty);
        searchEmptyIcon = (ImageView) ViewHolder.get(view, R.id.iv_empty_icon);
        searchEmptyText = (TextView) ViewHolder.get(view, R.id.tv_empty_text);

        searchEmptyIcon.setImageResource(R.drawable.icon_empty_search);
        // setPadding takes pixels, so the 116 top offset is not scaled by screen density.
        searchEmptyView.setPadding(0, 116, 0, 0);
        searchEmptyText.setText(getResources().getString(R.string.search_no_result));

        llNoNet = (LinearLayout) ViewHolder.get(view, R.id.layout_forum_nonet);
        tvReload = (TextView) ViewHolder.get(llNoNet, R.id.tv_reload);
        mPullToRefreshListView = (PullToRefreshListView) ViewHolder.get(view, R.id.lv_member);

        // Loading happens only when the user pulls up; pull-down refresh and automatic loading
        // while scrolling are both off.
        mPullToRefreshListView.setPullLoadEnabled(true);
        mPullToRefreshListView.setPullRefreshEnabled(false);
        mPullToRefreshListView.setScrollLoadEnabled(false);
        mPullToRefreshListView.setOnRefreshListener(this);

        mPullToRefreshListView.getRefreshableView().setDividerHeight(0);
        mPullToRefreshListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshListView.getRefreshableView().setVerticalScrollBarEnabled(false);
        mPullToRefreshListView.getRefreshableView().setAdapter(memberAdapter);
        // The screen starts in the data state: list and search visible, empty and no-network views
        // hidden.
        showDataView();
        return view;
    }

    /**
     * The adapter calls this when a member is chosen, and parent and position are passed unchanged
     * to the confirmation dialog.
     */
    ForumChangeLeaderInterface listener = new ForumChangeLeaderInterface() {
        @Override
        public void showChangeLeader(final AdapterView<?> parent, final int position) {
            showChangeLeaderDialog(parent, position);
        }
    };

    /**
     * Opens a two-button dialog through the router, using the keys of this map. Result 1 hands the
     * chosen parent and position to the presenter, result 2 resets the adapter's tip with -1, and
     * any other value is ignored.
     */
    private void showChangeLeaderDialog(final AdapterView<?> parent, final int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", ForumChangeLeaderActivity.this);
        params.put("title", getResources().getString(R.string.forum_change_leader_title));
        params.put("message", getResources().getString(R.string.forum_change_leader_message));
        params.put("btnLeftContent", getResources().getString(R.string.forum_cancel));
        params.put("btnLeftTextColor", getResources().getColor(R.color.c1));
        params.put("btnRightContent", getResources().getString(R.string.forum_ok));
        params.put("btnRightTextColor", getResources().getColor(R.color.c14));
        params.put("isNotCancel", true);
        new ForumViewModuleRouter().dialogUtils(params).call(new Resolve() {
            @Override
            public void call(Object o) {
                // The router result is unboxed to int, so it must be an Integer or the cast
                // throws.
                int btnIndex = (int) o;
                if (btnIndex == 1) {
                    mPresenter.onChangeLeaderClickListener(parent, position);
                } else if (btnIndex == 2) {
                    if (memberAdapter != null) {
                        memberAdapter.setNotifyTip(-1);
                    }
                }
            }
        });
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        tvReload.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        ivSearchClear.setOnClickListener(this);

        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, whether by typing or by the clear button, resets the search
                // by sending an empty key. Non-empty text only shows the clear icon; the search
                // itself runs on the keyboard action below.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    ivSearchClear.setVisibility(View.GONE);
                    mPresenter.searchMember("");
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //获取搜索事件
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isHandled = false;
                // Only the keyboard search action is consumed; for any other action this returns
                // false and the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isHandled = true;
                    String searchKey = searchText.getText().toString();
                    //判断输入值为非空值
                    if (searchKey != null && !TextUtils.isEmpty(searchKey.toString())) {
                        ivSearchClear.setVisibility(View.VISIBLE);
                        // clearFilterList runs before each non-empty search but not before the
                        // empty-key reset.
                        mPresenter.clearFilterList();
                        mPresenter.searchMember(searchKey.toString());
                    } else {
                        ivSearchClear.setVisibility(View.GONE);
                        // An empty submit turns pull-up loading back on and resets the search with
                        // an empty key.
                        mPullToRefreshListView.setPullLoadEnabled(true);
                        mPresenter.searchMember("");
                    }
                }
                return isHandled;
            }
        });
    }

    @Override
    public void setPresenter(ForumChangeLeaderContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, even when the presenter is already null, so leaving the
        // screen depends on the presenter.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPresenter != null) {
                mPresenter.onBackPressed();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setMemberData(List<ParticipantMemberBean> mData) {
        // The first call creates the adapter with listener and attaches it to the list; later
        // calls only swap the data. Both paths pass the current search text to the adapter first.
        if (memberAdapter == null) {
            memberAdapter = new ForumChangeLeaderAdapter(getContext(), mData, listener);
            memberAdapter.setSearchContent(searchText.getText().toString());
            mPullToRefreshListView.getRefreshableView().setAdapter(memberAdapter);
        } else {
            memberAdapter.setSearchContent(searchText.getText().toString());
            memberAdapter.setData(mData);
        }
    }

    @Override
    public void showTextViewPrompt(String string) {
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), string);
    }

    @Override
    public void showOkToast(String string) {
        ToastUtil.showOkToast(string);
    }

    @Override
    public void showHaveSixGroupDialog(String nickname) {
        // The message is the nickname followed by a string resource, shown with a single confirm
        // button whose result is ignored.
        String content = nickname + getString(R.string.forum_count_max);
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", this);
        params.put("message", content);
        params.put("btnRightContent", getResources().getString(R.string.forum_comfirm_ok));
        new ForumViewModuleRouter().dialogUtils(params).call(new Resolve() {
            @Override
            public void call(Object o) {
            }
        });
    }

    @Override
    public void showDataView() {
        // Each of the three state methods sets all four views, so exactly one of the list, the
        // empty view and the no-network view is visible.
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        searchEmptyView.setVisibility(View.GONE);
        llNoNet.setVisibility(View.GONE);
        mSearchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchEmpty() {
        mPullToRefreshListView.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.VISIBLE);
        llNoNet.setVisibility(View.GONE);
        mSearchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNetView() {
        mPullToRefreshListView.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.GONE);
        llNoNet.setVisibility(View.VISIBLE);
        mSearchView.setVisibility(View.GONE);
    }

    @Override
    public void setNotifyTip(int i) {
        if (memberAdapter != null) {
            // Calls that arrive before the first data load are dropped, because the adapter does
            // not exist yet.
            memberAdapter.setNotifyTip(i);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down before its reference and the ids are cleared.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        visitFeedId = null;
        beVisitedFeedId = null;
        memberAdapter = null;
    }

    @Override
    public void onRefreshComplete() {
        // Ends the pull-up loading indicator once the presenter has finished a page.
        mPullToRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Empty search text pages the full list. Otherwise the search page number is bumped and
        // the same key is searched again; for the key "li", the page number goes up by one, then
        // searchMember("li") runs.
        if (TextUtils.isEmpty(searchText.getText())) {
            mPresenter.getGroupMemberData();
        } else {
            mPresenter.searchPageNumberPlusOne();
            mPresenter.searchMember(searchText.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reload) {
            //在点击网络重试地时候区分下是普通列表还是搜索列表
            if (TextUtils.isEmpty(searchText.getText())) {
                mPresenter.getGroupMemberData();
            } else {
                mPresenter.searchMember(searchText.getText().toString());
            }
        } else if (v.getId() == R.id.search_hint_view || v.getId() == R.id.tv_search) {
            // Turns the centred hint into a left-aligned editable field, then focuses it and opens
            // the keyboard.
            searchLayout.setGravity(Gravity.LEFT);
            tvSearch.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            searchText.requestFocus();
            //弹出软键盘
            SysUtils.showKeyBoard(this);
        } else if (v.getId() == R.id.iv_search_clear) {
            //点击清空按钮，清空搜索内容
            searchText.getText().clear();
            ivSearchClear.setVisibility(View.GONE);
            //搜索内容为空
            mPresenter.searchMember("");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every ACTION_DOWN the keyboard is closed unless the touch lands inside the focused
        // EditText; the event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                SysUtils.dismissKeyBoard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The touch point is compared with the view's window-relative bounds using strict comparisons,
     * so a touch exactly on an edge counts as outside. For an EditText at (20,100) of size 300x40,
     * x must satisfy 20<x<320 and y must satisfy 100<y<140; a touch at (10,120) returns true and
     * closes the keyboard.
     */
    private boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 焦点不是EditText时也收起软键盘
        return true;
    }
}
