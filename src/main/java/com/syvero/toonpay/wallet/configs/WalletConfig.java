/*
 * Holds only public static final values shared by the wallet code: pay-channel and pay-tool names,
 * server endpoint paths, keys for passing extras, request and result codes, server status and
 * error codes, and input length limits. Nothing here is computed or changed at runtime, and there
 * are no methods, so no call order applies. Every field is a primitive or String with a constant
 * initializer, so Java inlines its value into the classes that use it, and changing a value only
 * takes effect once those classes are recompiled.
 */
package com.syvero.toonpay.wallet.configs;

public class WalletConfig {
    public static final String YT_PLUGIN_NAME = "SecurePay.apk";

    /**
     * Channel names are lowercase strings matched as exact text, so "Alipay" would not equal
     * PAY_CHANNEL_ALIPAY.
     */
    public static final String PAY_CHANNEL_SYS = "syspay";
    public static final String PAY_CHANNEL_YU_E = "yuepay";// 系统余额
    public static final String PAY_CHANNEL_ALIPAY = "alipay"; //支付宝
    public static final String PAY_CHANNEL_CHINAPAY = "chinapay";
    public static final String PAY_CHANNEL_WXPAY = "wechatpay";
    public static final String PAY_CHANNEL_LIAN_LIAN = "lianlian";
    /**
     * A dotted action string paired with the key on the next line; whoever sends and whoever
     * matches must use the same constant, since a one-character difference stops the match.
     */
    public static final String WX_PAY_RESULT_ACTION = "com.weixin.pay.result.action";
    public static final String WX_PAY_RESULT = "wx_pay_result";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    /**
     * Each endpoint is a bare path starting with '/', with no scheme or host. Some paths have a
     * "New" twin (preCharge and preChargeNew, resendValcode and resendValcodeNew,
     * resetTradePassword and resetTradePasswordNew); these are distinct paths, and picking one
     * does not redirect to the other.
     */
    public static final String URL_USER_GET_HOME_ITEMS_LIST = "/user/getListWalletHome";
    public static final String URL_USER_AUTH_ACCOUNT = "/user/authAccount";
    public static final String URL_USER_GETLISTPAYMETHOD = "/user/getListPayMethod";
    public static final String URL_USER_GETBANKCARDINFO = "/user/getBankCardInfo";
    public static final String URL_USER_ADDBANKCARD = "/user/addBankCard";
    public static final String URL_USER_GETACCOUNTINFO = "/user/getAccountInfo";
    public static final String URL_USER_GETLISTPAYCHANNEL = "/user/getListPayChannel";
    public static final String URL_USER_GETLISTRECHARGE = "/user/getListRecharge";
    public static final String URL_USER_GETTRADEDETAIL = "/user/getTradeDetail";
    public static final String URL_USET_WITHDRAW = "/user/withdraw";
    public static final String URL_USER_GETLISTWITHDRAW = "/user/getListWithdraw";
    public static final String URL_USER_GETLISTTRADE = "/user/getListTrade";
    public static final String URL_USER_RECHARGE = "/user/recharge";
    public static final String URL_USER_QUERYORDERSTATUS = "/user/queryOrderStatus";
    public static final String URL_USER_CHECKTRADEPASSWORD = "/user/checkTradePassword";
    public static final String URL_USER_PRE_CHARGE = "/user/preCharge";
    public static final String URL_USER_PRE_CHARGE_NEW = "/user/preChargeNew";
    public static final String URL_USER_GETLISTGROUPPAYBILL = "/user/getListGroupPayBill";
    public static final String URL_USER_GETGROUPPAYBILLINFO = "/user/getGroupPayBillInfo";
    public static final String URL_USER_CREATEGROUPPAYBILL = "/user/createGroupPayBill";
    public static final String URL_USER_REMINDGROUPPAYBILL = "/user/remindGroupPayBill";
    public static final String URL_USER_STOPGROUPPAYBILL = "/user/stopGroupPayBill";
    public static final String URL_USER_GETGROUPPAYORDERINFO = "/user/getGroupPayOrderInfo";
    public static final String URL_USER_DO_CHARGE = "/user/doCharge";
    public static final String URL_USER_SEND_VERIFY_CODE = "/user/sendVerifyCode";
    public static final String URL_USER_RESEND_VAL_CODE = "/user/resendValcode";
    public static final String URL_USER_RESEND_VAL_CODE_NEW = "/user/resendValcodeNew";
    public static final String URL_USER_MODIFYTRADEPASSWORD = "/user/modifyTradePassword";
    public static final String URL_USER_RESETTRADEPASSWORD = "/user/resetTradePassword";
    public static final String URL_USER_RESETTRADEPASSWORD_NEW = "/user/resetTradePasswordNew";
    public static final String URL_USER_SETTRADEPASSWORD = "/user/setTradePassword";
    public static final String URL_USER_CREATERECHARGEORDER = "/user/createRechargeOrder";
    public static final String URL_USER_GETLISTRECHARGEGOODS = "/user/getListRechargeGoods";
    public static final String URL_USER_REMOVEBANKCARD = "/user/removeBankCard";
    public static final String URL_USER_GETLISTBINDBANKCARD = "/user/getListBindBankCard";
    public static final String URL_USER_GETLISTREFUND = "/user/getListRefund";
    /**
     * Despite the constant's name, the path requested is "/user/getListPayBank".
     */
    public static final String URL_USER_GET_RECHARGE_TIPS = "/user/getListPayBank";
    public static final String URL_USER_RESET_PAY_PASSWORD_INFO_VERIFY = "/user/validateAuthInfo";//忘记密码信息验证 提交

    public static final String URL_USER_BIND_CARD_SEND_VERIFY_CODE = "/user/sendVerifyCodeLimit";//发送验证码
    public static final String URL_USER_BIND_CARD_COMMIT_VERIFY_CODE = "/user/commitVerifyCodeLimit";//提交验证码

    /**
     * Key for an int entry mode; the two values that follow are 0 for card and 1 for phone.
     */
    public static final String WALLET_ENTER_TYPE = "walletEnterType";
    public static final int WALLET_ENTER_CARD_TYPE = 0;
    public static final int WALLET_ENTER_PHONE_TYPE = 1;

    public static final String WALLET_ENTER_FEEDID = "walletEnterFeedId";
    public static final String WALLET_ENTER_FROM_ID = "walletEnterFromId";
    public static final String WALLET_ENTER_TO_FEED = "walletEnterToFeed";
    public static final String WALLET_ENTER_TO_ID = "walletEnterToId";
    public static final String WALLET_ENTER_CENTER_TITLE = "walletEnterCenterTitle";
    public static final String WALLET_ENTER_PHONE_NUMBER = "walletEnterPhoneNumber";

    /**
     * These keys are snake_case while the ones above are camelCase; the literal text is the key,
     * so the sender and the reader must both use the constant rather than retyping it.
     */
    public static final String WALLET_GRANT_FROM_FEED = "wallet_grant_from_feed";
    public static final String WALLET_GRANT_NUMBER = "wallet_grant_number";
    public static final String WALLET_GRANT_RESULT_TO_FEED = "wallet_grant_result_to_feed";
    /**
     * Key whose int values are the two constants that follow, 0 and 1.
     */
    public static final String WALLET_CHOICE_CARD_JUMP_TYPE = "wallet_choice_card_jump_type";
    public static final int WALLET_CHOICE_CARD_JUMP_TYPE_GRANT = 0;
    public static final int WALLET_CHOICE_CARD_JUMP_TYPE_QRCOE_SHOW = 1;


    public static final String WALLET_PAY_DATA = "wallet_pay_data";
    public static final String WALLET_PAY_RESULT = "wallet_pay_result";

    /**
     * Home item ids are Strings, so compare them with equals; "1" and "8" here are text, not
     * numbers.
     */
    public static final String WALLET_HOME_ITEM_CHARGE = "1";//充值
    public static final String WALLET_HOME_ITEM_DRAW = "2";//提现
    public static final String WALLET_HOME_ITEM_HISTORY = "3";//交易
    public static final String WALLET_HOME_ITEM_MASTER = "4";//钱包主人
    public static final String WALLET_HOME_ITEM_VERIFY = "5";//身份验证
    public static final String WALLET_HOME_ITEM_RED_PACK = "6";//红包
    public static final String WALLET_HOME_ITEM_PHONE = "7";//话费充值
    public static final String WALLET_HOME_ITEM_GROUP = "8";//AA制转账

    /**
     * H5 is 1 and APP is 0, the reverse of the order they are declared in.
     */
    public static final int WALLET_HOME_ITEM_TYPE_H5 = 1;
    public static final int WALLET_HOME_ITEM_TYPE_APP = 0;


    public static final int RQF_PAY = 1;
    public static final int RQF_INSTALL_CHECK = 2;
    /**
     * Pay results are uppercase words, unlike the lowercase YINLIAN_PAY_RESULT_* values further
     * down; String comparison is case-sensitive, so the two sets never match each other.
     */
    public static final String RESULT_PAY_SUCCESS = "SUCCESS";
    public static final String RESULT_PAY_FAILURE = "FAILURE";
    public static final String RESULT_PAY_PROCESSING = "PROCESSING";
    public static final String RESULT_PAY_REFUND = "REFUND";
    /**
     * "01" is also the value of WALLET_USER_TYPE and WALLET_USER_TYPE_CONSUMER, so a bare "01"
     * only means locked when read from an account-status field; WALLET_ACCOUNT_NORMAL is "00".
     */
    public static final String WALLET_ACCOUNT_LOCK = "01";
    public static final String WALLET_BANK_CARD_INFO_OUTPUT = "TNPGetBankCardInfoOutput";
    public static final String INTENT_BUYRESULT = "buyResult";
    public static final String INTENT_PAY_MERNO = "merNo";
    public static final String INTENT_TRADEOUTPUT = "tradeOutput";
    public static final String INTENT_TXFLOWNO = "txFlowNo";
    public static final String INTENT_AVABALANCE = "avabalance";
    public static final String INTENT_ACCOUNTINFOOUTPUT = "accountInfoOutput";
    public static final String INTENT_BANKCARD_COUNT = "bankcard_count";
    public static final String INTENT_BANKCARD = "bankcard";
    public static final String INTENT_WALLET_BANKCARD_DETAILS = "bankCardDetails";
    public final static String INTENT_PAY_MONEY = "pay_money";
    public final static String INTENT_PAY_NAME = "pay_name";
    /**
     * 各个界面跳转返回结果码
     */
    public static final int CODE_ACTIVITY_FINISH = 10000;
    /**
     * Request codes run 10001 to 10008 here, then 10009 and 10010 further down, all above
     * CODE_ACTIVITY_FINISH (10000), so each is distinct; a new code should take an unused number.
     */
    public static final int REQUEST_PAY_MONEY_CODE = 10001;
    public static final int REQUEST_WITHDRAW_CODE = 10002;
    public static final int REQUEST_PAY_CHECK = 10003;
    public static final int REQUEST_WITHDRAW_CHECK = 10004;
    public static final int REQUEST_DETAILS_CODE = 10005;
    public static final int REQUEST_FIRST_ADD_BANK_CODE = 10006;
    public static final int REQUEST_CASHIERS_RESULT = 10007;
    public static final int REQUEST_CONTACTS_CODE = 10008;
    /**
     * 请求码的键
     */
    public static final String REQUEST_CODE_KEY = "requestCode";
    public static final String WEIXIN_APP_ID_SITONG = "YOUR_WEIXIN_APP_ID_SITONG";
    //key分割
    public static final String WALLET_KEY = "&key=";
    public static final String WALLET_TOKEN = "&token=";
    public static final String LIAN_LIAN_MD5_KEY = "YOUR_LIANLIAN_MD5_KEY";
    /**
     * The int 20 here, WALLET_PAGE_SIZE "20" and WALLET_TRADE_ORDER_FETCH_NUM 20 are separate
     * constants, so changing one leaves the others at 20.
     */
    public static final int WALLET_PAGE = 20;
    public static final String WALLET_PAY_TOOL_RONGBAO = "reapalpay";
    public static final String WALLET_PAY_TOOL_CHANGJIE = "chanpay";

    /**
     * 支付结果
     */
    public static final String RET_CODE_SUCCESS = "0000";
    public static final String RET_CODE_CANCEL = "1006";
    public static final String RET_CODE_PROCESS = "2008";
    /**
     * 加载最新数据
     */
    public static final int BASE_ID = 0;
    public static final String WALLET_ACCOUNT_INFO = "accountInfo";
    public static final String WALLET_ACCOUNT_INFO_MOBILE = "accountInfoMobile";
    public static final String WALLET_BANK_CARD_NUMBER = "bankCardNumber";
    public static final String WALLET_BACK_ACCOUNT_ADDRESS = "backAccountAddress";
    /**
     * Two-character status; "00" here against "01" for WALLET_ACCOUNT_LOCK.
     */
    public static final String WALLET_ACCOUNT_NORMAL = "00";
    /**
     * Equal to WALLET_USER_TYPE_CONSUMER on the next line, and the shop type is "02".
     */
    public static final String WALLET_USER_TYPE = "01";
    public static final String WALLET_USER_TYPE_CONSUMER = "01";
    public static final String WALLET_USER_TYPE_SHOP = "02";
    public static final String WALLET_PAGE_SIZE = "20";
    public static final String INTENT_WALLET_DETAIL = "wallet_detail";
    /**
     * WALLET_PAY_ONCE and WALLET_WITHDRAW_ONCE both hold 200000 but are independent, and
     * WALLET_WITHDRAW_MIN is 500.
     */
    public static final int WALLET_PAY_ONCE = 200000;
    public static final String INTENT_WALLET_DATA = "data";
    /**
     * Server error codes here are ints in the 124xxx range, unlike the String RET_CODE_* values,
     * so they are compared with == rather than equals.
     */
    public static final int WALLET_ACCOUNT_LOCK_CODE = 124005;
    public static final int WALLET_WITHDRAW_ONCE = 200000;
    public static final String INTENT_WALLET_CALL_BACK_PWD_BIND_CARDS = "bindCards";
    public static final int WALLET_CALL_BACK_PAY_PWD = 124025;
    public static final String INTENT_WALLET_RESULT = "wallet_result";
    public static final String INTENT_WALLET_IS_VERIFIED = "isVerified";
    public static final String INTENT_WALLET_IS_SET_PASSWORD = "isSetPassword";
    public static final String INTENT_WALLET_CALL_BANK_PWD_AUTH_KEY = "authKey";
    public static final String INTENT_WALLET_OLD_PASSWORD = "oldPassWord";
    public static final String INTENT_WALLET_NEW_PASSWORD1 = "newPassWord1";
    /**
     * Two separate int codes, one for a wrong trade password and one for a locked one.
     */
    public static final int CHECK_TRADE_PASSWORD_ERROR = 124030;
    public static final int CHECK_TRADE_PASSWORD_LOCK = 124038;
    //密码错误次数
    public static final int WALLET_ERROR_COUNT = 3;
    public static final String INTENT_KEY_CARD_DATA = "card_data";
    public static final String WALLETORDERDETAILDATA = "WalletOrderDetailData";
    /**
     * "1" is also the value of RECHARGING_CHECK_TARIFFE, FIRST_IS_SET_PAY_PASSWORD,
     * WALLET_WITHDRAW, WALLET_COINTYPE_CASH, WALLET_DETAIL_SUCCESS, SEND_CODE_OFTEN and
     * WALLET_HOME_ITEM_CHARGE, so equality with "1" alone cannot tell which meaning is intended;
     * the field being read decides.
     */
    public static final String WALLET_CASHIERS_PASSWORD = "1";
    public static final String RECHARGING_CHECK_TARIFFE = "1";
    public static final String RECHARGING_CHECK_FLOW = "2";
    /**
     * Phone-check failures are negative strings, "-1" and "-2", which keeps them apart from the
     * positive check types "1" and "2".
     */
    public static final String RECHARGING_PHONE_ERROR = "-1";
    public static final String RECHARGING_PHONE_UNSUPPORT = "-2";
    /**
     * Two lengths, 18 and 15, so a 16-character ID matches neither.
     */
    public static final int ID_CARD_LENGTH_LIMIT_18 = 18;
    public static final int ID_CARD_LENGTH_LIMIT_15 = 15;
    /**
     * A six-character pay password and an eleven-character phone number.
     */
    public static final int PAY_PWD_LENGTH_LIMIT = 6;
    public static final int PHONE_NUMBER_LENGTH_LIMIT_11 = 11;
    public static final String INTENT_KEY_PHONE_NO = "phoneNo";
    public static final String INTENT_KEY_ORDER_DATA = "order_data";
    public static final String FIRST_IS_SET_PAY_PASSWORD = "1";
    /**
     * 跳转到银行卡绑定列表广播.
     */
    public static final String BROADCAST_WALLET_BANK_LIST_REFRESH = "broadcast_wallet_bank_list_refresh";
    /**
     * 支付密码输入框获取原数据
     */
    public static final String INTENT_KEY_ORIGINAL_PRE_INPUT = "ori_pre_input";
    public static final String INTENT_KEY_PAY_AMOUNT = "pay_amount";
    public static final String WALLET_IS_FIRST_BIND_CARD = "isFirstBindCard";
    /**
     * Continues the request-code sequence after 10008.
     */
    public static final int REQUEST_RECHARGING_CASHIERS = 10009;//跳转到收银台

    //跳转收银台的参数
    public static final String WALLET_PAY = "0";//无密交易
    public static final String WALLET_WITHDRAW = "1";//余额提现
    public static final String WALLET_COINTYPE_CASH = "1";//获取银行卡信息
    public static final String WALLET_COINTYPE_TOONPAY = "2";//获取toonPay信息
    /**
     * The withdraw detail statuses are "1", "0" and "3"; no "2" is defined among them.
     */
    public static final String WALLET_DETAIL_SUCCESS = "1";   //提现交易状况 提现成功
    public static final String WALLET_DETAIL_FAIL = "0";   //提现交易状况 提现失败
    public static final String WALLET_DETAIL_CANCEL = "3";   //提现交易状况 提现取消
    public static final int REQUEST_CODE_ADD_BANK_CARD_VERIFY_CODE = 10010;
    /**
     * Result codes 986 and 985 sit far below the 10000-range request codes, so a result code is
     * never equal to a request code.
     */
    public static final int RESULT_CODE_ADD_BANK_CARD_VERIFY_CODE = 986;
    public static final int RESULT_CODE_PAY_FINISHED = 985;
    //-----------------------------------充值相关---------------------------------------//
    public static final int CHARGE_ERROR_VCODE_ERROR = 124535;//充值验证码错误
    public static final int CHARGE_ERROR_VCODE_OUTOFDATE = 124536;//充值验证码过期
    public static final String YINLIAN_PAY_RESULT_SUCCESS = "success";
    public static final String YINLIAN_PAY_RESULT_FAIL = "fail";
    public static final String YINLIAN_PAY_RESULT_CANCEL = "cancel";
    /**
     * Here "2" means the send count was exceeded and "1" means sending was too frequent.
     */
    public static final String SEND_CODE_TRANSFINITE = "2";//发送短信超过次数
    public static final String SEND_CODE_OFTEN = "1";//发送短信过于频繁
    //银行卡选择的页面的标示
    public static final String INTENT_WALLET_TYPE = "type";
    //绑定银行卡限制的位数
    public static final int BANK_CARD_LENGTH_LIMIT_16 = 16;
    //绑定银行卡限制的位数
    public static final int BANK_CARD_LENGTH_LIMIT_19 = 19;
    /**
     * Fetch numbering starts at 1, with 20 items per fetch as set below.
     */
    public static final int WALLET_TRADE_ORDER_FETCH_BEGIN = 1;
    /**
     * Card types are "2" and "3"; "1" is not used among them.
     */
    public static final String CARD_TYPE_CHUXU = "2";
    public static final String CARD_TYPE_XINYONG = "3"; // 信用卡认证页面的跳转参数
    public static final int WALLET_TRADE_ORDER_FETCH_NUM = 20;

    // 一分钟倒计时
    public static final int VERIFY_TIMER_MAX = 60500;
    public static final int WALLET_WITHDRAW_MIN = 500;
    /**
     * Int code, compared like the other 124xxx errors.
     */
    public static final int WALLET_WITHDRAW_MORE_ERROR = 124014;
    /**
     * Tab identifiers are lowercase words matched as exact strings.
     */
    public static final String WALLET_TAB_TRADE = "trade";
    public static final String WALLET_TAB_RECHARGE = "recharge";
    public static final String WALLET_TAB_WITHDRAW = "withdraw";
    public static final String WALLET_TAB_REFUND = "refund";
    public static final String QRCODE_BASE_START  = "www.tnt.com?tnt=";
    /**
     * The same text as INTENT_BUYRESULT, so either constant reads or writes the same key.
     */
    public static final String BUY_RESULT  = "buyResult";
}
