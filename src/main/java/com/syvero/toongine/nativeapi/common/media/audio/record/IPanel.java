/*
 * Declares obtainView, which supplies a recording button panel's view.
 */
package com.syvero.toongine.nativeapi.common.media.audio.record;

import android.view.View;

/**
 * 录音按钮的View
 */
public interface IPanel {

    View obtainView();
}
