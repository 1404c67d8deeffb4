/*
 * Makes a colored clickable span that carries one item of type T. When tapped, it passes the
 * tapped view and that item to a registered listener. Each tap goes through an
 * OnClickListenerThrottle, whose onClickBack forwards to the listener. If no listener is set, a
 * tap does nothing.
 */
package com.syvero.content.widget.body.text;

import android.support.annotation.ColorInt;
import android.view.View;

import com.syvero.content.listener.OnClickListenerThrottle;

public class ItemClickSpan<T> extends ColorTextSpan {
    private final T mItem;
    /**
     * The throttle reads mOnClickListener at click time, so a listener set after construction
     * still takes effect.
     */
    private final OnClickListenerThrottle mClickListenerThrottle = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            if (mOnClickListener != null) {
                mOnClickListener.onSpanClick(v, mItem);
            }
        }
    };
    private ItemSpanClickListener<T> mOnClickListener;

    public ItemClickSpan(T item, @ColorInt int textColor) {
        super(textColor);
        mItem = item;
    }

    @Override
    public void onClick(View v) {
        if (mClickListenerThrottle != null) {
            mClickListenerThrottle.onClick(v);
        }
    }

    public void setOnClickListener(ItemSpanClickListener<T> onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface ItemSpanClickListener<T> {
        void onSpanClick(View v, T item);
    }
}
