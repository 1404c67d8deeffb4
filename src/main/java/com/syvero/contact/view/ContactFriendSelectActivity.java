/*
 * An Android screen that lets the user pick one or several contacts (or colleagues) from a
 * lettered list, with a search box and a horizontal strip of the people chosen so far, and hands
 * the picks back to the caller as an activity result. initDataFromFront reads the intent extras
 * (single or multi choice, titles, feed id, mode) and builds the presenter from them. Each
 * onResume asks the presenter to load data, and the presenter answers through the view methods
 * here, such as setAdapterData, refreshAllSelect, setFinishBtn, setRightBtnVisibility and
 * closeFriendSelect. setViewListener needs the views and adapters made in onCreateContentView, and
 * every handler shares mPresenter until onDestroy clears it.
 */
package com.syvero.contact.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.contact.R;
import com.syvero.contact.adapter.ContactChooseHeadAdapter;
import com.syvero.contact.adapter.ContactLetterAdapter;
import com.syvero.contact.config.ContactConfig;
import com.syvero.contact.contract.ContactFriendSelectContract;
import com.syvero.contact.presenter.ContactFriendSelectPresenter;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class ContactFriendSelectActivity extends BaseTitleActivity implements ContactFriendSelectContract.View {

    /**
     * Result key for the chosen ContactHeadBean list in friend mode (func 0); colleague mode
     * returns its list under ContactConfig.CONTACT_FEED instead.
     */
    public static final String RETURN_DATA = "contactFeed";
    private EditText mSearch;
    private LinearLayout mLLSearch;
    private ContactChooseHeadAdapter mSelectAdapter;//选中数据
    private ClassifyRecyclerView mContactListView;
    private ContactLetterAdapter mClassifyAdapter;
    private TextView mEmptyNotice;//没有数据的提示
    private RelativeLayout mNoDataArea;
    private ImageView mDeleteIcon;
    private LinearLayout mHorizontalArea;
    private TextView mHorizontalTitle;
    private RecyclerView mHorizontalListView;
    private boolean isSingle;//是否是单选
    private ContactFriendSelectContract.Presenter mPresenter;
    private String mTitle;
    private String mBackTitle;
    private String mFeedId;
    private View mView;
    /**
     * Read from the "fun" extra; any value other than 0 or 1 gives a header with no title or
     * buttons set here, and onResume loads nothing.
     */
    private int func = 0;//0为选人界面，1为选同事界面
    /**
     * A resource key looked up through ToonResourcesManager for the empty-list notice, not an R
     * id.
     */
    private String mPlaceholder = "common_000_038";

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The defaults below apply only when extras exist; with no extras at all, isSingle keeps
        // the field default false (multi choice), mTitle stays null and mFeedId stays null.
        if (getIntent() != null) {
            if(getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                isSingle = bundle.getBoolean("source", true);
                mTitle = bundle.getString("title", getResources().getString(R.string.title_choose_people));
                mBackTitle = bundle.getString("backTitle", getResources().getString(R.string.cancel));
                mFeedId = bundle.getString("feedId", "-1");
                func = bundle.getInt("fun", 0);
            }
        }
        // Built even when there were no extras, using whichever isSingle was resolved above.
        mPresenter = new ContactFriendSelectPresenter(this, isSingle);
    }
    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder mHeaderBuilder = new Header.Builder(this, headerLayout);
        if (func == 0) {
            // An empty title extra falls back to the default "choose people" title.
            if (TextUtils.isEmpty(mTitle)) {
                mHeaderBuilder.setTitle(R.string.title_choose_people);
            } else {
                mHeaderBuilder.setTitle(mTitle);
            }

            mHeaderBuilder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(Activity.RESULT_CANCELED);
                    hideSoft();
                    finish();
                }
            });

            // Only multi choice gets an OK button; single choice ends through closeFriendSelect
            // instead.
            if(!isSingle) {
                mHeaderBuilder.setRightButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK does nothing while no one is chosen; otherwise it returns the list
                        // with isSingle set to false.
                        if(mPresenter.getListHeadData().size() > 0){
                            Intent bundle = new Intent();
                            bundle.putExtra(RETURN_DATA, mPresenter.getListHeadData());
                            bundle.putExtra("isSingle",false);
                            setResult(Activity.RESULT_OK,bundle);
                            finish();
                        }
                    }
                });
            }
        } else if (func == 1) {
            // Colleague mode: OK returns the list even when it is empty, and cancel finishes
            // without setResult, so the caller gets Android's default RESULT_CANCELED.
            mHeaderBuilder.setTitle(R.string.title_choose_colleague);
            mHeaderBuilder.setLeftButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mHeaderBuilder.setRightButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(ContactConfig.CONTACT_FEED, mPresenter.getListHeadData());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        return mHeaderBuilder.build();
    }


    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_contact_select_friend_new, null);
        mSearch = (EditText) mView.findViewById(R.id.search_input_et);
        mContactListView = (ClassifyRecyclerView) mView.findViewById(R.id.lv_contact);
        // The adapter starts with a null list, so from here on setAdapterData takes its
        // replaceList branch rather than building a new adapter.
        mClassifyAdapter = new ContactLetterAdapter(this,null);
        mClassifyAdapter.setChangeBackground(true);
        mContactListView.setAdapter(mClassifyAdapter);
        mHorizontalListView = (RecyclerView)mView.findViewById(R.id.lv_horizontal_list);
        // A horizontal layout manager lets the chosen-people strip scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHorizontalListView.setLayoutManager(linearLayoutManager);
        mHorizontalArea = (LinearLayout) mView.findViewById(R.id.ll_horizontal);
        mHorizontalTitle = (TextView) mView.findViewById(R.id.tv_horizontal_listView_title);
        mDeleteIcon = (ImageView) mView.findViewById(R.id.et_delete);
        mLLSearch = (LinearLayout) mView.findViewById(R.id.search_hint_view);
        mNoDataArea = (RelativeLayout)mView.findViewById(R.id.rl_no_data);
        mEmptyNotice = (TextView) mView.findViewById(R.id.tv_notice);
        mSelectAdapter = new ContactChooseHeadAdapter(this);//选中列表适配器
        mHorizontalListView.setAdapter(mSelectAdapter);
        return mView;
    }

    @Override
    public void clearEditText(){
        // Setting the text to "" fires onTextWatcher's empty branch, which restores the full list
        // and hides the keyboard.
        mSearch.setText("");
        mLLSearch.setVisibility(View.VISIBLE);
        mDeleteIcon.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // OK is disabled on every resume and stays so until the presenter calls
        // setRightBtnVisibility(true).
        if (!isSingle) {
            mHeader.setRightBtnEnable(false);
        }
        // Data is reloaded on each resume using the feed id from the extras.
        if (func == 0) {
            mPresenter.loadFriendData(mFeedId);
        } else if (func == 1) {
            mPresenter.loadColleagueData(mFeedId);
        }
    }

    @Override
    public void setAdapterData(List<TNPFeed> mDataList, int lastCardIndex, int cardTop) {
        // An empty result hides the list and shows the placeholder notice; a filter with no
        // matches ends up here too.
        if (mDataList.size() > 0) {
            mContactListView.setVisibility(View.VISIBLE);
            mNoDataArea.setVisibility(View.GONE);
            if (mClassifyAdapter == null) {
                mClassifyAdapter = new ContactLetterAdapter(this,mDataList);
                mClassifyAdapter.setChangeBackground(true);
                mContactListView.setAdapter(mClassifyAdapter);
            } else {
                // Shows the letter index again before the new list is swapped in.
                mContactListView.showLetterView(true);
               mClassifyAdapter.replaceList(mDataList);
            }
        } else {
            mContactListView.setVisibility(View.GONE);
            mNoDataArea.setVisibility(View.VISIBLE);
            mEmptyNotice.setText(ToonResourcesManager.getInstance(this).getString(mPlaceholder));
        }
    }


    @Override
    public void setViewListener() {
        super.setViewListener();
        if (mContactListView.getListView() != null) {
            // Any scroll state change closes the soft keyboard so it does not cover the list.
            mContactListView.getListView().setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    SysUtils.dismissKeyBoard(ContactFriendSelectActivity.this);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        mClassifyAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter and tapped position go to the presenter, which decides what the tap
                // does.
                mPresenter.setListItem(mClassifyAdapter, i);
            }
        });
        mDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditText();
            }
        });
        //输入框监听
        mSearch.addTextChangedListener(onTextWatcher);
        //选中的Adapter添加点击监听
        mSelectAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a chip in the chosen strip passes it to the presenter with a null first
                // argument.
                ContactHeadBean data = mSelectAdapter.getList().get(i);
                if(data != null) {
                    mPresenter.HeaderFriends(null,data);
                }
            }
        });
    }

    @Override
    public void setFinishBtn(ArrayList<ContactHeadBean> listHeadData) {
        // For example, with 3 people chosen the title reads the "chosen" prefix, then 3, then the
        // person suffix, and the strip is shown; with none it is hidden.
        if (listHeadData != null && listHeadData.size() > 0) {
            StringBuilder text =
                    new StringBuilder(getResources().getString(R.string.participant_choosed_begin));
            text.append(listHeadData.size())
                    .append(getResources().getString(R.string.contact_person));
            mHorizontalArea.setVisibility(View.VISIBLE);
            mHorizontalTitle.setText(text);
        } else {
            mHorizontalArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRightBtnVisibility(boolean isVisibility) {
        // Single choice has no OK button, so the request is ignored there.
        if(!isSingle){
            mHeader.setRightBtnEnable(isVisibility);
        }
    }

    @Override
    public void refreshAllSelect() {
        // Rebuilds the strip adapter from the presenter's list if it was cleared; otherwise swaps
        // in the latest list.
        if (mSelectAdapter == null) {
            mSelectAdapter = new ContactChooseHeadAdapter(getApplicationContext(),mPresenter.getListHeadData());
            mHorizontalListView.setAdapter(mSelectAdapter);
        } else {
            mSelectAdapter.setData(mPresenter.getListHeadData());
        }
    }

    @Override
    public void closeFriendSelect(ArrayList<ContactHeadBean> listData) {
        // Single-choice result: same key as multi choice, but isSingle is true so the caller can
        // tell the two apart.
        Intent bundle = new Intent();
        bundle.putExtra(RETURN_DATA,listData);
        bundle.putExtra("isSingle",true);
        setResult(Activity.RESULT_OK, bundle);
        finish();
    }

    private void hideSoft(){
       SysUtils.dismissKeyBoard(this);
    }

    @Override
    public void setPresenter(ContactFriendSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSelectAdapter = null;
        mView = null;
        // The presenter is released last and nulled, so callbacks from it after this point would
        // find no presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * Editext输入框监听器
     */
    TextWatcher onTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field rather than s and trims it, so input of only spaces counts as empty.
            String searchContent = mSearch.getText().toString().trim();
            if(searchContent.length() > 0){
                mDeleteIcon.setVisibility(View.VISIBLE);
                mLLSearch.setVisibility(View.GONE);
                // Shows the clear icon and hides the hint overlay while filtering by the trimmed
                // text.
                mPresenter.filterFriends(searchContent);
            } else {
                // Resets any "no data" state from an earlier filter and feeds the presenter's full
                // contact list back into the list view.
                mNoDataArea.setVisibility(View.GONE);
                mDeleteIcon.setVisibility(View.GONE);
                mContactListView.setVisibility(View.VISIBLE);
                mPresenter.setListViewData(mPresenter.getContacts());
                hideSoft();
            }
        }
    };

}
