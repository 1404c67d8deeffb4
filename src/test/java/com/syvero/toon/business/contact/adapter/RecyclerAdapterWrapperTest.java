/*
 * Checks that RecyclerAdapterWrapper lays out the wrapped adapter's rows followed by exactly one
 * footer view, and that a row inserted later into the inner adapter lands above that footer. A
 * RecyclerView is sized inside a FrameLayout and laid out by hand, so child counts and positions
 * can be read right after each layout pass.
 */
package com.syvero.toon.business.contact.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A contact list wrapped with a footer shows its rows, then the footer once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerAdapterWrapperTest {

    /**
     * Inner adapter whose rows are bare TextViews showing the strings in items; the test edits
     * items directly and then notifies, so the list and getItemCount change together.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the view.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void rowsThenTheFooterAreShown() {
        Rows rows = new Rows();
        rows.items.addAll(Arrays.asList("a", "b"));
        RecyclerAdapterWrapper wrapper = new RecyclerAdapterWrapper(rows);
        View footer = new TextView(RuntimeEnvironment.getApplication());
        // The footer is added twice and null is added once; the count of three children asserted
        // below (two rows plus one footer) shows that these calls leave a single footer.
        wrapper.addFootView(footer);
        // a refreshed list adds the same footer again, or none when it has no rows
        wrapper.addFootView(footer);
        wrapper.addFootView(null);
        // getInnerAdapter must give back the very instance that was wrapped.
        assertSame(rows, wrapper.getInnerAdapter());

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(wrapper);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // A height of 2000 pixels leaves room for both rows and the footer, so all three are laid
        // out as children rather than left off screen.
        parent.addView(list, new FrameLayout.LayoutParams(400, 2000));
        layout(parent);
        // Children are indexed 0 for "a", 1 for "b" and 2 for the footer.
        assertEquals(3, list.getChildCount());
        assertEquals("b", ((TextView) list.getChildAt(1)).getText().toString());
        assertSame(footer, list.getChildAt(2));

        // rows added to the wrapped adapter show above the footer
        rows.items.add("c");
        // Position 2 is the end of the inner list; the wrapper must place it before its footer, so
        // "c" is expected at index 2 and the footer moves to index 3.
        rows.notifyItemInserted(2);
        layout(parent);
        assertEquals(4, list.getChildCount());
        assertEquals("c", ((TextView) list.getChildAt(2)).getText().toString());
        assertSame(footer, list.getChildAt(3));
    }

    /**
     * The views are measured exactly and then laid out, so the RecyclerView attaches its children
     * before the test counts them.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 2000);
    }
}
