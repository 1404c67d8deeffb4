/*
 * Shows a row with the item's address and its browse count, or hides the whole row when there is
 * nothing to show. onBindViewHolder caches the four views in fields, scales their sizes once per
 * container, then sets visibility from the bean. The address part appears only for a non-empty
 * address, and the count only for a positive number. Tapping the address text opens the map module
 * at the bean's latitude and longitude.
 */
package com.syvero.content.detail.binder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentDetailLocationAndBrowseItemBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.MapModuleRouter;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;

public class ContentDetailLocationAndBrowseBinder extends AContentDetailBinder {

    /**
     * Null when the constructor gets a bean of another type; the row is then hidden on bind.
     */
    private ContentDetailLocationAndBrowseItemBean mContentDetailLocationAndBrowseItemBean;
    private LinearLayout mLocationAndBrowseRlt;
    private TextView mLocationText;
    private ImageView mLocationIcon;
    private TextView mBrowseNumber;

    public ContentDetailLocationAndBrowseBinder(IContentDetailItemBean bean) {
        super(bean);
        if (bean instanceof ContentDetailLocationAndBrowseItemBean) {
            mContentDetailLocationAndBrowseItemBean = (ContentDetailLocationAndBrowseItemBean) bean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if(viewHolder != null){
            mLocationAndBrowseRlt = (LinearLayout) viewHolder.findViewById(R.id.content_new_detail_location_rlt);
            mLocationText = (TextView) viewHolder.findViewById(R.id.content_new_detail_location_txt);
            mLocationIcon = (ImageView) viewHolder.findViewById(R.id.content_new_detail_location);
            mBrowseNumber = (TextView) viewHolder.findViewById(R.id.content_new_detail_browse_txt);
            // The tag sits on the container rather than on each view, so all three views are
            // scaled together once. Scaling starts from the current text size, so repeating it on
            // a recycled row would compound.
            if(mLocationAndBrowseRlt != null && mLocationAndBrowseRlt.getTag(R.id.font_size_tag) == null){
                setFontSize(mLocationIcon, mLocationText, mBrowseNumber);
                mLocationAndBrowseRlt.setTag(R.id.font_size_tag, 1);
            }
            if(mContentDetailLocationAndBrowseItemBean == null){
                mLocationAndBrowseRlt.setVisibility(View.GONE);
            }else{
                Integer browseNumber = mContentDetailLocationAndBrowseItemBean.getBrowseNumber();
                String location = mContentDetailLocationAndBrowseItemBean.getAddress();
                boolean isHasBrowse = false;
                boolean isHasLocation = false;
                // A null or zero count hides the count; for example, 25 becomes "25" followed by
                // the content_detail_browse_txt string.
                if(browseNumber != null && browseNumber > 0){
                    isHasBrowse = true;
                }
                if(!TextUtils.isEmpty(location)){
                    isHasLocation = true;
                }
                if(!isHasBrowse && !isHasLocation){
                    mLocationAndBrowseRlt.setVisibility(View.GONE);
                }else{
                    mLocationAndBrowseRlt.setVisibility(View.VISIBLE);
                    // The address is set even when empty, which clears text left from an earlier
                    // bind; the icon follows the text's visibility.
                    mLocationText.setText(location);
                    mLocationText.setVisibility(isHasLocation ? View.VISIBLE : View.GONE);
                    mLocationIcon.setVisibility(isHasLocation ? View.VISIBLE : View.GONE);
                    if(isHasBrowse){
                        String browseNumberTxt = browseNumber.toString() +
                                AppContextUtils.getAppContext().getResources().getString(R.string.content_detail_browse_txt);
                        mBrowseNumber.setText(browseNumberTxt);
                    }
                    mBrowseNumber.setVisibility(isHasBrowse ? View.VISIBLE : View.GONE);

                    // Attached only when the row is visible; the coordinates are read from the
                    // bean at tap time.
                    mLocationText.setOnClickListener(new OnClickListenerThrottle() {
                        @Override
                        public void onClickBack(View v) {
                            MapModuleRouter mapModuleRouter = new MapModuleRouter();
                            mapModuleRouter.location(AppContextUtils.getCurrentActivity(),mContentDetailLocationAndBrowseItemBean.getLatitude(), mContentDetailLocationAndBrowseItemBean.getLongitude());
                        }
                    });
                }
            }
        }

    }

    /**
     * The icon's top margin comes from FontConvertUtil with dimen_2 as fallback and needs
     * RelativeLayout.LayoutParams for the cast. Both text sizes are read in pixels, converted, and
     * set back in dp.
     */
    private void setFontSize(ImageView mLocationIcon, TextView locationText, TextView browseText) {

        if(mLocationIcon != null){
            int defaultValue = (int) ResourcesUtils.getDimen(R.dimen.dimen_2);
            RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams) mLocationIcon.getLayoutParams();
            iconParam.topMargin = ScreenUtil.px2dp(FontConvertUtil.getRealIntValue("DX2",defaultValue));
            mLocationIcon.setLayoutParams(iconParam);
        }
        if(locationText != null){
            float nameSize = FontConvertUtil.getRealFloatValue("DX2",locationText.getTextSize());
            locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(nameSize));
        }
        if(browseText != null){
            float contentSize = FontConvertUtil.getRealFloatValue("DX2",browseText.getTextSize());
            browseText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(contentSize));
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_location;
    }
}
