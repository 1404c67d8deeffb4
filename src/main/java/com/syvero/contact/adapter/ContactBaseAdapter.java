/*
 * Wraps each list row in a vertical LinearLayout that carries a group header and divider lines,
 * for adapters built on ClassifyBaseAdapter. addHeader builds six children in a fixed order: top
 * long line, header TextView, normal line, short line, the row itself, bottom long line. Each
 * child is tagged so bind code can find it with findViewWithTag and toggle its visibility. All
 * dividers start GONE. It reads the inherited mContext and headLayout fields, so a context must be
 * set before rows are created.
 */
package com.syvero.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.common.R;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.List;

public abstract class ContactBaseAdapter extends ClassifyBaseAdapter {
    public ContactBaseAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected View addHeader(View view) {
        LinearLayout linearLayout = null;

        // Fails fast because every child view below needs a context to be constructed.
        if (mContext == null) {
            throw new RuntimeException("Context not initialization please setContext()");
        }

        // A null row yields a null wrapper.
        if (null != view) {
            // A view can have only one parent, so the row is detached first; adding it to the new
            // container would otherwise throw.
            ViewParent parent = view.getParent();
            if (null != parent) {
                ViewGroup prrentView = (ViewGroup) parent;
                prrentView.removeView(view);
            }
            linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            AbsListView.LayoutParams layout = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layout);
            //头部长分割线
            View topLongLine = new View(mContext);
            topLongLine.setTag("topLongLine");
            topLongLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
            topLongLine.setVisibility(View.GONE);
            TextView textview_sort = null;
            //标题分组
            if (headLayout != -1) {
                View viewheader = View.inflate(mContext, headLayout, null);
                textview_sort = (TextView) viewheader.findViewById(com.syvero.contact.R.id.grouping_textview);
                if (textview_sort != null && textview_sort.getParent() != null) {
                    ((ViewGroup) textview_sort.getParent()).removeView(textview_sort);
                }
            } else {
                textview_sort = (TextView) View.inflate(mContext,
                        R.layout.view_item_header, null);
            }


            // Falls back to the default header when the custom layout has no grouping_textview.
            if (textview_sort == null) {
                textview_sort = (TextView) View.inflate(mContext,
                        R.layout.view_item_header, null);
            }
            textview_sort.setTag("header");
            View normalLine = new View(mContext);

            normalLine.setTag("normalLine");
            LinearLayout.LayoutParams lineParares = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
            normalLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
            normalLine.setVisibility(View.GONE);
            //固定短分割
            View shortLine = new View(mContext);
            shortLine.setTag("shortLine");
            LinearLayout.LayoutParams lineLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
            // The short line is indented 10dp from the left, unlike the full-width lines.
            lineLayout.leftMargin = ScreenUtil.dp2px(10f);
            shortLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
            shortLine.setVisibility(View.GONE);
            //底部长分割
            View belowLongLine = new View(mContext);
            belowLongLine.setTag("belowLongLine");
            belowLongLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
            belowLongLine.setVisibility(View.GONE);


            // Order matters: the header and its dividers sit above the row and the bottom line
            // below it. The long lines and the normal line share the 0.3dp full-width params.
            linearLayout.addView(topLongLine, lineParares);
            linearLayout.addView(textview_sort, layout);
            linearLayout.addView(normalLine, lineParares);
            linearLayout.addView(shortLine, lineLayout);
            linearLayout.addView(view, layout);
            linearLayout.addView(belowLongLine, lineParares);
        }
        return linearLayout;
    }
}
