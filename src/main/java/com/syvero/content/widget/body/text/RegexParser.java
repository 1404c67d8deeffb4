/*
 * Regex source strings for detecting links, phone numbers, emails, mentions, hashtags and
 * bracketed face codes in text. URL_PATTERN is built at class initialisation by joining the
 * scheme-prefixed form and the bare-domain form into one alternation.
 */
package com.syvero.content.widget.body.text;

import android.util.Patterns;

/**
 * Description：定义一些常用正则字符串
 */
public class RegexParser {
    /**
     * The bare-domain form is a run of 1 to 20 letters, digits or hyphens, an optional dot and an
     * optional @, then a second such run and one of the listed endings. For example, "www" + "." +
     * "example" + ".com" matches.
     */
    final static String URL_END =
            "[a-zA-Z0-9-]{1,20}[.]?[@]?[a-zA-Z0-9-]{1,20}[.](com|cn|org|cx|net|wang|cc|xin|red|pub|ink|info|xyz|win)";

    /**
     * 网址头判断:目前以 http https ftp rtsp mms 开头或者不带http协议
     */
    final static String URL_HEADER =
            "(((http[s]{0,1}|ftp|rtsp|mms)?:\\/\\/))([^\\u4e00-\\u9fa5\\s]+)[a-zA-Z0-9-]+(\\/?)";

    /**
     * 电话号码
     */
    final static String PHONE_PATTERN = Patterns.PHONE.pattern();

    /**
     * 邮箱
     */
    final static String EMAIL_PATTERN = Patterns.EMAIL_ADDRESS.pattern();

    /**
     * 匹配@开头  ：结尾
     */
    final static String MENTION_PATTERN =
            "@.*?：";

    /**
     * ##标题不设置全词匹配,头部需要设置前一个是空格,或者是输出起始位 ^\\s$
     * 这样专门匹配 #开头
     */
    final static String HASHTAG_PATTERN =
            "(?:^|\\s|$)#[\\p{L}0-9_]*";


    /**
     * 网址
     */
    final static String URL_PATTERN = getUrlPattern();

    /**
     * Produces "(" + URL_HEADER + ")|(" + URL_END + ")". The scheme-prefixed branch is tried first
     * at each position.
     */
    static String getUrlPattern() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("(")
                .append(URL_HEADER)
                .append(")")
                .append("|(")
                .append(URL_END)
                .append(")");
        return stringBuffer.toString();
    }

    /**
     * 选择本地手机表情判断
     */
    public static final String FACE_PATTERN = "\\[[^\\[\\]]{1,3}\\]";


}
