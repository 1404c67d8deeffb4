/*
 * Turns a thumbnail bean into the item list for the picture grid. Each item's image and thumbnail
 * paths are prefixed with the bean's root, and its index is stored as its position. The list is
 * then handed on through notifyFetch.
 */
package com.syvero.trends.module.pic;

import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.interfaces.ContentListPresenter;
import com.syvero.content.util.CommonUtils;

import java.util.List;

class ImageItemPresenter extends ContentListPresenter<TrendsThumbnailBeanItem> {

    private final TrendsThumbnailBean mThumbnailBean;

    ImageItemPresenter(TrendsThumbnailBean bean) {
        if (bean == null) {
            mThumbnailBean = null;
        } else {
            mThumbnailBean = bean;
            // Replaces the bean's list with what nonNullList returns for it, before any fetch
            // reads it.
            mThumbnailBean.setList(CommonUtils.nonNullList(bean.getList()));
        }
    }

    @Override
    public void startFetchItem() {
        if (mThumbnailBean == null) {
            return;
        }
        List<TrendsThumbnailBeanItem> list = mThumbnailBean.getList();
        if (list == null) {
            return;
        }
        String rootUrl = mThumbnailBean.getRoot();
        for (int i = 0; i < list.size(); i++) {
            TrendsThumbnailBeanItem item = list.get(i);
            if (item != null) {
                // Plain concatenation: root "r/" and img "a.jpg" give "r/a.jpg". Each call
                // prepends again, so the prefix appears once only if this runs once per bean.
                item.setImg(rootUrl + item.getImg());
                item.setThumb(rootUrl + item.getThumb());
                // Null items are skipped but still use up an index, so positions stay equal to
                // list indexes.
                item.setPosition(i);
            }
        }
        notifyFetch(list);
    }
}
