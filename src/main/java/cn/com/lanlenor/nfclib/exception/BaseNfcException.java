/*
 * Exception whose message is looked up by integer code in a static table that all subclasses
 * share; an unregistered code, or the default -1, falls back to a fixed generic message.
 */
package cn.com.lanlenor.nfclib.exception;

import java.util.HashMap;

public class BaseNfcException extends Exception
{
    /**
     * Filled by subclass static blocks such as NfcException's; a code gets its text only if it is
     * registered before the constructor runs.
     */
    protected static HashMap<Integer, String> messages = new HashMap<>();
    private int errorCode = -1;
    private int subCode = 0;
    private String errorMessage;

    public BaseNfcException(int code)
    {
        this.errorCode = code;
        if (messages.containsKey(this.errorCode))
        {
            this.errorMessage = messages.get(this.errorCode);
        }
        else
        {
            this.errorMessage = "系统内部错";
        }
    }

    @Override
    public String getMessage()
    {
        if (this.errorCode == -1 || this.errorMessage == null)
        {
            return "系统内部错";
        }
        return this.errorMessage;
    }
}
