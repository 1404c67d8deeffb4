/*
 * Shows a friend's card details reached through an organization, fed by a FriendTwoJumpInfo passed
 * under the intent extra "twoJumpInfo". initDataFromFront takes the caller's card id, the friend's
 * card id and the co-friend ids out of that object. initDataForActivity then fills the header from
 * it and asks the presenter for join type, common friends, organization fields, address and chat
 * status. The presenter answers through the show and set methods, which toggle rows and dividers,
 * with lineNum shared between showOrgData and showAddressData. Clicks and the ripple button send a
 * tracking event, then open common friends, a card exchange or a chat.
 */
package com.syvero.relationship.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.relationship.R;
import com.syvero.relationship.bean.CompanyDataEntity;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.config.RelationshipConfig;
import com.syvero.relationship.contract.FriendDetailsByOrgContract;
import com.syvero.relationship.mutual.OpenRelationshipAssist;
import com.syvero.relationship.presenter.FriendDetailsByOrgPresenter;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.router.MessageModuleRouter;
import com.syvero.relationship.util.RelationshipToolUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.ToonButton;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendDetailsByOrgActivity extends BaseTitleActivity implements FriendDetailsByOrgContract.View, View.OnClickListener, RippleView.OnRippleCompleteListener {
    private LinearLayout llCommonFiend;
    private ShapeImageView mShapeImage;
    private TextView name;
    private TextView subtitle;
    private TextView number;
    private TextView phone;
    private TextView email;
    private TextView address;
    private ToonButton exchangeCard;
    private ToonButton tvCommunicate;
    private RelativeLayout rlCommon;
    private LinearLayout friendOperation;
    private LinearLayout llPhone;
    private LinearLayout llEmail;
    private LinearLayout llAddress;
    private LinearLayout llExchange;
    private View lineFirst;
    private View linePhone;
    private View lineEmail;
    private View lineLast;
    /**
     * Count of contact rows (phone, email, address) hidden so far, added to by both showOrgData
     * and showAddressData in whichever order they are called; when it reaches 3 the outer dividers
     * lineFirst and lineLast are hidden too.
     */
    private int lineNum = 0;
    private View mView;
    private FriendDetailsByOrgContract.Presenter mPresenter;
    private List<String> feedIds;
    private String friendFeedId;
    private String myFeedId;
    private FriendTwoJumpInfo mJumpInfo;

    /**
     * Join type that shows friendOperation and hides both the exchange row and the ripple button;
     * see setJoinTypeShow.
     */
    private final int MODE_OPEN = 1;
    private RippleView rvEnter;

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
        // The presenter is built with this activity as its view, so its results come back through
        // the show and set callbacks below.
        mPresenter = new FriendDetailsByOrgPresenter(this);
        mView = View.inflate(this, R.layout.activity_details_org, null);
        mShapeImage = (ShapeImageView) mView.findViewById(R.id.lv_activity_include_feed_card_avatar);
        name = (TextView) mView.findViewById(R.id.tv_activity_include_feed_card_name);
        subtitle = (TextView) mView.findViewById(R.id.tv_activity_include_feed_card_subtitle);
        number = (TextView) mView.findViewById(R.id.tv_number);
        //共同好友
        RelationshipToolUtil.changeUIColor(number, "13_0_text_color", R.color.c9);
        RelationshipToolUtil.changeUIFont(number, "13_0_text_font", RelationshipConfig.DEF_TEXT_FONT_14);

        phone = (TextView) mView.findViewById(R.id.tv_phone);
        email = (TextView) mView.findViewById(R.id.tv_email);
        address = (TextView) mView.findViewById(R.id.tv_address);
        exchangeCard = (ToonButton) mView.findViewById(R.id.tv_exchange_card);
        tvCommunicate = (ToonButton) mView.findViewById(R.id.tv_communicate);
        rlCommon = (RelativeLayout) mView.findViewById(R.id.rl_common);
        friendOperation = (LinearLayout) mView.findViewById(R.id.friend_operation);
        llPhone = (LinearLayout) mView.findViewById(R.id.ll_phone);
        llEmail = (LinearLayout) mView.findViewById(R.id.ll_email);
        llAddress = (LinearLayout) mView.findViewById(R.id.ll_address);
        llExchange = (LinearLayout) mView.findViewById(R.id.ll_exchange);
        lineFirst = mView.findViewById(R.id.line_first);
        linePhone = mView.findViewById(R.id.line_phone);
        lineEmail = mView.findViewById(R.id.line_email);
        lineLast = mView.findViewById(R.id.line_last);

        llCommonFiend = (LinearLayout) mView.findViewById(R.id.ll_common_fiend);

        // rvEnter is a second way into the card exchange: its action runs in onComplete once the
        // 400 ms ripple finishes, not on the tap itself.
        rvEnter = (RippleView) mView.findViewById(R.id.rv_enter);
        rvEnter.setRippleColor(R.color.c12);
        rvEnter.setEnabled(true);
        rvEnter.setRippleDuration(400);

        rvEnter.setBackgroundResource(R.drawable.btn_exchange_card_blue);

        rvEnter.setOnRippleCompleteListener(this);

        // tvEnter only gets a style here and no click listener of its own.
        ToonButton tvEnter = (ToonButton) mView.findViewById(R.id.tv_enter);
        tvEnter.setStyle3();
        exchangeCard.setStyle2();
        tvCommunicate.setStyle1();

        return mView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // mJumpInfo and the feed ids stay null when the extra is absent; showView then returns
        // early, and the click handlers that need mJumpInfo do nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mJumpInfo = (FriendTwoJumpInfo) getIntent().getSerializableExtra("twoJumpInfo");
            if (mJumpInfo != null) {
                myFeedId = mJumpInfo.getCardId();
                friendFeedId = mJumpInfo.getTwoJumpFriendCardId();
                feedIds = mJumpInfo.getCoFriends();
            }

        }

    }

    /**
     * Relies on mJumpInfo and the three ids set in initDataFromFront; when the extra was missing
     * they are still null and are handed to the presenter as they are.
     */
    @Override
    public void initDataForActivity() {
        //基础信息
        showView();

        //加入类型
        mPresenter.getJoinType(friendFeedId);

        //共同好友
        mPresenter.getFriendData(feedIds);

        //公司名称及基本信息
        mPresenter.getOrgData(friendFeedId);

        //地址
        mPresenter.getAddressData(friendFeedId);

        //是否显示交流
        mPresenter.getCommunicateStatus(myFeedId, friendFeedId);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rlCommon.setOnClickListener(this);
        exchangeCard.setOnClickListener(this);
        tvCommunicate.setOnClickListener(this);
    }

    /**
     * 显示基础信息界面
     */
    private void showView() {
        if (mJumpInfo == null) {
            return;
        }
        name.setText(mJumpInfo.getTitle());
        if (!TextUtils.isEmpty(mJumpInfo.getSubtitle())) {
            subtitle.setText(mJumpInfo.getSubtitle());
        } else {
            subtitle.setVisibility(View.GONE);
        }
        // The card type is looked up first because showAvatar needs it along with the feed id and
        // avatar id.
        String cardType = new FeedModuleRouter().getCardType(mJumpInfo.getFeedId());
        new FeedModuleRouter().showAvatar(mJumpInfo.getFeedId(), cardType, mJumpInfo.getAvatarId(), mShapeImage);
        // The count is joined directly to the common_friend string with no separator, so a count
        // of 4 shows as "4" followed by that text.
        number.setText(mJumpInfo.getCoFriendsNum() + "" + getString(R.string.common_friend));
    }

    /**
     * 公共好友加载
     */
    @Override
    public void showFriendData(List<TNPFeed> cardList) {
        // Old avatars are cleared before the empty check, so a repeat call with an empty or null
        // list leaves the row blank.
        llCommonFiend.removeAllViews();
        if (cardList == null || cardList.size() <= 0) {
            return;
        }
        // At most three avatars are shown. Every one but the last gets a negative right margin so
        // they overlap: with five friends, items 0 and 1 get it and item 2 does not; with one
        // friend, that one is last and gets none.
        int showFriendNum = 3;
        showFriendNum = cardList.size() < 3 ? cardList.size() : showFriendNum;
        for (int i = 0; i < showFriendNum; i++) {
            if (i == showFriendNum - 1) {
                addTagView(cardList.get(i), llCommonFiend, false);
            } else {
                addTagView(cardList.get(i), llCommonFiend, true);
            }

        }
    }

    /**
     * 公司地址加载
     */
    @Override
    public void showAddressData(String mAddress) {
        // A missing address hides its row and counts one toward lineNum. A present address shows
        // both outer dividers again, even if an earlier callback had hidden them.
        if (TextUtils.isEmpty(mAddress)) {
            llAddress.setVisibility(View.GONE);
            lineNum++;
            if (lineNum == 3) {
                lineFirst.setVisibility(View.GONE);
                lineLast.setVisibility(View.GONE);
            }
        } else {
            llAddress.setVisibility(View.VISIBLE);
            lineFirst.setVisibility(View.VISIBLE);
            lineLast.setVisibility(View.VISIBLE);
            address.setText(mAddress);
        }
    }

    /**
     * 公司基本数据显示-fieldId = 58 -字段名称-电话，59-邮箱
     */
    @Override
    public void showOrgData(CompanyDataEntity<AttachFieldEntity> orgBean) {
        // A null or empty field list counts as two hidden rows, phone and email, at once. If the
        // address was already hidden, this brings lineNum to 3 and the outer dividers go too.
        if (orgBean == null || orgBean.getList() == null || orgBean.getList().size() <= 0) {
            lineNum++;
            lineNum++;
            llPhone.setVisibility(View.GONE);
            llEmail.setVisibility(View.GONE);
            linePhone.setVisibility(View.GONE);
            lineEmail.setVisibility(View.GONE);
            if (lineNum == 3) {
                lineFirst.setVisibility(View.GONE);
                lineLast.setVisibility(View.GONE);
            }
            return;
        }

        // Only entries with fieldId 58 (phone) and 59 (email) are used; others are skipped. An
        // empty value hides that row and counts toward lineNum like a missing address. A row the
        // list never mentions keeps the visibility it has in the layout.
        for (int i = 0; i < orgBean.getList().size(); i++) {
            if (orgBean.getList().get(i).getFieldId() == 58) {
                if (!TextUtils.isEmpty(orgBean.getList().get(i).getFieldValue())) {
                    llPhone.setVisibility(View.VISIBLE);
                    linePhone.setVisibility(View.VISIBLE);
                    lineFirst.setVisibility(View.VISIBLE);
                    lineLast.setVisibility(View.VISIBLE);
                    phone.setText(orgBean.getList().get(i).getFieldValue());
                } else {
                    lineNum++;
                    llPhone.setVisibility(View.GONE);
                    linePhone.setVisibility(View.GONE);
                    if (lineNum == 3) {
                        lineFirst.setVisibility(View.GONE);
                        lineLast.setVisibility(View.GONE);
                    }
                }
            } else if (orgBean.getList().get(i).getFieldId() == 59) {
                if (!TextUtils.isEmpty(orgBean.getList().get(i).getFieldValue())) {
                    llEmail.setVisibility(View.VISIBLE);
                    lineEmail.setVisibility(View.VISIBLE);
                    lineFirst.setVisibility(View.VISIBLE);
                    lineLast.setVisibility(View.VISIBLE);
                    email.setText(orgBean.getList().get(i).getFieldValue());
                } else {
                    lineNum++;
                    llEmail.setVisibility(View.GONE);
                    lineEmail.setVisibility(View.GONE);
                    if (lineNum == 3) {
                        lineFirst.setVisibility(View.GONE);
                        lineLast.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void setJoinTypeShow(int type) {
        // Any type other than MODE_OPEN, including 0, shows the exchange row and the ripple button
        // and hides friendOperation.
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

    @Override
    public void showCommunicate(boolean isVisible) {
        if (tvCommunicate != null) {
            tvCommunicate.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        // When the chat button is hidden, the exchange button's right margin is set to 0. The cast
        // assumes the button's layout params are LinearLayout params.
        if (exchangeCard != null && !isVisible) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) exchangeCard.getLayoutParams();
            params.rightMargin = 0;
            exchangeCard.setLayoutParams(params);
        }
    }


    /**
     * Left empty: the presenter is created in onCreateContentView instead of being passed in.
     */
    @Override
    public void setPresenter(FriendDetailsByOrgContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 公共好友图标加载，每次加载三个好友
     *
     * @param feed
     * @param labelLayout
     */
    private void addTagView(TNPFeed feed, LinearLayout labelLayout, boolean isSetRightMargin) {
        // A null feed returns before anything is added, so the row can end up with fewer avatars
        // than showFriendNum.
        if (feed == null) {
            return;
        }
        ShapeImageView mImageView = new ShapeImageView(this);
        mImageView.setFrameStrokeWidth(ScreenUtil.dp2px(1));
        mImageView.setBorderColor(getResources().getColor(R.color.c20));
        String cardType = new FeedModuleRouter().getCardType(feed.getFeedId(), feed.getTag());
        new FeedModuleRouter().showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), mImageView);

        // Width and height both come from the same 25 dimension, giving a square avatar.
        int widthSize = getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_25);
        int heightSize = getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_25);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(widthSize, heightSize);
        if (isSetRightMargin) {
            // The negative margin pulls the next avatar left so that it overlaps this one.
            param.rightMargin = ScreenUtil.dp2px(-5);
        }

        labelLayout.addView(mImageView, param);
    }

    @Override
    public void onClick(View v) {
        // Common-friends and exchange clicks are ignored while mJumpInfo is null. Both send the
        // friend's card id and title as tracking properties before acting. A JSONException from
        // put is only printed, and the event is still tracked with whatever was added before it.
        if (v.getId() == R.id.rl_common && mJumpInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("friend_feed_id", mJumpInfo.getTwoJumpFriendCardId());
                jsonObject.put("friend_nick_name", mJumpInfo.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("ANewMKDCommonFriend", jsonObject);
            new OpenRelationshipAssist().openCommonFriend(this, mJumpInfo);
        } else if (v.getId() == R.id.tv_exchange_card && mJumpInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("friend_feed_id", mJumpInfo.getTwoJumpFriendCardId());
                jsonObject.put("friend_nick_name", mJumpInfo.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("ANewMKDECard", jsonObject);
            mPresenter.openRelationOfCard(myFeedId, friendFeedId);
        } else if (v.getId() == R.id.tv_communicate) {
            if (!TextUtils.isEmpty(myFeedId) && !TextUtils.isEmpty(friendFeedId)) {
                new MessageModuleRouter().openChatActivity((Activity) mView.getContext(), myFeedId, friendFeedId);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with RESULT_OK returns result code 1 to this screen's caller and closes
        // it. Any other request or result code leaves the screen open.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(1);
                this.finish();
            }
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Sends the same tracking event and presenter call as a tv_exchange_card click, but fires
        // only after the ripple animation completes.
        if (rippleView.getId() == R.id.rv_enter && mJumpInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("friend_feed_id", mJumpInfo.getTwoJumpFriendCardId());
                jsonObject.put("friend_nick_name", mJumpInfo.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("ANewMKDECard", jsonObject);
            mPresenter.openRelationOfCard(myFeedId, friendFeedId);
        }
    }

}
