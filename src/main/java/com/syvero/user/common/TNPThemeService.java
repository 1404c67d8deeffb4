/*
 * Fetches the user's desktop skin with a GET string request through the shared wrapper. The
 * payload's string form is parsed into TNPUserGetDesktopSkinOutput and returned with the unchanged
 * meta part.
 */
package com.syvero.user.common;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.user.common.tnp.TNPUserGetDesktopSkinInput;
import com.syvero.user.common.tnp.TNPUserGetDesktopSkinOutput;

import rx.Observable;
import rx.functions.Func1;

public class TNPThemeService {

    /**
     * 获取用户桌面皮肤
     */
    public static Observable<Pair<MetaBean, TNPUserGetDesktopSkinOutput>> getDesktopSkin(TNPUserGetDesktopSkinInput inputForm) {
        // The input form goes to the wrapper's GET call, and the result is mapped lazily as each
        // (meta, payload) pair arrives.
        return ToonServiceRxWrapper
                .getInstance()
                .addGetStringRequest("api.theme.service.example",
                        "/user/getDesktopSkin", inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserGetDesktopSkinOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserGetDesktopSkinOutput> call(Pair<MetaBean, Object> data) {
                        TNPUserGetDesktopSkinOutput themeOutput = JsonConversionUtil.fromJson(data.second.toString(), TNPUserGetDesktopSkinOutput.class);
                        return new Pair<>(data.first, themeOutput);
                    }

                });

    }
}
