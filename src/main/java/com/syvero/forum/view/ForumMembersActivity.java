/*
 * Shows a forum's member list with a search box, an invite header row and management dialogs,
 * acting as the view side of ForumMembersContract. The extras read in initDataFromFront are passed
 * into the presenter built in initDataForActivity, which immediately requests the first member
 * page. The presenter answers through setMemberData, onRefreshComplete and the three state methods
 * showDataView, showSearchEmpty and showNoNetView. Those state methods decide whether the list,
 * the empty-search panel or the no-network panel is shown. The search text decides whether pull-up
 * loading, reload and the invite row follow the full member list or a search. Long presses by
 * members whose permission type is "1" or "2" open a dialog that changes manager status or removes
 * the pressed member, each behind a confirmation.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.syvero.forum.adapter.ForumMembersListAdapter;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.contract.ForumMembersContract;
import com.syvero.forum.presenter.ForumMembersPresenter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

public class ForumMembersActivity extends BaseTitleActivity
        implements ForumMembersContract.View, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener{

    /**
     * Only pull-up loading is enabled on this list; every data request flows back to it through
     * setMemberData.
     */
    private PullToRefreshListView mPullToRefreshListView;
    private RelativeLayout rlMemberInvite;
    /**
     * Created lazily by the first setMemberData call and reused afterwards, so it stays null until
     * the presenter first delivers data.
     */
    private ForumMembersListAdapter mForumMembersListAdapter;
    private ForumMembersContract.Presenter mPresenter;
    private View vInviteFooter;
    private String visitFeedId;
    /**
     * Passed as the groupId argument of every manage and remove action started by a long press.
     */
    private String beVisitedFeedId;
    private ForumViewModuleRouter dialogRouter;
    /**
     * Permission string of the viewing member; it decides invite row visibility and which
     * long-press options appear.
     */
    private String mPermissionType;
    private String groupName;
    /**
     * 搜索相关
     */
    protected View searchContainer;
    /**
     * Clickable hint area that swaps itself for the editable search field when tapped.
     */
    private LinearLayout searchLayout;
    private EditText searchText;
    private LinearLayout searchEmptyView;
    private ImageView ivSearchClear;
    private TextView searchTextView;
    private ImageView searchEmptyIcon;
    private TextView searchEmptyText;
    /**
     * No-network panel; its reload label repeats whichever request matches the current search
     * text.
     */
    private LinearLayout llNoNet;
    private TextView tvReload;


    @Override
    public void initDataFromFront() {
        // Fields stay null when the launching intent carries no extras. Note that the key for
        // beVisitedFeedId is "beVisitFeedId".
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            visitFeedId = bundle.getString("visitFeedId");
            beVisitedFeedId = bundle.getString("beVisitFeedId");
            mPermissionType = bundle.getString("permissionType");
            groupName = bundle.getString("groupName");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(getString(R.string.frame_forum_member))
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.onBackPressed();
                    }
                });
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter receives the values read from the intent extras, so those extras must be
        // loaded before this runs.
        mPresenter = new ForumMembersPresenter(this, visitFeedId, beVisitedFeedId, mPermissionType, groupName);
        // The first member page is requested as soon as the presenter exists.
        mPresenter.getGroupMemberData();
        // Used only by the confirmation dialogs for cancelling a manager and for removing a
        // member.
        dialogRouter = new ForumViewModuleRouter();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    /**
     * 初始化View对象
     */
    private View initView() {
        View contentView = View.inflate(getContext(), R.layout.activity_forum_members, null);

        searchContainer = ViewHolder.get(contentView, R.id.search_container);
        searchLayout = ViewHolder.get(searchContainer,R.id.search_hint_view);
        searchText = ViewHolder.get(searchContainer,R.id.et_search);
        searchTextView = ViewHolder.get(searchContainer,R.id.tv_search);
        ivSearchClear = ViewHolder.get(searchContainer, R.id.iv_search_clear);
        searchEmptyView = ViewHolder.get(contentView, R.id.layout_search_empty);
        searchEmptyIcon = ViewHolder.get(contentView,R.id.iv_empty_icon);
        searchEmptyText = ViewHolder.get(contentView, R.id.tv_empty_text);
        searchEmptyIcon.setImageResource(R.drawable.icon_empty_search);
        searchEmptyText.setText(getResources().getString(R.string.search_no_result));
        llNoNet = ViewHolder.get(contentView, R.id.layout_forum_nonet);
        tvReload = ViewHolder.get(llNoNet, R.id.tv_reload);


        mPullToRefreshListView = ViewHolder.get(contentView, R.id.lv_member);
        // Pull-down refresh is switched off, which is why onPullDownToRefresh is left empty.
        mPullToRefreshListView.setPullLoadEnabled(true);
        mPullToRefreshListView.setPullRefreshEnabled(false);
        mPullToRefreshListView .setScrollLoadEnabled(false);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.getRefreshableView().setDividerHeight(0);
        mPullToRefreshListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshListView.getRefreshableView().setVerticalScrollBarEnabled(false);

        // The invite header is added before any adapter is set, so every later list position is
        // offset by the header count.
        intInviteView();
        showDataView();
        // Protected hook, so a subclass can change how the search container is shown; here it is
        // simply made visible.
        initCustomVeiw();
        return contentView;
    }

    protected void initCustomVeiw() {
       searchContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are ignored, so no blank toast appears; the two methods below
        // follow the same rule.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showTextViewPrompt(getApplicationContext(), msg);
        }
    }

    @Override
    public void showErrorToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showErrorToast(msg);
        }
    }

    @Override
    public void showOkToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showOkToast(msg);
        }
    }

    /**
     * 设置邀请入口View
     */
    private void intInviteView() {
        // The header is built only once the list exists. Its row visibility is then set from the
        // permission type already read from the intent.
        if (mPullToRefreshListView != null) {
            View headerView = View.inflate(getContext(), R.layout.view_forum_members_invite, null);
            rlMemberInvite = ViewHolder.get(headerView, R.id.rl_member_invite);
            ImageView ivInviteAdd = ViewHolder.get(headerView, R.id.iv_invite_add);
            ivInviteAdd.setImageResource(R.drawable.contact_right_icon_add);
            vInviteFooter = ViewHolder.get(headerView,R.id.v_invite_footer);
            mPullToRefreshListView.getRefreshableView().addHeaderView(headerView);
            setPermissionType(mPermissionType);
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        searchLayout.setOnClickListener(this);
        ivSearchClear.setOnClickListener(this);
        // rlMemberInvite is assigned in intInviteView, so that method must run before listeners
        // are attached here.
        rlMemberInvite.setOnClickListener(this);
        tvReload.setOnClickListener(this);
        mPullToRefreshListView.getRefreshableView().setOnItemClickListener(this);
        mPullToRefreshListView.getRefreshableView().setOnItemLongClickListener(this);

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = searchText.getText().toString();
                    // With text, the invite row is hidden and the previous filter results are
                    // cleared before the presenter runs a new search.
                    if (searchKey != null && !TextUtils.isEmpty(searchKey.toString())) {
                        ivSearchClear.setVisibility(View.VISIBLE);
                        setInviteVisibility(false);
                        mPresenter.clearFilterList();
                        mPresenter.searchMember(searchKey.toString());
                    } else {
                        // An empty search restores the invite row and pull-up loading, then passes
                        // an empty key to the presenter.
                        ivSearchClear.setVisibility(View.GONE);
                        setInviteVisibility(true);
                        mPullToRefreshListView.setPullLoadEnabled(true);
                        mPresenter.searchMember("");
                    }
                    return true;
                }
                return false;
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field by any means resets the member list and reloads it from the
                // presenter. The clear button works by triggering this path.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    setInviteVisibility(true);
                    mPullToRefreshListView.setPullLoadEnabled(true);
                    mPresenter.clearGroupMemberList();
                    mPresenter.getGroupMemberData();
                    ivSearchClear.setVisibility(View.GONE);
                } else {
                    // The clear icon is shown only while the field holds text.
                    ivSearchClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Clicks from the invite row, the search hint, the clear icon and the reload label are all
        // dispatched here by view id.
        if (resId == R.id.rl_member_invite) {
            mPresenter.onInviteMembersClick();
        } else if (resId == R.id.search_hint_view || resId == R.id.tv_search) {
            searchLayout.setGravity(Gravity.LEFT);
            searchTextView.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            searchText.requestFocus();
            // The field is focused before the keyboard is opened, so typed input lands in the
            // search box.
            SysUtils.showKeyBoard(this);
        } else if (resId == R.id.iv_search_clear) {
            // Clearing fires onTextChanged with empty text, and that handler restores the full
            // list.
            searchText.getText().clear();
        } else if (resId == R.id.tv_reload) {
            // Reload repeats a group load when the search is empty and otherwise repeats the
            // current search.
            if (TextUtils.isEmpty(searchText.getText())) {
                mPresenter.getGroupMemberData();
            } else {
                mPresenter.searchMember(searchText.getText().toString());
            }
        }
    }

    @Override
    public void setPresenter(ForumMembersContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial ACTION_DOWN is checked. The event is always passed on, so other views
        // still receive the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                SysUtils.dismissKeyBoard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏软键盘
     */
    private boolean isShouldHideInput(View view, MotionEvent ev) {
        // Returns true, meaning hide the keyboard, unless the focused view is an EditText and the
        // touch falls strictly inside its bounds. For example, a field at left 20, top 300, width
        // 600 and height 80 spans x 20–620 and y 300–380. A touch at (100, 350) returns false,
        // while a touch at (100, 400) returns true.
        boolean ret = true;
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is always consumed, and navigation is left to the presenter. If the
        // presenter is already null, the key is swallowed with no action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPresenter != null) {
                mPresenter.onBackPressed();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void setPermissionType(String permissionType) {
        this.mPermissionType = permissionType;
        // Types "1", "2" and "3" show the invite row, and every other value, including null, tries
        // to hide it.
        if (TextUtils.equals(mPermissionType, "1") ||
                TextUtils.equals(mPermissionType, "2") ||
                TextUtils.equals(mPermissionType, "3")) {
            setInviteVisibility(true);
        } else {
            setInviteVisibility(false);
        }
    }

    @Override
    public void setInviteVisibility(boolean visibility) {
        // While the permission type is "0", neither the invite row nor its divider is touched, so
        // both keep their current visibility.
        if (!TextUtils.equals(mPermissionType, "0")) {
            if (rlMemberInvite != null)
                rlMemberInvite.setVisibility(visibility ? View.VISIBLE : View.GONE);
            if (vInviteFooter != null)
                vInviteFooter.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setMemberData(List<ParticipantMemberBean> memberDataList) {
        // The current search text is handed to the adapter on both paths, so the adapter always
        // has the active keyword with each data set.
        if (mForumMembersListAdapter == null) {
            mForumMembersListAdapter = new ForumMembersListAdapter(getContext(), memberDataList);
            mForumMembersListAdapter.setSearchContent(searchText.getText().toString());
            mPullToRefreshListView.getRefreshableView().setAdapter(mForumMembersListAdapter);
        } else {
            mForumMembersListAdapter.setSearchContent(searchText.getText().toString());
            mForumMembersListAdapter.setData(memberDataList);
        }
    }

    public void showSetMemberDialog(final ParticipantMemberBean bean, final String groupId) {
        // No dialog opens when the pressed member has type "1" or has the same type as the viewer.
        // For example, a viewer of type "2" pressing another "2" gets nothing.
        if (!TextUtils.equals(bean.getPermissionType(), "1") && !TextUtils.equals(mPermissionType, bean.getPermissionType())) {
            final MultiVerticLineDialog dialog = new MultiVerticLineDialog(this);
            List<String> dataList = new ArrayList<>();
            // Only a type "1" viewer gets a manager option. Its label depends on whether the
            // pressed member already has type "2".
            if (TextUtils.equals(mPermissionType, "1")) {
                if (TextUtils.equals(bean.getPermissionType(), "2")) {
                    dataList.add(getString(R.string.cancel_manager));
                } else {
                    dataList.add(getString(R.string.set_manager));
                }
            }

            dataList.add(getString(R.string.forum_member_delete));
            // Item positions depend on the list built above. For a type "1" viewer, 0 is the
            // manager option and 1 is delete. For everyone else, the only item, delete, is at 0.
            dialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The dialog is dismissed before the action, so a confirmation dialog opened
                    // by the action is not stacked over it.
                    dialog.dismiss();
                    if (TextUtils.equals(mPermissionType, "1")) {
                        if (position == 0) {
                            // Cancelling a manager asks for confirmation first. Setting a manager
                            // calls the presenter straight away, with no confirmation.
                            if (TextUtils.equals(bean.getPermissionType(), "2")) {
                                showCancelManagerDialog(bean, groupId);
                            } else {
                                mPresenter.setManager(bean, groupId);
                            }
                        } else if (1 == position) {
                            showRemoveMemberDialog(bean, groupId);
                        }
                    } else {
                        showRemoveMemberDialog(bean, groupId);
                    }
                }
            });
            dialog.show();
        }
    }

    private void showCancelManagerDialog(final ParticipantMemberBean bean, final String groupId) {
        // Returns silently without a member or a group id. A missing nickname is formatted into
        // the question as an empty string.
        if (bean == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        String message = String.format(getResources().getString(R.string.cancel_manager_ask),
                !TextUtils.isEmpty(bean.getNickname()) ? bean.getNickname() : "");

        dialogRouter.showDialog(this, "", message,
                getResources().getString(R.string.ok),
                getResources().getString(R.string.cancel),
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer data) {
                        // The presenter is called only when the dialog callback delivers the value
                        // 2; any other value leaves the member unchanged.
                        if (data == 2) {
                            if (mPresenter != null)
                                mPresenter.setManager(bean, groupId);
                        }
                    }
                });
    }

    private void showRemoveMemberDialog(final ParticipantMemberBean bean, final String groupId) {
        // The question names the member by nickname, falling back to an empty string when none is
        // set.
        String message = String.format(getResources().getString(R.string.forum_member_delete_ask),
                !TextUtils.isEmpty(bean.getNickname()) ? bean.getNickname() : "");
        dialogRouter.showDialog(this, "", message,
                getResources().getString(R.string.ok),
                getResources().getString(R.string.cancel),
                new okCallBack(bean, groupId));
    }

    /**
     * Carries the member and group id into the removal confirmation callback. Deletion runs only
     * when the callback value is 2.
     */
    private class okCallBack implements Resolve<Integer> {
        private ParticipantMemberBean bean;
        private String groupId;
        public okCallBack(ParticipantMemberBean bean, String groupId) {
            this.bean = bean;
            this.groupId = groupId;
        }
        @Override
        public void call(Integer data) {
            if (data == 2) {
                mPresenter.deleteMember(bean, groupId);
            }
        }
    }

    @Override
    public void showDataView() {
        // Each of the three state methods shows exactly one of the list, the empty-search panel
        // and the no-network panel.
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        searchEmptyView.setVisibility(View.GONE);
        llNoNet.setVisibility(View.GONE);
        searchContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchEmpty() {
        mPullToRefreshListView.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.VISIBLE);
        llNoNet.setVisibility(View.GONE);
        searchContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNetView() {
        mPullToRefreshListView.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.GONE);
        llNoNet.setVisibility(View.VISIBLE);
        // The search box is hidden only in the no-network state, so a new search cannot start
        // until reload succeeds.
        searchContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to clean up before its reference is dropped, along with the ids
        // and the adapter.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        visitFeedId = null;
        beVisitedFeedId = null;
        mForumMembersListAdapter = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Header rows count in the list's position, so they are subtracted before indexing the
        // adapter. With one invite header, a tap at i = 3 selects adapter item 2.
        int position = i - mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        ParticipantMemberBean bean = (ParticipantMemberBean) mForumMembersListAdapter.getItem(position);
        if (bean != null) {
            // Opens the tapped member's card through the frame router, using the viewer's feed id.
            new FrameModuleRouter().openFrame(this, visitFeedId, bean.getCardId(),"");
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only viewers of type "1" or "2" can manage members. For everyone else the long press
        // does nothing.
        if (TextUtils.equals(mPermissionType, "1") || TextUtils.equals(mPermissionType, "2")) {
            int position = i - mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
            ParticipantMemberBean bean = (ParticipantMemberBean) mForumMembersListAdapter.getItem(position);
            if (bean != null) {
                showSetMemberDialog(bean, beVisitedFeedId);
            }
        }
        // Always returns true, consuming the long press, so no item click follows it.
        return true;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Without search text, the presenter loads the next group page. With search text, the
        // search page number is advanced first and the search is then repeated.
        if (TextUtils.isEmpty(searchText.getText())) {
            mPresenter.getGroupMemberData();
        } else {
            mPresenter.searchPageNumberPlusOne();
            mPresenter.searchMember(searchText.getText().toString());
        }
    }

    @Override
    public void onRefreshComplete() {
        // Ends the pull-up loading indicator that this list enables.
        mPullToRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the presenter, which decides whether the list needs updating.
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }


}
