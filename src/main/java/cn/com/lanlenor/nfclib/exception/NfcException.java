/*
 * Registers codes 10001 to 10003 in the shared message table when the class loads, before any
 * instance is built, so those codes always get their own messages.
 */
package cn.com.lanlenor.nfclib.exception;

public class NfcException extends BaseNfcException
{
    public NfcException(int errCode)
    {
        super(errCode);
    }

    static
    {
        //nfc exception
        messages.put(10001, "打开NFC通道异常");
        messages.put(10002, "读写卡片异常");
        messages.put(10003, "指令执行器异常");
    }
}
