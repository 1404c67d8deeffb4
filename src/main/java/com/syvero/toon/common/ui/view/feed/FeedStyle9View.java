/*
 * Builds a contact row for link exchange by inflating item_feed_new_friend_new into this
 * FrameLayout. It binds the other party's avatar, title and comment, a block for the user's own
 * avatar and title, an exchange icon, a right-hand ToonButton and a divider. Construction always
 * runs init and then changeSize, so the views are bound and scaled before use. setExchangeView
 * swaps the exchange icon and setRigntTextEnable styles and labels the button. Visibility of the
 * own-info block is left to callers through getMyInfoLayout.
 */
package com.syvero.toon.common.ui.view.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.ToonButton;
import com.syvero.view.R;

public class FeedStyle9View extends FrameLayout{
    //链接头像
    private ShapeImageView mAvatarView;
    //链接标题
    private TextView mNameView;
    //链接评论
    private TextView mCommentView;
    //交换链接成功后显示的我的链接
    private LinearLayout mMyInfoLayout;
    //交换链接标志
    private ImageView mExchangeView;
    //交换链接成功后我的头像
    private ShapeImageView mMyAvatarView;
    //交换链接成功后我的标题
    private TextView mMyTitleView;
    //右侧加号或已添加或发送消息
    private ToonButton mRightView;
    //底部间隔线
    private View mLineView;

    public FeedStyle9View(@NonNull Context context) {
        this(context, null);
    }

    public FeedStyle9View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedStyle9View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        // The layout is attached to this view, so every findViewById below searches the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_feed_new_friend_new, this, true);

        mAvatarView = (ShapeImageView) findViewById(R.id.lv_item_feed_new_friend_new_avatar);
        mNameView = (TextView) findViewById(R.id.tv_item_feed_new_friend_new_title);
        mCommentView = (TextView) findViewById(R.id.tv_item_feed_new_friend_new_comment);
        mMyInfoLayout = (LinearLayout) findViewById(R.id.ll_item_feed_new_friend_new_my_info);
        mExchangeView = (ImageView) findViewById(R.id.iv_item_feed_new_friend_new_exchange);
        mMyAvatarView = (ShapeImageView) findViewById(R.id.lv_item_feed_new_friend_new_my_avatar);
        mMyTitleView = (TextView) findViewById(R.id.lv_item_feed_new_friend_new_my_title);
        mRightView = (ToonButton) findViewById(R.id.tv_item_feed_new_friend_new_add);
        mLineView = findViewById(R.id.v_item_feed_new_friend_new_divider_short);

        changeSize();
    }

    private void changeSize(){
        FeedUtil resUtil = new FeedUtil();
        // The main avatar uses FeedUtil's 50 by 50 default; the own-avatar view in the info block
        // is not resized here.
        resUtil.changeLeftAvatarSize(mAvatarView);
        // Padding goes on the middle column that holds the title and comment, between the avatar
        // and the right button.
        resUtil.setContentPadding(findViewById(R.id.ll_item_feed_new_friend_new_middle));
        resUtil.changeTitleSize(mNameView);
        // The comment line takes the subtitle text size, which defaults to 13 before FeedUtil
        // scales it.
        resUtil.changeSubTitleSize(mCommentView);
    }

    /**
     * true and false each set their own drawable through ToonConfigs, so the icon always matches
     * the last call. Visibility of the icon is never changed here.
     */
    public void setExchangeView(boolean isExchange){
        if(isExchange){
            mExchangeView.setImageDrawable(ToonConfigs.getInstance().getDrawable("m193", R.drawable.icon_feed_new_friend_exchange_enable));
        }else{
            mExchangeView.setImageDrawable(ToonConfigs.getInstance().getDrawable("m194", R.drawable.icon_feed_contact_exchange));
        }
    }

    /**
     * Does nothing for null or empty text, so the button keeps its previous style and label.
     * Otherwise isEnabled only chooses the look: true gives setStyle6 and false gives setStyle16.
     * The style is set first and the text after it. setEnabled is never called on the button.
     */
    public void setRigntTextEnable(String text ,boolean isEnabled){
        if(!TextUtils.isEmpty(text)) {
            if(isEnabled){
                mRightView.setStyle6();
            }else{
                mRightView.setStyle16();
            }
            mRightView.setText(text);
        }
    }

    public ShapeImageView getAvatarView() {
        return mAvatarView;
    }

    public TextView getNameView() {
        return mNameView;
    }

    public TextView getCommentView() {
        return mCommentView;
    }

    public LinearLayout getMyInfoLayout() {
        return mMyInfoLayout;
    }

    public ImageView getExchangeView() {
        return mExchangeView;
    }

    public ShapeImageView getMyAvatarView() {
        return mMyAvatarView;
    }

    public TextView getMyTitleView() {
        return mMyTitleView;
    }

    public ToonButton getRightView() {
        return mRightView;
    }

    public View getLineView() {
        return mLineView;
    }
}
