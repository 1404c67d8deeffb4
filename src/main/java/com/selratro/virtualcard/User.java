/*
 * A logged-in user built by userInit, from which callers load a card or a certificate record from
 * the server and fetch the certificate key pack. Each method returns an Observable that maps one
 * server reply into a result object, copying the code and message through SDKUser.fill. signCert
 * relies on the user SE that SDKUser loads. It asks that SE for a challenge, sends it, and
 * decrypts the returned pack with the same challenge before writing vcert.pack.
 */
package com.selratro.virtualcard;

import android.util.Base64;
import android.util.Log;

import com.selratro.ccks.SE;
import com.selratro.ccks.exceptions.SecurityLibExecption;
import com.selratro.virtualcard.http.request.QueryCardInfoRequest;
import com.selratro.virtualcard.http.request.QueryCertInfoRequest;
import com.selratro.virtualcard.http.request.VcertSignRequest;
import com.selratro.virtualcard.http.response.QueryCardInfoResponse;
import com.selratro.virtualcard.http.response.QueryCertInfoResponse;
import com.selratro.virtualcard.http.response.VcertSignResponse;
import com.selratro.virtualcard.http.service.ICardService;
import com.selratro.virtualcard.http.service.IQueryService;
import com.selratro.virtualcard.utils.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description : 已初始化(登录)的用户：加载电子卡与电子证件，领取证件密钥
 */
public class User extends Result {
    /**
     * Fixed at construction; because the constructor is package-private, only classes in this
     * package, such as SDKUser, create users.
     */
    private final String userId;

    User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Description : 加载电子卡：向服务端查询该卡，成功后返回可生成二维码的电子卡
     */
    public Observable<VirtualCard> loadCard(final String vcardId) {
        QueryCardInfoRequest request = new QueryCardInfoRequest();
        request.setVcardId(vcardId);
        request.setExtUserId(userId);
        return IQueryService.INSTANCE.queryCardInfo(request).map(new Func1<QueryCardInfoResponse, VirtualCard>() {
            @Override
            public VirtualCard call(QueryCardInfoResponse response) {
                CardInfo info = null;
                // A missing data block or list leaves info null, which is handled after fill
                // below.
                if (response.getData() != null && response.getData().getCardInfoList() != null) {
                    for (CardInfo c : response.getData().getCardInfoList()) {
                        // The loop does not stop at a match, so with duplicate ids the last one
                        // wins; comparing from vcardId tolerates entries whose id is null.
                        if (vcardId.equals(c.getVcardId())) {
                            info = c;
                        }
                    }
                }
                VirtualCard card = new VirtualCard(userId, vcardId, info);
                SDKUser.fill(card, response);
                // A successful reply that lacks this card is turned into a failure, so a card that
                // reports success always has non-null card info.
                if (card.isSuccess() && info == null) {
                    card.setSuccess(false).setRetCode(Error.NO_VIRTUAL_CARD);
                }
                return card;
            }
        });
    }

    /**
     * Description : 加载电子证件
     */
    public Observable<VirtualCert> loadCert(final String certId) {
        QueryCertInfoRequest request = new QueryCertInfoRequest();
        // The certificate id travels in the request's vcardId field; the reply only sets the
        // result fields.
        request.setVcardId(certId);
        return IQueryService.INSTANCE.queryCertInfo(request).map(new Func1<QueryCertInfoResponse, VirtualCert>() {
            @Override
            public VirtualCert call(QueryCertInfoResponse response) {
                VirtualCert cert = new VirtualCert(certId);
                SDKUser.fill(cert, response);
                return cert;
            }
        });
    }

    /**
     * Description : 领取证件密钥：服务端以用户SE挑战码加密下发，解密后保存为 vcert.pack
     */
    public Observable<Result> signCert() {
        // Read once and captured, so the reply is decrypted by the same SE that issued the
        // challenge even if the static field changes in the meantime.
        final SE se = SDKUser.getUserSe();
        final String validCode;
        try {
            // A missing user SE, for example before userInit has loaded it, returns a failed
            // Result without calling the server.
            if (se == null) {
                return Observable.just(new Result().setSuccess(false).setRetCode(Error.USER_SE_IS_NULL));
            }
            validCode = se.getChallenge();
        } catch (SecurityLibExecption e) {
            // A challenge failure also returns a failed Result before any request is made.
            return Observable.just(new Result().setSuccess(false).setRetCode(Error.USER_LOAD_ERROR));
        }
        VcertSignRequest request = new VcertSignRequest();
        request.setValidCode(validCode);
        return ICardService.INSTANCE.vcertSign(request).map(new Func1<VcertSignResponse, Result>() {
            @Override
            public Result call(VcertSignResponse response) {
                Result result = new Result();
                SDKUser.fill(result, response);
                // Without success and data there is nothing to decrypt, and the reply's code is
                // returned as it is.
                if (!result.isSuccess() || response.getData() == null) {
                    return result;
                }
                try {
                    // Same Base64 flags as SDKUser's HTTP helpers; initDec takes the challenge
                    // that was sent in this request.
                    byte[] enc = Base64.decode(response.getData().getSe(),
                            Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    byte[] pack = se.initDec(enc, validCode);
                    // The pack is stored next to user.pack and overwrites any earlier vcert.pack;
                    // the stream closes even when write fails.
                    try (OutputStream os = new FileOutputStream(FileUtils.getStorePath() + "/vcert.pack")) {
                        os.write(pack);
                    }
                } catch (SecurityLibExecption | IOException e) {
                    Log.e("virtualcard", "signCert: " + e);
                    // A decryption or write failure turns the result into a failure with the
                    // user-load code, replacing the server's success code.
                    result.setSuccess(false).setRetCode(Error.USER_LOAD_ERROR);
                }
                return result;
            }
        });
    }
}
