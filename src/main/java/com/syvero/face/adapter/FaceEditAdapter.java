/*
 * Fills the list of the user's own emoji packs in edit mode. Each row shows the pack icon, loaded
 * through ImageModuleRouter with a default drawable, and the pack name. The row's hint text view
 * acts as the delete control and reports the row's pack to the listener set through setListener;
 * with no listener set, a tap does nothing.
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
 * 类描述：「我的表情」编辑状态下的适配器
 */
public class FaceEditAdapter extends InviteBaseAdapter<EmojiGroup> {

    /**
     * Read when a delete tap happens, not when the row is bound.
     */
    private MyEditFaceItemListener listener;

    public FaceEditAdapter(Context context, List<EmojiGroup> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is handed in; a recycled row is refilled below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.my_edit_face_list_item, null);
        }
        ImageView ivImage = ViewHolder.get(convertView, R.id.iv_my_face_image);
        TextView tvName = ViewHolder.get(convertView, R.id.my_face_name);
        //删除按钮
        TextView rlMyFaceDown = ViewHolder.get(convertView, R.id.tv_edit_face_hint);
        // Replaced on every getView call, so a recycled row reports the position it shows now.
        rlMyFaceDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(getItem(position));
                }
            }
        });
        EmojiGroup emojiBean = dataList.get(position);
        // The same default drawable is passed for both the loading image and the failure image.
        ImageModuleRouter.getInstance().displayImageWithOptions(ivImage,emojiBean.getPackIconUrl(),
                R.drawable.face_default_hint,R.drawable.face_default_hint,
                true,true);
        tvName.setText(emojiBean.getPackName());
        return convertView;
    }

    //处理点击事件的监听器
    public interface MyEditFaceItemListener {
        /**
         * Receives the pack whose delete control was tapped.
         */
        void onClick(EmojiGroup faceBagBean);
    }

    //添加监听事件
    public void setListener(MyEditFaceItemListener listener) {
        this.listener = listener;
    }
}
