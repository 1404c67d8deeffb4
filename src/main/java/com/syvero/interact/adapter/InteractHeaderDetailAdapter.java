/*
 * Rich-text detail adapter for the interaction detail page. It differs from its parent only in
 * returning its own title and text item layouts from the two layout hooks.
 */
package com.syvero.interact.adapter;

import android.content.Context;

import com.syvero.interact.R;
import com.syvero.interact.trends.adapter.RichDetailAdapter;

/**
 * 互动详情页面，html内容部分（即图文混编部分）
 * 自定义标题和内容栏文字大小
 */
public class InteractHeaderDetailAdapter extends RichDetailAdapter{

    public InteractHeaderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int defineTitleLayoutId() {
        return R.layout.interact_item_rich_interact_detail_title;
    }

    @Override
    protected int defineTextLayoutId() {
        return R.layout.interact_item_rich_interact_detail_text;
    }

}
