/*
 * Shows a list of up to ten previously logged-in company admin accounts and hands every user
 * action to a presenter. Row taps and the two button clicks become Rx streams, and their
 * subscriptions are gathered in one CompositeSubscription that onDestroy cancels. A long press
 * asks for confirmation before an account is removed. The presenter pushes list data back through
 * showData2View, which switches between the list and an empty-state image. Views and the
 * subscription set are built in onCreateContentView, so setViewListener must run after it.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.business.companymanage.adapter.LoginCompanyAdapter;
import com.syvero.toon.business.companymanage.contract.QuickLoginContract;
import com.syvero.toon.business.companymanage.presenter.QuickLoginPresenter;
import com.syvero.toon.business.companymanage.util.CompanyViewRxUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class QuickLoginActivity extends BaseTitleActivity implements QuickLoginContract.View, AdapterView.OnItemLongClickListener {
    /**
     * Filled only through setPresenter. The presenter built in initDataFromFront is not stored
     * here, so every later call on this field depends on setPresenter having run.
     */
    private QuickLoginContract.Presenter mPresenter;
    private LoginCompanyAdapter mCompanyAdapter;
    private ListView mLoginedCompanyLv;
    private ImageView mEmptyImageView;
    private Button mLoginBtn;
    private Button mCreateBtn;
    private ViewRouter mViewRouter;
    private CompositeSubscription mSubscriptions;//订阅关系集合

    @Override
    public Header onCreateHeader(RelativeLayout rl_container) {
        Header.Builder builder = new Header.Builder(this, rl_container);
        builder.setTitle(R.string.company_manger);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        new QuickLoginPresenter(this);
        mViewRouter = new ViewRouter();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Uses mPresenter, so setPresenter must already have supplied it by this point.
        mPresenter.loadLoginCompanyData();
    }

    @Override
    public View onCreateContentView() {
        // Created before the listeners are bound, because setViewListener adds each click
        // subscription to this set.
        mSubscriptions = new CompositeSubscription();
        View view = LayoutInflater.from(this).inflate(R.layout.company_quick_login_activity, null);
        initView(view);
        initAdapter();
        return view;
    }

    @Override
    public void setViewListener() {
        // Long presses use a plain listener, while short taps go through the Rx item-click stream
        // below; both act on the same row position.
        mLoginedCompanyLv.setOnItemLongClickListener(this);
        quickLoginItemCheck(mLoginedCompanyLv);
        signInBtnCheck(mLoginBtn);
        signUpBtnCheck(mCreateBtn);
    }

    /**
     * 绑定ListViewItem事件，并且通过rx事件传递分发
     *
     * @param view listview
     */
    private void quickLoginItemCheck(ListView view) {
        Subscription itemClickSubscription = CompanyViewRxUtil.getListViewItemClickRxListener(view).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // The emitted Integer is the tapped row index, passed straight to the presenter.
                mPresenter.onCheckAdminToken(integer);
            }
        });
        // Kept so onDestroy can unsubscribe it and stop delivering taps to a destroyed screen.
        mSubscriptions.add(itemClickSubscription);
    }

    private void signInBtnCheck(View view) {
        Subscription signInSubscription = CompanyViewRxUtil.getViewClickRxListener(view).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                mPresenter.openLoginCompanyView();
            }
        });
        mSubscriptions.add(signInSubscription);
    }

    private void signUpBtnCheck(View view) {
        Subscription signUpSubscription = CompanyViewRxUtil.getViewClickRxListener(view).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                mPresenter.openCreateCompanyView();
            }
        });
        mSubscriptions.add(signUpSubscription);
    }

    private void initView(View view) {
        mLoginedCompanyLv = (ListView) view.findViewById(R.id.logined_company_lv);
        mEmptyImageView = (ImageView) view.findViewById(R.id.empty_background_img);
        mLoginBtn = (Button) view.findViewById(R.id.logintv);
        mCreateBtn = (Button) view.findViewById(R.id.btn_create_company);
    }

    private void initAdapter() {
        // Starts with no data; rows arrive later when showData2View calls
        // notifyDataSetChanged(data) on the adapter.
        mCompanyAdapter = new LoginCompanyAdapter(this, null);
        mLoginedCompanyLv.setAdapter(mCompanyAdapter);
    }

    @Override
    public void setPresenter(QuickLoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showData2View(List<OrgAdminEntity> data) {
        // The adapter is nulled in onDestroy, so data delivered after that is ignored.
        if (mCompanyAdapter != null) {

            // Null and empty lists both hide the list and show the empty-state image instead.
            if (data == null || data.isEmpty()) {
                mLoginedCompanyLv.setVisibility(View.GONE);
                mEmptyImageView.setVisibility(View.VISIBLE);
                return;
            }

            // show at most 10 accounts
            if (data.size() >= 10) {
                data = data.subList(0, 10);
            }
            mLoginedCompanyLv.setVisibility(View.VISIBLE);
            mEmptyImageView.setVisibility(View.GONE);
            mCompanyAdapter.notifyDataSetChanged(data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only on exit, so the history is written each time the screen
        // leaves the foreground.
        mPresenter.saveQuickLoginEntityHistory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any loading dialog still showing is closed once the screen is no longer visible.
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompanyAdapter = null;
        mLoginedCompanyLv = null;
        mViewRouter = null;
        // The null check covers the case where setPresenter never ran.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (mSubscriptions != null) {
            // One unsubscribe ends all the click and item streams bound in setViewListener.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

    @Override
    public void openFrontView() {
        finish();
    }

    @Override
    public void showTextPromote(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter unchanged, and the presenter decides what
        // each requestCode means.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // position is final so the dialog callback can still use it after this method returns.
        // Cancelling does nothing.
        mViewRouter.dialogNoTitleTwoBtnHaveCallBack(this,getResources().getString(R.string.company_confirm_remove_admin_counnt),
                getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), new DialogViewListener() {
                    @Override
                    public void btnLeftCancel() {

                    }

                    @Override
                    public void btnRightConfirm() {
                        mPresenter.deleteLoginedAdmin(position);
                    }
                });
        // Returning true consumes the long press, so the list does not also treat it as a normal
        // item click.
        return true;
    }

}
