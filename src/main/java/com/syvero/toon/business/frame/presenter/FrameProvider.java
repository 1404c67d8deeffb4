/*
 * Routes "toon" router requests for the frameProvider host to screens: a card's home frame, report
 * pages and the workbench. The frame-opening routes funnel into openFrameFunction. It asks the
 * feed module for the visited card's type and sends forum cards to the forum screen. For other
 * cards it settles which of the user's feeds acts as visitor and an aspect value, then
 * loadCardType picks a fragment class. openFrameFragment packs the ids, title, card type and
 * aspect with setBundle and opens that fragment for result. No fields are kept; each call builds
 * fresh router helpers.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.frame.R;
import com.syvero.toon.bean.OpenFrameBean;
import com.syvero.toon.business.frame.bean.ShareDecryptBean;
import com.syvero.toon.business.frame.bean.ShareEncryptInput;
import com.syvero.toon.business.frame.model.FrameModel;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.business.frame.view.frame.FrameCardFragment;
import com.syvero.toon.business.frame.view.frame.FrameCompanyFragment;
import com.syvero.toon.business.frame.view.frame.FrameMyCardFragment;
import com.syvero.toon.business.frame.view.frame.FrameStaffFragment;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.CardModuleRouterFrame;
import com.syvero.toon.router.CommonModuleRouterFrame;
import com.syvero.toon.router.CompanyContactRouter;
import com.syvero.toon.router.FeedModuleRouterFrame;
import com.syvero.toon.router.ForumModuleRouterFrame;
import com.syvero.toon.router.WorkBenchModuleRouterFrame;
import com.syvero.toon.router.provider.frame.FrameOperateBean;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import org.json.JSONException;
import org.json.JSONObject;

@RouterModule(host = "frameProvider", scheme = "toon")
public class FrameProvider implements IRouter {

    @RouterPath("/openFrame")
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        // Callers of this route cannot pass a related feed id or an origin, so both go in as null.
        openFrameFunction(activity, visitFeedId, beVisitFeedId, backTitle, null, null);
    }

    @RouterPath("/openFrameByObj")
    public void openFrame(OpenFrameBean mOpenFrameBean) {
        // Unpacks every field of the bean into the same shared frame-opening path.
        openFrameFunction(mOpenFrameBean.getActivity(), mOpenFrameBean.getVisitFeedId(), mOpenFrameBean.getBeVisitFeedId(),
                mOpenFrameBean.getBackTitle(), mOpenFrameBean.getRelateFeedId(), mOpenFrameBean.getFromWhere());
    }


    @RouterPath("/openFrameOperator")
    public void openFrameOperator(Activity activity, FrameOperateBean frameOperateBean, int operator) {
        // Report and operator screens are handed straight to OpenFrameAssist, with no card-type or
        // aspect work here.
        new OpenFrameAssist().openFrameOperator(activity, frameOperateBean, operator);
    }

    @RouterPath("/openReportActivity")
    public void openReportActivity(Activity activity, String myFeedId, String feedId, String channal, Object enterObject) {
        new OpenFrameAssist().openReportActivity(activity, myFeedId, feedId, channal, enterObject);
    }

    @RouterPath("/openReportIntroduceActivity")
    public void openReportIntroduceActivity(Activity activity, String myFeedId, String feedId, String channal, String TNAType, Object enterObject) {
        new OpenFrameAssist().openReportIntroduceActivity(activity, myFeedId, feedId, channal, TNAType, enterObject);
    }

    @RouterPath("/openWorkBench")
    public void openWorkbench(Activity activity) {
        new WorkBenchModuleRouterFrame().openWorkbench(activity);
    }

    @RouterPath("/openFrameByFeedId")
    public void openFrameByFeedId(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        // Behaves exactly like /openFrame, offering the same entry under a second route name.
        openFrameFunction(activity, visitFeedId, beVisitFeedId, backTitle, null, null);
    }

    private void openFrameFunction(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle, String relateFeedId, String fromWhere) {
        // The card type is looked up before any empty check, so it is fetched even when
        // beVisitFeedId is empty.
        String cardType = new FeedModuleRouterFrame().getCardType(beVisitFeedId, null);
        // Type "5" (forum) skips all visitor and aspect logic, logs a forum analytics event and
        // returns early.
        if ("5".equals(cardType)) {
            new ForumModuleRouterFrame().toForumMainActivity(activity, visitFeedId, beVisitFeedId);
            sendSensorsData(AppContextUtils.getAppContext().getResources().getString(R.string.frame_forum));
            return;
        }
        // Without a visited feed id, no frame opens for non-forum cards.
        if (!TextUtils.isEmpty(beVisitFeedId)) {
            // The visitor id survives only if it is one of the user's own cards; otherwise it is
            // cleared so the else branch below picks one.
            if (!new CardModuleRouterFrame().isMyCard(visitFeedId)) {
                visitFeedId = null;
            }
            // A usable visitor id must be non-empty, not "-1", not the literal text "null" and
            // must not start with a minus. For example, "-42" fails this check and falls to the
            // relation lookup.
            if (!TextUtils.isEmpty(visitFeedId) && !"-1".equals(visitFeedId) && !"null".equals(visitFeedId) && !visitFeedId.startsWith("-")) {
                int enterType = new FeedModuleRouterFrame().getEnterType(beVisitFeedId);
                // For enter types 1, 4 and 5, the visitor becomes the relation feed only when that
                // feed equals the visited one. This means the user is viewing their own card.
                if (enterType == 1 || enterType == 4 || enterType == 5) {
                    String feedId = new CardModuleRouterFrame().getMyRelationFeedId(beVisitFeedId);
                    if (TextUtils.equals(feedId, beVisitFeedId)) {
                        visitFeedId = feedId;
                    }
                }
            } else {
                // With no usable visitor, the user's feed related to the visited card is used as
                // the viewer.
                visitFeedId = new CardModuleRouterFrame().getMyRelationFeedId(beVisitFeedId);
            }
            int aspect = new CardModuleRouterFrame().getAspect(visitFeedId, beVisitFeedId);
            // -1 means the aspect is unknown. It falls back to 2 if the two feeds are colleagues,
            // else to 1.
            if (aspect == -1) {
                if (new CompanyContactRouter().isColleague(visitFeedId, beVisitFeedId)) {
                    aspect = 2;
                } else {
                    aspect = 1;
                }
            }
            loadCardType(activity, visitFeedId, beVisitFeedId, backTitle, aspect, cardType);
        }
    }

    private void loadCardType(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle, int aspect, String cardType) {
        // Only the values "1", "2" and "3" open a fragment; any other non-null type opens nothing.
        switch (cardType) {
            case "1":
                // Plain cards (type "1") send no card-type analytics event, unlike staff and
                // company cards.
                openFrameFragment(activity, visitFeedId, beVisitFeedId, cardType, backTitle, SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(FrameCardFragment.class), aspect);
                break;
            case "3":
                openFrameFragment(activity, visitFeedId, beVisitFeedId, cardType, backTitle, SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(FrameStaffFragment.class), aspect);
                sendSensorsData(AppContextUtils.getAppContext().getResources().getString(R.string.frame_staff_card));
                break;
            case "2":
                openFrameFragment(activity, visitFeedId, beVisitFeedId, cardType, backTitle, SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(FrameCompanyFragment.class), aspect);
                sendSensorsData(AppContextUtils.getAppContext().getResources().getString(R.string.frame_company_card));
                break;
        }
    }

    /**
     * Wraps the label as {"frame_type": label} and tracks it as an "InFrame" event. A JSON error
     * is only printed, so analytics never blocks navigation.
     */
    private void sendSensorsData(String feedType) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("frame_type", feedType);
            SensorsDataUtils.track("InFrame", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开TOON主页frame
     */
    private void openFrameFragment(Activity activity, String visitFeedId, String beVisitFeedId, String cardType, String backTitle, Class<? extends BaseFragment> fragmentClass, int aspect) {
        // Aspects 1 and 2 open the type-specific fragment and track "frame"; any aspect other than
        // 1, 2 or 3 opens nothing.
        if (aspect == 1 || aspect == 2) {
            SensorsDataUtils.track("frame");
            // An empty title is passed, so any header text comes from backTitle in the bundle.
            new CommonModuleRouterFrame().openSingleFragmentForResult(activity, "", setBundle(visitFeedId, beVisitFeedId, backTitle, cardType, aspect), fragmentClass);
        } else if (aspect == 3) {
            // aspect 3 opens the own-card frame instead of the given fragment
            new CommonModuleRouterFrame().openSingleFragmentForResult(activity, "", setBundle(visitFeedId, beVisitFeedId, backTitle, cardType, aspect), SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(FrameMyCardFragment.class));
        }
    }


    /**
     * 组装openFrame携带参数
     */
    private Bundle setBundle(String visitFeedId, String beVisitFeedId, String backTitle, String localCardType, int aspect) {
        // The receiving fragments read these keys, so renaming any key here breaks them.
        Bundle mBundle = new Bundle();
        mBundle.putString("visitFeedId", visitFeedId);
        mBundle.putString("beVisitFeedId", beVisitFeedId);
        mBundle.putString("backTitle", backTitle);
        mBundle.putString("cardType", localCardType);
        mBundle.putInt(CommonConfig.ASPECT, aspect);
        return mBundle;
    }

    /**
     * 打开openFrame 加密数据
     */
    @RouterPath("/openFrameWithCode")
    public void openFrameWithCode(Activity activity, String code, int cardtype) {
        // The shared code is sent as ciphertext; the card type parameter plays no part in
        // decoding.
        ShareEncryptInput input = new ShareEncryptInput();
        input.setCiphertext(code);
        FrameModel frameModel = new FrameModel();
        // Decryption is asynchronous, so the frame opens later from the callback, not when this
        // method returns.
        frameModel.decryptAnonCypherText(input, new ToonModelListener<ShareDecryptBean>() {

            @Override
            public void onSuccess(MetaBean meta, final ShareDecryptBean data) {
                // Only a non-null result with a feed id continues. The null visitor makes
                // openFrameFunction choose the user's relation feed.
                if (data != null && !TextUtils.isEmpty(data.getFeedId())) {
                    openFrame(activity, null, data.getFeedId(), null);
                }
            }

            @Override
            public void onFail(int code) {
            }
        });
    }

}
