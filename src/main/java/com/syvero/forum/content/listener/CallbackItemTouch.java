package com.syvero.forum.content.listener;

/**
 * Receives the two adapter positions involved when a dragged item moves up or down.
 */
public interface CallbackItemTouch {

    /**
     * view上移下移回调
     * @param selected item position
     * @param target1 item position
     *
     */
    void itemTouchOnMove( int selected,int target1);

}
