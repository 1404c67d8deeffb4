/*
 * Shows the user's forums in a searchable list, with a create button and a prompt for when there
 * are none. The feed id read from the launching intent goes to the presenter. The presenter loads
 * the list, filters it by each search edit, and reports back through showForumListView,
 * showEmptyData or showSearchEmpty. Each of those switches, on the UI thread, which of the list,
 * the search box and the two empty views are visible. The presenter is built in initDataFromFront,
 * and the views in initView, before the later hooks that use them.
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
import com.syvero.forum.contract.ContactForumContract;
import com.syvero.forum.presenter.ContactForumPresenter;
import com.syvero.forum.router.ContentModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;

import java.util.List;

/**
 * Plays the view role of ContactForumContract and handles the clicks for the search hint, the
 * clear icon and the join prompt.
 */
public class ContactForumActivity extends BaseTitleActivity implements View.OnClickListener, ContactForumContract.View {

    private View mView;
    private ContactForumContract.Presenter mPresenter;
    private MyForumAdapter mAdapter;
    /**
     * Stays "-1" only when the intent carries no extras; if extras exist without a "feedId" key,
     * getStringExtra gives null instead.
     */
    private String mCurrentFeedId = "-1";
    private RecyclerView recyclerView;
    private View nodataview;
    private ImageView searchIcon;
    private EditText searchText;
    private ImageView ivSearchClear;
    private LinearLayout searchEmptyView;
    private TextView searchTextView;
    private LinearLayout searchLayout;
    private ImageView searchEmptyIcon;
    private TextView searchEmptyText;
    private View searchContainer;

    private ImageView noforumicon;
    private TextView noforumtext;
    private TextView joinforumtext;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (null != getIntent() && null != getIntent().getExtras()) {
            mCurrentFeedId = getIntent().getStringExtra("feedId");
        }
        // The same feed id goes to both the presenter's constructor and the first getForumList
        // call.
        mPresenter = new ContactForumPresenter(this, mCurrentFeedId);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Needs mPresenter from initDataFromFront, so that hook must run first.
        mPresenter.getForumList(mCurrentFeedId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout titlelayout) {
        Header.Builder builder = new Header.Builder(this, titlelayout);
        builder.setTitle(getString(R.string.forum));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before closing, since the search field may still hold
                // focus.
                SysUtils.dismissKeyBoard(ContactForumActivity.this);
                finish();
            }
        });

        // The create button shows when the router allows it or gives no setting
        String createGroup = new ContentModuleRouter().enableCreateGroup();
        // For example "0" hides the create button, while null shows it because TextUtils.isEmpty
        // counts null as empty.
        if (TextUtils.equals(createGroup, "1") || TextUtils.isEmpty(createGroup)) {
            builder.setRightButton(R.string.create, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.createGroup();
                }
            });
        }

        return builder.build();
    }

    public void initView() {
        // Inflated with no parent and handed to the base class by onCreateContentView.
        mView = View.inflate(this, R.layout.activity_contact_forum, null);

        searchContainer = mView.findViewById(R.id.search_container);
        searchLayout = (LinearLayout) mView.findViewById(R.id.search_hint_view);
        searchIcon = (ImageView) mView.findViewById(R.id.iv_search_icon);
        searchText = (EditText) mView.findViewById(R.id.et_search);
        searchTextView = (TextView) mView.findViewById(R.id.tv_search);
        ivSearchClear = (ImageView) mView.findViewById(R.id.iv_search_clear);

        recyclerView = (RecyclerView)mView.findViewById(R.id.lv_contact);
        // The adapter starts with no data; forum rows arrive later through showForumListView.
        mAdapter= new MyForumAdapter(this,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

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

        // Runs on every edit: non-empty text shows the clear icon and forwards the text as the
        // search query, while empty text hides the icon and forwards "" instead.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    mPresenter.onSearchText(charSequence.toString());
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                    mPresenter.onSearchText("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        setCustomStyle();
    }

    private void setCustomStyle() {
        // Each ToonConfigs call pairs a theme key with a local drawable, color or size, so the
        // search bar and the empty prompt follow the configured style.
        searchIcon.setImageDrawable(ToonConfigs.getInstance().getDrawable("m98", R.drawable.common_search));
        searchText.setTextColor(ToonConfigs.getInstance().getColor("1_0_text_color", R.color.c10));
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToonConfigs.getInstance().getFloat("1_0_text_font", 14));

        noforumicon.setBackground(ToonConfigs.getInstance().getDrawable("m64", R.drawable.icon_empty_group));
        noforumtext.setTextColor(ToonConfigs.getInstance().getColor("67_0_text_color", R.color.c28));
        noforumtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToonConfigs.getInstance().getFloat("67_0_text_font", 16));
        joinforumtext.setTextColor(ToonConfigs.getInstance().getColor("63_0_button_text_color", R.color.c1));
        // Builds an outlined button: radius 40, transparent fill, a 0.3 stroke, and a border color
        // from the "63_0_button_border_color" key.
        TCShape tcShape = new TCShape();
        tcShape.setCornersRadius("", 40).setSolid("", R.color.transparent).setStrokeWidth(
                "", 0.3f).setStrokeColor("63_0_button_border_color", R.color.c3);
        joinforumtext.setBackground(tcShape.createDrawable());
    }

    @Override
    public View onCreateContentView() {
        // All view fields are assigned here, so setViewListener and the show methods depend on
        // this running first.
        initView();
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The receiver set up here is released by onDestroyPresenter in onDestroy.
        mPresenter.setRegisterReceiver();

        searchLayout.setOnClickListener(this);
        joinforumtext.setOnClickListener(this);
        ivSearchClear.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the adapter together with the position, so the presenter reads the tapped
                // row from the list currently shown.
                mPresenter.openListViewItem(mAdapter,i);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.joinforumtext) {
            onJoinForum();
        } else if (id == R.id.search_hint_view || id == R.id.tv_search) {
            // Gravity 3 is Gravity.LEFT: the hint is swapped for the real EditText, which takes
            // focus and opens the keyboard.
            searchLayout.setGravity(3);
            searchTextView.setVisibility(view.GONE);
            searchText.setVisibility(view.VISIBLE);
            searchText.requestFocus();
            SysUtils.showKeyBoard(this);
        } else if (id == R.id.iv_search_clear) {
            // Clearing fires onTextChanged with empty text, which hides this icon and sends "" to
            // the presenter.
            searchText.getText().clear();
        }
    }

    @Override
    public void onJoinForum() {
        mPresenter.openForumRelationActivity();
    }

    @Override
    public String getSearchKeyword() {
        return searchText.getText().toString();
    }

    @Override
    public void showForumListView(final List<MyForumBean> groupList, final String keyword) {
        // Posted to the UI thread so the presenter can report from any thread. It hides both empty
        // views and shows the list and the search box.
        ContactForumActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nodataview.setVisibility(View.GONE);
                searchEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.VISIBLE);
                // With an adapter present, only the keyword and rows are replaced. The keyword
                // lets the adapter work with the current search text.
                if (mAdapter == null) {
                    mAdapter = new MyForumAdapter(ContactForumActivity.this,groupList);
                    mAdapter.setSearchContent(keyword);
                    recyclerView.setAdapter(mAdapter);
                } else{
                    mAdapter.setSearchContent(keyword);
                    mAdapter.setDataList(groupList);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the presenter can handle what screens it started.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showEmptyData() {
        ContactForumActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No forums at all: the search box is hidden too, leaving only the no-forum prompt
                // with its join link.
                recyclerView.setVisibility(View.GONE);
                searchContainer.setVisibility(View.GONE);
                searchEmptyView.setVisibility(View.GONE);
                nodataview.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void showSearchEmpty() {
        ContactForumActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike showEmptyData, the search box stays visible so the keyword can still be
                // edited.
                recyclerView.setVisibility(View.GONE);
                nodataview.setVisibility(View.GONE);
                searchContainer.setVisibility(View.VISIBLE);
                searchEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setPresenter(ContactForumContract.Presenter presenter) {
        // Replaces the presenter built in initDataFromFront; every later call goes to this one.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        // After this, mPresenter is null, so no presenter call may happen after destroy.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is dismissed when the touch lands outside the focused
        // EditText. The event is then passed on, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                SysUtils.dismissKeyBoard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // True unless the touch falls inside the focused EditText
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true when nothing has focus or the focused view is not an EditText, so the
        // keyboard is also dismissed then.
        if (v != null && (v instanceof EditText)) {
            // Window coordinates are compared with the event's x and y. For example, a field at
            // (20,100) sized 300x40 keeps the keyboard only for 20<x<320 and 100<y<140. The bounds
            // are strict, so a touch exactly on an edge counts as outside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return true;
    }
}
