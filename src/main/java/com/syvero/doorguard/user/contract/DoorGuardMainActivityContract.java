/*
 * Declares empty Presenter and View marker interfaces for the main screen; they add nothing to
 * their base types.
 */
package com.syvero.doorguard.user.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface DoorGuardMainActivityContract {
    interface Presenter extends IBasePresenter {

    }
    interface View extends IBaseExtraView {

    }
}
