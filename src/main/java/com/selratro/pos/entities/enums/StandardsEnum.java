package com.selratro.pos.entities.enums;

/**
 * Three card standards, each pairing a one-byte code with a display label, read through Value()
 * and Name().
 */
public enum StandardsEnum {
    DOH((byte)0x01, "住建部"),
    JTB((byte)0x02, "交通部"),
    CCKS((byte)0x03, "CCKS");

    private String name;
    private byte value;
    StandardsEnum(byte value, String name) {
        this.name = name;
        this.value = value;
    }

    public byte Value() {
        return value;
    }

    public String Name() {
        return name;
    }
}
