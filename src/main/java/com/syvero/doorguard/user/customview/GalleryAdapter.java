/*
 * Adapter giving a view one row per key, each with the key's title and a lock picture. getView
 * reuses convertView, reads the item and picks the picture from the item's lockState only while
 * isOpening() is true, so a change to an item's state shows only when the row is drawn again.
 */
package com.syvero.doorguard.user.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;

import java.util.List;

/**
 * The doors found nearby, one lock picture per door; the picture follows the door's unlock state.
 */
public class GalleryAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference, not copied: changes the caller makes to this list show on the next
     * redraw, and a null list gives an empty adapter.
     */
    private final List<TNPDoorGuardKeyListOutput> mData;

    public GalleryAdapter(Context context, List<TNPDoorGuardKeyListOutput> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no such guard and is reached only for positions
        // below this count.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public TNPDoorGuardKeyListOutput getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows move in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no reused row; otherwise the old row is kept, which is why
        // every path below sets both the text and the picture.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dg_gallery_lock, parent, false);
        }
        ImageView ivLock = (ImageView) convertView.findViewById(R.id.iv_gallery_lock);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_gallery_lock_name);
        TNPDoorGuardKeyListOutput item = getItem(position);
        tvName.setText(item.getBizTitle());
        // While no unlock is under way, the stored state is ignored and the normal picture is
        // forced; for example opening false with lockState LOCK_OPEN_FAIL still shows the normal
        // lock.
        int state = item.isOpening() ? item.getLockState() : LockView.LOCK_NORMAL;
        switch (state) {
            case LockView.LOCK_OPEN:
                ivLock.setImageResource(R.drawable.dg_gallery_lock_opening);
                break;
            case LockView.LOCK_OPEN_SUCCESS:
                ivLock.setImageResource(R.drawable.dg_gallery_lock_success);
                break;
            // Failure and time-out share one picture.
            case LockView.LOCK_OPEN_FAIL:
            case LockView.LOCK_OPEN_TIME_OUT:
                ivLock.setImageResource(R.drawable.dg_gallery_lock_fail);
                break;
            // Any other value, including LOCK_NORMAL, shows the normal lock.
            default:
                ivLock.setImageResource(R.drawable.dg_gallery_lock_normal);
                break;
        }
        return convertView;
    }
}
