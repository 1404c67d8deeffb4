/*
 * Supplies the base detail model with the trends domain, the detail-fetch path and the delete
 * path, all read from TrendsConfig when an instance is created.
 */
package com.syvero.trends.detail;

import com.syvero.content.detail.impl.AContentDetailModel;
import com.syvero.trends.config.TrendsConfig;

public class TrendsContentDetailModel extends AContentDetailModel {
    
    /**
     * These fields are protected and not final, so a subclass can reassign them to send requests
     * elsewhere.
     */
    protected String mTrendsDetailDomain = TrendsConfig.DOMAIN;
    protected String mTrendsDetailPath = TrendsConfig.GET_DETAIL_CONTENT;
    protected String mTrendsDetailDeletePath = TrendsConfig.DELETE_TRENDS;
    
    
    @Override
    protected String getDomain() {
        return mTrendsDetailDomain;
    }
    
    @Override
    protected String getDetailPath() {
        return mTrendsDetailPath;
    }
    
    @Override
    protected String getDetailDeletePath() {
        return mTrendsDetailDeletePath;
    }
    
}
