/*
 * Single-method callback that an implementer supplies so the contact tab can be refreshed on
 * request.
 */
package com.syvero.contact.contract;

public interface OnRefreshContactTabListener {
    /**
     * 刷新通讯录tab
     */
    void reFreshContactTab();
}
