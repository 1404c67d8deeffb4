/*
 * Declares a one-method callback, guidePageFinish, for implementers.
 */
package com.syvero.toon.user.login.contract;

public interface GuidePageEnterButtonClick {
    void guidePageFinish();
}
