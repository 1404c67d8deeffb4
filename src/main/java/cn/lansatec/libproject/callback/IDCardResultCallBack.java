/*
 * Contract for receiving the front and back ID card images as JPEG bytes.
 */
package cn.lansatec.libproject.callback;

/**
 * @Description 身份证识别回调
 */
public interface IDCardResultCallBack {
    void onIDCardResult(byte[] frontImageBytes, byte[] backImageBytes);
}
