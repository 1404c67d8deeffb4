/*
 * Loads comment lists, posts comments and attaches feed objects to comment beans. The two Rx
 * methods follow one chain: request on the focus-and-share domain, parse the payload into beans,
 * pair them with the MetaBean, then let toObservable turn a missing meta or a non-zero code into
 * an error. The two feed helpers are callback based instead. They collect ids from a list of
 * CommentItemBean, the type getDataList emits. They then ask FeedModuleRouter for the matching
 * TNPFeed list and write each feed back onto the beans before calling the listener.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.CommentInput;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.content.bean.DoAndCancelFollowBean;
import com.syvero.content.bean.input.AddCommentInput;
import com.syvero.trends.config.MyFocusAndShareConfig;
import com.syvero.trends.contract.CommentContract;
import com.syvero.trends.router.FeedModuleRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CommentModel implements CommentContract.Model{

    /**
     * A missing meta gives RxError.create(-1, -1) and code 0 emits the body. Any other code
     * becomes an RxError with the server's code and message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        if (data.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (data.first.getCode() == 0) {
            return Observable.just(data.second);
        } else {
            return Observable.error(RxError.create(1, data.first.getCode(),data.first.getMessage()));
        }
    }

    @Override
    public Observable<List<CommentItemBean>> getDataList(CommentInput commentInput) {
        // Parses the payload with fromJsonList, so it is read as an array of CommentItemBean
        // rather than as a single object.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(MyFocusAndShareConfig.DOMAIN,"/user/getCommentListByRssId",commentInput)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,List<CommentItemBean>>>() {
                    @Override
                    public Pair<MetaBean, List<CommentItemBean>> call(Pair<MetaBean, Object> data) {
                        // Parsing runs in map, before the code check in flatMap, so the payload is
                        // parsed even when the meta reports an error.
                        List<CommentItemBean> allowFollowBeans = JsonConversionUtil.fromJsonList(data.second.toString(), CommentItemBean.class);
                        return new Pair<MetaBean, List<CommentItemBean>>(data.first,allowFollowBeans);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<CommentItemBean>>, Observable<List<CommentItemBean>>>() {
                    @Override
                    public Observable<List<CommentItemBean>> call(Pair<MetaBean, List<CommentItemBean>> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<DoAndCancelFollowBean> sendComment(AddCommentInput input) {

        // Unlike AddCommentModel, this posts to the focus-and-share domain whatever the input's
        // type.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(MyFocusAndShareConfig.DOMAIN, "/user/addComment", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DoAndCancelFollowBean>>() {
                    @Override
                    public Pair<MetaBean, DoAndCancelFollowBean> call(final Pair<MetaBean, Object> data) {
                        final DoAndCancelFollowBean bean = JsonConversionUtil.fromJson(data.second.toString(), DoAndCancelFollowBean.class);
                        return new Pair<MetaBean, DoAndCancelFollowBean>(data.first, bean);
                    }
                }).flatMap(new Func1<Pair<MetaBean, DoAndCancelFollowBean>, Observable<DoAndCancelFollowBean>>() {
                    @Override
                    public Observable<DoAndCancelFollowBean> call(Pair<MetaBean, DoAndCancelFollowBean> metaBeanDoAndCancelFollowBeanPair) {
                        return toObservable(metaBeanDoAndCancelFollowBeanPair);
                    }
                });
    }

    @Override
    public void getFeedInfos(final List<CommentItemBean> data, final ModelListener<List<CommentItemBean>> modelListener) {
        // This new list is what the listener receives. It ends up holding the same bean objects as
        // data, in the same order, each now carrying its feed.
        final List<CommentItemBean> feeds = new ArrayList<>();
        List<String> feedIds = new ArrayList<>();
        // Adds one id per comment, duplicates included, so the request list has the same length
        // and order as data.
        for (CommentItemBean commentItemBean : data){
            feedIds.add(commentItemBean.getFeedId());
        }
        new FeedModuleRouter().obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> feedList) {
                // Indexes the returned feeds by id. If two feeds share an id, the later one wins,
                // and a null feedList just leaves the map empty.
                HashMap<String, TNPFeed> map = new HashMap<>();
                if (feedList != null) {
                    for (TNPFeed feed : feedList) {
                        map.put(feed.getFeedId(), feed);
                    }
                }
                // Every comment is kept, even one whose feed was not returned; setFeed then gets
                // null. For example, ids [a, b, a] with only feed a returned give a, null, a.
                for (CommentItemBean itemBean: data) {
                    itemBean.setFeed(map.get(itemBean.getFeedId()));
                    feeds.add(itemBean);
                }
                modelListener.onSuccess(feeds);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // A failed feed lookup is passed on unchanged, and in that case no comments are
                // delivered.
                modelListener.onFail(errorCode, errorStr);
            }
        });
    }

    @Override
    public void getToFeedInfos(final List<CommentItemBean> data, final ModelListener<List<CommentItemBean>> modelListener) {
        List<String> feedIds = new ArrayList<>();
        for (CommentItemBean commentItemBean : data){
            // A null toFeedId is sent as an empty string, which keeps the request list aligned
            // with data.
            feedIds.add(commentItemBean.getToFeedId()==null?"":commentItemBean.getToFeedId());
        }
        new FeedModuleRouter().obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> feedList) {
                HashMap<String, TNPFeed> map = new HashMap<>();
                if (feedList != null) {
                    for (TNPFeed feed : feedList) {
                        map.put(feed.getFeedId(), feed);
                    }
                }
                for (CommentItemBean itemBean: data) {
                    // The lookup uses the raw toFeedId. A comment whose toFeedId is null is looked
                    // up with a null key, which HashMap allows; it finds nothing unless a returned
                    // feed has a null id.
                    itemBean.setToFeed(map.get(itemBean.getToFeedId()));
                }
                // Unlike getFeedInfos, the listener receives the original data list, changed in
                // place, not a new list.
                modelListener.onSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                modelListener.onFail(errorCode, errorStr);
            }
        });
    }
}
