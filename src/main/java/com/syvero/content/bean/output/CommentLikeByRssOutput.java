/*
 * Result of fetching comments and likes in bulk: a map from a string id to a pair of comment and
 * like lists, whose types match commentList and likeList of ToonTrends so they can be set there
 * directly.
 */
package com.syvero.content.bean.output;

import com.syvero.content.bean.CommentOutput;
import com.syvero.content.bean.LikeOutput;

import java.util.List;
import java.util.Map;

public class CommentLikeByRssOutput {

    /**
     * Null until setMaps runs; an id absent from the map gives null from get.
     */
    private Map<String, CommentLikeByRssMap> maps;

    public Map<String, CommentLikeByRssMap> getMaps() {
        return maps;
    }

    public void setMaps(Map<String, CommentLikeByRssMap> maps) {
        this.maps = maps;
    }

    public static class CommentLikeByRssMap {

        private List<CommentOutput> comments;
        private List<LikeOutput> likes;

        public List<CommentOutput> getComments() {
            return comments;
        }

        public void setComments(List<CommentOutput> comments) {
            this.comments = comments;
        }

        public List<LikeOutput> getLikes() {
            return likes;
        }

        public void setLikes(List<LikeOutput> likes) {
            this.likes = likes;
        }
    }
}
