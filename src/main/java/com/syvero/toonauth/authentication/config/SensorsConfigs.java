/*
 * Adds event-name strings for the authentication screens to the inherited sensors configuration
 * constants, so one class name reaches both sets. Each constant pairs a short event code with one
 * screen action, such as a confirm, return, close or field edit. The codes share prefixes that
 * follow the flow named in their comments: bank-card events use one prefix, face-check events
 * another, and primary authentication a third.
 */
package com.syvero.toonauth.authentication.config;

public class SensorsConfigs extends com.syvero.toon.third.sensors.configs.SensorsConfigs {
    public static final String AUTH_PROMPT_L2_SURE = "HRAL2Aut";//L2身份认证确定
    public static final String AUTH_PROMPT_L2_CLOSE = "HRAL2Close";//L2身份认证编辑关闭
    public static final String PRIMARY_AUTH_RETURN = "HRAReturn";//认证页返回
    public static final String AUTH_BANK_RETURN = "HBCCReturn";//银行卡验证返回
    public static final String AUTH_SUCCESS_RETURN = "HRASucReturn";//认证成功返回
    public static final String PRIMARY_EDITTEXT_NAME = "HRAName";//姓名编辑
    public static final String PRIMARY_EDITTEXT_IDCARD = "HRAIDNumber";//证件号码编辑
    public static final String PRIMARY_AUTH_SURE = "HRAConfirm";//实名信息认证页确定
    /**
     * Name and ID edits on the bank form use codes that differ from the primary form's, so events
     * from the two forms stay separate even though the labels match.
     */
    public static final String BANK_EDITTEXT_NAME = "HBCCName";//姓名编辑
    public static final String BANK_EDITTEXT_IDCARD = "HBCCIDNumber";//证件号码编辑
    public static final String BANK_EDITTEXT_BANKNUM = "HBCCBankCardNumber";//银行卡号编辑
    public static final String BANK_EDITTEXT_PHONE = "HBCCPhoneNumber";//手机号编辑
    /**
     * Each flow has its own security-code event, here for primary, then bank and face check, so
     * one shared code can't record which flow led to setting it.
     */
    public static final String AUTH_SUCCESS_SETPWD = "HRASecurityCode";//设置安全密码
    public static final String AUTH_L2_SEL_CLOSE = "HRAL2ClickClose";//选择更高认证方式
    public static final String AUTH_L2_SEL_BANK = "HRAL2BankCardCer";//选择银行卡验证
    public static final String AUTH_L2_SEL_FACECHECK = "HRAL2FaceAut";//选择人脸验证
    public static final String AUTH_PROMPT_L1_CLOSE = "HRAClose";//L1一级认证弹窗关闭
    public static final String AUTH_PROMPT_L1_SURE = "HRAAut";//L1一级认证弹窗确定
    public static final String AUTH_BANKSUCC_SETPWD = "HBCCSecurityCode";//设置安全码
    public static final String AUTH_BANK_NEXT = "HBCCNext";//下一步
    public static final String AUTH_BANK_PHONEVERIFY_RETURN = "HBCCSucReturn";//手机号验证返回
    public static final String AUTH_BANK_PHONEVERIFY_SUBMIT = "HBCCSubmit";//手机验证提交
    public static final String AUTH_BANK_PHONEVERIFY_GETSMS = "HBCCGetVerCode";//获取验证码验证
    public static final String AUTH_BANKSUCC_ENJOY = "HBCCService";//去享受服务按钮验证
    public static final String CHECKFACE_SUCC_RETURN ="HFRASucReturn";//认证成功返回
    public static final String CHECKFACE_SUCC_SETPWD ="HFRASecurityCode";//设置安全码
    public static final String CHECKFACE_SUCC_ENJOY ="HFRAEnjoyService";//去享受服务
    public static final String SAFEPWD_PROMPT_SURE = "HRASCSetting";//W2未设置安全码弹窗前往设置
    public static final String SAFEPWD_PROMPT_CANCEL = "HRASCCancel";//W2未设置安全码弹窗取消
}
