/*
 * Feeds a RecyclerView with search results for picking a message recipient, mixing contacts
 * (ContactFeed) and group chats (SearchGroupInfoBean). Results arrive through one of the two
 * setSearchResult overloads, which flatten them into mObjectList; the sectioned overload also adds
 * SearchCommonBean title and "more" markers and boxed TYPE_EMPTY spacers around each section's
 * items. getItemViewType reads each element's kind back out of that list, onCreateViewHolder
 * builds the matching row, and onBindViewHolder fills it through showExtra, showContact or
 * showChatGroup. Taps and long presses go to the two listener interfaces, and setSearchContent
 * turns on keyword highlighting for later binds.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.message.chat.bean.SearchCommonBean;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.utils.SearchUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Both listeners are optional; every callback site checks for null before calling them.
 */
public class ChatChooseSendSearchAdapter extends RecyclerView.Adapter<ChatChooseSendSearchAdapter.ChatSendSearchHolder>{
    private Context mContext;
    private OnChatSendSearchListener mListener;
    private OnChatSendSearchLongListener mLongListener;
    private String mSearchContent;
    private List<Object> mObjectList;
    /**
     * Each constant is a view type. TYPE_TITLE and TYPE_MORE are also the Integer payload of
     * SearchCommonBean marker rows, and TYPE_EMPTY is stored in the list as a boxed Integer.
     * showExtra's "more" clicks use TYPE_TITLE and TYPE_MORE (1 and 2) as keys into mSparseArray
     * as well.
     */
    private final int TYPE_TITLE = 1,TYPE_MORE = 2,TYPE_EMPTY = 3,TYPE_NORMAL = 4;
    /**
     * Rows shown per section before a "more" row replaces the rest; the last section is never
     * trimmed.
     */
    private int mLimitCount = 3;
    /**
     * Maps each section key to its full, untrimmed result list; "more" clicks hand these lists to
     * the listener.
     */
    private SparseArray<List> mSparseArray;
    /**
     * Feed ids seen more than once in the contact results, rebuilt by getRepeatFeedId on each
     * non-empty setSearchResult; rows whose id is in here get the extra right-hand avatar.
     */
    private Set<String> mRepeatFeedId;
    /**
     * Set by setSearchContent and never cleared, so once a term is given every later bind
     * highlights.
     */
    private boolean mIsHighLight = false;

    public ChatChooseSendSearchAdapter(Context context) {
        this.mContext = context;
        mObjectList = new ArrayList<>();
        mRepeatFeedId = new HashSet<>();
    }

    public void setChatSendSearchListener(OnChatSendSearchListener mListener) {
        this.mListener = mListener;
    }

    public void setChatSendSearchLongListener(OnChatSendSearchLongListener l) {
        this.mLongListener = l;
    }

    /**
     * Does not notify the adapter; the term only affects rows bound after this call.
     */
    public void setSearchContent(String searchContent){
        mIsHighLight = true;
        mSearchContent = searchContent;
    }

    /**
     * Flat variant: adds the items with no title, "more" or spacer rows, and makes type the only
     * key in mSparseArray. Repeated feed ids are computed over this list whatever the type.
     */
    public void setSearchResult(int type, List list){
        if(mObjectList == null){
            mObjectList = new ArrayList<>();
        }
        mObjectList.clear();
        // An empty result still refreshes, so the previous rows disappear.
        if(list == null || list.size() == 0){
            notifyDataSetChanged();
            return;
        }
        getRepeatFeedId(list);
        if(mSparseArray == null){
            mSparseArray = new SparseArray<>();
        }else {
            mSparseArray.clear();
        }
        mSparseArray.put(type,list);
        mObjectList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sectioned variant: walks the keys in SparseArray order, which is ascending, and lays out
     * each section through buildSectionData.
     */
    public void setSearchResult(SparseArray<List> sparseArray) {
        if (mObjectList == null) {
            mObjectList = new ArrayList<>();
        } else {
            mObjectList.clear();
        }
        if (sparseArray == null || sparseArray.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        // Only the list under key 1 is scanned for repeated feed ids.
        getRepeatFeedId(sparseArray.get(1));
        // Keeps a reference to the caller's array, not a copy; later "more" clicks read their
        // lists from it.
        mSparseArray = sparseArray;
        for (int i = 0; i < sparseArray.size(); i++) {
            int type = sparseArray.keyAt(i);
            // Every section except the last may be trimmed to mLimitCount rows plus a "more" row.
            buildSectionData(sparseArray.get(type), type, i == sparseArray.size() - 1 ? false : true);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a title row, the items, an optional "more" row and a trailing spacer; a null or
     * empty section adds nothing. Example with key 1 holding 5 contacts and key 2 holding 4
     * groups: section 1 gives title, 3 contacts, more, spacer; section 2, being last, gives title,
     * all 4 groups, spacer, 12 rows in total.
     */
    private void buildSectionData(List<Object> objects, int type, boolean isShowMore) {
        if (objects == null || objects.size() == 0) {
            return;
        }
        SearchCommonBean<Integer> titleBean = new SearchCommonBean<>();
        titleBean.setObjectType(type);
        titleBean.setObject(TYPE_TITLE);
        mObjectList.add(titleBean);
        // The comparison is strict, so a section of exactly mLimitCount rows shows in full with no
        // "more" row.
        if (isShowMore && objects.size() > mLimitCount) {
            mObjectList.addAll(objects.subList(0, mLimitCount));
            SearchCommonBean<Integer> moreBean = new SearchCommonBean<>();
            moreBean.setObjectType(type);
            moreBean.setObject(TYPE_MORE);
            mObjectList.add(moreBean);
        } else {
            mObjectList.addAll(objects);
        }
        // Autoboxed to an Integer, which getItemViewType maps back to TYPE_EMPTY.
        mObjectList.add(TYPE_EMPTY);
    }

    @Override
    public int getItemViewType(int position) {
        // A SearchCommonBean yields its Integer payload, or 0 if it holds anything else. A bare
        // Integer yields itself, and any other object is TYPE_NORMAL. Type 0 has no case below, so
        // it gets the contact row layout.
        Object object = mObjectList.get(position);
        int i;
        if(object instanceof SearchCommonBean){
            SearchCommonBean bean = (SearchCommonBean) object;
            i = (int) (bean.getObject() instanceof Integer?bean.getObject():0);
        }else {
            i = (int) (object instanceof Integer?object:TYPE_NORMAL);
        }
        return i;
    }

    @Override
    public ChatSendSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        ChatSendSearchHolder holder;
        // Title and "more" holders fill only mTitle, and spacer holders fill no fields, so binding
        // for those types must not touch the other holder fields.
        switch (viewType){
            case TYPE_TITLE:
                itemView=createTitleView();
                holder=new ChatSendSearchHolder(itemView);
                holder.mTitle = (TextView) itemView.findViewById(R.id.search_title);
                break;
            case TYPE_MORE:
                itemView=createMoreItemView();
                holder=new ChatSendSearchHolder(itemView);
                holder.mTitle = (TextView) itemView.findViewById(R.id.search_more_content);
                break;
            case TYPE_EMPTY:
                itemView=createEmptyView();
                holder=new ChatSendSearchHolder(itemView);
                break;
            default:
                // Contact and group rows share this inflated layout; its views are cached in the
                // holder once here instead of being looked up on every bind.
                itemView= LayoutInflater.from(mContext).inflate(R.layout.item_view_feed_contact, parent, false);
                holder = new ChatSendSearchHolder(itemView);
                holder.mContainerView = (RelativeLayout) itemView.findViewById(R.id.feed_contact_root);
                holder.mContainerView.setBackgroundColor(mContext.getResources().getColor(R.color.c20));
                holder.mAvatar = (ShapeImageView) itemView.findViewById(
                        R.id.iv_item_view_feed_contact_avatar);
                holder.mTitle = (TextView) itemView.findViewById(R.id.tv_item_view_feed_contact_basic_name);
                holder.mSubtitle = (TextView) itemView.findViewById(R.id.tv_item_view_feed_contact_basic_subtitle);
                holder.mLineShort = itemView.findViewById(R.id.v_item_view_feed_contact_divider_short);
                holder.mRightFeedIcon = (ShapeImageView) itemView.findViewById(R.id.iv_item_view_feed_contact_other_avatar);
                holder.mRightFeedLin = (LinearLayout) itemView.findViewById(R.id.ll_item_view_feed_contact_right);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ChatSendSearchHolder holder, int position) {
        if(mObjectList == null || mObjectList.size() == 0){
            return;
        }
        int itemType=getItemViewType(position);
        // Spacer rows have nothing to bind.
        if(itemType==TYPE_EMPTY){
            return;
        }
        Object object = mObjectList.get(position);
        // Header and "more" rows only get text and, for "more", a click listener.
        if(itemType==TYPE_TITLE || itemType==TYPE_MORE){
            if(object instanceof SearchCommonBean) {
                showExtra((SearchCommonBean) object, holder.mTitle);
            }
            return;
        }
        ContactFeed contactFeed = null;
        SearchGroupInfoBean groupChat = null;
        if(object instanceof ContactFeed) {
            contactFeed = (ContactFeed) object;
            showContact(contactFeed, holder);
        }else if(object instanceof SearchGroupInfoBean){
            groupChat = (SearchGroupInfoBean) object;
            showChatGroup(groupChat, holder);
        }
        // The short divider is hidden on the final row of the list and on the last row of a
        // section, where the next row is a spacer. The flat variant has no spacers, so there only
        // the final row hides it. Both branches set visibility because recycled holders keep the
        // state of their previous bind.
        if((position == getItemCount() - 1 && getItemViewType(position) == TYPE_NORMAL)
                || (position < getItemCount() - 1 && getItemViewType(position + 1) == TYPE_EMPTY)) {
            holder.mLineShort.setVisibility(View.INVISIBLE);
        }else {
            holder.mLineShort.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mObjectList==null?0:mObjectList.size();
    }

    /**
     * Header row built in code: left padding, text with vertical padding, and a hairline divider
     * below.
     */
    private View createTitleView() {
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundResource(R.color.c20);
        ll.setPadding(ScreenUtil.dp2px(15), 0,0,0);
        LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llLp);

        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setTextColor(mContext.getResources().getColor(R.color.c12));
        tv.setPadding(0, ScreenUtil.dp2px(12), ScreenUtil.dp2px(15), ScreenUtil.dp2px(12));
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(tvLp);
        // onCreateViewHolder finds the text view through this id.
        tv.setId(R.id.search_title);
        ll.addView(tv);

        View bottomDiver = new View(mContext);
        bottomDiver.setBackgroundResource(R.color.c6);
        LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(0.3f));
        bottomDiver.setLayoutParams(linelp);
        ll.addView(bottomDiver);

        return ll;
    }

    /**
     * Row that leads to the rest of a trimmed section: a hairline on top, then text with a search
     * icon at the start and an arrow at the end. showExtra supplies its text and click handler.
     */
    private View createMoreItemView(){
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams llLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llLp);

        View topDiver = new View(mContext);
        topDiver.setBackgroundResource(R.color.c6);
        topDiver.setPadding(ScreenUtil.dp2px(15), 0,0,0);
        LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(0.3f));
        topDiver.setLayoutParams(linelp);
        ll.addView(topDiver);

        TextView tv = new TextView(mContext);
        tv.setBackgroundResource(R.drawable.tab_contacts_layout);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setTextColor(mContext.getResources().getColor(R.color.c12));
        tv.setPadding(ScreenUtil.dp2px(15), ScreenUtil.dp2px(12), ScreenUtil.dp2px(15), ScreenUtil.dp2px(12));
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(tvLp);
        tv.setId(R.id.search_more_content);
        tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable
                .common_search), null, mContext.getResources().getDrawable(R.drawable.common_arrow_right), null);
        tv.setCompoundDrawablePadding(ScreenUtil.dp2px(8));
        ll.addView(tv);

        return ll;
    }

    /**
     * Blank 10dp gap that separates one section from the next.
     */
    private View createEmptyView(){
        LinearLayout ll = new LinearLayout(mContext);
        View emptyView = new View(mContext);
        LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil
                .dp2px(10));
        emptyView.setLayoutParams(linelp);
        ll.addView(emptyView);
        return ll;
    }

    /**
     * Header rows get search_type_card text for section key 1 and search_type_chat_group for any
     * other key. "More" rows get search_visit_more text and a click listener that passes the full
     * list for their section to mListener. Beans without an Integer payload are ignored.
     */
    private void showExtra(SearchCommonBean bean, TextView tv) {
        if(!(bean.getObject() instanceof Integer)) {
            return;
        }
        int type = (int) bean.getObject();
        if(type == TYPE_TITLE) {
            if(bean.getObjectType() == 1) {
                tv.setText(R.string.search_type_card);
            }else {
                tv.setText(R.string.search_type_chat_group);
            }
        }else if(type == TYPE_MORE){
            tv.setText(R.string.search_visit_more);
            // The listener is replaced on every bind because a recycled "more" row may now belong
            // to another section.
            View.OnClickListener listener;
            if(bean.getObjectType() == 1) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null){
                            // Reads the full list stored under key 1, the value of TYPE_TITLE.
                            List<ContactFeed> contactFeeds = mSparseArray != null ? mSparseArray.get(TYPE_TITLE) : null;
                            mListener.onGoChooseContact(contactFeeds);
                        }
                    }
                };
            }else {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null){
                            // Reads the full list stored under key 2, the value of TYPE_MORE.
                            List<SearchGroupInfoBean> groupChats = mSparseArray != null ? mSparseArray.get(TYPE_MORE) : null;
                            mListener.onGoChooseChatGroup(groupChats);
                        }
                    }

                };
            }
            tv.setOnClickListener(listener);
        }
    }

    /**
     * Chooses title and subtitle from the contact's status, then sets both avatars and the click
     * handlers. Null fields become "" first, so the status switch and the text setters never
     * receive null.
     */
    private void showContact(final ContactFeed contactFeed, ChatSendSearchHolder holder) {
        if(contactFeed == null || holder == null) {
            return;
        }
        String remark = TextUtils.isEmpty(contactFeed.getRemarkName())?"":contactFeed.getRemarkName();
        String title = TextUtils.isEmpty(contactFeed.getTitle())?"":contactFeed.getTitle();
        String status = TextUtils.isEmpty(contactFeed.getStatus())?"":contactFeed.getStatus();
        // Status "2" shows only the remark. "3" shows the remark with the title beneath it,
        // prefixed by search_pre_nick, or only the title when the remark is empty. Any other
        // status, empty included, follows the same remark/title choice but never highlights.
        switch (status){
            case "2":
                holder.mSubtitle.setVisibility(View.GONE);
                if(mIsHighLight) {
                    SearchUtils.hightLightKeyWordsWithPinyin(holder.mTitle, remark, mSearchContent, null);
                }else {
                    holder.mTitle.setText(remark);
                }
                break;
            case "3":
                if(!TextUtils.isEmpty(remark)){
                    holder.mSubtitle.setVisibility(View.VISIBLE);
                    if(mIsHighLight) {
                        SearchUtils.hightLightKeyWordsWithPinyin(holder.mTitle, remark, mSearchContent, null);
                        SearchUtils.hightLightKeyWordsWithPinyin(holder.mSubtitle, title, mSearchContent, mContext.getResources().getString(R.string.search_pre_nick));
                    }else {
                        holder.mTitle.setText(remark);
                        holder.mSubtitle.setText(title);
                    }
                }else {
                    holder.mSubtitle.setVisibility(View.GONE);
                    if(mIsHighLight) {
                        SearchUtils.hightLightKeyWordsWithPinyin(holder.mTitle, title, mSearchContent, null);
                    }else {
                        holder.mTitle.setText(title);
                    }
                }
                break;
            default:
                if(TextUtils.isEmpty(remark)){
                    holder.mSubtitle.setVisibility(View.GONE);
                    holder.mTitle.setText(title);
                }else{
                    holder.mSubtitle.setVisibility(View.VISIBLE);
                    holder.mTitle.setText(remark);
                    holder.mSubtitle.setText(title);
                }
                break;
        }
        // A repeated feed id gets a right-hand avatar for the feed returned for getMyFeedId. If
        // MessageModel finds no such feed, the container is still shown but the icon is left as it
        // is.
        if(mRepeatFeedId.contains(contactFeed.getFeedId())){
            holder.mRightFeedLin.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mRightFeedLin.getLayoutParams();
            // Adds vertical centering to the row's existing layout params, then reassigns them so
            // the change applies.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.mRightFeedLin.setLayoutParams(layoutParams);
            TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(contactFeed.getMyFeedId());
            if(feed != null) {
                String cardType = MessageModel.getInstance().getCardType(feed.getFeedId(),
                        feed.getTag());
                MessageModel.getInstance().showAvatar("", cardType, feed.getAvatarId(), holder.mRightFeedIcon);
            }
        }else {
            holder.mRightFeedLin.setVisibility(View.GONE);
        }

        String cardType = MessageModel.getInstance().getCardType(contactFeed.getFeedId(), null);
        MessageModel.getInstance().showAvatar(contactFeed.getFeedId(), cardType, contactFeed
                .getAvatarId(), holder.mAvatar);
        // Handlers are reset on every bind so a recycled row acts on the contact it now shows.
        holder.mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onChatSendMessage(contactFeed, null);
                }
            }
        });
        holder.mContainerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(mLongListener != null){
                    mLongListener.onLongClickListener(contactFeed);
                }
                // Returning true consumes the long press, so the click handler does not also fire.
                return true;
            }
        });
    }

    /**
     * Without a search term, only the group name is shown. With one, the type string picks the
     * highlight: "1" highlights the name; "2" shows the remark as a subtitle after
     * search_pre_contain; "3" builds the subtitle from remark and title. Any other type shows the
     * name alone.
     */
    private void showChatGroup(final SearchGroupInfoBean groupChat, ChatSendSearchHolder holder) {
        if(groupChat == null || holder == null) {
            return;
        }
        if(mIsHighLight) {
            String type = TextUtils.isEmpty(groupChat.getType()) ? "" : groupChat.getType();
            switch (type) {
                case 1 + "":
                    holder.mSubtitle.setVisibility(View.GONE);
                    SearchUtils.hightLightKeyWordsWithPinyin(holder.mTitle, groupChat.getGroupName(), mSearchContent, null);
                    break;
                case 2 + "":
                    holder.mSubtitle.setVisibility(View.VISIBLE);
                    holder.mTitle.setText(groupChat.getGroupName());
                    SearchUtils.hightLightKeyWordsWithPinyin(holder.mSubtitle, groupChat.getRemark(), mSearchContent, mContext.getResources().getString(R.string.search_pre_contain));
                    break;
                case 3 + "":
                    holder.mSubtitle.setVisibility(View.VISIBLE);
                    holder.mTitle.setText(groupChat.getGroupName());
                    // Example: remark "A" and title "B" give "A(B)", no remark gives "B", and no
                    // title gives "A".
                    StringBuilder title = new StringBuilder();
                    boolean isRemark = !TextUtils.isEmpty(groupChat.getRemark());
                    title.append(isRemark ? groupChat.getRemark() : "");
                    if (!TextUtils.isEmpty(groupChat.getTitle())) {
                        title.append(isRemark ? "(" : "").append(groupChat.getTitle()).
                                append(isRemark ? ")" : "");
                    }
                    SearchUtils.hightLightKeyWordsWithPinyin(holder.mSubtitle, title.toString(), mSearchContent, mContext.getResources().getString(R.string.search_pre_contain));
                    break;
                default:
                    holder.mSubtitle.setVisibility(View.GONE);
                    holder.mTitle.setText(groupChat.getGroupName());
                    break;
            }
        }else {
            holder.mSubtitle.setVisibility(View.GONE);
            holder.mTitle.setText(groupChat.getGroupName());
        }
        // Group rows always hide the right-hand avatar, which a recycled contact row may have left
        // visible.
        holder.mRightFeedLin.setVisibility(View.GONE);
        MessageModel.getInstance().showAvatar(null, "15", groupChat.getGroupAvatar(), true, holder.mAvatar);
        holder.mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    // The group is loaded from the database by id when tapped, not when bound, and
                    // passed with a null contact.
                    TNPFeedGroupChat tnpFeedGroupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(groupChat.getGroupId());
                    mListener.onChatSendMessage(null, tnpFeedGroupChat);
                }
            }
        });
        holder.mContainerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(mLongListener != null){
                    TNPFeedGroupChat tnpFeedGroupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(groupChat.getGroupId());
                    mLongListener.onLongClickListener(tnpFeedGroupChat);
                }
                return true;
            }
        });
    }

    /**
     * Rebuilds mRepeatFeedId from scratch. The first copy of each feed id goes into the local set
     * and every later copy into mRepeatFeedId, so ids a, b, a give {a}. Every row with id a, the
     * first included, then shows the right-hand avatar. Entries that are not ContactFeed are
     * skipped, and null or empty input leaves the set empty.
     */
    private void getRepeatFeedId(List<Object> lists) {
        Set<String> feeds = new HashSet<>();
        mRepeatFeedId.clear();
        if (lists == null || lists.isEmpty()) {
            return;
        }
        for (Object object : lists) {
            if (object instanceof ContactFeed) {
                boolean result = feeds.add(((ContactFeed) object).getFeedId());
                if(!result){
                    mRepeatFeedId.add(((ContactFeed) object).getFeedId());
                }
            }
        }
    }

    /**
     * onCreateViewHolder fills these fields according to view type; only the contact row layout
     * sets all of them.
     */
    class ChatSendSearchHolder extends RecyclerView.ViewHolder{
        ShapeImageView mAvatar, mRightFeedIcon;
        TextView mTitle, mSubtitle;
        View mLineShort;
        RelativeLayout mContainerView;
        LinearLayout mRightFeedLin;

        ChatSendSearchHolder(View itemView){
            super(itemView);
        }
    }

    public interface OnChatSendSearchListener {
        void onGoChooseChatGroup(List<SearchGroupInfoBean> list);
        void onGoChooseContact(List<ContactFeed> list);
        /**
         * Contact taps pass the contact with a null group; group taps pass a null contact with the
         * group loaded from the database.
         */
        void onChatSendMessage(ContactFeed contactFeed, TNPFeedGroupChat tnpFeedGroupChat);
    }

    public interface OnChatSendSearchLongListener {
        /**
         * Receives the ContactFeed for contact rows, or the TNPFeedGroupChat loaded from the
         * database for group rows.
         */
        void onLongClickListener(Object object);
    }
}
