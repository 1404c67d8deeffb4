/*
 * Abstract RecyclerView adapter base exposing public voice-playback fields: a current play
 * position starting at -1 and a VoicePlayView.
 */
package com.syvero.forum.adapter;

import android.support.v7.widget.RecyclerView;

import com.syvero.forum.view.VoicePlayView;

public abstract class AbstractIncludeVoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //Processing of the voice
    public int mCurrentPlayPosition = -1;
    public VoicePlayView mVoicePlayView;
}
