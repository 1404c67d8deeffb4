/*
 * Exposes blacklist switch operations and the blacklist screen as router endpoints under the toon
 * scheme and blackListProvider host. Each annotated path is bound to one method. The switch and
 * query paths hand back the model's Observable untouched, so the caller subscribes and sees the
 * model's results and errors. The incremental relation update reports through the supplied
 * VPromise instead of a return value.
 */
package com.solvotec.relation.provider;

import android.app.Activity;

import com.syvero.toon.router.provider.contact.TNPSetSwitchInput;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.solvotec.relation.bean.TNPUserSwitchList;
import com.solvotec.relation.model.BlackListModel;
import com.solvotec.relation.mutual.OpenSettingAssist;

import rx.Observable;

@RouterModule(host = "blackListProvider", scheme = "toon")
public class BlackListProvider implements IRouter {

    @RouterPath("/switchOff")
    public Observable<Object> switchOff(TNPSetSwitchInput input) {
        // A new model is built on every call, so no model state carries over between routed
        // requests.
        BlackListModel model = new BlackListModel();
        return model.switchOff(input);
    }

    @RouterPath("/switchOn")
    public Observable<Object> switchOn(TNPSetSwitchInput input) {
        BlackListModel model = new BlackListModel();
        return model.switchOn(input);
    }

    @RouterPath("/querySwitchInfo")
    public Observable<TNPUserSwitchList> querySwitchInfo(final TNPSetSwitchInput inputForm) {
        BlackListModel model = new BlackListModel();
        return model.querySwitchInfo(inputForm);
    }

    @RouterPath("/incrementUpdateFeedRelationList")
    public void incrementUpdateFeedRelationList(VPromise promise) {
        BlackListModel model = new BlackListModel();
        model.incrementUpdateFeedRelationList(promise);
    }

    @RouterPath("/openBackListActivity")
    public void openBackListActivity(Activity activity, String feedId) {
        new OpenSettingAssist().openBackListActivity(activity, feedId);
    }
}
