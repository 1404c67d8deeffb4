/*
 * Carries only myFeedId, set by constructor or setter. With no getter, the class offers no way to
 * read it back.
 */
package com.syvero.search.bean;

public class GreatSearchCardInput {

    private String myFeedId;

    public GreatSearchCardInput() {
    }

    public GreatSearchCardInput(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }
}
