/*
 * Abstracts a link that can be opened and then used for request–reply byte exchanges.
 */
package com.pelvivia.sldemo.test;

public interface Connection {
    int connect() throws ConnectException;

    byte[] sendAndReceive(byte[] data, int timeout) throws ConnectException;
}
