/*
 * Caches card data per feed id in the card_info table through a greenDAO access object, storing
 * each piece of server output as a JSON string column. Writes merge into the existing row: a
 * fetched row is updated only for the non-null arguments and written back with insertOrReplace, so
 * earlier values survive partial updates. Reads return either the whole CardInfo row or the card
 * result parsed back from JSON, with failures logged and turned into null or false. The Rx
 * variants wrap the same work and run it on the computation scheduler when subscribed.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.text.TextUtils;

import com.syvero.card.router.bean.GetTrendsStatusBean;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.CardInfo;
import com.syvero.db.dao.entity.CardInfoDao;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 名片相关信息表
 */

public class CardInfoDBMgr extends BaseDao {
    /**
     * Created lazily under the class lock; volatile so other threads see the fully built instance.
     */
    private static volatile CardInfoDBMgr mInstance;
    /**
     * Built in initAccess from the CardInfo session; all reads and writes except deleteCardInfo go
     * through it.
     */
    private GreenDaoAccess<CardInfo, String> mCardInfoTagAccess;

    private CardInfoDBMgr() {
    }

    public static CardInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (CardInfoDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new CardInfoDBMgr();
                }
            }
        }
        // Called on every getInstance, not only after creation, before the instance is handed out.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        mCardInfoTagAccess = new GreenDaoAccess<CardInfo, String>(getSession(CardInfoDao.class).getCardInfoDao());
    }

    // 添加名片
    public boolean insertOrUpdate(String feedId, TNPGetListSceneCardResult cardResult, List<TNPGetListRegisterAppOutput> registeredApps, TNPToonAppListOutput toonAppList,
                                  GetTrendsStatusBean trendsStatus, TNPGetPercentInfoOutput cardLevel) {
        // Stays false for an empty feed id or when any step throws; true only once insertOrReplace
        // has returned.
        boolean flag = false;
        if (!TextUtils.isEmpty(feedId)) {
            try {
                // Loading the existing row first is what makes this a merge: fields whose argument
                // is null keep their stored JSON. For example, passing only trendsStatus rewrites
                // that column and leaves the saved card result and app lists unchanged.
                CardInfo cardInfo = mCardInfoTagAccess.query(feedId);
                if (cardInfo == null) {
                    cardInfo = new CardInfo();
                }
                cardInfo.setFeedId(feedId);
                if (cardResult != null) {
                    cardInfo.setCardResult(JsonConversionUtil.toJson(cardResult));
                }
                if (registeredApps != null) {
                    cardInfo.setRegisteredApps(JsonConversionUtil.toJson(registeredApps));
                }
                if (toonAppList != null) {
                    cardInfo.setToonAppList(JsonConversionUtil.toJson(toonAppList));
                }
                if (trendsStatus != null) {
                    cardInfo.setTrendsStatus(JsonConversionUtil.toJson(trendsStatus));
                }
                if (cardLevel != null) {
                    cardInfo.setCardLevel(JsonConversionUtil.toJson(cardLevel));
                }
                mCardInfoTagAccess.insertOrReplace(cardInfo);
                flag = true;
            } catch (Exception e) {
                ToonLog.log_e("database", "insertToonCard is failed:" + e.getMessage());
            }
        }
        return flag;
    }

    // 添加名片
    public Observable<Boolean> insertOrUpdateRx(String feedId, TNPGetListSceneCardResult cardResult, List<TNPGetListRegisterAppOutput> registeredApps, TNPToonAppListOutput toonAppList,
                                                GetTrendsStatusBean trendsStatus, TNPGetPercentInfoOutput cardLevel) {
        // Nothing runs until subscription; the subscriber then gets exactly one Boolean from
        // insertOrUpdate followed by completion, never an error, because failures are already
        // caught and reported as false.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(insertOrUpdate(feedId, cardResult, registeredApps, toonAppList, trendsStatus, cardLevel));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * 缓存自己的名片信息
     *
     * @param feedId
     * @param cardResult
     * @param registeredApps
     * @param toonAppList
     * @param trendsStatus
     * @param staffCardEntity
     * @param orgCardEntity
     */
    public void insertOrUpdate(String feedId, TNPGetListSceneCardResult cardResult, List<TNPGetListRegisterAppOutput> registeredApps, TNPToonAppListOutput toonAppList,
                               GetTrendsStatusBean trendsStatus, StaffCardEntity staffCardEntity,
                               OrgCardEntity orgCardEntity) {
        if (!TextUtils.isEmpty(feedId)) {
            try {
                // Same merge as the boolean overload, but this one stores staff and org entities
                // instead of card level and reports nothing back; failures are only logged.
                CardInfo cardInfo = mCardInfoTagAccess.query(feedId);
                if (cardInfo == null) {
                    cardInfo = new CardInfo();
                }
                cardInfo.setFeedId(feedId);
                if (cardResult != null) {
                    cardInfo.setCardResult(JsonConversionUtil.toJson(cardResult));
                }
                if (registeredApps != null) {
                    cardInfo.setRegisteredApps(JsonConversionUtil.toJson(registeredApps));
                }
                if (toonAppList != null) {
                    cardInfo.setToonAppList(JsonConversionUtil.toJson(toonAppList));
                }
                if (trendsStatus != null) {
                    cardInfo.setTrendsStatus(JsonConversionUtil.toJson(trendsStatus));
                }
                if (staffCardEntity != null)
                    cardInfo.setStaffEntity(JsonConversionUtil.toJson(staffCardEntity));
                if (orgCardEntity != null)
                    cardInfo.setOrgEntity(JsonConversionUtil.toJson(orgCardEntity));
                mCardInfoTagAccess.insertOrReplace(cardInfo);
            } catch (Exception e) {
                ToonLog.log_e("database", "insertToonCard is failed:" + e.getMessage());
            }
        }
    }

    // 查询名片
    public TNPGetListSceneCardResult getCardResult(String feedId) {

        try {
            // Returns null when no row exists, when the row has no card result, or when the query
            // or JSON parsing throws.
            CardInfo info = mCardInfoTagAccess.query(feedId);
            if (info != null) {
                if (info.getCardResult() != null) {
                    return JsonConversionUtil.fromJson(info.getCardResult(), TNPGetListSceneCardResult.class);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCardsList is failed:" + e);
        }

        return null;
    }

    // 查询名片，返回cardInfo结构
    public CardInfo getMyCardInfoCache(String feedId) {
        CardInfo cardInfo = null;
        // An empty feed id skips the query and returns null, as does a failed query.
        if (!TextUtils.isEmpty(feedId)) {
            try {
                cardInfo = mCardInfoTagAccess.query(feedId);
            } catch (Exception e) {
                ToonLog.log_e("database", "getMyCardInfoCache is failed:" + e);
            }
        }
        return cardInfo;
    }

    public Observable<CardInfo> getMyCardInfoCacheRx(String feedId) {
        // Returns null itself, not an empty Observable, for an empty feed id, so callers must
        // check before subscribing.
        if (TextUtils.isEmpty(feedId)){
            return null;
        }
        return Observable.create(new Observable.OnSubscribe<CardInfo>() {
            @Override
            public void call(Subscriber<? super CardInfo> subscriber) {
                try {
                    // Emits the row, or null when none matches, on the computation scheduler; a
                    // query failure is logged and passed to onError.
                    subscriber.onNext(mCardInfoTagAccess.query(feedId));
                } catch (Exception e) {
                    ToonLog.log_e("database", "getMyCardInfoCache is failed:" + e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation());
    }

    // upate自己的名片信息
    public void insertOrUpdateMyCardInfoCache(CardInfo cardInfo) {
        // Writes the caller's row as-is with insertOrReplace, replacing every column rather than
        // merging like insertOrUpdate.
        if (cardInfo != null) {
            try {
                mCardInfoTagAccess.insertOrReplace(cardInfo);
            } catch (Exception e) {
                ToonLog.log_e("database", "insertOrUpdateMyCardInfoCache is failed:" + e);
            }
        }
    }

    public void deleteCardInfo(String feedId) {
        // Deletes the row by the feed id column through the raw database rather than the access
        // object.
        SQLiteDatabase db = getDatabase(CardInfoDao.class);
        db.delete("card_info", CardInfoDao.Properties.FeedId.columnName + "=?", new String[]{feedId});
    }
}
