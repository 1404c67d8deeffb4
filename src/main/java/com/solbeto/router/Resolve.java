/*
 * Single-method generic callback that is handed one value of type T.
 */
package com.solbeto.router;

public interface Resolve<T> {
    public void call(T t);
}
