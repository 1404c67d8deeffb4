/*
 * Shows a list of items in a RecyclerView, one row per item. onCreateViewHolder inflates the
 * layout through DataBindingUtil into a BaseBindingVH, and onBindViewHolder gives that binding the
 * row's item and the shared presenter. The list is kept as given and not copied, so edits to it
 * need a notify call before rows change.
 */
package com.syvero.search.adapter.databinding.rv;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over one data-bound item layout: each row's binding gets its item as
 * "data" and the adapter's item presenter as "itemP".
 */
public class BaseBindingAdapter<T, D extends ViewDataBinding> extends RecyclerView.Adapter<BaseBindingVH<D>> {

    /**
     * The generated ids of the layouts' variables data and itemP.
     */
    private static final int BR_DATA = 3;
    private static final int BR_ITEM_P = 7;

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;
    /**
     * One presenter object serves every row, and setting it does not rebind rows already on
     * screen.
     */
    private Object itemPresenter;

    public BaseBindingAdapter(Context mContext, List<T> mDatas, int mLayoutId) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mLayoutId = mLayoutId;
    }

    public void setItemPresenter(Object itemPresenter) {
        this.itemPresenter = itemPresenter;
    }

    @Override
    public BaseBindingVH<D> onCreateViewHolder(ViewGroup parent, int viewType) {
        D binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), mLayoutId, parent, false);
        return new BaseBindingVH<>(binding);
    }

    @Override
    public void onBindViewHolder(BaseBindingVH<D> holder, int position) {
        D binding = holder.getBinding();
        // If the layout declares no variable with this id, setVariable returns false and leaves
        // that value unset, with no error.
        binding.setVariable(BR_DATA, mDatas.get(position));
        binding.setVariable(BR_ITEM_P, itemPresenter);
        // Applies the new values now rather than on the next frame, so the row is measured with
        // its current item.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
