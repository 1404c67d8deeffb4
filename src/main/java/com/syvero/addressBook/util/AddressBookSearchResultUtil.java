/*
 * Search helpers for the address book. getPinyin turns Chinese characters into toneless lowercase
 * pinyin. backSearchResult filters a contact list against a key through SearchResultUtil and puts
 * letter matches ahead of other matches. Highlighting of hits is passed to SearchResultUtil
 * unchanged.
 */
package com.syvero.addressBook.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.bean.CheckHasKeyBean;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 通讯录搜索工具类
 */
public class AddressBookSearchResultUtil {
	/**
	 *
	 * 功能：将输入的汉字转为汉语拼音
	 * @param string 需要转为拼音的文字
	 * @return 拼音组成的串，汉字的拼音后用空格隔开
	 */
	public static String getPinyin(String string) {
		// Null input gives null, not an empty string.
		if (string == null) {
			return null;
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		char[] input = string.trim().toCharArray();
		StringBuilder output = new StringBuilder("");
		try {
			for (char anInput : input) {
				// Only characters in U+4E00–U+9FA5 are converted, each to its first listed reading
				// followed by a space. Anything else is copied as is, so "王a" becomes "wang a".
				if (Character.toString(anInput).matches("[\u4E00-\u9FA5]+")) {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(anInput, format);
					output.append(temp[0]).append(" ");
				} else {
					output.append(Character.toString(anInput));
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// On a format error, the pinyin built so far is still returned.
			ToonLog.log_e(e.getMessage(), e.toString());
		}
		return output.toString();
	}
	/***
	 *
	 * 功能：返回搜索的结果
	 * @param key   搜索的关键字
	 * @param mDataList 待搜索的数据
	 * @return
	 *
	 */
	public static List<AddressBookBean> backSearchResult(String key, List<? extends AddressBookBean> mDataList) {
		// Returns null, not an empty list, when the key is empty or the list is null or empty.
		List<AddressBookBean> searchResult = null;
		if (!TextUtils.isEmpty(key) && mDataList != null && mDataList.size() > 0) {
			List<AddressBookBean> newSearchResult = new ArrayList<AddressBookBean>();
			searchResult = new ArrayList<AddressBookBean>();
			// The key is filtered once and reused for every bean's check against name, full pinyin
			// and short pinyin.
			String StringFilter = SearchResultUtil.StringFilter(key);
			for (int i = 0; i < mDataList.size(); i++) {
				AddressBookBean bean = mDataList.get(i);
				CheckHasKeyBean chkb = SearchResultUtil.checkHasKey2(bean.getName(),
						bean.getSFPinYin(),
						bean.getShortPY(),
						StringFilter);
				if (chkb != null && chkb.isHadKey()) {
					// Letter hits go straight into the result while other hits are held back until
					// the final addAll. So [A non-letter hit, B letter hit] comes back as [B, A],
					// with each group in input order.
					if (chkb.isLetter()) {
						searchResult.add(bean);
					} else {
						newSearchResult.add(bean);
					}
				}
			}
			searchResult.addAll(newSearchResult);
		}
		return searchResult;
	}

	/**
	 * 高亮处理
	 *
	 * @param textView
	 * @param title
	 * @param searchKey
	 * @param pre
	 * @param cutLength   拼音cut的的位数
	 * @return 是否命中
	 */
	public static boolean hightLightKeyWordsWithPinyin(TextView textView, String title, String searchKey, String pre, int cutLength) {
		return SearchResultUtil.hightLightKeyWordsWithPinyin(textView, title, searchKey, pre, cutLength);
	}
}
