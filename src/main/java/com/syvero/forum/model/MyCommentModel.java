/*
 * Loads the current user's comments page by page and opens a card chooser through the router, from
 * one shared instance. loadMore parses the body but leaves the meta paired with the output, so the
 * caller must check the status code itself.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.syvero.forum.bean.MyCommentBeanInput;
import com.syvero.forum.bean.MyCommentBeanOutput;
import com.syvero.forum.contract.MyCommentContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class MyCommentModel implements MyCommentContract.Model{

    /**
     * volatile so that the double-checked lock in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile MyCommentModel mInstance;

    public static MyCommentModel getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the lock,
        // stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (MyCommentModel.class) {
                if (mInstance == null) {
                    mInstance = new MyCommentModel();
                }
            }
        }
        return mInstance;
    }

    private MyCommentModel() {
    }

    @Override
    public void changeCard(Map<String, Object> map, Resolve resolve) {
        // Opens the card list panel with map as its parameters; resolve receives the router's
        // result.
        AndroidRouter.open("toon", "cardProvider", "/openCardsListPanel", map).call(resolve);
    }

    @Override
    public Observable<Pair<MetaBean, MyCommentBeanOutput>> loadMore(MyCommentBeanInput myCommentBeanInput) {
        // myCommentBeanInput is sent as GET parameters, and no status check happens here, so an
        // error code reaches the caller inside the meta.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.groupcontent.example", "/user/getCommentListByUser", myCommentBeanInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MyCommentBeanOutput>>() {
                    @Override
                    public Pair<MetaBean, MyCommentBeanOutput> call(Pair<MetaBean, Object> data) {
                        MyCommentBeanOutput result = JsonConversionUtil.fromJson(data.second.toString(),
                                MyCommentBeanOutput.class);
                        return new Pair<>(data.first, result);
                    }
                });
    }

}
