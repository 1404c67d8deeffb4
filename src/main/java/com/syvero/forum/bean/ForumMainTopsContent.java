/*
 * Wraps a list of ForumMainTopsContentItem entries under the name titleList; the list is null
 * until setTitleList is called and is stored as given.
 */
package com.syvero.forum.bean;

import java.util.List;

/**
*@descrip  ForumMainTopsContentItem对象
*/

public class ForumMainTopsContent {

    /**
     * titleList
     */
    private List<ForumMainTopsContentItem> titleList;

    public List<ForumMainTopsContentItem> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<ForumMainTopsContentItem> titleList) {
        this.titleList = titleList;
    }
}
