/*
 * Builds a reflective dispatch table for one ToonPayProvider instance, in the same layout as the
 * other mirror. Each route path maps to its public Method under path + "_METHOD", comma-joined
 * parameter names under path + "_AGRS" and parameter type names under path + "_TYPES". The
 * constructor resolves every route up front, and invoke forwards each call with the instance and
 * table to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.toonpay.luckymoney.bean.TNPRedPacketParam;
import com.syvero.toonpay.provider.ToonPayProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_toonpayprovider implements IMirror {

    /**
     * A single provider instance, made through its no-argument constructor. Any exception it
     * raises propagates out of this class's constructor, which declares throws Exception.
     */
    private final Object original = ToonPayProvider.class.newInstance();
    /**
     * Raw map mixing Method and String values. The key suffix _METHOD, _AGRS or _TYPES after the
     * route path tells which one an entry holds.
     */
    private final HashMap mapping = new HashMap<String, Object>();

    public Mirror_toon_toonpayprovider() throws Exception {
        /*打开方法配置starts*/
        mapping.put("/wallet_METHOD", original.getClass().getMethod("openWalletHomeActivity", Activity.class, String.class, int.class));
        // Names stay in the same order as the classes passed to getMethod, for example activity,
        // args, requestCode against Activity, String, int.
        final String openWalletHomeActivityParamsNames = "activity,args,requestCode";
        mapping.put("/wallet_AGRS", openWalletHomeActivityParamsNames);
        final String openWalletHomeActivityParamsTypes = "android.app.Activity,java.lang.String,int";
        mapping.put("/wallet_TYPES", openWalletHomeActivityParamsTypes);
        mapping.put("/openwalletactivitynew_METHOD", original.getClass().getMethod("openWalletActivityNew", Activity.class, String.class, String.class));
        final String openWalletActivityNewParamsNames = "activity,backLabel,resultCode";
        mapping.put("/openwalletactivitynew_AGRS", openWalletActivityNewParamsNames);
        final String openWalletActivityNewParamsTypes = "android.app.Activity,java.lang.String,java.lang.String";
        mapping.put("/openwalletactivitynew_TYPES", openWalletActivityNewParamsTypes);
        // buyParams is declared as Object, so the lookup uses Object.class and the type string
        // says java.lang.Object.
        mapping.put("/openwalletcashiersactivity_METHOD", original.getClass().getMethod("openWalletCashiersActivity", Activity.class, Object.class, int.class));
        final String openWalletCashiersActivityParamsNames = "activity,buyParams,requestCode";
        mapping.put("/openwalletcashiersactivity_AGRS", openWalletCashiersActivityParamsNames);
        final String openWalletCashiersActivityParamsTypes = "android.app.Activity,java.lang.Object,int";
        mapping.put("/openwalletcashiersactivity_TYPES", openWalletCashiersActivityParamsTypes);
        // The red packet parameter is matched by its own bean class, whose fully qualified name is
        // repeated in the type string below.
        mapping.put("/openluckymoneysendredpacketactivity_METHOD", original.getClass().getMethod("openLuckyMoneySendRedPacketActivity", Activity.class, TNPRedPacketParam.class, int.class));
        final String openLuckyMoneySendRedPacketActivityParamsNames = "activity,params,requestCode";
        mapping.put("/openluckymoneysendredpacketactivity_AGRS", openLuckyMoneySendRedPacketActivityParamsNames);
        final String openLuckyMoneySendRedPacketActivityParamsTypes = "android.app.Activity,com.syvero.toonpay.luckymoney.bean.TNPRedPacketParam,int";
        mapping.put("/openluckymoneysendredpacketactivity_TYPES", openLuckyMoneySendRedPacketActivityParamsTypes);
        // Six parameters: an Activity followed by five Strings, all matched positionally.
        mapping.put("/openluckymoneystayopenactivity_METHOD", original.getClass().getMethod("openLuckyMoneyStayOpenActivity", Activity.class, String.class, String.class, String.class, String.class, String.class));
        // The five String names keep the order of the five String.class arguments in the lookup
        // above, so their positions line up with the type list.
        final String openLuckyMoneyStayOpenActivityParamsNames = "activity,fromFeedId,operatorFeedId,redPacketId,remark,recvType";
        mapping.put("/openluckymoneystayopenactivity_AGRS", openLuckyMoneyStayOpenActivityParamsNames);
        final String openLuckyMoneyStayOpenActivityParamsTypes = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String";
        mapping.put("/openluckymoneystayopenactivity_TYPES", openLuckyMoneyStayOpenActivityParamsTypes);
        // Two trailing int parameters, memberNum and requestCode, are both matched as primitive
        // int.class.
        mapping.put("/opengatheringlaunchactivity_METHOD", original.getClass().getMethod("openGatheringLaunchActivity", Activity.class, String.class, String.class, int.class, int.class));
        final String openGatheringLaunchActivityParamsNames = "activity,groupId,myFeedId,memberNum,requestCode";
        mapping.put("/opengatheringlaunchactivity_AGRS", openGatheringLaunchActivityParamsNames);
        final String openGatheringLaunchActivityParamsTypes = "android.app.Activity,java.lang.String,java.lang.String,int,int";
        mapping.put("/opengatheringlaunchactivity_TYPES", openGatheringLaunchActivityParamsTypes);
        // billId is a primitive long, so the lookup uses long.class and the type string says long
        // rather than java.lang.Long.
        mapping.put("/opengatheringstateactivity_METHOD", original.getClass().getMethod("openGatheringStateActivity", Activity.class, long.class, String.class));
        final String openGatheringStateActivityParamsNames = "activity,billId,operatorFeedId";
        mapping.put("/opengatheringstateactivity_AGRS", openGatheringStateActivityParamsNames);
        final String openGatheringStateActivityParamsTypes = "android.app.Activity,long,java.lang.String";
        mapping.put("/opengatheringstateactivity_TYPES", openGatheringStateActivityParamsTypes);
        // Same billId long as the state route, without the operator feed id.
        mapping.put("/opengatheringstopactivity_METHOD", original.getClass().getMethod("openGatheringStopActivity", Activity.class, long.class));
        final String openGatheringStopActivityParamsNames = "activity,billId";
        mapping.put("/opengatheringstopactivity_AGRS", openGatheringStopActivityParamsNames);
        final String openGatheringStopActivityParamsTypes = "android.app.Activity,long";
        mapping.put("/opengatheringstopactivity_TYPES", openGatheringStopActivityParamsTypes);
        // Single-parameter route: only the Activity is needed.
        mapping.put("/openmobilerecharge_METHOD", original.getClass().getMethod("openMobileRecharge", Activity.class));
        final String openMobileRechargeParamsNames = "activity";
        mapping.put("/openmobilerecharge_AGRS", openMobileRechargeParamsNames);
        final String openMobileRechargeParamsTypes = "android.app.Activity";
        mapping.put("/openmobilerecharge_TYPES", openMobileRechargeParamsTypes);
        /*打开方法配置end*/
    }

    @Override
    public final void invoke(String path, ParamsWrapper p) throws Exception {
        // Each call reuses the one provider instance and the table filled in the constructor.
        // Nothing is resolved again per call.
        ModuleDelegater.invoke(path, p, original, mapping);
    }
}
