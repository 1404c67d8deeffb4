package com.syvero.trends.config;

/**
 * 配置类，用于放置运营定制配置内容和一些配置参数
 */
public class CustomizationConfig {
    /**
     * The stored key is "compatible_trends", which does not follow the field name's "DYNAMICS"
     * wording. Search for that value, not the field name, when tracing where it is used.
     */
    public final static String KEY_COMPATIBLE_DYNAMICS = "compatible_trends" ;
    /**
     * This field is public, static and not final, so any code can change it at run time and the
     * new value is shared by the whole process. It starts as true, like the two flags below it,
     * and nothing in this class ever resets it.
     */
    public static boolean compatibleNormalEditable = true;//兼容定制的广场动态
    public static boolean compatibleInformationable = true;//兼容定制的资讯
    /**
     * The three compatible* switches are independent. Turning one off has no effect on the other
     * two here.
     */
    public static boolean compatibleColleagueCircleable = true;//兼容定制的同事圈
    /********************************    主题颜色 从M2开始   ********************************/
    public static final String STYLE_M2 = "m2";//顶部导航栏背景色
    /**
     * M12 and M13 form the selected and normal pair for the same tab element. They are separate
     * keys, so each must be given its own value.
     */
    public static final String STYLE_M12 = "m12";//Tab Selected Indicator
    public static final String STYLE_M13 = "m13";//Tab Normal
    /**
     * The D in field names such as STYLE_D_M17 is not part of the key. The key is still just "m"
     * plus the number, so fields with and without D share one key space, and "m17" can only be
     * defined once.
     */
    public static final String STYLE_D_M17 = "m17";//菜单按钮背景色
    public static final String STYLE_D_M18 = "m18";//菜单背景黑色部分
    public static final String STYLE_D_M19 = "m19";//菜单背景字体选中色
    public static final String STYLE_D_M20 = "m20";//菜单背景字体未选中色
    public static final String STYLE_D_M46 = "m46";//选项未选中文字颜色
    /**
     * Field suffixes _NORMAL and _SELECTED map to the key suffixes "_normal" and "_selected" on
     * the same base. The same holds for the approval pairs m65 to m68, so the two states of one
     * element differ only in that suffix.
     */
    public static final String STYLE_M54_NORMAL = "m54_normal";//选项导航未选中颜色
    public static final String STYLE_M54_SELECTED = "m54_selected";//选项导航选中颜色
    public static final String STYLE_D_M58 = "m58";//导航问题(发现、工作台)
    public static final String STYLE_D_M65_NORMAL = "m65_normal";//审批未完成未选中
    public static final String STYLE_D_M65_SELECTED = "m65_selected";//审批未完成选中
    public static final String STYLE_D_M66_NORMAL = "m66_normal";//审批已完成未选中
    public static final String STYLE_D_M66_SELECTED = "m66_selected";//审批已完成选中
    public static final String STYLE_D_M67_NORMAL = "m67_normal";//审批我发出的未选中
    public static final String STYLE_D_M67_SELECTED = "m67_selected";//审批我发出的选中
    public static final String STYLE_D_M68_NORMAL = "m68_normal";//审批已添加未选中
    public static final String STYLE_D_M68_SELECTED = "m68_selected";//审批已添加选中
    public static final String STYLE_D_M78 = "m78";//项目详情
    public static final String STYLE_D_M100 = "m100";//会话文本段背景颜色
    /**
     * Both m126 and m178 carry the comment for the task list divider, but they are different keys.
     * They can therefore hold different values, and the same holds for m127/m179 and m129/m180.
     */
    public static final String STYLE_D_M126 = "m126";//任务列表分割线
    public static final String STYLE_D_M127 = "m127";//任务列表文本内容
    public static final String STYLE_D_M128 = "m128";//任务列表圆环背景色
    public static final String STYLE_D_M129 = "m129";//任务列表副标题
    /**
     * This key has no D in its field name yet still follows the plain "m" plus number pattern. The
     * same goes for STYLE_M187.
     */
    public static final String STYLE_M119 = "m119";//动态电影Tabbar未选中字体颜色
    public static final String STYLE_D_M178 = "m178";//任务列表分割线
    public static final String STYLE_D_M179 = "m179";//任务列表文本内容
    public static final String STYLE_D_M180 = "m180";//任务列表副标题
    public static final String STYLE_D_M181 = "m181";//新建任务背景色
    public static final String STYLE_D_M188 = "m188";//任务列表未开始状态文本内容
    public static final String STYLE_M187 = "m187";//任务列表已完成状态文本内容
    /********************************    公共样式   从C4开始  ********************************/
    public static final String STYLE_C_4_0_TEXT_COLOR = "4_0_text_color";//主标题字体颜色
    /**
     * Keys in the C section have no letter prefix in their text. Each is two numbers and a
     * descriptive tail, as in "4_0" + "_text_subtitle_color". The matching F-section key swaps the
     * ending, giving "4_0_text_subtitle_font" for the size of the same text.
     */
    public static final String STYLE_C_4_0_TEXT_SUBTITLE_COLOR = "4_0_text_subtitle_color";//副标题字体颜色
    /**
     * The 9_0 keys cover one element with a button, a label and title, subtitle, age and position
     * text. Button and label each get a fill, a border and a text color.
     */
    public static final String STYLE_C_9_0_BUTTON_BORDER_COLOR = "9_0_button_border_color";
    public static final String STYLE_C_9_0_BUTTON_COLOR = "9_0_button_color";
    public static final String STYLE_C_9_0_BUTTON_TEXT_COLOR = "9_0_button_text_color";
    public static final String STYLE_C_9_0_LABEL_BORDER_COLOR = "9_0_label_border_color";
    public static final String STYLE_C_9_0_LABEL_COLOR = "9_0_label_color";
    public static final String STYLE_C_9_0_LABEL_TEXT_COLOR = "9_0_label_text_color";
    public static final String STYLE_C_9_0_POSITION_COLOR = "9_0_position_color";//管理者数字标签颜色
    public static final String STYLE_C_9_0_TEXT_AGE_COLOR = "9_0_text_age_color";//管理者年限颜色
    public static final String STYLE_C_9_0_TEXT_SUBTITLE_COLOR = "9_0_text_subtitle_color";
    public static final String STYLE_C_9_0_TEXT_TITLE_COLOR = "9_0_text_title_color";
    public static final String STYLE_C_11_0_TEXT_COLOR = "11_0_text_color";
    public static final String STYLE_C_12_1_TEXT_TITLE_COLOR = "12_1_text_title_color";
    public static final String STYLE_C_15_0_TEXT_COLOR = "15_0_text_color";
    /**
     * There is no C in this field name, but the key uses the same number-pair pattern as the C
     * keys. Its size counterpart is STYLE_16_0_TEXT_FONT in the F section.
     */
    public static final String STYLE_16_0_TEXT_COLOR = "16_0_text_color";//输入框字体颜色
    public static final String STYLE_16_0_EDIT_BOX_COLOR = "16_0_editbox_color";//输入框颜色
    /**
     * "16_1_editbox_color" is a separate key from "16_0_editbox_color" above, even though both
     * share the same comment.
     */
    public static final String STYLE_16_1_EDIT_BOX_COLOR = "16_1_editbox_color";//输入框颜色
    public static final String STYLE_C_19_0_BACKGROUND_COLOR = "19_0_background_color";
    public static final String STYLE_C_37_0_TEXT_TITLE_COLOR = "37_0_text_title_color";
    /**
     * The 22_0 keys describe four cell variants: location, unchecked, selected and a generic one.
     * Each variant has a normal fill, a pressed fill and a border. Location and unchecked also get
     * their own text color, and the selected variant's text color is the separate key
     * "22_0_selected_color".
     */
    public static final String STYLE_C_22_0_BUTTON_LOCATION_COLOR_NORMAL = "22_0_button_location_color_normal";//地址tab -- 单元格颜色 选中
    public static final String STYLE_C_22_0_BUTTON_LOCATION_COLOR_PRESS = "22_0_button_location_color_press";//地址tab -- 单元格颜色 按压态
    public static final String STYLE_C_22_0_BUTTON_LOCATION_BORDER_COLOR = "22_0_button_location_border_color";//地址tab -- 单元格边框颜色
    public static final String STYLE_C_22_0_TEXT_LOCATION_COLOR = "22_0_text_location_color";//地址tab -- 字体颜色
    public static final String STYLE_C_22_0_BUTTON_UNCHECKED_COLOR_NORMAL = "22_0_button_unchecked_color_normal";//tab -- 单元格颜色 未选中
    public static final String STYLE_C_22_0_BUTTON_UNCHECKED_COLOR_PRESS = "22_0_button_unchecked_color_press";//tab -- 单元格颜色 按压态
    public static final String STYLE_C_22_0_BUTTON_UNCHECKED_BORDER_COLOR = "22_0_button_unchecked_border_color";//tab -- 单元格边框颜色
    public static final String STYLE_C_22_0_TEXT_UNCHECKED_COLOR = "22_0_text_unchecked_color";//tab -- 字体颜色
    /**
     * The selected variant has no key of the form "..._text_selected_color". Its text color is
     * STYLE_C_22_0_SELECTED_COLOR further down.
     */
    public static final String STYLE_C_22_0_BUTTON_SELECTED_COLOR_NORMAL = "22_0_button_selected_color_normal";//tab -- 单元格颜色 选中
    public static final String STYLE_C_22_0_BUTTON_SELECTED_COLOR_PRESS = "22_0_button_selected_color_press";//tab -- 单元格颜色 按压态
    public static final String STYLE_C_22_0_BUTTON_SELECTED_BORDER_COLOR = "22_0_button_selected_border_color";//tab -- 单元格边框颜色
    public static final String STYLE_C_22_0_BUTTON_COLOR_NORMAL = "22_0_button_color_normal";//tab -- 单元格颜色 选中
    public static final String STYLE_C_22_0_BUTTON_COLOR_PRESS = "22_0_button_color_press";//tab -- 单元格颜色 按压态
    public static final String STYLE_C_22_0_BUTTON_BORDER_COLOR = "22_0_button_border_color";//tab -- 单元格边框颜色
    public static final String STYLE_C_22_0_SELECTED_COLOR = "22_0_selected_color";//tab -- 字体颜色 选中
    public static final String STYLE_C_25_0_TEXT_COLOR = "25_0_text_color";//按钮颜色
    /**
     * This is the only key in the C section that names a corner value rather than a color.
     * Whatever reads it must expect a size, not a color.
     */
    public static final String STYLE_C_25_0_CORNER = "25_0_corner";//按钮圆角
    public static final String STYLE_C_25_0_BUTTON_COLOR_NORMAL = "25_0_button_color_normal";//按钮颜色 正常
    public static final String STYLE_C_25_0_BUTTON_COLOR_PRESS = "25_0_button_color_press";//按钮颜色 按压态
    public static final String STYLE_C_25_0_BUTTON_COLOR_DISABLE = "25_0_button_color_disable";//按钮颜色 禁用
    /**
     * The 25_2 variant has a border color, and unlike 25_0 it has no disabled fill or corner key.
     */
    public static final String STYLE_C_25_2_TEXT_COLOR = "25_2_text_color";//按钮颜色
    public static final String STYLE_C_25_2_BUTTON_COLOR_NORMAL = "25_2_button_color_normal";//按钮颜色 正常
    public static final String STYLE_C_25_2_BUTTON_COLOR_PRESS = "25_2_button_color_press";//按钮颜色 按压态
    public static final String STYLE_C_25_2_BUTTON_BORDER_COLOR = "25_2_button_border_color";//按钮颜色 边框色
    public static final String STYLE_C_60_0_TEXT_NAME_COLOR = "60_0_text_name_color";//名称字体颜色
    public static final String STYLE_C_60_0_TEXT_TITLE_COLOR = "60_0_text_title_color";//主标题字体颜色
    public static final String STYLE_C_60_0_TEXT_SUBTITLE_COLOR = "60_0_text_subtitle_color";//副标题字体颜色
    public static final String STYLE_C_60_0_BUTTON_BACKGROUND_COLOR = "60_0_button_background_color";//添加请假审批按钮背景颜色
    public static final String STYLE_C_60_0_BUTTON_BORDER_COLOR = "60_0_button_border_color";//添加请假审批按钮边框颜色
    public static final String STYLE_C_63_0_BUTTON_TEXT_COLOR = "63_0_button_text_color";//确定删除按钮字体颜色
    public static final String STYLE_C_63_0_BUTTON_COLOR_NORMAL = "63_0_button_color_normal";//确定删除按钮背景颜色 正常
    public static final String STYLE_C_63_0_BUTTON_COLOR_PRESS = "63_0_button_color_press";//确定删除按钮背景颜色 按压态
    public static final String STYLE_C_63_0_BUTTON_BORDER_COLOR = "63_0_button_border_color";//确定删除按钮边框颜色
    /**
     * The field name says button text color, and the key text "67_12_button_text_color" matches
     * that name rather than the comment.
     */
    public static final String STYLE_C_67_12_BUTTON_TEXT_COLOR = "67_12_button_text_color";//添加联系人按钮背景色
    /**
     * STYLE_C_65_0_BUTTON_TEXT_COLOR and STYLE_65_0_BUTTON_TEXT_COLOR hold the same string. Either
     * field therefore names the same single entry, and giving them different values would be
     * impossible.
     */
    public static final String STYLE_C_65_0_BUTTON_TEXT_COLOR = "65_0_button_text_color";//click cancle button字体色
    public static final String STYLE_65_0_BUTTON_TEXT_COLOR = "65_0_button_text_color";//click cancle button字体色
    /**
     * Three 15_0 text items each come in a normal and a pressed pair: assist, share and comment.
     * The name, topic and time colors below have only one state each.
     */
    public static final String STYLE_C_15_0_TEXT_FONT_ASSIST_NORMAL_COLOR = "15_0_text_font_assist_normal_color";//辅助数字未按压态
    public static final String STYLE_C_15_0_TEXT_FONT_ASSIST_PRESS_COLOR = "15_0_text_font_assist_press_color";//辅助数字按压态
    public static final String STYLE_C_15_0_TEXT_FONT_SHARE_NORMAL_COLOR = "15_0_text_font_share_normal_color";//分享收藏字体颜色
    public static final String STYLE_C_15_0_TEXT_FONT_SHARE_PRESS_COLOR = "15_0_text_font_share_press_color";//分享收藏字体颜色
    public static final String STYLE_C_15_0_TEXT_FONT_COMMENT_NORMAL_COLOR = "15_0_text_font_comment_normal_color";//评论收藏字体颜色
    public static final String STYLE_C_15_0_TEXT_FONT_COMMENT_PRESS_COLOR = "15_0_text_font_comment_press_color";//评论收藏字体颜色
    public static final String STYLE_C_15_0_TEXT_NAME_COLOR = "15_0_text_name_color";//标题颜色
    public static final String STYLE_C_15_0_TEXT_TOPIC_COLOR = "15_0_text_topic_color";//话题颜色
    public static final String STYLE_C_15_0_TEXT_TIME_COLOR = "15_0_text_time_color";//时间颜色
    public static final String STYLE_C_20_0_BACKGROUND_COLOR = "20_0_background_color";//时间轴的背景颜色
    public static final String STYLE_C_20_0_TEXT_COLOR = "20_0_text_color";//TAB未选中颜色
    public static final String STYLE_C_20_0_TEXT_TIME_COLOR = "20_0_text_time_color";//时间轴 时间颜色
    public static final String STYLE_C_20_0_TIMEAXIS_NORMAL_COLOR = "20_0_timeaxis_normal_color";//时间轴 时间圆点颜色
    public static final String STYLE_C_20_0_TIMEAXIS_PRESS_COLOR = "20_0_timeaxis_press_color";//时间轴 选中时的圆点颜色
    /**
     * The word order differs between keys. 21_0 ends in "..._color_transparent", while the 19_1
     * transparent keys end in "..._transparent_color", so a key built from one pattern would not
     * match the other.
     */
    public static final String STYLE_C_21_0_BACKGROUND_COLOR_TRANSPARENT = "21_0_background_color_transparent";//分享按钮颜色(微信、微博、复制)
    public static final String STYLE_C_21_0_TEXT_COLOR = "21_0_text_color";//分享按钮颜色(微信、微博、复制)
    public static final String STYLE_C_15_2_TEXT_ADDRESS_COLOR = "15_2_text_address_color";//位置展示颜色
    public static final String STYLE_C_15_2_TEXT_NUMBER_COLOR = "15_2_text_number_color";//分享/收藏/评论数字颜色
    public static final String STYLE_C_19_0_BORDER_COLOR = "19_0_border_color";//Tab的分割线颜色
    public static final String STYLE_C_19_0_TEXT_COLOR = "19_0_text_color";//Tab的选中颜色
    public static final String STYLE_C_19_1_BACKGROUND_COLOR = "19_1_background_color";//圆颜色
    public static final String STYLE_C_19_1_BACKGROUND_TRANSPARENT_COLOR = "19_1_background_transparent_color";//跟随前缀 透明背景色
    public static final String STYLE_C_19_1_BORDER_COLOR = "19_1_border_color";//表盘数字颜色
    public static final String STYLE_C_19_1_BORDER_TRANSPARENT_COLOR = "19_1_border_transparent_color";//跟随前缀 透明边框色
    public static final String STYLE_C_19_1_TEXT_COLOR = "19_1_text_color";//跟随前缀 字体色
    public static final String STYLE_C_19_1_TEXT_TIME_COLOR = "19_1_text_time_color";//热度背景颜色
    public static final String STYLE_C_73_0_TEXT_NORMAL_COLOR = "73_0_text_normal_color";//tab未被选中颜色
    /**
     * The key text is spelled "seleced". The font key "73_0_text_seleced_font" uses the same
     * spelling, and both must be written exactly that way to match.
     */
    public static final String STYLE_C_73_0_TEXT_SELECED_COLOR = "73_0_text_seleced_color";//标题被选中颜色
    /**
     * The 73_0 tab style uses three keys: a normal text color, a selected text color and an
     * indicator underline color.
     */
    public static final String STYLE_C_73_0_SELECTED_INDICATOR_COLOR = "73_0_selected_indicator_color";//下划线颜色
    public static final String STYLE_C_74_1_BUTTON_TEXT_COLOR = "74_1_button_text_color";//发布按钮文本颜色
    public static final String STYLE_C_77_0_TEXT_TITLE_COLOR = "77_0_text_title_color";//标题颜色
    public static final String STYLE_C_77_0_TEXT_SUBTITLE_COLOR = "77_0_text_subtitle_color";//地址颜色
    /**
     * The 77_0 keys cover a title, a subtitle and button text. Each has a color here and a size in
     * the F section under the same number pair.
     */
    public static final String STYLE_C_77_0_BUTTON_TEXT_COLOR = "77_0_button_text_color";//证件号、时间颜色

    /********************************    公共样式   从F开始  ********************************/
    public static final String STYLE_F_4_0_TEXT_FONT = "4_0_text_font";//主标题字体大小
    /**
     * F keys reuse the C number pairs with "_font" in place of "_color". For example,
     * "4_0_text_subtitle_color" and "4_0_text_subtitle_font" give the color and size of one text
     * element.
     */
    public static final String STYLE_F_4_0_TEXT_SUBTITLE_FONT = "4_0_text_subtitle_font";//副标题字体大小
    public static final String STYLE_F_9_0_TEXT_TITLE_FONT = "9_0_text_title_font";
    public static final String STYLE_F_9_0_TEXT_SUBTITLE_FONT = "9_0_text_subtitle_font";
    public static final String STYLE_F_9_0_TEXT_AGE_FONT = "9_0_text_age_font";//管理者年龄字体大小
    public static final String STYLE_F_9_0_POSITION_FONT = "9_0_position_font";//管理者数字标签字体大小
    public static final String STYLE_F_11_0_TEXT_FONT = "11_0_text_font";
    public static final String STYLE_F_12_1_TEXT_TITLE_FONT = "12_1_text_title_font";
    public static final String STYLE_F_15_0_TEXT_FONT = "15_0_text_font";//分享选择的字体大小
    public static final String STYLE_F_15_0_TEXT_NAME_FONT = "15_0_text_name_font";//名称
    public static final String STYLE_F_15_0_TEXT_TIME_FONT = "15_0_text_time_font";//时间字体大小
    public static final String STYLE_F_15_0_TEXT_TOPIC_FONT = "15_0_text_topic_font";//话题字体大小
    /**
     * This key has no F in its field name but follows the same pattern. It pairs with
     * STYLE_16_0_TEXT_COLOR.
     */
    public static final String STYLE_16_0_TEXT_FONT = "16_0_text_font";//输入框字体大小
    public static final String STYLE_F_19_0_TEXT_FONT = "19_0_text_font";//Tab字体大小
    public static final String STYLE_F_19_1_TEXT_FONT = "19_1_text_font";//表盘内文字（楼层/注释文字)
    public static final String STYLE_F_19_1_TEXT_TIME_FONT = "19_1_text_time_font";//表盘内文字（时间）
    public static final String STYLE_F_20_0_TEXT_FONT = "20_0_text_font";//TAB字体大小
    public static final String STYLE_F_20_0_TEXT_TIME_FONT = "20_0_text_time_font";//时间轴 时间
    /**
     * Despite its comment, this key ends in "_font", so it names the size of the 21_0 share button
     * text, not a color.
     */
    public static final String STYLE_F_21_0_TEXT_FONT = "21_0_text_font";//分享按钮颜色(微信、微博、复制)
    public static final String STYLE_F_37_0_TEXT_TITLE_FONT = "37_0_text_title_font";//标题字体大小
    public static final String STYLE_F_22_0_TEXT_FONT = "22_0_text_font";//地址tab -- 字体大小
    public static final String STYLE_F_15_2_TEXT_ADDRESS_FONT = "15_2_text_address_font";//位置字体大小
    public static final String STYLE_F_15_2_TEXT_NUMBER_FONT = "15_2_text_number_font";//分享/收藏/评论数字号字体大小
    public static final String STYLE_F_25_0_TEXT_FONT = "25_0_text_font";//按钮字体大小
    public static final String STYLE_F_60_0_TEXT_NAME_FONT = "60_0_text_name_font";//名称字体大小
    public static final String STYLE_F_60_0_TEXT_TITLE_FONT = "60_0_text_title_font";//主标题字体大小
    public static final String STYLE_F_60_0_TEXT_SUBTITLE_FONT = "60_0_text_subtitle_font";//副标题字体大小
    public static final String STYLE_F_73_0_TEXT_NORMAL_FONT = "73_0_text_normal_font";//Tab字体大小
    /**
     * The spelling "seleced" matches the C-section color key of the same number pair.
     */
    public static final String STYLE_F_73_0_TEXT_SELECED_FONT = "73_0_text_seleced_font";//后标题字体大小
    public static final String STYLE_F_77_0_TEXT_TITLE_FONT = "77_0_text_title_font";//标题字体大小
    public static final String STYLE_F_77_0_TEXT_SUBTITLE_FONT = "77_0_text_subtitle_font";//地址字体大小
    public static final String STYLE_F_77_0_BUTTON_TEXT_FONT = "77_0_button_text_font";//证件号、时间字体大小


    /********************************    公共样式   从I开始  ********************************/
    public static final String STYLE_I_19_1_BORDER_WIDTH = "19_1_border_width";//圆边框
    /**
     * Together with "25_0_corner" and the 25_0 color and font keys, width and height complete the
     * style of the 25_0 button.
     */
    public static final String STYLE_I_25_0_BUTTON_WIDTH = "25_0_button_width";//按钮宽
    public static final String STYLE_I_25_0_BUTTON_HIGH = "25_0_button_high";//按钮高
}
