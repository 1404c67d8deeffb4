/*
 * Contract for managing a staff card's apps and links: the presenter handles app clicks and long
 * clicks, deletion, getting more apps, installing a recommended app, link clicks and long clicks
 * and activity results. The view supplies the admin entity and shows company apps, recommended
 * apps, links and delete dialogs.
 */
package com.syvero.toon.business.company.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

public interface StaffAppManageContract {

    interface View extends IBaseComView<Presenter> {
        OrgAdminEntity getAdminEntity();
        void showCompanyAppView(List<TNPGetListRegisterAppOutput> listRegisterAppOutputs);
        void setRecommendViewGone();
        void showRecommendAppView(List<TNPGetAppInfoOutput> toonAppOutputList);
        void showDeleteNoteDialog(TNPGetListRegisterAppOutput output, String hintTitle, String hintContent);
        void showCompanyLinkView(List<TNPGetListRegisterAppOutput> linkOutputList);
    }

    interface Presenter extends IBaseComPresenter<View> {
        void onAddedAppItemClick(AdapterView<?> adapterView, android.view.View view, int position, long id);
        void onItemLongClickApp(AdapterView<?> adapterView, android.view.View view, int position, long id);
        void deleteApp(TNPGetListRegisterAppOutput appOutput);
        void openGetMoreApps();
        /**
         * Unlike the other click handlers, installation takes only the AdapterView and the
         * position.
         */
        void openAppInstallView(AdapterView<?> adapterView,int position);

        void onActivityResultAppLink(int requestCode, int resultCode, Intent data);

        void onItemClickLink(AdapterView<?> parent, int position);

        void onItemLongClickLink(AdapterView<?> parent, int position);
        void deleteLink(TNPGetListRegisterAppOutput appOutput);
    }

    /**
     * The model interface declares no methods.
     */
    interface Model {

    }
}
