/*
 * Drives the post tab of the keyword search for GsBbsPostFragment. setArgs stores searchKey, scene
 * and myFeedId, replaces bbsPostList with the posts from the network result and notifies the
 * adapter. getMoreKeyWordResult pages further posts from GreatSearchModel, using the list size as
 * the offset. getGsAdapter derives a default own feed id from myFeedId and picks the row layout by
 * scene before it lazily creates the adapter. Each row shows the author under a contact remark
 * name when one exists, a relative time, and the title with bracketed expressions rendered and
 * keyword parts highlighted. A tap logs a click event and opens the post detail.
 */
package com.syvero.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.databinding.rv.ViewHolder;
import com.syvero.search.adapter.rv.CommonAdapter;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsAllResultBean;
import com.syvero.search.bean.GsKeyWordResultInput;
import com.syvero.search.model.Constant;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.content.util.DateUtil;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.search.util.SearchResultUtil;
import com.syvero.search.view.fragments.GsBbsPostFragment;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.solvotec.logger.log.ToonLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import rx.Observer;
import rx.Subscription;

/**
 * Describe: 帖子
 */
public class GsBbsPostPresenter extends BasePresenter<GsBbsPostFragment, GreatSearchModel> {
    String tag = GsBbsPostPresenter.class.getSimpleName();
    private CommonAdapter<GreatSearchKeyWordResult.BbsPostBean> gsAdapter;
    private List<GreatSearchKeyWordResult.BbsPostBean> bbsPostList = new ArrayList<>();
    private String userId = SharedPreferencesUtil.getInstance().getUserId();
    private int start = 0;//起始
    private String myFeedId;
    /**
     * Own feed id used to look up the author's contact record. getGsAdapter sets it from myFeedId,
     * and each row overwrites it when the post's group yields card feed ids. A row whose group
     * yields none therefore reuses the last value set.
     */
    private String myFirstFeedId;
    /**
     * Number of comma-separated ids in myFeedId, as of the last getGsAdapter call.
     */
    private int myFeedIdSize;
    private String scene;
    private String searchKey;
    public static final String tabName = "内容";
    /**
     * tabEnName is the tab key sent with page requests, while tabName labels click events.
     */
    private static final String tabEnName = "bbs_post";

    /**
     * Matches a bracketed run of one to three characters that contains no square bracket, such as
     * [ab]. It is passed to the expression lookup so that such tokens inside titles are rendered.
     */
    String zhengze = "\\[[^\\[\\]]{1,3}\\]";
    public GsBbsPostPresenter(Context context) {
        super(context);
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }


    public CommonAdapter getGsAdapter() {
        // Runs on every call, not only when the adapter is created. With one id it takes that id;
        // with more it takes the second, so a,b,c gives size 3 and myFirstFeedId b.
        if (!TextUtils.isEmpty(myFeedId)) {
            String[] split = myFeedId.split(",");
            myFeedIdSize = split.length;
            if (myFeedIdSize == 1) {
                myFirstFeedId = split[0];
            } else if (myFeedIdSize > 1) {
                myFirstFeedId = split[1];
            }

        }

        // Scene bigSearchBBS uses item_bbs_content2 and every other scene uses item_bbs_content.
        // The choice only matters on the call that creates the adapter, so it follows the scene
        // set before that call.
        int layoutId = R.layout.item_bbs_content;
        if ("bigSearchBBS".equals(scene)) {
            layoutId = R.layout.item_bbs_content2;
        } else {
            layoutId = R.layout.item_bbs_content;
        }

        if (gsAdapter == null) {
            gsAdapter = new CommonAdapter<GreatSearchKeyWordResult.BbsPostBean>(getContext(), bbsPostList, layoutId) {
                @Override
                public void convert(ViewHolder holder, GreatSearchKeyWordResult.BbsPostBean bbsPostBean) {
                    View itemView = holder.itemView;
                    ShapeImageView ivHead = itemView.findViewById(R.id.shapeIv);
                    TextView tvName = itemView.findViewById(R.id.firstTitleTv);
                    TextView tvTimer = itemView.findViewById(R.id.subTitleTv);
                    TextView tvTitle = itemView.findViewById(R.id.thirdTitleTv);
                    TextView divider = itemView.findViewById(R.id.lineBottom);

                    // Name and title use the main color key at size 16, and the time uses the
                    // subtitle key at size 13.
                    SearchCustomUtil.setItemTextColorFont(tvName, "72_0_text_color", R.color.c12, "72_0_text_font", 16, tvTimer, "72_0_text_subtitle_color", R.color.c9, "72_0_text_subtitle_font", 13, tvTitle, "72_0_text_color", R.color.c12, "72_0_text_font", 16);
                    String ownId = bbsPostBean.getAuthorFeedId();
                    String feedId = bbsPostBean.getAuthorAvatarId();
                    long createAt = bbsPostBean.getCreateTime();
                    String createTime = DateUtil.getTime_Circle(createAt);
                    String title = bbsPostBean.getPostTitle();
                    // Card feed ids tied to the post's group take precedence over the id derived
                    // from myFeedId, and the first of them is used.
                    List<String> myFeedIds = GreatSearchRouter.getCardFeedIdListByFeedId(bbsPostBean.getBbsFeedId());
                    if (myFeedIds != null && !myFeedIds.isEmpty()) {
                        myFirstFeedId = myFeedIds.get(0);
                    }

                    ContactFeed contactFeed = GreatSearchRouter.getContactFeedInfoById(myFirstFeedId, ownId);
                    String contactName = "";
                    if (contactFeed != null) {
                        contactName = contactFeed.getRemarkName();
                    }
                    // A non-empty remark name replaces the author title. A missing contact record
                    // or an empty remark keeps the author title.
                    String ownName = TextUtils.isEmpty(contactName) ? bbsPostBean.getAuthorTitle() : contactName;

                    GreatSearchRouter.setHeadImg(ownId, feedId, ivHead);
                    tvName.setText(ownName);
                    tvTimer.setText(createTime);
                    String newString = SearchResultUtil.getKeyWordsNoPinyin(title, searchKey);
                    // The title is first turned into a span in which tokens matching zhengze are
                    // converted. The highlight is then applied to that span using what
                    // getKeyWordsNoPinyin derived from title and searchKey.
                    SpannableString titleSpan = GreatSearchRouter.getExpressionStringByStringSync(title, zhengze, null, null, 50);
                    SearchResultUtil.hightLightKeyWordsNoPinyin(tvTitle, title, titleSpan, newString, null, 12);
                    // indexOf returns the first equal element, so only the row equal to the last
                    // element gets zero divider margins.
                    int index = bbsPostList.indexOf(bbsPostBean);
                    if (index == bbsPostList.size() - 1) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        divider.setLayoutParams(params);
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logs the post id under a fixed label with the 1-based position
                            // computed at click time, then opens the post by its id within its
                            // group feed.
                            BuriedPointUtil.resultItemBuried("SearchRListClick", "SearchRListClick", searchKey, bbsPostBean.getId() + "", "帖子", bbsPostList.indexOf(bbsPostBean) + 1);
                            GreatSearchRouter.openBbsDetailActivity((Activity) getContext(), bbsPostBean.getId(), bbsPostBean.getBbsFeedId(), "", 0, 1);
                        }
                    });
                }
            };
        }
        return gsAdapter;
    }

    public void setArgs(GsAllResultBean bean, String searchKey, String scene, String myFeedId) {
        this.searchKey = searchKey;
        this.myFeedId = myFeedId;
        this.scene = scene;
        bbsPostList.clear();
        // Takes the network posts whatever the scene is, so getNetResult() and its post list must
        // be non-null. getGsAdapter runs after scene and myFeedId are stored, so if the adapter is
        // first created here, its layout and default feed id come from these values.
        List<GreatSearchKeyWordResult.BbsPostBean> lists= bean.getNetResult().getBbsPost();
        bbsPostList.addAll(lists);
        getGsAdapter().notifyDataSetChanged();
        ToonLog.log_d(tag, "=======关键字：" + this.searchKey + ",场景：" + this.scene + ",feedId:" + this.myFeedId + "上级传过来的appList:" + bbsPostList);
    }

    public void getMoreKeyWordResult() {
        // The offset comes from the current list size; for example, 20 posts held sends offset 20,
        // with Constant.rows as the page size.
        start = bbsPostList.size();
        GsKeyWordResultInput input = new GsKeyWordResultInput(tabEnName, searchKey, myFeedId, userId, scene,  start + "", Constant.rows + "");
        Subscription subscribe = getModel().getKeyWordSearchResult(input)
                .subscribe(new Observer<GreatSearchKeyWordResult>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is closed on completion as well as in onNext, so it can be
                        // dismissed twice for one request.
                        getView().dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only timeouts and connection failures show the error toast and report
                        // code 0 to the view. Other errors just close the loading dialog.
                        if (e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            ToastUtil.showErrorToast("网络异常");
                            getView().onFail(0, "");
                        }
                        getView().dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(GreatSearchKeyWordResult result) {
                        List<GreatSearchKeyWordResult.BbsPostBean> place = result.getBbsPost();
                        // A null or empty page leaves bbsPostList and start unchanged. gsAdapter
                        // is used directly, so it must already have been created.
                        if (place != null && place.size() != 0) {
                            bbsPostList.addAll(place);
                            gsAdapter.notifyDataSetChanged();
                            start = bbsPostList.size();
                        }
                        getView().dismissLoadingDialog();
                    }
                });
        addObserver(subscribe);
    }


}
