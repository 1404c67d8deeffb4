/*
 * Builds a general contact or forum row by inflating item_feed_contact_forum into this
 * FrameLayout. It binds a selection check mark, avatar, name, level, role badge, subtitle, up to
 * three labels, a right-hand area holding an exchange icon and a second avatar, and a divider.
 * Every constructor reaches init, which binds all fields, sets the exchange drawable and calls
 * changeSize to scale icons, padding and title and subtitle text through FeedUtil. The class has
 * no setters, so callers show, hide and fill each part through the getters.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.view.R;

public class FeedStyleView extends FrameLayout{
    //选择列表时的选中标志
    private ImageView mCheckedView;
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
    //标签布局
    private LinearLayout mNormalLabelLayout;
    /**
     * The three label slots inside mNormalLabelLayout; callers fill and show them one by one
     * through getLabelView1 to getLabelView3.
     */
    private TextView mLabelView1;
    private TextView mLabelView2;
    private TextView mLabelView3;

    //右侧视图
    private LinearLayout mRightLayout;
    //交换链接成功后的标志
    private ImageView mExchangeView;
    //交换链接成功后我的头像
    private ShapeImageView mMyAvatarView;

    //底部间隔线
    private View mLineView;

    public FeedStyleView(@NonNull Context context) {
        this(context, null);
    }

    public FeedStyleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedStyleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        // Attaching the layout to this FrameLayout makes all the ids below resolvable through
        // findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.item_feed_contact_forum, this, true);
        mCheckedView     = (ImageView) findViewById(R.id.iv_item_feed_contact_forum_checked);
        mAvatarView      = (ShapeImageView) findViewById(R.id.iv_item_feed_contact_forum_avatar);
        mNameView        = (TextView) findViewById(R.id.tv_item_feed_contact_forum_name);
        mLevelView       = (CardLevelView) findViewById(R.id.v_item_feed_contact_forum_level);
        mPermissionView  = (ImageView) findViewById(R.id.iv_item_feed_contact_forum_permission);
        mSubTitleView    = (TextView) findViewById(R.id.tv_item_feed_contact_forum_subtitle);
        mNormalLabelLayout = (LinearLayout) findViewById(R.id.ll_item_feed_contact_forum_classLabel);
        mLabelView1    = (TextView) findViewById(R.id.tv_item_feed_contact_forum_classLabel1);
        mLabelView2    = (TextView) findViewById(R.id.tv_item_feed_contact_forum_classLabel2);
        mLabelView3    = (TextView) findViewById(R.id.tv_item_feed_contact_forum_classLabel3);

        mRightLayout   = (LinearLayout) findViewById(R.id.ll_item_feed_contact_forum_right);
        mExchangeView = (ImageView) findViewById(R.id.iv_item_feed_contact_forum_exchange);
        // The exchange drawable is set once, as the background rather than the image source, using
        // the key from ToonConfigs with a bundled drawable resource beside it.
        mExchangeView.setBackground(ToonConfigs.getInstance().getDrawable("m186",
                R.drawable.icon_feed_contact_exchange));
        mMyAvatarView = (ShapeImageView) findViewById(R.id.iv_item_feed_contact_forum_other_avatar);

        mLineView   =   findViewById(R.id.v_item_feed_contact_forum_divider_short);

        changeSize();
    }

    private void changeSize(){
        FeedUtil resUtil = new FeedUtil();
        // The check mark is 22 by 22 before scaling with ICON_KRY.
        resUtil.changeIconSize(mCheckedView, 22, 22);
        // The main avatar uses the shared 50 by 50 default from FeedUtil.
        resUtil.changeLeftAvatarSize(mAvatarView);
        // Padding is applied to the basic info column only; the right-hand layout keeps its
        // layout-defined padding.
        resUtil.setContentPadding(findViewById(R.id.ll_item_feed_contact_forum_info_basic));
        resUtil.changeTitleSize(mNameView);
        resUtil.changeSubTitleSize(mSubTitleView);

        // Height 12 and width 20, since changeIconSize takes height before width, so the exchange
        // icon is wider than it is tall.
        resUtil.changeIconSize(mExchangeView, 12, 20);
        // The second avatar in the right-hand area is 32 by 32 before scaling, smaller than the 50
        // by 50 main avatar.
        resUtil.changeIconSize(mMyAvatarView, 32, 32);
    }

    public ImageView getCheckedView() {
        return mCheckedView;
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

    public TextView getSubTitleView() {
        return mSubTitleView;
    }

    public LinearLayout getNormalLabelLayout() {
        return mNormalLabelLayout;
    }

    public TextView getLabelView1() {
        return mLabelView1;
    }

    public TextView getLabelView2() {
        return mLabelView2;
    }

    public TextView getLabelView3() {
        return mLabelView3;
    }

    public LinearLayout getRightLayout() {
        return mRightLayout;
    }

    public ImageView getExchangeView() {
        return mExchangeView;
    }

    public ShapeImageView getMyAvatarView() {
        return mMyAvatarView;
    }

    public View getLineView() {
        return mLineView;
    }
}
