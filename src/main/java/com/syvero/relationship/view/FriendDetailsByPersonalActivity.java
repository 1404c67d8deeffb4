/*
 * Shows a details screen for a friend-of-a-friend described by a FriendTwoJumpInfo passed in the
 * launching Intent under "twoJumpInfo". initDataFromFront copies the ids out of it, and
 * initDataForActivity then hands those ids to the presenter and fills the header from the jump
 * info, so the extras must be read first. The presenter answers through the contract's View
 * callbacks, each of which shows or hides one section. Those callbacks share lineNum, which
 * decides when the two divider lines around the optional sections are hidden. Clicks open the
 * common-friend list, the trends list or a chat, or ask the presenter to exchange cards.
 */
package com.syvero.relationship.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.syvero.relationship.contract.FriendDetailsByPersonalContract;
import com.syvero.relationship.mutual.OpenRelationshipAssist;
import com.syvero.relationship.presenter.FriendDetailsByPersonalPresenter;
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
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.common.ui.view.tagListView.TagListView;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendDetailsByPersonalActivity extends BaseTitleActivity implements FriendDetailsByPersonalContract.View,
        View.OnClickListener, RippleView.OnRippleCompleteListener, AdapterView.OnItemClickListener {
    /**
     * Root of the inflated layout; onClick also casts its context to Activity to open a chat.
     */
    private View mView;
    private TextView mStaffSubtitleView;
    private TextView name;
    private TextView age;
    private TextView number;
    private TextView address;
    private LinearLayout friendOperation;
    private ToonButton exchangeCard;
    private ToonButton tvCommunicate;
    private LinearLayout llAddress;
    private LinearLayout llInterest;
    private ShapeImageView mShapeImage;
    /**
     * Ids of the common friends from the jump info, passed as-is to getFriendData.
     */
    private List<String> feedIds;
    private LinearLayout llCommonFiend;
    private LinearLayout llExchange;
    private RelativeLayout rlTends;
    private RelativeLayout rlCommon;
    private NoScrollGridView circle_gridview;
    private FriendDetailsByPersonalContract.Presenter mPresenter;
    private TrendsModuleRouter trendsRouter;
    /**
     * Card id of the viewer taken from the jump info; sent with friendFeedId to every presenter,
     * router and chat call.
     */
    private String myFeedId;
    private String friendFeedId;
    private FriendTwoJumpInfo mJumpInfo;
    private RelationshipDynamicAdapter dyamicAdapter;
    private TagListView mInterestInfoLayout;
    private View lineFirst;
    private View lineInterest;
    private View lineLast;
    private RippleView rvEnter;
    /**
     * Counts the sections found empty: address, interests and trends, with a null card counting
     * for two. When an increment makes it exactly 3, lineFirst and lineLast are hidden. Example: a
     * null card adds 2, then an empty trends list adds 1, giving 3, so both dividers go. A section
     * that later turns out non-empty sets both dividers visible again.
     */
    private int lineNum = 0;
    private final int MODE_OPEN = 1;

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
        // Router and presenter are created here, before any view lookup, because
        // initDataForActivity and the click handlers call them.
        trendsRouter = new TrendsModuleRouter();
        mPresenter = new FriendDetailsByPersonalPresenter(this);
        mView = View.inflate(this, R.layout.activity_details_personal, null);
        mShapeImage = (ShapeImageView) mView.findViewById(R.id.lv_activity_include_feed_card_avatar);
        name = (TextView) mView.findViewById(R.id.tv_activity_include_feed_card_name);
        age = (TextView) mView.findViewById(R.id.tv_activity_include_feed_card_age);
        mStaffSubtitleView = (TextView) mView.findViewById(R.id.tv_activity_include_feed_card_subtitle);
        // The subtitle is never shown on this screen.
        mStaffSubtitleView.setVisibility(View.GONE);

        number = (TextView) mView.findViewById(R.id.tv_number);
        // Applies configurable text color and font to the common-friend count, passing R.color.c9
        // and DEF_TEXT_FONT_17 together with each key.
        RelationshipToolUtil.changeUIColor(number, "13_0_text_color", R.color.c9);
        RelationshipToolUtil.changeUIFont(number, "13_0_text_font", RelationshipConfig.DEF_TEXT_FONT_17);

        address = (TextView) mView.findViewById(R.id.tv_address);
        friendOperation = (LinearLayout) mView.findViewById(R.id.friend_operation);
        llExchange = (LinearLayout) mView.findViewById(R.id.ll_exchange);
        exchangeCard = (ToonButton) mView.findViewById(R.id.tv_exchange_card);
        tvCommunicate = (ToonButton) mView.findViewById(R.id.tv_communicate);
        circle_gridview = (NoScrollGridView) mView.findViewById(R.id.circle_grid_view);
        // Item clicks are handled in onItemClick, which opens the trends list whatever cell was
        // tapped.
        circle_gridview.setOnItemClickListener(this);
        llInterest = (LinearLayout) mView.findViewById(R.id.ll_interest);
        mInterestInfoLayout = (TagListView) mView.findViewById(R.id.lv_relationship_apply_interest_title_info);
        llAddress = (LinearLayout) mView.findViewById(R.id.ll_address);

        lineFirst = mView.findViewById(R.id.line_first);
        lineInterest = mView.findViewById(R.id.line_interest);
        lineLast = mView.findViewById(R.id.line_last);
        rlTends = (RelativeLayout) mView.findViewById(R.id.rl_tends);
        dyamicAdapter = new RelationshipDynamicAdapter(this);
        circle_gridview.setAdapter(dyamicAdapter);

        llCommonFiend = (LinearLayout) mView.findViewById(R.id.ll_common_fiend);
        rlCommon = (RelativeLayout) mView.findViewById(R.id.rl_common);
        rvEnter = (RippleView) mView.findViewById(R.id.rv_exchange);
        rvEnter.setRippleColor(R.color.c12);
        rvEnter.setEnabled(true);
        rvEnter.setRippleDuration(400);
        // The exchange action for this row runs in onComplete, the ripple's completion callback,
        // not in onClick.
        rvEnter.setOnRippleCompleteListener(this);


        // This button is only styled here; taps on its row reach the activity through rvEnter.
        ToonButton button = (ToonButton) mView.findViewById(R.id.tv_exchange);
        button.setStyle3();
        exchangeCard.setStyle2();
        tvCommunicate.setStyle1();
        return mView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no extras every id stays null, so later presenter calls get null ids and showView
        // leaves the header empty.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        } else {
            mJumpInfo = (FriendTwoJumpInfo) getIntent().getSerializableExtra("twoJumpInfo");
            if (mJumpInfo != null) {
                myFeedId = mJumpInfo.getCardId();
                friendFeedId = mJumpInfo.getTwoJumpFriendCardId();
                feedIds = mJumpInfo.getCoFriends();
            }
        }
    }

    @Override
    public void initDataForActivity() {
        // Offline, nothing is requested and only an error toast appears. showView still runs,
        // because the header needs only the local jump info.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            mPresenter.getJoinType(friendFeedId);
            mPresenter.getFriendData(feedIds);
            // Trends are requested only when the "compatible_trends" flag is set; the flag
            // defaults to true.
            if (ToonConfigs.getInstance().getBoolean("compatible_trends", true)) {
                mPresenter.getTendsData(myFeedId, friendFeedId);
            }
            mPresenter.getPersonalData(friendFeedId);
            mPresenter.getCommunicateStatus(myFeedId);
        } else {
            ToastUtil.showErrorToast(getResources().getString(R.string.relationship_new_friend_error));
        }
        showView();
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
     * Resolves the card type from the jump info's feed id, then loads the avatar with it. The
     * count label joins the number and a string, e.g. 5 becomes "5" followed by the common_friend
     * text.
     */
    private void showView() {
        if (mJumpInfo != null) {
            String cardType = new FeedModuleRouter().getCardType(mJumpInfo.getFeedId());
            new FeedModuleRouter().showAvatar(mJumpInfo.getFeedId(), cardType, mJumpInfo.getAvatarId(), mShapeImage);
            name.setText(mJumpInfo.getTitle());
            number.setText(mJumpInfo.getCoFriendsNum() + getString(R.string.common_friend));
        }
    }

    /**
     * Shows at most three common-friend avatars. A null or empty list returns without touching the
     * existing views. Example: 5 feeds give 3 avatars, where the first two get a right margin and
     * the last gets none. 2 feeds lower max to 2.
     */
    @Override
    public void showFriendData(List<TNPFeed> cardList) {
        int max = 3;
        if (cardList == null || cardList.size() == 0) {

        } else {
            // Clearing first keeps a repeated callback from stacking a second row of avatars.
            llCommonFiend.removeAllViews();
            if (cardList != null && cardList.size() > 0) {
                if (cardList.size() < 3) {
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

    @Override
    public void showPersonalData(TNPGetListCardResult cardBean) {
        // With no card, address and interests are both missing, so lineNum goes up by two at once.
        if (cardBean == null) {
            lineNum++;
            lineNum++;
            llAddress.setVisibility(View.GONE);
            llInterest.setVisibility(View.GONE);
            llInterest.setVisibility(View.GONE);
            if (lineNum == 3) {
                lineFirst.setVisibility(View.GONE);
                lineLast.setVisibility(View.GONE);
            }
        } else {
            if (cardBean.getSex() != null) {
                // Sex 0 and 1 pick the two badge styles. Any other value, or none, hides the badge
                // and clears its icon.
                if (cardBean.getSex().intValue() == 0) {
                    age.setVisibility(View.VISIBLE);
                    age.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_feed_sex_boy, 0, 0, 0);
                    age.setBackgroundResource(R.drawable.bg_feed_sex_boy);
                } else if (1 == cardBean.getSex().intValue()) {
                    age.setVisibility(View.VISIBLE);
                    age.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_feed_sex_girl, 0, 0, 0);
                    age.setBackgroundResource(R.drawable.bg_feed_sex_girl);
                } else {
                    age.setVisibility(View.GONE);
                    age.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                age.setVisibility(View.GONE);
                age.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Birthdays are parsed as yyyy-MM-dd. An age of 0 hides the badge even when a sex icon
            // was set. If parsing fails, the badge stays as the sex branch left it, with no age
            // text.
            if (!TextUtils.isEmpty(cardBean.getBirthday())) {
                Calendar birthdayCalendar = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    birthdayCalendar.setTime(format.parse(cardBean.getBirthday()));
                    int mAge = BirthdayUtils.getAge(birthdayCalendar);
                    if (mAge == 0) {
                        age.setVisibility(View.GONE);
                    } else {
                        age.setVisibility(View.VISIBLE);
                        age.setText(mAge + "");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                age.setVisibility(View.GONE);
            }
            // A missing live place counts as one empty section toward lineNum.
            if (TextUtils.isEmpty(cardBean.getLivePlace())) {
                llAddress.setVisibility(View.GONE);
                lineNum++;
                if (lineNum == 3) {
                    lineFirst.setVisibility(View.GONE);
                    lineLast.setVisibility(View.GONE);
                }
            } else {
                llAddress.setVisibility(View.VISIBLE);
                address.setText(cardBean.getLivePlace());
                lineFirst.setVisibility(View.VISIBLE);
                lineLast.setVisibility(View.VISIBLE);
            }

            // Interests arrive as one comma-separated string, and at most six become tags.
            // Example: "a,b,c,d,e,f,g,h" gives six tags and "x,y" gives two. String.split drops
            // trailing empty parts, so "a,b," gives two tags.
            String interest = cardBean.getInterest();
            if (!TextUtils.isEmpty(interest)) {
                String[] interestList = interest.split(",");
                int max = 0;
                if (interestList.length >= 6) {
                    max = 6;
                } else {
                    max = interestList.length;
                }
                ArrayList<TagListBean> tagList = new ArrayList<>();
                TagListBean bean;
                for (int i = 0; i < max; i++) {
                    bean = new TagListBean();
                    bean.setTitle(interestList[i]);
                    tagList.add(bean);
                }
                mInterestInfoLayout.setTags(tagList);
                llInterest.setVisibility(View.VISIBLE);
                lineInterest.setVisibility(View.VISIBLE);
                lineFirst.setVisibility(View.VISIBLE);
                lineLast.setVisibility(View.VISIBLE);
            } else {
                lineNum++;
                llInterest.setVisibility(View.GONE);
                lineInterest.setVisibility(View.GONE);
                if (lineNum == 3) {
                    lineFirst.setVisibility(View.GONE);
                    lineLast.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Builds a fixed-size text label from the dimen_55 by dimen_22 resources. It is kept on one
     * line with an end ellipsis and has a right margin of dp2px(DEF_TEXT_FONT_15).
     */
    private void addTagView(String name, LinearLayout labelLayout) {
        TextView labelView = new TextView(this);
        labelView.setBackgroundResource(R.drawable.interest_bg_black);
        labelView.setText(name);
        labelView.setTextColor(getResources().getColor(R.color.c12));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, RelationshipConfig.DEF_TEXT_FONT_14);
        labelView.setSingleLine(true);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setGravity(Gravity.CENTER);
        int widthSize = getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_55);
        int heightSize = getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_22);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(widthSize, heightSize);
        param.rightMargin = ScreenUtil.dp2px(RelationshipConfig.DEF_TEXT_FONT_15);
        labelLayout.addView(labelView, param);
    }

    /**
     * Null data changes nothing and does not count toward lineNum. Only a non-null but empty list
     * hides the trends row and counts as an empty section.
     */
    @Override
    public void setTrendsData(TrendsForRelationshipBean data) {
        if (data != null) {
            List<String> listData = data.getList();
            if (listData != null && listData.size() > 0) {
                rlTends.setVisibility(View.VISIBLE);
                lineFirst.setVisibility(View.VISIBLE);
                lineLast.setVisibility(View.VISIBLE);
                // The grid adapter takes an ArrayList, so the list from the bean is cast to that
                // type.
                dyamicAdapter.setList((ArrayList<String>) listData);
            } else {
                rlTends.setVisibility(View.GONE);
                lineNum++;
                if (lineNum == 3) {
                    lineFirst.setVisibility(View.GONE);
                    lineLast.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A type of 1 shows the friendOperation buttons. Every other value shows the exchange row and
     * its ripple instead.
     */
    @Override
    public void setJoinTypeShow(int type) {
        if (1 != type) {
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
     * Hides or shows the communicate button. When it is hidden, the exchange button's right margin
     * is set to zero so no gap is left where the button was. The cast requires the button's parent
     * to be a LinearLayout.
     */
    @Override
    public void showCommunicate(boolean isVisible) {
        if (tvCommunicate != null) {
            tvCommunicate.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (exchangeCard != null) {
            if (!isVisible) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) exchangeCard.getLayoutParams();
                params.rightMargin = 0;
                exchangeCard.setLayoutParams(params);
            }
        }
    }

    /**
     * Builds a 25 by 25 bordered avatar for one feed and skips null feeds. The -5dp right margin
     * makes each avatar overlap the next one; the caller leaves it off the last avatar.
     */
    private void addTagView(TNPFeed feed, LinearLayout labelLayout, boolean isSetRightMargin) {
        if (feed != null) {
            ShapeImageView mImageView = new ShapeImageView(this);
            mImageView.setFrameStrokeWidth(ScreenUtil.dp2px(1.0F));
            mImageView.setBorderColor(getResources().getColor(R.color.c20));
            String cardType = new FeedModuleRouter().getCardType(feed.getFeedId(), feed.getTag());
            new FeedModuleRouter().showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), mImageView);
            int widthSize = getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_25);
            int heightSize = getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_25);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(widthSize, heightSize);
            if (isSetRightMargin) {
                param.rightMargin = ScreenUtil.dp2px(-5.0F);
            }
            labelLayout.addView(mImageView, param);
        }
    }

    @Override
    public void setPresenter(FriendDetailsByPersonalContract.Presenter presenter) {

    }

    /**
     * The contract's context is this activity itself.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only handled when mJumpInfo exists. The friend's id and nickname are tracked first, then
        // the common-friend list opens. If building the JSON fails, the event is still sent with
        // whatever fields were added.
        if(v.getId() == com.syvero.relationship.R.id.rl_common && mJumpInfo != null){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("friend_feed_id", mJumpInfo.getTwoJumpFriendCardId());
                jsonObject.put("friend_nick_name", mJumpInfo.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("ANewMKDCommonFriend",jsonObject);
            new OpenRelationshipAssist().openCommonFriend(this,mJumpInfo);
        }else if(v.getId() == R.id.rl_tends){
            if(trendsRouter != null){
                // Opens with the final argument 0, the same call that grid item clicks make.
                trendsRouter.goToPersonalTrendsList(myFeedId,friendFeedId,this,0);
            }

        }else if(v.getId() == R.id.tv_exchange_card){
            mPresenter.openRelationOfCard(myFeedId, friendFeedId);
        }else if(v.getId() == R.id.tv_communicate){
            // The chat opens only when both card ids are non-empty. Otherwise the tap does
            // nothing.
            if(!TextUtils.isEmpty(myFeedId) && !TextUtils.isEmpty(friendFeedId)){
                new MessageModuleRouter().openChatActivity((Activity) mView.getContext(), myFeedId, friendFeedId);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(adapterView.getId() == R.id.circle_grid_view && trendsRouter != null){
            trendsRouter.goToPersonalTrendsList(myFeedId,friendFeedId,this,0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK is handled. This screen then reports result 1 to its
        // own caller and closes.
        if(requestCode == 2 && resultCode == Activity.RESULT_OK){
            setResult(1);
            finish();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        final int id = rippleView.getId();
        // Tracked like the common-friend tap, under its own event name, before the presenter's
        // card exchange, which onClick also starts from tv_exchange_card.
        if (id == R.id.rv_exchange && mJumpInfo != null) {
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
