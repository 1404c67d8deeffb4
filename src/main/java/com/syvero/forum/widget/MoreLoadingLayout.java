/*
 * Footer for loading more items: three dot images pulse in size in a staggered wave, and a "no
 * more" text replaces them when loading finishes or there is no more data. show starts the pulse
 * once. hide schedules showCompleteView two seconds later through a weakly referencing runnable.
 * That completion hides the footer, shows the text, stops the animators and clears isShowing so
 * show can run again. Every started ValueAnimator is kept in mAnimators so that resetRotation can
 * cancel them all from reset, completion and onDestroy.
 */
package com.syvero.forum.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.ILoadingLayout;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.LoadingLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MoreLoadingLayout extends LoadingLayout {

    private LinearLayout mHeaderContainer;
    private ImageView ivLoading1;
    private ImageView ivLoading2;
    private ImageView ivLoading3;
    /**
     * The dots found in the layout, in order. Index i matches delays[i] and scaleFloats[i].
     */
    private List<View> mViews;
    private WeakHandler mWeakHandler;
    private WeakRunnable mWeakRunnable;
    private String TAG = "MoreLoadingLayout";
    /**
     * Start delay in ms for each dot. The 120 ms spacing is what makes the dots pulse one after
     * another.
     */
    private int[] delays = { 120, 240, 360};
    public final float SCALE = 1.0f;
    /**
     * Current scale of each dot. Each animator's update listener writes one slot, and
     * setScaleAnimator applies all of them.
     */
    private float[] scaleFloats = new float[]{SCALE, SCALE, SCALE};
    private boolean isShowing = false;
    private TextView tv_no_more;
    private List<ValueAnimator> mAnimators = new ArrayList<ValueAnimator>();

    public MoreLoadingLayout(Context context) {
        super(context);
        mWeakHandler = new WeakHandler(this);
        mWeakRunnable = new WeakRunnable(this);
        init();
    }

    public MoreLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWeakHandler = new WeakHandler(this);
        mWeakRunnable = new WeakRunnable(this);
        init();
    }

    public MoreLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mWeakHandler = new WeakHandler(this);
        mWeakRunnable = new WeakRunnable(this);
        init();
    }

    /**
     * Looks up views by id. A dot whose id is not found stays null and is left out of mViews, so
     * only the dots that were found are animated.
     */
    private void init() {
        mHeaderContainer = (LinearLayout) findViewById(R.id.footer_pull_to_refresh);
        ivLoading1 = (ImageView) findViewById(R.id.footer_iv_1);
        ivLoading2 = (ImageView) findViewById(R.id.footer_iv_2);
        ivLoading3 = (ImageView) findViewById(R.id.footer_iv_3);
        tv_no_more = (TextView)findViewById(R.id.tv_no_more);
        mViews = new ArrayList<View>();
        if (ivLoading1 != null) {
            ivLoading1.animate();
            mViews.add(ivLoading1);
        }
        if (ivLoading2 != null) {
            ivLoading2.animate();
            mViews.add(ivLoading2);
        }
        if (ivLoading3 != null) {
            ivLoading3.animate();
            mViews.add(ivLoading3);
        }
    }

    /**
     * Each dot gets its own animator running 1 → 0.3 → 1 over 750 ms and repeating forever.
     * Because the value path is symmetric, reverse mode replays the same shape. Dot 3 starts 360
     * ms after the call while dot 1 is already 240 ms into its cycle, so at any moment the dots
     * sit at different points of the pulse.
     */
    private void setLoadingAnimator(){
        resetRotation();
        for (int i = 0; i < mViews.size(); i++) {
            final int index = i;
            final ValueAnimator scaleAnim =
                    ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setRepeatMode(ValueAnimator.REVERSE);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    if (animation.getAnimatedValue() != null) {
                        // Stores only this dot's value, then reapplies every slot; the other dots
                        // keep their last value.
                        scaleFloats[index] = (Float) animation.getAnimatedValue();
                        setScaleAnimator();
                        postInvalidate();
                    }
                }
            });
            // Each call first stops earlier animators through resetRotation, which cancels
            // every tracked ValueAnimator.
            scaleAnim.start();
            mAnimators.add(scaleAnim);
            ivLoading1.setVisibility(VISIBLE);
            ivLoading2.setVisibility(VISIBLE);
            ivLoading3.setVisibility(VISIBLE);
        }
    }

    /**
     * Applies the same factor to X and Y, so each dot shrinks and grows uniformly.
     */
    private void setScaleAnimator() {
        for (int i = 0; i < mViews.size(); i ++) {
            mViews.get(i).setScaleX(scaleFloats[i]);
            mViews.get(i).setScaleY(scaleFloats[i]);
        }
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(com.syvero.forum.R.layout.more_loading_layout, null);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public int getContentSize() {
        // If the container is missing, falls back to 40 dp in pixels; for example, a density of
        // 2.0 gives 80.
        if (null != mHeaderContainer) {
            return mHeaderContainer.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 40);
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        resetRotation();
    }

    @Override
    protected void onPullToRefresh() {
        // Entering the pull state restarts the pulse from the beginning, because
        // setLoadingAnimator cancels the earlier animators first.
        setLoadingAnimator();
    }

    /**
     * Because of isShowing, repeated calls do nothing until showCompleteView clears the flag.
     */
    public void show() {
        if (!isShowing) {
            isShowing = true;
            setVisibility(VISIBLE);
            showMoreText(false);
            setLoadingAnimator();
        }
    }

    public void hide() {
        // Each call queues another run 2000 ms later, and each of those runs showCompleteView.
        mWeakHandler.postDelayed(mWeakRunnable, 2000);
    }

    // 重置状态
    private void showCompleteView() {
        setVisibility(GONE);
        showMoreText(true);
        resetRotation();
        isShowing = false;
    }

    @Override
    protected void onNoMoreData() {
        showMoreText(true);
    }

    /**
     * Clears any view animations and cancels the scale animators. Emptying the list drops the
     * references so the same animators are not cancelled again later.
     */
    private void resetRotation() {
        for (View view : mViews) {
            view.clearAnimation();
        }
        for (ValueAnimator animator : mAnimators) {
            animator.cancel();
        }
        mAnimators.clear();
    }

    private void showMoreText(boolean show) {
        if (show) {
            tv_no_more.setVisibility(VISIBLE);
            ivLoading1.setVisibility(GONE);
            ivLoading2.setVisibility(GONE);
            ivLoading3.setVisibility(GONE);
        } else {
            tv_no_more.setVisibility(GONE);
            ivLoading1.setVisibility(VISIBLE);
            ivLoading2.setVisibility(VISIBLE);
            ivLoading3.setVisibility(VISIBLE);
        }
    }

    public void onDestroy(){
        if (mWeakHandler != null) {
            // Passing null removes every pending callback and message, including a completion
            // scheduled by hide, so it cannot run after destroy.
            mWeakHandler.removeCallbacksAndMessages(null);
        }
        resetRotation();
    }

    /**
     * Holds the layout weakly so a pending delayed post does not keep it reachable. If the layout
     * has been collected, run does nothing.
     */
    private static class WeakRunnable implements Runnable {
        // 弱引用持有外部类对象
        private final WeakReference<MoreLoadingLayout> mReference;

        public WeakRunnable(MoreLoadingLayout reference) {
            mReference = new WeakReference<MoreLoadingLayout>(reference);
        }

        @Override
        public void run() {
            final MoreLoadingLayout handler = mReference.get();
            if (handler != null) {
                handler.showCompleteView();
            }
        }
    }

    /**
     * Used only to post WeakRunnable, and its handleMessage adds nothing to the base behaviour.
     * Being static, it holds no implicit reference to the outer layout.
     */
    private static class WeakHandler extends Handler {

        private final WeakReference<MoreLoadingLayout> mReference;

        public WeakHandler(MoreLoadingLayout reference) {
            mReference = new WeakReference<MoreLoadingLayout>(reference);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
        }
    }

}
