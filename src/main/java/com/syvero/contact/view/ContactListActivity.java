/*
 * Shows a contact list whose data comes from a presenter. The intent supplies a feed id, a source
 * type and a title, and the presenter is built from them. On every resume the presenter reloads
 * the list and calls back into setListViewData, showSearchResultView or showEmptyData. Source type
 * 11 hides the letter index, search bar, footer and list header, and turns a long press into a
 * delete prompt; other types offer a two-entry dialog instead. Keys typed in the search header go
 * straight to the presenter for small lists or through a debounced subject for large ones. A
 * picked item goes to presenter.setSelectedListItem, and closeActivity returns a chosen feed as
 * the activity result.
 */
package com.syvero.contact.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.contact.R;
import com.syvero.contact.adapter.ContactCurrentPageSearchAdapter;
import com.syvero.contact.adapter.ContactFriendAdapter;
import com.syvero.contact.config.ContactConfig;
import com.syvero.contact.contract.ContactListContract;
import com.syvero.contact.presenter.ContactListPresenter;
import com.syvero.contact.router.ViewModuleRouter;
import com.syvero.contact.util.ContactToolUtil;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.ui.view.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 名片盒列表区的Activity
 */
public class ContactListActivity extends BaseTitleActivity implements View.OnClickListener, ContactListContract.View {
    //Activity的标题
    private String mTitle;
    private EditText mSearchEditView;//搜索框
    private LinearLayout mLlSearch;//搜索框布局

    private LinearLayout mLlEmpty;//空页面布局

    private ImageView mEmptyIcon;//空页面icon
    private TextView mEmptyTitle;//空页面文字
    /**
     * Serves as both the empty-search-results view and the empty page for type 11, so
     * showSearchResultView and showEmptyData both toggle it.
     */
    private RelativeLayout mEmptySearch;//搜索的空页面布局

    private ImageView mEmptyImage;
    private TextView mEmptyText;//好友列表为空的时候显示
    private TextView mEmptyContentTitle;//好友为空的内容标题
    private TextView mEmptyContentInfo;//好友为空的内容描述
    private View mEmptyLayout;//好友为空的整体布局

    private View mLine;
    /**
     * Read from the "source" extra, defaulting to 1 only when extras exist; with no extras it
     * stays 0. The value 11 selects the variant without index, search bar or footer; 1 gets the
     * full empty page with an add action.
     */
    private int mType;//区分不同来源
    /**
     * Keeps "-1" only when the intent has no extras; if extras exist but lack "feedId",
     * getStringExtra yields null instead.
     */
    private String mCurrentFeedId = "-1";//Feed的feedid
    private ClassifyRecyclerView mRecyclerView;
    private ContactFriendAdapter mAdapter;

    private View mView;
    private ContactListContract.Presenter mPresenter;//Activity中的p层
    private ContactFooterView footerView = null;//页尾显示的View
    private View mSearchLayout;
    private RecyclerAdapterWrapper recyclerAdapterWrapper = null;

    /**
     * Size of the last list given to setListViewData; compared with upperLimit to choose immediate
     * or debounced search.
     */
    private int numberOfFriends;

    /**
     * Shared by both long-press dialogs and cleared before each is filled, so entries never carry
     * over from the previous dialog.
     */
    private List<String> dialogStrList;//长按弹窗内显示的内容列表


    private ViewModuleRouter viewModuleRouter;

    /**
     * 根据不同的type显示的默认界面
     */
    public static final int DEFAULT_CASE = 0;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no extras the defaults stay: feed id "-1", type 0 and a null title, which gives the
        // friend title and no type-specific empty page.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCurrentFeedId = getIntent().getStringExtra("feedId");
            mType = getIntent().getIntExtra("source", 1);
            mTitle = getIntent().getStringExtra("title");
        }
        // Built after the extras are read so the presenter receives the resolved feed id and type;
        // setPresenter can replace it later.
        mPresenter = new ContactListPresenter(this, mCurrentFeedId, mType);
        viewModuleRouter = new ViewModuleRouter();
        dialogStrList = new ArrayList<>();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The dialog stays up until closeLoadingDialog is called through the view contract.
        showLoadingDialog(true, getResources().getString(R.string.contact_loading));
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder headBuilder = new Header.Builder(this, headerLayout);
        //设置Header的标题
        if (!TextUtils.isEmpty(mTitle)) {
            headBuilder.setTitle(mTitle);
        } else {
            if (mType == 1)
                headBuilder.setTitle(R.string.contact_friend);
            else if (mType == 11)
                headBuilder.setTitle(R.string.contact_recent);
            else
                headBuilder.setTitle(R.string.contact_friend);
        }
        //设置Header的返回按钮点击事件
        headBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is dismissed before finishing so it does not stay open over the
                // previous screen.
                SysUtils.dismissKeyBoard(ContactListActivity.this);//关闭键盘
                finish();
            }
        });
        return headBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        initView();
        return mView;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Created with a null list before any view exists; showSearchResultView fills it later
        // through replaceList.
        sAdapter = new ContactCurrentPageSearchAdapter(ContactListActivity.this, null);
        mView = View.inflate(this, R.layout.activity_contact_list_view, null);
        mLine = mView.findViewById(R.id.id_line);

        mLlSearch = (LinearLayout) mView.findViewById(R.id.search_hint_view);
        mSearchEditView = (EditText) mView.findViewById(R.id.search_input_et);
        // The edit field is hidden; the hint row mLlSearch is the tap target that opens the
        // separate search header.
        mSearchEditView.setVisibility(View.GONE);
        mRecyclerView = (ClassifyRecyclerView) mView.findViewById(R.id.lv_contact_list_contact);
        mEmptySearch = (RelativeLayout) mView.findViewById(R.id.rl_contact_list_empty);
        mEmptyTitle = (TextView) mView.findViewById(R.id.tv_contact_list_empty);
        mEmptyIcon = (ImageView) mView.findViewById(R.id.iv_contact_list_empty);

        mEmptyLayout = mView.findViewById(R.id.empty_page);
        // Hidden at first; only showEmptyData with type 1 shows this empty page.
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyImage = (ImageView) mEmptyLayout.findViewById(R.id.iv_contact_main_detail_empty);
        mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_text);
        mEmptyContentTitle = (TextView) mEmptyLayout.findViewById(R.id.contact_empty_title);
        mEmptyContentInfo = (TextView) mEmptyLayout.findViewById(R.id.contact_empty_info);
        mLlEmpty = (LinearLayout) mView.findViewById(R.id.ll_empty);
        mLlEmpty.setVisibility(View.VISIBLE);
        // Type 11 lists have no letter index and, below, no search bar either.
        if (mType == 11) {
            mRecyclerView.showLetterView(false);
        }
        mSearchLayout = mView.findViewById(R.id.rl_top_search);
        if (mType == 11) {
            mSearchLayout.setVisibility(View.GONE);
        } else {
            mSearchLayout.setVisibility(View.VISIBLE);
        }

        //模拟搜索过程的过渡搜索页面
        search_header=mView.findViewById(R.id.search_header);
        cancel=(TextView)mView.findViewById(R.id.cancel);
        // The cancel label starts hidden, and no listener is attached to it in this class.
        cancel.setVisibility(View.GONE);
        search_et=(ClearEditText)mView.findViewById(R.id.search_et);
        searchView=mView.findViewById(R.id.searchView);
        search_result_view=(RecyclerView)mView.findViewById(R.id.search_result_view);
        // Search results use their own RecyclerView and sAdapter, so the main list and its wrapper
        // are left untouched while searching.
        search_result_view.setLayoutManager(new LinearLayoutManager(this));
        search_result_view.setAdapter(sAdapter);
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        super.onPermissionGranted(grantedPermissions);
        if (mPresenter != null) {
            // Any permission grant triggers savePhone, regardless of which permissions were
            // granted.
            mPresenter.savePhone();
        }
    }


    @Override
    public void setViewListener() {
        super.setViewListener();
        // Subscribes to mSubject here; a PublishSubject does not replay, so keys emitted before
        // this call would never be searched.
        delaySearch();
        mEmptySearch.setOnClickListener(this);
        searchView.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        //注册刷新按钮的广播
        mPresenter.setRefreshFrameReceiver();
        mEmptyText.setOnClickListener(this);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input trims to empty and takes the cleared-text branch.
                String key = s.toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    // With 999 entries every keystroke searches at once; with 1000 or more, keys
                    // go to mSubject and only the last key after a 500 ms pause is searched.
                    if(numberOfFriends<upperLimit){
                        if (mPresenter != null) {
                            mPresenter.searchData(key);
                        }
                    }else {
                        mSubject.onNext(key);
                    }
                } else {
                    // Cleared text with a non-empty list hides the results and empty views; an
                    // empty or missing adapter shows the empty page for this type instead.
                    if (mAdapter != null && mAdapter.getItemCount() > 0) {
                        searchView.setVisibility(View.GONE);
                        mEmptySearch.setVisibility(View.GONE);
                    } else {
                        showEmptyData(mType, false);
                    }
                }
            }
        });
        // Taps on search results go to searchclick, which forwards the chosen feed to the
        // presenter just as main-list taps do.
        sAdapter.setOnItemClickListener(searchclick);
    }


    private View search_header;
    private ClearEditText search_et;
    private TextView cancel;
    private ContactCurrentPageSearchAdapter sAdapter;
    private View searchView;
    private RecyclerView search_result_view;

    //两次搜索之间的间隔时间
    private int delayTime=500;

    //触发延时搜索的人脉关系阈值，即当某个用户的好友数目不小于upperLimit时，采用延时搜索
    private int upperLimit=1000;

    /**
     *方法功能简介：根据关键词延时搜索，避免连续地搜索
     */
    private void delaySearch() {
        // debounce emits a key only after delayTime milliseconds with no newer key. Observing on
        // the main thread means searchData runs on the UI thread, just like the immediate path in
        // afterTextChanged.
        mSubject.debounce(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String key) {
                        if (mPresenter != null) {
                            mPresenter.searchData(key);
                        }
                    }
                })
                .subscribe();
    }

    //发射延时转换
    private PublishSubject<String> mSubject = PublishSubject.create();

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list and numberOfFriends after returning from
        // screens such as add-contact.
        mPresenter.loadData(mType, mCurrentFeedId);
    }

    @Override
    public void onClick(View v) {
        if (R.id.empty_text == v.getId()) {
            mPresenter.openAddContactActivity();
        } else if (R.id.search_hint_view == v.getId()) {
            // The search header opens only when the list has items; on an empty list the tap does
            // nothing.
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                //点击数据不为空的搜索框时，搜索框展开
                mSearchLayout.setVisibility(View.GONE);
                search_header.setVisibility(View.VISIBLE);
                search_et.requestFocus();
                search_et.setFocusable(true);
                showOrHideSoft(true);
                // From here on showDataView no longer restores the list area or search bar, so a
                // reload does not cover the open search header.
                mSearchMode=true;
            }
        }
    }

    /**
     * Only ContactFeed and TNPStaffCardItem items get the dialog; other feed types are ignored.
     * The chosen index and the item view go to the presenter.
     */
    public void ItemLongClickListener(final TNPFeed obj, final int position, final View itemView) {
        if (obj instanceof ContactFeed || obj instanceof TNPStaffCardItem) {
            dialogStrList.clear();
            dialogStrList.add(getString(R.string.save_phone));
            dialogStrList.add(getString(R.string.edit));
            viewModuleRouter.dialogOperate(this, dialogStrList, null, DEFAULT_CASE, false,
                    new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            mPresenter.setContactSavePhone(obj, result, itemView);
                        }
                    });
        }
    }

    public void WarnDelContact(final TNPFeed feed) {
        dialogStrList.clear();
        dialogStrList.add(getResources().getString(R.string.delete));
        viewModuleRouter.dialogOperate(this, dialogStrList, null, DEFAULT_CASE, false,
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Only index 0, the single "delete" entry, deletes; a null feed is
                        // skipped.
                        if (result == DEFAULT_CASE) {
                            if (feed != null) {
                                mPresenter.DelRecentContact(feed, mType, mCurrentFeedId);
                            }
                        }
                    }
                });
    }

    /**
     * item项的点击事件
     */
    private AdapterView.OnItemClickListener mAdapterItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes straight into the adapter; a null item or a missing presenter
            // makes the tap a no-op.
            TNPFeed feed = mAdapter.getItem(position);
            if (feed != null && mPresenter != null)
                mPresenter.setSelectedListItem(feed);
        }
    };
    /**
     * item项的长点击事件
     */
    AdapterView.OnItemLongClickListener mAdapterItemLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Type 11 gets the delete prompt; every other type gets the save-phone/edit dialog.
            // Both require mView and a non-null list element.
            if (mType != 11 && mView != null && mAdapter.getList().get(position) != null) {
                if (mAdapter.getList().get(position) != null) {
                    ItemLongClickListener(mAdapter.getList().get(position), position, view);
                }
            }
            if (mType == 11 && mView != null && mAdapter.getList().get(position) != null)
                WarnDelContact(mAdapter.getList().get(position));
            // Always returns true, so the long press is consumed even when no dialog opens.
            return true;
        }
    };

    /**
     * 搜索结果项的点击事件
     */
    private AdapterView.OnItemClickListener searchclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The search adapter item is cast to TNPFeed before being handed to the presenter like
            // a main-list tap.
            TNPFeed feed = (TNPFeed) sAdapter.getItem(position);
            if (feed != null && mPresenter != null)
                mPresenter.setSelectedListItem(feed);
        }
    };

    /**
     * 是否处于搜索模式，搜索模式下不恢复数据区域
     */
    private boolean mSearchMode = false;

    public void showDataView() {
        // In search mode the whole method is skipped, so list, bar, line and empty view keep their
        // current visibility.
        if (!mSearchMode) {
            mRecyclerView.setVisibility(View.VISIBLE);
            if (mType == 11)
                mSearchLayout.setVisibility(View.GONE);
            else
                mSearchLayout.setVisibility(View.VISIBLE);

            mLine.setVisibility(View.VISIBLE);
            mEmptySearch.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // On each ACTION_DOWN the keyboard is hidden when ContactToolUtil.isShouldHideKeyboard
            // decides so for the focused view. The event is dispatched normally either way.
            if (ContactToolUtil.isShouldHideKeyboard(v, ev)) {
                showOrHideSoft(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showOrHideSoft(boolean isShow) {
        if (isShow)
            SysUtils.showKeyBoard(ContactListActivity.this);
        else
            SysUtils.dismissKeyBoard(ContactListActivity.this);
    }

    @Override
    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void setListViewData(List<TNPFeed> mDataList) {
        // The footer must be prepared before setListAdapter, because the wrapper adds footerView
        // when the adapter is first created.
        showDataView();
        showFooterView(mDataList, mType);

        //好友数目，用于判断是否采用延时搜索
        numberOfFriends=mDataList.size();

        // The adapter and its listeners are set up only once. Later loads replace the list and
        // switch off search highlighting.
        if (mAdapter == null) {
            mAdapter = new ContactFriendAdapter(ContactListActivity.this, mDataList, mType);
            mAdapter.setOnItemClickListener(mAdapterItemClick);
            mAdapter.setOnItemLongClickListener(mAdapterItemLongClick);
            mAdapter.setChangeBackground(true);
            if (mType == 11)
                mAdapter.setHeaderVisible(false);
            setListAdapter(mAdapter);
        } else {
            mAdapter.setSearchHighLight(false);
            mAdapter.replaceList(mDataList);
        }
    }

    /**
     * 给ClassifyRecyclerView设置适配器
     */
    public void setListAdapter(ContactFriendAdapter adapter) {
        // The wrapper is created once, and since setListAdapter runs only when mAdapter was null,
        // the footer is added once.
        if (recyclerAdapterWrapper == null)
            recyclerAdapterWrapper = new RecyclerAdapterWrapper(adapter);
        mRecyclerView.setWrapperAdapter(recyclerAdapterWrapper);
        if (mType != 11) {
            recyclerAdapterWrapper.addFootView(footerView);
        }
    }

    /**
     * 准备页尾的View并设置其显示的内容
     */
    public void showFooterView(List<TNPFeed> contactList, int type) {
        // A null or empty list sets footerView to null; a non-empty list reuses or creates the
        // footer and shows the presenter's text, such as a count.
        if (null != contactList && contactList.size() > 0) {
            if (footerView == null)
                footerView = new ContactFooterView(this);
            //获取需要在footerView中体现的内容
            String footerViewText = mPresenter.getFooterViewText(contactList, type);
            footerView.getNumberLayout().setVisibility(View.VISIBLE);
            footerView.getNumberText().setText(footerViewText);
        } else {
            footerView = null;
        }
    }

    @Override
    public void showSearchResultView(List<ContactFeed> beanList, String mSearchKey) {

        // Results are shown only when both the list and the key are non-empty; otherwise the
        // results view is hidden and the empty view is shown.
        if (beanList != null && beanList.size() > 0 && !TextUtils.isEmpty(mSearchKey)) {
            sAdapter.setSearchContent(mSearchKey);
            sAdapter.replaceList(beanList);
            searchView.setVisibility(View.VISIBLE);
            mEmptySearch.setVisibility(View.GONE);
        } else {
            searchView.setVisibility(View.GONE);
            mEmptySearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getSearchKey() {
        // Returns the raw, untrimmed text, or "" before search_et has been bound.
        String result = "";
        if (search_et == null) {
            result = "";
        } else {
            result = search_et.getText().toString();
        }
        return result;
    }

    @Override
    public void showEmptyData(int type, boolean isSearch) {
        // The list, bar and line are always hidden first. Type 1 then shows the add-contact empty
        // page and type 11 shows mEmptySearch; any other type, such as 0, shows no empty content.
        mRecyclerView.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        if (1 == type) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            setBitmapResource(mEmptyImage, R.drawable.icon_contact_not_open_phonebook_new);
            mEmptyText.setText(R.string.contact_friend_add);
            mEmptyContentTitle.setText(R.string.contact_friend_find);
            mEmptyContentInfo.setText(R.string.contact_friend_find_info);
        } else if (11 == type) {
            mEmptySearch.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            setBitmapResource(mEmptyIcon, R.drawable.icom_contact_recent_empty);
            mEmptyTitle.setText(R.string.contact_no_contact_anyone_new);
        }
    }

    /**
     * 给ImageView设置图片
     */
    private void setBitmapResource(ImageView mImageView, int drawableId) {
        mImageView.setImageResource(drawableId);
    }

    @Override
    public void showToast(String toast) {
        if (!TextUtils.isEmpty(toast)) {
            ToastUtil.showTextViewPrompt(this, toast);
        }
    }

    @Override
    public void closeActivity(Object object) {
        // The object must be a TNPFeed or the cast throws ClassCastException. The caller receives
        // it under ContactConfig.CONTACT_FEED with RESULT_OK.
        TNPFeed tnpFeed = (TNPFeed) object;
        Intent intent = new Intent();
        intent.putExtra(ContactConfig.CONTACT_FEED, tnpFeed);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code; the presenter decides what to act
        // on.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(ContactListContract.Presenter presenter) {
        // Replaces the presenter built in initDataFromFront, so later loads and searches go to the
        // new one.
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
        // The presenter is told to clean up before being nulled, and the null checks in the
        // listeners then skip presenter calls.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }
}
