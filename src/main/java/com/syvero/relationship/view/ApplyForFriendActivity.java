/*
 * Shows a pending friend request as a card, where the user can agree, chat, edit a remark,
 * blacklist or report the sender. The feed passed in the intent sets cardType, and cardType picks
 * one of three layouts: "2", "3" or any other value. onCreateContentView, loadStyle, setFeedData
 * and initDataForActivity each branch on cardType again. initDataForActivity fills the header from
 * the feed and then asks ApplyForFriendPresenter for remote data. Each presenter callback fills
 * its own rows, raises mInterfaceCount and sets shared visibility flags; once the count reaches
 * its target, showCardLine or showStaffLine draws the separator lines from those flags.
 */
package com.syvero.relationship.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.relationship.R;
import com.syvero.relationship.adapter.RelationshipDynamicAdapter;
import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.relationship.bean.TrendsForRelationshipBean;
import com.syvero.relationship.config.RelationshipConfig;
import com.syvero.relationship.contract.AddBlackListInterface;
import com.syvero.relationship.contract.ApplyForFriendContract;
import com.syvero.relationship.presenter.ApplyForFriendPresenter;
import com.syvero.relationship.router.CardModuleRouter;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.router.RelationStatusModuleRouter;
import com.syvero.relationship.router.ViewModuleRouter;
import com.syvero.relationship.util.RelationshipToolUtil;
import com.syvero.relationship.util.UsrUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.ToonButton;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.common.ui.view.tagListView.TagListView;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.solvotec.logger.log.ToonLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 申请添加好友
 **/
public class ApplyForFriendActivity extends BaseTitleActivity implements ApplyForFriendContract.View, View.OnClickListener, AddBlackListInterface,AdapterView.OnItemClickListener {
    /**
     * Log tag, used by the error handler in setBlackStatus.
     */
    public static final String TAG = ApplyForFriendActivity.class.getSimpleName();
    public View mView;
    public ShapeImageView mCardHeadView;
    public ImageView mStaffHeadView;
    public TextView mCardNameView;
    public TextView mStaffNameView;
    public TextView mStaffSubtitleView;
    public TextView mLivePlaceInfoView;
    public TextView mCommentView;
    /**
     * The request feed, read from the intent extra "feed" in onCreateHeader. Many methods read its
     * feed ids, and onClick writes a saved remark back into it.
     */
    public FriendUnConfirmFeed bean;
    public ApplyForFriendContract.Presenter mPresenter;
    public LinearLayout remarkView;
    public TextView agetext;
    public TextView phoneText;
    public TextView mailText;
    public TextView addressText;
    public TextView companyText;
    public TextView honorText;
    public EditText remarkText;
    /**
     * Stays null when the feed id is empty. Every branch compares it with equals on "2" or "3", so
     * null takes the personal-card path.
     */
    public String cardType;
    public View mAboveLine, mBelowLine;
    public LinearLayout mInterestLayout;
    public LinearLayout mLivePlaceLayout;
    public TagListView mInterestInfoLayout;
    public View mCardInfoLayout;
    public View mStaffLayout;
    public View mOrgInfoLayout;
    public NoScrollGridView circle_gridview;
    public RelationshipDynamicAdapter dyamicAdapter;
    public ToonButton mAgressView, mChatView;
    /**
     * Set by any callback that reveals an info row. showCardLine, showStaffLine and setCompanyData
     * read it to decide whether separator lines appear.
     */
    public boolean mIsShowLine = false;
    /**
     * Counts presenter callbacks as they arrive. Each callback compares it with 2 or 3 and calls a
     * line helper when its target is hit. setCompanyData does not count.
     */
    public int mInterfaceCount = 0;
    /**
     * Upper bound on interest tags. Comma-separated entries past this count are dropped in
     * showCardData.
     */
    public static final int INTERESTLIST_SIZE_MAX = 6;
    public LinearLayout mailView, phoneView, addressView, companyView, honorView;
    public FeedModuleRouter feedRouter;
    public RelativeLayout dynamicview;
    /**
     * Enforced on remarkText through EditTextLengthFilter in onCreateContentView.
     */
    public static final int LIMIT_LENGTH = 20;//备注长度
    public View parentView;
    public LinearLayout CommentView;
    /**
     * Menu labels, reused by each setBlackStatus call. The list is cleared and refilled, so it
     * always holds exactly two items.
     */
    public List<String> txtList;

    public ViewModuleRouter viewRouter;
    /**
     * Item flags read by the line helpers. One is the trends row. Two is interests on a personal
     * card or company name on a staff card. Three is live place on a personal card or honor on a
     * staff card. The helpers test the flags in the order one, two, three.
     */
    public boolean mOneItemShow = false;
    public boolean mTwoItemShow = false;
    public boolean mThreeItemShow = false;
    public static final int INTERESTLIST_LIMIT_COUNT_2 = 2;
    public static final int INTERESTLIST_LIMIT_COUNT_3 = 3;
    /**
     * Keys passed to showNoDataView for the no-network and card-deleted placeholders in
     * showEmptyView.
     */
    public static final String COMMON_000_001 = "common_000_001";
    public static final String RELATIONSHIP_CARD_DELETE = "relationship_card_delete";
    //网络连接错误
    public static final int APPLYFORFRIENDACTIVITY_NO_NETWORK = 0;
    //没有数据
    public static final int APPLYFORFRIENDACTIVITY_NO_DATA = 1;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        // The feed is unpacked here because onCreateContentView, loadStyle and initDataForActivity
        // all branch on cardType. cardType must be known before they run.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bean = (FriendUnConfirmFeed) getIntent().getExtras().get("feed");
            if (!TextUtils.isEmpty(bean.getFeedId())) {
                // cardType comes from FeedModuleRouter, looked up by the feed id and the feed tag.
                cardType = new FeedModuleRouter().getCardType(bean.getFeedId(), bean.getTag());
            }

        }
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle(R.string.apply_for_card);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The more icon opens the blacklist/report menu built in setBlackStatus.
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBlackStatus(bean);
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter gets this activity as its view at construction. That is why setPresenter
        // further down stays empty.
        viewRouter = new ViewModuleRouter();
        mPresenter = new ApplyForFriendPresenter(this);
        feedRouter = new FeedModuleRouter();
        mView = View.inflate(this, R.layout.activity_relationship_applyforcard, null);
        parentView = mView.findViewById(R.id.parentView);
        LinearLayout mCardBasicLayout;
        LinearLayout mStaffBasicLayout;
        // Only the header block that matches cardType is looked up and made visible. The fields of
        // the other block stay null, so later code may touch only the fields of the active branch.
        if ("2".equals(cardType) || "3".equals(cardType)) {
            //机构\员工名片
            mStaffBasicLayout = (LinearLayout) mView.findViewById(R.id.relationship_staff_basic);
            mStaffBasicLayout.setVisibility(View.VISIBLE);
            //头像
            mStaffHeadView = (ImageView) mStaffBasicLayout.findViewById(R.id.lv_activity_include_feed_card_avatar);
            //名称
            mStaffNameView = (TextView) mStaffBasicLayout.findViewById(R.id.tv_activity_include_feed_card_name);
            //职位\介绍
            mStaffSubtitleView = (TextView) mStaffBasicLayout.findViewById(R.id.tv_activity_include_feed_card_subtitle);
        } else {
            //个人名片
            mCardBasicLayout = (LinearLayout) mView.findViewById(R.id.relationship_card_basic);
            mCardBasicLayout.setVisibility(View.VISIBLE);
            //职位
            mStaffSubtitleView = (TextView) mCardBasicLayout.findViewById(R.id.tv_activity_include_feed_card_subtitle);
            // The personal block hides its subtitle. mStaffSubtitleView still points into this
            // block, so later code that sets the subtitle affects a hidden view.
            mStaffSubtitleView.setVisibility(View.GONE);
            //头像
            mCardHeadView = (ShapeImageView) mCardBasicLayout.findViewById(R.id.lv_activity_include_feed_card_avatar);
            //名称
            mCardNameView = (TextView) mCardBasicLayout.findViewById(R.id.tv_activity_include_feed_card_name);
            //年龄性别
            agetext = (TextView) mCardBasicLayout.findViewById(R.id.tv_activity_include_feed_card_age);
        }
        //备注
        remarkView = (LinearLayout) mView.findViewById(R.id.remarkView);
        remarkText = (EditText) mView.findViewById(R.id.remarkText);
        // Moves the cursor to the end of any prefilled remark. The filter gets LIMIT_LENGTH and
        // the prompt text shown when the limit is hit.
        remarkText.setSelection(remarkText.getText().length());
        remarkText.setFilters(new InputFilter[]{new EditTextLengthFilter(this, LIMIT_LENGTH,
                getString(R.string.relationship_remark_limit_prompt))});
        CommentView = (LinearLayout) mView.findViewById(R.id.CommentView);
        mCommentView = (TextView) mView.findViewById(R.id.tv_relationship_apply_comment);
        //动态
        dynamicview = (RelativeLayout) mView.findViewById(R.id.dynamicview);
        // Tapping the trends row and tapping any grid cell both lead to presenter.openDynamic with
        // position 0. See onClick and onItemClick.
        dynamicview.setOnClickListener(this);
        circle_gridview = (NoScrollGridView) mView.findViewById(R.id.circle_gridview);
        circle_gridview.setOnItemClickListener(this);
        dyamicAdapter = new RelationshipDynamicAdapter(this);
        circle_gridview.setAdapter(dyamicAdapter);

        //线
        mAboveLine = mView.findViewById(R.id.line_relationship_info_above);
        mBelowLine = mView.findViewById(R.id.line_relationship_info_below);
        mAgressView = (ToonButton) mView.findViewById(R.id.tv_relationship_apply_agree);
        mChatView = (ToonButton) mView.findViewById(R.id.tv_relationship_apply_chat);
        mAgressView.setStyle2();
        mChatView.setStyle1();
        //按钮点击
        mAgressView.setOnClickListener(this);
        mChatView.setOnClickListener(this);
        // A second branch on cardType picks the info section. "2" gets the org phone, mail and
        // address rows, "3" gets the company and honor rows, and anything else gets the interest
        // and live-place rows. The views of the other sections stay null.
        if ("2".equals(cardType)) {
            mOrgInfoLayout = mView.findViewById(R.id.relationship_org_info);
            phoneView = (LinearLayout) mView.findViewById(R.id.phoneView);
            mailView = (LinearLayout) mView.findViewById(R.id.mailView);
            addressView = (LinearLayout) mView.findViewById(R.id.addressView);
            phoneText = (TextView) mView.findViewById(R.id.phoneText);
            mailText = (TextView) mView.findViewById(R.id.mailText);
            addressText = (TextView) mView.findViewById(R.id.addressText);
        } else if ("3".equals(cardType)) {
            mStaffLayout = mView.findViewById(R.id.relationship_staff_info);
            companyView = (LinearLayout) mView.findViewById(R.id.companyView);
            honorView = (LinearLayout) mView.findViewById(R.id.honorView);
            companyText = (TextView) mView.findViewById(R.id.companyText);
            honorText = (TextView) mView.findViewById(R.id.honorText);
        } else {
            mCardInfoLayout = mView.findViewById(R.id.relationship_card_info);
            mInterestLayout = (LinearLayout) mView.findViewById(R.id.ll_relationship_apply_interest);
            mInterestInfoLayout = (TagListView) mView.findViewById(R.id.lv_relationship_apply_interest_title_info);
            mLivePlaceLayout = (LinearLayout) mView.findViewById(R.id.ll_relationship_apply_live_place);
            mLivePlaceInfoView = (TextView) mView.findViewById(R.id.tv_relationship_apply_live_place_info);
        }
        return mView;
    }

    @Override
    public void loadStyle(View llRoot) {
        // Applies a color and font, looked up by style key, to each text view. Shared rows come
        // first, then the rows of the active cardType. The view fields used here are assigned in
        // onCreateContentView, so that method must run first.
        super.loadStyle(llRoot);
        TextView remarkTitle = (TextView) llRoot.findViewById(R.id.tv_relationship_apply_remark_title);
        RelationshipToolUtil.changeUIColor(remarkTitle, "55_0_text_title_color", R.color.c12);
        RelationshipToolUtil.changeUIFont(remarkTitle, "55_0_text_title_font", RelationshipConfig.DEF_TEXT_FONT_15);

        RelationshipToolUtil.changeUIColor(mCommentView, "55_0_text_color", R.color.c12);
        RelationshipToolUtil.changeUIFont(mCommentView, "55_0_text_font", RelationshipConfig.DEF_TEXT_FONT_15);

        RelationshipToolUtil.changeUIColor(remarkText, "55_0_text_color", R.color.c12);
        RelationshipToolUtil.changeUIFont(remarkText, "55_0_text_font", RelationshipConfig.DEF_TEXT_FONT_15);

        // Org cards style their contact titles. They have no trends title, because setCompanyData
        // hides the trends row.
        if ("2".equals(cardType)) {
            RelationshipToolUtil.changeUIColor(mStaffNameView, "9_0_text_title_color", R.color.c12);
            RelationshipToolUtil.changeUIFont(mStaffNameView, "9_0_text_title_font", com.syvero.relationship.config.RelationshipConfig.DEF_TEXT_FONT_17);
            RelationshipToolUtil.changeUIColor(mStaffSubtitleView, "9_0_text_subTitle_color", R.color.c9);
            RelationshipToolUtil.changeUIFont(mStaffSubtitleView, "9_0_text_subTitle_font", com.syvero.relationship.config.RelationshipConfig.DEF_TEXT_FONT_14);

            TextView phoneTitle = (TextView) llRoot.findViewById(R.id.tv_relationship_friend_apply_org_phone);
            RelationshipToolUtil.changeUIColor(phoneTitle, "3_0_text_color", R.color.c12);
            RelationshipToolUtil.changeUIFont(phoneTitle, "3_0_text_font", RelationshipConfig.DEF_TEXT_FONT_15);

            TextView emailTitle = (TextView) llRoot.findViewById(R.id.tv_relationship_friend_apply_org_email);
            RelationshipToolUtil.changeUIColor(emailTitle, "3_0_text_color", R.color.c12);
            RelationshipToolUtil.changeUIFont(emailTitle, "3_0_text_font", RelationshipConfig.DEF_TEXT_FONT_15);

            TextView addressTitle = (TextView) llRoot.findViewById(R.id.tv_relationship_friend_apply_org_address);
            RelationshipToolUtil.changeUIColor(addressTitle, "3_0_text_color", R.color.c12);
            RelationshipToolUtil.changeUIFont(addressTitle, "3_0_text_font", RelationshipConfig.DEF_TEXT_FONT_15);
        } else if ("3".equals(cardType)) {
            RelationshipToolUtil.changeUIColor(mStaffNameView, "9_0_text_title_color", R.color.c12);
            RelationshipToolUtil.changeUIFont(mStaffNameView, "9_0_text_title_font", com.syvero.relationship.config.RelationshipConfig.DEF_TEXT_FONT_17);
            RelationshipToolUtil.changeUIColor(mStaffSubtitleView, "9_0_text_subTitle_color", R.color.c9);
            RelationshipToolUtil.changeUIFont(mStaffSubtitleView, "9_0_text_subTitle_font", com.syvero.relationship.config.RelationshipConfig.DEF_TEXT_FONT_14);

            TextView dynamicTitle = (TextView) llRoot.findViewById(R.id.dynamicTextview);
            RelationshipToolUtil.changeUIColor(dynamicTitle, "3_0_text_color", R.color.c12);
            RelationshipToolUtil.changeUIFont(dynamicTitle, "3_0_text_font", RelationshipConfig.DEF_TEXT_FONT_15);

            TextView companyTitle = (TextView) llRoot.findViewById(R.id.tv_relationship_friend_apply_staff_company);
            RelationshipToolUtil.changeUIColor(companyTitle, "3_0_text_color", R.color.c12);
            RelationshipToolUtil.changeUIFont(companyTitle, "3_0_text_font", RelationshipConfig.DEF_TEXT_FONT_15);
            TextView honorTitle = (TextView) llRoot.findViewById(R.id.tv_relationship_friend_apply_staff_honor);
            RelationshipToolUtil.changeUIColor(honorTitle, "3_0_text_color", R.color.c12);
            RelationshipToolUtil.changeUIFont(honorTitle, "3_0_text_font", RelationshipConfig.DEF_TEXT_FONT_15);
        } else {
            RelationshipToolUtil.changeUIColor(mCardNameView, "9_0_text_title_color", R.color.c12);
            RelationshipToolUtil.changeUIFont(mCardNameView, "9_0_text_title_font", com.syvero.relationship.config.RelationshipConfig.DEF_TEXT_FONT_17);
            RelationshipToolUtil.changeUIColor(agetext, "9_0_text_age_color", R.color.c20);
            RelationshipToolUtil.changeUIFont(agetext, "9_0_text_age_font", com.syvero.relationship.config.RelationshipConfig.DEF_TEXT_FONT_10);

            TextView dynamicTitle = (TextView) llRoot.findViewById(R.id.dynamicTextview);
            RelationshipToolUtil.changeUIColor(dynamicTitle, "3_0_text_color", R.color.c12);
            RelationshipToolUtil.changeUIFont(dynamicTitle, "3_0_text_font", RelationshipConfig.DEF_TEXT_FONT_15);

            TextView interestTitle = (TextView) llRoot.findViewById(R.id.tv_relationship_apply_interest_title);
            RelationshipToolUtil.changeUIColor(interestTitle, "3_0_text_color", R.color.c12);
            RelationshipToolUtil.changeUIFont(interestTitle, "3_0_text_font", RelationshipConfig.DEF_TEXT_FONT_15);
            TextView placeTitle = (TextView) llRoot.findViewById(R.id.tv_relationship_apply_live_place_title);
            RelationshipToolUtil.changeUIColor(placeTitle, "3_0_text_color", R.color.c12);
            RelationshipToolUtil.changeUIFont(placeTitle, "3_0_text_font", RelationshipConfig.DEF_TEXT_FONT_15);
        }
        // The agree button gets both color and font. The chat button gets only a color.
        RelationshipToolUtil.changeUIColor(mAgressView, "25_0_text_color", R.color.c20);
        RelationshipToolUtil.changeUIFont(mAgressView, "25_0_text_font", com.syvero.relationship.config.RelationshipConfig.DEF_TEXT_FONT_17);
        RelationshipToolUtil.changeUIColor(mChatView, "25_2_text_color", R.color.c1);
    }

    @Override
    public void initDataForActivity() {
        // Header data from the intent feed is shown at once, then remote requests go out by type.
        // "2" makes one request, whose callback setCompanyData is not counted. "3" makes up to
        // three counted requests and any other type up to two. Trends are requested only while the
        // "compatible_trends" config is true, and it defaults to true.
        super.initDataForActivity();
        setFeedData();
        if ("2".equals(cardType)){
            mPresenter.getCompanyData(bean.getFeedId());
        }else if ("3".equals(cardType)){
            if (ToonConfigs.getInstance().getBoolean("compatible_trends", true))
                mPresenter.getTrendsData(bean.getMyFeedId(), bean.getFeedId());
            // The numeric company id is turned into a string by concatenating it with "".
            mPresenter.getOrgNameData(bean.getComId() + "");
            mPresenter.getStaffData(bean.getFeedId());
        }else{
            if (ToonConfigs.getInstance().getBoolean("compatible_trends", true))
                mPresenter.getTrendsData(bean.getMyFeedId(), bean.getFeedId());
            mPresenter.getCardInfo(bean.getFeedId());
        }
    }

    /**
     * Fills the header straight from the intent feed, before any presenter data arrives. Title and
     * subtitle are shown only when non-empty; a missing subtitle hides its view.
     */
    private void setFeedData() {
        if ("2".equals(cardType) || "3".equals(cardType)) {
            feedRouter.showAvatar(bean.getFeedId(), cardType, bean.getAvatarId(), mStaffHeadView);
            if (!TextUtils.isEmpty(bean.getTitle())) {
                mStaffNameView.setText(bean.getTitle());
            }
            if (!TextUtils.isEmpty(bean.getSubtitle())) {
                mStaffSubtitleView.setText(bean.getSubtitle());
            } else {
                mStaffSubtitleView.setVisibility(View.GONE);
            }
        } else {
            mCardHeadView.setVisibility(View.VISIBLE);
            feedRouter.showAvatar(bean.getFeedId(), cardType, bean.getAvatarId(), mCardHeadView);
            if (!TextUtils.isEmpty(bean.getTitle())) {
                mCardNameView.setVisibility(View.VISIBLE);
                mCardNameView.setText(bean.getTitle());
            }
            // The birthday must be in yyyy-MM-dd form. For example, "1990-05-01" is parsed into a
            // Calendar and BirthdayUtils turns it into an age; an age of 0 hides the badge. A
            // parse failure only prints the stack trace and leaves the badge as it was.
            if (!TextUtils.isEmpty(bean.getBirthday())) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    calendar.setTime(format.parse(bean.getBirthday()));
                    int age = BirthdayUtils.getAge(calendar);
                    if (age == 0) {
                        agetext.setVisibility(View.GONE);
                    } else {
                        agetext.setVisibility(View.VISIBLE);
                        agetext.setText(age + "");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();

                }
            } else {
                agetext.setVisibility(View.GONE);
            }
            // A non-empty sex makes the badge visible again, even if the age step just hid it. The
            // value is compared with the localized male and female strings; any other text keeps
            // the badge's default look.
            if (!TextUtils.isEmpty(bean.getSex())) {
                agetext.setVisibility(View.VISIBLE);
                if (getResources().getString(R.string.relationship_fale).equals(bean.getSex())) {
                    agetext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_feed_sex_boy, 0, 0, 0);
                    agetext.setBackgroundResource(R.drawable.bg_feed_sex_boy);
                } else if (getResources().getString(R.string.relationship_female).equals(bean.getSex())) {
                    agetext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_feed_sex_girl, 0, 0, 0);
                    agetext.setBackgroundResource(R.drawable.bg_feed_sex_girl);
                }
            }

        }
        // Remark and add-request comment rows, together with their containers, appear only when
        // their text is non-empty.
        showView(remarkText, bean.getRemark(), remarkView);
        showView(mCommentView, bean.getAddComment(), CommentView);
        // Asks the presenter about chat availability. showCommunicate is the view callback that
        // shows or hides the chat button.
        mPresenter.getCommunicateStatus(bean);
    }

    /**
     * Card-info callback for personal cards. It raises mInterfaceCount even when card is null, so
     * the line step can still run once the trends callback has arrived.
     */
    @Override
    public void showCardData(TNPGetListCardResult card) {
        mInterfaceCount++;
        if (card != null && card.getSex() != null) {
            agetext.setVisibility(View.VISIBLE);
            // Numeric sex: 0 gets the boy style and 1 the girl style, and any other number leaves
            // the badge alone. This can override the string-based choice made in setFeedData.
            if (card.getSex() == 0) {
                agetext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_feed_sex_boy, 0, 0, 0);
                agetext.setBackgroundResource(R.drawable.bg_feed_sex_boy);
            } else if (card.getSex() == 1) {
                agetext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_feed_sex_girl, 0, 0, 0);
                agetext.setBackgroundResource(R.drawable.bg_feed_sex_girl);
            }

            // A card status of 0 switches to the card-deleted placeholder. The rest of this method
            // still fills rows underneath it.
            if (card.getStatus() == 0) {
                showEmptyView(APPLYFORFRIENDACTIVITY_NO_DATA);
            }

            // A live place makes the info section visible and sets item three. showView then shows
            // or hides the row itself.
            if (!TextUtils.isEmpty(card.getLivePlace())) {
                mCardInfoLayout.setVisibility(View.VISIBLE);
                mIsShowLine = true;
                mThreeItemShow = true;
            }
            showView(mLivePlaceInfoView, card.getLivePlace(), mLivePlaceLayout);
            if (TextUtils.isEmpty(card.getInterest())) {
                mInterestLayout.setVisibility(View.GONE);
            } else {
                mCardInfoLayout.setVisibility(View.VISIBLE);
                mInterestLayout.setVisibility(View.VISIBLE);
                mIsShowLine = true;
                mTwoItemShow = true;
                // Interests arrive comma-separated. For example, "a,b,c,d,e,f,g,h" splits into 8
                // entries; limitCount = min(8, 6) = 6, so only the first six become tags.
                String[] interestList = card.getInterest().split(",");
                int limitCount = (interestList.length < INTERESTLIST_SIZE_MAX ? interestList.length : INTERESTLIST_SIZE_MAX);
                ArrayList<TagListBean> tagList = new ArrayList<>();
                for (int i = 0; i < limitCount; i++) {
                    // This local bean shadows the field only inside the loop. The call after the
                    // loop uses the request feed.
                    TagListBean bean = new TagListBean();
                    bean.setTitle(interestList[i]);
                    tagList.add(bean);
                }
                mInterestInfoLayout.setTags(tagList);
            }
            // Asks for chat status a second time, now that the card data has arrived.
            mPresenter.getCommunicateStatus(bean);
        }
        // Personal cards expect two counted callbacks, this one and setTrendsData. Whichever
        // arrives second draws the lines.
        if (mInterfaceCount == 2) {
            showCardLine();
        }
    }

    @Override
    public void setCompanyData(OrgCardEntity data) {
        View lineBasicBelow = mView.findViewById(R.id.line_relationship_basic_below);
        View empty = mView.findViewById(R.id.view_relationship_empty);
        // The empty placeholder and the trends row are hidden, because initDataForActivity
        // requests no trends for this type.
        empty.setVisibility(View.GONE);
        dynamicview.setVisibility(View.GONE);
        if (data != null) {
            List<AttachFieldEntity> fieldList = data.getFieldList();
            String mail = null;
            String phone = null;
            String address = data.getAddress();
            if (fieldList != null && fieldList.size() > 0) {
                // Field id 59 is read as mail and 58 as phone, and all other ids are ignored. If
                // an id appears twice, the later value overwrites the earlier one.
                for (int i = 0; i < fieldList.size(); i++) {
                    if (59 == fieldList.get(i).getFieldId()) {
                        mail = fieldList.get(i).getFieldValue();
                    } else if (58 == fieldList.get(i).getFieldId()) {
                        phone = fieldList.get(i).getFieldValue();
                    }
                }
            }

            if (!TextUtils.isEmpty(phone)) {
                mIsShowLine = true;
                phoneView.setVisibility(View.VISIBLE);
                phoneText.setText(phone);
            } else {
                phoneView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(address)) {
                mIsShowLine = true;
                addressView.setVisibility(View.VISIBLE);
                addressText.setText(address);
            } else {
                addressView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mail)) {
                mIsShowLine = true;
                mailView.setVisibility(View.VISIBLE);
                mailText.setText(mail);
            } else {
                mailView.setVisibility(View.GONE);
            }

            // If any row is shown, the basic-below line and the above line are hidden, the below
            // line is shown and the org section becomes visible. If no row is shown, only the
            // basic-below line appears.
            if (mIsShowLine){
                lineBasicBelow.setVisibility(View.GONE);
                mOrgInfoLayout.setVisibility(View.VISIBLE);
                mAboveLine.setVisibility(View.GONE);
                mBelowLine.setVisibility(View.VISIBLE);
            }else{
                lineBasicBelow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setStaffData(StaffCardEntity data) {
        mInterfaceCount++;
        if (data != null) {
            if(!TextUtils.isEmpty(data.getHonor())){
                mIsShowLine = true;
                mThreeItemShow = true;
                mStaffLayout.setVisibility(View.VISIBLE);
            }
            showView(honorText, data.getHonor(), honorView);
        }
        // Calls showStaffLine when this is the second counted callback to arrive.
        if (mInterfaceCount == 2) {
            showStaffLine();
        }
    }

    @Override
    public void showOrgNameData(String orgName) {
        mInterfaceCount++;
        if(!TextUtils.isEmpty(orgName)){
            mIsShowLine = true;
            mTwoItemShow = true;
            mStaffLayout.setVisibility(View.VISIBLE);
        }
        showView(companyText, orgName, companyView);
        // Calls showStaffLine only when this is the third counted callback.
        if (mInterfaceCount == 3) {
            showStaffLine();
        }
    }
    @Override
    public void showCommunicate(boolean isVisible) {
        if (mChatView != null) {
            mChatView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if (!isVisible) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAgressView.getLayoutParams();
                params.rightMargin = 0;
                mAgressView.setLayoutParams(params);
            }
        }
    }
    @Override
    public void showToast(String str) {
        ToastUtil.showTextViewPrompt(str);
    }

    @Override
    public void setTrendsData(TrendsForRelationshipBean data) {
        mInterfaceCount++;
        if (data != null) {
            List<String> listtr = data.getList();
            if (listtr != null && listtr.size() > 0) {
                mIsShowLine = true;
                mOneItemShow = true;
                dynamicview.setVisibility(View.VISIBLE);
                dyamicAdapter.setList((ArrayList<String>) listtr);
            } else {
                dynamicview.setVisibility(View.GONE);
            }
        }
        // Staff cards wait for three counted callbacks (trends, org name, staff), other cards for
        // two (trends, card info).
        if ("3".equals(cardType)) {
            if (mInterfaceCount == 3) {
                showStaffLine();
            }
        } else {
            if (mInterfaceCount == 2) {
                showCardLine();
            }
        }
    }

    /**
     * Returns without changes when no row was flagged. Otherwise it shows both outer lines and
     * hides the view tied to the first flagged item, checked in the order trends, company, honor;
     * at most one view is hidden. For example, with trends empty and company set, only the view
     * with the company id is hidden.
     */
    private void showStaffLine() {
        if (mIsShowLine) {
            mAboveLine.setVisibility(View.VISIBLE);
            mBelowLine.setVisibility(View.VISIBLE);
            if (mOneItemShow) {
                View dynamicLine = mView.findViewById(R.id.line_relationship_apply_dynamic);
                dynamicLine.setVisibility(View.GONE);
            } else if (mTwoItemShow) {
                View companyLine = mView.findViewById(R.id.ll_relationship_apply_staff_company);
                companyLine.setVisibility(View.GONE);
            } else if (mThreeItemShow) {
                View honorLine = mView.findViewById(R.id.ll_relationship_apply_staff_honor);
                honorLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same pattern as showStaffLine, for the trends, interest and live-place items. For example,
     * if only the live place is flagged, only the place separator is hidden.
     */
    private void showCardLine() {
        if (mIsShowLine) {
            mAboveLine.setVisibility(View.VISIBLE);
            mBelowLine.setVisibility(View.VISIBLE);
            if (mOneItemShow) {
                View dynamicLine = mView.findViewById(R.id.line_relationship_apply_dynamic);
                dynamicLine.setVisibility(View.GONE);
            } else if (mTwoItemShow) {
                View interestLine = mView.findViewById(R.id.line_relationship_apply_card_interest);
                interestLine.setVisibility(View.GONE);
            } else if (mThreeItemShow) {
                View placeLine = mView.findViewById(R.id.line_relationship_apply_card_place);
                placeLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showErrorDialog(String message) {
        new ViewModuleRouter().showDialog(this, getString(R.string.prompt), message).call();
    }

    @Override
    public void onClick(View v) {
        // Agree flow: check the remark, maybe save it, send the analytics event, stop if the
        // blacklist check matches, then exchange cards directly or after a confirm dialog.
        if (v.getId() == R.id.tv_relationship_apply_agree){
            String remark = remarkText.getText().toString();
            boolean isSaveRemark=false;
            // When the presenter's checkString rejects the remark, nothing further happens.
            if (!mPresenter.checkString(remark)) {
                return;
            }
            // The remark is saved only when it is non-empty and differs from the title; a remark
            // equal to the sender's name is skipped. isSaveRemark tells openExchangeCard whether a
            // save was sent.
            if (!TextUtils.isEmpty(remark) && !remark.equals(bean.getTitle())){
                isSaveRemark=true;
                mPresenter.saveRemark(bean,remark);
                bean.setRemark(remark);
            }
            // Tracks an analytics event with the friend's feed id and nickname. A JSON error only
            // prints the stack trace, and the event is still tracked.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("friend_feed_id",bean.getFeedId());
                jsonObject.put("friend_nick_name",bean.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("ANewAgreeApply",jsonObject);
            // The relation lookup uses type 1. Statuses 1 and 3 show the blacklist_yet message
            // instead of agreeing. setBlackStatus and addBlackListDialog test the same pair.
            Integer status = new RelationStatusModuleRouter().getRelationByFeedIdAndType(bean.getMyFeedId(), bean.getFeedId(), 1);
            if (status == 1 || status == 3){
                new ViewModuleRouter().showDialog(mView.getContext(),getString(R.string.blacklist_yet)).call();
            } else{
                // An empty expireTime, or one at or after now in epoch milliseconds, agrees
                // directly. For example, expireTime 1000 with now 5000 gives 4000 > 0, so the
                // confirm dialog shows. Choosing index 1 there opens the relation-of-card screen
                // with type 1 and "3".
                if (TextUtils.isEmpty(bean.getExpireTime()) || System.currentTimeMillis() - Long.valueOf(bean.getExpireTime()) <= 0) {
                    mPresenter.openExchangeCard(bean, isSaveRemark);
                } else {
                    CPromise cPromise = new ViewModuleRouter().showDialog(this, getResources().getString(R.string.relationship_exchange_confirm),
                            getResources().getString(R.string.cancel),
                            getResources().getString(R.string.exchange));
                    cPromise.call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer indexByInt) {
                            if (indexByInt == 1){
                                RelationOfCardBean relationCardBean = new RelationOfCardBean(bean.getMyFeedId(), bean.getFeedId(), 1, "3", "");
                                new CardModuleRouter().openRelationOfCard(ApplyForFriendActivity.this, relationCardBean);
                            }
                        }
                    });
                }
            }
        }
        // Chat opens a conversation between the user's feed and the sender's feed.
        if(v.getId() == R.id.tv_relationship_apply_chat){
            if (mPresenter != null){
                mPresenter.openCommunicate(bean.getMyFeedId(), bean.getFeedId());
            }
        }
        // A tap on the trends row opens the sender's trends at position 0.
        if(v.getId() == R.id.dynamicview){
            if (mPresenter != null && bean != null){
                mPresenter.openDynamic(bean.getMyFeedId(),bean.getFeedId(),this,0);
            }
        }
    }

    @Override
    public void setPresenter(ApplyForFriendContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Shows the text and its container together when content is non-empty, and hides both
     * otherwise. A null view skips everything; a null container is just left as it is.
     */
    private void showView(TextView view, String content, View linearLayout) {
        if (view != null) {
            if (!TextUtils.isEmpty(content)) {
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                view.setVisibility(View.VISIBLE);
                view.setText(content);
            } else {
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addBlackListDialog() {
        if (mPresenter != null) {
            int status = mPresenter.isBlackLIstStatus(bean.getMyFeedId(), bean.getFeedId());
            if (status == 1 || status == 3) {
                showLoadingDialogs(true);
                if(bean != null && UsrUtils.isNumeric(bean.getUserId()))
                    mPresenter.switchOff(1,bean.getMyFeedId(),bean.getFeedId(),bean.getUserId());
            }else {
                String content = getResources().getString(R.string.addblacklist_ok);
                String leftStr = getResources().getString(R.string.cancel);
                String rightStr = getResources().getString(R.string.ok);
                Resolve<Integer> resolve = new Resolve<Integer>() {
                    @Override
                    public void call(Integer indexByInt) {
                        if (indexByInt == 1) {
                            showLoadingDialogs(true);
                            if(bean != null && UsrUtils.isNumeric(bean.getUserId()))
                                mPresenter.switchOn(1,bean.getMyFeedId(),bean.getFeedId(),bean.getUserId());
                        }
                    }
                };
                viewRouter.showDialogOfRouter(this, resolve, null, content, leftStr, rightStr);
            }
        }
    }
    /**
     * Looks up the relation status on Schedulers.io and builds the menu on the main thread, where
     * the resource strings and dialog are used. Errors are only logged under TAG.
     */
    public void setBlackStatus(final FriendUnConfirmFeed bean){
        Observable.just(bean).map(new Func1<FriendUnConfirmFeed, Integer>() {
            @Override
            public Integer call(FriendUnConfirmFeed feed) {
                return new RelationStatusModuleRouter().getRelationByFeedIdAndType(feed.getMyFeedId(),feed.getFeedId(),1);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer status) {
                        if (txtList == null) {
                            txtList = new ArrayList<>();
                        } else {
                            txtList.clear();
                        }
                        // Item 0's label depends on status: remove-from-blacklist for 1 or 3,
                        // add-to-blacklist otherwise. Item 1 is always report.
                        if (status == 1 || status == 3) {
                            txtList.add(getResources().getString(R.string.relationship_blacklist_remove));
                        } else {
                            txtList.add(getResources().getString(R.string.add_blacklist));
                        }
                        txtList.add(getResources().getString(R.string.inform));
                        new ViewModuleRouter().dialogOperate(getContext(), txtList, null, 1, false).call(new Resolve() {
                            @Override
                            public void call(Object o) {
                                // Index 0 goes to addBlackListDialog only when the user id is
                                // numeric. Index 1 opens the report screen with type "1".
                                if (0 == (Integer) o) {
                                    if(bean != null && UsrUtils.isNumeric(bean.getUserId())){
                                        addBlackListDialog();
                                    }
                                } else if (1 == (Integer) o) {
                                    if (mPresenter != null && bean != null) {
                                        mPresenter.openReportActivity(ApplyForFriendActivity.this, bean.getMyFeedId()
                                                , bean.getFeedId(), "1", null);
                                    }
                                }
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(TAG, ((throwable != null) ? throwable.toString() : ""));
                    }
                });
    }
    @Override
    public void showLoadingDialogs(boolean isShow) {
        showLoadingDialog(isShow);
    }

    @Override
    public void dismissLoadingDialogs() {
        dismissLoadingDialog();
    }

    @Override
    public void showEmptyView(int type) {
        if (mHeader != null && mHeader.getNormalView() != null) {
            mHeader.getNormalView().setVisibility(View.GONE);
        }
        if (type == APPLYFORFRIENDACTIVITY_NO_NETWORK) {
            showNoDataView(R.drawable.icon_empty_non_net, COMMON_000_001,
                    RelationshipConfig.OUT_WIDTH, RelationshipConfig.OUT_HEIGHT);
        } else if (type == APPLYFORFRIENDACTIVITY_NO_DATA) {
            showNoDataView(R.drawable.icon_relationship_card_delete, RELATIONSHIP_CARD_DELETE,
                    RelationshipConfig.OUT_WIDTH, RelationshipConfig.OUT_HEIGHT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getId() == R.id.circle_gridview){
            if (mPresenter != null && bean != null){
                mPresenter.openDynamic(bean.getMyFeedId(),bean.getFeedId(),this,0);
            }
        }
    }
}
