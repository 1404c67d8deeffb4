/*
 * Keeps the feed ids of the cards on the main screen and uses them in two ways: to fetch
 * new-message prompts from the server, and to notice locally that a card has been removed.
 * syncMessageNet stores the ids and builds one POST request covering all of them. When the user
 * has workmate cards, it adds a second request for the ids whose card type is "3" or "2". It
 * merges both and passes each successful (catalog id, prompt list) pair to IMMessageLogic for
 * saving. syncMessageLocal compares the stored ids with the current card list and asks
 * IMMessageLogic to send a local message when a stored id is gone. The feedIds list of the
 * singleton is the shared state, so the request builders depend on setFeedIds having run first.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.trends.bean.TrendsPromptingInput;
import com.syvero.interact.trends.bean.TrendsPromptingOutput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.util.TrendsUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class IMMessageLogicSync {

    /**
     * Created lazily by getInstance, so every caller shares the same feedIds list.
     */
    private static IMMessageLogicSync instance;
    //被用来同步信息的feedID
    private ArrayList<String> feedIds;

    /**
     * 设置本地的用来同步信息的feedID
     */
    private void setFeedIds(List<String> ids) {
        // Clearing first means a null or empty argument leaves the list empty instead of keeping
        // the previous ids. The list itself is allocated only once non-empty ids arrive.
        if (feedIds != null) {
            feedIds.clear();
        }
        if (ids == null || ids.isEmpty()) {
            log("界面实际的feedID列表异常了");
        } else {
            log("界面实际的feedID列表:" + ids.toString());
            if (feedIds == null) {
                feedIds = new ArrayList<>();
            }
            feedIds.addAll(ids);
        }
    }

    /**
     * 同步本地消息，比如说删除了名片，则相应的信息也需要删除
     */
    public void syncMessageLocal() {
        log("名片变化后本地同步消息（比如删除了有消息的名片）");
        List<String> newIds = TrendsUtils.getAllCardList();
        // A null card list aborts without touching the stored ids, so the next comparison still
        // uses the old list.
        if (newIds == null) {
            return;
        }
        // Example: stored [a, b, c] and current [a, c] leave [b], so a local message is sent, and
        // setFeedIds then replaces the list with [a, c]. On the first call feedIds is still null,
        // so the ids are only recorded.
        if (feedIds != null) {
            //feedIds去掉newIds之后，如果结果不为空说明有名片被删除，需要发送本地消息
            feedIds.removeAll(newIds);
            if (!feedIds.isEmpty()){
                IMMessageLogic.getInstance().sendLocalMsg(null,null, 3);
            }
        }
        setFeedIds(newIds);
    }

    /**
     * 同步新信息的情况
     *
     * @param ids 当前主界面显示名片的feedId
     */
    public void syncMessageNet(List<String> ids) {
        // Rejecting empty input before setFeedIds guarantees that feedIds is non-null and
        // non-empty when the request builders iterate over it.
        if (ids==null||ids.size()<=0){
            log("同步消息出错，没有feedId");
            return;
        }
        setFeedIds(ids);
        ArrayList<Observable<Pair<String, List<TrendsPromptingOutput>>>> observables = getSyncMessageObservables();
        // With mergeDelayError a failing request, such as one with a non-zero meta code, does not
        // cancel the other one. The error reaches onError only after every source has finished,
        // and then onCompleted is not called.
        Observable observable = Observable.mergeDelayError(observables);
        observable.subscribe(new Subscriber<Pair<String, List<TrendsPromptingOutput>>>() {
            @Override
            public void onCompleted() {
                log("同步消息全部完成");
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                log("同步消息 错误");
            }

            @Override
            public void onNext(Pair<String, List<TrendsPromptingOutput>> pair) {
                // pair.first is the catalog id the request was built with ("121" or "157"), so
                // each batch of prompts is saved under the request it came from.
                IMMessageLogic.getInstance().saveIMMessageToFile(pair.second, pair.first);
                log("同步消息 pair.first = " + pair.first + " 完成");
            }
        });
    }

    private IMMessageLogicSync() {

    }

    /**
     * Synchronized so that two threads calling for the first time cannot each create an instance.
     */
    public synchronized static IMMessageLogicSync getInstance() {
        if (instance == null) {
            instance = new IMMessageLogicSync();
        }
        return instance;
    }

    private ArrayList<Observable<Pair<String, List<TrendsPromptingOutput>>>> getSyncMessageObservables() {
        ArrayList<Observable<Pair<String, List<TrendsPromptingOutput>>>> observables = new ArrayList<>();
        // The general request always covers every stored id. The second request is added only when
        // workmate cards exist and at least one stored id has a matching card type.
        TrendsPromptingInput inputTrends = getSyncMessageInputTrends();
        Observable<Pair<String, List<TrendsPromptingOutput>>> observableTrends = getTrendsPrompting(inputTrends);
        observables.add(observableTrends);

        //直接判断有没有职员名片
        boolean hasWorkmate = TrendsUtils.hasWorkmate();
        if (hasWorkmate) {
            //遍历有职员名片，再取出对应的feedId
            FeedModuleRouter router = new FeedModuleRouter();
            ArrayList<String> temp = new ArrayList<>();
            for (String feedId : feedIds) {
                //根据feedId获取名片类型
                String cardType = router.getCardType(feedId);
                // Uses the null-tolerant equals below, so an id whose card type comes back null is
                // skipped instead of throwing.
                if (equals("3", cardType) ||
                        equals("2", cardType)) {
                    temp.add(feedId);
                }
            }
            if (!temp.isEmpty()) {
                TrendsPromptingInput inputWorkmate = getSyncMessageInputWorkmate(temp);
                Observable<Pair<String, List<TrendsPromptingOutput>>> observableWorkmate = getTrendsPrompting(inputWorkmate);
                observables.add(observableWorkmate);
            }
        }
        return observables;
    }

    //可为null的字符序列比较
    private boolean equals(CharSequence first, CharSequence second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        int length = first.length();
        if (length != second.length()) {
            return false;
        }
        if (first instanceof String && second instanceof String) {
            return first.equals(second);
        }
        for (int i = 0; i < length; i++) {
            if (first.charAt(i) != second.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private TrendsPromptingInput getSyncMessageInputTrends() {
        // Catalog "121" with key prefix "TrendsNewTrendsId_". Only this general request sets
        // msgCountZeroFlag to "1".
        TrendsPromptingInput input = getSyncMessageInput("121", "TrendsNewTrendsId_", feedIds);
        input.setMsgCountZeroFlag("1");
        return input;
    }

    private TrendsPromptingInput getSyncMessageInputWorkmate(List<String> feedIds) {
        // The prefix already ends in "157", so for feed id f1 the key is
        // "TrendsNewTrendsId_157f1", which stays apart from the general key
        // "TrendsNewTrendsId_f1".
        return getSyncMessageInput("157", "TrendsNewTrendsId_157", feedIds);
    }

    private TrendsPromptingInput getSyncMessageInput(String catalogId, String key, List<String> feedIds) {
        TrendsPromptingInput inputTrends = new TrendsPromptingInput();
        inputTrends.setCatelogid(catalogId);
        List<TrendsPromptingInput.Item> itemList = new ArrayList<>();
        for (String feedId : feedIds) {
            TrendsPromptingInput.Item item = new TrendsPromptingInput.Item();
            item.setFeedId(feedId);
            String newTrendsIdKey = key + feedId;
            //每个名片都有一个对应的TrendsId
            long newTrendsId = SharedPreferencesUtil.getInstance().getSpLong(newTrendsIdKey);
            if (newTrendsId < 0) {
                newTrendsId = 0;
            }
            item.setMaxTrendsId(newTrendsId + "");
            itemList.add(item);
        }
        inputTrends.setFeedList(itemList);
        return inputTrends;
    }

    /**
     * 获取新信息状态
     */
    private Observable<Pair<String, List<TrendsPromptingOutput>>> getTrendsPrompting(final TrendsPromptingInput
                                                                                             input) {
        String doming = TrendsConfig.DOMAIN;
        // Requests for catalog "157" go to a fixed alternate domain, and all other catalogs use
        // TrendsConfig.DOMAIN.
        if ("157".equals(input.getCatelogid())) {
            doming = "api.staffcss.example";
        }
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(doming, TrendsConfig.GET_NEW_TRENDS_PROMPTING, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TrendsPromptingOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TrendsPromptingOutput>> call(
                            Pair<MetaBean, Object> data) {
                        List<TrendsPromptingOutput> result = JsonConversionUtil.fromJsonList(
                                data.second.toString(), TrendsPromptingOutput.class);
                        return new Pair<>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<TrendsPromptingOutput>>, Observable<Pair<String, List<TrendsPromptingOutput>>>>() {
                    @Override
                    public Observable<Pair<String, List<TrendsPromptingOutput>>> call(Pair<MetaBean, List<TrendsPromptingOutput>> data) {
                        // input is captured as final so that its catalog id can be attached to the
                        // result after the response arrives.
                        return toObservable(data, input.getCatelogid());
                    }
                });
    }

    private <T> Observable<Pair<String, T>> toObservable(
            Pair<MetaBean, T> pair, String catalogId) {
        // Null meta becomes RxError(-1, -1). Code 0 emits the payload tagged with the catalog id,
        // and any other code becomes an RxError carrying the server's code and message.
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(new Pair<>(catalogId, pair.second));
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

    private void log(String msg) {
        TrendsUtils.log("IMMessageLogicSync", msg);
    }

}
