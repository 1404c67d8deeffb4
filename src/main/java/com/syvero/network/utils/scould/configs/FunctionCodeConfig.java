package com.syvero.network.utils.scould.configs;

/**
 * @Description: app端提供的功能唯一标识
 */
public class FunctionCodeConfig {
    /**群头像*/
    public static final String GROUP_AVATAR = "gorupAvatar";
    /**群背景图*/
    public static final String GROUP_BACKGROUND = "gorupBackground";
    /**机构头像*/
    public static final String ORGANIZATION_AVATAR = "organizationAvatar";
    /**机构背景图*/
    public static final String ORG_BACKGROUND="orgBackground";
    /**社会工作室背景图*/
    public static final String SOCIAL_AGENCY_IMAGE="socialAgency_image";
}
