/*
 * Process-wide holder of two secure elements: a device SE loaded from dev.pack and a user SE
 * loaded from user.pack with the device SE as its base. Registration and device change ask the
 * device SE for a challenge and send it with the request. They then decrypt the returned user pack
 * with that same challenge and write it to storage. userInit must load both SEs before it logs in.
 * The static encrypt, decode and sign helpers all read the shared SE fields, so they fail or
 * return empty until loading has run.
 */
package com.selratro.virtualcard;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.selratro.ccks.AndroidSEFactory;
import com.selratro.ccks.SE;
import com.selratro.ccks.enums.CkeysTypeEnum;
import com.selratro.ccks.enums.EncTypeEnum;
import com.selratro.ccks.exceptions.SecurityLibExecption;
import com.selratro.virtualcard.http.AuthHeader;
import com.selratro.virtualcard.http.BaseResponse;
import com.selratro.virtualcard.http.HttpUtil;
import com.selratro.virtualcard.http.request.ChangeDeviceRequest;
import com.selratro.virtualcard.http.request.LoginRequest;
import com.selratro.virtualcard.http.response.CommonResponse;
import com.selratro.virtualcard.http.response.LoginResponse;
import com.selratro.virtualcard.http.response.UserRegistResponse;
import com.selratro.virtualcard.http.service.IUserService;
import com.selratro.virtualcard.utils.FileUtils;
import com.selratro.virtualcard.utils.ParamsUtils;
import com.selratro.virtualcard.utils.SharedPreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description : SDK用户：持有设备SE(dev.pack)与用户SE(user.pack)，负责用户注册、初始化、换绑设备，
 * 以及对HTTP报文的加解密与签名
 */
public class SDKUser extends Result implements ISDKUser {
    private static final String TAG = "virtualcard";
    /** Base64 flags of the HTTP layer: URL-safe, no wrap, no padding. */
    private static final int B64 = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    /**
     * Volatile so that the double-checked locking in getSingleton publishes a fully built instance
     * to other threads.
     */
    private static volatile SDKUser singleton;
    /**
     * Static and shared by every caller; loadDevSe sets it lazily, and only devClose clears it.
     */
    private static SE devSe;
    /**
     * Set by loadUserSe, which needs devSe loaded first. userClose clears it, and saveUserPack
     * calls userClose so the next load reads the newly written user.pack.
     */
    private static SE userSe;

    private SDKUser() {
    }

    public static SDKUser getSingleton() {
        // Double-checked locking: the unsynchronized read avoids taking the lock once the instance
        // exists.
        if (singleton == null) {
            synchronized (SDKUser.class) {
                if (singleton == null) {
                    singleton = new SDKUser();
                }
            }
        }
        return singleton;
    }

    public static SE getDevSe() {
        return devSe;
    }

    public static SE getUserSe() {
        return userSe;
    }

    /**
     * Description : 用户初始化：加载用户SE后登录
     */
    @Override
    public Observable<User> userInit(final String userId) {
        // Stored in the shared AuthHeader first, so the id is set even if loading then fails.
        AuthHeader.getInstance().setExtUserId(userId);
        try {
            // Order matters: loadUserSe passes devSe to initBySE, so the device SE must be present
            // first.
            loadDevSe();
            loadUserSe();
        } catch (SecurityLibExecption e) {
            Log.e(TAG, "userInit: " + e);
            // A load failure is emitted as a User with success set to false in a one-item stream,
            // not as an error signal.
            User user = new User(userId);
            user.setSuccess(false).setRetCode(Error.USER_LOAD_ERROR).setRetMsg(e.getMessage());
            return Observable.just(user);
        }
        LoginRequest request = new LoginRequest();
        request.setExtUserId(userId);
        // The login request carries the user SE's current id, which is why both SEs must be loaded
        // before this point.
        request.setUserCcksId(userSe.getCurrentId());
        return IUserService.INSTANCE.login(request).map(new Func1<LoginResponse, User>() {
            @Override
            public User call(LoginResponse response) {
                User user = new User(userId);
                fill(user, response);
                return user;
            }
        });
    }

    /**
     * Description : 用户注册：服务端下发以设备SE挑战码加密的用户SE
     */
    @Override
    public Observable<SDKUser> userRegister(String userId, UserInfo userInfo) {
        AuthHeader.getInstance().setExtUserId(userId);
        try {
            loadDevSe();
            userInfo.setExtUserId(userId);
            // The device SE's challenge goes out as the valid code and is kept in validCode,
            // because saveUserPack must hand the same value to initDec to open the returned pack.
            userInfo.setValidCode(devSe.getChallenge());
        } catch (SecurityLibExecption e) {
            // This path returns the shared singleton marked failed with no message, which
            // overwrites any earlier outcome stored on it.
            return Observable.just((SDKUser) getSingleton().setSuccess(false).setRetCode(Error.DEVICE_LOAD_ERROR));
        }
        final String validCode = userInfo.getValidCode();
        return IUserService.USER_INSTANCE.userRegist(userInfo).map(new Func1<UserRegistResponse, SDKUser>() {
            @Override
            public SDKUser call(UserRegistResponse response) {
                return saveUserPack(response, validCode);
            }
        });
    }

    @Override
    public Observable<SDKUser> updateUserInfo(UserInfo userInfo) {
        // The reply only sets the singleton's success, code and message; no SE is loaded or used
        // here.
        return IUserService.INSTANCE.updateUserInfo(userInfo).map(new Func1<CommonResponse, SDKUser>() {
            @Override
            public SDKUser call(CommonResponse response) {
                SDKUser sdkUser = getSingleton();
                fill(sdkUser, response);
                return sdkUser;
            }
        });
    }

    /**
     * Description : 换绑设备：本机重新领取用户SE
     */
    @Override
    public Observable<SDKUser> changeDevice(String phone) {
        final String validCode;
        try {
            loadDevSe();
            // As in registration, this challenge is reused unchanged when the returned pack is
            // decrypted.
            validCode = devSe.getChallenge();
        } catch (SecurityLibExecption e) {
            return Observable.just((SDKUser) getSingleton().setSuccess(false).setRetCode(Error.DEVICE_LOAD_ERROR));
        }
        ChangeDeviceRequest request = new ChangeDeviceRequest();
        // The user id is whatever was last set on AuthHeader, for example by userInit or
        // userRegister.
        request.setExtUserId(AuthHeader.getInstance().getExtUserId());
        request.setValidCode(validCode);
        request.setVerfiyCode(phone);
        return IUserService.USER_INSTANCE.changeDevice(request).map(new Func1<UserRegistResponse, SDKUser>() {
            @Override
            public SDKUser call(UserRegistResponse response) {
                return saveUserPack(response, validCode);
            }
        });
    }

    @Override
    public void userClose() {
        // Closing and nulling lets loadUserSe build a fresh SE on its next call; the null check
        // makes a second call do nothing.
        if (userSe != null) {
            userSe.close();
            userSe = null;
        }
    }

    @Override
    public void devClose() {
        // Only devSe is closed and cleared; userSe, which was built from it, is left as it is.
        if (devSe != null) {
            devSe.close();
            devSe = null;
        }
    }

    /** Sets success ("0000") and the code of a reply on a result. */
    static void fill(Result result, BaseResponse<?> response) {
        // success is true only when the reply code equals HttpUtil.SUCCESS; a null code gives
        // false because equals is called on the constant.
        String code = response.getRetCode();
        result.setRetCode(code);
        result.setRetMsg(response.getMessage());
        result.setSuccess(HttpUtil.SUCCESS.equals(code));
    }

    private SDKUser saveUserPack(UserRegistResponse response, String validCode) {
        // Outcomes are written onto the shared singleton, so each call overwrites the result left
        // by the previous one.
        SDKUser sdkUser = getSingleton();
        fill(sdkUser, response);
        Context context = ParamsUtils.getInstance().getContext();
        // The server key id is saved even when the reply failed or carries no data.
        if (response.getServerCcksId() != null) {
            SharedPreferenceUtils.saveServiceUserCcksIdToSp(context, response.getServerCcksId());
        }
        // Nothing is decrypted unless the reply succeeded and has data; in that case the singleton
        // keeps the server's code as it is.
        if (!sdkUser.isSuccess() || response.getData() == null) {
            return sdkUser;
        }
        try {
            // Decoding uses the same Base64 flags as the HTTP helpers, and initDec on the device
            // SE takes the challenge that was sent with the request.
            byte[] enc = Base64.decode(response.getData().getSe(), B64);
            byte[] pack = devSe.initDec(enc, validCode);
            // The pack is written before the key id is saved; if the write throws, the id is not
            // stored and the result is marked failed.
            writePack(userPackPath(), pack);
            SharedPreferenceUtils.saveUserCcksIdToSp(context, response.getData().getCcks_id());
            // Closing the current user SE makes loadUserSe reopen the replaced user.pack on the
            // next userInit.
            userClose();
        } catch (SecurityLibExecption | IOException e) {
            Log.e(TAG, "save user pack: " + e);
            sdkUser.setSuccess(false).setRetCode(Error.USER_LOAD_ERROR);
        }
        return sdkUser;
    }

    private static String userPackPath() {
        // Same directory as dev.pack, taken from FileUtils.getStorePath.
        return FileUtils.getStorePath() + "/user.pack";
    }

    private static void writePack(String path, byte[] pack) throws IOException {
        // try-with-resources closes the stream even when write throws; an existing file is
        // truncated and overwritten.
        try (OutputStream os = new FileOutputStream(new File(path))) {
            os.write(pack);
        }
    }

    /**
     * Synchronized on the class so two threads cannot both see null and create two device SEs.
     */
    private static synchronized void loadDevSe() throws SecurityLibExecption {
        if (devSe == null) {
            devSe = AndroidSEFactory.init(ParamsUtils.getInstance().getContext(),
                    FileUtils.getStorePath() + "/dev.pack", null, FileUtils.getLogPath());
        }
    }

    private static synchronized void loadUserSe() throws SecurityLibExecption {
        if (userSe == null) {
            // loadDevSe must have run first so that devSe is set when it is passed here as the
            // base SE.
            userSe = AndroidSEFactory.initBySE(ParamsUtils.getInstance().getContext(),
                    userPackPath(), devSe, FileUtils.getLogPath());
        }
    }

    // ---- HTTP body protection (HttpUtil) ----

    /** Encrypts a request body with the user SE for the server's key id. */
    public static byte[] encryptUserHttp(byte[] body, String serverCcksId) {
        return encrypt(userSe, body, serverCcksId);
    }

    /** Encrypts a request body with the device SE for the server's key id. */
    public static byte[] encryptDevHttp(byte[] body, String serverCcksId) {
        return encrypt(devSe, body, serverCcksId);
    }

    /** Decrypts a reply (Base64 text) with the user SE. */
    public static String decodeUserData(String encData) throws SecurityLibExecption {
        return decode(userSe, encData);
    }

    /** Decrypts a reply (Base64 text) with the device SE. */
    public static String decodeData(String encData) throws SecurityLibExecption {
        return decode(devSe, encData);
    }

    /** Signs text with the user SE; Base64 of the signature. */
    public static String signUserData(String data) {
        return sign(userSe, data);
    }

    /** Signs text with the device SE; Base64 of the signature. */
    public static String signData(String data) {
        return sign(devSe, data);
    }

    /**
     * Shared by both encrypt helpers. A missing SE and an SE failure both become
     * IllegalStateException, so callers see no checked exception, and the SE's code goes into the
     * message.
     */
    private static byte[] encrypt(SE se, byte[] body, String serverCcksId) {
        if (se == null) {
            throw new IllegalStateException(Error.USER_SE_IS_NULL);
        }
        try {
            // Encrypts for the key id serverCcksId using the CKEYS key choice in ECB mode; the
            // leading 0 is passed as given.
            return se.encData(0, body, serverCcksId, CkeysTypeEnum.CKEYS, EncTypeEnum.ECB);
        } catch (SecurityLibExecption e) {
            throw new IllegalStateException("encrypt failed: " + e.getCode(), e);
        }
    }

    private static String decode(SE se, String encData) throws SecurityLibExecption {
        // Unlike encrypt, a missing SE here throws the checked SecurityLibExecption, and SE
        // failures propagate unwrapped.
        if (se == null) {
            throw new SecurityLibExecption(Error.USER_SE_IS_NULL);
        }
        // The reply text is Base64-decoded with the same flags, decrypted with CKEYS in ECB mode
        // to match encrypt, and read as UTF-8.
        byte[] plain = se.decData(0, Base64.decode(encData, B64), CkeysTypeEnum.CKEYS, EncTypeEnum.ECB);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static String sign(SE se, String data) {
        // Signing never throws: a missing SE and a failed signature both give the empty string,
        // which callers such as VirtualCard test with isEmpty.
        if (se == null) {
            return "";
        }
        try {
            // The text is signed as UTF-8 bytes, and the signature is returned as unpadded Base64
            // in the URL alphabet on one line.
            byte[] sig = se.signData(0, data.getBytes(StandardCharsets.UTF_8), 0, 0);
            return Base64.encodeToString(sig, B64);
        } catch (SecurityLibExecption e) {
            Log.e(TAG, "sign failed: " + e);
            return "";
        }
    }
}
