/*
 * A string key–value store that Signet backs with encrypted device entries.
 */
package cn.org.bjca.signet.core;

/**
 * The local signet store the request builders work on.
 */
public interface ISignet {

    String getProperty(String key);

    void setProperty(String key, String value);
}
