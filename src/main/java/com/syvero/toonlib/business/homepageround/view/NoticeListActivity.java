/*
 * Lists NoticeItem entries in a RecyclerView, loaded through NoticeListPresenter, under a custom
 * title bar that fades in as the list scrolls. It also highlights, and scrolls toward, the item
 * whose id arrived in the "id" Intent extra. initDataFromFront stores that id, and
 * onCreateContentView builds the list, adapter and title bar before asking the presenter to load.
 * The presenter answers through setNoticeItems, which refills the shared items list and then
 * schedules activeTheItem to match selectedId.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.NoticeItemsAdapter;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.contract.NoticeListContract;
import com.syvero.toonlib.business.homepageround.presenter.NoticeListPresenter;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;
import com.syvero.toonlib.business.homepageround.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NoticeListActivity extends BaseTitleActivity implements NoticeListContract.View {

    protected NoticeItemsAdapter mAdapter;

    protected RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so setNoticeItems changes it in place rather than
     * replacing the reference.
     */
    protected List<NoticeItem> items = new ArrayList<>();
    protected View noticeLine;
    protected View bgBarRL;
    protected View bgRL;
    protected ImageView noticeBack;
    protected TextView noticeTitle;
    protected LinearLayoutManager layoutManager;
    /**
     * Pixel distance over which the title bar fades from transparent to opaque. activeTheItem also
     * uses it as the scroll offset.
     */
    protected int barHeight;
    /**
     * Id of the item to highlight. It stays 0 when the Intent carries no "id" extra.
     */
    protected long selectedId;

    protected NoticeListContract.Presenter presenter;

    @Override
    public Header onCreateHeader(RelativeLayout rl_header) {
        // The stock header is hidden and the layout's own notice bar is used instead. A Header is
        // still built on the hidden container so the caller receives a non-null object.
        rl_header.setVisibility(View.GONE);
        return new Header.Builder(this, rl_header).build();
    }

    @Override
    public View onCreateContentView() {
        // On KitKat and later, the base class's top overlay, placeholder and divider are removed
        // so the content can extend under the status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setTopOverlayVisibility(View.GONE);
            setTopPlaceholderVisibility(View.GONE);
            mDivideLine.setVisibility(View.GONE);
        }
        // The presenter is created first but only asked to load at the end. This way its
        // setNoticeItems callback finds the adapter and title bar views already in place.
        presenter = new NoticeListPresenter(this);
        View contentView = View.inflate(this, R.layout.activity_notice_list, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview_notice);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new NoticeItemsAdapter(getContext(), items);
        recyclerView.setAdapter(mAdapter);

        initTitleBar(contentView);
        presenter.loadNoticeItems();
        return contentView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Reads the id before any items arrive, because activeTheItem compares each item's getId
        // against it.
        selectedId = getIntent().getLongExtra("id", 0);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    private void initTitleBar(View contentView) {
        RelativeLayout barRL = (RelativeLayout) contentView.findViewById(R.id.notice_back_view);
        barRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        noticeBack = (ImageView) contentView.findViewById(R.id.notice_back_btn);

        bgRL = contentView.findViewById(R.id.notice_rl_bg);
        bgBarRL = contentView.findViewById(R.id.notice_bar_bg);
        noticeLine = contentView.findViewById(R.id.notice_line);
        noticeTitle = (TextView)contentView.findViewById(R.id.notice_title);
        // Every fading view starts fully transparent, which matches a list sitting at its top.
        noticeTitle.setAlpha(0);
        bgRL.setAlpha(0);
        bgBarRL.setAlpha(0);
        noticeLine.setAlpha(0);
        RelativeLayout.LayoutParams barBGParams = (RelativeLayout.LayoutParams) bgBarRL.getLayoutParams();
        // Sizes the bar background to the status bar height, so it covers the status bar area when
        // it fades in.
        barBGParams.height = DensityUtil.getStatusBarHeight(getContext());
        bgBarRL.setLayoutParams(barBGParams);
        // 67 dp converted to pixels for the current screen density.
        barHeight = DensityUtil.dip2px(getContext(), 67);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses the total scroll offset rather than dy, so the alpha always matches the
                // list position, whatever the size of each scroll step.
                int currentPx = recyclerView.computeVerticalScrollOffset();
                // Three bands. Below 5 px everything is transparent. Up to barHeight the alpha
                // grows linearly. Beyond that everything is opaque. Example: with barHeight 201 px
                // and an offset of 100 px, the alpha is 100/201 ≈ 0.50.
                if(currentPx<5){
                    noticeTitle.setAlpha(0);
                    bgRL.setAlpha(0);
                    bgBarRL.setAlpha(0);
                    noticeLine.setAlpha(0);
                    ViewUtil.turnNoticeWhiteToBlaceColor(noticeBack, 0);
                }else if(currentPx<barHeight){
                    // Both operands are floats, so the result is a fraction between 0 and 1;
                    // integer division would truncate to 0.
                    float alpha = new Float(currentPx)/new Float(barHeight);
                    noticeTitle.setAlpha(alpha);
                    bgRL.setAlpha(alpha);
                    bgBarRL.setAlpha(alpha);
                    noticeLine.setAlpha(alpha);
                    ViewUtil.turnNoticeWhiteToBlaceColor(noticeBack, alpha);
                }else{
                    noticeTitle.setAlpha(1);
                    bgRL.setAlpha(1);
                    bgBarRL.setAlpha(1);
                    noticeLine.setAlpha(1);
                    ViewUtil.turnNoticeWhiteToBlaceColor(noticeBack, 1);
                }
            }
        });
    }

    @Override
    public void setNoticeItems(List<NoticeItem> noticeItems) {
        // A null or empty result is ignored, so the list keeps its current contents.
        if(noticeItems==null||noticeItems.isEmpty()) return;
        items.clear();
        items.addAll(noticeItems);
        mAdapter.notifyDataSetChanged();
        activeTheItem();
    }

    private void activeTheItem(){
        // A 10 ms timer observed on the main thread defers the lookup until after setNoticeItems
        // has returned, and runs it on the UI thread.
        Observable.timer(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The first item whose id matches selectedId becomes active. If nothing
                        // matches, activeIndex stays 0, the adapter gets no active index, and no
                        // scroll happens.
                        int activeIndex = 0;
                        for(int i=0;i<items.size();i++){
                            if(items.get(i).getId()==selectedId){
                                activeIndex = i;
                                mAdapter.setActiveIndex(i);
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        // Only matches beyond index 4 trigger a scroll. Example: a match at index
                        // 7 calls scrollToPositionWithOffset(8, barHeight), placing position 8
                        // barHeight pixels below the top. Any exception is caught and printed, so
                        // the screen stays open.
                        if(activeIndex>4){
                            try{
                                layoutManager.scrollToPositionWithOffset(activeIndex+1, barHeight);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * The presenter is built directly in onCreateContentView, so the argument passed here is not
     * stored.
     */
    @Override
    public void setPresenter(NoticeListContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own resources once the activity is destroyed.
        presenter.onDestroyPresenter();
    }
}
