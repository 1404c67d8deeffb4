/*
 * Sizes a blank footer block so it fills whatever screen height is left after the space reported
 * by an UnavailableSpaceSupplier. Binding computes the height with getEmptyFooterBinderHeight and
 * applies it at once. When the item is a ContentDetailFooterEmptyBean, binding also registers a
 * global layout listener on the block's parent, which reapplies the height whenever a layout pass
 * produces a new value. Callers change the result only by passing their own supplier or by
 * assigning this field.
 */
package com.syvero.content.detail.binder;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentDetailFooterEmptyBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.toon.common.utils.ScreenUtil;

/**
 * Description : 空白 Footer Binder(补足空白)
 */

public class ContentDetailEmptyFooterBinder extends AContentDetailBinder {
    /**
     * The default supplier reports zero for both amounts, so the footer defaults to the full
     * screen height in pixels.
     */
    protected UnavailableSpaceSupplier unavailableSpaceSupplier = new UnavailableSpaceSupplier() {
        @Override
        public int getUnavailableSpace() {
            return 0;
        }

        @Override
        public int getUGCViewHeight() {
            return 0;
        }
    };

    private ContentDetailFooterEmptyBean emptyBean;

    public ContentDetailEmptyFooterBinder(IContentDetailItemBean bean) {
        super(bean);
        if (bean instanceof ContentDetailFooterEmptyBean) {
            emptyBean = (ContentDetailFooterEmptyBean) bean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        onBindViewHolder(viewHolder, position, partial, unavailableSpaceSupplier);
    }

    /**
     * The supplier is queried again on every layout pass, so its values may change after binding
     * and the footer follows them.
     */
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial, final UnavailableSpaceSupplier unavailableSpaceSupplier) {
        if (viewHolder != null) {
            final View emptyView = viewHolder.findViewById(R.id.content_detail_empty_footer_block);
            // 界面不是一次性全部绘制出来，加入 global layout 监听，当 Footer View 稳定后设置高度
            if (emptyBean != null) {
                ((View)emptyView.getParent()).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    // Holds the last height this listener applied. Because it starts at the screen
                    // height, a first pass that also yields the full screen height changes
                    // nothing.
                    int originMarginScreenTop = ScreenUtil.heightPixels;

                    @Override
                    public void onGlobalLayout() {
                        int currentHeight = getEmptyFooterBinderHeight(unavailableSpaceSupplier);
                        // The computed height is never below 1, so the first test always holds.
                        // Only a change from the last applied value installs new layout params, so
                        // passes that repeat the same height leave the block alone.
                        if (currentHeight > 0 && originMarginScreenTop != currentHeight) {
                            emptyView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.widthPixels, currentHeight));
                            originMarginScreenTop = currentHeight;
                        }
                    }

                });
            }
            // The height is also applied right away, so the block has a size before any layout
            // callback, including when no listener was registered.
            int currentHeight = getEmptyFooterBinderHeight(unavailableSpaceSupplier);
            emptyView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.widthPixels, currentHeight));
        }
    }

    protected int getEmptyFooterBinderHeight(UnavailableSpaceSupplier unavailableSpaceSupplier) {
        // Example: a 1920 screen minus 1200 unavailable and 300 UGC gives 420. If the two amounts
        // add up to 2000, the result is -80 and 1 is returned instead.
        int height = ScreenUtil.heightPixels - unavailableSpaceSupplier.getUnavailableSpace() - unavailableSpaceSupplier.getUGCViewHeight();
        return height <= 0? 1 : height;
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_empty_footer;
    }

    public static interface UnavailableSpaceSupplier {
        public int getUnavailableSpace();
        public int getUGCViewHeight();
    }
}
