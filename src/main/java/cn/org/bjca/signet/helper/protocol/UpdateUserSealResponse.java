package cn.org.bjca.signet.helper.protocol;

/**
 * Reply of a seal update.
 */
public class UpdateUserSealResponse extends ResponseBase {

}
