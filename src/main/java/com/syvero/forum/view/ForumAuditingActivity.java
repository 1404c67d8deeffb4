/*
 * Lists pending applications to join a group and lets the viewer agree to or ignore each one, or
 * retry a failed load. The activity is itself the item click, long click and retry click listener,
 * and it passes groupId with every request to ForumAuditingPresenter. The presenter calls back
 * through showAuditingList, showDeleteDialog and showNotConnectView. It is created in
 * initDataForActivity, so the listeners depend on that having run, while onDestroy copes with it
 * never having been created.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.forum.adapter.AuditingListAdapter;
import com.syvero.forum.bean.TNPApplicationGroupMember;
import com.syvero.forum.contract.ForumAuditingContract;
import com.syvero.forum.listener.AuditingListCallBack;
import com.syvero.forum.presenter.ForumAuditingPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;

import java.util.List;

public class ForumAuditingActivity extends BaseTitleActivity implements ForumAuditingContract.View,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    private ForumAuditingContract.Presenter mPresenter;
    private AuditingListAdapter auditingListAdapter;
    private PullToRefreshListView ptrlvList;
    private ListView lvContent;
    private View rlNoConnect;
    private String cardId;
    /**
     * Read from the "beVisitFeedId" extra; it stays null if the intent has no extras and is then
     * passed on as null.
     */
    private String groupId;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder header = new Header.Builder(this, headerLayout);
        header.setTitle(R.string.title_wait_auditing_apply);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_forum_auditing, null);
        ptrlvList = view.findViewById(R.id.ptrlv_list);
        rlNoConnect = view.findViewById(R.id.rl_no_connect);
        // Listeners and the adapter go on the inner ListView taken from the pull-to-refresh
        // wrapper, not on the wrapper.
        lvContent = ptrlvList.getRefreshableView();
        lvContent.setDivider(null);
        // With pull-to-refresh off, tapping the no-connection view is the only way to reload.
        ptrlvList.setPullRefreshEnabled(false);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        lvContent.setOnItemClickListener(this);
        lvContent.setOnItemLongClickListener(this);
        rlNoConnect.setOnClickListener(this);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Guards against a missing intent or extras bundle, leaving both ids null rather than
        // failing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            cardId = getIntent().getStringExtra("visitFeedId");
            groupId = getIntent().getStringExtra("beVisitFeedId");
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // A fresh presenter is always made here and replaces anything stored earlier through
        // setPresenter.
        mPresenter = new ForumAuditingPresenter(this);
        mPresenter.loadData(groupId);
    }

    @Override
    public void setPresenter(ForumAuditingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may not exist if the activity is destroyed before initDataForActivity ran.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        mPresenter.onItemClickListener(adapterView, view, position, id, groupId);
    }

    @Override
    public void showDeleteDialog(final TNPApplicationGroupMember bean, final int position) {
        // Confirming asks the presenter to ignore that application for this group; cancelling does
        // nothing.
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, true, new DialogViewsTypeAsk.DialogViews_ask() {

            @Override
            public void doOk() {
                mPresenter.noJoinClick(bean, position, groupId);
            }

            @Override
            public void doCancel() {

            }
        }, getResources().getString(R.string.relation_audit_ignore_value),
                getResources().getString(R.string.relation_audit_ignore),
                getResources().getString(R.string.cancel));
        dialog.show();
    }

    @Override
    public void showAuditingList(List<TNPApplicationGroupMember> list) {
        // The first call creates the adapter with the agree callback; later calls refresh it in
        // place, keeping the callback and scroll state.
        if (auditingListAdapter == null) {
            auditingListAdapter = new AuditingListAdapter(this, list, new AuditingListCallBack() {
                @Override
                public void onClick(View view, TNPApplicationGroupMember auditingBean, int position) {
                    mPresenter.onAgreeClick(auditingBean, position, groupId);
                }
            });
            lvContent.setAdapter(auditingListAdapter);
        } else {
            auditingListAdapter.refreshData(list);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        mPresenter.onItemLongClickListener(parent, view, position, id);
        // Returning true consumes the long press so no normal item click follows.
        return true;
    }

    @Override
    public void onClick(View view) {
        // The id check keeps reloads limited to the no-connection view, the only view this
        // listener is registered on.
        if (view.getId() == R.id.rl_no_connect) {
            mPresenter.loadData(groupId);
        }
    }

    @Override
    public void showNotConnectView(boolean isShow) {
        // GONE also removes the view from layout, so the list takes its space when connected.
        rlNoConnect.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

}
