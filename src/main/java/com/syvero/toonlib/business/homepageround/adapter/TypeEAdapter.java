/*
 * RecyclerView adapter that shows every item in the list, using one layout with a title, a
 * subtitle and an image. onCreateViewHolder inflates the layout and BeanDao looks up its views
 * once. onBindViewHolder then fills them from getList() at the bound position. setList swaps in a
 * new non-empty list and refreshes. Each bound row gets a listener holding its item, which passes
 * the item to the OnItemClickAPP callback.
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
import android.widget.TextView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class TypeEAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<FirstPageInfo> list;
    private int width = 0;
    /**
     * Built once in the constructor and passed to every image load.
     */
    private ToonDisplayImageConfig mOptions;

    public TypeEAdapter(Context context) {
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the layout's own params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_e, parent, false);
        return new BeanDao(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BeanDao bean = (BeanDao) holder;
        // position is below getItemCount, which is the list size, so this index exists.
        FirstPageInfo fpi = getList().get(position);
        if (null != fpi) {

            // Empty title or subtitle values leave the TextView unchanged.
            if(!TextUtils.isEmpty(fpi.getAppTitle())){
                bean.titleTextview.setText(fpi.getAppTitle());
            }

            if(!TextUtils.isEmpty(fpi.getAppSubTitle())){
                bean.subtitleTextview.setText(fpi.getAppSubTitle());
            }

            // A null or empty icon URL is passed as "".
            ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(fpi.getAppIcon())?"":fpi.getAppIcon(),bean.typebImage, mOptions);

            // The listener holds the bound item, so a click reports that item rather than a
            // position.
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }
    }

    @Override
    public int getItemCount() {
        // There is no cap here: every list item is shown.
        return list==null?0:list.size();
    }

    public void setList(List<FirstPageInfo> list) {
        // A null or empty list is ignored, and the current list and display stay the same. A
        // non-empty list is kept by reference and triggers a full refresh.
        if(list != null && list.size() != 0){
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the three views of a row, looked up once so that binding skips findViewById.
     */
    private class BeanDao extends RecyclerView.ViewHolder {
        private TextView titleTextview;
        private TextView subtitleTextview;
        private ImageView typebImage;

        public BeanDao(View itemView) {
            super(itemView);

            titleTextview = (TextView) itemView.findViewById(R.id.titleTextview);
            subtitleTextview = (TextView) itemView.findViewById(R.id.subtitleTextview);
            typebImage = (ImageView) itemView.findViewById(R.id.typebImage);
        }
    }

    public List<FirstPageInfo> getList() {
        // Returns the stored list itself. The constructor starts it as an empty list.
        return list == null ? null : list;
    }

    private class OnItemClick implements View.OnClickListener{

        private FirstPageInfo fpi;
        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }
        @Override
        public void onClick(View view) {
            // Does nothing until a callback is set.
            if (fpi != null && null != apponclick) {
                apponclick.onitemClick(fpi);
            }
        }
    }
}
