/*
 * Lists the forums the user created or manages, with pull-down refresh, item clicks and a
 * long-click delete dialog, all handled by a presenter. The intent extras fromType,
 * currentCardFeedId and beVisitFeedId configure the presenter, and fromType also picks the title.
 * The presenter pushes lists through showData and setData, re-renders through refreshData and ends
 * refreshes through listViewRefreshComplete; onResume asks it for fresh data each time. An RxBus
 * subscription closes the screen with result 14 when a settings refresh reporting a deletion is
 * broadcast, and onDestroy unsubscribes it and releases the presenter.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.forum.adapter.MyCreateForumAdapter;
import com.syvero.forum.contract.MyCreateForumContract;
import com.syvero.forum.presenter.MyCreateForumPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.CCardPopupWindow;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 我新建的圈子/我管理的圈子的List页
 */
public class MyCreateForumActivity extends BaseTitleActivity implements MyCreateForumContract.View {
    private MyCreateForumContract.Presenter mPresenter;
    private MyCreateForumAdapter mAdapter;
    private CCardPopupWindow deleteFriendPopupWindow;
    private View mView;
    private boolean isShowLeftText;
    private int titleId;
    private PullToRefreshListView groupPullToRefreshListView;
    private CompositeSubscription mSubscriptions;
    private String fromType;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter is only built when the intent carries extras; otherwise mPresenter stays
        // null unless setPresenter supplies one.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromType = getIntent().getStringExtra("fromType");
            String currentCardFeedId = getIntent().getStringExtra("currentCardFeedId");
            String beVisitFeedId = getIntent().getStringExtra("beVisitFeedId");
            mPresenter = new MyCreateForumPresenter(this, fromType, currentCardFeedId, beVisitFeedId);
        }
        // "fromTypeForShow" gives the my-forum title without left text; any other value, null
        // included, gives the created-forum title with left text.
        if ("fromTypeForShow".equals(fromType)) {
            titleId = R.string.my_forum;
            isShowLeftText = false;
        } else if ("fromTypeLayout".equals(fromType)) {
            titleId = R.string.event_my_created_forum;
            isShowLeftText = true;
        } else {
            titleId = R.string.event_my_created_forum;
            isShowLeftText = true;
        }
        // initDataForActivity adds its subscription to this container, so it has to exist before
        // that call.
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public Header onCreateHeader(RelativeLayout content) {
        Header.Builder builder = new Header.Builder(getContext(), content);
        builder.setTitle(titleId);
        if (isShowLeftText) {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onBackPressed();
                }
            });
        } else {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onBackPressed();
                }
            });
        }
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Only intents whose action is "refresh_setting_info_date" pass the filter; they are
        // delivered on the main thread, with up to 1000 buffered if they arrive faster than they
        // are handled.
        Subscription msubscription = RxBus.getInstance().toObservable(Intent.class).
                filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent mMessage) {
                        return mMessage != null && TextUtils.equals(mMessage.getAction(), "refresh_setting_info_date");
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).
                onBackpressureBuffer(1000L).
                subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent mMessage) {
                        // A missing "isDel" extra counts as false, so only a broadcast that
                        // reports a deletion closes the screen, returning result 14 to the caller.
                        if (mMessage != null && mMessage.getBooleanExtra("isDel", false)) {
                            setResult(14);
                            finish();
                        }
                    }
                });
        if (msubscription != null) {
            // Kept in the composite so onDestroy can unsubscribe it with the rest.
            mSubscriptions.add(msubscription);
        }
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(getContext(), R.layout.activity_my_create_forum, null);
        groupPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.group_listview);
        if (groupPullToRefreshListView != null) {
            // This mode enables only pulling down from the top, which reaches onPullDownToRefresh.
            groupPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        groupPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mPresenter.onListViewItemClick(adapterView, view, position, id);
            }
        });

        groupPullToRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                mPresenter.onItemLongClickListener(adapterView, view, position, id);
                // Returning true consumes the long click, so the same touch does not also count as
                // an item click.
                return true;
            }
        });

        groupPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onListViewPullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onListViewPullUpToRefresh();

            }
        });
    }

    /**
     * The first non-null list creates the adapter and attaches it; later lists replace the
     * adapter's data. A null list shows the empty-group placeholder and leaves the current adapter
     * untouched.
     */
    @Override
    public void setData(List<TNPFeed> dataList) {
        if (dataList != null) {
            if (mAdapter == null) {
                mAdapter = new MyCreateForumAdapter(getContext(), dataList, true);
                groupPullToRefreshListView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(dataList);
            }
        } else { // 无数据异常
            showNoDataView(R.drawable.icon_empty_group, "group_444_006", 450, 388);
        }
    }

    @Override
    public void showData(List<TNPFeed> groupListData) {
        // The placeholder is removed first, so a non-empty list is not drawn under it.
        dismissNoDataView();
        setData(groupListData);
    }

    @Override
    public void listViewRefreshComplete() {
        groupPullToRefreshListView.onRefreshComplete();
    }

    /**
     * Any button closes the popup, and only the button with id reject asks the presenter to
     * delete, with the position, card id and group id captured here. The first button is styled as
     * the title text and the second as the delete action.
     */
    @Override
    public void showDeleteDialog(final int position, final String cardId, final String groupId) {
        deleteFriendPopupWindow = new CCardPopupWindow((Activity) getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteFriendPopupWindow != null) {
                    deleteFriendPopupWindow.dismiss();
                }
                if (v.getId() == R.id.reject) {
                    mPresenter.deleteGroup(position, cardId, groupId);
                }
            }
        });

        deleteFriendPopupWindow.getButton1().setTextSize(14);
        deleteFriendPopupWindow.getButton1().setPadding(0, ScreenUtil.dp2px(10), 0, ScreenUtil.dp2px(10));
        deleteFriendPopupWindow.getButton1().setTextColor(getResources().getColor(R.color.c9));
        deleteFriendPopupWindow.getButton2().setTextColor(getResources().getColor(R.color.bubble));
        deleteFriendPopupWindow.getButton1().setBackgroundResource(R.drawable.rect);
        deleteFriendPopupWindow.getButton2().setBackgroundResource(R.drawable.rect);
        deleteFriendPopupWindow.getButton1().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteFriendPopupWindow.getButton1().setText(R.string.forum_delete_title);
        deleteFriendPopupWindow.getButton2().setText(R.string.forum_delete);
        deleteFriendPopupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showImageViewPromptShort(String fatalError) {
        // Uses the application context, so the prompt does not depend on this activity's window.
        ToastUtil.showImageViewPromptShort(AppContextUtils.getAppContext(), fatalError);
    }

    @Override
    public void showTextViewPromptShort(String message) {
        ToastUtil.showTextViewPromptShort(mView.getContext(), message);
    }

    @Override
    public void refreshData() {
        // Only re-renders the adapter's current data; before the first setData there is no adapter
        // and nothing happens.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void setPresenter(MyCreateForumContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is reloaded whenever the user
        // returns from another screen.
        mPresenter.updateData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops RxBus deliveries to this finished activity before the references are
        // cleared.
        if (mSubscriptions != null)
            mSubscriptions.unsubscribe();
        mSubscriptions = null;
        fromType = null;
        mAdapter = null;
        // The presenter is released before the field is cleared.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }
}
