/*
 * Binds rows of a sectioned feed-selection list where each item is either a ContactFeed or a
 * MyForumBean, all drawn from one layout. onBindViewHolder first sizes the check mark, avatars,
 * badge and text through FontConvertUtil scaling. It then sets the check state, the avatar and the
 * type-specific name, subtitle, level, permission and switch-account badge, followed by the tag
 * labels and the short divider, and hands the row to the base class last. The section indexer and
 * the two maps are shared state supplied by setOtherData. replaceList does not touch them, so they
 * keep describing the data they were passed with until setOtherData runs again.
 */
package com.syvero.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.contact.R;
import com.syvero.contact.bean.MyForumBean;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds contact and forum rows for feed selection. The two maps come only from setOtherData, and a
 * map left null or empty hides the switch-account badge.
 */
public class FeedSelectAdapter extends ClassifyBaseAdapter<TNPFeed> {

    /**
     * When false, every bound row hides its check mark; set once at construction.
     */
    private boolean mIsShowCheckView;

    /**
     * One router reused for the main avatar and the own-card avatar of every row.
     */
    private FeedModuleRouter mFeedRouter;

    /**
     * Null until setOtherData runs; getSectionIndexer returns it unchanged.
     */
    private ContactsSectionIndexer mSectionIndex;//索引

    /**
     * Keyed by a contact's feed id; a row can show the switch-account badge only when its count is
     * above 1.
     */
    private Map<String, Integer> mFeedMap = new HashMap<>();//存有多账户好友和数量的map

    /**
     * Keyed by the user's own card feed id with its avatar id as value; an empty value hides the
     * badge for that card.
     */
    private Map<String, String> mMyCardMap = new HashMap<>();//存放自己卡的头像信息的map

    /**
     * Only true changes the row background; false leaves whatever background the recycled view
     * already has.
     */
    protected boolean mChangeBackground;

    public FeedSelectAdapter(Context context, List<TNPFeed> data, boolean isShowCheckView) {
        super(context, data);
        this.mIsShowCheckView = isShowCheckView;
        this.mFeedRouter = new FeedModuleRouter();
    }
    public void setChangeBackground(boolean changeBackground) {
        mChangeBackground = changeBackground;
    }
    /**
     * Only delegates; unlike the search adapter it does not recount the switch-account maps, which
     * stay as setOtherData left them.
     */
    @Override
    public void replaceList(List<TNPFeed> list) {
        super.replaceList(list);
    }

    /**
     * set类型实现
     * @param sectionIndexer 是关系索引
     * @param map 统计同一好友多账户map
     * @param myCardMap 自己卡的头像
     */
    public void setOtherData(ContactsSectionIndexer sectionIndexer,
                             Map<String, Integer> map, Map<String,String> myCardMap) {
        // The maps are stored as passed, without copying, so changes the caller makes to them show
        // up on the next bind; null is accepted because the bind checks each map for null before
        // use.
        this.mSectionIndex = sectionIndexer;
        this.mFeedMap = map;
        this.mMyCardMap = myCardMap;
    }
    /**
     * 返回每个(viewtype)item的layoutId
     */
    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Contacts and forums share one layout, so viewType is ignored.
        return R.layout.item_feed_contact_forum;
    }

    /**
     * 根据不同的item的viewtype实现数据的显示
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Rows are recycled, so views that one branch hides are set visible again on the branches
        // that use them.
        ImageView mCheckImg = (ImageView) holder.get(R.id.iv_item_feed_contact_forum_checked);
        ShapeImageView mAvatarImg = (ShapeImageView) holder.get(R.id.iv_item_feed_contact_forum_avatar);

        LinearLayout mRightInfoLayout = (LinearLayout) holder.get(R.id.ll_item_feed_contact_forum_right);
        ImageView mExchangeStatusImg = (ImageView) holder.get(R.id.iv_item_feed_contact_forum_exchange);
        ShapeImageView mOtherAvatarImg = (ShapeImageView) holder.get(R.id.iv_item_feed_contact_forum_other_avatar);

        LinearLayout mInfoBasicLayout = (LinearLayout) holder.get(R.id.ll_item_feed_contact_forum_info_basic);
        TextView mNameText = (TextView) holder.get(R.id.tv_item_feed_contact_forum_name);
        CardLevelView mLevelText = (CardLevelView) holder.get(R.id.v_item_feed_contact_forum_level);
        ImageView mPermissionImg = (ImageView) holder.get(R.id.iv_item_feed_contact_forum_permission);
        TextView mMemberCountText = (TextView) holder.get(R.id.tv_item_feed_contact_forum_subtitle);
        LinearLayout mClassLabelLayout = (LinearLayout) holder.get(R.id.ll_item_feed_contact_forum_classLabel);
        TextView mClassLabelTv1 = (TextView) holder.get(R.id.tv_item_feed_contact_forum_classLabel1);
        TextView mClassLabelTv2 = (TextView) holder.get(R.id.tv_item_feed_contact_forum_classLabel2);
        TextView mClassLabelTv3 = (TextView) holder.get(R.id.tv_item_feed_contact_forum_classLabel3);

        View mDividerShortView = holder.get(R.id.v_item_feed_contact_forum_divider_short);

        TNPFeed feed = getItem(position);
        // A null item leaves the row untouched, and the base-class binding at the end is skipped
        // too.
        if (feed != null) {
            if(mChangeBackground){
                holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
            }
            //checkBox
            ViewGroup.LayoutParams checkLayoutParams = mCheckImg.getLayoutParams();
            // Each size starts as a dp value converted to pixels, is scaled by FontConvertUtil
            // under the given key and rounded; width and height get the same value so the mark
            // stays square.
            int width = Math.round(FontConvertUtil.getRealFloatValue("DX2",ScreenUtil.dp2px(22)));
            checkLayoutParams.height = width;
            checkLayoutParams.width = width;
            mCheckImg.setLayoutParams(checkLayoutParams);

            //avatar
            ViewGroup.LayoutParams params = mAvatarImg.getLayoutParams();
            int imWidth = Math.round(FontConvertUtil.getRealFloatValue("DX2",ScreenUtil.dp2px(50)));
            params.height = imWidth;
            params.width = imWidth;
            mAvatarImg.setLayoutParams(params);

            //center_info
            mInfoBasicLayout.setPadding(Math.round(FontConvertUtil.getRealFloatValue("DX2",ScreenUtil.dp2px(10))),0,ScreenUtil.dp2px(20),0);

            //textSize
            mNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Math.round(FontConvertUtil.getRealFloatValue("DX1",16)));
            mMemberCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Math.round(FontConvertUtil.getRealFloatValue("DX1",13)));

            //switchAccount
            ViewGroup.LayoutParams params2 = mExchangeStatusImg.getLayoutParams();
            // The badge is not square: its height comes from 12dp and its width from 20dp.
            int width2 = Math.round(FontConvertUtil.getRealFloatValue("DX2",ScreenUtil.dp2px(12)));
            int width3 = Math.round(FontConvertUtil.getRealFloatValue("DX2",ScreenUtil.dp2px(20)));
            params2.height = width2;
            params2.width = width3;
            mExchangeStatusImg.setLayoutParams(params2);

            //otherAvatar
            ViewGroup.LayoutParams params3 = mOtherAvatarImg.getLayoutParams();
            int imWidth3 = Math.round(FontConvertUtil.getRealFloatValue("DX2",ScreenUtil.dp2px(32)));
            params3.height = imWidth3;
            params3.width = imWidth3;
            mOtherAvatarImg.setLayoutParams(params3);

            //选中状态
            if (mIsShowCheckView) {
                // TextUtils.equals accepts null, so a reserved value that is null or anything
                // other than the exact string true gives the unchecked mark.
                if (TextUtils.equals("true", feed.getReserved())) {
                    mCheckImg.setImageDrawable(ToonConfigs.getInstance().getDrawable("m158",R.drawable.icon_select_right_corner_blue));
                } else {
                    mCheckImg.setImageDrawable(ToonConfigs.getInstance().getDrawable("m124",R.drawable.icon_feed_corner_uncheck));
                }
                mCheckImg.setVisibility(View.VISIBLE);
            } else {
                mCheckImg.setVisibility(View.GONE);
            }

            //Avatar
            String cardType = mFeedRouter.getCardType(feed.getFeedId());
            mFeedRouter.showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), mAvatarImg);

            if (feed instanceof ContactFeed) {//联系人
                ContactFeed newFeed = (ContactFeed) feed;
                //remarkName
                if (!TextUtils.isEmpty(newFeed.getRemarkName())) {
                    mNameText.setText(newFeed.getRemarkName());
                } else if (!TextUtils.isEmpty(newFeed.getTitle())) {
                    mNameText.setText(newFeed.getTitle());
                } else {
                    mNameText.setText("");
                }

                //subTitle
                if (!TextUtils.isEmpty(feed.getSubtitle())) {
                    mMemberCountText.setText(feed.getSubtitle());
                } else {
                    mMemberCountText.setText("");
                }

                //level
                mLevelText.setVisibility(View.GONE);

                //permission
                mPermissionImg.setVisibility(View.GONE);

                //switchAccount
                String myFeedId = newFeed.getMyFeedId();
                // When this condition fails, mRightInfoLayout is hidden so a recycled row does
                // not show another contact's switch-account badge.
                if (null != mFeedMap && mFeedMap.size() > 0 && null != mMyCardMap && mMyCardMap.size() > 0
                        && mFeedMap.containsKey(feed.getFeedId()) && mMyCardMap.containsKey(myFeedId)) {
                    // The count for this contact is read, and the badge also needs a non-empty
                    // avatar id for the user's card named by myFeedId. Example: count 2 with an
                    // avatar id present shows the badge and that card's avatar; count 1 hides the
                    // whole right layout.
                    int num = mFeedMap.get(feed.getFeedId());
                    if (num > 1 && !TextUtils.isEmpty(mMyCardMap.get(myFeedId))) {//是多账户
                        mExchangeStatusImg.setImageDrawable(ToonConfigs.getInstance().getDrawable("m186",R.drawable.icon_feed_contact_exchange));
                        mRightInfoLayout.setVisibility(View.VISIBLE);
                        // The second avatar shows the user's own card, so its card type comes from
                        // myFeedId rather than the contact's feed id.
                        String otherCardType = new FeedModuleRouter().getCardType(myFeedId);
                        //other
                        mFeedRouter.showAvatar(myFeedId, otherCardType, mMyCardMap.get(myFeedId), mOtherAvatarImg);
                    } else {
                        mRightInfoLayout.setVisibility(View.GONE);
                    }
                } else {
                    mRightInfoLayout.setVisibility(View.GONE);
                }
            } else if (feed instanceof MyForumBean) {//论坛
                MyForumBean newFeed = (MyForumBean) feed;
                //groupName
                if (!TextUtils.isEmpty(newFeed.getGroupName())) {
                    mNameText.setText(newFeed.getGroupName());
                } else {
                    mNameText.setText("");
                }

                //subTitle
                if (newFeed.getGroupMemberCount() > 0) {
                    mMemberCountText.setText(mContext.getString(R.string.contact_forum_member_count, newFeed.getGroupMemberCount()));
                } else {
                    mMemberCountText.setText("");
                }

                //level
                if (!TextUtils.isEmpty(newFeed.getLevel())) {
                    mLevelText.setVisibility(View.VISIBLE);
                    mLevelText.setLevelText(newFeed.getLevel());
                } else {
                    mLevelText.setVisibility(View.GONE);
                    mLevelText.setLevelText("");
                }

                //permission
                if (1 == newFeed.getPermissionType()) {
                    mPermissionImg.setImageDrawable(ToonConfigs.getInstance().getDrawable("m208",R.drawable.icon_feed_forum_moderator));
                    mPermissionImg.setVisibility(View.VISIBLE);
                } else if (2 == newFeed.getPermissionType()) {
                    mPermissionImg.setImageDrawable(ToonConfigs.getInstance().getDrawable("m209",R.drawable.icon_feed_forum_manager));
                    mPermissionImg.setVisibility(View.VISIBLE);
                } else {
                    mPermissionImg.setVisibility(View.GONE);
                }
                //switchAccount
                mRightInfoLayout.setVisibility(View.GONE);
            }

            // Tags are comma-separated and at most three labels show; e.g. a,b,c,d shows a, b and
            // c and drops d, while a tag with no comma goes whole into the first label.
            if (TextUtils.isEmpty(feed.getTag())){
                mClassLabelLayout.setVisibility(View.GONE);
                mClassLabelTv1.setVisibility(View.GONE);
                mClassLabelTv2.setVisibility(View.GONE);
                mClassLabelTv3.setVisibility(View.GONE);
            }else {
                mClassLabelLayout.setVisibility(View.VISIBLE);
                if (feed.getTag().contains(",")){
                    // split drops trailing empty strings, so a tag of "," gives a length of 0. The
                    // labels are then hidden.
                    String[] classLabels = feed.getTag().split(",");
                    if (classLabels.length > 2){
                        mClassLabelTv1.setVisibility(View.VISIBLE);
                        mClassLabelTv1.setText(classLabels[0]);
                        mClassLabelTv2.setVisibility(View.VISIBLE);
                        mClassLabelTv2.setText(classLabels[1]);
                        mClassLabelTv3.setVisibility(View.VISIBLE);
                        mClassLabelTv3.setText(classLabels[2]);
                    } else if (classLabels.length > 1){
                        mClassLabelTv1.setVisibility(View.VISIBLE);
                        mClassLabelTv1.setText(classLabels[0]);
                        mClassLabelTv2.setVisibility(View.VISIBLE);
                        mClassLabelTv2.setText(classLabels[1]);
                        mClassLabelTv3.setVisibility(View.GONE);
                    } else if (classLabels.length > 0) {
                        mClassLabelTv1.setVisibility(View.VISIBLE);
                        mClassLabelTv1.setText(classLabels[0]);
                        mClassLabelTv2.setVisibility(View.GONE);
                        mClassLabelTv3.setVisibility(View.GONE);
                    } else {
                        mClassLabelLayout.setVisibility(View.GONE);
                        mClassLabelTv1.setVisibility(View.GONE);
                        mClassLabelTv2.setVisibility(View.GONE);
                        mClassLabelTv3.setVisibility(View.GONE);
                    }
                }else {
                    mClassLabelTv1.setVisibility(View.VISIBLE);
                    mClassLabelTv1.setText(feed.getTag());
                    mClassLabelTv2.setVisibility(View.GONE);
                    mClassLabelTv3.setVisibility(View.GONE);
                }
            }
            // With the inherited isShowHeader flag set, no row shows the short divider; otherwise
            // only the last row hides it.
            if (isShowHeader) {
                mDividerShortView.setVisibility(View.GONE);
            } else {
                if (position == getItemCount() - 1) {
                    mDividerShortView.setVisibility(View.GONE);
                } else {
                    mDividerShortView.setVisibility(View.VISIBLE);
                }
            }
            // The base-class binding runs after this row's own views are set.
            super.onBindViewHolder(holder, position);
        }
    }


    /**
     * Returns null until setOtherData has been called.
     */
    @Override
    public ContactsSectionIndexer getSectionIndexer(){
        return mSectionIndex;
    }
}
