/*
 * Implements the model roles of the edit, icon-choose and card-add contracts by choosing a backend
 * endpoint and adapting its callback. Register and update go to the company endpoints with admin
 * headers when an OrgAdminEntity is given. Otherwise the feed's card type decides: "1" or "5" goes
 * to the personal endpoints, "2" or "3" to the organization ones. Every request wraps its
 * ToonModelListener through getToonCallBack, so each success passes through parseNetSuccResult,
 * which checks the meta code before forwarding.
 */
package com.syvero.link.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.link.contract.LinkCardAddContract;
import com.syvero.link.contract.LinkEditContract;
import com.syvero.link.contract.LinkIconChooseContract;
import com.syvero.link.router.FeedRouter;
import com.syvero.network.common.ToonNetUtils;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGrantAppOrgGrayInput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;

import java.util.List;

import rx.Observable;

public class LinkModel implements LinkEditContract.Model, LinkIconChooseContract.Model,LinkCardAddContract.Model {

    public LinkModel() {
    }

    /**
     * Forwards success when meta is non-null with code 0, even if data is null; with a null meta
     * neither callback fires, so the caller gets no reply at all. A non-zero code shows the server
     * message as a toast and reports that code as the failure.
     */
    private <T> void parseNetSuccResult(ToonModelListener<T> modelListener, MetaBean meta, T t) {
        if (meta != null) {
            int status = meta.getCode();
            if (status == 0) {
                modelListener.onSuccess(meta, t);
            } else {
                ToastUtil.showErrorToast(meta.getMessage());
                modelListener.onFail(meta.getCode());
            }
        }
    }

    /**
     * Converts a meta and data pair into an Observable. A null pair errors with RxError.create(-1,
     * -1). A zero meta code emits the data. Any other code shows the server message as a toast and
     * errors with type 1, the code and the message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {

        Observable<T> observable;

        if (pair == null) {
            observable = Observable.error(RxError.create(-1, -1));
        } else {
            if (pair.first.getCode() == 0) {
                observable = Observable.just(pair.second);
            } else {
                ToastUtil.showErrorToast(pair.first.getMessage());
                observable = Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
            }
        }
        return observable;
    }

    /**
     * The admin entity takes precedence over the input; for example, with orgAdmin null and card
     * type "5", updateRegisteredApp runs. A null input or an unlisted card type sends no request
     * and never calls the listener.
     */
    @Override
    public void updateApp(TNPRegisterAppInput input, OrgAdminEntity orgAdmin, ToonModelListener<Object> listener) {
        // 更新APP对象
        if (orgAdmin != null) {
            updateCompanyRegisteredApp(input,orgAdmin, listener);
        } else {
            if (input != null) {
                // Looks up the card type from the input's feed id through FeedRouter, passing null
                // as the second argument.
                String mCardType = new FeedRouter().getCardType(input.getFeedId(),null);
                // A null or empty card type fails at once with code 103399, before any request is
                // made.
                if(TextUtils.isEmpty(mCardType)){
                    listener.onFail(103399);
                    return;
                }
                switch (mCardType) {
                    case "1":
                    case "5":
                        updateRegisteredApp(input, listener);
                        break;
                    case "3":
                    case "2":
                        updateOrgRegisteredApp(input, listener);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Routes registration the same way updateApp routes updates, with the listener typed to the
     * add output; a null input or an unlisted type likewise leaves the listener uncalled.
     */
    @Override
    public void registerApp(TNPRegisterAppInput inputForm, OrgAdminEntity orgAdmin, ToonModelListener<TNPAddRegisterAppOutput> modelListener) {
        // 添加APP对象
        if (orgAdmin != null) {
            addCompanyRegisteredApp(inputForm, orgAdmin, modelListener);
        } else {
            if (inputForm != null) {
                String mCardType = new FeedRouter().getCardType(inputForm.getFeedId(),null);
                if(TextUtils.isEmpty(mCardType)){
                    modelListener.onFail(103399);
                    return;
                }
                switch (mCardType) {
                    case "1":
                    case "5":
                        addRegisteredApp(inputForm, modelListener);
                        break;
                    case "3":
                    case "2":
                        addOrgRegisteredApp(inputForm, modelListener);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Dereferences orgAdminEntity unconditionally to build the admin header, so it must not be
     * null.
     */
    @Override
    public void grantCompanyStaffRegisteredApp(TNPGrantAppOrgGrayInput inputForm, OrgAdminEntity orgAdminEntity, ToonModelListener<Object> modelListener) {

        ToonCallback<Object> listener = getToonCallBack(modelListener);

        TNPPluginService.grantCompanyStaffRegisteredApp(inputForm, listener , ToonNetUtils.buildHeader(orgAdminEntity.getAdminAccount(),orgAdminEntity.getAuthAdminKey()));
    }

    /**
     * The icon list request carries no admin header; the listener gets the list only when
     * parseNetSuccResult sees code 0.
     */
    @Override
    public void getListIcon(ToonModelListener<List<String>> modelListener) {

        ToonCallback<List<String>> listener = getToonCallBack(modelListener);

        TNPPluginService.getListIcon(listener);
    }

    /**
     * 更新公司链接
     *
     * @param inputForm
     * @param orgAdminEntity
     * @param modelListener
     */
    private void updateCompanyRegisteredApp(TNPRegisterAppInput inputForm, OrgAdminEntity orgAdminEntity,
                                            ToonModelListener<Object> modelListener) {

        ToonCallback<Object> listener = getToonCallBack(modelListener);

        TNPPluginService.updateCompanyRegisteredApp(inputForm, listener,
                ToonNetUtils.buildHeader(orgAdminEntity.getAdminAccount(), orgAdminEntity.getAuthAdminKey()));
    }

    /**
     * Public, unlike the organization and company variants, so it can be called directly and skip
     * the card-type routing.
     */
    public void addRegisteredApp(TNPRegisterAppInput inputForm, ToonModelListener<TNPAddRegisterAppOutput> modelListener) {

        ToonCallback<TNPAddRegisterAppOutput> listener = getToonCallBack(modelListener);

        TNPPluginService.addRegisteredApp(inputForm, listener);
    }

    private void addOrgRegisteredApp(TNPRegisterAppInput inputForm, ToonModelListener<TNPAddRegisterAppOutput> modelListener) {

        ToonCallback<TNPAddRegisterAppOutput> listener = getToonCallBack(modelListener);

        TNPPluginService.addOrgRegisteredApp(inputForm, listener);
    }

    private void addCompanyRegisteredApp(TNPRegisterAppInput inputForm, OrgAdminEntity orgAdminEntity, ToonModelListener<TNPAddRegisterAppOutput> modelListener) {

        ToonCallback<TNPAddRegisterAppOutput> listener = getToonCallBack(modelListener);

        TNPPluginService.addCompanyRegisteredApp(inputForm, listener,
                ToonNetUtils.buildHeader(orgAdminEntity.getAdminAccount(), orgAdminEntity.getAuthAdminKey()));
    }

    /**
     * Public counterpart to addRegisteredApp for updates; it also skips card-type routing when
     * called directly.
     */
    public void updateRegisteredApp(TNPRegisterAppInput inputForm, ToonModelListener<Object> modelListener) {

        ToonCallback<Object> listener = getToonCallBack(modelListener);

        TNPPluginService.updateRegisteredApp(inputForm,listener);
    }

    private void updateOrgRegisteredApp(TNPRegisterAppInput inputForm, ToonModelListener<Object> modelListener) {

        ToonCallback<Object> listener = getToonCallBack(modelListener);

        TNPPluginService.updateOrgRegisteredApp(inputForm,listener);
    }

    /**
     * Adapts a ToonModelListener to the network ToonCallback. Failures pass through with their
     * error code unchanged. Successes go through parseNetSuccResult, so a non-zero meta code
     * becomes a toast plus onFail with that code.
     */
    private <T> ToonCallback<T> getToonCallBack(ToonModelListener<T> listener) {
        ToonCallback<T> toonListener = new ToonCallback<T>() {

            @Override
            public void onSuccess(MetaBean meta, T t) {
                parseNetSuccResult(listener, meta, t);
            }

            @Override
            public void onFail(int error) {
                listener.onFail(error);
            }
        };
        return toonListener;
    }

}
