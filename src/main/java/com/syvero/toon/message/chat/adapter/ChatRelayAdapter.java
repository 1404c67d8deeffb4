/*
 * Shows the sessions a message can be relayed to in a RecyclerView, one row per CTNSession with
 * title and avatar. When a list is set through replaceList, topics that occur more than once are
 * collected first. Rows for those topics also show the avatar of the session's own card, so rows
 * that share a topic can be told apart. Sessions of type 53 get their avatar through a fixed card
 * type "15" with no feed id and never show the second avatar. Tapping a row reports the session
 * type, own feed id and topic to the registered OnChatRelayListener.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.tnim.session.CTNSession;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatRelayAdapter extends BaseRecyclerAdapter<CTNSession> {
    /**
     * Topics seen more than once in the current list; rebuilt on each replaceList and read in
     * onBindViewHolder.
     */
    private Set<String> mRepeatFeedId = new HashSet<>();

    public void setChatRelayListener(OnChatRelayListener listener){
        this.mListener = listener;
    }

    /**
     * Optional; row taps are ignored while it is null.
     */
    private OnChatRelayListener mListener;
    public interface OnChatRelayListener{
        /**
         * type is the session type, myFeedId the session's own feed id, and feedId its topic.
         */
        void onChatRelayListener(int type, String myFeedId, String feedId);
    }

    public ChatRelayAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_view_feed_contact;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        final View containerView = viewHolder.getConvertView();
        containerView.setBackgroundColor(mContext.getResources().getColor(R.color.c20));
        ShapeImageView icon = viewHolder.get(R.id.iv_item_view_feed_contact_avatar);
        ShapeImageView rightFeedIcon = viewHolder.get(R.id.iv_item_view_feed_contact_other_avatar);
        LinearLayout rightFeedLin = viewHolder.get(R.id.ll_item_view_feed_contact_right);
        TextView title = viewHolder.get(R.id.tv_item_view_feed_contact_basic_name);
        TextView subTitle = viewHolder.get(R.id.tv_item_view_feed_contact_basic_subtitle);
        subTitle.setVisibility(View.GONE);
        View shortLine = viewHolder.get(R.id.v_item_view_feed_contact_divider_short);
        final CTNSession bean = getItem(position);
        if(bean != null) {
            // The last row hides its short divider; INVISIBLE keeps the divider's space, so row
            // layout does not change.
            if(position == mList.size() -1){
                shortLine.setVisibility(View.INVISIBLE);
            }else{
                shortLine.setVisibility(View.VISIBLE);
            }
            title.setText(!TextUtils.isEmpty(bean.getTitle()) ? bean.getTitle() : "");
            icon.setFrameStrokeWidth(0);
            switch (bean.getType()) {
                case 53:
                    MessageModel.getInstance().showAvatar(null, "15", bean.getAvatarId(), true, icon);
                    rightFeedLin.setVisibility(View.GONE);
                    break;
                default:
                    // For a repeated topic the right block is centred vertically and shows the
                    // avatar of the card found by the session's own feed id. If no card is found,
                    // the right icon is left as it was.
                    if(mRepeatFeedId.contains(bean.getTopic())){
                        rightFeedLin.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightFeedLin.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        rightFeedLin.setLayoutParams(params);
                        //设置右侧的icon
                        TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(bean.getMyFeedId());
                        if(feed != null){
                            String cardType = MessageModel.getInstance().getCardType(feed.getFeedId(), feed.getTag());
                            MessageModel.getInstance().showAvatar("",cardType, feed.getAvatarId(), rightFeedIcon);
                        }
                    }else {
                        rightFeedLin.setVisibility(View.GONE);
                    }
                    // The main avatar always comes from the topic, with a card type derived from
                    // the topic and an empty tag.
                    MessageModel.getInstance().showAvatar(bean.getTopic(),
                            MessageModel.getInstance().getCardType(bean.getTopic(), ""),
                            bean.getAvatarId(), icon);
                    break;
            }
            // A new listener is set on each bind so that it captures this row's session.
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.onChatRelayListener(bean.getType(), bean.getMyFeedId(), bean.getTopic());
                    }
                }
            });
        }
    }

    @Override
    public void replaceList(List<CTNSession> list) {
        getRepeatFeedId(list);
        super.replaceList(list);
    }

    /**
     * Adds each topic to a scratch set; Set.add returns false on a second occurrence, and that
     * topic is marked as repeated. For example, topics A, B, A, C give {A}. A null or empty list
     * leaves the set empty.
     */
    private void getRepeatFeedId(List<CTNSession> lists) {
        Set<String> feeds = new HashSet<>();
        mRepeatFeedId.clear();
        if (lists != null && !lists.isEmpty()) {
            for (CTNSession feed : lists) {
                boolean result = feeds.add(feed.getTopic());
                if (!result) {
                    mRepeatFeedId.add(feed.getTopic());
                }
            }
        }
    }
}
