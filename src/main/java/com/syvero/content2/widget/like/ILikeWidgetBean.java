/*
 * Data for one like entry: a feed id and a name, both Strings.
 */
package com.syvero.content2.widget.like;

import com.syvero.content2.widget.IWidgetBean;

public interface ILikeWidgetBean extends IWidgetBean{
    String getFeedId();
    String getName();
}
