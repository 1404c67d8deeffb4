/*
 * Binds a list of DesktopResBean skins to SkinItemView cells, each showing a thumbnail, a title
 * and a status icon that marks the current skin or shows a spinning download indicator. A tap on a
 * thumbnail switches that cell to the loading state when the skin is idle and not current, and
 * flags the bean as loading. It then reports the position through the OnClick callback given at
 * construction. The adapter keeps the caller's list rather than a copy, so changes to the beans
 * reach the cells on the next getView pass.
 */
package com.syvero.user.skin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.user.common.router.ToonImageRouter;
import com.syvero.user.common.tnp.DesktopResBean;
import com.syvero.user.skin.config.DesktopConstants;
import com.syvero.user.skin.view.SkinItemView;

import java.util.List;

import syvero.com.user.R;

public class SkinAdapter extends BaseAdapter implements ListAdapter {

    private Context mContext;
    private List<DesktopResBean> mBeanList;
    /**
     * Must be non-null: the click handler calls it on every tap without a check.
     */
    private OnClick mListener;

    /**
     * Callback that receives the adapter position of a tapped thumbnail.
     */
    public interface OnClick{
        void onClickListener(int position);
    }


    public SkinAdapter(Context context, List<DesktopResBean> beanList,OnClick listener){
        mContext = context;
        mBeanList = beanList;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return mBeanList != null ? mBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a null list getCount is zero, so normal binding never reaches the fallback bean.
        return mBeanList != null ? mBeanList.get(position) : new DesktopResBean();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SkinItemView view = null;
        // Only a SkinItemView is recycled; any other convertView is ignored and a new cell is
        // built.
        if (convertView instanceof SkinItemView){
            view = (SkinItemView) convertView;
        }
        if (view == null){
            view = new SkinItemView(mContext);
        }
        final ImageView ivSkinImage = ViewHolder.get(view, R.id.iv_skin_image);
        final TextView tvSkinName = ViewHolder.get(view, R.id.tv_skin_name);
        final ImageView ivStatus = ViewHolder.get(view,R.id.iv_status);

        // The thumbnail size is reset to 114 by 130 dp on every bind, using layout params for a
        // RelativeLayout parent.
        measureImageView(ivSkinImage);

        final DesktopResBean desktopResBean = (DesktopResBean) getItem(position);

        // The built-in default skin uses a bundled thumbnail; every other skin loads its thumbnail
        // URL through ToonImageRouter.
        if (DesktopConstants.DEFAULT_NAME.equals(desktopResBean.getName())){
            ivSkinImage.setImageResource(R.drawable.default_skin_thumbnail);
        }else {
            new ToonImageRouter().displayImageWithCache(ivSkinImage,desktopResBean.getThumbnailURL());
        }
        // Order of precedence: a current skin shows a check, a loading skin shows the spinning
        // download icon, and anything else hides the icon. A visible icon has its animation
        // cleared first because a recycled cell may still be spinning from another row.
        if (DesktopConstants.CURRENT_TRUE.equals(desktopResBean.getIsCurrent())){
            if (ivStatus.getVisibility() == View.VISIBLE){
                ivStatus.clearAnimation();
            }else {
                ivStatus.setVisibility(View.VISIBLE);
            }
            ivStatus.setImageResource(R.drawable.desktop_check);
        }else if (desktopResBean.isLoading()){
            if (ivStatus.getVisibility() == View.VISIBLE){
                ivStatus.clearAnimation();
            }else {
                ivStatus.setVisibility(View.VISIBLE);
            }
            ivStatus.setImageResource(R.drawable.desktop_downloading);
            // The animation restarts on each bind, so redraws during a download keep it spinning.
            ivStatus.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rotation_skin_loading));
        }else {
            if (ivStatus.getVisibility() == View.VISIBLE){
                ivStatus.clearAnimation();
                ivStatus.setVisibility(View.GONE);
            }
        }
        // Each bind installs a new listener that captures this row's bean and status view, so a
        // recycled cell never reports a stale row.
        ivSkinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon switches to loading at once only for an idle skin whose flag equals
                // CURRENT_FALSE; a null flag fails this test. Setting isLoading here makes a
                // second tap during the download skip this block, although the callback below
                // still fires.
                if (!desktopResBean.isLoading() && DesktopConstants.CURRENT_FALSE.equals(desktopResBean.getIsCurrent())){
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.desktop_downloading);
                    ivStatus.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rotation_skin_loading));
                    desktopResBean.setIsLoading(true);
                }

                mListener.onClickListener(position);
            }
        });
        tvSkinName.setText(desktopResBean.getTitle());

        return view;
    }

    public void clearCache(){

    }

    /**
     * Called on every bind; the size is given in dp and converted to pixels by ScreenUtil.dp2px.
     */
    private void measureImageView(ImageView ivSkinImage){

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(114),ScreenUtil.dp2px(130));
        ivSkinImage.setLayoutParams(layoutParams);
    }

    /**
     * Returns the same list object passed to the constructor.
     */
    public List<DesktopResBean> getDataList(){
        return mBeanList;
    }
}
