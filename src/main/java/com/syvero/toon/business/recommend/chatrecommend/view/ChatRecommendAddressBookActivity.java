/*
 * Screen that lists address-book contacts to recommend into a chat, with a search box that swaps
 * the list for search results. onCreateHeader reads the intent extras and builds and initializes
 * the presenter, and onCreateContentView inflates the layout, asks that presenter to load data and
 * wires the listeners, so it relies on the header being created first. Typed text goes through a
 * PublishSubject, debounced on the main thread, to the presenter. The presenter answers through
 * the contract methods showAllData, showSearchDataView, showEmptyView and resetView, which switch
 * visibility among the contact list, the search result list and the empty page.
 */
package com.syvero.toon.business.recommend.chatrecommend.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendAddressBookListExternalAdapter;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendAddressBookContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.ChatRecommendAddressBookPresenter;
import com.syvero.toon.business.recommend.chatrecommend.util.ChatRecommendUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * comment：通讯录
 */

public class ChatRecommendAddressBookActivity extends BaseTitleActivity implements ChatRecommendAddressBookContract.View,
        View.OnClickListener, AdapterView.OnItemClickListener {
    private ChatRecommendViewGroup contactChatViewGroup;

    private ChatRecommendAddressBookListExternalAdapter mAdapter;
    private ChatRecommendSearchResultAdapter mSearchAdapter;

    private ImageView imageView;
    private LinearLayout mSearch;
    private EditText mSearchEditView;
    private ListView mSearchResult;
    private View mView;
    private ClassifyRecyclerView mRecyclerView;
    private View mEmpty;
    private TextView emptyText;
    private InputMethodManager inputManger;
    private PublishSubject<String> mSubject;
    private ChatRecommendAddressBookContract.Presenter mPresenter;
    private String currentFeedId = "";

    /**
     * The subject is created here, before any listener exists, so keystrokes always have a subject
     * to go to until onDestroy clears it.
     */
    public ChatRecommendAddressBookActivity() {
        this.mSubject = PublishSubject.create();
    }

    /**
     * 创建标题栏
     */
    @Override
    public Header onCreateHeader(RelativeLayout parent) {
        mPresenter = new ChatRecommendAddressBookPresenter(this);
        if (getIntent() != null) {
            // The empty default for currentFeedId is kept only when there is no intent; otherwise
            // the "feedId" extra replaces it.
            currentFeedId = getIntent().getExtras().getString("feedId");
            // A missing "chatType" extra defaults to 0.
            int chatType = getIntent().getExtras().getInt("chatType", 0);
            String myFeedId = getIntent().getExtras().getString("myFeedId");
            String talker = getIntent().getExtras().getString("talker");
            mPresenter.init(chatType, myFeedId, talker);
        }
        Header.Builder builder = new Header.Builder(this, parent);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as onBackPressed: hide the keyboard, then let the presenter finish
                // the page with the current feed id.
                ChatRecommendUtil.dismissKeyBoard(mSearchEditView, inputManger);
                mPresenter.finishPage(currentFeedId);
            }
        });
        builder.setTitle(R.string.chat_recommend_chat_addressPhone);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.chat_recommend_fragment_card, null);
        contactChatViewGroup = (ChatRecommendViewGroup) mView.findViewById(R.id.contact_chat_group_card);
        mSearch = mView.findViewById(R.id.search_hint_view_send_chat);
        mSearchEditView = mView.findViewById(R.id.search_input_et_send_chat);
        // The input stays hidden until the search hint view is tapped; setSearchStatus then hides
        // the hint and shows this field.
        mSearchEditView.setVisibility(View.GONE);
        mSearchResult = mView.findViewById(R.id.lv_search_result);

        mRecyclerView = mView.findViewById(R.id.lv_contact_send_card);
        mEmpty = mView.findViewById(R.id.empty_page);
        emptyText = mEmpty.findViewById(R.id.tv_contact_main_search_notice);
        imageView = mEmpty.findViewById(R.id.iv_contact_search_no_data);
        // Starts with no list; showAllData fills it through replaceList once the presenter has
        // loaded data.
        mAdapter = new ChatRecommendAddressBookListExternalAdapter(this,null);
        mRecyclerView.setWrapperAdapter(new RecyclerAdapterWrapper(mAdapter));
        getCardData(currentFeedId);
        setListener();
        // Obtained last, but the listeners read inputManger only when an event fires, so they see
        // the assigned value.
        inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return mView;
    }

    private void setListener() {
        // Subscribes to the subject before the text watcher is added, so every later keystroke
        // reaches the presenter.
        delaySearch();
        mSearch.setOnClickListener(this);
        mSearchResult.setOnItemClickListener(this);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg3) {
                // onDestroy sets mAdapter to null, so a late click is ignored.
                if (mAdapter != null) {
                    AddressBookBean addressBookBean = mAdapter.getItem(pos);
                    mPresenter.setOnItemClick(addressBookBean, pos);
                }
            }
        });
        mSearchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    ChatRecommendUtil.showKeyBoard(ChatRecommendAddressBookActivity.this, mSearchEditView, inputManger);
                }
                // Returning false leaves the IME action to the default handling after the keyboard
                // is shown again.
                return false;
            }
        });
        mSearchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including resetView's setText(""), so clearing the field
                // also sends "" to the presenter. Typing "ab " quickly pushes "a", "ab", "ab", and
                // after 200 ms without input only "ab" is passed on.
                queryWithRxJava(editable.toString().trim());
            }
        });

        contactChatViewGroup.setInterceptTouchListener(new ChatRecommendViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent event) {
                ChatRecommendUtil.dismissKeyBoard(mSearchEditView, inputManger);
                // Returning false does not intercept the touch: children still get it, and the
                // keyboard is hidden on any touch inside the group.
                return false;
            }
        });
    }

    private void delaySearch() {

        // debounce forwards a key only after 200 ms pass with no newer key. Results are observed
        // on the main thread because the presenter answers by updating views.
        mSubject.debounce(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String key) {
                        // The presenter is null after onDestroy, so a key still pending in the
                        // debounce is dropped.
                        if (mPresenter != null) {
                            mPresenter.setAddTextChangedListener(key, currentFeedId);
                        }
                    }
                })
                .subscribe();

    }

    private void queryWithRxJava(String key) {
        mSubject.onNext(key);
    }

    public void getCardData(String feedId) {
        mPresenter.loadData(feedId);
    }

    /**
     * Replaces the hint with the real input, gives it focus and opens the keyboard.
     */
    private void setSearchStatus() {
        mSearch.setVisibility(View.GONE);
        mSearchEditView.setVisibility(View.VISIBLE);
        mSearchEditView.setFocusable(true);
        mSearchEditView.setFocusableInTouchMode(true);
        mSearchEditView.requestFocus();
        ChatRecommendUtil.showKeyBoard(this, mSearchEditView, inputManger);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.search_hint_view_send_chat == id) {
            setSearchStatus();
        }
    }

    /**
     * Left empty because the presenter is built in onCreateHeader.
     */
    @Override
    public void setPresenter(ChatRecommendAddressBookContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position is the row in the search result list, and the same index is passed to the
        // presenter as the click position.
        ChatRecommendSearchBean bean = mSearchAdapter.getItem(i);
        mPresenter.setOnItemClick((AddressBookBean) bean.getObject(), i);
    }

    @Override
    public void resetView() {
        mSearchEditView.setText("");
    }

    @Override
    public void showAllData(List<AddressBookBean> listData) {
        // A non-empty list shows the contact list with its letter index. Otherwise
        // showEmptyView(true) sets the search-empty icon and text first, and the next two lines
        // overwrite them with the no-contacts ones, so this order must be kept.
        if (listData != null && listData.size() > 0) {
            showEmptyView(false);
            mRecyclerView.showLetterView(true);
            mAdapter.replaceList(listData);
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        } else {
            showEmptyView(true);
            imageView.setBackground(getResources().getDrawable(R.drawable.chat_recommend_icon_no_data_address));
            emptyText.setText(getResources().getString(R.string.chat_recommend_chat_no_phone));
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        // true hides both lists and shows the empty page. false shows the full contact list and
        // hides search results, which is how a search view is left.
        if (show) {
            mSearchResult.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
            imageView.setBackground(getResources().getDrawable(R.drawable.chat_recommend_icon_contact_search_empty));
            emptyText.setText(getResources().getString(R.string.chat_recommend_chat_search_result));
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchResult.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSearchDataView(List<ChatRecommendSearchBean> listData, String searchKey) {
        // Search results take the place of the contact list.
        mRecyclerView.setVisibility(View.GONE);
        mSearchResult.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        // The adapter is built on the first result and reused after that. The key is set before
        // the data is refreshed so matches are marked with the new key.
        if (mSearchAdapter == null) {
            mSearchAdapter = new ChatRecommendSearchResultAdapter(this, listData, new ChatRecommendSearchResultAdapter.SearchItemViewType());
            mSearchAdapter.setKeySearch(searchKey);
            mSearchResult.setAdapter(mSearchAdapter);
        } else {
            mSearchAdapter.setKeySearch(searchKey);
            mSearchAdapter.notifyDataSetChanged(listData);
        }
    }

    @Override
    public void onBackPressed() {
        ChatRecommendUtil.dismissKeyBoard(mSearchEditView, inputManger);
        mPresenter.finishPage(currentFeedId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these fields, and the presenter below, turns the null-checked callbacks above
        // (debounced search, list item clicks) into no-ops once the activity is destroyed.
        mView = null;
        mSubject = null;
        mAdapter = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
