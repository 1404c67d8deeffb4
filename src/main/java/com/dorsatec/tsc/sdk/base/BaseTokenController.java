/*
 * Package-private contract for token controllers; subclasses make the server calls and report
 * through the callbacks they are given.
 */
package com.dorsatec.tsc.sdk.base;

import android.content.Context;

import com.dorsatec.tsc.EGISActionCallback;

/**
 * Keeps the user tokens of the code types: init, login (bind a token), logout, clear.
 */
abstract class BaseTokenController {

    /** Base address of the TSC server. */
    protected String baseBindUrl;

    protected abstract void destroy();

    protected abstract void init(Context context, EGISTSCContext egistscContext, EGISActionCallback callback);

    protected abstract void login(String codeType, String userAccount, String partner, EGISActionCallback callback);

    protected abstract void logout(EGISActionCallback callback);

    /**
     * Parameter order differs from login: partner comes first and the account last.
     */
    protected abstract void clearToken2Server(String partner, String codeType, String authToken,
                                              EGISActionCallback callback, String useraccount);
}
