/*
 * Fills a RecyclerView with FirstPageInfo entries, each shown as one rounded icon. The constructor
 * reads the display width, works out one icon size and builds the shared image config. Each view
 * holder created later copies that size into its image's layout params. Binding loads the entry's
 * icon and attaches a click listener that passes the entry to the OnItemClickAPP registered at the
 * moment of the tap.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播中（四个车款类型中的一种 ）
 */
public class TypeNAdapter extends RecyclerView.Adapter {

    private List<FirstPageInfo> list;
    private ToonDisplayImageConfig mOptions;
    private OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }
    public TypeNAdapter(Context context) {
        list = new ArrayList<>();
        mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_65);
        // Four icons share the width left after the margin, and the height keeps a 77:51
        // width-to-height ratio; e.g. a 1080 px display with a 200 px margin gives (1080-200)/4 =
        // 220 wide and 220*51/77 = 145.7, truncated to 145 high.
        mWidth = (int) ((width - margin) / 4f);
        mHeight = (int) ((mWidth * 51) / 77f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_n, parent, false);
        return new BeanDao(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BeanDao.
        BeanDao bean = (BeanDao) holder;
        FirstPageInfo fpi = getList().get(position);
        // A null entry leaves the holder as it was, with no new image or listener.
        if (fpi != null) {
            String logourl = "";
            if (!TextUtils.isEmpty(fpi.getAppIcon())) {
                logourl = fpi.getAppIcon();
            }
            ToonImageLoader.getInstance().displayImage(logourl,bean.typebImage , mOptions);
            // The listener captures this entry but reads apponclick only when tapped, so a
            // callback set after binding still gets clicks; with none set, taps do nothing.
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A null argument is ignored and the current list kept; otherwise the caller's list object
     * itself is held, not copied, and every row is redrawn.
     */
    public void setList(List<FirstPageInfo> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    private Context mContext;

    public List<FirstPageInfo> getList() {
        return list == null ? null : list;
    }

    /**
     * Instance initializers run before the constructor body, so these zeros are overwritten by the
     * computed size before any holder is created.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    private class BeanDao extends RecyclerView.ViewHolder {
        private RoundedImageView typebImage;

        public BeanDao(View itemView) {
            super(itemView);
            typebImage = (RoundedImageView) itemView.findViewById(R.id.typebImage);
            // The cast requires typebImage's parent in adapter_item_type_n to be a RelativeLayout;
            // any other parent throws ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) typebImage.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = mHeight;
            typebImage.setLayoutParams(layoutParams);
        }
    }


    private class OnItemClick implements View.OnClickListener{
        private FirstPageInfo fpi;
        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View view) {
            if (fpi != null  && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
        }
    }
}
