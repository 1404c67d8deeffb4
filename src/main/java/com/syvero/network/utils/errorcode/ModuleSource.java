/*
 * Default module tag; ErrorCodeUtil.getMessage(int) passes the same value as a literal.
 */
package com.syvero.network.utils.errorcode;

public interface ModuleSource {
    String DEFAULT = "000";
}
