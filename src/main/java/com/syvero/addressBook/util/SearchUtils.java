/*
 * Decides whether an address-book entry matches a search key and highlights the matching part of
 * its text in a TextView. isFilter and the three-argument checkHasKey match a key against an
 * entry's name and a pinyin string; backSearchResult uses them to order results. The two-argument
 * checkHasKey finds which characters of a text the key stands for, by direct substring, initials
 * or spelled pinyin, and hightLightKeyWordsWithPinyin passes that to setColoredInput for colouring
 * and cutting. The static fields mTemWord and mPreInputWord hold matching progress shared by every
 * instance, so concurrent searches interfere.
 */
package com.syvero.addressBook.util;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.syvero.addressBook.bean.AddressBookExtendBean;
import com.syvero.common.R;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.bean.CheckHasKeyBean;
import com.syvero.toon.common.utils.StringsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description:筛选、高亮、搜索工具
 */
public class SearchUtils {

    /***标记是不是需要省略号(...)*/
    private static int mPreIndex = Integer.MAX_VALUE;
    private static String mPreInputWord = "";
    public static final int CUTLENGTH_2LINES = 37;
    public static final int CUTLENGTH_SINGLELINE = 19;
    private static String mTemWord;
    /**
     * Read once when the class loads, falling back to R.color.c1; every highlight span uses this
     * colour.
     */
    private static final int themeColor = ToonConfigs.getInstance().getColor("72_0_text_keywords_color", R.color.c1);

    /**
     * 1、判断name或者pinyin里面是否包含输入的key 2.判断name或者pinpin的首字母是否包含输入的key 判断包含首字母是为了后面高亮
     *
     * @param key
     * @param name
     * @param pinyin
     * @return
     */
    public CheckHasKeyBean isFilter(String key, String name, String pinyin) {
        // A key is found when name contains it case-sensitively or pinyin contains its lowercase
        // form; otherwise the fallback strips non-alphanumeric characters and retries through the
        // three-argument checkHasKey.
        CheckHasKeyBean checkHasKeyBean = new CheckHasKeyBean();
        if (!TextUtils.isEmpty(key)){
            if (!TextUtils.isEmpty(name) && name.contains(key) ||
                    !TextUtils.isEmpty(pinyin) && pinyin.contains(key.toLowerCase())) {
                checkHasKeyBean.setHadKey(true);
                checkHasKeyBean.setKey(key);
                // The letter flag is set only for a pure ASCII-letter key that pinyin contains
                // exactly as typed, so "ZS" against pinyin "zhang san zs" matches but is not a
                // letter match.
                if(isLetterDigitOrChinese(key)){
                    // The first condition may have matched on name alone, so pinyin may be
                    // null here.
                    if(!TextUtils.isEmpty(pinyin) && pinyin.contains(key)) {
                        checkHasKeyBean.setLetter(true);
                    }else{
                        checkHasKeyBean.setLetter(false);
                    }
                }else{
                    checkHasKeyBean.setLetter(false);
                }
            } else {
                //过滤除中英文及数字以外的其它字符
                String tempSearchKey = StringFilter(key).toLowerCase();

                if (!TextUtils.isEmpty(tempSearchKey)) {
                    CheckHasKeyBean nameBean = checkHasKey(name, pinyin, tempSearchKey);

                    if (nameBean.isHadKey()) {
                        checkHasKeyBean.setHadKey(true);
                        checkHasKeyBean.setKey(key);
                        // nameBean.isHadKey() is always true inside this branch, so fallback
                        // matches are always flagged as letter matches.
                        checkHasKeyBean.setLetter(nameBean.isHadKey());
                    }
                }
            }
        }

        return checkHasKeyBean;
    }


    /**
     * 对文本中的关键字高亮
     *
     * @param inputView   要显示的文本对象
     * @param tempInput   要高亮显示的文本
     * @param tempKeyWord 关键字
     * @return 是否有关键字
     */
    public boolean hightLightKeyWordsWithPinyin(TextView inputView, String tempInput, String tempKeyWord,
                                                String defaultShowInput, int cutLength) {
        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(tempKeyWord)) {
            return false;
        }
        // No match leaves getKey empty, so the raw keyword is still passed on and setColoredInput
        // colours its characters one by one; the return value reports only a real match.
        CheckHasKeyBean checkHasKeyBean = checkHasKey(tempInput, tempKeyWord);
        if(checkHasKeyBean == null)
            return false;
        String keyWord = checkHasKeyBean.getKey();
        String key = keyWord;
        if (TextUtils.isEmpty(key)) {
            key = tempKeyWord;
        }
        setColoredInput(inputView, tempInput, key, defaultShowInput, cutLength);
        return !TextUtils.isEmpty(keyWord);
    }

    /**
     * 判断input中是否包含keyWord，若input中包含keyWord则返回keyWord
     *
     * @param tempInput   要检查的文字
     * @param tempKeyWord 关键字
     * @return 存放包含的关键字
     */
    @Nullable
    public CheckHasKeyBean checkHasKey(String tempInput, String tempKeyWord) {
        CheckHasKeyBean checkHasKeyBean = new CheckHasKeyBean();
        //过滤除中英文及数字以外的其它字符
        String input = StringFilter(tempInput);

        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(tempKeyWord)) {
            checkHasKeyBean.setHadKey(false);
            return checkHasKeyBean;
        }

        //过滤除中英文及数字以外的其它字符
        String filterKey = StringFilter(tempKeyWord);
        String keyWord = null;
        StringBuilder keySb = new StringBuilder();
        // A digits-only key is matched only as a plain substring; pinyin matching applies to other
        // keys.
        if (TextUtils.isDigitsOnly(filterKey)) {
            if (input.contains(filterKey)) {
                keyWord = filterKey;
            }
        } else {
            if (input.contains(filterKey)) {
                keyWord = filterKey;
            } else {

                // str2Map yields exactly one entry, so this loop runs at most once and each branch
                // ends it.
                Map<String, List<String>> map = str2Map(input);
                if (map == null || map.size() <= 0) {
                    keyWord = null;
                } else {
                    Iterator<String> iterator = map.keySet().iterator();

                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        List<String> list = map.get(key);
                        String shortOf = list.get(0);

                        if (key.contains(filterKey)) {
                            keyWord = filterKey;
                            break;
                        } else if (shortOf.contains(filterKey)) {
                            int index = shortOf.indexOf(filterKey);
                            int len = filterKey.length();
                            keyWord = key.substring(index, index + len);
                            break;
                        } else {
                            // Spelled-pinyin matching consumes mTemWord from the front, one
                            // character's pinyin at a time. If the characters spell "zhang" and
                            // "san" and the key is "zhangs": "zhangs" contains "zhang", so the
                            // first character is kept and "s" remains; "san" contains "s" and is
                            // not shorter, so mTemWord empties and both characters form the
                            // keyword.
                            mTemWord = filterKey.toLowerCase();
                            for (char inputWord : key.toCharArray()) {
                                if (TextUtils.isEmpty(mTemWord))
                                    break;

                                String pinyin = StringsUtils.converterToSpell(inputWord + "").toLowerCase();
                                if (mTemWord.contains(pinyin)) {
                                    keySb.append(inputWord);
                                    if (pinyin.length() < mTemWord.length()) {
                                        mTemWord = mTemWord.substring(pinyin.length(), mTemWord.length());
                                    } else {
                                        mTemWord = "";
                                    }
                                } else if (pinyin.contains(mTemWord)) {
                                    keySb.append(inputWord);
                                    if (pinyin.length() < mTemWord.length()) {
                                        mTemWord = mTemWord.substring(pinyin.length(), mTemWord.length());
                                    } else {
                                        mTemWord = "";
                                    }
                                } else {
                                    // When neither side contains the other, the key may start with
                                    // the initial letters of this pinyin; the helper consumes
                                    // those letters.
                                    keySb = splitTempKeyWordSearch(keySb, pinyin, String.valueOf(inputWord));
                                }
                            }

                            // The keyword is set only when the whole key was consumed; a partly
                            // consumed key yields no match.
                            if (TextUtils.isEmpty(mTemWord)) {
                                keyWord = keySb.toString();
                            }
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(keyWord)) {
            checkHasKeyBean.setHadKey(true);
            checkHasKeyBean.setKey(keyWord);
        } else {
            checkHasKeyBean.setHadKey(false);
        }
        return checkHasKeyBean;
    }

    /**
     * 1.前几个字符是否是全拼, 会有循环拆分调用自己的机制,知道字符不是全拼开头
     *
     * @param keySb     已匹配到的关键字
     * @param pinyin     当前字的拼音
     * @param inputWord  当前字
     * @return 匹配后的关键字
     */
    private StringBuilder splitTempKeyWordSearch(StringBuilder keySb, String pinyin, String inputWord) {
        // Consumes leading letters of mTemWord while the current pinyin contains each one,
        // recursing once per letter. With pinyin "zhang" and mTemWord "zx", "z" is consumed and
        // the character appended, then "x" is not in "zhang" and recursion stops.
        if (mTemWord.length() > 0) {
            String singleTempWord = mTemWord.substring(0, 1);
            if (pinyin.contains(singleTempWord)) {
                // mPreInputWord stops the recursive calls for the same character from appending it
                // again; it keeps its value between calls and searches.
                if (!TextUtils.equals(mPreInputWord, inputWord)){
                    keySb.append(inputWord);
                }

                mPreInputWord = inputWord;
                if (mTemWord.length() > 1) {
                    mTemWord = mTemWord.substring(1, mTemWord.length());
                    splitTempKeyWordSearch(keySb, pinyin, inputWord);
                } else {
                    mTemWord = "";
                }
            }
        }

        return keySb;
    }

    /**
     * Matches a key against a name and a space-separated pinyin whose last token is read as
     * initials, returning an empty bean when either input is empty after filtering.
     */
    public CheckHasKeyBean checkHasKey(String input, String inputPinyin, String key) {
        CheckHasKeyBean checkHasKeyBean = new CheckHasKeyBean();
        boolean tempInputHasKey = false;
        boolean inputPinyinHasKey = false;
        //过滤除中英文及数字以外的其它字符
        String tempInput = StringFilter(input);

        if (TextUtils.isEmpty(tempInput) || TextUtils.isEmpty(key)) {
            return checkHasKeyBean;
        }

        //过滤除中英文及数字以外的其它字符
        String tempSearchKey = StringFilter(key).toLowerCase();

        //1输入
        if (tempInput.toLowerCase().contains(tempSearchKey)) {
            tempInputHasKey = true;
        } else if (!TextUtils.isEmpty(inputPinyin)) {
            // For "zhang san zs" the last space splits off initials "zs" and full pinyin
            // "zhangsan", so keys "zs", "san" or "ngsa" all match; with no space the whole pinyin,
            // spaces removed, is searched.
            int shortOfIndex = inputPinyin.lastIndexOf(" ");
            if (shortOfIndex > 0) {
                String shortOf = inputPinyin.substring(shortOfIndex + 1, inputPinyin.length());
                String pinyin = inputPinyin.substring(0, shortOfIndex).replaceAll("\\s+","").toLowerCase();
                if (shortOf.contains(tempSearchKey)|| pinyin.contains(tempSearchKey)) {
                    inputPinyinHasKey = true;
                }
            } else {
                inputPinyinHasKey = inputPinyin.replaceAll("\\s+","").toLowerCase().contains(tempSearchKey);
            }
        }
        checkHasKeyBean.setHadKey(tempInputHasKey || inputPinyinHasKey ? true : false);

        if(checkHasKeyBean.isHadKey()){
            // As in isFilter, a letter match needs an all-letter key, but here the raw input must
            // contain it case-sensitively.
            if(isLetterDigitOrChinese(key)){
                if(input.contains(key)) {
                    checkHasKeyBean.setLetter(true);
                }else{
                    checkHasKeyBean.setLetter(false);
                }
            }else{
                checkHasKeyBean.setLetter(false);
            }
        }
        return checkHasKeyBean;
    }

    /**
     * 是否全部为英文字母
     * @param character
     * @return
     */
    public boolean isLetterDigitOrChinese(String character){
        // Accepts only one or more ASCII letters; digits, Chinese characters and the empty string
        // give false.
        String regex = "^[a-zA-Z]+$";
        return character.matches(regex);
    }

    /**
     * 设置高亮文本
     *
     * @param inputView
     * @param input
     * @param keyCharacter
     */
    private void setColoredInput(TextView inputView, String input, String keyCharacter,
                                 String defaultShowInput, int cutLength) {
        // Cleared first, then refilled by one of three paths: empty input, no key (default prefix
        // plus plain text), or coloured text.
        inputView.setText("");

        if (TextUtils.isEmpty(input)) {
            inputView.setText("");
        } else if (TextUtils.isEmpty(keyCharacter)) {
            if (!TextUtils.isEmpty(defaultShowInput)) {
                inputView.setText(defaultShowInput);
                inputView.append(input);
            } else {
                inputView.setText(input);
            }
        } else {
            boolean isCut = false;
            SpannableString spanned = new SpannableString(input);
            String inputLow = input.toLowerCase();
            String keyLow = keyCharacter.toLowerCase();
            int index = inputLow.indexOf(keyLow);
            int preIndex = mPreIndex;
            String preRex = "";

            // A whole-key match colours one span at its first position; otherwise each character
            // of the key is coloured at its first occurrence in the input.
            if (inputLow.contains(keyLow) && index >= 0) {
                spanned.setSpan(new ForegroundColorSpan(themeColor), index, index + keyCharacter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                for (int i = 0; i < keyCharacter.length(); i++) {
                    final int cp = keyCharacter.codePointAt(i);

                    if (Character.isSupplementaryCodePoint(cp)==true) {
                        continue;
                    } else {
                        char rexCp = (char) cp;

                        String rexCpStr = rexCp + "";
                        int keyIndex = input.toLowerCase().indexOf(rexCpStr.toLowerCase());
                        // When a character repeats the previous key character, its next occurrence
                        // after the first is coloured instead, so a key "aa" colours two different
                        // positions.
                        boolean hasRepeatKeyWord = TextUtils.equals(preRex, rexCpStr);
                        preRex = rexCpStr;

                        if (keyIndex >= 0) {
                            if (hasRepeatKeyWord) {
                                int repeatIndex = input.toLowerCase().indexOf(rexCpStr.toLowerCase(), keyIndex + 1);

                                if (repeatIndex >= 0) {
                                    if(repeatIndex < preIndex){
                                        preIndex = repeatIndex;
                                    }

                                    // The length check keeps spans inside the text when a
                                    // lowercased index lands past its end.
                                    if(rexCpStr.length() + repeatIndex <= spanned.length()) {
                                        spanned.setSpan(new ForegroundColorSpan(themeColor),
                                                repeatIndex, repeatIndex + rexCpStr.length(),
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            } else {
                                if(keyIndex < preIndex){
                                    preIndex = keyIndex;
                                }

                                if(rexCpStr.length() + keyIndex <= spanned.length()) {
                                    spanned.setSpan(new ForegroundColorSpan(themeColor),
                                            keyIndex, keyIndex + rexCpStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }
                }
            }
            int inputLength = spanned.length();

            // preIndex differs from the sentinel only when a per-character span was set, and then
            // holds the earliest one; otherwise the whole-key index is used. Text of 10 characters
            // highlighted from index 4 with cutLength 5 is cut to its last 6 characters.
            if (preIndex != mPreIndex) {
                if (inputLength > cutLength) {
                    spanned = (SpannableString)spanned.subSequence(preIndex, spanned.length());
                    isCut = true;
                }
            } else {
                if (index >= 0 && inputLength > cutLength) {
                    spanned = (SpannableString)spanned.subSequence(index, spanned.length());
                    isCut = true;
                }
            }

            // Cut text gets a leading "..." and no defaultShowInput prefix; uncut text keeps the
            // prefix.
            if (isCut) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append("...");
                ssb.append(spanned);
                inputView.setText(ssb);
            } else {
                if (!TextUtils.isEmpty(defaultShowInput)) {
                    inputView.setText(defaultShowInput);
                    inputView.append(spanned);
                } else {
                    inputView.setText(spanned);
                }
            }
        }
    }

    /**
     * 提取输入的同音首拼
     *
     * @param str 输入的字符串
     * @return 同音首拼的拼音集合
     */
    private Map<String, List<String>> str2Map(String str) {
        // Returns one entry: the input without whitespace, mapped to a list holding only its
        // lowercase initials from StringsUtils.converterToFirstSpell.
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        Map<String, List<String>> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        String str_noSpace = str.replaceAll("\\s+","");
        String firstSpell = StringsUtils.converterToFirstSpell(str_noSpace);

        list.add(firstSpell.toLowerCase());
        map.put(str_noSpace, list);
        return map;
    }

    /**
     * Null or empty input gives an empty string, which callers treat as "nothing to match".
     */
    public String StringFilter(String character) {
        if (TextUtils.isEmpty(character)) {
            return "";
        } else {
            return filter(character);
        }
    }


    /**
     * 只保留字母、数字和汉字
     *
     * @param character
     * @return
     */
    public String filter(String character) {
        // The bracket class keeps ASCII letters, digits, characters from U+4E00 to U+9FA5 and the
        // parentheses written inside it, and removes the rest.
        String regEx = "[^(a-zA-Z0-9\\u4e00-\\u9fa5)]";
        return character.replaceAll(regEx, "");
    }

    public String getFirstSpell(String py) {
        if (TextUtils.isEmpty(py)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // Takes the first letter of each whitespace-separated syllable, so "zhang san" gives "zs";
        // empty tokens from leading spaces are skipped.
        String[] array = py.split("\\s+");

        if (array != null) {
            for (String pinyin : array) {
                if (!TextUtils.isEmpty(pinyin)) {
                    String firstSpell = (String) pinyin.subSequence(0, 1);
                    sb.append(firstSpell);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns null for an empty key or an empty or null list; otherwise letter matches come first,
     * then other matches, each group in list order.
     */
    public List<AddressBookBean> backSearchResult(String key, List<? extends AddressBookBean> mDataList) {
        ArrayList<AddressBookBean> addressbookList = null;
        if (!TextUtils.isEmpty(key) && null != mDataList && mDataList.size() > 0) {
            addressbookList = new ArrayList<AddressBookBean>();
            List<AddressBookExtendBean> searchCNResult = new ArrayList<AddressBookExtendBean>();
            for (int i = 0; i < mDataList.size(); i++) {
                // Each element is cast to AddressBookExtendBean, so any other AddressBookBean
                // subtype throws ClassCastException.
                AddressBookExtendBean addressbookBean = (AddressBookExtendBean) mDataList.get(i);
                // The value 3 marks "no match" and drops the entry; 1 and 0 select the two result
                // groups.
                int isLetter = 3;
                CheckHasKeyBean chkBean = isFilter(key, addressbookBean.getName(), addressbookBean.getPinyin());

                //1 表示是字母搜索  0 表示中文搜索
                if (chkBean != null && chkBean.isHadKey()) {
                    isLetter = chkBean.isLetter() ? 1 : 0;
                }

                if (isLetter == 1) {
                    addressbookList.add(addressbookBean);
                } else if (isLetter == 0) {
                    searchCNResult.add(addressbookBean);
                }
            }

            addressbookList.addAll(searchCNResult);
        }
        return addressbookList;
    }
}
