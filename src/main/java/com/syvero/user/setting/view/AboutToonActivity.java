package com.syvero.user.setting.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.setting.adapter.CommonSettingItemAdapter;
import com.syvero.user.setting.config.SettingConfigs;
import com.syvero.user.setting.contract.AboutToonContract;
import com.syvero.user.setting.presenter.AboutToonPresenter;
import com.syvero.user.setting.util.SettingUtils;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syvero.com.user.R;

/**
 * 版本管理
 */
public class AboutToonActivity extends BaseTitleActivity
        implements AboutToonContract.View, AdapterView.OnItemClickListener {

    /**
     * The RecyclerView receives mAdapter, the header/footer wrapper, and not the inner item
     * adapter.
     */
    private RecyclerView list;
    private AboutToonContract.Presenter mPresenter;
    private CommonSettingItemAdapter adapter;
    private CommonSettingFooterView footerView;
    private HeaderAndFooterRecyclerViewAdapter mAdapter;
    /**
     * The item whose permission request is outstanding, kept so onPermissionGranted can finish the
     * action.
     */
    private TNPUserCommonSettingItem mItem;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);

        //如果是跟Toon有关的标题，重写方法修改标题内容
        initHeaderTitle(builder);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();

    }

    @Override
    public View onCreateContentView() {
        // Whatever SpecialStartActivitiesUtil returns for AboutToonPresenter, given this view,
        // becomes the presenter; the cast fails if it is not an AboutToonPresenter.
        mPresenter = (AboutToonPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AboutToonPresenter.class, this);

        View mView = View.inflate(this, R.layout.activity_about_toon, null);
        LinearLayout llAbout = (LinearLayout) mView.findViewById(R.id.ll_about_toon);
        list = (RecyclerView) mView.findViewById(R.id.common_setting_list);
        list.setLayoutManager(new LinearLayoutManager(this));

        // The footer is added to the outer layout, not to the adapter, so it sits below the list;
        // setBuildVersion and setToonRight write into its text views.
        footerView = (CommonSettingFooterView) SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(CommonSettingFooterView.class, this);
        //        列表底部显示
        llAbout.addView(footerView);
        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        //获取当前app的版本
        showSettingView();
        // The list is built before the version request, so the version arriving through
        // setBuildVersion does not depend on the list.
        mPresenter.setVersionInfo();
    }

    /**
     * 列表展示
     */
    private void showSettingView() {
        // The first call creates and wraps the adapter; later calls only swap the data, so the
        // same wrapper and click listener are kept.
        if (adapter == null) {
            adapter = new CommonSettingItemAdapter(this, mPresenter.getListData());
            adapter.setOnItemClickListener(this);
            setListAdapter(adapter);
        } else {
            adapter.setData(mPresenter.getListData());
        }
    }

    private void setListAdapter(RecyclerView.Adapter adapter) {
        // The wrapper is created once; a later call with a different adapter would still reuse the
        // wrapper around the first one.
        if (mAdapter == null) {
            mAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        }
        list.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This local variable shadows the field; a plain tap does not change the pending
        // permission item.
        TNPUserCommonSettingItem mItem = adapter.getItem(position);
        if (mItem != null) {
            onItemClick(mItem);
        }
    }

    @Override
    public void onItemClick(TNPUserCommonSettingItem settingItem) {
        // Ids -1, 2, 4 and 15 have fixed actions; every other id falls to the default route.
        switch (settingItem.getId()) {
            case -1://新功能介绍
                mPresenter.openNewFunctionIntroduction();
                break;
            case 2://用户协议
                mPresenter.openUserProtocolToon();
                break;
            case 4://用户服务协议
                mPresenter.openServiceUserProtocolToon();
                break;
            case 15: {
                // pc传过来的更新配置主题文件
                Map<String, Object> params = new HashMap<>();
                params.put("context", this);
                // The same request code is matched in onActivityResult to pass the chosen file on
                // to "/updateResFile".
                params.put("requestCode", SettingConfigs.REQEESET_CODE_TEST);
                AndroidRouter.open("toon", "CustomizationProvider"
                        , "/updateResChooseFile", params).call();
                break;
            }
            default:
                // An item is routed at once if it lists no permissions or all are held; otherwise
                // it is kept in mItem and the permissions are requested.
                if (settingItem.getPermissionName() != null && settingItem.getPermissionName().length > 0) {
                    if (hasPermission(settingItem.getPermissionName())) {
                        new SettingUtils().dealOtherOperator(this, settingItem);
                    } else {
                        mItem = settingItem;
                        requestPermissions(settingItem.getPermissionName());

                    }
                } else {
                    new SettingUtils().dealOtherOperator(this, settingItem);
                }
                break;
        }
    }



    protected void setToonRight() {
        if (footerView != null && footerView.getCopyRight() != null) {
            footerView.getCopyRight().setText(getString(R.string.user_title_3));
        }
    }

    protected void initHeaderTitle(Header.Builder builder) {
        // The user_title_2 string is used as a format pattern, with the app name filled in.
        builder.setTitle(String.format(getResources().getString(R.string.user_title_2), CommonConfig.APP_NAME));
    }

    @Override
    public void setBuildVersion(String buildVersion) {
        if (footerView != null && footerView.getBuildVersion() != null) {
            footerView.getBuildVersion().setText(buildVersion);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with null data is ignored, so cancelling the file chooser sends nothing to the
        // provider.
        if (requestCode == SettingConfigs.REQEESET_CODE_TEST && data != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("context", this);
            params.put("resultCode", resultCode);
            params.put("data", data);
            AndroidRouter.open("toon", "CustomizationProvider"
                    , "/updateResFile", params).call();
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        super.onPermissionDenied(permissions);
    }

    @Override
    public void onPermissionGranted(List<String> perList) {
        super.onPermissionGranted(perList);
        if (null != mItem) {

            // The item's whole permission set is checked again, because granting only some of them
            // still triggers this callback; if any is missing, a toast is shown instead.
            if (hasPermission(mItem.getPermissionName())) {
                new SettingUtils().dealOtherOperator(this, mItem);
            } else {
                ToastUtil.showTextViewPrompt(getResources().getString(R.string.set_permission_fail));
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(AboutToonContract.Presenter presenter) {
        // Replaces the presenter that onCreateContentView obtained.
        this.mPresenter = presenter;
    }



}
