/*
 * Carries one id string; setId returns the same object so calls chain.
 */
package com.syvero.interact.bean;

public class FavourInput {
    private String id;

    public String getId() {
        return id;
    }

    public FavourInput setId(String id) {
        this.id = id;
        return this;
    }
}
