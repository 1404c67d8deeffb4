/*
 * Gives a routed entry point that reports a finished share of the post rssId by the card feedId to
 * the trends service. The request runs on the io scheduler and is not tied to any screen. Its
 * subscription is not kept, and its outcome is only logged. The channel goes into the log lines
 * and is not sent in the request.
 */
package com.syvero.trends.provider;

import com.syvero.trends.bean.ShareCompleteInput;
import com.syvero.trends.model.LikeShareModel;
import com.syvero.trends.util.TrendsUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Called by the share panel after a post was shared to an outside channel: tells the trends
 * service that the share of the post rssId by the card feedId is complete.
 */
@RouterModule(host = "trendsShareCompleteProvider", scheme = "toon")
public class TrendsShareCompleteProvider {

    @RouterPath("/shareContentComplete")
    public void shareContentComplete(String channel, String feedId, String rssId) {
        ShareCompleteInput input = new ShareCompleteInput();
        input.setFeedId(feedId);
        input.setRssId(rssId);
        // There is no observeOn here, so both callbacks run off the main thread; they only log.
        new LikeShareModel().getShareCompleteInfo(input)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TrendsUtils.log("TrendsShareCompleteProvider", "share complete failed " + channel + " " + e);
                    }

                    @Override
                    public void onNext(String s) {
                        TrendsUtils.log("TrendsShareCompleteProvider", "share complete " + channel + " " + rssId);
                    }
                });
    }
}
