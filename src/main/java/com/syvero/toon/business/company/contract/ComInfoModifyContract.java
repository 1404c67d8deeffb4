/*
 * Contract for changing a company's name: the presenter submits the company feed id, an admin id
 * and the new name, and the view shows the company returned by the model. The model reads a
 * company by id and updates it, both through rx Observables that take a feed id and a creator id.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.toontnp.CompanyForm;
import com.syvero.toon.business.bean.toontnp.CompanyInput;
import com.syvero.toon.business.bean.toontnp.CompanyOutput;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;

import rx.Observable;

public interface ComInfoModifyContract {

    interface View extends IBaseComView<Presenter> {
        void showCompanyView(CompanyOutput companyOutput);
    }

    interface Presenter extends IBaseComPresenter<View> {
        void updateCompanyInfo(String companyFeedId, String adminId, String companyName);
    }

    interface Model {
        Observable<CompanyOutput> getCompanyInfoByComId(CompanyInput companyInput, String feedId, String creatorId);
        Observable<Object> updateCompanyInfo(CompanyForm companyForm, String feedId, String creatorId);
    }
}
