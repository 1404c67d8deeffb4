/*
 * Base binder holding one social-content bean and the row layout id. On bind it can inflate an
 * inner layout chosen by a subclass into the row's RSS ViewStub. Subclasses override
 * getRSSLayoutId and, because of CallSuper, must call this onBindViewHolder before looking up the
 * inner views.
 */
package com.syvero.trends.module.rss;

import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.view.ViewStub;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageSocialContent;

/**
 * Base RSS binder; subclasses may supply a layout that is inflated into the RSS stub.
 */
public class TrendsRSSBinder implements RSSBinder<TrendsHomePageSocialContent> {

    private final int mBinderLayoutId;
    private final TrendsHomePageSocialContent mContent;

    public TrendsRSSBinder(TrendsHomePageSocialContent bean, int layoutId) {
        mContent = bean;
        mBinderLayoutId = layoutId;
    }

    @Override
    public TrendsHomePageSocialContent getRSSBean() {
        return mContent;
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return mBinderLayoutId;
    }

    @Override
    @CallSuper
    public void onBindViewHolder(ContentViewHolder holder, int position, int partial) {
        // Zero, the default here, means no inner layout. A ViewStub is replaced by its content
        // once inflated, so on a recycled holder findViewById returns null and inflation is
        // skipped.
        int resId = getRSSLayoutId();
        if (resId != 0) {
            ViewStub stub = (ViewStub) holder.itemView.findViewById(R.id.trends_rss_stub);
            if (stub != null) {
                stub.setLayoutResource(resId);
                stub.inflate();
            }
        }
    }

    @LayoutRes
    protected  int getRSSLayoutId() {
        return 0;
    }
}
