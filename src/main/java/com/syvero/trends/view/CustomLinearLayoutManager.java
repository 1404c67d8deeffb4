/*
 * Linear layout manager built on PreventIOOBELinearLayoutManager that carries a scroll-allowed
 * flag, true by default; its getter and setter only store and return the flag.
 */
package com.syvero.trends.view;

import android.content.Context;

import com.syvero.content.view.PreventIOOBELinearLayoutManager;

public class CustomLinearLayoutManager extends PreventIOOBELinearLayoutManager{
    private boolean isCanScrool = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public boolean isCanScrool() {
        return isCanScrool;
    }

    public void setCanScrool(boolean canScrool) {
        isCanScrool = canScrool;
    }

}
