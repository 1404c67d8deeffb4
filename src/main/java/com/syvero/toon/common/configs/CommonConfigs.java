/*
 * Holds app-wide constants: the channel domain, the customer-service SDK switch and its access id,
 * card and business-source codes kept as strings, the share and download base URL, and the numeric
 * catalog ids in SyncConstant used for version sync. There are no methods; all values are static
 * fields.
 */
package com.syvero.toon.common.configs;

import com.syvero.network.utils.AppInfoUtil;

public class CommonConfigs {
	/**
	 * Read from AppInfoUtil once, when this class is first initialized; later changes to the
	 * domain are not seen here.
	 */
	public static final String CHANNEL_DOMAIN = AppInfoUtil.getDomain();
	/**
	 * Not final, so other code may switch the SDK on at runtime.
	 */
	public static boolean isKFSDK = false;//智能客服SDK
	/**
	 * Also not final, so it can be reassigned at runtime.
	 */
	public static String ACCESSID = "YOUR_ACCESS_ID";// (智能客服应用id)
//是否是需要维护关系  1:是 0:否
public static final String CARD_TYPE_STAFF = "1";

	/**
	 * 搜索结果
	 */
	public static final String OPENINDEX = "indexPage";

	/**
	 * 转让卡
	 */
	public static final String CARD_USE_STATUS_TRANSFER = "2";

	/**
	 * 分享和下载的地址
	 */
	public static final String SHARE_OR_DOWNLOAD_URL = "http://download.example/app/";

	/**
	 * 业务来源：1.事件  3：个人中心 4：公告 5：消息 6：群聊 7：通讯录 8：工作台  9：互助互搭  10：搜索 11：评论 12：分享
	 */
	public static final String SOURCE_GT = "-1";
	/**
	 * Source codes are strings, so compare them with equals rather than ==.
	 */
	public static final String SOURCE_EVENT = "1";
	public static final String SOURCE_USERCENTER = "3";
	public static final String SOURCE_NOTICE = "4";
	public static final String SOURCE_MESSAGE = "5";
	public static final String SOURCE_CHATGROUP = "6";
	public static final String SOURCE_ADDRESSBOOK = "7";
	/**
	 * Takes code 8; no constant here uses code 2 or 13.
	 */
	public static final String SOURCE_COLLECT = "8";
	public static final String SOURCE_MUTUAL = "9";
	public static final String SOURCE_SEARCH = "10";
	public static final String SOURCE_COMMENT = "11";
	public static final String SOURCE_SHARE = "12";
	/**
	 * Code 14 lies outside the list in the comment above, as does SOURCE_GT with -1.
	 */
	public static final String SOURCE_BTBK = "14";//百通悦客

	/**
	 * 配置或登录操作版本号信息同步相关
	 */
	public interface SyncConstant {
		/**圈子动态信息列表*/
		int SYNC_DYNAMIC_MSG = 121;
		/**群主题信息列表*/
		int SYNC_CHAT_GROUP_MSG = 120   ;
		/**圈子信息方面更新*/
		int SYNC_FEED_RELATION = 119;
		/**	部门关系表*/
		int RELATIONSHIP_CATALOG = 82;
		/**	我的工作方面信息*/
		int SYNC_MY_STAFF_CARD_CATALOG = 89;
		/**	用户通讯录数据表*/
		int SYNC_CONTACTS_CATALOG = 113;
		/** 用户通信录数据表*/
		int SYNC_PHONE_CONTACTS_CATALOG = 114;
		/** 用户通信录数据表 */
		int SYNC_PHONE_CONTACTS_MATCH = 118;
		/**	组织群信息表*/
		int SYNC_GROUP_CATALOG = 115;
		/**	同步增量版本 》0*/
		int SYNC_INCREMENTAL_CATALOG = 116;
		/**	插件卡片定制信息	*/
		int SYNC_PLUG_CATALOG = 117;
		/**	名片方面的信息 */
		int SYNC_CARD_CATALOG = 139;
		/** 同步用户的feed、card信息*/
		int SYNC_AUTH_MSG = 151;

		/**	获取用户的公司或组织的关系的信息 */
		int SYNC_OBTAIN_CARD_CATALOG = 144;

		/**	同事关系方面信息 */
		int SYNC_COLLEAGUE_MSG = 157;
		/**区分群成员聊天系统通知*/
		int SYNC_CONVERSATION_SWITCH_STATUS = 156;

		/**同步消息中心 反馈和订单的随机码*/
		int SYNC_INFORMATION_MSG = 158;
		/**同步组织下是否允许普通成员通信*/
		int SYNC_ORG_COMMUNICATE_STATUS_MSG = 159;
		/**	消息目录分组目录表	*/
		int MSG_CATALOG_GROUP = 81;
	}

}
