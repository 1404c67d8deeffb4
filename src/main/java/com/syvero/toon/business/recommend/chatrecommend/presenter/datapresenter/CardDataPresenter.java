/*
 * Builds the card-type candidate list. Starting from one feed, or from all of the user's own cards
 * when no feed id is given, it adds each feed's colleagues and then the friends for the feed id.
 * The list is formatted by ChatRecommendUtil, wrapped with pinyin data and stored in the
 * base-class cache. Searching checks the key against each feed's title and, when remark pinyin
 * exists, its remark name. The name match decides the weight whenever both match. A picked feed
 * becomes a chat message that uses the remark name as nickname when one is set. Any load error,
 * including having no starting feed, produces an empty list.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter;

import android.text.TextUtils;

import com.syvero.toon.bean.CheckHasKeyBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendDataWrapper;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSendCardBean;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendCardModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendContactModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.util.ChatRecommendUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CardDataPresenter extends BaseDataPresenter<ChatRecommendDataWrapper<TNPFeed>>{
    private ChatRecommendCardModuleRouter mCardRouter;
    private ChatRecommendContactModuleRouter mContactRouter;
    private ChatRecommendFeedModuleRouter mFeedRouter;

    CardDataPresenter(ChatRecommendCardModuleRouter cardRouter, ChatRecommendFeedModuleRouter feedRouter, ChatRecommendContactModuleRouter contactRouter){
        mCardRouter = cardRouter;
        mContactRouter = contactRouter;
        mFeedRouter = feedRouter;

        // The data type is stamped on every search result and search bean this presenter builds.
        mDataType = "1";
    }

    @Override
    protected Observable<ChatRecommendSendCardBean> createSearchObservable(final String searchKey, final List<ChatRecommendDataWrapper<TNPFeed>> sourceData, final int partialCount) {
        return Observable.create(new Observable.OnSubscribe<ChatRecommendSendCardBean>() {
            @Override
            public void call(Subscriber<? super ChatRecommendSendCardBean> subscriber) {
                if (sourceData == null || sourceData.isEmpty()){
                    subscriber.onNext(null);
                }else{
                    ChatRecommendSendCardBean searchedFeeds = new ChatRecommendSendCardBean();
                    searchedFeeds.setType(mDataType);
                    searchedFeeds.setSearchKey(searchKey);
                    List<ChatRecommendSearchBean> feeds = new ArrayList<>();
                    for (ChatRecommendDataWrapper<TNPFeed> wrapper : sourceData){
                        if (wrapper == null){
                            continue;
                        }
                        TNPFeed feed = wrapper.getSource();
                        if (feed == null){
                            continue;
                        }
                        String[] sourcePinYin = wrapper.getSourcePinYin();
                        // Remark pinyin is read separately so that a contact can be found either
                        // by title or by the remark name the user gave it.
                        String[] sourceRenamePinYin = wrapper.getSourceRemarkPinYin();
                        //验证名称或者备注名是否包含存在匹配的字符
                        CheckHasKeyBean hasKeyBean = sourcePinYin != null ? SearchResultUtil.checkHasKey2(feed.getTitle(), sourcePinYin[1]
                                , sourcePinYin[0], searchKey) : null;

                        // The feed is cast to ContactFeed whenever remark pinyin is present, so
                        // only ContactFeed wrappers may carry remark pinyin.
                        CheckHasKeyBean hasKeyBeanRename = sourceRenamePinYin != null ? SearchResultUtil.checkHasKey2(((ContactFeed) feed).getRemarkName(), sourceRenamePinYin[1]
                                , sourceRenamePinYin[0], searchKey) : null;

                        boolean matchName = hasKeyBean != null && hasKeyBean.isHadKey();
                        boolean matchRename = hasKeyBeanRename != null && hasKeyBeanRename.isHadKey();

                        if (matchName || matchRename){
                            feeds.add(ChatRecommendSearchBean.makeupSearchBean(feed, mDataType
                                    , matchName ? (hasKeyBean.isLetter() ? -1 : 1) : (hasKeyBeanRename.isLetter() ? -1 : 1)));

                            // As in the address-book search, partialCount caps the number
                            // collected and Integer.MAX_VALUE never stops the loop early.
                            if (feeds.size() >= partialCount) {
                                break;
                            }
                        }
                    }
                    //将内容统一排序
                    Collections.sort(feeds);
                    searchedFeeds.setSearchBeans(feeds);
                    subscriber.onNext(searchedFeeds);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<List<ChatRecommendDataWrapper<TNPFeed>>> loadAllCurrentTypeData(String feedId) {
        return getTNPFeedByMyRelationship(feedId);
    }

    @Override
    public String convertObjectToMessageBody(Object object, String title){
        String message = null;
        if (object != null && object instanceof TNPFeed){
            TNPFeed itemObject = (TNPFeed) object;
            String resId = itemObject.getFeedId();
            // The message type "1" and the URL kind "1" are fixed codes passed to
            // ChatRecommendUtil. The URL carries only the feed id.
            String messageType = "1";
            String name = itemObject.getTitle();
            String subtitle = ((TNPFeed) object).getSubtitle();
            String ava = itemObject.getAvatarId();
            // nickName starts as the title and is replaced only by a non-empty remark name, while
            // name always stays the title. Both values are sent, so the receiver gets the display
            // name and the real title.
            String nickName = name;
            Map<String, String> map = new HashMap<>();
            map.put("feedId", itemObject.getFeedId());
            String toonUrL = ChatRecommendUtil.getToonUrl("1", map);
            if (itemObject instanceof ContactFeed && !TextUtils.isEmpty(((ContactFeed) itemObject).getRemarkName())){
                nickName = ((ContactFeed) itemObject).getRemarkName();
            }
            message = ChatRecommendUtil.sendMessageForChat(resId, messageType, title, subtitle, nickName, name, ava, toonUrL);
        }
        return message;
    }

    private Observable<List<ChatRecommendDataWrapper<TNPFeed>>> getTNPFeedByMyRelationship(final String feedId) {
       return Observable.fromEmitter(new Action1<Emitter<List<TNPFeed>>>() {
            @Override
            public void call(Emitter<List<TNPFeed>> listEmitter) {
                List<TNPFeed> myTnpFeeds = new ArrayList<>();
                // An empty feedId means all of the user's own cards. Otherwise only the one feed
                // looked up by id is used.
                if (TextUtils.isEmpty(feedId)){
                    List<TNPFeed> myFeedsFromDB = mCardRouter.getAllMyCards(true);
                    if (myFeedsFromDB != null && !myFeedsFromDB.isEmpty()){
                        myTnpFeeds.addAll(myFeedsFromDB);
                    }
                }else{
                    TNPFeed feed = mFeedRouter.getFeedById(feedId);
                    if (feed != null){
                        myTnpFeeds.add(feed);
                    }
                }
                if (!myTnpFeeds.isEmpty()){
                    listEmitter.onNext(myTnpFeeds);
                }else{
                    // With no starting feed the chain errors out here. onErrorReturn turns that
                    // into an empty list, and doOnNext is skipped, so the cache is not replaced.
                    listEmitter.onError(RxError.create(1, -1));
                }
            }
        }, Emitter.BackpressureMode.BUFFER).map(new Func1<List<TNPFeed>, List<TNPFeed>>() {
            @Override
            public List<TNPFeed> call(List<TNPFeed> myTNPFeeds) {
                List<TNPFeed> tnpFeedsOfMyColleaguesAndMe = new ArrayList<>();
                for (TNPFeed feed : myTNPFeeds){
                    // Colleagues are looked up once for each starting feed. The results are
                    // concatenated without removing duplicates at this stage.
                    List<TNPFeed> myColleaguesTnpFeeds = mContactRouter.getColleaguesByFeedId(feed.getFeedId());
                    if (myColleaguesTnpFeeds != null && !myColleaguesTnpFeeds.isEmpty()){
                        tnpFeedsOfMyColleaguesAndMe.addAll(myColleaguesTnpFeeds);
                    }
                }
                // The resulting order is colleagues first, then the user's own feeds, then friends
                // appended in the next step.
                tnpFeedsOfMyColleaguesAndMe.addAll(myTNPFeeds);
                return tnpFeedsOfMyColleaguesAndMe;
            }

        }).map(new Func1<List<TNPFeed>, List<TNPFeed>>() {
            @Override
            public List<TNPFeed> call(List<TNPFeed> tnpFeedsOfMyColleaguesAndMe) {
                // Friends are looked up by the original feedId, even when it is empty and the own
                // cards were used instead. The arguments "0" and "2" are passed through unchanged.
                List<TNPFeed> myFriendTnpFeeds = mContactRouter.getFriendsByFeedId(feedId
                        , "0"
                        , "2");
                if (myFriendTnpFeeds != null && !myFriendTnpFeeds.isEmpty()){
                    tnpFeedsOfMyColleaguesAndMe.addAll(myFriendTnpFeeds);
                }
                // The list returned by formatTNPFeed, not the merged input, becomes the data that
                // gets wrapped.
                return ChatRecommendUtil.formatTNPFeed(tnpFeedsOfMyColleaguesAndMe);
            }

        }).map(new Func1<List<TNPFeed>, List<ChatRecommendDataWrapper<TNPFeed>>>() {
            @Override
            public List<ChatRecommendDataWrapper<TNPFeed>> call(List<TNPFeed> tnpFeeds) {
                List<ChatRecommendDataWrapper<TNPFeed>> wrappers = new ArrayList<>();

                if (tnpFeeds != null && !tnpFeeds.isEmpty()){
                    for (TNPFeed feed : tnpFeeds){
                        ChatRecommendDataWrapper<TNPFeed> wrapper = new ChatRecommendDataWrapper<>();
                        wrapper.setSource(feed);
                        // This overload takes the whole feed and fills the pinyin data from it,
                        // which createSearchObservable later reads.
                        wrapper.setSourcePinYin(feed);
                        wrappers.add(wrapper);
                    }
                }
                return wrappers;
            }
        }).doOnNext(new Action1<List<ChatRecommendDataWrapper<TNPFeed>>>() {
                @Override
                public void call(List<ChatRecommendDataWrapper<TNPFeed>> chatRecommendDataWrappers) {
                    // Caches the wrappers before they reach the main thread, replacing the
                    // previous contents.
                    setAllCurrentData(chatRecommendDataWrappers);
                }
            }).onErrorReturn(new Func1<Throwable, List<ChatRecommendDataWrapper<TNPFeed>>>() {
                @Override
                public List<ChatRecommendDataWrapper<TNPFeed>> call(Throwable throwable) {
                    // Any error in the chain, including the RxError above, becomes an empty list,
                    // so subscribers never receive onError.
                    return new ArrayList<>();
                }
            })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void clear() {
        super.clear();
        mCardRouter = null;
        mFeedRouter = null;
        // All three routers are dropped, so clear must be the last call on this presenter.
        mContactRouter = null;
    }
}
