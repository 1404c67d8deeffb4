/*
 * Adapts search results for a ListView. Each DocsBean carries its own view type: type 0 shows a
 * title with a picture, and any other type shows a placeholder row. The placeholder's icon depends
 * on the item's name and its text comes from the item's address. getViewTypeCount reports 3, and
 * ListView recycles views by type, so item view types are expected to stay in the range 0 to 2.
 * The list is held by reference, and clearList empties it in place, which also empties the
 * caller's list.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.SearchServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.SearchServiceResponse.DocsBean;

import java.util.List;

public class ServeSearchListAdapter extends BaseAdapter {
    /**
     * ListView requires every value from getItemViewType to be at least 0 and below this count.
     */
    private final int VIEW_TYPE_COUNT = 3;
    private final int VIEW_TYPE_DATA = 0;
    public static final int DATA_TYPE_SEARCH = 3; //搜索数据

    private Context context;
    private List<DocsBean> roundData;
    private ToonDisplayImageConfig mOptions;


    public ServeSearchListAdapter(Context context, List<SearchServiceResponse.DocsBean> roundData) {
        this.context = context;
        this.roundData = roundData;
        // The gray default image is shown for an empty URI, while loading and on failure. Loaded
        // images are cached in memory and on disk.
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void setList(List<DocsBean> roundData) {
        this.roundData = roundData;
        this.notifyDataSetChanged();
    }

    public List<DocsBean> getList() {
        return roundData;
    }

    /**
     * 移除所有的元素
     */
    public void clearList() {
        // Notifies only when there was something to remove.
        if (roundData != null && roundData.size() > 0) {
            roundData.clear();
            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getItemViewType(int position) {
        DocsBean item = getItem(position);
        // The type comes from the bean's own field, not from its position.
        return item.getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return roundData == null ? 0 : roundData.size();
    }

    @Override
    public DocsBean getItem(int position) {
        // Out-of-range positions and a null list return null.
        return roundData != null && position >= 0 && position < roundData.size() ? roundData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Type 0 is a data row; every other type is drawn as a placeholder.
        return viewType == VIEW_TYPE_DATA ? getViewData(position, convertView) : getViewEmpty(position, convertView);
    }

    private View getViewEmpty(int position, View convertView) {
        // The placeholder is inflated fresh on every call, without a parent and without reusing
        // convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_homepageround_empty, null);
        DocsBean item = getItem(position);
        TextView tag = ViewHolder.get(view, R.id.tv_empty);
        ImageView icon = ViewHolder.get(view, R.id.img_empty);
        // The name "openNet" selects the no-connection image and "emptyData" selects the no-data
        // image. Any other name keeps the layout's own image.
        if(!TextUtils.isEmpty(item.getName()) && item.getName().equals("openNet")){
            icon.setImageResource(R.drawable.no_connect);

        }
        if(!TextUtils.isEmpty(item.getName()) && item.getName().equals("emptyData")){
            icon.setImageResource(R.drawable.not_data);

        }
        // The address field serves as the placeholder's message text.
        if (item != null && !TextUtils.isEmpty(item.getAddress())) {
            tag.setText(item.getAddress());
        }
        return view;
    }


    /**
     * 数据列表
     *
     * @param position
     * @param convertView
     * @return
     */
    public View getViewData(int position, View convertView) {
        // Only data rows reuse convertView. ListView hands back views of the same type, so a
        // reused view here was inflated from item_custom_data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_custom_data, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.name);
        ImageView icon = ViewHolder.get(convertView, R.id.icon);

        DocsBean item = getItem(position);
        name.setText(item.getTitle());
        // Loads the picture through the shared loader, using the gray fallbacks configured in the
        // constructor.
        ToonImageLoader.getInstance().displayImage(item.getPicture_url(), icon, mOptions);
        return convertView;
    }

}
