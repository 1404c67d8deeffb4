/*
 * Shows the user's own cards as a horizontal strip and reports which one is chosen. At
 * construction it inflates the layout, wires a CardAdapter to the list and loads the cards into
 * the feeds list, which both the view and the adapter read. A tap stores the position in the
 * adapter, which redraws the check marks, and passes the feed to the registered
 * ICardSelectViewBack. Until the first tap, the highlighted and returned card come from the
 * default feed id, or from the first card when no id is set.
 */
package com.syvero.interact.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.feed.utils.AvatarUtils;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.interact.R;
import com.syvero.interact.router.RouterAPI;
import com.syvero.toon.common.ui.view.HorizontalListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardSelectView extends FrameLayout implements AdapterView.OnItemClickListener {

    private HorizontalListView listView;

    private CardAdapter adapter;

    private List<TNPFeed> feeds;
    /**
     * Receives the card on each tap; set through setSelectedBack.
     */
    private ICardSelectViewBack selectedBack;
    /**
     * Decides the highlighted and returned card only while the adapter's position is still -1.
     */
    private String defaultFeedId;

    public interface ICardSelectViewBack {
        void select(TNPFeed feed);
    }

    /**
     * 设置卡片选择
     *
     * @param back
     */
    public void setSelectedBack(ICardSelectViewBack back) {
        this.selectedBack = back;
    }

    public CardSelectView(@NonNull Context context) {
        super(context);
        initView();
        loadFeed();
    }

    public CardSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        loadFeed();
    }

    /**
     * 设置默认选择的分身
     *
     * @param feedId
     */
    public void setDefaultSelectedFeedId(String feedId) {
        this.defaultFeedId = feedId;
    }

    /**
     * Builds the list with type "1" cards first and type "0" cards after, skipping a null result
     * from either query, so index 0 is the first type "1" card when one exists. Both constructors
     * call this before setSelectedBack can run, so at that point selectedBack is null and no
     * select is sent.
     */
    private void loadFeed() {
        List<TNPFeed> feedList = new ArrayList<>();
        List<TNPFeed> PERSON = RouterAPI.getInstance().getMyCardsByType("0");
        List<TNPFeed> STAFF = RouterAPI.getInstance().getMyCardsByType("1");
        if (STAFF != null) {
            feedList.addAll(STAFF);
        }
        if (PERSON != null) feedList.addAll(PERSON);
        this.feeds = feedList;
        // adapter exists here because initView runs first in both constructors; swapping the two
        // calls would throw a NullPointerException.
        adapter.notifyDataSetChanged();
        if (selectedBack != null && feedList != null && feedList.size() > 0) {
            selectedBack.select(feedList.get(0));
        }
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.interact_view_card_select, this);
        listView = (HorizontalListView) view.findViewById(R.id.rcy_card);
        adapter = new CardAdapter();
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * With no tap yet and a default id set, returns the matching feed. Returns null when no feed
     * matches or when the list is empty.
     */
    public TNPFeed getSelectedFeed() {
        // Position -1 means no tap yet. Example: with cards [A, B] and an empty defaultFeedId this
        // gives A; with defaultFeedId equal to B's id it gives B; after a tap on index 0 it gives
        // A whatever the default id is.
        if (feeds != null && feeds.size() > 0) {
            if (adapter.getCurrentPosition() == -1) {
                if (TextUtils.isEmpty(defaultFeedId)) {
                    return feeds.get(0);
                } else {
                    for (TNPFeed feed : feeds) {
                        if (feed.getFeedId().equals(defaultFeedId)) {
                            return feed;
                        }
                    }
                    return null;
                }
            }
            return feeds.get(adapter.getCurrentPosition());
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Storing the position first makes the redraw and later getSelectedFeed calls use the
        // tapped card instead of the default.
        adapter.setSelectPosition(position);
        if (selectedBack != null) {
            selectedBack.select(adapter.getItem(position));
        }
    }

    class CardAdapter extends BaseAdapter {
        /**
         * -1 until the first tap, afterwards the index into feeds of the tapped card.
         */
        private int current_position = -1; // 选择的position

        public int getCurrentPosition() {
            return current_position;
        }

        @Override
        public int getCount() {
            return feeds == null ? 0 : feeds.size();
        }

        @Override
        public TNPFeed getItem(int position) {
            return feeds.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; nothing in this view reads item ids.
            return 0;
        }

        public void setSelectPosition(int position) {
            this.current_position = position;
            // Rebinds the visible rows so only the new position shows its check mark.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; its child views are fetched through
            // ViewHolder.get on every bind.
            if (convertView == null) {
                convertView = inflate(getContext(), R.layout.interact_item_card_select_view, null);
            }
            ShapeImageView shapeImageView = ViewHolder.get(convertView, R.id.header_shape_image_view);
            TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
            View select_tag = ViewHolder.get(convertView, R.id.iv_item_show_choose);
            TNPFeed feed = feeds.get(position);
            AvatarUtils.showAvatar(getContext(), feed.getFeedId(), FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), shapeImageView);
            tv_title.setText(feed.getTitle());
            // Mirrors getSelectedFeed so the mark and the returned card agree: with no tap an
            // empty default id marks row 0, otherwise the row whose id matches. Each other row is
            // set to GONE explicitly, because a recycled row may still carry an earlier mark.
            if (current_position == -1) {// 默认选择的分身
                if (TextUtils.isEmpty(defaultFeedId) && position == 0) { // 无指定默认分身,默认选择第一个
                    select_tag.setVisibility(View.VISIBLE);
                } else if (feed.getFeedId().equals(defaultFeedId)) {
                    select_tag.setVisibility(View.VISIBLE);
                } else {
                    select_tag.setVisibility(View.GONE);
                }
            } else {// 被选择的分身
                if (current_position == position)
                    select_tag.setVisibility(View.VISIBLE);
                else
                    select_tag.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
