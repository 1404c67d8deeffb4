/*
 * Lists the notification messages of one session in a pull-to-refresh list and lets the user act
 * on them. CatalogShellPresenter loads and handles the data and calls back into updateUI, the
 * toast methods and showBottomMenuPop. The activity registers with MessageDocker when the header
 * is built and unregisters in onDestroy. In between, it forwards live and offline messages to the
 * presenter. The unread count is pushed to the presenter on every pause and again on destroy, and
 * onDestroy nulls the presenter, list and adapter.
 */
package com.syvero.toon.message.notification.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.view.ChatDBDataActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.adapter.CatalogShellAdapter;
import com.syvero.toon.message.notification.contract.CatalogShellContract;
import com.syvero.toon.message.notification.presenter.CatalogShellPresenter;
import com.syvero.toon.message.utils.SoundManager;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.service.OnChatMsgReceiveListener;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 *  通知消息列表界面
 */
public class CatalogShellActivity extends BaseTitleActivity implements CatalogShellContract.View, OnChatMsgReceiveListener {

    private PullToRefreshListView mListView;
    private CatalogShellAdapter mAdapter;
    private CatalogShellContract.Presenter mPresenter;
    private String mSessionId;
    private String mCatalogName;
    /**
     * Counts taps on the title and is reset only after ChatDBDataActivity is opened.
     */
    private int mClickCount = 0;
    private static final String TAG = CatalogShellActivity.class.getSimpleName();

    @Override
    public void initDataFromFront() {
        // Extras are read by key. sessionId or myFeedId is null if the caller left it out, and
        // both are passed on unchecked.
        mSessionId = getIntent().getStringExtra("sessionId");
        mCatalogName = getIntent().getStringExtra("title");
        String myFeedId = getIntent().getStringExtra("myFeedId");
        // An empty or missing title falls back to a fixed default, so the header and adapter never
        // receive null.
        if (TextUtils.isEmpty(mCatalogName)) {
            mCatalogName = "\u901a\u77e5";
        }
        // The presenter is created here, before any data load; setPresenter can replace it later.
        mPresenter = new CatalogShellPresenter(this);
        mPresenter.setSessionIdAndFeedId(mSessionId, myFeedId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout parentLayout) {
        // Registration happens during header creation and is undone in onDestroy, so the two must
        // stay paired.
        MessageDocker.getInstance().registerMessageReceiveListener(this);
        Header.Builder builder = new Header.Builder(this, parentLayout);
        builder.setTitle(mCatalogName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCount++;
                // The check is greater than 20, so the screen opens on the 21st tap, and counting
                // then restarts from 0.
                if (mClickCount > 20) {
                    Intent intent = new Intent(CatalogShellActivity.this, ChatDBDataActivity.class);
                    intent.putExtra("sessionId",mSessionId);
                    intent.putExtra("chatType",51);
                    startActivity(intent);
                    mClickCount = 0;
                }
            }
        });
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The right icon asks the presenter for the bottom menu data; nothing happens once the
        // presenter has been cleared.
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.getBottomMenuData();
                }
            }
        });
        // Stored in the inherited mHeader so addHeaderSkin can restyle its right button on each
        // resume.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View viewRoot = View.inflate(this, R.layout.activity_catalog_shell, null);
        View emptyView = View.inflate(this, R.layout.business_notification_empty, null);
        // The empty view's text gets its image before the view is attached to the list.
        TextView emptyText = (TextView) emptyView.findViewById(R.id.text_4);
        initCustomization(emptyText);
        mListView = (PullToRefreshListView) viewRoot.findViewById(R.id.catalog_shell_listview);
        // Only pulling from the start is enabled, so the pull-up callback below is not expected to
        // fire.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setListViewField();
        mListView.setEmptyView(emptyView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh indicator is closed immediately, before loadData runs, so it never
                // waits for the data.
                mListView.onRefreshComplete();
                if (null != mPresenter) {
                    mPresenter.loadData(); //下拉刷新重新加载
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mListView.onRefreshComplete();
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    mAdapter.callItemLongClick(view, position);
                }
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
        return viewRoot;
    }

    private void setListViewField() {
        ListView lv = mListView.getRefreshableView();
        // Together with the next two lines, this sets no dividers, a transparent cache color hint
        // and a transparent selector, so the list adds no lines or highlight of its own.
        lv.setDivider(null);
        lv.setCacheColorHint(0);
        lv.setSelector(new ColorDrawable(0));
    }


    @Override
    public void initDataForActivity() {
        // Relies on mPresenter having been set in initDataFromFront; there is no null check here.
        mPresenter.loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the right icon is redrawn with the current theme color.
        addHeaderSkin();
    }

    private void addHeaderSkin() {
        if (mHeader == null || mHeader.getRightButton() == null) {
            return;
        }
        // setBackground needs API 16. The strict greater-than sends API 16 itself to the older
        // setBackgroundDrawable, which receives the same tinted drawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mHeader.getRightButton().setBackground(ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new", "title_bar_right_icon_color"));
        } else {
            mHeader.getRightButton().setBackgroundDrawable(ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new", "title_bar_right_icon_color"));
        }
    }

    @Override
    protected void onPause() {
        // Stops any sound first, then updates the unread count while the presenter still exists.
        SoundManager.getInstance().stop();
        if (mPresenter != null) {
            mPresenter.updateUnreadCount();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        MessageDocker.getInstance().unRegisterMessageReceiveListener(this);
        if (mPresenter != null) {
            // The unread count is updated once more before the presenter is released and nulled.
            mPresenter.updateUnreadCount();
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mListView = null;
        mAdapter = null;
        super.onDestroy();
    }


    @Override
    public void setPresenter(CatalogShellContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 刷新列表
     *
     * @param dataSourceList 数据列表
     * @param isResetList 是否需要滑到底部
     */
    @Override
    public void updateUI(List<CTNMessage> dataSourceList, boolean isResetList) {
        // The adapter is built lazily on the first update and takes the presenter's menu listener
        // at that moment.
        if (null == mAdapter) {
            mAdapter = new CatalogShellAdapter(this, mCatalogName);
            mAdapter.setMenuListener(mPresenter.getMenuListener());
            mListView.setAdapter(mAdapter);
        }
        mAdapter.updateData(dataSourceList);
        // Jumps to the last row only when asked and the list is non-empty; for example, 5 messages
        // select index 4.
        if (isResetList && dataSourceList != null && dataSourceList.size() > 0) {
            mListView.setSelection(dataSourceList.size() - 1);
        }
    }

    @Override
    public void showToastWithErrorCode(int errorCode) {
        switch (errorCode) {
            // -1 and the listed codes get fixed texts; 107008 and 13006 share one message.
            case -1:
                ToastUtil.showVerboseToast(getString(R.string.notification_common_handle_fail));
                break;
            //通知消息 处理失败提示语
            case 107007:
                ToastUtil.showVerboseToast(getString(R.string.notification_handle_relation_fail));
                break;

            //当前已存在群成员关系
            case 107008:
            case 13006:
                ToastUtil.showVerboseToast(getString(R.string.relation_of_card_group_join_already));
                break;

            //群处理失败提示
            case 102056:
                ToastUtil.showVerboseToast(getString(R.string.notification_handle_group_fail));
                break;

            //群处理失败提示
            case 102054:
                ToastUtil.showVerboseToast(getString(R.string.notification_handle_group_fail1));
                break;

            default:
                // Any other code falls back to the user message that ErrorCodeUtil gives for it.
                ToastUtil.showVerboseToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                break;
        }
    }

    @Override
    public void showToastWithErrorMsg(String msg) {
        ToastUtil.showVerboseToast(msg);
    }

    @Override
    public void showBottomMenuPop(final List<String> handleStatus) {
        MessageModel.getInstance().showOperateDialog(this, handleStatus, null, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // result is an index into handleStatus; null or negative results are ignored.
                if (result != null && result >= 0) {
                    // Entries are matched by their displayed text, so the clear-all label must
                    // equal this string resource exactly.
                    if (TextUtils.equals(handleStatus.get(result), getString(R.string.notice_clear_totle_msg_button_title))) {
                        MessageModel.getInstance().showDialogWithNoTitle(CatalogShellActivity.this,
                                getString(R.string.clear_notice_msg_tip),
                                getString(R.string.cancel),
                                getString(R.string.ok), new Resolve<Integer>() {
                                    @Override
                                    public void call(Integer result) {
                                        // Messages are cleared only when the confirm dialog
                                        // reports 1; any other value leaves them in place.
                                        if (1 == result && mPresenter != null) {
                                            mPresenter.clearTotalMsgs();
                                        }
                                    }
                                });
                    } else if (mPresenter != null) {
                        // Any other entry is passed to the presenter as its label text.
                        mPresenter.setHandleStatus(handleStatus.get(result));
                    }
                }
            }
        });
    }

    @Override
    public void onMessageArrived(CTNMessage chatMsg) {
        // The presenter is null after onDestroy, so late messages are logged and dropped.
        if (mPresenter == null) {
            IMLog.log_i(TAG, "onRecCatalogMsg.error--- mPresenter is null");
            return;
        }
        mPresenter.setReceiveMsg(chatMsg);
    }

    /**
     * Operation responses are not used by this screen.
     */
    @Override
    public void onOperateMsgResp(String sessionId, String localID, int operateType, boolean failed) {

    }

    @Override
    public void onOperateMsgResp(String fromId, String localId, int chatType, int delType, String localStamp) {

    }

    /**
     * An offline batch reloads the whole list; the feedId and seqId range are not used.
     */
    @Override
    public void onOfflineMessage(String feedId, long minSeqId, long maxSeqId) {
        //收到离线消息,更新列表
        mPresenter.loadData();
    }

    /**
     * 设置空页面的自定义图标
     */
    private void initCustomization(TextView emptyView) {
        try {
            // Gets the image from ToonConfigs, passing the bundled empty-state icon as the second
            // argument, and sets it as the top compound drawable of the text.
            Drawable emptyImg = ToonConfigs.getInstance().getDrawable("m109", R.drawable.notice_business_notification_empty_icon);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, emptyImg, null, null);
        } catch (Exception e) {
            IMLog.log_w(TAG,"initCustomization is failed");
        }
    }
}
