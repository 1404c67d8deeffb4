/*
 * Shows group chats for a selected card feed, lets the user switch that feed from a header button,
 * and filters the list by a typed keyword. onCreateHeader reads the arguments and creates the
 * presenter. onCreateContentView then loads data for currentFeedId at once, so it depends on that
 * earlier setup. Each text edit goes through a debounced PublishSubject to the presenter. The
 * presenter answers through showAllData, showSearchResultData and showEmptyView, which switch
 * between the main list, the search list and the empty page. currentFeedId is shared state that
 * drives the header icon, data loading, searching and the value reported when the page closes.
 */
package com.syvero.toon.business.recommend.chatrecommend.view;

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

import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendGroupChatAdapter;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendFeedGroupChat;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendGroupChatContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.ChatRecommendGroupChatPresenter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendCardModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonPauseOnScrollListener;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ChatRecommendGroupChatFragment extends BaseFragment implements ChatRecommendGroupChatContract.View, View.OnClickListener {

    private ChatRecommendGroupChatContract.Presenter mPresenter;
    private ChatRecommendGroupChatAdapter mAdapter;
    private ChatRecommendSearchResultAdapter mSearchAdapter;
    private ListView mListView;
    private ListView mSearchResultListView;
    private LinearLayout mSearch;
    private EditText mSearchEditView;
    private View mEmpty;
    /**
     * An empty string means no single feed is selected. In that case showCardView and the header
     * decorator use the round-rect default icon instead of a feed avatar.
     */
    private String currentFeedId = "";
    /**
     * Feed id that switchCard compares against the card panel's result. A result carrying this id
     * leaves the current selection unchanged.
     */
    private String noChoose = "-100";
    /**
     * Keyword stream. queryWithRxJava pushes each edit into it, and delaySearch subscribes to it
     * once, in setListener.
     */
    private PublishSubject<String> mSubject = PublishSubject.create();
    private ChatRecommendViewGroup contactChatViewGroup;

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {

        // The presenter is built here so that init can receive the arguments before
        // onCreateContentView asks it to load data.
        mPresenter = new ChatRecommendGroupChatPresenter(this);
        if (getArguments() != null) {
            // Replaces the empty default with the id passed in by the caller.
            currentFeedId = getArguments().getString("feedId");
            int chatType = getArguments().getInt("chatType", 0);
            String myFeedId = getArguments().getString("myFeedId");
            String talker = getArguments().getString("talker");
            mPresenter.init(chatType,myFeedId,talker);
        }

        Header.Builder builder = new Header.Builder(getActivity(), rootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the currently chosen feed id to the presenter so the page can close with
                // that selection.
                mPresenter.finishPage(currentFeedId);
            }
        });
        //群聊
        builder.setTitle(getActivity().getResources().getString(R.string.chat_recommend_chat_group_chat));
        // Changes the icon only when no feed is selected. Otherwise the drawable passed to
        // addRightItem stays until showCardView replaces it.
        Header.ItemDecor<Header.TextIconItemHolder> itemDecor = new Header.ItemDecor<Header.TextIconItemHolder>() {
            @Override
            public void decorate(Header.TextIconItemHolder iconItemHolder) {
                if(TextUtils.isEmpty(currentFeedId)){
                    iconItemHolder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_left_icon_color"));
                }
            }
        };
        // Right item 1 is the card switcher, and showCardView, switchCard and showChoiceView all
        // refer to it by this id. A click marks it expanded before opening the panel, and
        // switchCard collapses it again when a result arrives.
        builder.addRightItem(1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHeader.getRightItemHolder(1).setExpand(true);
                switchCard(view);
            }
        }, itemDecor, R.drawable.icon_recommend_card_all, null, TitleBarIconView.Shape.RoundRect, true,false,true,false);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        View mContentView = View.inflate(getActivity(), R.layout.chat_recommend_fragment_group_chat, null);
        contactChatViewGroup = (ChatRecommendViewGroup) mContentView.findViewById(R.id.contact_chat_group);
        mSearch = (LinearLayout) mContentView.findViewById(R.id.search_hint_view_send_chat);
        mSearchEditView = (EditText) mContentView.findViewById(R.id.search_input_et_send_chat);
        mSearchEditView.setVisibility(View.GONE);

        mEmpty = mContentView.findViewById(R.id.empty_page);
        mListView = (ListView) mContentView.findViewById(R.id.lv_send_group_chat);
        mSearchResultListView = (ListView) mContentView.findViewById(R.id.lv_send_group_search_chat);

        // Runs once the header exists, so the icon reflects the feed id taken from the arguments.
        showCardView();
        getCardData(currentFeedId);
        setListener();

        return mContentView;
    }

    private void getCardData(String feedId) {
        mPresenter.loadData(feedId);
    }

    private void setListener() {

        //实现延时搜索
        delaySearch();

        mSearch.setOnClickListener(this);

        // A tap on the main list hands the adapter's row object and its position to the presenter.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    ChatRecommendFeedGroupChat groupChat = mAdapter.getItem(position);
                    mPresenter.setOnItemClick(groupChat, position);
                }
            }
        });

        // Pauses image loading while the list is being flung or scrolled.
        mListView.setOnScrollListener(new ToonPauseOnScrollListener(ToonImageLoader.getInstance(), true, true));

        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSearchAdapter != null) {
                    ChatRecommendSearchBean searchBean = mSearchAdapter.getItem(position);
                    // Search rows wrap their payload. Rows whose wrapped object is null are not
                    // forwarded.
                    Object item = searchBean.getObject();
                    if (item != null) {
                        mPresenter.setOnItemClick(item, position);
                    }
                }
            }
        });

        mSearchResultListView.setOnScrollListener(new ToonPauseOnScrollListener(ToonImageLoader.getInstance(), true, true));


        mSearchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard. Returning false leaves the EditText's
                // default handling in place, and the actual searching comes from text changes.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    SysUtils.dismissKeyBoard(getActivity());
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
                // Every change, including the clear done by resetView, sends trimmed text into the
                // stream. For example, typing "ab " emits "ab".
                queryWithRxJava(s.toString().trim());
            }
        });

        // Any touch that passes through the container hides the keyboard. Returning false lets the
        // event reach the children, so the lists still scroll and respond to clicks.
        contactChatViewGroup.setInterceptTouchListener(new ChatRecommendViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent ev) {
                SysUtils.dismissKeyBoard(getActivity());
                return false;
            }
        });
    }

    private void delaySearch() {
        // Only the last keyword after 200 ms with no new input reaches the presenter. For example,
        // "a", "ab" and "abc" typed 100 ms apart produce a single call with "abc". Delivery
        // happens on the main thread, and currentFeedId is read at that moment.
        mSubject.debounce(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String keyWord) {
                        if (mPresenter != null) {
                            mPresenter.setAddTextChangedListener(keyWord,currentFeedId);
                        }
                    }
                }).subscribe();
    }

    private void queryWithRxJava(String keyWord) {
        mSubject.onNext(keyWord);
    }

    private void switchCard(View view) {
        // Opens the card list panel anchored to the header item's parent view, with the current
        // feed passed in.
        CPromise cPromise = new ChatRecommendCardModuleRouter().openCardsListPanel(getActivity(), (View) view.getParent(),currentFeedId);
        cPromise.call(new Resolve<TNPFeed>() {
            @Override
            public void call(TNPFeed tnpFeed) {
                if(tnpFeed != null){
                    mHeader.getRightItemHolder(1).setExpand(false);
                    // A noChoose result only collapses the header item. "-1" becomes an empty id,
                    // meaning no single feed. Reloading happens only when the id really changes:
                    // if the current id is "" and the result is "-1", the mapped id is "" and
                    // nothing reloads.
                    if(!noChoose.equals(tnpFeed.getFeedId())){
                        String feedId = "-1".equals(tnpFeed.getFeedId()) ? "" : tnpFeed.getFeedId();
                        if (!TextUtils.equals(feedId,currentFeedId)) {
                            currentFeedId = feedId;
                            showCardView();
                            mPresenter.loadData(currentFeedId);
                        }
                    }
                }
            }
        });
    }

    public void showCardView() {
        // Does nothing when the header, item 1 or its icon view does not exist yet.
        if(mHeader != null && mHeader.getRightItemHolder(1) != null && mHeader.getRightItemHolder(1).getIconView() != null){
            if(TextUtils.isEmpty(currentFeedId)){
                mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
                mHeader.getRightItemHolder(1).setIcon(ThemeUtil.getDrawableWithColor("icon_recommend_card_all", "title_bar_left_icon_color"));
            }else{
                // Ids beginning with "o_" or "s_" get a round-rect icon, and all others get a
                // circle. The avatar is set only if the router finds the feed; otherwise the
                // previous icon stays.
                if (currentFeedId.startsWith("o_")||currentFeedId.startsWith("s_")){
                    mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
                }else{
                    mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.Circle);
                }
                TNPFeed feed = new ChatRecommendFeedModuleRouter().getFeedById(currentFeedId);
                if(feed != null){
                    mHeader.getRightItemHolder(1).setIcon(feed.getAvatarId());
                }
            }
        }
    }

    /**
     * Swaps the hint bar for the EditText, which starts out GONE, then gives it focus and opens
     * the keyboard.
     */
    private void setSearchStatus() {
        mSearch.setVisibility(View.GONE);
        mSearchEditView.setVisibility(View.VISIBLE);
        mSearchEditView.setFocusable(true);
        mSearchEditView.setFocusableInTouchMode(true);
        mSearchEditView.requestFocus();
        //显示键盘
        SysUtils.showKeyBoard(getActivity());
    }

    @Override
    public void onClick(View v) {
        if (R.id.search_hint_view_send_chat == v.getId()) {
            setSearchStatus();
        }
    }

    /**
     * Left empty because the fragment creates its own presenter in onCreateHeader.
     */
    @Override
    public void setPresenter(ChatRecommendGroupChatContract.Presenter presenter) {
    }

    @Override
    public void resetView() {
        // Clearing the text fires afterTextChanged, so an empty keyword also goes through the
        // debounced search.
        mSearchEditView.setText("");
    }

    @Override
    public void showAllData(List<ChatRecommendFeedGroupChat> list) {
        // Shows the main list and hides search results before the data changes. The adapter is
        // created once, and later calls hand it the new list.
        showEmptyView(false);
        if (mAdapter == null) {
            mAdapter = new ChatRecommendGroupChatAdapter(getActivity(), list);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(list);
        }
    }

    @Override
    public void showSearchResultData(List<ChatRecommendSearchBean> list, String keyWord) {
        // Hides the main list and the empty page in favour of the search list. The keyword is set
        // on the adapter before its data is refreshed.
        mListView.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        mSearchResultListView.setVisibility(View.VISIBLE);
        if (mSearchAdapter == null) {
            ChatRecommendSearchResultAdapter.SearchItemViewType searchItemViewType = new ChatRecommendSearchResultAdapter.SearchItemViewType();
            mSearchAdapter = new ChatRecommendSearchResultAdapter(getActivity(), list, searchItemViewType);
            mSearchAdapter.setKeySearch(keyWord);
            mSearchResultListView.setAdapter(mSearchAdapter);
        } else {
            mSearchAdapter.setKeySearch(keyWord);
            mSearchAdapter.notifyDataSetChanged(list);
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        // Exactly one of the empty page and the main list ends up visible, and the search list is
        // hidden in both cases.
        if (isShow) {
            mEmpty.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mSearchResultListView.setVisibility(View.GONE);
        } else {
            mEmpty.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mSearchResultListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChoiceView(boolean isShow) {
        if(isShow){
            mHeader.getRightItemHolder(1).setVisibility(View.VISIBLE);
        }else{
            mHeader.getRightItemHolder(1).setVisibility(View.GONE);
        }
    }

    @Override
    public void showMyLoadingDialog(boolean cancelable, String path, Map<String, Object> resultMap) {
        showLoadingDialog(cancelable,path,resultMap);
    }

    @Override
    public boolean onBackPress() {
        // Reports the current selection before the base class handles back.
        mPresenter.finishPage(currentFeedId);
        return super.onBackPress();
    }

    @Override
    public void onDestroy() {
        // Drops references once the fragment is destroyed. The debounced callback in delaySearch
        // already checks mPresenter for null.
        super.onDestroy();
        mSubject = null;
        mAdapter = null;
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
