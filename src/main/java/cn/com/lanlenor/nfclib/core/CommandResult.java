package cn.com.lanlenor.nfclib.core;

/**
 * Result of a card command as the command package returns it; an apdu CommandResult.
 */
public interface CommandResult extends cn.com.lanlenor.nfclib.apdu.CommandResult {
}
