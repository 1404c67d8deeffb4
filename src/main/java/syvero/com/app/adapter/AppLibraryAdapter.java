/*
 * Shows the app library, one row per record, in one of two row layouts chosen by the record's app
 * type. The constructor first removes the entry whose app URL is the add-recommended-app address,
 * so that entry is never shown. getView checks whether a recycled row already holds the layout it
 * needs, inflates the right one if not, then fills in the name, the icon and, for types 1 to 3,
 * the remark. Both layouts get the same divider rule: full width on the last row, inset 15dp on
 * the others.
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

import java.util.List;

import syvero.com.app.R;
import syvero.com.app.bean.TNPGetNewAppLibOutput;

/**
 * 应用库的适配器
 */
public class AppLibraryAdapter extends BaseAdapter {

    /**
     * Same image options as the plugin adapter: a default app image while loading or for an empty
     * URL, with memory and disk caching.
     */
    protected ToonDisplayImageConfig options= new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.default_app_iamge)
            .showImageForEmptyUri(R.drawable.default_app_iamge)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    protected List<TNPGetNewAppLibOutput> mTNPBizApp;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public AppLibraryAdapter(Context context, List<TNPGetNewAppLibOutput> TNPBizApp) {
        mContext = context;
        // The list passed in is changed in place, so the caller's own list also loses the entry.
        int size = TNPBizApp.size();
        for (int i = 0;i<size;i++) {
            if ("toon://addNativeApplication/addRecommendApp".equals(TNPBizApp.get(i).getAppUrl())) {
                TNPBizApp.remove(i);
                // Only the first match is removed; breaking at once also keeps the loop clear of
                // the shifted indexes after remove.
                break;
            }
        }
        mTNPBizApp = TNPBizApp;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mTNPBizApp != null ? mTNPBizApp.size() : 0;
    }

    @Override
    public TNPGetNewAppLibOutput getItem(int position) {
        return mTNPBizApp.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The record is read before any view work because its app type decides which layout the
        // row uses.
        TNPGetNewAppLibOutput TNPBizApp = mTNPBizApp.get(position);

        // 应用类型1、2、3显示带副标题的样式，其余显示单行样式
        int flag = TNPBizApp.getAppType();
        // Types 1 to 3 and all other types inflate different layouts, so a recycled convertView
        // is reused only when it holds the layout the row needs; otherwise a new one is inflated.
        if (flag == 1 || flag == 2 || flag == 3) {
            // A missing title view means the recycled row is the single-line layout, so it cannot
            // be reused here.
            if (view == null || view.findViewById(R.id.tv_icon_double_text_arrow_title) == null) {
                view = mInflater.inflate(R.layout.item_icon_double_text_arrow_view, null);
            }
            TextView tvTitle = ViewHolder.get(view, R.id.tv_icon_double_text_arrow_title);
            TextView tvSubTitle = ViewHolder.get(view, R.id.tv_icon_double_text_arrow_subTitle);
            ImageView ivIcon = ViewHolder.get(view, R.id.iv_icon_double_text_arrow_icon);
            View v_item_icon_double_text_divider = ViewHolder.get(view, R.id.v_item_icon_double_text_divider);

            // 设置数据
            tvTitle.setText(TNPBizApp.getAppName() != null ? TNPBizApp.getAppName() : "");
            tvSubTitle.setText(TNPBizApp.getRemark() != null ? TNPBizApp.getRemark() : "");
            ToonImageLoader.getInstance().displayImage(TNPBizApp.getAppIcon(), ivIcon, options);

            // 0.5dp divider at the bottom; for example, with 5 records only position 4 gets a zero
            // left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.5f));
            params.gravity = Gravity.BOTTOM;
            if (position == mTNPBizApp.size() - 1) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = ScreenUtil.dp2px(15f);
            }
            v_item_icon_double_text_divider.setLayoutParams(params);
        }
        else {
            // The single-line layout is checked for by its own text view id; a recycled two-line
            // row lacks it and is replaced.
            if (view == null || view.findViewById(R.id.tv_icon_text) == null) {
                view = mInflater.inflate(R.layout.item_icon_app_library_view, null);
            }
            TextView tvTitle = ViewHolder.get(view, R.id.tv_icon_text);
            ImageView ivIcon = ViewHolder.get(view, R.id.iv_icon_icon);
            View v_item_icon_double_text_divider = ViewHolder.get(view, R.id.v_item_divider);

            // 设置数据
            tvTitle.setText(TNPBizApp.getAppName() != null ? TNPBizApp.getAppName() : "");
            // No remark is shown in this layout; only the name and the icon are bound.
            ToonImageLoader.getInstance().displayImage(TNPBizApp.getAppIcon(), ivIcon, options);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.5f));
            params.gravity = Gravity.BOTTOM;
            if (position == mTNPBizApp.size() - 1) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = ScreenUtil.dp2px(15f);
            }
            v_item_icon_double_text_divider.setLayoutParams(params);
        }
        return view;
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<TNPGetNewAppLibOutput> TNPBizApp) {
        // Only the reference is swapped, and the constructor's removal of the add-recommended-app
        // entry is not applied to this list; a redraw needs notifyDataSetChanged.
        mTNPBizApp = TNPBizApp;
    }

}
