/*
 * Empty serializable input type holding no fields or values.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPInviteGroupMemberInput implements Serializable {
}
