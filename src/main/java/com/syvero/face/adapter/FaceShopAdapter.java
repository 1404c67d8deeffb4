/*
 * Fills the emoji shop list, one row per shop entry, showing its picture (loaded with a default
 * drawable) and its name. getItem is overridden to return null when the list is null or empty,
 * instead of indexing into it.
 */
package com.syvero.face.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.face.R;
import com.syvero.face.bean.TNPFaceShopOutputForm;
import com.syvero.face.router.ImageModuleRouter;
import com.syvero.toon.adapter.InviteBaseAdapter;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

//表情商店的适配器
public class FaceShopAdapter extends InviteBaseAdapter<TNPFaceShopOutputForm> {

    @Override
    public TNPFaceShopOutputForm getItem(int position) {
        // For example, with an empty list getItem(0) returns null. With a non-empty list, an
        // out-of-range position still reaches List.get and throws.
        return dataList != null && !dataList.isEmpty() ? dataList.get(position) : null;
    }

    public FaceShopAdapter(Context context, List<TNPFaceShopOutputForm> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is handed in.
            convertView = View.inflate(context, R.layout.face_shop_common_item, null);
        }
        ImageView faceImage = ViewHolder.get(convertView, R.id.face_image);
        TextView faceName = ViewHolder.get(convertView, R.id.face_name);
        // Indexes dataList directly rather than going through getItem, so the position must be
        // valid here.
        TNPFaceShopOutputForm bean = dataList.get(position);
        ImageModuleRouter.getInstance().displayImageWithOptions(faceImage,bean.getPicUrl(),
                R.drawable.face_default_hint,R.drawable.face_default_hint,
                true,true);
        faceName.setText(bean.getName());
        return convertView;
    }
}
