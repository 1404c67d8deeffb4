/*
 * Runs the header of the topline feed: a rotating banner whose page changes swap a background
 * image, and a vertical list of header items whose clicks open app services, groups, URLs or topic
 * pages. The constructor stores the context and the two outer views, then builds the views and the
 * banner click handler, and then builds the image options used for the background. The page-change
 * and banner-click listeners share mDataList and read it by position, while setBannerUpdate
 * replaces its contents. The context is cast to Activity in every navigation path, so it must be
 * an Activity.
 */
package com.syvero.topline.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.mutual.InteractAssist;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.topline.R;
import com.syvero.topline.adapter.ToplineHeaderAdapter;
import com.syvero.topline.bean.AppServiceBean;
import com.syvero.topline.bean.HotTalkBean;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.bean.ToplineImageContentItem;
import com.syvero.topline.bean.ToplineMainListContent;
import com.syvero.topline.listener.OnItemClickAPP;
import com.syvero.topline.util.StatisticsUtils;
import com.syvero.topline.util.ToplineBannerUtil;
import com.syvero.topline.util.TransitionUtils;
import com.syvero.toonlib.business.homepageround.widget.BetterRecyclerView;
import com.syvero.topline.widget.CusPtrClassicFrameLayout;
import com.syvero.topline.widget.banner.BannerTransFormer;
import com.syvero.topline.widget.banner.ToplineBanner;
import com.syvero.topline.widget.banner.ToplineBannerInageLoader;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ToplineHeaderLayoutOperator implements View.OnClickListener {
    private Context context;
    private ImageView bannerBg;
    private ToplineBanner banner;

    private RecyclerView mRecyclerView;
    private CusPtrClassicFrameLayout mPtrfView;
    private ToonDisplayImageConfig mOptions;

    private List<ToplineImageContentItem> mDataList;
    private BetterRecyclerView headerRV;
    private ToplineHeaderAdapter toplineHeaderAdapter;

    /**
     * Sends header-list clicks by the type string; any other type, or an object that is not the
     * expected bean, is ignored.
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAPP() {
        @Override
        public void onitemClick(String type, Object fpi) {
            if (type.equals("function-application")) {
                if (fpi instanceof AppServiceBean) {
                    AppServiceBean ast = (AppServiceBean) fpi;
                    // Application type 1 opens an app service, 2 opens a group by id, and any
                    // other value opens the app URL; the statistics call runs after each of the
                    // three branches.
                    switch (ast.getApplicationType()) {
                        case 1:
                            TransitionUtils.jumpAppService((Activity) context, ast.getAppId(),
                                    ast.getAppTitle(), ast.getAppUrl(), ast.getAppType(), ast.getAndroidUrl(), ast.getIsAuthentication());
                            break;
                        case 2:
                            TransitionUtils.jumpGroup((Activity) context, null, ast.getGroupId());
                            break;
                        default:
                            new ToplineBannerUtil().openUrl(ast.getAppUrl(), (Activity) context, null);
                            break;
                    }
                    StatisticsUtils.StatisticsHeadService(ast);
                }
            } else if (type.equals("recommend-topic")) {//推荐话题
                // A recommended topic opens its topic detail by subject id and logs the id and
                // topic name with an empty third value.
                if (fpi instanceof HotTalkBean) {
                    HotTalkBean hotTalkBean = (HotTalkBean) fpi;
                    InteractAssist.openTopicDetail((Activity) context,
                            hotTalkBean.getSubjectsId());
                    StatisticsUtils.StatisticsHeadTopic(hotTalkBean.getSubjectsId(), hotTalkBean.getTopicName(), "");

                }
            }
        }
    };

    /**
     * Expects mPtrfView to be set before initView, because initView hands it to the banner as its
     * parent view.
     */
    public ToplineHeaderLayoutOperator(Context context, View rootView, RecyclerView mRecyclerView,
                                       CusPtrClassicFrameLayout mPtrfView) {
        this.context = context;
        this.mRecyclerView = mRecyclerView;
        this.mPtrfView = mPtrfView;
        initView(rootView);
        initOnClick();
        // Empty or failed background URLs show the default banner drawable, and loading shows a
        // placeholder; images are cached in memory and on disk.
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.icon_topline_banner_bg)
                .showImageOnLoading(R.drawable.default_loading)
                .showImageOnFail(R.drawable.icon_topline_banner_bg)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();    }

    private void initView(View rootView) {
        bannerBg = (ImageView) rootView.findViewById(R.id.topline_header_banner_bg);
        banner = (ToplineBanner) rootView.findViewById(R.id.topline_header_banner);
        banner.setParentView(mPtrfView);
        banner.setBannerStyle(1);
        banner.setViewPagerIsScroll(true);
        banner.setImageLoader(new ToplineBannerInageLoader());
        banner.setPageTransformer(false, new BannerTransFormer(context));
        //设置轮播时间
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The position is checked against the current list, because setBannerUpdate can
                // shrink or replace it.
                if (mDataList != null && position < mDataList.size()) {
                    ToplineImageContentItem item = mDataList.get(position);
                    // An item with no background URL, such as the blank placeholder, falls back to
                    // the default banner drawable.
                    if (!TextUtils.isEmpty(item.getBackgroundImageUrl())) {
                        ToonImageLoader.getInstance().displayImage(item.getBackgroundImageUrl(),
                                bannerBg, mOptions);
                    } else {
                        bannerBg.setImageResource(R.drawable.icon_topline_banner_bg);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Fills the banner with a single blank placeholder item before any feed data arrives.
        setBannerUpdate(null);

        headerRV = (BetterRecyclerView) rootView.findViewById(R.id.topline_header_rv);
        // Turns off nested scrolling for this inner list, so it does not dispatch nested scroll
        // events to the views around it.
        headerRV.setNestedScrollingEnabled(false);

        LinearLayoutManager hpLayoutManager = new LinearLayoutManager(context);
        hpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        headerRV.setLayoutManager(hpLayoutManager);
        // The adapter receives the dispatcher above, so row clicks come back through onitemClick.
        toplineHeaderAdapter = new ToplineHeaderAdapter(context, onItemClickAPP);
        headerRV.setAdapter(toplineHeaderAdapter);
    }

    private void initOnClick() {
        banner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                if (mDataList != null && position < mDataList.size()) {
                    ToplineImageContentItem item = mDataList.get(position);
                    // Banner type 3 jumps to a group by its id; every other type opens the item's
                    // link URL. Either way, the item text and link are logged.
                    switch (item.getBannerType()) {
                        case 3:
                            TransitionUtils.jumpGroup((Activity) context, null, item.getGroupId());
                            break;
                        default:
                            String url = item.getLinkUrl();
                            new ToplineBannerUtil().openUrl(url, (Activity) context, null);
                            break;
                    }
                    StatisticsUtils.StatisticsHeadLines(item.getText(), item.getLinkUrl());
                }
            }
        });

    }


    /**
     * Does nothing; clicks are handled through the banner and adapter listeners instead.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Parses the trend's RSS content as JSON into a media list, pads an empty result to one blank
     * item, and keeps at most five items before handing them to the banner.
     */
    public void setBannerUpdate(TrendsHomePageListItem bean) {

        if (mDataList == null) {
            mDataList = new ArrayList<ToplineImageContentItem>();
        }
        // Clearing first stops old items from surviving when bean is null or the JSON parses to
        // null.
        mDataList.clear();
        if (bean != null) {
            Gson gson = new Gson();
            ToplineMainListContent mInteractContent = gson.fromJson(bean.getTrends()
                    .getRssContent(), new TypeToken<ToplineMainListContent>() {
            }.getType());
            // On success mDataList becomes the parsed media list itself, not the cleared list.
            if (mInteractContent != null)
                mDataList = mInteractContent.getMediaList();
        }

        // The banner always gets at least one page; for example, zero parsed items become one
        // blank item.
        if (mDataList.size() == 0) {
            ToplineImageContentItem item = new ToplineImageContentItem();
            mDataList.add(item);
        }

        // For example, 8 items become indices 0 to 4, a view backed by the parsed list.
        if (mDataList.size() > 5) {
            mDataList = mDataList.subList(0, 5);
        }
        banner.update(mDataList);
    }

    /**
     * Replaces the header list rows by handing the beans to the adapter.
     */
    public void updateHeader(List<ToplineHeaderBean> list) {
        toplineHeaderAdapter.setList(list);
    }
}
