/*
 * Turns the Intent returned by the signing flow into a ResultEntity for MessageControler. A null
 * Intent becomes a cancel result. Otherwise the requestCode extra picks the entity subtype, the
 * result extras are copied across, and any serialized list of sign items is converted into
 * SignDataReturnInfo objects. Any exception while reading extras makes the method return null,
 * which the caller treats as no result.
 */
package cn.org.bjca.signet.sdk;

import android.content.Intent;

import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.bean.SignDataReturnInfo;

import java.util.ArrayList;
import java.util.List;

public class APPUtils {

    public static ResultEntity onSuccess(Intent data) {

        ResultEntity resultEntity = null;
        String msg = "";
        String status = "";
        String signId = "";
        String msspID = "";
        String signData = "";
        String cert = "";
        String code = "";
        int reqCode = 0;
        // A null Intent gets the fixed status E0006 and empty strings, while requestCode and
        // msspID are left unset on the entity.
        if (data == null) {
            resultEntity = new ResultEntity();
            status="E0006";
            signData="";
            cert="";
            msg = "用户取消操作";
            signId = "";
            resultEntity.setStatus(status);
            resultEntity.setSignData(signData);
            resultEntity.setCert(cert);
            resultEntity.setMsg(msg);
            resultEntity.setSignId(signId);
        }else {

            reqCode = data.getIntExtra("requestCode", 0);

            // Code 1010 yields a SignImgEntity and 1014 a UserEntity. Every other code, including
            // 0 when the extra is missing, yields a plain ResultEntity.
            if (reqCode == 1010) {
                resultEntity = new SignImgEntity();
            } else if (reqCode == 1014){
                resultEntity = new UserEntity();
            } else {
                resultEntity = new ResultEntity();
            }

            if (data != null) {

                try {

                    code = data.getStringExtra(MSSPConst.SIGNET_RESULT_CODE);
                    signId = data.getStringExtra(MSSPConst.SIGNET_SIGNID);
                    cert = data.getStringExtra(MSSPConst.SIGNET_CERT);
                    msspID = data.getStringExtra(MSSPConst.SIGNET_MSSP_ID);
                    signData = data.getStringExtra(MSSPConst.SIGNET_SIGNDATA);
                    msg = data.getStringExtra(MSSPConst.SIGNET_RESULT_MSG);
                    // The unchecked cast is not verified until elements are read in the loop
                    // below. A wrong element type throws ClassCastException there, and the catch
                    // turns it into a null result.
                    List<SignDataInfos> signs = (List<SignDataInfos>)data.getSerializableExtra(MSSPConst.SIGNET_SIGNDATAS);
                    List<SignDataReturnInfo> signDatas = null;
                    // When the extra is missing or empty, signDatas stays null rather than
                    // becoming an empty list.
                    if (signs != null && signs.size() > 0) {

                        signDatas = new ArrayList<>();
                        for (int i = 0; i < signs.size(); i++) {
                            SignDataInfos infos = signs.get(i);
                            SignDataReturnInfo r_infos = new SignDataReturnInfo();
                            r_infos.setBusinessId(infos.getBusinessId());
                            // Each item is given the top-level cert extra rather than a value read
                            // from the item itself.
                            r_infos.setCert(cert);
                            r_infos.setSignature(infos.getSignature());
                            r_infos.setSignDataJobID(infos.getSignDataJobID());

                            signDatas.add(r_infos);
                        }
                    }

                    // The cast relies on code 1014 having produced a UserEntity above.
                    if (reqCode == 1014) {
                        String userName = data.getStringExtra(MSSPConst.SIGNET_RESULT_NAME);
                        String userPhoneNumber = data.getStringExtra(MSSPConst.SIGNET_RESULT_PHONE);
                        String userIdCardNumber = data.getStringExtra(MSSPConst.SIGNET_RESULT_IDNUMBER);
                        ((UserEntity) resultEntity).setUserName(userName);
                        ((UserEntity) resultEntity).setUserPhoneNumber(userPhoneNumber);
                        ((UserEntity) resultEntity).setUserIdCardNumber(userIdCardNumber);
                    }

                    resultEntity.setRequestCode(reqCode);
                    resultEntity.setStatus(code);
                    resultEntity.setSignId(signId);
                    resultEntity.setMsspID(msspID);
                    resultEntity.setCert(cert);
                    resultEntity.setSignData(signData);
                    resultEntity.setMsg(msg);
                    resultEntity.setSignDatas(signDatas);

                } catch (Exception e) {
                    // Any failure discards the partly filled entity, and MessageControler then
                    // makes no callback.
                    resultEntity = null;
                }
            }
        }
        return resultEntity;
    }
}
