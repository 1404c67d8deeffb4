/*
 * A RecyclerView holder that finds child views of its item by id, handing each lookup to
 * ViewHolder.get on itemView.
 */
package com.syvero.contact.mutual;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.toon.common.utils.ViewHolder;

public class ContactRecylerViewHolder extends RecyclerView.ViewHolder {


    public ContactRecylerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return ViewHolder.get(itemView, id);
    }
}
