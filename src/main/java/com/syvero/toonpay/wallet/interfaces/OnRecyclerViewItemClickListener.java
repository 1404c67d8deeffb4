/*
 * Callback receiving the tapped item's view and its associated object.
 */
package com.syvero.toonpay.wallet.interfaces;

import android.view.View;

/**
 * des：recyclerView的item监听
 */

public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, Object obj);
}
