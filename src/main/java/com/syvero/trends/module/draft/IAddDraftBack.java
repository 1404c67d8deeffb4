/*
 * Callback told through one boolean whether adding a draft succeeded.
 */
package com.syvero.trends.module.draft;

public interface IAddDraftBack {
    void addDraftBack(boolean isSuccess);
}
