/*
 * MVP contract for the screen that creates or edits an app. The View supplies the avatar URL, name
 * and open setting and shows feedback. The Presenter handles the add, change-image,
 * activity-result and update events, and the Model returns create and update requests as rx
 * Observables.
 */
package syvero.com.app.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;

import rx.Observable;

import syvero.com.app.bean.TNPCreateToonAppInput;

public interface AddRecommendContract {
    interface Model {
        Observable<Object> createToonApp(TNPCreateToonAppInput tnpCreateToonAppInput);

        Observable<Object> updateToonApp(TNPUpdateToonAppInput tnpUpdateToonAppInput);
    }

    interface View extends IBaseExtraView<Presenter> {

        void showToast(String message);

        void showAppAvatar(String avatar);

        void showIsPublic(boolean isChecked);

        String getAvatarUrl();

        String getAppName();

        /**
         * This returns a String, unlike the boolean passed to showIsPublic.
         */
        String getAppIsOpen();
    }

    interface Presenter extends IBasePresenter<View> {
        void onAddAPPClick();

        void onChangeImageClick();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onUpdateApp(TNPUpdateToonAppInput updateApp);
    }
}
