package com.syvero.relationship.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.relationship.R;
import com.syvero.relationship.adapter.FriendMayKnowAdapter;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.config.RelationshipConfig;
import com.syvero.relationship.contract.FriendMayKnowContract;
import com.syvero.relationship.mutual.OpenRelationshipAssist;
import com.syvero.relationship.presenter.FriendMayKnowPresenter;
import com.syvero.relationship.router.CardModuleRouter;
import com.syvero.relationship.util.RelationshipToolUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.card.RelationOfCardBean;

import java.util.List;

/**
 * 可能认识的朋友
 */
public class FriendMayKnowActivity extends BaseTitleActivity implements FriendMayKnowContract.View,FriendMayKnowAdapter.AddButtonCallBack{

    /**
     * Created in onCreateContentView and cleared in onDestroy; setPresenter is a no-op, so this is
     * the only presenter the screen uses.
     */
    private FriendMayKnowContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyLayout;
    private Button mEmptyButton;

    private String feedId;
    /**
     * Read from the "is_new" extra in initDataFromFront; defaults to false when the intent carries
     * no extras.
     */
    private boolean isNew = false;//有无好友二跳

    private FriendMayKnowAdapter mAdapter;
    private View mView;

    /**
     * Count of unread suggestions taken from the last list shown; lowered by one each time an add
     * button is clicked, and read again in onResume to redraw the prompt.
     */
    private int newFriendNum;//新朋友的数量
    private TextView tvNewFriendShow;//显示新朋友有几个
    /**
     * Set when the prompt is visible; makes onResume refresh the whole adapter so read states
     * changed on other screens are redrawn.
     */
    private boolean isNeedNotify = false;//是否通知
    private LinearLayout mLlShowPrompt;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setTitle(getString(R.string.relationship_friend_new_two_jump));
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new FriendMayKnowPresenter(this);
        mView = View.inflate(this, R.layout.activity_relationship_may_know_friend, null);
        mLlShowPrompt = mView.findViewById(R.id.id_has_new);
        tvNewFriendShow = mView.findViewById(R.id.tv_show);
        mEmptyLayout = mView.findViewById(R.id.ll_relationship_friend_may_know_empty);
        mEmptyButton = mView.findViewById(R.id.bt_relationship_friend_add);
        mRecyclerView = mView.findViewById(R.id.id_may_know_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list and is filled later through setDataList, so the null
        // branch in showFriendData only runs if this line is removed.
        mAdapter = new FriendMayKnowAdapter(this,null,this);
        mRecyclerView.setAdapter(mAdapter);

        //更改字体颜色
        RelationshipToolUtil.changeUIColor(tvNewFriendShow, "5_1_text_color", R.color.c20);
        //更改字体大小
        RelationshipToolUtil.changeUIFont(tvNewFriendShow, "5_0_text_font", RelationshipConfig.DEF_TEXT_FONT_14);
        //更改背景颜色
        RelationshipToolUtil.changeUIBackgroundColor(mLlShowPrompt, "5_1_background_color", R.color.c1);

        return mView;
    }
    @Override
    public void initDataForActivity(){
        // Calls the parent's initDataFromFront, not this class's override, so the "is_new" extra
        // is not read on this path.
        super.initDataFromFront();
        mPresenter.getFriendData();
    }

    @Override
    public void initDataFromFront() {
        if(getIntent() != null && getIntent().getExtras() != null){
            isNew = getIntent().getBooleanExtra("is_new", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the prompt reflects newFriendNum after a card
        // page opened from here finishes.
        showNewFriendNum();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.openDetails(mAdapter,position);
            }
        });
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OpenRelationshipAssist().openFriendAdd(FriendMayKnowActivity.this);
            }
        });
    }

    @Override
    public void setPresenter(FriendMayKnowContract.Presenter presenter) {

    }

    @Override
    public void showFriendData(List<FriendTwoJumpInfo> mayKnowInfo) {
        // A null or empty list shows the empty layout with its add-friend button; newFriendNum and
        // the prompt are left as they were.
        if (mayKnowInfo != null && mayKnowInfo.size() > 0) {
            int unCheckNum = 0;
            for (int i = 0; i < mayKnowInfo.size(); i++) {
                if(!mayKnowInfo.get(i).isRead()){
                    unCheckNum++;
                }
            }
            // Example: five suggestions with two unread show the prompt with 2 between the start
            // and end strings, and set newFriendNum to 2.
            if (unCheckNum > 0) {
                isNeedNotify = true;
                mLlShowPrompt.setVisibility(View.VISIBLE);
                tvNewFriendShow.setText(getResources().getString(R.string.relationship_new_add_start) + unCheckNum + getResources().getString(R.string.relationship_new_add_end));
                newFriendNum = unCheckNum;
            }else{
                mLlShowPrompt.setVisibility(View.GONE);
                isNeedNotify = false;
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            if(mAdapter == null){
                mAdapter = new FriendMayKnowAdapter(this, mayKnowInfo, this);
                mRecyclerView.setAdapter(mAdapter);
            }else{
                mAdapter.setDataList(mayKnowInfo);
            }
        }else{
            mRecyclerView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }
    private void showNewFriendNum(){
        // The refresh runs before newFriendNum is checked, so it uses the flag left by the last
        // list or the last resume.
        if(mAdapter != null && isNeedNotify){
            mAdapter.notifyDataSetChanged();
        }
        // newFriendNum can reach zero or below through reduceNewFriendNum; any value that is not
        // positive hides the prompt.
        if (newFriendNum > 0) {
            isNeedNotify = true;
            mLlShowPrompt.setVisibility(View.VISIBLE);
            tvNewFriendShow.setText(getResources().getString(R.string.relationship_new_add_start) + newFriendNum+getResources().getString(R.string.relationship_new_add_end));
        }else{
            mLlShowPrompt.setVisibility(View.GONE);
            isNeedNotify = false;
        }
    }

    @Override
    public void reduceNewFriendNum(){
        // No lower bound, so repeated clicks can push the count below zero; showNewFriendNum
        // treats that the same as zero.
        newFriendNum = newFriendNum - 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the local database either when the child returns result code 2 for any
        // request, or when request 2 ends with RESULT_OK.
        if(resultCode == 2 || (requestCode == 2 && resultCode == RESULT_OK)){
            mPresenter.getDBFriendData();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        // Dropping the root view here means addCallBack must not run after onDestroy, because it
        // reads the context through mView.
        mView=null;
    }

    //添加好友的跳转
    @Override
    public void addCallBack(String feedId, String friendFeedId, int status, boolean isClicked) {
        // Only a first click on an item's button lowers the unread count; later clicks open the
        // card without changing it.
        if (isClicked){
            reduceNewFriendNum();
        }
        // Builds the card relation with a fixed "4" and an empty last argument; the opened card
        // returns its result through onActivityResult.
        RelationOfCardBean bean = new RelationOfCardBean(feedId, friendFeedId, status, "4", "");
        new CardModuleRouter().openRelationOfCardNeedSetResult((Activity) mView.getContext(),bean);
    }
}
