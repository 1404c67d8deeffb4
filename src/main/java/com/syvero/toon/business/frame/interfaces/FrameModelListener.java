/*
 * Bubble network calls of the frame model. Their replies arrive through the ToonModelListener,
 * either onSuccess with a FrameBubbleListBean or onFail with a code, and never as a return value.
 */
package com.syvero.toon.business.frame.interfaces;

import com.syvero.toon.business.frame.bean.FrameBubbleListBean;
import com.syvero.toon.business.frame.bean.TNPGetBubbleListInput;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

/**
 * Network calls of the frame model for app bubbles.
 */
public interface FrameModelListener {

    void getPromptingByIdList(TNPGetBubbleListInput tnpGetBubbleListInput, ToonModelListener<FrameBubbleListBean> modelListener);

    void addOrUpdateBubble();
}
