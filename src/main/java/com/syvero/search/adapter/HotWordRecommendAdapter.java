/*
 * Shows hot search words, one per row, and reports a tapped word to an OnHotWordClickCallBack. The
 * callback can be passed to the constructor or replaced later through the setter.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.databinding.rv.ViewHolder;
import com.syvero.search.adapter.rv.CommonAdapter;

import java.util.List;

public class HotWordRecommendAdapter extends CommonAdapter<String> {

    OnHotWordClickCallBack onHotWordClickCallBack;
    public HotWordRecommendAdapter(Context context, List<String> datas, int layoutId,OnHotWordClickCallBack onHotWordClickCallBack) {
        super(context, datas, layoutId);
        this.onHotWordClickCallBack = onHotWordClickCallBack;
    }

    public void updateList(List<String> subList){

    }
    @Override
    public void convert(ViewHolder holder, final String hotWord) {

        View itemView = holder.itemView;
        TextView tv = (TextView) itemView.findViewById(R.id.hotWordTv);
        tv.setText(hotWord);
        // The callback field is read at click time, not bind time, so a callback set later also
        // applies to rows already bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The word is read back from the clicked view's text rather than from the bound
                // value, so the clicked view must be a TextView.
                TextView tv = (TextView) v;
                String hotWord = tv.getText().toString();
                if (onHotWordClickCallBack!= null){
                    onHotWordClickCallBack.onHotWordClick(hotWord);
                }
            }
        });
    }

    /**
     * Replaces the callback used by all later clicks, and null disables click reporting.
     */
    public void setOnHotWordClickCallBack(OnHotWordClickCallBack onHotWordClickCallBack) {
        this.onHotWordClickCallBack = onHotWordClickCallBack;
    }

    public interface  OnHotWordClickCallBack{
        void onHotWordClick(String hotWord);
    }
}
