/*
 * Declares the roles for creating, editing and deleting one custom field on a card. The presenter
 * fills the screen from getShowData, keeps the commit button in step with the input through
 * updateCommitStatus, and sends create, update or delete requests through the Model's Observables.
 * Deleting goes through showDeleteDialog, and onDialogCancelClick handles the dialog being
 * dismissed.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import com.syvero.toon.business.basicmodule.card.bean.net.TNPCreateCustomFieldResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCustomFieldInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;

import rx.Observable;

public interface CardCustomFieldContract {
    interface View extends IBaseExtraView<Presenter> {

        void showFieldValue(String fieldValue);

        void showFieldName(String fieldName);

        /**
         * Lets the screen hide the delete action, so one screen can serve a new field and an
         * existing one.
         */
        void showDeleteButton(boolean isShow);

        void updateCommitStatus(boolean isNotEmpty);

        void showToast(String message);

        void showDeleteDialog();
    }

    interface Presenter extends IBasePresenter {

        void commitData(String fieldName, String fieldValue);

        void deleteCustomField();

        /**
         * Takes the feed id together with the field bean whose name and value go to showFieldName
         * and showFieldValue.
         */
        void getShowData(String feedId, TNPCustomFieldListBean customFieldListBean);

        void onDialogCancelClick();
    }

    interface Model {
        Observable<TNPCreateCustomFieldResult> createCustomField(TNPCustomFieldInput param);

        /**
         * Emits a bare Object, so callers act only on completion or error, not on any result data.
         */
        Observable<Object> deleteCustomField(TNPCustomFieldInput param);

        Observable<Object> updateCustomField(TNPCustomFieldInput param);
    }
}
