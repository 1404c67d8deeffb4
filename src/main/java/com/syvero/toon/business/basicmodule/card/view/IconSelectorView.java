/*
 * A sliding avatar picker: a horizontal row of equal square image views that scrolls by changing
 * only the first child's left margin, which carries every later child with it. The slot one ivSize
 * in from the row's start holds the selection, and doScale grows the child there to full scale
 * while its neighbours shrink toward half. Drags are taken from the children once they pass the
 * touch slop, and a release or a tap animates the margin to a whole multiple of ivSize. setImages
 * fills the children and sets the start position; getCurrentIndex reads the choice back from the
 * same margin.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.card.R;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

//头像选择器
public class IconSelectorView extends LinearLayout {
    private int ivSize;
    /**
     * Base offset that onLayout and setImages add to the first child's margin; doScale, calculateX
     * and getCurrentIndex work on the raw margin without it.
     */
    private float leftMargin;
    private OnFirstItemClickListener onFirstItemClickListener;
    private int lastX;
    private int slop;
    /**
     * Layout params of child 0, whose leftMargin is the scroll position of the whole row. It is
     * assigned by the first layout or by setImages, and every drag, animation and getCurrentIndex
     * reads it, so one of those must have run first.
     */
    private ViewGroup.MarginLayoutParams params;
    /**
     * Number of positions: six to match the children initView builds, then the icon count once
     * setImages runs. It bounds snapping, scaling, click lookup and getCurrentIndex.
     */
    private int defaultIconNum = 6;
    private List<String> iconIdList;
    /**
     * The first layout pass sets up the initial margin and scale only once, unless setImages has
     * already done so. Later layouts keep whatever margin the user has dragged to.
     */
    boolean isLayouted = false;

    //默认头像
    private int[] defaultIcon = {R.drawable.create_card_default, R.drawable.create_card_icon0, R.drawable.create_card_icon1,
            R.drawable.create_card_icon2, R.drawable.create_card_icon3, R.drawable.create_card_icon4};

    /**
     * Each constructor reads sizes before initView because the children are built with ivSize.
     */
    public IconSelectorView(Context context) {
        super(context);
        initParams(context);
        setOrientation(HORIZONTAL);
        initView();
    }

    public IconSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParams(context);
        setOrientation(HORIZONTAL);
        initView();
    }

    public IconSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context);
        setOrientation(HORIZONTAL);
        initView();
    }

    private void initParams(Context context) {
        ivSize = ScreenUtil.dp2px(120);
        leftMargin = ScreenUtil.dp2px(0);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void initView() {
        for (int i = 0; i < defaultIconNum; i++) {
            addView(getShapeImageView());
        }
    }

    private ShapeImageView getShapeImageView() {
        ShapeImageView iv = new ShapeImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ivSize, ivSize);
        params.gravity = Gravity.CENTER;
        iv.setLayoutParams(params);
        iv.setScaleX(0.5f);
        iv.setScaleY(0.5f);
        iv.changeShapeType(1);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicked(view);
            }
        });
        return iv;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!isLayouted) {
            // One child gets a margin of ivSize so it sits in the slot at full scale; with two or
            // more, the base margin leaves child 1 in the slot and child 0 at half scale.
            if (getChildAt(0) != null && getChildAt(1) == null) {
                params = (MarginLayoutParams) getChildAt(0).getLayoutParams();
                params.leftMargin = (int) (leftMargin + ivSize);
                getChildAt(0).setScaleX(1);
                getChildAt(0).setScaleY(1);
            }

            if (getChildAt(0) != null && getChildAt(1) != null) {
                params = (MarginLayoutParams) getChildAt(0).getLayoutParams();
                params.leftMargin = (int) (leftMargin);
                getChildAt(0).setLayoutParams(params);
                getChildAt(1).setScaleX(1);
                getChildAt(1).setScaleY(1);
            }
            isLayouted = true;
        }
    }

    /**
     * Lets taps reach the child images but claims the gesture once the finger has moved
     * horizontally by at least slop; after true is returned, the rest of the gesture goes to
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int now = (int) ev.getRawX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = now;
                break;
            case MotionEvent.ACTION_MOVE:
                int move = lastX - now;
                move = Math.abs(move);
                if (move >= slop)
                    return true;
                return super.onInterceptTouchEvent(ev);
        }
        // lastX is not updated for MOVE events, so the slop is compared against the total
        // distance from DOWN.
        lastX = now;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nowX = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = nowX;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX is refreshed after every event, so this is the step since the previous
                // one; the first step after interception starts from the DOWN position stored
                // there, so the slop distance is not lost.
                int move = nowX - lastX;
                params.leftMargin += move;
                // Setting the params again requests a layout, which moves child 0 and all later
                // children by the new margin.
                getChildAt(0).setLayoutParams(params);
                doScale(params.leftMargin);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                playActionUpAnimation(params.leftMargin);
                break;
            default:
        }
        lastX = nowX;
        return true;
    }

    /**
     * Rounds a margin to the nearest rest position. Half a step or more to the right goes to
     * ivSize, with child 0 in the slot; a margin at or past -(defaultIconNum - 2) * ivSize clamps
     * to the last child; anything between rounds to a multiple of -ivSize. With ivSize 300 px,
     * -470 gives index 1 and remainder 170, which is over 150, so the target is -600 and child 3
     * rests in the slot.
     */
    private int calculateX(int startX) {
        int targetX;
        if (startX >= ivSize / 2) {
            targetX = ivSize;
        } else if (startX <= -ivSize * (defaultIconNum - 2)) {
            // With one position both limits equal ivSize, so child 0 is always the target.
            targetX = -ivSize * (defaultIconNum - 2);
        } else {
            int index = Math.abs(startX) / ivSize;
            int delta = Math.abs(startX) % ivSize;
            if (delta > ivSize / 2) {
                index++;
            }
            targetX = -index * ivSize;
        }

        return targetX;
    }

    /**
     * Scales the two children on either side of the slot so their scales add to 1.5, moving
     * linearly between 1 and 0.5 across one step. Integer division truncates toward zero, so
     * non-negative margins shift the index down and flip the scale. With ivSize 300: -450 gives
     * index 2 and remainder 150, so children 2 and 3 each get 0.75; -300 gives child 2 scale 1 and
     * child 3 scale 0.5; +100 gives index 0, so child 0 gets about 0.67 and child 1 about 0.83.
     */
    private void doScale(int leftMargin) {
        int index = -leftMargin / ivSize + 1;
        float scale = 1 - ((float)(Math.abs(leftMargin) % ivSize))  /(ivSize * 2);
        if(scale<0.5f){
            scale = 0.5f;
        }

        if (leftMargin >= 0) {
            index--;
            scale = 1.5f - scale;
        }

        // Only these two children are rescaled, and others keep their last scale; an index outside
        // the row is skipped, such as -1 when the margin is exactly ivSize.
        if (index >= 0 && index < defaultIconNum) {
            getChildAt(index).setScaleX(scale);
            getChildAt(index).setScaleY(scale);
        }

        index++;

        if (index >= 0 && index < defaultIconNum) {
            getChildAt(index).setScaleX(1.5f-scale);
            getChildAt(index).setScaleY(1.5f-scale);
        }
    }

    private void playActionUpAnimation(int leftMargin) {
        int endMargin = calculateX(leftMargin);
        ValueAnimator animator = ValueAnimator.ofInt(leftMargin, endMargin);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int left = (int) valueAnimator.getAnimatedValue();
                params.leftMargin = left;
                getChildAt(0).setLayoutParams(params);
                doScale(left);
            }
        });
        animator.start();
    }

    /**
     * The listener fires only when child 0 is tapped at full scale, that is while it sits in the
     * slot; every tap then slides the tapped child into the slot.
     */
    private void onItemClicked(View view) {
        int index = 0;
        for (; index < defaultIconNum; index++) {
            if (getChildAt(index) == view) {
                break;
            }
        }

        if (index == 0) {
            if (getChildAt(0) != null && getChildAt(0).getScaleX() >= 1) {
                if (onFirstItemClickListener != null) {
                    onFirstItemClickListener.onClick();
                }
            }
        }

        playItemClickAnimation(index);
    }

    private void playItemClickAnimation(int itemIndex) {
        int count = itemIndex - 1;
        // A margin of -(index - 1) * ivSize puts child index in the slot: index 0 gives ivSize and
        // index 3 gives -2 * ivSize.
        int move = -count * ivSize;
        ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, move);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int left = (int) valueAnimator.getAnimatedValue();
                params.leftMargin = left;
                getChildAt(0).setLayoutParams(params);
                doScale(left);
            }
        });
        animator.start();
    }


    /**
     * 设置头像
     *
     * @param iconIds   头像图标
     * @param iconIndex 网格下标
     */
    public void setImages(List<String> iconIds, int iconIndex) {
        iconIdList = iconIds;
        // 头像为空
        if (iconIds == null || iconIds.size() == 0) {
            return;
        }
        int viewCount = getChildCount();
        int iconCount = iconIds.size();

        // Child count is made equal to the icon count so child i shows iconIds.get(i); surplus
        // children are removed from the end.
        if (iconCount > viewCount) {
            for (int i = 0; i < iconCount - viewCount; i++) {
                addView(getShapeImageView());
            }
        }

        if (iconCount < viewCount) {
            for (int i = viewCount - 1; i > iconCount - 1; i--) {
                removeView(getChildAt(i));
            }
        }

        // Starts at 1 because child 0 is loaded separately below. defaultIcon has only six
        // entries, so higher indices reuse them in turn.
        for (int i = 1; i < iconCount; i++) {
            if (iconIds.get(i) != null) {
                ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                        .showImageOnLoading(defaultIcon[i % defaultIcon.length])
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageForEmptyUri(defaultIcon[i % defaultIcon.length]) //空URI指定图片
                        .cacheInMemory(true)
                        .setFormat(".webp")
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .build();
                ToonImageLoader.getInstance().displayImage(iconIds.get(i), (ShapeImageView) getChildAt(i), options);
            }
        }

        // Child 0 is loaded from its id unless that id is the drawable URI of the built-in
        // default; in that case a drawable from ToonConfigs, requested with the image_m173 string
        // and defaultIcon[0], becomes its background.
        if (!TextUtils.equals(iconIds.get(0), "drawable://" + R.drawable.create_card_default)) {
            ToonImageLoader.getInstance().displayImage(iconIds.get(0), getChildAt(0));
        } else {
            Drawable cdrawable = ToonConfigs.getInstance().getDrawable(getContext().getString(R.string.image_m173), defaultIcon[0]);
            getChildAt(0).setBackgroundDrawable(cdrawable);
        }


        if (getChildAt(0) != null && getChildAt(1) == null) {
            params = (MarginLayoutParams) getChildAt(0).getLayoutParams();
            params.leftMargin = (int) (leftMargin + ivSize);
            getChildAt(0).setScaleX(1);
            getChildAt(0).setScaleY(1);
        }

        if (getChildAt(0) != null && getChildAt(1) != null) {
            // iconIndex only separates zero from the rest: 0 puts child 0 in the slot and any
            // other value puts child 1 there.
            if (iconIndex == 0) {
                params = (MarginLayoutParams) getChildAt(0).getLayoutParams();
                params.leftMargin = (int) (leftMargin + ivSize);
                getChildAt(0).setLayoutParams(params);

                getChildAt(0).setScaleX(1);
                getChildAt(0).setScaleY(1);

                getChildAt(1).setScaleX(0.5f);
                getChildAt(1).setScaleY(0.5f);
            } else {
                params = (MarginLayoutParams) getChildAt(0).getLayoutParams();
                params.leftMargin = (int) (leftMargin);
                getChildAt(0).setLayoutParams(params);

                getChildAt(0).setScaleX(0.5f);
                getChildAt(0).setScaleY(0.5f);

                getChildAt(1).setScaleX(1);
                getChildAt(1).setScaleY(1);
            }
        }
        defaultIconNum = iconCount;
        isLayouted = true;
    }

    /**
     * 获取当前头像下标
     */
    public int getCurrentIndex() {
        //当前头像下标
        int index = -params.leftMargin / ivSize + 1;

        //间隔大小
        int delta = Math.abs(params.leftMargin) % ivSize;

        // At the rest positions left by the snap and click animations the margin is a whole
        // multiple of ivSize, delta is 0, and the result is -leftMargin / ivSize + 1; a margin of
        // -2 * ivSize gives 3.
        if (-params.leftMargin <= 0) {
            if (delta > ivSize / 2) {
                index++;
            }
        } else {
            index--;
            if (delta < ivSize / 2) {
                index++;
            }
        }

        // Clamped to a valid child index using the current number of positions.
        if (index < 0) {
            index = 0;
        } else if (index >= defaultIconNum) {
            index = defaultIconNum - 1;
        }

        return index;

    }

    /**
     * 获取当前头像
     */
    public String getCurrentIconId() {
        int currentIndex = getCurrentIndex();
        return iconIdList.get(currentIndex);
    }

    public void setFirstItemClickListener(OnFirstItemClickListener l) {
        onFirstItemClickListener = l;
    }

    public interface OnFirstItemClickListener {
        void onClick();
    }
}
