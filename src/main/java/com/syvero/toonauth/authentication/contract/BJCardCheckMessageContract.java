/*
 * The presenter checks card information for a toon id, and the view gets one of two outcomes,
 * passed or not passed, with no data attached.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * @description 北京一卡通验证信息Activity接口
 */
public interface BJCardCheckMessageContract {
    interface Persenter extends IBasePresenter {
        /**
         * 验证医保卡信息
         */
        void checkMessage(String toonId);
    }

    interface View extends IBaseExtraView<Persenter> {

        void checkThrough();

        void checkNoneThrough();
    }

}
