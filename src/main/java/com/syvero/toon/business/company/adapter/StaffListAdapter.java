/*
 * Backs a ListView of staff entries sorted by pinyin, with a letter header row before each group.
 * The raw entity list goes to notifyDataSetChanged, which sorts it and builds a map from display
 * position to header on a computation thread. On the main thread it swaps in both the list and the
 * map, then tells the listener. getCount, getItem and getItemMappingPostion turn a display
 * position into either a header string or an index into the entity list, and onBind sends each row
 * to header or staff binding by view type.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.IMulItemViewType;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.company.configs.CompanyConfig;
import com.syvero.toon.business.company.dao.StaffListDao;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.business.company.view.StaffListFragment;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class StaffListAdapter extends BaseAdapter<Object> {
    /**
     * Keyed by display position, not by entity index; each value is a letter "A"-"Z" or "#". The
     * whole map is replaced by each processing run.
     */
    private SparseArray<String> mTitle = new SparseArray<>();
    private HandlerThread mBindDataThread;
    private onAdapterDataProcessListener mProcessListener;
    private ListView listView;
    private static final int DATA_PROCESSED = 101;
    /**
     * When true, background processing skips its remaining stages and emits nothing.
     */
    private boolean shutdown = false;
    private ImageRouter mImageRouter;
    private FeedRouter mFeedRouter;

    public StaffListAdapter(Context context, List<Object> list, IMulItemViewType typeSupport) {
        super(context, list, typeSupport);
    }

    /**
     * This also creates the routers. bindStaffData calls mFeedRouter, so this must run before any
     * staff row is bound.
     */
    public void setProcessListener(onAdapterDataProcessListener mProcessListener) {
        this.mProcessListener = mProcessListener;
        mImageRouter = new ImageRouter();
        mFeedRouter = new FeedRouter();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * On releases newer than JELLY_BEAN_MR2 it uses quitSafely, which lets messages that are
     * already due finish first; older releases use quit. It does nothing while the thread is null.
     */
    public void clean() {
        if (mBindDataThread != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBindDataThread.quitSafely();
            } else {
                mBindDataThread.quit();
            }
        }
    }

    /**
     * Each header adds one row, so 3 entities under 2 headers give 5. With no entities it returns
     * 0 even if headers remain.
     */
    public int getCount() {
        if (mDatas != null && mDatas.size() > 0) {
            return mDatas.size() + mTitle.size();
        } else {
            return 0;
        }
    }

    /**
     * A header position returns its letter; any other position is mapped into mDatas.
     */
    @Override
    public Object getItem(int position) {
        return mTitle.get(position) != null ? mTitle.get(position) : mDatas.get(getItemMappingPostion(position));
    }


    @Override
    public void onBind(ItemHolder holder, Object d, int viewType, int position) {
        // View types other than title and staff bind nothing.
        switch (viewType) {
            case CompanyConfig.STAFF_ITEM_TITLE:
                bindStaffTitleData(holder, d, position);
                break;
            case CompanyConfig.STAFF_ITEM_STAFF:
                bindStaffData(holder, d, position);
                break;
            default:
                break;
        }
    }

    /**
     * Objects that are not StaffDetailEntity are left unbound. A null feed gives empty texts and a
     * null avatar id.
     */
    private void bindStaffData(ItemHolder holder, Object d, int position) {
        if (d instanceof StaffDetailEntity) {
            ShapeImageView ivAvatar = holder.getView(R.id.ivAvatar);
            TextView tv_name = holder.getView(R.id.tv_company_name_position);
            TextView tv_describe = holder.getView(R.id.tv_describe);
            View divider = holder.getView(R.id.bottom_line);
            ivAvatar.changeShapeType(2);
            StaffDetailEntity entity = (StaffDetailEntity) d;
            TNPFeed feed = entity.getFeed();
            String name = "", companyName = "", avatar = "";
            if (feed != null) {
                name = TextUtils.isEmpty(feed.getTitle()) ? "" : feed.getTitle();
                companyName = TextUtils.isEmpty(feed.getSubtitle()) ? "" : feed.getSubtitle();
                avatar = feed.getAvatarId();
            }
            tv_name.setText(name);
            tv_describe.setText(companyName);
            mFeedRouter.showAvatar(null, "3", avatar, ivAvatar, null, null);

            // The bottom divider is hidden on the last row and on a row followed by a header. For
            // rows 0 "A", 1 an, 2 "B", row 1 hides it because mTitle has key 2.
            if (position + 1 < getCount()) {
                if (mTitle.get(position + 1) != null) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }

    private void bindStaffTitleData(ItemHolder holder, Object d, int position) {
        if (d instanceof String) {
            TextView title = holder.getView(R.id.tv_staff_list_title);
            if (title != null) {
                title.setText(((String) d).toUpperCase());
            }
            View divider = holder.getView(R.id.top_line);
            // The top line is only ever hidden here, for the first row; other rows are never set
            // back to visible.
            if (position == 0) {
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * When saveDataInMemory is true, an async reprocess starts. Either way the adapter is
     * reattached so the ListView re-reads the state held at that moment; the processed result
     * arrives later.
     */
    public void notifyDataSetChanged(List<Object> list, boolean saveDataInMemory) {
        if (saveDataInMemory) {
            notifyDataSetChanged(list);
        }
        if (listView != null)
            listView.setAdapter(this);
    }

    @Override
    public void notifyDataSetChanged(final List<Object> data) {
        // Sorting and header building run on the computation scheduler. The result is applied on
        // the main thread without calling the base notify; the listener callback marks when the
        // new data is in place.
        Observable.fromEmitter(new Action1<Emitter<StaffListDao>>() {
            @Override
            public void call(Emitter<StaffListDao> emitter) {
                StaffListDao dao = new StaffListDao();
                if (!shutdown) {
                    //先根据拼音字母排序
                    CompanyUtil.sortDataByLetter(data, new CompanyUtil.LetterComparetor());
                    dao.staffDatas = data;
                }
                if (!shutdown) {
                    //再加入字母索引标签  每个字母的第一个加入
                    dao.titles = processData(data);
                    emitter.onNext(dao);
                }
                // Completion is sent even after shutdown, so the subscriber ends without onNext
                // and the adapter state stays as it was.
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StaffListDao>() {
                    @Override
                    public void call(StaffListDao data) {
                        // List and map are set together on the main thread, so getCount and
                        // getItem always see a pair from the same run.
                        mDatas = data.staffDatas;
                        mTitle = data.titles;
                        if (mProcessListener != null)
                            mProcessListener.onAfterAdapterDataLoaded();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; mDatas and mTitle keep their previous values.
                        ToonLog.log_d("staff_list_adapter", "data process error");
                    }
                }, Actions.empty());
    }


    /**
     * Walks the sorted list and records a header wherever the first pinyin letter changes.
     * Example: pinyin an, bo, bai gives {0:"A", 2:"B"}.
     */
    private SparseArray<String> processData(List<Object> data) {
        SparseArray<String> title = new SparseArray<>();

        String currentFirstSpell = "";
        for (int i = 0; i < data.size(); i++) {
            StaffDetailEntity entity = (StaffDetailEntity) data.get(i);
            // An entry with empty pinyin gets no header and falls under the previous one. Each
            // element must be a StaffDetailEntity with a non-null feed, or the cast or getFeed
            // call throws.
            if (!TextUtils.isEmpty(entity.getFeed().getTitlePinYin())) {
                String spellFirst = entity.getFeed().getTitlePinYin().substring(0, 1).toUpperCase();
                // Any first character outside A-Z goes under "#", one header per run of such
                // entries.
                if (spellFirst.matches("[A-Z]")) {
                    if (!currentFirstSpell.equalsIgnoreCase(spellFirst)) {
                        // Each earlier header pushes later rows down by one, so the display key is
                        // the entity index plus the headers already placed. In the example, "B" at
                        // i=1 goes to key 1+1=2.
                        title.put(title.size() + i, spellFirst);
                        currentFirstSpell = spellFirst;
                    }
                } else {
                    if (!currentFirstSpell.equalsIgnoreCase("#")) {
                        title.put(title.size() + i, "#");
                        currentFirstSpell = "#";
                    }
                }
            }
        }
        return title;
    }

    public SparseArray<String> getTitleMap() {
        return mTitle;
    }

    /**
     * It finds the nearest header before position; indexOfKey+1 is the number of headers up to
     * there. For position 4 with {0,2}, the header is at key 2 with index 1, so it returns
     * 4-1-1=2.
     */
    public int getItemMappingPostion(int position) {
        for (int i = position - 1; i >= 0; i--) {
            String tile = mTitle.get(i);
            if (tile == null) continue;
            return position - 1 - mTitle.indexOfKey(i);
        }
        // With no header before the position, the index is unchanged.
        return position;
    }

    public interface onAdapterDataProcessListener {
        void onAfterAdapterDataLoaded();
    }

    public void setShutdown(boolean shutdown) {
        this.shutdown = shutdown;
    }

    public void setFragment(StaffListFragment fragment) {
        this.fragment = fragment;
    }

    private StaffListFragment fragment;
}
