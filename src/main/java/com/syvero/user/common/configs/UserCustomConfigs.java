/*
 * Holds the string keys for this module's custom display settings; each constant holds only a key,
 * never a value. Most keys are built from two numbers, an element kind and a property. The key
 * strings put the numbers first while the constant names put the element kind first, so
 * TEXT_26_0_COLOR holds "26_0_text_color".
 */
package com.syvero.user.common.configs;

/*
* 本模块自定义配置项的键名。
*/
public class UserCustomConfigs {

    public static String M_1 = "m1";

    public static String M_2 = "m2";

    /**
     * Paired with M9_NORMAL below: one key string ends in "selected" and the other in "normal".
     */
    public static String M9_SELECTED = "m9_selected";

    public static String M9_NORMAL = "m9_normal";

    public static String M_48 = "m48";

    public static String M_62 = "m62";

    public static String M_120 = "m120";

    public static String M141 = "m141";

    public static String M200 = "m200";

    public static String M201 = "m201";

    public static String TEXT_26_0_COLOR = "26_0_text_color";

    public static String TEXT_26_0_FONT = "26_0_text_font";

    /**
     * The 25_0 button size keys end in "width" and "height", while the matching 25_6 keys below
     * end in "width" and "high", so one set's key cannot be formed from the other's by swapping
     * the numbers.
     */
    public static String BUTTON_25_0_WIDTH = "25_0_button_width";

    public static String TEXT_25_0_COLOR = "25_0_text_color";

    public static String TEXT_25_0_FONT = "25_0_text_font";

    public static String BUTTON_25_0_HEIGHT = "25_0_button_height";

    public static String BUTTON_25_1_COLOR = "25_1_button_color";

    public static String BUTTON_25_0_COLOR_NORMAL = "25_0_button_color_normal";

    public static String BUTTON_25_6_BUTTON_WIDTH = "25_6_button_width";

    /**
     * The key string ends in "high", not "height", unlike the 25_0 height key above.
     */
    public static String BUTTON_25_6_BUTTON_HIGH = "25_6_button_high";

    public static String BUTTON_25_6_BUTTON_COLOR_NORMAL = "25_6_button_color_normal";

    public static String BUTTON_25_6_BUTTON_COLOR_PRESS = "25_6_button_color_press";

    public static String BUTTON_25_6_BUTTON_COLOR = "25_6_button_color";

    public static String BUTTON_25_6_BUTTON_BORDER_COLOR = "25_6_button_border_color";

    public static String BUTTON_25_6_TEXT_COLOR = "25_6_text_color";

    public static String TEXT_26_0_LINK_COLOR = "26_0_text_link_color";

    public static String TEXT_26_0_LINK_FONT = "26_0_text_link_font";

    public static String TEXT_28_0_TEXT_COLOR = "28_0_text_color";

    public static String TEXT_28_0_TEXT_FONT = "28_0_text_font";

    public static String NUMBER_28_0_FONT = "28_0_number_font";

    public static String NUMBER_28_0_COLOR = "28_0_number_color";

    public static String TEXT_30_0_AREA_COLOR = "30_0_text_area_color";

    public static String TEXT_30_0_AREA_FONT = "30_0_text_area_font";

    public static String TEXT_30_0_HINT_COLOR = "30_0_text_hint_color";

    public static String TEXT_30_0_HINT_FONT = "30_0_text_hint_font";

    /**
     * The 30_0 hint keys add a normal and a press color pair alongside the base hint color and
     * font keys.
     */
    public static String TEXT_30_0_HINT_NORMAL_COLOR = "30_0_text_hint_normal_color";

    public static String TEXT_30_0_HINT_PRESS_COLOR = "30_0_text_hint_press_color";

    public static String BUTTON_65_0_TEXT_COLOR = "65_0_button_text_color";

    public static String TEXT_71_0_TITLE_FONT = "71_0_text_title_font";

    public static String TEXT_71_0_TITLE_COLOR = "71_0_text_title_color";

    public static String TEXT_85_0_COLOR = "85_0_text_color";

    public static String TEXT_85_0_FONT = "85_0_text_font";
}
