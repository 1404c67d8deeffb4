/*
 * Reports whether a group member count lookup finished with its output or failed.
 */
package com.syvero.toon.message.chat.interfaces;

import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;

public interface OnGetSearchDataListener {
    void onGetDataFinish(TNPGetGroupMemberCountOutput output);
    void onGetDataFail();
}
