/*
 * String flags marking whether information is present ("1") or absent ("0").
 */
package com.syvero.trends.module.information;

public interface InfomationConst {

    String HAS_INFOMATION = "1";

    String HAS_NOT_INFOMATION = "0";
}
