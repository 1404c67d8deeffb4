/*
 * Builds the forum discovery screen from three parts: a banner pager, a horizontal category strip
 * and a forum list, and sends every user action to a ForumDiscoveryPresenter that it creates
 * itself. Loading starts in onActivityCreated with the banners and the categories. When the
 * categories arrive, setClassifyView selects the first one, and selectClassify either shows the
 * forums the presenter already holds for that index or asks for page 0. The presenter answers
 * through the contract methods. mCurrentClassify is the shared state that makes answers for a
 * category no longer chosen get ignored. The loading dialog opened for each request is closed by
 * onRefreshComplete or LoadCompleted.
 */
package com.syvero.forum.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumDiscoveryBannerAdapter;
import com.syvero.forum.adapter.ForumDiscoveryClassifyAdapter;
import com.syvero.forum.adapter.ForumDiscoveryListAdapter;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ForumDiscoveryClassifyBean;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumDiscoveryContract;
import com.syvero.forum.listener.OnItemBtnClickListener;
import com.syvero.forum.presenter.ForumDiscoveryPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

/**
 * 论坛发现: the forum categories, the recommended forums of the chosen category and the
 * banners; a forum can be joined or opened from the list.
 */
public class ForumDiscoveryFragment extends BaseFragment implements ForumDiscoveryContract.View,
        AdapterView.OnItemClickListener, OnItemBtnClickListener {

    /**
     * Created in onCreateContentView, which also registers its receiver. onDestroy calls
     * onDestroyPresenter on it, and setPresenter can replace it.
     */
    private ForumDiscoveryContract.Presenter mPresenter;
    private ForumDiscoveryClassifyAdapter mClassifyAdapter;
    private ForumDiscoveryListAdapter mListAdapter;
    private ViewPager mBannerPager;
    private ListView mForumList;
    private TextView mEmptyText;
    /**
     * The list passed to setClassifyView. selectClassify sets each item's focus flag and then
     * notifies the category adapter so the strip shows the new choice.
     */
    private List<ForumDiscoveryClassifyBean> mClassifyList;
    /**
     * Index into mClassifyList of the chosen category, 0 until another one is picked. List and
     * partial-refresh answers for any other index are dropped.
     */
    private int mCurrentClassify;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        return null;
    }

    @Override
    protected View onCreateContentView() {
        // The presenter is made before the views, so the click listeners below and
        // onActivityCreated can already use it.
        mPresenter = new ForumDiscoveryPresenter(this);
        mPresenter.RegisterReceiver();
        View view = View.inflate(getContext(), R.layout.fragment_forum_discovery, null);
        view.findViewById(R.id.forum_discovery_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.JumpSearchModule();
            }
        });
        view.findViewById(R.id.forum_discovery_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.CreateForum();
            }
        });
        mBannerPager = (ViewPager) view.findViewById(R.id.forum_discovery_banner);
        RecyclerView classifyView = (RecyclerView) view.findViewById(R.id.forum_discovery_classify);
        classifyView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Starts with no data; setClassifyView fills it once the categories load.
        mClassifyAdapter = new ForumDiscoveryClassifyAdapter(getContext(), null);
        mClassifyAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                selectClassify(position);
            }
        });
        classifyView.setAdapter(mClassifyAdapter);
        mForumList = (ListView) view.findViewById(R.id.forum_discovery_list);
        mForumList.setOnItemClickListener(this);
        mEmptyText = (TextView) view.findViewById(R.id.forum_discovery_empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One dialog covers both requests; the presenter's completion callbacks close it.
        showLoadingDialog(true);
        mPresenter.getBannerData();
        mPresenter.getForumClassify();
    }

    /**
     * Marks the category as chosen and loads its first page of forums.
     */
    private void selectClassify(int position) {
        // Ignores calls made before the categories exist or outside their range, for example
        // position 0 when the list is empty.
        if (mClassifyList == null || position < 0 || position >= mClassifyList.size()) {
            return;
        }
        mCurrentClassify = position;
        for (int i = 0; i < mClassifyList.size(); i++) {
            mClassifyList.get(i).setFocus(i == position);
        }
        mClassifyAdapter.notifyDataSetChanged();
        // The one-argument call returns what the presenter holds for this index. A network load of
        // page 0, with a dialog, starts only when it holds nothing, so going back to a visited
        // category shows it at once.
        List<MyForumBean> loaded = mPresenter.getForumListData(position);
        if (loaded != null && loaded.size() > 0) {
            setForumListView(position, loaded.size());
        } else {
            showLoadingDialog(true);
            mPresenter.getForumListData(mClassifyList.get(position), position, 0);
        }
    }

    @Override
    public void setClassifyView(List<ForumDiscoveryClassifyBean> list) {
        mClassifyList = list;
        mClassifyAdapter.replaceList(list);
        // Selecting index 0 also resets mCurrentClassify and starts the first list load.
        selectClassify(0);
    }

    @Override
    public void setForumListView(int pageIndex, int listSize) {
        // A load that finishes after the user picked another category would otherwise replace the
        // visible list with the wrong category's forums.
        if (pageIndex != mCurrentClassify) {
            return;
        }
        List<MyForumBean> forums = mPresenter.getForumListData(pageIndex);
        // A new adapter is built on each refresh, with this fragment as its join-button listener
        // (onClick below).
        mListAdapter = new ForumDiscoveryListAdapter(getContext(), forums, this);
        mListAdapter.setListView(mForumList);
        mForumList.setAdapter(mListAdapter);
        mEmptyText.setVisibility(forums == null || forums.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefreshComplete() {
        dismissLoadingDialog();
    }

    @Override
    public void showNoNetView() {
        // Reuses the empty view to show the network error message.
        mEmptyText.setText(R.string.forum_net_error_try_again);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void PartialRefresh(int currentPosition, MyForumBean forum, int type) {
        // forum and type are not read here. The list is only redrawn, and only when the change
        // belongs to the visible category and a list adapter exists.
        if (currentPosition == mCurrentClassify && mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void LoadCompleted() {
        dismissLoadingDialog();
    }

    @Override
    public void setBannerView(List<BannerBean> bannerList) {
        // With no banners the pager is hidden so it takes no space.
        if (bannerList == null || bannerList.isEmpty()) {
            mBannerPager.setVisibility(View.GONE);
            return;
        }
        mBannerPager.setVisibility(View.VISIBLE);
        mBannerPager.setAdapter(new ForumDiscoveryBannerAdapter(getContext(), bannerList, null));
    }

    @Override
    public void setPresenter(ForumDiscoveryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The forum of the clicked row, taken from the current list adapter, goes to the presenter
        // to open.
        mPresenter.EnterIntoForum(mListAdapter.getItem(position));
    }

    /**
     * The join button of a forum in the list.
     */
    @Override
    public void onClick(Object obj) {
        // The listener passes a plain Object, so anything other than a MyForumBean is ignored.
        if (obj instanceof MyForumBean) {
            mPresenter.JoinForum((MyForumBean) obj);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null if the content view was never created.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
