/*
 * Shows a letter-grouped list of feeds for a chat recommendation, with a header panel to narrow it
 * to one of the user's cards and a search box to filter it. Work is delegated to a presenter
 * created in initDataFromFront, which calls back showAllData, showSearchDataView, showEmptyView,
 * showChoiceView and resetView to switch between the lettered list, the search result list and an
 * empty page. currentFeedId holds the chosen card, and is read by the header icon, the search
 * pipeline, the card panel and finishPage. onCreateContentView needs mPresenter to exist already.
 * Typed text passes through a PublishSubject debounced by 200 ms before reaching the presenter.
 */
package com.syvero.toon.business.recommend.chatrecommend.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendChatLetterAdapter;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendCardContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.ChatRecommendCardPresenter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendCardModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.util.ChatRecommendUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ChatRecommendCardActivity extends BaseTitleActivity implements ChatRecommendCardContract.View, View.OnClickListener, AdapterView.OnItemClickListener {
    private ClassifyRecyclerView mRecyclerView;//联系人
    private ChatRecommendChatLetterAdapter mAdapter;
    private ListView mSearchResult;//搜索显示的内容
    private View mView;
    private LinearLayout mSearch;//点击搜索按钮
    private EditText mSearchEditView;//搜索框
    /**
     * Empty string means no single card is chosen ("all"); it becomes null if the intent carries
     * extras without "feedId", which TextUtils.isEmpty also treats as "all".
     */
    private String currentFeedId = "";
    private ChatRecommendCardContract.Presenter mPresenter;
    private PublishSubject<String> mSubject = PublishSubject.create();
    private RecyclerAdapterWrapper recyclerAdapterWrapper;
    private ChatRecommendSearchResultAdapter mSearchAdapter;
    private View mEmpty;
    private ChatRecommendViewGroup contactChatViewGroupCard;
    private InputMethodManager inputManger;
    private ChatRecommendCardModuleRouter mCardRouter;
    /**
     * Value the card panel returns when the user closes it without choosing; switchCard compares
     * against it to skip reloading.
     */
    private String noChoose = "-100";//未选择

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // setPresenter is empty, so this field is the only way the view reaches its presenter.
        mPresenter = new ChatRecommendCardPresenter(this);
        mCardRouter = new ChatRecommendCardModuleRouter();
        //获取名片id
        if (getIntent() != null && getIntent().getExtras() != null) {
            currentFeedId = getIntent().getExtras().getString("feedId");
            // chatType falls back to 0 when the extra is absent.
            int chatType = getIntent().getExtras().getInt("chatType", 0);
            String myFeedId = getIntent().getExtras().getString("myFeedId");
            String talker = getIntent().getExtras().getString("talker");
            mPresenter.init(chatType, myFeedId, talker);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        // Same steps as onBackPressed: hide the keyboard, then let the presenter finish with the
        // current card id.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRecommendUtil.dismissKeyBoard(mSearchEditView, inputManger);//点击时隐藏软键盘
                mPresenter.finishPage(currentFeedId);
            }
        });
        builder.setTitle(R.string.chat_recommend_chat_card);
        // Item id 1 is the card switch; every other method reaches it through
        // getRightItemHolder(1).
        builder.addRightItem(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanded here before the panel opens; switchCard collapses it again once the
                // panel returns a feed.
                mHeader.getRightItemHolder(1).setExpand(true);
                switchCard(v);
            }
        }, new Header.ItemDecor<Header.TextIconItemHolder>() {
            @Override
            public void decorate(Header.TextIconItemHolder item) {
                // With no card chosen, the default icon_recommend_card_all drawable is swapped for
                // the themed "icon_common_all" one; otherwise showCardView later sets the card
                // avatar.
                if (TextUtils.isEmpty(currentFeedId)) {
                    Drawable headerIcon = ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_left_icon_color");
                    item.setIcon(headerIcon);
                }
            }
        }, R.drawable.icon_recommend_card_all, null,
                TitleBarIconView.Shape.RoundRect, true, false, true, false);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.chat_recommend_fragment_card, null);
        //找名片id
        contactChatViewGroupCard = (ChatRecommendViewGroup) mView.findViewById(R.id.contact_chat_group_card);//名片分享ViewGroup
        mSearch = (LinearLayout) mView.findViewById(R.id.search_hint_view_send_chat);
        mSearchEditView = (EditText) mView.findViewById(R.id.search_input_et_send_chat);
        // Stays hidden until the search hint is clicked (setSearchStatus).
        mSearchEditView.setVisibility(View.GONE);
        mSearchResult = (ListView) mView.findViewById(R.id.lv_search_result);
        mRecyclerView = (ClassifyRecyclerView) mView.findViewById(R.id.lv_contact_send_card);
        mEmpty = mView.findViewById(R.id.empty_page);
        //List
        mAdapter = new ChatRecommendChatLetterAdapter(this, null);
        recyclerAdapterWrapper = new RecyclerAdapterWrapper(mAdapter);
        mRecyclerView.setWrapperAdapter(recyclerAdapterWrapper);
        //HeadView
        showCardView();
        loadCardData(currentFeedId);
        //setListener
        setListener();
        //得到输入法管理器
        inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return mView;
    }

    private void setListener() {
        //搜索使用rx
        delaySearch();
        mSearch.setOnClickListener(this);
        //设置监听
        mSearchResult.setOnItemClickListener(this);//搜索结果点击
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    // The presenter receives the adapter and position and resolves the clicked
                    // item itself.
                    mPresenter.setOnItemClick(mAdapter, position);
                }
            }
        });
        mSearchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //弹出键盘
                    ChatRecommendUtil.showKeyBoard(ChatRecommendCardActivity.this, mSearchEditView, inputManger);
                }
                // Returning false lets the editor's default handling run after the keyboard call.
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
                // Every edit pushes the trimmed text, e.g. "ab " becomes "ab"; clearing the box
                // also pushes "", so resetView ends in a presenter call with an empty key.
                queryWithRxJava(s.toString().trim());
            }
        });
        //点击空白处隐藏键盘
        contactChatViewGroupCard.setInterceptTouchListener(new ChatRecommendViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent ev) {
                // Returns false, so touches still reach the children; the keyboard is merely
                // hidden on each touch.
                ChatRecommendUtil.dismissKeyBoard(mSearchEditView, inputManger);//点击时隐藏软键盘
                return false;
            }
        });
    }

    private void delaySearch() {
        // Only the last value after 200 ms without new text is passed on: typing "a", "ab", "abc"
        // 100 ms apart yields one call with "abc". Results are observed on the main thread because
        // the presenter updates views. currentFeedId is read when the value is emitted, not when
        // it was typed.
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
                }).subscribe();
    }

    private void queryWithRxJava(String s) {
        mSubject.onNext(s);
    }

    /**
     * 获取卡片数据
     *
     * @param feedId
     */
    public void loadCardData(String feedId) {
        mPresenter.loadData(feedId);
    }

    private void switchCard(final View v) {
        // The panel is anchored to the parent of the tapped icon, and the chosen feed arrives in
        // the Resolve callback.
        mCardRouter.openCardsListPanel(this, (View) (v.getParent()), currentFeedId)
                .call(new Resolve<TNPFeed>() {
                    @Override
                    public void call(TNPFeed feed) {
                        //卡片切换，刷新数据
                        if (feed != null) {
                            mHeader.getRightItemHolder(1).setExpand(false);
                            // On the "-100" result the header is collapsed but the data is left as
                            // it was.
                            if (!noChoose.equals(feed.getFeedId())) {
                                //"-1"表示选择了“全部”
                                String oldFeedId = "-1".equals(feed.getFeedId()) ? "" : feed.getFeedId();
                                if (TextUtils.equals(oldFeedId, currentFeedId)) {
                                    return;
                                } else {
                                    currentFeedId = oldFeedId;
                                    // The header icon is refreshed before the reload so it shows
                                    // the new card at once.
                                    showCardView();
                                    mPresenter.loadData(currentFeedId);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * 显示名片视图
     */
    public void showCardView() {
        if (mHeader != null && mHeader.getRightItemHolder(1) != null &&
                mHeader.getRightItemHolder(1).getIconView() != null) {
            // An empty id shows the "all" icon; ids starting with "o_" or "s_" get a rounded-rect
            // icon and all others a circle, e.g. "o_1" gives RoundRect and "x1" gives Circle.
            if (TextUtils.isEmpty(currentFeedId)) {
                mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
                Drawable headerIcon = ThemeUtil.getDrawableWithColor("icon_recommend_card_all", "title_bar_left_icon_color");
                mHeader.getRightItemHolder(1).setIcon(headerIcon);
            } else {
                if (currentFeedId.startsWith("o_") || currentFeedId.startsWith("s_")) {
                    mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
                } else {
                    mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.Circle);
                }
                ChatRecommendFeedModuleRouter feedRouter = new ChatRecommendFeedModuleRouter();
                // If no feed is found, the shape still changes but the previous icon remains.
                TNPFeed feed = feedRouter.getFeedById(currentFeedId);
                if (feed != null) {
                    mHeader.getRightItemHolder(1).setIcon(feed.getAvatarId());
                }
            }
        }
    }

    /**
     * 搜索框恢复到最初默认的状态
     */
    @Override
    public void resetView() {
        // setText fires afterTextChanged, so the cleared text also runs through the debounced
        // search.
        mSearchEditView.setText("");
    }

    /**
     * 显示卡片数据
     *
     * @param dataList
     */
    @Override
    public void showAllData(List<TNPFeed> dataList) {
        // A null or empty list shows the empty page; the search result list's visibility is not
        // changed here.
        if (dataList != null && dataList.size() > 0) {
            mRecyclerView.showLetterView(true);
            mAdapter.replaceList(dataList);//刷新主页面
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView(boolean b) {
        // Both branches hide the search results and close the loading dialog shown for the
        // request.
        if (b) {
            mSearchResult.setVisibility(View.GONE);//搜索结果
            mRecyclerView.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchResult.setVisibility(View.GONE);//搜索结果
            mEmpty.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    /**
     * 显示选项
     *
     * @param b
     */
    @Override
    public void showChoiceView(boolean b) {
        if (b) {
            mHeader.getRightItemHolder(1).setVisibility(View.VISIBLE);
        } else {
            mHeader.getRightItemHolder(1).setVisibility(View.GONE);
        }
    }

    @Override
    public void showSearchDataView(List<ChatRecommendSearchBean> dataList, String key) {
        mRecyclerView.setVisibility(View.GONE);
        mSearchResult.setVisibility(View.VISIBLE);//搜索结果
        mEmpty.setVisibility(View.GONE);
        // The adapter is created on the first search and reused afterwards, with the key set
        // before the data so it renders with the current key.
        if (mSearchAdapter == null) {
            mSearchAdapter = new ChatRecommendSearchResultAdapter(this, dataList, new ChatRecommendSearchResultAdapter.SearchItemViewType());
            mSearchAdapter.setKeySearch(key);
            mSearchResult.setAdapter(mSearchAdapter);
        } else {
            mSearchAdapter.setKeySearch(key);
            mSearchAdapter.notifyDataSetChanged(dataList);
        }
        dismissLoadingDialog();
    }

    @Override
    public void showMyLoadingDialog(boolean b, String msg, Map<String, Object> param) {
        showLoadingDialog(b, msg, param);
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        super.showLoadingDialog(cancelable);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    /**
     * Left empty; the presenter is built directly in initDataFromFront.
     */
    @Override
    public void setPresenter(ChatRecommendCardContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // Only the search hint is registered with this listener.
        if (R.id.search_hint_view_send_chat == v.getId()) {
            setSearchStatus();
        }
    }

    /**
     * 设置搜索状态
     */
    private void setSearchStatus() {
        // The hint is replaced by the edit box, which is made focusable and focused before the
        // keyboard opens so typing goes into it.
        mSearch.setVisibility(View.GONE);
        mSearchEditView.setVisibility(View.VISIBLE);
        mSearchEditView.setFocusable(true);
        mSearchEditView.setFocusableInTouchMode(true);
        mSearchEditView.requestFocus();
        //弹出键盘
        SysUtils.showKeyBoard(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 向前台传递数据
     */
    @Override
    public void onBackPressed() {
        // super is not called; closing the screen is left to the presenter's finishPage.
        ChatRecommendUtil.dismissKeyBoard(mSearchEditView, inputManger);//点击时隐藏软键盘
        mPresenter.finishPage(currentFeedId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mSearchAdapter is created in showSearchDataView, the only method that makes
        // mSearchResult visible, so a result click happens after it exists.
        mPresenter.onItemClickSearchResult(mSearchAdapter, position);
    }

    @Override
    public void onDestroy() {
        // References are dropped after super; the presenter is asked to release its resources
        // before its reference is cleared.
        super.onDestroy();
        mView = null;
        mSubject = null;
        mAdapter = null;
        mCardRouter = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
