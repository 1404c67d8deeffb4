/*
 * Deprecated screen that lists cards so one can be chosen as a link target. The presenter created
 * in onCreateContentView registers a refresh receiver and loads the list for currentFeedId, then
 * answers through setListViewData or setSearchListViewData, which either replace the adapter
 * contents or show an empty view. Tapping a row opens the add-link screen through OpenLinkAssist
 * with request code 3048, and tapping the search text opens a search screen through the presenter.
 * A child result of 3047 is passed back to this screen's caller and the screen closes.
 */
package com.syvero.link.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.link.R;
import com.syvero.link.adapter.ContactLetterAdapter;
import com.syvero.link.contract.LinkChoiceCardContract;
import com.syvero.link.mutual.OpenLinkAssist;
import com.syvero.link.presenter.LinkChoiceCardPresenter;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

@Deprecated
public class LinkChoiceCardActivity extends BaseTitleActivity implements View.OnClickListener, LinkChoiceCardContract.View {

    private LinkChoiceCardContract.Presenter mPresenter;
    private TextView tvSearchTextView;
    private EditText etSearchEditView;
    private ClassifyRecyclerView mRecyclerView;
    private ContactLetterAdapter mAdapter;

    private RelativeLayout rlEmpty;
    private TextView tvEmptyTitle;
    private ImageView ivEmptyIcon;
    //是否是搜索模式
    private boolean isSearchMode;
    //保存搜索关键字
    private String mSearchKey;

    private RecyclerAdapterWrapper recyclerAdapterWrapper;
    private boolean isAdded;
    private int useScope;

    /**
     * Read from the cardfeedId extra; passed to every presenter call and to OpenLinkAssist.
     */
    private String currentFeedId;
    private OrgAdminEntity entity;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Backing out always reports result code 3046 before closing.
                setResult(3046);
                finish();
            }
        });
        builder.setTitle(R.string.choose_card);

        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        // Without extras isAdded stays false and useScope stays 0.
        if (getIntent() == null || getIntent().getExtras() == null)
            return;
        isAdded = getIntent().getBooleanExtra("isAdded", true);
        // Read through getExtras().getInt, so a missing key gives 0, unlike the -3 default in
        // LinkCardAddActivity.
        useScope = getIntent().getExtras().getInt("useScope");
        currentFeedId = getIntent().getStringExtra("cardfeedId");
        entity = (OrgAdminEntity) getIntent().getSerializableExtra("orgAdmin");
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new LinkChoiceCardPresenter(this);
        return initView();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        //注册广播
        mPresenter.registerRefreshReceiver(currentFeedId);

        // Results come back asynchronously through setListViewData or setSearchListViewData.
        mPresenter.getChoiceListData(currentFeedId);
    }

    private View initView() {
        View mView = View.inflate(this, R.layout.link_light_choice_card_view, null);
        tvSearchTextView = (TextView) mView.findViewById(R.id.search_text);
        etSearchEditView = (EditText) mView.findViewById(R.id.search_edit);
        mRecyclerView = (ClassifyRecyclerView) mView.findViewById(R.id.lv_contact);
        //绑定适配器
        mAdapter = new ContactLetterAdapter(this, null);
        mAdapter.setChangeBackground(true);
        // ClassifyRecyclerView takes the wrapper, not the ContactLetterAdapter itself.
        recyclerAdapterWrapper = new RecyclerAdapterWrapper(mAdapter);
        mRecyclerView.setWrapperAdapter(recyclerAdapterWrapper);

        rlEmpty = (RelativeLayout) mView.findViewById(R.id.rl_empty);
        tvEmptyTitle = (TextView) mView.findViewById(R.id.tv_empty);
        ivEmptyIcon = (ImageView) mView.findViewById(R.id.iv_empty);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        tvSearchTextView.setOnClickListener(this);
        //即创建选项点击
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards clicks that arrive after the adapter field is gone.
                if (mAdapter == null)
                    return;
                Object item = mAdapter.getItem(position);
                // ContactFeed is tested first, so an item matching both types takes this branch;
                // its remark name is used when not null, otherwise its title.
                if (item instanceof ContactFeed) {
                    ContactFeed contactFeed = (ContactFeed) item;
                    OpenLinkAssist openLinkAssist = new OpenLinkAssist();
                    openLinkAssist.openAddLinkManage((Activity) getContext(), 3048, contactFeed.getFeedId(), currentFeedId, contactFeed
                            .getAvatarId(), contactFeed.getRemarkName() == null ? contactFeed.getTitle() : contactFeed
                            .getRemarkName(), isAdded, useScope, entity);
                } else if (item instanceof TNPFeed) {
                    // TNPFeed rows always pass the plain title; both branches forward isAdded,
                    // useScope and entity unchanged.
                    final TNPFeed tnpFeed = (TNPFeed) item;
                    OpenLinkAssist openLinkAssist1 = new OpenLinkAssist();
                    openLinkAssist1.openAddLinkManage((Activity) getContext(), 3048, tnpFeed.getFeedId(), currentFeedId, tnpFeed
                            .getAvatarId(), tnpFeed.getTitle(), isAdded, useScope, entity);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only tvSearchTextView is registered with this listener, so every click here opens the
        // search screen.
        mPresenter.openLinkChoiceCardSearchActivity(currentFeedId, isAdded, useScope, entity);
    }

    @Override
    public void setPresenter(LinkChoiceCardContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 数据为空时展示为空视图
     */
    @Override
    public void showEmptyData(boolean isSearch) {
        // Shows the empty view without hiding the recycler view.
        rlEmpty.setVisibility(View.VISIBLE);
        //区分不同的展示空视图
        if (isSearch) {
            ivEmptyIcon.setBackgroundResource(R.drawable.icon_empty_search);
            tvEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_038"));
            // The 16 dp size is set only in the search branch, so a later non-search call keeps
            // it.
            tvEmptyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        } else {
            ivEmptyIcon.setBackgroundResource(R.drawable.icon_empty_group);
            tvEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_028"));
        }
    }


    public void showDataView(){
        // Undoes showEmptyData by showing the list and hiding the empty view.
        mRecyclerView.setVisibility(View.VISIBLE);
        rlEmpty.setVisibility(View.GONE);
    }
    /**
     * 获取数据成功后设置数据
     */
    @Override
    public void setListViewData(List<TNPFeed> mDataList) {
        // Both a null and an empty list lead to the empty view, styled by isSearchMode.
        if (mDataList != null && mDataList.size() != 0) {
            showDataView();
            // The letter index is turned on only for the full list, not for search results.
            mRecyclerView.showLetterView(true);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.replaceList(mDataList);
        } else {
            showEmptyData(isSearchMode);
        }
    }

    /**
     * 搜索新的列表ListView
     *
     * @param mSearchList 搜索到的数据单元列表
     */
    @Override
    public void setSearchListViewData(List<TNPFeed> mSearchList) {
        if (mSearchList != null && mSearchList.size() != 0) {
            showDataView();
            // The search option and key are set before replaceList so the new rows are bound with
            // them.
            mAdapter.setSearchOption(true, mSearchKey);
            mAdapter.replaceList(mSearchList);
        } else {
            showEmptyData(isSearchMode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3047 is passed upward; the request code is not checked, so 3047 from
        // any child screen closes this one.
        if (3047 == resultCode) {
            setResult(resultCode);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is cleared only when it existed, after releasing it through
        // onDestroyPresenter.
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
