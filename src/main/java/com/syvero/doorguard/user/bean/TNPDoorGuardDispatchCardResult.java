package com.syvero.doorguard.user.bean;

import java.io.Serializable;

/**
 * Reply to a card given.
 */
public class TNPDoorGuardDispatchCardResult implements Serializable {
}
