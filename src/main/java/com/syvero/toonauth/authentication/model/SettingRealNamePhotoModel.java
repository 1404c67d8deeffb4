/*
 * Uploads photo data for a toon number to the auth host and returns the server's reply as a
 * RealNamePhotoBean. The one uploadPhoto method implements the Model of both the photo-setting and
 * the photo-success contracts. The request is posted without a header. The reply body is re-parsed
 * with Gson and passed, with its MetaBean, to TrendsModelUtil.toObservable.
 */
package com.syvero.toonauth.authentication.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toonauth.authentication.bean.RealNamePhotoBean;
import com.syvero.toonauth.authentication.bean.RealNamePhotoInput;
import com.syvero.toonauth.authentication.contract.SettingRealNamePhotoContract;
import com.syvero.toonauth.authentication.contract.SettingRealNamePhotoSuccessContract;

import rx.Observable;
import rx.functions.Func1;

public class SettingRealNamePhotoModel implements SettingRealNamePhotoContract.Model
        , SettingRealNamePhotoSuccessContract.Model {
    /**
     * Named new_domain, but it holds the same host string as the other auth models in this
     * package.
     */
    private static final String new_domain = "api.auth.example";
    private static final String url_upload_photo = "/autoAudit/setPersonalizedPhoto";

    @Override
    public Observable<RealNamePhotoBean> uploadPhoto(final String photoData, final String toonNo) {

        // photoData and toonNo go into the bean as given; no encoding, null check or size check
        // happens here.
        final RealNamePhotoInput realNamePhotoInput = new RealNamePhotoInput();
        realNamePhotoInput.setPhoto(photoData);
        realNamePhotoInput.setToonNo(toonNo);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(new_domain,
                url_upload_photo, realNamePhotoInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, RealNamePhotoBean>>() {
                    @Override
                    public Pair<MetaBean, RealNamePhotoBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // Re-parsing from toString() needs the body to print as JSON. A null body
                        // throws NullPointerException, which surfaces as onError.
                        RealNamePhotoBean realNamePhotoBean = gson.fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<RealNamePhotoBean>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, realNamePhotoBean);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, RealNamePhotoBean>, Observable<RealNamePhotoBean>>() {
                    @Override
                    public Observable<RealNamePhotoBean> call(Pair<MetaBean, RealNamePhotoBean> metaBeanTNPUserAuditInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanTNPUserAuditInfoPair);
                    }
                });

    }
}
