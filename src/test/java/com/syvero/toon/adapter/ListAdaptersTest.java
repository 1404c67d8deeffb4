/*
 * Exercises two adapter bases under Robolectric, using adapters defined in the test. StaffAdapter,
 * built on BaseAdapter, maps strings to a one-line title row and String arrays to a two-line staff
 * row through IMulItemViewType, and onBind fills the views that ItemHolder looks up.
 * RecordAdapter, built on ArrayListAdapter, only supplies getView from mList. The tests check
 * layouts per kind, view reuse and data replacement, as well as how setLists appends, how setList
 * replaces, and how a null list counts as empty.
 */
package com.syvero.toon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.IMulItemViewType;
import com.syvero.toon.adapter.internal.ItemHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The list adapters the screens build on: a list of letter titles and staff rows (as the staff
 * list does) inflates each row from the layout of its kind and shows new data; the chat record
 * list replaces its rows with setList and adds to them with setLists.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /**
     * These type numbers must lie from 0 to getItemTypeCount minus 1, which with a count of 2
     * means exactly 0 and 1.
     */
    private static final int TITLE = 0;
    private static final int STAFF = 1;

    /** Titles are strings, staff rows are String[]{name, position}. */
    private static class StaffAdapter extends BaseAdapter<Object> {
        StaffAdapter(Context context, List<Object> list) {
            super(context, list, new IMulItemViewType<Object>() {
                @Override
                public int getItemTypeCount() {
                    return 2;
                }

                @Override
                public int getItemViewType(int position, Object data) {
                    // Any value that is not a String, not only a String[], is typed as a staff
                    // row, and onBind then casts it to String[].
                    return data instanceof String ? TITLE : STAFF;
                }

                @Override
                public int getLayoutId(int viewType) {
                    // The platform's one-line layout has only text1, while the two-line layout has
                    // text1 and text2, which onBind needs for staff rows.
                    return viewType == TITLE ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2;
                }
            });
        }

        @Override
        public void onBind(ItemHolder holder, Object data, int viewType, int position) {
            TextView text1 = holder.getView(android.R.id.text1);
            if (viewType == TITLE) {
                text1.setText((String) data);
            } else {
                // Index 0 holds the name and index 1 the position, so a staff array needs at least
                // two entries.
                String[] staff = (String[]) data;
                text1.setText(staff[0]);
                ((TextView) holder.getView(android.R.id.text2)).setText(staff[1]);
            }
        }
    }

    @Test
    public void rowsOfTwoKindsUseTheirOwnLayoutsAndNewDataShows() {
        Context context = RuntimeEnvironment.getApplication();
        ViewGroup parent = new ListView(context);
        StaffAdapter adapter = new StaffAdapter(context, new ArrayList<Object>(Arrays.asList(
                "A", new String[]{"An", "clerk"})));

        View title = adapter.getView(0, null, parent);
        View staff = adapter.getView(1, null, parent);
        assertEquals(2, adapter.getViewTypeCount());
        // The title row came from the one-line layout, so it has no text2 view.
        assertNull(title.findViewById(android.R.id.text2));
        assertEquals("An", ((TextView) staff.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("clerk", ((TextView) staff.findViewById(android.R.id.text2)).getText().toString());

        // notifyDataSetChanged is given the new list, and the count follows it: one title plus two
        // staff rows gives 3.
        adapter.notifyDataSetChanged(new ArrayList<Object>(Arrays.asList(
                "B", new String[]{"Bo", "driver"}, new String[]{"Bea", "cook"})));
        assertEquals(3, adapter.getCount());
        // a recycled row of the same kind is filled again, not inflated anew
        View recycled = adapter.getView(2, staff, parent);
        // The staff view passed back as convertView for position 2, which is also a staff row, is
        // returned as the same object and refilled with the new name.
        assertSame(staff, recycled);
        assertEquals("Bea", ((TextView) recycled.findViewById(android.R.id.text1)).getText().toString());
        assertNotNull(recycled.findViewById(android.R.id.text2));
    }

    private static class RecordAdapter extends ArrayListAdapter<String> {
        RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused only when it is a TextView; otherwise a new TextView is made.
            // mContext and mList come from ArrayListAdapter.
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            text.setText(mList.get(position));
            return text;
        }
    }

    @Test
    public void setListReplacesRowsAndSetListsAddsToThem() {
        RecordAdapter adapter = new RecordAdapter(RuntimeEnvironment.getApplication());
        assertEquals(0, adapter.getCount());

        // Two setLists calls append in order: [m1, m2] and then [m3] give three rows.
        adapter.setLists(new ArrayList<>(Arrays.asList("m1", "m2")));
        adapter.setLists(new ArrayList<>(Arrays.asList("m3")));
        assertEquals(Arrays.asList("m1", "m2", "m3"), adapter.getList());

        adapter.setList(new ArrayList<>(Arrays.asList("s1")));
        assertEquals(Arrays.asList("s1"), adapter.getList());

        // Giving setList a null list leaves a count of 0 rather than failing.
        adapter.setList(null);
        assertEquals(0, adapter.getCount());
    }
}
