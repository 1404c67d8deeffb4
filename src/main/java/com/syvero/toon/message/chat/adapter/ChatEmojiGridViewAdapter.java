/*
 * Fills an emoji panel grid from a list of EmojiItem beans, picking one of four row layouts from
 * the item's tag pack id string. Items with id "0" show a local drawable resource. Items with "-2"
 * have their description mapped to a drawable by MessageModel. Items with "-1" show a recommended
 * pack with a download button, and any other id shows an image with its description under it.
 * Images for "-1" and other rows go through getEmoji, which picks a static or animated loader.
 * Clicks on a download button reach the listener given at construction as the clicked
 * TextProgressBar, whose tag holds the item.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.message.chat.ipanel.EmojiGridView;
import com.syvero.toon.message.chat.view.TextProgressBar;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.moudle.bean.EmojiItem;
import com.solvotec.im.R;

import java.util.List;

public class ChatEmojiGridViewAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Held by reference as passed in; a null or empty list gives an empty grid.
     */
    private List<EmojiItem> mBeans;
    /**
     * Receives download clicks from recommended-pack rows through onClick.
     */
    private EmojiGridView.OnEmojiListener mEmojiListener;

    public ChatEmojiGridViewAdapter(Context mContext, List<EmojiItem> mBeans, EmojiGridView.OnEmojiListener listener) {
        this.mBeans = mBeans;
        this.mContext = mContext;
        this.mEmojiListener = listener;
    }

    @Override
    public int getCount() {
        return mBeans == null || mBeans.isEmpty() ? 0 : mBeans.size();
    }

    @Override
    public EmojiItem getItem(int position) {
        // With a non-empty list the position must be in range, because List.get throws otherwise.
        return mBeans == null || mBeans.isEmpty() ? null : mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the tag pack id to a view type: "0" gives 0, "-1" gives -1, "-2" gives -2, and any
        // other id or a null item gives 1. For example, an item whose pack id is "37" is drawn as
        // type 1.
        int type;
        if (getItem(position) != null && TextUtils.equals("0", getItem(position).getTagPackId())) {
            type = 0;
        }else if (getItem(position) != null && TextUtils.equals("-1", getItem(position).getTagPackId())) {//推荐表情
            type = -1;
        }else if (getItem(position) != null && TextUtils.equals("-2", getItem(position).getTagPackId())) {
            type = -2;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each branch reuses convertView as given, inflates its own layout only when it is null,
        // and finds its children by id through ViewHolder.get.
        EmojiItem bean = getItem(position);
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_message_emoji, null);
            }

            ImageView faceIv = ViewHolder.get(convertView, R.id.panel_view);
            faceIv.setImageResource(bean.getEmojiResId());
        } else if (getItemViewType(position) == -1){
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_message_recommend_emoji, null);
            }

            TextProgressBar tv_package_download = ViewHolder.get(convertView, R.id.tv_package_download);
            // The item is stored as the button's tag, so the listener can tell which pack was
            // clicked from the view alone.
            tv_package_download.setTag(bean);
            tv_package_download.setText(mContext.getString(R.string.recommend_emoji_download));
            // The adapter itself handles the click and forwards it to mEmojiListener.
            tv_package_download.setOnClickListener(this);
            TextView tv_package_name = ViewHolder.get(convertView, R.id.tv_package_name);
            tv_package_name.setText(bean.getEmojiDesc());
            ImageView panel_view = ViewHolder.get(convertView, R.id.panel_view);
            getEmoji(panel_view, bean);
        } else if (getItemViewType(position) == -2){
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_message_emoji, null);
            }
            ImageView panel_view = ViewHolder.get(convertView, R.id.panel_view);
            // For -2 items the description is the key MessageModel uses to look up the drawable
            // id.
            panel_view.setImageResource(MessageModel.getInstance().getEmojiRes(bean.getEmojiDesc()));
        }else {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_message_panel_gif, null);
            }
            TextView panelText = ViewHolder.get(convertView, R.id.panel_text);
            panelText.setText(bean.getEmojiDesc());
            ImageView panel_view = ViewHolder.get(convertView, R.id.panel_view);
            getEmoji(panel_view, bean);
        }
        return convertView;
    }

    /**
     * An icon name containing ".png" goes to showPicImage with the icon name and URL. Anything
     * else, including an empty icon, goes to showGifImage with the gif name and URL, and both
     * calls are keyed by the pack id. For example, icon "smile.png" loads a static picture, while
     * an empty icon loads the gif. A null view or item does nothing.
     */
    private void getEmoji(ImageView panel_view, EmojiItem emoji){
        if (panel_view != null && emoji != null) {
            if (!TextUtils.isEmpty(emoji.getEmojiIcon()) && emoji.getEmojiIcon().contains(".png")) {
                MessageModel.getInstance().showPicImage(panel_view, emoji.getEmojiPackId(), emoji.getEmojiIcon(), emoji.getEmojiIconUrl());
            } else {
                MessageModel.getInstance().showGifImage(panel_view, emoji.getEmojiPackId(), emoji.getEmojiGif(), emoji.getEmojiGifUrl());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only TextProgressBar clicks are forwarded, and in this adapter those are the download
        // buttons of -1 rows.
        if(v != null && v instanceof TextProgressBar){
            mEmojiListener.onDownloadFacePackage((TextProgressBar) v);
        }
    }
}
