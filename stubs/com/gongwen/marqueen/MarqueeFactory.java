// Stand-in for the MarqueeView library (com.gongwen.marqueen), which no registry serves.
// Turns a list of data into item views (one per item, made by the subclass) for a MarqueeView,
// and reports clicks on an item with its view, data and position.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {

    public interface OnItemClickListener<V extends View, E> {
        void onItemClickListener(ViewHolder<V, E> holder);
    }

    public static class ViewHolder<V extends View, E> {
        public V mView;
        public E data;
        public int position;

        public ViewHolder(V mView, E data, int position) {
            this.mView = mView;
            this.data = data;
            this.position = position;
        }
    }

    protected Context mContext;
    protected List<T> mViews = new ArrayList<>();
    protected List<E> datas;
    private OnItemClickListener<T, E> onItemClickListener;
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        this.datas = datas;
        mViews = new ArrayList<>();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                final E data = datas.get(i);
                final T view = generateMarqueeItemView(data);
                final int position = i;
                if (onItemClickListener != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClickListener(new ViewHolder<T, E>(view, data, position));
                        }
                    });
                }
                mViews.add(view);
            }
        }
        if (mMarqueeView != null) {
            mMarqueeView.refresh();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }

    void attach(MarqueeView marqueeView) {
        this.mMarqueeView = marqueeView;
    }
}
