/*
 * Serializable holder that pairs a feed object with a tag and two level strings; it has getters
 * and setters only, with no defaults or checks.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;

public class BasicFeedInfoBean implements Serializable {
    private String tag;
    private String socialLevel;
    private String serviceLevel;
    /**
     * Serializing this bean succeeds only if this feed object is itself Serializable or null.
     */
    private TNPFeed tf;

    public TNPFeed getTf() {
        return tf;
    }

    public void setTf(TNPFeed tf) {
        this.tf = tf;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSocialLevel() {
        return socialLevel;
    }

    public void setSocialLevel(String socialLevel) {
        this.socialLevel = socialLevel;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }
}
