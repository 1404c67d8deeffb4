/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.solbeto.router.interfaces;

public interface IRouter {
}
