package com.solbeto.router.interfaces;

/**
 * Marker for classes that map router paths to methods of a provider.
 */
public interface IMirror {
}
