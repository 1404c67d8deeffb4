/*
 * Fragment for managing apps. It shows a grid of recommended apps and two lists, one of added apps
 * and one of links, and it forwards every click and long press to its presenter. The presenter
 * sends data back through the show methods. It asks for delete confirmation through
 * showDeleteNoteDialog, whose left callback deletes an app or a link depending on the tag. The
 * admin entity is read from the fragment arguments. The fragment has no header: the header
 * container is hidden.
 */
package com.syvero.toon.business.company.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.company.adapter.AppOrLinkDisplayAdapter;
import com.syvero.toon.business.company.adapter.RecommendAppAdapter;
import com.syvero.toon.business.company.contract.StaffAppManageContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComFragmentView;
import com.syvero.toon.business.company.presenter.ComBusinessManagePresenter;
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
 * 应用管理界面
 */

public class ComBusinessManageFragment extends BaseComFragmentView<StaffAppManageContract.Presenter>
        implements StaffAppManageContract.View,
        View.OnClickListener,
        AdapterView.OnItemClickListener {
    private GridView mRecommendAppsGrid;
    private RecommendAppAdapter mRecommendAppAdapter;
    private NoScrollListView mPartSlAppListView;
    private NoScrollListView mPartSlLinkListView;
    /**
     * One adapter class serves both lists; the "app" or "link" string given to it tells them
     * apart.
     */
    private AppOrLinkDisplayAdapter mAppAdapter;
    private AppOrLinkDisplayAdapter mLinkAdapter;
    private TextView mMoreAppTextView;
    private RelativeLayout mRecommendAppRl;
    private ViewRouter mViewRouter;

    @Override
    protected void initPresenter() {
        // The instance is not kept here; the presenter field is set only through setPresenter.
        new ComBusinessManagePresenter(this);
        mViewRouter = new ViewRouter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_app_manage;
    }

    @Override
    protected void initView(View contentView) {
        mRecommendAppsGrid = (GridView) contentView.findViewById(R.id.recommendAppGv);
        mRecommendAppRl = (RelativeLayout) contentView.findViewById(R.id.rl_recommend_view);

        mPartSlAppListView = (NoScrollListView) contentView.findViewById(R.id.nsl_part_app_list);
        // Turns off the overscroll edge effect on both lists.
        mPartSlAppListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPartSlLinkListView = (NoScrollListView) contentView.findViewById(R.id.nsl_part_link_list);
        mPartSlLinkListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mMoreAppTextView = (TextView) contentView.findViewById(R.id.moreTv);

    }

    @Override
    protected void initAdapter() {
        // Starts with no data; showRecommendAppView fills it later.
        mRecommendAppAdapter = new RecommendAppAdapter(context, null);
        mAppAdapter = new AppOrLinkDisplayAdapter(getContext(), "app");
        mLinkAdapter = new AppOrLinkDisplayAdapter(getContext(), "link");
        mRecommendAppsGrid.setAdapter(mRecommendAppAdapter);
        mPartSlAppListView.setAdapter(mAppAdapter);
        mPartSlLinkListView.setAdapter(mLinkAdapter);

    }

    @Override
    protected void initListener() {
        mPartSlAppListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onAddedAppItemClick(parent, view, position, id);
            }
        });
        // Returns true so the long press is consumed and no item click follows it.
        mPartSlAppListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onItemLongClickApp(parent, view, position, id);
                return true;
            }
        });
        mPartSlLinkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onItemClickLink(parent, position);
            }
        });
        // Also consumed, so a long press on a link never also opens it.
        mPartSlLinkListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onItemLongClickLink(parent, position);
                return true;
            }
        });
        // This fragment handles the more-apps tap in onClick and grid item taps in onItemClick.
        mMoreAppTextView.setOnClickListener(this);
        mRecommendAppsGrid.setOnItemClickListener(this);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // Hides the container and returns no header, so the fragment shows no title bar.
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void setPresenter(StaffAppManageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public OrgAdminEntity getAdminEntity() {
        OrgAdminEntity adminEntity;
        Bundle bundle = getArguments();
        // Gives null when the fragment has no arguments or the "orgAdminEntity" key is missing.
        adminEntity = bundle != null ?
                (OrgAdminEntity) bundle.getSerializable("orgAdminEntity")
                : null;
        return adminEntity;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        // moreTv is the only view wired to this listener; any other id is only logged.
        if (R.id.moreTv == id) {
            presenter.openGetMoreApps();
        } else {
            ToonLog.log_d(getTag(), "unKnow View Clicked");
        }
    }


    @Override
    public void showCompanyAppView(List<TNPGetListRegisterAppOutput> displayMyApps) {
        // The adapter is normally already built in initAdapter and just gets the new list. If it
        // is null, a new one is built with the list and attached.
        if (mAppAdapter == null) {
            mAppAdapter = new AppOrLinkDisplayAdapter<>(getContext(), displayMyApps, "app");
            mPartSlAppListView.setAdapter(mAppAdapter);
        } else mAppAdapter.notifyDataSetChanged(displayMyApps);
    }

    @Override
    public void showCompanyLinkView(List<TNPGetListRegisterAppOutput> displayMyLinks) {
        // Same fallback as for apps, using the "link" adapter type.
        if (mLinkAdapter == null) {
            mLinkAdapter = new AppOrLinkDisplayAdapter<>(getContext(), displayMyLinks, "link");
            mPartSlLinkListView.setAdapter(mLinkAdapter);
        } else mLinkAdapter.notifyDataSetChanged(displayMyLinks);
    }

    @Override
    public void showRecommendAppView(List<TNPGetAppInfoOutput> displayRecommentApps) {
        // The recommended section is shown once data arrives; setRecommendViewGone hides it again.
        if (mRecommendAppRl != null) {
            mRecommendAppRl.setVisibility(View.VISIBLE);
        }
        mRecommendAppAdapter.notifyDataSetChanged(displayRecommentApps);

    }

    @Override
    public void showDeleteNoteDialog(final TNPGetListRegisterAppOutput tnpBizApp,
                                     String message, final String tag) {

        // The dialog closes over the item and the tag, so the callback acts on the entry that was
        // pressed.
        mViewRouter.dialogNoTitleTwoBtnHaveCallBack(context, message,
                getString(R.string.ok),
                getString(R.string.cancel),
                new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                    }

                    @Override
                    public void btnLeftCancel() {
                        // The tag picks the deletion: "app" calls deleteApp, "link" calls
                        // deleteLink, and any other tag is only logged.
                        if (TextUtils.equals(tag, "app")) {
                            presenter.deleteApp(tnpBizApp);
                        } else if (TextUtils.equals(tag, "link")) {
                            presenter.deleteLink(tnpBizApp);
                        } else {
                            ToonLog.log_e(getTag(), "Do Nothing!");
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the recommended grid asks the presenter to open the install view for the item
        // at that position.
        presenter.openAppInstallView(parent, position);
    }

    @Override
    public void setRecommendViewGone() {
        if (mRecommendAppRl != null) {
            mRecommendAppRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the presenter after the default handling, and the presenter
        // decides by request code.
        presenter.onActivityResultAppLink(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the views, the adapters and the router so the fragment keeps none of them after
        // destroy.
        mRecommendAppsGrid = null;
        mRecommendAppRl = null;
        mRecommendAppAdapter = null;
        mPartSlAppListView = null;
        mPartSlLinkListView = null;
        mAppAdapter = null;
        mLinkAdapter = null;
        mViewRouter = null;
        // The presenter cleans up first, and then the reference is dropped.
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
    }
}
