/*
 * Keeps app bubbles in the local bubbledetail table through a DAO, scoped by the visitor's feed
 * (fromFeedId) and the visited feed (toFeedId). Each reply row is written over the stored row that
 * has the same prompting id. When the request fails, nothing is saved, but the stored rows are
 * still delivered. Database errors are logged and swallowed, so callers may get a partial or empty
 * map.
 */
package com.syvero.toon.business.frame.model;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.db.dao.entity.BubbleDetailDao;
import com.syvero.db.dao.entity.DaoSession;
import com.syvero.toon.business.frame.bean.FrameBubbleListBean;
import com.syvero.toon.business.frame.bean.TNPGetBubbleListInput;
import com.syvero.toon.business.frame.interfaces.BubbleListRefreshListener;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.List;

/**
 * App bubbles (unread prompts) of a frame: fetched from the prompting service, kept in the
 * bubbledetail table per visitor and visited feed, keyed by prompting id, and marked read when
 * their app is opened.
 */
public class BubbleModel extends BaseDao {

    private static final String TAG = "BubbleModel";

    public BubbleModel() {
        // The database is opened at construction, but getDao can still return null. Every method
        // checks for that and treats it as nothing stored.
        connectionToonDB();
    }

    @Override
    public void initAccess() {
    }

    private BubbleDetailDao getDao() {
        DaoSession session = getSession(BubbleDetailDao.class);
        return session == null ? null : session.getBubbleDetailDao();
    }

    /**
     * The stored bubbles of the visited feed as the visitor sees them, by prompting id.
     */
    public HashMap<Long, BubbleDetail> getBubbleLocationData(String fromFeedId, String toFeedId) {
        HashMap<Long, BubbleDetail> map = new HashMap<>();
        BubbleDetailDao dao = getDao();
        // An empty toFeedId returns an empty map without a query. A null fromFeedId is matched as
        // the empty string, the same value that saveBubbles stores for it.
        if (dao == null || TextUtils.isEmpty(toFeedId)) {
            return map;
        }
        try {
            List<BubbleDetail> list = dao.queryBuilder()
                    .where(BubbleDetailDao.Properties.FromFeedId.eq(fromFeedId == null ? "" : fromFeedId),
                            BubbleDetailDao.Properties.ToFeedId.eq(toFeedId))
                    .list();
            for (BubbleDetail detail : list) {
                if (!TextUtils.isEmpty(detail.getPromptingId())) {
                    // Rows without a prompting id are skipped, and a later row with the same id
                    // replaces an earlier one. A non-numeric id makes Long.valueOf throw, and the
                    // catch then keeps only the rows read before it. Example: ids "12", "ab", "7"
                    // give a map holding 12 only.
                    map.put(Long.valueOf(detail.getPromptingId()), detail);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e(TAG, "getBubbleLocationData is failed " + e);
        }
        return map;
    }

    /**
     * Marks the bubble read; null is ignored.
     */
    public void updateBubbleRead(BubbleDetail bubbleDetail) {
        BubbleDetailDao dao = getDao();
        // Only a stored row, one with a non-null id, can be updated; an object that was never
        // saved is ignored.
        if (bubbleDetail == null || dao == null || bubbleDetail.getId() == null) {
            return;
        }
        bubbleDetail.setUnread(0);
        bubbleDetail.setRead(1);
        try {
            dao.update(bubbleDetail);
        } catch (Exception e) {
            ToonLog.log_e(TAG, "updateBubbleRead is failed " + e);
        }
    }

    /**
     * Fetches the bubbles of the input's prompting ids, stores them for this visitor and visited
     * feed and hands the stored bubbles to the listener on the activity's thread; when the request
     * fails, the ones stored before.
     */
    public void getBubbleList(final Activity activity, final String fromFeedId, final String toFeedId,
                              TNPGetBubbleListInput input, final BubbleListRefreshListener listener) {
        // A new FrameModel is made on each call. The reply comes back through the listener, so
        // this method returns before anything is saved or delivered.
        new FrameModel().getPromptingByIdList(input, new ToonModelListener<FrameBubbleListBean>() {
            @Override
            public void onSuccess(MetaBean meta, FrameBubbleListBean data) {
                if (data != null && data.getPromptingList() != null) {
                    // Saving comes before refresh so the map that is delivered already contains
                    // the reply. A missing list saves nothing but still delivers the stored rows.
                    saveBubbles(fromFeedId, toFeedId, data.getPromptingList());
                }
                refresh(activity, fromFeedId, toFeedId, listener);
            }

            @Override
            public void onFail(int code) {
                refresh(activity, fromFeedId, toFeedId, listener);
            }
        });
    }

    private void saveBubbles(String fromFeedId, String toFeedId, List<BubbleDetail> bubbles) {
        BubbleDetailDao dao = getDao();
        if (dao == null) {
            return;
        }
        HashMap<Long, BubbleDetail> stored = getBubbleLocationData(fromFeedId, toFeedId);
        for (BubbleDetail bubble : bubbles) {
            // A bubble without a prompting id is not stored, because getBubbleLocationData could
            // not key it.
            if (TextUtils.isEmpty(bubble.getPromptingId())) {
                continue;
            }
            BubbleDetail old = stored.get(Long.valueOf(bubble.getPromptingId()));
            // Reusing the stored row's id makes insertOrReplace overwrite that row instead of
            // adding a second row for the same prompting id. A null id inserts a new row. Example:
            // if stored row 3 holds prompting 12, reply bubble 12 gets id 3 and replaces it,
            // including any read mark that updateBubbleRead set.
            bubble.setId(old == null ? null : old.getId());
            bubble.setFromFeedId(fromFeedId == null ? "" : fromFeedId);
            bubble.setToFeedId(toFeedId);
            try {
                // Each row is written on its own, so a failing row is logged and the remaining
                // rows are still saved.
                dao.insertOrReplace(bubble);
            } catch (Exception e) {
                ToonLog.log_e(TAG, "saveBubbles is failed " + e);
            }
        }
    }

    private void refresh(Activity activity, final String fromFeedId, final String toFeedId, final BubbleListRefreshListener listener) {
        // Without a listener, nothing is read back.
        if (listener == null) {
            return;
        }
        // The map is read on whatever thread the model listener runs on, before the switch to the
        // UI thread.
        final HashMap<Long, BubbleDetail> map = getBubbleLocationData(fromFeedId, toFeedId);
        if (activity == null) {
            // With no activity, the listener runs on the current thread.
            listener.refreshBubbleList(map);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.refreshBubbleList(map);
            }
        });
    }
}
