/*
 * Serves the topic screens. It routes to a forum's main page, a topic detail page or the card
 * chooser, loads pages of topics, and inherits the like/unlike request from LikeShareModel. It is
 * a lazily built singleton. Its constructor is protected so MyTopicRefineModel can extend it and
 * load topics from another endpoint.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.syvero.forum.bean.MyTopicBeanInput;
import com.syvero.forum.bean.MyTopicBeanOutput;
import com.syvero.forum.bean.PraiseBean;
import com.syvero.forum.bean.PraiseInput;
import com.syvero.forum.contract.MyTopicContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class MyTopicModel extends LikeShareModel implements MyTopicContract.Model {
    /**
     * This field is separate from the subclass's own instance field, so each class's getInstance
     * builds and returns its own object.
     */
    private static volatile MyTopicModel mInstance;

    public static MyTopicModel getInstance() {
        if (mInstance == null) {
            synchronized (MyTopicModel.class) {
                if (mInstance == null) {
                    mInstance = new MyTopicModel();
                }
            }
        }
        return mInstance;
    }

    protected MyTopicModel() {
    }

    @Override
    public void forumViewer(Map<String, Object> map) {
        // Opens the route with map and no callback; unlike changeCard, nothing reports a result
        // back.
        AndroidRouter.open("toon", "group", "/groupMainl", map).call();
    }

    @Override
    public void topicViewer(Map<String, Object> map) {
        AndroidRouter.open("toon", "group", "/groupContentDetaill", map).call();
    }

    @Override
    public void changeCard(Map<String, Object> map, Resolve resolve) {
        AndroidRouter.open("toon", "cardProvider", "/openCardsListPanel", map).call(resolve);
    }

    @Override
    public Observable<Pair<MetaBean, MyTopicBeanOutput>> loadMore(MyTopicBeanInput myTopicBeanInput) {
        // As in the comment model's loadMore, the meta is returned next to the parsed page instead
        // of being turned into an error, so the caller checks the code.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.groupcontent.example", "/user/getContentListByFeedId", myTopicBeanInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MyTopicBeanOutput>>() {
                    @Override
                    public Pair<MetaBean, MyTopicBeanOutput> call(Pair<MetaBean, Object> data) {
                        MyTopicBeanOutput result = JsonConversionUtil.fromJson(data.second.toString(),
                                MyTopicBeanOutput.class);
                        return new Pair<>(data.first, result);
                    }
                });
    }

    @Override
    public Observable<PraiseBean> doLikeAndCancel(PraiseInput input, int status) {
        return super.doLikeAndCancel(input, status);
    }
}
