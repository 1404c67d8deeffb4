/*
 * Implements IContactFriendDBModel on top of ContactFriendDBManager. It builds where clauses,
 * argument arrays and orderings as SQL fragments and lets the manager run them, so reads return
 * ContactFeed rows joined with their cards and writes never throw. Each row also keeps a stored
 * initial letter: updateInitials and the sync write maintain it, and BY_LETTER sorts on it. Bubble
 * counts live in the same rows and move in and out as TNPPluginBubble. The Rx methods wrap the
 * plain queries and run them on subscription. Any write that changes a remark or a card name has
 * to be followed by recomputing the initial, as updateRemark does.
 */
package com.syvero.contact.model;

import android.text.TextUtils;

import com.syvero.contact.contract.IContactFriendDBModel;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.dao.entity.FriendContactDao;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.router.provider.bubble.TNPPluginBubble;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * The friend table (friend_contact) as the contact module reads and writes it, over
 * ContactFriendDBManager. Each row is a pair of my card (MY_FEED_ID) and a friend's card
 * (FEED_ID); names and avatars come from the card (feed) table.
 */
public class ContactFriendDBModel implements IContactFriendDBModel {
    /**
     * Prefix that qualifies a column with the friend table; the joined selects need it wherever
     * the card table has a column of the same name.
     */
    private static final String T = FriendContactDao.TABLENAME + ".";
    private static final String MY = T + FriendContactDao.Properties.MyFeedId.columnName;
    private static final String FRIEND = T + FriendContactDao.Properties.FeedId.columnName;
    private static final String BLACK = T + FriendContactDao.Properties.BlackStatus.columnName;
    /**
     * INITIAL and ACCESS are bare names so they can be used in UPDATE ... SET; the orderings add
     * the T prefix themselves.
     */
    private static final String INITIAL = FriendContactDao.Properties.Reserved.columnName;
    private static final String ACCESS = FriendContactDao.Properties.AccessTimes.columnName;
    /**
     * Friends by their initial letter, then by the pinyin of the name shown; no letter last.
     */
    private static final String BY_LETTER = "case when " + T + INITIAL + " between 65 and 90 then 0 else 1 end, "
            + T + INITIAL + ", ifnull(" + T + FriendContactDao.Properties.Pinyin.columnName + ", "
            + FeedDao.TABLENAME + "." + FeedDao.Properties.TitlePinYin.columnName + ")";
    /**
     * Rows per page in getGeneralList, so page 2 holds rows 40 to 59.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Fetched on every use rather than stored, so each call goes through getInstance and its
     * reconnect.
     */
    private ContactFriendDBManager manager() {
        return ContactFriendDBManager.getInstance();
    }

    @Override
    public Observable<ContactFeed> getRxContactFeed(final String myFeedId, final String toFeedId) {
        // The query runs when the Observable is subscribed, on the subscriber's thread. It emits
        // exactly one value and then completes; that value is null when the pair has no row.
        return Observable.create(new Observable.OnSubscribe<ContactFeed>() {
            @Override
            public void call(Subscriber<? super ContactFeed> subscriber) {
                subscriber.onNext(getContactFeed(myFeedId, toFeedId));
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public ContactFeed getContactFeed(String myFeedId, String toFeedId) {
        List<ContactFeed> list = manager().queryFriends(ContactFriendDBManager.PAIR, new String[]{myFeedId, toFeedId}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public long getFriendCountsByFeedId(String feedId) {
        // queryColumn selects distinct values, so this counts the distinct friend cards of that
        // card of mine, not rows.
        return manager().queryColumn(FriendContactDao.Properties.FeedId.columnName,
                FriendContactDao.Properties.MyFeedId.columnName + "=?", new String[]{feedId}).size();
    }

    /**
     * The friends' card ids, the most visited first; level limits how many (0 or less: all).
     */
    @Override
    public List<String> getCardFriendFeedIds(int level) {
        List<String> ids = new ArrayList<>();
        // Every row is loaded, ordered by visits. A friend card that appears under several of my
        // cards is kept once, at the place of its most-visited row.
        for (ContactFeed feed : manager().queryFriends(null, null, T + ACCESS + " DESC")) {
            // The limit is checked before each row, so with level 3 the loop stops once three
            // distinct ids are kept.
            if (level > 0 && ids.size() >= level) {
                break;
            }
            if (!ids.contains(feed.getFeedId())) {
                ids.add(feed.getFeedId());
            }
        }
        return ids;
    }

    @Override
    public void addAccessTimes(String myFeedId, String toFeedId) {
        // ifnull lets a row whose count was never set start from 0, so its first visit stores 1.
        manager().execute("UPDATE " + FriendContactDao.TABLENAME + " SET " + ACCESS + "=ifnull(" + ACCESS + ",0)+1 WHERE "
                + ContactFriendDBManager.PAIR, new Object[]{myFeedId, toFeedId});
    }

    @Override
    public void setBlackState(String myFeedId, String toFeedId, String type) {
        // type is stored exactly as given; getContactsByCardFeedId later filters on the same
        // values and reads null as "0".
        manager().execute("UPDATE " + FriendContactDao.TABLENAME + " SET " + FriendContactDao.Properties.BlackStatus.columnName
                + "=? WHERE " + ContactFriendDBManager.PAIR, new Object[]{type, myFeedId, toFeedId});
    }

    /**
     * A friend's card changed: its rows take the initial letter of the new name (unless a remark
     * names it).
     */
    @Override
    public void updateNicknamefromFeed(String toFeedId) {
        // Covers every card of mine that has this friend; updateInitials reads the card's new
        // title pinyin through the join.
        updateInitials(FRIEND + "=?", new String[]{toFeedId});
    }

    @Override
    public void updateRemark(String myFeedId, String toFeedId, String nickName) {
        // A cleared remark gets null pinyin, so the row's initial falls back to the card title.
        String pinyin = TextUtils.isEmpty(nickName) ? null : StringsUtils.converterToSpell(nickName);
        manager().execute("UPDATE " + FriendContactDao.TABLENAME + " SET " + FriendContactDao.Properties.RemarkName.columnName
                + "=?," + FriendContactDao.Properties.Pinyin.columnName + "=? WHERE " + ContactFriendDBManager.PAIR,
                new Object[]{nickName, pinyin, myFeedId, toFeedId});
        // Must come after the write above, because updateInitials reads the row back to pick the
        // remark pinyin.
        updateInitials(ContactFriendDBManager.PAIR, new String[]{myFeedId, toFeedId});
    }

    @Override
    public Boolean deleteContacts(String myFeedId) {
        // Returns true when the statement ran, even if no row matched.
        return manager().execute("DELETE FROM " + FriendContactDao.TABLENAME + " WHERE "
                + FriendContactDao.Properties.MyFeedId.columnName + "=?", new Object[]{myFeedId});
    }

    @Override
    public Boolean deleteContacts(String myFeedId, String toFeedId) {
        return manager().execute("DELETE FROM " + FriendContactDao.TABLENAME + " WHERE " + ContactFriendDBManager.PAIR,
                new Object[]{myFeedId, toFeedId});
    }

    @Override
    public Boolean deleteContactByMyFeedIdList(List<String> myFeedIdList) {
        // An empty or null list returns false without touching the database.
        if (myFeedIdList == null || myFeedIdList.isEmpty()) {
            return false;
        }
        return manager().execute("DELETE FROM " + FriendContactDao.TABLENAME + " WHERE "
                + FriendContactDao.Properties.MyFeedId.columnName + " in (" + marks(myFeedIdList.size()) + ")",
                myFeedIdList.toArray());
    }

    @Override
    public boolean hasFriend(String toFeedId) {
        // A row under any card of mine counts.
        return !manager().queryColumn("_id", FRIEND + "=?", new String[]{toFeedId}).isEmpty();
    }

    @Override
    public boolean isFriend(String myFeedId, String toFeedId) {
        return !manager().queryColumn("_id", ContactFriendDBManager.PAIR, new String[]{myFeedId, toFeedId}).isEmpty();
    }

    /**
     * The rows of a friend's card (the first argument), narrowed to the given cards of mine when
     * there are any.
     */
    @Override
    public List<ContactFeed> getContactsByFriendFeedId(String myFeedId, String... toFeedId) {
        // Example: ("f", "m1", "m2") gives FEED_ID=? and MY_FEED_ID in (?,?) with the args [f, m1,
        // m2]. With no varargs only the friend card is matched.
        List<String> args = new ArrayList<>();
        args.add(myFeedId);
        String where = FRIEND + "=?";
        if (toFeedId != null && toFeedId.length > 0) {
            where += " and " + MY + " in (" + marks(toFeedId.length) + ")";
            args.addAll(Arrays.asList(toFeedId));
        }
        return manager().queryFriends(where, args.toArray(new String[args.size()]), BY_LETTER);
    }

    /**
     * The friends of my card (every card of mine when it is empty), narrowed to the given black
     * list states when there are any.
     */
    @Override
    public List<ContactFeed> getContactsByCardFeedId(String myFeedId, String... toFeedId) {
        List<String> args = new ArrayList<>();
        // "1=1" lets every filter begin with " and ", whether or not another filter came before
        // it.
        StringBuilder where = new StringBuilder("1=1");
        if (!TextUtils.isEmpty(myFeedId)) {
            where.append(" and ").append(MY).append("=?");
            args.add(myFeedId);
        }
        // ifnull makes a row with no black status match "0". Example: ("", "0") returns the
        // friends of all my cards whose state is "0" or unset.
        if (toFeedId != null && toFeedId.length > 0) {
            where.append(" and ifnull(").append(BLACK).append(",'0') in (").append(marks(toFeedId.length)).append(")");
            args.addAll(Arrays.asList(toFeedId));
        }
        return manager().queryFriends(where.toString(), args.toArray(new String[args.size()]), BY_LETTER);
    }

    @Override
    public Observable<List<ContactFeed>> getRxContactsByFriendFeedId(final String myFeedId, final String... toFeedId) {
        // The same one-shot wrapper: the query runs on subscription, emits one list and completes.
        return Observable.create(new Observable.OnSubscribe<List<ContactFeed>>() {
            @Override
            public void call(Subscriber<? super List<ContactFeed>> subscriber) {
                subscriber.onNext(getContactsByFriendFeedId(myFeedId, toFeedId));
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<ContactFeed>> getRxContactsByCardFeedId(final String myFeedId, final String... toFeedId) {
        return Observable.create(new Observable.OnSubscribe<List<ContactFeed>>() {
            @Override
            public void call(Subscriber<? super List<ContactFeed>> subscriber) {
                subscriber.onNext(getContactsByCardFeedId(myFeedId, toFeedId));
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public List<ContactFeed> getContacts() {
        // All rows, so a friend appears once for each card of mine. Example of BY_LETTER: initials
        // 66 ('B'), 35 ('#') and 65 ('A') come back as A, B, #, because only 65 to 90 fall into
        // the first bucket. Within one letter, the remark pinyin decides, or the card pinyin when
        // there is no remark pinyin.
        return manager().queryFriends(null, null, BY_LETTER);
    }

    /**
     * Writes the contacts of a sync; newMap holds their cards by feed id, whose names give the
     * initial letters. A contact whose card is not in newMap is left as it is; one the sync
     * reports parted (status "0") is deleted, as the feed-relation sync deletes a relation.
     */
    @Override
    public void addOrUpdateContactFeeds(List<ContactFeed> feeds, HashMap<String, TNPFeed> newMap) {
        if (feeds == null || newMap == null) {
            return;
        }
        List<LinkedHashMap<String, Object>> rows = new ArrayList<>();
        for (ContactFeed feed : feeds) {
            // Deletion is checked before the card lookup, so a parted pair is removed even when
            // its card is missing from newMap. Each delete is its own write, outside the batch
            // below.
            if (TextUtils.equals(feed.getStatus(), "0")) {
                deleteContacts(feed.getMyFeedId(), feed.getFeedId());
                continue;
            }
            TNPFeed card = newMap.get(feed.getFeedId());
            // A row with no id for my card is skipped, since it could not be matched as a pair.
            if (card == null || TextUtils.isEmpty(feed.getMyFeedId())) {
                continue;
            }
            String remarkPinyin = TextUtils.isEmpty(feed.getRemarkName()) ? null : StringsUtils.converterToSpell(feed.getRemarkName());
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            values.put(FriendContactDao.Properties.MyFeedId.columnName, feed.getMyFeedId());
            values.put(FriendContactDao.Properties.FeedId.columnName, feed.getFeedId());
            values.put(FriendContactDao.Properties.MyCardName.columnName, feed.getMyCardName());
            values.put(FriendContactDao.Properties.RemarkName.columnName, feed.getRemarkName());
            values.put(FriendContactDao.Properties.Pinyin.columnName, remarkPinyin);
            values.put(FriendContactDao.Properties.VipStatus.columnName, feed.getVipStatus());
            values.put(FriendContactDao.Properties.BlackStatus.columnName, feed.getBlackStatus());
            values.put(FriendContactDao.Properties.Topic.columnName, feed.getTopic());
            values.put(FriendContactDao.Properties.Status.columnName, feed.getStatus());
            values.put(FriendContactDao.Properties.TagId.columnName, feed.getTagId());
            values.put(FriendContactDao.Properties.IncreasedTime.columnName, feed.getIncreasedTime());
            values.put(FriendContactDao.Properties.VipUpdateTime.columnName, feed.getVipUpdateTime());
            // Example: a remark pinyin "li..." stores 76 ('L'); with no remark and a card title
            // pinyin "zhang", 90 is stored.
            values.put(INITIAL, initial(remarkPinyin != null ? remarkPinyin : titlePinyin(card)));
            rows.add(values);
        }
        // All kept rows go in one transaction. On update, columns not listed above, such as visits
        // and bubble counts, keep their stored values.
        manager().addOrUpdate(rows);
    }

    @Override
    public List<TNPFeed> getFriendsByFeedId(String myFeedId, String... toFeedIds) {
        // The varargs are passed on as the black-list states that getContactsByCardFeedId filters
        // on; the ContactFeed rows are copied into a TNPFeed list.
        return new ArrayList<TNPFeed>(getContactsByCardFeedId(myFeedId, toFeedIds));
    }

    @Override
    public void onlyUpdateInitialRow() {
        // Recomputes the initial of every row, one UPDATE per row, outside any transaction.
        updateInitials(null, null);
    }

    @Override
    public Observable<List<ContactFeed>> getRxContacts() {
        return Observable.create(new Observable.OnSubscribe<List<ContactFeed>>() {
            @Override
            public void call(Subscriber<? super List<ContactFeed>> subscriber) {
                subscriber.onNext(getContacts());
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void clear() {
        // The args array is empty because the statement has no marks.
        manager().execute("DELETE FROM " + FriendContactDao.TABLENAME, new Object[0]);
    }

    @Override
    public List<TNPPluginBubble> getContactBubble(List<String> toFeedIds) {
        if (toFeedIds == null || toFeedIds.isEmpty()) {
            return new ArrayList<>();
        }
        // Matches these friend cards under every card of mine.
        return toBubbles(manager().queryFriends(FRIEND + " in (" + marks(toFeedIds.size()) + ")",
                toFeedIds.toArray(new String[toFeedIds.size()]), null));
    }

    @Override
    public List<TNPPluginBubble> getContactBubbles() {
        List<TNPPluginBubble> bubbles = new ArrayList<>();
        for (TNPPluginBubble bubble : getContactsToFeed()) {
            // Only bubbles whose shown state is set and non-zero are kept.
            if (bubble.getShowStatus() != null && bubble.getShowStatus() != 0) {
                bubbles.add(bubble);
            }
        }
        return bubbles;
    }

    @Override
    public void updateContactBubble(List<TNPPluginBubble> bubbles) {
        if (bubbles == null) {
            return;
        }
        for (TNPPluginBubble bubble : bubbles) {
            // from is my card and to is the friend's. A bubble whose pair has no row changes
            // nothing; no row is inserted here.
            manager().execute("UPDATE " + FriendContactDao.TABLENAME + " SET " + FriendContactDao.Properties.ShowStatus.columnName
                    + "=?," + FriendContactDao.Properties.ReadedNum.columnName + "=?," + FriendContactDao.Properties.UnReadNum.columnName
                    + "=? WHERE " + ContactFriendDBManager.PAIR, new Object[]{bubble.getShowStatus(), bubble.getReadedNum(),
                    bubble.getUnReadNum(), bubble.getFromFeedId(), bubble.getToFeedId()});
        }
    }

    /**
     * The bubble state of every pair.
     */
    @Override
    public List<TNPPluginBubble> getContactsToFeed() {
        return toBubbles(manager().queryFriends(null, null, null));
    }

    /**
     * Sets the shown state of one pair's bubble.
     */
    @Override
    public void updateContactBubble(String myFeedId, String toFeedId, int bubbleId) {
        manager().execute("UPDATE " + FriendContactDao.TABLENAME + " SET " + FriendContactDao.Properties.ShowStatus.columnName
                + "=? WHERE " + ContactFriendDBManager.PAIR, new Object[]{bubbleId, myFeedId, toFeedId});
    }

    /**
     * Writes the new bubbles; on a first fill (doInit) a bubble that was not there before starts
     * with nothing unread.
     */
    @Override
    public void addOrUpdateContactBubble(List<TNPPluginBubble> newBubbles, List<TNPPluginBubble> oldBubbles,
                                         Map<String, TNPPluginBubble> bubblesMap, boolean doInit) {
        if (newBubbles == null) {
            return;
        }
        for (TNPPluginBubble bubble : newBubbles) {
            // Example: from m1 to f2 gives the key "m1_f2"; a map keyed by "f2" alone also makes
            // the bubble count as known.
            String key = bubble.getFromFeedId() + "_" + bubble.getToFeedId();
            boolean known = bubblesMap != null && (bubblesMap.containsKey(key) || bubblesMap.containsKey(bubble.getToFeedId()));
            // Only a first fill clears the unread count; otherwise the counts are written as
            // given. The passed bubbles are changed in place before the write.
            if (doInit && !known) {
                bubble.setUnReadNum((short) 0);
            }
        }
        updateContactBubble(newBubbles);
    }

    @Override
    public TNPPluginBubble getContactBubble(String myFeedId, String toFeedId) {
        // Null when the pair has no row.
        List<TNPPluginBubble> list = toBubbles(manager().queryFriends(ContactFriendDBManager.PAIR, new String[]{myFeedId, toFeedId}, null));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The rows of the friends in cardIdList with any of my cards in feedIdList (comma-joined).
     */
    @Override
    public List<ContactFeed> getSpecContactList(String feedIdList, List<String> cardIdList) {
        if (TextUtils.isEmpty(feedIdList) || cardIdList == null || cardIdList.isEmpty()) {
            return new ArrayList<>();
        }
        // split does not trim, so "m1, m2" binds " m2" with its space. Example: "m1,m2" with [c1]
        // gives MY_FEED_ID in (?,?) and FEED_ID in (?), with the args [m1, m2, c1].
        List<String> args = new ArrayList<>(Arrays.asList(feedIdList.split(",")));
        String where = MY + " in (" + marks(args.size()) + ") and " + FRIEND + " in (" + marks(cardIdList.size()) + ")";
        args.addAll(cardIdList);
        return manager().queryFriends(where, args.toArray(new String[args.size()]), BY_LETTER);
    }

    @Override
    public List<ContactFeed> getContactsByKeyWords(String keyWords) {
        if (TextUtils.isEmpty(keyWords)) {
            return new ArrayList<>();
        }
        // A contains-match on any of the four name fields. A % or _ inside keyWords also acts as a
        // wildcard, and SQLite's LIKE ignores ASCII case.
        String like = "%" + keyWords + "%";
        String where = T + FriendContactDao.Properties.RemarkName.columnName + " like ? or " + FeedDao.TABLENAME + "."
                + FeedDao.Properties.Title.columnName + " like ? or " + T + FriendContactDao.Properties.Pinyin.columnName
                + " like ? or " + FeedDao.TABLENAME + "." + FeedDao.Properties.TitlePinYin.columnName + " like ?";
        return manager().queryFriends(where, new String[]{like, like, like, like}, BY_LETTER);
    }

    @Override
    public List<String> getMyFeedIds(String feedId) {
        // Distinct values, so each card of mine is listed once.
        return manager().queryColumn(FriendContactDao.Properties.MyFeedId.columnName,
                FriendContactDao.Properties.FeedId.columnName + "=?", new String[]{feedId});
    }

    /**
     * One page (from 0) of the friends of my card.
     */
    @Override
    public List<ContactFeed> getGeneralList(String myFeedId, int pageNum) {
        // Example: page 2 gives limit 20 offset 40; a negative page reads the first page.
        return manager().queryFriends(MY + "=?", new String[]{myFeedId},
                BY_LETTER + " limit " + PAGE_SIZE + " offset " + (Math.max(pageNum, 0) * PAGE_SIZE));
    }

    /**
     * Works out the initial letter of the rows that match where (null for all): the remark's
     * pinyin, else the card name's.
     */
    private void updateInitials(String where, String[] args) {
        for (ContactFeed feed : manager().queryFriends(where, args, null)) {
            // The remark pinyin is used only when both the remark and its pinyin are present;
            // otherwise the card title's pinyin decides.
            String pinyin = !TextUtils.isEmpty(feed.getRemarkName()) && !TextUtils.isEmpty(feed.getRemarkNamePinyin())
                    ? feed.getRemarkNamePinyin() : titlePinyin(feed);
            // Each row is updated by its own pair, one statement per row.
            manager().execute("UPDATE " + FriendContactDao.TABLENAME + " SET " + INITIAL + "=? WHERE " + ContactFriendDBManager.PAIR,
                    new Object[]{initial(pinyin), feed.getMyFeedId(), feed.getFeedId()});
        }
    }

    private String titlePinyin(TNPFeed card) {
        // Prefers the stored title pinyin and converts the title only when none is stored; returns
        // null when the card has neither.
        if (!TextUtils.isEmpty(card.getTitlePinYin())) {
            return card.getTitlePinYin();
        }
        return TextUtils.isEmpty(card.getTitle()) ? null : StringsUtils.converterToSpell(card.getTitle());
    }

    /**
     * The ASCII of the upper-case initial letter, or '#' when the name starts with no letter.
     */
    private int initial(String pinyin) {
        // Example: "li" gives 76 ('L'); "3d" or null gives 35 ('#'), which BY_LETTER sorts last
        // because it lies outside 65 to 90.
        if (!TextUtils.isEmpty(pinyin)) {
            char c = Character.toUpperCase(pinyin.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return c;
            }
        }
        return '#';
    }

    private List<TNPPluginBubble> toBubbles(List<ContactFeed> feeds) {
        List<TNPPluginBubble> bubbles = new ArrayList<>();
        for (ContactFeed feed : feeds) {
            TNPPluginBubble bubble = new TNPPluginBubble();
            // from is my card and to is the friend's, the same order updateContactBubble binds
            // back into PAIR.
            bubble.setFromFeedId(feed.getMyFeedId());
            bubble.setToFeedId(feed.getFeedId());
            bubble.setShowStatus(feed.getShowStatus());
            bubble.setReadedNum(feed.getReadNum());
            bubble.setUnReadNum(feed.getUnReadNum());
            bubbles.add(bubble);
        }
        return bubbles;
    }

    /**
     * A count of 3 gives "?,?,?" and 0 gives an empty string; every caller checks for an empty
     * list first.
     */
    private static String marks(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }
}
