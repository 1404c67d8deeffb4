package cn.org.bjca.signet.helper.protocol;

/**
 * Reply of m/reactive.
 */
public class ReActiveResponse extends ResponseBase {

}
