/*
 * Drives the screen for creating or editing a link entry. It fills the view from an existing
 * registered-app record and gathers the results of the icon chooser, the visibility chooser and
 * the staff picker. It then submits the link through the model as a register or update request.
 * The pubStatus field is shared state: it is seeded from the record, changed by the visibility
 * result, sent with each submit and handed back to the visibility chooser. Staff grants build up
 * in mAuthedStaffFeedIds; for an existing record they are sent as soon as the picker returns,
 * while for a new link they are sent only after registration succeeds, because the grant needs the
 * new register id.
 */
package com.syvero.link.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.link.R;
import com.syvero.link.contract.LinkEditContract;
import com.syvero.link.model.LinkModel;
import com.syvero.link.router.CompanyRouter;
import com.syvero.link.util.AppOrLinkUtils;
import com.syvero.link.util.LinkInfo;
import com.syvero.link.view.LinkAspectVisibleActivity;
import com.syvero.link.view.LinkIconChooseActivity;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGrantAppOrgGrayInput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class LinkEditPresenter implements LinkEditContract.Presenter {
    private LinkEditContract.Model mModel;
    private LinkEditContract.View mView;
    /**
     * Defaults to 1 until getActivityData or a visibility result replaces it, so a new link with
     * no visibility choice is submitted with "1".
     */
    private int pubStatus = 1;
    /**
     * Set by isStaffedUpdate; once true, nothing in this class sets it back to false.
     */
    private boolean isUpdate;
    /**
     * The additions and removals from the latest staff picker result; each picker result replaces
     * both lists, and either may be null.
     */
    private List<String> selectStaffFeedIds;
    private ArrayList<String> deleteStaff;
    /**
     * Current staff feed ids with access, seeded from the record's comma-separated list and
     * adjusted by each picker result. It is also handed to the picker so it opens with the current
     * grants. Because it is a list, an id added twice appears twice, and removeAll drops every
     * copy.
     */
    private ArrayList<String> mAuthedStaffFeedIds = new ArrayList<>();

    public LinkEditPresenter(LinkEditContract.View view) {
        mView = view;
        // The view gets its presenter reference before the model exists, so a view callback during
        // setPresenter must not reach mModel.
        mView.setPresenter(this);
        mModel = new LinkModel();
    }

    @Override
    public void getActivityData(TNPGetListRegisterAppOutput linkInfo, int mUseScope, OrgAdminEntity entity) {
        // With no record, as for a new link, the view is not filled and pubStatus keeps its
        // default.
        if (linkInfo != null) {
            mView.setDataSet(linkInfo);
            pubStatus = linkInfo.getPubStatus();
        }
        // Staff authorisation applies only for use scope 3, and then only when an admin entity is
        // given.
        if (mUseScope == 3) {
            setStaffAuthVisibility(entity, linkInfo);
        }
    }

    private void setStaffAuthVisibility(OrgAdminEntity entity, TNPGetListRegisterAppOutput linkInfo) {
        if (entity != null) {
            // Passes 0 to the view before any ids are parsed, so the grant entry is updated even
            // when the record holds no granted ids.
            mView.showGrantStaffAuthVisible(0);
            if (linkInfo != null) {
                String grantStaffIds = linkInfo.getGrantedStaffIds();
                if (!TextUtils.isEmpty(grantStaffIds)) {
                    // The ids arrive as one string, e.g. "a,b" is split into [a, b] before
                    // conversion; a null or empty string adds nothing.
                    mAuthedStaffFeedIds.addAll(AppOrLinkUtils.getAuthedStaffList(grantStaffIds.split(",")));
                }
            }
        }
    }

    @Override
    public void setActivityResultData(int requestCode, int resultCode, Intent data, TNPGetListRegisterAppOutput linkInfo,
                                      String mFeedId, OrgAdminEntity entity) {
        // Cancelled results and results without data are ignored; any accepted result marks the
        // screen as changed, even one with an unknown request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            mView.setChange(true);
            switch (requestCode) {
                // Reply from the icon chooser started with 255; an empty icon extra leaves the
                // current icon in place.
                case 255:
                    String iconUrl = data.getStringExtra("icon");
                    if (!TextUtils.isEmpty(iconUrl)) {
                        mView.showManageIcon(iconUrl);
                    }
                    break;
                case 34:
                    // Reply from the visibility chooser started with 34; a missing extra falls
                    // back to 1, the same as the field default.
                    int visible = data.getIntExtra("visible_link", 1);
                    pubStatus = visible;
                    mView.showLinkVisibility(visible);
                    break;

                // Reply from the staff picker opened with 273.
                case 273:
                    selectStaffFeedIds = data.getStringArrayListExtra("select_staff");
                    deleteStaff = data.getStringArrayListExtra("delete_staff");

                    if (selectStaffFeedIds != null && !selectStaffFeedIds.isEmpty()) {
                        // Additions are applied before removals, so an id that appears in both
                        // lists ends up removed.
                        mAuthedStaffFeedIds.addAll(selectStaffFeedIds);
                    }
                    if (deleteStaff != null && !deleteStaff.isEmpty()) {
                        mAuthedStaffFeedIds.removeAll(deleteStaff);
                    }
                    // Sent at once only when linkInfo exists; for a new link the change stays in
                    // mAuthedStaffFeedIds until registration succeeds.
                    requestGrantStaffRegisterApp(selectStaffFeedIds, deleteStaff, linkInfo, mFeedId, entity);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setLinkInfo(TNPGetListRegisterAppOutput mLinkInfo) {
        // Chooses the title, url and icon by the record's own pubStatus: 0 reads the Af fields and
        // 2 the Ff fields. For 1 it prefers the console fields and falls back to the Sf fields
        // when the console title is empty. Any other status shows nothing. mLinkInfo must not be
        // null.
        switch (mLinkInfo.getPubStatus()) {
            case 0:
                mView.showLinkInfo(mLinkInfo.getAfTitle(), mLinkInfo.getAfUrl(), mLinkInfo.getAfIcon());
                break;
            case 1:
                String consoleTitle = mLinkInfo.getConsoleTitle();
                if (TextUtils.isEmpty(consoleTitle)) {
                    mView.showLinkInfo(mLinkInfo.getSfTitle(), mLinkInfo.getSfUrl(), mLinkInfo.getSfIcon());
                } else {
                    mView.showLinkInfo(mLinkInfo.getConsoleTitle(), mLinkInfo.getConsoleUrl(), mLinkInfo.getConsoleIcon());
                }
                break;
            case 2:
                mView.showLinkInfo(mLinkInfo.getFfTitle(), mLinkInfo.getFfUrl(), mLinkInfo.getFfIcon());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isStaffedUpdate() {
        // Counts as an update when the latest picker result had any additions or removals.
        if ((selectStaffFeedIds != null && selectStaffFeedIds.size() != 0) ||
                (deleteStaff != null && deleteStaff.size() != 0)) {
            isUpdate = true;
        }
        return isUpdate;
    }


    @Override
    public void onDestroyPresenter() {
        // After this, the model callbacks that check mView for null skip their view work.
        mModel = null;
        mView = null;
    }

    @Override
    public void updateOrRegisteredApp(final LinkInfo manageLinkInfo, TNPGetListRegisterAppOutput linkInfo,
                                      final String mFeedId, final OrgAdminEntity entity,
                                      final int mUseScope, boolean mIsAdd) {
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mFeedId, "1",
                "GZ0147", null, mFeedId, "4");
        final TNPRegisterAppInput input = new TNPRegisterAppInput();
        // An admin entity switches the request from feed scope to company scope; this code sets
        // only one of feedId and companyId.
        if (entity == null) {
            input.setFeedId(mFeedId);
        } else {
            input.setCompanyId("" + entity.getComId());
        }
        input.setPubStatus("" + pubStatus);
        input.setLinkType("0");
        // Fills all three aspects from the same form values, so the af, ff and sf fields, plus the
        // console copy, match after a submit.
        setAspectLinkInfo(input, manageLinkInfo, "af_aspect", "ff_aspect", "sf_aspect");

        // An existing record supplies the register id and its own use scope, which overrides the
        // caller's mUseScope; for a new link, -3 means no use scope is sent.
        if (linkInfo != null) {
            input.setAppRegisterId(String.valueOf(linkInfo.getAppRegisterId()));
            input.setUseScope("" + linkInfo.getUseScope());
        } else if (mUseScope != -3) {
            input.setUseScope("" + mUseScope);
        }
        // The dialog is opened before the request. Every success path closes it through
        // setUpdateData, and the register and update failure handlers close it as well.
        mView.showLoadingDialog(true);
        input.setRegisterType("2");

        if (mIsAdd) {
            mModel.registerApp(input, entity, new ToonModelListener<TNPAddRegisterAppOutput>() {
                @Override
                public void onSuccess(MetaBean meta, TNPAddRegisterAppOutput data) {
                    // Pending grants are sent only for use scope 3 with an entity, because they
                    // need the register id that only this response gives. The grant's own success
                    // then runs the same finishing step. appId is passed as null here.
                    if (entity != null && mUseScope == 3 &&
                            mAuthedStaffFeedIds != null && mAuthedStaffFeedIds.size() > 0) {
                        requestGrantStaffRegisterAppGoBack(mAuthedStaffFeedIds, null, null,
                                String.valueOf(data.getAppRegisterId()), entity, mFeedId);
                    } else {
                        // Emits 256 synchronously into a fresh subscriber, which closes the dialog
                        // and opens the front view.
                        updateDataView(256).subscribe(setUpdateData());
                    }
                }

                @Override
                public void onFail(int code) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                    }
                }
            });
        } else {
            mModel.updateApp(input, entity, new ToonModelListener<Object>() {
                @Override
                public void onSuccess(MetaBean meta, Object data) {
                    updateDataView(256)
                            .subscribe(setUpdateData());
                }

                @Override
                public void onFail(int code) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        ToastUtil.showVerboseToast(ErrorCodeUtil.getMessage(code).userMessage);
                    }
                }
            });
        }
    }

    /**
     * Emits the given code once to each subscriber and never completes or errors. With no
     * scheduler applied, the emission runs on the subscribing thread during subscribe.
     */
    public Observable<Integer> updateDataView(final int message) {
        return Observable
                .create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        subscriber.onNext(message);
                    }
                });
    }

    /**
     * Only 256 is handled: it dismisses the loading dialog and asks the view to open its front
     * view with 273. Other codes, completion and errors are ignored. A new subscriber is built on
     * each call.
     */
    public Subscriber<Integer> setUpdateData() {
        Subscriber<Integer> mySubscriber = new Subscriber<Integer>() {

            @Override
            public void onNext(Integer s) {
                switch (s) {
                    case 256:
                        mView.dismissLoadingDialog();
                        mView.openFrontView(273);
                        break;
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };
        return mySubscriber;
    }

    /**
     * Dispatches each aspect name to its setter in the given order; unknown names are skipped
     * without error.
     */
    private void setAspectLinkInfo(TNPRegisterAppInput input, LinkInfo linkInfo, String... aspects) {
        for (String aspect : aspects) {
            switch (aspect) {
                case "af_aspect":
                    setAFLinkInfo(input, linkInfo);
                    break;
                case "ff_aspect":
                    setFFLinkInfo(input, linkInfo);
                    break;
                case "sf_aspect":
                    setSFLinkInfo(input, linkInfo);
                    break;
            }
        }
    }

    private void setFFLinkInfo(TNPRegisterAppInput input, LinkInfo linkInfo) {
        input.setFfTitle(linkInfo.linkName);
        input.setFfIcon(linkInfo.linkIconImage);
        // An empty address is sent as an empty string; otherwise it is wrapped by
        // getUriMapDataJson with type "0".
        input.setFfUrl(TextUtils.isEmpty(linkInfo.linkAddress) ? "" : AppOrLinkUtils.getUriMapDataJson("0", linkInfo.linkAddress));
    }

    private void setAFLinkInfo(TNPRegisterAppInput input, LinkInfo linkInfo) {
        input.setAfTitle(linkInfo.linkName);
        input.setAfIcon(linkInfo.linkIconImage);
        input.setAfUrl(TextUtils.isEmpty(linkInfo.linkAddress) ? "" : AppOrLinkUtils.getUriMapDataJson("0", linkInfo.linkAddress));
    }

    /**
     * Also writes the console fields, which setLinkInfo and getTitle read for pubStatus 1.
     */
    private void setSFLinkInfo(TNPRegisterAppInput input, LinkInfo linkInfo) {
        input.setSfTitle(linkInfo.linkName);
        input.setConsoleTitle(linkInfo.linkName);
        input.setSfIcon(linkInfo.linkIconImage);
        input.setConsoleIcon(linkInfo.linkIconImage);
        input.setSfUrl(TextUtils.isEmpty(linkInfo.linkAddress) ? "" : AppOrLinkUtils.getUriMapDataJson("0", linkInfo.linkAddress));
        input.setConsoleUrl(TextUtils.isEmpty(linkInfo.linkAddress) ? "" : AppOrLinkUtils.getUriMapDataJson("0", linkInfo.linkAddress));
    }

    private void requestGrantStaffRegisterApp(List<String> addFeedIds, List<String> deleteFeedIds, TNPGetListRegisterAppOutput linkInfo,
                                              String mFeedId, OrgAdminEntity entity) {
        // Does nothing without a record, because both the app id and the register id come from it.
        if (linkInfo != null) {
            requestGrantStaffRegisterApp(addFeedIds, deleteFeedIds, String.valueOf(linkInfo.getAppId()),
                    String.valueOf(linkInfo.getAppRegisterId()), mFeedId, entity);
        }

    }

    private void requestGrantStaffRegisterApp(List<String> addFeedIds, List<String> deleteFeedIds, String appId,
                                              String registerAppId, String mFeedId, OrgAdminEntity entity) {
        String addStaffIdString = AppOrLinkUtils.getAuthedStaffList(addFeedIds);
        String delStaffIdString = AppOrLinkUtils.getAuthedStaffList(deleteFeedIds);
        // Skips the network call when both lists convert to empty strings, e.g. a picker result
        // that neither added nor removed anyone.
        if (!TextUtils.isEmpty(addStaffIdString) || !TextUtils.isEmpty(delStaffIdString)) {
            TNPGrantAppOrgGrayInput input = new TNPGrantAppOrgGrayInput();
            input.setRegisteredAppId(registerAppId);
            input.setAppId(appId);
            if (entity == null) {
                input.setFeedId(mFeedId);
            } else {
                input.setCompanyId("" + entity.getComId());
            }
            input.setAddedStaffIds(AppOrLinkUtils.getAuthedStaffList(addFeedIds));
            input.setDelStaffIds(AppOrLinkUtils.getAuthedStaffList(deleteFeedIds));

            // On failure only a toast is shown; mAuthedStaffFeedIds keeps the local change either
            // way.
            mModel.grantCompanyStaffRegisteredApp(input, entity, new ToonModelListener<Object>() {
                @Override
                public void onSuccess(MetaBean meta, Object data) {
                    //授权成功
                }

                @Override
                public void onFail(int code) {
                    //授权失败
                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getString(code).userMessage);
                }
            });

        }
    }

    /**
     * Unlike the other grant method, this one has no empty-list check and runs the finishing step
     * on success. Its one caller in this class invokes it only with a non-empty add list.
     */
    private void requestGrantStaffRegisterAppGoBack(List<String> addFeedIds, List<String> deleteFeedIds,
                                                    String appId, String registereAppId,
                                                    OrgAdminEntity entity, String mFeedId) {
        TNPGrantAppOrgGrayInput input = new TNPGrantAppOrgGrayInput();
        input.setRegisteredAppId(registereAppId);
        input.setAppId(appId);
        if (entity == null) {
            input.setFeedId(mFeedId);
        } else {
            input.setCompanyId("" + entity.getComId());
        }
        input.setAddedStaffIds(AppOrLinkUtils.getAuthedStaffList(addFeedIds));
        input.setDelStaffIds(AppOrLinkUtils.getAuthedStaffList(deleteFeedIds));

        mModel.grantCompanyStaffRegisteredApp(input, entity, new ToonModelListener<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                updateDataView(256)
                        .subscribe(setUpdateData());
            }

            @Override
            public void onFail(int code) {
                // On failure only a toast is shown, and the finishing step with 256 does not run.
                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getString(code).userMessage);
            }
        });

    }

    @Override
    public void updateLinkAddressIcon(String mSource) {
        startChooseIcon(mSource);
    }

    /**
     * The reply comes back to setActivityResultData under 255; the view's context must be an
     * Activity, or the cast throws.
     */
    private void startChooseIcon(String mSource) {
        Intent intent = new Intent(mView.getContext(), LinkIconChooseActivity.class);
        intent.putExtra("source", mSource);
        ((Activity) mView.getContext()).startActivityForResult(intent, 255);
    }

    @Override
    public void openLinkVisibilityChooseView(String mFeedId) {
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mFeedId, "1",
                "GZ0148", null, null, "4");
        // Hands the current pubStatus to the chooser; its reply returns under 34 and overwrites
        // the field.
        Intent intent = new Intent(mView.getContext(), LinkAspectVisibleActivity.class);
        intent.putExtra("visible_link", pubStatus);
        ((Activity) mView.getContext()).startActivityForResult(intent,
                34);
    }

    @Override
    public String getTitle(TNPGetListRegisterAppOutput linkInfo) {
        // Follows setLinkInfo's choice of fields, except that status 1 returns the console title
        // with no Sf fallback. A null record or any other status gives null.
        String title = null;
        if (linkInfo != null) {
            switch (linkInfo.getPubStatus()) {
                case 0:
                    title = linkInfo.getAfTitle();
                    break;
                case 1:
                    title = linkInfo.getConsoleTitle();
                    break;
                case 2:
                    title = linkInfo.getFfTitle();
                    break;
            }

        }
        return title;
    }

    @Override
    public void openEditAuthStaffView(OrgAdminEntity entity) {
        // Needs a non-null entity. The picker receives the current mAuthedStaffFeedIds, and its
        // reply returns under 273 to setActivityResultData.
        new CompanyRouter().openEditAuthStaff((Activity) mView.getContext(),
                mView.getContext().getResources().getString(R.string.authorised_plugin_by_staff),
                entity.getOrgFeedId(), entity,
                mAuthedStaffFeedIds, 273);

    }

}
