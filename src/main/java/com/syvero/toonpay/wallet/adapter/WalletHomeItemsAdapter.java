/*
 * Supplies home-screen module entries to an AdapterView laid out three cells per row, each cell
 * showing a module name and an icon loaded with one shared image config. getView reuses
 * convertView when one is given and hides a cell's right divider in the third column. It hides the
 * bottom divider for cells past the last full row of three. Text size and icon size go through
 * FontConvertUtil with page-specific keys, so both follow a configured scale instead of fixed dp
 * values.
 */
package com.syvero.toonpay.wallet.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.TNPHomeItemsOutput;

import java.util.List;

public class WalletHomeItemsAdapter extends BaseAdapter {

    private List<TNPHomeItemsOutput> datas;
    private Context mContext;
    private ToonDisplayImageConfig mOption;
    /**
     * Keys passed to FontConvertUtil.getRealIntValue: this one scales the label's font size, and
     * CUR_PAGE_IMG_SCALE_VALUE scales the icon.
     */
    private static final String CUR_PAGE_FONT_SCALE_VALUE = "DX1";
    private static final String CUR_PAGE_IMG_SCALE_VALUE = "DX2";

    public WalletHomeItemsAdapter(Context context, List<TNPHomeItemsOutput> datas) {
        this.mContext = context;
        this.datas = datas;
        mOption = new ToonDisplayImageConfig.Builder()
                .showImageOnFail(R.drawable.wallet_home_item_default)
                .showImageForEmptyUri(R.drawable.wallet_home_item_default)
                .showImageOnLoading(R.drawable.wallet_home_item_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no cells.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set; getView uses this to skip filling text and image.
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A layout is inflated only when no recycled view arrives, so every later step must
            // reset any state a previous position may have left behind.
            convertView = View.inflate(mContext, R.layout.item_wallet_home_items, null);
        }
        TextView tvItem = (TextView) ViewHolder.get(convertView, R.id.item_name);
        ImageView ivIcon = (ImageView) ViewHolder.get(convertView, R.id.item_icon);
        View rightLine = ViewHolder.get(convertView, R.id.line_right);
        View bottomLine = ViewHolder.get(convertView, R.id.line_bottom);
        // Integer division counts only complete rows. With 7 items rows is 2, so only position 6
        // loses its bottom line. With 6 items no position reaches 6, so every cell keeps its
        // bottom line.
        int rows = getCount() / 3;
        if (position >= 3 * rows) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        // Positions 2, 5, 8 and so on sit in the third column, which has no neighbour on the
        // right.
        if (position % 3 == 2) {
            rightLine.setVisibility(View.GONE);
        } else {
            rightLine.setVisibility(View.VISIBLE);
        }
        // The data fields are read only when the list exists, which avoids indexing into a null
        // list.
        if (getItem(position) != null) {
            tvItem.setText(datas.get(position).getModuleName());
            ToonImageLoader.getInstance().displayImage(datas.get(position).getImage(), ivIcon, mOption);
        }

        // scale text and icon size by the configured values
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getConvertValueD1(14));
        // The cast requires the icon's parent in item_wallet_home_items to be a LinearLayout. The
        // base size of 32 dp is scaled first and only then converted to pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
        params.width = ScreenUtil.dp2px(getConvertValueD2(32));
        params.height = ScreenUtil.dp2px(getConvertValueD2(32));
        return convertView;
    }

    /**
     * Scales a dp value by the font factor configured under CUR_PAGE_FONT_SCALE_VALUE.
     */
    private int getConvertValueD1(int orginalValue) {
        return FontConvertUtil.getRealIntValue(CUR_PAGE_FONT_SCALE_VALUE, orginalValue);
    }

    /**
     * Scales a dp value by the image factor configured under CUR_PAGE_IMG_SCALE_VALUE.
     */
    private int getConvertValueD2(int orginalValue) {
        return FontConvertUtil.getRealIntValue(CUR_PAGE_IMG_SCALE_VALUE, orginalValue);
    }
}
