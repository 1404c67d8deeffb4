/*
 * Gets the result of face verification: the best face image when it succeeds, or a failure signal
 * with no data.
 */
package cn.lansatec.libproject.callback;

/**
 * @Description 活体检测结果回调（返回最佳人脸）
 */
public interface DefineRecognizeCallBack {

    /**
     * @param bestface 最佳人脸 JPEG
     */
    void OnDefineFaceVerifyResult(byte[] bestface);

    void OnDefineFaceVerifyFailed();
}
