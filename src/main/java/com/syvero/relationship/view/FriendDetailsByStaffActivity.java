/*
 * Shows a friend's staff-card details. The "twoJumpInfo" extra from the launching intent supplies
 * both card ids and the common-friend ids, and initDataForActivity passes them to the presenter in
 * up to five requests. The presenter answers through the contract callbacks, and each callback
 * shows or hides its own section. The trends, honor and company sections share the lineNum
 * counter, so the outer divider lines disappear only after all three have reported empty. Clicks
 * on the rows and buttons send analytics events, open other modules through routers, or ask the
 * presenter to open the card relation.
 */
package com.syvero.relationship.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.relationship.R;
import com.syvero.relationship.adapter.RelationshipDynamicAdapter;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.bean.TrendsForRelationshipBean;
import com.syvero.relationship.config.RelationshipConfig;
import com.syvero.relationship.contract.FriendDetailsByStaffContract;
import com.syvero.relationship.mutual.OpenRelationshipAssist;
import com.syvero.relationship.presenter.FriendDetailsByStaffPresenter;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.router.MessageModuleRouter;
import com.syvero.relationship.router.TrendsModuleRouter;
import com.syvero.relationship.util.RelationshipToolUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.ToonButton;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友详情（标点）
 */
public class FriendDetailsByStaffActivity extends BaseTitleActivity implements FriendDetailsByStaffContract.View, View.OnClickListener, RippleView.OnRippleCompleteListener, AdapterView.OnItemClickListener {
    private FriendDetailsByStaffContract.Presenter mPresenter;
    private String friendFeedId;
    private String myFeedId;
    private ShapeImageView mShapeImage;
    private TextView name;
    private TextView section;
    private TextView number;
    private TextView company;
    private TextView honor;
    private LinearLayout llCommonFiend;
    private LinearLayout llCompany;
    private LinearLayout llHonor;
    private LinearLayout llExchange;
    private LinearLayout friendOperation;
    private TrendsModuleRouter trendsRouter;
    private ToonButton exchangeCard;
    private ToonButton tvCommunicate;
    private FriendTwoJumpInfo mJumpInfo;
    private List<String> feedIds;
    private RelativeLayout rlCommon;
    private RippleView rvEnter;
    private View mView;
    /**
     * Counts sections reported empty among trends, honor and company. Each empty report adds one,
     * and a null staff card adds two, one for honor and one for company. When the count reaches 3,
     * lineFirst and lineLast are hidden. Nothing in this class resets it, so a section shown later
     * brings the lines back but leaves the count unchanged.
     */
    private int lineNum = 0;
    private RelativeLayout rlTends;
    private View lineFirst, lineCompany, lineLast;
    /**
     * Join type for which setJoinTypeShow shows the friend operation row instead of the exchange
     * area.
     */
    private final int MODE_OPEN = 1;
    private RelationshipDynamicAdapter dyamicAdapter;
    private NoScrollGridView circle_gridview;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setTitle(getString(R.string.relationship_friend_details));
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The router and presenter are created here, so the request and click handlers depend on
        // this method having run first.
        trendsRouter = new TrendsModuleRouter();
        mPresenter = new FriendDetailsByStaffPresenter(this);

        mView = View.inflate(this, R.layout.activity_details_staff, null);

        mShapeImage = (ShapeImageView) mView.findViewById(R.id.lv_activity_include_feed_card_avatar);
        name = (TextView) mView.findViewById(R.id.tv_activity_include_feed_card_name);
        section = (TextView) mView.findViewById(R.id.tv_activity_include_feed_card_subtitle);

        number = (TextView) mView.findViewById(R.id.tv_number);
        // Styles the common-friend count through RelationshipToolUtil, using the given keys, with
        // c9 and DEF_TEXT_FONT_14 as the defaults.
        RelationshipToolUtil.changeUIColor(number, "13_0_text_color", R.color.c9);
        RelationshipToolUtil.changeUIFont(number, "13_0_text_font", RelationshipConfig.DEF_TEXT_FONT_14);

        company = (TextView) mView.findViewById(R.id.tv_company);
        honor = (TextView) mView.findViewById(R.id.tv_honor);
        exchangeCard = (ToonButton) mView.findViewById(R.id.tv_exchange_card);
        tvCommunicate = (ToonButton) mView.findViewById(R.id.tv_communicate);
        llCommonFiend = (LinearLayout) mView.findViewById(R.id.ll_common_fiend);
        llHonor = (LinearLayout) mView.findViewById(R.id.ll_honor);
        llCompany = (LinearLayout) mView.findViewById(R.id.ll_company);
        llExchange = (LinearLayout) mView.findViewById(R.id.ll_exchange);
        friendOperation = (LinearLayout) mView.findViewById(R.id.friend_operation);
        lineFirst = mView.findViewById(R.id.line_first);
        lineCompany = mView.findViewById(R.id.line_company);
        lineLast = mView.findViewById(R.id.line_last);

        //标点-动态 grideview
        circle_gridview = (NoScrollGridView) mView.findViewById(R.id.circle_grid_view);
        // Tapping any grid cell opens the same personal trends list as tapping the trends row; see
        // onItemClick.
        circle_gridview.setOnItemClickListener(this);
        rlTends = (RelativeLayout) mView.findViewById(R.id.rl_tends);
        dyamicAdapter = new RelationshipDynamicAdapter(FriendDetailsByStaffActivity.this);
        circle_gridview.setAdapter(dyamicAdapter);

        rlCommon = (RelativeLayout) mView.findViewById(R.id.rl_common);

        rvEnter = (RippleView) mView.findViewById(R.id.rv_enter);
        rvEnter.setRippleColor(R.color.c12);
        rvEnter.setEnabled(true);
        rvEnter.setRippleDuration(400);
        rvEnter.setBackgroundResource(R.drawable.btn_exchange_card_blue);
        // The enter button is handled in onComplete after its 400 ms ripple ends, not in onClick.
        rvEnter.setOnRippleCompleteListener(this);

        // mJumpInfo is set only by initDataFromFront. If it is still null here, the common-friend
        // count and the avatar stay unset.
        if (null != mJumpInfo) {
            number.setText(mJumpInfo.getCoFriendsNum() + getString(R.string.common_friend));
            String cardType = new FeedModuleRouter().getCardType(mJumpInfo.getFeedId());
            new FeedModuleRouter().showAvatar(mJumpInfo.getFeedId(), cardType, mJumpInfo.getAvatarId(), mShapeImage);

        }
        exchangeCard.setStyle2();
        tvCommunicate.setStyle1();
        ToonButton enter = (ToonButton) mView.findViewById(R.id.tv_enter);
        enter.setStyle3();

        return mView;
    }


    /**
     * Reads the FriendTwoJumpInfo extra "twoJumpInfo". Without it, both card ids and the
     * common-friend list stay null and are passed to the presenter as null.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (null != getIntent() && null != getIntent().getExtras()) {
            mJumpInfo = (FriendTwoJumpInfo) getIntent().getSerializableExtra("twoJumpInfo");
            if (null != mJumpInfo) {
                myFeedId = mJumpInfo.getCardId();
                friendFeedId = mJumpInfo.getTwoJumpFriendCardId();
                feedIds = mJumpInfo.getCoFriends();
            }
        }
    }

    @Override
    public void initDataForActivity() {
        mPresenter.getJoinType(friendFeedId);
        mPresenter.getFriendData(feedIds);
        // Trends are requested only when the "compatible_trends" flag is true, which is its
        // default. Otherwise this method never asks for them, and the trends row keeps the
        // visibility set in the layout.
        if(ToonConfigs.getInstance().getBoolean("compatible_trends",true)) {
            mPresenter.getTendsData(myFeedId, friendFeedId);
        }
        mPresenter.getCommunicateStatus(myFeedId);
        mPresenter.getStaffData(friendFeedId);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rlTends.setOnClickListener(this);
        rlCommon.setOnClickListener(this);
        exchangeCard.setOnClickListener(this);
        tvCommunicate.setOnClickListener(this);
    }

    /**
     * 设置动态展示
     */
    @Override
    public void setTrendsData(TrendsForRelationshipBean data) {
        // A null bean changes nothing. A non-empty list shows the row and both outer lines. An
        // empty or null list hides the row and counts it as one empty section.
        if (null != data) {
            //绑定数据
            List<String> listData = data.getList();
            if (null != listData && listData.size() > 0) {
                rlTends.setVisibility(View.VISIBLE);
                lineFirst.setVisibility(View.VISIBLE);
                lineLast.setVisibility(View.VISIBLE);
                // The cast requires the presenter to deliver an ArrayList; any other List type
                // throws ClassCastException.
                dyamicAdapter.setList((ArrayList<String>) listData);
            } else {
                rlTends.setVisibility(View.GONE);
                lineNum++;
                // Example: trends empty (1), honor empty (2), company missing (3). Only the third
                // report hides the lines, whichever order the three arrive in.
                if (lineNum == 3) {
                    lineFirst.setVisibility(View.GONE);
                    lineLast.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void setJoinTypeShow(int type) {
        // Any type other than MODE_OPEN (1) shows the exchange row and the enter button and hides
        // friendOperation. Type 1 does the reverse.
        if (MODE_OPEN != type) {
            friendOperation.setVisibility(View.GONE);
            llExchange.setVisibility(View.VISIBLE);
            rvEnter.setVisibility(View.VISIBLE);
        } else {
            friendOperation.setVisibility(View.VISIBLE);
            llExchange.setVisibility(View.GONE);
            rvEnter.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示通信按钮
     */
    @Override
    public void showCommunicate(boolean isVisible) {
        if (null != tvCommunicate) {
            tvCommunicate.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        // When the communicate button is hidden, the exchange button's right margin is set to zero
        // so no spacing is left beside it. The cast requires the button to sit in a LinearLayout.
        if (null != exchangeCard && !isVisible) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) exchangeCard.getLayoutParams();
            params.rightMargin = 0;
            exchangeCard.setLayoutParams(params);
        }
    }

    /**
     * 我们共同的朋友数据
     */
    @Override
    public void showFriendData(List<TNPFeed> cardList) {
        // A null or empty list leaves any avatars already added in place. Otherwise the row is
        // cleared and rebuilt.
        if (null != cardList && cardList.size() != 0) {
            llCommonFiend.removeAllViews();
            if (null != cardList && cardList.size() > 0) {
                // Shows at most three avatars, and every one except the last gets a negative right
                // margin so they overlap. Example: 5 cards gives max 3; indices 0 and 1 overlap,
                // and index 2 sits flush.
                int max = 3;
                if (cardList.size() < max) {
                    max = cardList.size();
                }
                for (int i = 0; i < max; i++) {
                    if (i == max - 1) {
                        addTagView(cardList.get(i), llCommonFiend, false);
                    } else {
                        addTagView(cardList.get(i), llCommonFiend, true);
                    }
                }

            }
        }
    }


    /**
     * 标点数据根据荣誉
     */
    @Override
    public void showStaffData(StaffCardEntity staffBean) {
        if (null != staffBean) {
            //荣誉
            if (TextUtils.isEmpty(staffBean.getHonor())) {
                llHonor.setVisibility(View.GONE);
                lineNum++;
                if (lineNum == 3) {
                    lineFirst.setVisibility(View.GONE);
                    lineLast.setVisibility(View.GONE);
                }
            } else {
                llHonor.setVisibility(View.VISIBLE);
                lineFirst.setVisibility(View.VISIBLE);
                lineLast.setVisibility(View.VISIBLE);
                honor.setText(staffBean.getHonor());
            }
            // A company id of 0 skips the organization request and calls showOrgNameData(null)
            // directly, which counts the company section as empty.
            if (0 != staffBean.getComId()) {
                mPresenter.getOrgNameData(staffBean.getComId() + "");
            } else {
                showOrgNameData(null);
            }
            //显示名称
            if (!TextUtils.isEmpty(staffBean.getName())) {
                String str = staffBean.getName();
                name.setText(str);
            }
            if (!TextUtils.isEmpty(staffBean.getDepartment())) {
                section.setText(staffBean.getDepartment());
            } else {
                section.setVisibility(View.GONE);
            }
        } else {
            // A null staff card hides the honor row and the company line together and adds two to
            // lineNum, because showOrgNameData is never reached on this path. Example: after empty
            // trends (1), this brings the count to 3 and hides the outer lines.
            llHonor.setVisibility(View.GONE);
            lineCompany.setVisibility(View.GONE);
            lineNum++;
            lineNum++;
            if (lineNum == 3) {
                lineFirst.setVisibility(View.GONE);
                lineLast.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showOrgNameData(OrgCardEntity orgBean) {
        // A missing organization, or one with an empty display name, hides the company row and
        // counts as one empty section.
        if (null != orgBean && !TextUtils.isEmpty(orgBean.getDisplayName())) {
            llCompany.setVisibility(View.VISIBLE);
            lineCompany.setVisibility(View.VISIBLE);
            lineFirst.setVisibility(View.VISIBLE);
            lineLast.setVisibility(View.VISIBLE);
            company.setText(orgBean.getDisplayName());
        } else {
            llCompany.setVisibility(View.GONE);
            lineCompany.setVisibility(View.GONE);
            lineNum++;
            if (lineNum == 3) {
                lineFirst.setVisibility(View.GONE);
                lineLast.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Adds one square avatar, sized by dimen_25 with a 1 dp border, whose card type comes from the
     * feed id and tag. A null feed adds nothing, so the row can hold fewer than max avatars.
     */
    private void addTagView(TNPFeed feed, LinearLayout labelLayout, boolean isSetRightMargin) {
        if (null != feed) {
            ShapeImageView mImageView = new ShapeImageView(this);

            mImageView.setFrameStrokeWidth(ScreenUtil.dp2px(1f));
            mImageView.setBorderColor(getResources().getColor(R.color.c20));
            String cardType = new FeedModuleRouter().getCardType(feed.getFeedId(), feed.getTag());
            new FeedModuleRouter().showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), mImageView);
            int widthSize = getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_25);
            int heightSize = getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_25);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(widthSize, heightSize);
            if (isSetRightMargin) {
                // The -5 dp margin pulls the next avatar over this one.
                param.rightMargin = ScreenUtil.dp2px(-5f);
            }
            labelLayout.addView(mImageView, param);

        }
    }


    /**
     * The presenter is built directly in onCreateContentView, so the one passed here is not
     * stored.
     */
    @Override
    public void setPresenter(FriendDetailsByStaffContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // The common-friend and exchange clicks need mJumpInfo for the analytics payload and do
        // nothing without it. A JSONException while filling the payload is only printed, and the
        // event is still tracked.
        if (v.getId() == R.id.rl_common && null != mJumpInfo) {
            //添加神策点击打点
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("friend_feed_id", mJumpInfo.getTwoJumpFriendCardId());
                jsonObject.put("friend_nick_name", mJumpInfo.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("ANewMKDCommonFriend", jsonObject);

            new OpenRelationshipAssist().openCommonFriend(FriendDetailsByStaffActivity.this, mJumpInfo);
        } else if (v.getId() == R.id.rl_tends) {
            //动态点击
            if (null != trendsRouter) {
                trendsRouter.goToPersonalTrendsList(myFeedId, friendFeedId, FriendDetailsByStaffActivity.this, 0);
            }
        } else if (v.getId() == R.id.tv_exchange_card && null != mJumpInfo) {
            //添加神策点击打点
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("friend_feed_id", mJumpInfo.getTwoJumpFriendCardId());
                jsonObject.put("friend_nick_name", mJumpInfo.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("ANewMKDECard",jsonObject);

            // Asks the presenter to open the card relation between my card and the friend's card.
            mPresenter.openRelationOfCard(myFeedId, friendFeedId);
        } else if (v.getId() == R.id.tv_communicate) {
            // Chat opens only when both card ids are non-empty. mView was inflated with this
            // activity, so its context casts to Activity.
            if (!TextUtils.isEmpty(myFeedId) && !TextUtils.isEmpty(friendFeedId)) {
                new MessageModuleRouter().openChatActivity((Activity) mView.getContext(), myFeedId, friendFeedId);
            }
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.circle_grid_view) {
            //跳转到个人模块动态列表
            if (null != trendsRouter) {
                trendsRouter.goToPersonalTrendsList(myFeedId, friendFeedId, FriendDetailsByStaffActivity.this, 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 2 closes this screen and hands result code 1 back to its
        // caller.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(1);
            finish();
        }
    }


    @Override
    public void onComplete(RippleView rippleView) {
        // Completing the rv_enter ripple repeats the exchange-card click: the same "ANewMKDECard"
        // event and the same openRelationOfCard call.
        int i = rippleView.getId();
        if (i == R.id.rv_enter && null != mJumpInfo) {
            //添加神策点击打点
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("friend_feed_id", mJumpInfo.getTwoJumpFriendCardId());
                jsonObject.put("friend_nick_name", mJumpInfo.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("ANewMKDECard",jsonObject);

            mPresenter.openRelationOfCard(myFeedId, friendFeedId);

        }
    }
}
