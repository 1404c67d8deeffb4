/*
 * Decides whether contacts and group-chat search hits match a typed key and shapes them into
 * display beans. Contacts first get their pinyin, short-pinyin and index-letter fields filled by
 * buildSearchContacts, and filterContact then tests the remark name before the title. Group hits
 * pass through an RxJava chain that keeps one match per group id, loads that group from the local
 * database, and builds a SearchGroupInfoBean with buildSearchGroupInfo. Both filter chains emit a
 * null list, not an empty one, when the key or the input list is empty.
 */
package com.syvero.toon.message.chat.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.toon.bean.FullTextSearchGroupInfoBean;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class SearchUtils {
    /**
     * These bounds are the ASCII codes of 'A' (65) and 'Z' (90), used to check a numeric index
     * letter stored in the reserved field.
     */
    public static int ASCII_A_UPPERCASE = 65;
    public static int ASCII_Z_UPPERCASE = 90;

    /**
     * An empty key never matches; otherwise the key is first passed through StringFilter and then
     * checked against the raw text and both pinyin forms.
     */
    public static boolean isFilter(String searchKey, String input, String pinyin,
                                   String firstPinyin) {
        if (TextUtils.isEmpty(searchKey)) {
            return false;
        }
        boolean result = SearchResultUtil.checkHasKey(input, pinyin, firstPinyin,
                SearchResultUtil.StringFilter(searchKey));
        return result;
    }

    /**
     * Fields are filled only when empty, so values already present are kept. The remark block runs
     * before the index-letter step because that step prefers the remark pinyin over the title
     * pinyin.
     */
    public static void buildSearchContacts(ContactFeed contactFeed) {
        if (contactFeed == null) {
            return;
        }
        if (!TextUtils.isEmpty(contactFeed.getRemarkName())) {
            if (TextUtils.isEmpty(contactFeed.getRemarkNamePinyin())) {
                contactFeed.setRemarkNamePinyin(StringsUtils.converterToSpell(contactFeed.getRemarkName()));
            }
            // If either derived field is missing, both are overwritten together: element 0 becomes
            // the short form and element 1 the full form. If the result is null or has fewer than
            // two elements, both fields stay unchanged.
            if (TextUtils.isEmpty(contactFeed.getSFRenamePinYin())
                    || TextUtils.isEmpty(contactFeed.getRenameShortPY())) {
                String[] remarkPinyin = SearchResultUtil.getPinyinSubSetsAndFirstSpell(contactFeed
                        .getRemarkNamePinyin());
                if (remarkPinyin != null && remarkPinyin.length > 1) {
                    contactFeed.setRenameShortPY(remarkPinyin[0]);
                    contactFeed.setSFRenamePinYin(remarkPinyin[1]);
                }
            }
        }


        if (TextUtils.isEmpty(contactFeed.getTitlePinYin())) {
            contactFeed.setTitlePinYin(StringsUtils.converterToSpell(contactFeed.getTitle()));
        }
        if (TextUtils.isEmpty(contactFeed.getSFTitlePinYin())
                || TextUtils.isEmpty(contactFeed.getTitleShortPY())) {
            String[] titlePinyin = SearchResultUtil.getPinyinSubSetsAndFirstSpell(contactFeed.getTitlePinYin());
            if (titlePinyin != null && titlePinyin.length > 1) {
                contactFeed.setTitleShortPY(titlePinyin[0]);
                contactFeed.setSFTitlePinYin(titlePinyin[1]);
            }
        }

        // An empty reserved field gets a letter built from the pinyin. A non-empty one must hold a
        // decimal character code, or Integer.parseInt throws NumberFormatException. For example,
        // "66" becomes "B", while "97" falls outside 65..90 and becomes "#".
        if(TextUtils.isEmpty(contactFeed.getReserved())) {
            contactFeed.setReserved(buildFirstLetterByPinyin(TextUtils.isEmpty(contactFeed.getRemarkNamePinyin()) ? contactFeed.getTitlePinYin() : contactFeed.getRemarkNamePinyin()));
        } else {
            int charCode = Integer.parseInt(contactFeed.getReserved());
            if (charCode < ASCII_A_UPPERCASE || charCode > ASCII_Z_UPPERCASE) {
                contactFeed.setReserved("#");
            } else {
                contactFeed.setReserved(String.valueOf((char) charCode));
            }
        }
    }

    /**
     * Spaces are removed, the text is upper-cased, and the first character is kept. For example,
     * "zhang san" gives "Z", while "3d" gives "3", which fails the letter check and becomes "#".
     */
    public static String buildFirstLetterByPinyin(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String vf = pinyin.replaceAll(" ", "");
        vf = vf.toUpperCase().substring(0, 1);
        if (!vf.matches("^[a-zA-Z]*")) {
            vf = "#";
        }
        return vf;
    }

    /**
     * The remark is tried first, so a contact matching both its remark and its title is marked "2"
     * (remark hit) rather than "3" (title hit). When nothing matches, the status is left as it
     * was. The pinyin fields should already be filled by buildSearchContacts.
     */
    public static boolean filterContact(ContactFeed contactFeed, String key) {
        boolean isShow = false;
        if (contactFeed == null || TextUtils.isEmpty(key)) {
            return false;
        }
        if (SearchUtils.isFilter(key, contactFeed.getRemarkName(),
                contactFeed.getSFRenamePinYin(), contactFeed.getRenameShortPY())) {
            contactFeed.setStatus("2");
            isShow = true;
        } else if (SearchUtils.isFilter(key, contactFeed.getTitle(),
                contactFeed.getSFTitlePinYin(), contactFeed.getTitleShortPY())) {
            contactFeed.setStatus("3");
            isShow = true;
        }

        return isShow;
    }

    /**
     * The map runs only on subscription. It builds a new list that keeps the input order and
     * contains only the contacts that filterContact accepts.
     */
    public static Observable<List<ContactFeed>> filterContacts(List<ContactFeed> contactFeeds, final String key) {
        if (TextUtils.isEmpty(key) || contactFeeds == null || contactFeeds.size() == 0) {
            return Observable.just((List<ContactFeed>) null);
        }

        return Observable.just(contactFeeds).map(new Func1<List<ContactFeed>, List<ContactFeed>>() {
            @Override
            public List<ContactFeed> call(List<ContactFeed> contactFeeds) {
                List<ContactFeed> tnpFeeds = new ArrayList<>();
                for (ContactFeed contactFeed : contactFeeds) {
                    if (filterContact(contactFeed, key)) {
                        tnpFeeds.add(contactFeed);
                    }
                }
                return tnpFeeds;
            }
        });

    }


    /**
     * Group id, name and avatar come from groupChat, while feed id, type and the matched text come
     * from body. Type "3" is a member match: body1 and body2 give the title and its pinyin, and
     * the remark is looked up from the current user's contact feed. Type "2" uses body1 and body2
     * as the remark and its pinyin. Type "1" and any other value get only the common fields. The
     * method returns null if either input is null.
     */
    public static SearchGroupInfoBean buildSearchGroupInfo(TNPFeedGroupChat groupChat,
                                                           FullTextSearchGroupInfoBean body, String mySelfFeedId) {
        SearchGroupInfoBean searchGroupInfoBean;
        if (groupChat != null && body != null) {
            searchGroupInfoBean = new SearchGroupInfoBean();
            searchGroupInfoBean.setGroupId(groupChat.getGroupId());
            searchGroupInfoBean.setGroupName(groupChat.getGroupName());
            searchGroupInfoBean.setGroupAvatar(groupChat.getGroupHeadImage());

            searchGroupInfoBean.setFeedId(body.getFeedId());
            searchGroupInfoBean.setType(body.getType());

            switch (body.getType()) {
                case "3":
                    searchGroupInfoBean.setTitle(body.getBody1());
                    searchGroupInfoBean.setPinyin(body.getBody2());
                    //根据feedId拿到feed中的备注
                    ContactFeed contactFeed = MessageModel.getInstance().getContactFeed(mySelfFeedId, body.getFeedId());
                    if (contactFeed != null && !TextUtils.isEmpty(contactFeed.getRemarkName())) {
                        searchGroupInfoBean.setRemark(contactFeed.getRemarkName());
                    }
                    break;
                case "2":
                    searchGroupInfoBean.setRemark(body.getBody1());
                    searchGroupInfoBean.setRemarkPinyin(body.getBody2());
                    break;
                case "1":
                default:
                    break;
            }
        } else {
            searchGroupInfoBean = null;
        }
        return searchGroupInfoBean;
    }

    /**
     * The first stage keeps one hit per argId, choosing the one with the smallest numeric type. An
     * empty type counts as 1000, so any typed hit replaces it. For example, hits typed "3" then
     * "2" for the same group keep "2". When types are equal, the first hit is kept.
     */
    public static Observable<List<SearchGroupInfoBean>> filterChatGroups(List<FullTextSearchGroupInfoBean> fullSearchGroups,
                                                                         final String key, final String mySelfFeedId) {
        if (TextUtils.isEmpty(key) || fullSearchGroups == null || fullSearchGroups.size() == 0) {
            return Observable.just((List<SearchGroupInfoBean>) null);
        }

        return Observable.just(fullSearchGroups).map(new Func1<List<FullTextSearchGroupInfoBean>, Map<String, FullTextSearchGroupInfoBean>>() {
            @Override
            public Map<String, FullTextSearchGroupInfoBean> call(List<FullTextSearchGroupInfoBean> chatContents) {
                Map<String, FullTextSearchGroupInfoBean> chatMap = new HashMap();
                int size = chatContents.size();
                for (int i = 0; i < size; i++) {
                    FullTextSearchGroupInfoBean chat = chatContents.get(i);
                    // The argument order matters: body1 is tested as the text, body3 as the full
                    // pinyin and body2 as the short pinyin.
                    if (isFilter(key, chat.getBody1(), chat.getBody3(), chat.getBody2())) {
                        String argId = chat.getArgId();
                        if (chatMap.get(argId) == null) {
                            chatMap.put(argId, chat);
                        } else {
                            int newDataType = TextUtils.isEmpty(chat.getType()) ? 1000 : Integer.valueOf(chat.getType());
                            int oldDataType = TextUtils.isEmpty(chatMap.get(argId).getType()) ? 1000 : Integer.valueOf(chatMap.get(argId).getType());
                            if (newDataType < oldDataType) {
                                chatMap.put(argId, chat);
                            }
                        }
                    }
                }
                return chatMap;
            }
        }).map(new Func1<Map<String, FullTextSearchGroupInfoBean>, List<SearchGroupInfoBean>>() {
            @Override
            public List<SearchGroupInfoBean> call(Map<String, FullTextSearchGroupInfoBean> stringFullTextSearchGroupInfoBeanMap) {
                List<SearchGroupInfoBean> contents = new ArrayList<>();
                // This loop variable hides the search key; here it holds the group's argId.
                for (String key : stringFullTextSearchGroupInfoBeanMap.keySet()) {
                    ChatGroupMemberModel model = new ChatGroupMemberModel();
                    TNPFeedGroupChat groupChat = model.getGroupChatInfoFromDB(key);
                    FullTextSearchGroupInfoBean body = stringFullTextSearchGroupInfoBeanMap.get(key);

                    SearchGroupInfoBean searchGroupInfoBean = buildSearchGroupInfo(groupChat, body, mySelfFeedId);
                    if (searchGroupInfoBean != null) {
                        contents.add(searchGroupInfoBean);
                    }
                }
                return contents;
            }
        });
    }

    /**
     * Passes the call straight to SearchResultUtil, adding the fixed argument 12.
     */
    public static void hightLightKeyWordsWithPinyin(TextView textView, String title, String key,
                                                    String titlePinyin) {
        SearchResultUtil.hightLightKeyWordsWithPinyin(textView, title, key, titlePinyin, 12);
    }
}
