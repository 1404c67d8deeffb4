/*
 * Carries six values, five strings and an Activity, as one object through the IRouter interface;
 * every field is null until its setter runs, and no setter checks its input.
 */
package com.syvero.toon.bean;

import android.app.Activity;

import com.solbeto.router.interfaces.IRouter;

public class OpenFrameBean implements IRouter{
    private String visitFeedId;
    private String beVisitFeedId;
    private String backTitle;
    /**
     * Stored as the given reference, so while this bean is reachable it keeps that Activity
     * reachable too.
     */
    private Activity activity;
    private String fromWhere;
    /**
     * Set independently of visitFeedId and beVisitFeedId; nothing here ties the three feed ids
     * together.
     */
    private String relateFeedId;

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitFeedId() {
        return beVisitFeedId;
    }

    public void setBeVisitFeedId(String beVisitFeedId) {
        this.beVisitFeedId = beVisitFeedId;
    }

    public String getBackTitle() {
        return backTitle;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    public String getRelateFeedId() {
        return relateFeedId;
    }

    public void setRelateFeedId(String relateFeedId) {
        this.relateFeedId = relateFeedId;
    }
}
