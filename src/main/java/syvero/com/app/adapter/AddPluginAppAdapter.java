/*
 * Feeds a list of app records into a ListView, building one row per record with an icon, a title
 * and a remark line, plus a thin divider under it. getView reuses the recycled row when one is
 * given, fills it from the record at that position, and loads the icon through the shared image
 * loader with the options set here. The last row's divider runs the full width, while the others
 * are inset. Subclasses reuse the protected options, list and inflater.
 */
package syvero.com.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;

import java.util.List;

import syvero.com.app.R;

/**
 * 应用市场的适配器
 */
public class AddPluginAppAdapter extends BaseAdapter {

    /**
     * Shared display options: a default app image is shown while loading and for empty icon URLs,
     * and the results are cached in memory and on disk, with RGB_565 bitmaps.
     */
    protected ToonDisplayImageConfig options= new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.default_app_iamge)
            .showImageForEmptyUri(R.drawable.default_app_iamge)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    protected List<TNPGetAppInfoOutput> mTNPBizApp;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public AddPluginAppAdapter(Context context, List<TNPGetAppInfoOutput> TNPBizApp) {
        mContext = context;
        mTNPBizApp = TNPBizApp;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never calls getView for it.
        return mTNPBizApp != null ? mTNPBizApp.size() : 0;
    }

    @Override
    public TNPGetAppInfoOutput getItem(int position) {
        // This indexes the current list directly; a null list or an out-of-range position throws.
        return mTNPBizApp.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

            if (view == null) {
                // Inflating with a null parent gives a row without parent layout params; the
                // ListView supplies its own.
                view = mInflater.inflate(R.layout.item_icon_double_text_arrow_view, null);
            }
            TextView tvTitle = ViewHolder.get(view, R.id.tv_icon_double_text_arrow_title);
            TextView tvSubTitle = ViewHolder.get(view, R.id.tv_icon_double_text_arrow_subTitle);
            ImageView ivIcon = ViewHolder.get(view, R.id.iv_icon_double_text_arrow_icon);
            View v_item_icon_double_text_divider = ViewHolder.get(view, R.id.v_item_icon_double_text_divider);

        // 设置数据
        TNPGetAppInfoOutput item = mTNPBizApp.get(position);
        // A null entry skips the text and icon binding, and only the divider is then set below.
        if (item != null) {
            tvTitle.setText(item.getAppTitle() != null ? item.getAppTitle() : "");
            tvSubTitle.setText(item.getRemark() != null ? item.getRemark() : "");
            ToonImageLoader.getInstance().displayImage(item.getAppIcon(), ivIcon,options);
        }

        // The divider is 0.5dp tall and aligned to the bottom; every row but the last is inset
        // 15dp on the left, so the last row's divider closes the list at full width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.5f));
        params.gravity = Gravity.BOTTOM;
        if(position==mTNPBizApp.size()-1){
            params.leftMargin = 0;
        }
        else{
            params.leftMargin = ScreenUtil.dp2px(15f);
        }
        v_item_icon_double_text_divider.setLayoutParams(params);
        return view;
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<TNPGetAppInfoOutput> TNPBizApp) {
        // Only the reference is replaced; the caller must call notifyDataSetChanged for the
        // ListView to redraw with the new list.
        mTNPBizApp = TNPBizApp;
    }

}
