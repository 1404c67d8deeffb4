/*
 * Keeps a row's binding next to its view, so onBindViewHolder can set variables on it.
 */
package com.syvero.search.adapter.databinding.rv;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView holder of one bound item layout.
 */
public class BaseBindingVH<D extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private D binding;

    /**
     * binding must not be null, because its root becomes itemView.
     */
    public BaseBindingVH(D binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public D getBinding() {
        return binding;
    }
}
