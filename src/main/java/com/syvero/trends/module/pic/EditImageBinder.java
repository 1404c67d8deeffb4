/*
 * Image grid binder for editing. The column count follows the image count. A single image gets an
 * item binder whose height-to-width ratio comes from the media size, clamped between 0.5 and 1.2,
 * while other counts fall back to the regular thumbnail factory.
 */
package com.syvero.trends.module.pic;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.interfaces.ContentBinder;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.rss.RssBinderResponder;

public class EditImageBinder extends TrendsImageBinder {

    public EditImageBinder(TrendsHomePageSocialContent bean, RssBinderResponder rssBinderResponder) {
        super(bean, new EditThumbFactory(bean, rssBinderResponder));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Columns per count: 1 gives 1, while 2 and 4 give a 2x1 and a 2x2 grid. Every other
        // count, including 0 and 3, uses 3.
        final int size = getItemBean().size();
        int columnCount;
        switch (size) {
            case 4:
            case 2:
                columnCount = 2;
                break;
            case 1:
                columnCount = 1;
                break;
            default:
                columnCount = 3;
                break;
        }
        // Relies on the superclass returning a GridLayoutManager; any other type fails this cast.
        GridLayoutManager layoutManager = (GridLayoutManager) super.createLayoutManager(context);
        layoutManager.setSpanCount(columnCount);
        // Every item takes one span, replacing whatever span lookup the superclass set.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
        return layoutManager;
    }

    private static class EditThumbFactory extends ThumbnailFactory {

        EditThumbFactory(TrendsHomePageSocialContent rss, RssBinderResponder rssBinderResponder) {
            super(rss, rssBinderResponder);
        }

        @Override
        public ContentBinder<TrendsThumbnailBeanItem> createBinder(TrendsThumbnailBeanItem item) {
            ContentBinder<TrendsThumbnailBeanItem> binder;
            if (mRSSContent.getThumbnail().getList().size() == 1) {
                MediaBean mediaBean = mRSSContent.getMediaContent();
                int w = mediaBean.getImageWidth();
                int h = mediaBean.getImageHeight();
                float ratio;
                if (w > 0) {
                    // Height over width, clamped: 400 wide by 1000 high gives 2.5, cut to 1.2.
                    // 1000 by 300 gives 0.3, raised to 0.5, and 800 by 600 stays 0.75.
                    ratio = Math.min(Math.max(0.5f, (h * 1.0f / w)), 1.2f);
                } else {
                    // Without a positive width the ratio is -1, passed on unchanged.
                    ratio = -1;
                }
                binder = new ImageItemBinder(mRSSContent, item, ratio, mRssBinderResponder);
            } else {
                binder = super.createBinder(item);
            }
            return binder;
        }
    }
}
