/*
 * Defines the contract for managing a company card's apps, recommended apps and links. The
 * presenter loads company apps, recommendations and links from the network and reacts to list
 * clicks, long clicks and activity results. It reads the admin entity from the view and pushes
 * lists, delete confirmation dialogs and tips back to it. The model exposes a card transfer
 * request as an rx Observable that callers subscribe to for the result.
 */
package com.syvero.toon.business.company.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.bean.toontnp.OrgCardTransferOutput;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

import rx.Observable;

public interface ComCardManageContract {

    /**
     * The view is bound to this Presenter and the Presenter to this View through the generic base
     * interfaces, so each side is typed against the other's contract.
     */
    interface View extends IBaseComView<Presenter> {
        OrgAdminEntity getAdminEntity();
        void showCompanyAppView(List<TNPGetListRegisterAppOutput> listRegisterAppOutputs);
        void setRecommendViewGone();
        void showRecommendAppData(List<TNPGetAppInfoOutput> toonAppOutputList);
        /**
         * Receives the list entry together with the title and content text, so the dialog has the
         * entry it is asking about.
         */
        void showDeleteNoteDialog(TNPGetListRegisterAppOutput output, String hintTitle, String hintContent);
        void showCompanyLinkView(List<TNPGetListRegisterAppOutput> linkOutputList);
        void showTipDialog(String hintTitle,String hintContent);

    }

    interface Presenter extends IBaseComPresenter<View> {
        void openEditCardActivity(Activity activity);

        void openManagerChangeActivity( Activity activity);

        void loadCompanyAppDataFromNetwork();

        /**
         * Click handlers take the raw AdapterView callback arguments, so position indexes the
         * items of that adapter.
         */
        void onAddedAppItemClick(AdapterView<?> adapterView, android.view.View view, int position, long id);

        void openMoreAppActivity(Activity activity);
        void loadRecommendAppData();
        void openRecommendAppActivity(AdapterView<?> parent, int position,Activity activity);
        void onAddedAppItemLongClick(AdapterView<?> adapterView, android.view.View view, int position, long id);
        void deleteApp(TNPGetListRegisterAppOutput appOutput);

        void loadCompanyLinkDataFromNetwork();
        void deleteLink(TNPGetListRegisterAppOutput appOutput);

        /**
         * Takes the same three values as an Activity result callback, a request code, a result
         * code and the returned Intent.
         */
        void onActivityResultAppLink(int requestCode, int resultCode, Intent data);

        void onItemClickLink(AdapterView<?> parent, int position);

        void onItemLongClickLink(AdapterView<?> parent, int position);
    }

    interface Model {
        Observable<OrgCardTransferOutput> getOrgCardTransfer(TNPFeedIdInputForm feedIdInputForm, OrgAdminEntity userId);
    }
}
