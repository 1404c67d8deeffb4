/*
 * Unit of card work that drives a transceiver to produce a result.
 */
package cn.com.lanlenor.nfclib.apdu;

public abstract class Command {

	public abstract CommandResult execute(ApduTransceiver transceiver);

}
