/*
 * Changes only the soft input mode and leaves the rest to SingleFragmentActivity.
 */
package com.syvero.toon.common.base;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * A SingleFragmentActivity whose window pans, rather than resizes, for the soft keyboard.
 */
public class SinglePanFragmentActivity extends SingleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the mode is in place before the container and fragment are
        // built.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }
}
