/*
 * Wraps a single TrendsDBManager so trend records can be saved, queried, updated and deleted, with
 * every method except addTrendsToDB returning an Rx Observable. Arguments are checked when a
 * method is called, and bad input gives an Observable that fails at once. Good input gives an
 * Observable built with fromCallable, so the database work runs only on subscription, on whatever
 * scheduler the subscriber picks.
 */
package com.syvero.trends.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.util.ContentLog;
import com.syvero.trends.bean.ToonTrends;
import com.solvotec.logger.log.ToonLog;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class TrendsPolicer {

    /**
     * Created once in the constructor and used by every method below, so all of them share this
     * helper and its state.
     */
    private TrendsDBManager trendsDBManager;

    public TrendsPolicer(){
        trendsDBManager = new TrendsDBManager();
    }

    /**
     * Writes one record straight away on the calling thread and returns the helper's boolean,
     * unlike the other methods, which defer their work.
     */
    public boolean addTrendsToDB(@NonNull ToonTrends toonTrends){
        return trendsDBManager.insertOrReplace(toonTrends);
    }

    public Observable<List<ToonTrends>> queryRx(final long trendsId, final String feedId, final int count, final boolean isBefore,
                                                final String modelId){
        Observable<List<ToonTrends>> listObservable = null;
        // The check runs when queryRx is called, not on subscription: a count of 0 or less, for
        // example -1, gives an Observable that fails at once and never reads the database.
        if(count > 0){
            // fromCallable defers the query until subscription, so the subscriber's scheduler
            // decides which thread does the read.
            listObservable = Observable.fromCallable(new Callable<List<ToonTrends>>() {
                @Override
                public List<ToonTrends> call() throws Exception {
                    return trendsDBManager.query(trendsId, feedId, count, isBefore, modelId);
                }
            });
        }else{
            ToonLog.log_e("Trends","queryRx count must be greater than 0");
            listObservable = Observable.error(new Throwable("queryRx count must be greater than 0"));
        }
        return listObservable;
    }

    public Observable<Boolean> saveTrendsList(final List<ToonTrends> trendsList){
        Observable<Boolean> trendBooleanObservable = null;
        // A null list and an empty list both take the error branch, so a batch save always has at
        // least one item.
        if(trendsList != null && trendsList.size() > 0){
            trendBooleanObservable = Observable.fromCallable(new Callable<Boolean>(){

                @Override
                public Boolean call() throws Exception{
                    return trendsDBManager.insertOrReplace(trendsList);
                }
            });

        }else{
            ToonLog.log_e("Trends","saveTrendsList failure");
            trendBooleanObservable = Observable.error(new Throwable("saveTrendsList failure"));

        }
        return trendBooleanObservable;
    }

    public Observable<Boolean> updateCommentCountLikeCountLikeStatus(final String rssId, final int commentCount, final int likeCount, final int likeStatus){
        Observable<Boolean> trendBooleanObservable = null;
        // Unlike the other methods here, a null or empty rssId makes this return null rather than
        // an error Observable, so callers must check the result before subscribing.
        if(!TextUtils.isEmpty(rssId)){
            trendBooleanObservable = Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    long result = trendsDBManager.updateCommentCountLikeCountLikeStatus(rssId,commentCount,likeCount,likeStatus);
                    // The helper returns a count; any positive value, such as 1, maps to true, and
                    // 0 maps to false.
                    return result>0 ? true : false;
                }
            });
        }else{
            ContentLog.log_e("TrendsPolicer","updateCommentCountLikeCountLikeStatus failure rssId=" +rssId);
            trendBooleanObservable = null;
        }
        return trendBooleanObservable;
    }


    public Observable<Boolean> deleteByTrendsId(final Long trendsId){
        Observable<Boolean> trendsBooleanObservable = null;
        // Only null is rejected; any Long, including 0 or a negative value, is passed through to
        // the helper unchanged.
        if(trendsId !=null ){
            trendsBooleanObservable = Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return trendsDBManager.deleteByTrendsId(trendsId);
                }
            });
        }else{
            ToonLog.log_e("Trends","deleteByTrendsId failure");
            trendsBooleanObservable = Observable.error(new Throwable("deleteByTrendsId failure"));
        }
        return trendsBooleanObservable;
    }

    public Observable<Boolean> deleteByRssid(final String rssid){
        Observable<Boolean> trendsBooleanObservable = null;
        // TextUtils.isEmpty rejects null and "" alike, and the helper's boolean becomes the
        // emitted value as it is.
        if(!TextUtils.isEmpty(rssid) ){
            trendsBooleanObservable = Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return trendsDBManager.deleteByRssid(rssid);
                }
            });
        }else{
            ToonLog.log_e("Trends","deleteByRssid failure");
            trendsBooleanObservable = Observable.error(new Throwable("deleteByRssid failure"));
        }
        return trendsBooleanObservable;
    }
    
    
    public Observable<Boolean> deleteByFromid(final String fromFeedid){
    	Observable<Boolean> trendsBooleanObservable = null;
    	// The same eager check as deleteByRssid; on success the delete waits for subscription and
    	// emits the helper's boolean.
    	if(!TextUtils.isEmpty(fromFeedid)){
    		trendsBooleanObservable = Observable.fromCallable(new Callable<Boolean>(){
    			@Override
    			public Boolean call() throws Exception{
    				boolean isSuccess = trendsDBManager.deleteByFromid(fromFeedid);
    				return isSuccess;
    			}
    		});
    	}else{
    		ToonLog.log_e("Trends", "deleteByFromid failure");
    		trendsBooleanObservable = Observable.error(new Throwable("deleteByFromid failure"));
    	}
    	return trendsBooleanObservable;
    }

}
