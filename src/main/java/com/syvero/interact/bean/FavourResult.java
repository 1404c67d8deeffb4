/*
 * Carries a nullable Integer total; setTotal returns this so calls can be chained.
 */
package com.syvero.interact.bean;

public class FavourResult {
    private Integer total;

    public Integer getTotal() {
        return total;
    }

    public FavourResult setTotal(Integer total) {
        this.total = total;
        return this;
    }
}
