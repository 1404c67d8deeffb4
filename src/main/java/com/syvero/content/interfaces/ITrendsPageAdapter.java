package com.syvero.content.interfaces;

import com.syvero.content.view.VoicePlayView;

/**
 * Tracks the currently playing VoicePlayView and its position.
 */

public interface ITrendsPageAdapter {
    /**
     * Holds a single current playback view and its list position.
     */
    VoicePlayView getCurrentPlayView();

    void setCurrentPlayView(VoicePlayView currentPlayView);

    int getCurrentPlayPosition();

    void setCurrentPlayPositoin(int currentPlayPositoin);
}
