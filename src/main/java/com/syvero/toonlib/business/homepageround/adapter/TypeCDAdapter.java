/*
 * RecyclerView adapter that lays out at most three items as one large square cell and smaller
 * half-height cells, all sized from the screen width. getItemViewType picks the cell type from
 * position % 3, and onCreateViewHolder inflates and sizes the matching layout. onBindViewHolder
 * fills either holder from the same list. setList replaces the list only with a non-empty one and
 * refreshes. Each bound cell gets a listener that passes its item to the OnItemClickAPP callback.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

/**
 * 2:1:1样式(c,d类样式是一个adapter处理)
 */
public class TypeCDAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<FirstPageInfo> list;
    /**
     * Display width in pixels, read once in the constructor. It sets every cell size in
     * onCreateViewHolder.
     */
    private int width = 0;
    /**
     * Built once and passed to every image load in onBindViewHolder.
     */
    private ToonDisplayImageConfig mOptions;

    public TypeCDAdapter(Context context) {
        list = new ArrayList<>();
        this.mContext = context;
        this.mContext = context;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    private OnItemClickAPP apponclick;

    @Override
    public int getItemViewType(int position) {
        // Position 0 is big and positions 1 and 2 are small. Because getItemCount is capped at 3,
        // position 0 is the only big cell.
        return position%3==0?ITEM_TYPE.ITEM_TYPE_BIG.ordinal():ITEM_TYPE.ITEM_TYPE_SMALL.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // For a width of 1080, w is 540: a big cell is 540 by 540 and a small cell is 540 by 270.
        int w = width/2;
        if (viewType == ITEM_TYPE.ITEM_TYPE_BIG.ordinal()) {//大的
            // Inflated with a null parent, so the size comes only from the layout params set
            // below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_c, null);
            RelativeLayout.LayoutParams rlA = new RelativeLayout.LayoutParams(w, w);
            view.setLayoutParams(rlA);
            holder = new BeanDaoA(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_d, null);
            RelativeLayout.LayoutParams rlB = new RelativeLayout.LayoutParams(w, w/2);
            view.setLayoutParams(rlB);
            holder = new BeanDaoB(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class always matches the view type chosen in getItemViewType, so the class
        // decides which views to fill.
        if (holder instanceof BeanDaoA) {
            BeanDaoA bean = (BeanDaoA) holder;
            // position is below getItemCount, which never exceeds the list size, so this index
            // exists.
            FirstPageInfo fpi = getList().get(position);
            if (null != fpi) {

                // Empty title or subtitle values leave the TextView unchanged.
                if(!TextUtils.isEmpty(fpi.getAppTitle())){
                    bean.titleTextview.setText(fpi.getAppTitle());
                }

                if(!TextUtils.isEmpty(fpi.getAppSubTitle())){
                    bean.subtitleTextview.setText(fpi.getAppSubTitle());
                }

                // An empty or null icon URL becomes "" before it reaches the loader.
                ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(fpi.getAppIcon())?"":fpi.getAppIcon(),bean.typebImage, mOptions);

                // The listener holds the item bound here rather than the position.
                holder.itemView.setOnClickListener(new OnItemClick(fpi));
            }

        } else if (holder instanceof BeanDaoB) {

            BeanDaoB bean = (BeanDaoB) holder;
            FirstPageInfo fpi = getList().get(position);
            if (null != fpi) {

                if(!TextUtils.isEmpty(fpi.getAppTitle())){
                    bean.titleTextview.setText(fpi.getAppTitle());
                }

                if(!TextUtils.isEmpty(fpi.getAppSubTitle())){
                    bean.subtitleTextview.setText(fpi.getAppSubTitle());
                }

                ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(fpi.getAppIcon())?"":fpi.getAppIcon(),bean.typebImage, mOptions);

                holder.itemView.setOnClickListener(new OnItemClick(fpi));
            }

            // Only the last cell hides its divider. With 3 items, position 2 hides it and position
            // 1 shows it. Both states are set on purpose because holders are reused.
            if(position == getItemCount()-1){
                bean.intervalline.setVisibility(View.GONE);
            }else {
                bean.intervalline.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Caps the display at 3 items. For example, 5 items give 3 and 2 items give 2.
        return list==null?0:(list.size()>3?3:list.size());
    }

    public void setList(List<FirstPageInfo> list) {
        // A null or empty list is ignored, and the old list stays with no refresh. A non-empty
        // list is stored by reference.
        if(list != null && list.size() != 0){
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public List<FirstPageInfo> getList() {
        // Both branches return the same field, so this is the list as it is stored.
        return list == null ? null : list;
    }

    /**
     * Holder for the big square cell. It looks up its views once when created.
     */
    private class BeanDaoA extends RecyclerView.ViewHolder {
        private ImageView typebImage;
        private TextView titleTextview;
        private TextView subtitleTextview;

        public BeanDaoA(View itemView) {
            super(itemView);
            typebImage = (ImageView) itemView.findViewById(R.id.typebImage);
            titleTextview = (TextView) itemView.findViewById(R.id.titleTextview);
            subtitleTextview = (TextView) itemView.findViewById(R.id.subtitleTextview);
        }
    }

    /**
     * Holder for the small cell. It also keeps the divider that onBindViewHolder shows or hides.
     */
    private class BeanDaoB extends RecyclerView.ViewHolder {
        private ImageView typebImage;
        private TextView titleTextview;
        private TextView subtitleTextview;
        private View intervalline;

        public BeanDaoB(View itemView) {
            super(itemView);
            typebImage = (ImageView) itemView.findViewById(R.id.typebImage);
            titleTextview = (TextView) itemView.findViewById(R.id.titleTextview);
            subtitleTextview = (TextView) itemView.findViewById(R.id.subtitleTextview);
            intervalline = itemView.findViewById(R.id.intervalline);
        }
    }

    /**
     * Ordinals serve as view types: ITEM_TYPE_BIG is 0 and ITEM_TYPE_SMALL is 1.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_BIG,
        ITEM_TYPE_SMALL
    }

    private class OnItemClick implements View.OnClickListener{
        private FirstPageInfo fpi;
        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }
        @Override
        public void onClick(View view) {
            // A click does nothing until setOnItemClickApp has given a callback.
            if (fpi != null && null != apponclick) {
                apponclick.onitemClick(fpi);
            }
        }
    }
}
