package com.syvero.bjt.biz.virtualcard.provider;

import android.app.Activity;

import com.syvero.bjt.biz.virtualcard.VirtualCardHelper;
import com.syvero.bjt.biz.virtualcard.view.VirtualCardQrCodeActivity;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

@RouterModule(host = "virtualCardQrCodeProvider",scheme = "toon")
public class VirtualCardQrCodeProvider {

    @RouterPath("/tryOpenVirtualCardQrCodeActivity")
    public void tryOpenVirtualCardQrCodeActivity(Activity mContext) {
        // The card number comes from the locally stored virtual number, not from the caller.
        String cardId = BJSharedPreferencesUtil.getInstance().getVirtualNumber();
        String title = "蓝湾公司e助理卡二维码";
        String cardTypeCode = "virtualcard";
        String certTypeCode = "";
        // Locked only on this path; generateQRCode opens unlocked.
        boolean isLocked = true;
        VirtualCardQrCodeActivity.openQrCodeActivity(mContext, cardId, title, cardTypeCode, certTypeCode, isLocked);
    }

    @RouterPath("/generateQRCode")
    public int generateQRCode(Activity mContext,String flagId, String extUserId, String cardId, String cardTypeCode,String certTypeCode, String title) {
        boolean isLocked = false;
        VirtualCardQrCodeActivity.openQrCodeActivity(mContext, cardId, title, cardTypeCode, certTypeCode, isLocked);
        // Returns 0 once the activity has been asked to open; nothing else is reported back.
        return 0;
    }

    /**
     * 保存toonCode并查询主卡证
     * @param toonCode   toonCode
     */
    @RouterPath("/queryMasterECard")
    public void queryMasterECard(String toonCode){
        VirtualCardHelper.getInstance().setToonCode(toonCode);
        VirtualCardHelper.getInstance().queryMasterECard();
    }
}
