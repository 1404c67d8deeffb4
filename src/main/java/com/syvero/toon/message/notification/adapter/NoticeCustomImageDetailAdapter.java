/*
 * Shows one image per custom notice field in a recycler list. Each row loads the field's icon URL
 * into its image view. Every row uses the same layout, and all image loads share one display
 * configuration built once per adapter.
 */
package com.syvero.toon.message.notification.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.solvotec.im.R;
import com.solvotec.im.process.notice.NoticeCustomFieldBean;

public class NoticeCustomImageDetailAdapter extends BaseRecyclerAdapter<NoticeCustomFieldBean> {

    /**
     * These load options replace a failed load with a solid ColorDrawable. Images are scaled
     * exactly to the view and decoded as RGB_565, which uses two bytes per pixel and no alpha.
     * EXIF orientation is applied, and results are cached in memory and on disk.
     */
    private ToonDisplayImageConfig mDefaultOption = new ToonDisplayImageConfig.Builder()
            .showImageOnFail(new ColorDrawable(0xFFF2F2F4))
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    public NoticeCustomImageDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.notice_custom_defined_contentdetail_img;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NoticeCustomFieldBean bean = getItem(position);
        ImageView imageView = (ImageView) holder.get(R.id.iv_notice_custom_defined_contentdetail_img);
        ToonImageLoader.getInstance().displayImage(bean.getIconUrl(), imageView, mDefaultOption);
    }
}
