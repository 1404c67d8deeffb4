/*
 * Generic RecyclerView adapter for items whose layout varies per item. Each item reports its own
 * layout id as the view type, the holder is inflated from that id, and binding is delegated to the
 * item's onBind together with the adapter-wide isOneType flag.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.syvero.search.adapter.databinding.rv.ViewHolder;
import com.syvero.search.adapter.rv.CommonAdapter;

import java.util.List;

/**
 * note: 为多布局type类型item提供的通用adapter，每个item布局类必须使用ViewHolder构造器，不可或缺
 */

public class GsBaseMulTypeAdapter<T extends GsIMulTypeHelper> extends CommonAdapter<T> {

    private boolean isOneType;

    public GsBaseMulTypeAdapter(Context context, List<T> datas) {
        // -1 stands in for the fixed layout id, because each row's layout comes from its view
        // type.
        super(context, datas, -1);
    }

    public GsBaseMulTypeAdapter(Context context, List<T> datas,boolean isOneType) {
        this(context,datas);
        this.isOneType = isOneType;
    }

    @Override
    public int getItemViewType(int position) {
        // With null or empty data it falls back to the base type instead of indexing the list.
        return mDatas == null || mDatas.isEmpty() ? super.getItemViewType(position) :
                mDatas.get(position).getItemLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRv == null) {
            // Only the first parent seen is recorded.
            mRv = parent;
        }
        return ViewHolder.get(mContext, parent, viewType);
    }

    @Override
    public void convert(ViewHolder holder, T t) {
        t.onBind(holder,isOneType);
    }

}
