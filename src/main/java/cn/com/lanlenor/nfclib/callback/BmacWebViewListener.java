package cn.com.lanlenor.nfclib.callback;

/**
 * 提供给JS调用的本地方法绑定
 */
public interface BmacWebViewListener {
    /**
     * 检测 NFC 状态
     */
    public void checkNFC(String callback);

    /**
     * Returns a value to the JS side synchronously.
     */
    public String auth();


    /**
     * The callback argument names the JS function that receives the result.
     */
    public void excuteApdu(String msg, String callback);


    /**
     * webview销毁时调用
     */
    public void destroyPage();

    /**
     * 通知结果
     * @param code 结果代码
     * @param msg 备注信息
     */
    public void resultNotice(String code, String msg);

    public void registerNfc(String url, String callback);
}
