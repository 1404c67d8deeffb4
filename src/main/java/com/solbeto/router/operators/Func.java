/*
 * A single-method transformation from an input of type T to a result of type R.
 */
package com.solbeto.router.operators;

public interface Func<T, R> {

    R call(T input);
}
