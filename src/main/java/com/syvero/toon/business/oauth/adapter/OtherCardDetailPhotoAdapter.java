/*
 * Shows each DetailPhotoBean's base64 photo in a row image. BmpUtils decodes the photo on every
 * bind, and a row whose photo is null keeps whatever bitmap its ImageView already held.
 */
package com.syvero.toon.business.oauth.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.syvero.toon.R;
import com.syvero.toon.business.oauth.bean.DetailPhotoBean;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.utils.BmpUtils;

import java.util.List;

/**
 *
 *         图片列表适配器
 */

public class OtherCardDetailPhotoAdapter extends BaseRecyclerAdapter<DetailPhotoBean> {

    private Context context;
    /**
     * Holds the list passed to the constructor; setData hands its new list only to the base
     * adapter, so this field keeps referring to the original list.
     */
    List<DetailPhotoBean> list;

    public OtherCardDetailPhotoAdapter(Context mContext, List<DetailPhotoBean> list) {
        super(mContext, list);
        this.context = mContext;
        this.list = list;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_other_card_photo;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        DetailPhotoBean item = getItem(position);
        ImageView photo = (ImageView) holder.get(R.id.iv_photo);
        if (item.getEcardDetailPhoto() != null ) {
            // The null check reads from getItem while the decode reads from the list field, so
            // both refer to the same item only while the list has not been replaced.
            photo.setImageBitmap(BmpUtils.base64ToBitmap(list.get(position).getEcardDetailPhoto()));
        }
    }

    public void setData(List<DetailPhotoBean> list){
        super.replaceList(list);
    }

}
