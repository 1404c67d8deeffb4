/*
 * Presenter for the main trends home list that adds publishing, draft tracking and sharing on top
 * of TrendsHomePresenter. When drafts are supported it registers with DraftCenterManager and
 * passes each draft callback to a base-class overload with 0 as the second argument. doShare
 * allows one share at a time across the visible items. It flags the target trends, requests share
 * content from TrendsShareUtil, and on the callback clears the flag. Then it either opens the
 * share panel, shows a toast, or removes the binders of the shared rss id.
 */
package com.syvero.trends.module.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.content.bean.ShareBean;
import com.syvero.content.bean.TNBShareContentItem;
import com.syvero.content.interfaces.ContentBinder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.mutual.ShareResponder;
import com.syvero.content.router.ShareModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.TrendsServiceConfigUtil;
import com.syvero.content.util.TrendsShareUtil;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.trends.R;
import com.syvero.trends.bean.EventDraftChange;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.module.draft.DraftCenterManager;
import com.syvero.trends.module.draft.IAsyncPublishDraft;
import com.syvero.trends.module.event.ShareEvent;
import com.syvero.trends.util.RichpublisherAssist;
import com.syvero.trends.util.TrendsInteractEmbed;

import rx.Subscription;

public class TrendsHomeMainPresenter extends TrendsHomePresenter implements IAsyncPublishDraft {
    private final ShareModuleRouter mShareModuleRouter = new ShareModuleRouter();

    @Override
    public void toEditor(Activity activity) {
        // Records the add-dynamic interaction before opening the publisher for the current
        // visitant.
        TrendsInteractEmbed.addDynamic();
        RichpublisherAssist.openTrendsPublisher(activity, currentVisitant());
    }

    public TrendsHomeMainPresenter(TrendsHomeResponder responder, FeedSupplier supplier, int pageType) {
        super(responder, supplier, pageType);

        if (TrendsServiceConfigUtil.isDraftSupport()) {
            // Draft callbacks reach this presenter only when draft support is on at construction
            // time.
            DraftCenterManager.getInstance().registerObserver(this);
        }
    }

    @Override
    public void addOneDraftTrends(EventDraftChange eventChange) {
        addOneDraftTrends(eventChange, 0);
    }

    @Override
    public void draftWorkStateChange(EventDraftChange eventChange) {
        draftWorkStateChange(eventChange, 0);
    }

    @Override
    public void draftSendSuccess(EventDraftChange eventChange) {
        draftSendSuccess(eventChange, 0);
    }

    @Override
    public void draftSendFail(EventDraftChange eventChange) {
        draftSendFail(eventChange, 0);
    }

    /**
     * 分享动态
     *
     * @param shareEvent
     */
    public void doShare(ShareEvent shareEvent) {
        String trendsId = shareEvent != null ? shareEvent.getTrendsId() : null;
        String feedId = mBaseSupplier != null ? mBaseSupplier.currentVisitant() : null;
        // Stops on an empty trends id or while any listed item has a share pending; a null
        // visitant does not stop the request.
        if (TextUtils.isEmpty(trendsId) || onShareRequesting()) {
            return;
        }
        ContentBinder<TrendsHomePageListItem> binder = getBinderByTrendsId(trendsId);
        TrendsHomePageListItem pageListItem = binder != null ? binder.getItemBean() : null;
        ToonTrends trends = pageListItem != null ? pageListItem.getTrends() : null;
        if (trends == null) {
            return;
        }
        String rssId = trends.getRssId();
        // Set before the request, so onShareRequesting blocks further shares until the callback
        // clears it.
        trends.setShareRequesting(true);
        Subscription shareSubscription = TrendsShareUtil.getInstance().share(feedId, rssId, null, new ShareResponder() {
            @Override
            public void onShareState(int state, String msg, Object shareBean) {
                // The binder is looked up again because the list may have changed during the
                // request; if the item is gone, the callback does nothing.
                ContentBinder<TrendsHomePageListItem> binder
                        = getBinderByTrendsId(trendsId);
                TrendsHomePageListItem pageListItem = binder != null ? binder.getItemBean() : null;
                ToonTrends trends = pageListItem != null ? pageListItem.getTrends() : null;
                if (trends == null) {
                    return;
                }
                trends.setShareRequesting(false);
                switch (state) {
                    case 0:
                        // Only a TNBShareContentItem result is used; any other result becomes
                        // null, and handleShareInfo then returns without opening a panel.
                        TNBShareContentItem shareContentItem = shareBean != null && shareBean instanceof TNBShareContentItem ? (TNBShareContentItem) shareBean : null;
                        handleShareInfo(shareContentItem, rssId, feedId, null);
                        break;
                    case 1: //网络错误
                        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_net_error));
                        break;
                    case 2://分享内容已删除或不存在
                    case 3://内容分享拼装出错
                        ToastUtil.showWarnToast(msg);
                        // States 2 and 3 both show the server message, but only state 3 also
                        // removes the binders of this rss id from the list.
                        if (state == 3){
                            removeBindersByRssId(rssId);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Added to the presenter's subscriptions so it can be cancelled together with them.
        if (mSubscription != null && shareSubscription != null) {
            mSubscription.add(shareSubscription);
        }

    }


    /**
     * 获取公共属性构造ShareBean-从帖子进入
     *
     * @param shareResult
     * @param rssId
     * @param feedId
     * @param contentId
     */
    private void handleShareInfo(TNBShareContentItem shareResult, String rssId, String feedId, String contentId) {
        // The panel opens only when the responder's context resolves to an Activity and share
        // content exists.
        Context context = mResponder != null ? mResponder.getContext() : null;
        Activity activity = context != null ? CommonUtils.getActivity(context) : null;
        if (shareResult == null || activity == null) {
            return;
        }

        // doShare always passes a null contentId here; the final 2 is handed to the utility as is.
        ShareBean shareBean = TrendsShareUtil.getInstance().getShareBeanContent(activity, shareResult, rssId, contentId, feedId, 2);
        if (mShareModuleRouter != null) {
            mShareModuleRouter.openSharePanel(activity, shareBean);
        }

    }

    //true-有一个分享中，就不允许
    private boolean onShareRequesting() {
        // Without binders or adapter this reports a share in progress, so doShare then does
        // nothing.
        if (mBinders == null || mAdapter == null) {
            return true;
        }
        for (ContentBinder<TrendsHomePageListItem> binder : mBinders) {
            // Binders no longer in the adapter are skipped, so a flag left on a removed item does
            // not block sharing.
            if (binder == null || mAdapter.indexOf(binder) < 0) {
                continue;
            }

            TrendsHomePageListItem pageListItem = binder.getItemBean();
            ToonTrends trends = pageListItem != null ? pageListItem.getTrends() : null;
            if (trends != null && trends.onShareRequesting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 找到binder中的bean
     *
     * @param trendsId
     * @return
     */
    public ContentBinder<TrendsHomePageListItem> getBinderByTrendsId(String trendsId) {
        if (TextUtils.isEmpty(trendsId) || mBinders == null || mAdapter == null) {
            return null;
        }
        for (ContentBinder<TrendsHomePageListItem> binder : mBinders) {
            if (binder == null || mAdapter.indexOf(binder) < 0) {
                continue;
            }

            TrendsHomePageListItem pageListItem = binder != null ? binder.getItemBean() : null;
            ToonTrends trends = pageListItem != null ? pageListItem.getTrends() : null;
            Long trendsId2 = trends != null ? trends.getTrendsId() : null;
            // Compares decimal text, so "1024" matches a trends id of 1024 but "01024" does not.
            if (trendsId2 != null && trendsId.equals(String.valueOf(trendsId2))) {
                return binder;
            }
        }
        return null;
    }

}
