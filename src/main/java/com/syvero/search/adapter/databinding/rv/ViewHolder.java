/*
 * Wraps an inflated item view as a RecyclerView holder, and get builds one from a layout id.
 */
package com.syvero.search.adapter.databinding.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plain RecyclerView holder of one inflated item view; the adapters bind onto its itemView.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates the item layout into parent (not attached) and wraps it in a holder.
     */
    public static ViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // Passing parent with attach false lets the parent supply layout params, while
        // RecyclerView adds the view itself later.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }
}
