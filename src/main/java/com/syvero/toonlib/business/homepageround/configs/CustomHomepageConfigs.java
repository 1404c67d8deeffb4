/*
 * Plain compile-time constants for the custom homepage, read through static access by other code:
 * a region id, a group-type key, a switch key, the DPF id and display name, three homepage status
 * codes and four selector type codes.
 */
package com.syvero.toonlib.business.homepageround.configs;

/**
 * 定制首页configs
 */

public class CustomHomepageConfigs {

    public static final String GL_REGION_ID = "350102";
    public static final String MANAGERAPPS_GROUP_TYPE = "GroupType";
    public static final String HOMEPAGE_CHANGE_TO_HOME = "HOMEPAGE_CHANGE_TO_HOME";
    public static final String HOMEPAGE_DPF_ID = "2005";
    /**
     * The homepage status runs from -1 (initial) through 0 (normal) to 1 (DPF), so a value below 0
     * means no status has been settled yet.
     */
    public static final int HOMEPAGE_INITIAL_STATUS = -1;
    public static final int HOMEPAGE_NORMAL_STATUS = 0;
    public static final int HOMEPAGE_DPF_STATUS = 1;
    public static final String HOMEPAGE_DPF_NAME = "残联";

    public static final int SELECTOR_TYPE = 0;
    public static final int SELECTOR_REGION_TYPE = 1;
    public static final int SELECTOR_ROLE_TYPE = 2;
    public static final int SELECTOR_REGION_AND_ROLE_TYPE = 3;

}
