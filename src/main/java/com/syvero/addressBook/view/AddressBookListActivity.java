/*
 * Lists the phone's contacts, reloading them each time the activity resumes, and lets the user
 * open a contact's detail page or move on to batch invitation. The presenter is obtained through
 * SpecialStartActivitiesUtil and drives the screen back through the View callbacks. Searching runs
 * through a fragment that is added hidden at creation: the presenter fills it and
 * changeFragmentHidden shows or hides it. A granted contacts permission starts a sync and posts
 * ResetContactsMonitorEvent on RxBus. A denied permission shows the empty state and a dialog that
 * can close the activity.
 */
package com.syvero.addressBook.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.addressBook.R;
import com.syvero.addressBook.adapter.AddressBookListAdapter;
import com.syvero.addressBook.contract.AddressBookListContract;
import com.syvero.addressBook.contract.AddressBookListSearchContract;
import com.syvero.addressBook.mutual.OpenAddressBookAssistant;
import com.syvero.addressBook.presenter.AddressBookListPresenter;
import com.syvero.addressBook.router.ViewModuleRouter;
import com.syvero.addressBook.util.AddressBookToolUtil;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.bean.rxevent.ResetContactsMonitorEvent;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.ui.view.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.List;

public class AddressBookListActivity extends BaseTitleActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener, AddressBookListContract.View {
    private ClassifyRecyclerView mListView;
    private LinearLayout mSearchHintView;
    private LinearLayout mEmptyLayout;
    private TextView mEmptyView;
    private AddressBookListAdapter mAdapter;
    /**
     * Read from the "default_select_tab" extra and handed to the adapter. The adapter gets
     * whatever value this holds when onCreateContentView runs.
     */
    private int mOpenMode;

    /**
     * Opens the batch invitation screen from the header's right button.
     */
    private OpenAddressBookAssistant mOpenPresenter;
    private AddressBookListPresenter mPresenter;
    //对应互动
    private ViewModuleRouter viewModuleRouter;

    /**
     * Search fragment, added once in onCreateContentView and then only shown or hidden.
     */
    private Fragment mSearch;
    /**
     * Replaced with a fresh transaction before each change, because a FragmentTransaction can be
     * committed only once.
     */
    private FragmentTransaction mTransaction;
    /**
     * The last non-empty list received. A later null or empty list does not overwrite it, so
     * clicks and the empty state keep using it.
     */
    private List<AddressBookBean> mDataList;

    private View mSearch_header;
    private TextView mCancelText;
    private ClearEditText mSearch_et;

    private View.OnClickListener mLeftListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Opens the invitation screen only after a non-empty list has loaded.
     */
    private View.OnClickListener mRifhtListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) { //批量邀请
            if (mDataList != null && mDataList.size() > 0) {
                mOpenPresenter.openAddressBookInvitation(AddressBookListActivity.this, 0, null, null);
            }
        }
    };

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The default of 1 applies when extras exist without this key. With no extras at all
            // the branch is skipped and the field stays 0.
            mOpenMode = getIntent().getIntExtra("default_select_tab", 1);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setBackButton(mLeftListener)
                .setRightButton(R.string.address_book_batch_invite, mRifhtListener)
                .setTitle(R.string.address_book_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The utility is given the presenter class and this activity; the result is cast to
        // AddressBookListPresenter.
        mPresenter = (AddressBookListPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AddressBookListPresenter.class, this);
        // Created with a null list; showListViewData fills it once data arrives.
        mAdapter = new AddressBookListAdapter(this, null, mPresenter, mOpenMode);

        viewModuleRouter = new ViewModuleRouter();
        mOpenPresenter = new OpenAddressBookAssistant();

        View view = View.inflate(this, R.layout.activity_address_book_list, null);
        mListView = (ClassifyRecyclerView) view.findViewById(R.id.lv_address_book_list);
        // Hides the classify list's letter index.
        mListView.showLetterView(false);

        mSearchHintView = (LinearLayout) view.findViewById(R.id.ll_address_book_list_search);
        mEmptyLayout = (LinearLayout) view.findViewById(R.id.ll_address_book_list_empty);
        mEmptyView = (TextView) view.findViewById(R.id.tv_address_book_list_empty);
        //##########################search
        mSearch = new AddressBookListSearchFragment(mPresenter);
        // The fragment is added and hidden in one commit, so it exists for the presenter but stays
        // invisible until a search shows it.
        mTransaction = getFragmentManager().beginTransaction();
        mTransaction.add(R.id.ll_address_book_search, mSearch).hide(mSearch).commit();

        mSearch_header = view.findViewById(R.id.search_header);
        mCancelText = (TextView) view.findViewById(R.id.cancel);
        mCancelText.setVisibility(View.GONE);
        mSearch_et = (ClearEditText) view.findViewById(R.id.search_et);

        // The cast requires the search fragment to implement the search contract's View.
        mPresenter.setSearchFragment((AddressBookListSearchContract.View) mSearch);

        return view;
    }

    @Override
    public void loadStyle(View style) {
        super.loadStyle(style);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mSearchHintView.setOnClickListener(this);
        // The keyboard's search key only closes the keyboard. Returning false leaves the default
        // editor handling in place.
        mSearch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //键盘上的Button被按下
                    SysUtils.dismissKeyBoard(AddressBookListActivity.this);
                }
                return false;
            }
        });
        mSearch_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String key = editable.toString().trim();
                // A non-empty trimmed key is searched by the presenter. A blank key hides the
                // search fragment with a new transaction.
                if (!TextUtils.isEmpty(key)) {
                        mPresenter.searchData(key);
                } else {
                    mTransaction = getFragmentManager().beginTransaction();
                    mTransaction.hide(mSearch);
                    mTransaction.commit();
                }
            }
        });
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Opening this screen turns off the contact-import hint flag.
        SharedPreferencesUtil.getInstance().setIsContactImportHint(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after the invitation screen closes,
        // so the list and the right button state are refreshed each time.
        showLoadingDialog(true);
        mPresenter.loadData(null);
    }

    @Override
    public void onPermissionGranted(List<String> perms) {
        super.onPermissionGranted(perms);
        // Sync runs only while a presenter exists; the RxBus event is sent either way.
        if (null != mPresenter) {
            mPresenter.syncAddressBook();
        }
        // 重置接收通讯录的次数
        RxBus.getInstance().send(new ResetContactsMonitorEvent());
    }

    @Override
    public void onPermissionDenied(List<String> perms) {
        super.onPermissionDenied(perms);
        // Passing null dismisses the loading dialog and shows the empty layout, unless an earlier
        // list is still held in mDataList.
        showListViewData(null);
        showNoDataDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mDataList, which holds the list last bound to the adapter.
        if (null != mDataList && mDataList.size() > 0) {
            AddressBookBean addressBook = mDataList.get(position);
            mPresenter.openDetailPage(addressBook);
        }

    }

    /**
     * @Description 权限弹窗
     */
    @Override
    public void showNoDataDialog() {
        // One-button dialog: the null text and -1 colour leave out the first button. A result of 1
        // closes the activity.
        CPromise cPromise = viewModuleRouter.showDialog(this, getResources().getString(R.string.addressbook_no_permission_title), getResources().getString(R.string.addressbook_no_permission_content),
                null, -1, getResources().getString(R.string.addressbook_no_permission_button), -1);
        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    public void showSyncDialog(final List<String> phones) {
        // Two-button dialog. Only a result of 1, the confirm button, asks the presenter to check
        // the status of the given phones. phones is final so the callback can capture it.
        CPromise cPromise = viewModuleRouter.showDialog(this, null,
                getResources().getString(R.string.address_book_list_is_sync),
                getResources().getString(R.string.contact_no), getResources().getColor(R.color.c14),
                getResources().getString(R.string.contact_yes), getResources().getColor(R.color.guide_blue));
        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 1) {
                    mPresenter.checkPhoneStatus(false, phones);
                }
            }
        });
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(this, toast);
    }

    @Override
    public void showLoadingDialogs(boolean isShow) {
        showLoadingDialog(isShow);
    }

    @Override
    public void dismissLoadingDialogs() {
        dismissLoadingDialog();
    }

    /**
     * true hides the search fragment and false shows it, each time through a new transaction.
     */
    @Override
    public void changeFragmentHidden(boolean anther) {
        mTransaction = getFragmentManager().beginTransaction();
        if (mTransaction != null) {
            if (anther) {
                mTransaction.hide(mSearch);
            } else {
                mTransaction.show(mSearch);
            }
            mTransaction.commit();
        }
    }

    @Override
    public void showListViewData(List<AddressBookBean> listData) {
        // The loading dialog is always dismissed first. Only a non-empty list replaces the data,
        // re-registers the click listener and re-binds the adapter; null or empty input keeps the
        // previous state. refreshView then runs in both cases.
        dismissLoadingDialog();
        if (null != listData && listData.size() > 0) {
            mDataList = listData;
            mAdapter.replaceList(listData);
            mAdapter.setOnItemClickListener(this);
            mListView.setAdapter(mAdapter);
        }
        //刷新页面显示样式
        refreshView();
    }

    private void refreshView() {
        if (mDataList != null && mDataList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mEmptyView.setText(R.string.address_book_list_empty_info);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        // The batch-invite button is enabled in the theme colour only when the presenter reports
        // at least one contact with a count above zero from getNoInstallListNum. Otherwise it is
        // grey and disabled.
        if (mPresenter.getNoInstallListNum() > 0) {
            setButtonConfit(ThemeUtil.getTitleBarRightTxtColor(), true);
        } else {
            setButtonConfit(getResources().getColor(R.color.c8), false);
        }
    }

    /**
     * Without a header or right button, neither the colour nor the enabled state changes.
     */
    private void setButtonConfit(int color, boolean clickEnable) {
        if (mHeader != null && mHeader.getRightButton() != null) {
            mHeader.getRightButton().setTextColor(color);
            mHeader.setRightBtnEnable(clickEnable);
        }
    }


    @Override
    public void onClick(View v) {
        // Swaps the search hint for the search header, focuses the field and opens the keyboard.
        if (R.id.ll_address_book_list_search == v.getId()) {
            mSearchHintView.setVisibility(View.GONE);
            mSearch_header.setVisibility(View.VISIBLE);
            mSearch_et.requestFocus();
            //打开键盘
            showOrHideSoft(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only the start of a touch so the keyboard closes when the helper judges the touch
        // to be outside the focused field. The event always continues to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (AddressBookToolUtil.isShouldHideKeyboard(v, ev)) {
                //隐藏键盘
                showOrHideSoft(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(AddressBookListContract.Presenter presenter) {
        // Only an AddressBookListPresenter is accepted; any other implementation throws
        // ClassCastException.
        mPresenter = (AddressBookListPresenter) presenter;
    }

    @Override
    public AddressBookListContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public String getSearchKey() {
        // Returns the raw text, untrimmed, unlike the key passed to searchData.
        return mSearch_et.getText().toString();
    }

    /**
     * @param showOrHide true 打开  false 关闭
     */
    public void showOrHideSoft(boolean showOrHide) {
        if (showOrHide) {
            SysUtils.showKeyBoard(this);
        } else {
            SysUtils.dismissKeyBoard(this);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Empties and drops the held list. The presenter marks the contacts as read before it is
        // destroyed and released.
        super.onDestroy();
        mListView = null;
        mSearchHintView = null;
        mEmptyLayout = null;
        mEmptyView = null;
        mAdapter = null;
        mOpenPresenter = null;

        mSearch = null;
        mTransaction = null;

        mSearch_header = null;
        mCancelText = null;
        mSearch_et = null;

        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        if (mPresenter != null) {
            mPresenter.setContactReaded();
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
