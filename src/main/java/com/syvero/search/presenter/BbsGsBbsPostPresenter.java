/*
 * Backs the post tab of a search result screen by holding a list of posts, drawing each with
 * author head, display name, time and an emphasized title, and paging in more posts from the
 * search model. setArgs stores the key, scene and feed id string, loads the network post list and
 * refreshes the adapter. getGsAdapter derives a first feed id from that string and picks a layout
 * by scene. Rows can override that feed id per post to look up a contact remark name.
 * getMoreKeyWordResult appends later pages, offset by the current list size.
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
import com.syvero.search.view.fragments.BbsGsBbsPostFragment;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.solvotec.logger.log.ToonLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import rx.Observer;
import rx.Subscription;

public class BbsGsBbsPostPresenter extends BasePresenter<BbsGsBbsPostFragment, GreatSearchModel> {

    /**
     * Public label for this tab; the click analytics below send a fixed different label.
     */
    public static final String tabName = "内容";
    private static final String tabEnName = "bbs_post";
    String tag = "GsBbsPostPresenter";
    /**
     * Pattern for a bracketed run of one to three characters with no brackets inside, such as
     * "[ab]"; it is passed with the title when the spannable title is built.
     */
    String zhengze = "\\[[^\\[\\]]{1,3}\\]";
    private List<GreatSearchKeyWordResult.BbsPostBean> bbsPostList = new ArrayList<>();
    private CommonAdapter<GreatSearchKeyWordResult.BbsPostBean> gsAdapter;
    private String myFeedId;
    private String searchKey;
    /**
     * Count of comma-separated ids in myFeedId, set in getGsAdapter.
     */
    private int myFeedIdSize;
    /**
     * Feed id used for contact lookups; set from myFeedId in getGsAdapter and overwritten during
     * row binding.
     */
    private String myFirstFeedId;
    private String scene;//场景 从哪里进入的
    private String userId = SharedPreferencesUtil.getInstance().getUserId();
    private int start = 0;

    public BbsGsBbsPostPresenter(Context context) {
        super(context);
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    /**
     * Returns the one adapter for this presenter, building it on first use; the feed-id parsing
     * and layout choice run on every call.
     */
    public CommonAdapter getGsAdapter() {
        // Splits myFeedId on commas on every call. One id is used as is, and with two or more ids
        // the second is taken, so "a,b,c" gives "b". A null or empty string leaves the earlier
        // values in place.
        if (!TextUtils.isEmpty(myFeedId)) {
            String myFeedIds[] = myFeedId.split(",");
            myFeedIdSize = myFeedIds.length;
            if (myFeedIdSize == 1) {
                myFirstFeedId = myFeedIds[0];
            } else if (myFeedIdSize > 1) {
                myFirstFeedId = myFeedIds[1];
            }
        }
        // The layout is recomputed on each call but used only when the adapter is first built. The
        // scene in effect at that first call therefore fixes the layout for the adapter's
        // lifetime. setArgs stores the scene before calling here, so calling setArgs first makes
        // its scene count.
        int layoutId = R.layout.item_bbs_content;
        if ("bigSearchBBS".equals(scene)) {
            layoutId = R.layout.item_bbs_content2;
        } else {
            layoutId = R.layout.item_bbs_content;
        }
        if (gsAdapter == null) {
            gsAdapter = new CommonAdapter<GreatSearchKeyWordResult.BbsPostBean>(getContext(), bbsPostList, layoutId) {
                @Override
                public void convert(ViewHolder holder, final GreatSearchKeyWordResult.BbsPostBean bbsPostBean) {
                    View itemView = holder.itemView;
                    //头像
                    ShapeImageView shapeIv = (ShapeImageView) itemView.findViewById(R.id.shapeIv);
                    //姓名
                    TextView firstTitle = (TextView) itemView.findViewById(R.id.firstTitleTv);
                    //时间
                    TextView subTitle = (TextView) itemView.findViewById(R.id.subTitleTv);
                    //标题
                    TextView thirdTitle = (TextView) itemView.findViewById(R.id.thirdTitleTv);
                    TextView lineBottom = (TextView) itemView.findViewById(R.id.lineBottom);

                    // The author's feed id serves both for the head image and for the contact
                    // lookup below.
                    String feedId = bbsPostBean.getAuthorFeedId();
                    String headUrl = bbsPostBean.getAuthorAvatarId();
                    long time = bbsPostBean.getCreateTime();
                    String timeStr = DateUtil.getTime_Circle(time);
                    String title = bbsPostBean.getPostTitle();

                    // Styles name, title and time through SearchCustomUtil, with fallback colors
                    // c12 and c9 and sizes 16, 16 and 13.
                    SearchCustomUtil.setItemTextColorFont(
                            firstTitle, "72_0_text_color", R.color.c12, "72_0_text_font", 16,
                            thirdTitle, "72_0_text_color", R.color.c12, "72_0_text_font", 16,
                            subTitle, "72_0_text_subtitle_color", R.color.c9, "72_0_text_subtitle_font", 13);

                    // When the post's group yields card feed ids, the first replaces
                    // myFirstFeedId. The field is shared, so a later row whose lookup is empty
                    // keeps the value from an earlier row.
                    List<String> myfirstFeedIc = GreatSearchRouter.getCardFeedIdListByFeedId(bbsPostBean.getBbsFeedId());
                    if (myfirstFeedIc != null && !myfirstFeedIc.isEmpty()) {
                        myFirstFeedId = myfirstFeedIc.get(0);
                    }
                    // The display name prefers the contact's remark name, looked up with
                    // myFirstFeedId and the author feed id. It falls back to the author title when
                    // there is no contact or the remark is empty.
                    ContactFeed contactFeed = GreatSearchRouter.getContactFeedInfoById(myFirstFeedId, feedId);
                    String finalTitle = "";
                    if (contactFeed != null) {
                        finalTitle = contactFeed.getRemarkName();
                    }
                    if (TextUtils.isEmpty(finalTitle)) {
                        finalTitle = bbsPostBean.getAuthorTitle();
                    }
                    GreatSearchRouter.setHeadImg(feedId, headUrl, shapeIv);
                    firstTitle.setText(finalTitle);

                    subTitle.setText(timeStr);

                    // The title is turned into a spannable using the bracket pattern, then
                    // highlighted against searchKey without pinyin; the raw title and the
                    // spannable are both passed.
                    SpannableString spannableString = GreatSearchRouter.getExpressionStringByStringSync(title, zhengze, null, null, 50);
                    SearchResultUtil.hightLightKeyWordsNoPinyin(thirdTitle, title, spannableString, searchKey, null, 12);

                    int index = bbsPostList.indexOf(bbsPostBean);
                    // Only the row equal to the last element of bbsPostList gets zero margins on
                    // its bottom divider.
                    if (index == (bbsPostList.size() - 1)) {    //最后一条分割线去掉边距
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineBottom.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        lineBottom.setLayoutParams(params);
                    }

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the click with the post id and a 1-based list position.
                            BuriedPointUtil.resultItemBuried(
                                    "SearchRListClick",
                                    "SearchRListClick",
                                    searchKey,
                                    "" + bbsPostBean.getId(),
                                    "帖子", (bbsPostList.indexOf(bbsPostBean) + 1));
                            // Opens the post detail by post id and group feed id; the context must
                            // be an Activity, since it is cast.
                            GreatSearchRouter.openBbsDetailActivity((Activity) getContext(),
                                    bbsPostBean.getId(), bbsPostBean.getBbsFeedId(), "", 0, 1);
                        }
                    });
                }
            };
        }
        return gsAdapter;
    }

    /**
     * Unlike the group tab, this reads the network result's post list whatever the scene is; a
     * null list would make addAll throw.
     */
    public void setArgs(GsAllResultBean gsAllResultBean, String searchKey, String scene, String myFeedId) {
        this.searchKey = searchKey;
        this.myFeedId = myFeedId;
        this.scene = scene;
        bbsPostList.clear();
        List<GreatSearchKeyWordResult.BbsPostBean> gsBbsPostList = gsAllResultBean.getNetResult().getBbsPost();
        bbsPostList.addAll(gsBbsPostList);
        getGsAdapter().notifyDataSetChanged();
        ToonLog.log_d(tag, "=======关键字：" + this.searchKey + ",场景：" + this.scene + ",feedId:" + this.myFeedId + "上级传过来的appList:" + bbsPostList);
    }

    /**
     * Requests the next page under the "bbs_post" tab key, starting at the current list size; with
     * 15 posts loaded, start is "15".
     */
    public void getMoreKeyWordResult() {
        start = bbsPostList.size();
        GsKeyWordResultInput gsKeyWordResultInput = new GsKeyWordResultInput(
                tabEnName,
                searchKey,
                myFeedId, userId, scene, start + "", Constant.rows + "");
        Subscription s = getModel().getKeyWordSearchResult(gsKeyWordResultInput).subscribe(new Observer<GreatSearchKeyWordResult>() {
            @Override
            public void onCompleted() {
                getView().dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Only timeouts and connection failures reach onFail(0, ""); any other error only
                // closes the loading dialog.
                if (e instanceof TimeoutException
                        || e instanceof SocketTimeoutException
                        || e instanceof ConnectException) {
                    getView().onFail(0, "");
                }
                getView().dismissLoadingDialog();
            }

            @Override
            public void onNext(GreatSearchKeyWordResult entity) {
                List<GreatSearchKeyWordResult.BbsPostBean> resultPlaceList = entity.getBbsPost();
                // A null or empty page changes nothing except closing the dialog.
                if (resultPlaceList == null || resultPlaceList.size() == 0) {

                } else {
                    bbsPostList.addAll(resultPlaceList);
                    gsAdapter.notifyDataSetChanged();
                    start = bbsPostList.size();
                }
                getView().dismissLoadingDialog();
            }
        });
        addObserver(s);
    }
}
