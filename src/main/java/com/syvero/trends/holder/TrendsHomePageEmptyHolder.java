/*
 * Shows a placeholder row in the trends home list. The constructor finds the image, the text and
 * the top-line views. bindHolder shows or hides the top line depending on the app type constant.
 * setStyle picks one of three sets of image, text and margins, and it uses only the views found in
 * the constructor, so it does not depend on binding. A style other than 0, 1 or 2 leaves the image
 * and text as they were, but the text's layout params are still set again.
 */
package com.syvero.trends.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.util.CustomizationUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.listener.OnTrendsItemClickListener;

public class TrendsHomePageEmptyHolder extends TrendsHomePageHolder {

    private ImageView mEmptyImageView;
    private TextView mEmptyTextView;
    protected View mUpLine;
    private Context mContext;

    public TrendsHomePageEmptyHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context,visitFeedId,listener);
        // The row is made visible on creation, whatever visibility the inflated layout declares.
        mView.setVisibility(View.VISIBLE);
        mUpLine = mView.findViewById(R.id.trends_home_page_empty_upline);
        mEmptyImageView = (ImageView) mView.findViewById(R.id.trend_home_page_workmate_icon);
        mEmptyTextView = (TextView) mView.findViewById(R.id.trend_home_page_workmate_des);
        mContext = context;
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean,position);
        if (mUpLine != null) {
            // The top line is hidden only when the app type constant equals 101 and shown for any
            // other value; a layout without the line view leaves mUpLine null and nothing changes.
            if (ToonMetaData.TOON_APP_TYPE == 101) {
                mUpLine.setVisibility(View.GONE);
            } else {
                mUpLine.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setStyle(int style) {
        // One pixel size serves every style: it is the top margin in all three, and the left and
        // right margins too in style 1.
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_40);
        // The cast requires the text view to sit inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmptyTextView.getLayoutParams();
        if(style == 0){
            // Style 0 sets the image through CustomizationUtils, passing a key string and the same
            // drawable that style 2 sets directly.
            CustomizationUtils.customizationBackground(mEmptyImageView, "m100", R.drawable.icon_trends_person_empty);
            mEmptyTextView.setText(mContext.getString(R.string.trends_home_empty_view));
            params.setMargins(0, margin, 0, 0);
        }else if(style == 1){
            mEmptyImageView.setBackgroundResource(R.drawable.trends_home_page_workmate_empty);
            mEmptyTextView.setText(mContext.getString(R.string.trends_home_empty_workmate_des));
            params.setMargins(margin, margin, margin, 0);
        }else if(style == 2){
            mEmptyImageView.setBackgroundResource(R.drawable.icon_trends_person_empty);
            mEmptyTextView.setText(mContext.getString(R.string.trends_topic_list_empty_view));
            params.setMargins(0, margin, 0, 0);
        }
        // The params object was changed in place; setting it again makes the view apply the new
        // margins.
        mEmptyTextView.setLayoutParams(params);
    }
}
