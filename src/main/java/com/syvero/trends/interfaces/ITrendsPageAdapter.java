/*
 * Lets holders read and set which position and VoicePlayView are currently playing in a trends
 * adapter.
 */
package com.syvero.trends.interfaces;

import com.syvero.content.view.VoicePlayView;

public interface ITrendsPageAdapter {

    int getCurrentPlayPosition();

    void setCurrentPlayPositoin(int position);

    VoicePlayView getCurrentPlayView();

    void setCurrentPlayView(VoicePlayView mCurrentPlayView);

}
