/*
 * Shows the user's contacts for batch invitation, lets them tick up to mMaxInviteNum of them,
 * searches within them, and sends the invitation through the presenter. initDataForActivity asks
 * the presenter to load data. The presenter answers through the View callbacks:
 * showAddressBookData, setInviteNum, showSearchResultView and setContactInviteStatus. Tick state
 * is kept in two places that must agree: the isChecked flag on each bean in mAdapter's list and
 * the presenter's batch count from getBatchInvite. Returning with request code RETURN_CODE clears
 * both places and resets the search field and the send button.
 */
package com.syvero.addressBook.view;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.addressBook.R;
import com.syvero.addressBook.adapter.AddressBookInviteAdapter;
import com.syvero.addressBook.adapter.AddressBookInviteSearchAdapter;
import com.syvero.addressBook.bean.AddressBookExtendBean;
import com.syvero.addressBook.contract.AddressBookInviteContract;
import com.syvero.addressBook.presenter.AddressBookInvitePresenter;
import com.syvero.addressBook.util.AddressBookToolUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.ui.view.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

public class AddressBookInviteActivity extends BaseTitleActivity implements AddressBookInviteContract.View,
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Stays null until the first showAddressBookData call creates it, so code that can run before
     * data arrives, such as the text watcher, checks for null.
     */
    private AddressBookInviteAdapter mAdapter;
    private ClassifyRecyclerView mListView;
    /**
     * Request code that onActivityResult matches to reset the search and every selection; it runs
     * on any result code.
     */
    private int RETURN_CODE = 1005;
    /**
     * Limit on ticked contacts. onItemClick refuses a new tick when the presenter's count equals
     * this value.
     */
    private int mMaxInviteNum = 20;
    private RecyclerView search_result_view;
    private AddressBookInviteSearchAdapter sAdapter;
    private TextView tv_notice;
    private View empty_view;
    private View ll_address_book_list_search;
    private View search_header;
    // 搜索
    private ClearEditText search_et;
    private TextView cancel;
    private View searchView;
    /**
     * Created in onCreateContentView; setPresenter can replace it.
     */
    private AddressBookInviteContract.Presenter mPresenter;

    /**
     * The right button does nothing until the presenter counts at least one ticked contact.
     * Otherwise it shows the loading dialog before asking the presenter for the batch invitation
     * info.
     */
    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        builder.setTitle(R.string.address_book_invite_title);
        builder.setRightButton(R.string.address_book_send_invite, new View.OnClickListener
                () {
            @Override
            public void onClick(View view) {
                if (mPresenter != null && mPresenter.getBatchInvite() > 0) {
                    showLoadingDialog(true);
                    mPresenter.getBatchInvitationInfo();
                }
            }
        });
        return builder.build();
    }

    /**
     * Starts the send button grey and disabled; the empty label argument leaves the header's own
     * text in place. The search adapter starts with a null list and is filled by
     * showSearchResultView.
     */
    @Override
    public View onCreateContentView() {
        //初始化设置按钮
        setButtonConfig("", getResources().getColor(R.color.c8), false);
        mPresenter = new AddressBookInvitePresenter(this);
        sAdapter = new AddressBookInviteSearchAdapter(this, null);
        View view = View.inflate(this, R.layout.activity_address_book_invite, null);
        mListView = (ClassifyRecyclerView) view.findViewById(R.id.contacts_newfriend_listview);
        empty_view = view.findViewById(R.id.empty_view);
        tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        ll_address_book_list_search = view.findViewById(R.id.ll_address_book_list_search);
        search_header = view.findViewById(R.id.search_header);
        cancel = (TextView) view.findViewById(R.id.cancel);
        // The cancel action of the shared search header is not used on this screen.
        cancel.setVisibility(View.GONE);
        search_et = (ClearEditText) view.findViewById(R.id.search_et);
        searchView = view.findViewById(R.id.searchView);
        search_result_view = (RecyclerView) view.findViewById(R.id.search_result_view);
        // A RecyclerView lays out no rows without a layout manager, so it is set before the
        // adapter is attached.
        search_result_view.setLayoutManager(new LinearLayoutManager(this));
        search_result_view.setAdapter(sAdapter);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        ll_address_book_list_search.setOnClickListener(this);
        // 搜索框监听
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // A non-empty trimmed key goes to the presenter, and the results come back through
            // showSearchResultView. A blank key such as "  " hides the results panel. The empty
            // notice is then shown again only if the main list has no rows.
            @Override
            public void afterTextChanged(Editable editable) {
                String key = editable.toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    mPresenter.searchData(key);
                } else {
                    searchView.setVisibility(View.GONE);
                    if (mAdapter != null && mAdapter.getItemCount() > 0) {
                        empty_view.setVisibility(View.GONE);
                    } else {
                        tv_notice.setText(R.string.address_book_list_empty_info);
                        empty_view.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Taps in the search results go to searchclick, not to this activity's onItemClick, which
        // serves the main list.
        sAdapter.setOnItemClickListener(searchclick);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Shown before loading starts; the loaded list arrives later through showAddressBookData.
        showLoadingDialog(false);
        //获取通讯录数据集
        mPresenter.loadInviteData();
    }

    /**
     * The first call creates the adapter, registers the click listener and binds it to the list.
     * Later calls only swap the list contents, so the binding and listener are set up once.
     */
    @Override
    public void showAddressBookData(List<AddressBookExtendBean> dataList) {
        if (mAdapter == null) {
            mAdapter = new AddressBookInviteAdapter(this, dataList);
            mAdapter.setOnItemClickListener(this);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.replaceList(dataList);
        }
        if (mAdapter.getItemCount() > 0) {
            empty_view.setVisibility(View.GONE);
        } else {
            tv_notice.setText(R.string.address_book_list_empty_info);
            empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取邀请人数以便设置邀请按钮
     */
    @Override
    public void setInviteNum(int iNum) {
        // A positive count fills the resource template with the count as text, so 3 gives the
        // label with "3" in it, and enables the button in the theme colour. Zero or less restores
        // the plain label in grey and disables it.
        if (iNum > 0) {
            String str = getString(R.string.address_book_send_invite_num);
            str = String.format(str, String.valueOf(iNum));
            setButtonConfig(str, ThemeUtil.getTitleBarRightTxtColor(), true);
        } else {
            setButtonConfig(getString(R.string.address_book_send_invite), getResources().getColor(R.color.c8), false);
            mHeader.setRightBtnEnable(false);
        }
    }

    /**
     * An empty str keeps the current label. The text and colour are applied only when the header
     * and its right button exist.
     */
    private void setButtonConfig(String str, int color, boolean clickEnable) {
        if (mHeader != null && mHeader.getRightButton() != null) {
            if (!TextUtils.isEmpty(str)) {
                mHeader.getRightButton().setText(str);
            }
            mHeader.getRightButton().setTextColor(color);
        }
        mHeader.setRightBtnEnable(clickEnable);
    }

    @Override
    public void showSearchResultView(List<AddressBookExtendBean> searchContantList, String searchKey) {
        // Results are shown only when the list is non-empty and the key is not empty. Any other
        // case hides the panel and shows the "no result" notice.
        if (searchContantList != null && searchContantList.size() > 0 && !TextUtils.isEmpty(searchKey)) {
            sAdapter.setSearchContent(searchKey);
            sAdapter.replaceList(searchContantList);
            searchView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        } else {
            searchView.setVisibility(View.GONE);
            tv_notice.setText(R.string.search_no_result);
            empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 改变单条邀请的状态
     *
     * @param aBean  点击的数据
     * @param iIndex 位置
     */
    @Override
    public void setContactInviteStatus(AddressBookExtendBean aBean, int iIndex) {
        // Copies the checked flag from the search bean onto the main-list bean at iIndex. This
        // happens only when the contact ids match, so a stale index cannot tick the wrong contact.
        // The search is then always closed. Clearing the text fires afterTextChanged with an empty
        // key, which re-evaluates the empty view.
        List<AddressBookExtendBean> dataList = mAdapter.getList();
        AddressBookExtendBean bean = dataList.get(iIndex);
        if (bean != null && TextUtils.equals(aBean.getContactId(), bean.getContactId())) {
            // Both branches together set the main bean to aBean's checked value.
            if (!aBean.isChecked()) {
                bean.setChecked(false);
            } else {
                bean.setChecked(true);
            }
            mAdapter.replaceItem(bean, iIndex);
        }
        searchView.setVisibility(View.GONE);
        sAdapter.removeAll();
        search_et.setText("");
    }

    @Override
    public String getSearchKey() {
        // Returns "" once onDestroy has dropped the field.
        return search_et == null ? "" : search_et.getText().toString();
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(this, toast);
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
    public void onClick(View view) {
        // Tapping the search hint swaps it for the real search header, focuses the field and opens
        // the keyboard.
        if (view.getId() == R.id.ll_address_book_list_search) {
            ll_address_book_list_search.setVisibility(View.GONE);
            search_header.setVisibility(View.VISIBLE);
            search_et.requestFocus();
            showOrHideSoft(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A tap in the main list toggles that contact. An empty list ignores the tap.
        List<AddressBookExtendBean> mNoInstallDataList = mAdapter.getList();
        if (null == mNoInstallDataList || mNoInstallDataList.size() <= 0) {
            return;
        }
        AddressBookExtendBean aBook = mNoInstallDataList.get(i);
        //邀请人数达到上限时,不设置邀请状态
        if (aBook != null) {
            // Unticking is always allowed. Ticking is refused with a toast when the count is
            // already at the limit. For example, with 20 ticked, tapping an unticked row only
            // shows the toast, while tapping a ticked row unticks it and informs the presenter.
            if (!aBook.isChecked() && mPresenter.getBatchInvite() == mMaxInviteNum) {
                showToast(getString(R.string.address_book_max_contact));
            } else {
                aBook.setChecked(!aBook.isChecked());
                mAdapter.replaceItem(aBook, i);
                // The presenter receives the bean after its flag has flipped, so it sees the new
                // state.
                mPresenter.setBatchInvite(aBook);
            }
        }

    }

    /**
     * A tap on a search result does not toggle anything here; the tapped bean is handed to the
     * presenter.
     */
    private AdapterView.OnItemClickListener searchclick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            AddressBookExtendBean aBean = sAdapter.getItem(i);
            if (mPresenter != null) {
                mPresenter.setIinvietContactStatus(aBean);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked. The helper decides from the focused view and the
        // event whether the keyboard should close. The event is always passed on to super, so the
        // touch still reaches its target.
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
        // Clears the search field and panel, restores the disabled grey button, and empties the
        // presenter's selection. It then unticks every bean and refreshes the whole list so no
        // stale checkmarks remain.
        if (requestCode == RETURN_CODE) {
            search_et.setText("");
            searchView.setVisibility(View.GONE);
            //清除按钮状态
            setButtonConfig(getString(R.string.address_book_send_invite), getResources().getColor(R.color.c8), false);
            //清除选择的数据
            if (mPresenter != null) {
                mPresenter.clearBatchInvite();
            }
            if (mAdapter != null) {
                List<AddressBookExtendBean> mNoInstallDataList = mAdapter
                        .getList();
                if (null != mNoInstallDataList && mNoInstallDataList.size() > 0) {
                    for (int idx = 0; idx < mNoInstallDataList.size(); idx++) {
                        AddressBookExtendBean aBook = mNoInstallDataList.get(idx);
                        aBook.setChecked(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setPresenter(AddressBookInviteContract.Presenter presenter) {
        // The cast means any presenter that is not an AddressBookInvitePresenter throws
        // ClassCastException here.
        mPresenter = (AddressBookInvitePresenter) presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Drops the views and adapters. The presenter is told to destroy itself before its
        // reference is cleared.
        super.onDestroy();
        mAdapter = null;
        sAdapter = null;
        mListView = null;
        empty_view = null;
        tv_notice = null;
        ll_address_book_list_search = null;
        search_header = null;
        search_et = null;
        cancel = null;
        searchView = null;
        search_result_view = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
