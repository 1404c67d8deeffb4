/*
 * Search request for members: a group feed id, a keyword, and start and rows values, all as
 * strings.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPSearchGroupMemberInput implements Serializable {
    private String groupFeedId;
    private String keyWord;
    /**
     * start and rows are kept as text with no check that they are numeric or in range.
     */
    private String start;
    private String rows;

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
