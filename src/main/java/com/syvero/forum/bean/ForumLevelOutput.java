/*
 * Holds a list of per-forum level entries, as in the JSON sample comment: forum id, level and the
 * score needed for the next level. Item is a non-static inner class, so each Item needs an
 * enclosing ForumLevelOutput, and code outside this class creates one with outer.new Item().
 */
package com.syvero.forum.bean;

import java.util.List;

/**
 * 会员级别的bean
 */
public class ForumLevelOutput {

    /**
     * The list's toString calls each Item's toString, giving for example
     * ForumLevelOutput{levelsList=[Item{forumId='f1', level='3', nextLevelScore='200'}]}.
     */
    @Override
    public String toString() {
        return "ForumLevelOutput{" +
                "levelsList=" + levelsList +
                '}';
    }

    /**
     * levelsList :[{"forumId":"论坛Id","level":"会员等级","nextLevelScore":"升级积分"}]
     */

    private List<Item> levelsList;

    public List<Item> getLevelsList() {
        return levelsList;
    }

    public void setLevelsList(List<Item> levelsList) {
        this.levelsList = levelsList;
    }


    /**
     * Being an inner class, each instance holds a reference to its enclosing ForumLevelOutput.
     */
    public class Item {
        @Override
        public String toString() {
            return "Item{" +
                    "forumId='" + forumId + '\'' +
                    ", level='" + level + '\'' +
                    ", nextLevelScore='" + nextLevelScore + '\'' +
                    '}';
        }

        /**
         * forumId : 论坛Id
         * level : 会员等级
         * nextLevelScore : 升级积分
         */

        private String forumId;
        private String level;
        /**
         * Kept as a String, so any arithmetic on the score needs parsing first.
         */
        private String nextLevelScore;

        public String getForumId() {
            return forumId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getNextLevelScore() {
            return nextLevelScore;
        }

        public void setNextLevelScore(String nextLevelScore) {
            this.nextLevelScore = nextLevelScore;
        }
    }
}
