/*
 * Callback reporting a click on a member row, with its view and position.
 */
package com.syvero.forum.listener;

import android.view.View;

import com.syvero.forum.bean.TNPApplicationGroupMember;

public interface AuditingListCallBack {
    void onClick(View view, TNPApplicationGroupMember member, int position);
}
