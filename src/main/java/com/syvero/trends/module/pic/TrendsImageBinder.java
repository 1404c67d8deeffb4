/*
 * Shows a post's thumbnail pictures as a grid inside a nested RecyclerView. The constructor
 * records the picture count and the RSS responder from the factory. `createLayoutManager` picks
 * the column count from the picture count and shape, and `setItemBinders` pads a four-picture list
 * into two rows. `onBindViewHolder` attaches the spacing divider and a touch listener to the inner
 * list. The listener turns a tap on the empty grid area after the last picture into a request to
 * open the rich detail page.
 */
package com.syvero.trends.module.pic;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.BinderFactory;
import com.syvero.content.interfaces.ContainerBinder;
import com.syvero.content.interfaces.ContentBinder;
import com.syvero.content.view.SpaceDivider;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.rss.RssBinderResponder;

import java.util.List;

/**
 * Container binder whose child binders each draw one thumbnail item; the presenter gets the
 * thumbnail bean, which may be null.
 */
public class TrendsImageBinder extends ContainerBinder<TrendsThumbnailBeanItem> {
    /**
     * A single shared placeholder binder for the blank cell; `setItemBinders` uses identity with
     * `contains` to avoid inserting it twice.
     */
    private static final ContentBinder<TrendsThumbnailBeanItem> sEmptyBinder = new EmptyImageBinder();

    /**
     * With four pictures the child list holds five entries, because the blank cell sits at index
     * 2. Index 1 is the picture whose right edge bounds the blank area.
     */
    private final int mFourPicDataSize = 4;
    private final int mFourPicListSize = 5;
    private final int mFourPicEmptyIndex = 2;
    private final int mFourPicPointIndex = 1;

    private final int mColumnTwo = 2;
    private final int mColumnThree = 3;

    private final int mSpanDefault = 0;
    private final int mSpanTwo = 2;

    private final int mInvalidValue = -1;

    private final TrendsHomePageSocialContent mMediaContent;
    private final TrendsThumbnailBean mThumbnail;
    /**
     * Size of the thumbnail list, or -1 when the bean, thumbnail or list is missing, so the touch
     * listener never matches a child.
     */
    private final int mPicNum;
    /**
     * Built once per binder on the first `createLayoutManager` call, using that call's column
     * count, and reused on later binds.
     */
    private SpaceDivider sSpaceDivider;
    private final RssBinderResponder mRssBinderResponder;
    /**
     * Returning true on `ACTION_DOWN` claims the gesture, so the matching `ACTION_UP` reaches this
     * listener. All other events return false and pass through to the list.
     */
    private final View.OnTouchListener mPicListTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            RecyclerView parent = null;
            if (v instanceof RecyclerView) {
                parent = (RecyclerView) v;
            }
            if (parent == null) {
                return false;
            }

            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            int cCount = layoutManager.getChildCount();
            int lastIndex = cCount - 1;
            if (cCount <= 0){
                return false;
            }

            float x = event.getX();
            float y = event.getY();
            View child = null;

            // Finds the picture that ends the grid. If every picture has a view, it is the last
            // child. For four pictures shown as five children, it is child 1, next to the blank
            // cell.
            if (mPicNum == cCount) {
                child = layoutManager.getChildAt(lastIndex);
            } else if (mPicNum == mFourPicDataSize && cCount == mFourPicListSize) {
                child = layoutManager.getChildAt(mFourPicPointIndex);
            }
            if (child != null) {
                int right = child.getRight();
                int top = child.getTop();
                // A point right of that child and below its top lies in the empty space after the
                // pictures, for example the blank cell of the 2-2 layout.
                boolean isChildClicked = x > right && y > top;
                if (isChildClicked) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP && mRssBinderResponder != null) {
                        mRssBinderResponder.clickToRichDetail();
                    }
                }
            }
            return false;
        }
    };

    TrendsImageBinder(TrendsHomePageSocialContent bean, BinderFactory<TrendsThumbnailBeanItem> factory){
        super(new ImageItemPresenter(bean != null ? bean.getThumbnail() : null), factory);
        if(bean != null) {
            mMediaContent = bean;
            mThumbnail = bean.getThumbnail();
            List<TrendsThumbnailBeanItem> list = null;
            if(mThumbnail != null) {
                list = mThumbnail.getList();
            }
            // Any list size is kept here, including 0.
            mPicNum = (list == null) ? mInvalidValue : list.size();

            ThumbnailFactory binderFactory = factory instanceof ThumbnailFactory ? (ThumbnailFactory)factory : null;
            mRssBinderResponder = binderFactory != null ? binderFactory.getRssBinderResponder() : null;
        } else {
            mMediaContent = null;
            mThumbnail = null;
            mPicNum = mInvalidValue;
            mRssBinderResponder = null;
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.trends_rss_picture;
    }

    /**
     * Assumes `mThumbnail` and its list are present. One portrait picture gives 2 columns with one
     * span. One landscape picture gives 3 columns with a span of 2, so it fills two thirds of the
     * width. Everything else uses 3 columns with single spans.
     */
    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        int itemNum = mThumbnail.getList().size();
        int spanCount;
        boolean isLandscape = isLandscape();
        if (itemNum == 1 && !isLandscape) {
            spanCount = mColumnTwo;
        } else {
            spanCount = mColumnThree;
        }

        int span = mSpanDefault;
        if (itemNum == 1 && isLandscape) {
            span = mSpanTwo;
        }
        if (sSpaceDivider == null) {
            sSpaceDivider = new SpaceDivider(spanCount, context.getResources().getDimensionPixelSize(R.dimen.dimen_3));
        }

        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        if (span != mSpanDefault) {
            final int spanSize = span;
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSize;
                }
            });
        }
        return layoutManager;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int typePosition) {
        // A recycled inner list may still carry the divider of the binder that used it before.
        // That divider is read from the view tag and removed first, so decorations do not pile up.
        super.onBindViewHolder(viewHolder, position, typePosition);
        RecyclerView recyclerView = (RecyclerView) viewHolder.findViewById(R.id
                .trends_binder_container_list);
        if (recyclerView != null) {
            RecyclerView.ItemDecoration decoration = recyclerView.getTag(R.id.rss_pic_binder_decoration)
                    instanceof RecyclerView.ItemDecoration ? (RecyclerView.ItemDecoration) (recyclerView.getTag(R.id.rss_pic_binder_decoration)) : null;
            if (decoration != null) {
                recyclerView.removeItemDecoration(decoration);
            }
            recyclerView.addItemDecoration(sSpaceDivider);
            recyclerView.setOnTouchListener(mPicListTouchListener);
            recyclerView.setTag(R.id.rss_pic_binder_decoration, sSpaceDivider);
        }
    }

    /**
     * Landscape means the media image is wider than tall; square, missing media and a null
     * `mMediaContent` are not handled as landscape here.
     */
    private boolean isLandscape(){
        MediaBean mediaBean = mMediaContent.getMediaContent();
        return mediaBean != null && mediaBean.getImageWidth() > mediaBean.getImageHeight();
    }

    @Override
    protected void setItemBinders(List<ContentBinder<TrendsThumbnailBeanItem>> items) {
        // Four pictures become pic, pic, blank, pic, pic, which gives a two-by-two look in a
        // three-column grid. The passed list itself is changed.
        if (items.size() == mFourPicDataSize && !items.contains(sEmptyBinder)) {
            items.add(mFourPicEmptyIndex, sEmptyBinder);
        }
        super.setItemBinders(items);
    }
}
