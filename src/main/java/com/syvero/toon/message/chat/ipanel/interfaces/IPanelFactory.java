/*
 * Creates the chat input panel for a type code, wired to a listener.
 */
package com.syvero.toon.message.chat.ipanel.interfaces;

public interface IPanelFactory {
    public IPanel obtainPanel(int type, OnPanelItemClickListener onPanelItemClickListener);
}
