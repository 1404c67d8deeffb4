/*
 * Lists workbench function entries, each with a title, an icon taken from a URL or a local
 * resource, a customisable arrow and a divider style set by the item. setParams supplies the
 * context and creates the backing list, so it must run before updateData, which replaces the rows
 * and redraws. When the animation flag is on, each row slides up from the bottom of the screen as
 * it is bound.
 */
package com.syvero.toon.business.workbench.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.toon.business.workbench.router.ImageModuleRouter;
import com.syvero.toon.business.workbench.utils.WorkbenchCustomiztaionUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.workbench.R;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchUserFunctionAdapter extends BaseAdapter {

    /**
     * Holds the item most recently bound by getView, overwritten on every call.
     */
    protected WorkBenchUserFunctionItem settingItem;
    protected List<WorkBenchUserFunctionItem> mStringList;
    protected Context mContext;
    protected boolean isAnimal;


    /**
     * Appends to any rows already present rather than replacing them, and a null data list only
     * sets the context.
     */
    public void setParams(Context context, List<WorkBenchUserFunctionItem> data) {
        mContext = context;
        if (mStringList == null) {
            mStringList = new ArrayList<>();
        }
        if (data != null) {
            mStringList.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return mStringList != null ? mStringList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mStringList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_workbench_personal_view, null);
        }

        ImageView icon = (ImageView) ViewHolder.get(convertView, R.id.iv_item_icon);
        ImageView ivArrow = (ImageView) ViewHolder.get(convertView, R.id.iv_user_function_arrow);
        TextView name = (TextView) ViewHolder.get(convertView, R.id.tv_item_name);
        View driver = ViewHolder.get(convertView, R.id.view_driver);
        View viewLineShort = ViewHolder.get(convertView, R.id.view_line_short);
        settingItem = mStringList.get(i);
        name.setText(settingItem.getTitle());
        // A non-empty icon string is loaded through ImageModuleRouter; otherwise the local
        // resource id is used when it is non-zero.
        if (TextUtils.isEmpty(settingItem.getIcon())) {
            if (settingItem.getLocalIcon() != 0) {
                icon.setImageResource(settingItem.getLocalIcon());
            }
        } else {
            new ImageModuleRouter().displayImage(icon, settingItem.getIcon());
        }

        WorkbenchCustomiztaionUtils.customizationViewRes(ivArrow, "m10", R.drawable.common_arrow_right);

        if (isAnimal) {//动画
            // Each bound row starts one screen height below its place and moves to 0 over 200 ms,
            // so rows bound while scrolling animate too.
            ObjectAnimator animatorMoreApp = ObjectAnimator.ofFloat(convertView,
                    "translationY", ScreenUtil.heightPixels,
                    0);
            animatorMoreApp.setDuration(200);
            animatorMoreApp.start();
        }
        // isShow selects the full-width divider; otherwise only the short line shows.
        if (settingItem.isShow()) {
            driver.setVisibility(View.VISIBLE);
            viewLineShort.setVisibility(View.GONE);
        } else {
            driver.setVisibility(View.GONE);
            viewLineShort.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Clears and refills the same list in place, and null data leaves it empty.
     */
    public void updateData(List<WorkBenchUserFunctionItem> data) {
        mStringList.clear();
        if (data != null) {
            mStringList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setAnimal(boolean animal) {
        isAnimal = animal;
    }
}
