/*
 * Stores emoji packs locally through two DAO-backed access objects: one for EmojiDetail rows keyed
 * by Long and one for EmojiGroup rows keyed by String, linked by a pack id. A single shared
 * instance reconnects through BaseDao on every getInstance call. initAccess fills the two access
 * fields that every other method reads. Groups carry a sort value and an isShow flag; group
 * listings return only isShow 0 rows in descending sort, and a new group is placed above the
 * current highest. Detail lookups by pack id never return null.
 */
package com.syvero.face.model;

import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.EmojiDetail;
import com.syvero.db.dao.entity.EmojiDetailDao;
import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.db.dao.entity.EmojiGroupDao;
import com.syvero.db.interfaces.IDBAccess;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class FaceDBManager extends BaseDao {

    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls cannot build a
     * second instance.
     */
    private static volatile FaceDBManager instance;
    private static final String TAG = FaceDBManager.class.getSimpleName();

    private IDBAccess<EmojiDetail, Long> emojiDetailLongIDBAccess;
    private IDBAccess<EmojiGroup, String> emojiGroupStringIDBAccess;

    private FaceDBManager() {
    }

    /**
     * Runs connectionToonDB on every call, not only the first, so code that keeps the returned
     * instance and reuses it skips that check.
     */
    public static synchronized FaceDBManager getInstance() {
        if (instance == null) {
            instance = new FaceDBManager();
        }
        //check DB status
        instance.connectionToonDB();

        return instance;
    }

    /**
     * Every query and write below goes through these two fields, so they must be set before any
     * other method runs.
     */
    @Override
    public void initAccess() {
        emojiDetailLongIDBAccess = new GreenDaoAccess<>(getSession(EmojiDetailDao.class).getEmojiDetailDao());
        emojiGroupStringIDBAccess = new GreenDaoAccess<>(getSession(EmojiGroupDao.class).getEmojiGroupDao());
    }

    /**
     * insertOrReplace overwrites a row with the same key or adds a new one.
     */
    public void addOrUpdateEmojiDetail(EmojiDetail emojiDetail) {
        if (emojiDetail == null) return;
        ToonLog.log_d(TAG, "inserting one EmojiDetail with emoji_id is : " + emojiDetail.getEmojiId());
        emojiDetailLongIDBAccess.insertOrReplace(emojiDetail);
    }

    /**
     * Unlike the single-item overload, this skips any detail whose emoji id already has a row, so
     * existing rows are never updated here. Each item costs one query before its insert.
     */
    public void addOrUpdateEmojiDetail(List<EmojiDetail> emojiDetails) {
        if (emojiDetails == null || emojiDetails.isEmpty()) {
            return;
        }
        for (EmojiDetail emojiDetail : emojiDetails) {
            List<EmojiDetail> emojiDetailInDB = emojiDetailLongIDBAccess.queryBuilder()
                    .where(EmojiDetailDao.Properties.EmojiId.eq(emojiDetail.getEmojiId()))
                    .build().list();

            if (emojiDetailInDB == null || emojiDetailInDB.size() < 1) {
                addOrUpdateEmojiDetail(emojiDetail);
            } else {
                ToonLog.log_d(TAG, " EmojiDetail with emoji_id : " + emojiDetail.getEmojiId() + " is exist,no need to insert");
            }
        }
    }

    public void deleteEmojiDetail(EmojiDetail emojiDetail) {
        if (emojiDetail == null) return;
        emojiDetailLongIDBAccess.delete(emojiDetail);
    }

    void deleteEmojiDetail(List<EmojiDetail> emojiDetails) {
        if (emojiDetails == null || emojiDetails.isEmpty()) return;
        emojiDetailLongIDBAccess.deleteInTx(emojiDetails);
    }

    public List<EmojiDetail> queryEmojiDetailByPackId(String packId) {
        List<EmojiDetail> emojiDetails;
        // A null or empty pack id returns an empty list without querying, so callers can iterate
        // the result without a null check.
        if (TextUtils.isEmpty(packId)) {
            emojiDetails = new ArrayList<>();
        } else {

            // Orders by the integer value of SORT, so a stored "10" follows "9" even if the column
            // holds text.
            emojiDetails = emojiDetailLongIDBAccess.queryBuilder().where(EmojiDetailDao.Properties.PackId.eq(packId))
                    .orderRaw("cast(SORT as int)")
                    .build().list();

            if (emojiDetails == null || emojiDetails.isEmpty()) {
                emojiDetails = new ArrayList<>();
            }
        }

        return emojiDetails;
    }

    List<EmojiDetail> queryAllEmojiDetail() {
        List<EmojiDetail> emojiDetails = emojiDetailLongIDBAccess.queryAll();
        if (emojiDetails == null || emojiDetails.isEmpty()) {
            emojiDetails = new ArrayList<>();
        }
        return emojiDetails;
    }

    void addEmojiGroup(EmojiGroup emojiGroup) {
        if (emojiGroup == null) return;
        List<EmojiGroup> emojiGroups = queryAllEmojiGroup();
        if (emojiGroups == null || emojiGroups.isEmpty()) {
            //ignore
        } else {
            // Shown groups come back in descending sort, so the first one holds the highest value.
            // With sorts 5, 3 and 1 the new group gets 6 and lists first. When no group is shown,
            // the caller's own sort is kept.
            EmojiGroup firstEmojiGroup = emojiGroups.get(0);
            emojiGroup.setSort((short) (firstEmojiGroup.getSort() + 1));
        }
        emojiGroupStringIDBAccess.insertOrReplace(emojiGroup);
    }

    /**
     * Writes over the row with the group's key and does not recompute its sort, unlike
     * addEmojiGroup.
     */
    public void updateEmojiGroup(EmojiGroup emojiGroup) {
        if (emojiGroup == null) return;
        emojiGroupStringIDBAccess.update(emojiGroup);
    }

    public void updateEmojiGroup(List<EmojiGroup> emojiGroups) {
        if (emojiGroups == null || emojiGroups.isEmpty()) return;
        emojiGroupStringIDBAccess.update(emojiGroups);
    }

    /**
     * Matches regardless of isShow, so hidden groups are found too. unique() expects at most one
     * row per pack id and yields null when none match.
     */
    public EmojiGroup queryEmojiGroupByPackId(String packId) {
        return TextUtils.isEmpty(packId) ? null :
                emojiGroupStringIDBAccess.queryBuilder()
                        .where(EmojiGroupDao.Properties.PackId.eq(packId))
                        .build().unique();
    }

    /**
     * Adds the isShow condition to the pack-id lookup; FaceModel passes 0 to test whether a pack
     * is currently listed.
     */
    EmojiGroup queryEmojiGroupByPackIdAndIsShow(String packId, short isShow) {
        return TextUtils.isEmpty(packId) ? null :
                emojiGroupStringIDBAccess.queryBuilder()
                        .where(EmojiGroupDao.Properties.PackId.eq(packId),
                                EmojiGroupDao.Properties.IsShow.eq(isShow))
                        .build().unique();
    }

    //按sort（降序）查询显示中的表情组
    public List<EmojiGroup> queryAllEmojiGroup() {
        return emojiGroupStringIDBAccess.queryBuilder()
                .where(EmojiGroupDao.Properties.IsShow.eq((short) 0))
                .orderDesc(EmojiGroupDao.Properties.Sort)
                .build().list();
    }

    void deleteEmojiGroup(List<EmojiGroup> emojiGroups) {
        emojiGroupStringIDBAccess.deleteInTx(emojiGroups);
    }

    void deleteEmojiGroup(EmojiGroup emojiGroup) {
        emojiGroupStringIDBAccess.delete(emojiGroup);
    }
}
