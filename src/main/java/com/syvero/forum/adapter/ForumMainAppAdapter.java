/*
 * Feeds a grid or list of forum app shortcuts. Each cell's icon size and text size come from
 * FontConvertUtil on every bind. The icon is chosen three ways: an add entry gets a fixed
 * background, a digit-only icon string is used as a drawable resource id, and anything else is
 * loaded through ToonImageLoader. setList redraws only when the new list differs from the current
 * one, comparing element toString values. clearAdapter drops the list, context and config, after
 * which getCount returns 0.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.List;

public class ForumMainAppAdapter extends BaseAdapter {
    private List<ForumMainAppsItem> mList;
    private Context context;
    private ToonDisplayImageConfig config;

    public ForumMainAppAdapter(List<ForumMainAppsItem> list, Context context) {
        this.mList = list;
        this.context = context;
        // Images are decoded with power-of-2 downsampling and RGB_565 to reduce memory, and cached
        // in memory and on disk.
        config = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setList(List<ForumMainAppsItem> list) {
        // A null list counts as a change but keeps the current list, so this call only redraws the
        // existing data.
        if (checkDataChange(list)) {
            if (list != null) {
                this.mList = list;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Lists of sizes 3 and 4 count as changed at once. Same-size lists are equal only if every
     * pair has identical toString output, which relies on toString reflecting the item's contents.
     */
    private boolean checkDataChange(List<ForumMainAppsItem> list) {
        //如果数据为空或者
        //大小不一样，则有更新
        //否则遍历所有数据对比string，如果都一样，则无更新
        boolean isChange = true;
        if (list == null || mList == null || list.size() != mList.size()) {
            return isChange;
        }

        isChange = false;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ForumMainAppsItem item = list.get(i);
            if (!TextUtils.equals(item.toString(), mList.get(i).toString())) {
                isChange = true;
                break;
            }
        }

        return isChange;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Requires a non-null list.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.content_item_forum_main_app_item, null);
        }

        ImageView icon = ViewHolder.get(view, R.id.forum_main_app_item_icon);
        // Size and text size are reapplied on every bind, so recycled views always match the
        // configured dimensions.
        ViewGroup.LayoutParams para = icon.getLayoutParams();
        para.width = FontConvertUtil.getRealDpToPxValue("DX2", 32);
        para.height = FontConvertUtil.getRealDpToPxValue("DX2", 32);
        icon.setLayoutParams(para);
        TextView name = ViewHolder.get(view, R.id.forum_main_app_item_name);
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 13));

        ForumMainAppsItem item = mList.get(i);
        if (item != null) {
            // Any earlier image and background are cleared first, since a recycled cell still
            // shows the previous item's icon.
            icon.setImageResource(R.drawable.transparent);
            icon.setBackgroundResource(R.color.transparent);
            if (item.isAdd()) {
                icon.setBackgroundResource(R.drawable.content_icon_forum_main_addapp);
            } else {
                // A digit-only string is parsed as a resource id and set as the background. Any
                // other value, including null, goes to the image loader.
                if (item.getIcon() != null && TextUtils.isDigitsOnly(item.getIcon())) {
                    icon.setBackgroundResource(Integer.parseInt(item.getIcon()));
                } else {
                    ToonImageLoader.getInstance().displayImage(item.getIcon(), icon, config);
                }
            }
            if (name!=null){
                name.setText(item.getName());
            }
        }
        return view;
    }

    /**
     * Empties the list instance it holds, which is the one the caller passed in, then drops every
     * reference. Afterwards getCount returns 0 until setList supplies a non-null list.
     */
    public void clearAdapter() {
        if (mList != null) {
            mList.clear();
        }
        mList = null;

        this.context = null;
        this.config = null;
    }
}
