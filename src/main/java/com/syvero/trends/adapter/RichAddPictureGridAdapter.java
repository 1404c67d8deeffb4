/*
 * Shows the chosen picture paths as grid cells, plus a trailing add cell while there is room. Cell
 * positions below the list size are pictures, and the position equal to the size is the add cell.
 * move and remove change the list in place and redraw the grid. A tap on a cell, and each removal,
 * is reported through OnPictureChangeListener.
 */
package com.syvero.trends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.trends.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a quick post in a grid, followed by an add cell while fewer than nine are
 * chosen. The drag grid moves and drops pictures through {@link #move} and {@link #remove}.
 */
public class RichAddPictureGridAdapter extends BaseAdapter {

    public interface OnPictureChangeListener {
        void onAppendPicture(View view);

        void onDeletePicture(int deletePosition);

        void onClickPicture(int position);
    }

    /**
     * This caps only the cell count. Nothing here stops a list longer than nine from being set,
     * and such a list shows all its pictures with no add cell.
     */
    private static final int MAX_PICTURE = 9;

    private final Context mContext;
    private List<String> mPicList;
    private OnPictureChangeListener mListener;

    public RichAddPictureGridAdapter(Context context) {
        this(context, new ArrayList<String>());
    }

    public RichAddPictureGridAdapter(Context context, List<String> picList) {
        mContext = context;
        mPicList = picList != null ? picList : new ArrayList<String>();
    }

    public void setOnPictureChangeListener(OnPictureChangeListener listener) {
        mListener = listener;
    }

    public List<String> getPicList() {
        return mPicList;
    }

    public void setPicList(List<String> picList) {
        mPicList = picList != null ? picList : new ArrayList<String>();
        notifyDataSetChanged();
    }

    /** Whether the cell is a picture (not the add cell). */
    public boolean isPicture(int position) {
        // For the add cell, position equals the list size, so the result is false. Negative
        // positions are also false.
        return position >= 0 && position < mPicList.size();
    }

    /** Moves the picture at from to the place to. */
    public void move(int from, int to) {
        // Moves that touch the add cell, fall outside the list, or go nowhere are ignored, so the
        // list and the grid are left as they were.
        if (!isPicture(from) || !isPicture(to) || from == to) {
            return;
        }
        // Example: [a, b, c] with move(0, 2). Removing index 0 leaves [b, c], and inserting at 2
        // gives [b, c, a], so the picture lands at index to of the new list.
        mPicList.add(to, mPicList.remove(from));
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (!isPicture(position)) {
            return;
        }
        mPicList.remove(position);
        notifyDataSetChanged();
        if (mListener != null) {
            // The listener hears about the removal after the list has shrunk, with the index the
            // picture had before. Later pictures have already moved down by one.
            mListener.onDeletePicture(position);
        }
    }

    @Override
    public int getCount() {
        // Example: three pictures give four cells, the last being the add cell. Nine pictures give
        // nine cells and no add cell.
        return mPicList.size() < MAX_PICTURE ? mPicList.size() + 1 : mPicList.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null.
        return isPicture(position) ? mPicList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView. Anything else is replaced by a new
        // one.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        // sized once: a reused item keeps the grid's params, whose mark to add the measured first
        // item to the window new params would drop (it would then take no tap)
        if (imageView != convertView) {
            int size = ScreenUtil.dp2px(80);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (isPicture(position)) {
            String path = mPicList.get(position);
            ImageLoader.getInstance().displayImage(path.startsWith("/") ? "file://" + path : path, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // position is the one this view was bound with. A move or remove redraws
                        // the grid, and that binds the listener again with the new position.
                        mListener.onClickPicture(position);
                    }
                }
            });
        } else {
            imageView.setImageResource(R.drawable.rich_normal_add_picture);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAppendPicture(v);
                    }
                }
            });
        }
        return imageView;
    }
}
