/*
 * Empty serializable result type with no fields to read.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPGroupCardByUserMapOutput implements Serializable {
}
