/*
 * A common base for topic detail list rows: it keeps the row's root view plus an optional activity
 * and content id, and each subclass binds one ITopicDetailBean at a position.
 */
package com.syvero.interact.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.interact.R;
import com.syvero.interact.bean.ITopicDetailBean;
import com.syvero.interact.trends.router.FrameModuleRouter;

import java.lang.ref.WeakReference;

public abstract class InteractTopicDetailBaseHolder extends RecyclerView.ViewHolder {

    protected View rootView;
    protected Activity activity;
    protected String contentId;

    public InteractTopicDetailBaseHolder(View itemView, Activity activity, String contentId) {
        super(itemView);
        this.rootView = itemView;
        this.activity = activity;
        this.contentId = contentId;
    }

    /**
     * This form leaves activity and contentId null.
     */
    public InteractTopicDetailBaseHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public abstract void bindHolder(ITopicDetailBean item, int position);

    /**
     * Opens the frame for toFeedId through FrameModuleRouter, passing an empty string and the text
     * of R.string.myfocusandshare_main_body read from the given activity, which must be non-null.
     */
    public static void clickFeedHeader(Activity activity,final String toFeedId) {
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        new FrameModuleRouter().openFrame(activity,
                "",
                toFeedId,
                weakReference.get().getString(R.string.myfocusandshare_main_body));
    }
}
