/*
 * Wraps a list of ForumMainTopsContentItem entries. toString prints the list through the list's
 * own toString, or "null" when it is unset.
 */
package com.syvero.forum.bean;

import java.util.List;

public class ContentTitleListOutput {

    @Override
    public String toString() {
        return "ContentTitleListOutput{" +
                "titleList=" + titleList +
                '}';
    }

    private List<ForumMainTopsContentItem> titleList;

    public List<ForumMainTopsContentItem> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<ForumMainTopsContentItem> titleList) {
        this.titleList = titleList;
    }
}
