/*
 * Binds each list item to a row whose image is loaded from the item's icon URL. Each bound row
 * gets a listener holding its item, which passes the item to the OnItemClickAPP callback. The
 * count and getItem come from ArrayListAdapter.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

/**
 * F类样式
 */
public class TypeFAdapter extends ArrayListAdapter<FirstPageInfo> {

    /**
     * Built once per adapter and passed to every image load.
     */
    private ToonDisplayImageConfig mOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.default_gray)
            .showImageOnLoading(R.drawable.default_gray)
            .showImageOnFail(R.drawable.default_gray)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    private OnItemClickAPP apponclick;

    public TypeFAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(null==convertView){
            // Inflated with no parent, and then reused whenever the list supplies a convertView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_f, null);
        }

        TextView titleTextview = ViewHolder.get(convertView,R.id.titleTextview);
        TextView subtitleTextview = ViewHolder.get(convertView,R.id.subtitleTextview);
        ImageView typebImage = ViewHolder.get(convertView,R.id.typebImage);
        ViewHolder.get(convertView,R.id.subtitleView);

        FirstPageInfo fpi = getItem(position);

        // A null item leaves the row's image and click listener as they were.
        if(null!=fpi){
            // A null or empty icon URL is passed as "" so the loader always gets a string.
            ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(fpi.getAppIcon())?"":fpi.getAppIcon(),typebImage, mOptions);

            // The listener holds the item rather than the position, so a click reports the item
            // bound here.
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
