/*
 * Presenter for a BBS search screen. It loads the search categories, from the network or, when
 * offline, from a preference cache, and turns them into tab beans and a code-to-name map. It then
 * runs keyword searches against all categories or one. Keyword results go from
 * getKeyWordSearchResult through onGetKeyWordResultSuccess into setTempTabList, which collects the
 * categories that returned forum or post hits, and then into initTabLayoutAndViewPager, which
 * orders those tabs, maps each to a fragment and fills the view pager and tab layout.
 * getRecommendSearchAdapter and setFm must run before results arrive, because the callbacks use
 * the adapters those two methods create.
 */
package com.syvero.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.syvero.search.R;
import com.syvero.search.adapter.GreatSearchPagerAdapter;
import com.syvero.search.adapter.databinding.rv.BaseBindingAdapter;
import com.syvero.search.adapter.databinding.rv.BaseBindingVH;
import com.syvero.search.bean.ArgumentsBean;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GreatSearchTypeBean;
import com.syvero.search.bean.GsAllResultBean;
import com.syvero.search.bean.GsKeyWordResultInput;
import com.syvero.search.bean.GsTNPFeed;
import com.syvero.search.bean.SearchTypeInput;
import com.syvero.search.bean.TabBean;
import com.syvero.search.databinding.LayoutBbsRecommendSearchBinding;
import com.syvero.search.model.Constant;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.ListnerUtils;
import com.syvero.search.util.PreferenceUtil;
import com.syvero.search.view.activities.BbsGreatSearchActivity;
import com.syvero.search.view.fragments.BbsGsBBSFragment;
import com.syvero.search.view.fragments.BbsGsBbsPostFragment;
import com.syvero.search.view.fragments.GsBBSFragment;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

/**
 * The view is BbsGreatSearchActivity and the model is a GreatSearchModel built in bindModel. Every
 * Rx subscription is handed to addObserver.
 */
public class BbsGreatSearchPresenter extends BasePresenter<BbsGreatSearchActivity, GreatSearchModel> {
    /**
     * Maps a category code to its display name. It is filled in onGetSearchTypeSuccess and read by
     * getSearchTypeInChinese. A later category with the same code overwrites the earlier name.
     */
    public Map<String, String> tabNameMap = new HashMap<>();
    /**
     * BBS, BBS_POST and GROUP_LOCAL are the keys of tabFragmentMap. BBS and BBS_POST are also the
     * codes setTempTabList looks up in tabList.
     */
    public static final String BBS = "bbs";//"bbs广场"
    public static final String BBS_POST = "bbsPost";//"bbs帖子"
    public static final String MY_TRENDS = "myTrends";//"我的动态"
    public static final String FAVOURITE = "favourite_3.3.4";//"我的收藏"
    public static final String MY_ACTIVITY = "myActivity";//"我的活动"
    public static final String GROUP_LOCAL = "group_local";//"群里的"
    public static final String PLACE = "place";
    public static final String APP_TOON = "app_toon";//"应用中心"
    private GreatSearchPagerAdapter greatSearchPagerAdapter;
    /**
     * Set to true when a category chip is tapped. This presenter never sets it back to false
     * itself; that is left to callers of setPressSingleSearchType.
     */
    private boolean pressSingleSearchType;//是否按了类别下的item

    private BaseBindingAdapter recommendSearchAdapter;
    private FragmentManager fm;

    private String searchKey;//搜索关键字
    private String scene;//场景
    private String allType;//所有类别
    /**
     * When null, doSearch searches every category. After categories load, it holds the full comma
     * list, so a categories load of bbs and bbsPost leaves it as "bbs,bbsPost". Tapping a chip
     * narrows it to one code.
     */
    private String searchType;//单类别

    private List<GreatSearchTypeBean> recommendSearchList;
    /**
     * Insertion-ordered map from category code to the fragment that shows that category's results.
     * initMaps puts new instances in under fixed keys.
     */
    private LinkedHashMap<String, Fragment> tabFragmentMap;//map 初始化
    private List<TabBean> tabList;//所有类别列表
    /**
     * Categories whose last result was non-empty. It holds no duplicates and is cleared at the
     * start of every keyboard search.
     */
    List<TabBean> tempTabList;//临时有数据的类别列表

    /**
     * showTabList and nowFragmentList are the same list objects passed to GreatSearchPagerAdapter
     * in setFm. Clearing and refilling them in place changes what the pager shows, and index i of
     * one matches index i of the other.
     */
    private List<TabBean> showTabList;//最终显示类别列表
    private List<Fragment> nowFragmentList;

    private List<GsTNPFeed> allCardList;//我的卡片feedid
    List<String> myFeedIdList = new ArrayList<>();
    /**
     * A comma-separated id string. When empty, getKeyWordSearchResult leaves bbsPost out of the
     * request.
     */
    private String allLocalForumFeedIds;//所有本地论坛的feedid

    private String Tag = "BbsGreatSearchPresenter";
    private List<GreatSearchKeyWordResult.BbsBean> bbsList;
    private List<GreatSearchKeyWordResult.BbsPostBean> bbsPostList;

    /**
     * A single instance, created once and reused for every search. It is passed to the fragments
     * through ArgumentsBean.
     */
    private GsAllResultBean allResultBean;//所有的数据
    private GreatSearchKeyWordResult keyWordResultBean;
    String tempSearchTypeNames;

    private String myFeedId;
    private String userId;
    private String searchTypeKey = "searchType";

    private PreferenceUtil spUtil;
    /**
     * start marks the keyboard search and netStartTime marks the request. Both are used only for
     * the timing log in initTabLayoutAndViewPager.
     */
    long start;
    long netStartTime = 0;
    public SearchKeyResultCallBack searchKeyResultCallBack;

    public BbsGreatSearchPresenter(Context context) {
        super(context);
        userId = SharedPreferencesUtil.getInstance().getUserId();
        tabList = new ArrayList<>();
        recommendSearchList = new ArrayList<>();
        tabFragmentMap = new LinkedHashMap<>();
        tempTabList = new ArrayList<>();
        showTabList = new ArrayList<>();
        nowFragmentList = new ArrayList<>();
        bbsList = new ArrayList<>();//用于展示最终显示
        bbsPostList = new ArrayList<>();
        allResultBean = new GsAllResultBean();//用于传递数据给各个fragment
        // getMyFeedId must run before getCardList, because it fills myFeedId, which is passed as
        // the argument.
        getMyFeedId();//我的feedId
        spUtil = PreferenceUtil.getInstance();
        allCardList = getModel().getCardList(myFeedId);//获取所有卡片
        allLocalForumFeedIds = getModel().getAllLocalForumFeedIds();//所有本地论坛的feedid
    }

    /**
     * Runs when the user submits a keyword. If no categories are loaded yet, it loads them first.
     * onGetSearchTypeSuccess then starts searchAllType itself when searchKey is set, so the
     * keyword search still happens after the categories arrive.
     */
    public void clickKeyBoardToSearch() {
        tempTabList.clear();
        if (recommendSearchList.isEmpty()) {//如果类别列表数据是空的
            getRecommendSearchType(scene);//搜类别
        } else {
            if (!TextUtils.isEmpty(searchKey)) {//如果关键字不为空
                doSearch();//搜关键字
            }
        }
    }

    private void doSearch() {
        // Starting point of the total time in the timing log.
        start = System.currentTimeMillis();
        ToonLog.log_d("时间","开始搜索事件："+System.currentTimeMillis());
        if (searchType == null) {//默认全类别搜索
            searchAllType();
            ToonLog.log_d(Tag, "搜索全部类型");
        } else {//单类别搜索
            searchSingleType();
            ToonLog.log_d(Tag, "搜索单个类型,searchType:" + searchType);
        }
    }

    //单个类别搜索
    private void searchSingleType() {
        getView().showLoadingDialog(true);
        ToonLog.log_d("","搜单类别关键字searchSingleType显示菊花");
        getKeyWordSearchResult(searchType, searchKey);
    }

    //所有类别搜索
    public void searchAllType() {
        getView().showLoadingDialog(true);
        ToonLog.log_d("","搜全类别关键字searchAllType显示菊花");
        getKeyWordSearchResult(getAllType(), searchKey);
    }

    /**
     * Linear search of tabList by category code. It returns the first matching bean, or null when
     * no code matches.
     */
    public TabBean isInTabList(String englishName) {
        int size = tabList.size();
        for (int i = 0; i < size; i++) {
            TabBean tabBean = tabList.get(i);
            String enlishName = tabBean.getEnlishName();
            if (TextUtils.equals(englishName, enlishName)) {
                return tabBean;
            }
        }
        return null;
    }

    public ListnerUtils.OnSearchListener getOnSearchListener() {
        return onSearchListener;
    }

    /**
     * Ignores null, empty and whitespace-only input. It stores the trimmed keyword, hides the
     * keyboard and runs the search.
     */
    private ListnerUtils.OnSearchListener onSearchListener = new ListnerUtils.OnSearchListener() {

        @Override
        public void onSearch(String keyword) {
            if (!TextUtils.isEmpty(keyword)) {
                searchKey = keyword.trim();
                if (!TextUtils.isEmpty(searchKey)) {
                    getView().hideSoftInput();
                    clickKeyBoardToSearch();
                }
            }
        }
    };

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /**
     * Turns a comma list of codes into display names. With bbs mapped to A and bbsPost to B,
     * "bbs,bbsPost" becomes "A,B". Null or empty input gives an empty string, and a code with no
     * entry in tabNameMap appends the text "null".
     */
    public String getSearchTypeInChinese(String searchTypes) {
        StringBuilder builder = new StringBuilder();
        String s;
        if (TextUtils.isEmpty(searchTypes)) {
            s = "";
        } else {
            String[] split = searchTypes.split(",");
            if (split != null) {
                int size = split.length;
                for (int i = 0; i < size; i++) {
                    String type = split[i];
                    if (i == size - 1) {//最后一个
                        builder.append(tabNameMap.get(type));
                    } else {
                        builder.append(tabNameMap.get(type) + ",");
                    }
                }
            }
            s = builder.toString();
        }
        return s;
    }

    /**
     * A null or empty key leaves the previous key in place.
     */
    public void setSearchKey(String searchKey, boolean isXunfei) {
        if (!TextUtils.isEmpty(searchKey)) {
            this.searchKey = searchKey;
        }
    }

    public String getSearchKey() {
        return searchKey;
    }

    public int getAllTypeLength() {
        // Counts the comma-separated codes: "bbs,bbsPost" gives 2, and a null allType gives 0.
        return allType != null ? allType.split(",").length : 0;
    }

    public String getAllType() {
        return allType;
    }

    /**
     * Joins the category codes in list order with commas and no trailing comma. Codes bbs and
     * bbsPost give "bbs,bbsPost". On the network path the list has already been sorted.
     */
    public void setAllType() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < recommendSearchList.size(); i++) {
            stringBuilder.append(recommendSearchList.get(i).getCode());
            if (i != recommendSearchList.size() - 1) {//不是最后个就加逗号
                stringBuilder.append(",");
            }
        }
        this.allType = stringBuilder.toString();
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    /**
     * A preset key is only put into the edit box here. The search itself runs after the user
     * submits it or after categories load. With no key, the categories are loaded if they are not
     * loaded yet.
     */
    public void getIntentData(Intent intent) {
        scene = intent.getStringExtra("scene");//场景
        searchKey = intent.getStringExtra("searchKey");//搜索字段
        if (!TextUtils.isEmpty(searchKey)) {
            getView().setEdtContent(searchKey);//设置默认值
        } else {
            if (recommendSearchList.isEmpty()) {//如果类别列表数据是空的，重新加载
                getRecommendSearchType(scene);//搜类别
            }
        }
    }

    public String getScene() {
        return scene;
    }

    public BaseBindingAdapter<GreatSearchTypeBean, LayoutBbsRecommendSearchBinding> getRecommendSearchAdapter() {
        // Created once and bound to recommendSearchList itself. Clearing or adding to that list
        // and then calling notifyDataSetChanged refreshes the chips.
        if (recommendSearchAdapter == null) {
            recommendSearchAdapter = new BaseBindingAdapter(getContext(), recommendSearchList, R.layout.layout_bbs_recommend_search) {
                @Override
                public void onBindViewHolder(BaseBindingVH holder, int position) {
                    super.onBindViewHolder(holder, position);
                    LayoutBbsRecommendSearchBinding binding = (LayoutBbsRecommendSearchBinding) holder.getBinding();
                    //设置顶部类别颜色
                    binding.searchType.setTextColor(Constant.toonConfigs.getColor("65_0_button_text_color_color", R.color.c1));
                }
            };
        }
        // A new item presenter is attached on every call, including when the adapter already
        // existed.
        recommendSearchAdapter.setItemPresenter(new RecommendSearchItemClickPresenter());
        return recommendSearchAdapter;
    }

    //点击类别的子V，也就是带背景色的类别
    public class RecommendSearchItemClickPresenter {
        /**
         * Only narrows searchType to the tapped code, sends the tracking event and updates the
         * hint and empty view. No search is run here; the next keyboard search uses the new type.
         */
        public void onRecommendSearchItemClick(GreatSearchTypeBean bean) {
            setSearchType(bean.getCode());
            BuriedPointUtil.sensorsDataBuried("SearchRClick",
                    searchType,
                    searchKey,
                    getSearchTypeInChinese(searchType),
                    null,
                    "SearchRClick");
            getView().setEdtHint("输入内容搜索" + bean.getName());
            getView().showEmptyViewInDiff(getAllTypeLength(), getSearchType());//同时图片动画切换,单类别
            pressSingleSearchType = true;
        }
    }


    //获取所有的搜索类别
    public void getRecommendSearchType(String scenen) {
        // With no network, it falls back to the list cached by an earlier onGetSearchTypeSuccess
        // and passes failType 0, so an empty cache shows the network-failure state.
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            List<GreatSearchTypeBean> list = spUtil.getDataList(searchTypeKey, GreatSearchTypeBean[].class);
            onGetSearchTypeSuccess(list, 0);
        } else {
            getView().showLoadingDialog(true);
            ToonLog.log_d("","搜类别显示菊花");
            SearchTypeInput input = new SearchTypeInput(scenen, myFeedId, userId);
            Subscription subscribe = getModel().getSearchType(input)
                    .subscribe(new Observer<List<GreatSearchTypeBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shows the failure without going through onGetSearchTypeSuccess, so
                            // recommendSearchList and the chips keep their previous contents.
                            getView().onFail(0, "网络异常");
                            ToonLog.log_d("","搜类别onError隐藏菊花");
                        }

                        @Override
                        public void onNext(List<GreatSearchTypeBean> beenList) {
                            ToonLog.log_d(Tag, "大搜索请求的结果：" + beenList);
                            // Sorts in place by GreatSearchTypeBean's natural order. This order
                            // becomes the order of allType and of the tabs.
                            Collections.sort(beenList);
                            onGetSearchTypeSuccess(beenList, 4);
                        }
                    });
            addObserver(subscribe);
        }
    }

    /**
     * A failType of 0 shows fail state 0, and any other value shows fail state 1. A null or empty
     * list clears the old categories before returning.
     */
    private void onGetSearchTypeSuccess(List<GreatSearchTypeBean> beenList, int failType) {
        getView().showSoftInput();
        recommendSearchList.clear();
        if (beenList == null || beenList.size() == 0) {
            if(failType==0){
                getView().onFail(0, "网络异常");
            }else{
                getView().onFail(1, "无结果");
            }
            ToonLog.log_d("","搜类beenList为空隐藏菊花");
            return;
        } else {
            recommendSearchList.addAll(beenList);
        }
        int size = recommendSearchList.size();
        // setAllType must run before setSearchType, because setSearchType reads the joined string
        // that setAllType builds. The list is then saved so the offline path can reuse it.
        initMaps();//初始化map
        getView().setRvLayoutManager(size);//设置类别列表的布局
        setAllType();//设置全部类别
        setSearchType(getAllType());
        spUtil.putDataList(searchTypeKey, recommendSearchList);//保存到本地做缓存

        // Appends a TabBean per category to tabList; this order decides the tab order later. It
        // also records the code-to-name mapping.
        for (int i = 0; i < size; i++) {
            GreatSearchTypeBean greatSearchTypeBean = recommendSearchList.get(i);
            TabBean tabBean = new TabBean(greatSearchTypeBean.getName(), greatSearchTypeBean.getCode(), greatSearchTypeBean.getSort());
            tabList.add(tabBean);
            //存储 类别中文和英文名对应
            tabNameMap.put(greatSearchTypeBean.getCode(), greatSearchTypeBean.getName());
        }
        // Assumes getRecommendSearchAdapter has already created the adapter.
        recommendSearchAdapter.notifyDataSetChanged();
        ToonLog.log_d(Tag, "有没有关键字：" + searchKey);
        // When a key is waiting, it searches every category right away. Otherwise, a single
        // category gets that category's empty view and several get the recommend view.
        if (!TextUtils.isEmpty(searchKey)) {//搜索界面关键字不为空的话直接搜索
            getView().showVoiceImg(false);
            searchAllType();
        } else {
            if (getAllTypeLength() == 1) {//单类别显示 图片动画切换
                getView().showEmptyViewInDiff(getAllTypeLength(), getSearchType());
            } else {
                getView().showRecommendView();
            }
            getView().dismissLoadingDialog();//隐藏菊花
            ToonLog.log_d("","搜类别onGetSearchTypeSuccess隐藏菊花");
        }
    }

    //关键字搜索结果
    public void getKeyWordSearchResult(String searchTypeNames, final String keyword) {
        // Start of the network-time measurement in the timing log.
        netStartTime = System.currentTimeMillis();
        ToonLog.log_d("时间","发出网络请求："+netStartTime);

        // Result codes passed on: 0 means offline, 1 means a failed search or one with nothing
        // searchable, and 4 means the server answered.
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            onGetKeyWordResultSuccess(null, 0);
            return;
        } else if (TextUtils.isEmpty(allLocalForumFeedIds)) {//没有加入本地论坛时不搜bbs帖子
            if (BBS_POST.equals(searchTypeNames)) {//单独选了bbs帖子
                onGetKeyWordResultSuccess(null, 1);//返回没数据
                return;
            }
            // Removes bbsPost when no local forum is joined. "bbs,bbsPost,place" becomes
            // "bbs,place" and "bbs,bbsPost" becomes "bbs"; a lone "bbsPost" has already returned
            // with code 1.
            if (searchTypeNames!=null && searchTypeNames.contains("bbsPost,")) {//包含帖子,去除帖子
                tempSearchTypeNames = searchTypeNames.replace("bbsPost,", "");
            } else if(searchTypeNames!=null && searchTypeNames.contains(",bbsPost")){ //帖子在最后,去除帖子
                tempSearchTypeNames = searchTypeNames.replace(",bbsPost","");
            } else {//不包含帖子
                tempSearchTypeNames = searchTypeNames;
            }

        }else{
            tempSearchTypeNames = searchTypeNames;
        }
        GsKeyWordResultInput input = new GsKeyWordResultInput(tempSearchTypeNames,
                keyword,
                myFeedId,
                userId,
                scene,
                "0",
                "" + Constant.rows,
                allLocalForumFeedIds,//搜索本地论坛才需要传
                "",
                "");
        // The request is sent with the filtered tempSearchTypeNames, not the original argument.
        Subscription subscribe = getModel().getKeyWordSearchResult(input)
                .subscribe(new Subscriber<GreatSearchKeyWordResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_d(Tag, "搜关键字onError隐藏菊花"+",加载失败:"+e.getMessage());
                        // Routes the failure through the normal result path with a null result and
                        // code 1, so the view shows the no-result state.
                        onGetKeyWordResultSuccess(null, 1);
                        if(searchKeyResultCallBack !=null){
                            searchKeyResultCallBack.back(true,searchKey);
                        }
                    }

                    @Override
                    public void onNext(GreatSearchKeyWordResult resultBean) {
                        onGetKeyWordResultSuccess(resultBean, 4);
                    }
                });
        addObserver(subscribe);
    }

    /**
     * Stores the result before setTempTabList reads it. A null result leaves tempTabList as it was
     * cleared, so the display step finds no tabs.
     */
    private void onGetKeyWordResultSuccess(GreatSearchKeyWordResult resultBean, int code) {
        keyWordResultBean = resultBean;
        //获取网络有数据的类别
        setTempTabList();
        //显示界面
        initTabLayoutAndViewPager(code);
    }

    /**
     * Only the bbs and bbsPost parts of the result are inspected. A category is added when its
     * list is non-empty, its code is in tabList and it is not already present.
     */
    private void setTempTabList() {
        if (keyWordResultBean != null) {
            bbsList = keyWordResultBean.getBbs();//bbs广场
            bbsPostList = keyWordResultBean.getBbsPost();//bbs帖子
            if (bbsList != null && bbsList.size() > 0) {
                TabBean inTabList = isInTabList(BBS);
                if (inTabList != null) {
                    if (!tempTabList.contains(inTabList)) {
                        tempTabList.add(inTabList);
                    }
                }
            }
            if (bbsPostList != null && bbsPostList.size() > 0) {
                TabBean inTabList = isInTabList(BBS_POST);
                if (inTabList != null) {
                    if (!tempTabList.contains(inTabList)) {
                        tempTabList.add(inTabList);//有数据的类别
                    }
                }
            }

        }
    }


    /**
     * Creates new fragment instances on every call, replacing any earlier ones under the same
     * keys.
     */
    public void initMaps() {
        BbsGsBBSFragment bbsFragment = new BbsGsBBSFragment();//bbs
        BbsGsBbsPostFragment bbsPostFragment = new BbsGsBbsPostFragment();//贴子
        GsBBSFragment localBbsFragment = new GsBBSFragment();//本地论坛

        tabFragmentMap.put(GROUP_LOCAL, localBbsFragment);
        tabFragmentMap.put(BBS, bbsFragment);
        tabFragmentMap.put(BBS_POST, bbsPostFragment);
    }


    /**
     * Must be called before initTabLayoutAndViewPager, which notifies and attaches the adapter
     * created here.
     */
    public void setFm(FragmentManager fragmentManager) {
        fm = fragmentManager;
        greatSearchPagerAdapter = new GreatSearchPagerAdapter(fm, showTabList, nowFragmentList);
    }

    public void initTabLayoutAndViewPager(int code) {
        long reulstBack = System.currentTimeMillis();
        // The callback is told before the tabs are built, whether or not any tab turns out to have
        // data.
        if(searchKeyResultCallBack !=null){
            searchKeyResultCallBack.back(true,searchKey);
        }
        showTabList.clear();
        nowFragmentList.clear();
        ToonLog.log_d(Tag, "临时tempTabList:" + tempTabList);
        // Keeps the order of tabList, not the order of the hits. With tabList [bbs, bbsPost] and
        // tempTabList [bbsPost, bbs], showTabList becomes [bbs, bbsPost].
        for (int i = 0; i < tabList.size(); i++) {//遍历所有的tab列表
            TabBean tabBean = tabList.get(i);
            String enlishName = tabBean.getEnlishName();
            for (int j = 0; j < tempTabList.size(); j++) {//遍历有数据的类别列表
                TabBean tabBean1 = tempTabList.get(j);
                String tempEnName = tabBean1.getEnlishName();
                if (TextUtils.equals(enlishName, tempEnName)) {
                    if (!showTabList.contains(tabBean1)) {
                        showTabList.add(tabBean1);
                        break;
                    }
                }
            }
        }
        int size = showTabList.size();
        //打点
        BuriedPointUtil.sensorsDataBuried(scene, searchType, searchKey, getSearchTypeInChinese(searchType), size == 0 ? "无" : "有", "ClickSearch");

        // No tabs with data: code 0 gives fail state 0 and any other code gives fail state 1, and
        // the loading dialog stays up.
        if (size == 0) {
            if(code==0){
                getView().onFail(0, "未搜索到关于“" + searchKey + "”的信息");
            }else{
                getView().onFail(1, "未搜索到关于“" + searchKey + "”的信息");
            }
            ToonLog.log_d("","initMapAndViewPager,showTabList.size() ==0. 隐藏菊花");
            return;
        }
        ToonLog.log_d(Tag, "最终显示的tab顺序：" + showTabList);
        if (keyWordResultBean != null) {
            allResultBean.setNetResult(keyWordResultBean);
        }
        if (allResultBean == null) {
            getView().onFail(1, "未搜索到关于“" + searchKey + "”的信息");
            return;
        }
        getView().setArguments(new ArgumentsBean(allResultBean, searchKey, scene, myFeedId));//设置搜索关键字
        for (int i = 0; i < showTabList.size(); i++) {
            // Looks up each shown code in tabFragmentMap. setTempTabList adds only BBS and
            // BBS_POST, and both are keys of tabFragmentMap, so every lookup finds a fragment.
            nowFragmentList.add(tabFragmentMap.get(showTabList.get(i).getEnlishName()));
        }

        // The pager is notified and attached first. The tab layout is then filled and tied to it,
        // so the tab titles follow showTabList.
        greatSearchPagerAdapter.notifyDataSetChanged();
        getView().getViewPater().setAdapter(greatSearchPagerAdapter);//设置viewpager显示的内容
        for (int i = 0; i < showTabList.size(); i++) {//遍历tabLayout
            TabBean tabBean = showTabList.get(i);
            getView().getTabLayout().addTab(getView().getTabLayout().newTab().setText(tabBean.getName()));
        }
        getView().getTabLayout().setupWithViewPager(getView().getViewPater());

        // showTabList is non-empty here, so the first tab's display name is always available.
        String singleSearchType = showTabList.get(0).getName();

        getView().showResuleView(showTabList.size(), singleSearchType);
        getView().dismissLoadingDialog();
        ToonLog.log_d("","initMapAndViewPager隐藏菊花");
        long showFinish = System.currentTimeMillis();
        // Total equals showFinish minus start. Network time runs from netStartTime to reulstBack,
        // render time from reulstBack to showFinish, and local work from start to netStartTime.
        ToonLog.log_d("时间", "全类别请求开始-界面显示结束时间:" + (showFinish-start)+
                ",网络请求开始-结果返回时间："+(reulstBack-netStartTime)+
                ",结果返回-界面显示完毕时间："+(showFinish-reulstBack)+
                ",本地数据查询时间："+(netStartTime-start));
    }

    //获取我的feedId
    public String getMyFeedId() {
        // Joins the ids returned by GreatSearchRouter with commas, so ["a", "b"] becomes "a,b". A
        // null list leaves myFeedId at its previous value, which is null on first use.
        myFeedIdList = GreatSearchRouter.getMyCardFeedIdsByType("");
        if (myFeedIdList != null) {//组合成","分割的字符串
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < myFeedIdList.size(); i++) {
                builder.append(myFeedIdList.get(i));
                if (i < myFeedIdList.size() - 1) {
                    builder.append(",");
                }
            }
            myFeedId = builder.toString();
        }
        ToonLog.log_d(Tag, "我的所有feedId:" + myFeedId);
        return myFeedId;
    }

    public boolean isPressSingleSearchType() {
        return pressSingleSearchType;
    }

    public void setPressSingleSearchType(boolean pressSingleSearchType) {
        this.pressSingleSearchType = pressSingleSearchType;
    }

    /**
     * back is called with true and the current key when a keyword result is displayed and when the
     * keyword request fails.
     */
    public interface SearchKeyResultCallBack {
        public void back(boolean isSuccess,String key);
    }

    public void setSearchKeyResultCallBack(SearchKeyResultCallBack searchKeyResult){
        this.searchKeyResultCallBack = searchKeyResult;
    }

}
