/*
 * Lays out one video tile per call participant in a RecyclerView grid, with every tile sized from
 * the screen width when the adapter gets its list. Each bind moves the participant's SurfaceView
 * into the tile's video container. It then shows either the live video or an info panel with
 * avatar, title and speaking indicator, chosen by the participant's joined and video-muted flags.
 * mUserData is the adapter's own copy of the list, and getDataList hands it out directly, so edits
 * made through it change what the grid shows. A double tap on a tile is passed to the
 * VideoViewEventListener along with that tile's data.
 */
package com.syvero.toon.message.chat.call;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

public class GridVideoViewContainerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "GridVideoViewContainerAdapter";

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected int mItemWidth;
    protected int mItemHeight;

    protected final VideoViewEventListener mListener;
    protected String mLocalUid;

    private ArrayList<VideoStatusData> mUserData = new ArrayList<>();
    private RtcEngine mRtcEngine;

    public GridVideoViewContainerAdapter(Context context, List<VideoStatusData> uids, VideoViewEventListener listener) {
        mContext = context;
        // The context must be an Activity, since it is cast to one to get the inflater.
        mInflater = ((Activity) context).getLayoutInflater();

        mListener = listener;
        init(uids);
    }

    /**
     * Tile size is fixed from the list passed here: more than 4 users gives 3 columns, else 2. For
     * a 1080 px wide screen with 5 users, each tile is 360 px wide and 396 px high. Calling this
     * again replaces the data with the given list.
     */
    public void init(List<VideoStatusData> uids) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int rows = uids.size() > 4 ? 3 : 2;
        mItemWidth = outMetrics.widthPixels / rows;
        mItemHeight = (int) (mItemWidth * 1.1F);

        // Passing the adapter's own list back must skip the copy. Clearing mUserData first would
        // empty the source before addAll and leave the grid blank. The new tile size only reaches
        // holders created after this call, and the adapter is not notified here.
        if (uids != mUserData) {
            mUserData.clear();
            mUserData.addAll(uids);
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<VideoStatusData> getDataList(){return mUserData;}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.call_video_view_container, parent, false);
        // A tile's size is fixed when its holder is created, so a recycled holder keeps the size
        // it was made with.
        v.getLayoutParams().width = mItemWidth;
        v.getLayoutParams().height = mItemHeight;
        return new VideoUserStatusHolder(v);
    }

    /**
     * A SurfaceView that still has a parent cannot be added to another container, so it is first
     * removed from the FrameLayout that holds it. A null or detached surface is left alone.
     */
    protected final void stripSurfaceView(SurfaceView surface) {
        if (surface != null) {
            ViewParent parent = surface.getParent();
            if (parent != null) {
                ((FrameLayout) parent).removeView(surface);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoUserStatusHolder myHolder = (VideoUserStatusHolder) holder;

        final VideoStatusData userData = mUserData.get(position);
        IMLog.log_d(TAG, "onBindViewHolder " + position + " " + userData + " " + myHolder + " " + myHolder.itemView);

        final ViewGroup holderView = (ViewGroup) myHolder.itemView;
        final ViewGroup video_user_info_container = (ViewGroup) holderView.findViewById(R.id.video_user_info_container);
        final ViewGroup video_view_container = (ViewGroup) holderView.findViewById(R.id.video_view_container);

        // The surface is attached when the container is empty or holds another user's surface; a
        // recycled holder drops the old child first.
        SurfaceView target = userData.getView();
        if (video_view_container.getChildCount() == 0 || video_view_container.getChildAt(0) != target) {
            // clear old bind
            video_view_container.removeAllViews();
            // After recycling, the surface may still sit in another tile's container, so it is
            // detached from there too, not only from this one.
            stripSurfaceView(target);
            // add new bind
            target.setZOrderMediaOverlay(true);
            video_view_container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The info panel shows when the participant has not joined or has video muted. With
        // STATUS_DEFAULT, both the panel and the opaque cover show. After join(), the panel shows
        // without the cover. After unMuteVideo(), the live video appears. The video container goes
        // INVISIBLE rather than GONE, so the surface keeps its place in the layout.
        if (!userData.isJoined() || userData.isVideoMuted()) {
            video_user_info_container.setVisibility(View.VISIBLE);
            video_view_container.setVisibility(View.INVISIBLE);

            ShapeImageView video_peer_info_avatar = (ShapeImageView) holderView.findViewById(R.id.video_peer_info_avatar);
            TextView video_peer_info_title = (TextView) holderView.findViewById(R.id.video_peer_info_title);

            View call_speaking_status =  holderView.findViewById(R.id.call_speaking_status);
            call_speaking_status.setVisibility(userData.getVolume() > 0 ? View.VISIBLE : View.INVISIBLE);

            FrameLayout cover = (FrameLayout) holderView.findViewById(R.id.video_peer_opaque_cover);
            cover.setVisibility(userData.isJoined() ? View.GONE : View.VISIBLE);

            // The avatar uses the card type looked up from the feed's id and tag, so every
            // participant not showing video needs a non-null feed.
            TNPFeed feed = userData.getFeed();
            String cardType = MessageModel.getInstance().getCardType(feed.getFeedId(), feed.getTag());
            MessageModel.getInstance().showAvatar(userData.getFeed().getFeedId(), cardType, feed.getAvatarId(), video_peer_info_avatar);
            video_peer_info_title.setText(feed.getTitle());
        } else {
            video_user_info_container.setVisibility(View.INVISIBLE);
            video_view_container.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, so a double tap reports the data now shown in this
        // tile, not the data from before recycling.
        holderView.setOnTouchListener(new OnDoubleTapListener(mContext) {
            @Override
            public void onDoubleTap(View view, MotionEvent e) {
                if (mListener != null) {
                    mListener.onItemDoubleClick(view, userData);
                }
            }

            @Override
            public void onSingleTapUp() {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mUserData.size();
    }

    public VideoStatusData getItem(int position) {
        return mUserData.get(position);
    }

    @Override
    public long getItemId(int position) {
        VideoStatusData user = mUserData.get(position);
        // The id is the hash of the uid's decimal text. For example, uid 42 gives "42".hashCode()
        // = 52 * 31 + 50 = 1662.
        return String.valueOf(user.getUid()).hashCode();
    }
}
