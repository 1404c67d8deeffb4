/*
 * Shows feed cards as avatar-and-name cells and marks the cell whose feed ID equals the selected
 * ID with a corner view. setSelectFeedId swaps that ID and refreshes, so the mark moves to the
 * matching cell on the next draw.
 */
package com.syvero.toon.business.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.toon.adapter.InviteBaseAdapter;
import com.syvero.toon.business.recommend.router.RecommendModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class NewRecommendAuditAdapter extends InviteBaseAdapter<TNPFeed> {
    /**
     * Feed ID of the marked cell; TextUtils.equals treats two nulls as equal, so a null here
     * matches a feed with a null ID.
     */
    private String mFeedId;

    public NewRecommendAuditAdapter(Context context, List<TNPFeed> dataList, String myFeedId) {
        super(context, dataList);
        this.mFeedId = myFeedId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_work_choice_view, null);
        }
        ShapeImageView ivAvatar = ViewHolder.get(convertView, R.id.header_shape_image_view);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        View corner = ViewHolder.get(convertView, R.id.fr_corner);
        // Hidden before the null check so a reused cell holding a null item shows no mark.
        corner.setVisibility(View.GONE);
        ivAvatar.setBackgroundResource(R.color.transparent);
        TNPFeed tnpFeed = dataList.get(position);
        if (null != tnpFeed) {
            tvName.setText(tnpFeed.getTitle());
            String cardType = new RecommendModuleRouter().getCardType(tnpFeed.getFeedId());
            new RecommendModuleRouter().showAvatarId(tnpFeed.getFeedId(), cardType, tnpFeed.getAvatarId(), ivAvatar);

            if (TextUtils.equals(tnpFeed.getFeedId(), mFeedId)) {
                corner.setVisibility(View.VISIBLE);
            } else {
                corner.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Calls notifyDataSetChanged so every visible cell re-runs getView and the mark follows the
     * new ID.
     */
    public void setSelectFeedId(String feedId){
        this.mFeedId = feedId;
        notifyDataSetChanged();
    }

}
