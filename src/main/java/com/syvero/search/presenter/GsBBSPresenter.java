/*
 * Drives the bbs tab of the keyword search for GsBBSFragment. setArgs stores searchKey, scene and
 * myFeedId, then fills bbsList from either the network result or the local list, depending on
 * scene. The lazily created adapter renders bbsList. getMoreKeyWordResult requests the next page
 * from GreatSearchModel, using the list size as the offset, and appends it. Each row shows an
 * avatar, the group title with searchKey highlighted and a description of up to two lines. A tap
 * logs a click event with the row's 1-based position and opens the group's main page.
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
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.search.view.fragments.GsBBSFragment;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.solvotec.logger.log.ToonLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import rx.Observer;
import rx.Subscription;

/**
 * Describe: 小组tab
 */
public class GsBBSPresenter extends BasePresenter<GsBBSFragment, GreatSearchModel> {
    String tag = GsBBSPresenter.class.getSimpleName();
    private CommonAdapter<GreatSearchKeyWordResult.BbsBean> gsAdapter;
    private List<GreatSearchKeyWordResult.BbsBean> bbsList = new ArrayList<>();
    /**
     * Read once, when the presenter is constructed, and sent with every page request.
     */
    private String userId = SharedPreferencesUtil.getInstance().getUserId();
    /**
     * Offset for the next request. It is recomputed from bbsList.size() before each request and
     * again after each appended page.
     */
    private int start = 0;//起始
    private String myFeedId;
    private String scene;
    private String searchKey;
    /**
     * tabName is the label sent with click events, while tabEnName is the tab key sent with page
     * requests.
     */
    public static final String tabName = "小组";
    private static final String tabEnName = "bbs";


    public GsBBSPresenter(Context context) {
        super(context);
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }


    /**
     * Creates the adapter once over bbsList and returns the same instance afterwards. Its identity
     * is logged on every call.
     */
    public CommonAdapter getGsAdapter() {
        if (gsAdapter == null) {
            gsAdapter = new CommonAdapter<GreatSearchKeyWordResult.BbsBean>(getContext(), bbsList, R.layout.item_card) {
                @Override
                public void convert(ViewHolder holder, GreatSearchKeyWordResult.BbsBean bbsBean) {
                    View itemView = holder.itemView;
                    String headUrl = bbsBean.getAvatarId();
                    String bbsName = bbsBean.getTitle();
                    String bbsDesc = bbsBean.getSubtitle();
                    ShapeImageView headUrlIv = (ShapeImageView) itemView.findViewById(R.id.shapeIv);
                    TextView bbsNameTv = (TextView) itemView.findViewById(R.id.name);
                    TextView bbsDescTv = (TextView) itemView.findViewById(R.id.subTitle);
                    TextView lineBottom = (TextView) itemView.findViewById(R.id.lineBottom);
                    // Only the title and description get color and font settings. The third view
                    // slot receives nulls and zero sizes.
                    SearchCustomUtil.setItemTextColorFont(bbsNameTv, "72_0_text_color", R.color.c12, "72_0_text_font", 16, bbsDescTv, "72_0_text_subtitle_color", R.color.c9, "72_0_text_subtitle_font", 13, null
                            , null, 0, null, 0);

                    // The avatar is loaded from the group's feed id together with its avatar id.
                    GreatSearchRouter.setHeadImg(bbsBean.getFeedId(), headUrl, headUrlIv);
                    ActivityUtil.setHighLight(bbsName, bbsNameTv, null, searchKey, true);
                    // Visibility, max lines and ellipsize are set on every bind, so a description
                    // longer than two lines ends in an ellipsis.
                    bbsDescTv.setVisibility(View.VISIBLE);
                    bbsDescTv.setMaxLines(2);
                    bbsDescTv.setEllipsize(TextUtils.TruncateAt.END);
                    bbsDescTv.setText(bbsDesc);
                    // indexOf returns the first equal element, so only the row equal to the last
                    // element of bbsList gets zero divider margins.
                    int i = bbsList.indexOf(bbsBean);
                    if (i == bbsList.size() - 1) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineBottom.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        lineBottom.setLayoutParams(layoutParams);
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is computed again at click time and is 1-based; for
                            // example, the third row logs 3.
                            BuriedPointUtil.resultItemBuried("SearchRListClick", "SearchRListClick", searchKey, bbsBean.getFeedId() + "", tabName, bbsList.indexOf(bbsBean) + 1);
                            GreatSearchRouter.openBbsMainActivity((Activity) getContext(), "", bbsBean.getFeedId());
                        }
                    });
                }
            };
        }
        ToonLog.log_d(tag, "adapter地址：" + gsAdapter);
        return gsAdapter;
    }

    public void setArgs(GsAllResultBean bean, String searchKey, String scene, String myFeedId) {
        this.searchKey = searchKey;
        this.myFeedId = myFeedId;
        this.scene = scene;
        // Clears bbsList before filling it, so each call replaces earlier rows. The list chosen
        // from bean must be non-null, because addAll is called on it without a check.
        bbsList.clear();
        List<GreatSearchKeyWordResult.BbsBean> lists = new ArrayList<>();
        // Scene bigSearchBBS takes the groups from the network result. Any other scene, including
        // null, takes the local list.
        if ("bigSearchBBS".equals(scene)) {
            lists = bean.getNetResult().getBbs();
        } else {
            lists = bean.getLocalBBsList();
        }
        bbsList.addAll(lists);
        getGsAdapter().notifyDataSetChanged();
        ToonLog.log_d(tag, "=======关键字：" + this.searchKey + ",场景：" + this.scene + ",feedId:" + this.myFeedId + "上级传过来的placeList:" + bbsList);
    }

    public void getMoreKeyWordResult() {
        // The offset comes from the current list size; for example, 20 rows held sends offset 20,
        // with Constant.rows as the page size.
        start = bbsList.size();
        GsKeyWordResultInput input = new GsKeyWordResultInput(tabEnName, searchKey, myFeedId, userId, scene, start + "", Constant.rows + "");
        Subscription subscribe = getModel().getKeyWordSearchResult(input)
                .subscribe(new Observer<GreatSearchKeyWordResult>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is closed on completion as well as in onNext, so
                        // dismissLoadingDialog can run twice for one request.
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
                        // A null or empty page leaves the list and start unchanged. gsAdapter is
                        // used directly here, so getGsAdapter must have created it beforehand.
                        List<GreatSearchKeyWordResult.BbsBean> list = result.getBbs();
                        if (list != null && list.size() != 0) {
                            bbsList.addAll(list);
                            gsAdapter.notifyDataSetChanged();
                            start = bbsList.size();
                        }
                        getView().dismissLoadingDialog();
                    }
                });
        addObserver(subscribe);
    }

}
