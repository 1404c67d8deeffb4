/*
 * Callback for actions on AllowFollowBean entries: delete at a position, add, or head click.
 */
package com.syvero.trends.listener;

import com.syvero.trends.bean.AllowFollowBean;

public interface OnTrendsStatusSetListener {
    void clickDelete(AllowFollowBean allowFollowBean, int pos);

    void clickAdd();

    void clickHead(AllowFollowBean allowFollowBean);
}
