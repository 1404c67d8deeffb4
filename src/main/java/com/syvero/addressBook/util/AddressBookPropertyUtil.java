/*
 * Holds a single address book setting.
 */
package com.syvero.addressBook.util;

/**
 * Per-version address book settings, picked through SpecialStartActivitiesUtil.getCurrentVersionObj.
 */
public class AddressBookPropertyUtil {

    /**
     * Whether the detail screen offers the invite button to a contact who has not installed the app.
     */
    public boolean isShowInvite() {
        // Always true, so every version shows the invite button.
        return true;
    }
}
