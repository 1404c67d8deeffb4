/*
 * Single-method callback that is handed an Exception to handle.
 */
package com.solbeto.router;

public interface Reject {
    public void call(Exception e);
}
