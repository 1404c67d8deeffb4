/*
 * Supplies the cells of one emoji page to a grid: one image cell per emoji, followed by a final
 * delete cell. Each tap is reported through OnEmojiClickListener, as clickEmoji with that emoji or
 * as clickDel.
 */
package com.syvero.content.widget.emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.content.R;
import com.syvero.content.widget.emoji.bean.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class EmojiconAdapter extends BaseAdapter {

    private List<Emojicon> emojicons = new ArrayList<Emojicon>();
    private Context context;
    private OnEmojiClickListener onEmojiClickListener;

    public EmojiconAdapter(Context c, List<Emojicon> data) {
        this.emojicons = data;
        this.context = c;
    }

    @Override
    public int getCount() {
        // The extra cell is the delete button. For example, 23 emojis give 24 cells, with the
        // delete cell at index 23; a null list gives no cells at all.
        return emojicons == null ? 0 : emojicons.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return emojicons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.emojicon_item, viewGroup, false);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The icon is looked up again on every bind, so the holder only carries the tag and does
        // not save the lookup.
        holder.icon = (ImageView) view.findViewById(R.id.emojicon_icon);

        // the last cell is the delete button
        if (i == getCount() - 1) {
            holder.icon.setImageResource(R.drawable.icon_del);
            // Click listeners are set on every bind because a recycled view may have shown a
            // different cell. The listener field is read at tap time, so taps do nothing when no
            // listener is set.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(onEmojiClickListener != null)
                        onEmojiClickListener.clickDel();

                }
            });
        } else {
            // The emoji is captured on each bind, so a tap reports the emoji this cell currently
            // shows.
            final Emojicon emoji = emojicons.get(i);
            holder.icon.setImageResource(emoji.getEmojiResId());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onEmojiClickListener != null)
                        onEmojiClickListener.clickEmoji(emoji);
                }
            });
        }

        return view;
    }

    static class ViewHolder {
        ImageView icon;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    public interface OnEmojiClickListener {
        void clickEmoji(Emojicon emojicon);
        void clickDel();
    }

}
