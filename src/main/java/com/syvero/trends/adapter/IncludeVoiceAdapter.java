/*
 * Base RecyclerView adapter holding the currently playing voice view and its position, with -1
 * meaning none.
 */
package com.syvero.trends.adapter;

import android.support.v7.widget.RecyclerView;

import com.syvero.content.view.VoicePlayView;

/**
 * 包含音频列表的基类
 * 会记录音频播放的位置
 */
public abstract class IncludeVoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public VoicePlayView current_play_view;
    public int current_play_position = -1;
}
