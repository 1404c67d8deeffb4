/*
 * Wraps a ListView and a letter index strip, both inflated from one layout. Touching a letter
 * looks up that letter's section through the list's adapter and jumps the list to where the
 * section starts. Click listeners and the adapter are handed straight to the inner list.
 */
package com.syvero.toon.common.disposal.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.ClassBaseAdapter;
import com.syvero.toon.common.ui.view.MyLetterListView;
import com.syvero.view.R;

public class ClassifyListView extends RelativeLayout implements MyLetterListView.OnTouchingLetterChangedListener {
    private ListView mListView;
    private MyLetterListView myLetterListView;

    public ClassifyListView(Context context) {
        super(context);
        init();
    }

    public ClassifyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassifyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickLister(AdapterView.OnItemLongClickListener listener) {
        mListView.setOnItemLongClickListener(listener);
    }

    /**
     * Inflating with this view as root attaches the layout as children, so both findViewById calls
     * search this view's own tree. Every constructor runs this, so both fields are set before any
     * public method is called.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_classify_listview, this);
        mListView = (ListView) view.findViewById(R.id.lst_class);
        myLetterListView = (MyLetterListView) view.findViewById(R.id.lst_letter);
        myLetterListView.setOnTouchingLetterChangedListener(this);
    }

    /**
     * GONE removes the strip from layout, so the list can take its width instead of leaving a
     * blank gap.
     */
    public void showIndex(boolean show) {
        if (myLetterListView != null) {
            myLetterListView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setIndex(String[] index) {
        myLetterListView.setIndex(index);
    }

    @Override
    public void onTouchingLetterChanged(String s, int cho) {
        // Only a ClassBaseAdapter offers the section lookup. With any other adapter, or none, a
        // touched letter does nothing.
        if (mListView.getAdapter() instanceof ClassBaseAdapter) {
            ClassBaseAdapter adapter = ((ClassBaseAdapter) mListView.getAdapter());
            if (adapter.getSectionIndexer() != null) {
                // The adapter maps the letter to a section number and then to the first row of
                // that section; selecting that row scrolls it into view.
                mListView.setSelection(adapter.getSectionIndexer().getPositionForSection(adapter.getSectionIndex(s)));
            }
        }
    }

    public void setAdapter(ClassBaseAdapter adapter) {
        this.mListView.setAdapter(adapter);
    }

}
