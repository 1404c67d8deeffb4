/*
 * Shows a colleague directory as an expandable tree that also serves as a search result list,
 * acting as the view side of a contract whose presenter loads the data and runs searches. Setup
 * runs through the base activity's hooks: initDataFromFront reads the intent and builds the
 * presenter, onCreateContentView binds the widgets, setViewListener wires the listeners, and
 * initDataForActivity starts the first load, so the presenter must exist before the listeners and
 * the load use it. Typed search text goes through a debounced subject to the presenter, which
 * answers through showDataView, showSearchDataView, showEmptyData or showEmptyView. The
 * isShowSearch flag records which of the two adapters is bound to the list, and the click handlers
 * read it to decide how to resolve a row position.
 */
package com.syvero.companycontact.view.colleague;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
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
import com.syvero.companycontact.adapter.CompanyContactColleagueTreeAdapter;
import com.syvero.companycontact.adapter.CompanyContactSearchAdapter;
import com.syvero.companycontact.bean.Node;
import com.syvero.companycontact.contract.CompanyContactContactListColleagueContract;
import com.syvero.companycontact.presenter.CompanyContactListColleaguePresenter;
import com.syvero.companycontact.router.ComModuleRouter;
import com.syvero.companycontact.router.FrameModuleRouter;
import com.syvero.companycontact.util.ComapnyContactUtil;
import com.syvero.companycontact.view.CompanyContactChatViewGroup;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Implements the click listener for three views: the delete icon, the search hint and the create
 * button in the empty page.
 */
public class CompanyContactListColleagueActivity extends BaseTitleActivity implements View.OnClickListener, CompanyContactContactListColleagueContract.View {
    //视图控件
    private ListView mListView;
    private RelativeLayout mSearchLayout;
    private CompanyContactChatViewGroup contactChatGroup;
    /**
     * Holds "-1" until the intent supplies a feed id, and is passed to the presenter on
     * construction, on the first load and with every search.
     */
    private String mCurrentFeedId = "-1";
    //树形结构数据适配器
    private CompanyContactColleagueTreeAdapter mAdapter;
    /**
     * Created on the first search result and reused after that; it stays null until then, which
     * the click handlers check.
     */
    private CompanyContactSearchAdapter<TNPFeed> mSearchAdapter;
    //搜索关键字发布源，用于防抖
    private PublishSubject<String> mSubject = PublishSubject.create();

    /**
     * Expansion level passed to the tree adapter both when it is created and on every refresh.
     */
    public static final int DEFAULT_EXPAND_LEVEL = 1;
    public static final int DEFAULT_EXPAND_LEVEL_STATUS = 4;

    //搜索内容编辑框
    private EditText mSearchEditView;
    //删除搜索内容控件
    private ImageView mDeleteView;

    private LinearLayout searchLayout;
    private LinearLayout emptyLayout;
    private View mColleagueEmptyLayout;
    private ImageView mColleagueImage;
    private TextView mColleagueTitleText;
    private TextView mColleagueInfoText;
    private TextView mCreateView;
    private CompanyContactContactListColleagueContract.Presenter mPresenter;
    //进入查看详情的类型
    private int mEnterType;
    /**
     * True while the search adapter is bound and false while the tree adapter is; only
     * showSearchDataView and showDataView change it.
     */
    private boolean isShowSearch = false;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // When extras exist but lack "feedId", getStringExtra returns null and overwrites the "-1"
        // default; without extras both defaults stay.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCurrentFeedId = getIntent().getStringExtra("feedId");
            mEnterType = getIntent().getIntExtra(CommonConfig.ENTER_TYPE, 0);
        }
        // Built here, ahead of setViewListener and initDataForActivity, because both call the
        // presenter straight away.
        mPresenter = new CompanyContactListColleaguePresenter(this, mCurrentFeedId);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The dialog stays up until the presenter calls closeLoadingDialog.
        showLoadingDialog(true, getResources().getString(R.string.company_contact_loading));
        mPresenter.loadData(mCurrentFeedId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.company_contact_relation_college);

        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.company_contact_activity_list_colleague_view, null);
        mListView = (ListView) view.findViewById(R.id.lv_contact_list_contact);
        mSearchLayout = (RelativeLayout) view.findViewById(R.id.rl_top_search);
        contactChatGroup = (CompanyContactChatViewGroup) view.findViewById(R.id.contact_chat_group);
        mSearchEditView = (EditText) view.findViewById(R.id.search_input_et);
        mDeleteView = (ImageView) view.findViewById(R.id.et_delete);
        searchLayout = (LinearLayout) view.findViewById(R.id.search_hint_view);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_page);
        // Text colour and size come from the customization config, with the c12 colour and 14dp as
        // fallbacks.
        mSearchEditView.setTextColor(ToonConfigs.getInstance().getColor("1_0_text_color", R.color.c12));
        mSearchEditView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("1_0_text_font", 14));

        mColleagueEmptyLayout = view.findViewById(R.id.colleague_empty_page);
        // The colleague empty page starts hidden and is shown only by showEmptyData.
        mColleagueEmptyLayout.setVisibility(View.GONE);
        mColleagueImage = (ImageView) mColleagueEmptyLayout.findViewById(R.id.iv_contact_main_detail_colleague_empty);
        mColleagueTitleText = (TextView) mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague_title);
        mColleagueInfoText = (TextView) mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague_info);
        mCreateView = (TextView) mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague);
        return view;
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        super.onPermissionGranted(permissions);
        // Saving a phone number resumes once the permission is granted; the presenter is null
        // after onDestroy, hence the check.
        if (mPresenter != null) {
            mPresenter.savePhone();
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        //搜索防抖
        delaySearch();
        mDeleteView.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        // Registers the presenter's receiver for frame refreshes as part of the listener setup.
        mPresenter.setRefreshFrameReceiver();
        mCreateView.setOnClickListener(this);
        //给列表添加条目点击事件，根据条目的类型开启不同的intent
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index into the adapter's currently visible nodes, so the tree adapter
                // is used only while it is the bound one.
                if (!isShowSearch && mAdapter != null) {//普通列表展示
                    Node node = mAdapter.getShowNodeList().get(position);
                    // Level 3 nodes carry a staff item and act as leaves; a node at any other
                    // level instead toggles expansion at that position, e.g. tapping a level 1
                    // group shows or hides its children.
                    if (node.getLevel() == 3) {
                        if (mEnterType == 0) {
                            TNPStaffCardItem staff = node.getStaff();
                            // Opens the colleague's frame from the viewpoint of the user's own
                            // feed id stored on that staff card.
                            new FrameModuleRouter().openFrame(CompanyContactListColleagueActivity.this, staff.getMyFeedId(), staff.getFeedId(),
                                    getResources().getString(R.string.company_contact_relation_college));
                        } else if (1 == mEnterType) {
                            //返回选中的同事
                            Intent intent = new Intent();
                            intent.putExtra(CommonConfig.CONTACT_FEED, node.getStaff());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        mAdapter.expandOrCollapse(position);
                    }
                } else if (mSearchAdapter != null) {//搜索列表展示
                    TNPFeed staff = mSearchAdapter.getItem(position);
                    if (staff != null && staff instanceof TNPStaffCardItem) {
                        TNPStaffCardItem staffBean = (TNPStaffCardItem) staff;
                        if (mEnterType == 0) {
                            new FrameModuleRouter().openFrame(CompanyContactListColleagueActivity.this, staffBean.getMyFeedId(), staff.getFeedId(),
                                    getResources().getString(R.string.company_contact_relation_college));
                        } else if (1 == mEnterType) {
                            //返回选中的同事
                            Intent intent = new Intent();
                            intent.putExtra(CommonConfig.CONTACT_FEED, staffBean);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isShowSearch && mAdapter != null) {//普通列表展示
                    final Node node = mAdapter.getShowNodeList().get(position);
                    if (node.getLevel() == 3) {
                        // Offers two actions; the tapped row index (0 for save phone, 1 for edit)
                        // goes to the presenter together with the staff item.
                        final MultiVerticLineDialog dialog = new MultiVerticLineDialog(CompanyContactListColleagueActivity.this);
                        List<String> dataList = new ArrayList<>();
                        dataList.add(getString(R.string.company_contact_save_phone));
                        dataList.add(getString(R.string.edit));
                        // The inner position parameter shadows the list position and is the dialog
                        // row index.
                        dialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                dialog.dismiss();
                                mPresenter.setStaffSavePhone(node.getStaff(), position, view);
                            }
                        });
                        dialog.show();
                    }
                } else if (mSearchAdapter != null) {//搜索列表展示
                    final TNPFeed staff = mSearchAdapter.getItem(position);
                    if (staff != null && staff instanceof TNPStaffCardItem) {
                        final TNPStaffCardItem staffBean = (TNPStaffCardItem) staff;
                        final MultiVerticLineDialog dialog = new MultiVerticLineDialog(CompanyContactListColleagueActivity.this);
                        List<String> dataList = new ArrayList<>();
                        dataList.add(getString(R.string.company_contact_save_phone));
                        dataList.add(getString(R.string.edit));
                        dialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                dialog.dismiss();
                                mPresenter.setStaffSavePhone(staffBean, position, view);
                            }
                        });
                        dialog.show();
                    }
                }
                // Returning true consumes the long press on every row, so no ordinary click
                // follows, even for group nodes that show no dialog.
                return true;
            }
        });
        mSearchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search key only hides the keyboard; the search itself is driven by text
                // changes, and returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SysUtils.dismissKeyBoard(CompanyContactListColleagueActivity.this);
                }
                return false;
            }
        });
        //给搜索框设置变化监听
        mSearchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides whether the clear icon shows and is what gets searched,
                // so whitespace-only input counts as empty: "  " becomes "", hides the icon, and
                // still sends an empty search.
                String str = s.toString().trim();
                mDeleteView.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                queryWithRxJava(str);
            }
        });
        contactChatGroup.setInterceptTouchListener(new CompanyContactChatViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent ev) {
                // Any touch inside the chat group hides the keyboard, and returning false lets the
                // touch pass through without being intercepted.
                SysUtils.dismissKeyBoard(CompanyContactListColleagueActivity.this);
                return false;
            }
        });
    }

    private void delaySearch() {
        // Emits only after 500 ms with no newer text: typing "a" at 0 ms and "ab" at 300 ms sends
        // just "ab" at about 800 ms. Results are observed on the main thread, where the presenter
        // receives the key with the current feed id.
        mSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (mPresenter != null) {
                            mPresenter.setAddTextChangedListener(s, mCurrentFeedId);
                        }
                    }
                }).subscribe();
    }

    private void queryWithRxJava(final String newText) {
        // Only feeds the subject; the debounced subscription decides when the presenter actually
        // searches.
        mSubject.onNext(newText);
    }

    @Override
    public String getSearchText() {
        // Returns the trimmed search text, or null before the content view has been bound.
        return mSearchEditView != null ? mSearchEditView.getText().toString().trim() : null;
    }

    @Override
    public void setPresenter(CompanyContactContactListColleagueContract.Presenter presenter) {
        // Replaces the presenter built in initDataFromFront.
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // The create button opens company card creation, the hint view swaps in the edit box, and
        // the delete icon clears the text, which fires afterTextChanged and a debounced empty
        // search.
        if (R.id.tv_contact_main_detail_colleague == v.getId()) {
            new ComModuleRouter().openCreateCompanyCard(CompanyContactListColleagueActivity.this);
        } else if (R.id.search_hint_view == v.getId()) {
            setSearchTextView();
        } else if (R.id.et_delete == v.getId()) {
            mSearchEditView.setText("");
        }
    }

    /**
     * Hides the hint and then reveals and focuses the edit box before raising the keyboard, so
     * typed input lands in the box.
     */
    public void setSearchTextView() {
        searchLayout.setVisibility(View.GONE);
        mSearchEditView.setVisibility(View.VISIBLE);
        mSearchEditView.setFocusable(true);
        mSearchEditView.setFocusableInTouchMode(true);
        mSearchEditView.requestFocus();
        SysUtils.showKeyBoard(CompanyContactListColleagueActivity.this);
    }

    @Override
    public void showDataView(List<Node> nodeList, boolean isSearch, String searchKey, boolean isShowNum) {
        // Clears the flag first so that later clicks resolve positions against the tree.
        isShowSearch = false;
        mListView.setVisibility(View.VISIBLE);
        mSearchLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        mColleagueEmptyLayout.setVisibility(View.GONE);
        mCreateView.setVisibility(View.VISIBLE);
        // The first call builds the adapter from the full list; later calls keep the adapter and
        // carry over expansion state from the visible nodes through filterNode.
        if (mAdapter == null) {
            mAdapter = new CompanyContactColleagueTreeAdapter(this, nodeList, DEFAULT_EXPAND_LEVEL);
            mAdapter.setSearchKey(isSearch, searchKey);
            mAdapter.setShowNum(isShowNum);
        } else {
            mAdapter.setSearchKey(isSearch, searchKey);
            mAdapter.setShowNum(isShowNum);
            List<Node> oldNode = mAdapter.getShowNodeList();
            mAdapter.refreshData(filterNode(oldNode, nodeList), DEFAULT_EXPAND_LEVEL);
        }
        // Re-bound on every call because search mode may have swapped in the search adapter.
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void showSearchDataView(List<TNPFeed> nodeList, String searchKey) {
        // Marks search mode so that clicks read positions from the search adapter; the colleague
        // empty page and the create button are left as they are.
        isShowSearch = true;
        mListView.setVisibility(View.VISIBLE);
        mSearchLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // Built with the first result list and then refreshed in place, with the key updated
        // before the data.
        if (mSearchAdapter == null) {
            mSearchAdapter = new CompanyContactSearchAdapter<>(this, nodeList);
            mSearchAdapter.setSearchKey(searchKey);
        } else {
            mSearchAdapter.setSearchKey(searchKey);
            mSearchAdapter.refreshData(nodeList);
        }
        mListView.setAdapter(mSearchAdapter);
    }

    /**
     * 保留树状结构节点之前的展开状态
     */
    private List<Node> filterNode(List<Node> oldNodes, List<Node> newNodes) {
        // Returns newNodes unchanged when either list is null or empty, so a first load keeps the
        // expand flags it arrived with.
        if (oldNodes == null || oldNodes.size() == 0 || newNodes == null || newNodes.size() == 0) {
            return newNodes;
        }
        for (Node newNode : newNodes) {
            for (Node oldNode : oldNodes) {
                // Nodes match on a non-empty, equal feed id; a match copies the old expand flag
                // and merges the children recursively. For example, if old "A" was expanded with
                // child "B" collapsed, the new "A" and "B" become expanded and collapsed. Every
                // old node is checked, so with duplicate ids the last match wins, and nodes
                // without a feed id keep their own flags.
                if (!TextUtils.isEmpty(oldNode.getFeedId()) && !TextUtils.isEmpty(newNode.getFeedId()) && TextUtils.equals(oldNode.getFeedId(), newNode.getFeedId())) {
                    newNode.setExpand(oldNode.isExpand());
                    newNode.setChildren(filterNode(oldNode.getChildren(), newNode.getChildren()));
                }
            }
        }
        // The same newNodes list is modified in place and returned.
        return newNodes;
    }

    @Override
    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showEmptyData() {
        // Hides the search bar and list and fills the empty page with the colleague card texts.
        mSearchLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mColleagueEmptyLayout.setVisibility(View.VISIBLE);
        mColleagueImage.setBackgroundResource(R.drawable.company_contact_icon_contact_colleague_empty);
        mColleagueTitleText.setText(R.string.company_contact_colleague_card);
        mColleagueInfoText.setText(R.string.company_contact_colleague_card_hint);
        //是否支持创建组织
        ComapnyContactUtil util = (ComapnyContactUtil) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ComapnyContactUtil.class);
        // The create button is hidden only when the utility exists and reports that creating an
        // organization is not shown; if the utility is null, the button stays visible with the
        // enterprise card label. A later showDataView makes the button visible again.
        if (util != null && !util.isShowCreateOrg()) {
            mCreateView.setVisibility(View.GONE);
        } else {
            mCreateView.setText(R.string.company_contact_enterprise_card);
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        // Switches only between the empty page and the list; the search bar and the colleague
        // empty page are left untouched.
        if (isShow) {
            emptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter after the base class has handled it.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops the adapter and view references and tears down the presenter, then nulls it so
        // that onPermissionGranted and the debounce callback skip it.
        super.onDestroy();
        mAdapter = null;
        mSearchAdapter = null;
        mColleagueImage = null;
        contactChatGroup = null;
        contactChatGroup = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
