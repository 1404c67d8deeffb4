/*
 * Builds a detail screen for a person or company whose navigation bar sits over a scrollable
 * header image and fades in as the user scrolls. initView finds the views, hides the standard
 * header, starts the bar fully transparent, and gives the scroll view a shared header layout plus
 * the subclass's detail layout. initListener then attaches two scroll listeners to that scroll
 * view. On API 19 and above, initDataForActivity makes the system bars translucent and moves the
 * bar's children down by the status bar height. Both listeners derive the same two scroll
 * thresholds from the header margin and the avatar height, and switch the bar between a
 * transparent state and a themed state.
 */
package com.syvero.toon.business.company.view.customview;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.view.customview.listener.OnScrollStatusChangeListener;
import com.syvero.toon.business.company.view.customview.listener.ScrollChangeListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.solvotec.logger.log.ToonLog;

/**
 * 个人或者公司详情页面
 */

public abstract class StaffOrComMoreInfoView<T extends IBaseComPresenter> extends BaseComView<T> {
    private NestedScrollEventView mRootScrollView;
    private View mNavigationHeadView;
    private ImageView mNavigationBackIV;
    private ShapeImageView mAvatarIV;
    private View mNavigationBackView;
    private ImageView mBackgroundImageIV;
    private View mTopDivider;
    private View mStatusBar;
    private TextView mNavigationEditTextView;
    private RelativeLayout mCenterLayout;
    private TextView mTopTitleView;
    private ShapeImageView mNavigationSmallAvatarIV;
    /**
     * Latch shared with ScrollViewFlingListener: it becomes true once the bar has been made
     * transparent and false once it has been made opaque, so each change runs only when a
     * threshold is crossed. Because it starts false, the first transparent switch happens on the
     * first scroll above the dismiss threshold.
     */
    private boolean isFling = false;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        mNavigationBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both listeners get the same views. The fifth argument is the centre title layout, which
        // fades with the bar, and the sixth is the large header avatar, whose measured height sets
        // the fade range. These fields are assigned in initView, so it must already have run.
        mRootScrollView.setScrollViewListener(new ScrollViewFlingListener(getApplicationContext(), mNavigationHeadView,
                mNavigationEditTextView, mNavigationBackIV, mCenterLayout, mAvatarIV, mRootScrollView));
        mRootScrollView.setOnStatusChangeListener(new ScrollViewStatusChangeListener(getApplicationContext(), mNavigationHeadView,
                mNavigationEditTextView, mNavigationBackIV, mCenterLayout, mAvatarIV, mRootScrollView));
    }

    @Override
    protected void initView() {
        setHeaderVisibility(View.GONE);
        mRootScrollView = (NestedScrollEventView) findViewById(R.id.sv_root_person_info);
        mNavigationBackIV = (ImageView) findViewById(R.id.iv_back);
        mStatusBar = findViewById(R.id.v_statusBar);

        mCenterLayout = (RelativeLayout) findViewById(R.id.rl_center_item);
        mTopTitleView = (TextView) findViewById(R.id.tv_head_title);
        mTopTitleView.setTextColor(ThemeUtil.getTitleTxtColor());
        mNavigationSmallAvatarIV = (ShapeImageView) findViewById(R.id.siv_head_small);
        // Hidden here; the listeners make it visible once the scroll passes the avatar.
        mCenterLayout.setVisibility(View.GONE);

        mNavigationEditTextView = (TextView) findViewById(R.id.tv_edit);
        mNavigationEditTextView.setVisibility(View.GONE);
        mTopDivider = findViewById(R.id.v_top_divider);
        mTopDivider.setVisibility(View.GONE);
        mNavigationBackView = findViewById(R.id.v_back);
        mNavigationBackIV.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
        mNavigationHeadView = findViewById(R.id.rl_head);
        findViewById(R.id.v_link).setVisibility(View.GONE);
        mNavigationHeadView.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // Starts fully transparent so the header image shows through; the scroll listeners raise
        // the alpha to 1 later.
        mNavigationHeadView.setAlpha(0);
        // Both content layouts are handed to the scroll view before the avatar and the background
        // are looked up inside it.
        mRootScrollView.setHeaderContentLayoutId(R.layout.layout_company_more_info_header);
        mRootScrollView.setDetailContentLayoutId(getContentLayoutId());

        mAvatarIV = (ShapeImageView) mRootScrollView.findViewById(R.id.siv_head);
        mBackgroundImageIV = mRootScrollView.getHeaderBackground();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_staff_com_more_info;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        // Hides the standard header built by onCreateHeader; the custom bar in this layout takes
        // its place.
        mHeader.getView().setVisibility(View.GONE);
        // 4.4以上 透明 状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 修改头部布局的margin
            invalidateHeadLayout();
        }
    }

    /**
     * 修改状态拦布局的高度
     *
     * 注：由于沉浸式布局，所有的view都在系统状态栏之下，所以类似导航栏的部分需要加上系统状态栏的高度
     *
     */
    private void invalidateHeadLayout() {
        // Each child's top margin becomes the status height plus its own dp offset. For example,
        // with a 72 px status bar and dp2px(15) = 45 px, the back icon's top margin is 117 px.
        int statusHeight = ScreenUtil.getStatusBarHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.mNavigationBackIV
                .getLayoutParams();
        params.setMargins(ScreenUtil.dp2px(10), statusHeight
                + ScreenUtil.dp2px(15), 0, 0);
        this.mNavigationBackIV.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) this.mNavigationBackView
                .getLayoutParams();
        params.setMargins(ScreenUtil.dp2px(5), statusHeight
                + ScreenUtil.dp2px(10), 0, 0);
        this.mNavigationBackView.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) this.mNavigationHeadView
                .getLayoutParams();

        // The bar gets new full-width params whose height is the old height plus the status
        // height, e.g. 144 + 72 = 216 px. Rules or margins set on the old params are not carried
        // over.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                params1.height + statusHeight);
        this.mNavigationHeadView.setLayoutParams(params2);

        // Only the centre layout and the status bar spacer are null-checked; the other views are
        // cast and used directly.
        if (mCenterLayout != null) {
            params = (RelativeLayout.LayoutParams) this.mCenterLayout.getLayoutParams();
            params.setMargins(0, statusHeight
                    + ScreenUtil.dp2px(10), 0, 0);
            this.mCenterLayout.setLayoutParams(params);
        }

        if (mStatusBar != null) {
            params = (RelativeLayout.LayoutParams) this.mStatusBar.getLayoutParams();
            // The spacer view is sized to exactly the status bar height.
            params.height = statusHeight;
            this.mStatusBar.setLayoutParams(params);
        }

        params = (RelativeLayout.LayoutParams) this.mNavigationEditTextView.getLayoutParams();
        params.setMargins(0, statusHeight
                + ScreenUtil.dp2px(15), ScreenUtil.dp2px(8), 0);
        this.mNavigationEditTextView.setLayoutParams(params);
    }

    /**
     * Fades the bar gradually, using the natural scroll distances the scroll view reports, across
     * three bands set by the two thresholds.
     */
    private class ScrollViewStatusChangeListener implements OnScrollStatusChangeListener {
        private View vHead;
        private TextView iv_more_text;
        private ImageView ivBack;
        private RelativeLayout sivHeadSmallAvatar;
        private final NestedScrollEventView rootView;
        private ImageView avatar;
        private float showNavigationDistance;
        private float dismissNavigationDistance;
        private Context context;

        public ScrollViewStatusChangeListener(Context context, View vHead,
                                              TextView iv_more_text, ImageView ivBack, RelativeLayout sivHeadSmallAvatar,
                                              ImageView isivHeadSmallAvatar, NestedScrollEventView rootView) {
            ScreenUtil.init(context);
            this.context = context;
            this.vHead = vHead;
            this.iv_more_text = iv_more_text;
            this.ivBack = ivBack;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
            this.avatar = isivHeadSmallAvatar;
            this.rootView = rootView;
        }

        @Override
        public void onNaturalScroll(float distances) {
            // Thresholds are computed lazily on the first callback, because the avatar's measured
            // height is only known after layout. While either threshold is still 0, both are
            // recomputed on every call.
            if (showNavigationDistance == 0 || dismissNavigationDistance == 0) {
                showNavigationDistance = rootView.getHeaderContentMarginTop() + avatar.getMeasuredHeight();
                dismissNavigationDistance = rootView.getHeaderContentMarginTop();
            }

            // Above the header margin the bar is fully transparent, with the gray text color and
            // the white back icon.
            if (distances < dismissNavigationDistance) {
                vHead.setAlpha(0);
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setAlpha(0);
                }
                iv_more_text.setTextColor(context.getResources().getColor(R.color.c20));
                ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
            } else if (dismissNavigationDistance <= distances &&
                    distances <= showNavigationDistance) {

                // Linear fade across the band: with a margin of 300 and an avatar height of 150, a
                // distance of 375 gives (375 - 300) / 150 = 0.5. Text color and back icon are left
                // as they were.
                float f = (distances - dismissNavigationDistance) / (showNavigationDistance - dismissNavigationDistance);
                f = Math.min(1, f);
                ToonLog.log_d(getTag(), "current f: " + f);
                vHead.setAlpha(f);
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setAlpha(f);
                }
            } else if (distances > showNavigationDistance) {
                // Past the avatar the bar is opaque and uses the theme's title-bar text color and
                // back icon.
                iv_more_text.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setVisibility(View.VISIBLE);
                    sivHeadSmallAvatar.setAlpha(1);
                }
                iv_more_text.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                ivBack.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
                vHead.setAlpha(1);
            }
        }

        @Override
        public void onScaleScroll() {

        }

        @Override
        public void onResetIdleScroll() {

        }
    }

    /**
     * Switches the bar between transparent and opaque on scroll position changes, with no fade,
     * and uses the outer isFling latch to avoid reapplying the same state.
     */
    private class ScrollViewFlingListener implements ScrollChangeListener {

        private View vHead;
        private TextView iv_more_text;
        private ImageView ivBack;
        private RelativeLayout sivHeadSmallAvatar;
        private final NestedScrollEventView rootView;
        private ImageView avatar;
        private float showNavigationDistance;
        private float dismissNavigationDistance;
        private Context context;

        ScrollViewFlingListener(Context context, View vHead,
                                TextView iv_more_text, ImageView ivBack, RelativeLayout sivHeadSmallAvatar,
                                ImageView isivHeadSmallAvatar, NestedScrollEventView rootView) {
            this.context = context;
            this.vHead = vHead;
            this.iv_more_text = iv_more_text;
            this.ivBack = ivBack;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
            this.avatar = isivHeadSmallAvatar;
            this.rootView = rootView;
        }

        @Override
        public void onScrollChanged(NestedScrollView mScrollView, int x, int y, int oldx, int oldy) {
            // Uses the view's current scroll offset rather than the y argument.
            float distances = mScrollView.getScrollY();
            if (showNavigationDistance == 0 || dismissNavigationDistance == 0) {
                showNavigationDistance = rootView.getHeaderContentMarginTop() + avatar.getMeasuredHeight();
                dismissNavigationDistance = rootView.getHeaderContentMarginTop();
            }

            // Each branch fires only while the latch shows the other state, so repeated events on
            // the same side do nothing. Positions between the two thresholds keep the current
            // state.
            if (distances < dismissNavigationDistance && !isFling) {
                isFling = true;
                vHead.setAlpha(0);
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setAlpha(0);
                }
                iv_more_text.setTextColor(context.getResources().getColor(R.color.c20));
                ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
            } else if (distances > showNavigationDistance && isFling) {
                isFling = false;
                iv_more_text.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setVisibility(View.VISIBLE);
                    sivHeadSmallAvatar.setAlpha(1);
                }
                iv_more_text.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                ivBack.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
                vHead.setAlpha(1);
            }
        }
    }

    /**
     * Accessors let callers fill in the small bar avatar, the title, the large avatar and the
     * header background image.
     */
    public ShapeImageView getSivHeadSmallAvatar() {
        return mNavigationSmallAvatarIV;
    }

    public TextView getTopTitleView() {
        return mTopTitleView;
    }

    public ShapeImageView getSivHead() {
        return mAvatarIV;
    }

    public ImageView getIvBg() {
        return mBackgroundImageIV;
    }

    /**
     * Layout id of the subclass's detail section, which the scroll view places alongside the
     * shared header content.
     */
    protected abstract int getContentLayoutId();

}
