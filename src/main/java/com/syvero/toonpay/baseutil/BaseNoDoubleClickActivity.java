/*
 * Base class for title-bar activities whose subclasses all share one static AntiQAMMFastClick
 * instance, held by the class rather than by each activity.
 */
package com.syvero.toonpay.baseutil;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toonpay.luckymoney.utils.AntiQAMMFastClick;

public abstract class BaseNoDoubleClickActivity extends BaseTitleActivity{
    //统一场景Activity使用该对象来节流
    protected static AntiQAMMFastClick antiQAMMFastClick = new AntiQAMMFastClick();

}
