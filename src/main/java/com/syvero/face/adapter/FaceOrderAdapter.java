/*
 * Fills the sorting screen for the user's own emoji packs, one row per pack, showing its icon and
 * name. It sets no listeners and only displays data. Rows are bound from the same pack fields,
 * with the same default drawable, as the edit list, but use their own layout.
 */
package com.syvero.face.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.R;
import com.syvero.face.router.ImageModuleRouter;
import com.syvero.toon.adapter.InviteBaseAdapter;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

/**
 * 「我的表情」排序界面适配器
 */
public class FaceOrderAdapter extends InviteBaseAdapter<EmojiGroup> {
    public FaceOrderAdapter(Context context, List<EmojiGroup> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is handed in. A recycled row has both views
        // overwritten below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.my_order_face_list_item, null);
        }
        ImageView ivImage = ViewHolder.get(convertView, R.id.iv_my_face_image);
        TextView tvName = ViewHolder.get(convertView, R.id.my_face_name);
        // Read straight from dataList, so position must lie within its size.
        EmojiGroup emojiBean = dataList.get(position);
        ImageModuleRouter.getInstance().displayImageWithOptions(ivImage,emojiBean.getPackIconUrl(),
                R.drawable.face_default_hint,R.drawable.face_default_hint,
                true,true);
        tvName.setText(emojiBean.getPackName());
        return convertView;
    }
}
