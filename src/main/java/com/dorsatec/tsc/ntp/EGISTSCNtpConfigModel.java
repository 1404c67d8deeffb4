/*
 * Settings for querying one time server. The host is fixed at construction, while port and timeout
 * can be changed.
 */
package com.dorsatec.tsc.ntp;

/**
 * One time server to ask: host, UDP port (123 by default) and reply timeout in ms.
 */
public class EGISTSCNtpConfigModel {
    private String host;
    private int port = 123;
    /**
     * Used as the socket read timeout; 0 would wait without limit.
     */
    private int timeout = 3000;

    public EGISTSCNtpConfigModel(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
