package cn.org.bjca.signet.sdk;

/**
 * The result of fetching the credit report: filePath holds the decrypted report (base64).
 */
public class PDFPathEntity {

    private String status;
    private String msg;
    private String filePath;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
