/*
 * Static checks over the cached real-name audit data that decide whether an authentication flow
 * may go on, usually showing a toast or dialog as a side effect. Audit status has a basic part and
 * an advance part, each with string status codes and remaining attempt counts; the audit info
 * carries an overall level code L0, L1 or L2. checkIsContinueAuth chains checkAuthedForType and
 * judgeHasAuthChance. checkAuthLevelValid compares the level code with a required level and shows
 * the prompt dialog when the level falls short.
 */
package com.syvero.toonauth.authentication.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuditStatusBean;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.view.AuthErrorDialog;
import com.syvero.toonauth.authentication.view.AuthPromptDialog;

public class AuthCheckUtil {

    /**
     * Called when the user confirms the no-attempts-left dialog.
     */
    public interface NoChanceDialogClickListener {
        void onClick();
    }

    /**
     * Returns true after a toast only when the chosen part's status is "2"; null info or null data
     * gives false. isHigh selects the advance part instead of the basic one.
     */
    public static boolean checkAuthing(Context context, TNPUserNewAuditStatus info, boolean isHigh) {
        boolean result = false;
        if (info != null && info.getData() != null) {
            AuditStatusBean status;
            if (isHigh) {
                status = info.getData().getAdvanceAuditStatus();
            } else {
                status = info.getData().getBasicAuditStatus();
            }
            if ("2".equals(status.getStatus())) {
                Toast.makeText(context, context.getResources().getString(R.string.authentication_hint_unauthorized_audit), Toast.LENGTH_SHORT).show();
                result = true;
            }
        }
        return result;
    }


    /**
     * Same check as the three-argument form, but the toast shows the caller's message.
     */
    public static boolean checkAuthing(Context context, TNPUserNewAuditStatus info, boolean isHigh, String message) {
        boolean result = false;
        if (info != null && info.getData() != null) {
            AuditStatusBean status;
            if (isHigh) {
                status = info.getData().getAdvanceAuditStatus();
            } else {
                status = info.getData().getBasicAuditStatus();
            }
            if ("2".equals(status.getStatus())) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                result = true;
            }
        }
        return result;
    }

    /**
     * 检查是否已经认证
     *
     * @return
     */
    public static boolean checkAuthed() {
        // Only the level codes "L1" and "L2" count, so missing info, missing data or "L0" all give
        // false.
        TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (info != null && info.getData() != null) {
            String status = info.getData().getStatusCode();
            if ("L1".equals(status)
                    || "L2".equals(status)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断认证是否继续
     *
     * @param context  上下文对象
     * @param info     认证信息
     * @param authType 认证方式
     * @return true:未认证且存在认证机会，false：已认证或无认证机会
     */
    public static boolean checkIsContinueAuth(Context context, TNPUserNewAuditStatus info, int authType,
                                              NoChanceDialogClickListener listener) {
        // Example: type 1 with advance status "3" returns false without a dialog. With another
        // status and zero remaining face checks, the no-chance dialog is shown and false is
        // returned.
        boolean result = false;
        if (!checkAuthedForType(context, info, authType)) {
            if (!judgeHasAuthChance(info, authType)) {
                //已经没有认证机会了
                showNotChanceDialog(context, authType, listener);
            } else {
                result = true;
            }
        }
        return result;
    }

    public static boolean judgeHasAuthChance(TNPUserNewAuditStatus info, int type) {
        boolean result = false;
        if (info != null && info.getData() != null) {
            int checkCardNum = 0;
            int checkManNum = 0;
            boolean needCamera = false;//是否需要摄像头验证

            AuditStatusBean baseA = info.getData().getBasicAuditStatus();

            AuditStatusBean advanceA = info.getData().getAdvanceAuditStatus();

            // Type 0 reads the basic part, type 1 the advance part, and type 2 the bank count; any
            // other type leaves checkCardNum at 0 and returns false.
            switch (type) {
                case 0://L1级认证
                    checkCardNum = baseA.getCardCheckNum();

                    checkManNum = baseA.getFaceCheckNum();
                    break;
                case 1://L2级认证
                    checkCardNum = advanceA.getCardCheckNum();

                    checkManNum = advanceA.getFaceCheckNum();

                    needCamera = true;
                    break;
                case 2://银行卡认证
                    // -1 keeps the card count from blocking, so for bank auth only the bank
                    // attempt count matters.
                    checkCardNum = -1;

                    checkManNum = advanceA.getBankCheckNum();

                    needCamera = true;
                    break;
                default:
                    break;
            }
            // Example: type 0 with cardCheckNum 1 and faceCheckNum 0 returns true, because the
            // face count is ignored when no camera check is needed; type 1 with the same counts
            // returns false.
            if (checkCardNum != 0 && (!needCamera || checkManNum != 0)) {
                result = true;
            }
        }
        return result;
    }

    private static void showNotChanceDialog(Context context, int type,
                                            final NoChanceDialogClickListener listener) {

        final boolean isBankAuth;
        // Type 2 switches the dialog to its bank-card form.
        if (type == 2) {
            isBankAuth = true;
        } else {
            isBankAuth = false;
        }
        AuthErrorDialog dialog = new AuthErrorDialog.Builder()
                .setTitleTextSizeForDip(17)
                .setContext(context)
                .setBankAuth(isBankAuth)
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {

                    @Override
                    public void doOk() {
                        // The listener may be null, in which case OK triggers no callback.
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * 检测是否已经认证过该类型
     */
    public static boolean checkAuthedForType(Context context, TNPUserNewAuditStatus info, int type) {
        boolean result = false;
        // All four null checks must pass before any status is read; otherwise the type counts as
        // not done.
        if (info != null && info.getData() != null
                && info.getData().getBasicAuditStatus() != null
                && info.getData().getAdvanceAuditStatus() != null) {

            AuditStatusBean baseA = info.getData().getBasicAuditStatus();

            AuditStatusBean advanceA = info.getData().getAdvanceAuditStatus();

            switch (type) {
                case 0://刷卡认证
                    String baseStatus = baseA.getStatus();
                    // For type 0, a basic status of "3" is enough. An advance or bank status of
                    // "3" also counts, with a toast saying the L1 step is not needed.
                    if ("3".equals(baseStatus)) {
                        return true;
                    }
                    String twoStatus = advanceA.getStatus();
                    String threeStatus = advanceA.getBankStatus();
                    if ("3".equals(twoStatus)
                            || "3".equals(threeStatus)) {
                        Toast.makeText(context, context.getString(R.string.checkauthstatus_notneed_l1), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    break;
                case 1://摄像头认证
                    String carst = advanceA.getStatus();
                    if ("3".equals(carst)) {
                        return true;
                    }
                    break;
                case 2://银行卡认证
                    String bankst = advanceA.getBankStatus();
                    if ("3".equals(bankst)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * 检测是否已经认证过权限够不够
     *
     * @param requiredAuthLevel: 1L1级  2L2级
     * @return
     */
    public static boolean checkAuthLevelValid(Activity activity, int requiredAuthLevel, TNPUserNewAuditInfo auditInfo) {
        boolean result = false;

        String statusCode = null;
        // Missing info is treated as level "L0".
        if (auditInfo == null) {
            statusCode = "L0";
        } else {
            statusCode = auditInfo.getData().getStatusCode();
        }

        // L0:未认证，L1:市民卡认证，L2:摄像头认证
        boolean unverified = "L0".equals(statusCode);
        boolean isL1 = "L1".equals(statusCode);

        // Example: required 1 with "L0" shows the basic prompt and returns false. Required 2 with
        // "L1" shows the L2 prompt marked as already L1 and returns false. Every other
        // combination, including required 0, returns true.
        if (requiredAuthLevel == 1
                && unverified
                ) {
            showAuthPromptDialog(activity, false, false);
        } else if (requiredAuthLevel == 2
                && (unverified || isL1)
                ) {
            showAuthPromptDialog(activity, true, isL1);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Shows the prompt as a DialogFragment on the support fragment manager under a fixed tag.
     */
    public static void showAuthPromptDialog(Activity activity, boolean needl2, boolean isPrimmaryAuthed) {
        AuthPromptDialog dialog = AuthPromptDialog.newInstance(needl2, isPrimmaryAuthed);
        // The activity must be a FragmentActivity (the app's screens are), or the cast throws.
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "showAuthPromptDialog");
    }

}
