/*
 * Decides whether a search key matches a piece of text, either as a plain substring, as
 * first-letter pinyin or as whole or prefixed pinyin syllables, and renders the match as coloured
 * spans in a TextView, cut to a window near the first coloured character. checkHasKey works from
 * raw text and computes pinyin on the fly through str2Map. checkHasKeyLocal does the same job from
 * pinyin strings built earlier by getPinyinSubSets or getPinyinSubSetsAndFirstSpell. The matched
 * original characters then go to caculateAndSetText, which colours them, and getCutPos picks the
 * visible slice. Both checkers overwrite the static temWord as scratch state, and every span uses
 * color_2, which is read once when the class loads.
 */
package com.syvero.search.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.common.R;
import com.syvero.search.bean.CheckHasKeyBean;
import com.syvero.search.bean.HiLightBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示搜索关键字是一个util
 */
public class SearchResultUtil {

    public static int keywordColor = 0xffffffff;
    /**
     * Read from the app context's resources during class initialization, so the application
     * context must already be reachable the first time any member of this class is touched; every
     * highlight span in this class uses this colour.
     */
    public static int color_2 = AppContextUtils.getAppContext().getResources().getColor(R.color.c1);

    /**
     * Sentinel start value for the minimum-highlight-index search; it is far above any realistic
     * text index, so the first real hit always replaces it, and comparing against it afterwards
     * tells whether per-character matching found anything.
     */
    public static int high_light_pre_index = 1000000;//未匹配到高亮位置时的标记值
    /**
     * When passed as showNums or maxCutLength, this exact value selects single-line cutting; every
     * other value is treated as two-line and rounded down to an even length.
     */
    public static final int CUTLENGTH_SINGLELINE = 12;
    public static final int CUTLENGTH_2LINES = 31;

    /**
     * Changes the window's own alpha and adds FLAG_DIM_BEHIND; the edited params take effect only
     * when they are written back with setAttributes.
     */
    public static void backgroundAlpha(Activity ctx, float bgAlpha) {
        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ctx.getWindow().setAttributes(lp);
    }

    /**
     * Returns null when the key is empty or the list is null or empty; otherwise returns contacts
     * whose remark or title matches, with pure-letter matches first and all other matches after
     * them, each group in input order, and drops contacts that do not match.
     */
    public static List<ContactFeed> backSearchResult(String mSearchkey,List<? extends TNPFeed> mDataList ) {
        List<ContactFeed> ContactFeedList = null;
        if (!TextUtils.isEmpty(mSearchkey) && mDataList != null && mDataList.size()>0) {
            ContactFeedList = new ArrayList<ContactFeed>();
            List<ContactFeed> searchCNResult = new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                // Every element is cast to ContactFeed, so the list must hold only ContactFeed
                // instances despite its wider declared type.
                ContactFeed ContactFeed = (ContactFeed) mDataList.get(i);
                int isLetter = 3;//1字母匹配,0非字母匹配,3无关键字
                // The remark is tried first, and the title is checked only when the remark gives
                // no match. With key "li", a remark "Lily" matches directly as letters (group 1),
                // while a title made only of Chinese characters can match only through pinyin,
                // which never sets the letter flag (group 2).
                CheckHasKeyBean remarkBean = SearchResultUtil.checkHasKey(ContactFeed.getRemarkName(), mSearchkey);
                if (remarkBean != null && remarkBean.isHadKey()) {
                    if (remarkBean.isLetter()) {
                        isLetter = 1;
                    } else {
                        isLetter = 0;
                    }
                } else {//通过name试一试
                    CheckHasKeyBean TitleBeans = SearchResultUtil.checkHasKey(ContactFeed.getTitle(), mSearchkey);
                    if (TitleBeans != null && TitleBeans.isHadKey()) {
                        if (TitleBeans.isLetter()) {
                            isLetter = 1;
                        } else {
                            isLetter = 0;
                        }
                    }
                }
                // A null bean from checkHasKey, or a bean without a key, leaves isLetter at 3, so
                // the contact is left out of both groups.
                if (isLetter == 1) {
                    ContactFeedList.add(ContactFeed);
                } else if (isLetter == 0) {
                    searchCNResult.add(ContactFeed);
                }
            }
            ContactFeedList.addAll(searchCNResult);
        }
        return ContactFeedList;
    }

    // 判断字符串是否全部是字母
    public static boolean isLetterDigitOrChinese(String str) {
        // matches() must cover the whole string, so this returns true only for one or more ASCII
        // letters; digits and Chinese characters give false.
        String regex = "^[a-zA-Z]+$";
        return str.matches(regex);
    }

    /**
     * Colours the first occurrence of searchKey in companyName with colour c1, preferring a
     * case-sensitive hit and otherwise falling back to a case-insensitive one. When there is no
     * hit, the plain text is shown.
     */
    public static void changeTextColor(Context context, String companyName, TextView showSearchResultTv, String searchKey) {
        String oriStr = companyName;
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.c1));
        SpannableStringBuilder builder = new SpannableStringBuilder(oriStr);
        // On an empty key the method returns before touching the TextView, so whatever text it
        // already holds stays in place.
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        String tempkey = searchKey.toLowerCase();
        int changeTextColor = oriStr.indexOf(searchKey);
        int changeText = oriStr.toLowerCase().indexOf(tempkey);
        if (changeTextColor != -1) {
            builder.setSpan(redSpan, changeTextColor, changeTextColor + searchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showSearchResultTv.setText(builder);
        } else if (-1 != changeText) {
            builder.setSpan(redSpan, changeText, changeText + searchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showSearchResultTv.setText(builder);
        } else {
            showSearchResultTv.setText(oriStr);
        }
    }

    /**
     * Produces an HTML string in which every case-insensitive occurrence of keyword in title is
     * wrapped in a font tag with a fixed blue colour, and all other text is kept as it is.
     */
    public static String matcherSearchTitle(String title, String keyword) {
        String content = title;
        // Pattern.quote makes the keyword match literally, so characters such as "." or "(" in a
        // search key are not read as regex syntax.
        String wordReg = "(?i)" + Pattern.quote(String.valueOf(keyword));
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile(wordReg);
        Matcher m = p.matcher(content);
        while (m.find()) {
            // quoteReplacement keeps any "$" or "\" in the matched text from being read as group
            // references by appendReplacement.
            m.appendReplacement(sb, Matcher.quoteReplacement("<font color=\"#007AFF\">" + m.group() + "</font>"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 搜索页
     *
     * @param input   原始字符串
     *                原始字符串、
     *                插入字符串和高亮长度，如果是两行文本长度改为31
     */
    public static boolean hightLightKeyWordsWithPinyin(TextView textView, String input, String mKey, String insert, int showNums) {
        // Returns true only when checkHasKey found a key. Empty input or an empty key returns
        // false and leaves the TextView unchanged.
        boolean hasKey = false;
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(mKey)) {
        } else {
            // checkHasKey may return null or a bean without a key; in both cases keyWord stays
            // empty, and setColoredInput then shows insert plus input without colour or cutting.
            CheckHasKeyBean checkHasKeyBean = checkHasKey(input, mKey);
            String keyWord = "";
            if (null != checkHasKeyBean) {
                keyWord = checkHasKeyBean.getKey();
            }
            setColoredInput(textView, input, keyWord, insert, showNums);
            if (!TextUtils.isEmpty(keyWord)) {
                hasKey = true;
            }
        }
        return hasKey;
    }

    /**
     * @param tempInput 被检查搜索是否含有key，没有高亮的字符串
     * @param searchKey 需要被搜索的字符串
     * @return 判断决定返回搜到的字符串还是“”，这样看是否有key，如果有是key，没有是“”
     */
    public static String getKeyWordsNoPinyin(String tempInput, String searchKey) {
        // Both strings pass through StringFilter, which drops whitespace, quotes, "+", "*" and
        // newlines and lower-cases ASCII letters. So input "Li Lei" with key "ilei" is filtered to
        // "lilei" and "ilei", and the test succeeds.
        String tempSearchKey, input;
        input = StringFilter(tempInput);//过滤符号
        tempSearchKey = StringFilter(searchKey);//过滤符号
        String findResult = "";
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(tempSearchKey)) {
        } else {
            if (input.contains(tempSearchKey)) {
                // The key is returned as the caller typed it, not in its filtered form.
                findResult = searchKey;
            }
        }
        return findResult;
    }

    /**
     * 检索搜索到的关键字，和汉字一一对应，使用StringFilter和StringFilter2过滤符号，注意不是处理后的字符，而是原始字符，
     * 用户后面插入使用
     *
     * @param tempInput
     * @param searchKey
     * @return
     */

    public static CheckHasKeyBean checkHasKey(String tempInput, String searchKey) {
        // The bean is returned in every path except the pinyin path, which returns null when
        // str2Map gets an empty string.
        CheckHasKeyBean checkHasKeyBean = new CheckHasKeyBean();
        String input = "";
        input = StringFilter(tempInput);//过滤符号
        // The emptiness test uses the filtered text, so input made only of whitespace, quotes or
        // "*" counts as empty.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(searchKey)) {
            checkHasKeyBean.setHadKey(false);
        } else {
            String keyWord = null;
            StringBuilder keySb = new StringBuilder();
            // A digits-only key is matched only as a plain substring and never reaches the pinyin
            // path, so it cannot match through syllables.
            boolean isNumber = TextUtils.isDigitsOnly(searchKey);
            if (isNumber) {
                if (lettersToLowerCase(tempInput).contains(searchKey)) {
                    keyWord = searchKey;
                }
            } else if (lettersToLowerCase(tempInput).contains(searchKey)) {//直接查找
                keyWord = searchKey;
                // matches() requires the whole key to be ASCII letters; only then is the hit
                // flagged as a letter match, which backSearchResult sorts to the front.
                if (searchKey.matches("^[a-zA-Z]*")) {
                    checkHasKeyBean.setLetter(true);
                }
            } else {
                //保留原字符，仅过滤符号
                String inputForSourceKey = StringFilter2ForSourceKey(tempInput);
                input = StringFilter2(tempInput);//过滤符号并替换v/U
                temWord = StringFilter2(searchKey);//1.替换v/U 2.过滤符号
                // str2Map returns a map with a single entry: the input with whitespace removed,
                // mapped to [first-letter spelling, space-separated full pinyin]. The loop below
                // therefore runs at most once.
                Map<String, List<String>> list_map = str2Map(input);//拼音们
                // str2Map returns null only for empty text, which happens when StringFilter2
                // strips every character; the method then returns null rather than a bean.
                if (null == list_map) {
                    return null;
                }
                Set<String> set = list_map.keySet();
                for (String key : set) {
                    List<String> resultPinyins = list_map.get(key);
                    //首字母
                    String shortPinyin = resultPinyins.get(0);
                    checkHasKeyBean.setShortPinyin(shortPinyin);
                    // Here key and temWord are both StringFilter2 output, so this catches hits
                    // that differ from the raw text only by removed symbols or by v/U replacement;
                    // the filtered key is what gets returned.
                    if (key.contains(temWord)) {//输入法全拼寻找关键字
                        keyWord = temWord;
                        break;
                    }
                    // The index into the first-letter string is reused as a character index into
                    // key, which works while each character contributes one letter. For example,
                    // if key "张三丰" has short spelling "zsf", the key "sf" gives index 1 and length
                    // 2, and so "三丰".
                    if (shortPinyin.contains(temWord)) {//输入法短拼寻找关键字
                        int index = shortPinyin.indexOf(temWord);
                        int len = temWord.length();
                        String key_str = key;
                        keyWord = key_str.substring(index, index + len);
                        break;
                    }
                    String inputPinyin = resultPinyins.get(1);
                    checkHasKeyBean.setPinyin(inputPinyin);
                    // Splits the full pinyin into one syllable per character position, so syllable
                    // i is taken to belong to character i of the input.
                    String[] inputs = inputPinyin.split("\\s+");
                    // 完整匹配
                    int inputsLength = inputs.length;
                    // An exact syllable match takes the character at that position and clears
                    // temWord, which also makes the prefix loop below do nothing.
                    for (int i = 0; i < inputsLength; i++) {
                        if (TextUtils.equals(inputs[i], temWord)) {
                            keySb.append(input.substring(i, i + 1));
                            temWord = "";
                            break;
                        }
                    }
                    // 匹配步骤1
                    char[] inputChars = inputForSourceKey.toCharArray();
                    int cLen = inputChars.length;
                    for (int i = 0; i < inputsLength; i++) {
                        if (!TextUtils.isEmpty(temWord)) {
                            char c = 0;
                            if (i < cLen) {
                                c = inputChars[i];
                            }
                            String i_pinyin = inputs[i];
                            // When i is past the end of the source characters, c stays 0 and that
                            // char is appended.
                            if (!TextUtils.isEmpty(temWord) && i_pinyin.startsWith(temWord)) {
                                keySb.append(c);
                                temWord = "";
                            } else if (!TextUtils.isEmpty(i_pinyin) && temWord.startsWith(i_pinyin)) {
                                keySb.append(c);
                                temWord = temWord.substring(i_pinyin.length(), temWord.length());
                            }
                        }
                    }
                    // The collected characters count as a key only when the whole key was
                    // consumed; a partial match leaves keyWord null.
                    if (TextUtils.isEmpty(temWord)) {
                        keyWord = keySb.toString();
                    }
                }
            }
            if (!TextUtils.isEmpty(keyWord)) {
                checkHasKeyBean.setHadKey(true);
                checkHasKeyBean.setKey(keyWord);
            } else {
                checkHasKeyBean.setHadKey(false);
            }
        }
        return checkHasKeyBean;
    }

    /**
     * @param input 汉字
     * @return 是否含有关键字
     * 检索搜索到的关键字
     */
    public static boolean checkHasKey(String input, String inputPinyin, String shortPinyin, String searchKey) {
        String tempInput = StringFilter(input);//过滤符号
        boolean result = false;
        // True on a direct hit in the filtered text, on a hit in the short pinyin, or when "*"+key
        // occurs in the subset string built by getPinyinSubSets. For example,
        // "*zhangsanfeng*sanfeng*feng*zhang san feng" contains "*sanf", so the key only has to be
        // a prefix of some run of consecutive syllables.
        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(searchKey)) {
            result = false;
        } else if (tempInput.contains(searchKey)//中文直接查找
                || (!TextUtils.isEmpty(inputPinyin) && lettersToLowerCase(inputPinyin).contains('*' + searchKey))//拼音改过程sb.append("*");
                || (!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(searchKey))) {
            result = true;
        }
        return result;
    }

    /**
     * 检索搜索到的关键字
     *
     * @param input   汉字,
     *                如果是英文字符串，判断是否是字母，如果是则不需要高亮and前置。
     *                如果是别的字母，前置在处理
     * @param searchKey
     * @return 含有关键字时返回带有是否字母标记的结果，否则返回null
     */
    public static CheckHasKeyBean checkHasKey2(String input, String inputPinyin, String shortPinyin, String searchKey) {
        // Returns null for empty input, for an empty key, or when nothing matches; otherwise
        // hadKey is true, and the letter flag tells the kinds of hit apart.
        String tempInput = StringFilter(input);//过滤符号
        CheckHasKeyBean hasKeyBean = null;
        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(searchKey)) {
            hasKeyBean = null;
        } else {
            hasKeyBean = new CheckHasKeyBean();
            // Because && binds tighter than ||, this reads as: direct hit AND (short-pinyin hit OR
            // subset-pinyin hit); text that matches both literally and phonetically is marked as a
            // letter match.
            if (tempInput.contains(searchKey)
                    && (!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(searchKey)//短拼音-头1
                    || (!TextUtils.isEmpty(inputPinyin) && lettersToLowerCase(inputPinyin).contains('*' + searchKey)))) {//长拼音-头2
                hasKeyBean.setLetter(true);
                hasKeyBean.setHadKey(true);
                //直接查找字符串
            } else if (tempInput.contains(searchKey)) {
                // A direct hit with no pinyin hit counts as a letter match only when the key is
                // made only of ASCII letters.
                if (searchKey.matches("^[a-zA-Z]*")) {//字母判断
                    hasKeyBean.setLetter(true);
                    hasKeyBean.setHadKey(true);
                } else {
                    hasKeyBean.setLetter(false);
                    hasKeyBean.setHadKey(true);
                }
                //头2
            } else if ((!TextUtils.isEmpty(inputPinyin) && lettersToLowerCase(inputPinyin).contains('*' + searchKey))
                    || (!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(searchKey))) {
                // A pinyin-only hit is a non-letter match.
                hasKeyBean.setLetter(false);
                hasKeyBean.setHadKey(true);
            } else {
                hasKeyBean = null;
            }
        }
        return hasKeyBean;
    }

    /**
     * @param input     原始字符串、
     * @param insert    插入字符串和高亮长度，如果是两行文本长度改为31
     * @param textView  被插入的textView
     * @param keyWoWrds 关键字（一般是搜索到的关键字）
     */
    public static void setColoredInput(TextView textView, final String input, final String keyWoWrds, final String insert, final int showNums) {
        // 首先需要将已经存在的字符串清空
        textView.setText("");
        // The TextView is always cleared first, so each branch starts from empty text.
        if (TextUtils.isEmpty(input)) {
            //输入为空时不显示内容
            textView.setText("");
        } else if (TextUtils.isEmpty(keyWoWrds)) {
            // Without a keyword the text is shown in full behind insert, with no colouring and no
            // cut to showNums.
            if (!TextUtils.isEmpty(insert)) {
                textView.setText(insert);
                textView.append(input);
            } else {
                textView.setText(input);
            }
        } else {
            SpannableString spanned = new SpannableString(input);
            // The actual colouring and cutting are delegated; this step runs only when both input
            // and keyWoWrds are non-empty.
            caculateAndSetText(textView, input, keyWoWrds, insert, showNums);
        }
    }

    /**
     * textView：被填充的Text
     * input：填充Text的String
     * keyWord：用于比较的字符
     * insert：插入到Text前面
     * showNums：字符最大限度
     */
    public static void caculateAndSetText(TextView textView, String input, String keyWord, String insert, int showNums) {
        // length is 1 only for CUTLENGTH_SINGLELINE; together with the multiply further down,
        // other values are rounded down to even: 31 becomes 31 / 2 = 15, and 15 * 2 = 30
        // characters.
        int length = 1;
        if (showNums == CUTLENGTH_SINGLELINE) {
            length = 1;
        } else {
            length = 2;
        }
        // Integer division here is undone by the multiply at the cut step, so only odd two-line
        // values lose a character.
        int len = showNums / length;
        //去除字符里的 /n
        String replace = input.replaceAll("\\n", "");
        SpannableString spanned = new SpannableString(replace);
        String inputLow = replace.toLowerCase();
        String keyLow = keyWord.toLowerCase();
        // The whole keyword is first searched case-insensitively; if it is found, one span covers
        // keyWord.length() characters and the per-character branch is skipped.
        int key_word = inputLow.indexOf(keyLow);
        int mHightLightIndex = high_light_pre_index;
        // key_word >= 0 already implies contains, so either test alone decides this branch.
        if (inputLow.contains(keyLow) && key_word >= 0) {
            spanned.setSpan(new ForegroundColorSpan(color_2), key_word, key_word + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Fallback for keys that are not a contiguous substring, such as characters gathered
            // from pinyin syllables: each character of the key is coloured where it occurs, and
            // the map records which characters have already been seen.
            Map<String, Integer> map = new HashMap<>();
            for (int i = 0; i < keyWord.length(); i++) {// 计算关键字的总数，根据关键字的长度
                int c = keyWord.codePointAt(i);
                if (!Character.isSupplementaryCodePoint(c)) {
                    char d = (char) c;
                    String temp = d + "";
                    Integer currHightLightIndex = map.get(temp);
                    //判断是否之前比配过
                    boolean hasHadIndex = currHightLightIndex != null ? true : false;
                    // The map always stores this first occurrence, so a repeated character
                    // searches from just after the first occurrence. For "A1aLa" with key "aa",
                    // the first a colours index 0 and the second finds index 2.
                    int hightLightIndex = replace.toLowerCase().indexOf(temp.toLowerCase());
                    map.put(temp, hightLightIndex);
                    if (hightLightIndex >= 0) {
                        if (hasHadIndex) {//"A1aLa"之前的index是0
                            hightLightIndex = replace.toLowerCase().indexOf(temp.toLowerCase(), currHightLightIndex + 1);
                            if (hightLightIndex >= 0) {
                                // 记录已经比对过关键字的顺序索引
                                if (hightLightIndex < mHightLightIndex) {
                                    // mHightLightIndex keeps the smallest index coloured, which
                                    // later becomes the start of the cut.
                                    mHightLightIndex = hightLightIndex;
                                }
                                // 高亮
                                if ((hightLightIndex + temp.length() <= spanned.length())) {
                                    spanned.setSpan(new ForegroundColorSpan(color_2), hightLightIndex, hightLightIndex + temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        } else {
                            // 记录已经比对过关键字的顺序索引
                            if (hightLightIndex < mHightLightIndex) {
                                mHightLightIndex = hightLightIndex;
                            }
                            // 高亮
                            if ((hightLightIndex + temp.length() <= spanned.length())) {
                                spanned.setSpan(new ForegroundColorSpan(color_2), hightLightIndex, hightLightIndex + temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }
        }
        // Chooses the cut start: 0 when nothing was found, the smallest per-character index when
        // that branch coloured something, and otherwise the whole-key position.
        int key_index = 0;
        if (mHightLightIndex == high_light_pre_index && key_word < 0) {
            key_index = 0;
        } else if (mHightLightIndex != high_light_pre_index) {
            key_index = mHightLightIndex;
        } else {
            key_index = key_word;
        }
        // Restores the window length, for example 12 for single-line or 30 for a showNums of 31.
        len = len * length;

        /**
         * 高亮位置靠后时向前多展示几个字
         */
        int spanLength = spanned.length();
        // When the start equals the text length, it is moved back one so that getCutPos leaves at
        // least one character to show.
        if (key_index == spanLength) {
            key_index -= 1;
        }
        // The end of the cut is always the end of the text; only the start moves.
        int[] cutPosArray = getCutPos(key_index, spanLength, len);
        spanned = (SpannableString) spanned.subSequence(cutPosArray[0], cutPosArray[1]);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(insert)) {
            ssb.append(insert);
        }

        // "..." is added only when the cut dropped leading characters, and it comes after insert,
        // so a label prefix stays at the very start.
        if (cutPosArray[0] > 0) {
            ssb.append("...");
            ssb.append(spanned);
        } else {
            ssb.append(spanned);
        }

        textView.setText("");
        textView.setText(ssb);
    }


    /**
     * 不使用拼音的高亮
     *
     * @param textView
     * @param input         原始字符串、
     * @param showReulstTxt 需要展示的字符串，为空时隐藏textView
     * @param insert        插入字符串和高亮长度，如果是两行文本长度改为31
     * @param keyWord       关键字，用来比对的字符串
     */
    public static void hightLightKeyWordsNoPinyin(TextView textView, final String input, SpannableString showReulstTxt,
                                                  final String keyWord, String insert, final int showNums) {
        // The TextView is hidden when input is empty or showReulstTxt is null; otherwise the text
        // shown is built from input, coloured and cut by caculateAndSetText.
        if (TextUtils.isEmpty(input) || showReulstTxt == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            String simpler = showReulstTxt.toString();
            caculateAndSetText(textView, input, keyWord, insert, showNums);
        }
    }

    /**
     * @param string 将name 转成拼音对应的map集合
     * @return
     */
    public static Map<String, List<String>> str2Map(String string) {
        // Returns null for empty text; otherwise a one-entry map whose key is the text with all
        // whitespace removed.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        List<String> list = new ArrayList<>();
        //1.去所有空格
        string = string.replaceAll("\\s+", "");
        //2.首拼
        String result = StringsUtils.converterToFirstSpell(string);
        // The first-letter spelling goes through replaceU like the full pinyin, so both index 0
        // and index 1 of the list use the same u form.
        result = replaceU(result);
        //3.全拼
        StringBuilder resultPinyin = getPinyinHasSpace(string);
        // Index 0 is the lower-cased first letters and index 1 is the lower-cased space-separated
        // syllables; checkHasKey reads them by these positions.
        list.add(result.toLowerCase());
        list.add(lettersToLowerCase(resultPinyin.toString()));
        map.put(string, list);
        return map;
    }

    /**
     * 将v、U等替换为u
     *
     * @param pinyin
     * @return
     */
    public static String replaceU(String pinyin) {
        // With CASE_INSENSITIVE the pattern matches "u:", "U:", "v", "V", "u" and "U", and every
        // match becomes "u", so all variants of that vowel collapse to one letter.
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(pinyin);
        //3.将v u转化为标准字母
        pinyin = m.replaceAll("u");
        return pinyin;
    }

    /**
     * 返回汉字的每一个拼音（空格隔开）
     *
     * @param string
     * @return
     */
    public static StringBuilder getPinyinHasSpace(String string) {
        if (TextUtils.isEmpty(string)) {
            return new StringBuilder();
        }
        // Works per UTF-16 char, converting each character to pinyin on its own.
        int length = string.toCharArray().length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            //1.拿单字
            String pinyinSingle = String.valueOf(string.charAt(i));
            //2.将每个单字转换为拼
            String eachPinyin = StringsUtils.converterToSpell(pinyinSingle);
            // 3.替换v、U
            if (!TextUtils.isEmpty(eachPinyin)) {
                // Characters that convert to an empty string add nothing, not even a separator, so
                // the syllable count can be lower than the character count.
                eachPinyin = replaceU(eachPinyin);
                // The last character is written without a trailing space, so splitting on
                // whitespace gives no empty last token in that case.
                if (i == length - 1) {
                    sb.append(eachPinyin);
                } else {
                    sb.append(eachPinyin + " ");
                }
            }
        }
        return sb;
    }

    private static String regex = "U:|v|U";

    public static String StringFilter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // The class removes whitespace, "+", apostrophes, double quotes and "*"; the result is
        // then trimmed and has its ASCII letters lower-cased.
        String regEx = "[\\s+\\'\\n+\\\"\\*]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String trimStr = m.replaceAll("").trim();
        trimStr = lettersToLowerCase(trimStr);
        return trimStr;
    }

    /**
     * Lower-cases only A–Z and leaves every other character as it is, so Chinese text and digits
     * pass through unchanged; empty or null input gives "".
     */
    private static String lettersToLowerCase(String trimStr) {
        if (TextUtils.isEmpty(trimStr)) {
            return "";
        }
        int trimStrLength = trimStr.length();
        StringBuilder sb_trimStr = new StringBuilder();
        for (int i = 0; i < trimStrLength; i++) {
            char temp_char_ = trimStr.charAt(i);
            // The check is limited to ASCII ranges, so letters outside ASCII are never changed.
            if ((temp_char_ >= 'A' && temp_char_ <= 'Z') || (temp_char_ >= 'a' && temp_char_ <= 'z')) {
                sb_trimStr.append(String.valueOf(temp_char_).toLowerCase());
            } else {
                sb_trimStr.append("" + temp_char_);
            }
        }
        trimStr = sb_trimStr.toString();
        return trimStr;
    }

    public static String StringFilter2(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        str = str.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");
        str = replaceU(str);
        str = lettersToLowerCase(str);
        return str;
    }

    //R 转r
    public static String StringFilter2ForSourceKey(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Same filtering as StringFilter2 but without replaceU, so characters taken from this
        // string keep their original letters.
        str = str.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");
        str = lettersToLowerCase(str);
        return str;
    }

    /**
     * Static scratch value shared by checkHasKey and checkHasKeyLocal: it holds the part of the
     * key not yet matched, and each call overwrites it.
     */
    private static String temWord;

    // 获得拼音（首字母加空格）
    public static String getFirstSpell(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Leading whitespace produces an empty first token, which the emptiness check skips;
        // "zhang san feng" gives "zsf".
        String[] lstr = pinyin.split("\\s+");
        if (null != lstr) {
            for (String tempStr : lstr) {
                if (!TextUtils.isEmpty(tempStr)) {
                    String subStr = (String) tempStr.subSequence(0, 1);
                    sb.append(subStr);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns {start, end} for a slice of a text with the given length; end is always length. The
     * start moves back only when fewer than st_length characters remain after it, so the tail is
     * filled.
     */
    public static int[] getCutPos(int start, int length, int st_length) {
        int temIndex = start;
        // 首先判断索引靠后是否足够，避免前面字符串有太多的回退
        int[] cutPotion = new int[2];
        int end = length;
        int remain = length - temIndex;
        // Example: start 20, length 25, window 12 gives remain 5, so the start moves back by 7 to
        // 13 and the slice covers 12 characters; start 2 with length 30 stays at 2.
        if (remain < st_length) {
            if (length <= st_length) {
                temIndex = 0;
            } else {
                // When remain is below st_length this equals length - st_length, which is positive
                // because of the length check above.
                temIndex -= (st_length - remain);
            }
        }
        cutPotion[0] = temIndex;
        cutPotion[1] = end;

        return cutPotion;
    }


    // 拼音获得所有子集合
    public static String getPinyinSubSets(String pinyin) {
        // Builds "*" followed by every suffix of the syllables joined without spaces, then "*" and
        // the whole spaced pinyin: "zhang san feng" gives "*zhangsanfeng*sanfeng*feng*zhang san
        // feng".
        if (TextUtils.isEmpty(pinyin)) {
            return "";
        }
        String str = replaceU(pinyin);
        String m_out = new String(str);
        String[] lstr = str.split("\\s+");
        if (null != lstr) {
            StringBuilder sb = new StringBuilder();
            int lLen = lstr.length;
            // Nested loops: each start position x appends all later syllables, which is quadratic
            // in the number of syllables.
            for (int x = 0; x < lLen; x++) {
                sb.append("*");
                for (int i = x; i < lLen; i++) {
                    if(!TextUtils.isEmpty(lstr[i])){
                        sb.append(lstr[i].toLowerCase());
                    }
                }
            }
            // The last segment is the spaced pinyin after replaceU but without lower-casing;
            // checkHasKeyLocal takes this segment as the syllable list.
            sb.append("*" + m_out);
            return sb.toString();
        }
        return "";
    }

    /**
     * @param pinyin
     * @return 返回全拼子集+首字母（两个的数组）
     */
    public static String[] getPinyinSubSetsAndFirstSpell(String pinyin) {
        // Returns null for empty input; otherwise {first letters, subset string}, where the subset
        // string has the same format as getPinyinSubSets.
        if (TextUtils.isEmpty(pinyin)) {
            return null;
        }
        String str = replaceU(pinyin);
        String m_out = new String(str);
        String[] lstr = str.split("\\s+");
        if (null != lstr) {
            StringBuilder sb = new StringBuilder();
            StringBuilder shortSb = new StringBuilder();
            String[] result = new String[2];
            int lLen = lstr.length;
            for (int x = 0; x < lLen; x++) {
                String tempStr = lstr[x];
                // Empty tokens from extra whitespace add no first letter but still start a suffix
                // segment.
                if (!TextUtils.isEmpty(tempStr)) {
                    String subStr = (String) tempStr.subSequence(0, 1);
                    shortSb.append(subStr.toLowerCase());
                }
                sb.append("*");
                for (int i = x; i < lLen; i++) {
                    if(!TextUtils.isEmpty(lstr[i])){
                        sb.append(lstr[i].toLowerCase());
                    }
                }
            }
            sb.append("*" + m_out);
            // Index 0 is meant for the shortPinyin argument and index 1 for inputPinyin in
            // checkHasKey2 and checkHasKeyLocal.
            result[0] = shortSb.toString();
            result[1] = sb.toString();
            return result;
        }
        return null;
    }

    private static final String SEPERATOR = "*";//分隔符
    private static final String SEPERATOR_REGX = "\\*";//分隔符

    /**
     * @param hlbean
     * @param input   原始字符串、
     * @param keyWord 关键字（一般是搜索到的关键字）
     * @return 高亮信息
     */
    public static HiLightBean caculateAndSetText(HiLightBean hlbean, String input, String keyWord) {
        // Same colouring as the TextView overload, but instead of cutting and setting text it
        // stores the span, the key and the cut start in the bean (a new one when hlbean is null);
        // empty input returns null.
        if (TextUtils.isEmpty(input)) {
            return null;
        } else {
            if (hlbean == null) {
                hlbean = new HiLightBean();
            }
            //去除字符里的 /n
            String replace = input.replaceAll("\\n", "");
            SpannableString spanned = new SpannableString(replace);
            // With an empty key the span has no colour, the cut start is 0 and the key is "".
            if (TextUtils.isEmpty(keyWord)) {//如果是空，返回原spantable
                hlbean.setSpan(spanned);
                hlbean.setCutStartIndex(0);
                hlbean.setKey("");
            } else {
                String inputLow = replace.toLowerCase();
                String keyLow = keyWord.toLowerCase();
                int key_word = inputLow.indexOf(keyLow);
                int mHightLightIndex = high_light_pre_index;
                if (inputLow.contains(keyLow) && key_word >= 0) {
                    spanned.setSpan(new ForegroundColorSpan(color_2), key_word, key_word + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Per-character fallback as in the TextView overload, except that the map
                    // stores the latest index found.
                    Map<String, Integer> map = new HashMap<>();
                    for (int i = 0; i < keyWord.length(); i++) {// 计算关键字的总数，根据关键字的长度
                        int c = keyWord.codePointAt(i);
                        if (!Character.isSupplementaryCodePoint(c)) {
                            char d = (char) c;
                            String temp = d + "";
                            Integer currHightLightIndex = map.get(temp);
                            //判断是否之前比配过
                            boolean hasHadIndex = currHightLightIndex != null ? true : false;
                            int hightLightIndex = 0;
                            if (hasHadIndex) {//"A1aLa"之前的index是0
                                // Repeats move forward from their own last hit: "A1aLa" with key
                                // "aaa" colours indexes 0, 2 and 4. When no hit is found, -1 is
                                // stored.
                                hightLightIndex = replace.toLowerCase().indexOf(temp.toLowerCase(), currHightLightIndex + 1);
                            } else {
                                hightLightIndex = replace.toLowerCase().indexOf(temp.toLowerCase());
                            }
                            //保存关键字本次出现的下标
                            map.put(temp, hightLightIndex);

                            if (hightLightIndex >= 0) {
                                if (hasHadIndex) {//"A1aLa"之前的index是0
                                    if (hightLightIndex >= 0) {
                                        // 记录已经比对过关键字的顺序索引
                                        if (hightLightIndex < mHightLightIndex) {
                                            mHightLightIndex = hightLightIndex;
                                        }
                                        // 高亮
                                        if ((hightLightIndex + temp.length() <= spanned.length())) {
                                            spanned.setSpan(new ForegroundColorSpan(color_2), hightLightIndex, hightLightIndex + temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }
                                } else {
                                    // 记录已经比对过关键字的顺序索引
                                    if (hightLightIndex < mHightLightIndex) {
                                        mHightLightIndex = hightLightIndex;
                                    }
                                    // 高亮
                                    if ((hightLightIndex + temp.length() <= spanned.length())) {
                                        spanned.setSpan(new ForegroundColorSpan(color_2), hightLightIndex, hightLightIndex + temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                        }
                    }
                }
                int cutStartIndex = 0;
                // Same choice of cut start as in the TextView overload: 0, the smallest
                // per-character index, or the whole-key position.
                if (mHightLightIndex == high_light_pre_index && key_word < 0) {
                    cutStartIndex = 0;
                } else if (mHightLightIndex != high_light_pre_index) {
                    cutStartIndex = mHightLightIndex;
                } else {
                    cutStartIndex = key_word;
                }
                hlbean.setKey(keyWord);
                hlbean.setSpan(spanned);
                hlbean.setCutStartIndex(cutStartIndex);
            }
        }
        return hlbean;
    }

    /**
     * @param input        原始字符串、
     * @param keyword      需要高亮的搜索字符串
     * @param maxCutLength 展示的字符串长度
     * @return 截取后的高亮文本
     */
    @NonNull
    public static SpannableStringBuilder getCutedSpan(String input, String keyword, int maxCutLength) {
        // Never returns null: empty input makes the bean null and gives an empty builder.
        HiLightBean hlbean = null;
        //加入高亮
        hlbean = SearchResultUtil.caculateAndSetText(hlbean, input, keyword);
        SpannableStringBuilder innerT = new SpannableStringBuilder();
        if (hlbean != null) {
            SpannableString spanned = hlbean.getSpan();
            int mTextKeyHightLightIndex = hlbean.getCutStartIndex();

            // Same rounding as in caculateAndSetText: 12 stays 12, and other odd values lose one
            // character, for example 31 becomes 30.
            int length = 1;
            if (maxCutLength == CUTLENGTH_SINGLELINE) {
                length = 1;
            } else {
                length = 2;
            }
            int len = maxCutLength / length;
            len = len * length;
            int spanLength = spanned.length();
            // A start at the very end is moved back one so that the slice is not empty.
            if (mTextKeyHightLightIndex == spanLength) {
                mTextKeyHightLightIndex -= 1;
            }
            int[] cutPosArray = getCutPos(mTextKeyHightLightIndex, spanLength, len);

            spanned = (SpannableString) spanned.subSequence(cutPosArray[0], cutPosArray[1]);
            innerT = new SpannableStringBuilder();
            // "..." marks dropped leading text. It is inserted in front of the slice, and no
            // insert prefix is involved here.
            if (cutPosArray[0] > 0) {
                innerT.append(spanned);
                innerT.insert(0, "...");
            } else {
                innerT.append(spanned);
            }
        }
        return innerT;
    }

    /**
     * Returns null when the title is empty; otherwise the result of checkHasKeyLocal on the stored
     * pinyin strings.
     */
    public static CheckHasKeyBean getHiLightTxtInfoLocal(String contactTitle, String contactTitlePinyin, String contactTitleShortPinyin, String searchKey) {
        if (TextUtils.isEmpty(contactTitle)) {
            return null;
        } else {
            return checkHasKeyLocal(contactTitle, contactTitlePinyin, contactTitleShortPinyin, searchKey);
        }
    }

    /**
     * Returns null for an empty title; otherwise checkHasKey's result, which can itself be null.
     */
    public static CheckHasKeyBean getHiLightTxtInfoNetPinyin(String contactTitle, String searchKey) {
        if (TextUtils.isEmpty(contactTitle)) {
            return null;
        } else {
            CheckHasKeyBean checkHasKeyBean = SearchResultUtil.checkHasKey(contactTitle, searchKey);
            String showKeyword = "";
            if (null != checkHasKeyBean) {
                showKeyword = checkHasKeyBean.getKey();
            }
            return checkHasKeyBean;
        }
    }

    /**
     * A bean is returned for any non-empty title; the key and hadKey are set only when
     * getKeyWordsNoPinyin finds the key without pinyin.
     */
    public static CheckHasKeyBean getHiLightTxtInfoNet(String contactTitle, String searchKey) {
        if (TextUtils.isEmpty(contactTitle)) {
            return null;
        } else {
            CheckHasKeyBean CheckHasKeyBean = new CheckHasKeyBean();
            String showKeyword = SearchResultUtil.getKeyWordsNoPinyin(contactTitle, searchKey);
            // The key stored is the typed search key, not the filtered one.
            if (!TextUtils.isEmpty(showKeyword)) {
                CheckHasKeyBean.setKey(showKeyword);
                CheckHasKeyBean.setHadKey(true);
            }
            return CheckHasKeyBean;
        }
    }

    /**
     * Like checkHasKey, but it uses the precomputed inputPinyin subset string and shortPinyin
     * instead of converting the text each time.
     */
    public static CheckHasKeyBean checkHasKeyLocal(String tempInput, String inputPinyin, String shortPinyin, String searchKey) {
        CheckHasKeyBean checkHasKeyBean = new CheckHasKeyBean();

        String input = "";
        input = StringFilter(tempInput);//过滤符号
        // Unlike checkHasKey, the emptiness test uses the unfiltered text.
        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(searchKey)) {
            checkHasKeyBean.setHadKey(false);
        } else {
            String keyWord = null;
            StringBuilder keySb = new StringBuilder();
            // A digits-only key is checked only as a plain substring of the lower-cased raw text.
            boolean isNumber = TextUtils.isDigitsOnly(searchKey);
            if (isNumber) {
                if (lettersToLowerCase(tempInput).contains(searchKey)) {
                    keyWord = searchKey;
                }
            } else if (lettersToLowerCase(tempInput).contains(searchKey)//中文直接查找
                    || lettersToLowerCase(input).contains(searchKey)) {//英文直接查找
                // A hit in the raw text or in the filtered text returns the typed key; it is a
                // letter match only when the key is all ASCII letters.
                keyWord = searchKey;
                if (searchKey.matches("^[a-zA-Z]*")) {
                    checkHasKeyBean.setLetter(true);
                }
            } else {
                // Only u variants are unified here; the key is not filtered for symbols as it is
                // in checkHasKey.
                temWord = new String(searchKey);
                temWord = replaceU(temWord);//替换v/U
                int len;
                // As in checkHasKey, the position in the first-letter string is used as a
                // character position in the filtered input.
                if (!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(temWord)) {//输入法短拼寻找关键字
                    int index = shortPinyin.indexOf(temWord);
                    len = temWord.length();
                    String key_str = input;
                    // substring throws when shortPinyin is longer than the filtered input and the
                    // hit lies past the end of the input.
                    keyWord = key_str.substring(index, index + len);
                } else if (!TextUtils.isEmpty(inputPinyin)) {//inputPinyin由"*"分隔的拼音子集组成，最后一段为带空格的全拼
                    // Removes the leading separator so that splitting does not produce an empty
                    // first segment.
                    if (inputPinyin.startsWith("*")) {
                        len = inputPinyin.length();
                        inputPinyin = inputPinyin.substring(1, len);
                    }
                    // A split on the escaped "*" separator, since a plain "*" would be a regex
                    // quantifier.
                    String[] split = inputPinyin.split("\\*");
                    int splitLength = split.length;
                    // A string made only of separators splits into zero segments; in that case the
                    // method returns with no key.
                    if (splitLength <= 0) {
                        checkHasKeyBean.setLetter(false);
                        checkHasKeyBean.setKey("");
                        checkHasKeyBean.setHadKey(false);
                        return checkHasKeyBean;
                    }
                    // The last segment is the full spaced pinyin, one syllable per character.
                    inputPinyin = split[splitLength - 1];

                    // From here on the matching follows checkHasKey: an exact syllable match
                    // first, then prefix consumption.
                    String[] inputs = inputPinyin.split("\\s+");
                    // 完整匹配
                    int inputsLength = inputs.length;
                    // An exact match takes one character from the filtered input and clears
                    // temWord, which makes the following loop do nothing.
                    for (int i = 0; i < inputsLength; i++) {
                        if (TextUtils.equals(inputs[i], temWord)) {
                            keySb.append(input.substring(i, i + 1));
                            temWord = "";
                            break;
                        }
                    }
                    // 匹配步骤1
                    char[] inputChars = input.toCharArray();
                    // Characters come from the StringFilter output, so positions must line up with
                    // syllables after whitespace and quotes are removed.
                    int cLen = inputChars.length;
                    // Each syllable either finishes the remaining key (the syllable starts with
                    // it) or consumes a prefix (the key starts with the syllable); with zhang,
                    // san, feng, the key "sanf" gives the second and third characters.
                    for (int i = 0; i < inputsLength; i++) {
                        if (!TextUtils.isEmpty(temWord)) {
                            char c = 0;
                            if (i < cLen) {
                                c = inputChars[i];
                            }
                            String i_pinyin = inputs[i];
                            if (!TextUtils.isEmpty(temWord) && i_pinyin.startsWith(temWord)) {
                                keySb.append(c);
                                temWord = "";
                            } else if (!TextUtils.isEmpty(i_pinyin) && temWord.startsWith(i_pinyin)) {
                                keySb.append(c);
                                temWord = temWord.substring(i_pinyin.length(), temWord.length());
                            }
                        }
                    }
                    // Only a key that was consumed completely produces a keyword.
                    if (TextUtils.isEmpty(temWord)) {
                        keyWord = keySb.toString();
                    }
                } else {
                    // Without any stored pinyin the key cannot be matched phonetically, so the
                    // method returns with no key.
                    checkHasKeyBean.setLetter(false);
                    checkHasKeyBean.setKey("");
                    checkHasKeyBean.setHadKey(false);
                    return checkHasKeyBean;
                }
            }

            if (!TextUtils.isEmpty(keyWord)) {
                checkHasKeyBean.setHadKey(true);
                checkHasKeyBean.setKey(keyWord);
            } else {
                checkHasKeyBean.setHadKey(false);
            }
        }
        return checkHasKeyBean;
    }
}
