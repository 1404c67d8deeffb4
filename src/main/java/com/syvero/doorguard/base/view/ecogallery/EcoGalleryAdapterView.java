/*
 * Extends the platform AdapterView with its own click and selection listener types, so a subclass
 * such as EcoGallery reports item events through performItemClick and fireSelected rather than the
 * platform's listeners. Each setter stores one listener and replaces any earlier one, and passing
 * null turns that event off. Both notify methods read the current adapter at call time to turn a
 * position into an item id.
 */
package com.syvero.doorguard.base.view.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Adapter view with its own click and selection listeners, for {@link EcoGallery}.
 */
public abstract class EcoGalleryAdapterView<T extends Adapter> extends AdapterView<T> {

    public interface OnItemClickListener {
        void onItemClick(EcoGalleryAdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(EcoGalleryAdapterView<?> parent);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemSelectedListener mOnItemSelectedListener;

    public EcoGalleryAdapterView(Context context) {
        super(context);
    }

    public EcoGalleryAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcoGalleryAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /** Tells the click listener about a click on the item at position; true when one was told. */
    protected boolean performItemClick(View view, int position) {
        if (mOnItemClickListener == null) {
            return false;
        }
        T adapter = getAdapter();
        // Without an adapter the position itself is reported as the id, so a click at position 3
        // reports id 3.
        long id = adapter == null ? position : adapter.getItemId(position);
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    /** Tells the selection listener which item is selected now (none when position is negative). */
    protected void fireSelected(View view, int position) {
        if (mOnItemSelectedListener == null) {
            return;
        }
        T adapter = getAdapter();
        // A negative position, a missing adapter or a position past the last item (position 5 with
        // 5 items) all report onNothingSelected, so getItemId is never called out of range.
        if (position < 0 || adapter == null || position >= adapter.getCount()) {
            mOnItemSelectedListener.onNothingSelected(this);
        } else {
            mOnItemSelectedListener.onItemSelected(this, view, position, adapter.getItemId(position));
        }
    }
}
