/*
 * Base RecyclerView adapter carrying a current voice view and position, which starts at -1.
 */
package com.syvero.content.adapter;

import android.support.v7.widget.RecyclerView;

import com.syvero.content.view.VoicePlayView;

public abstract class IncludeVoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public VoicePlayView current_play_view;
    public int current_play_position = -1;
}
