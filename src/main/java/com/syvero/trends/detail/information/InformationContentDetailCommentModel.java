/*
 * Points the trends comment model at the information host, whose list path looks comments up by
 * content id; the information presenter sets the content id on each new comment bean before it is
 * added.
 */
package com.syvero.trends.detail.information;

import com.syvero.trends.detail.TrendsContentDetailCommentModel;

public class InformationContentDetailCommentModel extends TrendsContentDetailCommentModel {
    protected final String mInformationDetailDomain = "api.topiccontent.example";
    protected final String mInformationDetailCommentListPath = "/user/getCommentListByContentId";
    protected final String mInformationDetailCommentAddPath = "/user/addComment";
    /**
     * Add and delete use the same path strings as the coworker model but go to a different host.
     */
    protected final String mInformationDetailCommentDeletePath = "/user/deleteComment";

    @Override
    protected String getDomain() {
        return mInformationDetailDomain;
    }

    @Override
    protected String getCommentListPath() {
        return mInformationDetailCommentListPath;
    }

    @Override
    protected String getCommentAddPath() {
        return mInformationDetailCommentAddPath;
    }

    @Override
    protected String getCommentDelPath() {
        return mInformationDetailCommentDeletePath;
    }

}
