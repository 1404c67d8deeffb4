/*
 * RecyclerView that lays out call participants' video entries in a grid, with a one-pixel gap on
 * every side of each cell. initViewContainer creates or re-initialises the adapter with the
 * VideoStatusData list. updateVolume copies speaker volumes from the Agora engine callback into
 * the matching entries by uid, then redraws. setItemEventHandler takes effect only if called
 * before the first initViewContainer, because the listener is handed to the adapter only when the
 * adapter is created.
 */
package com.syvero.toon.message.chat.call;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.List;

public class GridVideoViewContainer extends RecyclerView {

    private GridVideoViewContainerAdapter mGridVideoViewContainerAdapter;

    private VideoViewEventListener mEventListener;

    public GridVideoViewContainer(Context context) {
        super(context);
    }

    public GridVideoViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridVideoViewContainer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemEventHandler(VideoViewEventListener listener) {
        mEventListener = listener;
    }

    public void initViewContainer(Context context, List<VideoStatusData> uids) {
        if (null == mGridVideoViewContainerAdapter) {
            mGridVideoViewContainerAdapter = new GridVideoViewContainerAdapter(getContext(), uids, mEventListener);
            mGridVideoViewContainerAdapter.setHasStableIds(true);
        } else {
            mGridVideoViewContainerAdapter.init(uids);
        }
        setAdapter(mGridVideoViewContainerAdapter);

        // Up to four entries use two columns and five or more use three; 4 users make a 2x2 grid,
        // and 6 users make two rows of three.
        int howMany = uids.size() > 4 ? 3 : 2;
        setLayoutManager(new GridLayoutManager(context, howMany, GridLayoutManager.VERTICAL, false));
        addItemDecoration(new MyItemDecoration());

        mGridVideoViewContainerAdapter.notifyDataSetChanged();
    }

    /**
     * Requires initViewContainer to have run first; until then the adapter field is null.
     */
    public void notifyDataSetChanged() {
        mGridVideoViewContainerAdapter.notifyDataSetChanged();
    }

    public SurfaceView getSurfaceView(int position) {
        return mGridVideoViewContainerAdapter.getItem(position).getView();
    }

    public VideoStatusData getItem(int position) {
        return mGridVideoViewContainerAdapter.getItem(position);
    }

    /**
     * Speakers whose uid is not in the list are skipped; one full refresh follows the loop.
     */
    public void updateVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
            VideoStatusData vd = getUserData(speaker.uid);
            if (null != vd) {
                vd.setVolume(speaker.volume);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Linear search over the adapter's list; the first entry with the uid wins, and null means not
     * found.
     */
    VideoStatusData getUserData(int uid) {
        for (VideoStatusData ds : mGridVideoViewContainerAdapter.getDataList()) {
            if (uid == ds.getUid()) {
                return ds;
            }
        }
        return null;
    }

    public class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = 1;
            outRect.bottom = 1;
            outRect.left = 1;
            outRect.right = 1;

            super.getItemOffsets(outRect, view, parent, state);
        }

    }
}
