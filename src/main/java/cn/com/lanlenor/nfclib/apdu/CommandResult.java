/*
 * Marker type for command outcomes; implementations carry the data.
 */
package cn.com.lanlenor.nfclib.apdu;

public interface CommandResult {
}
