/*
 * Lets the user tick entries in a list of named, checkable Bean items passed in through the
 * launching Intent, and hands the whole list back when Save is pressed. initDataFromFront reads
 * the list, an id, a title and a single-choice flag, and onCreateContentView then builds the
 * search box and the list view over uiList, which starts with the same references as allList.
 * Typing non-empty text asks the presenter to filter allList, and onSearchResult swaps the
 * filtered items into uiList; clearing the text restores allList. Save returns allList and the
 * unchanged id with RESULT_OK, while Back returns RESULT_CANCELED with no data.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.doorguard.manager.adapter.DoorGuardSimpleChoseListAdapter;
import com.syvero.doorguard.manager.contract.DoorGuardSimpleChoseListContract;
import com.syvero.doorguard.manager.presenter.DoorGuardSimpleChoseListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoorGuardSimpleChoseListActivity extends BaseTitleActivity implements DoorGuardSimpleChoseListContract.View{

    /**
     * 总数据
     */
    public static String INTENT_KEY_LIST = "list";
    /**
     * id
     */
    public static String INTENT_KEY_ID = "id";
    /**
     * 标题
     */
    public static String INTENT_KEY_TITLE = "title";
    /**
     * 是否单选
     */
    public static String INTENT_KEY_IS_SINGLE = "is_single";

    //上个页面传递过来的总数据
    private ArrayList<Bean> allList;
    //刷新后的数据
    private ArrayList<Bean> uiList;
    //id
    private String id;
    //标题
    private String title;
    private ListView pullToRefreshListView;
    private View contentView;
    private DoorGuardSimpleChoseListAdapter adapter;
    /**
     * Read from INTENT_KEY_IS_SINGLE; when true, a tap also unticks the row recorded in
     * currenSingle and records the tapped row in its place.
     */
    private boolean is_single = false;
    //当前选择的项
    private Bean currenSingle;
    private CustomSearchView customSearchView = null;

    private DoorGuardSimpleChoseListContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder headerBuilder = new Header.Builder(getApplicationContext(), relativeLayout);
        headerBuilder.setTitle("");
        headerBuilder.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        headerBuilder.setRightButton("保存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // allList holds the same Bean objects that the unfiltered list showed, so ticks
                // made by tapping travel back in it; the id is echoed unchanged so the caller can
                // match this result to its request.
                intent.putExtra(INTENT_KEY_LIST, allList);
                intent.putExtra(INTENT_KEY_ID, id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        return headerBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        contentView = getLayoutInflater().inflate(R.layout.activity_door_guard_simple_chose_list, null);
        initUI(contentView);
        // title is read from the Intent in initDataFromFront, which must already have run, as must
        // the creation of uiList, because initUI builds the adapter over it.
        getHeader().setTitle(title);
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new DoorGuardSimpleChoseListPresenter();
        mPresenter.setView(this);
    }


    private void initUI(View view) {
        customSearchView = new CustomSearchView<Bean>(getContext(), view);
        customSearchView.addEvenListener();
        customSearchView.setCallBackListener(new CustomSearchView.OnSearchListener<Bean>() {
            @Override
            public void onFocus(boolean hasFocus) {

            }
            @Override
            public void onEditTextChange(String s) {
                // Non-empty text is filtered by the presenter, whose answer arrives later in
                // onSearchResult; empty text shows the full list again at once.
                if (!TextUtils.isEmpty(s)){
                    mPresenter.getSearchList(s,allList);
                }else{
                    setListViewData(allList);
                }
            }

            @Override
            public String getSearchSource(Bean sourceList) {
                // Search text is matched against each Bean's name.
                return sourceList.getName();
            }
        });
        pullToRefreshListView = (ListView) view.findViewById(R.id.listView);
        // setListViewData later refills this same uiList instance and then notifies the adapter;
        // it never assigns a new list.
        adapter = new DoorGuardSimpleChoseListAdapter(getApplicationContext(), uiList);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bean item = adapter.getItem(position);
                // Flips the tapped row. In single mode the row recorded earlier is then unticked
                // and the tapped row is recorded instead; for example, with row A recorded,
                // tapping B ticks B and unticks A.
                item.setChecked(!item.isChecked());
                if (is_single) {
                    if (currenSingle != null) {
                        currenSingle.setChecked(false);
                    }
                    currenSingle = item;
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        allList = new ArrayList<Bean>();
        uiList = new ArrayList<Bean>();
        // Replaces the empty list just created; the list extra must be present, since the loop and
        // addAll below dereference it.
        allList = (ArrayList<Bean>) intent.getSerializableExtra(INTENT_KEY_LIST);
        id = intent.getStringExtra(INTENT_KEY_ID);
        title = intent.getStringExtra(INTENT_KEY_TITLE);
        is_single = intent.getBooleanExtra(INTENT_KEY_IS_SINGLE, false);
        // In single mode only the first row that is already ticked is recorded as the current
        // choice.
        if (is_single) {
            for (Bean bean : allList) {
                if (bean.isChecked()) {
                    currenSingle = bean;
                    break;
                }
            }
        }
        // uiList is a second list over the same Bean objects, so ticking a shown row also changes
        // the entry in allList.
        uiList.addAll(allList);
    }

    private void setListViewData(List<Bean> selectList) {
        // Refills uiList in place rather than assigning a new list, then redraws the rows.
        uiList.clear();
        uiList.addAll(selectList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(DoorGuardSimpleChoseListContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onSearchResult(List<Bean> filteredList) {
        setListViewData(filteredList);
    }

    @Override
    public CustomSearchView<Bean> getSearchView() {
        return customSearchView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (customSearchView != null) {
            customSearchView.resetView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null){
            // Tells the presenter the view is going away.
            mPresenter.onDestroyPresenter();
        }
    }

    /**
     * 组成成员
     */
    public static class Bean implements Serializable {
        /**
         * Holds a row's display name and its checked flag; Bean is Serializable so lists of it can
         * travel in Intent extras in both directions.
         */
        public Bean(String name, boolean isChecked) {
            this.name = name;
            this.isChecked = isChecked;
        }


        String name;
        boolean isChecked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }

}
