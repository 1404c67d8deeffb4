/*
 * Result subtype carrying a MAC string; IVirtualCard returns it synchronously from the recharge,
 * touch-pay and merchant-code pay initializers.
 */
package com.selratro.virtualcard;

/**
 * MAC运算结果类
 *
 **/
public class MacResult extends Result {
    private String mac;
    
    /**
     *  获取MAC值
     * @return MAC值
     */
    public String getMac() {
        return mac;
    }
    
    /**
     *  设置MAC值
     * @param mac MAC值
     * @return MacResult
     */
    public MacResult setMac(String mac) {
        this.mac = mac;
        return this;
    }
}
