/*
 * Hosts a content detail fragment that a subclass supplies, reads its ids from the launching
 * intent, and turns the header's more button into an operations menu. The menu is built from the
 * permission, the top and essential status, the collection status and the ownership. Each item's
 * action type sits in a list parallel to its label, so a tapped position maps back to an action
 * that is routed to the fragment's presenter. On back, if the fragment reports reliable data, its
 * like, comment and delete state goes back both as the activity result and as a local broadcast.
 */
package com.syvero.content.detail.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.R;
import com.syvero.content.bean.CollectionsClickBean;
import com.syvero.content.collections.CollectionsModuleRouter;
import com.syvero.content.detail.IDetailActivityBack;
import com.syvero.content.feed.util.FeedUtils;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.FrameModuleRouter;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.DebugLog;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThemeUtil;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DefaultContentDetailActivity extends BaseTitleActivity implements IDetailActivityBack {

    /**
     * Extra keys read in initDataFromFront; the trends, rss and feed id keys are also written back
     * into the result intent.
     */
    public static final String KEY_TRENDS_ID = "trendsId";
    public static final String KEY_RSS_ID = "rssId";
    public static final String KEY_VISIT_FEED_ID = "visit_feedId";
    public static final String KEY_MEDIA_INDEX = "media_index";
    public static final String KEY_SCROLL_TO_TAB = "scroll_to_tab";

    /**
     * Extra keys filled by getContentDetailIntent with the fragment's final state.
     */
    public static final String KEY_RESULT_LIKE_STATUS = "likeStatus";
    public static final String KEY_RESULT_LIKE_NUM = "likeNum";
    public static final String KEY_RESULT_COMMENT_NUM = "commentNum";
    public static final String KEY_RESULT_DETAIL_DELETE = "detailDelete";

    /**
     * Passed to setResult in onBackPressed: CHANGE when the fragment's data is reliable, STABLE
     * otherwise.
     */
    protected static final int RESULT_CODE_STABLE = 0;
    protected static final int RESULT_CODE_CHANGE = 1;

    protected View mView;
    protected String mTrendsId;
    protected String mRssId;
    /**
     * Set each time the menu is built from the collection bean; cancelCollections refuses to run
     * while it is empty.
     */
    protected String mCollectionId;
    protected String mFeedId;
    protected int mMediaIndex;
    protected boolean scrollToTab;
    protected int requestCode;
    protected final int OPEN_COMMENT_INPUT = 0x102;
    /**
     * Set to null in onDestroy, so the menu and delete dialog recreate it before use.
     */
    protected ViewModuleRouter mViewModuleRouter = new ViewModuleRouter();

    /**
     * Initial capacity for the report map, which holds the three ids rssId, trendsId and
     * contentId.
     */
    private final int REPORT_PARAM_SIZE = 3;

    /**
     * Called many times per action; initFragment adds one returned instance and sets the back
     * callback on another call's result, so both calls must yield the same fragment.
     */
    protected abstract AContentDetailView getContentDetailView();

    protected abstract boolean getIsTopStatus();

    protected abstract boolean getIsEssentialStatus();

    /**
     * "1" enables the top and essential items and makes the collection status come from the
     * presenter instead of the collections module.
     */
    protected abstract String getIsHasTopAndEssential();

    /**
     * Index 0 holds the object id and index 1 the object type, with an optional third entry; with
     * fewer than two entries no collection item is shown.
     */
    protected abstract String[] getQueryCollectionStatusObject();

    /**
     * "1" or "2" counts as moderator or manager.
     */
    protected abstract String getPermission();

    /**
     * A null or empty action skips the broadcast.
     */
    protected abstract String getContentDetailBroadcastAction();

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mTrendsId = bundle.getString(KEY_TRENDS_ID);
                mRssId = bundle.getString(KEY_RSS_ID);
                if (TextUtils.isEmpty(mRssId)) {
                    return;
                }
                mFeedId = bundle.getString(KEY_VISIT_FEED_ID);
                if (TextUtils.isEmpty(mFeedId)) {
                    mFeedId = FeedUtils.getDefaultFeedId();
                }
                mMediaIndex = bundle.getInt(KEY_MEDIA_INDEX, -1);
                if (mMediaIndex < -1) {
                    mMediaIndex = -1;
                }
                scrollToTab = (bundle.getInt(KEY_SCROLL_TO_TAB, 0) == 0) ? false : true;
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle(getString(R.string.content_detail_main_body));
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                onBackPressed();
            }
        });
        // Item id 1 is the same id used to hide and show this button later.
        builder.addRightItem(1, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                onClickTitleRightItem();
            }
        }, new Header.ItemDecor<Header.TextIconItemHolder>() {
            @Override
            public void decorate(@NonNull Header.TextIconItemHolder section) {
                if (section != null) {
                    // The more icon is tinted with the theme's title bar icon color.
                    section.setIcon(ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new", "title_bar_right_icon_color"));
                }
            }
        }, R.drawable.common_dot_more_white_vertical_new, null, null, false, false, false, false);
        Header header = builder.build();
        // Starts hidden; setRightMenuBtnVisibility shows it by looking up the same item id 1.
        header.getRightItemHolder(1).setVisibility(View.GONE);
        return header;
    }

    @Override
    public View onCreateContentView() {
        if (mView == null) {
            mView = View.inflate(this, R.layout.content_detail_view, null);
        }
        initFragment();
        return mView;
    }

    private void initFragment() {
        // Without an rss id no fragment is added, so later calls to getContentDetailView-dependent
        // actions fall through their null checks.
        if (!TextUtils.isEmpty(mRssId)) {
            if (getContentDetailView() != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction beginTransaction = fm.beginTransaction();
                beginTransaction.replace(R.id.content_detail_fragment, getContentDetailView());
                beginTransaction.commit();
                getContentDetailView().setOnDetailActivityBack(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (getContentDetailView() != null && getContentDetailView().isReliability()) {
            if (getContentDetailView().getPresenter() != null) {
                getContentDetailView().getPresenter().destroyPresenter();
            }
            Intent intent = getContentDetailIntent();
            if (intent == null) {
                return;
            }
            setResult(RESULT_CODE_CHANGE, intent);
            broadcastDetailStatus(intent);
        } else {
            setResult(RESULT_CODE_STABLE, new Intent());
        }
        super.onBackPressed();
    }

    /**
     * Reads like status, like count, comment count and deleted flag from the fragment without a
     * null check, so the caller must know the fragment exists, as onBackPressed does.
     */
    public Intent getContentDetailIntent() {
        boolean likeState = getContentDetailView().getLikeStatus();
        int likeNum = getContentDetailView().getLikeNum();
        int commentNum = getContentDetailView().getCommentNum();
        boolean detailDelete = getContentDetailView().isDeleted();
        Intent intent = new Intent();
        intent.putExtra(KEY_TRENDS_ID, mTrendsId);
        intent.putExtra(KEY_RSS_ID, mRssId);
        intent.putExtra(KEY_VISIT_FEED_ID, mFeedId);
        intent.putExtra(KEY_RESULT_LIKE_STATUS, likeState);
        intent.putExtra(KEY_RESULT_LIKE_NUM, likeNum);
        intent.putExtra(KEY_RESULT_COMMENT_NUM, commentNum);
        intent.putExtra(KEY_RESULT_DETAIL_DELETE, detailDelete);
        return intent;
    }

    /**
     * Sets the subclass action on the given intent and sends it through LocalBroadcastManager, so
     * only receivers in this app process get it.
     */
    protected void broadcastDetailStatus(Intent intent) {
        if (intent == null || TextUtils.isEmpty(getContentDetailBroadcastAction())) {
            return;
        }
        intent.setAction(getContentDetailBroadcastAction());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewModuleRouter != null) {
            mViewModuleRouter = null;
        }
    }

    /**
     * Builds three parallel lists of label, action type and color, where 0 means the default
     * color. Type codes: 1 collect, 2 cancel collect, 3 delete, 4 report, 8 and 9 top, 10 and 11
     * essential. The dialog reports a tapped position, and the type at that position picks the
     * action in setClickItem.
     */
    protected void onClickTitleRightItem() {
        // 根据不同的权限显示不同的 item
        final List<Integer> dialogItemList = new ArrayList<>(); //弹窗type的集合
        List<String> stringsItemList = new ArrayList<>();
        List<Integer> colorsList = new ArrayList<>();
        boolean bModeratorOrManager = getIsModeratorOrManager();//是否为管理员
        String isHasTopAndEssential = getIsHasTopAndEssential();//是否需要顶\精标布尔值 0+字符串 收藏所需
        //管理员且需要时显示 置顶 精华
        if (bModeratorOrManager && TextUtils.equals(isHasTopAndEssential, "1")) {
            boolean isTop = getIsTopStatus();//是否置顶
            String show = getString(R.string.content_details_right_menu_top_cancel);
            // 9 goes with the cancel label when already on top, 8 otherwise; both end in
            // requestTop, so the type only decides the label.
            int type = 9;
            if (!isTop) {
                show = getString(R.string.content_details_right_menu_top);
                type = 8;
            }
            stringsItemList.add(show);
            dialogItemList.add(type);
            colorsList.add(0);

            boolean bEssential = getIsEssentialStatus();//是否精华
            String conStringEssential = getString(R.string.content_details_right_menu_essential_cancel);
            // 11 when already essential, 10 otherwise; both end in requestEssential.
            int conTypeEssential = 11;
            if (!bEssential) {
                conStringEssential = getString(R.string.content_details_right_menu_essential);
                conTypeEssential = 10;
            }
            stringsItemList.add(conStringEssential);
            dialogItemList.add(conTypeEssential);
            colorsList.add(0);
        }
        {  //收藏状态添加到 array
            String[] objectArr = getQueryCollectionStatusObject();
            // Needs at least the object id and the object type.
            if (objectArr != null && objectArr.length > 1) {
                String objectId = objectArr[0];
                String objectType = objectArr[1];
                String messageId = null;

                if (objectArr.length > 2) {
                    messageId = objectArr[2];
                }
                // This class returns "", so the two-argument status query is used unless a
                // subclass overrides it.
                String trendsId = getCollectionTrendsId();
                CollectionsClickBean collectionsClickBean = getCollectionClickBean(this, objectId, objectType, trendsId);
                if (collectionsClickBean != null && !TextUtils.isEmpty(collectionsClickBean.getCollectionString())) {
                    String conString = collectionsClickBean.getCollectionString();
                    stringsItemList.add(conString);
                    dialogItemList.add(collectionsClickBean.getType());
                    colorsList.add(0);
                    // Kept so a later cancel choice has the id to send.
                    mCollectionId = collectionsClickBean.getCollectionId();
                }
            }
        }
        {// 不是自己文档 显示我要举报, 是自己写的或管理员 显示 删除
            // Unowned content gets a report item.
            boolean bBelongToMe = getContentDetailView().isBelongToMe();
            if (!bBelongToMe) {
                String contentDetailMenuReport = getResources().getString(R.string.content_detail_menu_report);
                stringsItemList.add(contentDetailMenuReport);
                dialogItemList.add(4);
                colorsList.add(0);
            }
            // A moderator viewing someone else's content gets both report and delete.
            if (bBelongToMe || bModeratorOrManager) {
                String delete = getResources().getString(R.string.content_detail_menu_del_trends);
                stringsItemList.add(delete);
                dialogItemList.add(3);
                // The delete item alone gets a color, taken from the c14 resource.
                colorsList.add(getResources().getColor(R.color.c14));
            }
        }
        if (mViewModuleRouter == null) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        mViewModuleRouter.showOperateDialog(this, stringsItemList, colorsList, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer clickPosition) {
                // Null, negative or out-of-range positions are ignored, e.g. position 3 when only
                // three items exist.
                if (clickPosition == null || clickPosition < 0 || dialogItemList.size() <= (clickPosition)) {
                    return;
                }
                Integer type = dialogItemList.get(clickPosition);
                setClickItem(type);
            }
        });
    }

    /**
     * Does nothing without a fragment or presenter. Delete opens a confirmation dialog first;
     * every other type calls straight into the presenter.
     */
    private void setClickItem(@NonNull Integer clickStringType) {
        if (clickStringType == null) {
            return;
        }
        if (getContentDetailView() == null || getContentDetailView().getPresenter() == null) {
            return;
        }
        switch (clickStringType) {
            case 1:
                collections();
                break;
            case 2:
                cancelCollections();
                break;
            case 3:
                showDeleteConfirmDialog();
                break;
            case 4:
                report();
                break;
            case 8:
                getContentDetailView().getPresenter().requestTop();
                break;
            case 9:
                getContentDetailView().getPresenter().requestTop();
                break;
            case 10:
                getContentDetailView().getPresenter().requestEssential();
                break;
            case 11:
                getContentDetailView().getPresenter().requestEssential();
                break;
        }
    }

    /**
     * Only a dialog result of 1 sends requestDelete; any other result leaves the content.
     */
    private void showDeleteConfirmDialog() {
        if (getContentDetailView() == null || getContentDetailView().getPresenter() == null) {
            return;
        }
        if (mViewModuleRouter == null) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        mViewModuleRouter.showDialogWithTwoButton(this, "", getString(R.string.content_detail_del_confirm_content)
                , getString(R.string.content_detail_del_confirm_left)
                , 0
                , 0
                , getString(R.string.content_detail_del_confirm_right)
                , new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result != null && result == 1) {
                            getContentDetailView().getPresenter().requestDelete();
                        }
                    }
                });
    }

    /**
     * Subclasses can return a trends id to switch to the three-argument status query.
     */
    public String getCollectionTrendsId() {
        return "";
    }

    /**
     * Returns null when the object id or type is empty. Otherwise asks the collections module, and
     * a non-empty returned id means collected. When the top/essential flag is "1", the presenter's
     * collection id and getIsCollection replace the query result. Collected gives the cancel label
     * with type 2, else the collect label with type 1.
     */
    private CollectionsClickBean getCollectionClickBean(@NonNull Context context, @NonNull String objectId, @NonNull String objectType, String trendsId) {
        CollectionsClickBean collectionsClickBean = new CollectionsClickBean();
        if (context == null || TextUtils.isEmpty(objectId) || TextUtils.isEmpty(objectType)) {
            return null;
        }
        String collectionId;
        if (TextUtils.isEmpty(trendsId)) {
            collectionId = new CollectionsModuleRouter().queryCollectionStatus(objectId, objectType);
        } else {
            collectionId = new CollectionsModuleRouter().queryCollectionStatus(objectId, objectType, trendsId);
        }
        //是否已经收藏
        boolean bIsCollection = (!TextUtils.isEmpty(collectionId));
        String isHasTopAndEssential = getIsHasTopAndEssential();//是否该收藏是顶精标 布尔值 0+字符串
        if (TextUtils.equals(isHasTopAndEssential, "1")) {
            collectionId = getCollectionId();
            bIsCollection = getIsCollection();
        }

        String menuString = context.getString(R.string.content_detail_menu_collect);
        int type = 1;
        if (bIsCollection) {
            menuString = context.getString(R.string.content_detail_menu_cal_collect);
            type = 2;
        }
        collectionsClickBean.setCollectionId(collectionId);
        collectionsClickBean.setCollectionString(menuString);
        collectionsClickBean.setType(type);
        return collectionsClickBean;
    }

    protected void report() {
        // All values stay null if the presenter or its map is missing, which then fails the check
        // below.
        String rssId = null, trendsId = null, contentId = null, myFeedId = null, reportFeedId = null, reportType = null;
        if (getContentDetailView() != null && getContentDetailView().getPresenter() != null
                && getContentDetailView().getPresenter().getReportParam() != null) {
            HashMap<String, String> reportParam = getContentDetailView().getPresenter().getReportParam();
            rssId = reportParam.get("rssId");
            trendsId = reportParam.get("trendsId");
            contentId = reportParam.get("contentId");
            myFeedId = reportParam.get("myFeedId");
            reportFeedId = reportParam.get("reportFeedId");
            reportType = reportParam.get("reportType");
        }
        // reportFeedId, reportType and myFeedId must all be non-empty, otherwise it only logs.
        if (TextUtils.isEmpty(reportFeedId) || TextUtils.isEmpty(reportType) || TextUtils.isEmpty(myFeedId)) {
            DebugLog.log("report  param  err");
            return;
        }
        HashMap<String, String> param = new HashMap<>(REPORT_PARAM_SIZE);
        param.put("rssId", rssId);
        param.put("trendsId", trendsId);
        param.put("contentId", contentId);
        // myFeedId only gates the call; the feed id passed on is this activity's mFeedId.
        new FrameModuleRouter().openReportActivity(this, mFeedId, reportFeedId, reportType, param);
    }

    private boolean getIsModeratorOrManager() {
        String permission = getPermission();
        return TextUtils.equals("1", permission) || TextUtils.equals("2", permission);
    }

    protected void collections() {
        if (getContentDetailView() == null || getContentDetailView().getPresenter() == null) {
            DebugLog.log(" collections err ");
            return;
        }
        getContentDetailView().getPresenter().collection();
    }

    protected void cancelCollections() {
        if (getContentDetailView() == null || getContentDetailView().getPresenter() == null || TextUtils.isEmpty(mCollectionId)) {
            DebugLog.log(" cancelCollections err ");
            return;
        }
        getContentDetailView().getPresenter().cancelCollections(mCollectionId);
    }

    /**
     * Null, empty, "0" and "-1" count as not collected, e.g. "0" gives false and "57" gives true;
     * without a presenter it is false.
     */
    protected boolean getIsCollection() {
        boolean bIsCollection = false;
        if (getContentDetailView() != null && getContentDetailView().getPresenter() != null) {
            String collectionId = getCollectionId();
            if (!(TextUtils.isEmpty(collectionId) || TextUtils.equals(collectionId, "0") || TextUtils.equals(collectionId, "-1"))) {
                bIsCollection = true;
            }
        }
        return bIsCollection;
    }

    protected String getCollectionId() {
        return getContentDetailView() != null && getContentDetailView().getPresenter() != null ? getContentDetailView().getPresenter().getCollectionId() : null;
    }

    @Override
    public void setRightMenuBtnVisibility(boolean isVisibility) {

        if (mHeader != null && mHeader.getRightItemHolder(1) != null) {
            int visibility;
            if (isVisibility) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            mHeader.getRightItemHolder(1).setVisibility(visibility);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs after super.onCreate so the base layout can already be found; views that are absent
        // are skipped.
        super.onCreate(savedInstanceState);
        removeOverdraw();
    }

    /**
     * 去除 ui 层级中存在的过度绘制的背景色
     */
    private void removeOverdraw() {
        View viewById = findViewById(R.id.main_layout_container);
        if (viewById != null) {
            viewById.setBackground(null);
        }
        View viewById2 = findViewById(R.id.root);
        if (viewById2 != null) {
            viewById2.setBackground(null);
        }
    }
}
