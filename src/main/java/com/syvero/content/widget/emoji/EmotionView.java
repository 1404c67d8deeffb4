/*
 * Shows an emoji keyboard: a ViewPager of emoji grid pages with a row of dot indicators, filled
 * asynchronously from FaceModuleRouter. Construction inflates the layout, installs an empty pager
 * adapter and starts the load. When the emoji list arrives on the main thread, it is split into
 * pages of 23, the adapter is notified, one dot per page is built and the first dot is selected.
 * While the view is attached to a window, page changes move the selected dot. Emoji and delete
 * taps from every page go to one OnEmojiClickListener.
 */
package com.syvero.content.widget.emoji;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.R;
import com.syvero.content.router.FaceModuleRouter;
import com.syvero.content.util.ContentLog;
import com.syvero.content.widget.emoji.adapter.EmojiconAdapter;
import com.syvero.content.widget.emoji.bean.Emojicon;
import com.syvero.content.widget.emoji.bean.EmotionPageItem;
import com.syvero.toon.common.utils.ScreenUtil;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmotionView extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private List<Emojicon> mEmojiPageListItems; //全部表情
    /**
     * Pages built by filterEmojis from mEmojiPageListItems; both the adapter's page count and the
     * number of dots come from this list.
     */
    List<EmotionPageItem> mEmotionPageItems;

    /**
     * Each page has 24 cells: filterEmojis puts 23 emojis on a page and EmojiconAdapter adds one
     * delete cell, filling 3 rows of 8.
     */
    private final int COLUMN_NUM = 8;
    private final int ROWS_NUM = 3;
    private final int GRID_VIEW_PADDING = ScreenUtil.dp2px(10);
    private EmojiconGridViewPagerAdapter adapter;
    private Context mContext;
    private ImageView mLastTab;
    private ViewGroup ll_dian;
    private OnEmojiClickListener onEmojiClickListener;
    private ImageView[] imageViews;
    private FaceModuleRouter faceModuleRouter;

    public EmotionView(@NonNull Context context) {
        super(context);

        // The lists are created before initView because initView attaches the adapter, whose
        // getCount reads mEmotionPageItems.
        mEmojiPageListItems = new ArrayList<>();
        mEmotionPageItems = new ArrayList<>();
        initView(context);
    }

    public EmotionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mEmojiPageListItems = new ArrayList<>();
        mEmotionPageItems = new ArrayList<>();
        initView(context);
    }

    public EmotionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEmojiPageListItems = new ArrayList<>();
        mEmotionPageItems = new ArrayList<>();
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        faceModuleRouter = new FaceModuleRouter();
        LayoutInflater.from(context).inflate(R.layout.content_emotion, this);
        mViewPager = (ViewPager) findViewById(R.id.emojis_pager);
        ll_dian = (ViewGroup) findViewById(R.id.ll_dian);

        setmEmojiPageListItems();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The page listener is registered only while the view is attached. The initial dot
        // selection does not rely on it, since onNext calls onPageSelected(0) directly.
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mViewPager.removeOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // imageViews is null until the first load finishes, and the bounds check skips any
        // position that has no dot.
        if (imageViews != null && position < imageViews.length) {
            if (mLastTab != null) {
                mLastTab.setSelected(false);
            }
            mLastTab = imageViews[position];
            mLastTab.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Clears ll_dian but adds the dots to the group passed in; the only caller passes ll_dian
     * itself, so the row is rebuilt from scratch. The dots are later toggled with setSelected in
     * onPageSelected, and each gets a right margin of GRID_VIEW_PADDING.
     */
    private void addDianIcon(ViewGroup linearLayout) {
        ll_dian.removeAllViews();
        imageViews = new ImageView[mEmotionPageItems.size()];
        for (int i = 0; i < mEmotionPageItems.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.sel_emoji));
            layoutParams.rightMargin = GRID_VIEW_PADDING;
            imageViews[i] = imageView;
            linearLayout.addView(imageView, layoutParams);
        }
        ll_dian.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray));
    }

    private void setmEmojiPageListItems() {
        // The adapter is set before any data exists, so the pager starts with zero pages;
        // notifyDataSetChanged in onNext then makes the loaded pages appear.
        adapter = new EmojiconGridViewPagerAdapter(mContext);
        mViewPager.setAdapter(adapter);
        Observable.create(new Observable.OnSubscribe<List<Emojicon>>() {
            @Override
            public void call(final Subscriber<? super List<Emojicon>> subscriber) {
                // The router callback drives the emission. subscribeOn(io) starts the request on
                // an io thread, and observeOn moves onNext to the main thread, where the views are
                // changed.
                faceModuleRouter.getDetaulstEmoji(new Resolve<List<Emojicon>>() {
                    @Override
                    public void call(List<Emojicon> emojicons) {
                        subscriber.onNext(emojicons);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Emojicon>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure is only logged, so no pages are built from that load.
                ContentLog.log_e("EmotionView", e.getMessage());
            }

            @Override
            public void onNext(List<Emojicon> emojicons) {
                mEmojiPageListItems = emojicons;
                if (adapter != null) {
                    filterEmojis();
                    adapter.notifyDataSetChanged();
                    addDianIcon(ll_dian);
                    // The first dot is selected directly rather than waiting for a page change.
                    onPageSelected(0);
                }

            }
        });
    }

    /**
     * True before the load delivers data and when the router returns an empty list.
     */
    public boolean ifEmojiIsEmpty() {
        return mEmojiPageListItems.size() == 0;
    }

    //mEmojiPageListItems内容表情 转化为 mEmotionPageItems里面每页的表情个数
    private void filterEmojis() {
        List<Emojicon> emojiconList = null;
        for (int i = 0; i < mEmojiPageListItems.size(); i++) {
            Emojicon emojicon = mEmojiPageListItems.get(i);

            if (i % (ROWS_NUM * COLUMN_NUM - 1) == 0) {
                EmotionPageItem emotionPageItem = new EmotionPageItem();
                emojiconList = new ArrayList<>();
                emotionPageItem.setEmojicons(emojiconList);
                mEmotionPageItems.add(emotionPageItem);
            }
            emojiconList.add(emojicon);
        }
    }


    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    public interface OnEmojiClickListener {
        void click(Emojicon emojicon);

        void clickDel();

    }

    /**
     * Builds one grid view per page on demand. The grid view itself is returned as the page's key
     * object, which is why isViewFromObject compares by identity and destroyItem removes the
     * object directly.
     */
    private class EmojiconGridViewPagerAdapter extends PagerAdapter {
        private Context mContext;

        public EmojiconGridViewPagerAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mEmotionPageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            EmotionPageItem emotionPageItem = mEmotionPageItems.get(position);
            EmojiconGridView emojiconGridView = new EmojiconGridView(mContext);
            emojiconGridView.setEmojis(emotionPageItem.getEmojicons());
            emojiconGridView.setSelector(android.R.color.transparent);
            emojiconGridView.setGravity(Gravity.CENTER);
            emojiconGridView.setNumColumns(COLUMN_NUM);
            emojiconGridView.setPadding(GRID_VIEW_PADDING, GRID_VIEW_PADDING, GRID_VIEW_PADDING, GRID_VIEW_PADDING);
            emojiconGridView.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray));
            // Each page forwards its taps to the outer listener, reading the field at tap time, so
            // setOnEmojiClickListener also applies to pages that are already built.
            emojiconGridView.getmEmojiAdapter().setOnEmojiClickListener(new EmojiconAdapter.OnEmojiClickListener() {
                @Override
                public void clickEmoji(Emojicon emojicon) {
                    if (onEmojiClickListener != null)
                        onEmojiClickListener.click(emojicon);
                }

                @Override
                public void clickDel() {
                    if (onEmojiClickListener != null)
                        onEmojiClickListener.clickDel();
                }
            });
            container.addView(emojiconGridView);
            return emojiconGridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
