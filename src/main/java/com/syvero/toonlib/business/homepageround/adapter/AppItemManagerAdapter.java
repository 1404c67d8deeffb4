/*
 * Grid adapter that draws app tiles from FirstPageInfo items and handles taps in two modes chosen
 * by isShowBG. In editing mode each tile shows a selected/add marker, and a tap adds the app
 * through the AddDataInterface callback, up to seven entries. Otherwise tiles show recommend or
 * new badges, and a tap goes to the OnItemClickAPP listener and clears the new flag. getView and
 * the click handlers read the fields set by the setters directly, so those fields must be in place
 * before the grid draws or is tapped.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.AddDataInterface;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

public class AppItemManagerAdapter extends ArrayListAdapter<FirstPageInfo> {
    private OnItemClickAPP appitemclick;
    private NoScrollGridView gradview;
    private Context context;
    private boolean isShowBG;
    private String classifyName;
    private AddDataInterface callback;
    private ToonDisplayImageConfig mOptions;
    private boolean isCustomizedService;

    public AppItemManagerAdapter(Context context) {
        super(context);
        this.context = context;
        // The gray placeholder covers loading, failure and empty URIs; getView relies on this by
        // passing an empty string when an item has no icon.
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_managerapp_item_type_a, null);
            holder = new ViewHolder();
            holder.appName = (TextView) convertView.findViewById(R.id.appName);
            holder.appstatus = (ImageView) convertView.findViewById(R.id.appstatus);
            holder.reddot = convertView.findViewById(R.id.app_reddot);
            holder.recomment = (ImageView) convertView.findViewById(R.id.app_recomment);
            holder.appicon = (ImageView) convertView.findViewById(R.id.appicon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FirstPageInfo fpi = getList().get(position);
        if (fpi != null) {
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                holder.appName.setText(fpi.getAppTitle());
            }
            // getIsSelect returns a nullable Boolean, and null is treated as not selected.
            if (fpi.getIsSelect() != null && fpi.getIsSelect()) {
                holder.appstatus.setImageResource(R.drawable.pitchon_app);
            } else {
                holder.appstatus.setImageResource(R.drawable.append_app);
            }
            // Even with an empty path the loader is still called, so a recycled view's old icon is
            // replaced by the placeholder.
            String imgPath = "";
            if (!TextUtils.isEmpty(fpi.getAppIcon())) {
                imgPath = fpi.getAppIcon();
            }
            ToonImageLoader.getInstance().displayImage(imgPath, holder.appicon, mOptions);
        }
        //如果是添加应用在我的自定义里
        if (isShowBG) {
            holder.appstatus.setVisibility(View.VISIBLE);
            holder.recomment.setVisibility(View.GONE);
            holder.reddot.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.app_bg);
        } else {
            holder.appstatus.setVisibility(View.GONE);
            convertView.setBackgroundResource(0);
            // Badge precedence outside editing mode: customized services show no badges. Otherwise
            // the recommend badge (isRecomment == 1) wins, and the red dot is only evaluated when
            // that badge is absent.
            if (isCustomizedService) {
                holder.recomment.setVisibility(View.GONE);
                holder.reddot.setVisibility(View.GONE);
            } else {
                if (fpi.getIsRecomment() != null && fpi.getIsRecomment() == 1) {
                    holder.recomment.setVisibility(View.VISIBLE);
                } else {
                    holder.recomment.setVisibility(View.GONE);
                    if (fpi.getIsNew() != null && fpi.getIsNew() == 1) {
                        holder.reddot.setVisibility(View.VISIBLE);
                    } else {
                        holder.reddot.setVisibility(View.GONE);
                    }
                }
            }
        }
        // New listeners are attached on every bind because a recycled view may now stand for a
        // different position.
        convertView.setOnClickListener(new itemClick(position, holder.appstatus));
        convertView.setOnLongClickListener(new itemLongClick(position));
        return convertView;
    }

    class ViewHolder {
        TextView appName;
        ImageView appstatus;
        ImageView recomment;
        View reddot;
        ImageView appicon;
    }

    public void setGridView(NoScrollGridView gradview) {
        this.gradview = gradview;
    }

    public void showBG(boolean isShowBG) {
        this.isShowBG = isShowBG;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setOperationApp(AddDataInterface callback) {
        this.callback = callback;
    }

    public void setCustomizedService(boolean customizedService) {
        isCustomizedService = customizedService;
    }

    /**
     * Holds the bound position and status icon; the item is looked up again from getList() on
     * click, so the position must still index the same item when tapped.
     */
    private class itemClick implements View.OnClickListener {
        private int position;
        private ImageView appstatus;

        public itemClick(int position, ImageView appstatus) {
            this.position = position;
            this.appstatus = appstatus;
        }

        @Override
        public void onClick(View v) {
            FirstPageInfo fip = getList().get(position);
            if (isShowBG) {
                // Items already selected ignore the tap, so an app cannot be added twice from this
                // grid.
                if (fip.getIsSelect() == null || !fip.getIsSelect()) {
                    // Refuses the add and shows the limit as a toast once the user's list holds
                    // seven or more entries; the cap is not checked when getMyAppsAdapter()
                    // returns null.
                    if (callback.getMyAppsAdapter() != null && callback.getMyAppsAdapter().getItemCount() >= 7) {
                        ToastUtil.showTextViewPrompt("最多添加7个服务");
                        return;
                    }
                    // Adds the item under the current classifyName, then marks it selected and
                    // refreshes, so getView redraws its status icon from isSelect.
                    callback.addData(getList().get(position), classifyName);
                    appstatus.setImageResource(R.drawable.append_app);
                    fip.setIsSelect(true);
                    getList().set(position, fip);
                    notifyDataSetChanged();
                }
            } else {
                if (appitemclick != null && fip != null) {
                    appitemclick.onitemClick(fip);
                    // After the listener runs, an item with isNew == 1 is reset to 0 and the grid
                    // is refreshed, which hides its red dot.
                    if (fip.getIsNew() != null && fip.getIsNew() == 1) {
                        fip.setIsNew(0);
                        getList().set(position, fip);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public void setAppItemClick(OnItemClickAPP appitemclick) {
        this.appitemclick = appitemclick;
    }

    private class itemLongClick implements View.OnLongClickListener {
        private int position;

        public itemLongClick(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // Long press reaches the listener only outside editing mode, but it always returns
            // true, so the press is consumed and no click follows it.
            if (!isShowBG) {
                appitemclick.onitemLongClick();
            }
            return true;
        }
    }
}
