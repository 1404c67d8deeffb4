package cn.lansatec.libproject.callback;

/**
 * @Description 活体检测结果回调接口
 */
public interface FaceValidateResultCallBack {

    /**
     * @param pass           活体是否通过
     * @param dispass        是否打断，false表示没有打断，true表示打断
     * @param score          相似度分数
     * @param failtype       失败类型
     */
    void onFaceResult(boolean pass, boolean dispass, double score, String failtype, int origin_image, String verify_image);
}
