/*
 * Drives topic publishing and opens the topic classification pages. When no classification id is
 * given, showPublishTypeList fetches the group's classifications on an IO thread while a loading
 * dialog is up, then on the main thread shows their names in a ForumContentArrowView. Picking one,
 * or getting an empty list, hands off to openGroupPublisher, which routes to the rich editor
 * through TrendsModuleRouter. The dialog and popup are instance fields, so the request callbacks
 * and listeners act on the object that started the request. The static methods only fill Bundles
 * and start the classification and management pages.
 */
package com.syvero.forum.content.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.forum.content.R;
import com.syvero.forum.content.bean.ObtainTypeListInput;
import com.syvero.forum.content.bean.ObtainTypeListOutput;
import com.syvero.forum.content.bean.TopicTypeListBean;
import com.syvero.forum.content.listener.OnCancelClickListener;
import com.syvero.forum.content.model.TopicTypeManageModel;
import com.syvero.forum.content.router.TrendsModuleRouter;
import com.syvero.forum.content.view.ForumContentArrowView;
import com.syvero.forum.content.view.GroupTopicTypeActivity;
import com.syvero.forum.content.view.TopicTypeManageActivity;
import com.syvero.forum.utils.TrendsDelToast;
import com.syvero.toon.common.ui.view.dialog.view.IssLoadingDialog;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumContentAssist {
    /**
     * Holds the current classification popup so that its own item and cancel listeners can dismiss
     * it; it is replaced on each successful list fetch.
     */
    private ForumContentArrowView forumContentArrowView;
    /**
     * Created lazily on first show and reused afterwards.
     */
    private IssLoadingDialog mLoadingDialog;

    public void showLoadingDialog(Context mContext, boolean cancelable) {
        // The dialog is built with the first Context passed in; later calls reuse it even if they
        // pass a different Context.
        if (mLoadingDialog == null) {
            mLoadingDialog = new IssLoadingDialog(mContext);
        }
        // Showing twice is ignored, and cancelable is only applied when the dialog is actually
        // being shown.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setCancelable(cancelable);
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * @Title: openForumRichEditActivity
     * @Description: 发表话题
     */
    public void openForumRichEditActivity(final Activity activity,
                                          final String feedId,
                                          final String groupFeedId,
                                          String mClassifyId) {
        // An empty or null classification id leads to the list fetch; any non-empty id skips it
        // and opens the publisher at once.
        if (TextUtils.isEmpty(mClassifyId)) {
            showPublishTypeList(activity, feedId, groupFeedId);
        } else {
            openGroupPublisher(activity, feedId, groupFeedId, mClassifyId);
        }
    }

    public void showPublishTypeList(final Activity activity, final String feedId, final String groupFeedId) {
        // Without a network the user gets a toast, and no dialog or request is started.
        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showTextViewPrompt(activity.getString(R.string.common_000_001));
            return;
        }
        showLoadingDialog(activity,true);
        ObtainTypeListInput obtainTypeListInput = new ObtainTypeListInput();
        obtainTypeListInput.setFeedId(feedId);
        obtainTypeListInput.setGroupFeedId(groupFeedId);
        TopicTypeManageModel topicTypeManageModel = new TopicTypeManageModel();
        Observable<ObtainTypeListOutput> observable = topicTypeManageModel.requestObtainTypeList(obtainTypeListInput);
        observable.subscribeOn(Schedulers.io()).//请求网络发生在子线程中
                observeOn(AndroidSchedulers.mainThread()).//对结果数据的处理发生在主线程中
                subscribe(new Subscriber<ObtainTypeListOutput>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is closed and TrendsDelToast reports the error; no
                // publisher is opened.
                dismissLoadingDialog();
                TrendsDelToast.trendsDelToast(e);
            }

            @Override
            public void onNext(ObtainTypeListOutput obtainTypeListOutput) {
                dismissLoadingDialog();
                if (typeListValid(obtainTypeListOutput)) {
                    final List<TopicTypeListBean> data = obtainTypeListOutput.getList();
                    // Names are collected in the same order as data, so a popup position indexes
                    // straight into data.
                    List<String> nameDatas = new ArrayList<>();
                    for (TopicTypeListBean bean : data) {
                        nameDatas.add(bean.getClassifyName());
                    }
                    float maxLines = 6.5f;
                    forumContentArrowView =
                            new ForumContentArrowView(activity, nameDatas, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    if (forumContentArrowView != null) {
                                        forumContentArrowView.dismiss();
                                    }
                                    // Concatenating with "" turns the selected classification id
                                    // into a String whatever its type; for example, 12 becomes
                                    // "12". The popup is dismissed before this.
                                    String classifyId = data.get(position).getClassifyId() + "";
                                    openGroupPublisher(activity, feedId, groupFeedId, classifyId);
                                }
                            }, true, new OnCancelClickListener() {
                                @Override
                                public void clickCancel() {
                                    // Cancel only closes the popup; nothing is published.
                                    if (forumContentArrowView != null) {
                                        forumContentArrowView.dismiss();
                                    }
                                }
                            }, maxLines);
                    if(forumContentArrowView!=null){
                        forumContentArrowView.show();
                    }
                } else {
                    // With no classifications, or a null response, the publisher opens with a null
                    // classification id instead of showing an empty popup.
                    openGroupPublisher(activity, feedId, groupFeedId, null);
                }
            }

            private boolean typeListValid(ObtainTypeListOutput obtainTypeListOutput) {
                return obtainTypeListOutput != null && obtainTypeListOutput.getList() != null
                        && obtainTypeListOutput.getList().size() > 0;
            }
        });
    }

    /**
     * A new TrendsModuleRouter is made per call; every path in this class that reaches the
     * publisher goes through here.
     */
    public void openGroupPublisher(Activity activity, String feedId, String groupFeedId, String classifyId) {
        new TrendsModuleRouter().openForumRichEditActivity(activity, feedId, groupFeedId, classifyId);
    }

    /**
     * 打开话题的分类页面
     *
     * @param activity
     * @param sourceChannel
     * @param myFeedId
     * @param forumId
     * @param identity
     * @param groupTypeName
     * @param groupTypeId
     */
    public static void openGroupTopicTypeActivity(Activity activity, int sourceChannel,
                                        String myFeedId, String forumId, String identity,
                                        String groupTypeName, String groupTypeId) {
        // Builds the same keys as ForumContentProvider.openGroupTopicTypeActivity, with identity
        // under "groupIdentity", and starts with start type 0 and request code -1.
        Bundle bundle = new Bundle();
        bundle.putInt("sourceChannel", sourceChannel);
        bundle.putString("feedId", myFeedId);
        bundle.putString("groupFeedId", forumId);
        bundle.putString("groupIdentity", identity);
        bundle.putString("groupTypeName", groupTypeName);
        bundle.putString("groupTypeId",groupTypeId);
        int stratType = 0;
        int requesetCode = -1;
        SpecialStartActivitiesUtil.getInstance().specialStartActivity(activity, bundle,
                GroupTopicTypeActivity.class, null, stratType, requesetCode, null);
    }


    /**
     * 打开话题的分类管理页面
     *
     * @param activity
     * @param feedId
     * @param forumId
     * @param isItemSort
     */
    @Deprecated
    public static void openTopicTypeManageActivity(Activity activity, String feedId,
                                            String forumId, boolean isItemSort) {
            // Unlike the newer overload, this bundle carries no "groupName" entry.
            Bundle bundle = new Bundle();
            bundle.putString("feedId", feedId);
            bundle.putString("groupFeedId", forumId);
            bundle.putBoolean("groupTypeSort", isItemSort);//添加是否执行过排序标志位(boolean)-->(groupTypeSort)
            SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, TopicTypeManageActivity.class);
    }

    /**
     * 打开话题的分类管理页面
     *
     * @param activity
     * @param groupName
     * @param feedId
     * @param forumId
     * @param isItemSort
     */
    public static void openTopicTypeManageActivity(Activity activity, String groupName, String feedId,
                                            String forumId, boolean isItemSort) {
        // Same bundle as the deprecated overload, plus the "groupName" entry.
        Bundle bundle = new Bundle();
        bundle.putString("groupName", groupName);
        bundle.putString("feedId", feedId);
        bundle.putString("groupFeedId", forumId);
        bundle.putBoolean("groupTypeSort", isItemSort);//添加是否执行过排序标志位(boolean)-->(groupTypeSort)
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, TopicTypeManageActivity.class);
    }

}
