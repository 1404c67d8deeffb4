/*
 * Screen for choosing the chat target that a card is forwarded to. The presenter is created from
 * the intent extras in initDataFromFront and calls back into the view methods here to fill the
 * recent-conversation list, the search list or the empty page. Search text goes through a
 * PublishSubject and is debounced before it reaches the presenter. currentFeedId is the state
 * shared by every path: search, list reloads and item pages all use it. It changes when a
 * different card is picked in the header panel or comes back from a child screen, and each change
 * refreshes the header icon and reloads the data.
 */
package com.syvero.toon.business.recommend.chatrecommend.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.db.dao.entity.RecentConversation;
import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendRecentConversationAdapter;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendCardListContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.ChatRecommendCardListPresenter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendAddressBookModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendCardModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.util.ChatRecommendUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonPauseOnScrollListener;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 转发名片选择联系人界面
 */
public class ChatRecommendCardListActivity extends BaseTitleActivity implements View.OnClickListener,
        ChatRecommendCardListContract.View, AdapterView.OnItemClickListener {
    /**
     * Container whose intercept hook hides the keyboard and ends search mode when the content is
     * touched.
     */
    private ChatRecommendViewGroup contactChatGroup;
    private LinearLayout mSearch;
    private View emptyLayout;
    private EditText mSearchEditView;
    private ListView mContactListView;
    private ChatRecommendCardListContract.Presenter mPresenter;
    /**
     * Card filter in use; empty means all cards. It is passed to search queries, loadData and
     * every item page.
     */
    private String currentFeedId = "";
    /**
     * Set when the search box is opened. It is cleared by the IME search action or by the first
     * touch on contactChatGroup, and that touch is reported as intercepted.
     */
    private boolean isSearchMode;
    private int chatType;
    private String myFeedId;
    private String talker;
    /**
     * Carries search text to the debounced pipeline built in delaySearch; it is set to null in
     * onDestroy.
     */
    private PublishSubject<String> mSubject = PublishSubject.create();
    private ListView searchListView;
    private ChatRecommendSearchResultAdapter mSearchAdapter;
    private ChatRecommendRecentConversationAdapter mRecentConversationAdapter;
    private ChatRecommendFeedModuleRouter mFeedRouter;
    /**
     * A feed returned by the card panel with this id leaves the current selection unchanged.
     */
    private String noChoose = "-100";
    private boolean isOpenPermission;

    /**
     * The presenter is created even without extras, but init is only called when the intent has
     * extras; chatType then defaults to 0, and myFeedId and talker may be null.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new ChatRecommendCardListPresenter(this);
        mFeedRouter = new ChatRecommendFeedModuleRouter();
        if (getIntent() != null && getIntent().getExtras() != null){
            chatType = getIntent().getIntExtra("chatType",0);
            myFeedId = getIntent().getStringExtra("myFeedId");
            talker = getIntent().getStringExtra("talker");
            mPresenter.init(chatType,myFeedId,talker);
        }
    }

    /**
     * The back button goes through presenter.finishPage instead of finishing directly. Right item
     * 1 is the card switcher, which switchCard and showCardView both look up by that id.
     */
    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.finishPage();
            }
        });
        builder.setTitle(R.string.chat_recommend_chat_title);

        // right item
        Header.ItemDecor<Header.TextIconItemHolder> decor = new Header.ItemDecor<Header.TextIconItemHolder>() {
            // Only when no card filter is set is the item's icon replaced by the themed "all"
            // icon.
            @Override
            public void decorate(Header.TextIconItemHolder holder) {
                if (TextUtils.isEmpty(currentFeedId)) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_left_icon_color"));
                }
            }
        };

        builder.addRightItem(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is expanded before the panel opens; the panel callback collapses it
                // again once a feed comes back.
                mHeader.getRightItemHolder(1).setExpand(true);
                switchCard(v);
            }
        }, decor, R.drawable.icon_recommend_card_all, null, TitleBarIconView.Shape.RoundRect, true, false, true, false);

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.chat_recommend_activity_card, null);
        contactChatGroup = (ChatRecommendViewGroup) mView.findViewById(R.id.contact_chat_group);
        mSearch = (LinearLayout) mView.findViewById(R.id.search_hint_view_send_chat);
        mSearchEditView = (EditText) mView.findViewById(R.id.search_input_et_send_chat);
        mSearchEditView.setVisibility(View.GONE);
        mContactListView = (ListView) mView.findViewById(R.id.lv_contact_result);
        searchListView = (ListView) mView.findViewById(R.id.lv_search_result);
        emptyLayout = mView.findViewById(R.id.empty_page);
        setListener();
        setAddressBookPermission();

        return mView;
    }


    /**
     * delaySearch has to subscribe before any text arrives, because a PublishSubject does not
     * replay values pushed before a subscriber exists.
     */
    private void setListener() {
        delaySearch();
        mSearch.setOnClickListener(this);
        searchListView.setOnItemClickListener(this);
        searchListView.setOnScrollListener(new ToonPauseOnScrollListener(ToonImageLoader.getInstance(), true, true));
        // The contact list gets the activity through an UnDoubleOnItemClickListener wrapper, while
        // the search list uses the activity directly; both end in onItemClick.
        mContactListView.setOnItemClickListener(new UnDoubleOnItemClickListener(this));
        mContactListView.setOnScrollListener(new ToonPauseOnScrollListener(ToonImageLoader.getInstance(), true, true));
        mSearchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action only hides the keyboard and leaves search mode. Returning
                // false lets the default editor handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SysUtils.dismissKeyBoard(ChatRecommendCardListActivity.this);
                    isSearchMode = false;
                }
                return false;
            }
        });

        mSearchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so "ab " and "ab" send the same query, and text made only
                // of spaces sends an empty string.
                String text = s.toString().trim();
                queryWithRxJava(text);
            }
        });
        contactChatGroup.setInterceptTouchListener(new ChatRecommendViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent event) {
                // Every touch hides the keyboard. True is returned only for the first touch after
                // search mode was entered, and the flag is cleared, so later touches report false.
                boolean isIntercept = false;
                SysUtils.dismissKeyBoard(ChatRecommendCardListActivity.this);
                if (isSearchMode) {
                    isSearchMode = false;
                    isIntercept = true;
                }
                return isIntercept;
            }
        });
    }

    /**
     * Emissions closer than 200 ms collapse into the last one. For example, typing "a", "ab" and
     * "abc" 100 ms apart gives one presenter call with "abc", 200 ms after the last key. The call
     * runs on the main thread and is skipped once the presenter has been released.
     */
    private void delaySearch() {
        mSubject.debounce(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                if(mPresenter!=null){
                    mPresenter.setAddTextChangedListener(s, currentFeedId);
                }
            }
        }).subscribe();
    }

    /**
     * Each text change is pushed unfiltered; the debounce decides what reaches the presenter.
     */
    private void queryWithRxJava(String newText) {
        mSubject.onNext(newText);

    }

    /**
     * A null feed id asks the presenter for conversations across all cards.
     */
    @Override
    public void initDataForActivity() {
        mPresenter.loadData(null);
    }


    /**
     * Opens the card panel anchored to the clicked item's parent. A returned id of "-1" maps to ""
     * (all cards). Data reloads only when the result differs: with currentFeedId "" and "-1"
     * picked, nothing happens. Address-book data reloads only if contact permission is held.
     */
    private void switchCard(View v) {
        new ChatRecommendCardModuleRouter().openCardsListPanel(this, (View) v.getParent(), currentFeedId).call(new Resolve<TNPFeed>() {
            @Override
            public void call(TNPFeed pFeed) {
                if (pFeed != null) {
                    mHeader.getRightItemHolder(1).setExpand(false);
                    if (!noChoose.equals(pFeed.getFeedId())) {

                        String feedIdToShow;
                        if ("-1".equals(pFeed.getFeedId())) {
                            feedIdToShow = "";
                        } else {
                            feedIdToShow = pFeed.getFeedId();
                        }
                        if (!TextUtils.equals(feedIdToShow, currentFeedId)) {
                            currentFeedId = feedIdToShow;
                            showCardView();
                            mPresenter.loadData(currentFeedId);
                            if (hasContactPermission()) {
                                mPresenter.loadAddressBookData();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Swaps the hint row for the edit box, gives it focus, shows the keyboard and marks search
     * mode.
     */
    private void setSearchStatus() {
        mSearch.setVisibility(View.GONE);
        mSearchEditView.setVisibility(View.VISIBLE);
        mSearchEditView.setFocusable(true);
        mSearchEditView.setFocusableInTouchMode(true);
        // 获取焦点
        mSearchEditView.requestFocus();
        SysUtils.showKeyBoard(this);
        isSearchMode = true;
    }

    /**
     * Does nothing until header item 1 and its icon view exist.
     */
    private void showCardView() {

        if (mHeader == null) {
            return;
        }

        if (mHeader.getRightItemHolder(1) == null) {
            return;
        }


        if (mHeader.getRightItemHolder(1).getIconView() == null) {
            return;
        }
        // No filter shows the rounded "all" icon. Ids starting with "o_" or "s_" get a
        // rounded-rect frame and any other id gets a circle. The avatar comes from the feed looked
        // up by id, and the old icon stays if that lookup returns null.
        if (TextUtils.isEmpty(currentFeedId)) {
            mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
            mHeader.getRightItemHolder(1).setIcon(ThemeUtil.getDrawableWithColor("icon_recommend_card_all", "title_bar_left_icon_color"));
        } else {
            if (currentFeedId.startsWith("o_") || currentFeedId.startsWith("s_")) {
                mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
            } else {
                mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.Circle);
            }
            TNPFeed pFeed = new ChatRecommendFeedModuleRouter().getFeedById(currentFeedId);
            if(pFeed != null){
                mHeader.getRightItemHolder(1).setIcon(pFeed.getAvatarId());
            }
        }
    }

    /**
     * The request code is not checked, and the two extras are handled independently. A returned
     * CONTACT_FEED switches the filter the same way switchCard does. A non-null msgBody is passed
     * back with RESULT_OK and closes this screen, so one result can do both.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            TNPFeed pFeed = (TNPFeed) data.getSerializableExtra(CommonConfig.CONTACT_FEED);
            if (pFeed != null) {
                Intent intent = new Intent();
                intent.putExtra(CommonConfig.CONTACT_FEED, pFeed);
                // Whether the filter really changed is decided by ChatRecommendUtil; reloading is
                // skipped otherwise.
                if(ChatRecommendUtil.isCurrentFeedIdChange(currentFeedId,pFeed.getFeedId())){
                    currentFeedId = pFeed.getFeedId();
                    showCardView();
                    mPresenter.loadData(currentFeedId);
                    if (hasContactPermission()) {
                        mPresenter.loadAddressBookData();
                    }
                }
            }

             String msgBody = data.getStringExtra("msgBody");

            if(msgBody != null){

                Intent intent = new Intent();
                intent.putExtra("msgBody", msgBody);
                setResult(RESULT_OK, intent);
                finish();

            }

        }
    }

    /**
     * Only the search hint row is handled; it turns on search mode.
     */
    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (R.id.search_hint_view_send_chat == resId) {
            setSearchStatus();
        }
    }

    /**
     * The list item type selects the action. String rows are matched against localized labels and
     * open the card or address-book activity (request codes 10001 and 10002) or the group-chat or
     * forum fragment (10003 and 10004). Conversation and search-result rows go to the presenter,
     * with the search rows also passing the adapter's current key.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

          Object object = adapterView.getAdapter().getItem(position);

        if (object instanceof String) {
            String StringData = String.valueOf(object);
            // A String row opens something only if it equals one of the four resource texts
            // exactly; any other text is ignored.
            if (TextUtils.equals(StringData, getResources().getString(R.string.chat_recommend_chat_card))) {
                mPresenter.openItemPageActivity(this, currentFeedId, 10001, ChatRecommendCardActivity.class);

            } else if (TextUtils.equals(StringData, getResources().getString(R.string.chat_recommend_chat_addressPhone))) {
                mPresenter.openItemPageActivity(this, currentFeedId, 10002, ChatRecommendAddressBookActivity.class);

            } else if (TextUtils.equals(StringData, getResources().getString(R.string.chat_recommend_chat_group_chat))) {
                mPresenter.openItemPage(this, currentFeedId, null, 10003, ChatRecommendGroupChatFragment.class);

            } else if (TextUtils.equals(StringData, getResources().getString(R.string.chat_recommend_chat_forum))) {
                mPresenter.openItemPage(this, currentFeedId, null, 10004, ChatRecommendForumFragment.class);

            }
        } else if (object instanceof RecentConversation) {

            RecentConversation recentConversation = (RecentConversation) object;
            mPresenter.onRecentConversationItemClickListener(recentConversation);

        } else if (object instanceof ChatRecommendSearchBean) {
            ChatRecommendSearchBean sendCardBean = (ChatRecommendSearchBean) object;
            mPresenter.onSearchResultItemClickListener(sendCardBean, mSearchAdapter.getSearchKey());
        }

    }


    /**
     * Below Android M the permission is granted at install, so local contacts are imported and
     * loaded at once. On M and above they load only if already granted; otherwise a request is
     * made and onPermissionGranted continues the work.
     */
    private void setAddressBookPermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new ChatRecommendAddressBookModuleRouter().insertLocalData();
            mPresenter.loadAddressBookData();
        } else {
            if (hasContactPermission()) {
                new ChatRecommendAddressBookModuleRouter().insertLocalData();
                mPresenter.loadAddressBookData();
            } else {
                requestPermissions(Manifest.permission.READ_CONTACTS);
            }
        }
    }

    /**
     * Clearing the text fires the TextWatcher, so an empty query also goes through the debounced
     * search.
     */
    @Override
    public void resetView() {
        mSearchEditView.setText("");
    }


    /**
     * Left empty; the presenter is created in initDataFromFront instead.
     */
    @Override
    public void setPresenter(ChatRecommendCardListContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * A null or empty list is ignored and the previous rows stay. The adapter is created once and
     * refreshed with new data after that.
     */
    @Override
    public void showContactListView(List<Object> recentConversationList) {

        if (recentConversationList != null && !(recentConversationList.size() == 0)) {

            if (mRecentConversationAdapter == null) {
                mRecentConversationAdapter = new ChatRecommendRecentConversationAdapter(this, recentConversationList,
                        new ChatRecommendRecentConversationAdapter.RecentConversationAndTitleItemViewType(getApplicationContext()));
                mContactListView.setAdapter(mRecentConversationAdapter);
            } else {
                mRecentConversationAdapter.notifyDataSetChanged(recentConversationList);
            }

        }

    }


    /**
     * Shows the search list and hides the other two views. The key is stored on the adapter before
     * the data is refreshed, and onItemClick reads it back for result clicks.
     */
    @Override
    public void showSearchDataView(List<ChatRecommendSearchBean> list, String searchKey) {
        searchListView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        mContactListView.setVisibility(View.GONE);
        if (mSearchAdapter == null) {
            mSearchAdapter = new ChatRecommendSearchResultAdapter(this, list,
                    new ChatRecommendSearchResultAdapter.SearchItemViewType());
            mSearchAdapter.setKeySearch(searchKey);
            searchListView.setAdapter(mSearchAdapter);
        } else {
            mSearchAdapter.setKeySearch(searchKey);
            mSearchAdapter.notifyDataSetChanged(list);
        }
    }


    @Override
    public void showMyLoadingDialog(boolean cancel, String massage, Map<String,Object> maps) {
        showLoadingDialog(cancel, massage, maps);
    }

    /**
     * Reflects only the base class's hasPermission result for READ_CONTACTS.
     */
    public boolean hasContactPermission() {
        boolean isReadContacty = false;
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            isReadContacty = true;
        }
        return isReadContacty;
    }


    /**
     * Both branches hide the search list; false brings back the contact list rather than the
     * search results.
     */
    @Override
    public void showEmptyView(boolean isShow) {

        if (isShow) {
            emptyLayout.setVisibility(View.VISIBLE);
            mContactListView.setVisibility(View.GONE);
            searchListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mContactListView.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows or hides the card switcher, header item 1.
     */
    @Override
    public void showChoiceView(boolean isShow) {
        if (isShow) {
            mHeader.getRightItemHolder(1).setVisibility(View.VISIBLE);
        }else {
            mHeader.getRightItemHolder(1).setVisibility(View.GONE);
        }
    }

    /**
     * After a denial, focus is cleared and requested again on the content view.
     */
    @Override
    public void onPermissionDenied(List<String> permission) {
        super.onPermissionDenied(permission);
        mContentView.clearFocus();
        mContentView.requestFocus();
    }

    /**
     * The local contact import is skipped when the stored flag says contacts are already loaded,
     * but the address-book data is always reloaded.
     */
    @Override
    public void onPermissionGranted(List<String> permission) {
        super.onPermissionGranted(permission);
        if (!SharedPreferencesUtil.getInstance().isContactsLoaded()) {
            new ChatRecommendAddressBookModuleRouter().insertLocalData();
        }
        mPresenter.loadAddressBookData();
    }


    /**
     * The back key goes to presenter.finishPage. super.onKeyDown is not called, and false is
     * returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.finishPage();
        }
        return false;
    }

    /**
     * The presenter is told to release its resources before the reference is dropped, and both
     * happen before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        mSubject = null;
        mFeedRouter = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
