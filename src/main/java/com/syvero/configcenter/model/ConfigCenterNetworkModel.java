/*
 * Fetches the app config list from the server and stores it locally before passing it on. The
 * request carries the last stored "config_center" version as its timestamp. When the response has
 * a body, its entries are written through ConfigCenterDBModel and its version is saved. The meta
 * code then decides whether subscribers get the body or an RxError.
 */
package com.syvero.configcenter.model;

import android.support.v4.util.Pair;

import com.syvero.configcenter.bean.ConfigCenterBean;
import com.syvero.configcenter.bean.TNPConfigCenterInputForm;
import com.syvero.configcenter.bean.TNPConfigCenterOutput;
import com.syvero.configcenter.contract.IConfigCenterNetworkModel;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ConfigCenterNetworkModel implements IConfigCenterNetworkModel {

    @Override
    public Observable<TNPConfigCenterOutput> getListAppConfig() {
        // Read on each call, so a version saved by an earlier fetch is sent with the next request.
        String version = VersionDBManager.getInstance().getVersion("config_center");
        TNPConfigCenterInputForm inputForm = new TNPConfigCenterInputForm();
        inputForm.setTimestamp(version);
        return ConfigCenterTNPService.getListAppConfig(inputForm)
                .flatMap(new Func1<Pair<MetaBean, TNPConfigCenterOutput>, Observable<TNPConfigCenterOutput>>() {
                    @Override
                    public Observable<TNPConfigCenterOutput> call(Pair<MetaBean, TNPConfigCenterOutput> groupPair) {
                        // Storing happens before the meta code is checked, so a body that arrives
                        // with a non-zero code is still written and its version saved, even though
                        // subscribers then receive an error.
                        if(groupPair.second != null) {
                            List<ConfigCenterBean> groupList = groupPair.second.getConfigList();
                            ConfigCenterDBModel configCenterDBModel = new ConfigCenterDBModel();
                            configCenterDBModel.addOrUpdateConfig(groupList);
                            // Not reached when storing failed: addOrUpdateConfigList throws, the
                            // subscriber gets the error and the old version stays.
                            VersionDBManager.getInstance().replace("config_center", groupPair.second.getVersion());
                        }
                        // A null body skips storing and still goes through the code check, so a
                        // code of 0 emits null.
                        return toObservable(groupPair);
                    }
                });
    }


    /**
     * Maps a response pair to a stream: a null pair gives RxError.create(-1, -1), code 0 emits the
     * body, and any other code gives an error carrying that code and the server message. For
     * example, code 5 becomes RxError.create(1, 5, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair == null ?
                Observable.<T>error(RxError.create(-1, -1)) :
                pair.first.getCode() == 0 ?
                        Observable.just(pair.second) :
                        Observable.<T>error(RxError.create(1, pair.first.getCode(),
                                pair.first.getMessage()));
    }
}
