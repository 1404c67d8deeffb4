/*
 * Checks whether a toon number's password is locked, validates a password, and saves a new one.
 * Each of these posts a JSON bean to the auth host through addPostJsonRequest, which takes no
 * header argument. Both methods that carry a password hash it with SHA256Utils.getSHA256Str before
 * setting it on the bean, so the plain text is not placed in a request. Every method re-parses the
 * reply with Gson, keeps the MetaBean next to the result, and hands the pair to
 * TrendsModelUtil.toObservable.
 */
package com.syvero.toonauth.authentication.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toonauth.authentication.bean.PasswordIsLockInput;
import com.syvero.toonauth.authentication.bean.PasswordIsLockOutput;
import com.syvero.toonauth.authentication.bean.SavePasswordInput;
import com.syvero.toonauth.authentication.bean.ValidPasswordInput;
import com.syvero.toonauth.authentication.bean.ValidPasswordOutput;
import com.syvero.toonauth.authentication.bean.ValidSmsOutput;
import com.syvero.toonauth.authentication.utils.SHA256Utils;

import rx.Observable;
import rx.functions.Func1;

public class RealAuthPwdModel {

    /**
     * Same host string as the other auth models; only the paths below differ.
     */
    private static final String domain = "api.auth.example";
    private static final String url_passwordIsLocked = "/user/password/passwordIsLocked";
    private static final String url_validPassword = "/user/password/validPassword";
    private static final String url_savePassword = "/user/password/savePassword";

    /**
     * 判断密码是否被锁
     */
    public Observable<PasswordIsLockOutput> passwordIsLocked(String toonNumber) {
        // Only the toon number is sent, and the lock state comes back in PasswordIsLockOutput.
        PasswordIsLockInput passwordIsLockInput = new PasswordIsLockInput();
        passwordIsLockInput.setToonNo(toonNumber);

        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_passwordIsLocked, passwordIsLockInput).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, PasswordIsLockOutput>>() {
            @Override
            public Pair<MetaBean, PasswordIsLockOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Gson gson = new Gson();
                PasswordIsLockOutput passwordIsLockOutput = gson.fromJson(metaBeanObjectPair.second.toString(),
                        new TypeToken<PasswordIsLockOutput>() {
                        }.getType());
                return new Pair<>(metaBeanObjectPair.first, passwordIsLockOutput);
            }
        }).flatMap(new Func1<Pair<MetaBean, PasswordIsLockOutput>, Observable<PasswordIsLockOutput>>() {
            @Override
            public Observable<PasswordIsLockOutput> call(Pair<MetaBean, PasswordIsLockOutput> metaBeanAuthenticationInfoPair) {
                return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
            }
        });
    }

    /**
     * Saves a password for toonNo. The pwdToken is passed through unchanged in the same request
     * bean.
     */
    public Observable<Object> savePassword(String password, String toonNo, String pwdToken) {
        SavePasswordInput savePasswordInput = new SavePasswordInput();
        // Callers pass the plain password, because hashing happens here. savePassword and
        // validPassword hash the same way, so a saved value and a later check agree only if both
        // receive plain text.
        savePasswordInput.setPassword(SHA256Utils.getSHA256Str(password));
        savePasswordInput.setToonNo(toonNo);
        savePasswordInput.setPwdToken(pwdToken);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_savePassword, savePasswordInput).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Gson gson = new Gson();
                // The parsed value is passed on typed only as Object, so callers get no specific
                // output type from the signature.
                Object validSmsOutput = gson.fromJson(metaBeanObjectPair.second.toString(),
                        new TypeToken<ValidSmsOutput>() {
                        }.getType());
                return new Pair<>(metaBeanObjectPair.first, validSmsOutput);
            }
        }).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanAuthenticationInfoPair) {
                return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
            }
        });
    }

    /**
     * Hashes the password exactly as savePassword does and posts it with the toon number; the
     * answer comes back as ValidPasswordOutput.
     */
    public Observable<ValidPasswordOutput> validPassword(String password, String toonNo) {
        ValidPasswordInput validPasswordInput = new ValidPasswordInput();
        validPasswordInput.setPassword(SHA256Utils.getSHA256Str(password));
        validPasswordInput.setToonNo(toonNo);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_validPassword, validPasswordInput).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ValidPasswordOutput>>() {
            @Override
            public Pair<MetaBean, ValidPasswordOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                 Gson gson = new Gson();
                // Parsing from toString() needs the body to print as JSON. A null body throws
                // NullPointerException and ends the stream with onError.
                ValidPasswordOutput validPasswordOutput = gson.fromJson(metaBeanObjectPair.second.toString(),
                        new TypeToken<ValidPasswordOutput>() {
                        }.getType());
                return new Pair<>(metaBeanObjectPair.first, validPasswordOutput);
            }
        }).flatMap(new Func1<Pair<MetaBean, ValidPasswordOutput>, Observable<ValidPasswordOutput>>() {
            @Override
            public Observable<ValidPasswordOutput> call(Pair<MetaBean, ValidPasswordOutput> metaBeanAuthenticationInfoPair) {
                return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
            }
        });
    }

}
