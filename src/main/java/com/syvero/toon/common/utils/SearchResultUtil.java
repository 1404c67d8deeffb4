/*
 * Matches a search query against display text made of Chinese characters, letters and digits,
 * either literally, by the initial of each character's pinyin, or by full pinyin syllables, and
 * renders the matched characters highlighted in a TextView or span. checkHasKey and
 * checkHasKeyLocal reduce a query to the run of input characters it stands for and return it in a
 * CheckHasKeyBean. The caculateAndSetText overloads and getCutedSpan then color those characters
 * with color_2, take the first colored position and cut the text around it through getCutPos.
 * getPinyinSubSetsAndFirstSpell builds the '*'-joined pinyin strings that checkHasKey2,
 * checkHasKeyLocal and the four-argument checkHasKey search. The pinyin matchers share the static
 * temWord as scratch.
 */
package com.syvero.toon.common.utils;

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
import com.syvero.toon.bean.CheckHasKeyBean;
import com.syvero.toon.bean.HiLightBean;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultUtil {
    /**
     * caculateAndSetText and getCutedSpan treat exactly this value as one line and any other
     * cutLength as two; the kept length is (cutLength / lines) * lines, so 12 keeps 12 characters
     * and 31 keeps 15 * 2 = 30.
     */
    public static final int CUTLENGTH_SINGLELINE = 12;
    public static final int CUTLENGTH_2LINES = 31;
    /**
     * Separator written before each pinyin suffix by getPinyinSubSets; SEPERATOR_REGX is its
     * escaped form for String.split, since a bare '*' is a regex quantifier.
     */
    private static final String SEPERATOR_REGX = "\\*";
    private static final String SEPERATOR = "*";
    /**
     * Color of every highlight span; it is looked up once, through the application context, when
     * this class is first initialized.
     */
    public static int color_2 = AppContextUtils.getAppContext().getResources().getColor(R.color.c1);
    public static int keywordColor = 0xffffffff;
    //未匹配到高亮位置时的标记值
    public static int high_light_pre_index = 1000000;
    /**
     * Holds the part of the query not yet matched during pinyin matching in checkHasKey and
     * checkHasKeyLocal; being static, it is shared by every call.
     */
    private static String temWord;

    /**
     * Applied case-insensitively by replaceU, so every 'v', 'V', 'u:' or 'U:' becomes 'u' wherever
     * it appears, not only inside a syllable; queries and inputs both pass through it so the two
     * stay comparable.
     */
    private static String regex = "U:|v|U";

    /**
     * 设置背景透明度
     * @param ctx
     * @param bgAlpha
     */
    public static void backgroundAlpha(Activity ctx, float bgAlpha) {
        // Window alpha runs from 0 to 1 and FLAG_DIM_BEHIND is added as well; the changed params
        // take effect only once written back with setAttributes.
        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ctx.getWindow().setAttributes(lp);

    }

    /**
     * Keeps the contact feeds whose remark name, or failing that, title, matches key through
     * checkHasKey, and orders them with letter matches first and all other matches after, each
     * group in input order. Returns null for an empty key or list; feeds matching neither field
     * are dropped. Every element must be a ContactFeed or the cast throws.
     */
    public static List<ContactFeed> backSearchResult(String key, List<? extends TNPFeed> mDataList) {
        if (TextUtils.isEmpty(key) || mDataList == null || mDataList.size() <= 0) {
            return null;
        }
        List<ContactFeed> list = new ArrayList<>();
        List<ContactFeed> searchCNResult = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            ContactFeed feed = (ContactFeed) mDataList.get(i);
            // 3 means no match, 1 a letter match, 0 any other match. checkHasKey sets the letter
            // flag only when the raw text directly contains an all-ASCII-letter query, e.g. 'li'
            // inside 'Li Lei'; pinyin and digit matches never set it.
            int isLetter = 3;
            CheckHasKeyBean remarkBean = SearchResultUtil.checkHasKey(feed.getRemarkName(), key);
            if (remarkBean != null && remarkBean.isHadKey()) {
                if (remarkBean.isLetter()) {
                    //如果是字母
                    isLetter = 1;
                } else {
                    //否则是汉字
                    isLetter = 0;
                }
            } else {
                // The title is consulted only when the remark name gives no match, so a remark
                // match decides the group even if the title would match differently.
                CheckHasKeyBean TitleBeans = SearchResultUtil.checkHasKey(feed.getTitle(), key);
                if (TitleBeans != null && TitleBeans.isHadKey()) {
                    if (TitleBeans.isLetter()) {
                        //如果是字母
                        isLetter = 1;
                    } else {
                        //否则是汉字
                        isLetter = 0;
                    }
                }
            }
            if (isLetter == 1) {
                list.add(feed);
            } else if (isLetter == 0) {
                searchCNResult.add(feed);
            }
        }
        list.addAll(searchCNResult);
        return list;
    }

    public static boolean isLetterDigitOrChinese(String str) {
        // True only for a non-empty string made entirely of ASCII letters; any digit, Chinese
        // character or space, or an empty string, gives false, and a null str throws.
        String regex = "^[a-zA-Z]+$";
        return str.matches(regex);
    }


    /**
     * 把搜索字改变成相关颜色
     *
     * @param context
     * @param str
     */
    public static void changeTextColor(Context context, String str,
                                       TextView text, String mKeySearch) {
        // Highlights the first occurrence of mKeySearch, trying an exact-case search before a
        // lower-cased one; with an empty key the TextView is left untouched. Example: str 'Hello',
        // key 'hel': the exact search gives -1, the lower-cased one 0, so the span covers 0 to 3,
        // end exclusive.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context
                .getResources().getColor(R.color.c1));
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        if (!TextUtils.isEmpty(mKeySearch)) {

            String tempkey = mKeySearch.toLowerCase();
            int i = str.indexOf(mKeySearch);
            int j = str.toLowerCase().indexOf(tempkey);
            if (i != -1) {
                builder.setSpan(redSpan, i, i + mKeySearch.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(builder);
            } else if (j != -1) {
                builder.setSpan(redSpan, j, j + mKeySearch.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(builder);
            } else {
                text.setText(str);
            }
        }
    }

    /**
     * 正则表达式替换高亮文字
     *
     * @param content
     * @param keyWord
     * @return
     */
    public static String matcherSearchTitle(String content, String keyWord) {
        // Wraps every case-insensitive occurrence of keyWord in an HTML font tag; Pattern.quote
        // makes regex characters in keyWord literal, and matcher.group() keeps the text's own
        // casing. Example: 'Apple pie' with 'p' wraps each of the three p's separately.
        String wordReg = "(?i)" + Pattern.quote(keyWord);
        StringBuffer sb = new StringBuffer();
        Matcher matcher = Pattern.compile(wordReg).matcher(content);
        while (matcher.find()) {
            // quoteReplacement stops a '$' or backslash inside the matched text from being read as
            // a group reference by appendReplacement.
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<font color=\"#007AFF\">" + matcher.group() + "</font>"));
        }
        matcher.appendTail(sb);

        return sb.toString();
    }

    /**
     * 使拼音高亮
     *
     * @param view      textview
     * @param input     显示的文本
     * @param searchKey 搜索的查询词
     * @param pre       前缀
     * @param cutLength 截取长度
     * @return 是否高亮
     */

    public static boolean hightLightKeyWordsWithPinyin(TextView view,String input, String searchKey, String pre,int cutLength) {
        // Resolves which part of input the query stands for, possibly Chinese characters reached
        // through pinyin, shows pre plus input with that part highlighted and cut to cutLength,
        // and reports whether anything was highlighted. With an empty input or query the view is
        // not touched and false is returned.
        if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(searchKey)) {
            CheckHasKeyBean checkHasKeyBean = checkHasKey(input, searchKey);
            String keyWord = "";
            if (checkHasKeyBean != null) {
                //取出实际的不同字符
                keyWord = checkHasKeyBean.getKey();
            }
            // Runs even when nothing matched, so in that case the view shows pre plus the plain
            // input.
            setColoredInput(view, input, keyWord,pre,cutLength);
            if (!TextUtils.isEmpty(keyWord)) {
                //高亮了
                return true;
            } else {
                //没有高亮
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * 获取不带拼音的关键字
     * @param tempInput
     * @param searchKey
     * @return
     */

    public static String getKeyWordsNoPinyin(String tempInput, String searchKey) {
        // Compares both strings after StringFilter removes whitespace, '+', quotes and '*' and
        // lower-cases ASCII letters, but returns the caller's searchKey unchanged on a match and
        // an empty string otherwise. Example: input 'Zhang San' and key 'San' filter to 'zhangsan'
        // and 'san', so 'San' is returned.
        String input = StringFilter(tempInput);
        String tempSearchKey = StringFilter(searchKey);
        if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(tempSearchKey)) {
            if (!input.contains(tempSearchKey)) {
                //没有匹配的关键字
                searchKey = "";
            }

        } else {
            searchKey = "";
        }
        return searchKey;

    }


    /**
     * Finds the run of input characters that searchKey stands for: digits must appear in the
     * lower-cased text; other queries try the lower-cased text, then the filtered text, the short
     * pinyin, single full syllables, and finally a sequence of syllables. Returns null only when
     * filtering leaves nothing of the input in the pinyin path; otherwise hadKey is set, key on
     * success, and the letter flag only on a direct all-letter hit.
     */
    public static CheckHasKeyBean checkHasKey(String tempInput, String searchKey) {
        CheckHasKeyBean checkHasKeyBean = new CheckHasKeyBean();
        String input = StringFilter(tempInput);
        if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(searchKey)) {
            String keyWord = null;
            StringBuilder keySb = new StringBuilder();
            // A query of digits only is matched literally and never through pinyin.
            boolean digitsOnly = TextUtils.isDigitsOnly(searchKey);
            if (digitsOnly) {                                   //searchKey 是数字
                if (lettersToLowerCase(tempInput).contains(searchKey)) {
                    keyWord = searchKey;
                }
            } else {                                            //searchKey 是汉字或字母
                if (!lettersToLowerCase(tempInput).contains(searchKey)) {
                    // The source-key form keeps letters as written, without the 'v' to 'u'
                    // rewrite, and supplies the characters copied into the result, while input
                    // gets the rewritten form used to build the pinyin.
                    String inputForSourceKey = StringFilter2ForSourceKey(tempInput);
                    input = StringFilter2(tempInput);      //去掉特殊字符之后的 input
                    temWord = StringFilter2(searchKey);
                    // A single-entry map keyed by input, holding the short pinyin at index 0 and
                    // the space-separated full pinyin at index 1; null when filtering emptied the
                    // input.
                    Map<String, List<String>> map = str2Map(input);
                    if (map == null) {
                        return null;
                    }
                    for (String key : map.keySet()) {
                        List<String> list = map.get(key);
                        String shortOf = list.get(0);
                        checkHasKeyBean.setShortPinyin(shortOf);
                        // Catches queries that only differ by removed characters, e.g. 'zhang-san'
                        // filters to 'zhangsan', which the filtered form of 'Zhang San' contains.
                        if (key.contains(temWord)) {      //判断searchKey 在 input中 有没有
                            keyWord = temWord;
                            break;
                        } else if (shortOf.contains(temWord)) {     //判断searchKey的短拼有没有在input 的短拼中
                            // Maps initials back to characters by position, which lines up only
                            // while the short pinyin has one letter per input character. Example:
                            // input '张三丰', short pinyin 'zsf', query 'sf': index 1, length 2, so
                            // the key is '三丰'.
                            int index = shortOf.indexOf(temWord);
                            int len = temWord.length();
                            String key_str = key;
                            keyWord = key_str.substring(index, index + len);
                            break;
                        }
                        String inputPinyin = list.get(1);
                        checkHasKeyBean.setPinyin(inputPinyin);
                        // First pass: a query equal to one whole syllable selects that single
                        // character, e.g. 'san' in 'zhang san feng' selects the second character,
                        // and clearing temWord skips the second pass.
                        String[] inputPinyinArr = inputPinyin.split("\\s+");        //获取input的全拼 存为数组
                        int inputPinyinLength = inputPinyinArr.length;
                        for (int i = 0; i < inputPinyinLength; i++) {
                            if (TextUtils.equals(inputPinyinArr[i], temWord)) {     //判断searchKey 在 拼音数组里面有没有
                                keySb.append(input.substring(i, i + 1));
                                temWord = "";
                                break;
                            }
                        }
                        // inputWord stays 0 for any syllable beyond the length of the source-key
                        // string.
                        char[] chars = inputForSourceKey.toCharArray();
                        int charsLength = chars.length;
                        // Second pass walks the syllables in order: one that starts with the
                        // remaining query ends the match, one the remaining query starts with is
                        // consumed, and any other is skipped without resetting, so matched
                        // characters need not be adjacent. Example: 'zhangsanf' against 'zhang san
                        // feng' consumes 'zhang' and 'san', leaving 'f', which 'feng' starts, so
                        // all three characters are taken.
                        for (int i = 0; i < inputPinyinLength; i++) {  //综合上面两种情况的特例 判断searchKey 可能 前半段在一个节点  后半段在另一个节点
                            if (TextUtils.isEmpty(temWord)) {
                                break;
                            }
                            char inputWord = 0;
                            if (i < charsLength) {
                                inputWord = chars[i];
                            }
                            String pinyin = inputPinyinArr[i];
                            if (!TextUtils.isEmpty(temWord) && pinyin.startsWith(temWord)) {
                                keySb.append(inputWord);
                                temWord = "";
                            } else if (!TextUtils.isEmpty(pinyin) && temWord.startsWith(pinyin)) {
                                keySb.append(inputWord);
                                temWord = temWord.substring(pinyin.length(), temWord.length());
                            }
                        }
                        // Only a fully consumed query yields a key; characters collected by a
                        // partial match are discarded.
                        if (TextUtils.isEmpty(temWord)) {
                            keyWord = keySb.toString();
                        }
                    }
                } else {
                    //input 直接包含 searchKey
                    keyWord = searchKey;
                    //matches()方法用于判断字符串能否被正则表达式整个匹配，是整个字符串，而不仅仅是字符串的一部分。而正则表达式需要加^$, 系统自动代加
                    if (searchKey.matches("^[a-zA-Z]*")) {
                        //searchKey 全是字母
                        checkHasKeyBean.setLetter(true);
                    }
                }
            }
            if (!TextUtils.isEmpty(keyWord)) {      //有匹配关键字
                checkHasKeyBean.setHadKey(true);
                checkHasKeyBean.setKey(keyWord);
            } else {
                //没有匹配关键字
                checkHasKeyBean.setHadKey(false);
            }
        } else {
            //没有匹配关键字
            checkHasKeyBean.setHadKey(false);
        }

        return checkHasKeyBean;
    }

    /**
     * Boolean test against precomputed pinyin: true when the filtered input contains searchKey,
     * when the lower-cased suffix index contains '*' + searchKey, or when the short pinyin
     * contains it. The '*' means the query must begin at a syllable but may run across later ones.
     * Example: '*zhangsanfeng*sanfeng*feng*zhang san feng' matches 'sanf' but not 'angs'.
     */
    public static boolean checkHasKey(String input, String inputPinyin, String shortPinyin, String searchKey) {
        boolean hasKey = false;
        String tempInput = StringFilter(input);
        if (!TextUtils.isEmpty(tempInput) && !TextUtils.isEmpty(searchKey)) {
            if (tempInput.contains(searchKey) ||
                    (!TextUtils.isEmpty(inputPinyin) && lettersToLowerCase(inputPinyin).contains(SEPERATOR + searchKey)) ||
                    (!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(searchKey))
                    ) {
                //匹配到关键字
                hasKey = true;
            }
        }
        return hasKey;
    }

    /**
     * 判断 searchKey 是否有匹配关键字
     *
     * @param input          输入的值 汉字或者字母 或者数字
     * @param inputPinyin    input全拼
     * @param shortPinyin    input短拼
     * @param searchKey      搜索的查询词
     * @return
     */
    public static CheckHasKeyBean checkHasKey2(String input, String inputPinyin, String shortPinyin, String searchKey) {
        // Returns null when an argument is empty or nothing matches, otherwise a bean with hadKey
        // true whose letter flag tells matches apart: true when the text contains the query and
        // either a pinyin form also contains it or the query is all ASCII letters; false when only
        // non-letter text matched or only a pinyin form matched. Example: text 'Anna' and query
        // 'an' give letter true.
        CheckHasKeyBean bean = null;
        String tempInput = StringFilter(input);
        if (!TextUtils.isEmpty(tempInput) && !TextUtils.isEmpty(searchKey)) {
            bean = new CheckHasKeyBean();
            if (tempInput.contains(searchKey)){
                if ((!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(searchKey)) ||
                        (!TextUtils.isEmpty(inputPinyin) && lettersToLowerCase(inputPinyin).contains(SEPERATOR + searchKey))){
                    //如果有且短拼 有或者 全拼有
                    bean.setLetter(true);
                    bean.setHadKey(true);
                } else {
                    //可以判断 文字有的话
                    //matches()方法用于判断字符串能否被正则表达式整个匹配，是整个字符串，而不仅仅是字符串的一部分。而正则表达式需要加^$, 系统自动代加
                    if (searchKey.matches("^[a-zA-Z]*")) {
                        //searchKey 全是字母
                        bean.setLetter(true);
                        bean.setHadKey(true);
                    } else {
                        bean.setLetter(false);
                        bean.setHadKey(true);
                    }
                }
            }else if ((!TextUtils.isEmpty(inputPinyin) && lettersToLowerCase(inputPinyin).contains(SEPERATOR + searchKey)) ||
                    (!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(searchKey))){
                //只要其中有一个就可以组合了
                bean.setLetter(false);
                bean.setHadKey(true);
            } else {
                bean = null;
            }
        }

        return bean;
    }

    /**
     * 处理字符串前面name:在输入框上显示格式
     *
     * @param view
     * @param input
     * @param keyWord
     */
    public static void setColoredInput(TextView view, String input, String keyWord, String pre,int cutLength) {
        // Clearing first means no earlier text or spans survive; pre is shown only with a
        // non-empty input, and a non-empty keyWord hands the whole layout to caculateAndSetText.
        view.setText("");
        if (TextUtils.isEmpty(input)) {
            //如果输入为空
            view.setText("");
        } else if (TextUtils.isEmpty(keyWord)) {
            //没有关键字时直接显示
            if (!TextUtils.isEmpty(pre)) {
                view.setText(pre);
                view.append(input);
            } else {
                view.setText(input);
            }
        } else {
            SpannableString spanned = new SpannableString(input);
            caculateAndSetText(view,input,keyWord,pre,cutLength);
        }
    }

    /**
     * Colors keyWord in input, then shows pre, an ellipsis when leading text was dropped, and the
     * text from near the first highlight to the end. If the whole keyword occurs
     * case-insensitively, that one run is colored; otherwise each of its characters is colored at
     * its own occurrence, so a key built from non-adjacent characters still shows.
     */
    public static void caculateAndSetText(TextView view, String input, String keyWord, String pre,int cutLength) {

        int maxLines = (cutLength == SearchResultUtil.CUTLENGTH_SINGLELINE) ? 1 : 2;
        int maxTxtNum = cutLength / maxLines;

        // Newlines are removed first, so every index below refers to the single-line text rather
        // than to input.
        String s = input.replaceAll("\\n", "");
        SpannableString spanned = new SpannableString(s);

        String inputLow = s.toLowerCase();
        String keyLow = keyWord.toLowerCase();
        int index = inputLow.indexOf(keyLow);
        int preIndex = SearchResultUtil.high_light_pre_index;
        if (!inputLow.contains(keyLow) || index < 0) {
            //查询输入key不包括input中文本的方法
            Map<String, Integer> repeatMap = new HashMap<>();
            // Per-character path; preIndex keeps the lowest colored position so the cut can start
            // there.
            for (int i = 0; i < keyWord.length(); i++) {
                int cp = keyWord.codePointAt(i);
                // A supplementary code point gets no span and is not recorded.
                if (Character.isSupplementaryCodePoint(cp)) {

                } else {
                    String rexCpStr = ((char) cp) + "";
                    // repeatMap holds the first occurrence of each character already seen, since
                    // every put stores a search from position 0; a repeated character is then
                    // looked for after that first occurrence. Example: keyWord 'aa' in 'banana'
                    // colors index 1, then index 3.
                    Integer fromIndex = repeatMap.get(rexCpStr);
                    boolean hasRepeatKeyWord = false;
                    if (fromIndex != null) {
                        hasRepeatKeyWord = true;
                    }
                    int keyIndex = s.toLowerCase().indexOf(rexCpStr.toLowerCase());
                    repeatMap.put(rexCpStr, keyIndex);
                    if (keyIndex < 0) {
                        //不匹配关键字
                        continue;
                    }
                    if (hasRepeatKeyWord) {
                        // 还存在关键字
                        //需要查询 fromIndex 后面是否存在重复的关键字，如果存在则继续匹配
                        keyIndex = s.toLowerCase().indexOf(rexCpStr.toLowerCase(), fromIndex + 1);
                        if (keyIndex < 0) {
                            continue;
                        }
                        if (keyIndex < preIndex) {
                            preIndex = keyIndex;
                        }
                        if (rexCpStr.length() + keyIndex <=
                                spanned.length()) {
                            spanned.setSpan(new ForegroundColorSpan(color_2),
                                    keyIndex,
                                    rexCpStr.length() + keyIndex,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        if (keyIndex < preIndex) {
                            preIndex = keyIndex;
                        }
                        if (rexCpStr.length() + keyIndex <=
                                spanned.length()) {
                            spanned.setSpan(new ForegroundColorSpan(color_2),
                                    keyIndex,
                                    rexCpStr.length() + keyIndex,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        } else {
            //直接包含查询key
            spanned.setSpan(new ForegroundColorSpan(color_2),
                    index,
                    keyWord.length() + index,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Cut start: the earliest per-character highlight if any, else the whole-match index, else
        // 0 when nothing was colored.
        int startPos = 0;
        if (preIndex == high_light_pre_index && index < 0) {
            startPos = 0;
        } else if (preIndex != high_light_pre_index) {
            startPos = preIndex;
        } else {
            startPos = index;
        }

        maxTxtNum = maxTxtNum * maxLines;
        int spanLength = spanned.length();
        if (startPos == spanLength) {
            startPos = startPos - 1;
        }
        // The cut always ends at the text end and only the start moves; spans inside the kept
        // range carry over through subSequence.
        int[] cutPos = getCutPos(startPos, spanLength, maxTxtNum);
        spanned = (SpannableString) spanned.subSequence(cutPos[0], cutPos[1]);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        //添加前缀前缀
        if (!TextUtils.isEmpty(pre)) {
            ssb.append(pre);
        }

        //添加省略号
        if (cutPos[0] > 0) {
            // The ellipsis follows the prefix and precedes the cut text, marking that characters
            // before the first highlight were dropped.
            ssb.append("...");
            ssb.append(spanned);
        } else {
            ssb.append(spanned);
        }
        view.setText("");
        view.setText(ssb);
    }

    /**
     * Hides the view for an empty input or a null spanned; otherwise shows it and colors searchKey
     * in input as a literal run or per character, with no pinyin lookup.
     */
    public static void hightLightKeyWordsNoPinyin(TextView view, String input, SpannableString spanned, String searchKey, String pre, int cutLength) {
        if (TextUtils.isEmpty(input) || null == spanned) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        String s = spanned.toString();
        caculateAndSetText(view,input,searchKey,pre,cutLength);
    }

    public static String StringFilter2ForSourceKey(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            String regEx = "[^(a-zA-Z0-9\\u4e00-\\u9fa5)]";                          //只需要汉字 字母 和数字
            Pattern p = Pattern.compile(regEx);
            String trimStr = p.matcher(str).replaceAll("").trim();
            return lettersToLowerCase(trimStr);
        }
    }

    /**
     * Concatenates the first letter of each whitespace-separated syllable, keeping its case; an
     * empty token from leading whitespace is skipped. Example: 'zhang san' gives 'zs'.
     */
    public static String getFirstSpell(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            String[] split = pinyin.split("\\s+");
            if (split != null) {
                int length = split.length;
                for (int i = 0; i < length; i++) {
                    String onePinyin = split[i];
                    String firstSpell = "";
                    if (!TextUtils.isEmpty(onePinyin)) {
                        firstSpell = (String) onePinyin.subSequence(0, 1);
                        sb.append(firstSpell);
                    }
                }
            }
            return sb.toString();
        }
    }

    /**
     * Returns {start, end} with end always spanLength. The start stays at startPos when at least
     * maxTxtNum characters follow it; otherwise it moves back so exactly maxTxtNum remain, or to 0
     * when the whole text fits. Example: startPos 20, length 25, maxTxtNum 12: only 5 follow, so
     * start becomes 20 - 7 = 13; startPos 2 keeps 2 to 25; length 10 keeps 0 to 10.
     */
    public static int[] getCutPos(int startPos, int spanLength, int maxTxtNum) {
        int[] cutPos = new int[2];
        int start = startPos;
        int end = spanLength;
        int len = spanLength - start;
        if(len < maxTxtNum){
            if(spanLength <= maxTxtNum){
                start = 0;
            }else {
                start = startPos - (maxTxtNum - len);
            }
        }
        cutPos[0] = start;
        cutPos[1] = end;
        return cutPos;
    }

    /**
     * Builds the syllable-suffix index: for each syllable, '*' then that syllable and all later
     * ones, joined and lower-cased, and finally '*' plus the whole spaced pinyin after replaceU.
     * Example: 'zhang san' gives '*zhangsan*san*zhang san', so searching for '*' + query matches
     * any query that starts at a syllable.
     */
    public static String getPinyinSubSets(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "";
        }
        String s = replaceU(pinyin);
        String spacePinyin = new String(s);
        String[] split = s.split("\\s+");
        if (null != split) {
            StringBuilder sb = new StringBuilder();
            int length = split.length;
            for (int i = 0; i < length; i++) {
                sb.append(SEPERATOR);
                for (int j = i; j < length; j++) {
                    if (!TextUtils.isEmpty(split[j])) {
                        sb.append(split[j].toLowerCase());
                    }
                }
            }
            sb.append(SEPERATOR + spacePinyin);
            return sb.toString();
        }
        return "";
    }

    /**
     * @param pinyin
     * @return [0] shortPinyin  [1] subSetsPinyin
     */

    public static String[] getPinyinSubSetsAndFirstSpell(String pinyin) {
        // Same suffix index as getPinyinSubSets plus the lower-cased initials; null for empty
        // pinyin. Example: 'Zhang San' gives ['zs', '*zhangsan*san*Zhang San'], the last segment
        // keeping its case.
        if (TextUtils.isEmpty(pinyin)) {
            return null;
        }
        String s = replaceU(pinyin);
        String spacePinyin = new String(s);
        String[] split = s.split("\\s+");
        if (null != split) {
            StringBuilder subSetsSb = new StringBuilder();
            StringBuilder shortPinyinSb = new StringBuilder();
            String[] result = new String[2];
            int length = split.length;
            for (int i = 0; i < length; i++) {
                String onePinyin = split[i];
                String firstSpell = "";
                if (!TextUtils.isEmpty(onePinyin)) {
                    firstSpell = (String) onePinyin.subSequence(0, 1);
                    shortPinyinSb.append(firstSpell.toLowerCase());
                }
                subSetsSb.append(SEPERATOR);
                for (int j = i; j < length; j++) {
                    if (!TextUtils.isEmpty(split[j])) {
                        subSetsSb.append(split[j].toLowerCase());
                    }
                }
            }
            subSetsSb.append(SEPERATOR + spacePinyin);
            result[0] = shortPinyinSb.toString();
            result[1] = subSetsSb.toString();
            return result;
        }
        return null;

    }

    /**
     * Strips whitespace, '+', single and double quotes and '*' (the '+' inside the brackets is a
     * literal member), trims, and lower-cases ASCII letters; null or empty gives an empty string.
     * Example: 'Zhang San*' becomes 'zhangsan'.
     */
    public static String StringFilter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {

            String regEx = "[\\s+\\'\\n+\\\"\\*]";                          //去掉空白、+、引号和*
            Pattern p = Pattern.compile(regEx);
            String trimStr = p.matcher(str).replaceAll("").trim();
            return lettersToLowerCase(trimStr);
        }
    }


    /**
     * Lower-cases only the ASCII letters A to Z, one at a time, leaving every other character,
     * Chinese characters included, as it is.
     */
    private static String lettersToLowerCase(String trimStr) {
        if (TextUtils.isEmpty(trimStr)) {
            return "";
        }
        int length = trimStr.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char singleChar = trimStr.charAt(i);
            if ((singleChar >= 65 && singleChar <= 90) || (singleChar >= 97 && singleChar <= 122)) {        //如果是字母 统一转成小写
                sb.append(String.valueOf(singleChar).toLowerCase());
            } else {
                sb.append("" + singleChar);
            }
        }
        return sb.toString();
    }


    /**
     * Same character filter as StringFilter2ForSourceKey plus the replaceU rewrite, so input and
     * query reach pinyin comparison with 'v' and 'u:' already turned into 'u'.
     */
    public static String StringFilter2(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            String regEx = "[^(a-zA-Z0-9\\u4e00-\\u9fa5)]";                          //只需要汉字 字母 和数字
            Pattern p = Pattern.compile(regEx);
            String trimStr = p.matcher(str).replaceAll("").trim();
            trimStr = replaceU(trimStr);
            return lettersToLowerCase(trimStr);
        }
    }

    /**
     * Returns null for empty input; otherwise a one-entry map from the whitespace-free string to
     * [short pinyin, spaced full pinyin], both lower-cased with 'v' forms rewritten. checkHasKey
     * relies on this index order.
     */
    public static Map<String, List<String>> str2Map(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Map<String, List<String>> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        string = string.replaceAll("\\s+", "");
        String firstSpell = StringsUtils.converterToFirstSpell(string);
        firstSpell = replaceU(firstSpell);
        StringBuilder sb = getPinyinHasSpace(string);
        list.add(firstSpell.toLowerCase());         //list下标0位 是短拼 1位是全拼且加上空格
        list.add(lettersToLowerCase(sb.toString()));
        map.put(string, list);
        return map;
    }

    /*
    将拼音中的 U:、v、U(不区分大小写)统一替换成 u
    */
    public static String replaceU(String pinyin) {
        // The pattern is compiled on every call; a null pinyin throws.
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        return p.matcher(pinyin).replaceAll("u");
    }

    /**
     * Converts each character separately and joins the results with single spaces; a character
     * with empty pinyin adds nothing. checkHasKey maps syllable i to character i, which lines up
     * only when every character yields a syllable.
     */
    public static StringBuilder getPinyinHasSpace(String string) {
        if (TextUtils.isEmpty(string)) {
            return new StringBuilder();
        }
        int strLength = string.toCharArray().length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strLength; i++) {
            String pinyin = StringsUtils.converterToSpell(String.valueOf(string.charAt(i)));
            if (!TextUtils.isEmpty(pinyin)) {
                pinyin = replaceU(pinyin);
                if (i == strLength - 1) {
                    sb.append(pinyin);
                } else {
                    sb.append(pinyin + " ");
                }
            }
        }
        return sb;
    }

    /**
     * Returns null for an empty input, otherwise checkHasKey's bean, which may itself be null.
     */
    public static CheckHasKeyBean getHiLightTxtInfoNetPinyin(String input, String searchkey) {
        CheckHasKeyBean checkHasKeyBean = null;
        if(TextUtils.isEmpty(input)){
            return null;
        }
        checkHasKeyBean = SearchResultUtil.checkHasKey(input, searchkey);
        if(checkHasKeyBean != null){
            String key = checkHasKeyBean.getKey();
        }
        return checkHasKeyBean;
    }

    /**
     * Literal-only variant: key and hadKey are set only when getKeyWordsNoPinyin finds the
     * filtered query in the filtered input; null for an empty input.
     */
    public static CheckHasKeyBean getHiLightTxtInfoNet(String input, String searchKey) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        CheckHasKeyBean checkHasKeyBean = new CheckHasKeyBean();
        String keyWordsNoPinyin = getKeyWordsNoPinyin(input, searchKey);
        if (!TextUtils.isEmpty(keyWordsNoPinyin)) {
            checkHasKeyBean.setKey(keyWordsNoPinyin);
            checkHasKeyBean.setHadKey(true);
        }
        return checkHasKeyBean;
    }

    /**
     * Returns null for an empty input; otherwise matches against the precomputed full and short
     * pinyin through checkHasKeyLocal.
     */
    public static CheckHasKeyBean getHiLightTxtInfoLocal(String input, String inputPinyin, String shortPinyin, String searchKey) {
        if(TextUtils.isEmpty(input)){
            return null;
        }
        return checkHasKeyLocal(input,inputPinyin,shortPinyin,searchKey);
    }

    /**
     * Returns the highlighted text cut as in the view overload of caculateAndSetText but without a
     * prefix, or an empty builder for an empty input. Inserting '...' at 0 after the append gives
     * the same text as appending it first.
     */
    @NonNull
    public static SpannableStringBuilder getCutedSpan(String input, String keyWord,int cutLength) {
        HiLightBean hiLightBean = caculateAndSetText(null, input, keyWord);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if(hiLightBean != null){

            SpannableString spanned = hiLightBean.getSpan();
            int startPos = hiLightBean.getCutStartIndex();

            int maxLines = (cutLength == SearchResultUtil.CUTLENGTH_SINGLELINE) ? 1 : 2;
            int maxTxtNum = cutLength / maxLines;

            maxTxtNum = maxTxtNum * maxLines;
            int spanLength = spanned.length();
            if (startPos == spanLength) {
                startPos = startPos - 1;
            }
            int[] cutPos = getCutPos(startPos, spanLength, maxTxtNum);
            spanned = (SpannableString) spanned.subSequence(cutPos[0], cutPos[1]);

            ssb = new SpannableStringBuilder();
            //添加省略号
            if (cutPos[0] > 0) {
                ssb.append(spanned);
                ssb.insert(0,"...");
            } else {
                ssb.append(spanned);
            }
        }
        return ssb;
    }

    /**
     * Fills bean, or a new one when it is null, with the newline-free highlighted span, the key
     * and the cut start, by the same whole-run or per-character rules as the view overload; null
     * for an empty input, and an empty keyWord gives an uncolored span starting at 0.
     */
    public static HiLightBean caculateAndSetText(HiLightBean bean,String input, String keyWord) {
        if (TextUtils.isEmpty(input)) {
            bean = null;
        } else {
            if(bean == null){
                bean = new HiLightBean();
            }
            String s = input.replaceAll("\\n", "");
            SpannableString spanned = new SpannableString(s);

            if (TextUtils.isEmpty(keyWord)) {
                bean.setSpan(spanned);
                bean.setCutStartIndex(0);
                bean.setKey("");
            } else {
                String inputLow = s.toLowerCase();
                String keyLow = keyWord.toLowerCase();
                int index = inputLow.indexOf(keyLow);
                int preIndex = SearchResultUtil.high_light_pre_index;
                if (!inputLow.contains(keyLow) || index < 0) {
                    //查询输入key不包括input中文本的方法
                    Map<String, Integer> repeatMap = new HashMap<>();
                    for (int i = 0; i < keyWord.length(); i++) {
                        int cp = keyWord.codePointAt(i);
                        if (Character.isSupplementaryCodePoint(cp)) {

                        } else {
                            String rexCpStr = ((char) cp) + "";
                            Integer fromIndex = repeatMap.get(rexCpStr);
                            boolean hasRepeatKeyWord = false;
                            if (fromIndex != null) {
                                hasRepeatKeyWord = true;
                            }
                            int keyIndex = s.toLowerCase().indexOf(rexCpStr.toLowerCase());
                            repeatMap.put(rexCpStr, keyIndex);
                            if (keyIndex < 0) {
                                //不匹配关键字
                                continue;
                            }
                            if (hasRepeatKeyWord) {
                                // 还存在关键字
                                //需要查询 fromIndex 后面是否存在重复的关键字，如果存在则继续匹配
                                keyIndex = s.toLowerCase().indexOf(rexCpStr.toLowerCase(), fromIndex + 1);
                                if (keyIndex < 0) {
                                    continue;
                                }
                                if (keyIndex < preIndex) {
                                    preIndex = keyIndex;
                                }
                                if (rexCpStr.length() + keyIndex <=
                                        spanned.length()) {
                                    spanned.setSpan(new ForegroundColorSpan(color_2),
                                            keyIndex,
                                            rexCpStr.length() + keyIndex,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } else {
                                if (keyIndex < preIndex) {
                                    preIndex = keyIndex;
                                }
                                if (rexCpStr.length() + keyIndex <=
                                        spanned.length()) {
                                    spanned.setSpan(new ForegroundColorSpan(color_2),
                                            keyIndex,
                                            rexCpStr.length() + keyIndex,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }
                } else {
                    //直接包含查询key
                    spanned.setSpan(new ForegroundColorSpan(color_2),
                            index,
                            keyWord.length() + index,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The cut start is only stored here; getCutedSpan applies it through getCutPos.
                int startPos = 0;
                if (preIndex == high_light_pre_index && index < 0) {
                    startPos = 0;
                } else if (preIndex != high_light_pre_index) {
                    startPos = preIndex;
                } else {
                    startPos = index;
                }

                bean.setKey(keyWord);
                bean.setSpan(spanned);
                bean.setCutStartIndex(startPos);
            }
        }
        return bean;
    }

    /**
     * Variant of checkHasKey using pinyin computed ahead of time: shortPinyin as initials and
     * inputPinyin in the suffix-index format of getPinyinSubSetsAndFirstSpell. A direct hit in the
     * raw or filtered text returns searchKey; a short-pinyin hit maps positions onto the filtered
     * text; otherwise the spaced full pinyin is matched syllable by syllable as in checkHasKey. An
     * empty full pinyin returns a bean with no key.
     */
    public static CheckHasKeyBean checkHasKeyLocal(String tempInput, String inputPinyin, String shortPinyin, String searchKey) {
        CheckHasKeyBean checkHasKeyBean = new CheckHasKeyBean();
        // StringFilter drops spaces, so positions here count only the remaining characters, one
        // per initial or syllable.
        String input = StringFilter(tempInput);
        if (!TextUtils.isEmpty(tempInput) && !TextUtils.isEmpty(searchKey)) {
            String keyWord = null;
            StringBuilder keySb = new StringBuilder();
            boolean digitsOnly = TextUtils.isDigitsOnly(searchKey);
            if (digitsOnly) {                                   //searchKey 是数字
                if (lettersToLowerCase(tempInput).contains(searchKey)) {
                    keyWord = searchKey;
                }
            } else {                                            //searchKey 是汉字及字母
                // Trying the filtered text as well lets 'zhangsan' match 'Zhang San' directly.
                if (!lettersToLowerCase(tempInput).contains(searchKey) &&
                        !lettersToLowerCase(input).contains(searchKey)) {
                    // The query is rewritten by replaceU, as getPinyinSubSetsAndFirstSpell does to
                    // the stored pinyin.
                    temWord = new String(searchKey);
                    temWord = replaceU(temWord);
                    if (!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(temWord)) { //判断searchKey的短拼有没有在input 的短拼中
                        int index = shortPinyin.indexOf(temWord);
                        int len = temWord.length();
                        String key_str = input;
                        // Example: filtered input '张三丰', shortPinyin 'zsf', query 'zs': index 0,
                        // length 2, key '张三'.
                        keyWord = key_str.substring(index, index + len);
                    } else{
                        if(TextUtils.isEmpty(inputPinyin)){
                            checkHasKeyBean.setLetter(false);
                            checkHasKeyBean.setKey("");
                            checkHasKeyBean.setHadKey(false);
                            return checkHasKeyBean;
                        } else {
                            // A leading '*' would make the first split element empty, so it is
                            // removed first.
                            if(inputPinyin.startsWith("*")){
                                inputPinyin = inputPinyin.substring(1,inputPinyin.length());
                            }
                            String[] inputPinyinArr = inputPinyin.split(SEPERATOR_REGX);
                            int inputPinyinLength = inputPinyinArr.length;
                            if(inputPinyinLength > 0){
                                // The last segment is the spaced full pinyin at the end of the
                                // suffix index, e.g. 'zhang san' from '*zhangsan*san*zhang san';
                                // it is used as stored, without lower-casing.
                                inputPinyin = inputPinyinArr[inputPinyinLength - 1];
                                inputPinyinArr = inputPinyin.split("\\s+");        //获取input的全拼 存为数组
                                inputPinyinLength = inputPinyinArr.length;
                                for (int i = 0; i < inputPinyinLength; i++) {
                                    if (TextUtils.equals(inputPinyinArr[i], temWord)) {     //判断searchKey 在 拼音数组里面有没有
                                        keySb.append(input.substring(i, i + 1));
                                        temWord = "";
                                        break;
                                    }
                                }
                                // Copied characters come from the filtered input, whose positions
                                // line up with the syllables.
                                char[] chars = input.toCharArray();
                                int charsLength = chars.length;
                                for (int i = 0; i < inputPinyinLength; i++) {  //综合上面两种情况的特例 判断searchKey 可能 前半段在一个节点  后半段在另一个节点
                                    if (TextUtils.isEmpty(temWord)) {
                                        break;
                                    }
                                    char inputWord = 0;
                                    if (i < charsLength) {
                                        inputWord = chars[i];
                                    }
                                    String pinyin = inputPinyinArr[i];
                                    if (!TextUtils.isEmpty(temWord) && pinyin.startsWith(temWord)) {
                                        keySb.append(inputWord);
                                        temWord = "";
                                    } else if (!TextUtils.isEmpty(pinyin) && temWord.startsWith(pinyin)) {
                                        keySb.append(inputWord);
                                        temWord = temWord.substring(pinyin.length(), temWord.length());
                                    }
                                }
                                if (TextUtils.isEmpty(temWord)) {
                                    keyWord = keySb.toString();
                                }
                            } else {
                                checkHasKeyBean.setLetter(false);
                                checkHasKeyBean.setKey("");
                                checkHasKeyBean.setHadKey(false);
                                return checkHasKeyBean;
                            }
                        }
                    }
                } else {
                    //input 直接包含 searchKey
                    keyWord = searchKey;
                    //matches()方法用于判断字符串能否被正则表达式整个匹配，是整个字符串，而不仅仅是字符串的一部分。而正则表达式需要加^$, 系统自动代加
                    if (searchKey.matches("^[a-zA-Z]*")) {
                        //searchKey 全是字母
                        checkHasKeyBean.setLetter(true);
                    }
                }
            }
            if (!TextUtils.isEmpty(keyWord)) {      //有匹配关键字
                checkHasKeyBean.setHadKey(true);
                checkHasKeyBean.setKey(keyWord);
            } else {
                //没有匹配关键字
                checkHasKeyBean.setHadKey(false);
            }
        } else {
            //没有匹配关键字
            checkHasKeyBean.setHadKey(false);
        }

        return checkHasKeyBean;
    }

}
