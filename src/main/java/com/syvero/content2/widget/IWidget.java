/*
 * Base widget contract whose only operation sets visibility through an int value.
 */
package com.syvero.content2.widget;

public interface IWidget {
    void setWidgetVisibility(int visibility);
}
