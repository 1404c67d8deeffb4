/*
 * Holds the forum level data for one request: total score, current level, next-level score and
 * level score, all as strings, plus a list of TNPForumLevelItemOutput entries. Values are stored
 * as given, with no parsing or arithmetic.
 */
package com.syvero.forum.bean;

import java.util.List;

public class TNPGetForumLevelDataOutputFrom {
    private String forumTotalScore;
    private String level;
    private String nextLevelScore;
    /**
     * Held by reference and null until set. The getter returns the same list.
     */
    private List<TNPForumLevelItemOutput> integralList;
    private String levelScore;

    public String getForumTotalScore() {
        return forumTotalScore;
    }

    public void setForumTotalScore(String forumTotalScore) {
        this.forumTotalScore = forumTotalScore;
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

    public List<TNPForumLevelItemOutput> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<TNPForumLevelItemOutput> integralList) {
        this.integralList = integralList;
    }

    public String getLevelScore() {
        return levelScore;
    }

    public void setLevelScore(String levelScore) {
        this.levelScore = levelScore;
    }
}
