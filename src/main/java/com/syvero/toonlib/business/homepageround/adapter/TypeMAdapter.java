/*
 * Binds each item to a row showing its title, subtitle and an image from its icon URL. The image
 * options are built in the constructor and reused for every load. Each bound row gets a listener
 * that holds its item and passes it to the OnItemClickAPP callback. The count and getItem come
 * from ArrayListAdapter.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

/**
 * 类似D的样式
 */
public class TypeMAdapter extends ArrayListAdapter<FirstPageInfo> {

    /**
     * Set in the constructor and shared by every image load in getView.
     */
    private ToonDisplayImageConfig mOptions;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    private OnItemClickAPP apponclick;

    public TypeMAdapter(Context context) {
        super(context);

        // 获取wm
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Gray placeholder settings plus memory and disk caching, applied to every icon load.
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(null==convertView){
            // Inflated with no parent, and then reused whenever the list supplies a convertView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_m, null);
        }

        TextView titleTextview = ViewHolder.get(convertView,R.id.titleTextview);
        TextView subtitleTextview = ViewHolder.get(convertView,R.id.subtitleTextview);
        ImageView typebImage = ViewHolder.get(convertView,R.id.typebImage);

        FirstPageInfo fpi = getItem(position);
        // A null item leaves the row's views and click listener as they were.
        if(null!=fpi){

            // Empty title or subtitle values leave the TextView unchanged rather than clearing it.
            if(!TextUtils.isEmpty(fpi.getAppTitle())){
                titleTextview.setText(fpi.getAppTitle());
            }

            if(!TextUtils.isEmpty(fpi.getAppSubTitle())){
                subtitleTextview.setText(fpi.getAppSubTitle());
            }

            // A null or empty icon URL is passed as "" so the loader always gets a string.
            ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(fpi.getAppIcon()) ? "" : fpi.getAppIcon(), typebImage, mOptions);

            // The listener holds the item, so a click reports the item bound at this moment.
            convertView.setOnClickListener(new OnItemClick(fpi));
        }

        return convertView;
    }

    private class OnItemClick implements View.OnClickListener{
        private FirstPageInfo fpi;
        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }
        @Override
        public void onClick(View view) {
            // Does nothing until setOnItemClickApp has given a callback.
            if (fpi != null && null != apponclick) {
                apponclick.onitemClick(fpi);
            }
        }
    }
}
