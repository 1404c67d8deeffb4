/*
 * Shows a RecyclerView list where each row is a ContentBinder. The binder supplies the row's
 * layout resource, binds the holder and is told when its holder is recycled. mBinders is the one
 * source of rows: every public change to it is followed by the matching notifyItem call, so
 * RecyclerView stays in step. The parent position set from outside is stamped on each holder after
 * binding. By default it is -1, the root parent.
 */
package com.syvero.content.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.ContentBinder;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentViewHolder> {

    /**
     * 父类传递的通知开始位置
     */
    public static final int NOTIFY_START_POSITION = 0;

    /**
     * 表示父类位置为顶层父布局
     */
    private static final int ROOT_PARENT_POSITION = -1;

    /**
     * 当前的数据提供类
     */
    private final List<ContentBinder<?>> mBinders = new ArrayList<>(7);

    /**
     * 父布局对应的位置
     */
    private int mParentPosition = ROOT_PARENT_POSITION;

    @Override
    public int getItemViewType(int position) {
        // The view type is the binder's layout resource id, so binders that return the same layout
        // share recycled holders.
        ContentBinder<?> binder = mBinders.get(position);
        return binder.getLayoutResId();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates viewType directly as a layout, which works because getItemViewType returns a
        // layout resource id.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        onBindViewHolderInner(holder, position, NOTIFY_START_POSITION);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolderInner(holder, position, NOTIFY_START_POSITION);
        } else {
            for (Object payload : payloads) {
                // Each Integer payload is passed to the binder as the starting point of a partial
                // bind. Any other payload object means a full bind from 0. Example: two payloads,
                // 3 and a String, bind twice with partial 3 and then 0.
                int partial = payload instanceof Integer ? (int) payload : NOTIFY_START_POSITION;
                onBindViewHolderInner(holder, position, partial);
            }
        }
    }

    private void onBindViewHolderInner(ContentViewHolder holder, int position, int partial) {
        ContentBinder<?> binder = mBinders.get(position);
        binder.onBindViewHolder(holder, position, partial);
        // Set after every bind, because a recycled holder may have been bound under a different
        // parent before.
        holder.setParentPosition(mParentPosition);
    }

    @Override
    public int getItemCount() {
        return mBinders.size();
    }

    @Override
    public void onViewRecycled(ContentViewHolder holder) {
        super.onViewRecycled(holder);
        if (mBinders != null) {
            // Once an item is removed, its holder's adapter position can be -1 or past the end.
            // The range check skips the recycle callback then, instead of indexing out of bounds.
            int pos = holder.getAdapterPosition();
            if (pos >= 0 && pos < mBinders.size()) {
                mBinders.get(pos).onRecycleViewHolder(holder);
            }
        }
    }

    /**
     * 设置父容器布局对应的位置
     *
     * @param position 父布局对应的位置
     */
    public void setParentAdapterPosition(int position) {
        mParentPosition = position;
    }

    /**
     * 重置该 Content View 的数据提供类
     * 进行重置时，直接进行全局刷新
     *
     * @param binders 数据依赖的数据提供者
     */
    public <T> void setBinders(List<? extends ContentBinder<T>> binders) {
        if (binders != null && mBinders != null) {
            // Reports the old rows as removed and the new ones as inserted, rather than a full
            // data-set change. A null list leaves the adapter unchanged.
            final int previousSize = mBinders.size();
            mBinders.clear();
            notifyItemRangeRemoved(NOTIFY_START_POSITION, previousSize);
            mBinders.addAll(binders);
            notifyItemRangeInserted(NOTIFY_START_POSITION, mBinders.size());
        }
    }

    /**
     * 添加多个卡片
     *
     * @param binders 卡片数据
     */
    public <T> void appendBinders(List<? extends ContentBinder<T>> binders) {
        if (binders != null && mBinders != null) {
            final int previousSize = mBinders.size();
            mBinders.addAll(binders);
            // The new rows are reported starting at the old size, where they were appended.
            notifyItemRangeInserted(previousSize, binders.size());
        }
    }

    /**
     * 插入多个卡片
     *
     * @param binders 卡片数据
     */
    public <T> void insertBinders(int index, List<? extends ContentBinder<T>> binders) {
        // Ignores an empty list or an index outside 0..size. Index equal to size appends.
        if (binders != null && binders.size() > 0 && mBinders != null &&
                index >= 0 && index <= mBinders.size()) {
            mBinders.addAll(index, binders);
            notifyItemRangeInserted(index, binders.size());
        }
    }

    /**
     * 在指定位置插入卡片
     *
     * @param index  卡片的index
     * @param binder 需要插入的卡片
     * @param <T>    这个卡片的类型
     */
    public <T> void insertBinder(int index, ContentBinder<T> binder) {
        if (binder != null && mBinders != null && index >= 0 && index <= mBinders.size()) {
            mBinders.add(index, binder);
            notifyItemInserted(index);
        }
    }

    /**
     * 从列表中删除 position 位置的提供类数据
     *
     * @param position 需要删除的位置
     * @return 删除的位置的提供数据类，错误的位置则不进行删除
     */
    public ContentBinder<?> remove(int position) {
        ContentBinder<?> binder = null;
        // An out-of-range position returns null and sends no notification.
        if (mBinders != null && position >= 0 && position < mBinders.size()) {
            binder = mBinders.remove(position);
            if (binder != null) {
                notifyItemRemoved(position);
            }
        }
        return binder;
    }

    /**
     * 获得其对应应该提供的数据
     *
     * @return Binder
     */
    public final ContentBinder<?> getBinder(int position) {
        // Unlike remove, this has no range check, so a bad position throws from the list.
        return mBinders.get(position);
    }

    public final int indexOf(ContentBinder provider) {
        // Matches by equals and returns -1 when the binder is not in the list.
        return mBinders.indexOf(provider);
    }
}
