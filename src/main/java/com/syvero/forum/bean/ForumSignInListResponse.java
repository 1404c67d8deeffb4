/*
 * Wraps the sign-in list, reusing ForumTalentListBean for each entry; the list is null until
 * setSignInLists is called.
 */
package com.syvero.forum.bean;

import java.util.List;

/**
*@descrip  签到列表
*/

public class ForumSignInListResponse {
    /**
     * signInLists
     */
    private List<ForumTalentListBean> signInLists;

    public List<ForumTalentListBean> getSignInLists() {
        return signInLists;
    }

    public void setSignInLists(List<ForumTalentListBean> signInLists) {
        this.signInLists = signInLists;
    }

}
