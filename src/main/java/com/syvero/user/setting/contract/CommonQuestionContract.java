/*
 * Ties a single FAQ question screen to local resolved-status storage and a remote yes/no counter:
 * the presenter reads the question from an Intent, the view shows question, answer and a resolved
 * icon, and the model stores the status and updates counts.
 */
package com.syvero.user.setting.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.user.setting.bean.SysFaq;
import com.syvero.user.setting.bean.SysFaqAppPojo;

import rx.Observable;

public interface CommonQuestionContract {
    interface Model {
        void updateResolvedStatus(SysFaqAppPojo faqAppPojo);

        int queryResolvedStatus(long faqId);

        Observable<Object> updateSysFaqYesNoCount(SysFaq sysFaq);
    }

    interface View extends IBaseView {
        void showData(String question, String answer);

        void showResolvedIcon(int isResolved);
    }

    interface Presenter extends IBasePresenter {
        void loadData(Intent intent);

        void updateResolveStatus(int status);

    }
}
