/*
 * Receives a tapped service item with its FirstPageInfo, and a separate QR code tap.
 */
package com.syvero.toonlib.business.homepageround.listener;

import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;

public interface OnClickServeItemListener {
    void onClicServeItem(FirstPageInfo firstPageInfo);

    void onQrCodeClick();
}
