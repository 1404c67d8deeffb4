/*
 * Request fields of the token call, all sent as strings.
 */
package com.syvero.network.tooncloud.request;

/**
 * Input of the cloud storage token call.
 */
public class TokenInPut {
    /** "1" asks for a writable token. */
    public String isWriteAble;
    public String appType;
}
