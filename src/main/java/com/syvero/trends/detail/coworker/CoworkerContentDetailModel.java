/*
 * Sends the base trends detail requests to the coworker host while keeping the TrendsConfig detail
 * and delete paths; the fields are not final, so code in the package or a subclass can change them
 * before a request.
 */
package com.syvero.trends.detail.coworker;

import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.detail.TrendsContentDetailModel;

public class CoworkerContentDetailModel extends TrendsContentDetailModel {

    protected String mCoworkerDetailDomain = "api.staffcss.example";
    protected String mCoworkerDetailPath = TrendsConfig.GET_DETAIL_CONTENT;
    protected String mCoworkerDetailDeletePath = TrendsConfig.DELETE_TRENDS;

    @Override
    protected String getDomain() {
        return mCoworkerDetailDomain;
    }

    @Override
    protected String getDetailPath() {
        return mCoworkerDetailPath;
    }

    @Override
    protected String getDetailDeletePath() {
        return mCoworkerDetailDeletePath;
    }

}
