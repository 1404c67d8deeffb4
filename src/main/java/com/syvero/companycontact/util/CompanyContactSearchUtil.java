/*
 * Static helpers for contact search: they decide whether a name, remark or title matches a search
 * key, order matched contacts, and color the matched part in a TextView or in HTML text. Matching
 * goes from the cheapest test to the costliest: digits or a direct substring, then the key against
 * the text's short spell (one letter per character), then a per-character pinyin walk that
 * consumes the key. Most entry points first pass text through StringFilter, so punctuation and
 * spaces are ignored on both sides. The only shared state is the tone-free, lowercase pinyin4j
 * format built once in the static block, and the fixed colors.
 */
package com.syvero.companycontact.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.companycontact.R;
import com.syvero.toon.bean.CheckHasKeyBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CompanyContactSearchUtil {

    /**
     * A cutLength value callers can pass to the highlight methods. Text longer than this, with the
     * key found after index 0, is cut to start at the key.
     */
    public static final int CUTLENGTH_2LINES = 37;

    /**
     * A shorter cutLength value, used the same way as the one above.
     */
    public static final int CUTLENGTH_SINGLELINE = 19;

    /**
     * Read only by getFirstSpellAll. It is configured once, before first use, so pinyin comes back
     * lowercase and without tone marks.
     */
    private static HanyuPinyinOutputFormat defaultFormat;

    static {
        defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * The highlight color for hightLightKeyWordsNoPinyin. matcherSearchTitle uses the same value
     * as its own literal.
     */
    public final static String themeColor = "#007AFF";

    /**
     * 后台列表排序到前面
     *
     * @param key
     * @param mDataList
     */
    public static List<? extends TNPFeed> backSearchResult(String key, List<? extends TNPFeed> mDataList) {
        // Stays null when the key is empty or the list is null or empty, so callers get null
        // rather than an empty list in those cases.
        List<TNPFeed> allSearchResult = null;
        if (!TextUtils.isEmpty(key) && mDataList != null && mDataList.size() > 0) {
            List<ContactFeed> searchENResult = new ArrayList<>();
            List<ContactFeed> searchCNResult = new ArrayList<>();
            allSearchResult = new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                // Every element is cast to ContactFeed, so the list must hold only ContactFeed
                // instances or a ClassCastException is thrown.
                ContactFeed contactFeed = (ContactFeed) mDataList.get(i);
                // Flag values are 1 when the matched text is all ASCII letters, 0 for any other
                // match, and 3 when nothing matched; contacts left at 3 are dropped.
                int flag = 3;  //备注名和标题都不包含
                // The remark name takes precedence. The title is only checked when the remark has
                // no match, so a remark match decides the flag even if the title would give
                // another.
                CheckHasKeyBean Remarkbean = checkHasKey(contactFeed.getRemarkName(), key);
                if (Remarkbean.isHadKey()) {
                    flag = Remarkbean.isLetter() ? 1 : 0;
                } else {
                    CheckHasKeyBean Titlebeans = checkHasKey(contactFeed.getTitle(), key);
                    if (Titlebeans.isHadKey()) {
                        flag = Titlebeans.isLetter() ? 1 : 0;
                    }
                }

                // For example, key "li" matching the remark "Li Lei" gives the key "Li", which is
                // all letters, so the contact goes to the letter list.
                if (flag == 1) {
                    searchENResult.add(contactFeed);
                } else if (flag == 0) {
                    searchCNResult.add(contactFeed);
                }
            }
            // Letter matches come first and all other matches after them, each group in input
            // order; the result is a new list and the argument is left unchanged.
            searchENResult.addAll(searchCNResult);
            allSearchResult.addAll(searchENResult);
        }
        return allSearchResult;
    }

    /**
     * 设置背景透明度
     *
     * @param ctx     activity
     * @param bgAlpha alpha
     */
    public static void backgroundAlpha(Activity ctx, float bgAlpha) {
        // The alpha is applied to the whole activity window. Values run from 0.0 (transparent) to
        // 1.0 (opaque).
        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Dimming behind the window is switched on as well. The changed params take effect only
        // once they are passed back through setAttributes.
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ctx.getWindow().setAttributes(lp);
    }

    /**
     * 高亮显示字体 - 含拼音搜索
     * <p>
     * 高亮同时截取字符串
     *
     * @param input
     * @param searchKey
     */
    public static boolean hightLightKeyWordsWithPinyin(TextView view, String input, String searchKey, String preParam, int cutLength) {
        // When input or key is empty, the view is not touched at all and false is returned.
        boolean hadSearchKey = false;
        if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(searchKey)) {

            // This returns the part of input to highlight. It is found directly, through the short
            // spell, or by the pinyin walk.
            CheckHasKeyBean checkHasKeyBean = checkHasKey(input, searchKey);
            String keyWords = checkHasKeyBean.getKey();

            // The view is always rewritten here, with or without a key. A fuzzy match collects
            // characters that need not be adjacent in input; in that case no run is found, nothing
            // is colored, and true is still returned.
            setColoredInput(view, input, keyWords, preParam, cutLength);
            if (!TextUtils.isEmpty(keyWords)) {
                hadSearchKey = true;
            }
        }
        return hadSearchKey;
    }

    /**
     * 高亮同时截取字符串, 不含拼音
     *
     * @param targetString
     * @param keyWords
     */
    public static String getKeyWordsNoPinyin(String targetString, String keyWords) {
        // Never returns null: either the caller's keyWords exactly as given, or an empty string.
        String hightLightKeyWords = "";
        String input = StringFilter(targetString);
        String searchKey = StringFilter(keyWords);

        // StringFilter returns null only for null or empty text. Text that filters down to "" goes
        // on to the empty checks below.
        if (input == null || searchKey == null) {
            return hightLightKeyWords;
        }

        input = input.toLowerCase();
        searchKey = searchKey.toLowerCase();
        if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(searchKey)) {
            if (input.contains(searchKey)) {
                // The unfiltered key is returned. For example, target "Li Ming" and key "li m"
                // filter to "liming" and "lim", which match, so "li m" is returned.
                hightLightKeyWords = keyWords;
            }
        }
        return hightLightKeyWords;
    }

    /**
     * 获取高亮关键字
     *
     * @param input
     * @param keyWords
     */
    @Nullable
    public static CheckHasKeyBean checkHasKey(String input, String keyWords) {
        // Every path returns this same bean. hadKey is true only when a non-empty piece of input
        // was found, and key holds that piece taken from the filtered input, not the search key.
        CheckHasKeyBean checkHasKeyBean = new CheckHasKeyBean();
        input = StringFilter(input);
        if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(keyWords)) {
            // Filtering may leave nothing, for example "!!". Then keyWords is empty and no key
            // is found.
            keyWords = StringFilter(keyWords);
            String hightLightKeyWords = null;
            String tempKeyWords = keyWords.toLowerCase();
            // An all-digit key is only ever matched as a plain substring, never through pinyin.
            boolean isDigit = TextUtils.isDigitsOnly(keyWords);
            StringBuilder stringBuffer = new StringBuilder();
            if (isDigit) {   //数字是否包含
                if (input.contains(keyWords)) {
                    hightLightKeyWords = keyWords;
                }

            } else if (input.contains(keyWords)) {   //中文对中文
                hightLightKeyWords = keyWords;
            } else {
                // The map holds one entry: the whitespace-free input, mapped to its lowercase
                // short spell. The loop below therefore runs once.
                Map<String, List<String>> map = str2Map(input);
                if (map == null) {
                    return checkHasKeyBean;
                }
                for (String string : map.keySet()) {
                    List<String> strings = map.get(string);
                    String shotPinpin = strings.get(0); //简拼
                    if (string.contains(keyWords)) { //原始字符串包含搜索词
                        hightLightKeyWords = keyWords;
                        break;
                    } else if (shotPinpin.contains(keyWords)) {
                        // This relies on the short spell having exactly one letter per character
                        // of string, so a position in one is the same position in the other. For
                        // example, "王小明" with short spell "wxm" and key "xm" gives index 1, and
                        // substring(1, 3) is "小明".
                        int index = shotPinpin.indexOf(keyWords);
                        int len = keyWords.length();
                        hightLightKeyWords = string.substring(index, index + len);
                        break;
                    } else {
                        /*
                         * 模糊查询
                         */
                        char[] titleArr = string.toCharArray(); //多个汉字时，获得每个字
                        ToonLog.log_d("", "被检索字符串数组的第一个字：" + titleArr[0]);
                        // The pinyin walk. Characters whose first pinyin letter matches the first
                        // letter of the remaining key are taken in order, and each taken character
                        // removes its pinyin length from the front of tempKeyWords until nothing
                        // is left.
                        for (int i = 0, len = titleArr.length; i < len; i++) {
                            char aTitleArr = titleArr[i];
                            if (TextUtils.isEmpty(tempKeyWords)) {
                                break;
                            }
                            String pinyin = StringsUtils.converterToSpell(aTitleArr + "").toLowerCase();   //当前字符的全拼
                            String sFirstLetter = getFirstSpell(pinyin);  //当前字符的第一个首字母
                            // Only the first letter of what remains of the key is compared, so
                            // characters that cannot start the remaining key are skipped.
                            String keyFirstLetter = StringsUtils.converterToFirstSpell(tempKeyWords).toLowerCase();
                            if (keyFirstLetter.length() > 1) {
                                keyFirstLetter = keyFirstLetter.substring(0, 1);
                            }
                            if (TextUtils.isEmpty(sFirstLetter) || !sFirstLetter.equals(keyFirstLetter)) {
                                continue;
                            }

                            // For example, with pinyin xiao for 小 and ming for 明 and key "xiaom":
                            // 王 is skipped because w is not x; 小 consumes "xiao", leaving "m"; 明
                            // starts with m and "ming" contains "m", so the key becomes "" and the
                            // result is "小明".
                            if (tempKeyWords.contains(pinyin)) {
                                stringBuffer.append(aTitleArr);
                                tempKeyWords = pinyin.length() < tempKeyWords.length()
                                        ? tempKeyWords.substring(pinyin.length(), tempKeyWords.length()) : "";
                                ToonLog.log_d("", "截取后的临时关键字：" + tempKeyWords);
                            } else if (pinyin.contains(tempKeyWords)) {
                                // When the pinyin contains the whole remaining key, the pinyin is
                                // at least as long as the key, so the key always becomes "" here
                                // and the walk ends.
                                stringBuffer.append(aTitleArr);
                                tempKeyWords = pinyin.length() < tempKeyWords.length() ? tempKeyWords.substring(pinyin.length(), tempKeyWords.length()) : "";
                                ToonLog.log_d("", "截取后的临时关键字：" + tempKeyWords);
                            }
                        }
                        // A partly consumed key counts as no match, so the characters gathered so
                        // far are discarded.
                        if (TextUtils.isEmpty(tempKeyWords)) {
                            hightLightKeyWords = stringBuffer.toString();
                        }
                    }
                }
            }
            ToonLog.log_d("", "获得的关键字：" + hightLightKeyWords);
            if (!TextUtils.isEmpty(hightLightKeyWords)) {
                // The letter flag is true only when the matched text is made up entirely of ASCII
                // letters.
                checkHasKeyBean.setLetter(isLetterDigitOrChinese(hightLightKeyWords));
                checkHasKeyBean.setHadKey(true);
                checkHasKeyBean.setKey(hightLightKeyWords);
            } else {
                checkHasKeyBean.setHadKey(false);
            }
        } else {
            checkHasKeyBean.setHadKey(false);
        }
        return checkHasKeyBean;
    }

    /**
     * 判断名称或其拼音是否包含关键字
     *
     * @param input
     * @param keyWords
     * @return
     */
    public static boolean checkHasKey(String input, String inputPinyin, String keyWords) {
        // Unlike the method above, this one only answers yes or no. It compares lowercase text and
        // uses pinyin the caller supplies, with syllables separated by whitespace, instead of
        // converting input itself.
        boolean hadKey = false;
        input = StringFilter(input);
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(keyWords)) {
            return hadKey;
        }
        // The key is filtered only after the emptiness check, so a key made up only of punctuation
        // reaches the tests below as "".
        keyWords = StringFilter(keyWords);
        if (keyWords == null) {
            return hadKey;
        }
        input = input.toLowerCase();
        String tempKeyWords = keyWords.toLowerCase();
        // The digits test uses the raw key, but the comparison itself uses the lowercased,
        // filtered key.
        boolean isDigit = TextUtils.isDigitsOnly(keyWords);
        if (isDigit) {   //数字是否包含
            if (input.contains(tempKeyWords)) {
                hadKey = true;
            }
        } else if (input.contains(tempKeyWords)) {   //名称包含
            hadKey = true;
        } else if (!TextUtils.isEmpty(inputPinyin)) {
            // For example, "wang xiao ming" splits into three syllables. A leading space would add
            // an empty first element, whose empty first letter never equals the key's.
            String[] temp = inputPinyin.split("\\s+");
            if (temp == null || temp.length <= 0) {
                return false;
            }
            int len = temp.length;
            // The last syllable is tested on its own, without the first-letter rule, so key "ing"
            // matches "wang xiao ming".
            String onePinyin = temp[len - 1];
            if (onePinyin.contains(tempKeyWords)) {
                return true;
            }
            // Any one syllable is enough when it starts with the key's first letter and either
            // contains the key or is contained in it. For example, key "xiaom" matches the
            // syllable "xiao".
            for (int i = 0; i < len; i++) {
                onePinyin = temp[i];
                String onePinyinFirstSpell = getFirstSpell(onePinyin).toLowerCase();
                String keyFirstSpell = getFirstSpell(tempKeyWords).toLowerCase();   //字母索引一样
                if (onePinyinFirstSpell.equals(keyFirstSpell) &&
                        (onePinyin.contains(tempKeyWords) || tempKeyWords.contains(onePinyin))) {
                    hadKey = true;
                    break;
                }
            }
        }
        return hadKey;
    }


    /**
     * 获得中文拼音首字母
     *
     * @param chinese 中文字符
     * @return 拼音
     */
    public static String getFirstSpellAll(String chinese) {
        // chinese must not be null. Characters above 128 become the first letter of their first
        // pinyin reading, so a character with several readings always uses the first one.
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                // ASCII characters are copied unchanged. Other characters for which pinyin4j gives
                // no reading return null and are dropped.
                if (arr[i] > 128) {
                    try {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                        if (temp != null) {
                            pybf.append(temp[0].charAt(0));
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    }
                } else {
                    pybf.append(arr[i]);
                }
            }
        }
        ToonLog.log_d("", "getFirstSpellAll()获取到的全拼");
        // The final \W pass removes anything that is not a letter, digit or underscore, so spaces
        // and punctuation vanish. For example, "张 3a!" becomes "z3a".
        return pybf.toString().replaceAll("\\W", "").trim();
    }

    private static SpannableString setColoredInput(TextView view, String input, String keyWords, String preParam, int cutLength) {
        SpannableString spanned = null;
        // The view is cleared first, so stale text never remains whatever branch follows.
        view.setText("");
        if (TextUtils.isEmpty(input)) {
            view.setText("");
        } else {
            StringBuffer inputContentSb = new StringBuffer(); //显示在输入框中的内容
            if (TextUtils.isEmpty(keyWords)) {
                if (!TextUtils.isEmpty(preParam)) {
                    view.setText(preParam);
                    view.append(input);
                } else {
                    view.setText(input);
                }
            } else {
                // The search ignores case, but the span is set on the original input, so the
                // displayed case is kept.
                String lowInput = input.toLowerCase();  //搜索关键字不分大小写的依据
                String lowKeyWords = keyWords.toLowerCase();
                // Only the first occurrence is colored.
                int indext = lowInput.indexOf(lowKeyWords);
                ToonLog.log_d("", "====找到第一个关键字");
                spanned = new SpannableString(input);
                if (indext >= 0) {
                    // The color is read from the application context, not from the view's own
                    // context.
                    int color1 = AppContextUtils.getAppContext().getResources().getColor(R.color.c1);
                    spanned.setSpan(new
                            ForegroundColorSpan(color1), indext, indext + keyWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The cut happens only when the key is not at the start and the whole text is
                // longer than cutLength. The prefix is then dropped. For example, with cutLength
                // 19, a 30-character input and the key at 12, the view shows "..." followed by
                // characters 12 to 29.
                if (indext > 0 && spanned.length() > cutLength) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    spanned = (SpannableString) spanned.subSequence(indext, spanned.length());   //从关键通字的下角标处截取
                    ToonLog.log_d("===高亮截文字", "第一个关键字indext:" + indext + "===" + spanned.toString());
                    ssb.append("...");
                    ssb.append(spanned);
                    view.setText(ssb);
                } else if (!TextUtils.isEmpty(preParam)) {
                    view.setText(preParam);
                    view.append(spanned);
                } else {
                    view.setText(spanned);
                }
            }
        }
        return spanned;
    }

    /**
     * 高亮显示字体 - 不含拼音搜索
     *
     * @param input  查找目标
     * @param spanned  SpannableString 源
     * @param keyWord 查找关键字
     * @param preParam 前缀
     */
    public static void hightLightKeyWordsNoPinyin(TextView view, String input, SpannableString spanned, String keyWord, String preParam, int cutLength) {
        // Nothing can be shown without text and a span source, so the view is hidden. Every other
        // path makes it visible first.
        if (TextUtils.isEmpty(input) || spanned == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // A null key returns early, leaving the view visible with whatever text it already had.
        String tempKey = StringFilter(keyWord);
        if(tempKey == null){
            return;
        }
        // The index is found in input but applied to spanned, so both must hold the same text at
        // the same positions. The filtered key is used, so spaces or punctuation in the key
        // prevent a match.
        int indext = input.toLowerCase().indexOf(tempKey.toLowerCase());
        if (indext >= 0) {
            // The caller's SpannableString is changed in place. Calling this more than once on the
            // same object adds more spans.
            spanned.setSpan(new
                    ForegroundColorSpan(Color.parseColor(themeColor)), indext, indext + tempKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Same cut rule as setColoredInput. Here the original spanned is kept whole and only the
        // copy shown is cut.
        if (indext > 0 && spanned.length() > cutLength) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString spanned1 = (SpannableString) spanned.subSequence(indext, spanned.length());   //从关键通字的下角标处截取
            ToonLog.log_d("===高亮截文字", "第一个关键字indext:" + indext + "===" + spanned1.toString());
            ssb.append("...");
            ssb.append(spanned1);
            view.setText(ssb);
        } else if (!TextUtils.isEmpty(preParam)) {
            view.setText(preParam);
            view.append(spanned);
        } else {
            view.setText(spanned);
        }
    }

    /**
     * 字符串转Map
     * 查找字符串的关键字，转化为简拼存入Map
     *
     * @param str
     * @return
     */
    public static Map<String, List<String>> str2Map(String str) {
        // Returns null only for null or empty text. Text that is only whitespace still gives a map
        // whose key is "".
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Map<String, List<String>> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        // Whitespace is removed before conversion, so the short spell and the map key line up one
        // letter per character.
        str = str.replaceAll("\\s+", "");
        String shortSpell = StringsUtils.converterToFirstSpell(str);
        list.add(shortSpell.toLowerCase());    //简拼
        //map： Key：原始字符串; Value： 首字母简拼
        map.put(str, list);
        return map;
    }

    /**
     * common 方法使用
     *
     * @param str
     */
    public static void getPinyin(String str) {
        // str must not be null. Nothing is returned; both spellings are only logged.
        str = str.replaceAll("\\s+", "");
        String pinPin = StringsUtils.converterToSpell(str);
        String shortSpell = StringsUtils.converterToFirstSpell(str);
        ToonLog.log_d("", "===common工具包转的拼音：" + pinPin + "===工具包转的首字母简拼：" + shortSpell);
    }

    /**
     * 输入的字符串是否只含英文字母
     *
     * @param str
     * @return
     */
    public static boolean isLetterDigitOrChinese(String str) {
        // True only for non-empty text made up entirely of ASCII letters. For example, "abc" gives
        // true, while "ab1", "王" and "" give false.
        String regex = "^[a-zA-Z]+$";   //只能是英文字符
        return str.matches(regex);
    }


    /**
     * 过滤特殊字符
     *
     * @param str
     * @return
     */
    public static String StringFilter(String str) {
        // Null or empty text gives null, not "", so callers must check for null before using the
        // result.
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return filter(str);
        }
    }

    /**
     * 过滤特殊字符
     *
     * @param character
     * @return
     */
    public static String filter(String character) {
        // Keeps ASCII letters, digits, CJK characters from U+4E00 to U+9FA5, and the parentheses
        // written inside the character class. For example, "Li-Ming (王)!" becomes "LiMing(王)".
        return character.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");
    }


    /**
     * 获取拼音首字母 - 汉字转拼音、拼音、首字母
     *
     * @param pinyin
     * @return
     */
    public static String getFirstSpell(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "";
        }
        StringBuilder pybf = new StringBuilder();
        String firstSpell;
        // Takes the first character of each whitespace-separated token. For example, "wang xiao
        // ming" gives "wxm". Empty tokens, such as the one a leading space creates, are skipped.
        String[] temp = pinyin.split("\\s+");
        if (temp != null) {
            int length = temp.length;
            for (int i = 0; i < length; i++) {
                String onePinyin = temp[i];
                if (!TextUtils.isEmpty(onePinyin)) {
                    firstSpell = (String) onePinyin.subSequence(0, 1);
                    pybf.append(firstSpell);
                }
            }
        }
        return pybf.toString();
    }

    /**
     * 修改TextView 中关键字颜色
     */
    public static void changeTextColor(Context context, String textContent, TextView textView, String keyword) {
        // The span and builder are made before the key check. With an empty key, the method
        // returns without setting any text on textView.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.c1));
        SpannableStringBuilder builder = new SpannableStringBuilder(textContent);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String tempkey = keyword.toLowerCase();
        // A case-sensitive match is tried first and a case-insensitive one second. Either way only
        // the first occurrence is colored, and plain text is shown when neither matches.
        int changeTextColor = textContent.indexOf(keyword);
        int changeText = textContent.toLowerCase().indexOf(tempkey);
        if (changeTextColor != -1) {
            builder.setSpan(redSpan, changeTextColor, changeTextColor + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        } else if (-1 != changeText) {
            builder.setSpan(redSpan, changeText, changeText + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        } else {
            textView.setText(textContent);
        }

    }

    /**
     * 标题  副处理 匹配
     *
     * @param title
     * @param keyword
     * @return
     */
    public static String matcherSearchTitle(String title, String keyword) {
        // title must not be null. A null keyword becomes the literal text "null" through
        // String.valueOf.
        String color = "#007AFF";
        String content =title;
        // 关键字按字面匹配，不作为正则解析
        String wordReg = "(?i)"+Pattern.quote(String.valueOf(keyword));
        StringBuffer sb = new StringBuffer();
       Pattern pattern = Pattern.compile(wordReg);
        Matcher matcher = pattern.matcher(content);
        // Every occurrence, in any letter case, is wrapped in a font tag that keeps its original
        // case. For example, "Team team" with key "team" wraps both words.
        while (matcher.find()){
            // quoteReplacement keeps any $ or \ in the matched text literal instead of reading
            // them as group references.
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<font color=\"" + color +"\">"+matcher.group()+"</font>"));
        }
        matcher.appendTail(sb);
        content = sb.toString();
        ToonLog.log_i("Utils",content);
        ToonLog.log_i("Utils",content);
        return content;
    }

    /**
     * 获取高亮关键字
     *
     * @param input
     * @param searchKey
     */
    public static CheckHasKeyBean checkHasKeys(String input, String inputPinpin, String searchKey) {
        // All three arguments must be non-empty. Otherwise the bean is returned exactly as its
        // constructor left it.
        CheckHasKeyBean checkHasKeyBean = new CheckHasKeyBean();
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(searchKey) || TextUtils.isEmpty(inputPinpin)) {
            return checkHasKeyBean;
        }

        //忽略大小写
        String tempInput = input.toLowerCase();
        String tempInputPinpin = inputPinpin.toLowerCase();
        String tempSearchKey = searchKey.toLowerCase();
        // The short spell is built from the supplied pinyin, not from input. For example, "wang
        // xiao ming" gives "wxm".
        String shotPinpin = getFirstSpell(tempInputPinpin);

        // The pinyin with its spaces removed lets keys such as "xiaoming" match across syllable
        // boundaries.
        String noSpaceTempInputPinpin = tempInputPinpin.replaceAll("\\s+", "");   //全拼（不含空格）

        if (TextUtils.isEmpty(shotPinpin) || TextUtils.isEmpty(noSpaceTempInputPinpin)) {    //判空
            return checkHasKeyBean;
        }

        //带空格判断: 中文对中文、拼音对拼音(包含空格)、简拼对简拼
        if (!(tempInput.contains(tempSearchKey) || tempInputPinpin.contains(tempSearchKey)
                || shotPinpin.contains(tempSearchKey) || noSpaceTempInputPinpin.contains(tempSearchKey))) {
            return checkHasKeyBean;
        }

        //除去特殊字符 再次判断
        String noTempInput = StringFilter(tempInput);
        String noTempInputPinpin = StringFilter(tempInputPinpin);
        String noShotPinpin = StringFilter(shotPinpin);
        String noTempSearchKey = StringFilter(tempSearchKey);

        // A key of only spaces or punctuation can pass the first stage, for example " " inside
        // spaced pinyin, but it filters to "" and is rejected here.
        if (TextUtils.isEmpty(noTempSearchKey)) {     //判空(判断空格)
            return checkHasKeyBean;
        }
        //中文对中文、中文对全拼、中文对简拼
        if (noTempInput.contains(noTempSearchKey) || noTempInputPinpin.contains(noTempSearchKey) || noShotPinpin.contains(noTempSearchKey)) {
            // The letter flag is set only for an all-letter key that also appears in the name text
            // itself. For example, "ming" on "Ming Li" sets it, while "xm" matched through the
            // short spell of "王小明" does not.
            checkHasKeyBean.setHadKey(true);
            // The key stored is the caller's original searchKey, not the substring that matched.
            boolean isEnglish = isLetterDigitOrChinese(noTempSearchKey);
            if (isEnglish && tempInput.contains(tempSearchKey)) {
                checkHasKeyBean.setLetter(true);
            }
            checkHasKeyBean.setKey(searchKey);  //保留原始大小写的关键字
        }
        return checkHasKeyBean;
    }

}
