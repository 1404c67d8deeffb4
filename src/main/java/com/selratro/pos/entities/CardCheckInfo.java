/*
 * Carries a card standard, a domain, a one-byte type and a command string, and converts the whole
 * object to and from JSON with fastjson. The command is held as URL-safe Base64 text. encodeCmd
 * turns raw bytes into that form, and decodeCmd turns it back into a String. getCheckType maps the
 * raw type byte through CommandEnum.convert. toRequestString stores the given domain before
 * serialising, so the domain passed to it replaces any earlier one in the output.
 */
package com.selratro.pos.entities;

import com.alibaba.fastjson.JSON;
import com.selratro.ccks.codec.Base64;
import com.selratro.ccks.utils.StringUtils;
import com.selratro.pos.entities.enums.CommandEnum;
import com.selratro.pos.entities.enums.StandardsEnum;

/**
 * 卡片checker
 */

public class CardCheckInfo {
    private StandardsEnum standards;

    private String domain;

    private byte type;

    private String cmd;

    public StandardsEnum getStandards() {
        return standards;
    }

    public void setStandards(StandardsEnum standards) {
        this.standards = standards;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    /**
     * Decodes the Base64 text to bytes and builds the String with the platform default charset, so
     * the result depends on the JVM's default encoding.
     */
    public String decodeCmd() {
        return new String(Base64.decodeBase64(cmd));
    }

    public void encodeCmd(byte[] cmd) {
        this.cmd = Base64.encodeBase64URLSafeString(cmd);
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * 获取交互checker的枚举类型
     *
     * @return 交易mac校验类型
     */
    public CommandEnum getCheckType() {
        return CommandEnum.convert(this.type);
    }

    /**
     * fastjson builds the instance and fills its properties from the matching JSON keys.
     */
    public static CardCheckInfo parseJson(String jsonStr) {
        return JSON.parseObject(jsonStr, CardCheckInfo.class);
    }

    @Override
    public String toString() {
        return "CardCheckInfo{" +
                "standards=" + standards +
                ", domain='" + domain + '\'' +
                ", type=" + type +
                ", cmd='" + cmd + '\'' +
                '}';
    }



    public String toRequestString(String domain) {
        // A non-empty domain is required only when standards is CCKS; any other standard,
        // including null, passes. The check runs only when JVM assertions are enabled.
        assert !StandardsEnum.CCKS.equals(standards) || StringUtils.isNotEmpty(domain);

        // The domain must be set first so that it is part of the JSON produced on the next line.
        setDomain(domain);
        return JSON.toJSONString(this);
    }
}
