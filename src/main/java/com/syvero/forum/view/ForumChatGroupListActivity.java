/*
 * Lists a feed's group chats in a vertical RecyclerView, with add and remove available only for
 * permission types "1" and "2". The presenter is created and given the launching intent before the
 * add button's visibility is decided from its permission type. The list is reloaded through
 * getAppAndLink on every onResume and arrives through showDataView. A tap opens the chosen chat, a
 * long press offers removal, and activity results are forwarded to the presenter.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumGroupChatAdapter;
import com.syvero.forum.bean.GroupChatListBean;
import com.syvero.forum.contract.ForumChatGroupContract;
import com.syvero.forum.presenter.ForumChatGroupPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;

import java.util.ArrayList;
import java.util.List;

public class ForumChatGroupListActivity extends BaseTitleActivity
        implements ForumChatGroupContract.View,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    //群组列表
    private RecyclerView forum_chatgroup_list;
    private ForumGroupChatAdapter adapter;
    private ForumChatGroupContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle(getResources().getString(R.string.forum_all_group_chat));
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the activity directly instead of going through the presenter.
                finish();
            }
        });
        builder.setRightButton(getResources().getString(R.string.add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onGroupChat();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        adapter = new ForumGroupChatAdapter(this);
        // The intent must reach the presenter before initRightButton below asks it for the
        // permission type.
        mPresenter = new ForumChatGroupPresenter(this);
        mPresenter.getIntent(getIntent());
        View view = View.inflate(this, R.layout.activity_forum_chatgroup, null);
        forum_chatgroup_list = (RecyclerView) view.findViewById(R.id.forum_chatgroup_list);
        if (forum_chatgroup_list != null) {
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            forum_chatgroup_list.setLayoutManager(llm);
            forum_chatgroup_list.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener(this);
        }

        initRightButton();
        return view;
    }

    private void initRightButton() {
        String permisstionType = mPresenter.getPermisstionType();
        // Only "1" or "2" shows the add button; any other value, including null, hides it, because
        // equals is called on the literal.
        if ("1".equals(permisstionType) || "2".equals(permisstionType)) {
            mHeader.setRightButtonVisibility(View.VISIBLE);
        } else {
            mHeader.setRightButtonVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String string) {
        ToastUtil.showTextViewPrompt(getApplicationContext(), string);
    }

    @Override
    public void showDataView(List<GroupChatListBean> dataList) {
        // A null list is ignored, so the previously shown items stay on screen.
        if (dataList != null) {
            adapter.replaceList(dataList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GroupChatListBean bean = adapter.getItem(position);
        // A tap on a position whose item is null is ignored.
        if (bean != null && mPresenter != null) {
            mPresenter.toChatGroup(bean);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Uses the same permission check as the add button. It always returns true, so the long
        // press is consumed even when no dialog opens.
        String permisstionType = mPresenter.getPermisstionType();
        if ("1".equals(permisstionType) || "2".equals(permisstionType)) {
            final GroupChatListBean bean = adapter.getItem(position);
            showDelDialog(bean);
        }

        return true;
    }

    /**
     * Item 0 is remove and item 1 is cancel; only item 0 with a non-null bean deletes, and the
     * dialog is dismissed for either choice.
     */
    private void showDelDialog(final GroupChatListBean bean) {
        final MultiVerticLineDialog dialog = new MultiVerticLineDialog(this);
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.forum_remove));
        list.add(getResources().getString(R.string.forum_cancel));

        dialog.setItemData(list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0 && bean != null) {
                    mPresenter.delChatGroup(bean);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setPresenter(ForumChatGroupContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first display, so the list refreshes after returning
        // from another screen.
        mPresenter.getAppAndLink();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }
}
