package com.syvero.trends.provider;

import android.app.Activity;
import android.content.Context;

import com.syvero.content.bean.PersonTrendsInput;
import com.syvero.trends.bean.TrendsContentListBean;

import rx.Observable;

/**
 * 发现接口
 *
 */
public interface ITrendsProvider {

    /**
     * 打开发现界面
     */
    void openTrendsMainActivity();

    /**
     * 跳转动态发现个人
     *
     * @param context       上下文
     * @param myFeedId      自己的feedid
     * @param otherFeedId   别人的feedid
     */
    void goToPersonalTrendsList(Context context, String myFeedId, String otherFeedId);

    /**
     * 注册动态消息接收服务
     *
     * @param activity
     * @return
     */
    Object registerTrendsMessage(Activity activity);

    /**
     * 取消动态消息接收服务
     *
     * @param object
     */
    void unRegisterTrendsMessage(Object object);

    /**
     * 重新拉取索引
     * */
    void fetchTrends();

    /**
     * 转发界面
     *
     * @param activity
     * @param collectionId
     * @param type
     * @param pantentFeedId
     * @param selfFeedId
     */
    void openShareToTrendsActivity_h5(Activity activity, String collectionId, String type, String pantentFeedId, String selfFeedId, String trendsId);

    /**
     * 转发界面
     *
     * @param activity
     * @param feedId
     * @param title
     * @param feedSId
     */
    void openShareToTrendsActivity_rss(Activity activity, String feedId, String title, String feedSId, String trendsId);

    /**
     * Overload of the five-argument version that also passes an int type, so callers can choose
     * the content type of the shared item instead of relying on the shorter signature's behaviour.
     */
    void openShareToTrendsActivity_rss(Activity activity, String feedId, String title, String feedSId, String trendsId, int type);

    /**
     * 动态列表页面
     *
     * @param contentListInput 请求数据封装对象
     */
    Observable<TrendsContentListBean> getTrendsList(PersonTrendsInput contentListInput);
    /**
     * 详情页
     *
     */
    void openRichDetailActivity(Activity activity, String toFeedId, String trendsId, String permission, String canForward, int index, int type, int requestCode);

    /**
     * Opens the comment screen for one feed; hashTagId ties the comment to a topic tag alongside
     * the target toFeedId.
     */
    void openCommentActivity(Activity activity, String toFeedId, String hashTagId);
    /**
     * 动态编辑界面
     * @param infos  sid 逗号分隔
     *
     */
    void openRichEditActivity(Activity activity, String infos, String image, String hashTagStr, String hashTagId,
                              String toFeedId, String trendsId, String titleName, boolean isCanOpenHashTag, boolean isFromComment,
                              boolean isfromPublish,int requestCode);

    /**
     * 获取动态可见状态
     *
     * @return
     */
    Observable<String> getTrendsStatus(String feedId);

    /**
     * 设置动态可见状态
     */
    void openTrendsStatusSetActivity(Context context,String feedId,int status);

    /**
     * 获取动态图片
     *
     * @param feedId
     * @param trendsId
     * @return
     */
    Observable<String> getTrendsUrlListForFrame(String feedId, String trendsId);

    /**
     * 动态不推荐
     * @param feedId
     * @param trendsId
     * @return
     */
    Observable<String> updateGroupNotRecommendStatus(String feedId, String trendsId);

    /**
     * 集合Card动态不推荐
     * @param feedId
     * @param trendsId
     * @return
     */
    Observable<String> updateCardNotRecomendStatus(String feedId, String trendsId);

    /**
     * 用户动态不允许看
     * @param feedId
     * @param trendsId
     * @return
     */
    Observable<String> updateFeedNotAllowStatus(String feedId, String trendsId);


}
