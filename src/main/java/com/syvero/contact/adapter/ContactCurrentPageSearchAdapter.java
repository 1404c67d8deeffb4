/*
 * Binds the contact rows found by a search within the current page, highlighting the search key in
 * either the remark name or the title. replaceList stores the new rows and rebuilds two lookup
 * maps: how often each feed id occurs, and the avatar id of each of the user's own cards.
 * onBindViewHolder reads both maps to decide whether a second, smaller avatar for the linked own
 * card is shown on the right. setSearchContent only stores the key, so it takes effect on the next
 * bind. A null key skips all highlighting.
 */
package com.syvero.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.contact.R;
import com.syvero.contact.router.CardModuleRouter;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.contact.util.ContactSearchResultUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前页搜索的通讯录
 */

public class ContactCurrentPageSearchAdapter extends BaseRecyclerAdapter<ContactFeed> {
    private FeedModuleRouter feedRouter;
    private Context mContext;
    /**
     * Number of times each feed id occurs in the current list; stays null until replaceList
     * receives a non-empty list.
     */
    private Map<String, Integer> mFeedMap;
    /**
     * Own card feed id mapped to that card's avatar id, filled from every own card returned by the
     * card router.
     */
    private Map<String, String> mMyCardMap;
    private String mSearchKey;
    /**
     * Margins for the right avatar view: 0 on three sides, and mRight dp on the right, converted
     * with ScreenUtil.dp2px at bind time.
     */
    private int mDefPos = 0;
    private int mRight = 5;
    public ContactCurrentPageSearchAdapter(Context context, List<ContactFeed> data) {
        super(context, data);
        mContext = context;
        feedRouter = new FeedModuleRouter();
    }

    /**
     * The parent stores the list first, then the maps are rebuilt from it. A null or empty list
     * returns early from fillFriendMap, so the maps from the previous list are kept.
     */
    @Override
    public void replaceList(List<ContactFeed> list) {
        super.replaceList(list);
        fillFriendMap(list);
    }

    /**
     * Does not refresh the list; rows pick up the key when they are next bound.
     */
    public void setSearchContent(String searchKey){
        this.mSearchKey = searchKey;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_view_feed_contact;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView avatarImage = (ShapeImageView) holder.get(R.id.iv_item_view_feed_contact_avatar);
        LinearLayout infoLayout = (LinearLayout) holder.get(R.id.rl_item_view_feed_contact_info_basic);
        LinearLayout contactRightView = (LinearLayout) holder.get(R.id.ll_item_view_feed_contact_right);
        ShapeImageView rightAvatarImage = (ShapeImageView) holder.get(R.id.iv_item_view_feed_contact_other_avatar);
        TextView simperText = (TextView) holder.get(R.id.tv_item_view_feed_contact_search);
        TextView reMarkName = (TextView) holder.get(R.id.tv_item_view_feed_contact_basic_name);
        TextView nickname = (TextView) holder.get(R.id.tv_item_view_feed_contact_basic_subtitle);
        View dividerShort = holder.get(R.id.v_item_view_feed_contact_divider_short);

        // The background is set again on every bind, so recycled rows always get the same
        // drawable.
        holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);

        ContactFeed feed = getItem(position);
        String feedId = feed.getFeedId();
        if (feed != null) {
            String cardType = new FeedModuleRouter().getCardType(feedId);
            feedRouter.showAvatar(feedId, cardType, feed.getAvatarId(), avatarImage);
            //高亮显示
            if (mSearchKey != null){
                if (!TextUtils.isEmpty(feed.getRemarkName())){
                    infoLayout.setVisibility(View.VISIBLE);
                    // The return value chooses the layout. When it is true, the remark is
                    // highlighted again into simperText and shown alone. When it is false, the
                    // title is highlighted into nickname inside infoLayout, and nickname is hidden
                    // if that call also returns false.
                    boolean isShowName = ContactSearchResultUtil.hightLightKeyWordsWithPinyin(
                            reMarkName,feed.getRemarkName(),mSearchKey,"",12
                    );
                    if (isShowName){
                        //显示备注名
                        ContactSearchResultUtil.hightLightKeyWordsWithPinyin(
                                simperText,feed.getRemarkName(),mSearchKey,"",12
                        );
                        infoLayout.setVisibility(View.GONE);
                        simperText.setVisibility(View.VISIBLE);
                    }else {
                        //显示昵称
                        boolean isShow = ContactSearchResultUtil.hightLightKeyWordsWithPinyin(
                                nickname,feed.getTitle(),mSearchKey,mContext.getResources().getString(R.string.contact_send_chat_more_name),12
                        );
                        infoLayout.setVisibility(View.VISIBLE);
                        simperText.setVisibility(View.GONE);
                        if (isShow){
                            nickname.setVisibility(View.VISIBLE);
                        } else {
                            nickname.setVisibility(View.GONE);
                        }
                    }
                }else {
                    //显示昵称
                    if (!TextUtils.isEmpty(feed.getTitle())){
                        ContactSearchResultUtil.hightLightKeyWordsWithPinyin(
                                simperText,feed.getTitle(),mSearchKey,"",12
                        );
                        infoLayout.setVisibility(View.GONE);
                        simperText.setVisibility(View.VISIBLE);
                    }
                }
            }

            String myFeedId = feed.getMyFeedId();
            // The second avatar appears only when this contact's feed id occurs more than once in
            // the list and the linked own card has a non-empty avatar id. If either map lacks the
            // key, the right view is hidden.
            if (mFeedMap != null && mFeedMap.size() > 0 && mMyCardMap != null && mMyCardMap.size() > 0 &&
                    mFeedMap.containsKey(feedId) && mMyCardMap.containsKey(myFeedId)) {

                // Unboxed count; for ids [a, b, a], row a reads 2 and may show the right avatar,
                // while row b reads 1 and hides it.
                int count = mFeedMap.get(feedId);
                if (count > 1 && !TextUtils.isEmpty(mMyCardMap.get(myFeedId))) {
                    contactRightView.setVisibility(View.VISIBLE);
                    // New layout params are built on every bind: aligned to the parent's right
                    // edge and centred vertically.
                    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layout.addRule(RelativeLayout.CENTER_VERTICAL);
                    layout.setMargins(mDefPos, mDefPos, ScreenUtil.dp2px(mRight), mDefPos);
                    contactRightView.setLayoutParams(layout);
                    String myCardType = new FeedModuleRouter().getCardType(myFeedId);
                    feedRouter.showAvatar(myFeedId, myCardType, mMyCardMap.get(myFeedId), rightAvatarImage);
                } else {
                    contactRightView.setVisibility(View.GONE);
                }
            } else {
                contactRightView.setVisibility(View.GONE);
            }
        }
        // Hides the short divider only on the last row, judged by getItemCount.
        commonDividerLine(position, dividerShort);
    }

    /**
     * 最后一项不显示下划线
     *
     * @param position
     * @param dividerShort
     */
    private void commonDividerLine(int position, View dividerShort) {
        if (position == (getItemCount() - 1)) {
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerShort.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 统计每个feedId出现的次数,并记录我的名片feedId对应的头像
     *
     * @param mFeedList
     */
    private void fillFriendMap(List<ContactFeed> mFeedList) {
        // Null or empty input leaves both maps unchanged.
        if (mFeedList == null || mFeedList.size() == 0) {
            return;
        }
        mFeedMap = new HashMap<String, Integer>();
        // Counts occurrences; for ids [a, b, a] the map becomes {a=2, b=1}.
        for (TNPFeed feed : mFeedList) {
            String feedId = feed.getFeedId();
            if (mFeedMap.containsKey(feedId)) {
                int value = mFeedMap.get(feedId) + 1;
                mFeedMap.put(feedId, value);
            } else {
                mFeedMap.put(feedId, 1);
            }
        }
        mMyCardMap = new HashMap<String, String>();
        CardModuleRouter cardModuleRouter = new CardModuleRouter();
        // A null or empty own-card list leaves mMyCardMap empty, and then the bind code hides the
        // right avatar on every row.
        List<TNPFeed> myFeedList = cardModuleRouter.getAllMyCards(true);
        if (myFeedList != null && myFeedList.size() > 0) {
            for (TNPFeed feed : myFeedList) {
                mMyCardMap.put(feed.getFeedId(), feed.getAvatarId());
            }
        }
    }

}
