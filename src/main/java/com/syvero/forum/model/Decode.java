/*
 * Sends a ciphertext keyword to the forum app service and turns the reply into a ShareDecryptBean
 * stream. decode builds the query map and issues a GET through ToonServiceRxWrapper. It parses the
 * raw payload into a ShareDecryptBean while keeping the MetaBean beside it. It then hands that
 * pair to TrendsModelUtil.toObservable, which produces the Observable the caller subscribes to.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.syvero.forum.utils.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class Decode {

    /**
     * The keyword goes into the map as-is; a HashMap accepts null values, so a null keyword is
     * still put into the query map.
     */
    public Observable<ShareDecryptBean> decode(String keyword) {
        Map<String, String> maps = new HashMap<>(4);
        maps.put("ciphertext", keyword);
        // A fixed temp value of "1" is sent with every decode call.
        maps.put("temp", "1");
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest("api.app.forum.example"
                        , "/user/decryptAnonCypherText", maps)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ShareDecryptBean>>() {
                    @Override
                    public Pair<MetaBean, ShareDecryptBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Parses the payload's toString as JSON; a null payload throws here, and
                        // RxJava's map reports that exception through onError instead of emitting.
                        ShareDecryptBean decode = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), ShareDecryptBean.class);
                        // Keeps the MetaBean next to the parsed bean so the following step still
                        // has the response status.
                        return new Pair<>(metaBeanObjectPair.first, decode);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ShareDecryptBean>, Observable<ShareDecryptBean>>() {
                    @Override
                    public Observable<ShareDecryptBean> call(Pair<MetaBean, ShareDecryptBean> ShareDecryptBeanPair) {
                        // Delegates turning the MetaBean and bean pair into the emitted Observable
                        // to TrendsModelUtil.toObservable.
                        return TrendsModelUtil.toObservable(ShareDecryptBeanPair);
                    }
                });
    }

    /**
     * Plain bean filled from the JSON reply by JsonConversionUtil; each field carries one reply
     * value, and list holds nested entries that carry only a feedId.
     */
    public static class ShareDecryptBean {

        private String feedId;
        private String forumId;
        private String groupFeedId;
        /**
         * userId is an int, unlike the string ids beside it, so the reply value must fit a Java
         * int.
         */
        private int userId;
        private String toonType;
        private List<ListBean> list;
        private String contentId;

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getForumId() {
            return forumId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public String getGroupFeedId() {
            return groupFeedId;
        }

        public void setGroupFeedId(String groupFeedId) {
            this.groupFeedId = groupFeedId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getToonType() {
            return toonType;
        }

        public void setToonType(String toonType) {
            this.toonType = toonType;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public static class ListBean {
            private String feedId;

            public String getFeedId() {
                return feedId;
            }

            public void setFeedId(String feedId) {
                this.feedId = feedId;
            }
        }
    }
}
