/*
 * Contract for editing one staff custom field: the view shows the field name and value, toggles
 * the commit state and the delete button and shows a delete dialog. The presenter supplies the
 * title, commits a title and content, deletes the field or handles a dialog cancel. The model
 * lists, adds, updates and deletes fields, each call scoped by a feed id and a toon id and
 * returned as an rx Observable.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.toontnp.StaffCustomFieldAddForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldDeleteForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldGetForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldOutput;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldUpdateForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;

import java.util.List;

import rx.Observable;

public interface ComCustomFieldContract {

    interface View extends IBaseComView<Presenter> {
        void showFieldName(String fieldName);
        void updateCommitStatus(boolean hasInput);
        void showFieldValue(String fieldValue);
        void showDeleteButton(boolean showDelBtn);
        void showDeleteDialog();
    }

    interface Presenter extends IBaseComPresenter<View> {
        String getTitle();
        void commitData(String title, String content);
        void deleteCustomField();
        void onDialogCancelClick();

    }

    interface Model {
        Observable<List<StaffCustomFieldOutput>> getStaffCustomFieldList(StaffCustomFieldGetForm staffCustomFieldGetForm, String feedId, String toonId);
        /**
         * Only add returns a typed field output; update and delete return Object, so callers get
         * no typed result from them.
         */
        Observable<StaffCustomFieldOutput> addStaffCustomField(StaffCustomFieldAddForm staffCustomFieldAddForm, String feedId, String toonId);
        Observable<Object> updateStaffCustomField(StaffCustomFieldUpdateForm staffCustomFieldUpdateForm, String feedId, String toonId);
        Observable<Object> deleteStaffCustomField(StaffCustomFieldDeleteForm staffCustomFieldDeleteForm, String feedId, String toonId);
    }
}
