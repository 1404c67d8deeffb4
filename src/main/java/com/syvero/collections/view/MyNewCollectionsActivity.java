/*
 * Shows the user's saved collections in a pull-to-refresh list and decides what a tap does from
 * the channel the screen was opened with. initDataFromFront reads the intent extras and creates
 * the presenter, and initDataForActivity asks that presenter for the first page. The presenter
 * answers through showMyCollections, which ends the running refresh gesture and hands the
 * presenter's full list to the adapter, or shows the empty view when the list is empty. A pull
 * down reloads from the start and resets the load-more footer. A pull up asks for the next page
 * only while mLoadMoreState is true and no earlier pull up is still pending; setLoadMoreState
 * updates that flag from each response.
 */
package com.syvero.collections.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.collections.adapter.MyNewCollectionAdapter;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.contract.MyCollectionsNewContract;
import com.syvero.collections.presenter.MyCollectionsNewPresenter;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.PullToRefreshCompact;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.ToastUtil;
import com.solbeto.router.Resolve;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as the View of the collections contract and as the refresh listener of its own list, so the
 * presenter and the list both call back into this one object.
 */
public class MyNewCollectionsActivity extends BaseTitleActivity implements MyCollectionsNewContract.View, PullToRefreshBase.OnRefreshListener<RecyclerView> {
  
    private Bitmap bitmap;
  
    /**
     * The header's right button; initDataForActivity hides it, and it fades back in after each
     * non-incremental load.
     */
    private TextView typeBtn;
  
    private MyCollectionsNewContract.Presenter mPresenter;
    
    private RelativeLayout myCollectionEmpty;
    
    private PullToRefreshRecyclerView mPtrfListView;
    
    private MyNewCollectionAdapter mAdapter;

    private ImageView ivEmpty;
    private TextView tvEmptyContent;
    private TextView tvEmptyText;

    /**
     * Helper that switches the list footer between its "more data" and "no more data" looks.
     */
    private PullToRefreshCompact mPullToRefreshCompact; // 加载更多帮助类


    private Header header;

    /**
     * Compared against "im" and "normal" to choose the back behaviour, tap routing and long-press
     * deletion.
     */
    private String sourceChannel;
    private String allowedContent;
    private String myFeedId;
    /**
     * Stays -1 unless the screen was opened from the "im" channel with a chatType extra.
     */
    private int chatType = -1;
    private String talker;
    private int enterAnim;
    private int exitAnim;
    /**
     * Any non-empty value makes back navigation apply exitAnim as the exit transition; a missing
     * extra gives null, which TextUtils.isEmpty also treats as empty.
     */
    private String isAnim = "";

    /**
     * 是否正在上拉刷新（true为是）
     */
    private boolean isPullUpping = false;
    /**
     * True while more pages may exist; cleared by setLoadMoreState and set again by
     * resetHasMoreFooterView on each pull down.
     */
    private boolean mLoadMoreState = true;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this,container);
        builder.setTitle(R.string.my_collection);
        // Only the "im" channel gets a back button that also overrides the closing transition.
        if (TextUtils.equals(sourceChannel,"im")) {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                    if(!TextUtils.isEmpty(isAnim)){
                        try{
                            // anim_no is the enter animation and exitAnim the exit one; exitAnim
                            // is -1 when the extra was missing, and the call is wrapped so any
                            // exception it throws is only printed and the back press still
                            // finishes.
                            overridePendingTransition(R.anim.anim_no,exitAnim);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
            });

        } else {

            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        header = builder.build();
        typeBtn = header.getRightButton();
        return header;
    }

    @Override
    public View onCreateContentView() {
        // Inflated without a parent; the base activity decides where the returned view goes.
        View mainView = getLayoutInflater().inflate(R.layout.activity_my_new_collection, null);
        initEmptyView(mainView);
        initPullToRefreshListView(mainView);
        // Created after the list view is set up; changeHasMoreFooterView skips its work while this
        // is still null.
        mPullToRefreshCompact = new PullToRefreshCompact();
        return mainView;
    }   
    
    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        // Without extras every field keeps its default, so sourceChannel is null and taps fall
        // through to openFrame.
        if (intent != null && intent.getExtras()!= null) {
            Bundle bundle = intent.getExtras();
            sourceChannel = bundle.getString("sourceChannel");
            allowedContent = bundle.getString("allowedContent");
            // The chat target fields are read only for the "im" channel, because only that channel
            // sends a collection on tap.
            if (TextUtils.equals(sourceChannel, "im")) {
                myFeedId = bundle.getString("myFeedId");
                chatType = bundle.getInt("chatType",-1);
                talker = bundle.getString("talker");
            }

            enterAnim = bundle.getInt("enterAnim",-1);
            exitAnim = bundle.getInt("exitAnim",-1);
            isAnim = bundle.getString("isAnim");
        }

        // The presenter is built here, so every later null check on mPresenter only matters if
        // this method has not run yet.
        mPresenter = new MyCollectionsNewPresenter(this);
        // The comma-separated type filter reaches the presenter only when it is non-empty.
        if (!TextUtils.isEmpty(allowedContent)) {
            mPresenter.setAllowedContent(allowedContent);
        }
    }

    @Override
    public void initDataForActivity() {
        if(typeBtn!=null) {
            typeBtn.setVisibility(View.GONE);
        }

        if (mPresenter != null) {
            // false requests the first page, the same request a pull down makes.
            mPresenter.getMyCollection(false);
        }
    }

    

    
    private void initEmptyView(View mainView){
        if (mainView != null) {
            myCollectionEmpty  = (RelativeLayout) mainView.findViewById(R.id.new_my_collection_empty);
            ivEmpty = (ImageView) mainView.findViewById(R.id.new_iv_empty);
            tvEmptyContent = (TextView) mainView.findViewById(R.id.new_tv_empty_content);
            tvEmptyText = (TextView) mainView.findViewById(R.id.new_tv_empty_text);
        }
    }

    private void initPullToRefreshListView(View mainView) {
        if (mainView != null) {
            mPtrfListView = (PullToRefreshRecyclerView) mainView.findViewById(R.id.my_collect_list_listview);
        }
        if (mPtrfListView != null) {
            // Vertical linear layout; pull down and pull up are both enabled, while automatic
            // loading on scroll is turned off so that only a pull up loads more.
            mPtrfListView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
            mPtrfListView.setPullLoadEnabled(true);//允许上拉
            mPtrfListView.setPullRefreshEnabled(true);//允许下拉
            mPtrfListView.setScrollLoadEnabled(false);
            mPtrfListView.setOnRefreshListener(this);
            mPtrfListView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());

        }
        
    }


    @Override
    public void showToast(String toast){
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void showTwoButtonNoticeDialog(String title,String message,String btnLeft,String btnRight,final DialogViewListener listener) {
        // The dialog color is c14, or 0 when there is no context. The router result 1 maps to the
        // listener's right confirm, 2 to left cancel, and any other value or a null result does
        // nothing.
        new ViewModuleRouter().showDialogWithTwoButton(this, "", message, btnLeft, 0, getContext() != null ? getContext().getResources().getColor(R.color.c14) : 0, btnRight, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if(listener != null && result != null){
                    if(result == 1){
                        listener.btnRightConfirm();
                    }else if(result == 2){
                        listener.btnLeftCancel();
                    }
                }
            }
        });

    }

    @Override
    public void showMyCollections(boolean isIncrement) {
        if(mPtrfListView!=null){
            // A non-incremental result ends the pull-down gesture and shows the right button
            // again; an incremental one ends the pull-up and clears isPullUpping so the next pull
            // up can fire.
            if (!isIncrement) {
                if (typeBtn!= null) {
                    typeBtn.setVisibility(View.VISIBLE);
                    typeBtn.animate().alpha(1.0f).setDuration(300).start();
                }
                mPtrfListView.onPullDownRefreshComplete();
            } else {
                isPullUpping = false;
                mPtrfListView.onPullUpRefreshComplete();
            }
        }
        if (mPresenter != null) {
            // Always the presenter's whole list, not just the new page; type 2 falls to the
            // default branch of setViewData, so an empty result keeps the image that showEmptyView
            // set.
            setAdapterData(mPresenter.getCollectList(), 2);
        }
    }



    
    private void setAdapterData(List<CollectionUserNewCollection> collectionBeanlist, int type) {
        // A null list and an empty list are handled the same way: both show the empty view.
        if (collectionBeanlist != null && collectionBeanlist.size() > 0 ) {
            showEmptyView(false);
            // The adapter and its click listener are created once, on the first non-empty result;
            // later results only call update.
            if (mAdapter ==null) {
                mAdapter = new MyNewCollectionAdapter(this);
                if(mPtrfListView!=null) {
                    RecyclerView listview = mPtrfListView.getRefreshableView();
                    if(listview != null) {
                        listview.setAdapter(mAdapter);
                    }
                }
                mAdapter.setClickListener(new CollectionsItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (mPresenter != null && position >= 0) {
                            // The list is read again at click time, so the position is checked
                            // against the list the presenter holds now.
                            List<CollectionUserNewCollection> tNPUserNewCollectionList = mPresenter.getCollectList();
                            if (tNPUserNewCollectionList!= null && tNPUserNewCollectionList.size() > position) {
                                CollectionUserNewCollection collectionBean = tNPUserNewCollectionList.get(position);

                                // Routing: a null, empty or "normal" channel opens the item; "im"
                                // sends it to the chat, filtered by type when allowedContent is
                                // set; any other channel does nothing.
                                if (!TextUtils.isEmpty(sourceChannel) && !sourceChannel.equals("normal")) {
                                    if (TextUtils.equals(sourceChannel, "im")) {
                                        if (TextUtils.isEmpty(allowedContent)) {
                                            mPresenter.openSendCollection(collectionBean, myFeedId, chatType, talker);
                                        } else {
                                            // For example "text,image" gives ["text", "image"].
                                            // The match is exact and nothing is trimmed, so "text,
                                            // image" would give " image" and "image" would not
                                            // match.
                                            List<String> allowArrs = Arrays.asList(allowedContent.split(","));
                                            if (allowArrs.contains(collectionBean.getObjectType())) {
                                                mPresenter.openSendCollection(collectionBean, myFeedId, chatType, talker);
                                            } else {
                                                if (getContext() != null) {
                                                    ToastUtil.showWarnToast(getContext().getResources().getString(com.syvero.collections.R.string.collection_content_not_support));
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    mPresenter.openFrame(collectionBean);
                                }

                            }
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        // Deleting by long press is possible only in the "normal" channel; the
                        // presenter shows the confirmation dialog and gets the item's position.
                        if (TextUtils.equals(sourceChannel,"normal")&&mPresenter!=null&&position>=0){
                            List<CollectionUserNewCollection> tpnUserNewCollectionList = mPresenter.getCollectList();
                            if(tpnUserNewCollectionList!=null&&tpnUserNewCollectionList.size()>position){
                                CollectionUserNewCollection collectionBean = tpnUserNewCollectionList.get(position);
                                mPresenter.showDeleteCollectionDialog(collectionBean, position);
                            }
                        }
                    }
                });
            }
            if (mAdapter != null) {
                mAdapter.update(collectionBeanlist);
            }
        } else {
            showEmptyView(true);
            setViewData(type);
            
        }
    }
    
    
    
    
    @Override
    public void setViewData(int type) {
        // Type 1 is the search case and 3 the no-network case; any other type changes nothing.
        switch (type) {
            case 1: // 搜索
                showView(type, R.drawable.icon_empty_search, getString(R.string.my_collection_no_search));
                break;
            case 3: // 网络异常
                showView(type, R.drawable.icon_empty_non_net, getString(R.string.common_000_001));
                break;
            default:
                break;

            
        }
    }

    private void showView(int type, int resId, String text){
        if (ivEmpty != null) {
            // The search case uses the customizable collection image instead of resId.
            if (type == 1) {

                String m63 = "m63";
                CustomizationUtils.customizationBackground(ivEmpty, m63, R.drawable.icon_empty_collection);
            } else {
                ivEmpty.setBackground(getResources().getDrawable(resId));

            }
        }
        if (tvEmptyContent != null) {
            tvEmptyContent.setText(text);
        }
        if (tvEmptyText != null) {
            tvEmptyText.setVisibility(View.GONE);
        }
    }

    
    @Override
    public void showEmptyView(boolean isShow) {
        // Both views are required; if either is missing nothing is toggled. The empty view and the
        // list are always shown one at a time.
        if (myCollectionEmpty != null && mPtrfListView != null) {
            if (isShow) {
                if (ivEmpty != null) {
                    String m63 = "m63";
                    CustomizationUtils.customizationBackground(ivEmpty, m63, R.drawable.icon_empty_collection);
                }
                myCollectionEmpty.setVisibility(View.VISIBLE);
                mPtrfListView.setVisibility(View.GONE);
            } else {
                myCollectionEmpty.setVisibility(View.GONE);
                mPtrfListView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    
    
    
    
    @Override
    public void deleteData(final List<Integer> positions) {
        // Posted to the UI thread, so the presenter may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.delData(positions);
                }
            }
        });
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setPresenter(MyCollectionsNewContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (mPresenter != null) {
            mPresenter.getMyCollection(false);
        }
        // Runs right after the reload request, so the footer shows "more" again before the new
        // data arrives.
        resetHasMoreFooterView();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (mPtrfListView != null) {
            if (mLoadMoreState){
                // isPullUpping blocks a second request while one is pending; only an incremental
                // showMyCollections clears it.
                if (!isPullUpping) {
                    isPullUpping = true;
                    if (mPresenter != null) {
                        mPresenter.getMyCollection(true);
                    }
                }
                // The footer closes after one second whether or not the data has arrived;
                // isPullUpping stays set until the response comes.
                mPtrfListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrfListView.onPullUpRefreshComplete();
                    }
                }, 1000);
            }else{
                // With nothing more to load, the gesture is ended at once and the footer shows "no
                // more data".
                changeHasMoreFooterView(false);

                mPtrfListView.onPullUpRefreshComplete();

            }


        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is overridden after super.onBackPressed, the same way the "im" back
        // button does it after finish.
        if(!TextUtils.isEmpty(isAnim)){
            try{
                overridePendingTransition(R.anim.anim_no,exitAnim);
            }catch (Exception e ){
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置是否还可以加载更多数据
     *
     * @param type     有无更多标识：1有
     * @param dataSize 本次加载到的数据量
     */

    @Override
    public void setLoadMoreState(int type, int dataSize) {
        // type 1 keeps loading enabled. Otherwise 0 items disable it and switch the footer right
        // away, and 1 to 19 items disable it only, so the footer changes on the next pull up.
        // Twenty or more items, or a negative count, leave the state as it is.
        if (type == 1) {
            mLoadMoreState = true;
        } else {
            if (dataSize == 0) {
                mLoadMoreState = false;
                changeHasMoreFooterView(false);
            } else if (dataSize > 0 && dataSize < 20) {
                mLoadMoreState = false;
            }
        }
    }
    /*
     * 重置
     */
    private void resetHasMoreFooterView() {
        // Called on every pull down, so a list that reported its end can page again after a
        // reload.
        mLoadMoreState = true;
        changeHasMoreFooterView(true);
    }
    /**
     * 修改脚部视为有无更多数据
     *
     * @param hasMore 是否还有更多数据
     */
    private void changeHasMoreFooterView(boolean hasMore) {
        if (mPullToRefreshCompact != null && mPtrfListView != null) {
            mPullToRefreshCompact.operateMoreData(hasMore, mPtrfListView.getFooterLoadingLayout());
        }

    }
    /**
     * Lets the adapter report taps by position; the activity turns each position into an item
     * through the presenter's list.
     */
    public interface CollectionsItemClickListener{
        void onItemClick(int position);
        void onItemLongClick(int position);
    }



}
