/*
 * Holds string keys that name workbench style entries: six color keys whose constant names mirror
 * their text, and three dimension keys.
 */
package com.syvero.toon.business.workbench.utils;

/**
 * Has only static constants, so it is never instantiated.
 */
public class WorkbenchStyleBasicConfigs {

    //colorAccent 63_0_button_text_color
    public static final String STYLE_C_63_0_BUTTON_TEXT_COLOR = "63_0_button_text_color";

    //colorAccent 65_0_button_text_color
    public static final String STYLE_C_65_0_BUTTON_TEXT_COLOR = "65_0_button_text_color";

    //colorAccent 63_0_button_border_color
    public static final String STYLE_C_63_0_BUTTON_BORDER_COLOR = "63_0_button_border_color";

    //colorAccent 63_1_button_color_transparent
    public static final String STYLE_C_63_1_BUTTON_COLOR_TRANSPARENT = "63_1_button_color_transparent";

    //colorAccent 98_0_Carousel_normal_color
    public static final String STYLE_C_98_0_CAROUSEL_NORMAL_COLOR = "98_0_Carousel_normal_color";

    //colorAccent 98_0_Carousel_seleced_color
    public static final String STYLE_C_98_0_CAROUSEL_SELECED_COLOR = "98_0_Carousel_seleced_color";

    /**
     * The STYLE_D_ keys are short names whose constant suffix repeats the value, as STYLE_D_M22
     * holds "m22".
     */
    public static final String STYLE_D_M22 = "m22";

    public static final String STYLE_D_M10 = "m10";

    public static final String STYLE_D_M170 = "m170";

}
