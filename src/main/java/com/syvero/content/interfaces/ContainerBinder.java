/*
 * Binds a list of items into a nested RecyclerView. The constructor takes the presenter's adapter,
 * registers itself as responder and starts the fetch; if the presenter answers synchronously,
 * onItemsFetched runs before any subclass constructor body. Fetched beans are appended to the bean
 * list and wrapped in child binders by the factory. The binders are handed to the adapter, and a
 * BIND_FULL change is reported to this binder's own listener. Child events return through
 * mChangeListener: a removal drops that child, and any other payload triggers onItemChanged and a
 * partial adapter update.
 */
package com.syvero.content.interfaces;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SupportWidgetUtils;

import com.syvero.content.adapter.ContentAdapter;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.util.CommonUtils;
import com.syvero.trends.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds a list of items into a nested RecyclerView; subclasses may determine its LayoutManager.
 */
public abstract class ContainerBinder<T> extends BaseBinder<List<T>>
        implements ContentResponder<List<T>> {

    /**
     * Created lazily on the first bind, reused afterwards, and detached when the holder is
     * recycled.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    private final BinderFactory<T> mFactory;
    private final ContentAdapter mAdapter;

    /**
     * Events from binders that the adapter no longer holds (index below 0) are ignored.
     */
    private final ChangedListener<T> mChangeListener = new ChangedListener<T>() {
        @Override
        public void onContentChanged(ContentBinder<T> binder, int partial) {
            int position = mAdapter.indexOf(binder);
            if (position >= 0) {
                switch (partial) {
                    case BIND_REMOVE_CHANGE:
                        removeBinder(position);
                        break;

                    default:
                        onItemChanged(binder, partial);
                        mAdapter.notifyItemChanged(position, partial);
                        break;
                }
            }
        }
    };

    public ContainerBinder(ContainerPresenter<T> presenter, BinderFactory<T> factory) {
        // The bean list starts empty and only grows through onItemsFetched.
        super(new ArrayList<T>(7));
        mFactory = factory;
        mAdapter = presenter.getAdapter();
        presenter.setResponder(this);
        presenter.startFetchItem();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int payload) {
        RecyclerView listView = (RecyclerView) viewHolder.findViewById(R.id.trends_binder_container_list);
        if (listView != null) {
            listView.setItemAnimator(null);
            RecyclerView.Adapter adapter = listView.getAdapter();
            // The adapter is replaced only when it differs, so a rebind does not reset the nested
            // list.
            if (adapter == null || adapter != mAdapter) {
                listView.setAdapter(mAdapter);
            }

            if (mLayoutManager == null) {
                mLayoutManager = createLayoutManager(listView.getContext());
            }
            SupportWidgetUtils.setLayoutManager(listView, mLayoutManager);
        }
    }

    @Override
    public void onContentFetched(List<T> response) {
        // The response passes through CommonUtils.nonNullList before use.
        onItemsFetched(CommonUtils.nonNullList(response));
    }

    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    protected void onItemChanged(ContentBinder<T> binder, int payload) {
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
        SupportWidgetUtils.detachLayoutManager(mLayoutManager);
    }

    private void onItemsFetched(List<T> response) {
        List<T> items = getItemBean();
        // Beans are appended, so the bean list accumulates across fetches.
        items.addAll(response);

        // An empty response yields an immutable empty list; the loop adds nothing, so it is never
        // modified here, but overrides of setItemBinders receive it as-is.
        List<ContentBinder<T>> binders = response.isEmpty()
                ? Collections.<ContentBinder<T>>emptyList()
                : new ArrayList<ContentBinder<T>>(response.size());

        for (T bean : response) {
            ContentBinder<T> binder = mFactory.createBinder(bean);
            if (binder != null) {
                binders.add(binder);
                binder.setChangedListener(mChangeListener);
            }
        }

        setItemBinders(binders);

        notifyBinderChange(BIND_FULL);
    }


    protected void setItemBinders(List<ContentBinder<T>> binders) {
        mAdapter.setBinders(binders);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The listener is cleared before onDestroy, so a removed child's later events are not handled
     * here.
     */
    private boolean removeBinder(int position) {
        ContentBinder<?> binder = mAdapter.remove(position);
        boolean hasRemoved = binder != null;
        if (binder != null) {
            binder.setChangedListener(null);
            binder.onDestroy();
        }
        return hasRemoved;
    }

    @Override
    public void onDestroy() {
        // Destroys every child binder but leaves them in the adapter.
        final int size = mAdapter.getItemCount();
        for (int i = 0; i < size; i++) {
            ContentBinder<?> binder = mAdapter.getBinder(i);
            if (binder != null) {
                binder.onDestroy();
            }
        }
    }
}
