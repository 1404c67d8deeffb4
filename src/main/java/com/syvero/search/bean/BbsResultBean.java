/*
 * BbsResultBean holds a list of BbsPostBean entries. Each entry carries an id and postTitle; the
 * bbsFeedId, bbsAvatarId and bbsTitle; the authorFeedId, authorAvatarId and authorTitle; and a
 * createTime. The outer class extends the data-binding BaseObservable type. Both classes are plain
 * get/set holders whose toString lists their fields.
 */
package com.syvero.search.bean;

import android.databinding.BaseObservable;

import java.util.List;

public class BbsResultBean extends BaseObservable {

    /**
     * Null until setBbs_post is called. The accessors keep the underscore spelling. The list is
     * stored and returned by reference, so edits made through either side show in this bean.
     */
    private List<BbsPostBean> bbs_post;

    public List<BbsPostBean> getBbs_post() {
        return bbs_post;
    }

    public void setBbs_post(List<BbsPostBean> bbs_post) {
        this.bbs_post = bbs_post;
    }

    /**
     * Appends the list's own toString, which calls the BbsPostBean override on each element; a
     * null list prints as null.
     */
    @Override
    public String toString() {
        return "BbsResultBean{" +
                "bbs_post=" + bbs_post +
                '}';
    }

    /**
     * Static nested class, so it needs no enclosing BbsResultBean. It has only the implicit
     * constructor, so every field starts null, or 0 for createTime.
     */
    public static class BbsPostBean {

        private String id;
        private String postTitle;
        private String bbsFeedId;
        /**
         * Typed Object rather than String, unlike authorAvatarId, so its getter returns Object and
         * toString prints it unquoted.
         */
        private Object bbsAvatarId;
        private String bbsTitle;
        private String authorFeedId;
        private String authorAvatarId;
        private String authorTitle;
        private long createTime;

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, so an unset one prints as 'null';
            // bbsAvatarId and createTime print bare.
            return "BbsPostBean{" +
                    "id='" + id + '\'' +
                    ", postTitle='" + postTitle + '\'' +
                    ", bbsFeedId='" + bbsFeedId + '\'' +
                    ", bbsAvatarId=" + bbsAvatarId +
                    ", bbsTitle='" + bbsTitle + '\'' +
                    ", authorFeedId='" + authorFeedId + '\'' +
                    ", authorAvatarId='" + authorAvatarId + '\'' +
                    ", authorTitle='" + authorTitle + '\'' +
                    ", createTime=" + createTime +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPostTitle() {
            return postTitle;
        }

        public void setPostTitle(String postTitle) {
            this.postTitle = postTitle;
        }

        public String getBbsFeedId() {
            return bbsFeedId;
        }

        public void setBbsFeedId(String bbsFeedId) {
            this.bbsFeedId = bbsFeedId;
        }

        public Object getBbsAvatarId() {
            return bbsAvatarId;
        }

        public void setBbsAvatarId(Object bbsAvatarId) {
            this.bbsAvatarId = bbsAvatarId;
        }

        public String getBbsTitle() {
            return bbsTitle;
        }

        public void setBbsTitle(String bbsTitle) {
            this.bbsTitle = bbsTitle;
        }

        public String getAuthorFeedId() {
            return authorFeedId;
        }

        public void setAuthorFeedId(String authorFeedId) {
            this.authorFeedId = authorFeedId;
        }

        public String getAuthorAvatarId() {
            return authorAvatarId;
        }

        public void setAuthorAvatarId(String authorAvatarId) {
            this.authorAvatarId = authorAvatarId;
        }

        public String getAuthorTitle() {
            return authorTitle;
        }

        public void setAuthorTitle(String authorTitle) {
            this.authorTitle = authorTitle;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
