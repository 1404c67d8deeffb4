/*
 * Filters feed lists by a search keyword and orders the hits so that letter matches come before
 * other matches. The keyword is first normalized by SearchResultUtil.StringFilter. Each feed's
 * name, full pinyin and short pinyin are then tested with SearchResultUtil.checkHasKey2, whose
 * isLetter flag decides which group a hit joins. Both search methods return null, not an empty
 * list, when the keyword is empty or the list is null or empty, and they return an empty list when
 * nothing matches. Highlighting is passed straight through to SearchResultUtil.
 */
package com.syvero.contact.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.contact.bean.MyForumBean;
import com.syvero.toon.bean.CheckHasKeyBean;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchResultUtil {

    /**
     * 名字搜索，字母匹配的结果排在前面
     */
    public static List<ContactFeed> backSearchResult(String keyWord, List<? extends TNPFeed> mDataList) {
        // This guard alone decides the null return, so callers must tell null (nothing searched)
        // apart from an empty list (no hits).
        if (!TextUtils.isEmpty(keyWord) && null != mDataList && mDataList.size() > 0) {
            List<ContactFeed> matchedFeedList = new ArrayList<>();
            List<ContactFeed> letterFeedList = new ArrayList<>();
            String searchKey = SearchResultUtil.StringFilter(keyWord);
            for (int i = 0; i < mDataList.size(); i++) {
                // Every element is cast to ContactFeed, so the list must hold only ContactFeed
                // instances despite its wildcard type.
                ContactFeed feed = (ContactFeed) mDataList.get(i);
                // The remark name and its pinyin forms are tested first. The title is tested only
                // when the remark gives no hit, so each feed is added at most once.
                CheckHasKeyBean chkBean = SearchResultUtil.checkHasKey2(feed.getRemarkName(), feed.getSFRenamePinYin(), feed.getRenameShortPY(), searchKey);
                if (chkBean != null && chkBean.isHadKey()) {//匹配备注名
                    if (chkBean.isLetter()) {
                        letterFeedList.add(feed);
                    } else {
                        matchedFeedList.add(feed);
                    }
                } else {
                    CheckHasKeyBean chkBeans = SearchResultUtil.checkHasKey2(feed.getTitle(), feed.getSFTitlePinYin(), feed.getTitleShortPY(), searchKey);
                    if (chkBeans != null && chkBeans.isHadKey()) {
                        if (chkBeans.isLetter()) {
                            letterFeedList.add(feed);
                        } else {
                            matchedFeedList.add(feed);
                        }
                    }

                }

            }
            // Appending the non-letter hits after the letter hits gives the final order and keeps
            // input order within each group; for example, input [A non-letter hit, B letter hit, C
            // letter hit] returns [B, C, A].
            letterFeedList.addAll(matchedFeedList);
            return letterFeedList;
        }
        return null;
    }


    /**
     * 名字搜索，字母匹配的结果排在前面
     */
    public static List<TNPFeed> searchResult(String keyWord, List<TNPFeed> dataList) {
        if (!TextUtils.isEmpty(keyWord) && null != dataList && dataList.size() > 0) {
            List<TNPFeed> matchedFeedList = new ArrayList<>();
            List<TNPFeed> letterFeedList = new ArrayList<>();
            String searchKey = SearchResultUtil.StringFilter(keyWord);
            // Mixed lists are handled by type: ContactFeed is matched on remark then title,
            // MyForumBean on group name, and any other type is left out of the result.
            for (TNPFeed feed : dataList) {
                if (feed instanceof ContactFeed) {
                    ContactFeed contactFeed = (ContactFeed)feed;
                    CheckHasKeyBean chkBean = SearchResultUtil.checkHasKey2(contactFeed.getRemarkName(), contactFeed.getSFRenamePinYin(), contactFeed.getRenameShortPY(), searchKey);
                    if (chkBean != null && chkBean.isHadKey()) {//匹配备注名
                        if (chkBean.isLetter()) {
                            letterFeedList.add(feed);
                        } else {
                            matchedFeedList.add(feed);
                        }
                    } else {
                        CheckHasKeyBean chkBeant = SearchResultUtil.checkHasKey2(contactFeed.getTitle(), contactFeed.getSFTitlePinYin(), contactFeed.getTitleShortPY(), searchKey);
                        if (chkBeant != null && chkBeant.isHadKey()) {
                            if (chkBeant.isLetter()) {
                                letterFeedList.add(feed);
                            } else {
                                matchedFeedList.add(feed);
                            }
                        }
                    }
                } else if (feed instanceof MyForumBean) {
                    MyForumBean forumFeed = (MyForumBean)feed;
                    // A group feed has a single name to check, so there is no fallback second test
                    // here.
                    CheckHasKeyBean chkBeanf = SearchResultUtil.checkHasKey2(forumFeed.getGroupName(), forumFeed.getSfTitlePinYin(), forumFeed.getTitleShortPY(), searchKey);
                    if (chkBeanf != null && chkBeanf.isHadKey()) {//匹配群组名
                        if (chkBeanf.isLetter()) {
                            letterFeedList.add(feed);
                        } else {
                            matchedFeedList.add(feed);
                        }
                    }
                }
            }
            // Same merge as in backSearchResult: letter hits first, then the rest, each kept in
            // input order.
            letterFeedList.addAll(matchedFeedList);
            return letterFeedList;
        }
        return null;
    }

    /**
     * Delegates unchanged to SearchResultUtil and returns its boolean result.
     */
    public static boolean hightLightKeyWordsWithPinyin(TextView textView, String localVal, String inputVal, String preStr, int subSize) {
       return SearchResultUtil.hightLightKeyWordsWithPinyin(textView,localVal,inputVal,preStr,subSize);

    }
}
