/*
 * RecyclerView that shows the avatars of a conference's members in a grid. initViewContainer
 * creates the adapter once from the given feed list, attaches it, sizes the grid to the member
 * count and refreshes. The adapter looks up each feed's card type through MessageModel, and
 * MessageModel then draws the avatar into the item's ShapeImageView.
 */
package com.syvero.toon.message.chat.call;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;

import java.util.List;

public class ChatConferenceIncomingMemberContainer extends RecyclerView {

    private ChatConferenceIncomingMemberAdapter memberAdapter;

    public ChatConferenceIncomingMemberContainer(Context context) {
        super(context);
    }

    public ChatConferenceIncomingMemberContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatConferenceIncomingMemberContainer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The adapter is built only on the first call and keeps that list; later calls reuse it and
     * re-read only that list's contents, while the column count is taken from the list passed in.
     */
    public void initViewContainer(Context context, List<TNPFeed> feedlist) {
        if (null == memberAdapter) {
            memberAdapter = new ChatConferenceIncomingMemberAdapter(getContext(), feedlist);
        }
        setAdapter(memberAdapter);

        // Columns are capped at eight; with fewer members each gets its own column. An empty list
        // still gets one column, since GridLayoutManager rejects zero.
        int howMany = 8;
        // For 3 members there are 3 columns; for 12 there are 8, putting the last four on a second
        // row.
        if (feedlist.size() < 8) howMany = Math.max(1, feedlist.size());
        setLayoutManager(new GridLayoutManager(context, howMany, GridLayoutManager.VERTICAL, false));
        memberAdapter.notifyDataSetChanged();

    }

    public class ChatConferenceIncomingMemberAdapter extends Adapter<ViewHolder> {

        protected final LayoutInflater mInflater;
        final List<TNPFeed> mFeedList;
        Context mContext;

        /**
         * The inflater comes from casting the context to Activity, so the container must live in
         * an Activity context or this cast throws ClassCastException.
         */
        ChatConferenceIncomingMemberAdapter(Context context, List<TNPFeed> feedlist) {
            mInflater = ((Activity) context).getLayoutInflater();
            mContext = context;
            mFeedList = feedlist;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.conf_incoming_member_container, parent, false);
            return new ChatConferenceIncomingMemberViewHolder(view);
        }

        /**
         * Each bind finds the avatar view by id instead of caching it in the holder; the card type
         * is derived from the feed id and tag, then MessageModel loads the image using the feed's
         * avatar id.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            ChatConferenceIncomingMemberViewHolder myHolder = (ChatConferenceIncomingMemberViewHolder) holder;
            ViewGroup holderView = (ViewGroup) myHolder.itemView;

            ShapeImageView avatar = (ShapeImageView) holderView.findViewById(R.id.avatar);
            TNPFeed tnpFeed = mFeedList.get(position);

            String cardType = MessageModel.getInstance().getCardType(tnpFeed.getFeedId(), tnpFeed.getTag());
            String cardId = tnpFeed.getFeedId();
            String icon = tnpFeed.getAvatarId();

            MessageModel.getInstance().showAvatar(cardId, cardType, icon, avatar);
        }

        @Override
        public int getItemCount() {
            return mFeedList.size();
        }

        /**
         * Holder with no fields of its own; onBindViewHolder casts to it and finds the avatar
         * through itemView.
         */
        class ChatConferenceIncomingMemberViewHolder extends ViewHolder{

            public ChatConferenceIncomingMemberViewHolder(View v) {
                super(v);
            }
        }
    }
}
