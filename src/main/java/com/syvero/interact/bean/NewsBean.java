package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * A related news item under an article.
 */
public class NewsBean implements Serializable {
    private String newsId;

    public String getNewsId() {
        return newsId;
    }
}
