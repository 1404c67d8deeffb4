/*
 * Sends one APDU, given as a hex string, through an ApduTransceiver and wraps the reply, converted
 * back to hex, in a CommandResult; a null reply gives a result whose data is null.
 */
package cn.com.lanlenor.nfclib.command;

import cn.com.lanlenor.nfclib.apdu.ApduTransceiver;
import cn.com.lanlenor.nfclib.apdu.Command;
import cn.com.lanlenor.nfclib.util.HexFormatter;

public class ApduReadCommand extends Command
{
    private String apdu;

    public ApduReadCommand()
    {

    }

    public ApduReadCommand(String apdu)
    {
        this.apdu = apdu;
    }

    @Override
    public cn.com.lanlenor.nfclib.core.CommandResult execute(ApduTransceiver transceiver)
    {
        // With the no-argument constructor, apdu is still null when it is passed here.
        byte[] data = transceiver.transceive(apdu);
        if (data == null)
        {
            return new cn.com.lanlenor.nfclib.command.CommandResult(null);
        }
        else
        {
            return new cn.com.lanlenor.nfclib.command.CommandResult(HexFormatter.toHexString(data));
        }
    }
}
