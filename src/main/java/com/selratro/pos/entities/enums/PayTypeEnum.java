/*
 * Names the two pay modes, online with byte code 1 and offline with 0, read back through Index().
 */
package com.selratro.pos.entities.enums;

/**
 * 消费类型
 */
public enum PayTypeEnum {
    ONLINE("联机消费", (byte) 1), OFFLINE("脱机消费", (byte) 0);

    private String name;
    private byte value;

    PayTypeEnum(String name, byte value) {
        this.name = name;
        this.value = value;
    }

    public String Name() {
        return name;
    }

    public byte Index() {
        return value;
    }


}
