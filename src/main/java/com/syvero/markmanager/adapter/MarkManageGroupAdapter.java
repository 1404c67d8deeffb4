/*
 * Binds friend tags into a list where each row reads as name(count). Only the first row shows the
 * top line. The last row swaps the short bottom line for a long one, so the list ends with a
 * full-width rule. setData simply forwards to the base class's replaceList.
 */
package com.syvero.markmanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.markmanager.R;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.router.provider.contact.TNPFriendTag;

import java.util.List;

public class MarkManageGroupAdapter extends BaseRecyclerAdapter<TNPFriendTag> {

    public MarkManageGroupAdapter(Context context) {
        super(context);
    }

    public MarkManageGroupAdapter(Context context, List<TNPFriendTag> data) {
        super(context, data);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_mark_mananger_group;
    }


    @Override
    public int getItemCount() {
        // Delegates unchanged; the last-row check below relies on this count.
        return super.getItemCount();
    }

    public void setData(List<TNPFriendTag> list) {
        super.replaceList(list);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        View aboveLine = holder.get(R.id.v_contact_above_line);
        TextView nameView = holder.get(R.id.tv_contact_tag_name);
        View belowShortLine = holder.get(R.id.v_contact_below_short_line);
        View belowLongLine = holder.get(R.id.v_contact_below_long_line);

        TNPFriendTag tagItem = getItem(position);
        if (tagItem != null) {
            // Builds labels such as Family(3) from the tag name and its count field.
            nameView.setText(tagItem.getTagName() + "(" + tagItem.count + ")");
            if (position == 0) {
                // Only position 0 draws the top line, which keeps adjacent rows from doubling it.
                aboveLine.setVisibility(View.VISIBLE);
            } else {
                aboveLine.setVisibility(View.GONE);
            }
            // Every other row gets the short bottom line, while the final row gets the long one.
            if (position == getItemCount() - 1) {
                belowLongLine.setVisibility(View.VISIBLE);
                belowShortLine.setVisibility(View.GONE);
            } else {
                belowLongLine.setVisibility(View.GONE);
                belowShortLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
