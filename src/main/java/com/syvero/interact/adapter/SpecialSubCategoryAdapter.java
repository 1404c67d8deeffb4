/*
 * Shows sub-category items as a list of text labels and turns taps into callbacks on an
 * OnSubCategoryClickListener. Each getView call builds a row, sets the label and wires one of two
 * click paths. Items flagged as more call clickMore. Ordinary items toggle their selection flag in
 * the shared list, redraw every row through notifyDataSetChanged and then report the tap.
 * Selection state lives in the items themselves, so how a row is drawn follows isSelected at bind
 * time.
 */
package com.syvero.interact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.bean.SpecialSubCategoryItem;
import com.syvero.interact.listener.OnSubCategoryClickListener;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;

import java.util.List;

public class SpecialSubCategoryAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied: updateList clears and refills this same list, so the list the
     * caller passed to the constructor changes too.
     */
    private List<SpecialSubCategoryItem> mSubCategoryList;
    private Context context;
    private OnSubCategoryClickListener mListener;

    public SpecialSubCategoryAdapter(List<SpecialSubCategoryItem> mProvinceList, Context context, OnSubCategoryClickListener listener) {
        this.mSubCategoryList = mProvinceList;
        this.context = context;
        this.mListener = listener;
    }

    private int mLastPosition = -1;
    private SpecialSubCategoryItem mLastItem;
    private TextView mLastView;

    /**
     * Replaces the contents in place and redraws. Click handlers read mSubCategoryList when
     * tapped, so they see the new items.
     */
    public void updateList(List<SpecialSubCategoryItem> subCategoryList) {
        mSubCategoryList.clear();
        mSubCategoryList.addAll(subCategoryList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSubCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSubCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call; convertView is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.interact_item_special_subcategory_view, null);
        final TextView nameView = (TextView) view.findViewById(R.id.item_special_subcategory_name);
        final SpecialSubCategoryItem bean = mSubCategoryList.get(position);
        if (bean != null) {
            nameView.setText(bean.getSubCategoryName());
            if (bean.isMore()) {
                // More items use a fixed text colour and skip setPropertiy, so their selected flag
                // never changes how they look.
                nameView.setTextColor(Color.parseColor("#12418E"));
                nameView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if(mListener != null){
                            mListener.clickMore();
                        }
                    }
                });
            } else {
                setPropertiy(bean.isSelected(), nameView);
                nameView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        // Toggles the tapped item and clears every other one, so after a tap at
                        // most one item is selected; e.g. with A selected, tapping A leaves none
                        // selected, and tapping B leaves only B.
                        for (int i = 0; i < mSubCategoryList.size(); i++) {
                            if (i == position) {
                                mSubCategoryList.get(i).setSelected(!mSubCategoryList.get(i).isSelected());
                            } else {
                                mSubCategoryList.get(i).setSelected(false);
                            }
                        }
                        notifyDataSetChanged();
                        if(mListener != null){
                            // Reads the flag after the toggle, so the third argument is the item's
                            // new state.
                            mListener.clickSubCategory(position, bean, mSubCategoryList.get(position).isSelected());
                        }
                    }
                });
            }
        }

        return view;
    }

    /**
     * Selected rows use colour resource c20 and the selected background; all others use a fixed
     * hex colour and the corner background.
     */
    private void setPropertiy(boolean isSelected, TextView nameView) {
        if (isSelected) {
            nameView.setTextColor(context.getResources().getColor(R.color.c20));
            nameView.setBackgroundResource(R.drawable.icon_interact_special_subcategory_bg_selected);
        } else {
            nameView.setTextColor(Color.parseColor("#333333"));
            nameView.setBackgroundResource(R.drawable.icon_interact_special_subcategory_bg_corner);
        }
    }

}
