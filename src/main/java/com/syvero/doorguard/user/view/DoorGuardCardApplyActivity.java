/*
 * Collects an access-card application for a community. The screen shows the applicant's card
 * (feed), name, phone and community, plus a list of chosen tactics with card counts, and sends
 * them through the presenter. The community id and name come from a JSON string in the
 * INTENT_KEY_DATA extra and the starting card from INTENT_KEY_FEED; setFeedInfo and getFeedId read
 * that card without a null check. onClick records a request code before the presenter opens a
 * picker, and onActivityResult replaces either the card or the whole tactics list. chooseData is
 * the one list shared by the adapter, the delete dialog, getViewFormInfo and checkCard, which
 * enables submit only while the list is non-empty.
 */
package com.syvero.doorguard.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.adapter.DoorGuardTacticsMultiListAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardApplyMultiInput;
import com.syvero.doorguard.user.configs.DoorGuardCustomConfig;
import com.syvero.doorguard.user.contract.DoorGuardCardApplyFormActivityContract;
import com.syvero.doorguard.user.presenter.DoorGuardCardApplyFormActivityPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.feed.Feed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 小区门禁的申请页面
 */
public class DoorGuardCardApplyActivity extends BaseTitleActivity implements View.OnClickListener, DoorGuardCardApplyFormActivityContract.View {
    /**
     * Assigned only in setPresenter, and the presenter built in onCreateContentView is not kept
     * here, so every click that calls mPresenter depends on setPresenter having been called with
     * it.
     */
    private DoorGuardCardApplyFormActivityContract.Presenter mPresenter;

    private View rl_card_apply_feed_info;
    private ShapeImageView siv_card_apply_feed_avatar;
    private TextView tv_card_apply_feed_title;
    private TextView tv_card_apply_feed_subtitle;
    private EditTextWithDel et_card_apply_user_name;
    private EditTextWithDel et_card_apply_user_phone;
    private View ll_card_apply_community;
    private TextView tv_card_apply_community_name;
    private NoScrollListView nslvCardApplyList;
    private Button btn_card_apply_submit;
    private String communityId;
    private String communityName;
    private View mView;
    private Feed mFeed;


    /**
     * The tactics chosen for the application, replaced wholesale by a code-103 result and shrunk
     * by the delete dialog. The adapter is built on this same instance, so the list is changed in
     * place and never reassigned.
     */
    private List<TNPDoorGuardTacticsOutput> chooseData = new ArrayList<>();
    private DoorGuardTacticsMultiListAdapter mAdapter = null;
    /**
     * Created on the first long press and reused after that.
     */
    private MultiVerticLineDialog dialog = null;
    /**
     * Row index of the latest long press, -1 before any. The reused dialog reads it when an item
     * is tapped, so it acts on the newest press.
     */
    private int selectPosition = -1;
    /**
     * Code of the picker about to open, 101 for a card and 103 for tactics, exposed through
     * getRequestCode.
     */
    private int mRequestCode = -1;

    /**
     * 版本类型，从DoorGuardCustomConfig中读取；为1时不能切换Feed
     */
    private int versionType;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        DoorGuardCustomConfig config = new DoorGuardCustomConfig();
        versionType = config.getVersionType();

        String data = getIntent().getStringExtra(DGConstants.INTENT_KEY_DATA);

        // The extra is a JSON object read into a string map, and only its "community_id" and
        // "community_name" keys are used.
        HashMap<String, String> map = JsonConversionUtil.fromJson(data, HashMap.class);
        communityId = map.get("community_id");
        communityName = map.get("community_name");
        mFeed = (Feed) getIntent().getSerializableExtra(DGConstants.INTENT_KEY_FEED);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Logs an operation event each time the header is built.
        TNLLogger.OptInfoSubmit(DoorGuardCardApplyActivity.this.getApplicationContext(),
                "", "1", "YMJ0007",
                "", "", "4");
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.dg_apply_form);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the header reports RESULT_CANCELED to the caller before closing.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        new DoorGuardCardApplyFormActivityPresenter(this);

        mView = View.inflate(this, R.layout.activity_door_guard_card_apply, null);
        initView(mView);


        // Prefills the phone from the stored mobile number; setFeedInfo then fills the name with
        // the card title, so both fields start filled but stay editable.
        setPhoneNo(SharedPreferencesUtil.getInstance().getMobile() + "");
        setCommunityName(communityName);

        setFeedInfo();
        return mView;
    }


    @Override
    public void initView(View mView) {

        rl_card_apply_feed_info = mView.findViewById(R.id.rl_top_info_layout);
        siv_card_apply_feed_avatar = (ShapeImageView) mView.findViewById(R.id.siv_top_info_avatar);
        tv_card_apply_feed_title = (TextView) mView.findViewById(R.id.tv_top_info_title);
        tv_card_apply_feed_subtitle = (TextView) mView.findViewById(R.id.tv_top_info_subtitle);
        et_card_apply_user_name = (EditTextWithDel) mView.findViewById(R.id.et_card_apply_user_name);
        et_card_apply_user_phone = (EditTextWithDel) mView.findViewById(R.id.et_card_apply_user_phone);


        ll_card_apply_community = mView.findViewById(R.id.ll_card_apply_community);
        tv_card_apply_community_name = (TextView) mView.findViewById(R.id.tv_card_apply_community_name);

        nslvCardApplyList = (NoScrollListView) mView.findViewById(R.id.nslv_card_apply_list);
        mAdapter = new DoorGuardTacticsMultiListAdapter(this, chooseData);
        nslvCardApplyList.setAdapter(mAdapter);

        nslvCardApplyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteDialog(position);
                // Returning false leaves the long press unconsumed, so the list may still deliver
                // a normal item click afterwards.
                return false;
            }
        });
        btn_card_apply_submit = (Button) mView.findViewById(R.id.btn_card_apply_submit);
        // The submit button starts unselected and unclickable, because chooseData is still empty
        // here.
        checkCard();

        // With versionType 1 the arrow is hidden and the card row gets no click listener, so the
        // card from the intent cannot be changed.
        if (versionType == 1) {
            mView.findViewById(R.id.iv_top_info_more).setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.iv_top_info_more).setVisibility(View.VISIBLE);
            rl_card_apply_feed_info.setOnClickListener(this);
        }
        ll_card_apply_community.setOnClickListener(this);
        btn_card_apply_submit.setOnClickListener(this);
    }

    private void showDeleteDialog(int cardApplyPosition) {
        // Stored before the emptiness check; an empty list returns without showing the dialog.
        selectPosition = cardApplyPosition;
        if (chooseData == null || chooseData.size() <= 0) {
            return;
        }
        if (dialog == null) {
            dialog = new MultiVerticLineDialog(this);

            List<String> dataList = new ArrayList<>();
            dataList.add("删除");
            dataList.add("取消");

            // Item 0 deletes and item 1 cancels. The dialog always closes, and only delete removes
            // a row. For example, a long press on row 2 followed by delete calls
            // chooseData.remove(2), refreshes the list and lets checkCard disable submit if the
            // list is now empty.
            dialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    if (position == 0 && selectPosition != -1) {
                        chooseData.remove(selectPosition);
                        mAdapter.notifyDataSetChanged();
                        checkCard();
                    }
                }
            });
        }
        dialog.show();
    }

    @Override
    public void setPresenter(Object presenter) {
        this.mPresenter = (DoorGuardCardApplyFormActivityContract.Presenter) presenter;
    }

    @Override
    public void onClick(View v) {
        if (v == btn_card_apply_submit) {
            // Repeats the emptiness rule that checkCard enforces through clickability, so an empty
            // list never reaches submit.
            if (chooseData == null || chooseData.size() <= 0)
                return;
            mPresenter.submit();

        } else if (v == rl_card_apply_feed_info) {
            // The request code is set before the presenter opens the picker, so getRequestCode
            // already reports it.
            mRequestCode = 101;
            mPresenter.chooseFeedCard();

        } else if (v == ll_card_apply_community) {
            mRequestCode = 103;
            mPresenter.chooseCard();
        }
    }

    @Override
    public TNPDoorGuardCardApplyMultiInput getViewFormInfo() {
        // The request carries the name and phone as typed, the community from the intent and the
        // current card id.
        TNPDoorGuardCardApplyMultiInput innerInput = new TNPDoorGuardCardApplyMultiInput();
        innerInput.setName(et_card_apply_user_name.getText().toString());
        innerInput.setPhone(et_card_apply_user_phone.getText().toString());
        innerInput.setCommunityId(communityId);
        innerInput.setTargetFeedId(getFeedId());

        List<TNPDoorGuardCardApplyMultiInput.TacticsBean> tactics = new ArrayList<>();

        // Each chosen tactic becomes a TacticsBean with its tactic id and its card count as text;
        // a count of 3 is sent as "3". An empty chooseData gives an empty list.
        for (TNPDoorGuardTacticsOutput bean : chooseData) {
            TNPDoorGuardCardApplyMultiInput.TacticsBean tb = new TNPDoorGuardCardApplyMultiInput.TacticsBean();
            tb.setCardCount(String.valueOf(bean.getCardCount()));
            tb.setTacticId(bean.getTacticId());
            tactics.add(tb);
        }
        innerInput.setTactics(tactics);
        return innerInput;
    }

    @Override
    public String getFeedId() {
        // Dereferences mFeed directly, so a card must have come from the intent or from a picker.
        return mFeed.getFeedId();
    }

    @Override
    public String getCommunityId() {
        return communityId;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getRequestCode() {
        return mRequestCode;
    }

    @Override
    public List<TNPDoorGuardTacticsOutput> getChoosedData() {
        // Returns chooseData itself rather than a copy, so a caller that changes it changes this
        // screen's list.
        return chooseData;
    }

    public void setCommunityName(String communityName) {
        tv_card_apply_community_name.setText(communityName);
    }

    public void setFeedInfo() {
        MyLog.e("更新页面数据");
        tv_card_apply_feed_title.setText(mFeed.getTitle());
        tv_card_apply_feed_subtitle.setText(mFeed.getSubtitle());
        // Overwrites the name field with the card title each time a card is set.
        et_card_apply_user_name.setText(mFeed.getTitle());

        DGCommonProvider.showAvatar(mFeed.getFeedId(), "", mFeed.getAvatarId(), siv_card_apply_feed_avatar);
    }

    public void setPhoneNo(String phoneNo) {
        // Skips the update when the phone view has not been bound yet.
        if (phoneNo != null && et_card_apply_user_phone != null)
            et_card_apply_user_phone.setText(phoneNo);
    }


    public void checkCard() {
        // Sets both selected and clickable, so while nothing is chosen the submit button neither
        // looks ready nor reacts to taps.
        if (chooseData != null && chooseData.size() > 0) {
            btn_card_apply_submit.setSelected(true);
            btn_card_apply_submit.setClickable(true);
        } else {
            btn_card_apply_submit.setSelected(false);
            btn_card_apply_submit.setClickable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 101) {
                Serializable obj = data.getSerializableExtra(DGConstants.INTENT_KEY_FEED);
                if (obj != null) {
                    mFeed = (Feed) obj;
                    setFeedInfo();
                }
            } else if (requestCode == 103) {
                // Clears and refills the same list instance, so the adapter built on chooseData
                // sees the new tactics, which arrive as a JSON array under "beanS". The result
                // replaces the earlier choices instead of adding to them.
                chooseData.clear();
                List<TNPDoorGuardTacticsOutput> tmp = JsonConversionUtil.fromJsonList(
                        data.getStringExtra("beanS"), TNPDoorGuardTacticsOutput.class);
                chooseData.addAll(tmp);
                checkCard();
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
