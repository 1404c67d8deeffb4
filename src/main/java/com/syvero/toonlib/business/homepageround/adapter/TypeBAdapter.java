/*
 * Binds each item to a row with a title, a subtitle and an image, loaded with a gray placeholder
 * configuration. Each row gets a listener that holds the item itself and passes it to the
 * OnItemClickAPP callback. The item count and item lookup come from ArrayListAdapter.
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
 * 通栏样式
 */
public class TypeBAdapter extends ArrayListAdapter<FirstPageInfo> {

    private ToonDisplayImageConfig mOptions;
    private int width;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    private OnItemClickAPP apponclick;

    public TypeBAdapter(Context context) {
        super(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        // Built once per adapter and reused for every image load in getView.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_b, null);
        }

        TextView titleTextview = ViewHolder.get(convertView,R.id.titleTextview);
        TextView subtitleTextview = ViewHolder.get(convertView,R.id.subtitleTextview);
        ImageView typebImage = ViewHolder.get(convertView,R.id.typebImage);
        ViewHolder.get(convertView,R.id.intervalline);

        FirstPageInfo fpi = getItem(position);

        // A null item leaves the row's texts, image and click listener as they were.
        if(null!=fpi){

            // Empty title or subtitle values leave the matching TextView unchanged.
            if(!TextUtils.isEmpty(fpi.getAppTitle())){
                titleTextview.setText(fpi.getAppTitle());
            }

            if(!TextUtils.isEmpty(fpi.getAppSubTitle())){
                subtitleTextview.setText(fpi.getAppSubTitle());
            }

            // An empty or null icon URL is passed as "" so the loader always gets a string.
            ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(fpi.getAppIcon())?"":fpi.getAppIcon(),typebImage, mOptions);

            // The listener holds the item, not the position, so a click reports the item bound
            // here.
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
