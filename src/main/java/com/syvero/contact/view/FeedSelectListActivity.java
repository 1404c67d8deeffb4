/*
 * Holds the shared screen of the two people pickers, which supply the selection mode and the tap
 * and search handlers. onCreateContentView builds the search field, the horizontal row of chosen
 * people, the lettered main list and the search result list, each with its own adapter.
 * setViewListener passes taps and typing to the abstract hooks. The subclass's presenter pushes
 * data back through showFeedList and showSearchResult. The search text decides whether the result
 * list or the main list shows.
 */
package com.syvero.contact.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.contact.R;
import com.syvero.contact.adapter.FeedSelectAdapter;
import com.syvero.contact.adapter.FeedSelectHeadAdapter;
import com.syvero.contact.adapter.FeedSelectSearchAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;
import java.util.Map;

/**
 * The list part of the two people pickers (FeedSelectActivity, ContactChoosePeopleActivity): a
 * search field, the chosen people in a row, the lettered list and the search results. Taps go to
 * the picker's presenter.
 */
public abstract class FeedSelectListActivity extends BaseTitleActivity {
    private EditText mSearchView;
    private RecyclerView mHeadView;
    private ClassifyRecyclerView mListView;
    private RecyclerView mSearchResultView;
    private TextView mEmptyView;
    private FeedSelectAdapter mAdapter;
    private FeedSelectHeadAdapter mHeadAdapter;
    private FeedSelectSearchAdapter mSearchAdapter;

    /**
     * True when one tap picks a person (no check boxes).
     */
    protected abstract boolean isSingleSelect();

    /**
     * isSearch tells whether position counts in the search result list or in the main list.
     */
    protected abstract void onMainItemClick(boolean isSearch, int position, TNPFeed feed);

    /**
     * Called with the person tapped in the chosen row.
     */
    protected abstract void onHeadItemClick(TNPFeed feed);

    /**
     * Gets the trimmed, non-empty keyword after each edit of the search field.
     */
    protected abstract void onSearch(String keyword);

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_feed_select, null);
        mSearchView = (EditText) view.findViewById(R.id.et_feed_select_search);
        mHeadView = (RecyclerView) view.findViewById(R.id.rv_feed_select_head);
        LinearLayoutManager headManager = new LinearLayoutManager(this);
        // The chosen people scroll sideways in one row.
        headManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeadView.setLayoutManager(headManager);
        mHeadAdapter = new FeedSelectHeadAdapter(this);
        mHeadView.setAdapter(mHeadAdapter);
        mListView = (ClassifyRecyclerView) view.findViewById(R.id.crv_feed_select_list);
        // Check boxes appear only in multi mode. isSingleSelect() is called here during view
        // creation, so any subclass state it reads must already be set.
        mAdapter = new FeedSelectAdapter(this, null, !isSingleSelect());
        mListView.setAdapter(mAdapter);
        mSearchResultView = (RecyclerView) view.findViewById(R.id.rv_feed_select_search);
        mSearchResultView.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new FeedSelectSearchAdapter(this, null, !isSingleSelect());
        mSearchResultView.setAdapter(mSearchAdapter);
        mEmptyView = (TextView) view.findViewById(R.id.tv_feed_select_empty);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMainItemClick(false, position, mAdapter.getItem(position));
            }
        });
        mSearchAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The feed is read before the field is cleared. Clearing fires afterTextChanged,
                // which hides the result list again.
                TNPFeed feed = mSearchAdapter.getItem(position);
                mSearchView.setText("");
                SysUtils.dismissKeyBoard(FeedSelectListActivity.this);
                // The position passed is the row's position in the search results, marked by
                // isSearch true.
                onMainItemClick(true, position, feed);
            }
        });
        mHeadAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onHeadItemClick(mHeadAdapter.getItem(position));
            }
        });
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a field of only spaces counts as empty and shows the main list.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    mSearchResultView.setVisibility(View.GONE);
                    // After the search is cleared, the empty text follows the main list's item
                    // count.
                    mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // Results do not come back here. They arrive later through showSearchResult.
                    onSearch(keyword);
                }
            }
        });
    }

    public void showFeedList(List<TNPFeed> feedList, List<TNPFeed> selectedFeedList, ClassifyBaseAdapter.ContactsSectionIndexer sectionIndexer,
                             Map<String, Integer> map, Map<String, String> titleMap) {
        // The section indexer and maps are handed over before the new rows, so that when the rows
        // are drawn the adapter already has their lettering data.
        mAdapter.setOtherData(sectionIndexer, map, titleMap);
        mAdapter.replaceList(feedList);
        mListView.setAdapter(mAdapter);
        mHeadAdapter.setData(selectedFeedList);
        // The chosen row is hidden while nobody is chosen.
        mHeadView.setVisibility(selectedFeedList == null || selectedFeedList.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(feedList == null || feedList.isEmpty() ? View.VISIBLE : View.GONE);
        // Each refresh tells the subclass the current choice. This is the only call of
        // onSelectionChanged in this class.
        onSelectionChanged(selectedFeedList);
    }

    /**
     * The chosen people changed; the pickers enable their confirm button here.
     */
    protected void onSelectionChanged(List<TNPFeed> selectedFeedList) {
    }

    public void showSearchResult(List<TNPFeed> feedList, String keyword) {
        // Drops stale replies. If the field now reads "liu", a late result for "li" does not match
        // and is ignored.
        if (!TextUtils.equals(keyword, mSearchView.getText().toString().trim())) {
            return;
        }
        // The adapter is given the keyword before the rows that go with it.
        mSearchAdapter.setSearchContent(keyword);
        mSearchAdapter.replaceList(feedList);
        boolean empty = feedList == null || feedList.isEmpty();
        mSearchResultView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // With no match the empty text shows in place of the result list.
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    public Context getContext() {
        return this;
    }
}
