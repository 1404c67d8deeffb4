/*
 * Lays out suggested icon URLs as cells, padding the cell count up to a multiple of four so the
 * last row is full. Each cell shows its icon at 32dp square, and blank cells fill the padding. One
 * cell can be marked as chosen through setPosition, which shows the themed selection marker on
 * that cell. setData and setPosition both redraw the grid at once.
 */
package syvero.com.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

import syvero.com.app.R;
import syvero.com.app.view.customview.ThemeSelectView;

/**
 * 其他方式添加应用页面的图标适配器
 */
public class PluginIconAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mSuggestIcons;
    private RelativeLayout.LayoutParams params;
    /**
     * -1 means no cell is chosen.
     */
    private int mPosition=-1;
    /**
     * Converted to pixels once, when the adapter is created.
     */
    private final int IMAGEWIDTH = ScreenUtil.dp2px(32f);
    private ToonDisplayImageConfig option;

    public PluginIconAdapter(Context mContext, List<String> icons) {
        this.mSuggestIcons = icons;
        this.mContext = mContext;
        // The plugin default image is shown while loading, for an empty URL and on a failed load.
        option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.my_plugin_default)
                .showImageForEmptyUri(R.drawable.my_plugin_default)
                .showImageOnFail(R.drawable.my_plugin_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        params = new RelativeLayout.LayoutParams(IMAGEWIDTH,IMAGEWIDTH);
    }

    @Override
    public int getCount() {
            // The padded count, not the list size, so getView also receives positions beyond the
            // list.
            return getListSize(mSuggestIcons);
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, not the icon URL; getAppList gives access to the URLs.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_app_other_way, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.icon_choose = (ThemeSelectView)convertView.findViewById(R.id.iv_icon_choose);
            // The theme colour is applied only when a cell is first inflated; recycled cells keep
            // the colour they got then.
            holder.icon_choose.setThemeColor(ThemeUtil.getThemeColor());
            // Forces the icon to 32dp square whatever size the layout file declares.
            holder.icon.getLayoutParams().height =IMAGEWIDTH;
            holder.icon.getLayoutParams().width =IMAGEWIDTH;
            holder.icon.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bound check keeps a chosen position that lies outside the current list from marking
        // a padding cell.
        if(mPosition!=-1 && mPosition<mSuggestIcons.size()&&mPosition==position){
            holder.icon_choose.setVisibility(View.VISIBLE);
        }else{
            holder.icon_choose.setVisibility(View.GONE);
        }

        // Hidden first so that a recycled cell that once showed an icon stays blank when reused
        // for padding.
        holder.icon.setVisibility(View.GONE);

        // 补齐的空位不显示图标
        if (position < mSuggestIcons.size() && mSuggestIcons.get(position)!=null && !TextUtils.isEmpty(mSuggestIcons.get(position))) {
            holder.icon.setVisibility(View.VISIBLE);
            ToonImageLoader.getInstance().displayImage(mSuggestIcons.get(position),holder.icon, option);
        }

        return convertView;
    }

    /**
     * Replacing the list also changes the padded count on the redraw.
     */
    public void setData(List<String> list){
        mSuggestIcons = list;
        notifyDataSetChanged();
    }
    public List<String> getAppList(){
        return mSuggestIcons;
    }
    /**
     * Setting -1 clears the choice; any other value marks that cell on the redraw.
     */
    public void setPosition(int position){
        mPosition = position;
        notifyDataSetChanged();
    }
    public int getPosition(){
        return mPosition;
    }

    // 数量补齐为4的倍数，至少4个
    private int getListSize(List<String> list){
        int count=0;
        if(list == null || list.size()==0){
            count=0;
        }else if(list.size()<5){
            count=4;
        }else{
            count=(list.size()+3)/4*4;
        }
        return count;
    }

    /**
     * Stored as the cell's tag so that recycled cells skip the findViewById lookups.
     */
    private static class ViewHolder {

        private ThemeSelectView icon_choose;
        private ImageView icon;

    }
}
