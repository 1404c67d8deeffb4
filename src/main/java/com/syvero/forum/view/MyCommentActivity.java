/*
 * Shows the user's own comments as a paged list and lets them switch, through a card-list panel
 * opened from the header's right icon, which card's comments are shown. loadMore checks the
 * network, shows a loading dialog and asks the presenter for a page; onLoadMoreSuccess stores the
 * last comment id in endId as the cursor for the next page, has the presenter enrich the page
 * through getFeedInfos, then appends the result to items and pushes the whole list to the adapter.
 * Pulling up at the list's end calls loadMore again with the current feedId and endId. Picking
 * another card in the panel resets feedId, endId and items before loading again from the start.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.forum.adapter.MyCommentAdapter;
import com.syvero.forum.bean.MyCommentBean;
import com.syvero.forum.bean.MyCommentBeanOutput;
import com.syvero.forum.content.R;
import com.syvero.forum.contract.MyCommentContract;
import com.syvero.forum.listener.OnMyCommentClickListener;
import com.syvero.forum.presenter.MyCommentPresenter;
import com.syvero.forum.router.FrameModuleRouterEx;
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

import java.util.LinkedList;
import java.util.List;

public class MyCommentActivity extends BaseTitleActivity implements MyCommentContract.View, OnMyCommentClickListener {
    private LinearLayout mContentActMyCommentNoData;
    private RefreshLoadLayout mRefreshLoadLayout;
    private RecyclerView mRecyclerView;
    private MyCommentAdapter myCommentAdapter;
    private MyCommentContract.Presenter presenter;
    /**
     * Holds every page loaded so far for the current card; pages are appended, and the list is
     * emptied only when the card changes.
     */
    private List<MyCommentBean> items = new LinkedList<>();
    private ToonDisplayImageConfig toonDisplayImageConfig;
    private String feedId;
    /**
     * Paging cursor: the comment id of the last entry in the most recent non-empty page. Null
     * means the next request starts from the first page.
     */
    private String endId;
    private Header mHeader;
    /**
     * The right header item is added and later looked up by this same key, so both uses must keep
     * one value.
     */
    private static final int RIGHT_ITEM_ORDER = 3;
    private RelativeLayout mContentHeaderLayout;
    /**
     * Last card picked in the panel, kept so onResume can apply its icon again; null until a card
     * is picked.
     */
    private TNPFeed mTempFeed;
    /**
     * Saved from each panel result and passed back when the panel is opened again, so it reopens
     * at the same scroll place.
     */
    private int mCardPanelLastPosition;   //名片夹面板上次滚动的位置
    private int mCardPanelLastOffSet;     //名片夹面板上次滚动的距离
    //关闭名片夹页面
    private final String mCardPanelCloseFlag = "-100";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeOverdraw();
        presenter = new MyCommentPresenter(this);
        // feedId and endId are both null at this point, which is the same state resetByCardChange
        // leaves for the "-1" card.
        loadMore(feedId, endId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {

        Header.Builder mBuilder = new Header.Builder(this, container);
        mBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        mBuilder.setTitle(R.string.mycomment);
        // A click marks the right item as expanded and opens the card panel; the panel's resolve
        // callback collapses it again.
        mBuilder.addRightItem(RIGHT_ITEM_ORDER, new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mHeader != null && mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) != null)
                            mHeader.getRightItemHolder(RIGHT_ITEM_ORDER).setExpand(true);
                        setHeaderRightButtonClick();
                    }
                }, new Header.ItemDecor<Header.TextIconItemHolder>() {
                    @Override
                    public void decorate(Header.TextIconItemHolder textIconItemHolder) {
                        textIconItemHolder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_right_icon_color"));
                    }
                }, R.drawable.icon_common_all, null, TitleBarIconView.Shape.RoundRect,
                true, false,
                true, false
        );

        mHeader = mBuilder.build();
        mContentHeaderLayout = mHeader.getView();
        return mHeader;
    }

    /**
     * Passes the current feedId and the saved scroll position and offset, so the panel opens on
     * the current card where it was last left. The chosen card arrives in mCardListPanelResolve
     * and errors go to mCardListPanelReject; nothing opens while there is no presenter.
     */
    private void setHeaderRightButtonClick() {
        if (presenter != null) {
            CardListPanelParamBean cardParamBean = new CardListPanelParamBean();
            cardParamBean.setFeedId(feedId); //真名片id
            cardParamBean.setShowCorner(false);
            cardParamBean.setNoAll(false);
            cardParamBean.setAddCreate(false);
            cardParamBean.setCurrentType("3");
            cardParamBean.setLastPosition(mCardPanelLastPosition);
            cardParamBean.setLastOffSet(mCardPanelLastOffSet);
            presenter.openCardListPanel(this, mContentHeaderLayout, cardParamBean, mCardListPanelResolve, mCardListPanelReject);
        }
    }

    @Override
    public View onCreateContentView() {
        toonDisplayImageConfig = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
        View contentView = View.inflate(getContext(), R.layout.content_forum_act_my_comment, null);
        mContentActMyCommentNoData = (LinearLayout) contentView.findViewById(R.id.content_act_my_comment_no_data);
        TextView contentActListNoDataTip = (TextView) contentView.findViewById(R.id.content_act_list_no_data_tip);
        contentActListNoDataTip.setText(R.string.string_content_my_comment_no_data);

        mRefreshLoadLayout = (RefreshLoadLayout) contentView.findViewById(R.id.forum_content_topic_refresh_layout);

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.id_content_view);
        // Only pull-to-load is turned on here; setPullEnable keeps pull-to-refresh off in every
        // call.
        setPullEnable(true);
        setRefreshListener();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myCommentAdapter = new MyCommentAdapter(this, this);
        mRecyclerView.setAdapter(myCommentAdapter);
        return contentView;
    }

    /**
     * When offline, no request is sent: pull is re-enabled and the load animation finished so the
     * layout is not left waiting, then a toast is shown. Otherwise the loading dialog opened here
     * is closed by the paths of onLoadMoreSuccess.
     */
    private void loadMore(String feedId, String endId) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setPullEnable(true);
            setRefreshFinish();
            ToastUtil.showTextViewPrompt(getString(R.string.forum_content_net_error));
            return;
        }

        showLoadingDialog(true);
        if (presenter != null)
            presenter.loadMore(feedId, endId);
    }

    private void setRefreshListener() {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
                @Override
                public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int status, int oldstatus) {
                    switch (status) {
                        // pull-to-load state
                        case 524288:
                            // Pulling is turned off while a request runs, so repeated pulls cannot
                            // start a second request for the same endId; onLoadMoreSuccess and the
                            // offline path turn it back on.
                            setPullEnable(false);
                            loadMore(feedId, endId);
                            break;
                    }
                }
            });
        }
    }

    private void setPullEnable(boolean pullEnable) {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setIsEnablePtr(false);
            mRefreshLoadLayout.setIsEnablePtlOrPtll(pullEnable);
        }
    }

    private void setRefreshFinish() {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.finishLoad(true);
        }
    }

    @Override
    public void onLoadMoreSuccess(MyCommentBeanOutput myCommentBeanOutput) {
        // A null or empty page ends loading: endId is left as it was, and showNoData decides
        // whether the list is hidden.
        setPullEnable(true);
        final List<MyCommentBean> commentList = myCommentBeanOutput.getCommentList();
        if (commentList == null || commentList.size() < 1) {
            showNoData();
            setRefreshFinish();
            dismissLoadingDialog();
            return;
        }
        // Example: a page with comment ids a, b, c sets endId to c, so the next pull asks for the
        // comments after c.
        endId = commentList.get(commentList.size() - 1).getCommentId();
        presenter.getFeedInfos(myCommentBeanOutput.getCommentList()
                , new ModelListener<List<MyCommentBean>>() {

                    @Override
                    public void onSuccess(List<MyCommentBean> result) {
                        // Only a non-empty enriched page is appended; because items keeps all
                        // earlier pages, the adapter is given the full list each time, and the
                        // list view is shown with the no-data view hidden.
                        if (result != null && result.size() > 0) {
                            items.addAll(result);
                            myCommentAdapter.update(items);
                            if (mRefreshLoadLayout != null) {
                                mRefreshLoadLayout.setVisibility(View.VISIBLE);
                            }
                            if (mContentActMyCommentNoData != null) {
                                mContentActMyCommentNoData.setVisibility(View.GONE);
                            }
                        } else {
                            if (mRefreshLoadLayout != null) {
                                mRefreshLoadLayout.setVisibility(View.GONE);
                            }
                            if (mContentActMyCommentNoData != null) {
                                mContentActMyCommentNoData.setVisibility(View.VISIBLE);
                            }
                        }
                        setRefreshFinish();
                        dismissLoadingDialog();

                    }

                    // Only stops the indicators; endId has already moved to this page's last id,
                    // so the next pull continues after this page.
                    @Override
                    public void onFail(int errorCode, String errorStr) {
                        setRefreshFinish();
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onLoadMoreError(String errorMessage) {
    }

    @Override
    public void dismissNoDataView() {

    }

    @Override
    public void setPresenter(MyCommentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCommentItemClick(String forumId, String cmtId, String topicId, int source) {
        // Opens the comment's detail with the comment id and its forum and topic.
        presenter.onRichDetailOpenClick(this, cmtId, forumId, topicId);
    }

    @Override
    public void onPersonalFrameClick(String fromFeedId, String feedId) {
        new FrameModuleRouterEx().openFrame(this, fromFeedId, feedId,
                getString(R.string.forum_content_back_title_forum));
    }

    @Override
    public void onForumNameClick(String publisherFeedId, String forumFeedId) {
        new FrameModuleRouterEx().openFrame(this, publisherFeedId, forumFeedId, null);
    }

    @Override
    public void onTopicClick(String forumId, String topicId, String feedId, String contentId) {
        // The feedId parameter is ignored; the topic id is passed.
        presenter.onRichDetailOpenClick(this, contentId, forumId, topicId);
    }

    /**
     * A feed id of "-1" shows the all-cards icon as a rounded rectangle; any other card shows its
     * avatar, with ids starting with "o_" or "s_" drawn as a rounded rectangle. Nothing changes
     * when the right item cannot be found.
     */
    public void showCardIcon(TNPFeed tnpFeed) {
        if (mHeader != null && mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) != null) {
            Header.TextIconItemHolder textIconItemHolder = mHeader.getRightItemHolder(RIGHT_ITEM_ORDER);
            if (TextUtils.equals("-1",tnpFeed.getFeedId())) {
                textIconItemHolder.setIcon(R.drawable.icon_common_all);
                textIconItemHolder.setIconShape(TitleBarIconView.Shape.RoundRect);
            } else {
                textIconItemHolder.setIcon(tnpFeed.getAvatarId());
                if (tnpFeed.getFeedId().startsWith("o_") || tnpFeed.getFeedId().startsWith("s_")) {    // 是公众号
                    textIconItemHolder.setIconShape(TitleBarIconView.Shape.RoundRect);
                } else if (feedId.startsWith("c_")) { //是用户
                    textIconItemHolder.setIconShape(TitleBarIconView.Shape.Circle);
                }
            }
        }
    }

    /**
     * Panel errors are only printed; the right item stays as it is.
     */
    private Reject mCardListPanelReject = new Reject() {
        @Override
        public void call(Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * 名片夹面板打开回调，名片切换接口
     */
    private Resolve<CardListPanelBackBean> mCardListPanelResolve = new Resolve<CardListPanelBackBean>() {
        // Example: with feedId "c_1", picking "c_2" saves the panel's scroll position, resets to
        // "c_2" with an empty list and a null endId, shows its icon and loads its first page.
        // Picking the close flag or the card already shown loads nothing, but the right item is
        // still collapsed.
        @Override
        public void call(CardListPanelBackBean cardListPanelBackBean) {
            if (null != cardListPanelBackBean && cardListPanelBackBean.getTnpFeed() != null) {
                // 保存每次操作的位置
                mCardPanelLastPosition = cardListPanelBackBean.getLastPosition();
                mCardPanelLastOffSet = cardListPanelBackBean.getLastOffSet();

                TNPFeed tnpFeed = cardListPanelBackBean.getTnpFeed();
                //关闭名片夹页面
                if (!TextUtils.equals(mCardPanelCloseFlag, tnpFeed.getFeedId())) {
                    //立即显示头像和网络请求
                    if (!TextUtils.equals(feedId, tnpFeed.getFeedId())) {
                        mTempFeed = tnpFeed;
                        resetByCardChange(mTempFeed.getFeedId());
                        showCardIcon(mTempFeed);
                        // Reads the fields that resetByCardChange has just set, so the request is
                        // for the new card's first page.
                        loadMore(feedId, endId);
                    }
                }

                if (mHeader != null && mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) != null) {
                    mHeader.getRightItemHolder(RIGHT_ITEM_ORDER).setExpand(false);
                }
            }
        }
    };

    /**
     * The parameter hides the field: the "-1" card is stored as a null feedId. Clearing items and
     * updating the adapter removes the old card's comments before the new page arrives.
     */
    private void resetByCardChange(String feedId) {
        this.feedId = "-1".equals(feedId) ? null : feedId;
        endId = null;
        if (items != null) {
            items.clear();
        }
        if (myCommentAdapter != null) {
            myCommentAdapter.update(items);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Lets the presenter release what it holds once the activity is gone.
            presenter.onDestroyPresenter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the last picked card's icon each time the screen comes back; before any card
        // is picked this does nothing.
        if (mTempFeed != null) {
            showCardIcon(mTempFeed);
        }
    }

    @Override
    public void isHasMoreData(int hasMoreData) {

    }

    @Override
    public void showNoData() {
        if (myCommentAdapter != null && myCommentAdapter.getItemCount() == 0) {
            if (mRefreshLoadLayout != null) {
                mRefreshLoadLayout.setVisibility(View.GONE);
                setPullEnable(false);
            }
        }
        if (mContentActMyCommentNoData != null)
            mContentActMyCommentNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the backgrounds of the base layout's container and root views, when they exist, so
     * only the content's own background is drawn.
     */
    private void removeOverdraw() {
        View view = findViewById(com.syvero.content.R.id.main_layout_container);
        if (view != null) {
            view.setBackground(null);
        }
        View root = findViewById(com.syvero.content.R.id.root);
        if (root != null) {
            root.setBackground(null);
        }
    }
}
