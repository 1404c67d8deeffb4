/*
 * List adapter that shows feeds as rows with an avatar, a name and a selection mark. The mark is
 * visible only on the row whose feed id equals the stored id. getView reuses recycled row views
 * and finds their children through ViewHolder.get. Avatars come from FeedModuleRouter, except for
 * the entry with id "-3", which shows an add icon. setData swaps in a new selected id and, when
 * the new list is non-empty, a new list, then refreshes the rows.
 */
package com.syvero.trends.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.router.FeedModuleRouter;

import java.util.List;

public class ChooseMyCardAdapter extends BaseAdapter {

    private final Context mContext;
    private List<TNPFeed> list;
    /**
     * The selected feed id; it is compared with TextUtils.equals, so a null id matches a feed
     * whose id is also null.
     */
    private String mFeedId;

    public ChooseMyCardAdapter(Context context, List<TNPFeed> list, String feedId) {
        mFeedId = feedId;
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Both branches return list.get(position), so position must lie within the list.
        return list == null || list.get(position) == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent and reused on later calls.
            convertView = View.inflate(mContext, R.layout.trends_item_choose_card, null);
        }
        ShapeImageView headerShapeImage = (ShapeImageView) ViewHolder.get(convertView, R.id.im_head_icon);
        ImageView ivSelect = (ImageView) ViewHolder.get(convertView, R.id.iv_select_bg);
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        // Entries must be non-null, since getFeedId is called on them straight away.
        TNPFeed feed = (TNPFeed) getItem(position);
        new FeedModuleRouter().getCardType(feed.getFeedId());

        if ("-3".equals(feed.getFeedId())) {//加号
            headerShapeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.contact_right_icon_add));
        } else {
            new FeedModuleRouter().showAvatar(feed.getFeedId(), feed.getAvatarId(), headerShapeImage);
        }

        if (TextUtils.equals(feed.getFeedId(), mFeedId)) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }

        // An empty title clears any text from a recycled view.
        if (!TextUtils.isEmpty(feed.getTitle())) {
            // A title of, say, 12 words is shortened by subTextString(title, 8, true); a title of
            // 10 words or fewer is shown whole.
            if (StringsUtils.getWordCount(feed.getTitle()) > 10) {
                tvName.setText(StringsUtils.subTextString(feed.getTitle(), 8, true));
            } else {
                tvName.setText(feed.getTitle());
            }
        } else {
            tvName.setText("");
        }
        return convertView;
    }

    public void setData(List<TNPFeed> feedList, String feedId) {
        mFeedId = feedId;
        // A null or empty list keeps the old rows, but the id still changes and the refresh still
        // runs, so the selection mark can move.
        if (feedList != null && !feedList.isEmpty()) {
            list = feedList;
        }
        notifyDataSetChanged();
    }
}
