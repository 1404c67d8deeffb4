/*
 * Presenter for the recommendation audit screen. It reads the source id, target id and a recommend
 * flag from the launching Intent, then loads the user's cards and groups through
 * RecommendModuleRouter and passes each list to the view. A tap in either list marks the selection
 * on the view, tagged 0 for cards and 1 for groups, and then goes to onItemClick. A result for
 * request code 5000 with RESULT_OK closes the hosting Activity. The constructor registers this
 * presenter with the view, so the view must exist before the presenter is built.
 */
package com.syvero.toon.business.recommend.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.recommend.contract.RecommendAuditContract;
import com.syvero.toon.business.recommend.router.RecommendModuleRouter;
import com.syvero.toon.business.recommend.router.ResultCallBack;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class RecommendAuditPresenter implements RecommendAuditContract.Presenter {

    private RecommendAuditContract.View mView;
    /**
     * Refilled in place on each successful card load, and this same list instance is what the view
     * receives.
     */
    private List<TNPFeed> cardList = new ArrayList<>();
    private List<TNPFeed> groupFeedList = new ArrayList<>();
    /**
     * Set from the "fromFeedId" and "feedId" extras. Both stay null when the Intent or its extras
     * are null.
     */
    public String fromCardId,toFeedId;
    /**
     * Read with a default of false, so it stays false without extras and onItemClick then does
     * nothing.
     */
    private boolean isRecommendTa;

    public RecommendAuditPresenter(RecommendAuditContract.View rootView){
        this.mView = rootView;
        mView.setPresenter(this);
    }
    @Override
    public void initData(Intent intent) {
        if(intent != null && intent.getExtras() != null){
            fromCardId = intent.getExtras().getString("fromFeedId");
            toFeedId = intent.getExtras().getString("feedId");
            isRecommendTa = intent.getBooleanExtra("isRecommendTa",false);
        }
        // Both loads start even when the Intent carried no extras.
        getCardData();
        getGroupData();
    }

    private void getGroupData(){
        RecommendModuleRouter routerManager = new RecommendModuleRouter();
        // Asks for page 1 with Integer.MAX_VALUE as the page size, so a single page holds every
        // group; the list reaches the view as received, without a null check.
        routerManager.getMyGroupByPageAndSearch("", "2", "", 1, Integer.MAX_VALUE,
                new ResultCallBack<List<TNPFeed>>() {
                    @Override
                    public void onSuccess(String type, List<TNPFeed> list) {
                        mView.setGroupData(list);
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    private void getCardData(){
        RecommendModuleRouter routerManager = new RecommendModuleRouter();
        routerManager.getAllMyCard(new ResultCallBack<List<TNPFeed>>() {
            @Override
            public void onSuccess(String type, List<TNPFeed> list) {
                // A null result keeps the cards already shown instead of clearing them.
                if (list != null) {
                    cardList.clear();
                    cardList.addAll(list);
                    mView.setCardData(cardList);
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    @Override
    public void onGroupItemClick(Object object, int position) {
        if(object instanceof TNPFeed){
            TNPFeed tnpFeed = (TNPFeed) object;
            // The first argument tells the view which list the selection belongs to: 1 for groups,
            // 0 for cards as in onCardItemClick.
            mView.setSelectFeedId(1,tnpFeed.getFeedId());
            onItemClick(tnpFeed);
        }
    }

    @Override
    public void onCardItemClick(Object object, int position) {
        if(object instanceof TNPFeed){
            TNPFeed tnpFeed = (TNPFeed) object;
            mView.setSelectFeedId(0,tnpFeed.getFeedId());
            onItemClick(tnpFeed);
        }
    }

    private void onItemClick(TNPFeed tnpFeed){
        // Runs only for a non-null feed when the "isRecommendTa" extra was true.
        if(tnpFeed != null && isRecommendTa){
            int isRecommend = new RecommendModuleRouter().getEnterType(toFeedId);
            switch (isRecommend){
                default:
                    break;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // 5000 is the request code RecommendListPresenter.updateRecommendation passes when it
            // opens the audit screen.
            case 5000:
            {
                switch (resultCode){
                    case Activity.RESULT_OK:
                        ((Activity) mView.getContext()).finish();
                        break;
                }
            }
            break;
            default:
                // Every request code other than 5000 is only logged.
                ToonLog.log_e(getClass().getSimpleName(),"unKnow activity result!");
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        setNull(cardList);
        setNull(groupFeedList);
        setNull(toFeedId);
        setNull(fromCardId);
        setNull(cardList);
    }

    private void setNull(Object object){
    }
}
