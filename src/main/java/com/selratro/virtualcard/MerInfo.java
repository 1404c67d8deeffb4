/*
 * Merchant details decoded from a merchant QR code by IUser.decodeMerQrCode and
 * IVirtualCard.decodeMerQrCode. It extends Result, so the decode status travels with the data, and
 * its setters return this for chaining.
 */
package com.selratro.virtualcard;

/**
 * 商户信息
 *
 **/
public class MerInfo extends Result {
    private String merId;
    private String merName;
    private String merAddress;
    /**
     * The token is the value that IVirtualCard.merCodePayInit and qrCodePayInit take as their
     * token argument, so a decoded MerInfo supplies the merchant for a following payment.
     */
    private String token;

    /**
     *  获取商户号
     * @return 商户号
     */
    public String getMerId() {
        return merId;
    }

    /**
     *  设置商户号
     * @param merId 商户号
     * @return MerInfo
     */
    public MerInfo setMerId(String merId) {
        this.merId = merId;
        return this;
    }

    /**
     *  获取商户地址
     * @return 商户地址
     */
    public String getMerAddress() {
        return merAddress;
    }

    /**
     *  设置商户地址
     * @param merAddress 商户地址
     * @return MerInfo
     */
    public MerInfo setMerAddress(String merAddress) {
        this.merAddress = merAddress;
        return this;
    }

    /**
     *  获取商户Token
     * @return 商户Token
     */
    public String getToken() {
        return token;
    }

    /**
     *  设置商户Token
     * @param token 商户Token
     * @return 商户信息
     */
    public MerInfo setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     *  获取商户名称
     * @return 商户名称
     */
    public String getMerName() {
        return merName;
    }

    /**
     *  设置商户名称
     * @param merName 商户名称
     * @return 商户信息
     */
    public MerInfo setMerName(String merName) {
        this.merName = merName;
        return this;
    }
}
