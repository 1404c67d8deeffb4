/*
 * Shows a chat recommendation screen listing forum entries, filtered by a selected card held in
 * currentFeedId, with a debounced search over the same data. The header's right item opens a card
 * picker, and a new pick changes currentFeedId, refreshes the header icon and asks the presenter
 * to reload. Typed search text goes through mSubject, and only the last value after 200 ms without
 * typing reaches the presenter. The presenter answers through the View methods, which switch
 * between the full list, the empty page and the search results. mPresenter is created while the
 * header is built, and the content view uses it right away to load data.
 */
package com.syvero.toon.business.recommend.chatrecommend.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendForumAdapter;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendForumBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendForumContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.ChatRecommendForumPresenter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendCardModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ChatRecommendForumFragment extends BaseFragment implements ChatRecommendForumContract.View,View.OnClickListener{

    private RecyclerView mRecyclerView;
    /**
     * A picker result with this feed id means nothing was chosen, so switchCard leaves the current
     * filter as it is.
     */
    private String noChoose = "-100";
    /**
     * An empty value means no single card is selected, and the header shows the "all" icon.
     */
    private String currentFeedId;//当前选中的 feedId
    private ChatRecommendForumAdapter mAdapter;
    private ChatRecommendForumContract.Presenter mPresenter;
    private View mEmpty;//空视图
    /**
     * Carries each trimmed search string into the debounced pipeline built in delaySearch.
     */
    private PublishSubject<String> mSubject = PublishSubject.create();

    //搜索
    private LinearLayout mSearch;
    private EditText mSearchEditView;
    private ListView mSearchRecyclerView;
    private ChatRecommendViewGroup contactChatViewGroupForum;
    private ChatRecommendSearchResultAdapter mSearchAdapter;

    @Override
    protected Header onCreateHeader(RelativeLayout parent) {
        // The presenter is only created here, and onCreateContentView calls loadData on it through
        // getCardData, so the header has to be built before the content view.
        mPresenter = new ChatRecommendForumPresenter(this);
        Bundle bundle = getArguments();
        // Without arguments, currentFeedId stays null and the presenter is never given chatType,
        // myFeedId or talker; a missing chatType falls back to 0.
        if (bundle != null) {
            currentFeedId = getArguments().getString("feedId");
            int chatType = getArguments().getInt("chatType", 0);
            String myFeedId = getArguments().getString("myFeedId");
            String talker = getArguments().getString("talker");
            mPresenter.init(chatType, myFeedId, talker);
        }
        //添加header;
        Header.Builder builder = new Header.Builder(getActivity(), parent);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回
                mPresenter.finishPage(currentFeedId);
            }
        });
        builder.setTitle(getActivity().getResources().getString(R.string.chat_recommend_chat_forum));

        Header.ItemDecor<Header.TextIconItemHolder> itemDecor = new Header.ItemDecor<Header.TextIconItemHolder>() {
            @Override
            public void decorate(Header.TextIconItemHolder holder) {
                // Replaces the item's icon with the tinted "all" icon only when no card is
                // selected at build time.
                if (TextUtils.isEmpty(currentFeedId)) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_left_icon_color"));
                }
            }
        };
        builder.addRightItem(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the item as expanded while the picker is open; switchCard sets it back to
                // false when a feed comes back.
                mHeader.getRightItemHolder(1).setExpand(true);
                switchCard(v);//点击事件
            }
        }, itemDecor, R.drawable.icon_recommend_card_all, null, TitleBarIconView.Shape.RoundRect, true, false, true, false);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        View mView = View.inflate(getActivity(), R.layout.chat_recommend_fragment_forum, null);
        contactChatViewGroupForum = (ChatRecommendViewGroup) mView.findViewById(R.id.contact_chat_group_forum);
        mSearch = (LinearLayout) mView.findViewById(R.id.search_hint_view_send_chat);
        mSearchEditView = (EditText) mView.findViewById(R.id.search_input_et_send_chat);
        // The edit field stays hidden until the search hint is tapped; setSearchStatus then swaps
        // the two.
        mSearchEditView.setVisibility(View.GONE);
        //搜索结果列表
        mSearchRecyclerView = (ListView) mView.findViewById(R.id.lv_send_contact_search_forum);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.lv_send_contact_forum);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; showAllData fills the list once the presenter has loaded it.
        mAdapter = new ChatRecommendForumAdapter(getActivity(), null);
        mRecyclerView.setAdapter(mAdapter);
        mEmpty = mView.findViewById(R.id.empty_page);
        // Sets the header icon to match the feedId passed in the arguments before the first load.
        showCardView();
        getCardData(currentFeedId);//list列表
        setListener();//监听搜索输入
        setAdapterListener();//兼听adapter事件
        return mView;
    }


    private void setListener() {
        // The debounce pipeline is subscribed before the text watcher is added, so no keystroke is
        // emitted before anything listens.
        delaySearch();
        mSearch.setOnClickListener(this);
        mSearchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SysUtils.dismissKeyBoard(getActivity());
                }
                // Returning false lets the default editor action still run after the keyboard is
                // hidden.
                return false;
            }
        });


        mSearchEditView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int start, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable contentSearch) {
                // Each edit, including clearing the field, sends the trimmed text, so "ab " and
                // "ab" reach the presenter as the same query.
                queryWithRxJava(contentSearch.toString().trim());
            }
        });

        contactChatViewGroupForum.setInterceptTouchListener(new ChatRecommendViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent event) {
                SysUtils.dismissKeyBoard(getActivity());
                // Returning false keeps the touch going to the children; any touch on the group
                // just hides the keyboard first.
                return false;
            }
        });
    }

    private void delaySearch() {
        // A value passes only after 200 ms with no newer one; typing "a" then "ab" within 200 ms
        // sends only "ab". doOnNext runs on the main thread and reads currentFeedId at that
        // moment, so the search is scoped to the selected card.
        mSubject.debounce(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (mPresenter != null) {
                            mPresenter.setAddTextChangedListener(s, currentFeedId);
                        }
                    }
                })
                .subscribe();
    }

    /**
     * 查找事件
     */
    private void queryWithRxJava(String content) {
        mSubject.onNext(content);
    }

    private void switchCard(View view) {
        ChatRecommendCardModuleRouter card = new ChatRecommendCardModuleRouter();
        // The picker is anchored to the parent of the clicked item view.
        CPromise cPromise = card.openCardsListPanel(getActivity(), (View) view.getParent(), currentFeedId);
        cPromise.call(new Resolve<TNPFeed>() {
            @Override
            public void call(TNPFeed feed) {
                // When the picker gives back null, the item stays marked as expanded and nothing
                // else changes.
                if (feed != null) {
                    mHeader.getRightItemHolder(1).setExpand(false);
                    if (!noChoose.equals(feed.getFeedId())) {
                        String feedId;
                        // A feed id of "-1" means "all", stored as an empty id. For example, going
                        // from "x" to "-1" sets currentFeedId to "" and reloads all data, while
                        // picking the same card again does nothing.
                        if ("-1".equals(feed.getFeedId())) {
                            feedId = "";
                        } else {
                            feedId = feed.getFeedId();
                        }
                        if (!TextUtils.equals(feedId, currentFeedId)) {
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
        // Does nothing until the header and its right item with an icon view exist.
        if (mHeader != null && mHeader.getRightItemHolder(1) != null && mHeader.getRightItemHolder(1).getIconView() != null) {
            if (TextUtils.isEmpty(currentFeedId)) {
                mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
                mHeader.getRightItemHolder(1).setIcon(ThemeUtil.getDrawableWithColor("icon_recommend_card_all",
                        "title_bar_left_icon_color"));
            } else {
                // Ids starting with "o_" or "s_" get a rounded square icon, and all others get a
                // circle; the avatar is set only when the feed router finds the feed.
                if (currentFeedId.startsWith("o_") || currentFeedId.startsWith("s_")) {
                    mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
                } else {
                    mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.Circle);
                }
                ChatRecommendFeedModuleRouter mFeedRouter = new ChatRecommendFeedModuleRouter();
                TNPFeed bean = mFeedRouter.getFeedById(currentFeedId);
                if (bean != null) {
                    mHeader.getRightItemHolder(1).setIcon(bean.getAvatarId());
                }
            }
        }
    }

    /***
     * adapter 兼听事件
     */
    private void setAdapterListener() {
        // Repeats the listener already set in setListener, with the same effect.
        mSearch.setOnClickListener(this);



        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    ChatRecommendForumBean mBean = mAdapter.getItem(position);
                    mPresenter.setOnItemClick(mBean);
                }
            }
        });


        mSearchRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each search row wraps its forum bean in getObject, and the cast assumes that
                // type, so the presenter gets the same bean type as from the main list.
                ChatRecommendForumBean mBean = (ChatRecommendForumBean) mSearchAdapter.getItem(position).getObject();
                mPresenter.setOnItemClick(mBean);
            }
        });
    }

    /**
     * Passes the id straight to the presenter, which answers through showAllData, showEmptyView or
     * showChoiceView.
     */
    public void getCardData(String FeedId) {
        mPresenter.loadData(FeedId);
    }

    @Override
    public void resetView() {
        // Clearing the text also fires the text watcher, so an empty query still goes through the
        // debounce to the presenter.
        mSearchEditView.setText("");
    }

    @Override
    public void showAllData(List<ChatRecommendForumBean> contactList) {
        // Showing data always hides the empty page and the search results first.
        showEmptyView(false);
        // The adapter is null here only after onDestroy has cleared it; otherwise the existing
        // adapter just gets the new list.
        if (mAdapter == null) {
            mAdapter = new ChatRecommendForumAdapter(getActivity(), contactList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setDataList(contactList);
        }
    }

    @Override
    public void showEmptyView(final boolean isShow) {
        if (isShow) {
            mRecyclerView.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
            // Search results are hidden in both branches, so the search list is shown only by
            // showSearchDataView.
            mSearchRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
            mSearchRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChoiceView(final boolean isShowChoice) {
        if (isShowChoice) {
            // Hiding the right item takes away the card picker, so the filter can then no longer
            // be changed from the header.
            mHeader.getRightItemHolder(1).setVisibility(View.VISIBLE);
        } else {
            mHeader.getRightItemHolder(1).setVisibility(View.GONE);
        }
    }

    @Override
    public void showSearchDataView(List<ChatRecommendSearchBean> list, String mContentSearch) {
        mRecyclerView.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        mSearchRecyclerView.setVisibility(View.VISIBLE);
        // The search adapter is made on the first result, and the key is set before the data so
        // matches are marked with the current query.
        if (mSearchAdapter == null) {
            mSearchAdapter = new ChatRecommendSearchResultAdapter(getActivity(), list, new ChatRecommendSearchResultAdapter.SearchItemViewType());

            mSearchAdapter.setKeySearch(mContentSearch);
            mSearchRecyclerView.setAdapter(mSearchAdapter);
        } else {
            mSearchAdapter.setKeySearch(mContentSearch);
            mSearchAdapter.notifyDataSetChanged(list);
        }
    }
    /**
     * 查找的界面布局变化
     */
    private void setSearchStatus() {
        mSearch.setVisibility(View.GONE);
        mSearchEditView.setVisibility(View.VISIBLE);
        // Making the field focusable in touch mode lets requestFocus work, and the keyboard opens
        // straight on it.
        mSearchEditView.setFocusable(true);
        mSearchEditView.setFocusableInTouchMode(true);
        mSearchEditView.requestFocus();
        SysUtils.showKeyBoard(getActivity());
    }


    @Override
    public void onClick(View v) {


        // The only click handled is the search hint, which turns on search mode.
        if(R.id.search_hint_view_send_chat == v.getId()){
            setSearchStatus();
        }
    }


    /**
     * Left empty because the presenter is built in onCreateHeader, not given from outside.
     */
    @Override
    public void setPresenter(ChatRecommendForumContract.Presenter presenter) {

    }

    @Override
    public boolean onBackPress() {
        //返回
        mPresenter.finishPage(currentFeedId);
        return super.onBackPress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the subject and adapter drops the fragment's references; the presenter is told
        // to clean up before its reference is cleared.
        mSubject = null;
        mAdapter = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
