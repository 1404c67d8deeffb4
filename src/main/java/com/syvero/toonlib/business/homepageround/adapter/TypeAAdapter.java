/*
 * Renders a grid of items, each a title and an icon, optionally followed by one extra "全部" entry.
 * getCount sets the number of cells from mStatus: at most 8 items, or at most 7 items plus the
 * "全部" cell. getView and the itemClick listener both treat the last position as "全部" whenever
 * mStatus is not 1, so what is drawn and what a click does stay in step. Clicks go to the
 * OnItemClickAPP listener set through setOnItemClickApp.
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
 * 还有一种状态样式
 */
public class TypeAAdapter extends ArrayListAdapter<FirstPageInfo> {

    /**
     * Default mode: data is capped at 7 and one extra last cell is shown as "全部". For example, 10
     * items give 8 cells, and position 7 is "全部".
     */
    public static final int NORMAL_STATUS = 0;//普通状态，最后一项为“全部”入口
    /**
     * Org mode: up to 8 data cells and no "全部" cell, so every position maps to a list item.
     */
    public static final int ORG_STATUS = 1;//不显示“全部”入口，最多8项
    /**
     * Starts at 0 (NORMAL_STATUS); getView and onClick compare it with the literal 1.
     */
    private int mStatus;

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

    public TypeAAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null==convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_a, null);
        }

        TextView appName = ViewHolder.get(convertView,R.id.appName);
        ImageView appicon = ViewHolder.get(convertView,R.id.appicon);

        // For 3 items in default mode getCount is 4, so position 3 draws the "全部" icon and text
        // instead of reading the list.
        if(mStatus != 1 && position == getCount()-1){
            appicon.setImageResource(R.drawable.allapp_icon);
            appName.setText("全部");
        }else{
            FirstPageInfo fpi = getItem(position);

            if(null!=fpi){
                // An empty title leaves the TextView unchanged rather than clearing it.
                if(!TextUtils.isEmpty(fpi.getAppTitle())){
                    appName.setText(fpi.getAppTitle());
                }

                // A null or empty icon URL is passed as "", so the loader gets a non-null string
                // and uses mOptions for the image.
                ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(fpi.getAppIcon())?"":fpi.getAppIcon(),appicon, mOptions);
            }
        }

        // A new listener is made on each bind, so it holds the position of this cell's current
        // use.
        convertView.setOnClickListener(new itemClick(position));

        return convertView;
    }

    @Override
    public int getCount(){
        int count = 0;
        if(mStatus == ORG_STATUS){
            // In org mode a null list gives 0 cells, and 12 items give 8.
            count = mList!=null?(mList.size()>8 ? 8 : mList.size()):0;
        }else{
            // In default mode a null list still gives 1 cell, the "全部" entry alone. 5 items give 5
            // + 1 = 6 cells.
            count = mList!=null?(mList.size()>7 ? 7 : mList.size()):0;
            count = count+1;
        }
        return count;
    }

    /**
     * Does not notify the adapter, so the new count and "全部" handling appear only on the next
     * redraw.
     */
    public void setStatus(int status){
        this.mStatus = status;
    }

    private class itemClick implements View.OnClickListener{

        private int position;
        public itemClick(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            if (null != apponclick) {
                // This is the same last-position test as getView, so a click on the "全部" cell
                // calls onItemClickAll instead of reading the list.
                if(mStatus != 1 && position == getCount()-1){
                    apponclick.onItemClickAll();
                }else{
                    // Every other position is below the capped data count, so it indexes an
                    // existing list entry.
                    FirstPageInfo fip = getList().get(position);
                    if(null != fip){
                        apponclick.onitemClick(fip);
                    }
                }
            }
        }
    }
}
