/*
 * Binds a post whose picture area is built by `WritePhotoView` instead of a grid. The parent RSS
 * binder lays out the outer card from the two layouts given here. On each bind, the content
 * container is emptied and refilled with a new `WritePhotoView` for this post and responder.
 */
package com.syvero.trends.module.pic;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.rss.RssBinderResponder;
import com.syvero.trends.module.rss.TrendsRSSBinder;

public class WriteImageBinder extends TrendsRSSBinder {

    private RssBinderResponder mBinderResponder;

    private TrendsHomePageSocialContent mRssBean;

    public WriteImageBinder(TrendsHomePageSocialContent bean,
                            RssBinderResponder responder) {
        super(bean, R.layout.trends_binder_home_pic_edit);
        mBinderResponder = responder;
        // Read after `super` has stored the bean; may be null, in which case binding leaves the
        // content area untouched.
        mRssBean = getRSSBean();
    }

    @Override
    protected int getRSSLayoutId() {
        return R.layout.trends_binder_media_pic_edit;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int typePosition) {
        super.onBindViewHolder(holder, position, typePosition);
        View findView = holder.findViewById(R.id.trends_rss_content);
        RelativeLayout contentLayout = findView instanceof RelativeLayout ? (RelativeLayout) findView : null;
        if (contentLayout != null && mRssBean != null) {
            // Clearing first keeps a reused holder from showing the previous photo view next to
            // the new one.
            contentLayout.removeAllViews();
            WritePhotoView writePhotoView = new WritePhotoView(contentLayout.getContext(), mRssBean, mBinderResponder);
            writePhotoView.getView(contentLayout);
        }
    }

}
