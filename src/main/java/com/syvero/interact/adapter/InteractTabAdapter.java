/*
 * Tab bar adapter that shows each item's title and colours the selected tab red and the others
 * grey. Every tab gets the side margin on its left edge, and only the last tab gets it on its
 * right edge. Tab clicks are only reported to the listener. The selection changes when the caller
 * calls selectPosition, which recolours the previously selected TextView and the one stored for
 * the new position. Every bound TextView is kept in a map by position, which selectPosition and
 * outside callers read.
 */
package com.syvero.interact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.bean.InteractMainTabItem;
import com.syvero.interact.listener.OnTabItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * tab栏adapter
 */

public class InteractTabAdapter extends RecyclerView.Adapter<InteractTabAdapter.TestHolder> {

    private List<InteractMainTabItem> list;
    private Context context;
    //左右边距
    private int margin = 50;
    //从首页跳转到专辑列表传入的当前tab的index
    private int mSelectedPosition = 0;
    //当前选中的View
    private TextView mLastSelectedView;
    //tab点击接口监听器
    private OnTabItemClickListener mTabListener;
    //tab的textView(key为position)
    private Map<Integer,TextView> mTextMap;

    /**
     * margin replaces the default of 50. A null listener is allowed, and then clicks do nothing.
     */
    public InteractTabAdapter(List<InteractMainTabItem> list, Context context, int margin,OnTabItemClickListener onTabItemClickListener){
        this.list = list;
        this.context = context;
        this.margin = margin;
        mTabListener = onTabItemClickListener;
        mTextMap = new HashMap<>();
    }

    @Override
    public TestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the item's root view are
        // not applied.
        return new TestHolder(LayoutInflater.from(context).inflate(R.layout.interact_item_interact_tab_view, null));
    }

    @Override
    public void onBindViewHolder(final TestHolder holder, final int position) {
        //设置内容
        holder.tv.setText(list.get(position).getTitle());
        //设置左右边距
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tv.getLayoutParams();
        // Example: with margin 50 and three tabs, tabs 0 and 1 get a left margin of 50 and a right
        // margin of 0, and tab 2 gets 50 on both sides. Gaps between tabs and at both ends are
        // therefore all 50.
        params.leftMargin = margin;
        if(position == list.size() - 1){
            params.rightMargin = margin;
        } else {
            // Reset explicitly, because a recycled view may have been bound as the last tab
            // before.
            params.rightMargin = 0;
        }
        holder.tv.setLayoutParams(params);
        //设置点击监听
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTabListener != null){
                    // Passes the position captured at bind time. The adapter does not change its
                    // own selection here.
                    mTabListener.clickPosition(position);
                }
            }
        });
        //设置选中状态
        if(position == mSelectedPosition){
            holder.tv.setTextColor(Color.parseColor("#DF3031"));
            // Remembers the selected view so that selectPosition can turn it grey later.
            mLastSelectedView = holder.tv;
        } else {
            holder.tv.setTextColor(Color.parseColor("#5C5C5C"));
        }
        //将TextView加入到map中
        mTextMap.put(position,holder.tv);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TestHolder extends RecyclerView.ViewHolder{

        private TextView tv;

        public TestHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.item_interact_tab_title);
        }
    }

    /**
     * 首页单击专辑跳入专辑列表的时候，调用设置当前点击的专辑tab的position
     * @param mCurPosition
     */
    public void setSelected(int mCurPosition) {
        // Only stores the index; colours change on the next bind. Call it before the tabs are
        // bound, or follow it with a refresh.
        this.mSelectedPosition = mCurPosition;
    }

    /**
     * 单击tab的选中，重置选中和未选中的状态
     * @param position
     */
    public void selectPosition(int position){
        //将上一个TextView的字体颜色改变
        if(mLastSelectedView != null){
            // The old tab is recoloured before the reference is replaced; otherwise it would stay
            // red.
            mLastSelectedView.setTextColor(Color.parseColor("#5C5C5C"));
        }
        //select
        mSelectedPosition = position;
        // Null if that position was never bound. In that case no tab is marked until the next bind
        // of that position.
        mLastSelectedView = mTextMap.get(position);
        if(mLastSelectedView != null){
            mLastSelectedView.setTextColor(Color.parseColor("#DF3031"));
        }
    }

    /**
     * 获取所有tab的TextView，供外部调用
     * @return
     */
    public Map<Integer,TextView> getAllTextViewMap(){
        // Returns the adapter's own map. Each entry holds the last TextView bound at that
        // position.
        return mTextMap;
    }

}
