/*
 * Lets the user pick a category for a forum from a list. The earlier selection and a source flag
 * come from the launching intent. An adapter seeded with that selection shows the list the
 * presenter loads, and the header's confirm button stays disabled until an item is tapped.
 * Confirming calls the presenter's onNextPressed, which can read the choice back through
 * getSelectedCategory. Going back reports a cancel status only when the source flag is "1". The
 * presenter is created in initDataFromFront, before initDataForActivity uses it.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumCategoryAdapter;
import com.syvero.forum.adapter.RecycleViewDivider;
import com.syvero.forum.bean.CreateForumStatus;
import com.syvero.forum.contract.ForumCategoryContract;
import com.syvero.forum.listener.OnItemClickListener;
import com.syvero.forum.presenter.ForumCategoryPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;

import java.util.List;

public class ForumCategoryActivity extends BaseTitleActivity implements ForumCategoryContract.View {
    private ForumCategoryContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private ForumCategoryAdapter mAdapter;
    private String mFromWhere;
    private String mSelectedCategory;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder header = new Header.Builder(this, headerLayout);
        header.setTitle(R.string.forum_select_category);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The button label is an escaped literal rather than a string resource.
        header.setRightButton("\u786e\u8ba4", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onNextPressed();
            }
        });

        return header.build();
    }

    @Override
    public void onBackPressed() {
        //来源为"1"时回传取消状态
        Intent intent = new Intent();
        // For source "1" the result carries a CreateForumStatus with code "4"; otherwise the
        // activity just finishes with the default result, RESULT_CANCELED.
        if(TextUtils.equals(mFromWhere, "1")){
            CreateForumStatus output = new CreateForumStatus();
            output.setStatusCode("4");
            intent.putExtra("create_group_result_for_h5", output);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public View onCreateContentView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.activity_forum_category, null);
        mRecyclerView = view.findViewById(R.id.rv_category);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2,
                getResources().getColor(R.color.c6)));

        // Starts disabled so nothing can be confirmed before a category is tapped.
        setRightBtnEnable(false);

        return view;
    }

    @Override
    public void initDataFromFront() {
        mSelectedCategory = getIntent().getStringExtra("broadcastCategory");
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Stays null without extras, which makes the TextUtils.equals check in onBackPressed
            // false.
            mFromWhere = bundle.getString("create_group_from_where");
        }
        mPresenter = new ForumCategoryPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        // The adapter gets the earlier selection before any data arrives, so it can mark that
        // category once the list is filled.
        mAdapter = new ForumCategoryAdapter(this, mSelectedCategory);
        mRecyclerView.setAdapter(mAdapter);

        // The presenter fills the list through setDataList.
        mPresenter.initData();

        mAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(View view, int postion) {

                // Any tap enables confirming, and nothing in this class disables it again.
                setRightBtnEnable(true);
            }
        });
    }

    @Override
    public void setDataList(List<TNPSubscribeCategory> list) {
        mAdapter.setDataList(list);
    }

    @Override
    public String getSelectedCategory() {
        // Read from the adapter rather than mSelectedCategory, so it reflects taps made on this
        // screen.
        return mAdapter.getSelectedCategory();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setPresenter(ForumCategoryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void setRightBtnEnable(boolean isEnable) {
        mHeader.setRightBtnEnable(isEnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked because this override may run even if initDataFromFront never created a
        // presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mAdapter = null;
        mSelectedCategory = null;
    }

}
