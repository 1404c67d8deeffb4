package cn.org.bjca.signet.sdk;

/**
 * The result of setting the seal image (request 1010).
 */
public class SignImgEntity extends ResultEntity {
}
