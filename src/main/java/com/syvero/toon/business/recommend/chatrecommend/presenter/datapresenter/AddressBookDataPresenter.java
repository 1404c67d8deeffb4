/*
 * Loads the phone address book through the router, wraps each contact with its short and full
 * pinyin, and stores the result in the base-class cache so later searches can read it. Searching
 * matches a filtered key against each contact's name and pinyin on the computation scheduler. Each
 * match becomes a search bean weighted -1 for a letter match and 1 otherwise, and the sorted beans
 * are emitted inside one send-card bean tagged with this presenter's data type. A picked contact
 * is turned into a chat message body that carries its name and mobile phone number. Searches find
 * nothing until a load has delivered, because they read only the cached list.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter;

import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.bean.CheckHasKeyBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendDataWrapper;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSendCardBean;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendAddressBookModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.util.ChatRecommendUtil;
import com.syvero.toon.common.utils.SearchResultUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddressBookDataPresenter extends BaseDataPresenter<ChatRecommendDataWrapper<AddressBookBean>>{

    private ChatRecommendAddressBookModuleRouter mAddressBookRouter;

    AddressBookDataPresenter(ChatRecommendAddressBookModuleRouter addressBookRouter){
        mAddressBookRouter = addressBookRouter;
        // The data type is stamped on every result bean and on each search bean, which lets
        // callers tell address-book results apart from card results.
        mDataType = "2";
    }

    @Override
    protected Observable<ChatRecommendSendCardBean> createSearchObservable(
            final String searchKey, final List<ChatRecommendDataWrapper<AddressBookBean>> sourceData, final int partialCount) {
        return Observable.create(new Observable.OnSubscribe<ChatRecommendSendCardBean>() {
            @Override
            public void call(Subscriber<? super ChatRecommendSendCardBean> subscriber) {
                // A null or empty source emits a single null rather than an empty result, so
                // subscribers must handle null.
                if (sourceData == null || sourceData.isEmpty()){
                    subscriber.onNext(null);
                }else{
                    ChatRecommendSendCardBean searchData = new ChatRecommendSendCardBean();
                    searchData.setType(mDataType);
                    searchData.setSearchKey(searchKey);
                    List<ChatRecommendSearchBean> addressBookBeans = new ArrayList<>();
                    for (ChatRecommendDataWrapper<AddressBookBean> wrapper : sourceData){
                        if (wrapper == null){
                            continue;
                        }
                        AddressBookBean addressBookBean = wrapper.getSource();
                        // Index 0 holds the short pinyin and index 1 the full pinyin, as filled in
                        // by loadAllCurrentTypeData. checkHasKey2 receives them in reverse order,
                        // full pinyin first. A contact whose pinyin array is null is skipped.
                        String[] sourcePinYin = wrapper.getSourcePinYin();
                        if (addressBookBean != null && sourcePinYin !=null){
                            CheckHasKeyBean hasKeyBean = SearchResultUtil.checkHasKey2(addressBookBean.getName(), sourcePinYin[1]
                                    , sourcePinYin[0], searchKey);
                            if (hasKeyBean != null && hasKeyBean.isHadKey()){
                                addressBookBeans.add(ChatRecommendSearchBean.makeupSearchBean(addressBookBean, mDataType
                                        , hasKeyBean.isLetter() ? -1 : 1));

                                // Stops scanning once partialCount matches are collected. For
                                // example, with partialCount 3 the loop ends after the third match
                                // and later contacts are never checked. A full search passes
                                // Integer.MAX_VALUE, so it never stops early.
                                if (addressBookBeans.size() >= partialCount){
                                    break;
                                }
                            }

                        }

                    }
                    //将内容统一排序
                    Collections.sort(addressBookBeans);
                    searchData.setSearchBeans(addressBookBeans);
                    subscriber.onNext(searchData);
                }
                // Both branches reach onCompleted, so each subscription emits exactly one value,
                // which may be null, and then completes.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<List<ChatRecommendDataWrapper<AddressBookBean>>> loadAllCurrentTypeData(String feedId) {
        // feedId is not used here, so every feed gets the same address-book list.
        return mAddressBookRouter.getPhoneAllFriendsRxJava()
                .map(new Func1<List<AddressBookBean>, List<ChatRecommendDataWrapper<AddressBookBean>>>() {
            @Override
            public List<ChatRecommendDataWrapper<AddressBookBean>> call(List<AddressBookBean> addressBookBeans) {
                List<ChatRecommendDataWrapper<AddressBookBean>> wrappers = new ArrayList<>();

                if (addressBookBeans != null && !addressBookBeans.isEmpty()){
                    for (AddressBookBean addressBookBean : addressBookBeans){
                        ChatRecommendDataWrapper<AddressBookBean> wrapper = new ChatRecommendDataWrapper<>();
                        wrapper.setSource(addressBookBean);
                        // The order set here, short pinyin first and then full pinyin, is the
                        // order createSearchObservable reads back.
                        wrapper.setSourcePinYin(new String[]{addressBookBean.getShortPY(), addressBookBean.getSFPinYin()});

                        wrappers.add(wrapper);
                    }
                }
                return wrappers;
            }
        }).doOnNext(new Action1<List<ChatRecommendDataWrapper<AddressBookBean>>>() {
            @Override
            public void call(List<ChatRecommendDataWrapper<AddressBookBean>> addressBookBeans) {
                // Caches the wrappers before they are handed to the main thread. setAllCurrentData
                // replaces the old contents instead of appending to them.
                setAllCurrentData(addressBookBeans);
            }
        }).onErrorReturn(new Func1<Throwable, List<ChatRecommendDataWrapper<AddressBookBean>>>() {
            @Override
            public List<ChatRecommendDataWrapper<AddressBookBean>> call(Throwable throwable) {
                // Because this sits after doOnNext, a failed load emits an empty list and leaves
                // the existing cache unchanged.
                return new ArrayList<>();
            }
        })
          .subscribeOn(Schedulers.computation())
          .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String convertObjectToMessageBody(Object object, String title){
       String message = null;
       // Any other object type, or null, yields a null message.
       if (object != null && object instanceof AddressBookBean){
           AddressBookBean itemObject = (AddressBookBean) object;
           String resId = itemObject.getContactId();
           // The contact id serves as both the resource id and the avatar value. The type "4" and
           // the URL kind "3" are fixed codes passed to ChatRecommendUtil.
           String type = "4";
           String name = ((AddressBookBean) object).getName();
           String subtitle = ((AddressBookBean) object).getMobilePhone();
           String ava = itemObject.getContactId();
           Map<String, String> map = new HashMap<>();
           map.put("name", itemObject.getName());
           map.put("phoneNumber", itemObject.getMobilePhone());
           String toonUrL = ChatRecommendUtil.getToonUrl("3", map);
           message = ChatRecommendUtil.sendMessageForChat(resId, type, title, subtitle, name, ava, toonUrL);
       }
       return message;
    }

    @Override
    public void clear() {
        super.clear();
        // The router is dropped along with the base cache, so clear must be the last call on this
        // presenter.
        mAddressBookRouter = null;
    }
}
