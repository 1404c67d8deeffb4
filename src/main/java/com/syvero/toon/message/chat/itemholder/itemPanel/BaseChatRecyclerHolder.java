/*
 * A list holder for chat rows that keeps the wrapping MessageBaseItemView and its panel. It can
 * show or hide the time label and selection mark, and it passes attach and detach events to the
 * panel. Each call does nothing when its view or panel is null.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import com.syvero.toon.message.interfaces.ICustomImpl;

public class BaseChatRecyclerHolder extends BaseRecyclerHolder {
    private MessageBaseItemView mView;
    private ICustomImpl mPanel;

    public BaseChatRecyclerHolder(MessageBaseItemView itemView, ICustomImpl panel) {
        // The parent holder gets the inner view from getChatBaseItemView, not the wrapper itself.
        super(itemView.getChatBaseItemView(), panel);
        this.mView = itemView;
        this.mPanel = panel;

    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(Object data) {
        super.bindData(data);
    }

    public void showMessageTime(boolean isShowTime, String timeStr) {
        if (mView == null)
            return;
        mView.showMessageTime(isShowTime, timeStr);
    }

    public void showMessageChoose(boolean isChoose) {
        if (mView != null) {
            mView.showChooseMessage(isChoose);
        }
    }

    public void onViewAttach() {
        if (mPanel != null) {
            mPanel.onViewAttach();
        }
    }

    public void onViewDetach() {
        if (mPanel != null) {
            mPanel.onViewDetach();
        }
    }

}
