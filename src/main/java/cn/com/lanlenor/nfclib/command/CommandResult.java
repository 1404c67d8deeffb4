/*
 * Holds a command's reply as a hex string; data is null when the object is created empty or when
 * ApduReadCommand got no reply.
 */
package cn.com.lanlenor.nfclib.command;

public class CommandResult implements cn.com.lanlenor.nfclib.core.CommandResult
{

    private String data;

    public CommandResult()
    {
    }

    public CommandResult(String data)
    {
        this.data = data;
    }

    public String getData(){
        return data;
    }

}
