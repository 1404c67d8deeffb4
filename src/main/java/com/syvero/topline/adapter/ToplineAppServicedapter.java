/*
 * Binds app service entries into a list-style view, showing at most eight entries. The list,
 * mContext and the row plumbing come from ArrayListAdapter. getView reuses or inflates a row, sets
 * its title and icon, and attaches a click listener tied to that position. The listener looks the
 * bean up again at click time and forwards it to OnItemClickAPP with the "function-application"
 * tag.
 */
package com.syvero.topline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.adapter.ArrayListAdapter;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.topline.R;
import com.syvero.topline.bean.AppServiceBean;
import com.syvero.topline.listener.OnItemClickAPP;

public class ToplineAppServicedapter extends ArrayListAdapter<AppServiceBean> {
    private int width;
    private ToonDisplayImageConfig mOptions;
    private OnItemClickAPP apponclick;
    public void setOnItemClickApp(OnItemClickAPP name) {
        this.apponclick = name;
    }

    public ToplineAppServicedapter(Context context) {
        super(context);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Reads the screen width once, at construction.
        width = wm.getDefaultDisplay().getWidth();
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.appsevice_placeholder)
                .showImageOnLoading(R.drawable.appsevice_placeholder)
                .showImageOnFail(R.drawable.appsevice_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; a row is only inflated when there is no recycled
            // convertView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.topline_adapter_app_item, null);
        }
        // ViewHolder.get finds the child by id in the row view, so it works the same for new and
        // recycled rows.
        TextView appName = ViewHolder.get(convertView, R.id.appName);
        ImageView appicon = ViewHolder.get(convertView, R.id.appicon);
        AppServiceBean fpi = getList().get(position);
        if (fpi != null) {
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                appName.setText(fpi.getAppTitle());
            }
            // A null or empty icon URL becomes "" so that the appsevice_placeholder drawable set
            // for empty URIs is shown.
            ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(fpi.getIcon()) ? "" : fpi.getIcon(),
                    appicon, mOptions);
        }

        // A new listener is made on every bind, so a recycled row always reports its current
        // position.
        convertView.setOnClickListener(new itemClick(position));
        return convertView;
    }
    private class itemClick implements View.OnClickListener {
        private int position;

        public itemClick(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reads the bean at click time rather than storing the bean, so it follows whatever
            // the list holds at that index.
            AppServiceBean fip = getList().get(position);
            if (apponclick != null && fip !=  null) {
                // This tag matches the module type that ToplineHeaderAdapter maps to view type
                // 1000.
                apponclick.onitemClick("function-application", fip);
            }
        }
    }

    @Override
    public int getCount() {
        // Caps the count: 12 entries show 8, 3 entries show 3, and a null list shows 0.
        return mList == null ? 0 : mList.size()<=8?mList.size():8;
    }
}
