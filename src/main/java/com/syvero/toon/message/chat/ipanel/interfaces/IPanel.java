/*
 * Supplies the root view of one chat input panel.
 */
package com.syvero.toon.message.chat.ipanel.interfaces;

import android.view.View;

public interface IPanel {
    View obtainView();
}
