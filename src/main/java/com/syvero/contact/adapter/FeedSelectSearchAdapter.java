/*
 * Binds feed-selection search results, highlighting the current search key through
 * ContactSearchResultUtil in contact and forum names, with one layout shared by both. replaceList
 * stores the list and then fillFriendMap rebuilds two maps for the switch-account badge: how often
 * each contact feed id occurs in the list, and the avatar ids of the user's own cards taken from
 * CardModuleRouter. setSearchContent must supply a non-empty key before rows are bound, because
 * with an empty key a row only gets its background. The short divider is hidden only on the last
 * row.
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
import com.syvero.contact.router.CardModuleRouter;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.contact.util.ContactSearchResultUtil;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedSelectSearchAdapter extends BaseRecyclerAdapter<TNPFeed> {

    /**
     * When false, the check mark is hidden on every bound row.
     */
    private boolean mIsShowCheckView;

    /**
     * Empty or null makes onBindViewHolder skip all content binding.
     */
    private String mSearchKey;
    private FeedModuleRouter mFeedRouter;

    /**
     * Rebuilt by fillFriendMap on each replaceList with a non-empty list; the value is how many
     * times that contact feed id occurs in the list.
     */
    private Map<String, Integer> mFeedMap = new HashMap<>();//存有多账户好友和数量的map

    /**
     * Maps each of the user's own card feed ids to its avatar id; refilled together with mFeedMap.
     */
    private Map<String, String> mMyCardMap = new HashMap<>();//存放自己卡的头像信息的map

    private Context mContext;

    public FeedSelectSearchAdapter(Context context, List<TNPFeed> data, boolean isShowCheckView) {
        super(context, data);
        this.mContext = context;
        this.mIsShowCheckView = isShowCheckView;
        this.mFeedRouter = new FeedModuleRouter();
    }

    /**
     * The list is stored before the maps are recounted from it, so later binds see counts for the
     * new list.
     */
    @Override
    public void replaceList(List<TNPFeed> list) {
        super.replaceList(list);
        fillFriendMap(list);
    }

    public void setSearchContent(String searchKey) {
        this.mSearchKey = searchKey;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_feed_basic;
    }

    /**
     * 根据不同的item的viewtype实现数据的显示
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView mCheckImg = (ImageView) holder.get(R.id.iv_item_feed_basic_checked);
        ShapeImageView mAvatarImg = (ShapeImageView) holder.get(R.id.iv_item_feed_basic_avatar);

        LinearLayout mRightInfoLayout = (LinearLayout) holder.get(R.id.ll_item_feed_basic_right);
        ImageView mExchangeStatusImg = (ImageView) holder.get(R.id.iv_item_feed_basic_exchange);
        ShapeImageView mOtherAvatarImg = (ShapeImageView) holder.get(R.id.iv_item_feed_basic_other_avatar);

        LinearLayout mInfoBasicLayout = (LinearLayout) holder.get(R.id.rl_item_feed_basic_info_basic);
        TextView mTitleText = (TextView) holder.get(R.id.tv_item_feed_basic_basic_name);
        TextView mSubTitle = (TextView) holder.get(R.id.tv_item_feed_basic_basic_subtitle);

        View mDividerShortView = holder.get(R.id.v_item_feed_basic_divider_short);

        // The background is set before the key check, so even rows that are not otherwise bound
        // get it.
        holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);

        TNPFeed feed = getItem(position);
        // Binding needs both a search key and an item; otherwise the row keeps what the recycled
        // view last showed, apart from the background.
        if (!TextUtils.isEmpty(mSearchKey) && feed != null) {
            //checkBox
            ViewGroup.LayoutParams checkLayoutParams = mCheckImg.getLayoutParams();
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
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Math.round(FontConvertUtil.getRealFloatValue("DX1",16)));
            mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Math.round(FontConvertUtil.getRealFloatValue("DX1",13)));

            //switchAccount
            ViewGroup.LayoutParams params2 = mExchangeStatusImg.getLayoutParams();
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

            String feedId = feed.getFeedId();
            //选中状态
            if (mIsShowCheckView) {
                // A null reserved value, or any value other than the exact string true, counts as
                // unchecked.
                if (TextUtils.equals("true",feed.getReserved())) {
                    mCheckImg.setImageDrawable(ToonConfigs.getInstance().getDrawable("m158",R.drawable.icon_select_right_corner_blue));
                } else {
                    mCheckImg.setImageDrawable(ToonConfigs.getInstance().getDrawable("m124",R.drawable.icon_feed_corner_uncheck));
                }
                mCheckImg.setVisibility(View.VISIBLE);
            } else {
                mCheckImg.setVisibility(View.GONE);
            }

            //Avatar
            String cardType = mFeedRouter.getCardType(feedId);
            mFeedRouter.showAvatar(feedId, cardType, feed.getAvatarId(), mAvatarImg);

            // Hidden up front, so only the multi-account contact case below shows it again.
            mRightInfoLayout.setVisibility(View.GONE);
            if (feed instanceof ContactFeed) {
                ContactFeed newFeed = (ContactFeed) feed;
                //remark
                String remarkName = newFeed.getRemarkName();

                // The remark name is highlighted first, and the returned boolean tells whether the
                // key matched. On a match the subtitle is hidden. Otherwise the title is
                // highlighted into the subtitle, passing the contact_send_chat_more_name string,
                // and shown only if that matches.
                if (!TextUtils.isEmpty(remarkName)) {
                    mTitleText.setVisibility(View.VISIBLE);
                    boolean isRemarkGet = ContactSearchResultUtil.hightLightKeyWordsWithPinyin(mTitleText, remarkName, mSearchKey, "", 12);
                    if (isRemarkGet) {
                        mSubTitle.setVisibility(View.GONE);
                    } else {
                        //备注名未匹配则查询title匹配
                        boolean isTitleGet = ContactSearchResultUtil.hightLightKeyWordsWithPinyin(mSubTitle, feed.getTitle(), mSearchKey, mContext.getResources().getString(R.string.contact_send_chat_more_name), 12);
                        if (isTitleGet) {
                            mSubTitle.setVisibility(View.VISIBLE);
                        } else {
                            mSubTitle.setVisibility(View.GONE);
                        }
                    }
                } else if (!TextUtils.isEmpty(feed.getTitle())) {
                    ContactSearchResultUtil.hightLightKeyWordsWithPinyin(mTitleText, feed.getTitle(), mSearchKey, "", 12);
                    mTitleText.setVisibility(View.VISIBLE);
                    mSubTitle.setVisibility(View.GONE);
                }

                //switchAccount
                String myFeedId = newFeed.getMyFeedId();
                // When this check fails, the right layout stays hidden.
                if (null != mFeedMap && mFeedMap.size() > 0 && null != mMyCardMap && mMyCardMap.size() > 0
                        && mFeedMap.containsKey(feedId) && mMyCardMap.containsKey(myFeedId)) {
                    // Count above 1 plus a non-empty own-card avatar id shows the badge; e.g. a
                    // list holding contact feed id A twice gives count 2 for A.
                    int num = mFeedMap.get(feedId);
                    if (num > 1 && !TextUtils.isEmpty(mMyCardMap.get(myFeedId))) {//是多账户
                        mExchangeStatusImg.setImageDrawable(ToonConfigs.getInstance().getDrawable("m186",R.drawable.icon_feed_contact_exchange));
                        mRightInfoLayout.setVisibility(View.VISIBLE);
                        // The second avatar is the user's own card, so its card type is looked up
                        // by myFeedId.
                        String otherCardType = new FeedModuleRouter().getCardType(myFeedId);
                        //other
                        mFeedRouter.showAvatar(myFeedId, otherCardType, mMyCardMap.get(myFeedId), mOtherAvatarImg);
                    } else {
                        mRightInfoLayout.setVisibility(View.GONE);
                    }
                }
            } else if (feed instanceof MyForumBean) {
                // Forum rows only highlight the group name; the subtitle stays hidden.
                String title = ((MyForumBean) feed).getGroupName();
                ContactSearchResultUtil.hightLightKeyWordsWithPinyin(mTitleText, title, mSearchKey, "", 12);
                mTitleText.setVisibility(View.VISIBLE);
                mSubTitle.setVisibility(View.GONE);
            }

            // Only the last row drops its short divider.
            if (position == getItemCount() - 1) {
                mDividerShortView.setVisibility(View.GONE);
            } else {
                mDividerShortView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 填充好友关系的map
     *
     * @param feedList 列表
     */
    private void fillFriendMap(List<TNPFeed> feedList) {
        // A null or empty list returns before clearing, so both maps keep the previous results.
        if (feedList == null || feedList.size() == 0) {
            return;
        }
        mFeedMap.clear();
        // Only ContactFeed items are counted; e.g. contacts A, A, B plus one forum give {A=2,
        // B=1}.
        for (TNPFeed feed : feedList) {
            if (feed instanceof ContactFeed) {
                String feedId = feed.getFeedId();
                if (mFeedMap.containsKey(feedId)) {
                    int value = mFeedMap.get(feedId) + 1;
                    mFeedMap.put(feedId, value);
                } else {
                    mFeedMap.put(feedId, 1);
                }
            }
        }

        // Own cards are fetched again on each rebuild; a card feed id that appears twice keeps the
        // avatar id of the later entry.
        mMyCardMap.clear();
        List<TNPFeed> myFeedList = new CardModuleRouter().getAllMyCards(true);
        if (myFeedList != null && myFeedList.size() > 0) {
            for (TNPFeed myFeed : myFeedList) {
                mMyCardMap.put(myFeed.getFeedId(), myFeed.getAvatarId());
            }
        }
    }
}
