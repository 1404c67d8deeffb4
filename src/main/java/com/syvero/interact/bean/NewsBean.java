/*
 * One related news entry with its id and title, read-only; NewDetailAdapter shows the title in
 * each row.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * A related news item under an article.
 */
public class NewsBean implements Serializable {
    private String newsId;
    private String title;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }
}
