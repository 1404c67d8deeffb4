/*
 * Binds a list of TNPInterestGroupInfo to list rows showing a logo, a name, an optional distance
 * and up to three sub-category tags. getView reads the shared list field. The type passed to the
 * constructor decides whether distance is shown. refreshData swaps in a new list and asks the list
 * view to redraw. clear drops the inflater, image config and list and empties the image loader's
 * memory cache. After clear, getCount reports 0, but getItem and getView would fail if called.
 */
package com.syvero.interestgroup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.interestgroup.R;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.group.TNPInterestGroupInfo;

import java.util.List;

public class InterestGroupAdapter extends BaseAdapter {

    /**
     * Row modes compared against type in getView: 0 hides the distance column, 1 shows it.
     */
    private final int TYPE_RECOMMEND = 0;
    private final int TYPE_VICINITY = 1;
    /**
     * Any other value passed to the constructor matches neither branch in getView, so a recycled
     * row keeps whatever distance visibility it had before.
     */
    private int type = TYPE_VICINITY;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied. getData hands out this same list, and refreshData replaces
     * it.
     */
    private List<TNPInterestGroupInfo> mTNPInterestGroupss;//数据源
    /**
     * One config shared by every row. It caches in memory and on disk and uses the default group
     * logo while loading, for an empty URI and on failure.
     */
    private ToonDisplayImageConfig option;
    private final ToonImageLoader imageLoader;

    public InterestGroupAdapter(Context context, List<TNPInterestGroupInfo> TNPInterestGroupss, int type) {

        this.mInflater = LayoutInflater.from(context);
        this.mTNPInterestGroupss = TNPInterestGroupss;
        option = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_logo_group)
                .showImageForEmptyUri(R.drawable.default_logo_group)
                .showImageOnFail(R.drawable.default_logo_group)
                .build();
        imageLoader = ToonImageLoader.getInstance();
        this.type = type;

    }

    @Override
    public int getCount() {

        // A null list, including after clear, yields an empty list rather than an exception.
        return mTNPInterestGroupss != null ? mTNPInterestGroupss.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return mTNPInterestGroupss.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Positions double as ids, so ids are stable only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses the recycled row when the list view supplies one. This is why every field below
        // is set or hidden on each call rather than only on first inflation.
        View rootView = convertView;
        if (rootView == null) {
            rootView = mInflater.inflate(R.layout.item_interest_group_listview, null);
        }

        TNPInterestGroupInfo tnpInterestGroups = mTNPInterestGroupss.get(position);

        ShapeImageView sivGroupIcon = (ShapeImageView) ViewHolder.get(rootView, R.id.siv_group_icon);
        TextView tvGroupTitle = (TextView) ViewHolder.get(rootView, R.id.tv_group_title);
        TextView tvDistance = (TextView) ViewHolder.get(rootView, R.id.tv_distance);
        TextView tvBroadcastCategroyFirst = (TextView) ViewHolder.get(rootView, R.id.tv_broadcast_category_first);
        TextView tvBroadcastCategroySecond = (TextView) ViewHolder.get(rootView, R.id.tv_broadcast_category_second);
        TextView tvBroadcastCategroyThird = (TextView) ViewHolder.get(rootView, R.id.tv_broadcast_category_third);

        imageLoader.displayImage(tnpInterestGroups.getGroupLogo(), sivGroupIcon, option);
        tvGroupTitle.setText(tnpInterestGroups.getGroupName());

        if(type == TYPE_RECOMMEND){
            tvDistance.setVisibility(View.GONE);
        } else if(type == TYPE_VICINITY){
            tvDistance.setVisibility(View.VISIBLE);
            // The distance is concatenated with "" to form a String before StringsUtils formats it
            // for display.
            tvDistance.setText(StringsUtils.socialCalculateDistance(tnpInterestGroups.getDistance()+""));
        }
        // The three tag views are passed in order, so split index 0, 1 and 2 map to the first,
        // second and third view.
        showBroadcast(tnpInterestGroups, tvBroadcastCategroyFirst, tvBroadcastCategroySecond,
                tvBroadcastCategroyThird);

        return rootView;
    }

    private void showDistance(TNPInterestGroupInfo tnpInterestGroups,TextView tvDistance){
        String distance = tnpInterestGroups.getDistance() + "";
        if(TextUtils.isEmpty(distance) || TextUtils.equals("0.0",distance)) {
            tvDistance.setVisibility(View.GONE);
        }else{
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(StringsUtils.socialCalculateDistance(tnpInterestGroups.getDistance()+""));
        }
    }

    /**
     * Hides all tag views first, so a recycled row never keeps tags from its previous item. An
     * empty or null sub-category string leaves all three hidden.
     */
    private void showBroadcast(TNPInterestGroupInfo tnpInterestGroups, TextView... tvBroadcastCategorys) {
        for (TextView textView : tvBroadcastCategorys) {
            textView.setVisibility(View.GONE);
        }
        String broadcastCategory = tnpInterestGroups.getBroadcastSubCategory();
        if (TextUtils.isEmpty(broadcastCategory)) {
            return;
        }

        String[] categorys = broadcastCategory.split(",");

        // Caps the tags at three because only three views exist. For example, "a@X,b@Y,c@Z,d@W"
        // shows only X, Y and Z.
        int maxIndex = categorys.length <= 3 ? categorys.length : 3;


        for(int x = 0;x < maxIndex;x++){
            String category = categorys[x];
            if (category != null) {
                // Shows the text after the first "@". For "12@Music" the index is 2, and 3 < 7, so
                // "Music" is shown. Without "@" the index is -1, so "Music" shows whole. The
                // remainder must be at least two characters: "7@A" stays hidden, as does an empty
                // entry from ",,".
                if (category.indexOf("@") + 1 < category.length() - 1) {
                    tvBroadcastCategorys[x].setText(category.substring(category.indexOf("@") + 1));
                    tvBroadcastCategorys[x].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void refreshData(List<TNPInterestGroupInfo> TNPInterestGroupss) {
        this.mTNPInterestGroupss = TNPInterestGroupss;
        // Redraws visible rows from the new list. A null list makes the adapter report zero rows.
        notifyDataSetChanged();
    }

    public List<TNPInterestGroupInfo> getData(){
        return mTNPInterestGroupss;
    }

    public void clear() {
        imageLoader.clearMemoryCache();
        option = null;
        mInflater = null;
        mTNPInterestGroupss = null;
    }
}
