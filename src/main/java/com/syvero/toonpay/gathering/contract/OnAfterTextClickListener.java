/*
 * Single callback that reports a list position together with the changed text.
 */
package com.syvero.toonpay.gathering.contract;

public interface OnAfterTextClickListener {
    /**
     * 点击之后修改文字
     */
    void onAfterTextClick(int position, String changedText);
}
