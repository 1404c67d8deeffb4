/*
 * Wraps a list row's view without binding any data to it.
 */
package com.syvero.trends.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class InformationNoTopicHolder extends RecyclerView.ViewHolder {

    public InformationNoTopicHolder(View itemView, Context context) {
        super(itemView);
    }
}
