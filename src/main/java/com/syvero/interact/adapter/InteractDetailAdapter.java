/*
 * Detail content adapter that supports comments. It differs from its parent only in supplying its
 * own comment item layout, and getCurrentDisplay just returns the parent's value.
 */
package com.syvero.interact.adapter;

import android.content.Context;

import com.syvero.interact.R;
import com.syvero.interact.trends.adapter.DetailContentAdapter;

/**
 * content内容部分，支持评论
 */
public class InteractDetailAdapter extends DetailContentAdapter{

    public InteractDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int defineCommentLayoutId(){
        return R.layout.interact_item_interact_comment;
    }

    @Override
    public int getCurrentDisplay() {
        return super.getCurrentDisplay();
    }
}
