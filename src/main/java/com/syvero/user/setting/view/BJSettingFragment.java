/*
 * Settings page as a fragment: a RecyclerView of setting items with a footer whose button opens a
 * popup asking whether to log out. The presenter supplies the item list, and each time the
 * fragment is shown the list is redrawn and the presenter is asked to refresh its data. Item
 * clicks are routed by id, either to the presenter, to fixed router paths, to a phone call, or to
 * the item's own router URL. When a permission has to be requested first, the flags and the
 * pending item record what to resume once it is granted.
 */
package com.syvero.user.setting.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.RecyclerViewUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.toonauth.authentication.view.BJAccountSettingActivity;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.setting.adapter.CommonSettingItemAdapter;
import com.syvero.user.setting.contract.SettingContract;
import com.syvero.user.setting.presenter.BJSettingPresenter;
import com.syvero.user.setting.presenter.SettingPresenter;
import com.solbeto.router.AndroidRouter;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class BJSettingFragment extends BaseFragment implements View.OnClickListener, SettingContract.View, AdapterView.OnItemClickListener {

    /**
     * Inner item adapter; it is wrapped once in mAdapter so the footer view can be attached.
     */
    private CommonSettingItemAdapter adapter;
    private SettingContract.Presenter mPresenter;
    private RecyclerView list;


    private PersonalCenterFooterView footerView;
    private InputMethodManager imm;
    /**
     * Created only when the footer's again-enter button is clicked; before that it is null.
     */
    private SelectAgainEnterBtnPopupWindow selectAgainEnterBtnPopupWindow;
    private HeaderAndFooterRecyclerViewAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.user_set);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BJSettingFragment.this.getActivity().finish();
            }
        });

        return builder.build();
    }


    @Override
    public View onCreateContentView() {
        // The presenter comes from SpecialStartActivitiesUtil. onShow casts it to
        // BJSettingPresenter, so the object returned here has to be of that type.
        mPresenter = (SettingPresenter) SpecialStartActivitiesUtil
                .getInstance().getCurrentVersionObj(SettingPresenter.class, this);
        View mView = View.inflate(getActivity(), R.layout.activity_setting,
                null);

        list = (RecyclerView) mView.findViewById(R.id.setting_list);

        footerView = new PersonalCenterFooterView(getActivity());
        footerView.setViewOnClickListener(this);

        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        return mView;
    }

    /**
     * Redraws the list with the presenter's current data first, then asks the presenter to update
     * its list data.
     */
    @Override
    protected void onShow() {
        super.onShow();

        showSettingView();

        ((BJSettingPresenter) mPresenter).updateListData();
    }


    /**
     * The first call creates the adapter and attaches it. Later calls only replace its data, and
     * they skip that when the presenter has already been released.
     */
    public void showSettingView() {
        if (adapter == null) {
            adapter = new CommonSettingItemAdapter(
                    getActivity(), mPresenter.getListData());
            adapter.setOnItemClickListener(this);
            setListAdapter(adapter);
        } else {
            if (mPresenter != null) {
                adapter.setData(mPresenter.getListData());
            }
        }
    }

    /**
     * The header/footer wrapper is built only once, but the adapter and the footer are set again
     * on every call.
     */
    private void setListAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter == null) {
            mAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        }
        list.setAdapter(mAdapter);
        RecyclerViewUtils.setFooterView(list, footerView);
    }

    /**
     * Item whose action waits for a permission grant; cleared whenever a call or customer-service
     * request is pending instead.
     */
    private TNPUserCommonSettingItem mItem;

    /**
     * Ids 5, 6, 7, 9, 13 and 14 have fixed actions and 8 and 15 do nothing. Every other id runs
     * the item's own router URL, after checking the permissions it lists.
     */
    private void onItemClick(TNPUserCommonSettingItem item) {
        switch (item.getId()) {
            case 5: {
                Intent intent = new Intent();
                intent.setClass(getActivity(), BJAccountSettingActivity.class);
                getActivity().startActivity(intent);
                break;
            }
            case 6: {
                mPresenter.openNewMessageSet();
            }
            break;
            case 7: {
                mPresenter.openCommonSetting();
            }
            break;
        case 8:
        case 15:
            break;
        case 9: {
            mPresenter.openAboutToon();
        }
        break;
        case 13: {
            // Below API 23 permissions are granted at install time, so customer service opens with
            // no runtime check.
            if (Build.VERSION.SDK_INT < 23) {//6.0以下直接跳转
                AndroidRouter.open("toon", "mainProvider", "/initCustomService").call();
            }else{
                if (hasPermission(Manifest.permission.READ_PHONE_STATE)){
                    AndroidRouter.open("toon", "mainProvider", "/initCustomService").call();
                }else{
                    isRequestPhone = true;
                    isRequestCall = false;
                    mItem = null;
                    requestPermissions(Manifest.permission.READ_PHONE_STATE);
                }
            }
        }
        break;
        case 14: {
            // Time window first: outside it only a toast is shown, and no permission is asked for.
            if (!isCanCall()){
                ToastUtil.showTextViewPrompt(getString(R.string.feed_back_time));
            }else if (hasPermission(Manifest.permission.CALL_PHONE)){
                callPhone(null);
            }else {
                isRequestCall = true;
                isRequestPhone = false;
                mItem = null;
                requestPermissions(Manifest.permission.CALL_PHONE);
            }
            break;
        }
            default:
                // A null or empty permission array means the action runs at once; otherwise the
                // item is stored and runs in onPermissionGranted.
                if (item.getPermissionName() == null || item.getPermissionName().length == 0) {
                    dealOtherOperator(item);
                } else {
                    if (hasPermission(item.getPermissionName())) {
                        dealOtherOperator(item);
                    } else {
                        mItem = item;
                        isRequestCall = false;
                        isRequestPhone = false;
                        requestPermissions(item.getPermissionName());
                    }
                }
                break;
        }

    }

    /**
     * Nothing happens when the URL is empty. Params of type String, List or Map pick the matching
     * router overload, params of any other type do nothing, and null params open the bare URL.
     */
    private void dealOtherOperator(TNPUserCommonSettingItem item) {
        String url = item.getOperatorUrl();
        Object obj = item.getOperatorParams();
        if (!TextUtils.isEmpty(url)) {
            if (obj != null) {
                if (obj instanceof String) {
                    AndroidRouter.open(item.getOperatorUrl(), (String) obj).call();
                } else if (obj instanceof List) {
                    AndroidRouter.open(item.getOperatorUrl(), (List<String>) obj).call();
                } else if (obj instanceof Map) {
                    AndroidRouter.open(item.getOperatorUrl(), (Map<String, String>) obj).call();
                }
            } else {
                AndroidRouter.open(url).call();
            }
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        super.onPermissionDenied(permissions);
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        super.onPermissionGranted(permissions);
        // The order of checks matters. A pending call wins over customer service, which wins over
        // a stored item. The flags are reset afterwards, so a later grant does not replay an
        // earlier request.
        if (isRequestCall){
            callPhone(null);
        }else if(isRequestPhone){
            AndroidRouter.open("toon", "mainProvider", "/initCustomService").call();
        }else if (mItem != null){
            dealOtherOperator(mItem);
        }
        isRequestCall = false;
        isRequestPhone = false;
        mItem = null;
    }
    // 仅在 9 点到 18 点之间允许拨打
    private boolean isCanCall(){
        Date currentTime = new Date();
        int hours = currentTime.getHours();
        if ((hours - 9) >= 0 && (18 - hours) >= 0){
            return true;
        }
        return false;
    }
    /**
     * Only one of the two flags is set at a time, and both are cleared after each grant.
     */
    private boolean isRequestCall;
    private boolean isRequestPhone;
    /**
     * Number dialed by callPhone; subclasses can override it, and an empty value stops the call.
     */
    protected String getPhoneNumber() {
        return "4000-123-456";
    }
    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
    @Override
    public void setViewIsClick(boolean isClick) {
        if (isClick) {
            selectAgainEnterBtnPopupWindow.getAgainEnter().setEnabled(true);
        } else {
            selectAgainEnterBtnPopupWindow.getAgainEnter().setEnabled(false);
        }
    }

    @Override
    public void callPhone(String phone) {
        if (!TextUtils.isEmpty(getPhoneNumber())) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + getPhoneNumber()));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_again_enter) {


            // Hides the soft keyboard before the popup appears at the bottom of the screen.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            // A new popup is built on every click. Option 1 just dismisses it. Option 2 dismisses
            // it, asks the presenter to log out, and clears the stored real-name auth info and
            // status.
            selectAgainEnterBtnPopupWindow = new SelectAgainEnterBtnPopupWindow(getActivity(), new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    int i1 = rippleView.getId();
                    if (i1 == R.id.rv_option_1) {
                        selectAgainEnterBtnPopupWindow.dismiss();
                    } else if (i1 == R.id.rv_option_2) {
                        selectAgainEnterBtnPopupWindow.dismiss();
                        mPresenter.userQuit();
                        RealNameAuthUtil.getInstance().removeAuthInfoAndStatus();
                    }
                }
            });
            selectAgainEnterBtnPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.rl_again_enter),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPUserCommonSettingItem item = adapter.getItem(position);
        if (item != null) {
            onItemClick(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }


    /**
     * Does nothing without a network connection. When a stored real-name status exists: L0 shows a
     * pending-audit toast if the basic audit status is "2", otherwise it opens the introduction
     * screen with 4. L1 opens the auth info with false and L2 with true. Any other code does
     * nothing. With no stored status a common prompt is shown.
     */
    private void openAuthenticationInfo(FragmentActivity activity) {
        boolean status = CheckNetUtil.getNetStatus(activity);
        if (status) {
            TNPUserNewAuditStatus authStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
            if (authStatus != null) {
                switch (authStatus.getData().getStatusCode()) {
                    case "L0":
                        if (authStatus.getData().getBasicAuditStatus() != null
                                && "2".equals(authStatus.getData().getBasicAuditStatus().getStatus())) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.authentication_hint_unauthorized_audit), Toast.LENGTH_SHORT).show();
                        } else {
                            AuthenticationIntroduceActivity.startActivity(activity, 4);
                        }
                        break;
                    case "L1":
                        AuthenticationProvider authenticationProvider1 = new AuthenticationProvider();
                        if (authenticationProvider1 != null) {
                            authenticationProvider1.openAuthenticationInfo(activity, false);
                        }
                        break;
                    case "L2":
                        AuthenticationProvider authenticationProvider2 = new AuthenticationProvider();
                        if (authenticationProvider2 != null) {
                            authenticationProvider2.openAuthenticationInfo(activity, true);
                        }
                        break;
                }
            } else {
                ToastUtil.showTextViewPrompt(activity.getString(com.solvotec.im.R.string.common_000_001));
            }
        }
    }
}
