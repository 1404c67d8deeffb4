/*
 * Turns a share code into the feed, forum, group and content ids it carries by asking the server
 * to decrypt it. decode sends the code as a GET parameter and parses the body into
 * ShareDecryptBean. It then lets ForumModelUtil.toObservable turn the meta into either the bean or
 * an error. ShareDecryptBean is a plain holder filled by JSON conversion, with a nested list of
 * feed ids.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ShareDecodeModel {
    public Observable<ShareDecryptBean> decode(String code) {
        // A capacity of 4 holds the two parameters without resizing at the default load factor of
        // 0.75, since 4 times 0.75 is 3.
        HashMap<String, String> input = new HashMap<>(4);
        input.put("ciphertext", code);
        input.put("temp", "1");
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.app.example", "/user/decryptAnonCypherText", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ShareDecryptBean>>() {
                    @Override
                    public Pair<MetaBean, ShareDecryptBean> call(Pair<MetaBean, Object> data) {
                        // toString is called on the body without a check, so the body must be
                        // present for this step to succeed.
                        ShareDecryptBean result = JsonConversionUtil.fromJson(data.second.toString(),
                                ShareDecryptBean.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ShareDecryptBean>, Observable<ShareDecryptBean>>() {
                    @Override
                    public Observable<ShareDecryptBean> call(Pair<MetaBean, ShareDecryptBean> data) {
                        // This uses the shared utility for the status check, while the other
                        // models in this package keep a private toObservable.
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * A data holder with getters and setters only; decode returns it as parsed, with no checks on
     * its fields.
     */
    public static class ShareDecryptBean {

        private String feedId;
        private String forumId;
        private String groupFeedId;
        /**
         * userId is an int, while every other id here is a String.
         */
        private int userId;
        private String toonType;
        private String contentId;
        /**
         * Nested entries that each carry only a feed id.
         */
        private List<ListBean> list;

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

        /**
         * One entry of list, holding a single feed id.
         */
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
