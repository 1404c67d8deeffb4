/*
 * Runs a single-category search screen: the header's search box feeds typed text through a 400 ms
 * debounce into the presenter, and the presenter reports back through showResultView or onFail to
 * switch between the results list and a lazily inflated error panel. The screen is built in
 * getView, whose init step subscribes the debounce, sets up the list and scroll listeners, reads
 * the launching intent into the presenter and then picks the soft keyboard state. Local searches
 * grow the shown page as the list is scrolled, while non-instant "bbs" results are extended by
 * pull-up loading. Pressing cancel returns a needFinish flag with request code 10, and
 * onActivityResult passes that flag on, so a chain of these screens closes together.
 */
package com.syvero.search.view.activities;

import android.app.Activity;
import android.content.Intent;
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
import com.syvero.search.model.Constant;
import com.syvero.search.mvp.view.IView;
import com.syvero.search.mvp.view.impl.BaseActivity;
import com.syvero.search.presenter.GsSingleSearchPresenter;
import com.syvero.search.util.ListnerUtils;
import com.syvero.search.util.listners.GreatSearchEditorActionListener;
import com.syvero.search.util.listners.GsCancelBtnClickLisnter;
import com.syvero.search.view.views.ContentFilterView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.solvotec.logger.log.ToonLog;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 具体的每一项搜索的Activity
 */

public class GsSingleSearchActivity extends BaseActivity<GsSingleSearchPresenter> implements IView {
    public static String tag = "GsSingleSearchActivity";
    private ContentFilterView contentHeader;
    private ContentFilterView contentFilter;
    private LinearLayout erroLL;
    private ImageView erroImg;
    private TextView erroInfo;
    /**
     * Carries every edited search text from myTextWatcher to the debounced pipeline built in
     * delaySearch, which is the only subscriber shown.
     */
    private PublishSubject<String> mSubject = PublishSubject.create();
    public static final int MSG_TEXT_CHANGE = 0;
    private ViewStub erroVStub;

    private View view;
    private PullToRefreshRecyclerView pullToRefresh;

    RecyclerView rv;
    /**
     * Cancel closes the whole chain: the needFinish result is picked up by onActivityResult of a
     * launching GsSingleSearchActivity, which repeats it for its own caller.
     */
    private ListnerUtils.CancelBtnClickListner cancelBtnClickListner = new ListnerUtils.CancelBtnClickListner() {
        @Override
        public void onCancleBtnClick() {

            hideSoftInput();
            Intent intent = new Intent();
            intent.putExtra("needFinish", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * The fixed request code 10 is the value onActivityResult checks for the needFinish chain, and
     * the no-op animation keeps the switch from being visible.
     */
    public static void startToGsSingleActivity(Activity context, boolean isLocalSearch, String searchType, String searchKey, String scene) {
        Intent intent = new Intent(context, GsSingleSearchActivity.class);
        intent.putExtra("isLocalSearch", isLocalSearch);
        intent.putExtra("searchType", searchType);
        intent.putExtra("searchKey", searchKey);
        intent.putExtra("scene", scene);
        context.startActivityForResult(intent, 10);
        //设置是当前activity的动画效果
        context.overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    public TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            showVoiceImg(false);
            // An empty box is sent as "" so doSearchAfterChanges can reset state, and s + "" turns
            // the Editable into a plain String snapshot.
            mSubject.onNext(TextUtils.isEmpty(s) ? "" : s + "");
        }
    };

    private ListnerUtils.ClearWordBtnClickListner clearWordBtnClickListner = new ListnerUtils.ClearWordBtnClickListner() {
        @Override
        public void onClearWordBtnClick() {
            // Turns the instant-search flag on only when the presenter's search type is exactly
            // "bbs", and off for any other type.
            getPresenter().setBbsIntimeSearch(TextUtils.equals(getPresenter().getSearchType(), "bbs"));
        }
    };

    /**
     * Called on the main thread with the latest debounced text; a non-empty key always gets a
     * cheap preSearch, and a full getList(2) follows only under the condition below.
     */
    private void doSearchAfterChanges(String finalS) {
        // The arrows around the text make leading or trailing spaces visible in the log.
        ToonLog.log_d("", "输入的文字==>" + finalS + "<===");
        if (!TextUtils.isEmpty(finalS)) {
            getPresenter().setSearchKey(finalS, false);
            getPresenter().preSearch();
        }

        // Clearing the box resets the instant-search flag the same way the clear-word listener
        // does, so the next key starts with a fresh "bbs" decision.
        if (TextUtils.isEmpty(finalS)) {
            showVoiceImg(false);
            getPresenter().setBbsIntimeSearch(TextUtils.equals(getPresenter().getSearchType(), "bbs"));
        }

        // For example, a local search with key "ab" passes, because isNetSearch is false, whereas
        // a network search passes only while the bbs instant-search flag is set; an empty key
        // never reaches getList.
        if ((!getPresenter().isNetSearch() || getPresenter().getBbsIntimeSearch()) && (!getPresenter().isNetSearch() || getPresenter().bbsIntimeSearch) && !TextUtils.isEmpty(finalS)) {
            //当搜索结果还没回来的时候，且不是bbs即时搜索的时候，return掉
            //当已经使用bbs即时搜索的语句，表示上次请求结果回来了，则不需要任何判断直接开始搜索
            //当上次的搜索关键词为bbs即时搜索的语句的时候，则当搜索结果完全反回来之后才开始搜索，避免bbs即时搜索频繁
            //另外：当关键词正在输入时，只掉用搜索服务的preSearch方法，等待关键词输入完成之后，才调用服务
            // 即，此方法内的getList(2)

            ToonLog.log_d("", "isSearchResutlBack语句中，上次请求结果回来了，继续请求" + finalS);
            if (!TextUtils.isEmpty(finalS)) {
                getPresenter().setSearchKey(finalS, false);
                getPresenter().getList(2);
            }
        }
    }



    private void showVoiceImg(boolean show) {
        if (show) {
            getHeader().getSearchHolder(Constant.searchEdtRlPosition).setVoiceBtnVisibility(View.VISIBLE);
        } else {
            getHeader().getSearchHolder(Constant.searchEdtRlPosition).setVoiceBtnVisibility(View.GONE);
        }
    }

    @Override
    public void onShowLoading(int type) {
    }

    /**
     * A failure hands failType to showErroView, where 0 selects the network-error retry view, and
     * ends any pull-up or pull-down so the list is not left spinning.
     */
    @Override
    public void onFail(int failType, String msg) {
        showErroView(msg, failType);
        dismissLoadingDialog();

        pullToRefresh.onPullUpRefreshComplete();
        pullToRefresh.onPullDownRefreshComplete();
    }

    @Override
    public void onRefreshDatas() {
    }

    /**
     * Inflates the layout only once, but init runs outside the null check, so it runs again on
     * every call.
     */
    @Override
    public View getView() {
        if (view == null) {
            view = View.inflate(this, R.layout.activity_single_search, null);
            contentFilter = (ContentFilterView) view.findViewById(R.id.contentFilter);
            pullToRefresh = (PullToRefreshRecyclerView) view.findViewById(R.id.pullToRefresh);
            erroVStub = (ViewStub) view.findViewById(R.id.erroVStub);
        }

        init();
        return view;
    }

    /**
     * The ViewStub is inflated on the first call only; erroImg and erroInfo stay null until then,
     * so showErroView calls this before touching them.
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
    public GsSingleSearchPresenter bindPresenter() {
        return new GsSingleSearchPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        relativeLayout.setVisibility(View.VISIBLE);
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        Header.SearchConfig searchConfig = new Header.SearchConfig();
        searchConfig.order = Constant.searchEdtRlPosition;
        searchConfig.enableInput = true;
        searchConfig.hasVoice = false;
        // Pressing the keyboard search action goes straight to the presenter's listener and does
        // not wait for the debounce.
        searchConfig.actionListener = new GreatSearchEditorActionListener(getPresenter().getOnSearchListener());
        searchConfig.watcher = myTextWatcher;
        // Caps the search box input through EditTextLengthFilter with a limit of 72.
        searchConfig.editTextLengthFilter = new EditTextLengthFilter(this, 72);
        builder.setSearch(searchConfig);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right button leaves with the needFinish result, unlike the back button above, which
        // finishes without setting a result.
        builder.setRightButton(R.string.cancel, new GsCancelBtnClickLisnter(cancelBtnClickListner));
        return builder.build();
    }

    public void init() {
        setDatas();
        changeUi();
    }

    private void changeUi() {

    }

    private void setDatas() {
        // Subscribes before anything else, so text set into the box later in this method already
        // reaches the debounce.
        delaySearch();
        // Must run before setViewListner, because rv is first assigned in initRecyclerView and
        // would still be null there.
        initRecyclerView();
        setViewListner();

        // The presenter reads isLocalSearch, searchType, searchKey and scene from the intent built
        // in startToGsSingleActivity.
        getPresenter().getIntentData(getIntent());

        inflateHeader();

        // Runs last so it sees whatever text the earlier steps left in the search box.
        setSoftInput();
    }

    //延迟搜索算法
    private void delaySearch() {
        // Only the last text of a burst is kept: typing "a", "ab" and "abc" within 400 ms emits
        // just "abc", which is then handled on the main thread because it touches views.
        mSubject.debounce(400L, TimeUnit.MILLISECONDS)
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
     * An empty box opens the keyboard for typing, while a prefilled key hides it so the results
     * stay in view.
     */
    private void setSoftInput() {
        if (TextUtils.isEmpty(getEdtContent())) {
            showSoftInput();
        } else {
            hideSoftInput();
        }
    }

    private String getEdtContent() {
        return getHeader().getSearchHolder(Constant.searchEdtRlPosition).getContent();
    }

    public void setEdtContent(String keyWord) {
        getHeader().getSearchHolder(Constant.searchEdtRlPosition).setContent(keyWord);
    }

    public void hideSoftInput() {
        getHeader().getSearchHolder(Constant.searchEdtRlPosition).hideSoftInput();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void showSoftInput() {
        getHeader().getSearchHolder(Constant.searchEdtRlPosition).showSoftInput();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Creates the ContentFilterView once and returns the same instance on every later call.
     */
    public ContentFilterView inflateHeader() {
        if (contentHeader == null) {
            contentHeader = new ContentFilterView<>(this);
        }
        return contentHeader;
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        rv = pullToRefresh.getRefreshableView();
        // 设置【拉起加载更多】功能
        pullToRefresh.setPullLoadEnabled(false);
        pullToRefresh.setPullRefreshEnabled(false);
        // 设置刷新监听
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks the presenter for the next page with mode 3, while typed searches
                // use mode 2.
                getPresenter().getList(3);
            }
        });
        // Declared before the listener so onScrolled can read its last visible position; it is
        // attached to rv further down.
        LinearLayoutManager manager = new LinearLayoutManager(GsSingleSearchActivity.this);


        /**
         * 滑动监听
         */
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItemPosition;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll-paging applies only to local search; network results page through the
                // pull-up gesture instead.
                if (!getPresenter().isLocalSearch()) return;
                lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                // 滑到已加载条数末尾时，本地搜索再多加载一页
                if (lastVisibleItemPosition >= getPresenter().getEachPageCount().get()) {
                    // For example, with a page count of 20, scrolling until position 20 is the
                    // last one visible raises it to 27 and asks the presenter for the larger page.
                    getPresenter().getEachPageCount().addAndGet(7);
                    ToonLog.log_d(tag, "滑动监听：getPresenter().getEachPageCount().get()" + getPresenter().getEachPageCount().get());
                    getPresenter().getPagedataRx();
                }
            }
        });

        rv.setLayoutManager(manager);

        rv.setAdapter(getPresenter().getGsCommonAdapter());

    }

    public RecyclerView getRv() {
        return rv;
    }

    private void setViewListner() {

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or fling hides the keyboard, but settling into idle leaves it alone.
                if (newState != RecyclerView.SCROLL_STATE_IDLE)
                    hideSoftInput();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void dismissLoadingDialog() {
        // Ending both pull states here means any caller that closes the loading dialog also stops
        // the list's loading indicator.
        super.dismissLoadingDialog();

        /**
         * 滑动加载全部完成
         */
        pullToRefresh.onPullUpRefreshComplete();

        pullToRefresh.onPullDownRefreshComplete();

    }

    /**
     * 显示数据，两种，1.有输入内容但无数据 2.有数据
     *
     * @param typeCount
     */
    public void showResultView(int typeCount, String searchType, String searchKey) {
        // Clears pull indicators first, then picks the adapter's layout from typeCount: 0 with no
        // instant search shows the "无结果" view with code 1, 1 is single-type and more than 1 is
        // multi-type.
        pullToRefresh.onPullUpRefreshComplete();
        pullToRefresh.onPullDownRefreshComplete();
        String[] strs = searchType.split(",");

        //typeCount == 0这个条件可不加，因为一般typecount=0的时候，会走resultError方法
        //不在这里单独处理，而是在resultError方法中处理，单typeCount=0不能区分是 不是bbs搜索
        //防止文档中搜不到结果直接就展示了错误页面，而信息中还未加载搜索完成
        if (typeCount == 0 && !getPresenter().bbsIntimeSearch) {
            ToonLog.log_d(tag, "typeCount == 0或者bbsIntimeSearch==" + !getPresenter().bbsIntimeSearch + "显示错误页面");

            showErroView("无结果", 1);
        } else if (typeCount == 1) {
            getPresenter().getGsCommonAdapter().setIsOneType(true, searchKey, searchType);
        } else if (typeCount > 1) {//不会出现两个类型相同的item，规定当从不同场景点击进入GreatSearch或者search时，只出来一个分类
            getPresenter().getGsCommonAdapter().setIsOneType(false, searchKey, searchType);
        }

        /**
         * 即时搜索的数据展示时，false，
         * 如果不是即时搜索，且从网络加载数据，且bbs无内容则true，
         * 且本地搜索有字母时也为false
         */
        if ("bbs".equals(searchType) && !getPresenter().getBbsIntimeSearch()) {
            // Enables pull-up loading only when the whole searchType string equals "bbs"; a list
            // such as "bbs,doc" keeps it off.
            pullToRefresh.setPullLoadEnabled(true);
        } else {
            pullToRefresh.setPullLoadEnabled(false);
        }

        getErroLL().setVisibility(View.GONE);
        pullToRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误信息
     *
     * @param erroInfoStr
     */
    public void showErroView(String erroInfoStr, int code) {
        ToonLog.log_d(tag, "显示错误页面");
        // Hides the list before revealing the panel so only one of them is shown at a time.
        pullToRefresh.setVisibility(View.GONE);
        getErroLL().setVisibility(View.VISIBLE);
        // Code 0 means the network failed: the text gets a coloured "再试一次" span, and tapping it
        // runs getList(2) again with the current key.
        if (code == 0) {//等于0的时候
            erroImg.setImageDrawable(Constant.toonConfigs.getDrawable("m78", R.drawable.icon_empty_non_net));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("网络无法连接\n");
            SpannableString ss = new SpannableString("再试一次");
            ss.setSpan(new ForegroundColorSpan(Constant.toonConfigs.getColor("67_12_button_text_color", R.color.c1)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ss);
            erroInfo.setText(ssb);
            erroInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().getList(2);
                }
            });
        } else {
            // Any other code shows the empty-search image and the no-result string, with no retry
            // action attached.
            erroImg.setImageDrawable(Constant.toonConfigs.getDrawable("m82", R.drawable.icon_empty_search));
            erroInfo.setText(R.string.great_search_activity_no_result);
        }


    }

    public ContentFilterView getContentFilter() {
        return contentFilter;
    }

    public void showContentFilter() {
        contentFilter.setVisibility(View.VISIBLE);
    }

    public void hideContentFilter() {
        contentFilter.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from a screen started by startToGsSingleActivity with code 10 are handled,
        // and a true needFinish is passed upward in the same form before this screen finishes.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            boolean needFinish = data.getBooleanExtra("needFinish", false);
            if (needFinish) {
                Intent intent = new Intent();
                intent.putExtra("needFinish", true);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }
}
