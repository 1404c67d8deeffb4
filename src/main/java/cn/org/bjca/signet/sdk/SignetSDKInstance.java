package cn.org.bjca.signet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.org.bjca.mssp.clientalg.util.MSSPProvider;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.RequestCode;
import cn.org.bjca.signet.helper.params.ParamUserRef;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.MSSPMainActivity;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.Certificate;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's entry for the calling app: each request opens MSSPMainActivity for a result with its
 * request code; the result comes back to the caller's onActivityResult (see MessageControler).
 */
public class SignetSDKInstance {

    private static SignetSDKInstance instance;

    private final String appId;

    private SignetSDKInstance(String appId) {
        this.appId = appId;
    }

    /**
     * The instance for the app id; null when no app id is given.
     */
    public static synchronized SignetSDKInstance getInstance(String appId) {
        if (StringUtils.isEmpty(appId)) {
            return null;
        }
        MSSPProvider.install();
        if (instance == null || !appId.equals(instance.appId)) {
            instance = new SignetSDKInstance(appId);
        }
        return instance;
    }

    /** Registers a user with an activation code (request 1005). */
    public void userRegister(Activity activity, String activeCode) {
        Intent intent = intent(activity, RequestCode.RESQ_REG);
        intent.putExtra(MSSPConst.ACTIVE_CODE, activeCode);
        activity.startActivityForResult(intent, RequestCode.RESQ_REG);
    }

    /** Finds back a user whose device was lost (request 1011). */
    public void findbackUserBySignet(Activity activity) {
        Intent intent = intent(activity, RequestCode.RESQ_FIND_BACK_SIGNET);
        activity.startActivityForResult(intent, RequestCode.RESQ_FIND_BACK_SIGNET);
    }

    /** Applies for the encrypted credit report (request 2001). */
    public void reqEncReport(Activity activity, String msspID, String businessToken) {
        Intent intent = intent(activity, RequestCode.RESQ_CREDITBJ_REQ_REPORT);
        intent.putExtra(MSSPConst.MSSP_ID, msspID);
        intent.putExtra(MSSPConst.CREDITBJ_BUSINESS_TOKEN, businessToken);
        activity.startActivityForResult(intent, RequestCode.RESQ_CREDITBJ_REQ_REPORT);
    }

    /** Fetches and decrypts the credit report (request 2002). */
    public void getDecReport(Activity activity, String msspID, String businessToken) {
        Intent intent = intent(activity, RequestCode.RESQ_CREDITBJ_VIEW_REPORT);
        intent.putExtra(MSSPConst.MSSP_ID, msspID);
        intent.putExtra(MSSPConst.CREDITBJ_BUSINESS_TOKEN, businessToken);
        activity.startActivityForResult(intent, RequestCode.RESQ_CREDITBJ_VIEW_REPORT);
    }

    /**
     * The users registered on this device: msspID to name.
     */
    public Map<String, String> getUserList(Context context) {
        Map<String, String> users = new LinkedHashMap<String, String>();
        String list = DeviceStore.getCipherInfo(context, "KEY_USER_LIST");
        for (String entry : list.split("&&")) {
            if (entry.trim().startsWith("{")) {
                ParamUserRef ref = JSONUtils.JSON2Object(entry, ParamUserRef.class);
                users.put(ref.getMsspID(), ref.getName());
            }
        }
        return users;
    }

    /**
     * Subject fields of a certificate (base64 DER) by short name (CN, O, OU, ...), with
     * SerialNumber, NotBefore and NotAfter.
     */
    public Map<String, Object> analyzeCert(String cert) {
        Map<String, Object> map = new HashMap<String, Object>();
        Certificate c = Certificate.getInstance(StringUtils.base64Decode(cert));
        X500Name subject = c.getSubject();
        for (RDN rdn : subject.getRDNs()) {
            String name = BCStyle.INSTANCE.oidToDisplayName(rdn.getFirst().getType());
            map.put(name == null ? rdn.getFirst().getType().getId() : name, IETFUtils.valueToString(rdn.getFirst().getValue()));
        }
        map.put("SerialNumber", c.getSerialNumber().getValue().toString(16));
        map.put("NotBefore", c.getStartDate().getDate());
        map.put("NotAfter", c.getEndDate().getDate());
        return map;
    }

    private Intent intent(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MSSPMainActivity.class);
        intent.putExtra(MSSPConst.SIGNET_REQUEST_CODE, requestCode);
        intent.putExtra(MSSPConst.APP_ID, appId);
        return intent;
    }
}
