/*
 * Shows the group chats for one feed in a searchable list, opens a group on tap, and offers
 * removing and quitting a group from a long-press menu. The intent's "myFeedId" extra goes to
 * ChatTotalGroupPresenter, which answers through showTotalData with the full list and through
 * showSearchData with results for text from obtainSearchResult. The recycler view holds either the
 * group adapter or the inherited search adapter, depending on which of those two callbacks ran
 * last. When there are no groups, mNoneView, a screen with a create-group button, replaces the
 * list. Taps from either adapter reach openChatGroup, and long presses reach showItemLongClickPop.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;
import com.syvero.toon.message.chat.adapter.ChatChooseSendSearchAdapter;
import com.syvero.toon.message.chat.adapter.ChatTotalGroupAdapter;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.contract.ChatTotalGroupContract;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.ChatTotalGroupPresenter;
import com.syvero.toon.message.chat.utils.IMCustomizationUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

public class ChatTotalGroupActivity extends ChooseWithSearchActivity implements ChatTotalGroupContract.View {
    private ChatTotalGroupContract.Presenter mPresenter;
    /**
     * Feed id used to open, create and load groups; it stays "-1" unless the launching intent
     * carries a "myFeedId" extra.
     */
    private String mCurFeedId = "-1";
    private View mNoneView;
    private TextView mCreateChatGroupView;
    private ChatTotalGroupAdapter mAdapter;
    /**
     * Built on the first long press and reused afterwards; its confirm path reads
     * mCurQuitGroupChat rather than the row captured at creation.
     */
    private MultiVerticLineDialog mQuitDialog;
    /**
     * Group the quit dialog acts on, overwritten on each long press before the dialog is shown.
     */
    private TNPFeedGroupChat mCurQuitGroupChat;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.chat_total_group_activity_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFragment();
            }
        });
        return builder.build();
    }

    @Override
    void initView(View view) {
        // Hides the inherited letter list view, which resetAdapter hides again after every reset.
        mLetterListView.setVisibility(View.GONE);
        // Lays the layout that holds the empty screen and the create button over the whole
        // container, on top of the inherited list views.
        View emptyView = View.inflate(this, R.layout.activity_total_chatgroup, null);
        mViewGroup.addView(emptyView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        mNoneView = emptyView.findViewById(R.id.scl_chat_total_group_empty);
        mCreateChatGroupView = (TextView) emptyView.findViewById(R.id.tv_chat_total_group_empty_create);
        mAdapter = new ChatTotalGroupAdapter(this);
        // Starts on the group adapter; search results later swap in mSearchAdapter.
        mRecyclerView.setAdapter(mAdapter);
        initCustomization();
    }

    /**
     * Restyles the create button from ToonConfigs keys, falling back to R.color values; any
     * exception is logged and leaves the default styling in place.
     */
    private void initCustomization() {
        try {
            IMCustomizationUtils.customizationTextConfig(mCreateChatGroupView, "63_0_button_text_color",
                    R.color.c3, "", 16.0F);
            // Only a GradientDrawable background can take a new fill and stroke here, so any other
            // background keeps its look.
            if (mCreateChatGroupView.getBackground() instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) mCreateChatGroupView.getBackground();
                int bgColorId = ToonConfigs.getInstance().getColor("63_0_button_color_normal",
                        R.color.c20);
                // A colour is applied only when the value is positive; zero or a negative value
                // leaves the drawable's existing fill.
                if (bgColorId > 0) {
                    drawable.setColor(bgColorId);
                }
                int borderColorId = ToonConfigs.getInstance().getColor("63_0_button_border_color",
                        R.color.c3);
                if (borderColorId > 0) {
                    // Draws the border 1 pixel wide in the configured colour.
                    drawable.setStroke(1, borderColorId);
                }
            }
        } catch (Exception e) {
            IMLog.log_i("ChatTotalGroupActivity", "initCustomization is failed");
        }
    }

    @Override
    public void initDataForActivity() {
        // Reads the extra only when it is present, so a launch without it keeps "-1".
        if (getIntent() != null && getIntent().hasExtra("myFeedId")) {
            mCurFeedId = getIntent().getStringExtra("myFeedId");
        }

        // The presenter is created here; until then, and after onDestroy, the listeners guard
        // against a null mPresenter and do nothing.
        this.mPresenter = new ChatTotalGroupPresenter(this);
        this.mPresenter.setFeedId(mCurFeedId);
        this.mPresenter.initRxBus();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Adds this screen's listeners after the base class's own; needs mAdapter, mSearchAdapter
        // and mCreateChatGroupView to exist already.
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps once onDestroy has cleared the presenter or the adapter.
                if (mPresenter == null || mAdapter == null) {
                    return;
                }
                TNPFeedGroupChat bean = mAdapter.getItem(position);
                openChatGroup(bean);
            }
        });

        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPresenter == null || mAdapter == null) {
                    // Returns true on both paths, reporting the long press as handled.
                    return true;
                }
                TNPFeedGroupChat bean = mAdapter.getItem(position);
                showItemLongClickPop(bean);
                return true;
            }
        });

        // Of the search callbacks only onChatSendMessage acts: it opens the chosen group and
        // ignores the contact argument.
        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {
            @Override
            public void onGoChooseContact(List<ContactFeed> contactFeed) {

            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> groupChats) {

            }

            @Override
            public void onChatSendMessage(ContactFeed feed, TNPFeedGroupChat groupChat) {
                if (mPresenter == null) {
                    return;
                }
                openChatGroup(groupChat);
            }
        });

        mSearchAdapter.setChatSendSearchLongListener(new ChatChooseSendSearchAdapter.OnChatSendSearchLongListener() {
            @Override
            public void onLongClickListener(Object obj) {
                // Long presses on search results that are not group chats are ignored.
                if (obj instanceof TNPFeedGroupChat) {
                    if (mPresenter == null) {
                        return;
                    }
                    showItemLongClickPop((TNPFeedGroupChat) obj);
                }
            }
        });

        mCreateChatGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the create flow with the same feed id this list was loaded for.
                MessageModel.getInstance().openChatGroupCreateChooseMemberOrCardActivity(ChatTotalGroupActivity.this, mCurFeedId);
            }
        });
    }

    @Override
    protected void obtainSearchResult(String str) {
        // Forwards the search text; results come back later through showSearchData.
        if (mPresenter != null) {
            mPresenter.updateSearchData(str);
        }
    }

    @Override
    public void showTotalData(List<TNPFeedGroupChat> groupChatList) {
        // A null list and an empty list both switch to the no-groups screen through
        // showEmptyView(false, ...).
        boolean isEmpty = groupChatList == null || groupChatList.isEmpty();
        if (isEmpty) {
            showEmptyView(false, R.string.chat_list_empty);
        } else {
            clearOnFocus();
            mNoneView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mRlSearch.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);

            // Puts the group adapter back if a search had installed mSearchAdapter, then replaces
            // its rows.
            if (!(mRecyclerView.getAdapter() instanceof ChatTotalGroupAdapter)) {
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.replaceList(groupChatList);
        }
    }

    @Override
    public void showSearchData(List<SearchGroupInfoBean> result, String searchKey) {
        boolean isEmpty = result == null || result.isEmpty();
        if (isEmpty) {
            showEmptyView(true, R.string.chat_list_empty);
        } else {
            // Drops a result whose key no longer matches the search box, so a reply for "ab"
            // arriving after the user typed "abc" does not replace the current results.
            if (!TextUtils.equals(searchKey, mEtSearch.getText().toString())) {
                return;
            }
            mEmptyView.setVisibility(View.GONE);
            mNoneView.setVisibility(View.GONE);
            mRlSearch.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchAdapter.setSearchContent(searchKey);
            if (!(mRecyclerView.getAdapter() instanceof ChatChooseSendSearchAdapter)) {
                mRecyclerView.setAdapter(mSearchAdapter);
            }
            mSearchAdapter.setSearchResult(2, result);
        }
    }

    /**
     * 显示空试图
     *
     * @param isSearch  false为初始状态
     * @param emptyText 默认显示文字
     */
    @Override
    protected void showEmptyView(boolean isSearch, int emptyText) {
        super.showEmptyView(isSearch, emptyText);
        // Outside search mode, the inherited empty view and search bar give way to mNoneView with
        // its create button; in search mode only the base behaviour applies.
        if (!isSearch) {
            mEmptyView.setVisibility(View.GONE);
            mRlSearch.setVisibility(View.GONE);
            mNoneView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        // After the base reset, restores the group adapter and shows mNoneView when the adapter
        // holds no rows.
        if (!(mRecyclerView.getAdapter() instanceof ChatTotalGroupAdapter)) {
            mRecyclerView.setAdapter(mAdapter);
        }
        if (mAdapter.getItemCount() == 0) {
            mNoneView.setVisibility(View.VISIBLE);
        }
        mLetterListView.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(ChatTotalGroupContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        // Tears down the presenter before clearing the view references and calling super.
        if (mPresenter != null) {
            this.mPresenter.onDestroyPresenter();
            this.mPresenter = null;
        }
        this.mEmptyView = null;
        this.mCreateChatGroupView = null;
        this.mAdapter = null;
        this.mCurFeedId = null;
        this.mEtSearch = null;
        this.mCurQuitGroupChat = null;
        super.onDestroy();
    }

    private void openChatGroup(TNPFeedGroupChat groupChat) {
        // A null group or one with an empty group id is logged and not opened.
        if (groupChat == null || TextUtils.isEmpty(groupChat.getGroupId())) {
            IMLog.log_i(ChatTotalGroupActivity.class.getSimpleName(), "openChatGroup.error: groupChat is null or groupId is null");
            return;
        }

        ChatModel mModel = new ChatModel();
        // Opens the conversation under this screen's feed id, not under the group's own feed id.
        mModel.openChatGroupActivity(this, mCurFeedId, groupChat.getGroupId(), 0);
    }

    /**
     * 长按条目弹出退出群聊选项
     */
    private void showItemLongClickPop(TNPFeedGroupChat bean) {
        if (bean == null) {
            return;
        }
        // Stored before show() because the dialog listener is created only once and reads this
        // field when the user confirms.
        mCurQuitGroupChat = bean;
        if (mQuitDialog == null) {
            mQuitDialog = new MultiVerticLineDialog(this);
            // Index 0 is remove-and-quit and index 1 is cancel; either choice dismisses the menu,
            // and only index 0 goes on to the confirmation dialog.
            List<String> dataList = new ArrayList<>();
            dataList.add(getString(R.string.remove_and_quit_chat_group));
            dataList.add(getString(R.string.cancel));
            mQuitDialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mQuitDialog.dismiss();
                    if (position == 0) {
                        MessageModel.getInstance().showDialogWithTitle(ChatTotalGroupActivity.this,
                                getString(R.string.remove_and_quit_chat_group_tip),
                                getString(R.string.remove_and_quit_chat_group_hint),
                                getString(R.string.cancel),
                                getString(R.string.ok),
                                new Resolve<Integer>() {
                                    @Override
                                    public void call(Integer result) {
                                        // Proceeds only when the confirmation reports 1; with no
                                        // network it shows a toast and sends nothing.
                                        if (1 == result) {
                                            if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                                                ToastUtil.showVerboseToast(getString(R.string.message_no_net_hint));
                                            } else {
                                                if (mPresenter != null) {
                                                    // Uses the quitting group's own feed id, not
                                                    // mCurFeedId.
                                                    mPresenter.removeAndQuitChatGroup(
                                                            mCurQuitGroupChat.getGroupId(),
                                                            mCurQuitGroupChat.getMyFeedId());
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                }
            });
        }
        mQuitDialog.show();
    }

    @Override
    public void showLoading(String content) {
        // Loading and cancel map onto the base class's search loading dialog.
        showSearchLoadingDialog(content);
    }

    @Override
    public void cancelLoading() {
        dismissLoadingDialog();
    }
}
