/*
 * Pairs a vertical RecyclerView with a letter index strip, so that touching a letter scrolls the
 * list to the top of that letter's section. The adapter can be a ClassifyBaseAdapter or a
 * RecyclerAdapterWrapper around one, and both paths reach that adapter's section indexer to turn
 * the letter into a position. mShowLetterView records whether the caller wants the strip at all.
 * The two adapter setters read it and, while it is true, also hide the strip whenever the list is
 * null or empty.
 */
package com.syvero.toon.common.disposal.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.ui.view.MyLetterListView;
import com.syvero.view.R;

public class ClassifyRecyclerView extends RelativeLayout implements MyLetterListView.OnTouchingLetterChangedListener {
	private RecyclerView mListView;
	private MyLetterListView mLetterView;
	/**
	 * Defaults to true. While it is false, the adapter setters leave the strip's visibility alone,
	 * so a strip the caller hid stays hidden.
	 */
	private boolean mShowLetterView = true;

	public ClassifyRecyclerView(Context context) {
		super(context);
		init(context);
	}

	public ClassifyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ClassifyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.view_classify, this);

		mListView = (RecyclerView) view.findViewById(R.id.lst_class);
		// A RecyclerView lays out nothing without a layout manager. onTouchingLetterChanged also
		// casts back to this LinearLayoutManager when it scrolls.
		mListView.setLayoutManager(new LinearLayoutManager(context));
		mLetterView = (MyLetterListView) view.findViewById(R.id.lst_letter);
		mLetterView.setOnTouchingLetterChangedListener(this);
	}

	public RecyclerView getListView() {
		return mListView;
	}

	public void showLetterView(boolean isShow) {
		// Kept so that later setAdapter or setWrapperAdapter calls respect this choice.
		mShowLetterView = isShow;
		if (mLetterView != null) {
			mLetterView.setVisibility(
					isShow ? VISIBLE : GONE);
		}
	}

	public void setIndex(String[] index) {
		mLetterView.setIndex(index);
	}

	public void setElement(String key, int value) {
		mLetterView.setElement(key, value);
	}

	public void delElement(String key) {
		mLetterView.delElement(key);
	}

	@Override
	public void onTouchingLetterChanged(String s, int cho) {
		// An offset of 0 puts the section's first row flush with the top edge. A plain
		// scrollToPosition would stop as soon as the row is visible, possibly at the bottom.
		if (mListView.getAdapter() instanceof ClassifyBaseAdapter) {
			ClassifyBaseAdapter adapter =
					(ClassifyBaseAdapter) mListView.getAdapter();
			if (adapter.getSectionIndexer() != null) {
				//set recycler view offset
				((LinearLayoutManager) (mListView.getLayoutManager()))
						.scrollToPositionWithOffset(adapter.getSectionIndexer()
								.getPositionForSection(adapter.getSectionIndex(s)), 0);
			}
		} else if (mListView.getAdapter() instanceof RecyclerAdapterWrapper) {
			// The wrapper is unwrapped to reach the sectioned adapter inside it. If the inner
			// adapter is not a ClassifyBaseAdapter, the touch does not scroll.
			RecyclerAdapterWrapper wrapperAdapter =
					(RecyclerAdapterWrapper) mListView.getAdapter();

			if (wrapperAdapter.getInnerAdapter() instanceof ClassifyBaseAdapter) {
				ClassifyBaseAdapter adapter = (ClassifyBaseAdapter) wrapperAdapter.getInnerAdapter();
				if (adapter != null && adapter.getSectionIndexer() != null) {
					//set recycler view offset
					((LinearLayoutManager) (mListView.getLayoutManager()))
							.scrollToPositionWithOffset(adapter.getSectionIndexer()
									.getPositionForSection(adapter.getSectionIndex(s)), 0);
				}
			}
		}
		// Redraws the strip after every touch, whichever branch ran.
		mLetterView.invalidate();
	}

	public void setSelectPosition(int s) {
	}

	public void setAdapter(ClassifyBaseAdapter adapter) {
		this.mListView.setAdapter(adapter);
		if (mShowLetterView) {
			// A null or empty list hides the strip, and at least one item shows it.
			if (adapter.getList() == null || adapter.getList().size() == 0) {
				mLetterView.setVisibility(GONE);
			} else {
				mLetterView.setVisibility(VISIBLE);
			}
		}
	}

	public void setWrapperAdapter(RecyclerAdapterWrapper adapter) {
		this.mListView.setAdapter(adapter);
		if (mShowLetterView) {
			RecyclerAdapterWrapper wrapperAdapter =
					(RecyclerAdapterWrapper) mListView.getAdapter();

			// Visibility is changed only when the inner adapter is a ClassifyBaseAdapter.
			// Otherwise the strip keeps its previous state.
			if (wrapperAdapter.getInnerAdapter() instanceof ClassifyBaseAdapter) {
				ClassifyBaseAdapter adapter1 = (ClassifyBaseAdapter) wrapperAdapter.getInnerAdapter();
				if (adapter1 == null || adapter1.getList() == null || adapter1.getList().size() == 0) {
					mLetterView.setVisibility(GONE);
				} else {
					mLetterView.setVisibility(VISIBLE);
				}
			}
		}

	}

	public void setLetterListviewHeight(int height) {
		// The cast only succeeds while the strip's parent in the inflated layout is a FrameLayout;
		// otherwise it throws ClassCastException. The height is taken as pixels.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLetterView.getLayoutParams();
		lp.height = height;
		mLetterView.setLayoutParams(lp);
	}

	public int getLetterHeight(){
		return mLetterView.getListViewHight();
	}
}
