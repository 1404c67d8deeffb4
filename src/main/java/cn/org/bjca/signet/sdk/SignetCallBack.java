package cn.org.bjca.signet.sdk;

/**
 * Implemented by the calling activity; MessageControler calls the method that matches the
 * request code of a result.
 */
public interface SignetCallBack {

    void registerCallBack(ResultEntity resultEntity);

    void signDataCallBack(ResultEntity resultEntity);

    void findBackUserCallBack(ResultEntity resultEntity);

    void signDocuCallBack(ResultEntity resultEntity);

    void reqEncReportCallBack(ResultEntity resultEntity);

    void getDecReportCallBack(PDFPathEntity pdfPathEntity);
}
