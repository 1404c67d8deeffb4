/*
 * The presenter fetches a card picture from scanned card data and a token, and its plain view only
 * receives the picture string.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonauth.authentication.bean.ScanBJCard;

public interface GetToonPicContract {
    interface Presenter extends IBasePresenter{
        void getToonCardPic(ScanBJCard scanBJCard,String token);
    }
    interface View {
        void refreshToonCard(String toonCardPic);
    }
}
