/*
 * Runs a search screen whose header search box drives result, recommendation, hot-word and error
 * panels, with the presenter holding the search state (key, type, scene and flags). Each edit to
 * the box is pushed into a subject and debounced for 400 ms, and the last value reaches
 * doSearchAfterChanges on the main thread. That method either asks the presenter to search or
 * switches back to an empty-state panel. Voice input and the header buttons feed the same
 * presenter calls, and the presenter reports back through showResuleView (directly or via the
 * handler), showErroView and onFail. The panels must be set up in a fixed order: getView inflates
 * the main layout, then initDataForActivity runs getDatas, and the hot-search and error stubs
 * inflate lazily on first use.
 */
package com.syvero.search.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.FlowLayoutManager;
import com.syvero.toonlib.business.homepageround.util.SpaceItemDecoration;
import com.syvero.search.bean.ArgumentsBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.bean.ShowResultViewParams;
import com.syvero.search.model.Constant;
import com.syvero.search.mvp.view.IView;
import com.syvero.search.mvp.view.impl.BaseActivity;
import com.syvero.search.presenter.GreatSearchPresenter;
import com.syvero.search.util.ListnerUtils;
import com.syvero.search.util.listners.GreatSearchEditorActionListener;
import com.syvero.search.util.listners.XunFeiIconClickListner;
import com.syvero.search.view.views.ContentFilterView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ScreenUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Screen that shows one of several panels in a single layout (recommendation grid, hot words or
 * hot posts, result list, error) and keeps them in sync with the presenter's search type and
 * scene.
 */
public class GreatSearchActivity extends BaseActivity<GreatSearchPresenter> implements IView {

    /**
     * The two codes mHandler accepts: MSG_PRE_SEARCH carries a voice text String in obj, and
     * MSG_SHOW_RESULT carries a ShowResultViewParams.
     */
    public static final int MSG_PRE_SEARCH = 1;
    public static final int MSG_SHOW_RESULT = 2;
    private View view;
    private Header header;

    /**
     * The spacing decoration currently attached to hotRv. It is kept so setHotRv can remove it
     * before switching layouts, which stops the spacing from stacking on repeated switches.
     */
    private SpaceItemDecoration itemDecoration;

    //获取传入的参数
    private ArgumentsBean resultBean;
    private String tag = "GreatSearchActivity";

    private LinearLayout recommendSearchRL;
    private TextView recommendTipTv;
    private RecyclerView recommendRv;
    private RelativeLayout combiRl;
    private LinearLayout resultRl;

    private RelativeLayout hotSearchRl;
    private TextView hotSearchTv;
    private RecyclerView hotRv;
    private LinearLayout hotSearchTvLL;
    private TextView lineWithHotBbs;
    private LinearLayout erroLL;
    private ImageView erroImg;
    private TextView erroInfo;
    private ViewStub hotSearchVStub, erroVStub;
    private PullToRefreshRecyclerView pullToRefresh;
    private ContentFilterView contentFilter;

    //filter的头部
    public ContentFilterView contentHeader;


    private RecyclerView rv;
    private List<GsResultCommonBeanImpl> contentKeyResult = new ArrayList<>();

    /**
     * Layout managers made in initHotWordRvManager; setHotRv reuses hotBbsManager for the post
     * list and builds a fresh FlowLayoutManager for hot words.
     */
    private RecyclerView.LayoutManager hotWordManager = null;
    private RecyclerView.LayoutManager hotBbsManager = null;
    /**
     * 搜索操作
     */
    public Handler mHandler = new Handler() {
        // Runs on the main thread's queue, so senders such as the voice callback can post work
        // that runs after their own callback returns.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PRE_SEARCH:
                    // Voice search path: the keyboard is hidden and the window's soft input mode
                    // is forced to hidden so it does not pop back up, then the text is written
                    // into the box and searched at once without waiting for the debounce.
                    String voiceTxt = (String) msg.obj;
                    hideSoftInput();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    setEdtContent(voiceTxt);
                    getPresenter().clickKeyBoardToSearch(getPresenter().isOneTypeLocalSearch());
                    break;
                //显示搜索结果
                case MSG_SHOW_RESULT:
                    // The presenter supplies the type count, local flag and search type, which are
                    // unpacked into showResuleView.
                    ShowResultViewParams params = (ShowResultViewParams) msg.obj;
                    showResuleView(params.getTypeCount(), params.isLocalSearch(), params.getSearchType());
                    break;
                default:
                    break;
            }
        }
    };

    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * Back arrow in the header returns from a sub-panel to the entry state. Trends-home scenes go
     * to the hot-word panel of the type passed in with the back arrow hidden, and other scenes go
     * to the recommendation grid.
     */
    public ListnerUtils.BackIvClickListner backIvClickListner = new ListnerUtils.BackIvClickListner() {
        @Override
        public void onBackIvClick() {
            if (TextUtils.equals(getPresenter().getScene(), Constant.SCENE_TRENDSHOME)) {
                showEmptyViewInDiff(1, getPresenter().getInnerSearchType());
            } else {
                showRecommendView();
            }

            //把类型切换回首页传过来的类型
            getPresenter().setSearchType(getPresenter().getInnerSearchType());
            //切换editText的hint
            setEdtHint(getPresenter().getScene());
            showSoftInput();
            // Clearing the text and resetting the single-recommend flag come after the type and
            // hint are restored, so any later empty-key handling sees the entry search type.
            setEdtContent("");
            getPresenter().setPressSingleRecommandSearchType(false);
        }
    };

    //搜索延迟响应
    private PublishSubject<String> mSubject = PublishSubject.create();

    /**
     * 清除输入内容按钮的点击事件
     */
    private ListnerUtils.ClearWordBtnClickListner clearWordBtnClickListner = new ListnerUtils.ClearWordBtnClickListner() {
        @Override
        public void onClearWordBtnClick() {
            // The bbs in-time flag is recomputed from the current type before the empty-state
            // choice, because showViewWithNoKeyWord branches on it first.
            getPresenter().setBbsIntimeSearch(TextUtils.equals(getPresenter().getSearchType(), "bbs"));
            showViewWithNoKeyWord();
        }
    };

    //搜索框内容变化的监听
    public TextWatcher myTextWatcher = new TextWatcher() {
        //内容变化前的状态
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        //输入的字符,一个一个的走的
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        //显示已经完全输入
        @Override
        public void afterTextChanged(Editable s) {
            ToonLog.log_d("", "输入的文字==>" + s + "<===");
            // A null or empty Editable is sent as "", so subscribers never receive null and the
            // empty-key branch handles a cleared box.
            mSubject.onNext(TextUtils.isEmpty(s) ? "" : (s.toString()));
        }
    };

    /**
     * 当搜索关键字变化的时候做得事情
     */
    private void doSearchAfterChanges(String s) {
        // Called once per debounced value. The key is stored first so preSearch and
        // clickKeyBoardToSearch act on the new text.
        getPresenter().setSearchKey(s, false);

        //有关键词时预搜索
        if (!TextUtils.isEmpty(s)){
            getPresenter().preSearch();
        }

        // In-time bbs mode is on whenever the active type is exactly "bbs", and it affects the
        // empty view, keyboard hiding and pull-up loading later.
        getPresenter().setBbsIntimeSearch(TextUtils.equals(getPresenter().getSearchType(), "bbs"));

        // Three outcomes. An empty key restores an empty-state panel. A net search of any type
        // other than "bbs" stops here, leaving the full search to an explicit action such as the
        // keyboard search key. Every other non-empty key is searched at once, for example typing
        // "tea" in local mode triggers clickKeyBoardToSearch.
        if (TextUtils.isEmpty(s)) {
            showViewWithNoKeyWord();
        }else if (getPresenter().isNetSearch() && !TextUtils.equals(getPresenter().getSearchType(), "bbs")) {
            //全网非bbs搜索的时候这里不进行搜索
        } else{
            if (!TextUtils.isEmpty(s)) {
                getPresenter().clickKeyBoardToSearch(getPresenter().isOneTypeLocalSearch());
            }
        }
    }

    /**
     * 当搜索关键字为空的时候显示的view
     */

    private void showViewWithNoKeyWord() {
        // Resets the presenter's previous key to a fixed marker string, so the next non-empty key
        // is not treated as a repeat of the last search.
        getPresenter().setPreSearchKey("group_chat_localgroup_chat_local");//当搜索关键词为空时，重置preSearchKey

        //是搜索bbs,并且是实时搜索
        if (getPresenter().getBbsIntimeSearch()) {
            showEmptyViewInDiff(0, "bbs");
        } else if (TextUtils.equals(getPresenter().getScene(), Constant.SCENE_TRENDSHOME)) {
            //从首页场景过来的,按首页传入的类型显示
            showEmptyViewInDiff(1, getPresenter().getInnerSearchType());
        } else if (!getPresenter().isPressSingleRecommandSearchType()) {
            //从其他回来的直接显示首页
            getPresenter().setSearchType(getPresenter().getInnerSearchType());
            showRecommendView();
        }
    }


    /*--------------------------------------------组件及事件处理---------------------------------------------------*/

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Builds the header with a search box at position Constant.searchEdtRlPosition. Every
        // helper below looks the search holder up by that same position, so the two must stay
        // equal.
        container.setVisibility(View.VISIBLE);
        Header.Builder builder = new Header.Builder(this, container);
        Header.SearchConfig searchConfig = new Header.SearchConfig();
        searchConfig.order = Constant.searchEdtRlPosition;
        searchConfig.enableInput = true;
        searchConfig.hasVoice = true;
        // Wires the keyboard search action to the presenter, text edits to myTextWatcher, and the
        // voice icon to voiceListner; 72 is passed to the length filter.
        searchConfig.actionListener = new GreatSearchEditorActionListener(getPresenter().getOnSearchListener());
        searchConfig.watcher = myTextWatcher;
        searchConfig.voiceListener = new XunFeiIconClickListner(this, voiceListner);
        searchConfig.editTextLengthFilter = new EditTextLengthFilter(this, 72);
        builder.setSearch(searchConfig);

        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backIvClickListner.onBackIvClick();
            }
        });
        builder.setRightButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelBtnClickListner.onCancleBtnClick();
            }
        });
        header = builder.build();
        return header;
    }

    /**
     * Toggles the header's left item found under key 100, which is the back arrow set by
     * setBackButton; View.GONE frees its space.
     */
    public void showBackImg(boolean shouldShow) {
        if (shouldShow) {
            getHeader().getLeftItemHolder(100).setVisibility(View.VISIBLE);
        } else {
            getHeader().getLeftItemHolder(100).setVisibility(View.GONE);
        }
    }

    public void showVoiceImg(boolean ifShow) {
        if (ifShow) {
            getHeader().getSearchHolder(Constant.searchEdtRlPosition).setVoiceBtnVisibility(View.VISIBLE);
        } else {
            getHeader().getSearchHolder(Constant.searchEdtRlPosition).setVoiceBtnVisibility(View.GONE);
        }
    }

    private String getEdtContent() {
        return getHeader().getSearchHolder(Constant.searchEdtRlPosition).getContent();
    }

    public void setEdtContent(String str) {
        getHeader().getSearchHolder(Constant.searchEdtRlPosition).setContent(str);
    }

    /**
     * The hint text comes from the presenter for the given scene, so callers pass the scene rather
     * than the text.
     */
    public void setEdtHint(String scene) {
        getHeader().getSearchHolder(Constant.searchEdtRlPosition).setHint(getPresenter().getHintText(scene));
    }

    public void setEdtEnable(boolean enable) {
        if (enable) {
            getHeader().getSearchHolder(Constant.searchEdtRlPosition).setInputEnable(true);
        } else {
            getHeader().getSearchHolder(Constant.searchEdtRlPosition).setInputEnable(false);
        }
    }

    public void hideSoftInput() {
        getHeader().getSearchHolder(Constant.searchEdtRlPosition).hideSoftInput();
    }

    public void showSoftInput() {
        getHeader().getSearchHolder(Constant.searchEdtRlPosition).showSoftInput();
    }

    /**
     * 右边取消按钮的点击事件
     */
    private ListnerUtils.CancelBtnClickListner cancelBtnClickListner = new ListnerUtils.CancelBtnClickListner() {
        // Cancel hides the keyboard before finish so it does not stay open over the previous
        // screen.
        @Override
        public void onCancleBtnClick() {
            hideSoftInput();
            finish();
        }
    };

    /**
     * 一进入界面的时候进行处理
     */
    private void setSoftInput() {
        //当edt的内容是空的时候，显示软键盘
        if (TextUtils.isEmpty(getEdtContent())) {
            //显示放软键盘
            showSoftInput();
        } else {
            hideSoftInput();
        }
    }

    /*--------------------------------------------组件及事件处理结束---------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Makes the base container transparent here; onResume later paints it and the other
        // containers with colour c5.
        super.onCreate(savedInstanceState);
        ((LinearLayout) findViewById(R.id.main_layout_container)).setBackgroundColor(0x00000000);
    }

    @Override
    public View getView() {
        // Inflates the layout only on the first call and caches it in view. getHotSearchRl and
        // getErroLL read from this view, so it must exist before they run.
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.c5));
        if (view == null) {
            view = View.inflate(this, R.layout.activity_great_search, null);
            combiRl = (RelativeLayout) view.findViewById(R.id.combiRl);
            hotSearchVStub = (ViewStub) view.findViewById(R.id.hotSearchVStub);
            recommendSearchRL = (LinearLayout) view.findViewById(R.id.recommendSearchRL);
            recommendTipTv = (TextView) view.findViewById(R.id.recommendTipTv);
            recommendRv = (RecyclerView) view.findViewById(R.id.recommendRv);
            resultRl = (LinearLayout) view.findViewById(R.id.resultRl);
            contentFilter = (ContentFilterView) view.findViewById(R.id.contentFilter);
            pullToRefresh = (PullToRefreshRecyclerView) view.findViewById(R.id.pullToRefresh);
            erroVStub = (ViewStub) view.findViewById(R.id.erroVStub);
        }
        return view;
    }


    /**
     * Inflates the hot-search ViewStub on first use only. A ViewStub can be inflated once, and the
     * null check on hotSearchRl prevents a second inflate. hotRv and the title views are null
     * until this runs, so setHotRv and clickRecommendItemShowView depend on it being called first.
     */
    public RelativeLayout getHotSearchRl() {
        if (hotSearchRl == null) {
            hotSearchVStub.inflate();
            hotSearchRl = (RelativeLayout) view.findViewById(R.id.hotSearchRl);
            hotSearchTvLL = (LinearLayout) view.findViewById(R.id.hotSearchTvRl);
            hotSearchTv = (TextView) view.findViewById(R.id.hotSearchTv);
            lineWithHotBbs = (TextView) view.findViewById(R.id.lineWithHotBbs);
            hotRv = (RecyclerView) view.findViewById(R.id.hotRv);
        }
        return hotSearchRl;
    }

    /**
     * Same lazy pattern for the error stub: erroImg and erroInfo are set only after the first
     * call, which is why showErroView calls this before touching them.
     */
    public LinearLayout getErroLL() {
        if (erroLL == null) {
            erroVStub.inflate();
            erroLL = (LinearLayout) view.findViewById(R.id.erroLL);
            erroImg = (ImageView) view.findViewById(R.id.erroImg);
            erroInfo = (TextView) view.findViewById(R.id.erroInfo);
        }
        return erroLL;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The containers are looked up and null-checked one by one because each id may be absent
        // from the hierarchy; each found container is painted c5.
        getCustomTheme();
        View mLayoutContainer = findViewById(R.id.main_layout_container);
        if (mLayoutContainer != null) {
            mLayoutContainer.setBackgroundColor(getResources().getColor(R.color.c5));
        }
        View mContainer = findViewById(R.id.container);
        if (mContainer != null) {
            mContainer.setBackgroundColor(getResources().getColor(R.color.c5));
        }
        View mRoot = findViewById(R.id.root);
        if (mRoot != null) {
            mRoot.setBackgroundColor(getResources().getColor(R.color.c5));
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        init();
    }

    @Override
    protected int getCustomTheme() {
        return -1;
    }

    /**
     * Entry point after the base class prepares data; changeUI is currently empty, so getDatas
     * does all the setup.
     */
    private void init() {
        changeUI();
        getDatas();
    }

    /**
     * 创建filter的头部
     */
    public ContentFilterView inflateHeader() {
        // Creates the filter header once and returns the same instance on later calls.
        if (null == contentHeader) {
            contentHeader = new ContentFilterView<>(this);
        }
        return contentHeader;
    }


    private void changeUI() {
    }


    public void handleVoiceIcon() {

    }


    @Override
    public void finish() {
        // Drops the presenter's static card and forum lists so the shared data does not outlive
        // the screen, then disables the exit animation by passing the no-op animation for both
        // directions.
        super.finish();
        if (GreatSearchPresenter.allCardList != null) {
            GreatSearchPresenter.allCardList = null;
        }
        if (GreatSearchPresenter.allForumList != null) {
            GreatSearchPresenter.allForumList = null;
        }
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public ArgumentsBean getArgs() {
        return resultBean;
    }


    /**
     * Order is required here. The debounce subscription must exist before any text arrives, and
     * the intent must be read before the keyboard decision, because setSoftInput checks whether
     * the box was pre-filled. initRecyclerView also needs pullToRefresh from getView and the
     * presenter's adapter.
     */
    private void getDatas() {//步骤一：初始化Presenter的内容
        delaySearch();
        //处理传过来的参数
        getPresenter().getIntentData(getIntent());
        showBackImg(false);
        inflateHeader();
        initRecyclerView();

        initHotWordRvManager();

        //键盘处理
        setSoftInput();

    }

    /**
     * 延时搜索
     */
    private void delaySearch() {
        //延时搜索
        mSubject.debounce(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        doSearchAfterChanges(s);
                    }
                })
                .subscribe();
    }

    /**
     * 处理热词和卡片热博的manager,因为卡片热博和普通的热词以及推荐搜索方式不一样
     */
    private void initHotWordRvManager() {
        // Hot posts are listed vertically while hot words flow and wrap like tags, so each gets
        // its own layout manager.
        hotWordManager = new FlowLayoutManager();
        hotBbsManager = new LinearLayoutManager(this);
    }


    private void initRecyclerView() {
        //关闭下拉刷新和上拉加载
        pullToRefresh.setPullRefreshEnabled(false);
        pullToRefresh.setPullLoadEnabled(false);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                getPresenter().getKeyWordSearchResult(3);
            }
        });
        rv = pullToRefresh.getRefreshableView();
        //设置布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state (dragging or settling) hides the keyboard, so results are not
                // covered while scrolling.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    //当正在滚动的时候把键盘隐藏
                    hideSoftInput();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //设置adapter
        rv.setAdapter(getPresenter().getGsCommonAdapter());
    }

    public void setRvLayoutManager(int hotWordSize) {
        // Sets the recommendation grid's column count from the item count: 3 or more items use 3
        // columns (for example 5 items fill rows of 3 and 2), and fewer use 2.
        if (hotWordSize >= 3) {
            recommendRv.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            recommendRv.setLayoutManager(new GridLayoutManager(this, 2));
        }
        recommendRv.setAdapter(getPresenter().getRecommendSearchAdapter());
    }


    /**
     * 点击热词或者切换板块的时候用的
     */
    public void setHotRv(String type) {
        // The old spacing is always removed first. The bbs branch then attaches no spacing and
        // reuses hotBbsManager, while the word branch adds 10 dp spacing with a new flow manager.
        // hotRv must already be inflated via getHotSearchRl.
        hotRv.removeItemDecoration(itemDecoration);
        if ("bbs".equals(type)) {
            hotRv.setLayoutManager(hotBbsManager);
            hotRv.setAdapter(getPresenter().getHotBbsRecommendAdapter());
        } else {
            itemDecoration = new SpaceItemDecoration(ScreenUtil.dp2px(10));
            hotRv.addItemDecoration(itemDecoration);
            hotRv.setLayoutManager(new FlowLayoutManager());
            hotRv.setAdapter(getPresenter().getHotWordRecommendAdapter());
        }
    }

    @Override
    public GreatSearchPresenter bindPresenter() {
        return new GreatSearchPresenter(this);
    }

    /**
     * 显示推荐搜索界面
     */
    public void showRecommendView() {
        //显示推荐搜索
        ToonLog.log_d(tag, "显示推荐搜索界面");
        // Resets the screen to its entry panel: back arrow hidden, voice shown, one-type local
        // mode off, and only the recommendation grid visible inside combiRl. Calling
        // getHotSearchRl and getErroLL here inflates both stubs if they were not yet created.
        showBackImg(false);
        showVoiceImg(true);
        setEdtHint(getPresenter().getScene());
        getPresenter().setOneTypeLocalSearch(false);
        combiRl.setVisibility(View.VISIBLE);
        recommendSearchRL.setVisibility(View.VISIBLE);
        recommendTipTv.setText(getString(R.string.search_search_recommand_type));
        getHotSearchRl().setVisibility(View.GONE);
        resultRl.setVisibility(View.GONE);
        getErroLL().setVisibility(View.GONE);
        showSoftInput();
    }

    /**
     * 点击推荐搜索后的处理
     */
    public void clickRecommendItemShowView(String type) {
        //显示热词，热博
        getHotSearchRl();
        // For "place" or a local search, only the combined panel is hidden and no hot list is
        // shown. Otherwise the title, background, size and divider are styled: the post title is
        // 17 with a divider, and the word title is 13 without one.
        if ("place".equals(type) || !getPresenter().isNetSearch()) {
            combiRl.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals("bbs", type)) {
                hotSearchTv.setText(getString(R.string.search_hot_bbs));
                hotSearchTvLL.setBackgroundColor(getResources().getColor(com.syvero.common.R.color.c20));
                hotSearchTv.setTextSize(17);
                lineWithHotBbs.setVisibility(View.VISIBLE);
            } else {
                hotSearchTv.setText(getString(R.string.search_hot_word));
                hotSearchTvLL.setBackgroundColor(getResources().getColor(com.syvero.common.R.color.c5));
                hotSearchTv.setTextSize(13);
                lineWithHotBbs.setVisibility(View.GONE);
            }

            getHotSearchRl().setVisibility(View.VISIBLE);
            combiRl.setVisibility(View.VISIBLE);
            recommendSearchRL.setVisibility(View.GONE);
            resultRl.setVisibility(View.GONE);
            getErroLL().setVisibility(View.GONE);
        }
    }

    /**
     * 获取内容过滤视图
     */
    public ContentFilterView getContentFilter() {
        return contentFilter;
    }

    public void showContentFilter() {
        contentFilter.setVisibility(View.VISIBLE);
    }

    public void hideContentFilter() {
        contentFilter.setVisibility(View.GONE);
    }

    /**
     * 显示搜索结果
     */
    public void showResuleView(int typeCount, boolean isLocalSearch, String searchType) {
        //显示结果页面
        ToonLog.log_d(tag, "显示结果页面");

        // Currently a no-op hook.
        handleVoiceIcon();

        // The keyboard is hidden for net results unless bbs in-time mode is on, where the user
        // keeps typing while results refresh.
        if (getPresenter().isNetSearch() && !getPresenter().getBbsIntimeSearch()) {
            hideSoftInput();//全网搜索时候显示结果的时候隐藏键盘
        }

        // An empty box means the result arrived for a cleared key, so an empty state is shown
        // instead. Local searches go back to the grid. Any type containing "bbs" then goes to the
        // grid in the "findHome_v3.1" scene, or to the bbs hot panel with the back arrow.
        if (TextUtils.isEmpty(getEdtContent())) {
            if (!getPresenter().isNetSearch()) {//如果不是传入的全网搜索的话，需要显示推荐搜索界面
                showRecommendView();
            }
            if (!TextUtils.isEmpty(getPresenter().getSearchType()) && getPresenter().getSearchType().contains("bbs")) {
                if (TextUtils.equals(getPresenter().getScene(), "findHome_v3.1")) {
                    showRecommendView();
                } else {
                    showEmptyViewInDiff(0, "bbs");
                }
            }
        } else {
            //bbs且不是bbs实时搜索时开启上拉加载,其他情况关闭
            if ("bbs".equals(searchType) && !getPresenter().getBbsIntimeSearch()) {
                pullToRefresh.setPullLoadEnabled(true);
            } else {
                pullToRefresh.setPullLoadEnabled(false);
            }
            pullToRefresh.onPullUpRefreshComplete();
            combiRl.setVisibility(View.GONE);
            resultRl.setVisibility(View.VISIBLE);
            getErroLL().setVisibility(View.GONE);
        }
    }

    /**
     * 显示错误界面
     *
     * @param erroInfoStr
     * @param num         判断是哪种错误,为0的时候是联网失败,其他为没有搜索结果
     */
    public void showErroView(String erroInfoStr, int num) {
        // num 0 means a network failure and any other value means no results; onFail passes its
        // request code here as num.
        ToonLog.log_d(tag, "显示错误页面");
        //显示错误界面
        recommendSearchRL.setVisibility(View.GONE);
        resultRl.setVisibility(View.GONE);
        getErroLL().setVisibility(View.VISIBLE);
        if (num == 0) {//显示联网失败
            // The message is built as plain text followed by a retry phrase coloured with the
            // configured button colour over its whole length.
            erroImg.setImageDrawable(Constant.toonConfigs.getDrawable("m78", R.drawable.icon_empty_non_net));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(getString(R.string.great_search_activity_no_net));
            SpannableString ss = new SpannableString(getString(R.string.great_search_activity_no_net_try_again));
            ss.setSpan(new ForegroundColorSpan(Constant.toonConfigs.getColor("67_12_button_text_color", R.color.c1)), 0, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ss);
            erroInfo.setText(ssb);
            erroInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the message repeats the search the same way it was made: a net
                    // search asks for results with argument 2, and a local search re-runs the
                    // keyboard search in its current one-type mode.
                    if (getPresenter().isNetSearch()) {
                        getPresenter().getKeyWordSearchResult(2);//全局搜索
                    } else {
                        getPresenter().clickKeyBoardToSearch(getPresenter().isOneTypeLocalSearch());//局部搜索
                    }
                }
            });
        } else {
            erroImg.setImageDrawable(Constant.toonConfigs.getDrawable("m82", R.drawable.icon_empty_search));
            erroInfo.setText(getString(R.string.great_search_activity_no_result));
        }
    }

    /**
     * 切换搜索类型并显示对应的热词或热博
     *
     * @param localEmpty 为1时隐藏返回按钮,否则显示
     * @param type       搜索类型
     */
    public void showEmptyViewInDiff(int localEmpty, String type) {
        // A localEmpty of 1 hides the back arrow and any other value shows it. For example, the
        // bbs empty state passes 0 and gets a back arrow. The type is stored before the panels
        // change because clickRecommendItemShowView and setHotRv both read it.
        if (localEmpty == 1) {
            showBackImg(false);
        } else {
            showBackImg(true);
        }

        getPresenter().setSearchType(type);
        clickRecommendItemShowView(type);
        setHotRv(type);
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        super.showLoadingDialog(cancelable, null);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void onRefreshDatas() {

    }

    @Override
    public void onFail(int requestCode, String failTitle) {
        //显示错误界面，关闭风火轮
        showErroView(failTitle, requestCode);
        dismissLoadingDialog();
        pullToRefresh.onPullUpRefreshComplete();
        pullToRefresh.onPullDownRefreshComplete();
    }

    @Override
    public void onShowLoading(int index) {
    }


    @Override
    public void onBackaPressed() {
        super.onBackaPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen started with request code 10 returns OK with the boolean extra
        // needFinish set to true, this search screen closes as well.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            boolean hasResultActivityDataSelect = data.getBooleanExtra("needFinish", false);
            if (hasResultActivityDataSelect) {
                finish();
            }
        }
    }

    /*--------------------------------------------语音识别回调----------------------------------------------------------*/
    private ListnerUtils.OnVoiceResultListner voiceListner = new ListnerUtils.OnVoiceResultListner() {
        @Override
        public void doBeforeVoice() {
            // Hides the keyboard before the voice dialog opens.
            hideSoftInput();
        }

        @Override
        public void onGetVoice(String voiceTxt) {
            // For the "content" type the text goes through mHandler, with a 0 ms delay that still
            // defers it to a later pass of the message queue. Other types write the text, store it
            // as the key with the flag set to true, and search at once.
            if ("content".equals(getPresenter().getSearchType())) {
                Message message = mHandler.obtainMessage();
                message.what = GreatSearchActivity.MSG_PRE_SEARCH;
                message.obj = voiceTxt;
                mHandler.sendMessageDelayed(message, 0);
            } else {
                hideSoftInput();
                setEdtContent(voiceTxt);
                getPresenter().setSearchKey(voiceTxt, true);
                getPresenter().clickKeyBoardToSearch(getPresenter().isOneTypeLocalSearch());
            }
        }

        @Override
        public void onVoiceWindowDismiss() {
            // Input is turned back on when the voice window closes, whether or not text was
            // recognised.
            setEdtEnable(true);
        }
    };
}
