/*
 * Obtains and keeps a per-user token for a third-party code type, backed by the in-memory
 * TokenStore and by the token files of TSCUserTokenUtils. init checks that PriderexDidSdk already
 * has a device id and records the server URL from the EGISTSCContext; that URL is part of every
 * token file path, so init must run before login. login reuses a cached token when one is on disk,
 * then binds with the server through ThirdPartyBinder when the network is up, or falls back to the
 * cached file when it is not. Results reach the caller through EGISActionCallback as status 0 for
 * success and 101 for failure.
 */
package com.dorsatec.tsc.sdk.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorsatec.tsc.EGISActionCallback;
import com.dorsatec.tsc.EGISMessage;
import com.dorsatec.tsc.util.NetWorkUtil;
import com.dorsatec.tsc.util.TSCUserTokenUtils;
import com.priderex.caesar.sdksync.PriderexDidSdk;
import com.priderex.tsc.sdk.net.volley.VolleyError;

final class PriderexTokenController extends BaseTokenController {
    /**
     * The network check and the binder calls need this context, so setContext has to be called
     * before login or clearToken2Server.
     */
    private Context appContext;
    private String appId;
    private String appPartner;

    PriderexTokenController(final String appId) {
        this.appId = appId;
    }

    public final void setContext(final Context appContext) {
        this.appContext = appContext;
    }

    public final void setAppPartner(final String appPartner) {
        this.appPartner = appPartner;
    }

    @Override
    protected final void destroy() {
    }

    @Override
    protected final void init(final Context context, final EGISTSCContext egistscContext,
                              final EGISActionCallback callback) {
        PriderexDidSdk.getInstance();

        appPartner = "deleted";
        baseBindUrl = egistscContext.getUrl();
        TokenStore.getInstance();
        final String deviceId = PriderexDidSdk.getInstance().getDeviceId();
        // A null device id makes init report failure with status 101; an empty one still counts as
        // success here, unlike CommonUtil.isInitialized, which rejects both.
        if (deviceId == null) {
            if (callback != null) {
                final EGISMessage message = new EGISMessage();
                message.setStatus(101);
                callback.actionFailed(message);
            }
            return;
        } else {
            if (callback != null) {
                final EGISMessage message = new EGISMessage();
                message.setStatus(0);
                callback.actionSucceed(message);
            }
        }
    }

    @Override
    protected final void login(final String codeType, final String userAccount, final String partner,
                               final EGISActionCallback callback) {
        final TokenStore tokenStore = TokenStore.getInstance();
        // 查看本地是否有userToken，没有就直接去绑定
        if (TSCUserTokenUtils.hasThisUserToken(appId, codeType, baseBindUrl, partner)) {
            // 有的话判断是否为空，为空就继续去绑定
            final String tokenFromFile = TSCUserTokenUtils.getUserToken(appId, codeType, baseBindUrl, partner);
            // A file that exists but holds an empty token is treated like no file, and login goes
            // straight to binding with the caller's callback.
            if (tokenFromFile != null && !"".equals(tokenFromFile)) {
                // 登陆成功
                tokenStore.setUserToken2(codeType, tokenFromFile);
                // The caller is told of success from the cached token at once, before any server
                // round trip.
                if (callback != null) {
                    final EGISMessage message = new EGISMessage();
                    message.setStatus(0);
                    callback.actionSucceed(message);
                }
                // The follow-up bind gets a null callback, so the caller is not notified a second
                // time; it only refreshes the token in memory and on disk.
                bindTokenToServer(codeType, partner, null, tokenStore);
            } else {
                // 继续去绑定
                bindTokenToServer(codeType, partner, callback, tokenStore);
            }
        } else {
            // 如果本地没有，则请求服务端绑定
            bindTokenToServer(codeType, partner, callback, tokenStore);
        }
    }

    /**
     * 绑定服务器，并执行对token的保存以及登陆成功
     */
    private void bindTokenToServer(final String codeType, final String partner, final EGISActionCallback callback,
                                   final TokenStore tokenStore) {
        // The binder carries the code type, and the callbacks read it back through getCodeType.
        final ThirdPartyBinder binder = new ThirdPartyBinder(codeType);
        if (NetWorkUtil.isNetworkAvailable(appContext)) {   // 有网络，重新绑定同步userToken
            Log.i("bindToken2Server", "network");
            final PriderexTokenController controller = this;
            // The user account is read from the TokenStore entry for codeType, so
            // putThirdPartyInfo must have stored one for this code type before login; the partner
            // map is looked up by appId.
            binder.bindToken(appContext, PriderexDidSdk.getInstance().getDeviceId(), appPartner,
                    this.appId, tokenStore.getPartnerMap().get(this.appId),
                    tokenStore.getThirdPartyInfos().get(codeType).getUserAccount(), partner,
                    new EGISTSCSDKBaseController.ObtainCallback() {
                        @Override
                        public void obtainSucceed(String message) {
                            Log.i("userToken", "obtained");
                            // The new token goes both into the in-memory model and into the token
                            // file, so a later offline login can read it back.
                            tokenStore.setUserToken2(binder.getCodeType(), message);
                            TSCUserTokenUtils.saveUserToken(controller.appId, binder.getCodeType(), message,
                                    controller.baseBindUrl, partner);
                            if (callback != null) {
                                final EGISMessage message1 = new EGISMessage();
                                message1.setStatus(0);
                                callback.actionSucceed(message1);
                            }
                        }

                        @Override
                        public void obtainFailed(VolleyError message) {
                            final EGISMessage message1 = new EGISMessage();
                            message1.setMessage(message.getMessage());
                            message1.setStatus(101);
                            if (callback != null) {
                                callback.actionFailed(message1);
                            }
                        }
                    }, baseBindUrl);
        } else {
            // 无网络直接登陆，并拿本地已经存在的userToken
            final String userTokenString = TSCUserTokenUtils.getUserToken(appId, codeType, baseBindUrl, partner);
            Log.i("bindToken2Server", "no network");
            if (!TextUtils.isEmpty(userTokenString)) {
                // 登陆拿回userToken
                tokenStore.setUserToken2(binder.getCodeType(), userTokenString);
                if (callback != null) {
                    final EGISMessage message = new EGISMessage();
                    message.setStatus(0);
                    callback.actionSucceed(message);
                }
            } else {
                // 无网络也登陆失败，因为userToken不存在
                final EGISMessage message = new EGISMessage();
                message.setMessage("error:no userToken");
                message.setStatus(101);
                if (callback != null) {
                    callback.actionFailed(message);
                }
            }
        }

    }

    @Override
    protected final void logout(final EGISActionCallback callback) {
        // Only drops this app's partner entry from the shared TokenStore; the token file on disk
        // stays.
        TokenStore.getInstance().getPartnerMap().remove(appId);
    }

    @Override
    protected final void clearToken2Server(final String partner, final String codeType, final String authToken,
                                           final EGISActionCallback callback, final String useraccount) {
        TokenStore.getInstance();
        // Clearing goes through a fresh binder, and ClearTokenCallback maps its outcome to status
        // 0 or 101 for the caller.
        final ThirdPartyBinder binder = new ThirdPartyBinder(codeType);
        binder.clearToken(this.appContext, PriderexDidSdk.getInstance().getDeviceId(), this.appPartner, this.appId,
                authToken, new ClearTokenCallback(callback), baseBindUrl, useraccount);
    }
}
