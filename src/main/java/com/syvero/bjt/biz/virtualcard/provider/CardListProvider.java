package com.syvero.bjt.biz.virtualcard.provider;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.bjt.biz.virtualcard.bean.ECardPwdSettedCache;
import com.syvero.bjt.biz.virtualcard.bean.EcardForWebpageListBean;
import com.syvero.bjt.biz.virtualcard.event.AddCardEvent;
import com.syvero.bjt.biz.virtualcard.event.CardClaimCallbackEvent;
import com.syvero.bjt.biz.virtualcard.view.CardListActivity;
import com.syvero.toon.business.oauth.bean.IntoCardListToonAgreementJsonBean;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toonauth.authentication.bean.ScanBJCard;
import com.syvero.toonauth.authentication.logic.ScanEntityCardLogic;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.view.SafetyPwdDialog;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.solvotec.logger.log.ToonLog;

@RouterModule(host = "ecard",scheme = "toon")
public class CardListProvider implements ICardListProvider, IRouter{
    public static final String TAG = CardListProvider.class.getSimpleName();
    @RouterPath("/oauthCallback")
    public void openCardListActivity(Activity activity, String token, String showMask){
        // Gson returns null for a null or empty showMask, so the launch below needs its own
        // fallback.
        IntoCardListToonAgreementJsonBean intoCardListToonAgreementJsonBean = new Gson().fromJson(showMask, new TypeToken<IntoCardListToonAgreementJsonBean>(){}.getType());
        // The silent flag falls back to 0 when showMask parsed to null.
        CardListActivity.launch(activity, token,(intoCardListToonAgreementJsonBean == null ? 0 : intoCardListToonAgreementJsonBean.getSilent()));
        // Finishing the activity that received the callback keeps it from staying beneath the card
        // list.
        activity.finish();
    }
    @RouterPath("/addCard")
    public void addCardCallBack(Activity activity, String cardData) {
        // The bean is wrapped and sent even if it parsed to null, so subscribers must handle a
        // null bean.
        EcardForWebpageListBean ecardForWebpageListBean=new Gson().fromJson(cardData, EcardForWebpageListBean.class);
        AddCardEvent addCardEvent=new AddCardEvent(ecardForWebpageListBean);
            // Every RxBus subscriber to AddCardEvent receives this event.
            RxBus.getInstance().send(addCardEvent);
    }
    @RouterPath("/cardClaimCallback")
    public void cardClaimCallback(){
        // CardClaimActivity listens for this event and closes with a claimDone result when it
        // arrives.
        RxBus.getInstance().send(new CardClaimCallbackEvent());
    }

    @RouterPath("/tryOpenECardList")
    public void tryOpenECardList(Activity activity){
        // An unauthenticated user only sees SafetyPwdDialog and goes no further.
        if(!AuthCheckUtil.checkAuthed()){//未绑定
            SafetyPwdDialog safetyPwdDialog = new SafetyPwdDialog(activity);
            safetyPwdDialog.show();
            return;
        }
        boolean isNetWorkAvailable = NetWorkUtils.isNetworkAvailable(activity);
        ECardPwdSettedCache settedCache = BJSharedPreferencesUtil.getInstance().getECardPWDSettedCache();
        // The method exits only when both are missing: being online, or having the cached setting,
        // is enough to carry on.
        if(!isNetWorkAvailable && null == settedCache){
            DLog.w(TAG, "没有网络,没有[卡证安全码设置]缓存");
            return;
        }
        BJSharedPreferencesUtil.getInstance().getECardPWDNeedCache();
        BJSharedPreferencesUtil.getInstance().getECardPWDSettedStatus();
        BJSharedPreferencesUtil.getInstance().isECardPWDNeed();
        BJSharedPreferencesUtil.getInstance().isECardFirstTime();
    }

    @RouterPath("/scanresult")
    public void scanResult(Activity activity, String bNum, String orgName, String version){
        ScanBJCard result = new ScanBJCard();
        result.setbNum(bNum);
        result.setOrgName(orgName);
        result.setVersion(version);
        // Logs the raw scan fields before passing them on.
        ToonLog.log_d("scanResult", "result.getbNum():" + bNum +",result.getOrgName():" + orgName + "result.getVersion():"+version);
        ScanEntityCardLogic.start(activity,result);
    }
}
