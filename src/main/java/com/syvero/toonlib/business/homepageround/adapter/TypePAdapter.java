/*
 * Builds list rows from FirstPageInfo entries in the ArrayListAdapter base, using layout
 * adapter_item_type_p with a title, a subtitle and a plain ImageView icon. Each getView call
 * reuses or inflates a row and fills it from the entry at that position. It then attaches a
 * listener that hands that entry to the OnItemClickAPP set at tap time. One image config, made in
 * the constructor, is shared by all rows.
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
 * 首页轮播中（四个车款类型中的一种 ）
 */
public class TypePAdapter extends ArrayListAdapter<FirstPageInfo> {

    private ToonDisplayImageConfig mOptions;
    private OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public TypePAdapter(Context context) {
        super(context);
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With no parent passed, the root's layout_ attributes in the XML are not applied to
            // the inflated row.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_item_type_p, null);
        }
        /**
         * item标题
         * */
        TextView titleTextview = ViewHolder.get(convertView, R.id.titleTextview);
        /**
         * item副标题
         * */
        TextView subtitleTextview = ViewHolder.get(convertView, R.id.subtitleTextview);

        ImageView typebImage = ViewHolder.get(convertView, R.id.typebImage);

        FirstPageInfo fpi = getItem(position);
        if (fpi != null) {
            // Text is only written when non-empty, so a recycled row with an empty title or
            // subtitle keeps its earlier text.
            if(!TextUtils.isEmpty(fpi.getAppTitle())){
                titleTextview.setText(fpi.getAppTitle());
            }
            if(!TextUtils.isEmpty(fpi.getAppSubTitle())){
                subtitleTextview.setText(fpi.getAppSubTitle());
            }
            String logurl = "";
            if( !TextUtils.isEmpty(fpi.getAppIcon())){
                logurl = fpi.getAppIcon();
            }
            // The loader always gets a non-null string, an empty one when the entry has no icon,
            // and the config shows default_gray for empty, loading or failed loads.
            ToonImageLoader.getInstance().displayImage(logurl, typebImage,mOptions);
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
            // Both the captured entry and the callback must be non-null; the callback is looked up
            // at tap time, not at bind time.
            if (fpi != null  && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
        }
    }
}
