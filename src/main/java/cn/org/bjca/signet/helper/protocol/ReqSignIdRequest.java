package cn.org.bjca.signet.helper.protocol;

/**
 * m2/reqchallengesign: ask for a challenge to sign.
 */
public class ReqSignIdRequest extends RequestBase {

}
