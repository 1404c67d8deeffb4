/*
 * Contract for a staff management screen that shows recommended apps, staff tags, staff apps and
 * staff links as clickable lists. Model only reads and deletes introduction tags. Presenter
 * handles item clicks and long clicks for each list and deletes entries, while View displays the
 * lists and a delete dialog.
 */
package com.syvero.toon.business.company.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.bean.toontnp.OrgIntroductionForm;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionOutput;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionListOutput;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

import rx.Observable;

public interface StaffManageContract {


    interface Model {

        /**
         * The id order here is myFeedId then orgFeedId, the reverse of feedId then myFeedId in
         * StaffDesTagAddContract.Model. Both are String, so a swap compiles silently.
         */
        Observable<TNPOrgIntroductionListOutput> getIntrodutionTag(String myFeedId, String orgFeedId);

        Observable<Object> delIntroductionTag(OrgIntroductionForm input, String myFeedId, String orgFeedId);
    }

    interface Presenter extends IBaseComPresenter<View> {

        void openMoreRecommendApps();

        void onActivityResultAppLink(int requestCode, int resultCode, Intent data);

        void onToonAppItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void onStaffTagItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void onStaffAppItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * Returns a boolean as AdapterView.OnItemLongClickListener.onItemLongClick does, where
         * true marks the long click as consumed.
         */
        boolean onStaffAppItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void onStaffLinkItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        boolean onStaffLinkItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id);

        boolean onStaffTagItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void openOrgMemberService(int position);

        /**
         * Items are typed as Object, so the compiler cannot check which kind of entry reaches
         * deleteLink, deleteApp or deleteTag. showDeleteDialog takes the same untyped item.
         */
        void deleteLink(Object item);

        void deleteApp(Object item);

        void deleteTag(Object item);

    }

    interface View extends IBaseComView<Presenter> {

        boolean isFragmentResumed();

        void showRecommendAppGV(List<TNPGetAppInfoOutput> applications);

        void setRecommendViewGone();

        void showStaffTagData(List<OrgIntroductionOutput> list);

        void showStaffAppData(List<TNPGetListRegisterAppOutput> applications);

        void showStaffLinkData(List<TNPGetListRegisterAppOutput> list);

        void showDeleteDialog(int position, Object item);

        OrgAdminEntity getAdminEntity();
    }
}
