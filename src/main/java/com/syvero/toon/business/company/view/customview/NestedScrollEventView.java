/*
 * Builds a scroll view whose one child, inflated from a layout, holds a full-width header image
 * with a mask over it, a header content slot, and a detail content slot pushed down by the header
 * height (220dp plus the status bar). dispatchTouchEvent tracks each drag. When the view is at the
 * top and the damped drag distance reaches the header height, the status becomes SCALE: the image
 * and mask scale from their top centre, and the detail and header content move down by the extra
 * height. Otherwise the status is COLLAPSE and normal scrolling is reported. mStatus is shared
 * with dispatchNestedPreScroll and dispatchNestedPreFling, where it decides whether nested
 * pre-scroll and pre-fling are claimed. Lifting the finger runs a 200 ms spring-back to scale 1,
 * during which touches are dropped, and the view ends in IDLE.
 */
package com.syvero.toon.business.company.view.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvero.org.R;
import com.syvero.toon.business.company.view.customview.listener.OnScrollStatusChangeListener;
import com.syvero.toon.business.company.view.customview.listener.ScrollChangeListener;
import com.syvero.toon.common.utils.ScreenUtil;
import com.solvotec.logger.log.ToonLog;

public class NestedScrollEventView extends NestedScrollView {

    /**
     * Status before any move is processed and after the spring-back ends; nested pre-scroll and
     * pre-fling are claimed in this state, as in SCALE.
     */
    public static final int IDLE = 0;

    /**
     * Status while the drag is below the header height or the content is scrolled down; nested
     * pre-scroll and pre-fling are passed on.
     */
    public static final int COLLAPSE = 1;

    /**
     * Status while a downward pull at the top stretches the header beyond its original height.
     */
    public static final int SCALE = 2;

    /**
     * In this class, used only as the defStyleAttr that the shorter constructors pass on.
     */
    public static final int INVALID = -1;

    /**
     * Damping for the pull: each counted move adds half its vertical distance to mDistance, so a
     * 100px drag adds 50px.
     */
    private final float RATIO = 0.5f;

    private int mTouchSlop = 0;

    private int mActivePointerId;

    private int mStatus;

    /**
     * Virtual drag distance in pixels, compared with mOriginImageHeight. It starts at 0 and is
     * pinned to the header height on COLLAPSE and after the spring-back, so a later downward pull
     * at the top stretches at once.
     */
    private float mDistance;

    /**
     * Header height in pixels, 220dp plus the status bar; the scale ratio is mDistance divided by
     * this value.
     */
    private float mOriginImageHeight;

    private float mOriginImageWidth;

    /**
     * Last position of the active pointer in view coordinates; ACTION_UP resets it to (0, 0) to
     * mark that there is no reference yet.
     */
    private PointF mLastPoint = new PointF(0, 0);

    private FrameLayout mHeaderContainer;

    private FrameLayout mDetailContainer;

    private ImageView mHeaderBackground, mHeaderBackgroundMask;

    private View mHeaderContent;

    /**
     * True while the spring-back runs; dispatchTouchEvent then returns false for every event
     * without passing it on.
     */
    private boolean mAnimation = false;

    /**
     * Current stretch factor, used as the start value of the spring-back animation.
     */
    private float mHeightRatio = 1f;

    private float mWidthRatio = 1f;

    private LayoutInflater mInflater;

    /**
     * Stays 0 until the header content's first layout computes it.
     */
    private int mHeaderContentMarginTop;

    /**
     * initView sets these to 10dp, 10dp and 15dp; they are read only when the header content is
     * first laid out.
     */
    private int mHeaderContentMarginLeft, mHeaderContentMarginRight,
            mHeaderContentMarginBottom;


    private OnScrollStatusChangeListener mStatusChangeListener;

    public NestedScrollEventView(@NonNull Context context,
                                 @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mInflater = LayoutInflater.from(context);

        // ScreenUtil.init runs before widthPixels, dp2px and the status bar height are read here
        // and in the layout helpers.
        ScreenUtil.init(context);
        mOriginImageWidth = ScreenUtil.widthPixels;
        mOriginImageHeight = ScreenUtil.dp2px(220) + ScreenUtil.getStatusBarHeight();
        View childView = mInflater.inflate(R.layout.layout_nested_image_scroll, null);
        initView(childView);

        // Pivot at the top centre, so scaling grows the image downward and evenly to both sides
        // while its top edge stays fixed.
        mHeaderBackground.setPivotY(0);
        mHeaderBackground.setPivotX(mOriginImageWidth / 2);

        mHeaderBackgroundMask.setPivotY(0);
        mHeaderBackgroundMask.setPivotX(mOriginImageWidth / 2);

        // Both helpers read views found by initView, so they must run after it; the child is added
        // to this view only once it has been sized.
        firstLayoutHeaderBackground();

        firstLayoutDetailView();

        addView(childView);

    }

    public ImageView getHeaderBackground() {
        return mHeaderBackground;
    }

    /**
     * Takes effect for header content whose first layout has not yet happened, since the margins
     * are read in that layout callback.
     */
    public void setHeaderContentMargins(int left, int right, int bottom) {
        this.mHeaderContentMarginLeft = left;
        this.mHeaderContentMarginRight = right;
        this.mHeaderContentMarginBottom = bottom;
    }

    /**
     * Adds the header content at a fixed 157dp height. After its first layout, a top margin moves
     * it so its bottom sits mHeaderContentMarginBottom above the header's bottom edge. Example:
     * header 600px, measured height 400px, bottom margin 45px gives a top margin of 155px. Each
     * call inflates a new view and adds it to the header container.
     */
    public void setHeaderContentLayoutId(int headerContentLayoutId) {
        mHeaderContent = mInflater.inflate(headerContentLayoutId, null);
        FrameLayout.LayoutParams params
                = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(157));
        // 实现最底部
        mHeaderContent.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the margin is computed only once; setLayoutParams below
                        // triggers another layout that would otherwise run this again.
                        mHeaderContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout.LayoutParams params1
                                = (FrameLayout.LayoutParams) mHeaderContent.getLayoutParams();
                        mHeaderContentMarginTop = (int) (mOriginImageHeight
                                - mHeaderContent.getMeasuredHeight() - mHeaderContentMarginBottom);
                        params1.setMargins(
                                mHeaderContentMarginLeft,
                                mHeaderContentMarginTop,
                                mHeaderContentMarginRight, 0);
                        mHeaderContent.setLayoutParams(params1);
                    }
                });
        mHeaderContainer.addView(mHeaderContent, params);
    }

    public int getHeaderContentMarginTop() {
        return mHeaderContentMarginTop;
    }

    /**
     * Each call adds another view to the detail container without removing earlier ones.
     */
    public void setDetailContentLayoutId(int detailContentLayoutId) {
        View mDetailContent = mInflater.inflate(detailContentLayoutId, null);
        FrameLayout.LayoutParams params
                = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDetailContainer.addView(mDetailContent, params);
    }

    public NestedScrollEventView(@NonNull Context context) {
        this(context, null, INVALID);
    }

    public NestedScrollEventView(@NonNull Context context,
                                 @Nullable AttributeSet attrs) {
        this(context, attrs, INVALID);
    }

    private void initView(View childView) {
        mHeaderContainer = (FrameLayout) childView.findViewById(R.id.fl_header_container);
        mDetailContainer = (FrameLayout) childView.findViewById(R.id.fl_detail_container);
        mHeaderBackground = (ImageView) childView.findViewById(R.id.iv_header_bg);
        mHeaderBackgroundMask = (ImageView) childView.findViewById(R.id.iv_header_bg_cover);
        mHeaderContentMarginLeft = ScreenUtil.dp2px(10);
        mHeaderContentMarginRight = ScreenUtil.dp2px(10);
        mHeaderContentMarginBottom = ScreenUtil.dp2px(15);
    }

    /**
     * Width is set on both the image and the mask, but height only on the mask; the image keeps
     * the height given in its layout file.
     */
    private void firstLayoutHeaderBackground() {
        FrameLayout.LayoutParams lp
                = (FrameLayout.LayoutParams) mHeaderBackground.getLayoutParams();
        FrameLayout.LayoutParams lpMask = (FrameLayout.LayoutParams) mHeaderBackgroundMask.getLayoutParams();
        lpMask.width = lp.width = ScreenUtil.widthPixels;
        lpMask.height = ScreenUtil.dp2px(220) + ScreenUtil.getStatusBarHeight();
        mHeaderBackground.setLayoutParams(lp);
        mHeaderBackgroundMask.setLayoutParams(lpMask);
    }

    /**
     * A top margin equal to the header height places the detail content right under the header
     * image.
     */
    private void firstLayoutDetailView() {
        FrameLayout.LayoutParams params
                = (FrameLayout.LayoutParams) mDetailContainer.getLayoutParams();
        params.setMargins(0, ScreenUtil.dp2px(220) + ScreenUtil.getStatusBarHeight(), 0, 0);
        mDetailContainer.setLayoutParams(params);
    }

    private ScrollChangeListener scrollViewListener;

    public void setScrollViewListener(ScrollChangeListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * The listener is called without a null check, so setScrollViewListener must be called before
     * the first scroll.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
    }

    /**
     * In IDLE and SCALE, when a consumed array is given, the whole vertical delta is marked
     * consumed and true is returned, so the content does not scroll while the header stretches. In
     * COLLAPSE nothing is claimed and false is returned, whatever the parent reported.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy,
                                           @Nullable @Size(value = 2) int[] consumed,
                                           @Nullable @Size(value = 2) int[] offsetInWindow) {
        boolean result = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        switch (mStatus) {
            case IDLE:
            case SCALE: {
                if (consumed != null) {
                    consumed[1] = dy;
                    result = true;
                }
                break;
            }
            case COLLAPSE: {
                if (consumed != null) {
                    consumed[1] = 0;
                }
                result = false;
                break;
            }
            default:
                ToonLog.log_d("NestedScroll", "Error TouchListener Status!");
                break;
        }
        return result;
    }

    /**
     * Keeps fling(1) to one call until a pre-fling arrives in IDLE or SCALE, which clears it.
     */
    private boolean resetFilling = false;

    /**
     * Claims the fling in IDLE and SCALE. In COLLAPSE it returns false and, once per reset, starts
     * a minimal fling with velocity 1.
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        boolean result = super.dispatchNestedPreFling(velocityX, velocityY);
        ToonLog.log_d("ScrollView", "scrollView filing is : " + velocityY);
        switch (mStatus) {
            case IDLE:
            case SCALE: {
                result = true;
                resetFilling = false;
                break;
            }
            case COLLAPSE: {
                result = false;
                if (!resetFilling) {
                    this.fling(1);
                    resetFilling = true;
                }
                break;
            }
            default:
                ToonLog.log_d("NestedScroll", "Error TouchListener Status!");
                break;
        }
        return result;
    }

    /**
     * Raw screen y of the last ACTION_DOWN, used as the reference for the slop check.
     */
    private int downY = 0;

    /**
     * Intercepts once the finger has moved vertically more than the touch slop from the down
     * point, in screen coordinates. The result of the super call is not used.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        boolean intercept = false;
        try {
            int moveY;
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    intercept = false;
                    downY = (int) ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = (int) ev.getRawY();
                    // Example: with a 24px slop, a move 30px from the down point is intercepted
                    // and one 10px away is not.
                    if (Math.abs(moveY - downY) > mTouchSlop) {
                        intercept = true;
                    } else {
                        intercept = false;
                    }
                    break;
            }
        } catch (Exception e) {

        }
        return intercept;
    }

    /**
     * While no spring-back runs, each event first updates the stretch state and is then passed to
     * NestedScrollView.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean bFlag = false;
        if (!mAnimation) {
            final int actionIndex = event.getActionIndex();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // 记住有效点的ID
                    mActivePointerId = event.getPointerId(actionIndex);
                    mLastPoint.set(event.getX(actionIndex), event.getY(actionIndex));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 第一次可以确定pointer ID ，但此后需要在move的时候更新其位置
                    int pointerIndex = event.findPointerIndex(mActivePointerId);
                    // findPointerIndex returns -1 once the tracked pointer is gone, so such a move
                    // is skipped.
                    if (pointerIndex >= 0 && pointerIndex <= event.getPointerCount() - 1) {
                        float x = event.getX(pointerIndex);
                        float y = event.getY(pointerIndex);
                        // A y of 0 means the reference was reset on ACTION_UP; this move only sets
                        // the reference, and its distance is 0, so nothing else happens.
                        if (mLastPoint.y == 0) {
                            mLastPoint.x = x;
                            mLastPoint.y = y;
                        }
                        float yDistance = y - mLastPoint.y;
                        // Moves within the touch slop are skipped without updating mLastPoint, so
                        // small steps add up until they pass the slop.
                        if (yDistance != 0 && !(Math.abs(yDistance) < mTouchSlop)) {
                            float lastDistance = mDistance + yDistance * RATIO; // 滑动距离
                            // A pull shrinking from above the header height to below it is clamped
                            // to exactly that height, giving one more SCALE step at ratio 1
                            // instead of jumping into COLLAPSE.
                            if (lastDistance < mOriginImageHeight && mDistance > mOriginImageHeight) {
                                mDistance = mOriginImageHeight;
                            } else {
                                mDistance = lastDistance;
                            }
                            // Example with a 600px header: mDistance 600 and a 40px downward move
                            // give 620, a ratio of about 1.033, and the detail moves down 20px.
                            if (!(mDistance < mOriginImageHeight)
                                    && this.getScrollY() <= 0) {
                                mStatus = SCALE;
                                mHeightRatio = mDistance / mOriginImageHeight;
                                applyScale(mHeightRatio, mHeightRatio);
                                if (mStatusChangeListener != null) {
                                    mStatusChangeListener.onScaleScroll();
                                }
                            } else {
                                // Reached on an upward move from the header height or when the
                                // content is scrolled down; pinning mDistance to the header height
                                // lets the next downward pull at the top stretch at once.
                                mStatus = COLLAPSE;
                                mDistance = mOriginImageHeight;
                                if (mStatusChangeListener != null) {
                                    mStatusChangeListener.onNaturalScroll(this.getScrollY());
                                }
                            }
                            mLastPoint.set(x, y);
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    mActivePointerId = event.getPointerId(actionIndex);
                    mLastPoint.set(event.getX(actionIndex), event.getY(actionIndex));
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Hands tracking to the other pointer so the drag continues from its position
                    // without a jump.
                    final int newPointerIndex = actionIndex == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newPointerIndex);
                    mLastPoint.set(event.getX(newPointerIndex), event.getY(newPointerIndex));
                    break;
                case MotionEvent.ACTION_UP:
                    // 手指抬起时，图片回弹
                    if (mDistance >= mOriginImageHeight) {
                        replyImage();
                    }
                    // 还原标志位
                    mLastPoint.set(0, 0);
                    break;
                default:
                    ToonLog.log_d("ActionError", "Useless Actions to apply scroll!");
                    break;
            }
            bFlag = super.dispatchTouchEvent(event);
        }
        return bFlag;
    }

    /**
     * Animates the stretch ratio from its current value to 1 over 200 ms, applying it on each
     * frame, then restores the resting state: distance at the header height, both ratios 1, status
     * IDLE.
     */
    private void replyImage() {
        // 图片回弹至原始状态
        ValueAnimator anim
                = ObjectAnimator.ofFloat(mHeightRatio, 1f).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratioHeight = 0;
                if (animation != null) {
                    ratioHeight = (float) animation.getAnimatedValue();
                }
                applyScale(ratioHeight, ratioHeight);
                if (mStatusChangeListener != null) {
                    mStatusChangeListener.onResetIdleScroll();
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimation = false;
                mDistance = mOriginImageHeight;
                mHeightRatio = 1f;
                mWidthRatio = 1f;
                mStatus = IDLE;
            }
        });
        anim.start();

    }

    /**
     * The translation equals the height the image gains when scaled from its top pivot, so content
     * below follows the image's bottom edge. Example: a 600px header at ratio 1.2 gives 120px;
     * ratio 1 gives 0.
     */
    private void applyScale(float ratioX, float ratioY) {
        mHeaderBackground.setScaleX(ratioX);
        mHeaderBackground.setScaleY(ratioY);
        mHeaderBackgroundMask.setScaleX(ratioX);
        mHeaderBackgroundMask.setScaleY(ratioY);
        mDetailContainer.setTranslationY(mOriginImageHeight * (ratioY - 1f));
        if (mHeaderContent != null) {
            mHeaderContent.setTranslationY(mOriginImageHeight * (ratioY - 1f));
        }
    }

    public void setOnStatusChangeListener(OnScrollStatusChangeListener mStatusChangeListener) {
        this.mStatusChangeListener = mStatusChangeListener;
    }
}
