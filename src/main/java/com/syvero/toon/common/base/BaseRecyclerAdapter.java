/*
 * Base RecyclerView adapter that owns a list of items and the row click listeners. Subclasses give
 * a layout id per view type; onCreateViewHolder inflates it into the parent without attaching it,
 * and binding is left to the subclass. Each list change here is followed by a notify call so the
 * RecyclerView redraws.
 */
package com.syvero.toon.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: subclasses give the row layout and bind the rows; a row
 * tap reaches the item click listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;

    protected List<T> mList;

    protected AdapterView.OnItemClickListener onItemClickListener;

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        // A null list becomes an empty one. A list that is given is kept as the same object, so
        // changes made here show in the caller's list and the reverse.
        mList = list != null ? list : new ArrayList<T>();
    }

    public abstract int onCreateViewLayoutID(int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final BaseViewHolder viewHolder = holder;
        // Listeners are attached when a row enters the window, not when it is bound, so a listener
        // set after a row is attached reaches that row only after its next attach.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time. NO_POSITION, seen during a removal or
                    // before layout, means the tap is ignored.
                    int position = viewHolder.getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        // The AdapterView argument is null because no AdapterView exists here; the
                        // id comes from getItemId.
                        onItemClickListener.onItemClick(null, v, position, getItemId(position));
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = viewHolder.getAdapterPosition();
                    // Gives false, leaving the long press unhandled, when there is no listener or
                    // no position.
                    return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                            && mOnItemLongClickListener.onItemLongClick(null, v, position, getItemId(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void replaceList(List<T> list) {
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addListBeanAtEnd(T item) {
        mList.add(item);
        // Redraws every row, not just the one added.
        notifyDataSetChanged();
    }

    /**
     * Puts item in place of the row at position.
     */
    public void replaceItem(T item, int position) {
        // List.set throws for a position outside the list before any notify happens.
        mList.set(position, item);
        notifyItemChanged(position);
    }

    public void remove(T item) {
        // remove(Object) drops the first equal item; nothing is redrawn when no item matches.
        if (mList.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }
}
