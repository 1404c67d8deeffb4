/*
 * Contract for showing and dismissing a loading indicator.
 */
package com.syvero.toon.common.configserver;

import java.util.Map;

public interface IConfigLoading {

    public void showLoading(boolean cancelAble, String tag, Map<String,Object> extras);
    public void dismissLoading();
}
