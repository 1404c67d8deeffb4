/*
 * Declares a contract for a paged list of comments. The presenter loads more pages, resolves feed
 * info for comments, shows avatars and opens rich detail pages and a card list panel. The model
 * returns each page paired with its MetaBean and can change the current card. Unlike most
 * contracts here, this Presenter does not extend IBasePresenter and declares its own
 * onDestroyPresenter.
 */
package com.syvero.forum.contract;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.widget.ImageView;

import com.syvero.forum.bean.MyCommentBean;
import com.syvero.forum.bean.MyCommentBeanInput;
import com.syvero.forum.bean.MyCommentBeanOutput;
import com.syvero.toon.bean.CardListPanelBackBean;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface MyCommentContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * Receives the item count of a loaded page, which the view uses to decide whether more can
         * be loaded.
         */
        void isHasMoreData(int count);

        void showNoData();

        void onLoadMoreSuccess(MyCommentBeanOutput trendsBeanOutput);

        void onLoadMoreError(String msg);
    }

    interface Presenter {

        void showAvatar(String feedId, String url, ImageView imageView, ToonDisplayImageConfig config);

        void onRichDetailOpenClick(Activity activity, String toId, String fromId, String feedId);

        void openCardListPanel(Activity activity, android.view.View view, CardListPanelParamBean paramBean,
                               Resolve<CardListPanelBackBean> resolve, Reject reject);

        void loadMore(String skipType, String flagId);

        void getFeedInfos(List<MyCommentBean> trends,
                          ModelListener<List<MyCommentBean>> listener);

        void onDestroyPresenter();
    }

    interface Model {

        void changeCard(Map<String, Object> paramMap, Resolve resolve);

        /**
         * The Pair keeps the response MetaBean next to the page data, so a caller can read both
         * from one emission.
         */
        Observable<Pair<MetaBean, MyCommentBeanOutput>> loadMore(MyCommentBeanInput myTrendsBeanInput);
    }

}
