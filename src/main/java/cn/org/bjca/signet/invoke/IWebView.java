package cn.org.bjca.signet.invoke;

/**
 * The bridge the signet pages call (window.signet.transmit).
 */
public interface IWebView {

    void transmit(String spaceName, String function, String param);
}
