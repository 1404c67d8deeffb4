/*
 * Shows information topics in a RecyclerView, with two row layouts: a topic row and an empty-state
 * row. update() replaces the list and loadMoreData() appends to it; both trigger a full rebind.
 * getItemViewType() picks the layout, onCreateViewHolder() builds the matching holder, and
 * onBindViewHolder() fills only topic holders.
 */
package com.syvero.trends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.trends.R;
import com.syvero.trends.bean.InformationTopicBean;
import com.syvero.trends.holder.InformationNoTopicHolder;
import com.syvero.trends.holder.InformationTopicHolder;
import com.syvero.trends.listener.OnInformationItemListener;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The two view-type codes need only to differ from each other.
     */
    private static final int TYPE_DEFAULT = 920;
    private static final int TYPE_NULL = 263;
    protected List<InformationTopicBean> mList;
    protected Context mContext;
    private OnInformationItemListener onInformationItemListener;

    public InformationAdapter(Context mContext, OnInformationItemListener onInformationItemListener) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        this.onInformationItemListener = onInformationItemListener;
    }

    public void update(List<InformationTopicBean> list) {
        // Keeps the caller's list by reference, so loadMoreData() later appends into that same
        // list.
        mList = (list == null ? new ArrayList<InformationTopicBean>() : list);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param list
     */
    public void loadMoreData(List<InformationTopicBean> list) {
        // Null or empty pages add nothing, but the adapter is still notified.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_NULL) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trends_information_null, parent, false);
            // The empty-state holder receives no listener and is never given item data.
            viewHolder = new InformationNoTopicHolder(linearLayout, mContext);

        } else {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trends_information, parent, false);
            viewHolder = new InformationTopicHolder(linearLayout, mContext, onInformationItemListener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only topic rows are bound; empty-state rows stay as inflated.
        if (holder instanceof InformationTopicHolder) {
            ((InformationTopicHolder) holder).bindData(mList.get(position));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Delegates to the default, which calls the two-argument bind, so payloads do not change
        // how a row is drawn.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position takes its type from the first item. If that item's title is the literal
        // string "null", all rows use the empty-state layout. The first title must be non-null.
        // With an empty list this is not called, because the item count is 0.
        return mList.get(0).getTitle().equals("null") ? TYPE_NULL : TYPE_DEFAULT;
    }
}
