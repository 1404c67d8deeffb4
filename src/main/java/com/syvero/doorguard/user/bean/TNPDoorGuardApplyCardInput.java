package com.syvero.doorguard.user.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * Request of a card application.
 */
public class TNPDoorGuardApplyCardInput extends DgBaseInput {
}
