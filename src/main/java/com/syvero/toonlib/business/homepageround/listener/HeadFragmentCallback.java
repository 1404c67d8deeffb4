/*
 * Declares a refresh callback and setDPFStatus, which takes one int.
 */
package com.syvero.toonlib.business.homepageround.listener;

public interface HeadFragmentCallback {
    void onRefresh();

    void setDPFStatus(int num);
}
