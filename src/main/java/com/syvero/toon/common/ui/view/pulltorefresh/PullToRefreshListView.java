/*
 * Puts a ListView inside a pull-to-refresh base and passes adapter, listener, empty view and
 * selection calls straight to that list. The two readiness checks look at the adapter and at the
 * first or last row on screen. They tell whether the list rests exactly at its top or bottom edge,
 * so a pull there moves the header or footer instead of scrolling the list.
 */
package com.syvero.toon.common.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh; the list calls are passed to the inner ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Code that looks up android.R.id.list in this hierarchy finds the inner list through this
        // id.
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // With no adapter, an empty adapter or no rows laid out there is nothing to scroll, so a
        // pull may start at once.
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // Ready only when item 0 is on screen and its top has not moved above the top padding. For
        // example, with padding 0 a first row at top 0 passes and one at -5 fails.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // The bottom-most row currently laid out on screen.
        View last = list.getChildAt(list.getChildCount() - 1);
        // The last adapter position must be visible and its bottom must lie within the height
        // minus the bottom padding. A last row that is partly cut off does not count.
        return list.getLastVisiblePosition() >= list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }
}
