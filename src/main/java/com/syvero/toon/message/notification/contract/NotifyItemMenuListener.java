/*
 * Callbacks a notice item view receives for one message: delete, and a relation action with a
 * boolean click flag.
 */
package com.syvero.toon.message.notification.contract;

import com.solvotec.tnim.message.CTNMessage;

public interface NotifyItemMenuListener {
    void onDelete(CTNMessage messageBean);

    void handRelationAction(CTNMessage messageBean, boolean click);
}
