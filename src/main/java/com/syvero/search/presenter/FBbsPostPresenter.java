/*
 * Shows the posts found inside one bbs feed for FBbsPostFragment. setArgs fills docList from a
 * result that was already fetched, and the lazily built CommonAdapter renders docList.
 * getMoreResults asks GreatSearchModel for further pages and appends them. The field start counts
 * the posts held and is the offset of the next page request, so setArgs must run before
 * getMoreResults to set searchKey, bbsFeedId and that offset. Each row shows the author's avatar
 * and name, a relative time and the title with searchKey highlighted, and a tap opens the post
 * detail.
 */
package com.syvero.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.databinding.rv.ViewHolder;
import com.syvero.search.adapter.rv.CommonAdapter;
import com.syvero.search.bean.BbsResultBean;
import com.syvero.search.bean.BbsResultInput;
import com.syvero.search.bean.FBbsArgBean;
import com.syvero.search.model.Constant;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.content.util.DateUtil;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.search.view.fragments.FBbsPostFragment;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class FBbsPostPresenter extends BasePresenter<FBbsPostFragment, GreatSearchModel> {
    /**
     * Built on the first getAdapter call and reused after that. It renders docList in place, so
     * any change to docList needs a notify on this adapter.
     */
    CommonAdapter<BbsResultBean.BbsPostBean> fAdapter;
    List<BbsResultBean.BbsPostBean> docList = new ArrayList<>();
    /**
     * Offset sent with the next page request. It equals docList.size() after each successful load;
     * for example, 20 posts held means the next request starts at 20.
     */
    int start = 0;
    BbsResultBean dataBean;
    String searchKey;
    String bbsFeedId;

    public FBbsPostPresenter(Context context) {
        super(context);
    }

    public CommonAdapter getAdapter() {
        if (fAdapter == null) {
            // The adapter holds this same docList instance, so later addAll calls show up after
            // notifyDataSetChanged without passing a new list.
            fAdapter = new CommonAdapter<BbsResultBean.BbsPostBean>(getContext(), docList, R.layout.item_bbs_content2) {
                @Override
                public void convert(ViewHolder holder, BbsResultBean.BbsPostBean docsBean) {
                    View itemView = holder.itemView;
                    ShapeImageView ivHead = itemView.findViewById(R.id.shapeIv);
                    TextView tvName = itemView.findViewById(R.id.firstTitleTv);
                    TextView tvTimer = itemView.findViewById(R.id.subTitleTv);
                    TextView tvTitle = itemView.findViewById(R.id.thirdTitleTv);
                    TextView divider = itemView.findViewById(R.id.lineBottom);

                    String ownId = docsBean.getAuthorFeedId();
                    String feedId = docsBean.getAuthorAvatarId();
                    String ownName = docsBean.getAuthorTitle();
                    long createAt = docsBean.getCreateTime();
                    String createTime = DateUtil.getTime_Circle(createAt);
                    String title = docsBean.getPostTitle();

                    GreatSearchRouter.setHeadImg(ownId, feedId, ivHead);

                    // Each text view gets a color key with a default color resource and a font key
                    // with a default size: name and title use 16f in c12, and the time uses 13f in
                    // c9.
                    SearchCustomUtil.setItemTextColorFont(tvName, "72_0_text_color", R.color.c12,
                            "72_0_text_font", 16f, tvTimer, "72_0_text_subtitle_color", R.color.c9,
                            "72_0_text_subtitle_font", 13f, tvTitle, "72_0_text_color", R.color.c12,
                            "72_0_text_font", 16f);
                    tvName.setText(ownName);
                    tvTimer.setText(createTime);
                    // searchKey is read from the field at bind time, so the highlight uses the key
                    // stored by setArgs.
                    ActivityUtil.setHighLight(title, tvTitle, null, searchKey, true);

                    // indexOf matches by equals and returns the first match, so only the row equal
                    // to the last element has its divider margins set to zero.
                    int index = docList.indexOf(docsBean);
                    if (index == docList.size() - 1) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        divider.setLayoutParams(params);
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the post by its id within its bbs feed. The context is cast to
                            // Activity, so the presenter must be built with an Activity context.
                            GreatSearchRouter.openBbsDetailActivity((Activity) getContext(), docsBean.getId(), docsBean.getBbsFeedId(), "", 0, 1);
                        }
                    });
                }
            };
        }
        return fAdapter;
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    public void setArgs(FBbsArgBean data) {
        // data.getData() must be non-null, because its post list is read without a check.
        dataBean = data.getData();
        searchKey = data.getSearchKey();
        bbsFeedId = data.getBbsFeedId();
        List<BbsResultBean.BbsPostBean> docs = dataBean.getBbs_post();
        // A null or empty first page reports the no-result message to the view with code 1 and
        // leaves docList and start unchanged.
        if (docs != null && !docs.isEmpty()) {
            // Appends rather than replaces, so start counts every post held; for example, 20 posts
            // gives start 20.
            docList.addAll(docs);
            start = docList.size();
            getAdapter().notifyDataSetChanged();
        } else {
            getView().onFail(1, getContext().getString(R.string.great_search_activity_no_result));
        }
    }

    public void getMoreResults() {
        // start and Constant.rows are sent as strings: the offset and the page size for the next
        // page within bbsFeedId.
        BbsResultInput input = new BbsResultInput(searchKey, bbsFeedId, start + "", Constant.rows + "");
        Subscription subscribe = getModel().getBbsResultBean(input)
                .subscribe(new Subscriber<BbsResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BbsResultBean bbsResultBean) {
                        // A null or empty page only closes the loading dialog. start stays the
                        // same, so a later call asks for the same offset again.
                        if (bbsResultBean == null) {
                            getView().dismissLoadingDialog();
                            return;
                        }
                        List<BbsResultBean.BbsPostBean> docs = bbsResultBean.getBbs_post();
                        if (docs == null || docs.isEmpty()) {
                            getView().dismissLoadingDialog();
                            return;
                        }
                        // New posts are appended to docList and the adapter is notified so the
                        // new rows show at once.
                        docList.addAll(docs);
                        getAdapter().notifyDataSetChanged();
                        // start is updated after the append so the next request begins after the
                        // last post held; for example, 20 held plus 20 new gives 40.
                        start = docList.size();
                        getView().dismissLoadingDialog();
                    }
                });
        addObserver(subscribe);
    }
}
