/*
 * Shows the customers tied to a feed as an expandable tree, and switches to a flat list of search
 * results when the presenter reports a search. The feed id from the intent goes to a presenter,
 * which calls back showDataView, showSearchDataView, showEmptyData or closeLoadingDialog; each
 * edit of the search box is passed back to it. The isSearch flag, set by whichever show method ran
 * last, decides how a tapped row is read. A customer row opens a frame or an address book detail,
 * depending on its type, and any other tree row expands or collapses.
 */
package com.syvero.companycontact.view.customer;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.companycontact.R;
import com.syvero.companycontact.adapter.CompanyContactCustomerTreeAdapter;
import com.syvero.companycontact.adapter.CompanyContactSearchAdapter;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.companycontact.contract.CompanyContactCustomerListContract;
import com.syvero.companycontact.presenter.CompanyContactCustomerListPresenter;
import com.syvero.companycontact.router.AddressBookModuleRouter;
import com.syvero.companycontact.router.FrameModuleRouter;
import com.syvero.companycontact.view.CompanyContactChatViewGroup;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonPauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户列表
 */
public class CompanyContactCustomerListActivity extends BaseTitleActivity implements CompanyContactCustomerListContract.View, View.OnClickListener {

    //默认展开的等级
    public static final int DEFAULT_EXPAND_LEVEL_CUSTOMER = 2;
    private ListView mListView;
    /**
     * Stays "-1" only when the intent has no extras; if extras exist without "feedId",
     * getStringExtra returns null and that null is used instead.
     */
    private String mCurrentFeedId = "-1";
    //搜索适配器
    private CompanyContactSearchAdapter<TNPCustomerCardItem> mSearchAdapter;
    //客户搜索输入框区域
    private LinearLayout mSearchLayout;
    /**
     * Built on the first showDataView and reused afterwards, so expand level and search key are
     * set again on every refresh.
     */
    private CompanyContactCustomerTreeAdapter<TNPCustomerCardItem> mAdapter;
    //显示无客户时的布局
    private View mCustomerEmptyLayout;
    private CompanyContactCustomerListPresenter mPresenter;
    private CompanyContactChatViewGroup contactChatGroup;
    private EditText tvSearchEdit;
    private ImageView mDeleteView;
    /**
     * True while mSearchAdapter is on the list; the item click handler relies on it to pick which
     * adapter the tapped position belongs to.
     */
    private boolean isSearch = false;

    /**
     * 取得前一个页面传递过来的参数
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCurrentFeedId = getIntent().getStringExtra("feedId");
        }
        // Created here because initDataForActivity and the text watcher call mPresenter, so this
        // must run before them.
        mPresenter= new CompanyContactCustomerListPresenter(this,mCurrentFeedId);
    }

    /**
     * 创建头
     */
    @Override
    public Header onCreateHeader(RelativeLayout topLayout) {
        Header.Builder builder = new Header.Builder(this, topLayout);
        builder.setTitle(R.string.company_contact_relation_customer);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    /**
     * 创建布局
     */
    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.company_contact_activity_list_customer_view, null);
        contactChatGroup = (CompanyContactChatViewGroup) view.findViewById(R.id.contact_chat_group);
        mSearchLayout = (LinearLayout) view.findViewById(R.id.search_hint_view);
        tvSearchEdit = (EditText) view.findViewById(R.id.search_input_et);
        mDeleteView = (ImageView) view.findViewById(R.id.et_delete);

        // The edit field stays hidden until the search hint is tapped and setSearchTextView shows
        // it.
        tvSearchEdit.setVisibility(View.GONE);

        mListView = (ListView) view.findViewById(R.id.lv_contact_list_contact_customer);
        mCustomerEmptyLayout = view.findViewById(R.id.empty_page);
        // Only showEmptyData reveals the empty page; both show methods hide it again.
        mCustomerEmptyLayout.setVisibility(View.GONE);
        return view;

    }

    /**
     * 初始化数据
     */
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The dialog stays up until the presenter calls closeLoadingDialog.
        showLoadingDialog(true, getResources().getString(R.string.company_contact_loading));
        // 根据 feedId 查处与我有关系的客户列表数据
        mPresenter.loadData(mCurrentFeedId);
    }

    /**
     * 设置动作Listener
     */
    @Override
    public void setViewListener() {
        super.setViewListener();
        mSearchLayout.setOnClickListener(this);
        mDeleteView.setOnClickListener(this);
        mListView.setOnScrollListener(new ToonPauseOnScrollListener(ToonImageLoader.getInstance(), true, true));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search branch is also taken when not searching but no tree data has arrived
                // yet, in which case mSearchAdapter is usually null and the tap does nothing.
                if (!isSearch && mAdapter != null) {
                    @SuppressWarnings("unchecked")
                	PublicNode<TNPCustomerCardItem> node = mAdapter.getShowNodeList().get(position);
                    if (node.getLevel() == 3) {//代表是真实客户
                        TNPCustomerCardItem cardItem = node.getData();
                        // Types "3" and "4" both open a frame; "5" and "6" open a contact detail
                        // with status "1" and "0" respectively; any other type is ignored. A null
                        // name is passed on as "".
                        if (TextUtils.equals(cardItem.getType(), "3")) {
                            openFrame(cardItem);
                        } else if (TextUtils.equals(cardItem.getType(), "4")) {
                            openFrame(cardItem);
                        }else if(TextUtils.equals(cardItem.getType(), "5")){
                        	openPhone("1",cardItem.getCustPhone(),cardItem.getCustName()!=null ? cardItem.getCustName() : "");
                        }else if(TextUtils.equals(cardItem.getType(), "6")){
                        	openPhone("0",cardItem.getCustPhone(),cardItem.getCustName()!=null ? cardItem.getCustName() : "");
                        }
                    } else {
                        // Levels other than 3 are group rows, so a tap only toggles their
                        // children.
                        mAdapter.expandOrCollapse(position);
                    }
                } else {
                    if (mSearchAdapter != null) {
                        // The search adapter holds TNPCustomerCardItem rows; the null check covers an
                        // empty slot.
                        TNPCustomerCardItem cardItem = mSearchAdapter.getItem(position);
                        // Same type dispatch as the tree branch, applied to flat search rows.
                        if (cardItem != null) {
                        	if (TextUtils.equals(cardItem.getType(), "3")) {
                                openFrame(cardItem);
                            } else if (TextUtils.equals(cardItem.getType(), "4")) {
                                openFrame(cardItem);
                            }else if(TextUtils.equals(cardItem.getType(), "5")){
                            	openPhone("1",cardItem.getCustPhone(),cardItem.getCustName()!=null ? cardItem.getCustName() : "");
                            }else if(TextUtils.equals(cardItem.getType(), "6")){
                            	openPhone("0",cardItem.getCustPhone(),cardItem.getCustName()!=null ? cardItem.getCustName() : "");
                            }
                        }
                    }
                }
            }
        });

        setSearchListener();

        contactChatGroup.setInterceptTouchListener(new CompanyContactChatViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent ev) {
                // The keyboard is dismissed on every touch the group sees, and returning false
                // leaves the event to go on as usual.
                SysUtils.dismissKeyBoard(CompanyContactCustomerListActivity.this);
                return false;
            }
        });
    }

    /**
     * Wraps a single number in a one-item phone list; if custPhone is null, the list holds one
     * null entry.
     */
    private void openPhone(String status, String custPhone, String name) {
    	AddressBookBean addressBookBean = new AddressBookBean();
    	addressBookBean.setStatus(status);
        List<String> phone = new ArrayList<>();
        phone.add(custPhone);
    	addressBookBean.setPhoneList(phone);
    	addressBookBean.setName(name);
    	new AddressBookModuleRouter().openAddressBookDetail(this, addressBookBean, getResources().getString(R.string.company_contact_customer_name));
    	
	}

	private void openFrame(TNPCustomerCardItem cardItem) {
    	// Passes the user's own feed id and the customer's feed id taken from the card, with the
    	// customer label as title.
    	new FrameModuleRouter().openFrame(this , cardItem.getMyFeedId() , cardItem.getFeedId() , getResources().getString(R.string.company_contact_customer_name));
	}

	@Override
	public void showDataView(List<PublicNode<TNPCustomerCardItem>> nodeList, String searchKey, boolean isShowNum) {
        // Clearing the flag makes taps be read as tree nodes again.
        isSearch = false;
        mListView.setVisibility(View.VISIBLE);
        mCustomerEmptyLayout.setVisibility(View.GONE);
        if (mAdapter == null) {
        	mAdapter = new CompanyContactCustomerTreeAdapter(
        			this, nodeList, DEFAULT_EXPAND_LEVEL_CUSTOMER);
            mAdapter.setSearchKey(false, searchKey);
            mAdapter.setShowNum(isShowNum);
        } else {
            mAdapter.setSearchKey(false, searchKey);
            mAdapter.setShowNum(isShowNum);
            //向适配器设值，刷新列表
            mAdapter.refreshData(nodeList, DEFAULT_EXPAND_LEVEL_CUSTOMER);
        }
        // Called in both branches because the list may currently hold the search adapter.
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void showSearchDataView(List<TNPCustomerCardItem> nodeList, String searchKey) {
        // Taps from now on are read from mSearchAdapter.
        isSearch = true;
        mListView.setVisibility(View.VISIBLE);
        mCustomerEmptyLayout.setVisibility(View.GONE);
        if (mSearchAdapter == null) {
            mSearchAdapter = new CompanyContactSearchAdapter(CompanyContactCustomerListActivity.this, nodeList);
            mSearchAdapter.setSearchKey(searchKey);
        } else {
            mSearchAdapter.setSearchKey(searchKey);
            mSearchAdapter.refreshData(nodeList);
        }
        // Reattached every time, because the tree adapter may have replaced it.
        mListView.setAdapter(mSearchAdapter);
    }

    private void setSearchListener() {
        tvSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action only closes the keyboard; the query itself reaches the
                // presenter through the text watcher. Returning false lets the default editor
                // handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    SysUtils.dismissKeyBoard(CompanyContactCustomerListActivity.this);
                }
                return false;
            }
        });

        tvSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input of only spaces counts as empty: the delete button
                // hides and "" is sent to the presenter.
                String str = s.toString().trim();
                //删除
                mDeleteView.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                mPresenter.setAddTextChangedListener(str);
            }
        });
    }

    @Override
    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showEmptyData() {
        // The empty page is shown without touching isSearch, so the last mode stays in force.
        mListView.setVisibility(View.GONE);
        mCustomerEmptyLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Left empty because the presenter is built in initDataFromFront.
     */
    @Override
    public void setPresenter(CompanyContactCustomerListContract.Presenter presenter) {
    }

    /**
     * Swaps the hint area for the real edit field, then focuses it and opens the keyboard so
     * typing can start at once.
     */
    public void setSearchTextView() {
        mSearchLayout.setVisibility(View.GONE);
        tvSearchEdit.setVisibility(View.VISIBLE);
        tvSearchEdit.setFocusable(true);
        tvSearchEdit.setFocusableInTouchMode(true);
        tvSearchEdit.requestFocus();
        SysUtils.showKeyBoard(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Clearing the text triggers afterTextChanged with an empty string, which hides this
        // button and passes "" to the presenter. Any other registered click is the search hint.
        if (R.id.et_delete == v.getId()) {
            tvSearchEdit.setText("");
        } else {
            setSearchTextView();
        }
    }

    @Override
    protected void onDestroy() {
        // Views and adapters are released, and the presenter is told to tear down, before
        // super.onDestroy.
        mAdapter = null;
        mSearchAdapter = null;
        mSearchLayout = null;
        mListView = null;
        mCustomerEmptyLayout = null;
        contactChatGroup = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroy();
    }

}
