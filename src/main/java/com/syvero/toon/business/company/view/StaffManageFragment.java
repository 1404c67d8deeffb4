/*
 * Shows an organisation's staff management tab: lists of apps, links and tags, a grid of
 * recommended apps, and an entry to the member list. The fragment only displays and forwards. The
 * presenter pushes data in through the show methods. Every click, long click, delete-dialog answer
 * and activity result goes back to the presenter. The list adapters are created on the first data
 * push and refreshed after that. The recommended-app adapter is created empty in initAdapter, so
 * showRecommendAppGV relies on initAdapter having run first.
 */
package com.syvero.toon.business.company.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionOutput;
import com.syvero.toon.business.company.adapter.AppOrLinkDisplayAdapter;
import com.syvero.toon.business.company.adapter.RecommendAppAdapter;
import com.syvero.toon.business.company.contract.StaffManageContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComFragmentView;
import com.syvero.toon.business.company.presenter.StaffManagePresenter;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

/**
 * 描述：员工管理
 */
public class StaffManageFragment extends BaseComFragmentView<StaffManageContract.Presenter> implements StaffManageContract.View, View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Created in initPresenter and used only to show the delete confirmation dialog.
     */
    private ViewRouter mViewRouter;
    private RecommendAppAdapter mRecommendAppAdapter;
    private TextView mMoreAppTextView;
    private NoScrollListView mSlAppListView, mSlLinkListView, mSlTagListView;

    private RelativeLayout mStaffList;

    /**
     * Each adapter stays null until its show method first receives data; after that the same
     * adapter is reused and refreshed in place.
     */
    private AppOrLinkDisplayAdapter mAppAdapter, mLinkAdapter, mTagAdapter;

    private GridView mRecommendApps;
    private RelativeLayout mRecommendRL;
    /**
     * The tab position isFragmentResumed compares against. It stays 0 in the shown code, so only
     * the first tab counts as resumed.
     */
    private int mFragmentIndex = 0;

    @Override
    protected void initPresenter() {
        // The presenter object is not kept here; in the shown code the presenter field is set only
        // through setPresenter.
        new StaffManagePresenter(this);
        mViewRouter = new ViewRouter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_staff_manage;
    }

    @Override
    protected void initView(View contentView) {

        mStaffList = (RelativeLayout) contentView.findViewById(R.id.org_member);

        mRecommendApps = (GridView) contentView.findViewById(R.id.recommendAppGv);
        mMoreAppTextView = (TextView) contentView.findViewById(R.id.moreTv);
        mRecommendRL = (RelativeLayout) contentView.findViewById(R.id.rl_recommend_view);

        mSlAppListView = (NoScrollListView) contentView.findViewById(R.id.nsl_staff_apply_list);
        mSlLinkListView = (NoScrollListView) contentView.findViewById(R.id.nsl_staff_link_list);
        mSlTagListView = (NoScrollListView) contentView.findViewById(R.id.nsl_staff_tag_list);
        // Over-scroll effects are switched off on all three lists.
        mSlAppListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSlLinkListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSlTagListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean isFragmentResumed(){
        // Gives true only when the host is a ComManageActivity whose current tab index equals
        // mFragmentIndex; any other host, including a null context, gives false.
        if (context instanceof ComManageActivity){
            ComManageActivity activity = (ComManageActivity) context;
            if (activity.getCurrentTabIndex() == mFragmentIndex){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initListener() {
        mStaffList.setOnClickListener(this);
        mMoreAppTextView.setOnClickListener(this);
        //推荐应用具体应用点击事件
        mRecommendApps.setOnItemClickListener(this);

        // Each list forwards clicks and long clicks to the presenter method for its own kind. The
        // long-click result comes from the presenter, so the presenter decides whether the event
        // is consumed.
        mSlAppListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onStaffAppItemClick(parent, view, position, id);
            }
        });

        mSlAppListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return presenter.onStaffAppItemLongClick(parent,view,position,id);
            }
        });

        mSlLinkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onStaffLinkItemClick(parent, view, position, id);
            }
        });

        mSlLinkListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return presenter.onStaffLinkItemLongClick(parent, view, position, id);
            }
        });

        mSlTagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onStaffTagItemClick(parent, view, position, id);
            }
        });

        mSlTagListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return presenter.onStaffTagItemLongClick(parent, view, position, id);
            }
        });

    }

    @Override
    protected void initAdapter() {
        // Starts with a null list, and showRecommendAppGV later swaps data in through
        // notifyDataSetChanged. This must therefore run before the presenter pushes recommended
        // apps.
        mRecommendAppAdapter = new RecommendAppAdapter(context, null);
        mRecommendApps.setAdapter(mRecommendAppAdapter);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // The header container is hidden and no Header is returned, so this tab shows no header
        // bar.
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void setPresenter(StaffManageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStaffAppData(List<TNPGetListRegisterAppOutput> appBean) {

        // The first call builds the adapter with type app and attaches it; later calls hand the
        // new list to that same adapter.
        if (mAppAdapter == null) {
            mAppAdapter = new AppOrLinkDisplayAdapter<>(context, appBean, "app");
            mSlAppListView.setAdapter(mAppAdapter);
        } else {
            mAppAdapter.notifyDataSetChanged(appBean);
        }
    }

    @Override
    public void showStaffLinkData(List<TNPGetListRegisterAppOutput> linkBean) {

        // Same lazy setup as the app list, with type link.
        if (mLinkAdapter == null) {
            mLinkAdapter = new AppOrLinkDisplayAdapter<>(context, linkBean, "link");
            mSlLinkListView.setAdapter(mLinkAdapter);
        } else {
            mLinkAdapter.notifyDataSetChanged(linkBean);
        }
    }

    @Override
    public void showStaffTagData(List<OrgIntroductionOutput> tagInfos) {

        // Same lazy setup, with type tag and OrgIntroductionOutput items.
        if (mTagAdapter == null) {
            mTagAdapter = new AppOrLinkDisplayAdapter<>(context, tagInfos, "tag");
            mSlTagListView.setAdapter(mTagAdapter);
        } else {
            mTagAdapter.notifyDataSetChanged(tagInfos);
        }
    }

    @Override
    public void showDeleteDialog(final int flag, final Object deleteTarget) {
        // flag picks both the title and the delete call: 1 is app, 2 is link, 3 is tag.
        // deleteTarget is passed unchanged to the presenter.
        mViewRouter.dialogNoTitleTwoBtnHaveCallBack(context, getDeleteDialogTitle(flag), getString(R.string.ok), getString(R.string.cancel), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                //暂时不需要实现
            }

            // The delete runs from btnLeftCancel, while btnRightConfirm does nothing; an unknown
            // flag only logs.
            @Override
            public void btnLeftCancel() {
                //点击数字1 应用   2 链接   3 标签
                  if(flag == 1){
                      presenter.deleteApp(deleteTarget);
                  }else if(flag == 2){
                      presenter.deleteLink(deleteTarget);

                  }else if(flag == 3){
                      presenter.deleteTag(deleteTarget);
                  }else{
                      ToonLog.log_d(getTag(), "No such item!");
                  }
            }
        });
    }

    //删除Dialog的Title的显示
    private String getDeleteDialogTitle(int flag) {
        // Any flag other than 1, 2 or 3 gives an empty title.
        return flag == 1 ? getActivity().getResources().getString(R.string.company_delet_app) :
                flag == 2 ? getActivity().getResources().getString(R.string.company_delet_link) :
                        flag == 3 ? getActivity().getResources().getString(R.string.company_delet_tag) : "";
    }
    @Override
    public OrgAdminEntity getAdminEntity() {
        // Reads the serializable entry stored under orgAdminEntity in the fragment arguments; with
        // no arguments the result is null.
        Bundle bundle = getArguments();

        return bundle != null ? (OrgAdminEntity) bundle.getSerializable("orgAdminEntity") : null;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the recommended-app grid uses the fragment itself as its item listener, so every
        // click arriving here is a recommended-app pick.
        presenter.onToonAppItemClick(parent, view, position, id);

    }
    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // The member entry opens the member service with argument 1, and the more link opens the
        // full recommended-app list. Any other view only logs.
        if (viewId == R.id.org_member) {
            presenter.openOrgMemberService(1);

        } else if (viewId == R.id.moreTv) {
            presenter.openMoreRecommendApps();

        } else {
            ToonLog.log_d(getTag(), "Unknow View Clicked!");
        }
    }

    @Override
    public void showRecommendAppGV(List<TNPGetAppInfoOutput> displayRecommentApps) {
        // The container is made visible before the adapter gets the new list; setRecommendViewGone
        // hides it again.
        if (mRecommendRL != null){
            mRecommendRL.setVisibility(View.VISIBLE);
        }
        mRecommendAppAdapter.notifyDataSetChanged(displayRecommentApps);
    }

    @Override
    public void setRecommendViewGone() {
        if (mRecommendRL != null){
            mRecommendRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onDestroy may already have cleared the presenter, so results that arrive later are
        // ignored.
        if(presenter != null) {
            presenter.onActivityResultAppLink(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told to clean up and then dropped, which turns later onActivityResult
        // calls into no-ops.
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
    }
}
