/*
 * A list adapter that shows image urls as fixed-size square thumbnails, one ImageView per
 * position. It recycles views and loads each url through the shared image loader.
 */
package com.syvero.relationship.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;

/**
 * 动态图片: the pictures of a person's latest trends, one square image per cell.
 */
public class RelationshipDynamicAdapter extends BaseAdapter {

    private static final int IMAGE_SIZE_DP = 60;

    private final Context mContext;
    private ArrayList<String> mList = new ArrayList<>();

    public RelationshipDynamicAdapter(Context context) {
        mContext = context;
    }

    public void setList(ArrayList<String> list) {
        // A null list becomes an empty one, so getCount never meets null. A non-null list is kept
        // by reference, not copied.
        mList = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are always ImageViews created below, so the cast holds.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // 60 dp is converted to device pixels and used for both width and height, giving a
            // square cell.
            int size = ScreenUtil.dp2px(IMAGE_SIZE_DP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // This runs for new and recycled views alike, so a reused cell always loads the url of its
        // new position.
        ToonImageLoader.getInstance().displayImage(getItem(position), imageView);
        return imageView;
    }
}
