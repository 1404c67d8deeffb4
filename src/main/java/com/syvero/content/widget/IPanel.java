/*
 * Contract for a panel that supplies the view it displays.
 */
package com.syvero.content.widget;

import android.view.View;

public interface IPanel {
    View obtainView();
}
