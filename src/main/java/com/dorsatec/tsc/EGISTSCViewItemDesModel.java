/*
 * Describes one code kind for EGISTSCView.initView to enable: its type constant, optional sizes in
 * dp and the digital refresh period in milliseconds.
 */
package com.dorsatec.tsc;

public class EGISTSCViewItemDesModel extends EGISTSCConstants{
    private int codeTpye;
    /**
     * Zero, the default, or any non-positive size keeps the view defaults: a 200 dp QR code and a
     * 300 by 150 dp barcode.
     */
    private float qrcodeSize=0;
    private float barcodeWith=0;
    private float barcodeHeight=0;
    private String codeBackground;
    /**
     * initView copies this into the view's static periodDigital without checking it, so the value
     * must be positive.
     */
    private int digitalFreshCycle = DIGITAL_CODE_FRESH_CYCLE_FAST;

    /**
     * codeTpye should be one of the TYPE_ constants inherited from EGISTSCConstants; initView
     * skips any other value.
     */
    public EGISTSCViewItemDesModel(int codeTpye){
        this.codeTpye=codeTpye;
    }

    public int getDigitalFreshCycle() {
        return digitalFreshCycle;
    }

    public void setDigitalFreshCycle(int digitalFreshCycle) {
        this.digitalFreshCycle = digitalFreshCycle;
    }

    public float getQrcodeSize() {
        return qrcodeSize;
    }

    public void setQrcodeSize(float qrcodeSize) {
        this.qrcodeSize = qrcodeSize;
    }

    public float getBarcodeWith() {
        return barcodeWith;
    }

    public void setBarcodeWith(float barcodeWith) {
        this.barcodeWith = barcodeWith;
    }

    public float getBarcodeHeight() {
        return barcodeHeight;
    }

    public void setBarcodeHeight(float barcodeHeight) {
        this.barcodeHeight = barcodeHeight;
    }

    public String getCodeBackground() {
        return codeBackground;
    }

    public void setCodeBackground(String codeBackground) {
        this.codeBackground = codeBackground;
    }

    public int getCodeTpye() {
        return codeTpye;
    }

    public void setCodeTpye(int codeTpye) {
        this.codeTpye = codeTpye;
    }
}
