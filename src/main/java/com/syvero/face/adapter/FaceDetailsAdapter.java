/*
 * Binds each emoji of a pack into a grid cell: the cell's picture is loaded through EmojiUtils
 * with either the static or the animated loader, and a highlight background shows only while the
 * cell is pressed. Each touch on a cell first goes, with the cell's position, to the optional
 * listener set through setDetailTouchListener, and then drives the highlight. The listener field
 * is read when the touch happens, so a listener set after binding still receives touches on cells
 * already shown.
 */
package com.syvero.face.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.db.dao.entity.EmojiDetail;
import com.syvero.face.R;
import com.syvero.face.util.EmojiUtils;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.solvotec.gif.GifImageView;

import java.util.List;

/**
 * 类描述：表情详情适配器
 */
public class FaceDetailsAdapter extends BaseRecyclerAdapter<EmojiDetail>{

    //表情详情监听事件
    private FaceDetailTouchListener listener;

    public FaceDetailsAdapter(Context context, List<EmojiDetail> dataList) {
        super(context, dataList);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.face_detail_grid_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final EmojiDetail emojiDetail = getItem(position);
        RelativeLayout face_detail_bg = holder.get(R.id.face_detail_bg);
        final GifImageView faceImage = holder.get(R.id.face_grid_item_image);
        final ImageView faceImageBackGround = holder.get(R.id.face_grid_item_image_bg);
        // Hidden again on every bind, because the holder may be reused from a cell whose highlight
        // was left visible.
        faceImageBackGround.setVisibility(View.GONE);
        String url;
        // The static icon URL wins, and the gif URL is used only when the icon URL is null or
        // empty. This one URL is passed to whichever loader runs below.
        if(!TextUtils.isEmpty(emojiDetail.getEmojiIconUrl())){
            url = emojiDetail.getEmojiIconUrl();
        }else{
            url = emojiDetail.getEmojiGifUrl();
        }
        // A cell is drawn as a static picture only when the icon file name is non-empty and
        // contains ".png". For example, an icon of "smile.png" takes the picture loader, while an
        // empty icon or "smile.jpg" takes the gif loader with the gif file name.
        if(!TextUtils.isEmpty(emojiDetail.getEmojiIcon()) && emojiDetail.getEmojiIcon().contains(".png")){
            EmojiUtils.getInstance().getPicImage(faceImage,emojiDetail.getPackId(),
                    emojiDetail.getEmojiIcon(),url, null);
        }else {
            EmojiUtils.getInstance().getGifImage(faceImage, emojiDetail.getPackId(),
                    emojiDetail.getEmojiGif(), url, null);
        }
        // 按下时显示表情选中背景，抬起或取消时隐藏
        face_detail_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(listener != null){
                    // Forwarded before the highlight changes, for every action, including moves.
                    listener.onTouch(view, motionEvent, position);
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:   //点击
                        faceImageBackGround.setVisibility(View.VISIBLE);
                        faceImageBackGround.setSelected(true);
                        break;
                    case MotionEvent.ACTION_UP:     //抬起
                        faceImageBackGround.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_CANCEL:     //取消点击
                        faceImageBackGround.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        faceImageBackGround.setVisibility(View.GONE);
                        break;
                }
                // Returning true claims the gesture, so its later events reach this handler and
                // the cell's own click handling is skipped.
                return true;
            }
        });

    }
    /**
     * Receives every raw touch event on a cell, together with that cell's adapter position.
     */
    public interface FaceDetailTouchListener {
         void onTouch(View v, MotionEvent event, int position);
    }

    public void setDetailTouchListener(FaceDetailTouchListener listener){
        this.listener = listener;
    }
}
