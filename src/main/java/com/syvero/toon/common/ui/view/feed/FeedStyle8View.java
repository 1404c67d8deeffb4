/*
 * Builds a forum member row by inflating item_feed_forum_member into this FrameLayout and binding
 * its avatar, name, level, role badge, subtitle and divider views. All constructors chain to the
 * three-argument one, so init binds the fields and changeSize applies FeedUtil's avatar size,
 * content padding and text sizes before any getter is used. setPermissionType shows or hides the
 * role badge; callers fill in everything else through the getters.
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

public class FeedStyle8View extends FrameLayout{
    //用户头像
    private ShapeImageView mAvatarView;
    //用户姓名
    private TextView mNameView;
    //用户等级
    private CardLevelView mLevelView;
    //板块身份
    private ImageView mPermissionView;
    //子标题
    private TextView mSubTitleView;
    //右侧视图
    private TextView mRightView;
    //底部间隔线
    private View mLineView;

    //版主
    public static final int FORUM_OWNER = 1;
    //管理员
    public static final int FORUM_MANAGER = 2;

    public FeedStyle8View(@NonNull Context context) {
        this(context, null);
    }

    public FeedStyle8View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedStyle8View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        // Attaching to this FrameLayout makes the inflated children reachable by the findViewById
        // calls that follow.
        LayoutInflater.from(getContext()).inflate(R.layout.item_feed_forum_member, this, true);

        mAvatarView = (ShapeImageView) findViewById(R.id.iv_item_feed_forum_member_avatar);
        mNameView   = (TextView) findViewById(R.id.tv_item_feed_forum_member_title);
        mPermissionView = (ImageView) findViewById(R.id.iv_item_feed_forum_member_position);
        mLevelView  = (CardLevelView) findViewById(R.id.v_item_feed_forum_member_level) ;
        mSubTitleView = (TextView) findViewById(R.id.tv_item_feed_forum_member_member);
        mLineView   = findViewById(R.id.v_item_feed_forum_member_divider_short);

        changeSize();
    }

    private void changeSize(){
        FeedUtil resUtil = new FeedUtil();
        // Uses FeedUtil's shared 50 by 50 left-avatar default, so this avatar scales the same way
        // as in the other rows that call changeLeftAvatarSize.
        resUtil.changeLeftAvatarSize(mAvatarView);
        // Sets the info column's left padding from ICON_KRY and its right padding to
        // ScreenUtil.dp2px(20); top and bottom padding become 0.
        resUtil.setContentPadding(findViewById(R.id.ll_item_feed_forum_member_info));
        resUtil.changeTitleSize(mNameView);
        resUtil.changeSubTitleSize(mSubTitleView);
    }

    /**
     * Owner and manager codes each load their own badge from ToonConfigs, using a key plus a
     * bundled drawable, and make it visible. Every other value hides the badge with GONE, so
     * callers should pass 0 or any other non-role code for plain members.
     */
    public void setPermissionType(int types){
        if(FORUM_OWNER == types){
            mPermissionView.setImageDrawable(ToonConfigs.getInstance().getDrawable("m208", R.drawable.icon_feed_forum_moderator));
            mPermissionView.setVisibility(View.VISIBLE);
        }else if(FORUM_MANAGER == types){
            mPermissionView.setImageDrawable(ToonConfigs.getInstance().getDrawable("m209", R.drawable.icon_feed_forum_manager));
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

    public CardLevelView getLevelView(){
        return mLevelView;
    }

    public ImageView getPermissonView(){
        return mPermissionView;
    }

    public TextView getSubTitleView() {
        return mSubTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    public View getLineView() {
        return mLineView;
    }
}
