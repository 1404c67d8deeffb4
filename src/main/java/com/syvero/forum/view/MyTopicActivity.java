/*
 * Shows a paged list of forum posts, either the user's own topics (topicType 0) or a group's
 * refined posts (topicType 2), with the mode and feed ids read from intent extras in
 * onCreateHeader. Each loadMore call hands feedId, groupFeedId and the endId cursor to the
 * presenter. onLoadMoreSuccess moves endId to the page's last content id, resolves the page into
 * display items through presenter.getFeedInfos, appends them to items and pushes the whole list to
 * ForumListAdapter. In topicType 0 the header's right item opens a card list panel; picking a
 * different card clears the cursor and items and reloads. Pull gestures are switched off while a
 * request runs and switched back on when a page arrives or the network is missing.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.DateUtil;
import com.syvero.forum.adapter.ForumListAdapter;
import com.syvero.forum.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.bean.MyTopicBeanOutput;
import com.syvero.forum.bean.PraiseBean;
import com.syvero.forum.bean.ToonTrends;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.content.R;
import com.syvero.forum.contract.MyTopicContract;
import com.syvero.forum.detail.ContentDetailAssist;
import com.syvero.forum.listener.OnTrendsItemClickListener;
import com.syvero.forum.presenter.MyTopicPresenter;
import com.syvero.forum.router.FrameModuleRouterEx;
import com.syvero.forum.router.TrendsModuleRouter;
import com.syvero.toon.bean.CardListPanelBackBean;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的话题列表页面
 */
public class MyTopicActivity extends BaseTitleActivity implements MyTopicContract.View, OnTrendsItemClickListener {
    private static final String TAG = MyTopicActivity.class.getName();

    private MyTopicContract.Presenter presenter;
    private RefreshLoadLayout mRefreshLoadLayout;
    private RecyclerView mRecyclerView;
    private ForumListAdapter forumListAdapter;

    private String feedId;
    private String groupFeedId;
    /**
     * A null endId means the next request starts from the first page; pull refresh and card
     * changes set it back to null.
     */
    private String endId; //分页加载时最后一条内容的ID
    private boolean namedVisitor;
    /**
     * Only 0 and 2 are handled: they pick the title, the empty-view tip, the pull-to-refresh rule
     * and the request branch in loadMore.
     */
    private int topicType = 0;
    /**
     * Pages are appended here and the whole list is handed to the adapter, so positions in this
     * list are used as adapter positions in onRefreshTopicStatusCallback.
     */
    private List<TrendsHomePageListItem> items = new LinkedList<>();

    private Header mHeader;
    private RelativeLayout mContentHeaderLayout;
    /**
     * The same key is used to add the header's right item and to look up its holder later, so both
     * must stay equal.
     */
    private static final int RIGHT_ITEM_ORDER = 3;
    /**
     * Scroll position and offset reported back by the card panel, sent again on the next open so
     * the panel reopens where it was left.
     */
    private int mCardPanelLastPosition;
    private int mCardPanelLastOffSet;

    private LinearLayout mContentActMyTopicNoData;
    private TextView mPraiseNum;
    private ImageView mPraiseIcon;

    private ToonDisplayImageConfig toonDisplayImageConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeOverdraw();
        presenter = new MyTopicPresenter(this);
        if (topicType == 2) {
            if (groupFeedId == null) {
                ToonLog.log_e(TAG, "请设置小组ID");
            } else {
                loadMore();
            }
        } else {
            loadMore();
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            topicType = extras.getInt("topicType", topicType);
            feedId = extras.getString("feedId", null);
            groupFeedId = extras.getString("groupFeedId", null);
            namedVisitor = extras.getBoolean("named", false);
        }
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (topicType == 0) {
            builder.setTitle(R.string.myissue);
            builder.addRightItem(RIGHT_ITEM_ORDER,new OnClickListenerThrottle() {
                        @Override
                        public void onClickBack(View v) {
                            // The holder is expanded while the panel is open;
                            // mCardListPanelResolve collapses it again once the panel returns.
                            if (mHeader != null && mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) != null)
                                mHeader.getRightItemHolder(RIGHT_ITEM_ORDER).setExpand(true);
                            setHeaderRightButtonClick();
                        }
                    },
                    new Header.ItemDecor<Header.TextIconItemHolder>() {
                        @Override
                        public void decorate(Header.TextIconItemHolder holder) {
                            holder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_right_icon_color"));
                        }
                    }, R.drawable.icon_common_all, null, TitleBarIconView.Shape.RoundRect, true,false, true, false);


        } else if (topicType == 2) {
            builder.setTitle(R.string.string_content_my_topic_refine);
        }
        mHeader = builder.build();
        mContentHeaderLayout = mHeader.getView();
        return mHeader;
    }
    /**
     * Receives the card picked in the panel. The panel's scroll state is always saved. A reload
     * happens only when the picked feed id is neither the close flag nor the current feedId: with
     * feedId "c_1", picking "c_2" resets and reloads, while picking "c_1" again only saves the
     * position and collapses the item.
     */
    private Resolve<CardListPanelBackBean> mCardListPanelResolve = new Resolve<CardListPanelBackBean>() {
        @Override
        public void call(CardListPanelBackBean param) {
            if (null == param) {
                return;
            }
            if (null != param && null != param.getTnpFeed()) {
                mCardPanelLastPosition = param.getLastPosition();
                mCardPanelLastOffSet = param.getLastOffSet();

                TNPFeed tnpFeed = param.getTnpFeed();
                if (!TextUtils.equals(mCardPanelCloseFlag, tnpFeed.getFeedId())
                        && !TextUtils.equals(feedId, tnpFeed.getFeedId())) {
                    mTempFeed = tnpFeed;
                    showCardIcon(mTempFeed);
                    resetByCardChange(tnpFeed.getFeedId());
                    loadMore();
                }
                if (null != mHeader && null != mHeader.getRightItemHolder(RIGHT_ITEM_ORDER)) {
                    mHeader.getRightItemHolder(RIGHT_ITEM_ORDER).setExpand(false);
                }
            }
        }
    };
    private Reject mCardListPanelReject = new Reject() {
        @Override
        public void call(Exception reject) {
            reject.printStackTrace();
        }
    };
    /**
     * A returned feed id equal to this value is not treated as a selection.
     */
    private final String mCardPanelCloseFlag = "-100";
    /**
     * Last card picked in the panel, kept so onResume can show its avatar again.
     */
    private TNPFeed mTempFeed;

    /**
     * Builds the panel request from the current feed, a fixed type "3" and the saved scroll state;
     * it does nothing until the presenter exists.
     */
    private void setHeaderRightButtonClick() {
        if(null != presenter){
            CardListPanelParamBean cardPanelParamBean = new CardListPanelParamBean();
            cardPanelParamBean.setFeedId(feedId);
            cardPanelParamBean.setShowCorner(false);
            cardPanelParamBean.setNoAll(false);
            cardPanelParamBean.setAddCreate(false);
            cardPanelParamBean.setCurrentType("3");
            cardPanelParamBean.setLastPosition(mCardPanelLastPosition);
            cardPanelParamBean.setLastOffSet(mCardPanelLastOffSet);
            presenter.openCardListPanel(this, mContentHeaderLayout, cardPanelParamBean, mCardListPanelResolve, mCardListPanelReject);
        }
    }

    @Override
    public View onCreateContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTopPlaceholderVisibility(View.GONE);
            setTopOverlayVisibility(View.GONE);
        }
        initStatusBar(R.color.content_topic_title_back_color);
        toonDisplayImageConfig = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
        View contentView = View.inflate(getContext(), R.layout.content_forum_act_my_topic, null);
        mContentActMyTopicNoData = (LinearLayout) contentView.findViewById(R.id.content_act_my_topic_no_data);
        TextView content_act_list_no_data_tip = (TextView) contentView.findViewById(R.id.content_act_list_no_data_tip);
        ImageView iv_content_act_list_no_data = (ImageView) contentView.findViewById(R.id.content_act_list_no_data);
        CustomizationUtils.customizationBackground(iv_content_act_list_no_data, "m100", R.drawable.content_list_no_data);
        if (topicType == 0){
            content_act_list_no_data_tip.setText(R.string.string_content_my_topic_no_data);
        }else if(topicType == 2){
            content_act_list_no_data_tip.setText(R.string.string_content_my_topic_refine_no_data);
        }
        mRefreshLoadLayout = (RefreshLoadLayout) contentView.findViewById(R.id.forum_content_topic_refresh_layout);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.id_content_view);
        setPullEnable(true);
        setRefreshListener();
        if (mRecyclerView != null) {
            RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
            if(itemAnimator != null){
                // With a zero change duration, notifyItemChanged (used for like and comment
                // counts) redraws a row at once instead of cross-fading it.
                itemAnimator.setChangeDuration(0);
            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            forumListAdapter = new ForumListAdapter(getContext(), this,topicType);
            // The refined list shows the adapter footer only for a named visitor and tells the
            // adapter which feed is browsing.
            if (topicType == 2) {
                forumListAdapter.setmIsShowFooter(namedVisitor);
                forumListAdapter.setVisitFeedId(feedId);
            }
            mRecyclerView.setAdapter(forumListAdapter);
        }
        return contentView;
    }

    /**
     * Each listener reacts to one state code. Both turn pulls off first so a second gesture cannot
     * start a parallel request; loadMore or onLoadMoreSuccess turns them back on.
     */
    private void setRefreshListener() {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setRefreshListener(new RefreshLoadLayout.EmptyRefreshListener() {
                @Override
                public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int what, int state) {
                    switch (what) {
                        case 2048:
                            setPullEnable(false);
                            // 只有精华帖列表支持下拉刷新
                            if (topicType == 2) {
                                if (forumListAdapter != null) {
                                    // The play position goes back to -1 and the playing view is
                                    // stopped and dropped, because the rows it belongs to are
                                    // about to be replaced.
                                    forumListAdapter.mCurrentPlayPosition = -1;
                                    if (forumListAdapter.mVoicePlayView != null) {
                                        forumListAdapter.mVoicePlayView.stop();
                                    }
                                    forumListAdapter.mVoicePlayView = null;
                                }
                                endId = null;
                                if (items != null) items.clear();
                                loadMore();
                            }
                            break;
                    }
                }
            });
            mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
                @Override
                public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int what, int state) {
                    switch (what) {
                        // Loading more keeps endId, so the request continues after the last
                        // content id already shown.
                        case 524288:
                            setPullEnable(false);
                            loadMore();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Pull-to-refresh is never allowed in topicType 0 and follows able in topicType 2;
     * pull-to-load follows able for every type.
     */
    private void setPullEnable(boolean able) {
        if (mRefreshLoadLayout != null) {
            if (topicType == 0) {
                mRefreshLoadLayout.setIsEnablePtr(false);
            } else if (topicType == 2) {
                mRefreshLoadLayout.setIsEnablePtr(able);
            }
            mRefreshLoadLayout.setIsEnablePtlOrPtll(able);
        }
    }

    /**
     * Ends both the refresh and the load indicator, because the caller does not track which
     * gesture started the request.
     */
    private void setRefreshFinish() {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.finishRefresh();
            mRefreshLoadLayout.finishLoad(true);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public int getTopicType() {
        return topicType;
    }

    @Override
    public void isHasMoreData(int hasMore) {

    }

    @Override
    public void onLoadMoreSuccess(MyTopicBeanOutput output) {
        setPullEnable(true);
        List<ToonTrends> listData = output.getGroupContentList();//得到数据后取得最后一条数据的ContentID

        if (listData != null && listData.size() != 0) {
            // endId is taken from the raw page before getFeedInfos runs, so the next request
            // continues after this page whether onSuccess or onFail follows. For example, a page
            // whose last content id is "x" makes the next loadMore send "x".
            endId = listData.get(listData.size() - 1).getContentId();
            presenter.getFeedInfos(listData, new ModelListener<List<TrendsHomePageListItem>>() {
                @Override
                public void onSuccess(List<TrendsHomePageListItem> list) {
                    // A page that resolves to no items switches to the empty view only when no
                    // earlier pages are still in items.
                    if (list != null && list.size() > 0 && items != null) {
                        // The new rows are added to the shared list and the whole list is sent to
                        // the adapter, not only the new page.
                        items.addAll(list);
                        forumListAdapter.update(items);
                        if (mRefreshLoadLayout != null) {
                            mRefreshLoadLayout.setVisibility(View.VISIBLE);
                        }
                        if (mContentActMyTopicNoData != null) {
                            mContentActMyTopicNoData.setVisibility(View.GONE);
                        }
                    }else if (items == null || items.isEmpty()){
                        if (mRefreshLoadLayout != null) {
                            mRefreshLoadLayout.setVisibility(View.GONE);
                        }
                        if (mContentActMyTopicNoData != null) {
                            mContentActMyTopicNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    setRefreshFinish();
                    dismissLoadingDialog();
                }

                @Override
                public void onFail(int code, String message) {
                    setRefreshFinish();
                    dismissLoadingDialog();
                }
            });
        } else {
            // An empty page shows the empty view only when the adapter has no rows, so reaching
            // the end of a list that already has rows keeps those rows.
            showNoData();
            setRefreshFinish();
            dismissLoadingDialog();
        }
    }

    @Override
    public void onLoadMoreError(String message) {

    }

    @Override
    public void updateLikeComment(List<TrendsHomePageListItem> items) {
        if (items == null) {
            items = new ArrayList<TrendsHomePageListItem>();
        }
        List<TrendsHomePageListItem> newList = new ArrayList<TrendsHomePageListItem>();
        newList.clear();
        newList.addAll(items);
        if (forumListAdapter != null) {
            forumListAdapter.updateLikeCommentList(newList);
        }
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> list) {
        if (forumListAdapter != null) {
            forumListAdapter.update(list);
        }
    }

    @Override
    public void updateItem(TrendsHomePageListItem item) {
        if (forumListAdapter != null) {
            // The row is found by the adapter's own lookup, not by an index in items.
            int pos = forumListAdapter.getItemIndex(item);
            forumListAdapter.updateItem(pos);
        }
    }

    @Override
    public void delItem(TrendsHomePageListItem item) {
        if (forumListAdapter != null) {
            int pos = forumListAdapter.getItemIndex(item);
            forumListAdapter.removeByPosition(pos);
            if (forumListAdapter.getItemCount() == 0) {
                loadMore();
            }
        }
    }

    @Override
    public void onDoLikeAndCancelFeedBack(int clickedPosition, PraiseBean bean) {
        if (bean != null) {
            if (mPraiseIcon != null && mPraiseNum != null) {
                if (bean.getLikeStatus() == 0) {
                    mPraiseIcon.setBackgroundResource(R.drawable.content_detail_favour_no);
                    mPraiseNum.setSelected(false);
                } else {
                    mPraiseIcon.setBackgroundResource(R.drawable.content_detail_favour_done);
                    mPraiseNum.setSelected(true);
                }
                mPraiseNum.setText(DateUtil.getLikeNum(bean.getLikeCount()));
            }
        }
    }

    @Override
    public void setPresenter(MyTopicContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void doLikeAndCancel(String feedId, TrendsHomePageListItem itemBean, String forumId, String forumName, int showLikeState, int showLikeCount) {
        if (presenter != null) {
            presenter.doLikeAndCancel(feedId, itemBean, forumId, forumName, showLikeState, showLikeCount);
        }
    }

    @Override
    public void share(TrendsHomePageListItem itemBean, String visitFeedId, String rssId, String contentId, String groupId, String groupName) {
        if (presenter != null) {
            presenter.shareSelect(itemBean, visitFeedId, rssId, contentId, groupId, groupName);
        }
    }

    @Override
    public void toPersonalFrame(String visitedFeedId) {
        // The current user's feedId is passed as the viewer and visitedFeedId as the frame to
        // open.
        new FrameModuleRouterEx().openFrame(this, this.feedId, visitedFeedId, "");
    }

    @Override
    public void toRichDetail(String forumId, String visitFeedId, String visitedFeedId, String contentId) {
        String processedId;
        // For example, in the refined list (topicType 2) visitFeedId "a" is used; in the
        // own-topics list visitedFeedId "b" is used instead.
        processedId = (topicType == 2) ? visitFeedId : visitedFeedId;
        presenter.onRichDetailOpenClick(MyTopicActivity.this, contentId, forumId, processedId);
    }

    @Override
    public void openLinkBody(String contentId, String visitFeedId, TNPFeed shareFeed, String appId) {
        ContentDetailAssistBean info = new ContentDetailAssistBean();
        info.setTrendsId(contentId);
        info.setFeedId(visitFeedId);
        info.setScrollToTab(0);
        openRichDetailActivity(info);
    }

    @Override
    public void openHtml(String visitFeedId, String linkUrl, String visitedFeedId, String appId) {

    }

    @Override
    public void clickToVideo(String videoUrl, String videoCoverUrl, View snatchScreenshot) {
        new TrendsModuleRouter().openVideo(this, videoUrl, videoCoverUrl, snatchScreenshot);
    }

    @Override
    public void toForumInfo(String mainFeedId, String visitFeedId) {
        new FrameModuleRouterEx().openFrame(MyTopicActivity.this, mainFeedId, visitFeedId, null);
    }

    @Override
    public void toForumContentTypeActivity(int sourceChannel, String classifyId, String classifyName, String contentName, String contentId) {

    }

    @Override
    public void onRefreshTopicStatusCallback(GetLikeCommentNumOutPut getLikeCommentNumOutPut, int position) {
        if (getLikeCommentNumOutPut != null && items.size() > position) {
            items.get(position).getTrends().setLikeCount(getLikeCommentNumOutPut.getLikeCount());
            items.get(position).getTrends().setLikeStatus(getLikeCommentNumOutPut.getLikeStatus());
            items.get(position).getTrends().setCommentCount(getLikeCommentNumOutPut.getCommentCount());
            items.get(position).getTrends().setLastUpdateTime(getLikeCommentNumOutPut.getLastUpdateTime());
            forumListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (forumListAdapter != null && forumListAdapter.mVoicePlayView != null) {
            forumListAdapter.mVoicePlayView.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroyPresenter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar of the last picked card is put back on the header item each time the page
        // returns to the foreground.
        if (mTempFeed != null) {
            showCardIcon(mTempFeed);
        }
    }

    private void loadMore() {
        // With no network no request is sent: pulls are turned back on, the indicators are stopped
        // and a toast is shown, so the user can try again.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setPullEnable(true);
            setRefreshFinish();
            ToastUtil.showTextViewPrompt(getString(R.string.forum_content_net_error));
        } else {
            // The loading dialog stays up until onLoadMoreSuccess or the getFeedInfos callback
            // dismisses it.
            showLoadingDialog(true);
            if (topicType == 0) {
                presenter.loadMore(feedId, groupFeedId, endId);
            } else if (topicType == 2) {
                presenter.loadMore(feedId, groupFeedId, endId);
            }
        }
    }

    /**
     * The feed id "-1" restores the default icon with a rounded-rectangle shape. Any other id
     * shows its avatar: ids starting with "o_" or "s_" get a rounded rectangle and "c_" a circle,
     * while any other prefix keeps the shape already set.
     */
    public void showCardIcon(TNPFeed tnpFeed) {
        if (mHeader != null && mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) != null) {
            Header.TextIconItemHolder textIconItemHolder = mHeader.getRightItemHolder(RIGHT_ITEM_ORDER);
            if(TextUtils.equals("-1", tnpFeed.getFeedId())){
                textIconItemHolder.setIcon(R.drawable.icon_common_all);
                textIconItemHolder.setIconShape(TitleBarIconView.Shape.RoundRect);
            } else {
                textIconItemHolder.setIcon(tnpFeed.getAvatarId());
                if (tnpFeed.getFeedId().startsWith("o_") || tnpFeed.getFeedId().startsWith("s_")) {
                    textIconItemHolder.setIconShape(TitleBarIconView.Shape.RoundRect);
                } else if (tnpFeed.getFeedId().startsWith("c_")) {
                    textIconItemHolder.setIconShape(TitleBarIconView.Shape.Circle);
                }
            }
        }
    }

    private void resetByCardChange(String feedId) {
        // "-1" is stored as a null feedId. The cursor and items are cleared and the adapter gets
        // the empty list, so old rows disappear before the new feed's first page arrives.
        this.feedId = ("-1".equals(feedId)) ? null : feedId;
        endId = null;
        if (items != null) {
            items.clear();
        }
        if(forumListAdapter!=null) {
            forumListAdapter.setVisitFeedId(this.feedId);
            forumListAdapter.update(items);
        }
    }

    /**
     * Makes the status bar translucent, adds a view of the system status_bar_height in the given
     * colour to the decor view, and makes the first content child fit system windows so it is
     * padded below that bar.
     */
    private void initStatusBar(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //设置透明状态栏
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            //获取status_bar_height资源的长度
            int height = getResources().getDimensionPixelSize(resourceId);
            View view = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(lp);
            view.setBackgroundColor(getResources().getColor(colorId));
            ViewGroup decorview = (ViewGroup) getWindow().getDecorView();
            decorview.addView(view);
            ViewGroup contentView = (ViewGroup) (((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
            contentView.setFitsSystemWindows(true);
            contentView.setClipToPadding(true);
        }
    }

    @Override
    public void showNoData() {
        // The list is hidden, gestures turned off and the empty view made visible only when
        // nothing has been loaded yet.
        if(forumListAdapter!=null && forumListAdapter.getItemCount() == 0){
            if(mRefreshLoadLayout != null) {
                mRefreshLoadLayout.setVisibility(View.GONE);
                setPullEnable(false);
            }
        }
        // This check, unlike the one above, also shows the empty view when no adapter was created.
        if (mContentActMyTopicNoData != null
                && (forumListAdapter == null || forumListAdapter.getItemCount() == 0)) {
            mContentActMyTopicNoData.setVisibility(View.VISIBLE);
        }
    }

    private void openRichDetailActivity(ContentDetailAssistBean assistBean) {
        // The detail screen is opened with request code 2, and its result reaches
        // onActivityResult.
        ContentDetailAssist.openForumDetailActivity(MyTopicActivity.this, assistBean, 2);
    }

    /**
     * Clears the backgrounds of the base layout's container and root views so the window
     * background is not painted twice under the content.
     */
    private void removeOverdraw() {
        View mainView = findViewById(com.syvero.content.R.id.main_layout_container);
        if (mainView != null) mainView.setBackground(null); //去除掉页面的Overdraw
        View root = findViewById(com.syvero.content.R.id.root);
        if (root != null) root.setBackground(null);
    }
}
