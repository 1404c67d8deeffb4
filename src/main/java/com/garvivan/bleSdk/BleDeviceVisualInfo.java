/*
 * Extends the device attributes with a software version, a 16-byte chip UID, a voltage percent, a
 * charge state and two more version bytes, using the same need and null marker scheme. Each
 * constructor fills the inherited fields first through the parent constructor and then fills its
 * own fields. Getters and setters expose each field directly.
 */
package com.garvivan.bleSdk;

public class BleDeviceVisualInfo extends BleDeviceInitInfo {

    /**
     * Redeclares the parent's marker constants with identical values, hiding them, so references
     * through either class give the same markers.
     */
    public static final byte bytAttributeNeed = (byte) 0xee;
    public static final byte bytAttributeNull = (byte) 0xef;
    public static final String strAttributeNeed = "need";
    public static final String strAttributeNull = "";

    /**
     * Neither constructor assigns this field, so it starts at 0 until set.
     */
    private byte bytProdSwVer;
    private byte[] bytChipUid;
    private byte bytVoltPercent;
    private byte bytChgState;
    private byte bytTdkVer;
    private byte bytAmkVer;

    public BleDeviceVisualInfo() {
        // Sixteen null-marker bytes; the implicit parent no-argument constructor has already set
        // the inherited fields to the null markers.
        bytChipUid = new byte[]{bytAttributeNull, bytAttributeNull, bytAttributeNull, bytAttributeNull,
                                bytAttributeNull, bytAttributeNull, bytAttributeNull, bytAttributeNull,
                                bytAttributeNull, bytAttributeNull, bytAttributeNull, bytAttributeNull,
                                bytAttributeNull, bytAttributeNull, bytAttributeNull, bytAttributeNull};
        bytVoltPercent = bytAttributeNull;
        bytChgState = bytAttributeNull;
        bytTdkVer = bytAttributeNull;
        bytAmkVer = bytAttributeNull;
    }

    public BleDeviceVisualInfo(boolean needAttribute) {
        // Always passes true, so the inherited fields get the need markers even when needAttribute
        // is false; in that case only this class's own fields keep their defaults, a null chip UID
        // and bytes of 0.
        super(true);
        if(needAttribute) {
            bytChipUid = new byte[]{bytAttributeNeed, bytAttributeNeed, bytAttributeNeed, bytAttributeNeed,
                                    bytAttributeNeed, bytAttributeNeed, bytAttributeNeed, bytAttributeNeed,
                                    bytAttributeNeed, bytAttributeNeed, bytAttributeNeed, bytAttributeNeed,
                                    bytAttributeNeed, bytAttributeNeed, bytAttributeNeed, bytAttributeNeed};
            bytVoltPercent = bytAttributeNeed;
            bytChgState = bytAttributeNeed;
            bytTdkVer = bytAttributeNeed;
            bytAmkVer = bytAttributeNeed;
        }
    }

    public byte getBytAmkVer() {
        return bytAmkVer;
    }

    public byte getBytChgState() {
        return bytChgState;
    }

    /**
     * Returns the stored array itself, so changes made through the returned array alter this
     * object.
     */
    public byte[] getBytChipUid() {
        return bytChipUid;
    }

    public byte getBytProdSwVer() {
        return bytProdSwVer;
    }

    public byte getBytTdkVer() {
        return bytTdkVer;
    }

    public byte getBytVoltPercent() {
        return bytVoltPercent;
    }

    public void setBytAmkVer(byte bytAmkVer) {
        this.bytAmkVer = bytAmkVer;
    }

    public void setBytChgState(byte bytChgState) {
        this.bytChgState = bytChgState;
    }

    public void setBytChipUid(byte[] bytChipUid) {
        this.bytChipUid = bytChipUid;
    }

    public void setBytProdSwVer(byte bytProdSwVer) {
        this.bytProdSwVer = bytProdSwVer;
    }

    public void setBytTdkVer(byte bytTdkVer) {
        this.bytTdkVer = bytTdkVer;
    }

    public void setBytVoltPercent(byte bytVoltPercent) {
        this.bytVoltPercent = bytVoltPercent;
    }
}
