/*
 * Shows the administrators of one community as a searchable list and lets the user add, open or
 * remove an administrator. The launching intent supplies the community and administrator feed ids.
 * The presenter reads all state back through the view getters: the ids, the chosen feed id, the
 * selected row and the search text. Each action therefore stores its value in a field before
 * calling the presenter. The list is reloaded in onResume and after a successful add, and adding
 * goes through a contact chooser whose result arrives in onActivityResult.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseActivity;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.doorguard.manager.contract.DoorGuardAdminManagementContract;
import com.syvero.doorguard.manager.presenter.DoorGuardAdminManagementPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;
import com.syvero.toon.router.provider.feed.Feed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁管理员列表页
 */
public class DoorGuardAdminManagementActivity extends DgBaseActivity<TNPFeed> implements DoorGuardAdminManagementContract.View {

    /**
     * Both ids come from the launching intent, and a missing administrator feed id disables
     * adding.
     */
    private String communityId;
    private String administratorFeedId;

    private DoorGuardAdminManagementPresenter mPresenter;
    /**
     * Stays null until the contact chooser returns a feed, and is exposed through getFeedId.
     */
    private String feedId;
    /**
     * Starts at -1 until a row is tapped or long-pressed; the open and delete paths share it.
     */
    private int selectPosition = -1;
    private CustomSearchView<TNPFeed> searchView = null;
    /**
     * Holds the latest search text and stays null until the first edit.
     */
    private String searchInfo = null;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        mPresenter = new DoorGuardAdminManagementPresenter(this);
        communityId = intent.getStringExtra("community_id");
        administratorFeedId = intent.getStringExtra("administrator_feed_id");
    }

    @Override
    public void setHeaderTitle(Header.Builder builder) {
        builder.setTitle(R.string.dg_admin_list);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setNormalIcon(R.drawable.dg_icon_admin_add, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Adding needs the administrator feed id, which is passed on to the chooser;
                // without it only an error toast is shown.
                if (!TextUtils.isEmpty(administratorFeedId)) {
                    Intent intent = new Intent(getContext(), DoorGuardChooseFriendActivity.class);
                    intent.putExtra("title", getContext().getResources().getString(R.string.dg_choose_friend_title));
                    intent.putExtra("feedId", administratorFeedId);
                    intent.putExtra("source", true);
                    intent.putExtra("backTitle", "");
                    // Request code 2006 must match the case handled in onActivityResult.
                    DoorGuardAdminManagementActivity.this.startActivityForResult(intent, 2006);
                } else {
                    ToastUtil.showTextViewPrompt(R.string.dg_toast_admin_op_add_error);
                }
            }
        });
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void setTopBar(LinearLayout mTopBar) {
        super.setTopBar(mTopBar);
    }

    @Override
    protected void initEmptyView(CustomEmptyViewHolder emptyViewHolder) {

    }

    @Override
    protected View initTopView() {
        //默认搜索
        View rootView = LayoutInflater.from(this).inflate(R.layout.list_view_top_search, null);
        searchView = new CustomSearchView<>(this, rootView);
        searchView.addEvenListener();
        searchView.setCallBackListener(new CustomSearchView.OnSearchListener<TNPFeed>() {
            @Override
            public void onFocus(boolean hasFocus) {

            }

            @Override
            public void onEditTextChange(String s) {
                searchInfo = s;
                // The text is stored first because the presenter reads it through getSearchInfo.
                mPresenter.onSearch();
            }

            @Override
            public String getSearchSource(TNPFeed tnpFeed) {
                // Matches against title, subtitle and pinyin joined together, so "Li", "Gate A"
                // and "li" give "LiGate Ali". A null feed yields a single space.
                return tnpFeed == null ? " " : tnpFeed.getTitle() + tnpFeed.getSubtitle() + tnpFeed.getTitlePinYin();
            }
        });
        return rootView;
    }

    @Override
    protected void setMiddleLayout(FrameLayout middleLayout) {
        super.setMiddleLayout(middleLayout);
        middleLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setBottomBar(LinearLayout bottomBar) {
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    protected void setPtrListener(PullToRefreshListView mPtrListView) {
        // Pull-to-refresh is off, so reloads come only from onResume and a successful add.
        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
        registerListener(mPtrListView.getRefreshableView());
    }

    /**
     * 注册监听
     *
     * @param listView 管理员列表
     */
    private void registerListener(ListView listView) {
        //长按删除
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectPosition = position;
                showDeleteDialog();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Uses the same field that getDeletePosition exposes, so opening and deleting
                // refer to the row last touched.
                selectPosition = position;
                mPresenter.openFrame();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, including after the chooser
        // closes.
        initData();
    }

    /**
     * 长按删除管理员功能
     */
    private void showDeleteDialog() {
        final MultiVerticLineDialog dialog = new MultiVerticLineDialog(this);
        List<String> strings = new ArrayList<>();
        strings.add(getContext().getResources().getString(R.string.dg_toast_admin_op_menu_remove));
        strings.add(getContext().getResources().getString(R.string.dg_toast_admin_op_menu_cancel));
        dialog.setItemData(strings, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                // Index 0 is the remove entry, and index 1 (cancel) only dismisses the dialog.
                if (position == 0) {
                    removeAdmin();
                }
            }
        });
        dialog.show();
    }

    private void removeAdmin() {
        mPresenter.deleteManager();
    }

    @Override
    public String getCommunityId() {
        return communityId;
    }

    @Override
    public String getAdminFeedId() {
        return administratorFeedId;
    }

    @Override
    public String getFeedId() {
        return feedId;
    }

    @Override
    public int getDeletePosition() {
        return selectPosition;
    }

    @Override
    public String getSearchInfo() {
        return searchInfo;
    }

    @Override
    public void onDeleteManagerSuccess() {
        ToastUtil.showTextViewPrompt(R.string.dg_toast_admin_op_remove_success);
    }

    @Override
    public void onDeleteManagerFail() {

    }

    @Override
    public void onAddManagerSuccess() {
        ToastUtil.showTextViewPrompt(R.string.dg_toast_admin_op_add_success);
        // Reloads the list so the new administrator appears.
        initData();
    }

    @Override
    public void onAddManagerFail(int retCode) {

    }

    @Override
    public CustomSearchView getSearchView() {
        return searchView;
    }

    private void initData() {
        mPresenter.getManagerList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2006:
                    // A result without the contact feed extra, or with a null one, is dropped
                    // without any message.
                    if (data.hasExtra(CommonConfig.CONTACT_FEED) && data.getSerializableExtra(CommonConfig.CONTACT_FEED) != null) {
                        Feed feed = (Feed) data.getSerializableExtra(CommonConfig.CONTACT_FEED);
                        // Stored before isManager and addManager run, so both see the chosen feed
                        // through getFeedId.
                        feedId = feed.getFeedId();
                        // An already-registered administrator only triggers a toast, and no add
                        // request is sent.
                        if (mPresenter.isManager()) {
                            ToastUtil.showTextViewPrompt(R.string.dg_toast_admin_op_added);
                        } else {
                            // 执行添加管理员服务
                            mPresenter.addManager();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is created in initDataFromFront, so it is guarded in case that never ran.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
