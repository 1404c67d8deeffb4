/*
 * Declares the view calls shared by the card pages: image and header display, the root view, data
 * loading with a finish callback, and passing on activity results.
 */
package com.syvero.toon.business.workbench.contact;

import android.content.Intent;

import com.syvero.toon.business.workbench.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.common.base.IBaseView;

public interface BasePageContract {
    interface View extends IBaseView{
        void showSmallImageView(String image,String smallImage);
        void showHeadViewHide();
        android.view.View getView();
        /**
         * Takes the same arguments as the presenters' updateCardData.
         */
        void loadData(String testFeedId, WorkbenchDismissCallBack loadFinishListener, boolean flag);
        /**
         * Parameters follow the onActivityResult order: request code, result code, then the result
         * Intent.
         */
        void setActivityForResult(int requestCode, int resultCode, Intent data);
    }


}
