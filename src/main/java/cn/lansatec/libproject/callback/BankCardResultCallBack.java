/*
 * Contract for handing one captured bank card image back as bytes.
 */
package cn.lansatec.libproject.callback;

/**
 * 银行卡识别回调
 */
public interface BankCardResultCallBack {
    void onCapture(byte[] frontImageBytes);
}
