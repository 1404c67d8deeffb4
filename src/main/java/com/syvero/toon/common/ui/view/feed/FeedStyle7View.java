/*
 * Builds a forum row by inflating item_feed_forum into this FrameLayout and binding its avatar,
 * title, level, role badge, member text, right-hand text and divider views. Every constructor
 * funnels into the three-argument one, so the fields are set and changeSize has scaled the avatar,
 * padding and text sizes through FeedUtil before any caller uses them. setPermissionType chooses
 * the role badge, and the getters hand out the other views for callers to populate.
 */
package com.syvero.toon.common.ui.view.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.view.R;

public class FeedStyle7View extends FrameLayout{
    private ShapeImageView mAvatarView;
    private TextView       mNameView;
    private CardLevelView  mLevelView ;
    private ImageView      mPermissionView;
    private TextView       mMemberView;
    private TextView       mRightView;
    private View           mLineView;
    //版主
    public static final int FORUM_OWNER = 1;
    //管理员
    public static final int FORUM_MANAGER = 2;

    public FeedStyle7View(@NonNull Context context) {
        this(context, null);
    }

    public FeedStyle7View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedStyle7View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        // Attaching the layout to this FrameLayout is what lets the findViewById calls below find
        // the row's children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_feed_forum, this, true);

        mAvatarView = (ShapeImageView) findViewById(R.id.iv_item_feed_forum_avatar);
        mNameView   = (TextView)       findViewById(R.id.tv_item_feed_forum_title);
        mLevelView  = (CardLevelView)  findViewById(R.id.v_item_feed_forum_level);
        mPermissionView = (ImageView)  findViewById(R.id.iv_item_feed_forum_position);
        mMemberView = (TextView)       findViewById(R.id.tv_item_feed_forum_member);
        mRightView  = (TextView)       findViewById(R.id.tv_item_feed_forum_add);
        mLineView   =                  findViewById(R.id.v_item_feed_forum_divider_short);

        changeSize();
    }

    private void changeSize(){
        FeedUtil resUtil = new FeedUtil();
        // Height 45 and width 50, because changeIconSize takes height first. Both are scaled
        // through getRealSPIntValue, so the avatar keeps that non-square ratio.
        resUtil.changeIconSize(mAvatarView, 45, 50);
        // Applies FeedUtil's left and right padding to the info column beside the avatar and
        // zeroes its top and bottom padding.
        resUtil.setContentPadding(findViewById(R.id.ll_item_feed_forum_info));
        resUtil.changeTitleSize(mNameView);
        resUtil.changeSubTitleSize(mMemberView);

    }

    /**
     * FORUM_OWNER and FORUM_MANAGER each get their own badge, passed to ToonConfigs as a key
     * together with a bundled drawable resource. The badge is then made visible. Any other code,
     * for example 0, sets the badge to GONE so it takes no space in the row.
     */
    public void setPermissionType(int types){
        if(FORUM_OWNER == types){
            mPermissionView.setImageDrawable(ToonConfigs.getInstance().getDrawable("m208",  R.drawable.icon_feed_forum_moderator));
            mPermissionView.setVisibility(View.VISIBLE);
        }else if(FORUM_MANAGER == types){
            mPermissionView.setImageDrawable(ToonConfigs.getInstance().getDrawable("m209",  R.drawable.icon_feed_forum_manager));
            mPermissionView.setVisibility(View.VISIBLE);
        }else {
            mPermissionView.setVisibility(View.GONE);
        }
    }

    public ShapeImageView getAvatarView() {
        return mAvatarView;
    }

    public TextView getNameView() {
        return mNameView;
    }

    public CardLevelView getLevelView() {
        return mLevelView;
    }

    public ImageView getPermissionView() {
        return mPermissionView;
    }

    public TextView getMemberView() {
        return mMemberView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    public View getLineView() {
        return mLineView;
    }
}
