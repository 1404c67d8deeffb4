/*
 * Holds the string keys, plus two int codes, that name style entries: text and element colours,
 * font sizes, button dimensions, icons and images, grouped by a numeric group and sub-index prefix
 * such as 15_1 or 31_2. There is no behaviour, so data flows one way: a caller hands one of these
 * keys to whatever style store it reads, and gets back the entry filed under that exact text. The
 * same prefix ties related keys across blocks, so 1_0_text_color and 1_0_text_font belong to one
 * element. Nearly every field is a final compile-time constant that javac copies into each class
 * reading it; the four CONTACT_SHOW fields are the exception and are read at run time.
 */
package com.syvero.contact.util;

/**
 * The class declares only fields and no constructor of its own, so the default public constructor
 * still allows instances, though an instance carries no state and members are reached through the
 * class name. Keys are plain Strings compared by content, so two constants with equal text address
 * the same style entry whichever name a caller uses.
 */
public class ContactStyleBasicConfigs {

    /**
     * Most colour keys can be read off the constant name by dropping STYLE_C_ and lower-casing the
     * rest: STYLE_C_1_0_TEXT_COLOR gives 1_0_text_color. The leading number pair is shared with
     * the size block below, where 1_0_text_font belongs to the same 1_0 group, so an element's
     * colour and size are found under the same prefix.
     */
    public static final String STYLE_C_1_0_TEXT_COLOR = "1_0_text_color";
    /**
     * Within a group the prefix stays fixed and only the element words change: inserting prompt
     * gives 1_0_text_prompt_color, a second 1_0 key, and the size block has the matching
     * 1_0_text_prompt_font.
     */
    public static final String STYLE_C_1_0_TEXT_PROMPT_COLOR = "1_0_text_prompt_color";
    public static final String STYLE_C_2_0_BORDER_COLOR = "2_0_border_color";
    /**
     * The key text keeps a capital T in subTitle although the constant name is all upper case.
     * String keys compare case-sensitively, so a hand-typed 2_0_text_subtitle_color would not
     * match this entry; 4_0 further down uses all lower case, so the spelling must be copied per
     * group rather than inferred from a neighbour.
     */
    public static final String STYLE_C_2_0_TEXT_SUBTITLE_COLOR = "2_0_text_subTitle_color";
    public static final String STYLE_C_2_0_TEXT_TITLE_COLOR = "2_0_text_title_color";
    /**
     * Not every key in the STYLE_C_ block ends in color: this one ends in icon_enter, and others
     * below end in corner, area, image, radius or strokewidth. The prefix marks the block a key is
     * listed in, not the kind of value filed under it.
     */
    public static final String STYLE_C_3_0_ICON_ENTER = "3_0_icon_enter";
    /**
     * 3_0 styles a label apart from its plain text: label_border_color and label_text_color sit
     * beside text_color and text_title_color, and of these four only the two text keys have size
     * partners, 3_0_text_font and 3_0_text_title_font.
     */
    public static final String STYLE_C_3_0_LABEL_BORDER_COLOR = "3_0_label_border_color";
    public static final String STYLE_C_3_0_LABEL_TEXT_COLOR = "3_0_label_text_color";
    public static final String STYLE_C_3_0_TEXT_COLOR = "3_0_text_color";
    public static final String STYLE_C_3_0_TEXT_TITLE_COLOR = "3_0_text_title_color";
    /**
     * Like its size twin 4_0_text_subtitle_font, this key writes subtitle in lower case, whereas
     * 2_0 and 9_0 write subTitle in both their colour and size keys; the casing stays the same
     * inside each of these groups but varies between them.
     */
    public static final String STYLE_C_4_0_TEXT_COLOR = "4_0_text_color";
    public static final String STYLE_C_4_0_TEXT_SUBTITLE_COLOR = "4_0_text_subtitle_color";
    /**
     * Group 5 splits into sub-indexes 0 and 1, each with its own background and text key. The
     * second number picks a variant inside a group, so 5_0_text_color and 5_1_text_color are
     * separate entries and a caller chooses between them by prefix.
     */
    public static final String STYLE_C_5_0_BACKGROUND_COLOR = "5_0_background_color";
    public static final String STYLE_C_5_0_TEXT_COLOR = "5_0_text_color";
    public static final String STYLE_C_5_1_BACKGROUND_COLOR = "5_1_background_color";
    public static final String STYLE_C_5_1_TEXT_COLOR = "5_1_text_color";
    public static final String STYLE_C_6_0_TEXT_COLOR = "6_0_text_color";
    /**
     * Neither 6_0_text_area nor 6_0_button_add carries a colour word even though both sit in the
     * colour block; whatever reads these keys decides what is stored under them, since this class
     * only supplies the text.
     */
    public static final String STYLE_C_6_0_TEXT_AREA = "6_0_text_area";
    public static final String STYLE_C_6_0_BUTTON_ADD= "6_0_button_add";
    public static final String STYLE_C_7_0_TEXT_TITLE_COLOR = "7_0_text_title_color";
    public static final String STYLE_C_8_0_TEXT_SUBTITLE_COLOR = "8_0_text_subTitle_color";
    public static final String STYLE_C_8_0_TEXT_CLASSIFY_COLOR = "8_0_text_classify_color";//分类字体颜色 -搜索
    public static final String STYLE_C_8_0_TEXT_TITLE_COLOR = "8_0_text_title_color";//供求信息颜色 -搜索
    /**
     * Every key of the 9_0 group starts with 9_0_, covering button, label, position, age, title
     * and subtitle, so a prefix match on that text gathers the whole set; the sibling sub-indexes
     * 9_1 to 9_5 follow and never share that prefix.
     */
    public static final String STYLE_C_9_0_BUTTON_BORDER_COLOR = "9_0_button_border_color";
    /**
     * The 9_0 button is described by three keys, fill, border and text, and the 9_0 label by the
     * same three words, so label_color, label_border_color and label_text_color mirror
     * button_color, button_border_color and button_text_color one for one.
     */
    public static final String STYLE_C_9_0_BUTTON_COLOR = "9_0_button_color";
    public static final String STYLE_C_9_0_BUTTON_TEXT_COLOR = "9_0_button_text_color";
    public static final String STYLE_C_9_0_LABEL_BORDER_COLOR = "9_0_label_border_color";
    public static final String STYLE_C_9_0_LABEL_COLOR = "9_0_label_color";
    public static final String STYLE_C_9_0_LABEL_TEXT_COLOR = "9_0_label_text_color";
    public static final String STYLE_C_9_0_POSITION_COLOR = "9_0_position_color";
    public static final String STYLE_C_9_0_TEXT_AGE_COLOR = "9_0_text_age_color";
    public static final String STYLE_C_9_0_TEXT_SUBTITLE_COLOR = "9_0_text_subTitle_color";
    public static final String STYLE_C_9_0_TEXT_TITLE_COLOR = "9_0_text_title_color";
    /**
     * 9_1 pairs icon_color with icon_number_color, and group 10_0 below repeats the same pair
     * under another number; 9_1_icon_number_color and 10_0_icon_number_color are different keys,
     * so restyling one leaves the other unchanged.
     */
    public static final String STYLE_C_9_1_ICON_COLOR = "9_1_icon_color";
    public static final String STYLE_C_9_1_ICON_NUMBER_COLOR = "9_1_icon_number_color";
    /**
     * The only 9_1 key with a size partner is this time key, matched by 9_1_text_time_font in the
     * size block.
     */
    public static final String STYLE_C_9_1_TEXT_TIME_COLOR = "9_1_text_time_color";
    /**
     * 9_2 has this avatar border key in the colour block and no key in the size block, so that
     * element is described by colour alone.
     */
    public static final String STYLE_C_9_2_AVATAR_BORDER_COLOR="9_2_avatar_border_color";
    public static final String STYLE_C_9_3_LABEL_BORDER_COLOR = "9_3_label_border_color";
    public static final String STYLE_C_9_3_LABEL_ICON_COLOR = "9_3_label_icon_color";
    /**
     * 9_3 holds both 9_3_label_text_color and 9_3_text_label_color: the same two words in reverse
     * order make two separate keys, so swapping them in a caller reads the other entry without any
     * error. Only text_label has a size twin, 9_3_text_label_font.
     */
    public static final String STYLE_C_9_3_LABEL_TEXT_COLOR = "9_3_label_text_color";
    public static final String STYLE_C_9_3_TEXT_LABEL_COLOR = "9_3_text_label_color";
    /**
     * 9_4 writes subtitle in lower case while 9_0 above uses subTitle, so even within group 9 the
     * casing changes from one sub-index to the next; take each key text from its constant rather
     * than rebuilding it by pattern.
     */
    public static final String STYLE_C_9_4_LABEL_TEXT_COLOR = "9_4_label_text_color";
    public static final String STYLE_C_9_4_TEXT_SUBTITLE_COLOR = "9_4_text_subtitle_color";
    public static final String STYLE_C_9_5_TEXT_SUBTITLE_COLOR = "9_5_text_subtitle_color";//我的电子名片页，电子名片编辑和签名字体颜色
    public static final String STYLE_C_10_0_ICON_COLOR = "10_0_icon_color";
    public static final String STYLE_C_10_0_ICON_NUMBER_COLOR = "10_0_icon_number_color";
    /**
     * 11_0 and 12_0 each pair one text colour with one text font, 11_0_text_font and
     * 12_0_text_font, the simplest shape a group takes; 12_1 adds a title key under its own
     * sub-index.
     */
    public static final String STYLE_C_11_0_TEXT_COLOR = "11_0_text_color";
    public static final String STYLE_C_12_0_TEXT_COLOR = "12_0_text_color";
    public static final String STYLE_C_12_1_TEXT_TITLE_COLOR = "12_1_text_title_color";
    /**
     * 13_0 reuses the icon_enter words already used by 3_0; the group number is the only
     * difference, so 3_0_icon_enter and 13_0_icon_enter address separate entries.
     */
    public static final String STYLE_C_13_0_ICON_ENTER = "13_0_icon_enter";
    public static final String STYLE_C_13_0_TEXT_COLOR = "13_0_text_color";
    public static final String STYLE_C_14_0_TEXT_COLOR = "14_0_text_color";
    /**
     * Group 15 spans sub-indexes 0 to 3 and its keys are not kept together: 15_0 keys resume after
     * the first 15_1 and 15_2 ones, and 15_1 and 15_2 each reappear further down, so finding every
     * 15_0 key means reading the run through to the 15_3 key.
     */
    public static final String STYLE_C_15_0_TEXT_TOPIC_COLOR = "15_0_text_topic_color";
    public static final String STYLE_C_15_0_TEXT_COLOR = "15_0_text_color";
    public static final String STYLE_C_15_0_TEXT_NAME_COLOR = "15_0_text_name_color";//T圈昵称字体颜色
    public static final String STYLE_C_15_0_TEXT_TIME_COLOR = "15_0_text_time_color";//T圈时间字体颜色
    public static final String STYLE_C_15_1_BUTTON_TEXT_COLOR = "15_1_button_text_color";//T圈进入按钮字体颜色
    /**
     * Buttons here come as normal and press pairs ending in the state word,
     * 15_1_button_color_normal and 15_1_button_color_press, one key per touch state; a button
     * drawn in both states needs both keys.
     */
    public static final String STYLE_C_15_1_BUTTON_COLOR_NORMAL = "15_1_button_color_normal";//T圈进入按钮正常状态下颜色
    public static final String STYLE_C_15_1_BUTTON_COLOR_PRESS = "15_1_button_color_press";//T圈进入点击事件后颜色
    public static final String STYLE_C_15_2_BUTTON_TEXT_COLOR = "15_2_button_text_color";//T圈进入按钮字体颜色
    public static final String STYLE_C_15_2_BUTTON_COLOR_NORMAL = "15_2_button_color_normal";//T圈进入按钮正常状态下颜色
    /**
     * 15_2 extends the 15_1 set with a border key: text, normal fill, pressed fill and border,
     * four keys where 15_1 has three button keys at this point.
     */
    public static final String STYLE_C_15_2_BUTTON_COLOR_PRESS = "15_2_button_color_press";
    public static final String STYLE_C_15_2_BUTTON_BORDER_COLOR = "15_2_button_border_color";//T圈进入按钮边框颜色
    /**
     * Assist, comment and share counters each get a normal key here and a press key three lines
     * down, six keys in all, built as 15_0_text_font_, the counter word, the state word and
     * _color; the share counter when pressed is 15_0_text_font_share_press_color. Despite the word
     * font inside, these sit in the colour block.
     */
    public static final String STYLE_C_15_0_TEXT_FONT_ASSIST_NORMAL_COLOR = "15_0_text_font_assist_normal_color";//T圈点赞数颜色
    public static final String STYLE_C_15_0_TEXT_FONT_COMMENT_NORMAL_COLOR = "15_0_text_font_comment_normal_color";//T圈评论数颜色
    public static final String STYLE_C_15_0_TEXT_FONT_SHARE_NORMAL_COLOR = "15_0_text_font_share_normal_color";//T圈转发数颜色
    public static final String STYLE_C_15_0_TEXT_FONT_ASSIST_PRESS_COLOR = "15_0_text_font_assist_press_color";//T圈点赞数颜色
    public static final String STYLE_C_15_0_TEXT_FONT_COMMENT_PRESS_COLOR = "15_0_text_font_comment_press_color";//T圈评论数颜色
    public static final String STYLE_C_15_0_TEXT_FONT_SHARE_PRESS_COLOR = "15_0_text_font_share_press_color";//T圈转发数颜色

    public static final String STYLE_C_15_2_TEXT_TIME_COLOR = "15_2_text_time_color";//T圈-礼券页面正常状态下餐厅时间字体颜色
    public static final String STYLE_C_15_2_TEXT_ADDRESS_COLOR = "15_2_text_address_color";//T圈-礼券页面正常状态下餐厅地址字体颜色
    public static final String STYLE_C_15_2_TEXT_NUMBER_COLOR = "15_2_text_number_color";//T圈-礼券页面点赞数颜色
    /**
     * These 15_1 icon keys end with the state word and no colour word, as in
     * 15_1_button_icon_assist_normal and 15_1_button_icon_share_press, unlike the counter text
     * keys above, which end in _color.
     */
    public static final String STYLE_C_15_1_BUTTON_ICON_ASSIST_NORMAL = "15_1_button_icon_assist_normal";//T圈赞图标正常状态下颜色
    public static final String STYLE_C_15_1_BUTTON_ICON_ASSIST_PRESS = "15_1_button_icon_assist_press";//T圈赞图标点击状态下颜色
    public static final String STYLE_C_15_1_BUTTON_ICON_SHARE_NORMAL = "15_1_button_icon_share_normal";//T圈分享图标正常状态下颜色
    public static final String STYLE_C_15_1_BUTTON_ICON_SHARE_PRESS = "15_1_button_icon_share_press";//T圈分享图标点击状态下颜色
    public static final String STYLE_C_15_3_TEXT_NAME_COLOR = "15_3_text_name_color";//T圈-热门话题页面标题字体颜色


    public static final String STYLE_C_16_0_TEXT_COLOR = "16_0_text_color";
    public static final String STYLE_C_16_0_EDITBOX_COLOR = "16_0_EditBox_color";//搜索输入框圆角矩形的边
    /**
     * Group 16 writes EditBox with internal capitals in the key text, 16_0_EditBox_color and
     * 16_1_EditBox_color, so lookups must keep that mixed case; 16_1 has only this key, while 16_0
     * also has a text colour and 16_0_text_font.
     */
    public static final String STYLE_C_16_1_EDITBOX_COLOR = "16_1_EditBox_color";
    /**
     * Group 17 has three text keys, plain, number and title, and each has a size twin in the size
     * block: 17_0_text_font, 17_0_text_number_font and 17_0_text_title_font.
     */
    public static final String STYLE_C_17_0_TEXT_COLOR = "17_0_text_color";
    public static final String STYLE_C_17_0_TEXT_NUMBER_COLOR = "17_0_text_number_color";
    public static final String STYLE_C_17_0_TEXT_TITLE_COLOR = "17_0_text_title_color";
    public static final String STYLE_C_18_0_TEXT_COLOR = "18_0_text_color";
    public static final String STYLE_C_18_0_TEXT_SUBTITLE_COLOR = "18_0_text_subTitle_color";
    public static final String STYLE_C_19_0_TEXT_COLOR = "19_0_text_color";
    /**
     * 19_0 and 19_1 each carry text, border and background keys, while 19_1 adds a time key and
     * transparent variants, so the two sub-indexes differ in size as well as in values.
     */
    public static final String STYLE_C_19_0_BORDER_COLOR = "19_0_border_color";
    public static final String STYLE_C_19_0_BACKGROUND_COLOR = "19_0_background_color";
    public static final String STYLE_C_19_1_TEXT_TIME_COLOR = "19_1_text_time_color";
    public static final String STYLE_C_19_1_TEXT_COLOR = "19_1_text_color";
    public static final String STYLE_C_19_1_BORDER_COLOR = "19_1_border_color";
    public static final String STYLE_C_19_1_BACKGROUND_COLOR = "19_1_background_color";
    /**
     * 19_1 has both plain and transparent versions of background and border, four keys in all,
     * with transparent placed before color, as in 19_1_border_transparent_color;
     * STYLE_I_19_1_BORDER_WIDTH in the dimension block shares the 19_1 prefix.
     */
    public static final String STYLE_C_19_1_BACKGROUND_TRANSPARENT_COLOR = "19_1_background_transparent_color";
    public static final String STYLE_C_19_1_BORDER_TRANSPARENT_COLOR = "19_1_border_transparent_color";//聊天区时间轴的色值
    public static final String STYLE_C_20_0_TEXT_COLOR = "20_0_text_color";
    public static final String STYLE_C_20_0_BACKGROUND_COLOR = "20_0_background_color";
    /**
     * In the 20_0 timeaxis pair the state word sits before _color, as in
     * 20_0_timeaxis_press_color, unlike the 15_1 button keys, where the state word ends the key.
     */
    public static final String STYLE_C_20_0_TIMEAXIS_NORMAL_COLOR = "20_0_timeaxis_normal_color";
    public static final String STYLE_C_20_0_TIMEAXIS_PRESS_COLOR = "20_0_timeaxis_press_color";
    public static final String STYLE_C_20_0_TEXT_TIME_COLOR = "20_0_text_time_color"; //自定义样式--时间轴文字-时间颜色
    public static final String STYLE_C_21_0_TEXT_COLOR = "21_0_text_color";
    /**
     * Here transparent follows color, 21_0_background_color_transparent, the reverse of the 19_1
     * keys; 31_0 and 51_0 use this same order, so the word order has to come from the constant,
     * not from whichever group a maintainer looked at last.
     */
    public static final String STYLE_C_21_0_BACKGROUND_COLOR_TRANSPARENT = "21_0_background_color_transparent";
    /**
     * The 22_0 text keys put their state word in the middle, text_unchecked_color and
     * text_location_color, while 22_0_selected_color carries no text word; the size block has a
     * single 22_0_text_font for all of them.
     */
    public static final String STYLE_C_22_0_TEXT_UNCHECKED_COLOR = "22_0_text_unchecked_color";
    public static final String STYLE_C_22_0_TEXT_LOCATION_COLOR = "22_0_text_location_color";
    public static final String STYLE_C_22_0_SELECTED_COLOR = "22_0_selected_color";
    /**
     * 22_0 has four button variants, unchecked, selected, location and a plain one, each with
     * three keys: color_press, color_normal and border_color. The location variant's resting fill
     * is 22_0_button_location_color_normal and its outline 22_0_button_location_border_color; the
     * plain variant drops the variant word, as in 22_0_button_border_color.
     */
    public static final String STYLE_C_22_0_BUTTON_UNCHECKED_COLOR_PRESS = "22_0_button_unchecked_color_press";
    public static final String STYLE_C_22_0_BUTTON_UNCHECKED_COLOR_NORMAL = "22_0_button_unchecked_color_normal";
    public static final String STYLE_C_22_0_BUTTON_UNCHECKED_BORDER_COLOR = "22_0_button_unchecked_border_color";
    public static final String STYLE_C_22_0_BUTTON_SELECTED_COLOR_PRESS = "22_0_button_selected_color_press";
    public static final String STYLE_C_22_0_BUTTON_SELECTED_COLOR_NORMAL = "22_0_button_selected_color_normal";
    public static final String STYLE_C_22_0_BUTTON_SELECTED_BORDER_COLOR = "22_0_button_selected_border_color";
    public static final String STYLE_C_22_0_BUTTON_LOCATION_COLOR_PRESS = "22_0_button_location_color_press";
    public static final String STYLE_C_22_0_BUTTON_LOCATION_COLOR_NORMAL = "22_0_button_location_color_normal";
    public static final String STYLE_C_22_0_BUTTON_LOCATION_BORDER_COLOR = "22_0_button_location_border_color";
    public static final String STYLE_C_22_0_BUTTON_COLOR_PRESS = "22_0_button_color_press";
    public static final String STYLE_C_22_0_BUTTON_COLOR_NORMAL = "22_0_button_color_normal";
    public static final String STYLE_C_22_0_BUTTON_BORDER_COLOR = "22_0_button_border_color";
    /**
     * 23_0 names its two icon states normal and highlight rather than normal and selected or
     * normal and press; callers need this exact word, since 23_0_icon_selected is not a key here.
     */
    public static final String STYLE_C_23_0_ICON_NORMAL = "23_0_icon_normal";
    public static final String STYLE_C_23_0_ICON_HIGHLIGHT = "23_0_icon_highlight";
    public static final String STYLE_C_24_0_TEXT_COLOR = "24_0_text_color";
    /**
     * 24_0 describes a label in two states: text, background and border each get a normal key and
     * a selected key, six label keys in all, but the state word moves about:
     * label_text_normal_color, label_normal_background_color and label_border_normal_color.
     */
    public static final String STYLE_C_24_0_LABEL_TEXT_NORMAL_COLOR = "24_0_label_text_normal_color";
    public static final String STYLE_C_24_0_LABEL_TEXT_SELECTED_COLOR = "24_0_label_text_selected_color";
    public static final String STYLE_C_24_0_LABEL_SELECTED_BACKGROUND_COLOR = "24_0_label_selected_background_color";
    public static final String STYLE_C_24_0_LABEL_NORMAL_BACKGROUND_COLOR = "24_0_label_normal_background_color";
    public static final String STYLE_C_24_0_LABEL_BORDER_SELECTED_COLOR = "24_0_label_border_selected_color";
    public static final String STYLE_C_24_0_LABEL_BORDER_NORMAL_COLOR = "24_0_label_border_normal_color";
    /**
     * 24_1 and 24_2 repeat only the text, normal label text and normal label border keys of 24_0,
     * with no selected or background keys, so their labels are described in one state only.
     */
    public static final String STYLE_C_24_1_TEXT_COLOR = "24_1_text_color";
    public static final String STYLE_C_24_1_LABEL_TEXT_NORMAL_COLOR = "24_1_label_text_normal_color";
    public static final String STYLE_C_24_1_LABEL_BORDER_NORMAL_COLOR = "24_1_label_border_normal_color";
    public static final String STYLE_C_24_2_TEXT_COLOR = "24_2_text_color";
    public static final String STYLE_C_24_2_LABEL_TEXT_NORMAL_COLOR = "24_2_label_text_normal_color";
    public static final String STYLE_C_24_2_LABEL_BORDER_NORMAL_COLOR = "24_2_label_border_normal_color";
    /**
     * Group 25 mixes corner keys, button fills and, in the dimension block, high and width keys; a
     * sub-index's corner sits next to its fill, as 25_4_corner next to 25_4_button_color and
     * 25_5_corner next to 25_5_button_color.
     */
    public static final String STYLE_C_25_0_CORNER = "25_0_corner";
    public static final String STYLE_C_25_0_TEXT_COLOR = "25_0_text_color";
    public static final String STYLE_C_25_0_BUTTON_COLOR_PRESS = "25_0_button_color_press";
    public static final String STYLE_C_25_0_BUTTON_COLOR_NORMAL = "25_0_button_color_normal";
    /**
     * Within group 25, 25_0 alone adds a disable state beside press and normal, giving three fill
     * keys for one button; 25_0_text_color and 25_0_text_font cover its label.
     */
    public static final String STYLE_C_25_0_BUTTON_COLOR_DISABLE = "25_0_button_color_disable";
    /**
     * 25_1 has a plain button colour and a transparent one, with transparent as the final word,
     * and no text or corner key of its own.
     */
    public static final String STYLE_C_25_1_BUTTON_COLOR_TRANSPARENT = "25_1_button_color_transparent";
    public static final String STYLE_C_25_1_BUTTON_COLOR = "25_1_button_color";
    /**
     * 25_2 follows the 15_2 shape, text, normal fill, pressed fill and border, so the same
     * four-key layout appears under two unrelated group numbers.
     */
    public static final String STYLE_C_25_2_TEXT_COLOR = "25_2_text_color";
    public static final String STYLE_C_25_2_BUTTON_COLOR_NORMAL = "25_2_button_color_normal";
    public static final String STYLE_C_25_2_BUTTON_COLOR_PRESS = "25_2_button_color_press";
    public static final String STYLE_C_25_2_BUTTON_BORDER_COLOR = "25_2_button_border_color";
    public static final String STYLE_C_25_3_CORNER = "25_3_corner";
    public static final String STYLE_C_25_4_CORNER = "25_4_corner";
    public static final String STYLE_C_25_4_BUTTON_COLOR = "25_4_button_color";
    public static final String STYLE_C_25_5_CORNER = "25_5_corner";
    public static final String STYLE_C_25_5_BUTTON_COLOR = "25_5_button_color";
    /**
     * 25_6 has both the normal and press pair and a single button_color; the three are distinct
     * keys, so code that styles by touch state and code that uses one fill read different entries.
     */
    public static final String STYLE_C_25_6_BUTTON_COLOR_NORMAL = "25_6_button_color_normal";
    public static final String STYLE_C_25_6_BUTTON_COLOR_PRESS = "25_6_button_color_press";
    public static final String STYLE_C_25_6_TEXT_COLOR = "25_6_text_color";
    public static final String STYLE_C_25_6_BUTTON_COLOR = "25_6_button_color";
    public static final String STYLE_C_25_6_BUTTON_BORDER_COLOR = "25_6_button_border_color";
    /**
     * 26_0 gives each icon state two keys, one ending with the state, 26_0_icon_normal, and one
     * adding _color, 26_0_icon_normal_color; the selected state follows the same pattern.
     */
    public static final String STYLE_C_26_0_ICON_NORMAL = "26_0_icon_normal";
    public static final String STYLE_C_26_0_ICON_NORMAL_COLOR = "26_0_icon_normal_color";
    public static final String STYLE_C_26_0_ICON_SELECTED = "26_0_icon_selected";
    public static final String STYLE_C_26_0_ICON_SELECTED_COLOR = "26_0_icon_selected_color";
    public static final String STYLE_C_26_0_TEXT_COLOR = "26_0_text_color";
    /**
     * The link colour is a separate key from 26_0_text_color, and the size block has the matching
     * 26_0_text_link_font, so link text can differ from body text in both colour and size.
     */
    public static final String STYLE_C_26_0_TEXT_LINK_COLOR = "26_0_text_link_color";
    public static final String STYLE_C_27_0_EDITBOX_BACKGROUND_COLOR = "27_0_editBox_border_color";
    public static final String STYLE_C_27_0_EDITBOX_BORDER_COLOR = "27_0_editBox_border_color";
    public static final String STYLE_C_27_0_EDITBOX_SELECTED_COLOR = "27_0_editBox_color";
    public static final String STYLE_C_27_0_EDITBOX_UNSELECTED_COLOR = "27_0_editBox_color";
    public static final String STYLE_C_28_0_TEXT_COLOR = "28_0_text_color";
    /**
     * 28_0_number_color has no text word, unlike 17_0_text_number_color; its size twin
     * 28_0_number_font drops the word in the same way.
     */
    public static final String STYLE_C_28_0_NUMBER_COLOR = "28_0_number_color";
    /**
     * Group 29 pairs subtitle and name with size keys, 29_0_text_subTitle_font and
     * 29_0_text_name_font, while its button colour has no size partner.
     */
    public static final String STYLE_C_29_0_TEXT_SUBTITLE_COLOR = "29_0_text_subTitle_color";
    public static final String STYLE_C_29_0_TEXT_NAME_COLOR = "29_0_text_name_color";
    public static final String STYLE_C_29_0_BUTTON_COLOR = "29_0_button_color";
    public static final String STYLE_C_30_0_TEXT_COLOR = "30_0_text_color";
    public static final String STYLE_C_30_0_TEXT_AREA_COLOR = "30_0_text_area_color";
    /**
     * 30_0 has three hint keys: text_hint_color with no state and a text_hint_normal_color and
     * text_hint_press_color pair. Nothing in this class links the stateless key to the other two;
     * each is its own entry, and only the stateless form has a size twin, 30_0_text_hint_font.
     */
    public static final String STYLE_C_30_0_TEXT_HINT_COLOR = "30_0_text_hint_color";
    public static final String STYLE_C_30_0_TEXT_HINT_NORMAL_COLOR = "30_0_text_hint_normal_color";//自定义样式--文本框文字提示语颜色
    public static final String STYLE_C_30_0_TEXT_HINT_PRESS_COLOR = "30_0_text_hint_press_color";//自定义样式--文本框文字颜色
    public static final String STYLE_C_31_0_TEXT_SUBTITLE_COLOR = "31_0_text_subTitle_color";
    public static final String STYLE_C_31_0_TEXT_NAME_COLOR = "31_0_text_name_color";
    /**
     * The carousel keys come as a foreground and background pair under 31_0, next to the group's
     * own background keys below.
     */
    public static final String STYLE_C_31_0_CAROUSEL_FOREGROUND_COLOR = "31_0_carousel_foreground_color";
    public static final String STYLE_C_31_0_CAROUSEL_BACKGROUND_COLOR = "31_0_carousel_background_color";
    /**
     * 31_0 keeps three background keys side by side: a transparent colour, a plain colour and an
     * image key. Which of them a screen uses is decided by whoever reads the keys; this class only
     * supplies their text.
     */
    public static final String STYLE_C_31_0_BACKGROUND_COLOR_TRANSPARENT = "31_0_background_color_transparent";
    public static final String STYLE_C_31_0_BACKGROUND_COLOR = "31_0_background_color";
    public static final String STYLE_C_31_0_BACKGROUND_IMAGE = "31_0_background_image";
    public static final String STYLE_C_31_1_TEXT_NAME_COLOR = "31_1_text_name_color";
    /**
     * 31_1 has text_button_color here and button_text_selected_color and button_text_normal_color
     * below: text_button and button_text are different word orders and so different keys, and only
     * text_button has a size twin, 31_1_text_button_font.
     */
    public static final String STYLE_C_31_1_TEXT_BUTTON_COLOR = "31_1_text_button_color";
    public static final String STYLE_C_31_1_BUTTON_COLOR = "31_1_button_color";
    public static final String STYLE_C_31_1_BUTTON_ICON_COLOR = "31_1_button_icon_color";
    public static final String STYLE_C_31_1_BUTTON_TEXT_SELECTED_COLOR = "31_1_button_text_selected_color";
    public static final String STYLE_C_31_1_BUTTON_TEXT_NORMAL_COLOR = "31_1_button_text_normal_color";
    /**
     * 31_1 has three border keys, one with no state and a selected and normal pair after it; the
     * state word sits before _color.
     */
    public static final String STYLE_C_31_1_BUTTON_BORDER_COLOR = "31_1_button_border_color";
    public static final String STYLE_C_31_1_BUTTON_BORDER_SELECTED_COLOR = "31_1_button_border_selected_color";
    public static final String STYLE_C_31_1_BUTTON_BORDER_NORMAL_COLOR = "31_1_button_border_normal_color";
    /**
     * 31_2 has name, subtitle, sort and position colours; its size keys cover name, subtitle and
     * position and add 31_2_text_content_font, which has no colour partner.
     */
    public static final String STYLE_C_31_2_TEXT_NAME_COLOR = "31_2_text_name_color";
    public static final String STYLE_C_31_2_TEXT_SUBTITLE_COLOR = "31_2_text_subTitle_color";
    public static final String STYLE_C_31_2_TEXT_SORT_COLOR = "31_2_text_sort_color";
    public static final String STYLE_C_31_2_POSITION_COLOR = "31_2_position_color";
    /**
     * 31_3 and 31_4 also have background image keys, but those are listed in the icon block as
     * STYLE_D_31_3_BACKGROUND_IMAGE and STYLE_D_31_4_BACKGROUND_IMAGE, while the 31_0 image key is
     * here; where a key is listed has no effect on its text.
     */
    public static final String STYLE_C_31_3_TEXT_SUBTITLE_COLOR = "31_3_text_subtitle_color";
    public static final String STYLE_C_31_3_TEXT_NAME_COLOR = "31_3_text_name_color";
    public static final String STYLE_C_31_3_POSITION_COLOR = "31_3_position_color";
    public static final String STYLE_C_31_4_TEXT_NAME_COLOR = "31_4_text_name_color";
    /**
     * Group 32 has number, subtitle and title colours, each with a size twin such as
     * 32_0_text_number_font, the same three-word set that 17_0 uses.
     */
    public static final String STYLE_C_32_0_TEXT_NUMBER_COLOR = "32_0_text_number_color";
    public static final String STYLE_C_32_0_TEXT_SUBTITLE_COLOR = "32_0_text_subTitle_color";
    public static final String STYLE_C_32_0_TEXT_TITLE_COLOR = "32_0_text_title_color";
    public static final String STYLE_C_33_0_TEXT_SUBTITLE_COLOR = "33_0_text_subTitle_color";
    public static final String STYLE_C_33_0_TEXT_TITLE_COLOR = "33_0_text_title_color";
    public static final String STYLE_C_34_0_TEXT_COLOR = "34_0_text_color";
    /**
     * 34_0 names its icon states normal and press, and 34_1 repeats that pair under its own
     * sub-index together with a time key and a trash background key.
     */
    public static final String STYLE_C_34_0_ICON_NORMAL = "34_0_icon_normal";
    public static final String STYLE_C_34_0_ICON_PRESS = "34_0_icon_press";
    public static final String STYLE_C_34_1_TEXT_TIME_COLOR = "34_1_text_time_color";
    public static final String STYLE_C_34_1_ICON_NORMAL = "34_1_icon_normal";
    public static final String STYLE_C_34_1_ICON_PRESS = "34_1_icon_press";
    public static final String STYLE_C_34_1_ICON_TRASH_BACKGROUND_COLOR = "34_1_icon_trash_background_color";
    /**
     * The three sound image keys differ only in their last digit, 34_1_sound_image_1 to
     * 34_1_sound_image_3, one key per image in order.
     */
    public static final String STYLE_C_34_1_SOUND_IMAGE_1 = "34_1_sound_image_1";
    public static final String STYLE_C_34_1_SOUND_IMAGE_2 = "34_1_sound_image_2";
    public static final String STYLE_C_34_1_SOUND_IMAGE_3 = "34_1_sound_image_3";
    public static final String STYLE_C_35_0_TEXT_COLOR = "35_0_text_color";
    /**
     * 35_0 and 36_0 define the same three keys, text, dialog_box and dialog_box_border, under two
     * group numbers, so two dialog styles can be set apart without sharing entries; 36 adds an
     * icon colour under 36_1.
     */
    public static final String STYLE_C_35_0_DIALOG_BOX_COLOR = "35_0_dialog_box_color";
    public static final String STYLE_C_35_0_DIALOG_BOX_BORDER_COLOR = "35_0_dialog_box_border_color";
    public static final String STYLE_C_36_0_TEXT_COLOR = "36_0_text_color";
    public static final String STYLE_C_36_0_DIALOG_BOX_COLOR = "36_0_dialog_box_color";
    public static final String STYLE_C_36_0_DIALOG_BOX_BORDER_COLOR = "36_0_dialog_box_border_color";
    public static final String STYLE_C_36_1_ICON_COLOR = "36_1_icon_color";
    public static final String STYLE_C_37_0_TEXT_TITLE_COLOR = "37_0_text_title_color";
    /**
     * 38_0 holds a title, a subtitle and a button described by border, normal fill and text; the
     * button text key is text_button, not button_text, so it reads 38_0_text_button_color.
     */
    public static final String STYLE_C_38_0_TEXT_SUBTITLE_COLOR = "38_0_text_subTitle_color";
    public static final String STYLE_C_38_0_BUTTON_BORDER_COLOR = "38_0_button_border_color";
    public static final String STYLE_C_38_0_TEXT_BUTTON_COLOR = "38_0_text_button_color";
    public static final String STYLE_C_38_0_TEXT_TITLE_COLOR = "38_0_text_title_color";
    public static final String STYLE_C_38_0_BUTTON_COLOR_NORMAL = "38_0_button_color_normal";
    public static final String STYLE_C_39_0_TEXT_TEMPERATURE_COLOR = "39_0_text_temperature_color";
    public static final String STYLE_C_39_0_TEXT_NAME_COLOR = "39_0_text_name_color";
    public static final String STYLE_C_39_0_TEXT_SUBTITLE_COLOR = "39_0_text_subTitle_color";
    /**
     * 39_0 describes a real-name area with a background colour, a transparency key and a
     * gaussian_blur key; 39_1 repeats the background colour and transparency keys under its own
     * sub-index but has no gaussian_blur key.
     */
    public static final String STYLE_C_39_0_REAL_NAME_BACKGROUND_COLOR = "39_0_real_name_background_color";
    public static final String STYLE_C_39_0_REAL_NAME_BACKGROUND_TRANSPARENT = "39_0_real_name_background_transparent";
    public static final String STYLE_C_39_0_REAL_NAME_GAUSSIAN_BLUR = "39_0_real_name_gaussian_blur";
    public static final String STYLE_C_39_1_TEXT_TITLE_COLOR = "39_1_text_title_color";
    public static final String STYLE_C_39_1_REAL_NAME_BACKGROUND_COLOR = "39_1_real_name_background_color";
    public static final String STYLE_C_39_1_REAL_NAME_BACKGROUND_TRANSPARENT = "39_1_real_name_background_transparent";
    public static final String STYLE_C_40_0_TEXT_COLOR = "40_0_text_color";
    public static final String STYLE_C_41_0_TEXT_COLOR = "41_0_text_color";//自定义样式
    public static final String STYLE_C_41_0_TEXT_SUBTITLE_COLOR = "41_0_text_subTitle_color";//圈子昵称颜色 -关注圈子页
    public static final String STYLE_C_42_0_TEXT_COLOR = "42_0_text_color";//自定义样式--时间
    public static final String STYLE_C_42_0_TEXT_NAME_COLOR = "42_0_text_name_color";//自定义样式--名字
    public static final String STYLE_C_42_0_TEXT_TIME_COLOR = "42_0_text_time_color";//自定义样式--时间
    public static final String STYLE_C_43_0_TEXT_COLOR = "43_0_text_color"; //自定义样式-文本
    public static final String STYLE_C_43_0_LABEL_BORDER_COLOR ="43_0_label_border_color"; //自定义样式--标签边框色
    public static final String STYLE_C_43_0_LABEL_COLOR ="43_0_label_color"; //自定义样式--标签背景色
    public static final String STYLE_C_44_0_TEXT_TITLE_COLOR = "44_0_text_title_color"; //自定义样式--分割线名字
    public static final String STYLE_C_44_0_TEXT_SUBTITLE_COLOR = "44_0_text_subTitle_color";  //自定义样式--期望值描述
    public static final String STYLE_C_44_0_TEXT_TIME_COLOR = "44_0_text_time_color"; //自定义样式--期望值时间
    public static final String STYLE_C_45_0_TEXT_TITLE_COLOR = "45_0_text_title_color"; //自定义样式--亲人联系人
    public static final String STYLE_C_45_0_TEXT_SUBTITLE_COLOR = "45_0_text_subTitle_color";  //自定义样式--我创建的亲人关系信息
    public static final String STYLE_C_46_0_TEXT_TITLE_COLOR = "46_0_text_title_color"; //服务号信息提示
    public static final String STYLE_C_46_0_TEXT_SUBTITLE_COLOR = "46_0_text_subTitle_color";  //服务号绑定和发送通知信息提示
    public static final String STYLE_C_46_0_TEXT_TIME_COLOR = "46_0_text_time_color"; //服务号通知时间
    /**
     * 47_0 mirrors group 46 word for word, title, subtitle and time, each with a size twin,
     * 47_0_text_title_font and so on, under a different number.
     */
    public static final String STYLE_C_47_0_TEXT_SUBTITLE_COLOR = "47_0_text_subTitle_color";
    public static final String STYLE_C_47_0_TEXT_TITLE_COLOR = "47_0_text_title_color";
    public static final String STYLE_C_47_0_TEXT_TIME_COLOR = "47_0_text_time_color";
    /**
     * 48_0 has three text keys, title, subtitle and plain, and the size block matches all three,
     * 48_0_text_title_font, 48_0_text_subTitle_font and 48_0_text_font.
     */
    public static final String STYLE_C_48_0_TEXT_TITLE_COLOR = "48_0_text_title_color";
    public static final String STYLE_C_48_0_TEXT_SUBTITLE_COLOR = "48_0_text_subTitle_color";
    public static final String STYLE_C_48_0_TEXT_COLOR = "48_0_text_color";
    public static final String STYLE_C_49_0_TEXT_COLOR = "49_0_text_color";
    /**
     * Group 50 has plain, name and time text colours, each with a matching size key, the same
     * three words that 42_0 uses.
     */
    public static final String STYLE_C_50_0_TEXT_COLOR = "50_0_text_color";
    public static final String STYLE_C_50_0_TEXT_NAME_COLOR = "50_0_text_name_color";
    public static final String STYLE_C_50_0_TEXT_TIME_COLOR = "50_0_text_time_color";
    /**
     * 51_0 has its own button text, normal and press keys plus a button_corner key; unlike group
     * 25, where the corner follows the sub-index, as in 25_0_corner, here corner follows button,
     * giving 51_0_button_corner.
     */
    public static final String STYLE_C_51_0_TEXT_COLOR = "51_0_text_color";
    public static final String STYLE_C_51_0_BUTTON_TEXT_COLOR = "51_0_button_text_color";
    public static final String STYLE_C_51_0_BUTTON_COLOR_NORMAL = "51_0_button_color_normal";
    public static final String STYLE_C_51_0_BUTTON_COLOR_PRESS = "51_0_button_color_press";
    public static final String STYLE_C_51_0_BUTTON_CORNER = "51_0_button_corner";
    public static final String STYLE_C_51_0_BACKGROUND_COLOR_TRANSPARENT = "51_0_background_color_transparent";
    public static final String STYLE_C_52_0_TEXT_COLOR = "52_0_text_color";
    /**
     * 52_0 and 54_0 both have a text key and a hint key with size twins, 52_0_text_hint_font and
     * 54_0_text_hint_font; 54_0 adds a button text and a position area with text and background
     * colours.
     */
    public static final String STYLE_C_52_0_TEXT_HINT_COLOR = "52_0_text_hint_color";
    public static final String STYLE_C_53_2_TEXT_NAME_COLOR = "53_2_text_name_color";
    public static final String STYLE_C_54_0_BUTTON_TEXT_COLOR = "54_0_button_text_color";
    public static final String STYLE_C_54_0_TEXT_COLOR = "54_0_text_color";
    public static final String STYLE_C_54_0_TEXT_HINT_COLOR = "54_0_text_hint_color";
    public static final String STYLE_C_54_0_POSITION_TEXT_COLOR = "54_0_position_text_color";
    public static final String STYLE_C_54_0_POSITION_BACKGROUND_COLOR = "54_0_position_background_color";
    /**
     * 55_0 has title, plain and name text keys, and the size block repeats all three, so each text
     * role in this group carries its own colour and size.
     */
    public static final String STYLE_C_55_0_TEXT_TITLE_COLOR = "55_0_text_title_color";
    public static final String STYLE_C_55_0_TEXT_COLOR = "55_0_text_color";
    public static final String STYLE_C_55_0_TEXT_NAME_COLOR = "55_0_text_name_color";
    public static final String STYLE_C_56_0_BUTTON_TITLE_COLOR = "56_0_button_title_color";
    public static final String STYLE_C_56_1_TEXT_TITLE_COLOR = "56_0_button_title_color";
    /**
     * 57_0 adds a discuss key next to title and subtitle, and the size block has
     * 57_0_text_discuss_font as its partner.
     */
    public static final String STYLE_C_57_0_TEXT_SUBTITLE_COLOR = "57_0_text_subTitle_color";
    public static final String STYLE_C_57_0_TEXT_DISCUSS_COLOR = "57_0_text_discuss_color";
    public static final String STYLE_C_57_0_TEXT_TITLE_COLOR = "57_0_text_title_color";
    /**
     * 58_0 pairs a text colour with a background colour, and only the text key has a size twin,
     * 58_0_text_font.
     */
    public static final String STYLE_C_58_0_TEXT_COLOR = "58_0_text_color";
    public static final String STYLE_C_58_0_BACKGROUND_COLOR = "58_0_background_color";
    public static final String STYLE_C_59_0_TEXT_TITLE_COLOR = "59_0_text_title_color";
    public static final String STYLE_C_59_0_TEXT_SUBTITLE_COLOR = "59_0_text_subTitle_color";
    /**
     * 60_0 has a button described by border and background plus name, subtitle and title text
     * keys; the three text keys have size twins, while the button keys do not.
     */
    public static final String STYLE_C_60_0_BUTTON_BORDER_COLOR = "60_0_button_border_color";
    public static final String STYLE_C_60_0_BUTTON_BACKGROUND_COLOR = "60_0_button_background_color";
    public static final String STYLE_C_60_0_TEXT_NAME_COLOR = "60_0_text_name_color";
    public static final String STYLE_C_60_0_TEXT_SUBTITLE_COLOR = "60_0_text_subTitle_color";
    public static final String STYLE_C_60_0_TEXT_TITLE_COLOR = "60_0_text_title_color";
    public static final String STYLE_C_61_0_TEXT_COLOR = "61_0_text_color";
    /**
     * Progress bar colours occur in several groups: 61_0_progressbar_color here,
     * 78_0_progressbar_border_color, and an 80_0 pair that separates the bar colour from
     * 80_0_progressbar_finish_color.
     */
    public static final String STYLE_C_61_0_PROGRESSBAR_COLOR = "61_0_progressbar_color";
    /**
     * Cursor colours exist under two groups, 62_0_cursor_color here and 94_0_cursor_color further
     * down; they are separate keys.
     */
    public static final String STYLE_C_62_0_CURSOR_COLOR = "62_0_cursor_color";
    public static final String STYLE_C_62_0_TEXT_TITLE_COLOR = "62_0_text_title_color";
    public static final String STYLE_C_62_0_BUTTON_TEXT_COLOR = "62_0_button_text_color";
    /**
     * 62_0 gives button text two keys, a normal one and a disable one, the disable word before
     * _color, so a disabled button's text can have its own colour.
     */
    public static final String STYLE_C_62_0_BUTTON_TEXT_DISABLE_COLOR = "62_0_button_text_disable_color";
    public static final String STYLE_C_63_0_BUTTON_BORDER_COLOR = "63_0_button_border_color";
    public static final String STYLE_C_63_0_BUTTON_TEXT_COLOR = "63_0_button_text_color";

    public static final String STYLE_C_64_0_BUTTON_TEXT_COLOR = "64_0_button_text_color";
    public static final String STYLE_C_64_1_BUTTON_TEXT_COLOR = "64_1_button_text_color";
    public static final String STYLE_C_65_0_BUTTON_TEXT_COLOR = "65_0_button_text_color";
    public static final String STYLE_C_66_0_TEXT_TITLE_COLOR = "66_0_text_title_color";
    public static final String STYLE_C_66_0_TEXT_SUBTITLE_COLOR = "66_0_text_subTitle_color";
    /**
     * These 63_0 fill keys are declared after the 64 to 66 keys rather than beside the other 63_0
     * entries; declaration order has no effect on any value.
     */
    public static final String STYLE_C_63_0_BUTTON_COLOR_PRESS = "63_0_button_color_press";
    public static final String STYLE_C_63_0_BUTTON_COLOR_NORMAL = "63_0_button_color_normal";
    public static final String STYLE_C_67_0_TEXT_NAME_COLOR = "67_0_text_name_color";
    /**
     * 67_0 sets a stressed button apart from an ordinary one: button_stress_color for its fill and
     * button_text_stress_color for its text, next to the ordinary button_text_color and the
     * normal, press and border keys. The size block has 67_0_button_text_stress_font for the
     * stressed text.
     */
    public static final String STYLE_C_67_0_BUTTON_STRESS_COLOR = "67_0_button_stress_color";
    public static final String STYLE_C_67_0_BUTTON_TEXT_COLOR = "67_0_button_text_color";
    public static final String STYLE_C_67_0_BUTTON_TEXT_STRESS_COLOR = "67_0_button_text_stress_color";
    public static final String STYLE_C_67_0_BUTTON_COLOR_NORMAL = "67_0_button_color_normal";
    public static final String STYLE_C_67_0_BUTTON_COLOR_PRESS = "67_0_button_color_press";
    public static final String STYLE_C_67_0_BUTTON_BORDER_COLOR = "67_0_button_border_color";
    public static final String STYLE_C_67_0_TEXT_POSITION_COLOR = "67_0_text_position_color";
    /**
     * 67_12 is a separate sub-index of group 67 that holds only this button text colour.
     */
    public static final String STYLE_C_67_12_BUTTON_TEXT_COLOR = "67_12_button_text_color";
    public static final String STYLE_C_67_0_TEXT_COLOR = "67_0_text_color";
    public static final String STYLE_C_68_0_TEXT_COLOR = "68_0_text_color";
    public static final String STYLE_C_69_0_TEXT_COLOR = "69_0_text_color";
    /**
     * 71_0 writes subtitle in lower case in both its colour key and its size key
     * 71_0_text_subtitle_font.
     */
    public static final String STYLE_C_71_0_TEXT_SUBTITLE_COLOR = "71_0_text_subtitle_color";
    public static final String STYLE_C_71_0_TEXT_TITLE_COLOR = "71_0_text_title_color";
    public static final String STYLE_C_72_0_TEXT_COLOR = "72_0_text_color";
    public static final String STYLE_C_72_0_TEXT_DISTANCE_COLOR = "72_0_text_distance_color";
    public static final String STYLE_C_72_0_TEXT_KEYWORDS_COLOR = "72_0_text_keywords_color";
    public static final String STYLE_C_72_0_TEXT_SUBTITLE_COLOR = "72_0_text_subTitle_color";
    /**
     * 72_0 has plain and keyword versions of both text and subtitle, the keyword form inserting
     * keywords before color: 72_0_text_keywords_color and 72_0_text_subTitle_keywords_color, which
     * keeps the capital T. The distance key has a size twin, 72_0_text_distance_font.
     */
    public static final String STYLE_C_72_0_TEXT_SUBTITLE_KEYWORDS_COLOR = "72_0_text_subTitle_keywords_color";
    public static final String STYLE_C_73_0_TEXT_NORMAL_COLOR = "73_0_text_normal_color";
    public static final String STYLE_C_73_0_TEXT_SELECED_COLOR = "73_0_text_seleced_color";
    public static final String STYLE_C_73_1_TEXT_SELECED_COLOR = "73_1_text_seleced_color";
    /**
     * 73_0 adds a selected indicator colour beside its text keys, and 73_1 holds only a selected
     * text colour under its own sub-index.
     */
    public static final String STYLE_C_73_0_SELECTED_INDICATOR_COLOR = "73_0_selected_indicator_color";

    /**
     * 74_0 and 74_1 each hold one button text colour and no size key.
     */
    public static final String STYLE_C_74_0_BUTTON_TEXT_COLOR = "74_0_button_text_color";
    public static final String STYLE_C_74_1_BUTTON_TEXT_COLOR = "74_1_button_text_color";
    /**
     * 75_0 has one text key for each of its two states, spelt exactly as shown.
     */
    public static final String STYLE_C_75_0_TEXT_NORMAL_COLOR = "75_0_text_normal_color";
    public static final String STYLE_C_75_0_TEXT_SELECED_COLOR = "75_0_text_seleced_color";
    public static final String STYLE_C_76_0_TEXT_COLOR = "76_0_text_color";
    /**
     * 77_0 has title, subtitle, button text and stressed button text, and every one of the four
     * has a size twin such as 77_0_button_text_stress_font.
     */
    public static final String STYLE_C_77_0_TEXT_TITLE_COLOR = "77_0_text_title_color";
    public static final String STYLE_C_77_0_TEXT_SUBTITLE_COLOR = "77_0_text_subtitle_color";
    public static final String STYLE_C_77_0_BUTTON_TEXT_COLOR = "77_0_button_text_color";
    public static final String STYLE_C_77_0_BUTTON_TEXT_STRESS_COLOR = "77_0_button_text_stress_color";
    public static final String STYLE_C_78_0_PROGRESSBAR_BORDER_COLOR = "78_0_progressbar_border_color";
    /**
     * 78_0 has a timeline colour next to the progress bar border colour above it, under the same
     * group prefix.
     */
    public static final String STYLE_C_78_0_TIMELINE_COLOR = "78_0_timeline_color";
    public static final String STYLE_C_79_0_BUTTON_TEXT_COLOR = "79_0_button_text_color";
    /**
     * 79_0 button keys use the same press, normal and border words as 22_0's plain button,
     * 79_0_button_color_press and so on, plus a text colour.
     */
    public static final String STYLE_C_79_0_BUTTON_COLOR_PRESS = "79_0_button_color_press";
    public static final String STYLE_C_79_0_BUTTON_COLOR_NORMAL = "79_0_button_color_normal";
    public static final String STYLE_C_79_0_BUTTON_BORDER_COLOR = "79_0_button_border_color";
    public static final String STYLE_C_80_0_PROGRESSBAR_COLOR= "80_0_progressbar_color";
    public static final String STYLE_C_80_0_PROGRESSBAR_FINISH_COLOR= "80_0_progressbar_finish_color";
    public static final String STYLE_C_81_0_TEXT_TITLE_COLOR= "81_0_text_title_color";
    /**
     * 81_0 subtitle colours are split into normal and press, while the size block has a single
     * 81_0_text_subtitle_font, so the pressed state changes colour but not size through these
     * keys.
     */
    public static final String STYLE_C_81_0_TEXT_SUBTITLE_NORMAL_COLOR= "81_0_text_subtitle_normal_color";
    public static final String STYLE_C_81_0_TEXT_SUBTITLE_PRESS_COLOR= "81_0_text_subtitle_press_color";
    /**
     * 82_0 has title and subtitle, both lower case and both with size twins, 82_0_text_title_font
     * and 82_0_text_subtitle_font.
     */
    public static final String STYLE_C_82_0_TEXT_TITLE_COLOR= "82_0_text_title_color";
    public static final String STYLE_C_82_0_TEXT_SUBTITLE_COLOR= "82_0_text_subtitle_color";
    public static final String STYLE_C_83_0_TEXT_TITLE_COLOR = "83_0_text_title_color";
    /**
     * 83_0 styles a label by border and fill, with a title colour above them; only the title has a
     * size key, 83_0_text_title_font.
     */
    public static final String STYLE_C_83_0_LABEL_BORDER_COLOR = "83_0_label_border_color";
    public static final String STYLE_C_83_0_LABEL_COLOR = "83_0_label_color";

    public static final String STYLE_C_84_0_TEXT_TITLE_COLOR = "84_0_text_title_color";  //自定义样式-文本标题
    public static final String STYLE_C_84_0_TEXT_COLOR = "84_0_text_color";  //自定义样式-文本
    public static final String STYLE_C_84_0_TEXT_SUB_TITLE_COLOR = "84_0_text_sub_title_color"; //自定义样式--副标题文本
    public static final String STYLE_C_84_0_BUTTON_SUBORDINATION_TEXT_COLOR = "84_0_button_subordination_text_color";//自定义样式--次要按钮文本颜色
    public static final String STYLE_C_84_0_BUTTON_SUBORDINATION_COLOR_PRESS = "84_0_button_subordination_color_press";//自定义样式--次要按钮颜色
    public static final String STYLE_C_84_0_BUTTON_SUBORDINATION_BORDER_COLOR = "84_0_button_subordination_border_color";//自定义样式--次要按钮边框颜色
    public static final String STYLE_C_84_0_BUTTON_SUBORDINATION_COLOR_NORMAL = "84_0_button_subordination_color_normal";//自定义样式--次要按钮颜色
    public static final String STYLE_C_84_0_BUTTON_MOSTLY_TEXT_COLOR = "84_0_button_mostly_text_color";//自定义样式--主要按钮文本颜色
    public static final String STYLE_C_84_0_BUTTON_MOSTLY_COLOR_PRESS = "84_0_button_mostly_color_press";//自定义样式--主要按钮颜色
    public static final String STYLE_C_84_0_BUTTON_MOSTLY_BORDER_COLOR = "84_0_button_mostly_border_color";//自定义样式--主要按钮边框颜色
    public static final String STYLE_C_84_0_BUTTON_MOSTLY_COLOR_NORMAL = "84_0_button_mostly_color_normal";//自定义样式--主要按钮颜色
    public static final String STYLE_C_84_0_TEXT_VERSION_NUMBER_COLOR = "84_0_text_version_number_color"; //自定义样式--版本号文本

    /**
     * 85_0 holds a single text colour whose size twin is 85_0_text_font.
     */
    public static final String STYLE_C_85_0_TEXT_COLOR = "85_0_text_color";

    /**
     * 86_0 separates ordinary and stressed button text, and the size block has three matching
     * keys: 86_0_text_font, 86_0_button_text_font and 86_0_button_text_stress_font.
     */
    public static final String STYLE_C_86_0_BUTTON_TEXT_COLOR = "86_0_button_text_color";
    public static final String STYLE_C_86_0_BUTTON_TEXT_STRESS_COLOR = "86_0_button_text_stress_color";

    public static final String STYLE_C_86_0_TEXT_COLOR = "86_0_text_color";

    public static final String STYLE_C_87_0_TEXT_COLOR = "87_0_text_color";

    /**
     * The m35 prefix spans two blocks: this key is listed among the colours while
     * STYLE_D_M35_ICON, with text m35_icon, is in the icon block. Lookups must use the text
     * exactly as shown.
     */
    public static final String STYLE_C_M35_BACKGROUD = "m35_backgroud";
    public static final String STYLE_C_94_0_CURSOR_COLOR =  "94_0_cursor_color";

    public static final String STYLE_C_95_0_BUTTON_UNCHECKED_TEXT_COLOR = "95_0_button_unchecked_text_color";  //自定义样式--未选中状态下文本的颜色
    public static final String STYLE_C_95_0_BUTTON_UNCHECKED_BORDER_COLOR = "95_0_button_unchecked_border_color"; //自定义样式--未选中状态下边框的颜色
    public static final String STYLE_C_95_0_BUTTON_CHECKED_TEXT_STYLE_RADIUS = "95_0_button_checked_text_style_radius"; //自定义样式--选中状态下圆角的大小
    public static final String STYLE_C_95_0_BUTTON_CHECKED_TEXT_STYLE_SOLID = "95_0_button_checked_text_style_solid"; //自定义样式--选中状态下内部背景的颜色
    public static final String STYLE_C_95_0_BUTTON_CHECKED_TEXT_STYLE_STROKECOLOR = "95_0_button_checked_text_style_strokecolor"; //自定义样式--选中状态下文本列表框的边框（整个外框）的颜色
    /**
     * Of the four checked_text_style keys, radius, solid, strokecolor and strokewidth, this is the
     * one that names a width rather than a colour or a radius.
     */
    public static final String STYLE_C_95_0_BUTTON_CHECKED_TEXT_STYLE_STROKEWIDTH = "95_0_button_checked_text_style_strokewidth";
    public static final String STYLE_C_95_0_BUTTON_CHECKED_TEXT_COLOR = "95_0_button_checked_text_color"; //自定义样式--选中状态下文本的颜色
    public static final String STYLE_C_95_0_BUTTON_CHECKED_BORDER_COLOR = "95_0_button_checked_border_color"; //自定义样式--选中状态下边框的颜色


    /*----------------------------字号-----------------------*/
    public static final String STYLE_F_1_0_TEXT_FONT = "1_0_text_font";
    /**
     * Size keys follow the colour naming with color replaced by font: STYLE_F_1_0_TEXT_PROMPT_FONT
     * holds 1_0_text_prompt_font, matching the 1_0_text_prompt_color key, so an element's two keys
     * differ only in the last word.
     */
    public static final String STYLE_F_1_0_TEXT_PROMPT_FONT = "1_0_text_prompt_font";
    public static final String STYLE_F_2_0_TEXT_TITLE_FONT = "2_0_text_title_font";
    public static final String STYLE_F_2_0_TEXT_SUBTITLE_FONT = "2_0_text_subTitle_font";
    public static final String STYLE_F_3_0_TEXT_FONT = "3_0_text_font";
    public static final String STYLE_F_3_0_TEXT_TITLE_FONT = "3_0_text_title_font";
    public static final String STYLE_F_4_0_TEXT_FONT = "4_0_text_font";
    public static final String STYLE_F_4_0_TEXT_SUBTITLE_FONT = "4_0_text_subtitle_font";
    public static final String STYLE_F_5_0_TEXT_FONT = "5_0_text_font";
    public static final String STYLE_F_6_0_TEXT_FONT = "6_0_text_font";
    public static final String STYLE_F_7_0_TEXT_TITLE_FONT = "7_0_text_title_font";
    public static final String STYLE_F_8_0_TEXT_TITLE_FONT = "8_0_text_title_font"; //供求信息字体 -搜索
    public static final String STYLE_F_8_0_TEXT_CLASSIFY_FONT = "8_0_text_classify_font";//分类字体 -搜索
    public static final String STYLE_F_8_0_TEXT_SUBTITLE_FONT = "8_0_text_subTitle_font";
    /**
     * The 9_0 size keys cover subtitle, position, title and age and keep the subTitle casing of
     * their colour twins; the 9_0 button and label keys have no size counterpart.
     */
    public static final String STYLE_F_9_0_TEXT_SUBTITLE_FONT = "9_0_text_subTitle_font";
    public static final String STYLE_F_9_0_POSITION_FONT = "9_0_position_font";
    public static final String STYLE_F_9_0_TEXT_TITLE_FONT = "9_0_text_title_font";
    public static final String STYLE_F_9_0_TEXT_AGE_FONT = "9_0_text_age_font";
    public static final String STYLE_F_9_1_TEXT_TIME_FONT = "9_1_text_time_font";
    public static final String STYLE_F_9_3_TEXT_LABEL_FONT = "9_3_text_label_font";
    public static final String STYLE_F_9_5_TEXT_SUBTITLE_FONT = "9_5_text_subtitle_FONT";//我的电子名片页，电子名片编辑和签名字体字号
    public static final String STYLE_F_11_0_TEXT_FONT = "11_0_text_font";
    public static final String STYLE_F_12_0_TEXT_FONT = "12_0_text_font";
    public static final String STYLE_F_12_1_TEXT_TITLE_FONT = "12_1_text_title_font";
    public static final String STYLE_F_13_0_TEXT_FONT = "13_0_text_font";
    public static final String STYLE_F_14_0_TEXT_FONT = "14_0_text_font";
    public static final String STYLE_F_15_0_TEXT_FONT = "15_0_text_font";
    public static final String STYLE_F_15_0_TEXT_NAME_FONT = "15_0_text_name_font";//T圈昵称g字体字号
    public static final String STYLE_F_15_0_TEXT_TOPIC_FONT = "15_0_text_topic_font";
    public static final String STYLE_F_15_0_TEXT_TIME_FONT = "15_0_text_time_font";//T圈时间字体字号
    public static final String STYLE_F_15_1_BUTTON_TEXT_FONT = "15_1_button_text_font";//T圈进入按钮字体字号
    public static final String STYLE_F_15_2_BUTTON_TEXT_FONT = "15_2_button_text_font";//T圈礼券数量字体字号


    public static final String STYLE_F_15_2_TEXT_TIME_FONT = "15_2_text_time_font";//T圈-礼券页面正常状态下餐厅时间字体字号
    public static final String STYLE_F_15_2_TEXT_ADDRESS_FONT = "15_2_text_address_font";//T圈-礼券页面正常状态下餐厅地址字体字号
    public static final String STYLE_F_15_2_TEXT_NUMBER_FONT = "15_2_text_number_font";//T圈-礼券页面点赞数字号

    public static final String STYLE_F_16_0_TEXT_FONT = "16_0_text_font";
    /**
     * 17_0 carries one size key for each of its three colour keys, so the group's plain, number
     * and title text can all be set apart.
     */
    public static final String STYLE_F_17_0_TEXT_FONT = "17_0_text_font";
    public static final String STYLE_F_17_0_TEXT_NUMBER_FONT = "17_0_text_number_font";
    public static final String STYLE_F_17_0_TEXT_TITLE_FONT = "17_0_text_title_font";
    public static final String STYLE_F_18_0_TEXT_FONT = "18_0_text_font";
    public static final String STYLE_F_18_0_TEXT_SUBTITLE_FONT = "18_0_text_subTitle_font";
    /**
     * 19_0 and 19_1 size keys mirror only the text keys of those groups, 19_1 adding
     * 19_1_text_time_font; borders and backgrounds are sized through STYLE_I_19_1_BORDER_WIDTH in
     * the dimension block, not here.
     */
    public static final String STYLE_F_19_0_TEXT_FONT = "19_0_text_font";
    public static final String STYLE_F_19_1_TEXT_TIME_FONT = "19_1_text_time_font";
    public static final String STYLE_F_19_1_TEXT_FONT = "19_1_text_font";
    public static final String STYLE_F_20_0_TEXT_FONT = "20_0_text_font";
    public static final String STYLE_F_20_0_TEXT_TIME_FONT = "20_0_text_time_font";
    public static final String STYLE_F_21_0_TEXT_FONT = "21_0_text_font";
    public static final String STYLE_F_22_0_TEXT_FONT = "22_0_text_font";
    public static final String STYLE_F_24_0_TEXT_FONT = "24_0_text_font";
    /**
     * 24_0 has a single label font key for both label states, while the colour block has separate
     * normal and selected keys; through these keys a selected label changes colour but keeps its
     * size.
     */
    public static final String STYLE_F_24_0_LABEL_TEXT_FONT = "24_0_label_text_font";
    public static final String STYLE_F_24_1_TEXT_FONT = "24_1_text_font";
    public static final String STYLE_F_24_2_TEXT_FONT = "24_2_text_font";
    public static final String STYLE_F_25_0_TEXT_FONT = "25_0_text_font";
    public static final String STYLE_F_26_0_TEXT_FONT = "26_0_text_font";
    public static final String STYLE_F_26_0_TEXT_LINK_FONT = "26_0_text_link_font";
    public static final String STYLE_F_28_0_TEXT_FONT = "28_0_text_font";
    public static final String STYLE_F_28_0_NUMBER_FONT = "28_0_number_font";
    public static final String STYLE_F_29_0_TEXT_SUBTITLE_FONT = "29_0_text_subTitle_font";
    public static final String STYLE_F_29_0_TEXT_NAME_FONT = "29_0_text_name_font";
    public static final String STYLE_F_30_0_TEXT_FONT = "30_0_text_font";
    public static final String STYLE_F_30_0_TEXT_HINT_FONT = "30_0_text_hint_font";
    /**
     * Group 31 size keys cover name and subtitle for 31_0, name and button text for 31_1, and
     * name, subtitle, position and content for 31_2.
     */
    public static final String STYLE_F_31_0_TEXT_NAME_FONT = "31_0_text_name_font";
    public static final String STYLE_F_31_0_TEXT_SUBTITLE_FONT = "31_0_text_subTitle_font";
    public static final String STYLE_F_31_1_TEXT_NAME_FONT = "31_1_text_name_font";
    public static final String STYLE_F_31_1_TEXT_BUTTON_FONT = "31_1_text_button_font";
    public static final String STYLE_F_31_2_TEXT_NAME_FONT = "31_2_text_name_font";
    public static final String STYLE_F_31_2_TEXT_SUBTITLE_FONT = "31_2_text_subTitle_font";
    public static final String STYLE_F_31_2_POSITION_FONT = "31_2_position_font";
    public static final String STYLE_F_31_2_TEXT_CONTENT_FONT = "31_2_text_content_font";
    public static final String STYLE_F_32_0_TEXT_NUMBER_FONT = "32_0_text_number_font";
    public static final String STYLE_F_32_0_TEXT_SUBTITLE_FONT = "32_0_text_subTitle_font";
    public static final String STYLE_F_32_0_TEXT_TITLE_FONT = "32_0_text_title_font";
    public static final String STYLE_F_33_0_TEXT_SUBTITLE_FONT = "33_0_text_subTitle_font";
    public static final String STYLE_F_33_0_TEXT_TITLE_FONT = "33_0_text_title_font";
    public static final String STYLE_F_34_0_TEXT_FONT = "34_0_text_font";
    public static final String STYLE_F_34_1_TEXT_TIME_FONT = "34_1_text_time_font";
    public static final String STYLE_F_35_0_TEXT_FONT = "35_0_text_font";
    public static final String STYLE_F_36_0_TEXT_FONT = "36_0_text_font";
    public static final String STYLE_F_37_0_TEXT_TITLE_FONT = "37_0_text_title_font";
    public static final String STYLE_F_38_0_TEXT_SUBTITLE_FONT = "38_0_text_subTitle_font";
    public static final String STYLE_F_38_0_TEXT_BUTTON_FONT = "38_0_button_border_font";
    public static final String STYLE_F_38_0_TEXT_TITLE_FONT = "38_0_text_title_font";
    /**
     * 39_0 size keys match its temperature, name and subtitle colours; 39_1 contributes only
     * 39_1_text_title_font.
     */
    public static final String STYLE_F_39_0_TEXT_TEMPERATURE_FONT = "39_0_text_temperature_font";
    public static final String STYLE_F_39_0_TEXT_NAME_FONT = "39_0_text_name_font";
    public static final String STYLE_F_39_0_TEXT_SUBTITLE_FONT = "39_0_text_subTitle_font";
    public static final String STYLE_F_39_1_TEXT_TITLE_FONT = "39_1_text_title_font";
    public static final String STYLE_F_40_0_TEXT_FONT = "40_0_text_font";
    public static final String STYLE_F_41_0_TEXT_SUBTITLE_FONT = "41_0_text_subTitle_font";
    public static final String STYLE_F_41_0_TEXT_FONT = "41_0_text_font";
    public static final String STYLE_F_42_0_TEXT_FONT = "42_0_text_font";//自定义样式 --圈子页面
    public static final String STYLE_F_42_0_TEXT_NAME_FONT = "42_0_text_name_font";//自定义样式--圈子页面
    public static final String STYLE_F_42_0_TEXT_TIME_FONT = "42_0_text_time_font";//自定义样式--圈子页面
    public static final String STYLE_F_43_0_TEXT_FONT = "43_0_text_font";//自定义样式--转移圈主页面状态
    public static final String STYLE_F_44_0_TEXT_TITLE_FONT = "44_0_text_title_font"; //自定义样式--期望值页面分类
    public static final String STYLE_F_44_0_TEXT_SUBTITLE_FONT = "44_0_text_subTitle_font";  //自定义样式--期望值描述
    public static final String STYLE_F_44_0_TEXT_TIME_FONT = "44_0_text_time_font"; //自定义样式--期望值时间
    public static final String STYLE_F_45_0_TEXT_TITLE_FONT = "45_0_text_title_font"; //自定义样式--我的亲人联系人
    public static final String STYLE_F_45_0_TEXT_SUBTITLE_FONT = "45_0_text_subTitle_font";  //自定义样式--我创建的亲人关系信息
    public static final String STYLE_F_46_0_TEXT_TITLE_FONT = "46_0_text_title_font"; //服务号信息提示
    public static final String STYLE_F_46_0_TEXT_SUBTITLE_FONT = "46_0_text_subTitle_font";  //服务号绑定和发送通知信息提示
    public static final String STYLE_F_46_0_TEXT_TIME_FONT = "46_0_text_time_font"; //服务号通知时间
    public static final String STYLE_F_47_0_TEXT_TITLE_FONT = "47_0_text_title_font";
    public static final String STYLE_F_47_0_TEXT_SUBTITLE_FONT = "47_0_text_subTitle_font";
    public static final String STYLE_F_47_0_TEXT_TIME_FONT = "47_0_text_time_font";
    public static final String STYLE_F_48_0_TEXT_TITLE_FONT = "48_0_text_title_font";
    public static final String STYLE_F_48_0_TEXT_SUBTITLE_FONT = "48_0_text_subTitle_font";
    public static final String STYLE_F_48_0_TEXT_FONT = "48_0_text_font";
    public static final String STYLE_F_49_0_TEXT_FONT = "49_0_text_font";
    public static final String STYLE_F_50_0_TEXT_FONT = "50_0_text_font";
    public static final String STYLE_F_50_0_TEXT_NAME_FONT = "50_0_text_name_font";
    public static final String STYLE_F_50_0_TEXT_TIME_FONT = "50_0_text_time_font";
    public static final String STYLE_F_51_0_TEXT_FONT = "51_0_text_font";
    public static final String STYLE_F_52_0_TEXT_FONT = "52_0_text_font";
    public static final String STYLE_F_52_0_TEXT_HINT_FONT = "52_0_text_hint_font";
    /**
     * 54_0 sizes text, hint and button text separately, so the hint can be drawn at a different
     * size from the entered text.
     */
    public static final String STYLE_F_54_0_TEXT_FONT = "54_0_text_font";
    public static final String STYLE_F_54_0_TEXT_HINT_FONT = "54_0_text_hint_font";
    public static final String STYLE_F_54_0_BUTTON_TEXT_FONT = "54_0_button_text_font";
    public static final String STYLE_F_55_0_TEXT_FONT = "55_0_text_font";//自定义样式 --圈子页面
    public static final String STYLE_F_55_0_TEXT_NAME_FONT = "55_0_text_name_font";//自定义样式--圈子页面
    public static final String STYLE_F_55_0_TEXT_TITLE_FONT = "55_0_text_title_font";//自定义样式--圈子页面
    public static final String STYLE_F_56_0_BUTTON_TITLE_FONT = "56_0_button_title_font";
    public static final String STYLE_F_57_0_TEXT_TITLE_FONT = "57_0_text_title_font";
    public static final String STYLE_F_57_0_TEXT_SUBTITLE_FONT = "57_0_text_subTitle_font";
    public static final String STYLE_F_57_0_TEXT_DISCUSS_FONT = "57_0_text_discuss_font";
    public static final String STYLE_F_58_0_TEXT_FONT = "58_0_text_font";
    public static final String STYLE_F_59_0_TEXT_TITLE_FONT = "59_0_text_title_font";
    public static final String STYLE_F_59_0_TEXT_SUBTITLE_FONT = "59_0_text_subTitle_font";
    public static final String STYLE_F_60_0_TEXT_TITLE_FONT = "60_0_text_title_font";
    public static final String STYLE_F_60_0_TEXT_SUBTITLE_FONT = "60_0_text_subTitle_font";
    public static final String STYLE_F_60_0_TEXT_NAME_FONT = "60_0_text_name_font";
    public static final String STYLE_F_61_0_TEXT_FONT = "61_0_text_font";
    public static final String STYLE_F_62_0_TEXT_TITLE_FONT = "62_0_text_title_font";

    public static final String STYLE_F_64_0_BUTTON_TEXT_FONT = "64_0_button_text_font";
    public static final String STYLE_F_66_0_TEXT_SUBTITLE_FONT = "66_0_text_subTitle_font";
    public static final String STYLE_F_66_0_TEXT_TITLE_FONT = "66_0_text_title_font";
    public static final String STYLE_F_67_0_TEXT_FONT = "67_0_text_font";
    public static final String STYLE_F_67_0_BUTTON_TEXT_STRESS_FONT = "67_0_button_text_stress_font";
    public static final String STYLE_F_68_0_TEXT_FONT = "68_0_text_font";
    public static final String STYLE_F_69_0_TEXT_FONT = "69_0_text_font";
    public static final String STYLE_F_71_0_TEXT_SUBTITLE_FONT = "71_0_text_subtitle_font";
    public static final String STYLE_F_71_0_TEXT_TITLE_FONT = "71_0_text_title_font";
    public static final String STYLE_F_72_0_TEXT_FONT = "72_0_text_font";
    public static final String STYLE_F_72_0_TEXT_SUBTITLE_FONT = "72_0_text_subTitle_font";
    public static final String STYLE_F_72_0_TEXT_DISTANCE_FONT = "72_0_text_distance_font";
    /**
     * 73_0 has separate size keys for normal and selected text, unlike 24_0's labels, so in this
     * group the two states can differ in size as well as colour.
     */
    public static final String STYLE_F_73_0_TEXT_NORMAL_FONT = "73_0_text_normal_font";
    public static final String STYLE_F_73_0_TEXT_SELECED_FONT = "73_0_text_seleced_font";
    public static final String STYLE_F_77_0_TEXT_TITLE_FONT = "77_0_text_title_font";
    public static final String STYLE_F_77_0_TEXT_SUBTITLE_FONT = "77_0_text_subtitle_font";
    public static final String STYLE_F_77_0_BUTTON_TEXT_FONT = "77_0_button_text_font";
    public static final String STYLE_F_77_0_BUTTON_TEXT_STRESS_FONT = "77_0_button_text_stress_font";
    public static final String STYLE_F_81_0_TEXT_TITLE_FONT = "81_0_text_title_font";
    public static final String STYLE_F_81_0_TEXT_SUBTITLE_FONT= "81_0_text_subtitle_font";
    public static final String STYLE_F_82_0_TEXT_TITLE_FONT = "82_0_text_title_font";
    public static final String STYLE_F_82_0_TEXT_SUBTITLE_FONT= "82_0_text_subtitle_font";
    public static final String STYLE_F_83_0_TEXT_TITLE_FONT= "83_0_text_title_font";
    public static final String STYLE_F_84_0_TEXT_TITLE_FONT = "84_0_text_title_font";  //自定义样式-文本标题
    public static final String STYLE_F_84_0_TEXT_FONT = "84_0_text_font"; //自定义样式--正文文本
    public static final String STYLE_F_84_0_TEXT_SUB_TITLE_FONT = "84_0_text_sub_title_font"; //自定义样式--副标题文本
    public static final String STYLE_F_84_0_BUTTON_SUBORDINATION_TEXT_FONT = "84_0_button_subordination_text_font"; //自定义样式--次要按钮文字
    public static final String STYLE_F_84_0_BUTTON_MOSTLY_TEXT_FONT = "84_0_button_mostly_text_font"; //自定义样式--主要按钮文字
    public static final String STYLE_F_84_0_TEXT_VERSION_NUMBER_FONT = "84_0_text_version_number_font"; //自定义样式--版本号文本
    public static final String STYLE_F_85_0_TEXT_FONT= "85_0_text_font";

    public static final String STYLE_F_86_0_TEXT_FONT = "86_0_text_font";
    public static final String STYLE_F_86_0_BUTTON_TEXT_FONT = "86_0_button_text_font";
    public static final String STYLE_F_86_0_BUTTON_TEXT_STRESS_FONT = "86_0_button_text_stress_font";

    public static final String STYLE_F_87_0_TEXT_FONT= "87_0_text_font";
    /*---------------------------尺寸---------------------------*/

    public static final String STYLE_I_19_1_BORDER_WIDTH = "19_1_border_width";
    /**
     * Dimension keys name height and width separately per button variant, 25_n_button_high and
     * 25_n_button_width, with high as the height word; 25_4, 25_5 and 25_6 each have their own
     * pair carrying their sub-index.
     */
    public static final String STYLE_I_25_0_BUTTON_HIGH = "25_0_button_high";
    public static final String STYLE_I_25_0_BUTTON_WIDTH = "25_0_button_width";
    public static final String STYLE_I_25_3_BUTTON_HIGH = "25_0_button_high";
    public static final String STYLE_I_25_3_BUTTON_WIDTH = "25_0_button_width";
    public static final String STYLE_I_25_4_BUTTON_HIGH = "25_4_button_high";
    public static final String STYLE_I_25_4_BUTTON_WIDTH = "25_4_button_width";
    public static final String STYLE_I_25_5_BUTTON_HIGH = "25_5_button_high";
    public static final String STYLE_I_25_5_BUTTON_WIDTH = "25_5_button_width";
    public static final String STYLE_I_25_6_BUTTON_HIGH = "25_6_button_high";
    public static final String STYLE_I_25_6_BUTTON_WIDTH = "25_6_button_width";

    /*---------------------------------图标-----------------------------------*/

    public static final String STYLE_D_M1 = "m1";
    /**
     * Icon keys leave the group and sub-index pattern used above and are the letter m followed by
     * a number, so STYLE_D_M2 holds m2. The numbers mostly rise in declaration order, but m196,
     * m160 and m172 come after m144 out of sequence, which has no effect on lookups.
     */
    public static final String STYLE_D_M2 = "m2";
    public static final String STYLE_D_M3 = "m3";
    public static final String STYLE_D_M4 = "m4";
    public static final String STYLE_D_M5 = "m5";
    public static final String STYLE_D_M6 = "m6";
    public static final String STYLE_D_M7 = "m7";
    public static final String STYLE_D_M8 = "m8";
    public static final String STYLE_D_M9 = "m9";
    public static final String STYLE_D_M10 = "m10";
    /**
     * Where an icon has two states it gets _normal and _selected suffixes instead of a bare key:
     * m11_normal and m11_selected, with no plain m11 key, so a caller must choose a state.
     */
    public static final String STYLE_D_M11_NORMAL = "m11_normal";
    public static final String STYLE_D_M11_SELECTED = "m11_selected";
    public static final String STYLE_D_M12 = "m12";
    public static final String STYLE_D_M13 = "m13";
    public static final String STYLE_D_M14 = "m14";
    public static final String STYLE_D_M15 = "m15";
    public static final String STYLE_D_M16 = "m16";
    public static final String STYLE_D_M17 = "m17";
    public static final String STYLE_D_M18 = "m18";
    public static final String STYLE_D_M19 = "m19";
    /**
     * m9 has a bare m9 key as well as m9_selected, m9_icon and m9_normal; all four are distinct
     * strings, so the bare key is not a shorthand for either state.
     */
    public static final String STYLE_D_M9_SELECTED = "m9_selected";
    public static final String STYLE_D_M9_IOCN = "m9_icon";
    public static final String STYLE_D_M9_NORMAL = "m9_normal";
    public static final String STYLE_D_M20 = "m20";
    public static final String STYLE_D_M21 = "m21";
    public static final String STYLE_D_M22 = "m22";
    public static final String STYLE_D_M23 = "m23";
    public static final String STYLE_D_M24 = "m24";
    public static final String STYLE_D_M25 = "m25";
    public static final String STYLE_D_M26 = "m26";
    public static final String STYLE_D_M27 = "m27";
    public static final String STYLE_D_M28 = "m28";
    public static final String STYLE_D_M29 = "m29";
    public static final String STYLE_D_M30 = "m30";
    public static final String STYLE_D_M31 = "m31";
    public static final String STYLE_D_M32 = "m32";
    public static final String STYLE_D_M33 = "m33";
    public static final String STYLE_D_M34 = "m34";
    /**
     * The m35 icon key pairs with m35_backgroud in the colour block; same prefix, different
     * blocks, separate keys.
     */
    public static final String STYLE_D_M35_ICON = "m35_icon";
    public static final String STYLE_D_M36 = "m36";
    public static final String STYLE_D_M37 = "m37";
    public static final String STYLE_D_M38 = "m38";
    public static final String STYLE_D_M39 = "m39";
    public static final String STYLE_D_M40 = "m40";
    public static final String STYLE_D_M41 = "m41";
    public static final String STYLE_D_M42 = "m42";
    public static final String STYLE_D_M43 = "m43";
    public static final String STYLE_D_M44 = "m44";
    public static final String STYLE_D_M45 = "m45";
    public static final String STYLE_D_M46 = "m46";
    public static final String STYLE_D_M47 = "m47";
    public static final String STYLE_D_M48 = "m48";
    /**
     * m49 to m54 each come as a normal and selected pair, twelve keys in all, built as m, the
     * number, then _normal or _selected, as in m50_selected.
     */
    public static final String STYLE_D_M49_NORMAL = "m49_normal";
    public static final String STYLE_D_M49_SELECTED = "m49_selected";
    public static final String STYLE_D_M50_NORMAL = "m50_normal";
    public static final String STYLE_D_M50_SELECTED = "m50_selected";
    public static final String STYLE_D_M51_NORMAL = "m51_normal";
    public static final String STYLE_D_M51_SELECED = "m51_selected";
    public static final String STYLE_D_M52_NORMAL = "m52_normal";
    public static final String STYLE_D_M52_SELECTED = "m52_selected";
    public static final String STYLE_D_M53_NORMAL = "m53_normal";
    public static final String STYLE_D_M53_SELECTED = "m53_selected";
    public static final String STYLE_D_M54_NORMAL = "m54_normal";
    public static final String STYLE_D_M54_SELECTED = "m54_selected";
    public static final String STYLE_D_M55 = "m55";
    public static final String STYLE_D_M56 = "m56";
    public static final String STYLE_D_M57 = "m57";
    public static final String STYLE_D_M58 = "m58";
    public static final String STYLE_D_M59 = "m59";
    public static final String STYLE_D_M60 = "m60";
    public static final String STYLE_D_M61 = "m61";
    public static final String STYLE_D_M62 = "m62";
    public static final String STYLE_D_M63 = "m63";
    public static final String STYLE_D_M64 = "m64";
    public static final String STYLE_D_M65_NORMAL = "m65_normal";
    public static final String STYLE_D_M65_SELECTED= "m=65_selected";
    public static final String STYLE_D_M66_NORMAL = "m66_normal";
    public static final String STYLE_D_M66_SELECTED= "m=66_selected";
    public static final String STYLE_D_M67_NORMAL = "m67_normal";
    public static final String STYLE_D_M67_SELECTED = "m=67_selected";
    public static final String STYLE_D_M68_NORMAL = "m68_normal";
    public static final String STYLE_D_M68_SELECTED = "m=68_selected";
    public static final String STYLE_D_M69_NORMAL = "m69_normal";
    public static final String STYLE_D_M69_SELECTED = "m=69_selected";
    public static final String STYLE_D_M70 = "m70";
    public static final String STYLE_D_M71 = "m71";
    public static final String STYLE_D_M72 = "m72";
    public static final String STYLE_D_M73 = "m73";
    public static final String STYLE_D_M74 = "m74";
    public static final String STYLE_D_M75 = "m75";
    public static final String STYLE_D_M76 = "m76";
    public static final String STYLE_D_M77 = "m77";
    public static final String STYLE_D_M78 = "m78";
    public static final String STYLE_D_M79 = "m79";
    public static final String STYLE_D_M80 = "m80";
    public static final String STYLE_D_M81 = "m81";
    /**
     * m81 has a bare key plus nineteen indexed variants, m81_0 to m81_18, differing only by the
     * trailing number; each index from 0 to 18 has its own constant here.
     */
    public static final String STYLE_D_M81_0 = "m81_0";
    public static final String STYLE_D_M81_1 = "m81_1";
    public static final String STYLE_D_M81_2 = "m81_2";
    public static final String STYLE_D_M81_3 = "m81_3";
    public static final String STYLE_D_M81_4 = "m81_4";
    public static final String STYLE_D_M81_5 = "m81_5";
    public static final String STYLE_D_M81_6 = "m81_6";
    public static final String STYLE_D_M81_7 = "m81_7";
    public static final String STYLE_D_M81_8 = "m81_8";
    public static final String STYLE_D_M81_9 = "m81_9";
    public static final String STYLE_D_M81_10 = "m81_10";
    public static final String STYLE_D_M81_11 = "m81_11";
    public static final String STYLE_D_M81_12 = "m81_12";
    public static final String STYLE_D_M81_13 = "m81_13";
    public static final String STYLE_D_M81_14 = "m81_14";
    public static final String STYLE_D_M81_15 = "m81_15";
    public static final String STYLE_D_M81_16 = "m81_16";
    public static final String STYLE_D_M81_17 = "m81_17";
    public static final String STYLE_D_M81_18 = "m81_18";
    public static final String STYLE_D_M83 = "m83";
    public static final String STYLE_D_M84 = "m84";
    public static final String STYLE_D_M85 = "m85";
    public static final String STYLE_D_M86 = "m86";
    public static final String STYLE_D_M87 = "m87";
    public static final String STYLE_D_M88 = "m88";
    public static final String STYLE_D_M89 = "m89";
    public static final String STYLE_D_M90 = "m90";
    public static final String STYLE_D_M91 = "m91";
    public static final String STYLE_D_M92 = "m92";
    public static final String STYLE_D_M93 = "m93";
    public static final String STYLE_D_M94 = "m94";
    public static final String STYLE_D_M95 = "m95";
    public static final String STYLE_D_M96 = "m96";
    public static final String STYLE_D_M97 = "m97";
    public static final String STYLE_D_M98 = "m98";
    public static final String STYLE_D_M99 = "m99";
    public static final String STYLE_D_M100 = "m100";
    public static final String STYLE_D_M101 = "m101";
    public static final String STYLE_D_M102 = "m102";
    public static final String STYLE_D_M103 = "m103";
    public static final String STYLE_D_M104 = "m104";
    public static final String STYLE_D_M105 = "m105";
    public static final String STYLE_D_M106 = "m106";
    public static final String STYLE_D_M107 = "m107";
    public static final String STYLE_D_M108 = "m108";
    public static final String STYLE_D_M109 = "m109";
    public static final String STYLE_D_M110 = "m110";
    public static final String STYLE_D_M111 = "m111";
    public static final String STYLE_D_M112 = "m112";
    public static final String STYLE_D_M113 = "m113";
    public static final String STYLE_D_M114 = "m114";
    public static final String STYLE_D_M115 = "m115";
    public static final String STYLE_D_M116 = "m116";
    public static final String STYLE_D_M117 = "m117";
    public static final String STYLE_D_M118 = "m118";
    public static final String STYLE_D_M119 = "m119";
    public static final String STYLE_D_M120 = "m120";
    public static final String STYLE_D_M121 = "m121";
    public static final String STYLE_D_M122 = "m122";
    public static final String STYLE_D_M123 = "m123";
    public static final String STYLE_D_M124 = "m124";
    public static final String STYLE_D_M125 = "m125";
    public static final String STYLE_D_M126 = "m126";
    public static final String STYLE_D_M127 = "m127";
    public static final String STYLE_D_M128 = "m128";
    public static final String STYLE_D_M129 = "m129";
    public static final String STYLE_D_M130 = "m130";
    public static final String STYLE_D_M131 = "m131";
    public static final String STYLE_D_M132 = "m132";
    public static final String STYLE_D_M133 = "m133";
    public static final String STYLE_D_M134 = "m134";
    public static final String STYLE_D_M135 = "m135";
    public static final String STYLE_D_M136 = "m136";
    public static final String STYLE_D_M137 = "m137";
    public static final String STYLE_D_M138 = "m138";
    public static final String STYLE_D_M139 = "m139";
    public static final String STYLE_D_M140 = "m140";
    public static final String STYLE_D_M141 = "m141";
    public static final String STYLE_D_M142 = "m142";
    public static final String STYLE_D_M143 = "m143";
    public static final String STYLE_D_M144 = "m144";
    public static final String STYLE_D_M196 = "m196";
    public static final String STYLE_D_M160 = "m160";
    public static final String STYLE_D_M172 = "m172";
    /**
     * Background image keys for 84_0, 31_3 and 31_4 sit in this icon block but keep the group and
     * sub-index form of the colour keys instead of the m form, for example 84_0_background_image.
     */
    public static final String STYLE_D_84_0_BACKGROUND_IMAGE = "84_0_background_image";

    public static final String STYLE_D_31_3_BACKGROUND_IMAGE = "31_3_background_image";
    public static final String STYLE_D_31_4_BACKGROUND_IMAGE = "31_4_background_image";
    /**
     * Two distinct int codes, 1 and 2, so comparing against one never matches the other. As
     * compile-time constants they are copied into the bytecode of every class that reads them, so
     * changing a value here takes effect only after those classes are recompiled.
     */
    public static final int LinearLayoutType = 1;
    public static final int RelativeLayoutType = 2;

    /**
     * These four keys are declared without final, so unlike every other field here they are not
     * compile-time constants: any code can reassign them, readers see the value current at run
     * time rather than a copy inlined at compile time, and they cannot serve as case labels in a
     * switch on a String.
     */
    public static String CONTACT_SHOW_ORG = "contact_show_org";
    public static String CONTACT_SHOW_COLLEAGUE= "contact_show_colleague";
    public static String CONTACT_SHOW_CUSTOMER = "contact_show_customer";
    public static String CONTACT_SHOW_COOPERATIVE= "contact_show_cooperative";

    /*-----------------------------自定义样式-----------------------------*/

    public static final String STYLE_USER_C_1_0_TEXT_COLOR = "user_1_text_color";
    /**
     * The user keys drop the sub-index that the constant names carry: STYLE_USER_C_2_0_TEXT_COLOR
     * holds user_2_text_color, not user_2_0_text_color. Every one starts with user_, which no key
     * in the earlier blocks does, so these never equal a built-in key.
     */
    public static final String STYLE_USER_C_2_0_TEXT_COLOR = "user_2_text_color";
    public static final String STYLE_USER_C_3_0_TEXT_COLOR = "user_3_text_color";
    public static final String STYLE_USER_C_4_0_TEXT_COLOR = "user_4_text_color";
    public static final String STYLE_USER_C_5_0_TEXT_COLOR = "user_5_text_color";
    public static final String STYLE_USER_C_6_0_TEXT_COLOR = "user_6_text_color";

    /**
     * User font keys use the same numbers 1 to 6 as the user colour keys, user_n_text_font beside
     * user_n_text_color, so user style n's colour and size share the number n.
     */
    public static final String STYLE_USER_F_1_0_TEXT_FONT = "user_1_text_font";
    public static final String STYLE_USER_F_2_0_TEXT_FONT = "user_2_text_font";
    public static final String STYLE_USER_F_3_0_TEXT_FONT = "user_3_text_font";
    public static final String STYLE_USER_F_4_0_TEXT_FONT = "user_4_text_font";
    public static final String STYLE_USER_F_5_0_TEXT_FONT = "user_5_text_font";
    public static final String STYLE_USER_F_6_0_TEXT_FONT = "user_6_text_font";

    /**
     * User icon keys put user_ in front of the m form, so user_m1 and m1 are different keys; that
     * prefix keeps the custom icon set apart from the icon block above.
     */
    public static final String STYLE_USER_D_M1 = "user_m1";
    public static final String STYLE_USER_D_M2 = "user_m2";
    public static final String STYLE_USER_D_M3 = "user_m3";
    public static final String STYLE_USER_D_M4 = "user_m4";
    public static final String STYLE_USER_D_M5 = "user_m5";

}
