/*
 * A callback with no arguments and no result, so implementations carry any outcome themselves.
 */
package cn.org.bjca.signet;

/**
 * Called once the network check passed, to run the request the signing screen was opened for.
 */
public interface IReqProcess {

    void reqProcess();
}
