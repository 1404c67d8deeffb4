/*
 * Result subtype that adds the electronic card id; IUser returns it from applyCard, getBackCard,
 * applyElectronicId and getBackElectronicId.
 */
package com.selratro.virtualcard;

/**
 * 电子卡申请返回参数类
 *
 **/
public class ApplyCardResult extends Result {
    private String vcardId;

    /**
     *  获取电子卡Id
     * @return 电子卡Id
     */
    public String getVcardId() {
        return vcardId;
    }

    /**
     *  设置电子卡Id
     * @param vcardId 电子卡Id
     * @return 电子卡申请结果
     */
    public ApplyCardResult setVcardId(String vcardId) {
        this.vcardId = vcardId;
        return this;
    }
}
