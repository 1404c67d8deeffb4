/*
 * Lists the two card read/write standards, each carrying the byte code that
 * CredentialsPosUtil.selectAID passes to the native application-select call.
 */
package com.selratro.expos.ccks.cretificate.pos.enums;

/**
 * 证件读写标准
 */
@Deprecated
public enum  StandardsEnum {
    DOH((byte)0x01,"住建部"),
    CCKS((byte)0x02,"CCKS");

    private String name;
    private byte value;

    StandardsEnum(byte value,String name){
        this.name = name;
        this.value = value;
    }

    public byte Value(){
        return value;
    }

    public String Name() {
        return name;
    }
}
