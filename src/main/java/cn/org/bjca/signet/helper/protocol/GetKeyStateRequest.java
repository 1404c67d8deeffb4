package cn.org.bjca.signet.helper.protocol;

/**
 * m2/getuserkeystate: ask for the state of the user's keys.
 */
public class GetKeyStateRequest extends RequestBase {

}
