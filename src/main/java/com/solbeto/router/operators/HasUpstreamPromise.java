/*
 * Lets an operator expose the CPromise it reads from, so a chain can be walked back toward its
 * source.
 */
package com.solbeto.router.operators;

/**
 * An Operator can implements this interface to show reverse path to the Operator.
 */
public interface HasUpstreamPromise<T> {

    CPromise<T> source();
}
