/*
 * Runs a search screen with a header search box, a voice button and back and cancel buttons. Below
 * the header the body switches between a recommendation grid, a result area (tabs with a
 * ViewPager, or a single-type message) and an error or empty panel inflated from a stub on first
 * use. BbsGreatSearchPresenter drives the screen by calling the public show and set methods. Typed
 * text reaches the presenter through myTextWatcher, which keeps at most one request in flight and
 * re-sends the newest text when a result returns. Startup runs through initDataForActivity, which
 * records the screen width, installs the tab listener and hands the intent and fragment manager to
 * the presenter.
 */
package com.syvero.search.view.activities;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.ArgumentsBean;
import com.syvero.search.model.Constant;
import com.syvero.search.mvp.view.IView;
import com.syvero.search.mvp.view.impl.BaseActivity;
import com.syvero.search.presenter.BbsGreatSearchPresenter;
import com.syvero.search.util.ListnerUtils;
import com.syvero.search.util.StringUtils;
import com.syvero.search.util.listners.GreatSearchEditorActionListener;
import com.syvero.search.util.listners.XunFeiIconClickListner;
import com.syvero.toon.common.ui.view.Header;
import com.solvotec.logger.log.ToonLog;

/**
 * Serves as the IView for the presenter it creates in bindPresenter, which then drives the screen
 * through the public methods below.
 */
public class BbsGreatSearchActivity extends BaseActivity<BbsGreatSearchPresenter> implements IView {
    private LinearLayout recommendSearchRL;
    private RecyclerView recommendRv;

    private LinearLayout resultRl;

    private TextView singleSearchInfoTv;
    private RelativeLayout tabLayoutRL;
    private TabLayout tabLayout;
    private ImageView translateImg;
    private ViewPager viewPager;

    /**
     * Holds the error layout uninflated; erroLL, erroImg and erroInfo stay null until getErroLL
     * inflates it.
     */
    private ViewStub erroVStub;
    private LinearLayout erroLL;
    private ImageView erroImg;
    private TextView erroInfo;

    /**
     * Caches the inflated root so that getView inflates the layout and binds the fields only on
     * its first call.
     */
    private View view;
    private ObjectAnimator objectAnimator;
    /**
     * Holds arguments set through setArguments and read back through getArgs; nothing else in this
     * class reads it.
     */
    ArgumentsBean resultBean;

    /**
     * Given to the header's voice icon listener, so recognised speech follows the same search path
     * as the keyboard search action.
     */
    public ListnerUtils.OnVoiceResultListner voiceListner = new ListnerUtils.OnVoiceResultListner() {
        @Override
        public void doBeforeVoice() {
            hideSoftInput();
        }

        @Override
        public void onGetVoice(String str) {
            hideSoftInput();
            // Puts the spoken text into the search box before asking the presenter to search, so
            // the search reads the new content.
            setEdtContent(str);
            getPresenter().clickKeyBoardToSearch();
        }

        @Override
        public void onVoiceWindowDismiss() {
            // Input is turned back on here once the voice window closes, through the same holder
            // the other accessors use.
            setEdtEnable(true);
        }
    };


    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        layout.setVisibility(View.VISIBLE);
        Header.Builder builder = new Header.Builder(this, layout);
        Header.SearchConfig config = new Header.SearchConfig();
        config.order = Constant.searchEdtRlPosition;
        config.hint = getResources().getString(R.string.bbs_great_search_edt_hint);
        config.enableInput = true;
        config.hasVoice = true;
        // Wraps the presenter's search listener so that the keyboard search action reaches the
        // presenter.
        config.actionListener = new GreatSearchEditorActionListener(getPresenter().getOnSearchListener());
        // myTextWatcher is a field initializer, so it is already assigned when this method runs,
        // even though it is declared further down.
        config.watcher = myTextWatcher;
        config.voiceListener = new XunFeiIconClickListner(this, voiceListner);
        builder.setSearch(config);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the public listener fields so that the same behaviour can also be
                // triggered outside the header.
                backIvClickListner.onBackIvClick();
            }
        });
        builder.setRightButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBtnClickListner.onCancleBtnClick();
            }
        });
        return builder.build();
    }

    /**
     * Hides the keyboard and closes the screen, with anim_no used for both enter and exit.
     */
    public ListnerUtils.CancelBtnClickListner cancelBtnClickListner = new ListnerUtils.CancelBtnClickListner() {
        @Override
        public void onCancleBtnClick() {
            hideSoftInput();
            finish();
            overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        }
    };
    private String tag = "BbsGreatSearchActivity";

    @Override
    public View getView() {
        // Binds every view field except the error views, which live inside the stub.
        if (view == null) {
            view = View.inflate(this, R.layout.activity_bbs_great_search, null);
            recommendSearchRL = (LinearLayout) view.findViewById(R.id.recommendSearchRL);
            recommendRv = (RecyclerView) view.findViewById(R.id.recommendRv);
            resultRl = (LinearLayout) view.findViewById(R.id.resultRl);
            singleSearchInfoTv = (TextView) view.findViewById(R.id.singleSearchInfoTv);
            tabLayoutRL = (RelativeLayout) view.findViewById(R.id.tabLayoutRL);
            tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
            translateImg = (ImageView) view.findViewById(R.id.translateImg);
            viewPager = (ViewPager) view.findViewById(R.id.viewPager);
            erroVStub = (ViewStub) view.findViewById(R.id.erroVStub);
        }
        return view;
    }

    /**
     * The null check keeps the stub from being inflated twice. A ViewStub can be inflated only
     * once, and a second inflate throws IllegalStateException. showErroView relies on this call to
     * make erroImg and erroInfo non-null.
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
    public void initDataForActivity() {
        super.initDataForActivity();
        init();
    }

    private void init() {
        // Stores the display width in pixels, which showResuleView and the API 23+ scroll listener
        // both use as thresholds.
        width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        getDatas();
    }

    private void changeUi() {
        // Applies configurable tab colours, with R.color.c1 and R.color.c12 as fallbacks when the
        // config has no value.
        TabLayout tabsString = (TabLayout) findViewById(R.id.tabLayout);
        int color = Constant.toonConfigs.getColor("73_0_selected_indicator_color", R.color.c1);
        tabsString.setSelectedTabIndicatorColor(color);

        int colorDnormal = Constant.toonConfigs.getColor("73_0_text_normal_color", R.color.c12);
        int colorSelected = Constant.toonConfigs.getColor("73_0_text_seleced_color", R.color.c1);
        tabsString.setTabTextColors(colorDnormal, colorSelected);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    private void setViewListner() {
        // On API 23 and above the arrow image follows the scroll position. For example, with a
        // width of 1080 the threshold is 390, so scrollX 400 hides it and scrollX 300 shows it
        // again.
        if (Build.VERSION.SDK_INT >= 23) {
            tabLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    ToonLog.log_d("", "屏幕宽度：" + width + ",tabLayout移动的x:" + scrollX + ",老的x:" + oldScrollX);
                    if (scrollX > (width / 2 - 150)) {
                        translateImg.setVisibility(View.GONE);
                    } else {
                        // The arrow is only brought back in scrollable mode, because setTabMode
                        // hides it in fixed mode where all tabs fit.
                        if (tabLayout.getTabMode() == TabLayout.MODE_SCROLLABLE) {
                            translateImg.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else {
            // Older APIs lack View.OnScrollChangeListener, so the tab selection stands in for
            // position. With 8 tabs, selecting position 5 or later hides the arrow.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tabLayout.getSelectedTabPosition() >= (tabLayout.getTabCount() - 3)) {
                        translateImg.setVisibility(View.GONE);
                    } else {
                        if (tabLayout.getTabMode() == TabLayout.MODE_SCROLLABLE) {
                            translateImg.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        setSearchNodeWatcher();
    }

    public ArgumentsBean getArgs() {
        return resultBean;
    }

    public void setArguments(ArgumentsBean bean) {
        resultBean = bean;
    }

    /**
     * Must run after getView has bound tabLayout, since setViewListner registers listeners on it.
     * The presenter receives the intent before the fragment manager.
     */
    private void getDatas() {
        showBackImg(false);
        setViewListner();
        getPresenter().getIntentData(getIntent());
        getPresenter().setFm(getSupportFragmentManager());
        initRecommendRv();
    }

    private void setSearchNodeWatcher() {
    }
    public void handleVoiceIcon() {
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public ViewPager getViewPater() {
        return viewPager;
    }

    public TextView getSingleSearchInfoTv() {
        return singleSearchInfoTv;
    }

    private void initRecommendRv() {
        setEdtHint(R.string.bbs_great_search_edt_hint);
    }

    /**
     * Uses three columns when len is 3 or more and two otherwise, so len 0 or 1 also gets two
     * columns. The adapter is fetched from the presenter again on every call.
     */
    public void setRvLayoutManager(int len) {
        if (len >= 3) {
            recommendRv.setLayoutManager(new GridLayoutManager(BbsGreatSearchActivity.this, 3));
        } else {
            recommendRv.setLayoutManager(new GridLayoutManager(BbsGreatSearchActivity.this, 2));
        }
        recommendRv.setAdapter(getPresenter().getRecommendSearchAdapter());
    }

    public void setEdtHint(String string) {
        // Both overloads also open the soft keyboard after setting the hint.
        getHeader().getSearchHolder(Constant.searchEdtRlPosition).setHint(string);
        showSoftInput();
    }

    public void setEdtHint(int strId) {
        getHeader().getSearchHolder(Constant.searchEdtRlPosition).setHint(strId);
        showSoftInput();
    }

    @Override
    public BbsGreatSearchPresenter bindPresenter() {
        return new BbsGreatSearchPresenter(this);
    }

    public void showBackImg(boolean canShow) {
        if (canShow) {
            // Targets the header's left item keyed 100, so the id must match the one the header
            // assigns.
            getHeader().getLeftItemHolder(100).setVisibility(View.VISIBLE);
        } else {
            getHeader().getLeftItemHolder(100).setVisibility(View.GONE);
        }
    }

    public void showVoiceImg(boolean canShow) {
        if (canShow) {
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

    //显示推荐搜索界面
    public void showRecommendView() {
        // Calling getErroLL here inflates the error stub on first use even though it is only being
        // hidden. Clearing the single-type flag means a later result view hides the back button.
        ToonLog.log_d(tag, "显示推荐搜索界面");
        showBackImg(false);
        getPresenter().setPressSingleSearchType(false);
        recommendSearchRL.setVisibility(View.VISIBLE);
        resultRl.setVisibility(View.GONE);
        getErroLL().setVisibility(View.GONE);
    }

    int width;

    //显示结果界面
    public void showResuleView(int typeCount, String searchType) {
        // The back button stays as it was when the presenter is in single-type mode, and is hidden
        // otherwise.
        ToonLog.log_d(tag, "显示结果页面");
        changeUi();
        handleVoiceIcon();
        if (!getPresenter().isPressSingleSearchType()) {
            showBackImg(false);
        }
        resultRl.setVisibility(View.VISIBLE);
        getErroLL().setVisibility(View.GONE);
        // The fixed-tab limit depends on width: below 720 it is 3, from 720 up to 1439 it is 4,
        // otherwise 6. At width 1080 with typeCount 5 the limit is 4, so the tabs scroll and the
        // arrow shows.
        if (typeCount > 1) {
            if (width < 720) {
                setTabMode(typeCount, 3);
            } else if (width >= 720 && width < 1440) {
                setTabMode(typeCount, 4);
            } else {
                setTabMode(typeCount, 6);
            }
            singleSearchInfoTv.setVisibility(View.GONE);
            tabLayoutRL.setVisibility(View.VISIBLE);
        } else {
            singleSearchInfoTv.setVisibility(View.VISIBLE);
            // The single-type message is the two string resources with searchType placed between
            // them.
            singleSearchInfoTv.setText(getString(R.string.bbs_great_search_single_type_info_1) + searchType + getString(R.string.bbs_great_search_single_type_info_2));
            tabLayoutRL.setVisibility(View.GONE);
        }
    }

    private void setTabMode(int typeCount, int fixCount) {
        // More types than the limit gives scrollable tabs and shows the arrow hint. Otherwise the
        // tabs are fixed and the arrow is hidden.
        if (typeCount > fixCount) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            translateImg.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            translateImg.setVisibility(View.GONE);
        }
    }


    //错误页面
    public void showErroView(String info, int which) {
        // A which value of 0 selects the no-network layout. Any other value selects the no-result
        // layout. The voice and back buttons are hidden in both cases.
        ToonLog.log_d(tag, "显示错误页面");
        showVoiceImg(false);
        showBackImg(false);
        recommendSearchRL.setVisibility(View.GONE);
        resultRl.setVisibility(View.GONE);
        getErroLL().setVisibility(View.VISIBLE);
        switch (which) {
            case 0:
                erroImg.setImageDrawable(Constant.toonConfigs.getDrawable("m78", R.drawable.icon_empty_non_net));
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(getString(R.string.great_search_activity_no_net));
                // The text is the no-network message followed by a retry phrase that is coloured
                // separately.
                SpannableString spanStr = new SpannableString(getString(R.string.great_search_activity_no_net_try_again));
                ForegroundColorSpan span = new ForegroundColorSpan(Constant.toonConfigs.getColor("67_12_button_text_color", R.color.c1));
                // The span covers the whole retry phrase. SPAN_EXCLUSIVE_EXCLUSIVE keeps it from
                // spreading to text added at either edge.
                spanStr.setSpan(span, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spanStr);
                erroInfo.setText(ssb);
                erroInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the message repeats the search through the same presenter call
                        // as the keyboard action.
                        getPresenter().clickKeyBoardToSearch();
                    }
                });
                break;
            default:
                erroImg.setImageDrawable(Constant.toonConfigs.getDrawable("m82", R.drawable.icon_empty_search));
                erroInfo.setText(R.string.great_search_activity_no_result);
                break;
        }
    }

    //显示空白页
    public void showEmptyView() {
        // Hides all three body areas and leaves the header as it is.
        ToonLog.log_d(tag, "显示空白页");
        recommendSearchRL.setVisibility(View.GONE);
        resultRl.setVisibility(View.GONE);
        getErroLL().setVisibility(View.GONE);
    }

    public void showEmptyViewInDiff(int typeCount, String searchType) {
        // With a single type the voice button is shown and back is hidden. Otherwise back shows
        // and voice hides only when searchType is non-null, and the header is left unchanged if it
        // is null.
        if (typeCount == 1) {
            showBackImg(false);
            showVoiceImg(true);
        } else {
            if (!StringUtils.isNull(searchType)) {
                showBackImg(true);
                showVoiceImg(false);
            }
        }
        showEmptyView();
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        super.showLoadingDialog(cancelable);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void onShowLoading(int currentSate) {
    }

    @Override
    public void onRefreshDatas() {

    }

    @Override
    public void onFail(int i, String s) {
        // The failure code i becomes the which argument of showErroView, so code 0 shows the
        // no-network layout.
        showErroView(s, i);
        dismissLoadingDialog();
    }


    public ListnerUtils.BackIvClickListner backIvClickListner = new ListnerUtils.BackIvClickListner() {
        @Override
        public void onBackIvClick() {
            // Returns to the recommendation view and resets the presenter's search type to the
            // all-types value before restoring the default hint.
            showRecommendView();
            getPresenter().setAllType();
            getPresenter().setSearchType(getPresenter().getAllType());
            setEdtHint(R.string.bbs_great_search_edt_hint);
            showSoftInput();
        }
    };

    private MySearchResultCallBack mySearchResultCallBack = new MySearchResultCallBack();
    /**
     * True means no request is in flight. It starts true so that the first non-empty text is sent
     * at once.
     */
    private boolean isSearchResutlBack = true;
    /**
     * finalS holds the latest box text and preKey the last text sent to the presenter. Comparing
     * the two shows whether the input changed during a request.
     */
    private String finalS, preKey;
    private String firstInput;

    /**
     * Runs when the presenter reports a finished request and frees the request slot. For example,
     * "a" is sent and the user types "abc" meanwhile, so finalS is "abc" and this sends "abc". A
     * false isResultBack changes nothing, so the slot stays busy.
     */
    public class MySearchResultCallBack implements BbsGreatSearchPresenter.SearchKeyResultCallBack {
        @Override
        public void back(boolean isResultBack, String lastsearchKey) {
            if (isResultBack) {
                isSearchResutlBack = isResultBack;
                // 请求期间输入已改变时，用最新输入再请求一次
                if (!TextUtils.isEmpty(finalS) && !finalS.equals(preKey)) {
                    preKey = finalS;
                    isSearchResutlBack = false;
                    ToonLog.log_d("", "setSearchKeyResultCallBack()上次请求结果回来了，继续请求:" + finalS);
                    getPresenter().setSearchKey(finalS, false);
                }
            }
        }
    }

    /**
     * countFirstInput lets the first-input capture below run only once per activity, because
     * nothing in this class sets it back to true.
     */
    private String firstInputStr = "";
    private boolean countFirstInput = true;
    public TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // s is the text before the change, so the capture happens on the first edit made while
            // the box already holds text.
            if (!TextUtils.isEmpty(s) && countFirstInput) {
                firstInput = s.subSequence(0, 1).toString();
                firstInputStr = s.toString();
                countFirstInput = false;
                ToonLog.log_d(tag, "可以拿到输入的第一个词。beforeChange:" + firstInputStr);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            ToonLog.log_d("", "输入的文字==>" + s + "<===");
            // Recorded before the busy check so that a pending callback sends this newest text.
            finalS = s.toString();

            // The callback is registered again on every change before any request is sent.
            getPresenter().setSearchKeyResultCallBack(mySearchResultCallBack);
            // Sends only when idle and the text is non-empty. Clearing the box sends nothing and
            // leaves the busy flag unchanged.
            if (isSearchResutlBack && !TextUtils.isEmpty(finalS)) {
                ToonLog.log_d("", "isSearchResutlBack语句中，上次请求结果回来了，继续请求" + s);
                isSearchResutlBack = false;
                if (!TextUtils.isEmpty(s)) {
                    preKey = s.toString();
                    getPresenter().setSearchKey(s.toString(), false);
                }
            } else if (TextUtils.isEmpty(finalS) &&
                    !TextUtils.isEmpty(firstInputStr) && 1 < firstInputStr.length() && !TextUtils.isEmpty(firstInput)) {
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Suppresses the transition animation when the screen is destroyed.
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void onBackaPressed() {
        // Calls the base handler and then suppresses the transition, as onBackPressed does.
        super.onBackaPressed();
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }
}
