/*
 * Empty generic interface with type parameter T and no methods.
 */
package com.solbeto.router.interfaces;

public interface TypeCase<T>{
}
