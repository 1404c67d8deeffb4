/*
 * Lists group chats in a RecyclerView, each row with the group name and an avatar. Groups of type
 * 1 get their avatar through MessageModel with a fixed card type "15". Other groups load the head
 * image URL through ToonImageLoader with the shared group display options, after the icon's shape
 * type is changed. The first row hides its short divider.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.message.moudle.MessageModel;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

public class ChatTotalGroupAdapter extends BaseRecyclerAdapter<TNPFeedGroupChat> {
    /**
     * Shared display options for avatars of groups that are not type 1. The default group logo is
     * shown while loading, for an empty URI and on failure. Images are decoded as RGB_565, cached
     * in memory and on disk, and respect EXIF orientation.
     */
    private ToonDisplayImageConfig mGroupOption = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.default_logo_group)
            .showImageForEmptyUri(R.drawable.default_logo_group)
            .showImageOnFail(R.drawable.default_logo_group)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).build();

    public ChatTotalGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_im_common_feed;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        ShapeImageView icon = viewHolder.get(R.id.im_feed_avatar);
        TextView title = viewHolder.get(R.id.im_feed_title);
        TextView subTitle = viewHolder.get(R.id.im_feed_subtitle);
        subTitle.setVisibility(View.GONE);
        View shortLine = viewHolder.get(R.id.line_short);
        TNPFeedGroupChat groupInfo = getItem(position);
        if (groupInfo != null) {
            title.setText(!TextUtils.isEmpty(groupInfo.getGroupName())
                    ? groupInfo.getGroupName() : "");
            if (groupInfo.getGroupType() == 1) {
                // A placeholder is set before each load so that a recycled row does not keep the
                // previous group's image while the new one loads.
                icon.setImageResource(R.drawable.default_head_chatgroup);
                MessageModel.getInstance().showAvatar(null, "15",
                        groupInfo.getGroupHeadImage(), true, icon);
            } else {
                icon.changeShapeType(5);
                icon.setImageResource(R.drawable.default_logo_group);
                ToonImageLoader.getInstance().displayImage(groupInfo.getGroupHeadImage(), icon, mGroupOption);
            }
        }
        // The divider is set outside the null check, so it is updated even for a null item; only
        // the first row hides it.
        shortLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
