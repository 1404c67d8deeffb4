/*
 * Shows the user's forums in a list so one can be picked as the target for sharing the content
 * passed in the intent extra "shardbean". The presenter loads forum data and hands it back through
 * showForumListData, which fills the adapter or shows the empty view. Tapping a row opens the
 * reused ShareDialog, which calls the presenter's ShareToForum, and the presenter reports the
 * outcome through ShareStatus, which toasts and closes the activity. The header's right item shows
 * the current card; tapping it asks the presenter to pick a card, and the presenter answers
 * through setFeedId and setExpand. onCreateContentView depends on the header from onCreateHeader
 * already being in mHeader.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.db.dao.entity.MyForum;
import com.syvero.forum.R;
import com.syvero.forum.adapter.SelectForumAdapter;
import com.syvero.forum.contract.SelectForumContract;
import com.syvero.forum.presenter.SelectForumPresenter;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享主页面
 */
public class SelectForumActivity extends BaseTitleActivity implements SelectForumContract.View, AdapterView.OnItemClickListener {

    /**
     * Created in onCreateContentView; its receiver is registered there and released through
     * onDestroyPresenter in onDestroy.
     */
    private SelectForumContract.Presenter mPresenter;
    private SelectForumAdapter adapter;
    private View nodataview;
    /**
     * One dialog instance serves every row tap; showDialog refills it with the tapped forum each
     * time.
     */
    private ShareDialog builder;
    /**
     * Content being shared, read once from the intent and passed unchanged to the dialog for every
     * row.
     */
    private ShareContentBean bean;
    /**
     * Empty string means no particular card is chosen; it is sent to SelectCard and updated by
     * setFeedId.
     */
    private String mFeedId = "";
    /**
     * Key of the header's single right item; every getRightItemHolder lookup in this class uses
     * it.
     */
    private final int DEFAULT_ORDER = 1;
    private RecyclerView recycleview;

    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(this, rootLayout);

        // The header back button and the hardware back key both close with the same exit-up
        // animation and no enter animation.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0,R.anim.exit_up_out);
            }
        });
        builder.setTitle(R.string.selectforum_title);
        builder.addRightItem(DEFAULT_ORDER, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow is flipped to expanded before the picker opens, and setExpand turns it
                // back later; mPresenter is assigned in onCreateContentView, so this tap relies on
                // that having run.
                mHeader.getRightItemHolder(DEFAULT_ORDER).setExpand(true);
                mPresenter.SelectCard(view, mFeedId);
            }
        }, null, R.drawable.icon_forum_card_all, null, TitleBarIconView.Shape.RoundRect, true, false, true, false);

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The header is already built at this point, so the right icon can be repainted with the
        // theme's title bar color.
        mHeader.getRightItemHolder(DEFAULT_ORDER).setIcon(ThemeUtil.getDrawableWithColor("icon_forum_card_all", "title_bar_left_icon_color"));
        mPresenter = new SelectForumPresenter(this);
        mPresenter.RegisterReceiver();
        bean = (ShareContentBean) getIntent().getSerializableExtra("shardbean");
        // The adapter starts with no rows; they arrive through showForumListData.
        adapter = new SelectForumAdapter(this, null);

        builder = new ShareDialog(this, R.style.dialog);

        View view = View.inflate(this, R.layout.activity_forum_select_share, null);

        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        if (recycleview != null) {
            recycleview.setLayoutManager(manager);
            recycleview.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(this);

        nodataview = view.findViewById(R.id.nodataview);
        // Loading starts only after nodataview is bound, because showForumListData changes its
        // visibility.
        mPresenter.getForumData("");
        return view;
    }

    @Override
    public void setFeedId(TNPFeed feed) {
        if (TextUtils.isEmpty(feed.getFeedId())) {
            mFeedId = "";
            mHeader.getRightItemHolder(DEFAULT_ORDER).setIconShape(TitleBarIconView.Shape.RoundRect);
            mHeader.getRightItemHolder(DEFAULT_ORDER).setIcon(ThemeUtil.getDrawableWithColor("icon_forum_card_all", "title_bar_left_icon_color"));
        } else {
            if (feed.getFeedId().equals("-1")) {
                mHeader.getRightItemHolder(DEFAULT_ORDER).setIconShape(TitleBarIconView.Shape.RoundRect);
                mHeader.getRightItemHolder(DEFAULT_ORDER).setIcon(ThemeUtil.getDrawableWithColor("icon_forum_card_all", "title_bar_left_icon_color"));
            } else {
                mFeedId = feed.getFeedId();
                if (mFeedId.startsWith("o_") || mFeedId.startsWith("s_")) {
                    mHeader.getRightItemHolder(DEFAULT_ORDER).setIconShape(TitleBarIconView.Shape.RoundRect);
                } else {
                    mHeader.getRightItemHolder(DEFAULT_ORDER).setIconShape(TitleBarIconView.Shape.Circle);
                }
                if(!TextUtils.isEmpty(feed.getAvatarId())){
                    mHeader.getRightItemHolder(DEFAULT_ORDER).setIcon(feed.getAvatarId());
                }

            }
        }

    }

    @Override
    public void setExpand(boolean isUp) {
        mHeader.getRightItemHolder(DEFAULT_ORDER).setExpand(isUp);
    }

    @Override
    public void showForumListData(List<MyForum> forumList) {

        // An empty or null list shows the empty view and clears the adapter's old rows.
        if (forumList != null && forumList.size() > 0) {
            adapter.replaceList(forumList);
            nodataview.setVisibility(View.GONE);
        } else {
            adapter.replaceList(new ArrayList<MyForum>());
            nodataview.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void ShareStatus(boolean status, String msg) {
        if (status) {
            ToastUtil.showOkToast(getResources().getString(R.string.sharesucceed));
        } else {
            ToastUtil.showErrorToast(getResources().getString(R.string.shareerror));
        }

        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            List<MyForum> groupList = adapter.getList();
            MyForum feed = groupList.get(position);
            if (feed != null && mPresenter != null) {
                builder.showDialog(mPresenter, bean, feed);
            }

        }
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        super.showLoadingDialog(cancelable);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void setPresenter(SelectForumContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After finishing, the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            overridePendingTransition(0,R.anim.exit_up_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the activity's own teardown.
        mPresenter.onDestroyPresenter();
    }
}
