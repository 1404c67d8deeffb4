/*
 * Shows one feed's list of trend posts under a stretchable header, with a top toolbar that blends
 * from transparent to the themed title bar as the header scrolls off, and a publish button that
 * fades out and in with scroll direction. onCreateContentView builds the presenter from the
 * launching intent, inflates the layout, and wires refresh and load listeners that forward to the
 * presenter. The presenter answers through the contract view methods such as updateList,
 * setLoadMoreState, finishLoading and the empty-view toggles. mHasMore is shared by
 * setLoadMoreState, both pull listeners and finishLoading, and the current style code (0, 1 or 2)
 * lets repeated scroll events skip restyling that is already applied. Leaving by back icon or back
 * key returns RESULT_OK with a flag saying whether new trends exist.
 */
package com.syvero.trends.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.ContentScrollListener;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.view.BaseListScrollListener;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.animations.AnimationForViewUtil;
import com.syvero.toon.common.utils.animations.RotationParams;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.adapter.PersonalTrendsAdapter;
import com.syvero.trends.bean.MyCircleRssItem;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.contract.PersonalTrendsContract;
import com.syvero.trends.presenter.PersonalTrendsPresenter;
import com.syvero.trends.router.FeedModuleRouter;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

/**
 * Passive view of the contract; list data, paging and navigation decisions come from the
 * presenter, and this class only renders them and reports gestures.
 */
public class PersonalTrendsActivity extends BaseTitleActivity implements PersonalTrendsContract.View {

    /**
     * Log tag, used when the toolbar has no bottom yet in setTopBarBackground.
     */
    private String TAG = PersonalTrendsActivity.class.getSimpleName();

    /**
     * Raw screen coordinates of the last ACTION_DOWN seen by refreshOnTouchListener; -1 until a
     * touch arrives.
     */
    private float pointX = -1;
    private float pointY = -1;

    /**
     * Header-stretch gesture state: last finger Y, current header scale as a multiple of
     * mHeaderHeight, the scale cap, and the tracked pointer id; reset() puts all four back to
     * their -1 sentinels.
     */
    float mLastMotionY = -1;
    float mLastScale = -1;
    float mMaxScale = -1;
    int mActivePointerId = INVALID_POINTER;
    private static final int INVALID_POINTER = -1;

    /**
     * Set in onCreateContentView and cleared in onDestroy.
     */
    private Context context;

    private ListView mListView;
    /**
     * Last feed drawn in the header; setFeedHead compares its avatar id with the new one to decide
     * whether to reload the avatar.
     */
    private TNPFeed mFeed;
    private ShapeImageView feedHead;
    private TextView feedTitle;
    private TextView feedShareNum;
    /**
     * Computed in invalidateHeadLayout and reapplied to the status bar view by the non-transparent
     * toolbar styles.
     */
    private int statusBarColor;

    private PersonalTrendsAdapter mAdapter;
    private RefreshLoadLayout mRefreshLoadLayout;
    private PersonalTrendsContract.Presenter mPresenter;
    /**
     * True between showLoadingImageView and dismissLoadingImageView.
     */
    private boolean isRequesting = false;

    /**
     * Set during a drag once the header is stretched by at least a tenth of its base height;
     * cleared on the next ACTION_DOWN.
     */
    private boolean isPullDown = false;
    private ScalingRunnable mScalingRunnable;
    private RotationParams mConnectionImgParams;
    /**
     * Created once by showNoDataView and reused on later calls.
     */
    private MyCircleRssItem emptyItem;
    /**
     * Starts true; the pull listeners and finishLoading apply its false value to the load footer.
     */
    private boolean mHasMore = true;
    /**
     * From the "visit_feedId" extra, so null when the intent lacks it; passed to the adapter and
     * used to look up mVisitFeed.
     */
    private String visitFeedId;
    private TNPFeed mVisitFeed;

    /**
     * Shown during the first load; showPlaceHolder keeps it and the publish button mutually
     * exclusive.
     */
    private View mPlaceHolder;

    //图层
    private RelativeLayout rl_root_Header;
    private ImageView img_bg;
    private LinearLayout statusBar;
    private ImageView img_back;
    private TextView tv_title;
    private View rootView;
    private RelativeLayout ll_top_toolBar;
    private ImageView img_load;
    private View toolbar_bg;
    private RelativeLayout mHeaderContainer;

    /**
     * One animator reused for every fade of the publish button; publishShowState sets target,
     * values and duration before each start.
     */
    private ObjectAnimator mPublishBtAnimation;
    private ImageView mPublishBt;
    private RelativeLayout mEmptyView;
    /**
     * 0 为透明风格
     * 1 为系统风格
     * 2 为渐变风格
     */
    private int toonStyle = 0;
    /**
     * Installed as the refresh layout's touch listener; scroll handling is switched off while the
     * empty view is shown and back on when it is hidden.
     */
    private ContentScrollListener mContentScrollListener;
    /**
     * Base header height from a dimension resource; every scale value is a multiple of it.
     */
    private int mHeaderHeight;
    private int mScreenHeight;
    /**
     * Divider beside the back icon, recolored whenever the toolbar style changes.
     */
    private View mHeaderBackRightLine;


    /**
     * Order matters here: initTopTooBar must run before initHeaderFeedInfo, which calls
     * hideCreateBtn on the button found there, and the header row is added to the list before
     * setAdapter, which ListView requires on platform versions before KitKat.
     */
    @Override
    public View onCreateContentView() {
        // From KitKat on, invalidateHeadLayout makes the status bar translucent and a custom
        // statusBar view fills that space, so the base placeholder is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTopPlaceholderVisibility(View.GONE);
        }
        //去掉标题栏
        setHeaderVisibility(View.GONE);

        // Built before the adapter, because the adapter receives the presenter's listener.
        mPresenter = new PersonalTrendsPresenter(this, getIntent());
        context = this;
        visitFeedId = getIntent().getStringExtra("visit_feedId");
        View view = View.inflate(context, R.layout.trends_personal_trends_list, null);
        rootView = view.findViewById(R.id.rootView);
        mEmptyView = (RelativeLayout) view.findViewById(R.id.person_trends_empty);
        ImageView person_empty_icon = (ImageView) view.findViewById(R.id.person_empty_icon);
        CustomizationUtils.customizationBackground(person_empty_icon, "m100", R.drawable.icon_trends_person_empty);
        initTopTooBar(rootView);

        if (view != null) {
            mPlaceHolder = view.findViewById(R.id.trends_personal_list_placeholder);
        }

        mRefreshLoadLayout = (RefreshLoadLayout) rootView.findViewById(R.id.personal_list_refresh_layout);
        mListView = (ListView) rootView.findViewById(R.id.id_content_view);
        mPublishBtAnimation = createPublishBtAnimation();

        // Hides the publish button when the content is scrolled up and shows it when scrolled
        // down; the second argument false gives the normal 270 ms fade.
        mContentScrollListener = new ContentScrollListener() {
            @Override
            protected void onScrollUp() {
                publishShowState(false,false);
            }

            @Override
            protected void onScrollDown() {
                publishShowState(true,false);
            }
        };
        mContentScrollListener.setHandleScroll(true);
        mRefreshLoadLayout.setOnTouchListener(mContentScrollListener);

        // State 256 reapplies a finished footer when no more pages exist; state 2048 stops any
        // playing video and asks the presenter for the pull-down list.
        mRefreshLoadLayout.setRefreshListener(new RefreshLoadLayout.EmptyRefreshListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout refreshLayout, int curState, int oldState) {
                switch (curState) {
                    case 256:
                        if (!mHasMore && mRefreshLoadLayout != null) {
                            mRefreshLoadLayout.setHasMore(false);
                        }
                        break;
                    case 2048:
                        //刷新前释放当前播放的视频，并设置null
                        if (mAdapter != null) {
                            // -1 marks that no row is playing; the view is stopped before its
                            // reference is dropped.
                            mAdapter.mCurrentPlayPosition = -1;
                            if (mAdapter.mCurrentPlayView != null) {
                                mAdapter.mCurrentPlayView.stop();
                            }
                            mAdapter.mCurrentPlayView = null;
                        }
                        // Reset before requesting, so a list that had reached its end can page
                        // again after a refresh.
                        resetHasMoreFooterView();
                        if (mPresenter != null)
                            mPresenter.getPullDonwList();
                        break;
                    default:
                        break;
                }
            }
        });

        // Mirrors the refresh listener for pulling up: state 65536 reapplies a finished footer,
        // state 524288 asks the presenter for the next page.
        mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout refreshLayout, int curState, int oldState) {
                switch (curState) {
                    case 65536:
                        if (!mHasMore && mRefreshLoadLayout != null) {
                            mRefreshLoadLayout.setHasMore(false);
                        }
                        break;
                    case 524288:
                        if (mPresenter != null)
                            mPresenter.getPullUpList();
                        break;
                    default:
                        break;
                }
            }
        });

        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setDividerHeight(0);
        FrameLayout.LayoutParams layoutParams_listView = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mListView.setLayoutParams(layoutParams_listView);

        initHeaderFeedInfo();

        if (mPresenter != null) {
            mAdapter = new PersonalTrendsAdapter(this, false, visitFeedId, mPresenter.getListener());
        }
        mListView.setAdapter(mAdapter);

        // While the header row is the first visible item, the toolbar style follows the header's
        // top; once it has scrolled away the solid themed style is used.
        mListView.setOnScrollListener(new BaseListScrollListener(ToonImageLoader.getInstance(),
                true, true) {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (mListView.getFirstVisiblePosition() == 0) {

                } else {
                    // toonSystemStyleBar returns at once if style 1 is already applied, so calling
                    // it on every event costs little.
                    toonSystemStyleBar();//系统皮肤
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (firstVisibleItem == 0) {
                    // getTop of the header goes negative as it scrolls up, which lowers the ratio
                    // computed in setTopBarBackground.
                    setTopBarBackground(mHeaderContainer.getTop());
                } else {
                    toonSystemStyleBar();//系统皮肤
                }
            }

            @Override
            protected void onScrolling(int dy) {
                // dy comes from the base scroll listener and drives the same show and hide logic
                // as the touch listener.
                changePublishBt(dy);
            }
        });
        return rootView;
    }

    /**
     * An 8 px dead band in each direction: dy = 5 changes nothing, dy = 12 hides the button, dy =
     * -12 shows it.
     */
    private void changePublishBt(int dy) {
        if (dy > 8) {//避免微小的动作造成影响
            publishShowState(false,false);
        } else if (dy < -8) {
            publishShowState(true,false);
        }
    }

    /**
     * Only the property name is fixed here; target, values and duration are set per use.
     */
    protected ObjectAnimator createPublishBtAnimation() {
        ObjectAnimator mPublishBtAnimation = new ObjectAnimator();
        mPublishBtAnimation.setPropertyName("alpha");
        return mPublishBtAnimation;
    }
    /**
     * 改变发布按钮的展示状态
     *
     */
    private void publishShowState(boolean isShow,boolean isHandly) {
        if (mPublishBt != null && mPublishBtAnimation != null) {
            if(isShow != mPublishBt.isClickable()){
                final int startValue = isShow ? 0 : 1;
                final int endValue = 1 - startValue;
                final int duration = isHandly ? 1 : 270;
                mPublishBt.setClickable(isShow);
                mPublishBtAnimation.setTarget(mPublishBt);
                mPublishBtAnimation.setFloatValues(startValue, endValue);
                mPublishBtAnimation.setDuration(duration);
                mPublishBtAnimation.start();
            }
        }
    }


    /**
     * 重置footer的状态
     */
    @Override
    public void resetHasMoreFooterView() {
        // Marks more pages as available and reopens the load footer.
        mHasMore = true;
        if (mRefreshLoadLayout != null)
            mRefreshLoadLayout.setHasMore(true);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        invalidateHeadLayout();
        showPlaceHolder(true);
        if (mPresenter != null) {
            mPresenter.initData();
        }
    }

    @Override
    protected void onResume() {
        // The image memory cache is cleared on every resume, then the presenter refreshes the
        // nickname.
        super.onResume();
        ToonImageLoader.getInstance().clearMemoryCache();
        if (mPresenter != null) {
            mPresenter.updateNickname();
        }
    }

    /**
     * Looks up toolbar views, starts them in the transparent style with a white back icon, and
     * wires the back and publish clicks.
     */
    private void initTopTooBar(View rootView) {
        statusBar = (LinearLayout) rootView.findViewById(R.id.statusBar);
        ll_top_toolBar = (RelativeLayout) rootView.findViewById(R.id.ll_top_toolbar);
        //标题栏需要设置空的onClick
        ll_top_toolBar.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
            }
        });
        toolbar_bg = rootView.findViewById(R.id.toolbar_bg);
        img_back = (ImageView) ll_top_toolBar.findViewById(R.id.img_back);
        img_back.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
        mHeaderBackRightLine = rootView.findViewById(R.id.header_back_right_line);
        mHeaderBackRightLine.setBackgroundColor(getResources().getColor(R.color.c4));

        //创建的btn
        mPublishBt = (ImageView) rootView.findViewById(R.id.trends_personal_bt_publish);
        tv_title = (TextView) ll_top_toolBar.findViewById(R.id.tv_title);
        img_load = (ImageView) ll_top_toolBar.findViewById(R.id.img_load);
        img_load.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.trends_personal_trends_list_string));

        img_back.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Same result as onBackPressed: RESULT_OK plus the presenter's new-trends flag.
                Intent intent = new Intent();
                intent.putExtra("is_has_new_trends", mPresenter.getIsHasNewTrends());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mPublishBt.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.clickToCreateTrends();
            }
        });
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("is_has_new_trends", mPresenter.getIsHasNewTrends());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        return new Header.Builder(this, rootLayout)
                .build();
    }

    @Override
    public void setHeadTitle(String title) {
        tv_title.setText(title);
    }

    private int getColorFollowTheme() {
        // Returns c35 when the theme's title background equals c4 and c4 otherwise, so the divider
        // never takes the c4 of a c4 title background.
        boolean isWhiteTheme = (ThemeUtil.getTitleBgColor() == getResources().getColor(R.color.c4));
        return isWhiteTheme ? getResources().getColor(R.color.c35) : getResources().getColor(R.color.c4);
    }

    @Override
    public void showEmptyView() {
        // showPlaceHolder(false) re-enables both pull gestures, so the disabling lines below must
        // come after it.
        showPlaceHolder(false);
        if (mEmptyView != null)
            mEmptyView.setVisibility(View.VISIBLE);
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setIsEnablePtr(false);
            mRefreshLoadLayout.setIsEnablePtlOrPtll(false);
        }
        if(mContentScrollListener != null){
            mContentScrollListener.setHandleScroll(false);
        }

        // Shown instantly, since scrolling cannot bring it back while scroll handling is off.
        publishShowState(true,true);
    }

    @Override
    public void hideEmptyView() {
        // Undoes showEmptyView: empty layout hidden, pulling and scroll-driven button hiding
        // enabled again.
        showPlaceHolder(false);
        if (mEmptyView != null)
            mEmptyView.setVisibility(View.GONE);
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setIsEnablePtr(true);
            mRefreshLoadLayout.setIsEnablePtlOrPtll(true);
        }
        if(mContentScrollListener != null){
            mContentScrollListener.setHandleScroll(true);
        }
    }

    /**
     * Placeholder and publish button are never visible together, and pulling is disabled while the
     * placeholder shows.
     */
    private void showPlaceHolder(boolean isShow) {
        if (mPlaceHolder != null) {
            mPlaceHolder.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        if (mPublishBt != null) {
            mPublishBt.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }

        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setIsEnablePtr(!isShow);
            mRefreshLoadLayout.setIsEnablePtlOrPtll(!isShow);
        }
    }

    @Override
    public void updateImageCountStatus(int showCountFlag) {
        if (mAdapter != null) {
            mAdapter.updateShowCountStatus(showCountFlag);
        }
    }

    @Override
    public void updateReplyStatus(List<TrendsHomePageListItem> result, int tag) {
        // Assumes the adapter was created, which happens only when the presenter existed in
        // onCreateContentView.
        mAdapter.updateLikeCommentList(result);
        mAdapter.notifyDataSetChanged();
    }

    //复制赞成功弹出窗口显示状态时
    @Override
    public void copyPopwindowShow(boolean isShow) {
        // While the popup is up, both pull gestures and all list input are disabled; hiding it
        // restores them.
        if (isShow) {
            mRefreshLoadLayout.setIsEnablePtr(false);
            mRefreshLoadLayout.setIsEnablePtlOrPtll(false);
            mListView.setClickable(false);
            mListView.setEnabled(false);
            mListView.setFocusable(false);
        } else {
            mRefreshLoadLayout.setIsEnablePtr(true);
            mRefreshLoadLayout.setIsEnablePtlOrPtll(true);
            mListView.setClickable(true);
            mListView.setEnabled(true);
            mListView.setFocusable(true);
        }
    }


    @Override
    public void setLoadMoreState(int hasMore, int dataSize) {
        boolean more;
        switch (hasMore) {
            case -1:
                more = (dataSize > 0);
                break;

            case 0:
                more = false;
                break;

            case 1:
                more = true;
                break;

            default:
                more = (dataSize > 0);
                break;
        }
        if (more != mHasMore) {
            mHasMore = more;
        }
    }

    @Override
    public void setFeedHead(String feedId, TNPFeed feed) {
        if (feed != null) {
            feedTitle.setText(feed.getTitle());
            feedShareNum.setText(feed.getSubtitle());
            String oldAvatarId = mFeed != null ? mFeed.getAvatarId() : null;
            String newAvatarId = feed.getAvatarId();
            if (!TextUtils.isEmpty(newAvatarId) && !newAvatarId.equals(oldAvatarId)) {
                FeedModuleRouter feedRouter = new FeedModuleRouter();
                feedRouter.showAvatar(feed.getFeedId(), newAvatarId, feedHead);
            }
            mFeed = feed;
        }

        //获取个人主页feedVisitId的Feed信息
        mVisitFeed = null;
        try {
            mVisitFeed = new FeedModuleRouter().getFeedById(visitFeedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setFeedShareNum(String text) {

    }

    @Override
    public Activity getCurrentActivity() {
        return PersonalTrendsActivity.this;
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> result, boolean isRefresh) {
        if (mAdapter != null) {
            mAdapter.updateList(result);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showNoDataView(int subTabIndex, String content, int type, int error) {
        mRefreshLoadLayout.setIsEnablePtlOrPtll(false);
        if (emptyItem == null) {
            emptyItem = new MyCircleRssItem();
            emptyItem.setType(-100L);
        }
        emptyItem.setStatus(subTabIndex);
        emptyItem.setTextContent(content);
        dismissLoadingImageView();
    }

    @Override
    public void showCreateBtn() {
        if (mPublishBt != null) {
            mPublishBt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideCreateBtn() {
        if (mPublishBt != null) {
            mPublishBt.setVisibility(View.GONE);
        }
    }

    //_当旋转刷新完成时调用此方法
    public void onPullDownRefreshComplete() {
        dismissLoadingImageView();
    }

    @Override
    public void showLoadingImageView() {
        img_load.setVisibility(View.VISIBLE);
        isRequesting = true;
        if (mConnectionImgParams == null) {
            mConnectionImgParams = new RotationParams(img_load);
            mConnectionImgParams.setEndDegrees(360);
            mConnectionImgParams.setStartDegrees(0);
            mConnectionImgParams.setDuration(1000);
            mConnectionImgParams.setRepeatCount(-1);
        }
        AnimationForViewUtil.rotationAsy(mConnectionImgParams);
    }

    @Override
    public void dismissLoadingImageView() {
        // Clearing the view's animation stops the rotation that showLoadingImageView started.
        isRequesting = false;
        img_load.setVisibility(View.GONE);
        img_load.clearAnimation();
    }

    @Override
    public void finishLoading(boolean isPullDown) {
        if (mRefreshLoadLayout != null) {
            int state = mRefreshLoadLayout.getFlagMasked(isPullDown ? 65280 : 16711680);
            switch (state) {
                case 2048:
                    mRefreshLoadLayout.finishRefresh();
                    break;
                case 524288:
                    mRefreshLoadLayout.finishLoad(true);
                    break;
                default:
                    if (!mHasMore) {
                        mRefreshLoadLayout.setHasMore(false);
                    }
                    break;
            }
        }
    }


    /**
     * toon虚拟导航栏风格
     */
    private void setTopBarBackground(int headerBottom) {
        float k = ScreenUtil.dp2px(101) + headerBottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight();
            k = k - statusBarHeight;
        }
        // Before layout the toolbar bottom is 0; returning here avoids dividing by it.
        if (ll_top_toolBar.getBottom() == 0) {
            ToonLog.log_w(TAG, "ll_top_toolBar.getBottom() == 0 ");
            return;
        }
        float p = k / ll_top_toolBar.getBottom();
        if (p >= 1) {
            // Style 0 is applied only on entry, while both gradient bands reapply their colors on
            // every call because their alpha changes with p.
            if (toonStyle != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    statusBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                toolbar_bg.setBackgroundColor(getResources().getColor(R.color.transparent));
                tv_title.setTextColor(getResources().getColor(R.color.c20));
                img_back.getDrawable().clearColorFilter();
                mHeaderBackRightLine.setBackgroundColor(getResources().getColor(R.color.c4));
                img_back.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
                toolbar_bg.setAlpha(1.0f);
                img_back.setAlpha(1.0f);
                tv_title.setAlpha(1.0f);
                toonStyle = 0;
            }
            return;
        } else if (p > 0.5f) {
            toonStyle = 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusBar.setBackgroundColor(statusBarColor);
            }
            statusBar.setAlpha(1 - p);
            toolbar_bg.setAlpha(1 - p);
            img_back.setAlpha(p);
            tv_title.setAlpha(p);
            loadStyle(toolbar_bg);
            img_back.getDrawable().clearColorFilter();
            img_back.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
            mHeaderBackRightLine.setBackgroundColor(getResources().getColor(R.color.c4));
            tv_title.setTextColor(getResources().getColor(R.color.c20));
            return;
        } else if (p > 0) {
            toonStyle = 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusBar.setBackgroundColor(statusBarColor);
            }
            statusBar.setAlpha(1 - p);
            toolbar_bg.setAlpha(1 - p);
            img_back.setAlpha(1 - p);
            tv_title.setAlpha(1 - p);
            loadStyle(toolbar_bg);
            tv_title.setTextColor(ThemeUtil.getTitleTxtColor());
            mHeaderBackRightLine.setBackgroundColor(getColorFollowTheme());
            img_back.setImageDrawable(ThemeUtil.getDrawableWithColor(
                    "common_back_new",
                    "title_bar_left_icon_color"));
            return;
        } else if (p <= 0) {
            toonSystemStyleBar();
            return;
        }
    }

    /**
     * Solid themed style at full opacity; returns early when style 1 is already set.
     */
    private void toonSystemStyleBar() {
        if (toonStyle == 1) {
            return;
        }
        loadStyle(toolbar_bg);
        tv_title.setTextColor(ThemeUtil.getTitleTxtColor());
        mHeaderBackRightLine.setBackgroundColor(getColorFollowTheme());
        img_back.setImageDrawable(ThemeUtil.getDrawableWithColor(
                "common_back_new",
                "title_bar_left_icon_color"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBar.setBackgroundColor(statusBarColor);
        }
        statusBar.setAlpha(1);
        toolbar_bg.setAlpha(1);
        img_back.setAlpha(1);
        tv_title.setAlpha(1);
        toonStyle = 1;
        return;
    }

    /**
     * The header is added as a non-selectable list row at the base height; right after inflating
     * with no parent it has no layout params, so AbsListView params are created.
     */
    private void initHeaderFeedInfo() {
        mHeaderContainer = (RelativeLayout) View.inflate(context, R.layout.view_myfocusandshare_personalshare_headerview, null);
        rl_root_Header = (RelativeLayout) mHeaderContainer.findViewById(R.id.rl_root);
        img_bg = (ImageView) mHeaderContainer.findViewById(R.id.img_bg);
        feedHead = (ShapeImageView) mHeaderContainer.findViewById(R.id.img_header);
        feedHead.setFrameStrokeWidth(ScreenUtil.dp2px(1));
        feedHead.setBorderColor(getResources().getColor(R.color.c20));
        feedTitle = (TextView) mHeaderContainer.findViewById(R.id.tv_name);
        feedShareNum = (TextView) mHeaderContainer.findViewById(R.id.tv_val_shareNum);
        hideCreateBtn();
        mListView.addHeaderView(mHeaderContainer, null, false);
        feedHead.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.clickMyFeedHeader();
            }
        });

        mScreenHeight = ScreenUtil.heightPixels;
        mHeaderHeight = (int) getResources().getDimension(R.dimen.dimen_197);
        // The spring-back runnable keeps the list, the header and the base height it must shrink
        // back to.
        mScalingRunnable = new ScalingRunnable(mListView, mHeaderContainer, mHeaderHeight);

        ViewGroup.LayoutParams layoutParams = mHeaderContainer.getLayoutParams();
        AbsListView.LayoutParams param = (AbsListView.LayoutParams) layoutParams;
        if (param == null) {
            param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight);
        } else {
            param.height = mHeaderHeight;
        }
        mHeaderContainer.setLayoutParams(param);
    }

    /**
     * From KitKat on the status bar is made translucent and the statusBar view is sized to its
     * height so the toolbar sits below it; the color comes from the theme on API 21 and up and
     * from c12 on 19 and 20.
     */
    private void invalidateHeadLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= 21) {
                statusBarColor = ThemeUtil.getTitleBgColor();
            } else {
                statusBarColor = getResources().getColor(R.color.c12);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = ScreenUtil.getStatusBarHeight();
            RelativeLayout.LayoutParams statusBarParams = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
            statusBarParams.height = statusBarHeight;
            statusBar.setLayoutParams(statusBarParams);
        }
    }

    @Override
    public void setPresenter(PersonalTrendsContract.Presenter presenter) {
        // Replaces the presenter created in onCreateContentView.
        mPresenter = presenter;
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoadDialog() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed and dropped, and view references and the image memory cache
        // are cleared.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mRefreshLoadLayout = null;
        context = null;
        feedHead = null;
        feedTitle = null;
        feedShareNum = null;
        mConnectionImgParams = null;
        ToonImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so the presenter sees every result.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs after super.onCreate; removeOverdraw tolerates either container being absent.
        super.onCreate(savedInstanceState);
        removeOverdraw();
    }

    /**
     * Drops the backgrounds of two container views when present, so they do not paint under
     * content that covers them.
     */
    private void removeOverdraw() {

        View mainlayout = findViewById(R.id.main_layout_container);
        if (mainlayout != null) {
            mainlayout.setBackground(null);
        }
        View rootView = findViewById(R.id.root);
        if (rootView != null) {
            rootView.setBackground(null);
        }
    }

    @Override
    public void scrollToFirst() {
        if (mListView != null){
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.smoothScrollToPosition(0);
                }
            }, 100);
        }

    }


    /**
     * 头部下拉放大后的回弹动画
     */
    class ScalingRunnable implements Runnable {
        /**
         * true means no frame is scheduled; starts true so the touch listener has nothing to abort
         * before the first release.
         */
        boolean mIsFinished;
        long mDuration;
        float mScale;
        long mStartTime;
        private View listview;
        private View headerView;
        private int headerHeight;
        /**
         * With f = t - 1 this returns 1 + f^5, rising fast then easing: t = 0 gives 0, t = 0.5
         * gives 0.96875, t = 1 gives 1.
         */
        private final Interpolator sInterpolator = new Interpolator() {
            public float getInterpolation(float paramAnonymousFloat) {
                float f = paramAnonymousFloat - 1.0F;
                return 1.0F + f * (f * (f * (f * f)));
            }
        };

        ScalingRunnable(View listview, View headerView, int headerHeight) {
            mIsFinished = true;
            this.listview = listview;
            this.headerView = headerView;
            this.headerHeight = headerHeight;
        }

        public void abortAnimation() {
            mIsFinished = true;
        }

        public boolean isFinished() {
            return mIsFinished;
        }

        /**
         * Scales down from mScale toward 1 by the eased elapsed fraction and reposts itself while
         * the result stays above 1. Example: mScale = 1.5, base 591, half-time gives 1.5 - 0.5 *
         * 0.96875 = 1.0156, a height of about 600. Once the scale reaches 1 or less it stops
         * without another layout change.
         */
        public void run() {
            if ((!mIsFinished) && (mScale > 1.0D)) {
                float f1 = ((float) SystemClock.uptimeMillis() - (float) mStartTime) / (float) mDuration;
                float f2 = mScale - (mScale - 1.0F) * sInterpolator.getInterpolation(f1);
                ViewGroup.LayoutParams localLayoutParams = headerView.getLayoutParams();
                if (f2 > 1.0F) {
                    localLayoutParams.height = ((int) (f2 * headerHeight));
                    headerView.setLayoutParams(localLayoutParams);
                    listview.post(this);
                    return;
                }
                mIsFinished = true;
            }
        }

        /**
         * The start scale is the header's current bottom over its base height, e.g. bottom 887
         * with base 591 gives 1.5; the first frame is posted to the header and later ones to the
         * list.
         */
        public void startAnimation(long paramLong) {
            mStartTime = SystemClock.uptimeMillis();
            mDuration = paramLong;
            mScale = ((float) headerView.getBottom() / headerHeight);
            mIsFinished = false;
            headerView.post(this);
        }
    }

    /**
     * Stretches the header while the finger pulls down with the header fully shown, and springs it
     * back on release.
     */
    private View.OnTouchListener refreshOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean handled = false;
            final int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Records the raw down point and clears the pull flag, then falls through to
                    // abort any spring-back and seed the drag state.
                    pointX = motionEvent.getRawX();
                    pointY = motionEvent.getRawY();
                    isPullDown = false;
                    // 继续初始化缩放状态
                case MotionEvent.ACTION_OUTSIDE:
                    if (!mScalingRunnable.isFinished()) {
                        mScalingRunnable.abortAnimation();
                    }
                    mLastMotionY = motionEvent.getY();
                    mActivePointerId = motionEvent.getPointerId(0);
                    mMaxScale = mScreenHeight / mHeaderHeight;
                    mLastScale = mHeaderContainer.getBottom() / mHeaderHeight;
                    break;

                case MotionEvent.ACTION_UP:
                    // Clears the gesture state, then animates the header back over 200 ms.
                    reset();
                    endScaling();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If the tracked pointer is gone, the move is ignored; after reset() the id is
                    // -1, so moves do nothing until the next down.
                    final int j = motionEvent.findPointerIndex(mActivePointerId);
                    if (j != -1) {
                        if (mLastMotionY == -1) {
                            mLastMotionY = motionEvent.getY(j);
                        }
                    } else {
                        break;
                    }

                    // Stretching applies only while the header is at least its base height;
                    // otherwise just the last Y is updated so a later stretch starts from the
                    // current finger position.
                    if (mHeaderContainer.getBottom() >= mHeaderHeight) {
                        if (mHeaderContainer.getBottom() - mHeaderHeight >= mHeaderHeight / 10) {
                            isPullDown = true;
                        }

                        ViewGroup.LayoutParams localLayoutParams = mHeaderContainer.getLayoutParams();
                        // Half the finger travel becomes scale: new = last + ((dy + bottom) / base
                        // - last) / 2. Example: base 591, bottom 591, last 1, dy 60 gives about
                        // 1.0508, a height of 621.
                        float f2 = ((motionEvent.getY(j) - mLastMotionY + mHeaderContainer.getBottom()) / (float) mHeaderHeight - mLastScale) / 2.0F + mLastScale;
                        // Moving up with no stretch left pins the header at its base height and
                        // returns false so the list itself scrolls.
                        if (mLastScale <= 1.0D && f2 < mLastScale) {
                            localLayoutParams.height = mHeaderHeight;
                            mHeaderContainer.setLayoutParams(localLayoutParams);
                            return false;
                        }

                        // Clamped between 1 and the cap, and applied only while the height stays
                        // below the screen height.
                        mLastScale = Math.min(Math.max(f2, 1.0F), mMaxScale);
                        localLayoutParams.height = ((int) (mHeaderHeight * mLastScale));
                        if (localLayoutParams.height < mScreenHeight) {
                            mHeaderContainer.setLayoutParams(localLayoutParams);
                        }
                        mLastMotionY = motionEvent.getY(j);
                        handled = true;
                    } else {
                        mLastMotionY = motionEvent.getY(j);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Re-seeds Y and pointer id from the pointer this event refers to.
                    final int pointerIndex = motionEvent.getActionIndex();
                    mLastMotionY = motionEvent.getY(pointerIndex);
                    mActivePointerId = motionEvent.getPointerId(pointerIndex);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // May switch tracking to the first pointer, after which Y is re-read for the
                    // tracked one; any exception is printed and the previous Y kept.
                    onSecondaryPointerUp(motionEvent);
                    try {
                        int activePointerIdPosition = motionEvent.findPointerIndex(mActivePointerId);
                        if (activePointerIdPosition < motionEvent.getPointerCount()) {
                            mLastMotionY = motionEvent.getY(motionEvent.findPointerIndex(mActivePointerId));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return handled;
        }
    };


    private void onSecondaryPointerUp(MotionEvent motionEvent) {
        // Shifting the action right by 8 extracts the pointer index of a pointer event.
        final int pointerIndex = motionEvent.getAction() >> 8;
        final int pointerId = motionEvent.getPointerId(pointerIndex);

        // Falls back to pointer 0 only when the event's pointer is the tracked one and not already
        // index 0.
        if (pointerId == mActivePointerId && pointerIndex != 0) {
            // 当前活动的手指不是第一个手指时，改用第一个手指
            mLastMotionY = motionEvent.getY(0);
            mActivePointerId = motionEvent.getPointerId(0);
        }
    }


    /**
     * Back to the sentinels; the next ACTION_DOWN seeds fresh values.
     */
    private void reset() {
        mActivePointerId = INVALID_POINTER;
        mLastMotionY = -1;
        mMaxScale = -1;
        mLastScale = -1;
    }

    private void endScaling() {
        // Springs the header back from its current height over 200 ms.
        mScalingRunnable.startAnimation(200L);
        if (mHeaderContainer.getBottom() - mHeaderHeight >= mHeaderHeight / 3) {
        }
    }


}
