/*
 * Binds the like and comment tab bar of a content detail list. Each bind routes tab checks to the
 * inherited clickCommentTab and clickLikeTab handlers. When the bean has a tab status, each label
 * is joined with its count and the matching tab is checked.
 */
package com.syvero.content.detail.binder;

import android.view.View;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentDetailTabBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.detail.impl.ContentDetailTabStatus;
import com.syvero.content.detail.view.ContentDetailLikeCommentTabView;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.toon.common.utils.AppContextUtils;

/**
 * 点赞和评论tab页
 */
public class ContentDetailTabBinder extends AContentDetailBinder {

    /**
     * Null when the bean is not a ContentDetailTabBean. The tabs then get their listener but no
     * text or checked state.
     */
    private ContentDetailTabBean mContentDetailTabBean;
    //评论
    private final String TV_COMMENT = AppContextUtils.getAppContext().getString(R.string.content_detail_tab_comment);
    //点赞
    private final String TV_LIKE = AppContextUtils.getAppContext().getString(R.string.content_detail_tab_like);

    /**
     * The two label fields are read from the app resources when the object is built, not at bind
     * time.
     */
    public ContentDetailTabBinder(IContentDetailItemBean bean) {
        super(bean);
        if (bean instanceof ContentDetailTabBean) {
            mContentDetailTabBean = (ContentDetailTabBean) bean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            View view = viewHolder.findViewById(R.id.content_detail_tab_view);
            // The cast is guarded, so a view of another type is left unbound.
            if (view instanceof ContentDetailLikeCommentTabView) {
                ContentDetailLikeCommentTabView tabGroup = (ContentDetailLikeCommentTabView) view;
                // The listener is set on every bind, so a recycled view calls this binder's
                // handlers.
                tabGroup.setTabViewCheckedChanged(new ContentDetailLikeCommentTabView.ITabViewCheckedChanged() {
                    @Override
                    public void checkCommentTab() {
                        clickCommentTab();
                    }

                    @Override
                    public void checkLikeTab() {
                        clickLikeTab();
                    }
                });
                // Without a status, the texts and the checked tab stay as a previous bind left
                // them.
                if (mContentDetailTabBean != null && mContentDetailTabBean.getTabStatus() != null) {
                    ContentDetailTabStatus status = mContentDetailTabBean.getTabStatus();
                    //设置tab栏文字
                    tabGroup.setCommentTxt(TV_COMMENT + mContentDetailTabBean.getCommentCount());
                    tabGroup.setLikeTxt(TV_LIKE + mContentDetailTabBean.getLikeCount());
                    //设置tab栏按钮状态
                    tabGroup.check(status);
                }
            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_tab;
    }
}
