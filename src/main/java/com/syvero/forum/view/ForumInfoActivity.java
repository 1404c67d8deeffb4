/*
 * Builds the forum-info screen and acts as the view half of a presenter pair. On start it reads
 * the visiting and visited feed ids from the intent, obtains a presenter and asks it for forum
 * info, level and collect data. The presenter calls back through the contract methods to fill
 * text, member previews, plugin lists and row visibility. Every click, long press, back action and
 * dialog choice is handed back to the presenter. The only view state kept here is the apply-count
 * badge text, which showApplyView reads again later.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumInfoPluginAdapter;
import com.syvero.forum.adapter.ForumMemberPreviewAdapter;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.contract.ForumInfoContract;
import com.syvero.forum.listener.ScrollViewListener;
import com.syvero.forum.presenter.ForumInfoPresenter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.forum.utils.StrUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.DragBubbleView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Until setPermissionView is called, the screen shows the visitor layout, which initView applies.
 * The apply row's visibility depends on both the permission type and the join mode.
 */
public class ForumInfoActivity extends BaseTitleActivity implements View.OnClickListener
        , ForumInfoContract.View, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Assigned in initDataFromFront and possibly again through setPresenter. Almost every handler
     * below dereferences it without a null check; onKeyDown is the only exception.
     */
    private ForumInfoContract.Presenter mPresenter;
    private View rootView;
    private String groupFeedId;
    private String visitFeedId;
    /**
     * Passed to setMaxEms on the location value so that a long address cannot widen the row past
     * that width.
     */
    private final int mLocationMaxEms = 30;
    private final String mDefaultApplyCount = "0";
    private final String mDefaultLevel = "1";
    /**
     * Member preview size for permission types "1" to "3". One invite entry is appended after
     * these, so the grid shows at most five cells.
     */
    private final int mDefaultMemberCount = 4;
    /**
     * Member preview size for any other permission type. No invite entry is added, so the grid
     * also shows at most five cells.
     */
    private final int mAnonymounsMemberCount = 5;
    private MultiLineView multiLineView;
    private ForumViewModuleRouter mViewRouter;

    private CardLevelView clvLevel;
    private RelativeLayout rlForumInfo;
    private ShapeImageView ivHeadImage;
    private TextView tvForumName;
    private TextView tvForumSubtitle;
    private TextView tvForumLevel;
    private RelativeLayout rlMemberCount;
    private TextView tvMemberCount;
    private RelativeLayout rlMemberList;
    private GridView gvMemberList;
    private ForumMemberPreviewAdapter mMemberAdapter;
    private LinearLayout layoutApply;
    private DragBubbleView tvApplyCount;
    private RelativeLayout rlJoinMode;
    private TextView tvJoinMode;
    private RelativeLayout rlLocation;
    private TextView tvLocation;
    private RelativeLayout rlLevel;
    private LinearLayout layoutGroupChat;
    private LinearLayout layoutTopicClassify;
    private TextView tvEdit;
    private ImageView ivEditArrow;
    private ImageView ivMemberArrow;
    private ImageView ivJoinModeArrow;
    private ImageView ivLocationArrow;

    private CustomScrollView scrollView;
    private LinearLayout layoutLink;
    private LinearLayout layoutApp;
    private NoScrollListView lvLink;
    private NoScrollListView lvApp;
    private ForumInfoPluginAdapter appAdapter;
    private ForumInfoPluginAdapter linkAdapter;

    private TextView tvQuit;

    /**
     * Reads the extras before any presenter call. If the intent or its extras are missing, it
     * returns early and leaves mPresenter and mViewRouter unset, and the later calls that use them
     * depend on these being set here.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        visitFeedId = getIntent().getExtras().getString("visitFeedId");
        groupFeedId = getIntent().getExtras().getString("beVisitFeedId");
        String fromWhere = getIntent().getExtras().getString("open_group_setting_for_h5");
        // The presenter comes from the utility keyed by ForumInfoPresenter.class with this
        // activity as the view. It is cast before the feed ids and the open-source extra are
        // passed to it.
        mPresenter = (ForumInfoPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ForumInfoPresenter.class, this);
        mPresenter.setForumInfoData(visitFeedId, groupFeedId, fromWhere);
        mViewRouter = new ForumViewModuleRouter();
    }

    /**
     * The header back button and the vertical-dots icon both go through this activity. Back is
     * handed to the presenter, and the icon opens the share, collect and report sheet.
     */
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackPressed();
            }
        });
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });
        builder.setTitle(R.string.forum_info);
        return builder.build();
    }

    /**
     * The system back path, the header back button and KEYCODE_BACK in onKeyDown all call the
     * presenter's onBackPressed. The presenter, not this activity, decides whether to finish.
     */
    @Override
    public void onBackPressed() {
        mPresenter.onBackPressed();
    }

    /**
     * Starts the three loads whose results arrive through the show and set callbacks. It relies on
     * mPresenter having been set in initDataFromFront.
     */
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getForumInfoData();
        mPresenter.getForumLevel();
        mPresenter.getCollectData();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    /**
     * Inflates the layout and caches each row. Several rows reuse one shared item layout, so every
     * label and value is looked up inside its own row container rather than across the whole view.
     */
    private View initView() {
        View mView = View.inflate(this, R.layout.activity_forum_info, null);
        mView.setVerticalScrollBarEnabled(false);

        scrollView = ViewHolder.get(mView, R.id.sv_view);
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {

            }

            @Override
            public void onScrolledToBottom() {

            }

            @Override
            public void onScrolledToTop() {

            }
        });
        rlForumInfo = ViewHolder.get(mView, R.id.layout_forum_item_info);
        ivHeadImage = ViewHolder.get(mView, R.id.iv_head_logo);
        tvForumName = ViewHolder.get(mView, R.id.tv_forum_name);
        clvLevel = ViewHolder.get(mView, R.id.clv_level);
        tvEdit = ViewHolder.get(mView, R.id.tv_edit);
        ivEditArrow = ViewHolder.get(mView, R.id.iv_edit_arrow);
        tvForumSubtitle = ViewHolder.get(mView, R.id.tv_forum_subtitle);
        rlMemberCount = ViewHolder.get(mView, R.id.layout_forum_member_count);
        // The label and value ids exist inside each arrow row, so looking them up under
        // rlMemberCount picks this row's copies.
        TextView tvForumMember = ViewHolder.get(rlMemberCount, R.id.tv_arrow_name);
        tvMemberCount = ViewHolder.get(rlMemberCount, R.id.tv_arrow_value);
        tvForumMember.setText(R.string.frame_forum_member);
        rlMemberList = ViewHolder.get(mView, R.id.rl_member_list);
        gvMemberList = ViewHolder.get(mView, R.id.gv_member_list);
        ivMemberArrow = ViewHolder.get(mView, R.id.iv_member_arrow);
        ivMemberArrow.setVisibility(View.GONE);

        layoutApply = ViewHolder.get(mView, R.id.layout_forum_apply);
        TextView tvForumApply = ViewHolder.get(layoutApply, R.id.tv_arrow_name);
        TextView tvTextValue = ViewHolder.get(layoutApply, R.id.tv_arrow_value);
        tvForumApply.setText(R.string.forum_info_apply);
        // The apply row shows only the numeric badge, so the generic text value is hidden.
        tvTextValue.setVisibility(View.GONE);
        tvApplyCount = ViewHolder.get(layoutApply, R.id.tv_image_value);
        // Seeds the badge with "0". showApplyView can then parse the badge text before any count
        // has arrived from the presenter.
        tvApplyCount.setMsg(mDefaultApplyCount);
        tvApplyCount.setVisibility(View.GONE);

        rlJoinMode = ViewHolder.get(mView, R.id.layout_join_mode);
        TextView tvForumMode = ViewHolder.get(rlJoinMode, R.id.tv_arrow_name);
        tvForumMode.setText(R.string.forum_mode);
        tvJoinMode = ViewHolder.get(rlJoinMode, R.id.tv_arrow_value);
        ivJoinModeArrow = ViewHolder.get(rlJoinMode, R.id.tv_arrow_arrow);

        rlLocation = ViewHolder.get(mView, R.id.layout_location);
        TextView labelLocation = ViewHolder.get(rlLocation, R.id.tv_arrow_name);
        labelLocation.setText(R.string.forum_location_title);
        ivLocationArrow = ViewHolder.get(rlLocation, R.id.tv_arrow_arrow);
        tvLocation = ViewHolder.get(rlLocation, R.id.tv_arrow_value);
        tvLocation.setMaxEms(mLocationMaxEms);
        // Placeholder text that stays until setLocation supplies an address.
        tvLocation.setText(R.string.event_surround_location_hidden);

        rlLevel = ViewHolder.get(mView, R.id.layout_level);
        TextView labelLevel = ViewHolder.get(rlLevel, R.id.tv_arrow_name);
        labelLevel.setText(R.string.forum_level);
        tvForumLevel = ViewHolder.get(rlLevel, R.id.tv_arrow_value);
        // Both the header level badge and the level row start at "1", and showForumLevel
        // overwrites both together.
        tvForumLevel.setText(mDefaultLevel);
        clvLevel.setLevelText(mDefaultLevel);

        layoutGroupChat = ViewHolder.get(mView, R.id.layout_group_chat);
        TextView labelGroupChat = ViewHolder.get(layoutGroupChat, R.id.tv_arrow_name);
        labelGroupChat.setText(R.string.forum_add_group_chat);

        layoutTopicClassify = ViewHolder.get(mView, R.id.layout_topic_classify);
        TextView labelTopicClassify = ViewHolder.get(layoutTopicClassify, R.id.tv_arrow_name);
        labelTopicClassify.setText(R.string.forum_manage_topic_classify);

        tvQuit = ViewHolder.get(mView, R.id.tv_quit);

        layoutLink = (LinearLayout) mView.findViewById(R.id.layout_link);
        layoutApp = (LinearLayout) mView.findViewById(R.id.layout_app);
        lvLink = (NoScrollListView) mView.findViewById(R.id.lv_forum_link);
        lvLink.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvApp = (NoScrollListView) mView.findViewById(R.id.lv_forum_app);
        lvApp.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Applies the most restrictive layout before any permission is known. Edit, quit, join
        // mode, apply, links and apps stay hidden until setPermissionView says otherwise.
        visitorView();
        rootView = mView;
        return rootView;
    }

    @Override
    public void setPresenter(ForumInfoContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Rows are registered with the shared onClick dispatcher. The two plugin lists route their
     * item taps and long presses to this activity, while the member grid gets its own listener
     * only when its adapter is first created in showForumMember.
     */
    @Override
    public void setViewListener() {
        super.setViewListener();
        rlForumInfo.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        rlMemberCount.setOnClickListener(this);
        rlMemberList.setOnClickListener(this);
        layoutApply.setOnClickListener(this);
        rlJoinMode.setOnClickListener(this);
        rlLocation.setOnClickListener(this);
        rlLevel.setOnClickListener(this);
        layoutGroupChat.setOnClickListener(this);
        layoutTopicClassify.setOnClickListener(this);
        lvLink.setOnItemClickListener(this);
        lvApp.setOnItemClickListener(this);
        lvApp.setOnItemLongClickListener(this);
        lvLink.setOnItemLongClickListener(this);
        tvQuit.setOnClickListener(this);
    }

    /**
     * Dispatches by view id to one presenter action per row. The quit button is handled locally
     * because its dialog depends on the permission type.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_forum_item_info || id == R.id.tv_edit) {
            mPresenter.onEditInfo();
        } else if (id == R.id.layout_forum_member_count || id == R.id.gv_member_list) {
            mPresenter.onMemberList();
        } else if (id == R.id.layout_forum_apply) {
            mPresenter.onApplyList();
        } else if (id == R.id.layout_join_mode) {
            mPresenter.onJoinMode();
        } else if (id == R.id.layout_location) {
            mPresenter.onLocation();
        } else if (id == R.id.layout_level) {
            mPresenter.onLevel();
        } else if (id == R.id.layout_group_chat) {
            mPresenter.onGroupChat();
        } else if (id == R.id.layout_topic_classify) {
            mPresenter.onTopicClassify();
        } else if (id == R.id.tv_quit) {
            showQuitDialog();
        }

    }

    /**
     * Maps the permission code to a layout. "1" gives the fullest set of rows, with edit, join
     * mode and location arrows. "2" drops join mode, topic classify and edit. "3" keeps only the
     * member list and quit. Any other value, including null, falls to the visitor layout.
     */
    @Override
    public void setPermissionView(String permissionType) {
        if ("1".equals(permissionType)) {
            showModeratorView();
        } else if ("2".equals(permissionType)) {
            showManagerView();
        } else if ("3".equals(permissionType)) {
            showMemberView();
        } else {
            visitorView();
        }
    }

    /**
     * Re-applies apply-row visibility from the count already shown in the badge. This lets a
     * permission or join-mode change take effect without a new count.
     */
    @Override
    public void showApplyView(String permissionType, String joinMode) {
        // Reads the badge text that was last set by showApplyCount, or the "0" set in initView.
        String count = tvApplyCount.getMsg().toString();
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        // The badge text must be empty or a decimal integer for this parse.
        int num = Integer.parseInt(count);
        // Example: with a count of 3 and permission "2", the row and badge are shown. With a count
        // of 0, join mode "1" and permission "1", the row is shown but the badge is hidden.
        // Permission "3" hides the row in both cases.
        if (num > 0) {
            if ("1".equals(permissionType) ||
                    "2".equals(permissionType)) {
                layoutApply.setVisibility(View.VISIBLE);
                tvApplyCount.setVisibility(View.VISIBLE);
            } else {
                layoutApply.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals("1", joinMode) || TextUtils.equals("2", joinMode)) {
                if ("1".equals(permissionType) ||
                        "2".equals(permissionType)) {
                    layoutApply.setVisibility(View.VISIBLE);
                } else {
                    layoutApply.setVisibility(View.GONE);
                }
            } else {
                layoutApply.setVisibility(View.GONE);
            }
            tvApplyCount.setVisibility(View.GONE);
        }
    }

    /**
     * 显示群主视图
     */
    private void showModeratorView() {
        layoutApply.setVisibility(View.VISIBLE);
        rlMemberList.setVisibility(View.VISIBLE);
        rlJoinMode.setVisibility(View.VISIBLE);
        // The group chat row follows the presenter's isCommunicAble flag. showGroupChatView can
        // later toggle it alone.
        layoutGroupChat.setVisibility(mPresenter.isCommunicAble() ? View.VISIBLE : View.GONE);
        //自定义话题分类的开关
        if (isCustomTopicClassify()) {
            layoutTopicClassify.setVisibility(View.VISIBLE);
        } else {
            layoutTopicClassify.setVisibility(View.GONE);
        }
        layoutLink.setVisibility(View.VISIBLE);
        layoutApp.setVisibility(View.VISIBLE);

        tvQuit.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.VISIBLE);
        ivEditArrow.setVisibility(View.VISIBLE);
        ivJoinModeArrow.setVisibility(View.VISIBLE);
        ivLocationArrow.setVisibility(View.VISIBLE);
    }

    /**
     * 显示管理员视图
     */
    private void showManagerView() {
        layoutApply.setVisibility(View.VISIBLE);
        rlMemberList.setVisibility(View.VISIBLE);
        rlJoinMode.setVisibility(View.GONE);
        layoutGroupChat.setVisibility(mPresenter.isCommunicAble() ? View.VISIBLE : View.GONE);
        layoutTopicClassify.setVisibility(View.GONE);
        layoutLink.setVisibility(View.VISIBLE);
        layoutApp.setVisibility(View.VISIBLE);

        tvQuit.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
        ivEditArrow.setVisibility(View.GONE);
        ivJoinModeArrow.setVisibility(View.GONE);
        ivLocationArrow.setVisibility(View.GONE);
    }

    /**
     * 显示群成员视图
     */
    private void showMemberView() {
        layoutApply.setVisibility(View.GONE);
        rlMemberList.setVisibility(View.VISIBLE);
        rlJoinMode.setVisibility(View.GONE);
        layoutGroupChat.setVisibility(View.GONE);
        layoutTopicClassify.setVisibility(View.GONE);
        layoutLink.setVisibility(View.GONE);
        layoutApp.setVisibility(View.GONE);

        tvQuit.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
        ivEditArrow.setVisibility(View.GONE);
        ivJoinModeArrow.setVisibility(View.GONE);
        ivLocationArrow.setVisibility(View.GONE);
    }

    /**
     * 显示游客视图
     */
    private void visitorView() {
        layoutApply.setVisibility(View.GONE);
        rlMemberList.setVisibility(View.VISIBLE);
        rlJoinMode.setVisibility(View.GONE);
        layoutGroupChat.setVisibility(View.GONE);
        layoutTopicClassify.setVisibility(View.GONE);
        layoutLink.setVisibility(View.GONE);
        layoutApp.setVisibility(View.GONE);

        tvQuit.setVisibility(View.GONE);
        tvEdit.setVisibility(View.GONE);
        ivEditArrow.setVisibility(View.GONE);
        ivJoinModeArrow.setVisibility(View.GONE);
        ivLocationArrow.setVisibility(View.GONE);
    }

    /**
     * Passes the visited feed id, a fixed "5" and the URL to the feed module router, which loads
     * the image into the header view.
     */
    @Override
    public void showAvatar(String avatarUrl) {
        ForumFeedModuleRouter forumFeedModuleRouter = new ForumFeedModuleRouter();
        forumFeedModuleRouter.showAvatar(groupFeedId, "5",
                avatarUrl, ivHeadImage);
    }

    @Override
    public void showForumName(String name) {
        tvForumName.setText(name);
    }

    @Override
    public void showForumSubtitle(String subtitle) {
        tvForumSubtitle.setText(subtitle);
    }

    @Override
    public void showForumLevel(String level) {
        clvLevel.setLevelText(level);
        tvForumLevel.setText(level);
    }

    /**
     * The toast helpers below skip empty or null text, so the presenter can pass unchecked
     * messages.
     */
    @Override
    public void showToast(String toast) {
        if (!TextUtils.isEmpty(toast)) {
            ToastUtil.showTextViewPrompt(getApplicationContext(), toast);
        }
    }

    @Override
    public void showErrorToast(String toast) {
        if (!TextUtils.isEmpty(toast)) {
            ToastUtil.showErrorToast(toast);
        }
    }

    @Override
    public void showOkToast(String toast) {
        if (!TextUtils.isEmpty(toast)) {
            ToastUtil.showOkToast(toast);
        }
    }

    /**
     * Consumes KEYCODE_BACK even when the presenter is null, so the default back handling never
     * runs from this key. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mPresenter != null) {
                    mPresenter.onBackPressed();
                }
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void showMemberCount(int count) {
        tvMemberCount.setText(StrUtils.convertNumber(this, count));
    }

    /**
     * Stores the new count in the badge first, so that later showApplyView calls see it. It then
     * applies the same visibility rules as showApplyView, treating an empty or null count as 0.
     */
    @Override
    public void showApplyCount(String permissionType, String joinMode, String count) {
        tvApplyCount.setMsg(count);
        int num = Integer.parseInt(TextUtils.isEmpty(count) ? "0" : count);
        if (num > 0) {
            if ("1".equals(permissionType) ||
                    "2".equals(permissionType)) {
                layoutApply.setVisibility(View.VISIBLE);
                tvApplyCount.setVisibility(View.VISIBLE);
            } else {
                layoutApply.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals("1", joinMode) || TextUtils.equals("2", joinMode)) {
                if ("1".equals(permissionType) ||
                        "2".equals(permissionType)) {
                    layoutApply.setVisibility(View.VISIBLE);
                } else {
                    layoutApply.setVisibility(View.GONE);
                }
            } else {
                layoutApply.setVisibility(View.GONE);
            }
            tvApplyCount.setVisibility(View.GONE);
        }
    }

    /**
     * Item taps in the member grid pass the adapter view and position to the presenter. This
     * includes the trailing invite cell, which sits at the last position.
     */
    AdapterView.OnItemClickListener onMemberItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            mPresenter.onMemberItem(adapterView, position);
        }
    };

    /**
     * Shapes the member preview before display. Null or empty input becomes an empty list with no
     * invite entry.
     */
    @Override
    public void setForumMember(String permissionType, List<ParticipantMemberBean> feedList) {
        if (feedList != null && feedList.size() > 0) {
            if ("1".equals(permissionType)
                    || "2".equals(permissionType)
                    || "3".equals(permissionType)) {
                // Example for permission "3": 7 members are cut to the first 4, then the invite
                // entry is added, giving 5 cells. With 2 members, nothing is cut and the result is
                // 3 cells.
                if (feedList.size() > mDefaultMemberCount) {
                    feedList = feedList.subList(0, mDefaultMemberCount);
                }
                // trailing "invite" entry
                ParticipantMemberBean lastMember = new ParticipantMemberBean();
                // The "-1" avatar and card id mark this entry apart from real members; the
                // nickname comes from a string resource.
                lastMember.setAvatar("-1");
                lastMember.setCardId("-1");
                lastMember.setNickname(getResources().getString(R.string.forum_invite));
                // When the list was not cut, this adds to the list the caller passed in; when it
                // was cut, it adds through the subList view into that list. The list must
                // therefore support add.
                feedList.add(lastMember);
            } else {
                // For other permission types the list is capped at 5 with no invite entry.
                // Example: 7 members give 5 cells, and 3 members give all 3.
                if (feedList.size() >= mAnonymounsMemberCount) {
                    feedList = feedList.subList(0, mAnonymounsMemberCount);
                } else {
                    feedList = feedList.subList(0, feedList.size());
                }
            }
        } else {
            feedList = new ArrayList<>();
        }

        showForumMember(feedList);
    }

    /**
     * The first call creates the adapter and attaches the item listener. Later calls only refresh
     * the data, so the listener is attached once.
     */
    @Override
    public void showForumMember(List<ParticipantMemberBean> feedList) {
        if (mMemberAdapter == null) {
            mMemberAdapter = new ForumMemberPreviewAdapter(getContext(), feedList);
            gvMemberList.setAdapter(mMemberAdapter);
            gvMemberList.setOnItemClickListener(onMemberItemClickListener);
        } else {
            mMemberAdapter.refreshData(feedList);
        }

    }

    @Override
    public void setJoinModel(String joinModel) {
        tvJoinMode.setText(joinModel);
    }

    @Override
    public void setLocation(String address) {
        tvLocation.setText(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Long press offers deletion only for real plugin entries. A null item, an empty app id or the
     * id "-1" returns false and leaves the event unconsumed.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        TNPGetListRegisterAppOutput deleteBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        if (deleteBean == null ||
                TextUtils.isEmpty(String.valueOf(deleteBean.getAppId()))
                || TextUtils.equals(String.valueOf(deleteBean.getAppId()), "-1")) {
            return false;
        } else {
            // Both lists use this listener, so the list id picks the delete type and dialog title.
            // Type 17 is used for links and 18 for apps, and showDeleteDialog switches on these
            // same two values.
            int parentId = parent.getId();
            if (parentId == R.id.lv_forum_link) {
                showDeleteDialog(parent, position, 17,
                        getString(R.string.forum_setting_delete_link_title));
                return true;
            } else if (parentId == R.id.lv_forum_app) {
                showDeleteDialog(parent, position, 18,
                        getString(R.string.forum_setting_delete_app_title));
                return true;
            }
            return false;
        }
    }

    /**
     * Opens a two-button confirm dialog through the router. Only a result of 1 runs the delete for
     * the given type, passing along the list and position captured at long-press time.
     */
    private void showDeleteDialog(final AdapterView<?> parent, final int position, final int type, String title) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("context", this);
        map.put("message", title);
        map.put("btnLeftContent", getContext().getString(R.string.cancel));
        map.put("btnRightContent", getContext().getString(R.string.confirm));
        AndroidRouter.open("toon", "viewProvider",
                "/dialogUtils", map).call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result == 1) {
                    switch (type) {
                        case 17:
                            mPresenter.deleteForumLink(parent, position);
                            break;
                        case 18:
                            mPresenter.deleteForumApp(parent, position);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Taps in the link and app lists go to separate presenter handlers with the list and position,
     * and the presenter reads the item itself.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();
        if (parentId == R.id.lv_forum_link) {
            mPresenter.dealLinkData(parent, position);
        } else if (parentId == R.id.lv_forum_app) {
            mPresenter.dealAppData(parent, position);
        }
    }

    /**
     * 自定义话题分类的开关
     */
    public boolean isCustomTopicClassify() {
        return true;
    }

    /**
     * Each call builds a new adapter and replaces the old one, and the same applies to the link
     * list below. Long press casts items from these adapters to TNPGetListRegisterAppOutput.
     */
    @Override
    public void showAppData(ArrayList<TNPGetListRegisterAppOutput> appBean) {
        appAdapter = new ForumInfoPluginAdapter(this, appBean);
        lvApp.setAdapter(appAdapter);
    }

    @Override
    public void showLinkData(ArrayList<TNPGetListRegisterAppOutput> linkBean) {
        linkAdapter = new ForumInfoPluginAdapter(this, linkBean);
        lvLink.setAdapter(linkAdapter);
    }

    /**
     * Permission "1" gets a two-choice sheet. Choice 0 calls onChange, and choice 1 opens a second
     * confirmation that calls onRemove on a result of 1. Every other permission gets a single
     * confirmation that calls onQuit on a result of 1.
     */
    public void showQuitDialog() {
        if ("1".equals(mPresenter.getPermissionType())) {
            List<String> list = new ArrayList<>();
            list.add(getResources().getString(R.string.forum_change_text));
            list.add(getResources().getString(R.string.forum_quit_text));

            List<Integer> colors = new ArrayList<>();
            colors.add(getResources().getColor(R.color.search_result_color));
            colors.add(getResources().getColor(R.color.search_result_color));
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("context", this);
            map.put("list", list);
            map.put("colors", colors);
            map.put("position", 1);
            map.put("isNotCancel", false);
            mViewRouter.dialogOperate(map).call(new Resolve() {
                @Override
                public void call(Object result) {
                    // The sheet reports the index of the tapped entry in list, so 0 and 1 follow
                    // the order of the two add calls above.
                    int btnIndex = (int) result;
                    if (btnIndex == 0) {
                        mPresenter.onChange();
                    } else if (btnIndex == 1) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("context", ForumInfoActivity.this);
                        params.put("title", getResources().getString(R.string.forum_remove_ask_title));
                        params.put("message", getResources().getString(R.string.forum_quit_hint));
                        params.put("btnLeftContent", getResources().getString(R.string.forum_cancel));
                        params.put("btnRightContent", getResources().getString(R.string.forum_ok));
                        params.put("btnRightTextColor", getResources().getColor(R.color.c14));
                        mViewRouter.dialogUtils(params).call(new Resolve() {
                            @Override
                            public void call(Object result) {
                                if ((int) result == 1) {
                                    mPresenter.onRemove();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("context", ForumInfoActivity.this);
            params.put("message", getResources().getString(R.string.forum_quit_ask));
            params.put("btnLeftContent", getResources().getString(R.string.forum_cancel));
            params.put("btnRightContent", getResources().getString(R.string.forum_ok));
            params.put("btnRightTextColor", getResources().getColor(R.color.c14));

            mViewRouter.dialogUtils(params).call(new Resolve() {
                @Override
                public void call(Object result) {
                    if ((int) result == 1) {
                        mPresenter.onQuit();
                    }
                }
            });
        }
    }

    /**
     * Builds a three-entry sheet with share, collect or uncollect, and report. These map to result
     * indexes 0, 1 and 2, each with the same c12 colour.
     */
    public void showMoreDialog() {
        final List<String> textlist = new ArrayList<>();
        textlist.add(getResources().getString(R.string.forum_share));

        // The middle label depends on whether the presenter holds a collect id at the moment the
        // sheet opens.
        if (TextUtils.isEmpty(mPresenter.getCollectId())) {
            textlist.add(getResources().getString(R.string.collect_forum));
        } else {
            textlist.add(getResources().getString(R.string.cancel_collect));
        }


        textlist.add(getResources().getString(R.string.report));

        List<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.c12));
        colors.add(getResources().getColor(R.color.c12));
        colors.add(getResources().getColor(R.color.c12));
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("context", this);
        map.put("list", textlist);
        map.put("colors", colors);
        map.put("position", 1);
        map.put("isNotCancel", false);
        mViewRouter.dialogOperate(map).call(new Resolve() {
            @Override
            public void call(Object result) {
                int btnIndex = (int) result;
                if (btnIndex == 0) {
                    mPresenter.onShare();
                } else if (btnIndex == 1) {
                    // The collect id is checked again when the choice is made, so the action
                    // follows the current collect state rather than the label that was shown.
                    if (TextUtils.isEmpty(mPresenter.getCollectId())) {
                        mPresenter.onAddCollect();
                    } else {
                        mPresenter.onRemoveCollect();
                    }
                } else if (btnIndex == 2){
                    mPresenter.onReport();
                }
            }
        });
    }

    @Override
    public void showTextViewPromptShort(String text) {
        ToastUtil.showTextViewPromptShort(getContext(), text);
    }

    @Override
    public void showGroupChatView(boolean show) {
        layoutGroupChat.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Releases the presenter after the superclass teardown and clears the multiLineView field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
        multiLineView = null;
    }
}
