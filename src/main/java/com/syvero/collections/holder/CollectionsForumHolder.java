/*
 * Binds one collected forum entry into a list row. The constructor looks up the layout, title,
 * subtitle, avatar and time views once. bindData fills the text fields and loads the avatar by its
 * id through ToonImageLoader, with the image config when one is given. A null collection instead
 * hides the whole forum layout.
 */
package com.syvero.collections.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.content.util.DateUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class CollectionsForumHolder extends RecyclerView.ViewHolder {
    private View mainView;
    private RelativeLayout mForumLayout;
    private TextView mForumTitle;
    private TextView mForumSubtitle;
    private ShapeImageView mForumShapeImageView;
    private TextView mForumTime;

    public CollectionsForumHolder(View itemView) {
        super(itemView);
        mainView = itemView;
        this.mForumLayout = (RelativeLayout) itemView.findViewById(R.id.item_forum_feed_layout);
        this.mForumTitle = (TextView) itemView.findViewById(R.id.item_forum_title);
        this.mForumSubtitle = (TextView) itemView.findViewById(R.id.item_forum_subtitle);
        this.mForumShapeImageView = (ShapeImageView) itemView.findViewById(R.id.item_forum_img);
        this.mForumTime = (TextView) itemView.findViewById(R.id.item_forum_time);
    }

    /**
     * When the collection is non-null, its getCreateTime must be a decimal number string, because
     * Long.parseLong throws on null or non-numeric text.
     */
    public void bindData(CollectionUserNewCollection collection, ToonDisplayImageConfig config) {
        if (collection != null) {
            // The avatar's shape is set on every bind, before the image is loaded into it.
            mForumShapeImageView.changeShapeType(5);
            mForumTitle.setText(collection.getTitle());
            mForumSubtitle.setText(collection.getSubtitle());
            //头像
            if (config != null) {
                // The loader is a shared singleton; the config overload is used only when the
                // caller supplies one.
                ToonImageLoader.getInstance().displayImage(collection.getAvatarId(),
                        mForumShapeImageView, config);
            } else {
                ToonImageLoader.getInstance().displayImage(collection.getAvatarId(), mForumShapeImageView);
            }
            //时间
            mForumTime.setText(DateUtil.getTime_Circle(Long.parseLong(collection.getCreateTime())));
        } else {
            // Only the layout is hidden here; the title, subtitle, avatar and time keep their
            // earlier contents.
            mForumLayout.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return mainView;
    }
}
