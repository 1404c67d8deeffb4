package cn.org.bjca.signet.sdk;

/**
 * The result of a self registration with user info (request 1014).
 */
public class UserEntity extends ResultEntity {
}
