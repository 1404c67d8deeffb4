/*
 * Subclass of GsResultCommonBeanImpl that stores a list of
 * RecommandSearchType30.RecommendSearchTypeBean entries. setDatas stores the list and also passes
 * -2 to setIndexInGroup and 15 to setItemType. setRecommendSearchType stores the list alone and
 * makes neither call.
 */
package com.syvero.search.bean;

import java.util.List;

public class GsFooterBean extends GsResultCommonBeanImpl {

    private List<RecommandSearchType30.RecommendSearchTypeBean> recommendSearchType;

    public void setDatas(List<RecommandSearchType30.RecommendSearchTypeBean> recommendSearchType) {
        this.recommendSearchType = recommendSearchType;
        // footer item: fixed index in group and item type
        setIndexInGroup(-2);
        setItemType(15);
    }

    public List<RecommandSearchType30.RecommendSearchTypeBean> getRecommendSearchType() {
        return recommendSearchType;
    }

    public void setRecommendSearchType(List<RecommandSearchType30.RecommendSearchTypeBean> recommendSearchType) {
        this.recommendSearchType = recommendSearchType;
    }
}
