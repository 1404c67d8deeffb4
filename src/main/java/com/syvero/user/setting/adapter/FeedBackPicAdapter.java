/*
 * Shows a picture grid for feedback: the picked images from a ReportImageSource list, each with a
 * delete button, plus an add tile. The cell size is fixed from the screen size when the adapter is
 * built. The list is the caller's object: delete taps remove entries from it in place,
 * setNotifyData swaps it whole, and getData returns the current reference.
 */
package com.syvero.user.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.user.common.configs.UserCustomConfigs;
import com.syvero.user.common.router.ToonImageRouter;
import com.syvero.user.common.tnp.ReportImageSource;

import java.util.List;

import syvero.com.user.R;

public class FeedBackPicAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReportImageSource> list;
    private int columnWidth = 0;

    public FeedBackPicAdapter(Context context,
                              List<ReportImageSource> list) {
        mContext = context;
        this.list = list;

        int[] screenInfo = ScreenUtil.getScreenInfo();
        // The first value from ScreenUtil.getScreenInfo, less 50 dp, is split into four equal
        // square cells. For example, 1080 px less 150 px gives 930, and 930 / 4 is 232 px after
        // integer division.
        columnWidth = (screenInfo[0] - ScreenUtil.dp2px(50)) / 4;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 1;
        } else {
            // Adds one cell for the add tile and caps the total at four. So 0 images give 1 cell,
            // 2 give 3, 3 give 4, and 4 or more give 4. A null list yields only the add tile.
            return list.size() > 3 ? 4 : list.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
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
        ImageView sourceImage = (ImageView) ViewHolder.get(convertView, R.id.image_item);
        ImageView deleteImage = (ImageView) ViewHolder.get(convertView, R.id.delete_image_item);
        // A new listener per bind captures this cell's position. It removes the list entry at that
        // index and redraws the grid.
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(columnWidth, columnWidth);
        sourceImage.setLayoutParams(lp);
        // The last cell shows the fourth image when exactly four are picked; in every other case
        // it is the add tile.
        if (position == getCount() - 1) {
            if (list != null && list.size() == 4) {
                sourceImage.setVisibility(View.VISIBLE);
                deleteImage.setVisibility(View.VISIBLE);
                String httpUrl = list.get(position).getImageSourceURL();
                // A 1 dp inset replaces the large padding that an earlier add-tile binding of this
                // recycled view may have left.
                sourceImage.setPadding(ScreenUtil.dp2px(1), ScreenUtil.dp2px(1), ScreenUtil.dp2px(1), ScreenUtil.dp2px(1));
                new ToonImageRouter().displayImage(sourceImage, "file://" + httpUrl);
            } else {
                sourceImage.setVisibility(View.VISIBLE);
                deleteImage.setVisibility(View.GONE);
                // Padding equal to the column width on every side leaves no room for image
                // content. Together with clearing the image resource, only the background drawable
                // shows.
                sourceImage.setPadding(columnWidth, columnWidth, columnWidth, columnWidth);
                sourceImage.setImageResource(0);
                sourceImage.setBackgroundDrawable(ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M_120, R.drawable.agency_choose_add));
            }
        } else {
            deleteImage.setVisibility(View.VISIBLE);
            String httpUrl = list.get(position).getImageSourceURL();
            sourceImage.setPadding(ScreenUtil.dp2px(1), ScreenUtil.dp2px(1), ScreenUtil.dp2px(1), ScreenUtil.dp2px(1));
            new ToonImageRouter().displayImage(sourceImage, "file://" + httpUrl);
        }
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
