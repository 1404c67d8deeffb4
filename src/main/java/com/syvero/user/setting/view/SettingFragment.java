/*
 * Displays the user settings list as a fragment, with a footer view that holds the quit-login
 * entry. The list is built on each onShow: the first time it creates and attaches the adapter, and
 * later times only refresh its data. Item taps are routed by id to presenter actions, the customer
 * service route, the dialer or a runtime permission request. isRequestPhone and mItem record which
 * request is pending, so onPermissionGranted knows whether to open customer service or continue
 * with the remembered item. The quit entry asks for confirmation in a dialog before calling the
 * presenter.
 */
package com.syvero.user.setting.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.RecyclerViewUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.setting.adapter.CommonSettingItemAdapter;
import com.syvero.user.setting.contract.SettingContract;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.syvero.user.setting.presenter.SettingPresenter;
import com.syvero.user.setting.util.SettingUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.Date;
import java.util.List;

import syvero.com.user.R;

public class SettingFragment extends BaseFragment implements View.OnClickListener, SettingContract.View, AdapterView.OnItemClickListener {
    protected RecyclerView list;
    protected PersonalCenterFooterView footerView;
    protected SettingContract.Presenter mPresenter;
    private CommonSettingItemAdapter adapter;
    private HeaderAndFooterRecyclerViewAdapter mAdapter;
    private TNPUserCommonSettingItem mItem;
    /**
     * Subclasses can set this to false before the list is first shown to leave the quit-login
     * footer off.
     */
    protected  boolean isShowQuitEnter = true;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.user_set);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return builder.build();
    }

    @Override
    public void setViewIsClick(boolean isRefreshData) {

    }

    @Override
    public View onCreateContentView() {
        // Only the view and layout manager are prepared here; the list gets its data later, in
        // onShow.
        mPresenter = (SettingPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(SettingPresenter.class, this);
        View mView = View.inflate(getActivity(), R.layout.activity_setting, null);
        list = (RecyclerView) mView.findViewById(R.id.setting_list);
        footerView = new PersonalCenterFooterView(getActivity());
        footerView.setViewOnClickListener(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        return mView;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Runs on every show, so the list is rebuilt from the presenter's current data each time
        // the fragment becomes visible.
        showSettingView();
    }

    protected void showSettingView() {
        if(adapter == null) {
            adapter = new CommonSettingItemAdapter(getActivity(), mPresenter.getListData());
            adapter.setOnItemClickListener(this);
            setListAdapter(adapter);
        }else{
            adapter.setData(mPresenter.getListData());
        }

    }


    /**
     * Both the wrapper and the footer are handled only when showSettingView creates the adapter
     * for the first time, so a refresh does not add the footer again.
     */
    protected void setListAdapter(RecyclerView.Adapter adapter) {
        if(mAdapter == null) {
            mAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        }
        list.setAdapter(mAdapter);
        if (footerView != null && isShowQuitEnter) {
            RecyclerViewUtils.setFooterView(list, footerView);
        }
    }

    protected void onItemClick(final TNPUserCommonSettingItem item) {
        int id = item.getId();
        switch (id) {

            case 5:
                mPresenter.openPersonalAccount();
                break;
            case 6:
                mPresenter.openNewMessageSet();
                break;
            case 7:
                mPresenter.openCommonSetting();
                break;
            case 8:
                mPresenter.openPersonalFeedback();
                break;
            case 9:
                mPresenter.openAboutToon();
                break;
            case 13:
                // Below Android 6.0 (API 23), permissions are granted at install time, so the
                // route opens without a runtime check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AndroidRouter.open("toon", "mainProvider","/initCustomService").call();
                }else{
                    if(hasPermission("android.permission.READ_PHONE_STATE")) {
                        AndroidRouter.open("toon", "mainProvider","/initCustomService").call();
                    }else {
                        // Marks the pending request as the phone one, so a later grant opens
                        // customer service rather than the remembered item.
                        isRequestPhone = true;
                        requestPermissions("android.permission.READ_PHONE_STATE");
                    }
                }
                break;
            case 14:
                // The phone number is fetched only within support hours; outside them a toast is
                // shown instead.
                boolean isCanCall = isCanCall();
                if(isCanCall) {
                    mPresenter.getPhoneNum();
                }else{
                   ToastUtil.showTextViewPrompt(getResources().getString(R.string.feed_back_time));
                }
                break;
            case 17:
                new OpenSettingAssist().openSetFontSize(getActivity());
                break;
            default:
                    // Items that name permissions run only once those permissions are held;
                    // otherwise the item is kept in mItem for onPermissionGranted. Items with no
                    // permission names, or an empty array, run at once.
                    if(item.getPermissionName() != null && item.getPermissionName().length > 0){
                        if(hasPermission(item.getPermissionName())) {
                            new SettingUtils().dealOtherOperator(getActivity(), item);
                        }else {
                            mItem = item;
                            isRequestPhone = false;
                            requestPermissions(item.getPermissionName());
                        }
                    }else {
                        new SettingUtils().dealOtherOperator(getActivity(), item);
                    }
                break;
        }
    }

    /**
     * true while the pending permission request came from the customer service item; false when it
     * came from a settings item.
     */
    private boolean isRequestPhone;
    @Override
    public void onPermissionDenied(List<String> permission) {
        super.onPermissionDenied(permission);
    }

    @Override
    public void onPermissionGranted(List<String> permission) {
        super.onPermissionGranted(permission);
        // The flag is cleared when an item requests permissions, so only a grant that follows the
        // phone request opens the customer service page.
        if(isRequestPhone) {
            AndroidRouter.open("toon", "mainProvider","/initCustomService").call();
        }else  {
            // Permissions are checked again because the grant may not cover every permission the
            // item names; if any is still missing, a failure toast is shown.
            if(mItem != null){
                if(hasPermission(mItem.getPermissionName())) {
                    new SettingUtils().dealOtherOperator(getActivity(), mItem);
                }else {
                    ToastUtil.showTextViewPrompt(getResources().getString(R.string.set_permission_fail));
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
	private boolean isCanCall() {
        Date currentTime = new Date();
        int hours =currentTime.getHours();
        if((hours -9) >= 0 && (18-hours) >= 0) {
            return true;
        } else{
            return false;
        }
    }

    @Override
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent=new Intent();
        //开启系统拨号器
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+phoneNum));
        startActivity(intent);
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the footer's quit entry is handled; other clicks do nothing.
        if (i == R.id.rl_again_enter) {
            //退出
            SysUtils.dismissKeyBoard(getActivity());
            new DialogUtilRouter().showDialogTwoBtn(getActivity(), "", getResources().getString(R.string.set_quit_login_title), getResources().getString(R.string.cancel), getResources().getString(R.string.quit_login), getResources().getColor(R.color.c14))
                    .call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // A result of 1 is the confirm button; any other value keeps the user
                            // logged in.
                            if (integer == 1) {
                                mPresenter.userQuit();
                            }
                        }
                    });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPUserCommonSettingItem item = adapter.getItem(position);
        if(item != null){
            onItemClick(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            // Nulling the presenter keeps any later callback from reaching a presenter that has
            // already been released.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
