/*
 * Holds constants for the workbench screens: entry cases, image codes, source strings, gender text
 * and indices, card level types, contact filter codes and usage scopes. CHANNEL_DOMAIN is filled
 * once from AppInfoUtil.getDomain() when the class is first initialized. Because it is final, a
 * later change to the domain is not seen through it.
 */
package com.syvero.toon.business.frame.config;

import com.syvero.network.utils.AppInfoUtil;

public class WorkBenchSettingConfig {

    //方式1.从个人标准名片进入
    public static final int WORK_BENCH_CASE = 1;
    //方式2.H5进入
    public static final int H5_CASE = 2;
    //方式3.从默认名片进入
    public static final int DEFAULT_CASE = 0;


    public static final int WORKBENCH_PIC = 9992;
    public static final int WORKBENCH_BACKGROUND = 9993;
    public static final int IMAGE_SETING_BACKGROUND = 1;
    public static final int IMAGE_SETTING_AVATAR = 0;
    public static final String SOURCE_COMPANY_ACCOUNT = "7";

    public static final String SOURCE_COMPANY_PART = "5";
    public static final String SOURCE_COMPANY_ALL = "4";

    public static final String SOURCE_TOONCARD = "1";
    public static final String SOURCE_GROUP = "2";
    public static final String SOURCE_ENTERPRISE = "3";

    public static final String SOURCE_EMPLOYEE = "6";


    /**
     * Display text for gender. INDEX_MALE and INDEX_FEMALE give the matching "0" and "1" strings,
     * which are the same numbers as FrameConfig.MALE and FrameConfig.FEMALE.
     */
    public static final String MALE = "男";
    public static final String FEMALE = "女";
    public static final String INDEX_MALE = "0";
    public static final String INDEX_FEMALE = "1";

    //随机等级，调用服务
    public static final int EMPLOYEE = 5;
    /**
     * EMPLOYEE (5) equals LABEL_MEMBER, so one switch cannot list both of them.
     */
    public static final int ENTERPRISE = 3;
    public static final int GROUP = 2;
    public static final int CARD = 1;
    public static final int CARD_BASE_INFO = 1001;
    public static final int SERVICE = 4;

    public static final int LABEL_MEMBER = 5;


    public static final int AUTH_CARD = 6;


    /**
     * The filter codes are declared out of order and skip 5: 1, 2, 3, 4 and 6, then 8, 9 and 7.
     */
    public static final int CONTACT_CHECK_ALL = 1;        //所有
    public static final int CONTACT_CHECK_SERVICE = 2;    //服务
    public static final int CONTACT_CHECK_GROUP = 3;      //群组
    public static final int CONTACT_CHECK_COLLEAGUE = 4;  //同事
    public static final int CONTACT_CHECK_CUSTOMER = 6;   //客户

    public static final int CONTACT_CHECK_MIX = 8;        //自定义
    public static final int CONTACT_CHECK_WORK = 9;       //自定义
    public static final int CONTACT_CHECK_PORTAL = 7;     //门户

    //国际化
    public static final String CHANNEL_DOMAIN = AppInfoUtil.getDomain();

    /**
     * 快速添加好友；设置所需信息的选择范围
     */
    public static final int USESCOPE_ENTERTYPE = 0;        //世界各地
    public static final int USESCOPE_ORG = 1;              //同一组织
    public static final int USESCOPE_ORG_STAFF_ALL = 2;    //同一组织，全部员工
    public static final int USESCOPE_ORG_STAFF_PART = 3;   //同一组织，某一部分员工
    public static final int USESCOPE_COMPANY_MANAGER = 4;  //组织管理员


}
