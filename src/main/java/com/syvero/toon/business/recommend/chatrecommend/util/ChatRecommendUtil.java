package com.syvero.toon.business.recommend.chatrecommend.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendCheckHasKeyBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendMessageBodyBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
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

/**
 * Holds only static members, so it keeps no per-instance state and needs no instance.
 */
public class ChatRecommendUtil {
    //一行最多显示字符数
    public final static int CUTLENGTH_SINGLELINE = 19;
    //两行最多显示的字符数
    public final static int CUTLENGTH_2LINES = 37;
    /**
     * Pinyin output format used by getFirstSpellAll: lowercase, with tone marks left off.
     */
    private static HanyuPinyinOutputFormat defaultFormat;

    static {
        defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }
    /**
     * Hex color read by hightLightKeyWordsNoPinyin through Color.parseColor and written into the
     * font tags built by matcherSearchTitle.
     */
    public static final String themeColor = "#007AFF";

    /**
     * 隐藏键盘
     *
     * @param mEtSearch
     * @param inputManger
     */
    public static void dismissKeyBoard(EditText mEtSearch, InputMethodManager inputManger) {
        // Only the EditText is null-checked here, and its window token says which window's
        // keyboard to hide. Flag 0 passes no extra hide options.
        if (mEtSearch != null) {
            inputManger.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     *
     * @param context
     * @param mEtSearch
     * @param inputManger
     */
    public static void showKeyBoard(Activity context, EditText mEtSearch, InputMethodManager inputManger) {
        // Nothing happens unless all three arguments are non-null. ADJUST_PAN makes the window
        // pan, not resize, when the keyboard appears.
        if (mEtSearch != null && inputManger != null && context != null) {
            context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            inputManger.showSoftInputFromInputMethod(mEtSearch.getWindowToken(), 0);
        }
    }

    public static String sendMessageForChat(String recId, String type, String title, String desc, String nick, String avaId, String toonProtocolUrl) {
        // Delegates with origin set to null, so the bean's name field stays null.
        return sendMessageForChat(recId, type, title, desc, nick, null, avaId, toonProtocolUrl);
    }

    /**
     * 发送协议消息
     *
     * @param recId
     * @param type
     * @param title
     * @param desc
     * @param nick
     * @param origin
     * @param avaId
     * @param toonProtocolUrl
     * @return
     */
    public static String sendMessageForChat(String recId, String type, String title, String desc, String nick, String origin, String avaId, String toonProtocolUrl) {
        // Field mapping is not one-to-one by name: avaId is stored as url and origin is stored as
        // name.
        ChatRecommendMessageBodyBean contentBean = new ChatRecommendMessageBodyBean();
        contentBean.setRecId(recId);
        contentBean.setType(type);
        contentBean.setTitle(title);
        contentBean.setDesc(desc);
        contentBean.setNick(nick);
        contentBean.setUrl(avaId);
        contentBean.setToonProtocolUrl(toonProtocolUrl);
        contentBean.setName(origin);
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        return gson.toJson(contentBean);
    }

    /**
     * 拿到推荐的协议的地址
     *
     * @param type
     * @param map
     * @return
     */
    public static String getToonUrl(String type, Map<String, String> map) {
        StringBuilder res = new StringBuilder();
        if (TextUtils.equals(type, "1")) {//type=1 传人
            res.append("toon://frame?params=");
        } else if (TextUtils.equals(type, "2")) {//type=2传群
            res.append("toon://groupChat/joinMyself?params=");
        } else if (TextUtils.equals(type, "3")) {//type==3传公众号
            res.append("toon://addressbook/frame?params=");
        }
        GsonBuilder builder = new GsonBuilder();
        //disable HTML escaping
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        // HTML escaping is off here too, so values in the map keep characters like '=' and '&'
        // unescaped inside the URL.
        res.append(gson.toJson(map));
        return res.toString();
    }

    /**
     * 去掉 ID 前缀 gc_
     *
     * @param topicId
     * @return
     */
    public static String rebuildChatId(String topicId) {
        // Null or empty input comes back as null. replace removes every "gc_" in the id, not only
        // the leading one, so "gc_x_gc_1" becomes "x_1".
        if (TextUtils.isEmpty(topicId)) {
            topicId = null;
        } else if (topicId.startsWith("gc_")) {
            topicId = topicId.replace("gc_", "");
        }
        return topicId;
    }

    /**
     * 控制10000以上人数的号码
     *
     * @param pn
     * @return
     */
    public static String Int2NumberPeople(int pn) {

        // Values below 9999 are returned as plain digits. Exactly 9999 becomes "1万". Larger values
        // are divided by 10000 and returned with no unit.
        String str = pn + "";
        if (pn == 9999) {
            str = 1 + "万";
        }
        if (pn > 9999) {
            // "#.#" keeps at most one decimal digit and drops a trailing ".0".
            DecimalFormat df1 = new DecimalFormat("#.#");
            double d = pn / 10000.0;

            String result = d + "";
            int i = result.indexOf(".");
            String bab = result.substring(i + 1);
            // Traces: 12345 gives 1.2345, which has more than one fraction digit, so it becomes
            // 1.3345 and formats as "1.3". 12000 gives 1.2, which formats as "1.2" and is not an
            // integer, so it stays "1.2". 20000 gives 2.0, which formats as "2", an integer, so
            // 0.1 is added and the result is "2.1".
            if (bab.length() > 1) {
                d = d + 0.1;
            } else {
                String result1 = df1.format(d);
                if (isInteger(result1)) {
                    d = d + 0.1;
                }
            }
            str = df1.format(d);

        }
        return str;
    }

    /**
     * 判断整型
     *
     * @param str
     * @return
     */
    public static boolean isInteger(String str) {
        // Scans from the last character backwards. It returns true once every character has proved
        // to be a digit, so an empty string counts as an integer and "1.5" does not.
        int i = str.length();
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /**
     * Returns feeds whose title pinyin starts with a letter, sorted by
     * FeedPinYinFirstCharCompartor, followed by all other feeds in their input order. A null or
     * empty list gives an empty list. The feeds passed in are changed along the way (title pinyin
     * and reserved field).
     */
    public static List<TNPFeed> formatTNPFeed(List<? extends TNPFeed> feeds) {
        List<TNPFeed> letterList = new ArrayList<>();
        List<TNPFeed> nonLetterList = new ArrayList<>();

        if (feeds != null && feeds.size() > 0) {
            composeLetterAndNonLetterFeedList(feeds, letterList, nonLetterList);

            Collections.sort(letterList, new FeedPinYinFirstCharCompartor());
            letterList.addAll(nonLetterList);
        }

        return letterList;
    }

    /**
     * Splits feeds into those whose title pinyin starts with a letter and all the rest. Appending
     * keeps the input order inside each list.
     */
    private static void composeLetterAndNonLetterFeedList(List<? extends TNPFeed> feeds, List<TNPFeed> letterList, List<TNPFeed> nonLetterList) {
        for (TNPFeed feed : feeds) {
            if (feed instanceof ContactFeed) {
                ContactFeed mContactFeed = (ContactFeed) feed;
                // For contacts with a remark name, the title pinyin is overwritten with the remark
                // name's pinyin, so sorting and grouping follow the remark and not the original
                // title.
                if (!TextUtils.isEmpty(mContactFeed.getRemarkName())) {
                    //如果有备注名，用备注名的拼音
                    String pinYin = mContactFeed.getRemarkNamePinyin();
                    mContactFeed.setTitlePinYin(pinYin);
                }
            }

            String titlePinYin = feed.getTitlePinYin();
            if (TextUtils.isEmpty(titlePinYin)) {//为空则放到nonLetterList（代表没有拼音的）列表里面
                nonLetterList.add(feed);
            } else {
                // Spaces are removed before taking the first character, so a pinyin like " zhang"
                // still groups under "z".
                String s = titlePinYin.replaceAll(" ", "").toLowerCase().substring(0, 1);
                if (s.matches("^[a-zA-Z]*")) { // 首字母是字母
                    //都放到letterList（代表有拼音的）列表里面
                    letterList.add(feed);
                    // The lowercase first letter is stored in reserved, so later code reading that
                    // field sees the group letter, e.g. "z".
                    feed.setReserved(s);
                } else {
                    nonLetterList.add(feed);
                }
            }
        }
    }


    /**
     * Builds a string where each character that has a pinyin reading is replaced by the first
     * letter of its first reading. Characters without a reading are kept as they are.
     */
    private static String getPinYinFirstChar(String str) {
        String convert = "";
        for (int j = 0; j < str.length(); j++) {
            char word = str.charAt(j);
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                convert += pinyinArray[0].charAt(0);
            } else {
                convert += word;
            }
        }
        return convert;
    }

    public static void backgroundAlpha(Activity ctx, float bgAlpha) {
        // The attributes object is changed and then passed back through setAttributes, because
        // changing alpha alone does not update the window. bgAlpha is expected in 0.0–1.0.
        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ctx.getWindow().setAttributes(lp);
    }

    /**
     * 高亮处理
     * 支持拼音和中文检索功能
     *
     * @param view
     * @param input
     * @param searchKey
     * @return
     */
    public static boolean hightLightKeyWordsWithPinyin(TextView view, String input, String searchKey, String pre, int cutLength) {
        // On an empty input or key this returns false without touching the view. Otherwise the
        // view is always redrawn, plain when nothing matched, and the return value tells whether a
        // highlight was found.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(searchKey)) {
            //完全匹配不成功否定为空
            return false;
        }
        ChatRecommendCheckHasKeyBean checkHasKeyBean = checkHasKey(input, searchKey);
        String keyWord = checkHasKeyBean.getKey();
        setColoredInput(view, input, keyWord, pre, cutLength);
        if (TextUtils.isEmpty(keyWord)) {
            return false;
        }
        return true;
    }

    /**
     * 不进行拼音转换检索
     * 文本进行过滤后和关键字进行比较，相同高亮
     *
     * @param
     * @param
     * @return
     */
    public static String getKeyWordsNoPinyin(String tempInput, String searchKey) {
        // Returns the caller's original searchKey, not the filtered one. For example, input "Ab-c"
        // and key "b c" filter to "abc" and "bc", which match, so "b c" is returned. Any miss, or
        // an input or key that filters to nothing, gives "".
        if (StringFilter(tempInput) == null || StringFilter(searchKey) == null) {
            return "";
        }
        String input = StringFilter(tempInput).toLowerCase();
        String tempSearchKey = StringFilter(searchKey).toLowerCase();
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(tempSearchKey)) {
            return "";
        }
        if (!input.contains(tempSearchKey)) {
            return "";
        }
        return searchKey;
    }


    /**
     * 文本进行过滤后和关键字进行比较，相同高亮
     *
     * @param
     * @param
     * @return
     */
    @Nullable
    public static ChatRecommendCheckHasKeyBean checkHasKey(String tempInput, String searchKey) {
        // Tries four matches in order: a digits-only key as a plain substring, the key as a
        // literal substring, the key inside the text's pinyin initials, and finally the key
        // spelled as full pinyin across the text's characters. The bean is never null on the paths
        // shown; hadKey is false when no keyword is found.
        ChatRecommendCheckHasKeyBean checkHasKeyBean = new ChatRecommendCheckHasKeyBean();
        String input = StringFilter(tempInput);
        searchKey = StringFilter(searchKey);
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(searchKey)) {
            checkHasKeyBean.setHadKey(false);
            return checkHasKeyBean;
        }
        String keyWord = null;
        String temWord = searchKey.toLowerCase();
        StringBuilder keySb = new StringBuilder();
        boolean digitsOnly = TextUtils.isDigitsOnly(searchKey);
        if (digitsOnly) {
            // Digit keys are only matched literally and never through pinyin.
            if (input.contains(searchKey)) {
                keyWord = searchKey;
            }
        } else if (!input.contains(searchKey)) {
            // str2Map gives one entry: the text without whitespace as key, and a list whose first
            // item is its lowercase initials.
            Map<String, List<String>> map = str2Map(input);//传进来的文本转成拼音首字母
            if (map == null) {
                return checkHasKeyBean;
            }
            for (String key : map.keySet()) {
                List<String> list = map.get(key);
                String shortOf = list.get(0);//首字母文字
                if (key.contains(searchKey)) {
                    //文本命中
                    keyWord = searchKey;
                    break;
                } else if (shortOf.contains(searchKey)) {
                    //首字母命中
                    int index = shortOf.indexOf(searchKey);
                    int len = searchKey.length();
                    keyWord = key.substring(index, index + len);
                    break;
                } else {
                    char[] chars = key.toCharArray();
                    ToonLog.log_d("", "被检索字符串数组的第一个字：" + chars[0]);
                    // Consumes the key syllable by syllable. A character is taken when its
                    // spelling starts with the remaining key's first letter and either fits inside
                    // the remaining key or contains all of it. For example, with spellings "zhong"
                    // and "guo" and key "zhongg", the first character uses "zhong" and leaves "g",
                    // and the second character contains "g", so both characters become the
                    // keyword.
                    for (char inputWord : chars) {
                        if (!TextUtils.isEmpty(temWord)) {
                            String pinyin = StringsUtils.converterToSpell((inputWord + "")).toLowerCase();
                            String pFirstLetter = getFirstSpell(pinyin);
                            String kFisrtLetter = StringsUtils.converterToFirstSpell(temWord).toLowerCase();
                            // Only the first letter of the remaining key is compared against the
                            // character's first letter.
                            if (kFisrtLetter.length() > 1) {
                                kFisrtLetter = kFisrtLetter.substring(0, 1);
                            }
                            if (!TextUtils.isEmpty(pFirstLetter) && pFirstLetter.equals(kFisrtLetter)) {
                                //如果以被检索字开始有一致的首字母
                                if (temWord.contains(pinyin)) {
                                    //如果临时关键字块含有现在提取块
                                    keySb.append(inputWord);
                                    if (pinyin.length() < temWord.length()) {
                                        //裁剪长度不够，进行切分
                                        temWord = temWord.substring(pinyin.length(), temWord.length());
                                    } else {
                                        //裁剪长度够了，结束循环
                                        temWord = "";
                                    }
                                    ToonLog.log_d("", "截取后的临时关键字：" + temWord);
                                } else if (pinyin.contains(temWord)) {
                                    //如果现在的这块含有临时拆分剩下的
                                    keySb.append(inputWord);
                                    if (pinyin.length() < temWord.length()) {
                                        //裁剪长度不够，进行切分
                                        temWord = temWord.substring(pinyin.length(), temWord.length());
                                    } else {
                                        //裁剪长度够了，结束循环
                                        temWord = "";
                                    }
                                    ToonLog.log_d("", "截取后的临时关键字：" + temWord);
                                }
                            }
                        }
                    }
                    // A match counts only when the whole key was consumed. Collected characters
                    // need not be next to each other in the text.
                    if (TextUtils.isEmpty(temWord)) {
                        //关键字都循环玩了，那就说明命中啦
                        keyWord = keySb.toString();
                    }

                }
            }
        } else {
            //中文检索命中
            keyWord = searchKey;
        }
        ToonLog.log_d("", "获得的关键字：" + keyWord);
        if (!TextUtils.isEmpty(keyWord)) {
            checkHasKeyBean.setHadKey(true);
            checkHasKeyBean.setKey(keyWord);
        } else {
            checkHasKeyBean.setHadKey(false);
        }
        return checkHasKeyBean;
    }


    /**
     * 其他判定为false
     * 判断数据是否含有关键字
     *
     * @param input
     * @param inputPinyin
     * @param searchKey
     * @return
     */
    public static boolean checkHasKey(String input, String inputPinyin, String searchKey) {
        // Both sides are filtered and lowercased. Digit keys are matched only as substrings. Other
        // keys fall back to inputPinyin, which is read as whitespace-separated syllables whose
        // last token is treated as the initials string.
        boolean hasKey = false;
        String tempInput = StringFilter(input);
        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(searchKey)) {
            return hasKey;
        }
        String s = StringFilter(searchKey);
        if (s == null) {
            return hasKey;
        }
        tempInput = tempInput.toLowerCase();
        String temWord = s.toLowerCase();
        //判断在拼音的1.汉字检索情况下是否存在
        //判断关键字是数字还是字符创还是区分汉字
        //判断是否是字符串
        boolean digitsOnly = TextUtils.isDigitsOnly(s);
        if (digitsOnly) {
            if (tempInput.contains(temWord)) {
                hasKey = true;
            }
        } else {
            if (tempInput.contains(temWord)) {
                hasKey = true;
            } else if (TextUtils.isEmpty(inputPinyin)) {
                hasKey = false;
            } else {
                //判断输入的关键词是否在拼音里面存在
                String[] split = inputPinyin.split("\\s+");
                if (split == null) {
                    return hasKey;
                }
                int length = split.length;
                if (length <= 0) {
                    return hasKey;
                }
                String shortOf = split[length - 1];
                if (shortOf.contains(temWord)) {
                    hasKey = true;
                } else {
                    //全文首字母命中情况
                    for (int i = 0; i < length; i++) {
                        String onePinyin = split[i];
                        String onePinyinFirstSpell = getFirstSpell(onePinyin).toLowerCase();
                        // The filtered key has no whitespace, so this is just the key's first
                        // character.
                        String keyFirstSpell = getFirstSpell(s).toLowerCase();
                        if (onePinyinFirstSpell.equals(keyFirstSpell)) {
                            //如果有首字母命中
                            if (onePinyin.contains(s) || s.contains(onePinyin)) {
                                hasKey = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return hasKey;

    }


    /**
     * 获取文本的拼音首字母
     *
     * @param chinese
     * @return
     */
    public static String getFirstSpellAll(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                // Characters above 128 become the first letter of their first reading, and any
                // with no reading are dropped. ASCII characters are copied unchanged.
                if (arr[i] > 128) {
                    try {
                        // defaultFormat is set up once when the class is initialized.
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
        // \W removes everything except ASCII letters, digits and '_', so "a-b c" becomes "abc".
        return pybf.toString().replaceAll("\\W", "").trim();
    }


    /**
     * 设置搜索TextView文本的颜色。
     *
     * @param view
     */
    private static SpannableString setColoredInput(TextView view, String input, String keyWord, String pre, int cutLength) {


        SpannableString spanned = null;
        // The view is cleared first, so every path below leaves only this call's text in it. A
        // null return means no span was built.
        view.setText("");
        if (TextUtils.isEmpty(input)) {
            view.setText("");
            return spanned;
        }
        StringBuffer keySb = new StringBuffer();
        if (TextUtils.isEmpty(keyWord)) {
            if (!TextUtils.isEmpty(pre)) {
                view.setText(pre);
                view.append(input);
            } else {
                view.setText(input);
            }
            return spanned;
        }

        String inputLow = input.toLowerCase();
        String keyLow = keyWord.toLowerCase();

        //最后是字符高亮的情形
        int index = inputLow.indexOf(keyLow);
        ToonLog.log_d("", "====找到第一个关键字");
        spanned = new SpannableString(input);
        if (index >= 0) {
            int color1 = AppContextUtils.getAppContext().getResources().getColor(R.color.c1);
            spanned.setSpan(new ForegroundColorSpan(color1), index, index + keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 关键字高亮
        }
        // Long text with a match that is not at the start is cut to begin at the match, with "..."
        // in front, and pre is left out. For example, 30 characters with a match at index 12 and
        // cutLength 19 show "..." followed by characters 12–29.
        if (index > 0 && spanned.length() > cutLength) {

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            spanned = (SpannableString) spanned.subSequence(index, spanned.length());
            ToonLog.log_d("===高亮截文字", "第一个关键字indext:" + index + "===" + spanned.toString());
            ssb.append("...");
            ssb.append(spanned);
            view.setText(ssb);
            return spanned;
        }
        if (!TextUtils.isEmpty(pre)) {
            view.setText(pre);
            view.append(spanned);
        } else {
            view.setText(spanned);
        }

        return spanned;
    }

    public static void hightLightKeyWordsNoPinyin(TextView view, String input, SpannableString spanned, String keyWord, String pre, int cutLength) {
        // The caller's spanned must hold the same text as input, because the index is computed on
        // input and the span is applied to spanned. That object is changed in place.
        if (TextUtils.isEmpty(input) || spanned == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        String tempKey = StringFilter(keyWord);
        // If the keyword filters to nothing, the view stays visible with whatever text it already
        // had.
        if (tempKey == null) {
            return;
        }
        int index = input.toLowerCase().indexOf(tempKey.toLowerCase());
        if (index >= 0) {
            spanned.setSpan(new ForegroundColorSpan(Color.parseColor(ChatRecommendUtil.themeColor)), index, index + tempKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 关键字高亮
        }
        // Same truncation rule as setColoredInput: a match after the start in text longer than
        // cutLength is shown from the match with a leading "...", and pre is dropped.
        if (index > 0 && spanned.length() > cutLength) {

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString spanned1 = (SpannableString) spanned.subSequence(index, spanned.length());
            ToonLog.log_d("===高亮截文字", "第一个关键字indext:" + index + "===" + spanned1.toString());
            ssb.append("...");
            ssb.append(spanned1);
            view.setText(ssb);
            return;
        }
        if (!TextUtils.isEmpty(pre)) {
            view.setText(pre);
            view.append(spanned);
        } else {
            view.setText(spanned);
        }
    }

    /**
     * 转成对应的map，key是去掉空白的文本，list的首值是首字母简拼
     *
     * @param string
     * @return
     */
    public static Map<String, List<String>> str2Map(String string) {
        // Returns null for empty text. Otherwise the map always holds exactly one entry.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        List<String> list = new ArrayList<String>();
        string = string.replaceAll("\\s+", "");
        String firstSpell = StringsUtils.converterToFirstSpell(string);
        list.add(firstSpell.toLowerCase());
        map.put(string, list);
        return map;

    }

    public static void getPinyin(String str) {
        // Only logs the spelling and initials and returns nothing.
        str = str.replaceAll("\\s+", "");
        String spell = StringsUtils.converterToSpell(str);
        String firstSpell = StringsUtils.converterToFirstSpell(str);
        ToonLog.log_d("", "===common工具包转的拼音：" + spell + "===工具包转的首字母简拼：" + firstSpell);
    }

    /**
     * 把搜索文本转成拼音
     *
     * @param input
     * @return
     */
    public static String getFormatPinyin(String input) {
        String tempInput = StringFilter(input);
        if (TextUtils.isEmpty(tempInput)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        tempInput = tempInput.toLowerCase();
        int totalIndex = tempInput.length();
        // Each Chinese character is turned into its lowercase spelling with a space in front.
        // Other characters are appended directly, so a Latin letter after a Chinese character
        // sticks to its spelling, e.g. spellings "zhong","guo" then "x" give "zhong guox".
        for (int i = 0; i < totalIndex; i++) {

            char indexChar = tempInput.charAt(i);
            if (StringsUtils.isChinese(indexChar)) {
                sb.append(" ").append(StringsUtils.converterToSpell(String.valueOf(indexChar)).toLowerCase());
            } else {
                sb.append(indexChar);
            }
        }
        String result = sb.toString();
        if (!TextUtils.isEmpty(result)) {
            // Drops the space added before a leading Chinese character so the result does not
            // start with a blank.
            if (result.startsWith(" ")) {
                result = result.substring(1);
            }
        }
        return result;
    }

    public static String StringFilter(String str) {
        // Null or empty gives null. Non-empty text can still filter down to "".
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return filter(str);
    }

    /**
     * 过滤特殊字符
     *
     * @param character
     * @return 返回去除特殊符号之后的字符串
     */
    public static String filter(String character) {
        return character.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");
    }

    /**
     * 获取转换拼音后的首字母
     *
     * @param pinyin
     * @return
     */
    public static String getFirstSpell(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Takes the first letter of each whitespace-separated token, so "zhong guo" gives "zg".
        // The empty first token from leading whitespace is skipped.
        String[] split = pinyin.split("\\s+");
        if (split == null) {
            return "";
        }
        int length = split.length;
        for (int i = 0; i < length; i++) {
            String onePinyin = split[i];
            if (TextUtils.isEmpty(onePinyin)) {
                continue;
            }
            String firstSpell = (String) onePinyin.subSequence(0, 1);
            sb.append(firstSpell);
        }
        return sb.toString();
    }


    /**
     * @param context
     * @param content 内容
     * @param text
     * @param key     搜索的内容
     * @Title: changeTextColor
     */
    public static void changeTextColor(Context context, String content, TextView text, String key) {
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(
                R.color.c1));
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // With an empty key the method returns before setText, so the view keeps its previous
        // text.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String tempkey = key.toLowerCase();
        int changeTextColor = content.indexOf(key);
        int changeText = content.toLowerCase().indexOf(tempkey);
        // An exact-case match is tried first and a case-insensitive one second. Both color
        // key.length() characters from the found position.
        if (changeTextColor != -1) {
            builder.setSpan(redSpan, changeTextColor, changeTextColor + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(builder);
        } else if (-1 != changeText) {
            builder.setSpan(redSpan, changeText, changeText + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(builder);
        } else {
            text.setText(content);
        }

    }

    /**
     * 拿到关键字匹配高亮
     *
     * @param title
     * @param key   关键字
     * @return 含有html标签的字符串
     */
    public static String matcherSearchTitle(String title, String key) {
        String content = title;
        // Pattern.quote makes characters like '.' or '*' in the key match literally, and (?i)
        // ignores case. String.valueOf turns a null key into the text "null".
        String wordReg = "(?i)" + Pattern.quote(String.valueOf(key));
        StringBuffer sb = new StringBuffer();
        Pattern pattern = Pattern.compile(wordReg);
        Matcher matcher = pattern.matcher(content);
        // Every occurrence is wrapped, not only the first. quoteReplacement keeps '$' and '\' in
        // the inserted text literal. For example, "Abcab" with key "ab" gives <font
        // color="#007AFF">Ab</font>c<font color="#007AFF">ab</font>.
        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<font color=\"" + ChatRecommendUtil.themeColor + "\">" + matcher.group() + "</font>"));
        }
        matcher.appendTail(sb);
        content = sb.toString();
        ToonLog.log_i("Utils", content);
        ToonLog.log_i("Utils", content);
        return content;
    }


    /**
     * 判断旧的id是否和新的id一致
     * 如果都为空，返回false
     *
     * @param preFeedId
     * @param currentFeedId
     * @return
     */
    public static boolean isCurrentFeedIdChange(String preFeedId, String currentFeedId) {
        // TextUtils.isEmpty treats null and "" alike, so null vs "" counts as unchanged. Otherwise
        // any difference counts as a change, e.g. "" vs "a" returns true.
        if (TextUtils.isEmpty(preFeedId) && TextUtils.isEmpty(currentFeedId)) {
            return false;
        }
        return !TextUtils.equals(preFeedId, currentFeedId);
    }


}
