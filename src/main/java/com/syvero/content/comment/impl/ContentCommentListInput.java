/*
 * Holds the request values for a comment list (rssId, an optional contentId, line, startId and
 * endId) and exposes them through the IContentCommentListInput getters.
 */
package com.syvero.content.comment.impl;

import com.syvero.content.comment.IContentCommentListInput;

public class ContentCommentListInput implements IContentCommentListInput {

    private String rssId;
    private String contentId;
    private String startId;
    private String endId;
    private String line;


    public ContentCommentListInput() {

    }

    /**
     * The arguments come in the order line, then startId, then endId, and contentId is passed on
     * as null.
     */
    public ContentCommentListInput(String rssId, String line, String startId, String endId) {
        this(rssId, null, line, startId, endId);
    }

    /**
     * contentId has no setter, so this constructor is the only way to give it a value.
     */
    public ContentCommentListInput(String rssId, String contentId, String line, String startId, String endId){
        this.rssId = rssId;
        this.contentId = contentId;
        this.line = line;
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    public String getEndId() {
        return this.endId;
    }

    @Override
    public String getLine() {
        return this.line;
    }

    @Override
    public String getRssId() {
        return this.rssId;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getStartId() {
        return this.startId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }
}
