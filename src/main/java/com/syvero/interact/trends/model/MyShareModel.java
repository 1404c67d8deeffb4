/*
 * Loads and updates shared content, likes, comment counts, circle prompts and like lists from
 * endpoints under MyFocusAndShareConfig.DOMAIN, offering two calling styles. In the callback
 * style, a ToonCallback forwards to parseNetResult and is wrapped in a CallBackStringWrapper,
 * which turns the raw body into a typed bean with Gson before ToonServiceProxy queues a GET or a
 * JSON POST. In the RxJava style, the Pair<MetaBean, Object> stream from ToonServiceRxWrapper is
 * mapped by a Func1 into a typed pair. That pair is then either subscribed on the io scheduler or
 * unwrapped into an RxError or a bare value by toObservable. Both styles treat a meta code equal
 * to CODE_SUCCESS (0) as success.
 */
package com.syvero.interact.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.trends.bean.CirclePrompting;
import com.syvero.interact.trends.bean.DoLikeAndShareInputForm;
import com.syvero.interact.trends.bean.DoLikeAndShareResult;
import com.syvero.interact.bean.FavourInput;
import com.syvero.interact.trends.bean.FavourResult;
import com.syvero.interact.trends.bean.FavourResultBean;
import com.syvero.interact.trends.bean.GetLikeCommentCountListInputForm;
import com.syvero.interact.trends.bean.MyCircleListInputForm;
import com.syvero.interact.trends.bean.MyCircleListResult;
import com.syvero.interact.trends.bean.MyCircleRssItem;
import com.syvero.interact.trends.bean.RssZanCommentData;
import com.syvero.interact.trends.bean.ShareContentInput;
import com.syvero.interact.trends.config.MyFocusAndShareConfig;
import com.syvero.interact.trends.contract.MyShareContract;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.Feed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no mutable state, since TAG and CODE_SUCCESS are never reassigned. Each call builds its
 * own Gson, callbacks and Func1 instances, so one model object can serve several requests at once.
 */
public class MyShareModel implements MyShareContract.Model {
    /**
     * Log tag passed to ToonLog in the Func1 steps and feed methods, so their thread-name logs can
     * be filtered together.
     */
    private String TAG = MyShareModel.class.getSimpleName();
    /**
     * The only meta code that counts as success; parseNetResult, toObservable and every Func1
     * compare against it.
     */
    private int CODE_SUCCESS = 0;

    /**
     * 处理网络数据
     */
    private <T> void parseNetResult(ToonModelListener<T> modelListener, MetaBean meta, T data) {
        // A missing MetaBean means the response carried no status, so it is reported as failure -1
        // below rather than inspected.
        if (meta != null) {
            int code = meta.getCode();
            // Example: a code of 0 calls onSuccess with data, which is null when the body was
            // null. A code of 120001 shows the server-exception prompt and then calls
            // onFail(120001).
            if (code == CODE_SUCCESS) {
                modelListener.onSuccess(meta, data);
            } else {
                // The toast is shown before the listener's onFail, so the user sees the prompt
                // whatever the listener does with the failure.
                handleErrorCode(meta.getCode());
                modelListener.onFail(meta.getCode());
            }
        } else {
            // -1 lets the listener tell a response without a MetaBean apart from a server-sent
            // error code.
            modelListener.onFail(-1);
        }
    }

    /**
     * Turns a status/data pair into a one-item or error Observable and is used by the flatMap
     * steps of getFavourList, getNewFavourList and getShare. The pair itself must be non-null
     * because pair.first is read at once.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair){
        if (pair.first == null){
            // A missing MetaBean becomes RxError.create(-1, -1), matching the -1 that
            // parseNetResult uses for the same case.
            return Observable.error(RxError.create(-1, -1));
        }
        if (pair.first.getCode() == CODE_SUCCESS){
            // pair.second is emitted as it is, so a successful response with no body reaches the
            // subscriber as a null item.
            return Observable.just(pair.second);
        }
        // Example: meta code 120002 with a message yields RxError.create(1, 120002, message),
        // carrying the server's code and text to the subscriber.
        return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

    /**
     * 集中处理返回码错误提示
     */
    private void handleErrorCode(int code) {
        // Only these three codes have prompts; any other non-zero code falls to default and fails
        // without a toast.
        switch (code) {
            case 120000:
                ToastUtil.showTextViewPrompt("参数错误");
                break;
            case 120001:
                ToastUtil.showTextViewPrompt("服务器异常");
                break;
            case 120002:
                ToastUtil.showTextViewPrompt("操作失败");
                break;
            default:
                break;
        }
    }

    /**
     * 获取T友圈列表数据
     */
    @Deprecated
    @Override
    public void getCircleListData(MyCircleListInputForm input, final ToonModelListener<MyCircleListResult> modelListener) {
        String url = "/user/getCircleSharedList";
        // Delegates to the shared list helper, where the result arrives asynchronously through
        // modelListener rather than as a return value.
        getFocusOrShareListData(input, url, modelListener);
    }

    /**
     * 获取Toon列表数据
     */
    @Deprecated
    @Override
    public void getShareListData(MyCircleListInputForm input, final ToonModelListener<MyCircleListResult> modelListener) {
        String url = "/user/getCardSharedList";
        getFocusOrShareListData(input, url, modelListener);
    }

    /**
     * 适用Frame标签
     */
    @Override
    public void getCardSharedList4Frame(MyCircleListInputForm input,ToonModelListener<MyCircleListResult> modelListener){
        // Uses the same helper and result type as the two deprecated list methods; only the
        // endpoint path differs.
        String url = "/user/getCardSharedList4Frame";
        getFocusOrShareListData(input, url, modelListener);
    }

    /**
     * 获取T友圈、用户分享列表的数据
     */
    private void getFocusOrShareListData(MyCircleListInputForm input, String url, final ToonModelListener<MyCircleListResult> modelListener) {
        // All three list endpoints share this domain, so only the path passed in by the caller
        // selects the list.
        String domain = MyFocusAndShareConfig.DOMAIN;

        // Adapts the wrapper's success into parseNetResult, so code checks and prompts happen in
        // one place. Transport failures skip that step and go straight to modelListener.onFail
        // without a toast.
        ToonCallback<MyCircleListResult> listener = new ToonCallback<MyCircleListResult>() {
            @Override
            public void onSuccess(MetaBean meta, MyCircleListResult data) {
                parseNetResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int i) {
                modelListener.onFail(i);
            }
        };

        // Sends a GET request with input handed over as the request form. The anonymous
        // CallBackStringWrapper below does the Gson parsing before the listener above is reached.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url,
                new CallBackStringWrapper<MyCircleListResult>(listener) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object body) {
                        // When the wrapper holds no callback, the parsed result has nowhere to go,
                        // so the response is dropped.
                        if (getCallback() != null) {
                            if (body != null) {
                                // The anonymous TypeToken subclass keeps the generic type at
                                // runtime for Gson. The JSON text is taken from body.toString().
                                MyCircleListResult result = new Gson().fromJson(body.toString(), new TypeToken<MyCircleListResult>() {
                                }.getType());
                                getCallback().onSuccess(meta, result);
                            } else {
                                // A null body is still passed on as success with null data, so
                                // parseNetResult decides by the meta code alone.
                                getCallback().onSuccess(meta, null);
                            }
                        }
                    }
                }, input);
    }


    /**
     * 获取某个计标签卡片的  FeedInfo
     *
     * @param feedId
     */
    @Deprecated
    @Override
    public Feed getFeedInfo(String feedId) {
        return null;
    }

    /**
     * 点赞、分享
     */
    @Deprecated
    @Override
    public void doLikeAndShare(DoLikeAndShareInputForm input, final ToonModelListener<DoLikeAndShareResult> modelListener) {

        // Follows the same callback pattern as the list helper, but uses a JSON POST and a
        // DoLikeAndShareResult bean.
        String domain = MyFocusAndShareConfig.DOMAIN;
        String url = "/user/doLikeAndShare";

        ToonCallback<DoLikeAndShareResult> listener = new ToonCallback<DoLikeAndShareResult>() {
            @Override
            public void onSuccess(MetaBean meta, DoLikeAndShareResult data) {
                parseNetResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int i) {
                modelListener.onFail(i);
            }
        };
        // addPostJsonRequest sends input as a JSON body, unlike the GET requests used for the list
        // and detail endpoints.
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url, new CallBackStringWrapper<DoLikeAndShareResult>(listener) {
            @Override
            public void callBackSuccess(MetaBean meta, Object body) {
                if (getCallback() != null) {
                    if (body != null) {
                        DoLikeAndShareResult result = new Gson().fromJson(body.toString(), new TypeToken<DoLikeAndShareResult>() {
                        }.getType());
                        getCallback().onSuccess(meta, result);
                    } else {
                        getCallback().onSuccess(meta, null);
                    }
                }
            }
        }, input);

    }

    /**
     * 获取内容详情
     *
     * @param input         rssid
     */
    @Override
    public void getContentById(DoLikeAndShareInputForm input, final ToonModelListener<MyCircleRssItem> modelListener) {
        // Detail lookup uses a GET request with the DoLikeAndShareInputForm as its form and parses
        // the body into a single MyCircleRssItem.
        String domain = MyFocusAndShareConfig.DOMAIN;
        String url = "/user/getContentById";
        ToonCallback<MyCircleRssItem> listener = new ToonCallback<MyCircleRssItem>() {
            @Override
            public void onSuccess(MetaBean meta, MyCircleRssItem data) {
                parseNetResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int i) {
                modelListener.onFail(i);
            }
        };
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url, new CallBackStringWrapper<MyCircleRssItem>(listener) {
            @Override
            public void callBackSuccess(MetaBean meta, Object body) {
                if (getCallback() != null) {
                    if (body != null) {
                        MyCircleRssItem result = new Gson().fromJson(body.toString(), new TypeToken<MyCircleRssItem>() {
                        }.getType());
                        getCallback().onSuccess(meta, result);
                    } else {
                        getCallback().onSuccess(meta, null);
                    }
                }
            }
        }, input);
    }

    /**
     * 删除内容
     */
    @Deprecated
    @Override
    public void deleteContent(DoLikeAndShareInputForm input, final ToonModelListener<DoLikeAndShareResult> modelListener) {
        // Shares its result type and its POST-and-parse steps with doLikeAndShare; only the
        // endpoint path differs.
        String domain = MyFocusAndShareConfig.DOMAIN;
        String url = "/user/deleteContent";
        ToonCallback<DoLikeAndShareResult> listener = new ToonCallback<DoLikeAndShareResult>() {
            @Override
            public void onSuccess(MetaBean meta, DoLikeAndShareResult data) {
                parseNetResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int i) {
                modelListener.onFail(i);
            }
        };
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url, new CallBackStringWrapper<DoLikeAndShareResult>(listener) {
            @Override
            public void callBackSuccess(MetaBean meta, Object body) {
                if (getCallback() != null) {
                    if (body != null) {
                        DoLikeAndShareResult result = new Gson().fromJson(body.toString(), new TypeToken<DoLikeAndShareResult>() {
                        }.getType());
                        getCallback().onSuccess(meta, result);
                    } else {
                        getCallback().onSuccess(meta, null);
                    }
                }
            }
        }, input);
    }

    /**
     * 获取点赞|评论
     */
    @Deprecated
    @Override
    public void getLikeCommentCountList(GetLikeCommentCountListInputForm input, final ToonModelListener<List<RssZanCommentData>> modelListener) {
        // The listener, wrapper and parsing all work on a List of RssZanCommentData, so the
        // generic type must be given through TypeToken at every step.
        String domain = MyFocusAndShareConfig.DOMAIN;
        String url = "/user/getLikeCommentCountList";
        ToonCallback<List<RssZanCommentData>> listener = new ToonCallback<List<RssZanCommentData>>() {
            @Override
            public void onSuccess(MetaBean meta, List<RssZanCommentData> data) {
                parseNetResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int i) {
                modelListener.onFail(i);
            }
        };
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url, new CallBackStringWrapper<List<RssZanCommentData>>(listener) {
            @Override
            public void callBackSuccess(MetaBean meta, Object body) {
                if (getCallback() != null) {
                    if (body != null) {
                        // TypeToken<List<RssZanCommentData>> keeps the element type, so Gson
                        // builds RssZanCommentData items instead of generic maps.
                        List<RssZanCommentData> result = new Gson().fromJson(body.toString(), new TypeToken<List<RssZanCommentData>>() {
                        }.getType());
                        getCallback().onSuccess(meta, result);
                    } else {
                        getCallback().onSuccess(meta, null);
                    }
                }
            }
        }, input);
    }

    /**
     * Shared map step for the RxJava deleteContent and doLikeAndShare. It converts the raw
     * Pair<MetaBean, Object> into a typed pair and keeps the original MetaBean.
     */
    private Func1<Pair<MetaBean, Object>, Pair<MetaBean, DoLikeAndShareResult>> func1_Object2DoLikeAndShareResult() {
        return new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DoLikeAndShareResult>>() {
            @Override
            public Pair<MetaBean, DoLikeAndShareResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // Logs the current thread name, which shows whether the map step runs on the io
                // scheduler chosen by the callers.
                ToonLog.log_i(TAG, "func1_Object2DoLikeAndShareResult  " + Thread.currentThread().getName());
                // Both the pair and its MetaBean must exist before the code can be read; otherwise
                // control falls through to the final return.
                if (metaBeanObjectPair!= null && metaBeanObjectPair.first != null) {
                    // Parsing is attempted only for code 0 with a non-null body. Example: code 0
                    // with a JSON body gives a typed pair, while code 120000 skips parsing.
                    if (metaBeanObjectPair.first.getCode() == CODE_SUCCESS && metaBeanObjectPair.second != null) {
                        try {
                            DoLikeAndShareResult result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<DoLikeAndShareResult>() {
                            }.getType());
                            // Returns the original MetaBean with the parsed result, so subscribers
                            // can still read the server code and message.
                            return new Pair<MetaBean, DoLikeAndShareResult>(metaBeanObjectPair.first, result);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            Observable.error(RxError.create(1, 1, "func1_Object2DoLikeAndShareResult-数据解析失败"));
                        }
                    } else {
                        Observable.error(RxError.create(2, metaBeanObjectPair.first.getCode(), "func1_Object2DoLikeAndShareResult getCode" + metaBeanObjectPair.first.getCode()));
                    }
                } else {
                    Observable.error(RxError.create(-1, -1, "func1_Object2DoLikeAndShareResult 失败"));
                }
                // Every path other than a successful parse reaches this line, so the map emits
                // null and subscribers must be ready for a null pair.
                return null;
            }
        };
    }


    /**
     * 删除内容
     */
    @Override
    public Observable<Pair<MetaBean, DoLikeAndShareResult>> deleteContent(DoLikeAndShareInputForm input) {
        String domain = MyFocusAndShareConfig.DOMAIN;
        String url = "/user/deleteContent";
        // subscribeOn(Schedulers.io()) moves subscription onto the io scheduler. No observeOn is
        // applied here, so callers choose the thread they observe on.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, input)
                .map(func1_Object2DoLikeAndShareResult())
                .subscribeOn(Schedulers.io());
    }
    /**
     * 点赞、分享
     */
    @Override
    public Observable<Pair<MetaBean, DoLikeAndShareResult>> doLikeAndShare(DoLikeAndShareInputForm input) {
        String domain = MyFocusAndShareConfig.DOMAIN;
        String url = "/user/doLikeAndShare";
        // Uses the same Func1 and scheduler as the RxJava deleteContent; only the endpoint path
        // differs.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, input)
                .map(func1_Object2DoLikeAndShareResult())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取内容详情
     * @param input         rssid
     */
    @Override
    public Observable<Pair<MetaBean, MyCircleRssItem>> getContentById(DoLikeAndShareInputForm input) {
        String domain = MyFocusAndShareConfig.DOMAIN;
        String url = "/user/getContentById";
        // Inline Func1 with the same decision order as func1_Object2DoLikeAndShareResult: check
        // the pair and meta, require code 0 and a body, then parse with Gson.
        Func1<Pair<MetaBean, Object>,Pair<MetaBean,MyCircleRssItem>> func1 = new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MyCircleRssItem>>() {
            @Override
            public Pair<MetaBean, MyCircleRssItem> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                ToonLog.log_i(TAG, "getContentById  " + Thread.currentThread().getName());
                if (metaBeanObjectPair!= null && metaBeanObjectPair.first != null) {
                    if (metaBeanObjectPair.first.getCode() == CODE_SUCCESS && metaBeanObjectPair.second != null) {
                        try {
                            MyCircleRssItem result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<MyCircleRssItem>() {
                            }.getType());
                            // The MetaBean is kept next to the parsed item so the subscriber sees
                            // both status and content.
                            return new Pair<MetaBean, MyCircleRssItem>(metaBeanObjectPair.first, result);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            Observable.error(RxError.create(1, 1, "getContentById-数据解析失败"));
                        }
                    } else {
                        Observable.error(RxError.create(2, metaBeanObjectPair.first.getCode(), "getContentById getCode" + metaBeanObjectPair.first.getCode()));
                    }
                } else {
                    Observable.error(RxError.create(-1, -1, "getContentById 失败"));
                }
                // Reached by every case other than a successful parse, so the emitted pair is
                // null.
                return null;
            }
        };
        // Uses a GET request here, matching the callback getContentById, and subscribes on the io
        // scheduler.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, input)
                .map(func1).subscribeOn(Schedulers.io());
    }

    /**
     * Shared map step for getShareListData and getCircleListData. It applies the same null checks,
     * code check and Gson parse as the other Func1 steps, with MyCircleListResult as the target
     * type.
     */
    private Func1<Pair<MetaBean, Object>,Pair<MetaBean,MyCircleListResult>> func1_Object2MyCircleListResult(){
        return new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MyCircleListResult>>() {
            @Override
            public Pair<MetaBean, MyCircleListResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                ToonLog.log_i(TAG, "func1_Object2MyCircleListResult  " + Thread.currentThread().getName());
                if (metaBeanObjectPair!= null && metaBeanObjectPair.first != null) {
                    if (metaBeanObjectPair.first.getCode() == CODE_SUCCESS && metaBeanObjectPair.second != null) {
                        try {
                            MyCircleListResult result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<MyCircleListResult>() {
                            }.getType());
                            // A non-null pair is returned only on this path; every other path
                            // falls through to the final return of null.
                            return new Pair<MetaBean, MyCircleListResult>(metaBeanObjectPair.first, result);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            Observable.error(RxError.create(1, 1, "func1_Object2MyCircleListResult-数据解析失败"));
                        }
                    } else {
                        Observable.error(RxError.create(2, metaBeanObjectPair.first.getCode(), "func1_Object2MyCircleListResult getCode" + metaBeanObjectPair.first.getCode()));
                    }
                } else {
                    Observable.error(RxError.create(-1, -1, "func1_Object2MyCircleListResult 失败"));
                }
                return null;
            }
        };
    }
    /**
     * 获取Toon列表数据
     */
    @Override
    public Observable<Pair<MetaBean, MyCircleListResult>> getShareListData(MyCircleListInputForm input) {
        String url = "/user/getCardSharedList";
        String domain = MyFocusAndShareConfig.DOMAIN;
        // The card-shared list endpoint, parsed by the shared list Func1 on the io scheduler.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, input)
                .map(func1_Object2MyCircleListResult()).subscribeOn(Schedulers.io());
    }
    /**
     * 获取T友圈列表数据
     */
    @Override
    public Observable<Pair<MetaBean, MyCircleListResult>> getCircleListData(MyCircleListInputForm input) {
        String url = "/user/getCircleSharedList";
        String domain = MyFocusAndShareConfig.DOMAIN;
        // Same pipeline as getShareListData, pointed at the circle-shared list endpoint.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, input).map(func1_Object2MyCircleListResult()).subscribeOn(Schedulers.io());
    }

    /**
     * 获取某个计标签卡片的  FeedInfo   （objectId,ownerFeedId,extendFeedId,tag ）
     *
     * @param feedId
     */
    @Override
    public Observable<TNPFeed> getFeedInfoRxJava(String feedId) {
        ToonLog.log_d(TAG, " getFeedInfoRxJava feedId:" + feedId + Thread.currentThread().getName());
        return null;
    }

    /**
     * 将同步获得Feed代码转换成Observable<TNPFeed>
     *
     * @param feedId
     */
    private Observable<TNPFeed> getFeedById(String feedId) {
        Observable<TNPFeed> tnpFeedObservable = Observable.fromCallable(new Callable<TNPFeed>() {
            @Override
            public TNPFeed call() throws Exception {
                ToonLog.log_d(TAG, " getFeedInfoRxJava 同步获得Feed代码转换成Observable<TNPFeed> getFeedById feedId:" + feedId + Thread.currentThread().getName());
                return null;
            }
        });
        return tnpFeedObservable;
    }

    /**
     * 计标签卡片的  FeedInfo   （objectId,ownerFeedId,extendFeedId,tag ）
     *
     * @param rssItems
     */
    @Override
    public Observable<List<MyCircleRssItem>> getFeedInfoRxJava(List<MyCircleRssItem> rssItems) {
        Observable observable = Observable.create(new Observable.OnSubscribe<List<MyCircleRssItem>>() {
            @Override
            public void call(Subscriber<? super List<MyCircleRssItem>> subscriber) {
                ToonLog.log_d(TAG, "getFeedInfoRxJava  Subscriber<? super List<MyCircleRssItem>> subscriber " + Thread.currentThread().getName());
            }
        });
        return observable;
    }

    /**
     * 获取点赞|评论
     */
    @Override
    public Observable<Pair<MetaBean, List<RssZanCommentData>>> getLikeCommentCountList(GetLikeCommentCountListInputForm input) {
        String domain = MyFocusAndShareConfig.DOMAIN;
        String url = "/user/getLikeCommentCountList";
        // Inline Func1 for the POST endpoint below. It parses into a typed List of
        // RssZanCommentData, with the same null and code checks as the other map steps.
        Func1<Pair<MetaBean, Object>,Pair<MetaBean,List<RssZanCommentData>>>func1 = new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<RssZanCommentData>>>() {
            @Override
            public Pair<MetaBean, List<RssZanCommentData>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                ToonLog.log_i(TAG, "getLikeCommentCountList  " + Thread.currentThread().getName());
                if (metaBeanObjectPair!= null && metaBeanObjectPair.first != null) {
                    if (metaBeanObjectPair.first.getCode() == CODE_SUCCESS && metaBeanObjectPair.second != null) {
                        try {
                            List<RssZanCommentData> result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<RssZanCommentData>>() {
                            }.getType());
                            // Pairs the parsed list with the original MetaBean; a JSON array with
                            // no elements gives an empty list here, not null.
                            return new Pair<MetaBean, List<RssZanCommentData>>(metaBeanObjectPair.first,result);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            Observable.error(RxError.create(1, 1, "getLikeCommentCountList-数据解析失败"));
                        }
                    } else {
                        Observable.error(RxError.create(2, metaBeanObjectPair.first.getCode(), "getLikeCommentCountList getCode" + metaBeanObjectPair.first.getCode()));
                    }
                } else {
                    Observable.error(RxError.create(-1, -1, "getLikeCommentCountList 失败"));
                }
                return null;
            }
        };
        // Unlike the detail and list requests, this one is a JSON POST, like its callback-style
        // counterpart.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, input)
                .map(func1).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Pair<MetaBean, CirclePrompting>> getCirclePrompting(DoLikeAndShareInputForm input) {
        String domain = MyFocusAndShareConfig.DOMAIN;
        String url = "/user/getCirclePrompting";
        // Inline Func1 that parses the circle-prompting body into a CirclePrompting bean when the
        // code is 0 and a body is present; every other case returns null.
        Func1<Pair<MetaBean, Object>,Pair<MetaBean,CirclePrompting>>func1 = new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CirclePrompting>>() {
            @Override
            public Pair<MetaBean, CirclePrompting> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                ToonLog.log_i(TAG, "getCirclePrompting  " + Thread.currentThread().getName());
                if (metaBeanObjectPair!= null && metaBeanObjectPair.first != null) {
                    if (metaBeanObjectPair.first.getCode() == CODE_SUCCESS && metaBeanObjectPair.second != null) {
                        try {
                            CirclePrompting result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<CirclePrompting>() {
                            }.getType());
                            return new Pair<MetaBean, CirclePrompting>(metaBeanObjectPair.first,result);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            Observable.error(RxError.create(1, 1, "getCirclePrompting-数据解析失败"));
                        }
                    } else {
                        Observable.error(RxError.create(2, metaBeanObjectPair.first.getCode(), "getCirclePrompting getCode" + metaBeanObjectPair.first.getCode()));
                    }
                } else {
                    Observable.error(RxError.create(-1, -1, "getCirclePrompting 失败"));
                }
                return null;
            }
        };
        // GET request with the DoLikeAndShareInputForm as its form, subscribed on the io scheduler
        // like the other pair-returning methods.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, input)
                .map(func1).subscribeOn(Schedulers.io());
    }

    /**
     * Works in two stages: map parses the body without looking at the code, then flatMap passes
     * the pair to toObservable. Subscribers therefore receive the bare list or an RxError, never a
     * pair. No subscribeOn is applied here.
     */
    @Override
    public Observable<List<FavourResultBean>> getFavourList(FavourInput favourInput) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(MyFocusAndShareConfig.DOMAIN, "/user/getLikeListByRssId", favourInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<FavourResultBean>>>() {
                    @Override
                    public Pair<MetaBean, List<FavourResultBean>> call(Pair<MetaBean, Object> data) {
                        // Expects data.second to be non-null, since its toString() supplies the
                        // JSON for the list.
                        List<FavourResultBean> result = new Gson().fromJson(data.second.toString(),
                                new TypeToken<List<FavourResultBean>>() {
                        }.getType());
                        return new Pair<>(data.first,result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<FavourResultBean>>, Observable<List<FavourResultBean>>>() {
                    @Override
                    public Observable<List<FavourResultBean>> call(Pair<MetaBean, List<FavourResultBean>> data) {
                        // Defers the success check to toObservable, so a non-zero code becomes an
                        // RxError carrying the server code and message.
                        return toObservable(data);
                    }
                });
    }

    /**
     * Same two-stage shape as getFavourList, but reads a different endpoint and parses a single
     * FavourResult object instead of a list.
     */
    @Override
    public Observable<FavourResult> getNewFavourList(FavourInput favourInput) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(MyFocusAndShareConfig.DOMAIN, "/user/queryLikeListByRssId", favourInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, FavourResult>>() {
                    @Override
                    public Pair<MetaBean, FavourResult> call(Pair<MetaBean, Object> data) {
                        FavourResult result = new Gson().fromJson(data.second.toString(),
                                new TypeToken<FavourResult>() {
                                }.getType());
                        return new Pair<>(data.first,result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, FavourResult>, Observable<FavourResult>>() {
                    @Override
                    public Observable<FavourResult> call(Pair<MetaBean, FavourResult> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Same two-stage shape again: the body is parsed into a MyCircleRssItem, then toObservable
     * emits it or an RxError according to the meta code.
     */
    @Override
    public Observable<MyCircleRssItem> getShare(ShareContentInput shareContentInput) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(MyFocusAndShareConfig.DOMAIN, "/user/getShare", shareContentInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MyCircleRssItem>>() {
                    @Override
                    public Pair<MetaBean, MyCircleRssItem> call(Pair<MetaBean, Object> data) {
                        MyCircleRssItem result = new Gson().fromJson(data.second.toString(),
                                new TypeToken<MyCircleRssItem>() {
                                }.getType());
                        return new Pair<>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, MyCircleRssItem>, Observable<MyCircleRssItem>>() {
                    @Override
                    public Observable<MyCircleRssItem> call(Pair<MetaBean, MyCircleRssItem> data) {
                        return toObservable(data);
                    }
                });
    }

}
