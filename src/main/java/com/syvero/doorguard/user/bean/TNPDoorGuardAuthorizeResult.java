package com.syvero.doorguard.user.bean;

import java.io.Serializable;

/**
 * Reply to a grant.
 */
public class TNPDoorGuardAuthorizeResult implements Serializable {
}
