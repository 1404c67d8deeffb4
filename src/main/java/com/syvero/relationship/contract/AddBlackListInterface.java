/*
 * Declares one callback, addBlackListDialog, that takes and returns nothing.
 */
package com.syvero.relationship.contract;

public interface AddBlackListInterface {
    void addBlackListDialog();
}
