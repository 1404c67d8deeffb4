/*
 * Declares a contract for a paged topic list. The presenter loads pages, toggles likes, shares,
 * refreshes like and comment counts, resolves feed info and records topic and forum views. The
 * view appends pages and updates, removes or replaces single items. The View also holds shared
 * constants for extra keys and topic type values. The model loads pages paired with their MetaBean
 * and can change cards.
 */
package com.syvero.forum.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.widget.ImageView;

import com.syvero.forum.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.bean.MyTopicBeanInput;
import com.syvero.forum.bean.MyTopicBeanOutput;
import com.syvero.forum.bean.PraiseBean;
import com.syvero.forum.bean.ToonTrends;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.toon.bean.CardListPanelBackBean;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface MyTopicContract {

    interface View extends IBaseExtraView<Presenter> {
        //论坛
        String KEY_TOPIC_FEED = "feedId";
        /**
         * Interface fields are implicitly public static final, so these keys and values are
         * compile-time constants shared by every implementer and caller.
         */
        int TOPIC = 0;
        //分组
        String KEY_TOPIC_GROUP_FEEDID = "groupFeedId";
        //分组话题的类型
        String KEY_TOPIC_TYPE = "topicType";
        //精华贴话题
        String KEY_TOPIC_REFINE_NAMED = "named";
        boolean TOPIC_REFINE_NAMED = false;
        int TOPIC_REFINE = 2;

        int getTopicType();

        void isHasMoreData(int count);

        void showNoData();

        void onLoadMoreSuccess(MyTopicBeanOutput trendsBeanOutput);

        void onLoadMoreError(String msg);

        /**
         * Receives the list position along with the PraiseBean, the same position that
         * doLikeAndCancel takes, so the row can be updated without a search.
         */
        void onDoLikeAndCancelFeedBack(int position, PraiseBean bean);

        void onRefreshTopicStatusCallback(GetLikeCommentNumOutPut bean, int position);

        void delItem(TrendsHomePageListItem item);

        void updateItem(TrendsHomePageListItem item);

        void updateLikeComment(List<TrendsHomePageListItem> trends);

        void updateList(List<TrendsHomePageListItem> trends);
    }

    interface Model {

        void changeCard(Map<String, Object> paramMap, Resolve resolve);

        <E extends MyTopicBeanInput> Observable<Pair<MetaBean, MyTopicBeanOutput>> loadMore(E myTrendsBeanInput);

        /**
         * topicViewer and forumViewer take a String-keyed map named observer rather than returning
         * an Observable as loadMore does.
         */
        void topicViewer(Map<String, Object> observer);

        void forumViewer(Map<String, Object> observer);
    }

    interface Presenter extends IBasePresenter {

        void showAvatar(String feedId, String url, ImageView imageView, ToonDisplayImageConfig config);

        void onRichDetailOpenClick(Activity activity, String toId, String fromId, String feedId);

        void openCardListPanel(Activity activity, android.view.View view, CardListPanelParamBean paramBean, Resolve<CardListPanelBackBean> resolve, Reject reject);

        void loadMore(String feedId, String forumId, String skipType);

        void doLikeAndCancel(String feedId, TrendsHomePageListItem item, String skipType, String groupFeedId, int status, int position);

        void shareSelect(TrendsHomePageListItem item, String where, String title, String body, String imgUrl, String forumId);

        /**
         * Takes a list of topic ids, so counts for several topics are requested in one call.
         */
        void refreshTopicStatus(String feedId, List<String> trendsId, int skipType);

        void getFeedInfos(List<ToonTrends> trends, ModelListener<List<TrendsHomePageListItem>> listener);

        void onActivityResult(int requestCode, int resultCode, Intent data);


        void topicViewer(String fromId);

        void forumViewer(String groupId);
    }
}
