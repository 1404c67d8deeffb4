/*
 * Backs the main settings screen: builds its entry list and handles logout, feedback, the
 * customer-service phone call and opening sub-screens. getListData first tries the remote
 * "UCENTER_SETTING_CONFIG" value from the config center and flattens each group's entries into
 * items. If that gives nothing, it falls back to a built-in list, and addOrDeleteData lets
 * subclasses adjust the result. userQuit posts a logout through the model on an IO thread and
 * routes the outcome to logoutSuccessDeal or logoutFailDeal on the main thread. getConfigData,
 * getLocalData and getListData all work on the same items list, and both builders clear it before
 * filling it.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.log.TNLLogger;
import com.syvero.user.common.router.ConfigCenterRouter;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.common.tnp.TNPUserLogoutInput;
import com.syvero.user.common.tnp.TnpSetConfigItemOutput;
import com.syvero.user.common.tnp.TnpSetConfigOutput;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.listener.AccountAndCustomConfigsListener;
import com.syvero.user.login.listener.DealResultListener;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;
import com.syvero.user.setting.contract.SettingContract;
import com.syvero.user.setting.model.SettingModel;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.syvero.user.setting.view.HelpAndBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class SettingPresenter implements SettingContract.Presenter {
    protected SettingContract.View mView;
    private OpenSettingAssist openSettingAssistant;
    private SettingContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * getConfigData and getLocalData clear and refill this same list and return it, so callers
     * receive this object, not a copy.
     */
    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();
    /**
     * Passed to the logger as the function type when feedback is opened.
     */
    private static final String FUNCTION_TYPE = "1";

    public SettingPresenter(IBaseView mBaseView) {
        this.mView = (SettingContract.View) mBaseView;
        this.mModel = new SettingModel();
        this.openSettingAssistant = new OpenSettingAssist();
        mSubscription = new CompositeSubscription();
    }

    /**
     * Only the item list is released; the view, model and subscriptions stay, and getListData
     * fails after this because items is null.
     */
    @Override
    public void onDestroyPresenter(){
        if(items != null){
            items.clear();
            items = null;
        }
    }

    @Override
    public void userQuit() {
        mView.showLoadingDialog(false);
        // Clicks stay disabled for the whole request; they are turned back on only when logout
        // fails with an RxError.
        mView.setViewIsClick(false);
        TNPUserLogoutInput tnpUserQuitInputForm = new TNPUserLogoutInput();
        // The logout request carries the stored user id and token.
        tnpUserQuitInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        tnpUserQuitInputForm.setToken(SharedPreferencesUtil.getInstance().getToken());
        Subscription subscription = mModel.userQuit(tnpUserQuitInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        logoutFailDeal(e);
                    }

                    @Override
                    public void onNext(Object user) {
                        logoutSuccessDeal();
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Dismisses the loading dialog and opens the login screen with empty strings and 0; the
     * listener dismisses again only if that reports success.
     */
    public void logoutSuccessDeal(){
        if (mView != null) {
            mView.dismissLoadingDialog();
            OpenLoginAssist openLoginAssist = new OpenLoginAssist();
            openLoginAssist.openLoginActivity(mView.getContext(), "", "", "", 0, new DealResultListener() {
                @Override
                public void dealStatus(boolean isSuccess) {
                    if (isSuccess) {
                        mView.dismissLoadingDialog();
                    }
                }
            }, null);
        }
    }

    /**
     * Every failure dismisses the loading dialog, but only an RxError shows a message and turns
     * clicks back on; any other throwable leaves clicks disabled.
     */
    public void logoutFailDeal(Throwable e){
        if (mView != null) {
            mView.dismissLoadingDialog();
        }
        if (e instanceof RxError) {
            RxError rxError = (RxError) e;
            if (mView != null) {
                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                mView.setViewIsClick(true);
            }
        }
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Both builders return the same list, so the ternary only decides whether to refill it: an
        // empty config result makes getLocalData replace it with the built-in entries.
        items = getConfigData();
        items = items.isEmpty() ? getLocalData() : items;
        addOrDeleteData(items);
        return items;
    }


    /**
     * Returns the cleared, empty list when the config map is null or empty or the
     * "UCENTER_SETTING_CONFIG" value is empty.
     */
    public List<TNPUserCommonSettingItem> getConfigData() {
        items.clear();
        List<String> keysList = new ArrayList<>();
        keysList.add("UCENTER_SETTING_CONFIG");
        Map<String, String> map = new ConfigCenterRouter().getControlConfigValue(keysList);
        if (map == null || map.isEmpty()) {
            return items;
        }
        String value = map.get("UCENTER_SETTING_CONFIG");
        if (TextUtils.isEmpty(value)) {
            return items;
        }
        List<TnpSetConfigOutput> list = JsonConversionUtil.fromJsonList(value, TnpSetConfigOutput.class);
        for (TnpSetConfigOutput outForm : list) {
            // Groups with a null or empty entry list add nothing.
            if(outForm.getEntryList() == null || outForm.getEntryList().isEmpty()){
                continue;
            }
            List<TnpSetConfigItemOutput> entryList = outForm.getEntryList();
            int entrySize = outForm.getEntryList().size();
            for(int i = 0; i < entrySize; i++){
                TnpSetConfigItemOutput itemForm = entryList.get(i);
                TNPUserCommonSettingItem item = new TNPUserCommonSettingItem();
                // Only the first entry of each group gets the show flag; groups of 3 and 2 entries
                // give five items, flagged at positions 0 and 3.
                if(i == 0){
                    item.setShow(true);
                }
                item.setName(itemForm.getTitle());
                item.setRightText(itemForm.getSubtitle());
                item.setAppId(itemForm.getAppId());
                item.setAuth(itemForm.getAuth());
                item.setUrl(itemForm.getUrl());
                item.setType(itemForm.getType());
                item.setExtra(itemForm.getExtra());

                // Every item also copies its group's id, name and title.
                item.setGroupId(outForm.getGroupId());
                item.setGroupName(outForm.getName());
                item.setGroupTitle(outForm.getTitle());

                items.add(item);
            }
        }
        return items;
    }

    public List<TNPUserCommonSettingItem> getLocalData() {
        items.clear();
        TNPUserCommonSettingItem account = new TNPUserCommonSettingItem();
        account.setId(5);
        account.setName(mView.getContext().getString(R.string.account_setting));
        account.setShow(true);
        items.add(account);

        // With TOON_DOMAIN set, the font-size entry is added and flagged and the message entry
        // below is not flagged; with it empty, there is no font-size entry and the message entry
        // is flagged instead.
        if (!TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN)) {
            //设置字号
            TNPUserCommonSettingItem setFont = new TNPUserCommonSettingItem();
            setFont.setId(17);
            setFont.setName(mView.getContext().getString(R.string.set_font_size_title));
            setFont.setShow(true);
            items.add(setFont);
        }

        TNPUserCommonSettingItem newMessage = new TNPUserCommonSettingItem();
        newMessage.setId(6);
        newMessage.setName(mView.getContext().getString(R.string.message_notify_setting));
        if (TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN)) {
            newMessage.setShow(true);
        }
        items.add(newMessage);

        TNPUserCommonSettingItem commonSetting = new TNPUserCommonSettingItem();
        commonSetting.setId(7);
        commonSetting.setName(mView.getContext().getString(R.string.common_setting));
        items.add(commonSetting);

        TNPUserCommonSettingItem help = new TNPUserCommonSettingItem();
        help.setId(8);
        help.setName(mView.getContext().getString(R.string.help_feedback));
        help.setShow(true);
        items.add(help);

        TNPUserCommonSettingItem contactService = new TNPUserCommonSettingItem();
        contactService.setId(13);
        contactService.setName(mView.getContext().getString(R.string.user_contact_customer_service));
        items.add(contactService);

        TNPUserCommonSettingItem callService = new TNPUserCommonSettingItem();
        callService.setId(14);
        callService.setName(mView.getContext().getString(R.string.user_call_customer_service));
        items.add(callService);

        // This entry has no id; it is described by an operator url plus a params map that holds
        // the view's context.
        TNPUserCommonSettingItem beaconManager = new TNPUserCommonSettingItem();
        beaconManager.setName(mView.getContext().getResources().getString(R.string.setting_beacon_manager));
        beaconManager.setShow(true);
        beaconManager.setOperatorUrl("toon://beaconProvider/openBeacon");
        Map<String,Object> params = new HashMap<>();
        params.put("context",mView.getContext());
        beaconManager.setOperatorParams(params);
        items.add(beaconManager);

        TNPUserCommonSettingItem about = new TNPUserCommonSettingItem();
        about.setId(9);
        // The About title is the user_title_2 format filled with CommonConfig.APP_NAME.
        about.setName(String.format(mView.getContext().getResources().getString(R.string.user_title_2), CommonConfig.APP_NAME));
        about.setShow(true);
        items.add(about);

        return items;
    }

    /**
     * Empty here; subclasses override it to add or remove entries after getListData has chosen
     * config or local data.
     */
    protected void addOrDeleteData(List<TNPUserCommonSettingItem> items) {

    }

    @Override
    public void openPersonalAccount() {
        openSettingAssistant.openSafeAccount((Activity) mView.getContext());
    }

    @Override
    public void openPersonalFeedback() {
        // Records a usage event through TNLLogger before the feedback screen opens.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),
                null,
                FUNCTION_TYPE,
                "W0020",
                null,
                null,
                "4");

        Intent intent = new Intent(mView.getContext(), HelpAndBackActivity.class);
        mView.getContext().startActivity(intent);
    }

    @Override
    public void openCommonSetting() {
        openSettingAssistant.openSetUpSetting((Activity) mView.getContext());
    }

    @Override
    public void openAboutToon() {
        openSettingAssistant.openAboutToon((Activity) mView.getContext());
    }


    @Override
    public void openNewMessageSet() {
        openSettingAssistant.openNewMessageSet((Activity) mView.getContext());
    }

    @Override
    public void getPhoneNum( ) {
        // Loads the account and custom configs first, then reads the stored customer phone and
        // passes it to the view to dial; a failed load only dismisses the loading dialog.
        mView.showLoadingDialog(true);
        new LoginUtils().getListConfigs((Activity) mView.getContext(),new AccountAndCustomConfigsListener() {
            @Override
            public void loadSuccess() {
                String phone = SharedPreferencesUtil.getInstance().getObject(LoginConfigs.CUSTOM_PHONE, String.class);
                mView.dismissLoadingDialog();
                mView.callPhone(phone);
            }

            @Override
            public void loadFail() {
                mView.dismissLoadingDialog();
            }
        });
    }
}
