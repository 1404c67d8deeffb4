/*
 * Drives the card level screen: the feed's avatar and title, its level, score record, points and
 * progress bar toward the next level. loadData only fetches while dataMayChange is true; a valid
 * score sets it false, and the navigation actions and an OK result with request code 0 set it back
 * to true, so a return to the screen refreshes. If a refresh brings a total score different from
 * the remembered one, loadCardLevel fetches percent info and stores it through CardInfoDBMgr. A
 * successful store sets mCardLevelUpdate, which makes closeActivity report result code 14 instead
 * of RESULT_OK. dealOpenWeb builds a level-info URL from config values with string-resource
 * fallbacks and opens it.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.card.router.AppModuleRouter;
import com.syvero.card.router.ConfigCenterModuleRouter;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.card.router.ForumModuleRouter;
import com.syvero.card.router.TrendsModuleRouter;
import com.syvero.card.router.bean.RelationShipModuleRouter;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.contract.CardLevelContract;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardLevelPresenter implements CardLevelContract.Presenter {
    private CardLevelContract.View mView;
    private CardLevelContract.Model mModel;
    private CompositeSubscription mSubscription;
    private final String TAG = getClass().getSimpleName();
    private String feedId;
    private final String DEFAULT_SCORE = "-1";//默认值-1代表尚未取得分数
    private boolean dataMayChange = true;//数据是否有可能变化
    /**
     * Set only after the database write reports success; closeActivity reads it to pick the result
     * code.
     */
    private boolean mCardLevelUpdate = false;
    /**
     * Compared by text with each newly fetched total score to detect changes between loads.
     */
    private String mMyScore = DEFAULT_SCORE;//记住自己的分数
    public CardLevelPresenter(CardLevelContract.View view) {
        this.mView = view;
        mModel = new CardModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadData(String feedId) {
        // When the flag is false the call does nothing, so repeated loads reuse what is already on
        // screen.
        if (dataMayChange ) {
            this.feedId = feedId;
            FeedModuleRouter router = new FeedModuleRouter();
            TNPFeed tnpFeed = router.getFeedById(feedId);
            if (tnpFeed != null) {
                mView.showAvatarUrl(tnpFeed.getAvatarId());
                mView.showTitle(tnpFeed.getTitle());
            }
            // The score request carries the current user id from SharedPreferencesUtil and is
            // observed on the main thread.
            Subscription subscribe = mModel.getCardScoreInfo(feedId, SharedPreferencesUtil.getInstance().getUserId()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TNPGetCardScoreInfoOutput>(){
                       @Override
                       public void call(TNPGetCardScoreInfoOutput data) {
                           if (data != null) {
                               // On the first load mMyScore is still "-1", so no level reload
                               // happens. If an earlier load remembered "120" and this one returns
                               // "130", loadCardLevel runs; the check runs before mMyScore is
                               // overwritten below.
                               if (!TextUtils.equals(mMyScore, DEFAULT_SCORE) && !TextUtils.equals(mMyScore, data.getCardTotalScore())) {//意思是点击了不是第一次进入的情况下，并且数据改变了才去查询数据
                                   loadCardLevel();
                               }
                               // An empty level from the server is shown as level 1.
                               mView.showLevel(TextUtils.isEmpty(data.getLevel()) ? "1" : data.getLevel());
                               mView.showRecord(data.getIntegralList());
                               //数据无效时显示0
                               if(TextUtils.isEmpty(data.getCardTotalScore())|| TextUtils.isEmpty(data.getNextLevelScore()) || !StringsUtils.isFullNumber(data.getCardTotalScore()) || !StringsUtils.isFullNumber(data.getNextLevelScore())
                                       || TextUtils.isEmpty(data.getLevelScore()) ||  !StringsUtils.isFullNumber(data.getLevelScore())){
                                   // When any of the three score fields is empty or not a whole
                                   // number, progress and points show zero. mMyScore then stays as
                                   // it was and dataMayChange stays true, so the next loadData
                                   // fetches again.
                                   mView.showProgressForHView(0,0);
                                   mView.showPoints("0");
                               }else{
                                    mMyScore = data.getCardTotalScore();//记住自己的分数
                                   String nextLevelScore = data.getNextLevelScore();
                                   String lastLevelScore = data.getLevelScore();
                                   try {
                                       // Equal next and current level scores, for example both
                                       // 500, mean there is no further level: a score of 500 or
                                       // more fills the bar as 1 of 1, a lower score shows score
                                       // over threshold.
                                       if(TextUtils.equals(nextLevelScore,lastLevelScore)){
                                           if(Double.valueOf(mMyScore) - Double.valueOf(lastLevelScore) >= 0){
                                               mView.showProgressForHView(1,1);
                                           }else{
                                               mView.showProgressForHView(Double.valueOf(mMyScore), Double.valueOf(lastLevelScore));
                                           }
                                       }else{
                                           // Progress is measured within the current level: score
                                           // 130, level score 100 and next level score 200 show 30
                                           // out of 100.
                                           mView.showProgressForHView(Double.valueOf(mMyScore) - Double.valueOf(lastLevelScore), Double.valueOf((nextLevelScore)) - Double.valueOf(lastLevelScore));
                                       }
                                       // The flag only clears when the progress values were
                                       // computed without an exception; on an exception the bar
                                       // shows 0 of 0 while the points still show mMyScore.
                                       dataMayChange = false;
                                   }catch (Exception e){
                                       mView.showProgressForHView(0,0);
                                   }
                                   mView.showPoints(mMyScore);
                               }
                           }
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if(mView != null) {
                                // A failed request shows zero progress and points and leaves
                                // dataMayChange true, so the next loadData retries.
                                mView.showProgressForHView(0, 0);
                                mView.showPoints("0");
                                if (throwable != null) {
                                    ToonLog.log_d(TAG, "reload cardLevel DB error！");
                                }
                            }
                        }
                    });
            mSubscription.add(subscribe);
        }
    }

    public void loadCardLevel(){
        // This request only writes to the database and sets flags, so it runs on the computation
        // scheduler with no switch to the main thread. It reads the feedId stored by loadData.
        Subscription subscribe = mModel.getPercentInfo(feedId).subscribeOn(Schedulers.computation()).subscribe(new Action1<TNPGetPercentInfoOutput>() {
            @Override
            public void call(TNPGetPercentInfoOutput cardLevel) {
                if(cardLevel != null){
                    insertOrUpdateCardInfo(cardLevel);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(throwable != null){
                    ToonLog.log_d(TAG, "reload cardLevel DB error！");
                }
            }
        });
        mSubscription.add(subscribe);
    }

    private void insertOrUpdateCardInfo(TNPGetPercentInfoOutput percentInfo){
        // Only the feed id and the percent info are passed; the other four arguments are null.
        // doOnNext sees the real write result, while onErrorReturn turns a failure into true after
        // doOnNext. So a failed write leaves mCardLevelUpdate unchanged and the bare subscribe()
        // receives no error.
        CardInfoDBMgr.getInstance().insertOrUpdateRx(feedId, null, null, null, null, percentInfo).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean updateDB) {
                if(updateDB) {
                    mCardLevelUpdate = true;
                    ToonLog.log_d(TAG, "update cardLevel success!");
                } else {
                    ToonLog.log_e(TAG, "update cardLevel error!");
                }
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                return true;
            }
        }).subscribe();
    }

    @Override
    public void dealReleaseContent() {
        // Marking the data as possibly changed before leaving makes the next loadData fetch fresh
        // scores. The friend and forum actions below do the same.
        dataMayChange = true;
        TrendsModuleRouter router = new TrendsModuleRouter();
        router.goToPersonalTrendsList((Activity) mView.getContext(), feedId, feedId, 0);
    }

    @Override
    public void dealAddFriends() {
        dataMayChange = true;
        RelationShipModuleRouter router = new RelationShipModuleRouter();
        router.openAddFriend((Activity) mView.getContext());
    }

    @Override
    public void dealJoinForum() {
        dataMayChange = true;
        ForumModuleRouter router = new ForumModuleRouter();
        router.toForumRelationActivity((Activity) mView.getContext(), feedId);
    }

    @Override
    public void dealOpenWeb() {
        String backUrl = null;
        ConfigCenterModuleRouter configCenterModuleRouter = new ConfigCenterModuleRouter();
        List<String> keyArray = new ArrayList<>();
        String moduleId;
        // A non-empty TOON_DOMAIN selects the http key and resources; otherwise the https ones are
        // used throughout this method.
        if (!TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN)) {
            moduleId = mView.getContext().getString(R.string.open_web_url_http);
        } else {
            moduleId = mView.getContext().getString(R.string.open_web_url_https);
        }
        keyArray.add(moduleId);
        Map<String, String> controlConfigValue = configCenterModuleRouter.getControlConfigValue(keyArray);
        // Lookup order: the config-center value for the key; if the map has entries but no value
        // for it, ToonConfigs with the resource URL as default; if still empty or the map was null
        // or empty, the resource URL itself.
        if (controlConfigValue != null && !controlConfigValue.isEmpty()) {
            backUrl = controlConfigValue.get(moduleId);
            if (TextUtils.isEmpty(backUrl)) {
                if (!TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN)) {
                    backUrl = ToonConfigs.getInstance().getString(mView.getContext().getString(R.string.open_web_url_http_CKEY), mView.getContext().getString(R.string.http_p100_url_card_level));
                } else {
                    backUrl = ToonConfigs.getInstance().getString(mView.getContext().getString(R.string.open_web_url_https_CKEY), mView.getContext().getString(R.string.https_url_card_level));
                }
            }
        }
        if(TextUtils.isEmpty(backUrl)){
            if (!TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN)) {
                backUrl = mView.getContext().getString(R.string.http_p100_url_card_level);
            } else {
                backUrl = mView.getContext().getString(R.string.https_url_card_level);
            }
        }
        // The URL is used as a format pattern filled with TOON_APP_TYPE as an integer, so a
        // non-numeric TOON_APP_TYPE throws NumberFormatException here.
        backUrl = String.format(Locale.getDefault(), backUrl, Integer.valueOf(ToonMetaData.TOON_APP_TYPE));
        OpenAppInfo openAppInfo = new OpenAppInfo();
        openAppInfo.registerType = 4;
        openAppInfo.url = backUrl;
        AppModuleRouter appModuleRouter = new AppModuleRouter();
        appModuleRouter.openAppDisplay((Activity) mView.getContext(), openAppInfo);
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Only request code 0 returning RESULT_OK with a non-null Intent causes a refresh on the
        // next loadData.
        if(requestCode == 0 && resultCode == Activity.RESULT_OK && data != null){
            dataMayChange = true;
        }
    }

    @Override
    public void closeActivity() {
        // Result code 14 tells the caller that the stored card level was updated during this
        // visit; otherwise the plain RESULT_OK is returned.
        if(mCardLevelUpdate){
            ((Activity) mView.getContext()).setResult(14);
        }else{
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
        }
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels pending score and percent requests before the view and model are
        // released.
        if(mSubscription != null)mSubscription.unsubscribe();
        mSubscription = null;
        mModel = null;
        mView = null;
    }
}
