/*
 * Backs the group tab of a search result screen by holding a list of group results, drawing each
 * as a card row through one adapter, and paging in more rows from the search model. setArgs fills
 * the list from the network result or from a local list depending on the scene, then refreshes the
 * adapter. getMoreKeyWordResult asks for the next page, starting at the current list size, and
 * appends what comes back. Both paths share the list, the adapter and the paging offset, so the
 * adapter shows whatever bbsList holds after each notify.
 */
package com.syvero.search.presenter;

import android.app.Activity;
import android.content.Context;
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
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.search.util.SearchResultUtil;
import com.syvero.search.view.fragments.BbsGsBBSFragment;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solvotec.logger.log.ToonLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import rx.Observer;
import rx.Subscription;

public class BbsGsBBSPresenter extends BasePresenter<BbsGsBBSFragment, GreatSearchModel> {

    /**
     * Public label for this tab; it is also sent as the tab name in click analytics.
     */
    public static final String tabName = "小组";
    private static final String tabEnName = "bbs";
    String tag = "GsBBSPresenter";
    /**
     * List the adapter draws from; setArgs clears and refills it, and paging appends to it.
     */
    private List<GreatSearchKeyWordResult.BbsBean> bbsList = new ArrayList<>();
    private CommonAdapter<GreatSearchKeyWordResult.BbsBean> gsAdapter;
    private String myFeedId;
    private String searchKey;
    private String scene;//场景 从哪里进入的
    private String userId = SharedPreferencesUtil.getInstance().getUserId();
    /**
     * Paging offset; set to the list size before each request and again after rows are appended.
     */
    private int start = 0;

    public BbsGsBBSPresenter(Context context) {
        super(context);
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    /**
     * Builds the adapter on the first call, bound to bbsList and the item_card layout, and returns
     * that same instance later, so setArgs and paging refresh one shared adapter.
     */
    public CommonAdapter getGsAdapter() {
        if (gsAdapter == null) {
            gsAdapter = new CommonAdapter<GreatSearchKeyWordResult.BbsBean>(getContext(), bbsList, R.layout.item_card) {
                @Override
                public void convert(ViewHolder holder, final GreatSearchKeyWordResult.BbsBean bbsBean) {
                    String headUrl = bbsBean.getAvatarId();
                    String bbsName = bbsBean.getTitle();
                    String bbsDesc = bbsBean.getSubtitle();
                    View itemView = holder.itemView;
                    //头像
                    ShapeImageView headUrlIv = (ShapeImageView) itemView.findViewById(R.id.shapeIv);
                    //名称
                    TextView bbsNameTv = (TextView) itemView.findViewById(R.id.name);
                    //描述
                    TextView bbsDescTv = (TextView) itemView.findViewById(R.id.subTitle);
                    TextView lineBottom = (TextView) itemView.findViewById(R.id.lineBottom);

                    // Styles the name and description through SearchCustomUtil, passing config
                    // keys with fallback colors c12 and c9 and sizes 16 and 13; the third text
                    // slot is filled with nulls and zeros.
                    SearchCustomUtil.setItemTextColorFont(
                            bbsNameTv, "72_0_text_color", R.color.c12, "72_0_text_font", 16,
                            bbsDescTv, "72_0_text_subtitle_color", R.color.c9, "72_0_text_subtitle_font", 13,
                            null, null, 0, null, 0);

                    String bbsFeedId = bbsBean.getFeedId();
                    // The head image is looked up by the group's feed id together with its avatar
                    // id.
                    GreatSearchRouter.setHeadImg(bbsFeedId, headUrl, headUrlIv);

                    // Highlights the parts of the group name that match searchKey; this variant
                    // also takes pinyin into account.
                    SearchResultUtil.hightLightKeyWordsWithPinyin(bbsNameTv, bbsName, searchKey, null, 12);

                    // Rows are recycled, so visibility, the two-line limit and the end ellipsis
                    // are set again on every bind.
                    bbsDescTv.setVisibility(View.VISIBLE);
                    bbsDescTv.setMaxLines(2);
                    bbsDescTv.setEllipsize(TextUtils.TruncateAt.END);
                    bbsDescTv.setText(bbsDesc);

                    // The position comes from a lookup in bbsList, not from the holder; only the
                    // row equal to the last element gets zero margins on its bottom divider.
                    int index = bbsList.indexOf(bbsBean);
                    if (index == (bbsList.size() - 1)) {    //最后一条分割线去掉边距
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineBottom.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        lineBottom.setLayoutParams(params);
                    }

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the click with a 1-based position, so the third row sends 3;
                            // the feed id is concatenated into a string, so a null id is sent as
                            // "null".
                            BuriedPointUtil.resultItemBuried(
                                    "SearchRListClick",
                                    "SearchRListClick",
                                    searchKey,
                                    "" + bbsBean.getFeedId(),
                                    BbsGsBBSPresenter.tabName, (bbsList.indexOf(bbsBean) + 1));
                            // The context is cast to Activity, so this presenter must be created
                            // with an Activity context.
                            GreatSearchRouter.openBbsMainActivity((Activity) getContext(), "", bbsBean.getFeedId());
                        }
                    });
                }
            };
        }
        ToonLog.log_d(tag, "adapter地址：" + gsAdapter);
        return gsAdapter;
    }

    /**
     * Stores the key, scene and feed id that later paging requests reuse, then replaces the list
     * contents. Scene "bigSearchBBS" takes the bbs list from the network result, and any other
     * scene takes the local list. The chosen list must not be null, or addAll throws.
     */
    public void setArgs(GsAllResultBean gsAllResultBean, String searchKey, String scene, String myFeedId) {
        this.searchKey = searchKey;
        this.myFeedId = myFeedId;
        this.scene = scene;
        bbsList.clear();
        List<GreatSearchKeyWordResult.BbsBean> gsBbsList = new ArrayList<>();
        if ("bigSearchBBS".equals(scene)) {
            gsBbsList = gsAllResultBean.getNetResult().getBbs();
        } else {
            gsBbsList = gsAllResultBean.getLocalBBsList();
        }
        bbsList.addAll(gsBbsList);
        getGsAdapter().notifyDataSetChanged();
        ToonLog.log_d(tag, "=======关键字：" + this.searchKey + ",场景：" + this.scene + ",feedId:" + this.myFeedId + "上级传过来的placeList:" + bbsList);
    }

    /**
     * Builds the request for the next page under the "bbs" tab key. For example, with 20 rows
     * loaded, start is "20" and the page size is Constant.rows.
     */
    public void getMoreKeyWordResult() {
        start = bbsList.size();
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
                // Only timeouts and connection failures reach onFail(0, ""); any other error just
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
                List<GreatSearchKeyWordResult.BbsBean> resultBbsList = entity.getBbs();
                // A null or empty page leaves both the list and the offset unchanged; the dialog
                // is still closed.
                if (resultBbsList == null || resultBbsList.size() == 0) {

                } else {
                    bbsList.addAll(resultBbsList);
                    gsAdapter.notifyDataSetChanged();
                    start = bbsList.size();
                }
                getView().dismissLoadingDialog();
            }
        });
        // The subscription is handed to the base presenter through addObserver.
        addObserver(s);
    }
}
