/*
 * Home presenter for the workmate feed (type 2). When draft support is on, it registers with the
 * draft center at construction. Each draft callback it then receives is forwarded to the
 * two-argument form with type 2.
 */
package com.syvero.trends.module.mate;

import android.app.Activity;

import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.util.TrendsServiceConfigUtil;
import com.syvero.trends.bean.EventDraftChange;
import com.syvero.trends.module.draft.DraftCenterManager;
import com.syvero.trends.module.draft.IAsyncPublishDraft;
import com.syvero.trends.module.home.TrendsHomePresenter;
import com.syvero.trends.module.home.TrendsHomeResponder;
import com.syvero.trends.util.RichpublisherAssist;
import com.syvero.trends.util.TrendsInteractEmbed;

public class TrendsMatePresenter extends TrendsHomePresenter implements IAsyncPublishDraft {
    private static final String TAG = "TrendsMatePresenter";

    public TrendsMatePresenter(TrendsHomeResponder homePager, FeedSupplier feedSupplier, int feedType) {
        super(homePager, feedSupplier, feedType);
        // The config is read only at construction; if drafts are off then, this presenter never
        // receives draft events.
        if (TrendsServiceConfigUtil.isDraftSupport()) {
            DraftCenterManager.getInstance().registerObserver(this);
        }
    }

    @Override
    protected boolean needRefreshOnShareSuccess() {
        // A share success leaves the workmate list as it is.
        return false;
    }

    @Override
    public void toEditor(Activity activity) {
        // Records the publish action before opening the colleague publisher for the current
        // visitant.
        TrendsInteractEmbed.addDynamic();
        RichpublisherAssist.openColleaguesPublisher(activity, currentVisitant());
    }

    @Override
    public void addOneDraftTrends(EventDraftChange basicDraftBean) {
        // Type 2 matches the feed type that TrendsMateFragment passes when it creates this
        // presenter.
        addOneDraftTrends(basicDraftBean, 2);
    }

    @Override
    public void draftWorkStateChange(EventDraftChange basicDraftBean) {
        draftWorkStateChange(basicDraftBean, 2);
    }

    @Override
    public void draftSendSuccess(EventDraftChange basicDraftBean) {
        draftSendSuccess(basicDraftBean,2);
    }

    @Override
    public void draftSendFail(EventDraftChange basicDraftBean) {
        draftSendFail(basicDraftBean,2);
    }
}
