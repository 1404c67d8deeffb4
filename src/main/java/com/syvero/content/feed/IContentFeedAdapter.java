package com.syvero.content.feed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * 应用层传入的适配器，业务方法参照IContentFeedAdapter。
 *
 */
public interface IContentFeedAdapter {

    /**
     * 获取某一用户
     *
     * @param feedId  Feed的ID
     * @param listener  请求响应的回调接口
     */
    void obtainFeed(@NonNull String feedId, @NonNull OnFeedResponseListener listener);

    /**
     * 获取全部隐私显示的相关用户，除了friendFeedIds外其余为ALL Public。
     *
     * <p><b>IMPORTANT: </b>需要返回当前用户(自己)。
     *
     * <p><b>IMPORTANT: </b>必须返回TNPFeed.
     *
     * @param friendFeedIds 相关用户的Feed ID
     * @param listener      请求响应的回调接口
     */

    void obtainFeedList(@NonNull List<String> friendFeedIds, @Nullable boolean allUser
            , @NonNull OnFeedListResponseListener listener);

    /**
     * 获取我的好友列表。
     *
     * <p><b>IMPORTANT: </b>不需要返回当前用户(自己)的信息。
     *
     * @param feedType 好友FeedType
     * @param page     页
     * @param listener 获取页好友的回调接口
     */
    void obtainMyFeedList(@Nullable OnFeedRelationshipResponseListener.FeedType feedType
            , int page, @NonNull OnFeedListResponseListener listener);

    /**
     * 获取和手机通讯录中相关的人their.
     *
     * @param me    我的手机号
     * @param their 所有好友
     *
     * @param listener 好友关系相应的回调接口
     */
    void obtainRelationship(@NonNull String me, @NonNull List<String> their
            , @NonNull OnFeedRelationshipResponseListener listener);

    /**
     * Feed相关信息获取结果回调
     */
    interface OnFeedResponseListener {

        /**
         * 获取到结果后执行
         *
         * @param feed 请求到的IContentFeed
         */
        <T extends IContentFeed> void onFeedResponse(@Nullable T feed);

        /**
         * 获取失败
         *
         * @param e 异常信息
         */
        void onError(@NonNull Exception e);
    }

    /**
     * 相关Feed列表的信息获取结果回调
     */
    interface OnFeedListResponseListener {

        /**
         * 获得好友列表回调
         */

        <T extends IContentFeed> void onFeedListResponse(@Nullable List<T> feeds);



        /**
         * 获取失败
         *
         * @param e 异常信息
         */
        void onError(@NonNull Exception e);
    }

    /**
     * 关注关系
     */
    interface OnFeedRelationshipResponseListener {

        /**
         * 根据获取到的与当前登录账户的关注关系
         * @param relationships 关注关系集合
         */
        void onFeedRelationshipResponse(@NonNull Map<String, FeedRelationship> relationships);

        /**
         * 获取失败
         *
         * @param e 异常信息
         */
        void onError(@NonNull Exception e);

        /**
         * 好友分类
         */
        public enum FeedType {
            /**
             * ALL maps to an empty type string, while the others map to the numeric codes "0" to
             * "2".
             */
            PERSON("0"), STAFF("1"), ORG("2"), ALL("");
            private String type;

            FeedType(String type) {
                this.type = type;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * 关注关系状态码
         */
        public enum FeedRelationship {

            /**
             * status is the numeric relationship code, and relationship is the display label shown
             * for it.
             */
            NONE(0, "陌生人"), FRIEND(1, "好友"), COWORKER(2, "同事");

            private int status;
            private String relationship;

            FeedRelationship(int status, String relationship) {
                this.relationship = relationship;
                this.status = status;
            }

            public int getStatus() {
                return status;
            }

            public String getRelationship() {
                return relationship;
            }
        }
    }

}
