/*
 * Turns FirstPageInfo entries held by the ArrayListAdapter base into rows with a title, a subtitle
 * and a rounded icon, and passes taps to a registered OnItemClickAPP. getView reuses a recycled
 * row when one is given and fills it from the entry at that position. It then sets a new click
 * listener carrying that entry. The image config built once in the constructor serves every row.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

/**
 * 首页轮播中（四个车款类型中的一种 ）
 */
public class TypeOAdapter extends ArrayListAdapter<FirstPageInfo> {

    private ToonDisplayImageConfig mOptions;
    private OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public TypeOAdapter(Context context) {
        super(context);
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the root element's layout_ attributes from the
            // XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_item_type_o, null);
        }
        /**
         * item标题
         * */
        TextView titleTextview = ViewHolder.get(convertView, R.id.titleTextview);
        /**
         * item副标题
         * */
        TextView subtitleTextview = ViewHolder.get(convertView, R.id.subtitleTextview);
        RoundedImageView typebImage = ViewHolder.get(convertView, R.id.typebImage);
        FirstPageInfo fpi = getItem(position);
        if (fpi != null) {
            // An empty title or subtitle leaves the TextView's current text as it is, so a reused
            // row keeps what it showed before.
            if(!TextUtils.isEmpty(fpi.getAppTitle())){
                titleTextview.setText(fpi.getAppTitle());
            }
            if (!TextUtils.isEmpty(fpi.getAppSubTitle())) {
                subtitleTextview.setText(fpi.getAppSubTitle());
            }
            String logourl = "";
            if(!TextUtils.isEmpty(fpi.getAppIcon())){
                logourl = fpi.getAppIcon();
            }
            // An empty icon reaches the loader as an empty string, never null, and the config
            // shows default_gray for empty, loading and failed images.
            ToonImageLoader.getInstance().displayImage(logourl,typebImage, mOptions);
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
            // apponclick is read at tap time, so it can be registered after rows are shown; with
            // none set the tap is dropped.
            if (fpi != null  && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
        }
    }
}
