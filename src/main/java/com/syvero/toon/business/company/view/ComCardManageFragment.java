/*
 * Fragment that manages a company card. It shows the company's added apps and links in two list
 * views and recommended apps in a grid, and passes clicks, long clicks and activity results to the
 * presenter. The presenter sends data back through showCompanyAppView, showCompanyLinkView and
 * showRecommendAppData. Each of these creates its adapter on the first call and refreshes it on
 * later calls. Dialogs go through a ViewRouter that is created with the presenter. onDestroy drops
 * all view, adapter and router references and tears the presenter down.
 */
package com.syvero.toon.business.company.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.company.adapter.AppOrLinkDisplayAdapter;
import com.syvero.toon.business.company.adapter.RecommendAppAdapter;
import com.syvero.toon.business.company.contract.ComCardManageContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComFragmentView;
import com.syvero.toon.business.company.presenter.ComCardManagePresenter;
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
 * Implements both the contract view the presenter talks to and the click listener for the fixed
 * header rows and the "more" label.
 */
public class ComCardManageFragment extends BaseComFragmentView<ComCardManageContract.Presenter> implements ComCardManageContract.View, View.OnClickListener {

    private NoScrollListView mCompanySlAppListView;
    private NoScrollListView mCompanySlLinkListView;
    private AppOrLinkDisplayAdapter mAppAdapter;
    private AppOrLinkDisplayAdapter mLinkAdapter;
    private RecommendAppAdapter mRecommendAppAdapter;
    private ViewRouter mViewRouter;

    private GridView mRecommendAppGv; //推荐应用的GV

    private int mFragmentIndex = 1;
    private RelativeLayout mRecommendAppRL;


    @Override
    protected void initPresenter() {
        // The presenter receives this view. The router created next is used by both dialog
        // methods, and onDestroy clears it.
        presenter = new ComCardManagePresenter(this);
        mViewRouter = new ViewRouter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_card_manage;
    }

    @Override
    protected void initView(View contentView) {
        RelativeLayout manageChangeLayout = (RelativeLayout) contentView.findViewById(R.id.manageChangeLayout);
        RelativeLayout editCardLayout = (RelativeLayout) contentView.findViewById(R.id.editCardLayout);
        // Both rows share this fragment's onClick, which tells them apart by view id.
        manageChangeLayout.setOnClickListener(this);
        editCardLayout.setOnClickListener(this);
        mCompanySlAppListView = contentView.findViewById(R.id.nsl_company_app_list);
        // Turns off the over-scroll effect on the app list; the link list gets the same setting
        // just below.
        mCompanySlAppListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mCompanySlLinkListView = contentView.findViewById(R.id.nsl_company_link_list);
        mCompanySlLinkListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        TextView moreTv = contentView.findViewById(R.id.moreTv);
        moreTv.setOnClickListener(this);
        mRecommendAppGv = contentView.findViewById(R.id.recommendAppGv);
        // The recommended-apps container is shown by showRecommendAppData and hidden by
        // setRecommendViewGone.
        mRecommendAppRL = contentView.findViewById(R.id.rl_recommend_view);

        // Runs after all fields are found, because initViewListener dereferences both lists and
        // the grid.
        initViewListener();
    }

    private void initViewListener() {
        mCompanySlAppListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the raw adapter-view arguments on, so the presenter looks up the tapped
                // item itself.
                presenter.onAddedAppItemClick(parent, view, position, id);
            }
        });
        mCompanySlAppListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onAddedAppItemLongClick(parent, view, position, id);
                // Returning true consumes the long press, so a normal item click does not also
                // fire.
                return true;
            }
        });

        mCompanySlLinkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Link clicks pass only the parent and position, unlike app clicks.
                presenter.onItemClickLink(parent, position);
            }
        });

        mCompanySlLinkListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onItemLongClickLink(parent, position);
                return true;
            }
        });

        mRecommendAppGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host activity is passed so the presenter can launch the recommended app's
                // screen from it.
                presenter.openRecommendAppActivity(parent,position,getActivity());
            }
        });
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // Hides the header container and returns null, so this fragment shows no base header.
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void setPresenter(ComCardManageContract.Presenter presenter) {
        // Lets the presenter built in initPresenter be replaced from outside.
        this.presenter = presenter;
    }

    @Override
    public OrgAdminEntity getAdminEntity() {
        Bundle bundle = getArguments();
        // Reads the entity stored under "orgAdminEntity" in the arguments; with no arguments
        // bundle the result is null.
        if (null != bundle) {
            return (OrgAdminEntity) bundle.getSerializable("orgAdminEntity");
        } else {
            return null;
        }
    }

    @Override
    protected void initAdapter() {
        // Only delegates to the base class; the adapters here are created lazily by the show
        // methods.
        super.initAdapter();
    }

    @Override
    public void onClick(View v) {
        // Once the presenter is null, for example after onDestroy, every click is ignored.
        if (presenter != null) {
            final int id = v.getId();
            if (id == R.id.manageChangeLayout) {
                //管理员变更
                presenter.openManagerChangeActivity(getActivity());

            } else if (id == R.id.editCardLayout) {
                presenter.openEditCardActivity(getActivity());

            } else if (id == R.id.moreTv) {
                presenter.openMoreAppActivity(getActivity());

            } else {
                // Any other id is only logged under the fragment's tag.
                ToonLog.log_d(getTag(), "unKnow View Clicked");
            }
        }
    }

    @Override
    public void showCompanyAppView(List<TNPGetListRegisterAppOutput> appBean) {
        // On the first call the adapter is built with the "app" tag and attached. Later calls hand
        // the new list to the adapter's own notifyDataSetChanged overload instead of replacing the
        // adapter.
        if (mAppAdapter == null) {
            mAppAdapter = new AppOrLinkDisplayAdapter(getContext(), appBean, "app");
            mCompanySlAppListView.setAdapter(mAppAdapter);
        } else {
            mAppAdapter.notifyDataSetChanged(appBean);
        }
    }

    @Override
    public void showCompanyLinkView(List<TNPGetListRegisterAppOutput> linkBean) {
        if (mLinkAdapter == null) {
            // Same first-create, later-refresh pattern as the app list, using the "link" tag.
            mLinkAdapter = new AppOrLinkDisplayAdapter(getContext(), linkBean, "link");
            mCompanySlLinkListView.setAdapter(mLinkAdapter);
        } else {
            mLinkAdapter.notifyDataSetChanged(linkBean);
        }
    }

    @Override
    public void showRecommendAppData(List<TNPGetAppInfoOutput> data) {
        if (mRecommendAppAdapter == null) {
            mRecommendAppAdapter = new RecommendAppAdapter(getContext(), data);
            mRecommendAppGv.setAdapter(mRecommendAppAdapter);
        } else {
            mRecommendAppAdapter.notifyDataSetChanged(data);
        }
        // The null check covers calls that arrive after onDestroy has cleared the field. The
        // section becomes visible only once data has been delivered.
        if (mRecommendAppRL != null) {
            mRecommendAppRL.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showDeleteNoteDialog(final TNPGetListRegisterAppOutput tnpBizApp, final String message, final String tag) {
        // The tag chooses which presenter delete call runs. It must match "app" or "link" exactly;
        // any other tag closes the dialog without deleting.
        mViewRouter.dialogNoTitleTwoBtnHaveCallBack(context,
                message,
                getString(R.string.ok),
                getString(R.string.cancel),
                new DialogViewListener() {


                    @Override
                    public void btnRightConfirm() {

                    }

                    //删除应用或链接
                    @Override
                    public void btnLeftCancel() {
                        // TextUtils.equals accepts null, so a null tag matches neither branch
                        // instead of throwing.
                        if (TextUtils.equals(tag, "app")) {
                            presenter.deleteApp(tnpBizApp);
                        } else if (TextUtils.equals(tag, "link")) {
                            presenter.deleteLink(tnpBizApp);
                        }
                    }
                });
    }

    @Override
    public void setRecommendViewGone() {
        if (mRecommendAppRL != null) {
            mRecommendAppRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTipDialog(String phone, String time) {
        // The phone and time fill the placeholders in the string resource.
        // Html.fromHtml(...).toString() then strips the markup, so the dialog receives plain text.
        String html = String.format(getString(R.string.remind_to_accept_card), phone, time);
        // The default listener implementation is passed, so confirming only closes the dialog.
        mViewRouter.dialogExistTitleOneBtn(getActivity(), getString(R.string.prompt), Html.fromHtml(html).toString(), getString(R.string.company_confirm), new DialogViewListener.DialogViewListenerImpl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base handling runs first, then the presenter gets the same codes and intent so it
        // can react to results from the screens it opened.
        presenter.onActivityResultAppLink(requestCode,resultCode,data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing these references makes the null checks in showRecommendAppData and
        // setRecommendViewGone skip any late calls.
        mRecommendAppGv = null;
        mRecommendAppAdapter = null;
        mRecommendAppRL = null;
        mCompanySlAppListView = null;
        mCompanySlLinkListView = null;
        mAppAdapter = null;
        mLinkAdapter = null;
        mViewRouter = null;

        if (presenter != null) {
            // The presenter is torn down last and then set to null, so onClick ignores any clicks
            // that arrive later.
            presenter.onDestroyPresenter();
            presenter = null;
        }

    }
}
