/*
 * Routes the Intent returned to an activity to a SignetCallBack method on that context, chosen by
 * the requestCode extra. Codes 2002 and 2001 are handled directly by building report entities from
 * the Intent. Every other code is parsed by APPUtils.onSuccess and dispatched on the entity's
 * request code. The context must implement SignetCallBack, since each dispatch casts it.
 */
package cn.org.bjca.signet.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MessageControler {

    public static void messageHandle(Context mActivity, Intent data){
        // A null context only logs, and no callback is made.
        if (mActivity == null) {
            Log.d(MSSPConst.TAG, "传入参数:Context为空");
        } else {
            int req = data.getIntExtra(MSSPConst.SIGNET_REQUEST_CODE, 0);
            ResultEntity resultEntity;
            // Code 2002 builds a PDFPathEntity that also carries a file path. Code 2001 builds a
            // ResultEntity with only status and message.
            if (req == 2002) {

                ((SignetCallBack) mActivity).getDecReportCallBack(getGjbgPathEntity(data));
            } else if (req == 2001) {

                resultEntity = getGjbgEntity(data);
                ((SignetCallBack) mActivity).reqEncReportCallBack(resultEntity);
            } else {

                resultEntity = APPUtils.onSuccess(data);
                // A null entity, which comes from a parsing exception in APPUtils, produces no
                // callback.
                if (resultEntity != null) {
                    //调用回调
                    int reqCode = resultEntity.getRequestCode();
                    // Several codes share a callback: 1001, 1035 and 1036 go to signDataCallBack;
                    // 1005 and 1020 go to registerCallBack; and 1007, 1011, 1034 and 1037 go to
                    // findBackUserCallBack. Codes not listed, such as 1010 and 1014, reach default
                    // and get no callback.
                    switch (reqCode) {
                        case 1001:
                            ((SignetCallBack) mActivity).signDataCallBack(resultEntity);
                            break;
                        case 1005:
                            ((SignetCallBack) mActivity).registerCallBack(resultEntity);
                            break;
                        case 1007:
                            ((SignetCallBack) mActivity).findBackUserCallBack(resultEntity);
                            break;
                        case 1009:
                            ((SignetCallBack) mActivity).signDocuCallBack(resultEntity);
                            break;
                        case 1011:
                            ((SignetCallBack) mActivity).findBackUserCallBack(resultEntity);
                            break;
                        case 1020:
                            ((SignetCallBack) mActivity).registerCallBack(resultEntity);
                            break;
                        case 1034:
                            ((SignetCallBack) mActivity).findBackUserCallBack(resultEntity);
                            break;
                        case 1035:
                            ((SignetCallBack) mActivity).signDataCallBack(resultEntity);
                            break;
                        case 1036:
                            ((SignetCallBack) mActivity).signDataCallBack(resultEntity);
                            break;
                        case 1037:
                            ((SignetCallBack) mActivity).findBackUserCallBack(resultEntity);
                            break;
                        case 2001:
                            ((SignetCallBack) mActivity).reqEncReportCallBack(resultEntity);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
    /**
     * 高级报告请求返回接口
     */
    private static ResultEntity getGjbgEntity(Intent data) {
        // Reads the message under the literal key resultMsg, not under SIGNET_RESULT_MSG (errMsg).
        ResultEntity resultEntity = new ResultEntity();
        String status = data.getStringExtra(MSSPConst.SIGNET_RESULT_CODE);
        String msg = data.getStringExtra("resultMsg");
        resultEntity.setStatus(status);
        resultEntity.setMsg(msg);
        return resultEntity;
    }

    /**
     * 高级报告鉴权返回接口
     */
    private static PDFPathEntity getGjbgPathEntity(Intent data) {

        String status;
        String msg;
        String filePath;
        // Uses the same status and message keys as getGjbgEntity, plus a filePath extra. Missing
        // extras leave the fields null.
        PDFPathEntity pdfPathEntity = new PDFPathEntity();
        status = data.getStringExtra(MSSPConst.SIGNET_RESULT_CODE);
        msg = data.getStringExtra("resultMsg");
        filePath = data.getStringExtra("filePath");
        pdfPathEntity.setStatus(status);
        pdfPathEntity.setMsg(msg);
        pdfPathEntity.setFilePath(filePath);
        return pdfPathEntity;
    }
}
