/*
 * Shows a user's app entries in a RecyclerView and adds an edit mode in which entries can be
 * dragged to reorder or removed through a badge. Data enters through setData, add and delete. The
 * drag callbacks onItemMove and onItemDismiss change that same list in place, so getData returns
 * the current order after dragging. setEdit only flips a flag and does not notify, so badges and
 * backgrounds change at the next bind. In edit mode a long press starts a drag through the drag
 * listener and badge clicks go to the delete listener; outside it, plain clicks go to the item
 * listener.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.drager.ItemTouchHelperAdapter;
import com.syvero.toonlib.business.homepageround.listener.drager.ItemTouchHelperViewHolder;
import com.syvero.toonlib.business.homepageround.listener.drager.OnStartDragListener;

import java.util.ArrayList;

public class MyAppsAdapter extends RecyclerView.Adapter<MyAppsAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Backing list, stored as given and not copied. It stays null until setData is called; while
     * it is null, add and delete return early and getItemCount reports 0.
     */
    private ArrayList<FirstPageInfo> data;

    private Context context;

    /**
     * Image options shared by every row: cache in memory and on disk, and honour the EXIF
     * orientation of the image.
     */
    private ToonDisplayImageConfig mOptions;

    /**
     * Edit-mode flag. It is read at bind time for the row look, and again inside the click
     * callbacks at the moment they fire.
     */
    private boolean isEdit;

    private AdapterView.OnItemClickListener delClickListener;

    private AdapterView.OnItemClickListener itemClickListener;

    private View.OnLongClickListener longClickListener;

    private OnStartDragListener mDragStartListener;

    public MyAppsAdapter(Context context) {
        this.context = context;
        mOptions = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void setData(ArrayList<FirstPageInfo> data) {
        // A null argument becomes an empty list, so later add and delete calls have a list to work
        // on. The caller's own list is stored, so the caller's later changes to it appear at the
        // next refresh.
        this.data = data == null ? new ArrayList<FirstPageInfo>() : data;
        this.notifyDataSetChanged();
    }

    public void add(FirstPageInfo info) {
        if (data == null || info == null) return;
        data.add(info);
        this.notifyDataSetChanged();
    }

    public void delete(int position) {
        // Bounds guard against the current size. For example, with 3 items, position 3 or -1
        // returns without a change.
        if (data == null || position < 0 || position >= getItemCount()) return;
        data.remove(position);
        this.notifyDataSetChanged();
    }


    public void setDragListener(OnStartDragListener listener) {
        this.mDragStartListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setDelClickListener(AdapterView.OnItemClickListener clickListener) {
        this.delClickListener = clickListener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.adapter_mangerapp_header_item_type, parent, false);

        ItemViewHolder holder = new ItemViewHolder(v);

        return holder;
    }


    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final FirstPageInfo fpi = data.get(position);
        if (fpi != null) {
            // An empty title skips setText, so a recycled holder keeps the text of the row it
            // showed before.
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                holder.title.setText(fpi.getAppTitle());
            }
            // A missing icon is passed to the loader as an empty string rather than null.
            ToonImageLoader.getInstance().displayImage(!TextUtils.isEmpty(fpi.getAppIcon()) ? fpi.getAppIcon() : "", holder.icon, mOptions);

        }
        // Both branches set the badge and the background explicitly, because holders are recycled
        // across modes. Background resource 0 clears the drawable.
        if(isEdit){
            holder.opera.setImageResource(R.drawable.subtract_app);
            holder.opera.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundResource(R.drawable.app_bg);
        }else{
            holder.opera.setVisibility(View.GONE);
            holder.layout.setBackgroundResource(0);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Every long press is forwarded first. Returning false leaves the event
                // unconsumed.
                longClickListener.onLongClick(v);
                if(isEdit){
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEdit && itemClickListener != null) {
                    // Passes the position captured at bind time, with no AdapterView and an id of
                    // -1.
                    itemClickListener.onItemClick(null, v, position, -1);
                }
            }
        });
        holder.opera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(delClickListener != null && isEdit) {
                    // getAdapterPosition is read at click time, so it reflects drags and removals
                    // made since this row was bound.
                    delClickListener.onItemClick(null, v, holder.getAdapterPosition(), -1);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Remove, then insert at toPosition. For example, moving 0 to 2 in [A,B,C] gives [B,C] and
        // then [B,C,A]. notifyItemMoved animates the move without rebinding the rows, and
        // returning true accepts the move.
        FirstPageInfo fix = data.get(fromPosition);
        data.remove(fromPosition);
        data.add(toPosition, fix);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // A swipe-dismiss removes the item from the same shared list and animates only that row.
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Holds the row views. The drag callbacks onItemSelected and onItemClear are empty, so a row
     * does not change look while it is dragged.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public final RelativeLayout layout;
        public final TextView title;

        public final ImageView icon;
        public final ImageView opera;

        public ItemViewHolder(View itemView) {
            super(itemView);

            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            title = (TextView) itemView.findViewById(R.id.appName);
            icon = (ImageView) itemView.findViewById(R.id.appicon);
            opera = (ImageView) itemView.findViewById(R.id.appstatus);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }


    /**
     * 设置编辑状态
     *
     * @param edit
     */
    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }

    public ArrayList<FirstPageInfo> getData() {
        return data;
    }
}
