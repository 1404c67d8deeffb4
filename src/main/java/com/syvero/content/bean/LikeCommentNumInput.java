/*
 * Request input carrying one feed id, a list of rss ids and a nullable Integer flag.
 */
package com.syvero.content.bean;

import java.util.List;

public class LikeCommentNumInput {

   private String feedId;
   /**
    * The list is stored and returned by reference, so later changes by the caller are visible
    * here.
    */
   private List<String> rssIdList;
   private Integer commentFlag;

    public Integer getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(Integer commentFlag) {
        this.commentFlag = commentFlag;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public List<String> getRssIdList() {
        return rssIdList;
    }

    public void setRssIdList(List<String> rssIdList) {
        this.rssIdList = rssIdList;
    }

    @Override
    public String toString() {
        // Prints feedId in quotes and the list through its own toString, for example
        // LikeCommentNumInput{feedId='f1', rssIdList=[r1, r2]}.
        return "LikeCommentNumInput{" +
                "feedId='" + feedId + '\'' +
                ", rssIdList=" + rssIdList +
                '}';
    }
}
