/*
 * Topic model variant that loads pages from the essential content list endpoint and turns card
 * switching into a no-op. Everything else, including routing and likes, comes from MyTopicModel
 * and LikeShareModel.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.syvero.forum.bean.MyTopicBeanInput;
import com.syvero.forum.bean.MyTopicBeanOutput;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.solbeto.router.Resolve;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class MyTopicRefineModel extends MyTopicModel {

    /**
     * This hides MyTopicModel's field, so MyTopicRefineModel.getInstance and
     * MyTopicModel.getInstance return different objects.
     */
    private static volatile MyTopicRefineModel mInstance;

    public static MyTopicRefineModel getInstance() {
        if (mInstance == null) {
            synchronized (MyTopicRefineModel.class) {
                if (mInstance == null) {
                    mInstance = new MyTopicRefineModel();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to get one; it calls MyTopicModel's protected
     * constructor.
     */
    private MyTopicRefineModel() {}

    /**
     * Left empty, so resolve is never called and a caller waiting on it gets no result.
     */
    @Override
    public void changeCard(Map<String, Object> map, Resolve resolve) {
    }

    @Override
    public Observable<Pair<MetaBean, MyTopicBeanOutput>> loadMore(MyTopicBeanInput myTopicBeanInput) {
        // The input type and parsing are the same as in the parent and only the path differs, so
        // this response is read into MyTopicBeanOutput too.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.groupcontent.example", "/user/getEssentialContentList", myTopicBeanInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MyTopicBeanOutput>>() {
                    @Override
                    public Pair<MetaBean, MyTopicBeanOutput> call(Pair<MetaBean, Object> data) {
                        MyTopicBeanOutput result = JsonConversionUtil.fromJson(data.second.toString(),
                                MyTopicBeanOutput.class);
                        return new Pair<>(data.first, result);
                    }
                });
    }
}
