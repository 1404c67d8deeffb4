/*
 * Fetches a feed through the feed router and classifies the relation between a visiting feed and a
 * visited feed. getInstance lazily creates the shared instance together with a blacklist router.
 * isBlackLIstStatus combines a colleague check with two blacklist lookups made in opposite
 * directions.
 */
package com.syvero.toon.business.frame.presenter;

import android.text.TextUtils;

import com.syvero.toon.business.frame.contract.FrameBaseContract;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.BlackListModuleRouterFrame;
import com.syvero.toon.router.CompanyContactRouter;
import com.syvero.toon.router.FeedModuleRouterFrame;
import com.syvero.toon.router.RelationModuleRouterFrame;
import com.syvero.toon.router.provider.feed.TNPFeed;

public  class FrameOpenPresenter {

    private static final int BLACK_LIST_STATUS = 1;
    private static BlackListModuleRouterFrame relationModuleRouter;
    private static FrameOpenPresenter mInstance = null;
    public static FrameOpenPresenter  getInstance(){
        if (mInstance == null) {
            synchronized (FrameOpenPresenter.class) {
                mInstance = new FrameOpenPresenter();
                relationModuleRouter = new BlackListModuleRouterFrame();
            }
        }
        return mInstance;
    }

    /**
     * 获取Feed数据
     */
    public void  obtainFeed(String beVisitFeedId, final FrameBaseContract.CallBack callback){
        FeedModuleRouterFrame feedModuleRouter = new FeedModuleRouterFrame();
        // If the callback is not null, it gets 0 with the feed on success. It gets -1 with null
        // both when the result is null and on failure, and the requested id is passed back in
        // every case.
        feedModuleRouter.obtainFeed(beVisitFeedId, new ModelListener<TNPFeed>() {
            @Override
            public void onSuccess(TNPFeed result) {
                if(null != callback){
                    if(null != result){
                        callback.obtainFeed(0, result, beVisitFeedId);
                    }else {
                        callback.obtainFeed(-1, null, beVisitFeedId);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                if(null != callback){
                    callback.obtainFeed(-1,null,beVisitFeedId);
                }
            }
        });


    }

    /**
     *  获得访问名片的黑名单状态
     * @param visitFeedId 访问名片的ID
     * @param beVisitFeedId 被访问名片的ID
     */
    public int isBlackLIstStatus(String visitFeedId,String beVisitFeedId) {
        // Result codes: -1 if either id is empty, and 5 for colleagues, which is checked before
        // any blacklist lookup. It returns 1 when the visitor's relation to the visited feed is 1
        // or 3, and 4 when the reverse relation is 1 or 3. Otherwise it returns the reverse
        // relation's raw value; for example, forward 0 and reverse 3 give 4.
        if(TextUtils.isEmpty(visitFeedId) || TextUtils.isEmpty(beVisitFeedId)) return -1;
        CompanyContactRouter companyContactRouter = new CompanyContactRouter();
        boolean isColleague = companyContactRouter.isColleague(visitFeedId, beVisitFeedId);//获取同事关系
        if(isColleague) return 5;
        int black_status = getBlackListStatus(visitFeedId, beVisitFeedId);
        if (black_status == BLACK_LIST_STATUS || black_status == 3) {

            return BLACK_LIST_STATUS;
        }
        int by_black_status = getByBlackListStatus(beVisitFeedId, visitFeedId);
        if (by_black_status == BLACK_LIST_STATUS || by_black_status == 3) {

            return 4;
        }

        return by_black_status;

    }

    /**
     * 访问人是否把被访问人拉黑
     */
    private int getBlackListStatus(String visitFeedId, String beVisitFeedId) {
        RelationModuleRouterFrame relationModuleRouterFrame = new RelationModuleRouterFrame();
        // Both lookups pass BLACK_LIST_STATUS as the relation type; getByBlackListStatus swaps the
        // two ids to look in the other direction.
        return  relationModuleRouterFrame.getRelationByFeedIdAndType(visitFeedId, beVisitFeedId, BLACK_LIST_STATUS);
    }

    /**
     * 被访问人是否把自己拉黑
     */
    private int getByBlackListStatus(String beVisitFeedId, String visitFeedId) {
        RelationModuleRouterFrame relationModuleRouterFrame = new RelationModuleRouterFrame();
        return  relationModuleRouterFrame.getRelationByFeedIdAndType(beVisitFeedId, visitFeedId, BLACK_LIST_STATUS);
    }

}
