/*
 * Shows a feed's blacklist in a RecyclerView and hands its item taps to a presenter. The activity
 * reads the "feedId" extra in initDataFromFront and builds the presenter and adapter in
 * onCreateContentView. On every onResume it asks the presenter to load the list. The presenter
 * reports back through showBackList with the rows and through setNoContent, which switches between
 * the list and an empty placeholder. onDestroy tears down the presenter and drops the adapter and
 * list references.
 */
package com.solvotec.relation.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.solvotec.relation.R;
import com.solvotec.relation.adapter.BlackListAdapter;
import com.solvotec.relation.contract.UserBlackListContract;
import com.solvotec.relation.presenter.UserBlackListPresenter;

import java.util.List;

public class UserBlackListActivity extends BaseTitleActivity  implements UserBlackListContract.View{

    private RecyclerView recyclerView;
    private BlackListAdapter mAdapter;
    private UserBlackListPresenter mPresenter;
    /**
     * Set only from the launching intent's "feedId" extra. It stays null when the intent or its
     * extras are missing, and is then passed as null to loadBackList and onItemLongClick.
     */
    private String myFeedId;
    private LinearLayout mNoContent;
    private ImageView mImage;
    private TextView tvNotice;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder hb = new Header.Builder(this, headerLayout);
        hb.setTitle(R.string.common_setting_blacklist);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return hb.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created here, so it already exists when onResume first calls
        // loadBackList.
        mPresenter = new UserBlackListPresenter(this);
        View view = View.inflate(this, R.layout.activity_contact_back_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_back_list);
        mNoContent = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        tvNotice = (TextView) view.findViewById(R.id.tv_notice);
        mImage = (ImageView) view.findViewById(R.id.iv_contact_no_data);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter starts with a null list, and rows arrive later through showBackList.
            mAdapter = new BlackListAdapter(this, null);
            mAdapter.setChangeBackground(true);
            recyclerView.setAdapter(mAdapter);
        }
        return view;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        final Intent typeIntent = getIntent();
        if (null == typeIntent) {
            return;
        }
        // Both early returns leave myFeedId null.
        if (typeIntent.getExtras() == null) {
            return;
        }

        myFeedId = typeIntent.getStringExtra("feedId");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on each resume rather than once refreshes the list whenever the screen comes
        // back to the front.
        mPresenter.loadBackList(myFeedId);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Uses the adapter created in onCreateContentView, which exists only when the
        // rcv_back_list view was found.
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemClick(mAdapter, position);
            }
        });
        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemLongClick(mAdapter, position, myFeedId);
                // Returning true reports the long press as handled.
                return true;
            }
        });

    }

    /**
     * Left empty because the presenter is built directly in onCreateContentView.
     */
    @Override
    public void setPresenter(UserBlackListContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showBackList(List<TNPFeedRelation> tnpUserSwitchList) {
        // Builds the adapter with the rows if it does not exist yet. Otherwise the existing
        // adapter gets the new rows through replaceList.
        if (mAdapter == null) {
            mAdapter = new BlackListAdapter(UserBlackListActivity.this , tnpUserSwitchList);
            mAdapter.setChangeBackground(true);
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.replaceList(tnpUserSwitchList);
        }
    }

    @Override
    public void setNoContent(List<TNPFeedRelation> data) {
        // Null and empty lists are both treated as empty. The list is hidden and the placeholder
        // is shown with text fetched by key from the skin resource manager and the blacklist icon.
        if (data == null || data.size() < 1) {
            // no data
            recyclerView.setVisibility(View.GONE);
            mNoContent.setVisibility(View.VISIBLE);
            tvNotice.setText(ToonResourcesManager.getInstance(this).getString("relation_528_004"));
            mImage.setBackgroundResource(R.drawable.icon_beak_list);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            mNoContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String toastMessage) {
        ToastUtil.showTextViewPrompt(toastMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets this run even if the presenter was never built or was already
        // released.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mAdapter = null;
        recyclerView = null;
    }

}
