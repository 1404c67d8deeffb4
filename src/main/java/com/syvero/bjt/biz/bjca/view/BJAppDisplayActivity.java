/*
 * Extends the app's H5 display page with the Signet SDK callbacks. Results for certificate
 * recovery, the encrypted report request and the decrypted report fetch are turned into a
 * ToonMetaBean, with code 0 on success and -1 plus the SDK message on failure. Each bean is handed
 * to GetReportHelper.returnH5Data. onActivityResult forwards results within the SDK's request code
 * range to MessageControler. The register, sign-data and sign-document callbacks do nothing.
 */
package com.syvero.bjt.biz.bjca.view;

import android.content.Intent;
import android.text.TextUtils;

import cn.org.bjca.signet.sdk.MessageControler;
import cn.org.bjca.signet.sdk.PDFPathEntity;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignetCallBack;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.business.oauth.bean.ToonMetaBean;
import com.syvero.toon.business.oauth.logic.GetReportHelper;
import com.solvotec.logger.log.ToonLog;

/**
 * 北京CA的H5页面
 */
public class BJAppDisplayActivity extends AppDisplayActivity implements SignetCallBack {

    private static final String TAG = "BJAppDisplayActivity";

    @Override
    public void registerCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void signDataCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void findBackUserCallBack(ResultEntity resultEntity) {
        // Only status "0000" counts as success; a null entity takes the failure branch with a null
        // error description.
        if (resultEntity != null && "0000".equals(resultEntity.getStatus())) {
            ToonLog.log_d(TAG, "sdk找回证书成功");
            ToonLog.log_d(TAG, "resultEntity.getMsspID()" + resultEntity.getMsspID());
            // On success the page receives the recovered MsspID.
            GetReportHelper.returnH5Data(new ToonMetaBean.Builder().setCode(0).setMsspId(resultEntity.getMsspID()).build());
        } else {
            GetReportHelper.returnH5Data(new ToonMetaBean.Builder().setCode(-1).setErrorDescript(resultEntity != null ? resultEntity.getMsg() : null).build());
            ToonLog.log_d(TAG, "找回证书失败");
        }
    }

    @Override
    public void signDocuCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void reqEncReportCallBack(ResultEntity resultEntity) {
        // Same success rule as certificate recovery; the success bean carries only code 0.
        if (resultEntity != null && "0000".equals(resultEntity.getStatus())) {
            GetReportHelper.returnH5Data(new ToonMetaBean.Builder().setCode(0).build());
            ToonLog.log_d(TAG, "申请信用报告成功");
        } else {
            String msg = resultEntity != null ? resultEntity.getMsg() : null;
            GetReportHelper.returnH5Data(new ToonMetaBean.Builder().setCode(-1).setErrorDescript(msg).build());
            ToonLog.log_d(TAG, "申请信用报告失败, msg:" + msg);
        }
    }

    @Override
    public void getDecReportCallBack(PDFPathEntity pdfPathEntity) {
        // Success needs a non-null entity with a non-empty file path; the path is then returned to
        // the page.
        if (pdfPathEntity != null && !TextUtils.isEmpty(pdfPathEntity.getFilePath())) {
            String sourcepath = pdfPathEntity.getFilePath();
            if (!TextUtils.isEmpty(sourcepath)) {
                GetReportHelper.returnH5Data(new ToonMetaBean.Builder().setCode(0).setPath(sourcepath).build());
                ToonLog.log_d(TAG, "获取信用报告成功sourcepath:" + sourcepath);
            }
        } else {
            // A null entity or an empty path reports -1, with the entity's message when there is
            // one.
            GetReportHelper.returnH5Data(new ToonMetaBean.Builder().setCode(-1).setErrorDescript(pdfPathEntity != null ? pdfPathEntity.getMsg() : null).build());
            ToonLog.log_d(TAG, "获取信用报告失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first; only codes 1000 to 2002 inclusive are also
        // forwarded to the SDK.
        super.onActivityResult(requestCode, resultCode, data);
        // 北京CA SDK 的请求码范围
        if (requestCode >= 1000 && requestCode <= 2002) {
            // Results are forwarded only when an SDK instance is returned for the CA app id.
            if (SignetSDKInstance.getInstance(GetReportHelper.getCAAppId()) != null) {
                MessageControler.messageHandle(BJAppDisplayActivity.this, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoadingDialog();
    }
}
