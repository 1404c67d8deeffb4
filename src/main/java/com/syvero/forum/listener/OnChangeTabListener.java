/*
 * Callback telling the implementer to switch to the tab at a position.
 */
package com.syvero.forum.listener;

public interface OnChangeTabListener {

    void changeTo(int position);

}
