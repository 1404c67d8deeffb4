/*
 * Shows notices as a timeline list with one fixed header row, so adapter position p binds notice
 * p-1. ItemHolder.bind sets each notice's marker, divider, optional year label and summary, and
 * keeps the notice and its index for onClick. Clicking a notice opens its detail through
 * VersionTransitionUtils. If the clicked notice was the active one, activeIndex becomes -1 one
 * second later and the whole list rebinds, turning its marker from red to yellow. setActiveIndex
 * does not notify, so a new value shows at the next bind.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;

import java.util.Calendar;
import java.util.List;

public class NoticeItemsAdapter extends RecyclerView.Adapter {

    /**
     * View types: position 0 uses the header layout and every other position uses the notice
     * layout.
     */
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_ITEM = 1;

    private List<NoticeItem> items;
    private Calendar calendar;
    private Context mContext;
    /**
     * Index into items, not an adapter position, of the notice drawn with the red marker. It
     * defaults to 0, so the first notice is red until setActiveIndex sets another value.
     */
    private int activeIndex;

    public NoticeItemsAdapter(Context mContext, List<NoticeItem> items) {
        this.items = items;
        this.mContext = mContext;
        calendar = Calendar.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            // your own header layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_notice_list, parent, false);
            holder = new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_list, parent, false);
            holder = new ItemHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions thrown while binding, such as from a null list, are printed and the row is
        // left unchanged.
        try {
            // Header rows bind nothing. Item rows shift back by one: adapter position 3 binds
            // items[2] with index 2.
            if (holder instanceof ItemHolder) {
                ((ItemHolder) holder).bind(items.get(position - 1), position - 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvYear;
        TextView tvDay;
        TextView tvMonth;
        ImageView imgPoint;
        TextView tvTitle;
        TextView tvSummary;
        TextView tvTime;
        View layoutTitle;
        View divider;

        /**
         * Index and notice saved at bind time for use by onClick.
         */
        int position;
        NoticeItem item;

        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvYear = (TextView) itemView.findViewById(R.id.tv_notice_item_year);
            tvDay = (TextView) itemView.findViewById(R.id.tv_notice_item_day);
            tvMonth = (TextView) itemView.findViewById(R.id.tv_notice_item_month);
            imgPoint = (ImageView) itemView.findViewById(R.id.image_notice_point);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_notice_item_title);
            tvSummary = (TextView) itemView.findViewById(R.id.tv_notice_item_summary);
            tvTime = (TextView) itemView.findViewById(R.id.tv_notice_item_time);
            layoutTitle = itemView.findViewById(R.id.layout_notice_item_title);
            divider = itemView.findViewById(R.id.divider_notice_item);

        }

        public void bind(NoticeItem item, int position) {
            this.position = position;
            this.item = item;
            if (position == activeIndex)
                imgPoint.setImageResource(R.drawable.ic_notice_point_red);
            else
                imgPoint.setImageResource(R.drawable.ic_notice_point_yellow);
            // The divider is hidden under the last notice, and also under any notice whose next
            // notice shows a year label. For example, with 5 notices, index 4 hides it, and index
            // 2 hides it when items[3].isShowYear() is true.
            if (position == items.size() - 1) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
                if (position + 1 <= items.size() - 1) {
                    NoticeItem itemN = items.get(position + 1);
                    if (itemN.isShowYear())
                        divider.setVisibility(View.INVISIBLE);
                    else divider.setVisibility(View.VISIBLE);
                }
            }
            if (item.isShowYear()) {
                tvYear.setVisibility(View.VISIBLE);
                // The year label text comes from the fmt_year format string resource.
                tvYear.setText(String.format(tvYear.getContext().getString(R.string.fmt_year), item.getYear()));
            } else {
                tvYear.setVisibility(View.GONE);
            }

            tvDay.setText(item.getDay());
            tvMonth.setText(item.getMonth());
            tvTime.setText(item.getTime());
            tvTitle.setText(item.getTitle());
            // The summary is the linked app's subtitle. It is hidden when there is no linked app
            // or the subtitle is empty.
            if (item.getLinkApp() != null && !TextUtils.isEmpty(item.getLinkApp().getAppSubTitle())) {
                tvSummary.setVisibility(View.VISIBLE);
                tvSummary.setText(item.getLinkApp().getAppSubTitle());
            } else {
                tvSummary.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (items == null || mContext == null) return;
            NoticeItem notice = items.get(position);
            new VersionTransitionUtils().noticeDetailClick(mContext, notice);
            // Only a click on the active notice schedules the reset, after 1000 ms on the clicked
            // view.
            if (position == activeIndex)
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activeIndex = -1;
                        notifyDataSetChanged();
                    }
                }, 1000);
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the notice count for the header, so a null list still shows the
        // header row.
        return items == null ? 1 : items.size() + 1;
    }

    public void setActiveIndex(int index) {
        this.activeIndex = index;
    }

}
