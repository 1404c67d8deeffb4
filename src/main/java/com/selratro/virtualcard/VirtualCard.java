/*
 * A card returned by User.loadCard, holding the user id, card id and matched card info.
 * qrCodePayInit asks the server for a token for the card. It then signs that token with the user
 * SE through SDKUser.signUserData and joins the two into the QR string.
 */
package com.selratro.virtualcard;

import com.selratro.virtualcard.http.request.PayQrCreateRequest;
import com.selratro.virtualcard.http.response.PayQrCreateResponse;
import com.selratro.virtualcard.http.service.ITransService;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description : 已加载的电子卡：生成付款/身份二维码
 */
public class VirtualCard extends Result {
    private final String userId;
    private final String vcardId;
    private final CardInfo cardInfo;

    VirtualCard(String userId, String vcardId, CardInfo cardInfo) {
        this.userId = userId;
        this.vcardId = vcardId;
        this.cardInfo = cardInfo;
    }

    public String getVcardId() {
        return vcardId;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    /**
     * Description : 生成二维码：服务端为该卡签发一次性令牌，二维码为令牌加用户SE对令牌的签名
     * ("令牌.签名")，扫码方可据此核验持卡人
     */
    public Observable<QrCodeResult> qrCodePayInit(String cardId) {
        PayQrCreateRequest request = new PayQrCreateRequest();
        request.setExtUserId(userId);
        request.setCardId(cardId);
        // A card loaded without matching info sends a null card info instead of failing.
        request.setCardInfo(cardInfo == null ? null : cardInfo.getAid());
        return ITransService.INSTANCE.payQrCreate(request).map(new Func1<PayQrCreateResponse, QrCodeResult>() {
            @Override
            public QrCodeResult call(PayQrCreateResponse response) {
                QrCodeResult result = new QrCodeResult();
                SDKUser.fill(result, response);
                if (result.isSuccess() && response.getData() != null) {
                    String token = response.getData().getToken();
                    String sign = SDKUser.signUserData(token);
                    // signUserData returns empty both when no user SE is loaded and when signing
                    // fails, so either case is reported with the missing-SE code.
                    if (sign.isEmpty()) {
                        result.setSuccess(false).setRetCode(Error.USER_SE_IS_NULL);
                    } else {
                        // The token and signature are joined by a dot. Base64 in the URL alphabet
                        // contains no dots, so the last dot always separates the two.
                        result.setQrCodeStr(token + "." + sign);
                    }
                }
                return result;
            }
        });
    }
}
