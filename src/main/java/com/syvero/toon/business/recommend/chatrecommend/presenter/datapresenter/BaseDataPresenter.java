/*
 * Keeps one cached list of the current type's data, plus the feed id it was loaded for and the
 * latest search key. Subclasses supply the loading, the matching and the conversion to a message
 * body. loadAllCurrentTypeDataWithCache reloads only on the first call or when ChatRecommendUtil
 * reports a feed change; otherwise it replays the cache. Both search methods filter the key,
 * record it as current, and run the subclass search over the cache. Any result whose key is no
 * longer current is turned into null, and errors are logged and also become null.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter;

import android.text.TextUtils;

import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSendCardBean;
import com.syvero.toon.business.recommend.chatrecommend.util.ChatRecommendUtil;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseDataPresenter<T> {
    /**
     * "-1" marks that no feed has been loaded yet. clear sets the feed id to null, not back to
     * this value.
     */
    private static final String DEFAULT_FEED_ID = "-1";
    final String TAG = getClass().getSimpleName();
    String mCurrentFeedId = DEFAULT_FEED_ID;
    private String mCurrentSearchKey;
    /**
     * Assigned by each subclass constructor and copied onto the search results.
     */
    String mDataType;

    private List<T> mAllCurrentData;
    private Observable<ChatRecommendSendCardBean> mSearchObservable;

    public List<T> getAllCurrentData() {
        return mAllCurrentData;
    }

    /**
     * Always reuses one list instance, clearing it and copying the new data in, so a reference
     * obtained earlier sees each reload. allCurrentData must be non-null, because ArrayList.addAll
     * throws on null.
     */
    public void setAllCurrentData(List<T> allCurrentData) {
        if (mAllCurrentData == null){
            mAllCurrentData = new ArrayList<>();
        }

        mAllCurrentData.clear();
        mAllCurrentData.addAll(allCurrentData);
    }

    public Observable<List<T>> loadAllCurrentTypeDataWithCache(String feedId){
        Observable observable;
        // Example: on the first call mCurrentFeedId is "-1", so feedId "abc" is recorded and
        // loaded. A later call with "abc" reaches the else branch only if the util reports no
        // change.
        if (DEFAULT_FEED_ID.equals(mCurrentFeedId)){
            mCurrentFeedId = feedId;
            observable = loadAllCurrentTypeData(feedId);
        }else if (ChatRecommendUtil.isCurrentFeedIdChange(mCurrentFeedId, feedId)){
            mCurrentFeedId = feedId;
            if (mAllCurrentData != null){
                // The cache is emptied before the reload so that searches run while the load is in
                // flight do not match the previous feed's entries.
                mAllCurrentData.clear();
            }
            observable = loadAllCurrentTypeData(feedId);
        }else{
            // Emits the cached list itself, which is null if no load has delivered yet.
            observable = Observable.just(mAllCurrentData);
        }
        return observable;
    }

    /**
     * 全量查询所有当前类型数据
     * @param feedId
     * @return
     */
    public abstract Observable<List<T>> loadAllCurrentTypeData(String feedId);

    /**
     * 按搜索关键字在全部当前数据中匹配
     * @param searchKey
     * @return
     */
    public Observable<ChatRecommendSendCardBean> searchMatchDataFromAllDataBySearchKey(String searchKey){
        Observable observable;
        if (!TextUtils.isEmpty(searchKey)){
            mCurrentSearchKey = SearchResultUtil.StringFilter(searchKey);
            // The searchKey stored on each result is the value of mCurrentSearchKey when that
            // search began. If the user searches "wa" and then "wan" before the first search
            // finishes, the "wa" result no longer equals the current key and is mapped to null.
            // Integer.MAX_VALUE means this search collects every match.
            observable = createSearchObservable(mCurrentSearchKey, mAllCurrentData, Integer.MAX_VALUE).map(new Func1<ChatRecommendSendCardBean, ChatRecommendSendCardBean>() {
                @Override
                public ChatRecommendSendCardBean call(ChatRecommendSendCardBean searchBean) {
                    // 丢弃搜索关键字已经变化的数据
                    return searchBean != null && isSearchKeyChange(searchBean.getSearchKey()) ? null : searchBean;
                }
            }).onErrorReturn(new Func1<Throwable, ChatRecommendSendCardBean>() {
                @Override
                public ChatRecommendSendCardBean call(Throwable throwable) {
                    if (throwable != null){
                        // Errors are logged and then turned into a null result, so the subscriber
                        // never receives onError from a search.
                        ToonLog.log_d(getClass().getSimpleName(), throwable.getMessage());
                    }

                    return null;
                }
            });
        }else{
            // An empty key emits null straight away and leaves mCurrentSearchKey unchanged, so a
            // result still pending for the previous key is not discarded.
            observable = Observable.just(null);
        }

        return observable;
    }

    /**
     *
     * @param searchKey 传入需要搜索的key
     * @param partialCount 指定返回的数量，酌情处理，不一定是订阅者的数据量，一般用于加速处理匹配到一部分后中断操作
     * @return
     */
    public Observable<ChatRecommendSendCardBean> searchPartialMatchDataFromAllDataBySearchKey(String searchKey, int partialCount){
        Observable observable;
        if (!TextUtils.isEmpty(searchKey)){
            mCurrentSearchKey = SearchResultUtil.StringFilter(searchKey);
            // partialCount is passed straight to the subclass, which stops collecting once that
            // many matches are found.
            observable = createSearchObservable(mCurrentSearchKey, mAllCurrentData, partialCount)
                    .map(new Func1<ChatRecommendSendCardBean, ChatRecommendSendCardBean>() {
                        @Override
                        public ChatRecommendSendCardBean call(ChatRecommendSendCardBean searchBean) {
                            // 丢弃搜索关键字已经变化的数据
                            return searchBean != null && isSearchKeyChange(searchBean.getSearchKey()) ? null : searchBean;
                        }
                    }).onErrorReturn(new Func1<Throwable, ChatRecommendSendCardBean>() {
                        @Override
                        public ChatRecommendSendCardBean call(Throwable throwable) {
                            if (throwable != null){
                                ToonLog.log_d(getClass().getSimpleName(), throwable.getMessage());
                            }

                            return null;
                        }
                    });
        }else{
            observable = Observable.just(null);
        }

        return observable;
    }

    boolean isSearchKeyChange(String newSearchKey){
        // TextUtils.equals treats two nulls as equal, so a null current key matches a null result
        // key.
        return !TextUtils.equals(mCurrentSearchKey, newSearchKey);
    }

    protected abstract Observable<ChatRecommendSendCardBean> createSearchObservable(
            String searchKey, List<T> data, int partialCount);

    public void clear() {
        if (mAllCurrentData != null){
            mAllCurrentData.clear();
            mAllCurrentData = null;
        }
        if (mCurrentFeedId != null){
            mCurrentFeedId = null;
        }

        if (mCurrentSearchKey != null){
            mCurrentSearchKey = null;
        }
    }

    /**
     * 将object转换为聊天消息体
     * @param object
     * @param title 消息标题
     * @return
     */
    public abstract String convertObjectToMessageBody(Object object, String title);
}
