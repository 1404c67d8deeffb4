/*
 * Backs the recommend detail page: setIntentData stores the launch data, getFeedData shows the
 * passed feed or fetches it by id, and setShowData fills the view and the right button. A
 * non-empty reason puts the page in update mode, which prefills the reason text.
 * onDestroyPresenter nulls mView, so callbacks that arrive later do nothing.
 */
package com.syvero.toon.business.recommend.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.contract.RecommendAuditInfoContract;
import com.syvero.toon.business.recommend.router.RecommendModuleRouter;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.feed.TNPFeed;

import rx.subscriptions.CompositeSubscription;

public class RecommendAuditInfoPresenter implements RecommendAuditInfoContract.Presenter {
    private String instanceId;
    private RecommendAuditInfoContract.View mView;
    private TNPFeed tnpFeed;
    private String feedId;
    private String reason;
    /**
     * True when a non-empty reason was passed in; only then is the reason put into the comment
     * box.
     */
    private boolean isUpdate;

    private CompositeSubscription mSubscription;
    public RecommendAuditInfoPresenter(RecommendAuditInfoContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mSubscription = new CompositeSubscription();

    }

    @Override
    public void setIntentData(String instanceId, String feedId, String reason, String type, TNPFeed tnpFeed) {
        this.instanceId = instanceId;
        this.tnpFeed = tnpFeed;
        if (null != tnpFeed){
            this.feedId = tnpFeed.getFeedId();
        }else {
            this.feedId = feedId;
        }
        this.reason = reason;
        isUpdate = !TextUtils.isEmpty(reason);
    }

    @Override
    public void onBackPressed() {
        ((Activity)mView.getContext()).finish();
    }

    @Override
    public void getFeedData() {
        // A feed passed in is shown at once without a request. Both a passed and a fetched feed go
        // through setShowData, which sets the button and prefills the reason.
        if (tnpFeed != null){
            setShowData();
        } else if (null != feedId) {
            mView.showLoadingDialog(true);
            new RecommendModuleRouter().obtainFeed(feedId, new ModelListener<TNPFeed>() {
                @Override
                public void onSuccess(TNPFeed result) {
                    // mView is null after onDestroyPresenter, so a reply that arrives late is
                    // ignored.
                    if (null != mView){
                        mView.dismissLoadingDialog();
                        if (result != null){
                            tnpFeed = result;
                            setShowData();
                        }else {
                            // A null feed is handled like a failure and shows the no-data view.
                            mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001",210,174);
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    if (null != mView){
                        mView.showToast(new RecommendModuleRouter().getMessageByErrorCode(errorCode));
                        mView.dismissLoadingDialog();
                        mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001",210,174);
                    }
                }
            });
        }
    }

    private void setShowData(){
        if (tnpFeed != null){
            mView.dismissNoDataView();
            // The right button is shown only once a feed is on screen.
            mView.setRightButtonStatus(View.VISIBLE);
            mView.setInfo(tnpFeed);
            if (isUpdate){
                mView.setmComments(reason);
            }
        }else {
            mView.setRightButtonStatus(View.GONE);
            mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001",210,174);
        }
    }

    @Override
    public void updateCardRecommend(String recommendReason, String relation_id) {
        mView.showLoadingDialog(true);
    }

    @Override
    public void addCardRecommend(String feedId, String recommendReason) {
    }

    @Override
    public void onDestroyPresenter() {
        instanceId = null;
        feedId = null;
        reason = null;
        tnpFeed = null;
        
        // Unsubscribes and drops the composite, then nulls mView last, so pending callbacks find
        // no view.
        if (null != mSubscription){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
    }
}
