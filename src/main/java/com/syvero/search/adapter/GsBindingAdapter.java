/*
 * Data-binding list adapter that, after the base class binds each row, hands the holder and
 * position to an optional IBindHolder callback for extra per-row work. keyWords is only stored
 * here, for callers to read.
 */
package com.syvero.search.adapter;

import android.content.Context;

import com.syvero.search.adapter.databinding.rv.BaseBindingAdapter;
import com.syvero.search.adapter.databinding.rv.BaseBindingVH;

import java.util.List;

public class GsBindingAdapter extends BaseBindingAdapter {
    public IBindHolder iBindHolder;
    public String keyWords;

    public GsBindingAdapter(Context mContext, List mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    public GsBindingAdapter(Context mContext, List mDatas, int mLayoutId, String keyWords) {
        super(mContext, mDatas, mLayoutId);
        this.keyWords = keyWords;
    }

    public void setIBindHolder(IBindHolder iBindHolder) {
        this.iBindHolder = iBindHolder;
    }

    public interface IBindHolder{
         void getHolder(BaseBindingVH holder,int position);
    }

    @Override
    public void onBindViewHolder(BaseBindingVH holder, int position) {
        // The base bind runs first, so the callback sees an already populated row and can override
        // it.
        super.onBindViewHolder(holder, position);

        if (iBindHolder!=null)
        iBindHolder.getHolder(holder,position);



    }
}
