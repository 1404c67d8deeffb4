/*
 * Shows the list of forums reached from the workbench and acts as the View half of a presenter
 * pair. It reads feedId and is_create_group from the launching intent, builds a
 * ForumFromWorkBenchPresenter from them, and asks it for the list. Each edit of the search box is
 * passed to the presenter, and results come back through showForumListView, showEmptyData or
 * showSearchEmpty, each of which decides which of the list, the no-forum view and the no-result
 * view is visible. Back, create, join, item clicks and activity results are all handed to the
 * presenter. mPresenter is assigned only in initDataFromFront or setPresenter, so every later call
 * that uses it assumes one of those ran first.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.forum.R;
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumFromWorkBenchContract;
import com.syvero.forum.presenter.ForumFromWorkBenchPresenter;
import com.syvero.forum.router.ContentModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ClickDelayUtil;
import com.syvero.toon.common.utils.SysUtils;

import java.util.List;

/**
 * Description: 从工作台进入的论坛列表
 */
public class ForumFromWorkBenchActivity extends BaseTitleActivity implements View.OnClickListener, ForumFromWorkBenchContract.View {

    /**
     * Created in initDataFromFront and set to null in onDestroy, which is why onKeyDown checks it
     * before use.
     */
    private ForumFromWorkBenchContract.Presenter mPresenter;

    /**
     * mView is the inflated content root returned by onCreateContentView; searchContainer is
     * hidden in the no-forum state and shown in both the list and no-result states.
     */
    private View mView, searchContainer;
    private LinearLayout searchLayout;
    private ImageView ivSearchClear, noforumicon;
    private ImageView searchIcon;
    private EditText searchText;
    private TextView searchTextView, joinforumtext;
    private RecyclerView recyclerView;
    private View nodataview;
    private TextView noforumtext;
    private ImageView searchEmptyIcon;
    private TextView searchEmptyText;
    private LinearLayout searchEmptyView;
    private MyForumAdapter mAdapter;

    /**
     * Kept as "-1" only when the intent has no extras; if extras exist but carry no "feedId",
     * getStringExtra replaces it with null.
     */
    private String mCurrentFeedId = "-1";
    private boolean isCreateGroup;
    /**
     * Used only for the create button in the header.
     */
    private final int delayTime = 2000;//防止重复点击的时间间隔

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras the defaults "-1" and false are kept, and the presenter is still built
        // from them.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCurrentFeedId = getIntent().getStringExtra("feedId");
            isCreateGroup = getIntent().getBooleanExtra("is_create_group", false);
        }
        mPresenter = new ForumFromWorkBenchPresenter(this, mCurrentFeedId, isCreateGroup);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, so the activity never finishes on its
        // own here; whether it closes is up to the presenter, and nothing happens if the presenter
        // is already gone.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPresenter != null) {
                mPresenter.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Loads the forums for the feed id taken from the intent.
        mPresenter.getForumList(mCurrentFeedId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout parentView) {
        Header.Builder builder = new Header.Builder(this, parentView);
        builder.setTitle(getString(R.string.forum));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackPressed();
            }
        });
        // The create button appears when the router returns "1" or an empty or null value; any
        // other value, for example "0", leaves the header without it.
        String value = new ContentModuleRouter().enableCreateGroup();
        if (TextUtils.equals(value, "1") || TextUtils.isEmpty(value)) {
            builder.setRightButton(R.string.create, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is wrapped by ClickDelayUtil with delayTime, and createGroup runs
                    // only from its callback.
                    ClickDelayUtil.timeCountdownEnd(delayTime, new ClickDelayUtil.IClickDelayBack() {
                        @Override
                        public void back() {
                            mPresenter.createGroup();
                        }
                    });
                }
            });
        }
        return builder.build();
    }

    public void initView() {
        // Inflated without a parent because onCreateContentView returns this root for the base
        // class to place.
        mView = View.inflate(this, R.layout.activity_forum_from_work_bench, null);
        searchContainer = mView.findViewById(R.id.search_container);
        searchLayout = (LinearLayout) mView.findViewById(R.id.search_hint_view);
        searchIcon = (ImageView) mView.findViewById(R.id.iv_search_icon);
        searchText = (EditText) mView.findViewById(R.id.et_search);
        searchTextView = (TextView) mView.findViewById(R.id.tv_search);
        ivSearchClear = (ImageView) mView.findViewById(R.id.iv_search_clear);
        recyclerView = (RecyclerView) mView.findViewById(R.id.lv_contact);
        // A RecyclerView shows no items until it has a layout manager, so this is set before any
        // adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        nodataview = mView.findViewById(R.id.nodataview);
        noforumicon = (ImageView) mView.findViewById(R.id.noforumicon);
        noforumtext = (TextView) mView.findViewById(R.id.noforumtext);
        noforumtext.setText(getResources().getString(R.string.forum_no_data));
        joinforumtext = (TextView) mView.findViewById(R.id.joinforumtext);
        searchEmptyView = (LinearLayout) mView.findViewById(R.id.layout_search_empty);
        searchEmptyIcon = (ImageView) mView.findViewById(R.id.iv_empty_icon);
        searchEmptyText = (TextView) mView.findViewById(R.id.tv_empty_text);
        searchEmptyIcon.setImageResource(R.drawable.icon_empty_search);
        searchEmptyText.setText(getResources().getString(R.string.search_no_result));
        // Losing focus, for example after the outside-touch check in dispatchTouchEvent, also
        // hides the keyboard.
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SysUtils.dismissKeyBoard(ForumFromWorkBenchActivity.this);
                }
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-empty text shows the clear icon and sends the query; empty text hides the
                // icon and sends "" so the presenter can return to the full list.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString())) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    mPresenter.onSearchText(s.toString());
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                    mPresenter.onSearchText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Must run after all the findViewById calls above, since it styles several of those views.
        setCustomStyle();
    }

    /**
     * Each ToonConfigs lookup takes a config key plus a fallback resource or size used when the
     * key has no value.
     */
    private void setCustomStyle() {
        //搜索栏
        searchIcon.setImageDrawable(ToonConfigs.getInstance().getDrawable("m98", R.drawable.common_search));
        //搜索输入文字
        searchText.setTextColor(ToonConfigs.getInstance().getColor("1_0_text_color", R.color.c10));
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("1_0_text_font", 14));
        //无数据提示图标
        noforumicon.setBackground(ToonConfigs.getInstance().getDrawable("m64", R.drawable.icon_empty_group));
        //无数据提示文字
        noforumtext.setTextColor(ToonConfigs.getInstance().getColor("67_0_text_color", R.color.c28));
        noforumtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("67_0_text_font", 16));
        //无数据跳转按钮
        joinforumtext.setTextColor(ToonConfigs.getInstance().getColor("63_0_button_text_color", R.color.c1));
        // Builds the outlined join button: radius 40, transparent fill and a 0.3 stroke width are
        // given directly, and only the stroke colour comes from a config key.
        TCShape shape = new TCShape();
        shape.setCornersRadius("", 40)
                .setSolid("", R.color.transparent)
                .setStrokeWidth("", 0.3f)
                .setStrokeColor("63_0_button_border_color", R.color.c3);
        joinforumtext.setBackground(shape.createDrawable());
    }

    @Override
    public View onCreateContentView() {
        // initView has to run here so that the fields used by setViewListener are already set.
        initView();
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Registration happens once per screen, together with the click listeners.
        mPresenter.setRegisterReceiver();
        searchLayout.setOnClickListener(this);
        joinforumtext.setOnClickListener(this);
        ivSearchClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.joinforumtext) {//点击 加入或创建论坛按钮
            onJoinForum();
        } else if (resId == R.id.search_hint_view || resId == R.id.tv_search) {//点击搜索控件
            searchLayout.setGravity(Gravity.LEFT);
            searchTextView.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            searchText.requestFocus();
            SysUtils.showKeyBoard(this);
        } else if (resId == R.id.iv_search_clear) {//清除输入的搜索内容
            // Clearing fires the TextWatcher with empty text, which hides the clear icon and sends
            // "" to the presenter.
            searchText.getText().clear();
        }
    }

    @Override
    public void onJoinForum() {
        mPresenter.openForumRelationActivity();
    }

    @Override
    public String getSearchKeyword() {
        // Returns the raw text, which is "" when nothing has been typed.
        return searchText.getText().toString();
    }

    @Override
    public void showForumListView(final List<MyForumBean> groupList, final String keyword) {
        // All three show methods post their work with runOnUiThread, so the presenter may call
        // them from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nodataview.setVisibility(View.GONE);
                searchEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.VISIBLE);
                // The adapter is made once; later calls only swap the keyword and data, and the
                // item listener is attached only at creation.
                if (null == mAdapter) {
                    mAdapter = new MyForumAdapter(ForumFromWorkBenchActivity.this, groupList);
                    mAdapter.setSearchContent(keyword);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Passes the adapter itself so the presenter reads the clicked item
                            // from the current data list.
                            mPresenter.openListViewItem(mAdapter, position);
                        }
                    });
                } else {
                    mAdapter.setSearchContent(keyword);
                    mAdapter.setDataList(groupList);
                }
            }
        });
    }

    @Override
    public void showEmptyData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                searchContainer.setVisibility(View.GONE);
                searchEmptyView.setVisibility(View.GONE);
                nodataview.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showSearchEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                nodataview.setVisibility(View.GONE);
                searchContainer.setVisibility(View.VISIBLE);
                searchEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setPresenter(ForumFromWorkBenchContract.Presenter presenter) {
        // Replaces the presenter built in initDataFromFront.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after the base class has handled it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and nulled so the back key check sees it as gone.
        mView = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, against whichever view currently holds focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                SysUtils.dismissKeyBoard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns false only when the focused view is an EditText and the touch lies strictly inside
     * its window bounds; a null or non-EditText focus returns true. Example: an EditText at
     * (20,100) sized 300x40 counts a touch as inside only for 20<x<320 and 100<y<140, so x=10 or
     * y=140 returns true and dismisses the keyboard.
     */
    private boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (!(event.getX() > left)
                    || !(event.getX() < right)
                    || !(event.getY() > top)
                    || !(event.getY() < bottom)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

}
