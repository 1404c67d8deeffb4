/*
 * Shows up to five hot topics in a RecyclerView, followed by one extra "more" row at the end. The
 * constructor copies at most the first five topics into the adapter's own list. getItemCount adds
 * one slot to that list, and getItemViewType gives that last slot the MORE type.
 * onCreateViewHolder inflates a layout for each type, and onBindViewHolder fills only the normal
 * rows. Clicking a normal row passes its bean to the OnItemClickAPP listener, and clicking the
 * more row opens HotTalkListActivity.
 */
package com.syvero.topline.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.topline.R;
import com.syvero.topline.bean.HotTalkBean;
import com.syvero.topline.listener.OnItemClickAPP;
import com.syvero.topline.util.StatisticsUtils;
import com.syvero.topline.view.HotTalkListActivity;

import java.util.ArrayList;

/**
 * 首页动态 热门话题列表
 */
public class TopLineHotTalkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled only in the constructor. Later changes to the caller's list, such as adding or
     * removing items, do not show up here, although the beans themselves are shared objects.
     */
    private ArrayList<HotTalkBean> list = new ArrayList<HotTalkBean>();
    private Context mContext;
    private ToonDisplayImageConfig mOptions;
    private OnItemClickAPP apponclick;

    public TopLineHotTalkAdapter(Context context, ArrayList<HotTalkBean> hotTalkList) {
        mContext = context;
        list.clear();
        // The same default_loading drawable covers an empty URL, loading and failure, and images
        // are cached both in memory and on disk.
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_loading)
                .showImageOnLoading(R.drawable.default_loading)
                .showImageOnFail(R.drawable.default_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        //只展示前5条热门话题
        if (hotTalkList.size() > 5) {
            // With 8 topics passed in, only indexes 0 to 4 are copied, so getItemCount returns 6
            // and position 5 becomes the more row.
            for (int i = 0; i < 5; i++) {
                list.add(hotTalkList.get(i));
            }

        } else {
            list.addAll(hotTalkList);
        }

        notifyDataSetChanged();
    }
    /**
     * Stays null until this is called, and while it is null, clicks on normal rows do nothing.
     */
    public void setOnItemClickApp(OnItemClickAPP name) {
        this.apponclick = name;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types are the enum ordinals, so NORMAL is 0 and MORE is 1; reordering the enum
        // changes these ints.
        if (viewType == ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal()) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.top_line_hot_talk_item_normal, parent, false);
            holder = new TopLineHotTalkItemHolder(inflate);

        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.top_line_hot_talk_item_more, parent, false);
            holder = new TopLineHotTalkMoreHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The more row's layout is static, so it needs no binding.
        if (holder instanceof TopLineHotTalkItemHolder) {
            HotTalkBean talkBean = list.get(position);
            // A null or empty URL is turned into "" so that the loader shows the empty-URI
            // placeholder from mOptions.
            ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(talkBean.getImageUrl()) ? "" : talkBean.getImageUrl(), ((TopLineHotTalkItemHolder) holder).paletteImageView, mOptions);
            ((TopLineHotTalkItemHolder) holder).title.setText(talkBean.getTopicName());
            ((TopLineHotTalkItemHolder) holder).talk_num.setText(talkBean.getParticipationNumber() + "人正在参与");
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the data is MORE. With an empty topic list, position 0 is the
        // only row and it is the more row.
        return position == list.size() ? ITEM_TYPE.ITEM_TYPE_MORE.ordinal() : ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
    }

    @Override
    public int getItemCount() {
        // One extra for the trailing more row.
        return list.size() + 1;
    }

    private enum ITEM_TYPE {
        ITEM_TYPE_NORMAL,
        ITEM_TYPE_MORE
    }

    private class TopLineHotTalkItemHolder extends RecyclerView.ViewHolder {
        ImageView paletteImageView;
        TextView title;
        TextView talk_num;

        TopLineHotTalkItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Normal rows sit at positions 0 to list.size()-1, so the adapter position
                    // indexes straight into list.
                    int adapterPosition = getAdapterPosition();
                    HotTalkBean hotTalkBean = list.get(adapterPosition);
                    if (apponclick != null && hotTalkBean != null) {
                        // "recommend-topic" is the same module type string that
                        // ToplineHeaderAdapter maps to its hot-talk view type 1001.
                        apponclick.onitemClick("recommend-topic",hotTalkBean);
                    }
                }
            });
            paletteImageView = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            talk_num = (TextView) itemView.findViewById(R.id.talk_num);
        }
    }

    private class TopLineHotTalkMoreHolder extends RecyclerView.ViewHolder {

        TopLineHotTalkMoreHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HotTalkListActivity.class);
                    mContext.startActivity(intent);
                }
            });

            // Runs when a more holder is created, not on each click, so it is counted once per
            // inflated more row.
            StatisticsUtils.StatisticsHeadTopicMore();
        }
    }


}
