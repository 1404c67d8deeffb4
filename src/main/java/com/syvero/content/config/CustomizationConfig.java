/*
 * Holds string constants, most named STYLE_..., and three mutable boolean switches. Most style
 * constants follow one shape: STYLE_, an optional letter, two numbers, then words. Their value is
 * those numbers and words in lower case joined by underscores, so STYLE_C_9_0_TEXT_TITLE_COLOR
 * gives "9_0_text_title_color". A second family has values of "m" plus a number, sometimes
 * followed by "_normal" or "_selected". The three booleans are the only non-final fields, and they
 * hold state shared across the process.
 */
package com.syvero.content.config;

public class CustomizationConfig {

    /**
     * The constant name says dynamics while the value says trends. A lookup by this key matches on
     * the value, so keep the literal when renaming.
     */
    public static final String KEY_COMPATIBLE_DYNAMICS = "compatible_trends";
    /**
     * Public, static and not final, so any class can reassign it at run time, and the change is
     * shared process-wide rather than per instance. It starts as true, as do the two switches
     * after it.
     */
    public static boolean compatibleNormalEditable = true;//是否兼容自由发布，属于动态
    public static boolean compatibleInformationable = true;//是否兼容资讯，属于动态
    public static boolean compatibleColleagueCircleable = true;//是否兼容同事圈，属于动态

    /**
     * The DX_ and SC_ values are the constant names with the underscore dropped. None of them
     * follows the STYLE_ numbering used below.
     */
    public static final String DX_1 = "DX1";
    public static final String DX_2 = "DX2";
    public static final String DX_4 = "DX4";
    public static final String SC_1 = "SC1";
    public static final String SC_2 = "SC2";


    //字体文件
    public static final String STYLE_C_4_0_TEXT_COLOR = "4_0_text_color";
    /**
     * In this block, C-lettered constants hold values ending in "_color" and F-lettered ones
     * values ending in "_font". The two numbers after the letter open the value.
     */
    public static final String STYLE_C_4_0_TEXT_SUBTITLE_COLOR = "4_0_text_subtitle_color";
    public static final String STYLE_F_4_0_TEXT_FONT = "4_0_text_font";
    public static final String STYLE_F_4_0_TEXT_SUBTITLE_FONT = "4_0_text_subtitle_font";
    /**
     * The 9_0 group pairs a color key with a font key for title, subtitle, age and position text.
     * Its button and label entries have colors only.
     */
    public static final String STYLE_C_9_0_TEXT_TITLE_COLOR = "9_0_text_title_color";
    public static final String STYLE_C_9_0_TEXT_SUBTITLE_COLOR = "9_0_text_subtitle_color";
    public static final String STYLE_C_9_0_TEXT_AGE_COLOR = "9_0_text_age_color";
    public static final String STYLE_C_9_0_POSITION_COLOR = "9_0_position_color";
    public static final String STYLE_C_9_0_BUTTON_TEXT_COLOR = "9_0_button_text_color";
    public static final String STYLE_C_9_0_BUTTON_COLOR = "9_0_button_color";
    public static final String STYLE_C_9_0_BUTTON_BORDER_COLOR = "9_0_button_border_color";
    public static final String STYLE_C_9_0_LABEL_TEXT_COLOR = "9_0_label_text_color";
    public static final String STYLE_C_9_0_LABEL_COLOR = "9_0_label_color";
    public static final String STYLE_C_9_0_LABEL_BORDER_COLOR = "9_0_label_border_color";
    public static final String STYLE_F_9_0_TEXT_TITLE_FONT = "9_0_text_title_font";
    public static final String STYLE_F_9_0_TEXT_SUBTITLE_FONT = "9_0_text_subtitle_font";
    public static final String STYLE_F_9_0_TEXT_AGE_FONT = "9_0_text_age_font";
    public static final String STYLE_F_9_0_POSITION_FONT = "9_0_position_font";
    public static final String STYLE_C_11_0_TEXT_COLOR = "11_0_text_color";
    public static final String STYLE_F_11_0_TEXT_FONT = "11_0_text_font";
    public static final String STYLE_C_12_1_TEXT_TITLE_COLOR = "12_1_text_title_color";
    public static final String STYLE_F_12_1_TEXT_TITLE_FONT = "12_1_text_title_font";
    /**
     * The 15_0 keys are split: name, time and topic here, and comment, share, assist and plain
     * text further down. Check both spots before adding another 15_0 key.
     */
    public static final String STYLE_C_15_0_TEXT_NAME_COLOR = "15_0_text_name_color";
    public static final String STYLE_F_15_0_TEXT_NAME_FONT = "15_0_text_name_font";
    public static final String STYLE_C_15_0_TEXT_TIME_COLOR = "15_0_text_time_color";
    public static final String STYLE_F_15_0_TEXT_TIME_FONT = "15_0_text_time_font";
    public static final String STYLE_C_15_0_TEXT_TOPIC_COLOR = "15_0_text_topic_color";
    public static final String STYLE_F_15_0_TEXT_TOPIC_FONT = "15_0_text_topic_font";
    public static final String STYLE_C_15_2_TEXT_NUMBER_COLOR = "15_2_text_number_color";
    public static final String STYLE_F_15_2_TEXT_NUMBER_FONT = "15_2_text_number_font";
    public static final String STYLE_C_15_2_TEXT_ADDRESS_COLOR = "15_2_text_address_color";
    public static final String STYLE_F_15_2_TEXT_ADDRESS_FONT = "15_2_text_address_font";
    /**
     * 19_1 includes STYLE_I_19_1_BORDER_WIDTH, an I-lettered key whose value ends in "_width". Two
     * more 19_1 keys, the transparent border and background colors, close the file.
     */
    public static final String STYLE_C_19_1_TEXT_COLOR = "19_1_text_color";
    public static final String STYLE_C_19_1_TEXT_TIME_COLOR = "19_1_text_time_color";
    public static final String STYLE_C_19_1_BACKGROUND_COLOR = "19_1_background_color";
    public static final String STYLE_C_19_1_BORDER_COLOR = "19_1_border_color";
    public static final String STYLE_F_19_1_TEXT_FONT = "19_1_text_font";
    public static final String STYLE_F_19_1_TEXT_TIME_FONT = "19_1_text_time_font";
    public static final String STYLE_I_19_1_BORDER_WIDTH = "19_1_border_width";
    public static final String STYLE_C_19_0_TEXT_COLOR = "19_0_text_color";
    public static final String STYLE_C_19_0_BACKGROUND_COLOR = "19_0_background_color";
    public static final String STYLE_C_19_0_BORDER_COLOR = "19_0_border_color";
    public static final String STYLE_F_19_0_TEXT_FONT = "19_0_text_font";
    public static final String STYLE_C_20_0_TEXT_COLOR = "20_0_text_color";
    public static final String STYLE_C_20_0_BACKGROUND_COLOR = "20_0_background_color";
    public static final String STYLE_C_20_0_TEXT_TIME_COLOR = "20_0_text_time_color";
    public static final String STYLE_F_20_0_TEXT_FONT = "20_0_text_font";
    public static final String STYLE_F_20_0_TEXT_TIME_FONT = "20_0_text_time_font";
    public static final String STYLE_C_21_0_TEXT_COLOR = "21_0_text_color";
    /**
     * The word order here is "background_color_transparent", while the 19_1 transparent keys use
     * "background_transparent_color". Keys cannot be assembled by pattern, so always take the
     * constant.
     */
    public static final String STYLE_C_21_0_BACKGROUND_COLOR_TRANSPARENT = "21_0_background_color_transparent";
    public static final String STYLE_F_21_0_TEXT_FONT = "21_0_text_font";
    public static final String STYLE_C_22_0_TEXT_LOCATION_COLOR = "22_0_text_location_color";
    /**
     * 22_0 gives plain, location, selected and unchecked buttons each a press, a normal and a
     * border value. For example, selected yields ..._selected_color_press,
     * ..._selected_color_normal and ..._selected_border_color.
     */
    public static final String STYLE_C_22_0_BUTTON_COLOR_PRESS = "22_0_button_color_press";
    public static final String STYLE_C_22_0_BUTTON_COLOR_NORMAL = "22_0_button_color_normal";
    public static final String STYLE_C_22_0_BUTTON_BORDER_COLOR = "22_0_button_border_color";
    public static final String STYLE_C_22_0_BUTTON_LOCATION_COLOR_PRESS = "22_0_button_location_color_press";
    public static final String STYLE_C_22_0_BUTTON_LOCATION_COLOR_NORMAL = "22_0_button_location_color_normal";
    public static final String STYLE_C_22_0_BUTTON_LOCATION_BORDER_COLOR = "22_0_button_location_border_color";
    public static final String STYLE_C_22_0_SELECTED_COLOR = "22_0_selected_color";
    public static final String STYLE_C_22_0_BUTTON_SELECTED_COLOR_PRESS = "22_0_button_selected_color_press";
    public static final String STYLE_C_22_0_BUTTON_SELECTED_COLOR_NORMAL = "22_0_button_selected_color_normal";
    public static final String STYLE_C_22_0_BUTTON_SELECTED_BORDER_COLOR = "22_0_button_selected_border_color";
    public static final String STYLE_C_22_0_TEXT_UNCHECKED_COLOR = "22_0_text_unchecked_color";
    public static final String STYLE_C_22_0_BUTTON_UNCHECKED_COLOR_PRESS = "22_0_button_unchecked_color_press";
    public static final String STYLE_C_22_0_BUTTON_UNCHECKED_COLOR_NORMAL = "22_0_button_unchecked_color_normal";
    public static final String STYLE_C_22_0_BUTTON_UNCHECKED_BORDER_COLOR = "22_0_button_unchecked_border_color";
    public static final String STYLE_F_22_0_TEXT_FONT = "22_0_text_font";
    public static final String STYLE_F_60_0_TEXT_TITLE_FONT = "60_0_text_title_font";
    public static final String STYLE_C_60_0_BUTTON_BACKGROUND_COLOR = "60_0_button_background_color";
    public static final String STYLE_C_60_0_TEXT_NAME_COLOR = "60_0_text_name_color";
    public static final String STYLE_F_60_0_TEXT_NAME_FONT = "60_0_text_name_font";
    public static final String STYLE_C_60_0_TEXT_SUBTITLE_COLOR = "60_0_text_subtitle_color";
    public static final String STYLE_F_60_0_TEXT_SUBTITLE_FONT = "60_0_text_subtitle_font";
    public static final String STYLE_C_60_0_TEXT_TITLE_COLOR = "60_0_text_title_color";
    public static final String STYLE_C_60_0_BUTTON_BORDER_COLOR = "60_0_button_border_color";
    /**
     * The 77_0 fonts are declared here and the matching 77_0 colors further down, one color per
     * font: title, subtitle and button text.
     */
    public static final String STYLE_F_77_0_TEXT_TITLE_FONT = "77_0_text_title_font";
    public static final String STYLE_F_77_0_TEXT_SUBTITLE_FONT = "77_0_text_subtitle_font";
    public static final String STYLE_F_77_0_BUTTON_TEXT_FONT = "77_0_button_text_font";
    /**
     * Besides colors and a font, 25_0 has two I-lettered size keys, high and width. It also has
     * STYLE_C_25_0_CORNER, whose value ends in "_corner", so the C letter alone does not prove a
     * value is a color.
     */
    public static final String STYLE_F_25_0_TEXT_FONT = "25_0_text_font";
    public static final String STYLE_I_25_0_BUTTON_HIGH = "25_0_button_high";
    public static final String STYLE_I_25_0_BUTTON_WIDTH = "25_0_button_width";
    public static final String STYLE_C_25_0_TEXT_COLOR = "25_0_text_color";
    public static final String STYLE_C_25_0_BUTTON_COLOR_PRESS = "25_0_button_color_press";
    public static final String STYLE_C_25_0_BUTTON_COLOR_NORMAL = "25_0_button_color_normal";
    public static final String STYLE_C_25_0_CORNER = "25_0_corner";
    public static final String STYLE_C_25_0_BUTTON_COLOR_DISABLE = "25_0_button_color_disable";

    /**
     * 63_0 press, normal and border values. Its text color, STYLE_C_63_0_BUTTON_TEXT_COLOR, is
     * declared a few constants below.
     */
    public static final String STYLE_C_63_0_BUTTON_COLOR_PRESS = "63_0_button_color_press";
    public static final String STYLE_C_63_0_BUTTON_COLOR_NORMAL = "63_0_button_color_normal";
    public static final String STYLE_C_63_0_BUTTON_BORDER_COLOR = "63_0_button_border_color";

    public static final String STYLE_C_77_0_TEXT_TITLE_COLOR = "77_0_text_title_color";
    public static final String STYLE_C_77_0_TEXT_SUBTITLE_COLOR = "77_0_text_subtitle_color";
    public static final String STYLE_C_77_0_BUTTON_TEXT_COLOR = "77_0_button_text_color";
    /**
     * Both this and STYLE_D_M188 take the "m"-plus-number form, though only one carries the D
     * letter. STYLE_M12, STYLE_M13, STYLE_M119, STYLE_M2 and the M54 pair also lack it.
     */
    public static final String STYLE_M187 = "m187";
    public static final String STYLE_D_M188 = "m188";
    public static final String STYLE_C_63_0_BUTTON_TEXT_COLOR = "63_0_button_text_color";

    public static final String STYLE_D_M78 = "m78";
    public static final String STYLE_D_M100 = "m100";
    public static final String STYLE_C_74_1_BUTTON_TEXT_COLOR = "74_1_button_text_color";

    /**
     * The value writes "editbox" as one word, and the 16_0 and 16_1 constants carry no C or F
     * letter. The literal is what has to match.
     */
    public static final String STYLE_16_0_EDIT_BOX_COLOR = "16_0_editbox_color";

    public static final String STYLE_16_1_EDIT_BOX_COLOR = "16_1_editbox_color";
    public static final String STYLE_D_M58 = "m58";
    public static final String STYLE_16_0_TEXT_COLOR = "16_0_text_color";

    public static final String STYLE_16_0_TEXT_FONT = "16_0_text_font";
    /**
     * Holds the same string as STYLE_C_65_0_BUTTON_TEXT_COLOR, so either name reaches the same
     * key. Changing one value without the other would split them.
     */
    public static final String STYLE_65_0_BUTTON_TEXT_COLOR = "65_0_button_text_color";
    public static final String STYLE_C_65_0_BUTTON_TEXT_COLOR = "65_0_button_text_color";
    public static final String STYLE_C_67_12_BUTTON_TEXT_COLOR = "67_12_button_text_color";

    public static final String STYLE_D_M66_NORMAL = "m66_normal";

    /**
     * 73_0 gives normal and selected variants for both text color and font, plus one indicator
     * color, five keys in all.
     */
    public static final String STYLE_C_73_0_TEXT_NORMAL_COLOR = "73_0_text_normal_color";
    public static final String STYLE_C_73_0_TEXT_SELECED_COLOR = "73_0_text_seleced_color";
    public static final String STYLE_F_73_0_TEXT_NORMAL_FONT = "73_0_text_normal_font";
    public static final String STYLE_F_73_0_TEXT_SELECED_FONT = "73_0_text_seleced_font";
    public static final String STYLE_C_73_0_SELECTED_INDICATOR_COLOR = "73_0_selected_indicator_color";
    public static final String STYLE_C_37_0_TEXT_TITLE_COLOR = "37_0_text_title_color";
    public static final String STYLE_F_37_0_TEXT_TITLE_FONT = "37_0_text_title_font";
    public static final String STYLE_D_M127 = "m127";
    public static final String STYLE_D_M126 = "m126";
    public static final String STYLE_D_M17 = "m17";
    public static final String STYLE_D_M18 = "m18";
    public static final String STYLE_D_M19 = "m19";
    public static final String STYLE_D_M20 = "m20";
    public static final String STYLE_D_M46 = "m46";
    /**
     * In the m family, m54, m65, m66, m67 and m68 each have a "_normal" and a "_selected" value.
     * m66_normal is declared earlier, apart from its partner.
     */
    public static final String STYLE_M54_NORMAL = "m54_normal";
    public static final String STYLE_M54_SELECTED = "m54_selected";
    public static final String STYLE_D_M65_NORMAL = "m65_normal";
    public static final String STYLE_D_M65_SELECTED = "m65_selected";
    public static final String STYLE_D_M66_SELECTED = "m66_selected";
    public static final String STYLE_D_M67_NORMAL = "m67_normal";
    public static final String STYLE_D_M67_SELECTED = "m67_selected";
    public static final String STYLE_D_M68_NORMAL = "m68_normal";
    public static final String STYLE_D_M68_SELECTED = "m68_selected";

    /**
     * Bare m-number values with no state suffix, declared in consecutive pairs here and in the
     * next two blocks.
     */
    public static final String STYLE_D_M128 = "m128";
    public static final String STYLE_D_M129 = "m129";

    public static final String STYLE_D_M178 = "m178";
    public static final String STYLE_D_M179 = "m179";

    public static final String STYLE_D_M180 = "m180";
    public static final String STYLE_D_M181 = "m181";

    /**
     * Press and normal colors for the 20_0 time axis, kept apart from the 20_0 text, background
     * and font keys declared earlier.
     */
    public static final String STYLE_C_20_0_TIMEAXIS_NORMAL_COLOR = "20_0_timeaxis_normal_color";
    public static final String STYLE_C_20_0_TIMEAXIS_PRESS_COLOR = "20_0_timeaxis_press_color";

    /**
     * These values contain "text_font" yet end in "_color" and carry the C letter. Comment, share
     * and assist each get a press and a normal color.
     */
    public static final String STYLE_C_15_0_TEXT_FONT_COMMENT_PRESS_COLOR = "15_0_text_font_comment_press_color";
    public static final String STYLE_C_15_0_TEXT_FONT_COMMENT_NORMAL_COLOR = "15_0_text_font_comment_normal_color";
    public static final String STYLE_C_15_0_TEXT_FONT_SHARE_PRESS_COLOR = "15_0_text_font_share_press_color";
    public static final String STYLE_C_15_0_TEXT_FONT_SHARE_NORMAL_COLOR = "15_0_text_font_share_normal_color";
    public static final String STYLE_C_15_0_TEXT_FONT_ASSIST_PRESS_COLOR = "15_0_text_font_assist_press_color";
    public static final String STYLE_C_15_0_TEXT_FONT_ASSIST_NORMAL_COLOR = "15_0_text_font_assist_normal_color";
    public static final String STYLE_C_15_0_TEXT_COLOR = "15_0_text_color";
    public static final String STYLE_F_15_0_TEXT_FONT = "15_0_text_font";

    /**
     * 25_2 uses the press, normal and border trio seen in 22_0 and 63_0, plus a text color. Unlike
     * 25_0, it has no disable value.
     */
    public static final String STYLE_C_25_2_BUTTON_COLOR_NORMAL = "25_2_button_color_normal";
    public static final String STYLE_C_25_2_BUTTON_COLOR_PRESS = "25_2_button_color_press";
    public static final String STYLE_C_25_2_BUTTON_BORDER_COLOR = "25_2_button_border_color";
    public static final String STYLE_C_25_2_TEXT_COLOR = "25_2_text_color";

    public static final String STYLE_M12 = "m12";
    public static final String STYLE_M13 = "m13";
    public static final String STYLE_C_19_1_BORDER_TRANSPARENT_COLOR = "19_1_border_transparent_color";
    public static final String STYLE_C_19_1_BACKGROUND_TRANSPARENT_COLOR = "19_1_background_transparent_color";
    public static final String STYLE_M119 = "m119";
    public static final String STYLE_M2 = "m2";
}
