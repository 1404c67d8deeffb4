/*
 * Shows a fixed, non-refreshable list of eight property-management actions for one community and
 * opens the matching screen for each. initDataFromFront reads the community and administrator
 * identifiers from the launching intent, builds the rows from two parallel resource arrays and
 * hands them to the adapter. A tap reaches onClick(position), which calls the method for that
 * position, and each method passes some of the stored identifiers as extras to the next screen.
 * Card issuing takes two steps: a friend picker is started for result with request code 2006, and
 * onActivityResult turns the picked contact into the intent for the card distribution screen.
 */
package com.syvero.doorguard.manager.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseActivity;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.doorguard.manager.adapter.DgCommunityPropertyAdapter;
import com.syvero.doorguard.manager.bean.DgCommunityPropertyInfo;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业管理页
 */
public class DoorGuardPropertyManagerActivity extends DgBaseActivity<DgCommunityPropertyInfo> {
    private String communityId;
    private String communityFeedId;
    private String communityName;
    private String administratorId;
    private String administratorFeedId;
    /**
     * Attendance flag string, passed unchanged as "administrator_is_attendance" to several of the
     * screens opened from here.
     */
    private String attendance;
    private List<DgCommunityPropertyInfo> mData = new ArrayList<>();
    /**
     * Icons and titles are parallel arrays: entry i of each forms list row i, and row i is handled
     * by case i in onClick. Reordering one of them without the others mismatches icon, title and
     * action.
     */
    private int[] propertyIcons = new int[]{R.drawable.dg_comm_apply_manage_icon,
            R.drawable.dg_comm_send_card_icon, R.drawable.dg_comm_send_card_history_icon, R.drawable.dg_comm_add_device_icon,
            R.drawable.icon_dg_repair_device_manage, R.drawable.dg_comm_admin_manage_icon,
            R.drawable.dg_comm_card_type_manage_icon, R.drawable.dg_comm_tactics_manage_icon};
    private int[] propertyTitles = new int[]{R.string.dg_comm_apply_manage,
            R.string.dg_comm_send_card, R.string.dg_comm_send_card_history, R.string.dg_comm_add_device,
            R.string.dg_comm_repair_device_manage,
            R.string.dg_comm_admin_manage, R.string.dg_comm_card_type_manage, R.string.dg_comm_tactics_manage};

    @Override
    public void setHeaderTitle(Header.Builder builder) {
        // The title is the community name read from the intent; managerApply later reads it back
        // from the header view.
        builder.setTitle(communityName);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        communityId = intent.getStringExtra("community_id");
        communityFeedId = intent.getStringExtra("community_feed_id");
        communityName = intent.getStringExtra("community_name");
        administratorId = intent.getStringExtra("administrator_id");
        administratorFeedId = intent.getStringExtra("administrator_feed_id");
        attendance = intent.getStringExtra("administrator_is_attendance");
        // The list is filled before the adapter is created, so the adapter starts with all eight
        // rows.
        initData();
        setAdapter(new DgCommunityPropertyAdapter(this, mData));
    }

    private void initData() {
        // Loops over the icon array length and indexes the title array with the same i, so
        // propertyTitles must be at least as long as propertyIcons.
        for (int i = 0; i < propertyIcons.length; i++) {
            DgCommunityPropertyInfo item = new DgCommunityPropertyInfo();
            item.setIconResId(propertyIcons[i]);
            item.setTitleResId(propertyTitles[i]);
            item.setShowMore(false);
            mData.add(item);
        }
    }

    @Override
    protected void initEmptyView(CustomEmptyViewHolder emptyViewHolder) {
    }

    @Override
    public void setTopBar(LinearLayout mTopBar) {
        super.setTopBar(mTopBar);
        // The top bar, the middle layout and the bottom search bar are all hidden, which leaves
        // only the list on screen.
        mTopBar.setVisibility(View.GONE);
    }

    @Override
    protected View initTopView() {
        return null;
    }

    @Override
    protected void setMiddleLayout(FrameLayout middleLayout) {
        super.setMiddleLayout(middleLayout);
        middleLayout.setVisibility(View.GONE);
    }

    /**
     * 设置底部搜索框
     */
    @Override
    protected void setBottomBar(LinearLayout bottomBar) {
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * 设置列表的监听器
     */
    @Override
    protected void setPtrListener(PullToRefreshListView mPtrListView) {
        //设置不可进行下拉刷新等功能
        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Refresh modes are turned off, so the list is used only for item clicks, which pass the
        // position to onClick.
        mPtrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClick(position);
            }
        });
    }

    private void onClick(int position) {
        // Positions 0 to 7 follow the order of propertyIcons and propertyTitles; any other
        // position does nothing.
        switch (position) {
            case 0://出租房申请信息管理
                managerApply();
                break;
            case 1://发卡
                giveOutCard();
                break;
            case 2://发卡履历
                giveOutHistory();
                break;
            case 3://添加设备
                addDevice();
                break;
            case 4://维修处理
                repairManage();
                break;
            case 5://管理员管理
                adminManagement();
                break;
            case 6://卡类型管理
                cardHolderMgr();
                break;
            case 7://卡策略管理
                cardPolicySetting();
                break;
            default:
                break;
        }
    }

    /**
     * 业户上报信息
     */
    private void managerApply() {
        Intent intent = new Intent(getApplicationContext(), DoorGuardCardApplyManageActivity.class);
        intent.putExtra("community_id", communityId);
        intent.putExtra("community_name", communityName);
        // This screen receives the administrator feed id under the key "feed_id" rather than
        // "administrator_feed_id", which the other screens use.
        intent.putExtra("feed_id", administratorFeedId);
        intent.putExtra("administrator_is_attendance", attendance);
        // Passes the header's current text, which is the community name set in setHeaderTitle.
        intent.putExtra("title", getHeader().getTitleView().getText().toString());
        startActivity(intent);
    }

    /**
     * 发卡
     */
    private void giveOutCard() {
        //好友选择器
        Intent intent = new Intent(this, DoorGuardChooseFriendActivity.class);
        // The picker is set up for choosing a friend, and its pick comes back through
        // onActivityResult.
        intent.putExtra("feedId", administratorFeedId);
        intent.putExtra("source", true);
        intent.putExtra("title", "好友列表");
        intent.putExtra("backTitle", "");
        intent.putExtra("administrator_is_attendance", attendance);
        intent.putExtra("friendChoose",true);
        // 2006 must match the check in onActivityResult, or the picked contact never leads to the
        // card distribution screen.
        startActivityForResult(intent, 2006);
    }

    /**
     * 发卡履历
     */
    private void giveOutHistory() {
        Intent intent = new Intent(getApplicationContext(), DoorGuardCardDistributeHistoryActivity.class);
        intent.putExtra("community_id", communityId);
        intent.putExtra("community_feed_id", communityFeedId);
        intent.putExtra("community_name", communityName);
        intent.putExtra("administrator_feed_id", administratorFeedId);
        intent.putExtra("administrator_is_attendance", attendance);
        startActivity(intent);
    }

    /**
     * 添加设备
     */
    private void addDevice() {
        Intent intent = new Intent(getApplicationContext(), DoorGuardScanDeviceActivity.class);
        intent.putExtra("community_id", communityId);
        intent.putExtra("community_feed_id", communityFeedId);
        intent.putExtra("community_name", communityName);
        intent.putExtra("administrator_id", administratorId);
        intent.putExtra("administrator_is_attendance", attendance);
        startActivity(intent);
    }

    /**
     * 维修处理
     */
    private void repairManage() {
        Intent intent = new Intent(getApplicationContext(), DgRepairDeviceManageActivity.class);
        intent.putExtra("community_id", communityId);
        intent.putExtra("administrator_feed_id", administratorFeedId);
        intent.putExtra("community_name", communityName);
        startActivity(intent);
    }

    /**
     * 管理员管理
     */
    private void adminManagement() {
        Intent intent = new Intent(getApplicationContext(), DoorGuardAdminManagementActivity.class);
        intent.putExtra("community_id", communityId);
        intent.putExtra("administrator_feed_id", administratorFeedId);
        startActivity(intent);
    }

    /**
     * 卡类型管理
     */
    private void cardHolderMgr() {
        Intent intent = new Intent(getApplicationContext(), DoorGuardCardTypeManageActivity.class);
        intent.putExtra("community_id", communityId);
        startActivity(intent);
    }

    /**
     * 卡策略设置
     */
    private void cardPolicySetting() {
        Intent intent = new Intent(getApplicationContext(), DoorGuardTacticsListActivity.class);
        intent.putExtra("community_id", communityId);
        intent.putExtra("result_mode", 0);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //好友列表发卡
        if (requestCode == 2006) {
            // Only request 2006 with RESULT_OK is handled, so a cancelled picker or any other
            // request leaves this screen unchanged.
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    // Both the key and a non-null value are required before the cast, so a result
                    // without a picked contact opens nothing.
                    if (data.hasExtra(CommonConfig.CONTACT_FEED) && data.getSerializableExtra(CommonConfig.CONTACT_FEED) != null) {
                        TNPFeed feed = (TNPFeed) data.getSerializableExtra(CommonConfig.CONTACT_FEED);
                        Intent intent = new Intent(this, DoorGuardCardDistributeActivity.class);
                        intent.putExtra("community_id", communityId);
                        intent.putExtra("community_name", communityName);
                        intent.putExtra("community_feed_id", communityFeedId);
                        // entrance_type is fixed at 1 on this path through the friend picker.
                        intent.putExtra("entrance_type", 1);
                        intent.putExtra("administrator_is_attendance", attendance);
                        // The picked TNPFeed is sent as a JSON string under "bean" instead of as
                        // the serializable object.
                        intent.putExtra("bean", JsonConversionUtil.toJson(feed));
                        intent.putExtra("administrator_feed_id", administratorFeedId);
                        startActivity(intent);
                    }
                }
            }
        }
    }
}
