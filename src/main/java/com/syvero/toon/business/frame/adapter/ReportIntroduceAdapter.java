/*
 * Backs a grid of report images with one extra trailing cell beyond the image list, used as the
 * add button. Each cell is a square sized from the screen width. Image cells load their path as a
 * local file and show a delete icon, and delete taps go to the ReportDeleteImageContract listener
 * only while setIsDel allows them. The list passed in or through setNotifyData is kept by
 * reference, not copied, so changes the caller makes to it show up on the next refresh.
 */
package com.syvero.toon.business.frame.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.frame.R;
import com.syvero.toon.business.frame.bean.ReportImageSource;
import com.syvero.toon.business.frame.contract.ReportDeleteImageContract;
import com.syvero.toon.business.frame.utils.FrameCustomiztaionUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

public class ReportIntroduceAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReportImageSource> list;

    private ReportDeleteImageContract listener;
    /**
     * When false, taps on the delete icon are ignored; set through setIsDel.
     */
    private boolean isDel = true;

    /**
     * Built lazily on the first image cell and reused for every later one; RGB_565 uses two bytes
     * per pixel and has no alpha channel.
     */
    private ToonDisplayImageConfig options;
    /**
     * Compared with getCount, which includes the extra cell, so the add cell hides once the list
     * holds 9 images.
     */
    private static final int CNT =10;

    /**
     * Square cell edge in pixels: screen width minus 50dp, split four ways. For example, a
     * 1080px-wide screen at density 3 gives (1080 - 150) / 4 = 232.
     */
    private int columnWidth=0;

    public ReportIntroduceAdapter(Context context,List<ReportImageSource> list,ReportDeleteImageContract listener) {
        this.mContext = context;
        this.list = list;
        this.listener = listener;
        int[] info = ScreenUtil.getScreenInfo();
        columnWidth = (info[0] -  ScreenUtil.dp2px(50)) / 4;
    }

    public void setIsDel(boolean isdel) {
        this.isDel = isdel;
    }

    @Override
    public int getCount() {
        // A null list still yields the single add cell, so the grid is never empty.
        return list == null? 1 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 maps to null, and later positions map to the entry one index lower.
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.report_source_image_item, null);
        }
        final ImageView sourceImage = ViewHolder.get(convertView, R.id.image_item);
        final ImageView deleteImage = ViewHolder.get(convertView, R.id.delete_image_item);
        FrameCustomiztaionUtils.customizationViewRes(deleteImage, "m28", R.drawable.invite_delete);

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDel) {
                    // Passes the cell position to the listener, then refreshes so the grid redraws
                    // from the list.
                    listener.onDeleteImageClick(position);
                    notifyDataSetChanged();
                }
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(columnWidth, columnWidth);
        sourceImage.setLayoutParams(lp);

        // the last cell is the "add image" button, hidden once the limit is reached
        if (position == (getCount() - 1)) {
            if(getCount()== CNT){
                sourceImage.setVisibility(View.GONE);
            }else{
                sourceImage.setVisibility(View.VISIBLE);
            }
            deleteImage.setVisibility(View.GONE);
            sourceImage.setPadding(columnWidth, columnWidth, columnWidth, columnWidth);
            sourceImage.setImageResource(R.drawable.frame_agency_choose_add);
            sourceImage.setImageResource(0);
            FrameCustomiztaionUtils.customizationViewRes(sourceImage, "m120", R.drawable.frame_agency_choose_add);
        } else {
            deleteImage.setVisibility(View.VISIBLE);
            String httpUrl = list.get(position).getImageSourceURL();
            sourceImage.setBackgroundResource(0);
            sourceImage.setPadding(ScreenUtil.dp2px(1), ScreenUtil.dp2px(1), ScreenUtil.dp2px(1), ScreenUtil.dp2px(1));

            if (options == null) {
                options = new ToonDisplayImageConfig.Builder().bitmapConfig(Bitmap.Config.RGB_565).build();
            }
            ToonImageLoader.getInstance().displayImage("file://" + httpUrl, sourceImage, options);
        }
        notifyDataSetChanged();
        return convertView;
    }

    public void setNotifyData(List<ReportImageSource> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    public List<ReportImageSource> getData() {
        return list;
    }
}
