/*
 * Feed entry binder for picture posts that wraps a TrendsImageBinder. The image binder supplies
 * the inner layout and binds after the inherited RSS binding.
 */
package com.syvero.trends.module.pic;

import android.view.ViewStub;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.rss.TrendsRSSBinder;

public class RSSPicBinder extends TrendsRSSBinder {

    private final TrendsImageBinder mImageBinder;

    public RSSPicBinder(TrendsHomePageSocialContent bean, TrendsImageBinder imageBinder) {
        super(bean, R.layout.trends_binder_home_pic);
        mImageBinder = imageBinder;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int posInList, int partial) {
        // A ViewStub leaves the hierarchy once inflated, so on a reused holder this lookup returns
        // null and the step is skipped.
        ViewStub stub = (ViewStub) holder.itemView.findViewById(R.id.trends_rss_stub);
        if (stub != null) {
            // Set before the superclass bind, so a view inflated from the stub carries the
            // container-list id.
            stub.setInflatedId(R.id.trends_binder_container_list);
        }
        super.onBindViewHolder(holder, posInList, partial);
        mImageBinder.onBindViewHolder(holder, posInList, partial);
    }

    @Override
    protected int getRSSLayoutId() {
        return mImageBinder.getLayoutResId();
    }
}
